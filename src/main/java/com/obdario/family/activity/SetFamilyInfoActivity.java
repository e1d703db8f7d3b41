/*
 * Edits one text of a family or chat room (its intro, name, dismissal request or announcement),
 * chosen by the "index" extra, and submits it through an async task. onCreate reads the extras and
 * sets the length limit. init builds the title bar and editor for that index, and onClick sends
 * the text to the matching request method. Results arrive in doAfterAscTask, which shows the
 * server message and, on errno "0", broadcasts the new text, sets an activity result and finishes.
 * str_up carries the submitted text from onClick to that callback.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.obdario.R;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.MyToastUtil;
import com.obdario.family.asynctask.FamilyRelateAsyncTask;
import com.obdario.family.asynctask.PublicFamilyAnnounceAsyncTask;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

/**
 * 家族简介
 */
public class SetFamilyInfoActivity extends BaseActivity implements View.OnClickListener,IAscTaskCallBack{

    /**
     * doAfterAscTask treats this task id as an announcement result, alongside the literal ids 5, 6
     * and 7 that are passed to FamilyRelateAsyncTask.
     */
    public static final int ASYNCTASK_PUBLIC_FAMILY_ANNOUNCE = 8; // 家族公告
    private CommonTitleView commonTitleView;
    private ImageView button_left;
    private TextView button_right;

    private TextView tv_title;
    private EditText editText;
    private RelativeLayout rl_layout2;
    /**
     * str_input is the starting text from the intent, and it is also what onClick compares against
     * to detect no change; str_up is the text last submitted, kept so the callback can broadcast
     * and return it.
     */
    private String str_input, str_up;
    /**
     * Selects the edit mode, 0 to 4; it drives the title, button text, length limit and which
     * request onClick sends.
     */
    private int index;
    private String familyId, role;
    private boolean isNormalChatRoom;
    private CustomizecLoadingProgress customizecLoadingProgress; //异步任务提示
    private TextView tv_maxLength;
    /**
     * Limit in units of two GB18030 bytes; 72 remains only when index is outside 0 to 4, since
     * onCreate replaces it for every other index.
     */
    private int text_maxLenght = 72;

    /**
     * 按GB18030字节数限制输入长度
     */
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The limit is in GB18030 bytes, twice text_maxLenght, so a Chinese character (2
                // bytes) counts as one unit and an ASCII character as half. For example, a limit
                // of 72 allows 144 bytes: 72 Chinese characters or 144 letters. The current text
                // is counted without the range the edit replaces.
                int destLen = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                int sourceLen = source.toString().getBytes("GB18030").length;
                int len = destLen + sourceLen;
                // The whole insertion is rejected rather than cut short: with 4 bytes left,
                // pasting 10 letters inserts nothing.
                if (len > text_maxLenght * 2) {
                    return "";
                }
                // An empty source means a deletion. A deletion yields an empty
                // replacement, so the delete goes through.
                if (source.length() < 1 && (dend - dstart) >= 1) {
                    return "";
                }
                return source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // An encoding failure reaches this return and blocks the edit.
            return "";
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All extras are read before setContentView and init, because the window mode and every
        // branch in init depend on index, role, str_input and isNormalChatRoom.
        this.familyId = getIntent().getStringExtra("familyId");
        this.str_input = getIntent().getStringExtra("str_input");
        this.role = getIntent().getStringExtra("role");
        this.isNormalChatRoom = getIntent().getBooleanExtra("isNormalChatRoom", false);
        this.index = getIntent().getIntExtra("index", 0);
        // The announcement is editable only when index is 3 and role is "15", "10" or "1"; init
        // repeats this same role test twice.
        if (index == 3 && StringUtil.stringNotEmpty(role) && ("15".equals(role) || "10".equals(role) || "1".equals(role))) {
            // 软键盘顶部会压缩打布局界面
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setContentView(R.layout.set_info_layout);
        // Per-index limits, e.g. index 1 in a normal chat room allows 10 units, which is 10
        // Chinese characters or 20 letters.
        if (index == 0) { // 家族简介
            text_maxLenght = 200;
        } else if (index == 1) {
            text_maxLenght = isNormalChatRoom ? 10 : 20;
        } else if (index == 2) {
            text_maxLenght = 30;
        } else if (index == 3) {
            text_maxLenght = !isNormalChatRoom ? 200 : 100;
        } else if (index == 4) {
            text_maxLenght = 100;
        }
        init();
    }

    public void init() {
        rl_layout2 = findViewById(R.id.rl_layout2);
        commonTitleView = findViewById(com.talraro.jy.R.id.commonTitleView);//获取自定义标题
        tv_title = commonTitleView.getTv_title();
        button_right = commonTitleView.getTv_right();//获取右按钮
        commonTitleView.getTv_right().setTextColor(getResources().getColor(R.color.common_c_333333));
        button_right.setVisibility(View.VISIBLE);
        editText = findViewById(R.id.et_input);
        button_left = commonTitleView.getIv_left();
        button_right.setOnClickListener(SetFamilyInfoActivity.this);
        button_left.setOnClickListener(SetFamilyInfoActivity.this);
        // This listener replaces the activity listener set on the line above, so the back icon is
        // handled here by calling finish.
        button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (index == 0) {//家族简介
            button_right.setText("保存");
            tv_title.setText("编辑家族宣言");
        } else if (index == 1) {//家族名称
            button_right.setText("保存");
            tv_title.setText(isNormalChatRoom ? "更改聊天室名称" : "更改家族名称");
        } else if (index == 2) {//解散家族
            button_right.setText("提交");
            tv_title.setText("申请解散家族");
        } else if (index == 3) {// 家族公告或聊天室公告
            tv_title.setText(!isNormalChatRoom ? "家族公告" : "编辑聊天室公告");
            if (StringUtil.stringNotEmpty(role) && ("15".equals(role) || "10".equals(role) || "1".equals(role))) {
                button_right.setText(!isNormalChatRoom ? "发布" : "保存");
                button_right.setVisibility(View.VISIBLE);
                editText.setHint("请输入公告内容");
            } else {
                button_right.setVisibility(View.GONE);
                if (StringUtil.stringEmpty(str_input)) {
                    editText.setHint("暂无公告内容");
                    rl_layout2.setBackgroundResource(0);
                    editText.setGravity(Gravity.CENTER);
                }
                editText.setFocusable(false);
                editText.setClickable(false);
            }
        } else if (index == 4) { // 编辑聊天室公告
            tv_title.setText("编辑聊天室公告");
            button_right.setText("保存");
            editText.setHint("写点什么...");
        }

        tv_maxLength = findViewById(R.id.tv_maxLength);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed text's GB18030 bytes halved and capped at the
                // limit, e.g. "中a" is 3 bytes, 3/2 = 1, shown as "1/72" with the default limit.
                int allLen = text_maxLenght;
                if (!TextUtils.isEmpty(editText.getText())) {
                    int len;
                    try {
                        len = editText.getText().toString().trim().getBytes("GB18030").length;
                        len = len / 2;
                        tv_maxLength.setText((len >= allLen ? allLen : len) + "/" + allLen);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                } else {
                    tv_maxLength.setText("0/" + allLen);
                }
            }
        });
        // The watcher is attached first so this setText also fills the counter; the cursor is
        // placed after the loaded text.
        if (!StringUtil.stringEmpty(str_input)) {
            editText.setText(str_input);
            editText.setSelection(editText.getText().toString().length());
        } else {
            editText.setText("");
            editText.setSelection(0);
        }
        // Filters are installed after the initial setText, so str_input is loaded whole even if it
        // exceeds the limit; read-only announcements get neither filter nor counter.
        if (index == 3) {
            if (StringUtil.stringNotEmpty(role) && ("15".equals(role) || "10".equals(role) || "1".equals(role))) {
                tv_maxLength.setVisibility(View.VISIBLE);
                editText.setFilters(new InputFilter[]{inputFilter});
            }else {
                tv_maxLength.setVisibility(View.GONE);
            }
        } else {
            editText.setFilters(new InputFilter[]{inputFilter});
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 显示进度条
     */
    private void showLoadingProgress() {
        // Each call builds a new dialog; hideLoadingProgress dismisses the current one and nulls
        // the field, so a second hide does nothing.
        customizecLoadingProgress = new CustomizecLoadingProgress(this);
        customizecLoadingProgress.setSmallLayout();
        customizecLoadingProgress.showLoading();
    }

    /**
     * 隐藏加载框
     */
    private void hideLoadingProgress() {
        if (customizecLoadingProgress != null) {
            customizecLoadingProgress.dismiss();
            customizecLoadingProgress = null;
        }
    }

    /**
     * 简介保存提交
     */
    private void familyIntroApi(String str) {
        showLoadingProgress();
        // Sends task id 5 with "2" and the text in the third argument, leaving the fourth empty.
        new FamilyRelateAsyncTask(this, 5, isNormalChatRoom).execute(familyId, "2", str, "");
    }

    /**
     * 家族名称提交
     */
    private void familyNameApi(String name) {
        showLoadingProgress();
        // Task id 6 with "1" and the name in the fourth argument, the reverse layout of the intro
        // call.
        new FamilyRelateAsyncTask(this, 6, isNormalChatRoom).execute(familyId, "1", "", name);
    }

    /**
     * 申请解散提交
     */
    private void familyDismiss(String name) {
        showLoadingProgress();
        // Task id 7 passes only familyId and the entered text.
        new FamilyRelateAsyncTask(this, 7, isNormalChatRoom).execute(familyId, name);
    }

    /**
     * 家族公告修改
     */
    private void publicFamilyAnnounce(String name) {
        showLoadingProgress();
        new PublicFamilyAnnounceAsyncTask(this, isNormalChatRoom).execute(familyId, name);
    }

    /**
     * 聊天室公告修改
     */
    private void publicMyChatRoomAnnounce(String name) {
        showLoadingProgress();
        // Indexes 3 and 4 make the same call; only isNormalChatRoom, fixed from the intent,
        // differs between them.
        new PublicFamilyAnnounceAsyncTask(this, isNormalChatRoom).execute(familyId, name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.tv_right:
                str_up = editText.getText().toString();
                if (StringUtil.stringEmpty(str_up)) {
                    MyToastUtil.getInstance().showToastOnCenter(SetFamilyInfoActivity.this, "内容不能为空");
                } else if (str_up.equals(str_input)) {
                    MyToastUtil.getInstance().showToastOnCenter(SetFamilyInfoActivity.this, "保存成功");
                    finish();
                } else {
                    if (index == 0) {
                        familyIntroApi(str_up);
                    } else if (index == 1) {
                        familyNameApi(str_up);
                    } else if (index == 2) {
                        familyDismiss(str_up);
                    } else if (index == 3) {
                        publicFamilyAnnounce(str_up);
                    } else if (index == 4) {
                        publicMyChatRoomAnnounce(str_up);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doAfterAscTask(final int taskID, final Map<String, Object> data) {
        // The dialog is hidden first, so it closes on every outcome, including an empty result.
        hideLoadingProgress();
        final String sResult = (String) data.get("resultStr");
        // A missing or empty resultStr gives a failure toast with the task id, e.g. "操作失败(5)".
        if (StringUtil.stringNotEmpty(sResult)) {
            // The handling is posted with runOnUiThread because it shows toasts, sets the activity
            // result and finishes.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (taskID == 5 || taskID == 6 || taskID == 7 || taskID == ASYNCTASK_PUBLIC_FAMILY_ANNOUNCE) {
                        try {
                            JSONObject jsonResult = OperateJson.ReadJsonString(sResult, false);
                            // The server's content message is shown when present; otherwise a
                            // failure toast naming the task id appears.
                            if (jsonResult != null && jsonResult.has("content")) {
                                String content = jsonResult.optString("content");
                                if (StringUtil.stringNotEmpty(content)) {
                                    ToastHelper.showDefaultToast(content);
                                } else {
                                    MyToastUtil.getInstance().showToastOnCenter(SetFamilyInfoActivity.this, "操作失败(" + taskID + ")");
                                }
                            } else {
                                MyToastUtil.getInstance().showToastOnCenter(SetFamilyInfoActivity.this, "操作失败(" + taskID + ")");
                            }
                            if (jsonResult != null && jsonResult.has("errno")) {
                                String errno = jsonResult.optString("errno");
                                // Only errno "0" counts as success; any other value or a missing
                                // errno leaves the page open with the edited text.
                                if (StringUtil.stringNotEmpty(errno) && "0".equals(errno)) {
                                    if (taskID == 7) {
                                        // 申请解散成功后需要清除家族相关数据
                                        AppData.setIntegerData(ApplicationBase.getUserInfo().getUserid() + "_joinHandleFamilyNum", 0);
                                        AppData.setIntegerData(ApplicationBase.getUserInfo().getUserid() + "_joinFamilyNum", 0);
                                        ApplicationBase.getUserSet().setLocalFamilyNotDisturb("0");
                                        // The quit broadcast goes out after the local counters and
                                        // the do-not-disturb flag are reset.
                                        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_FAMILY_QUIT));
                                    }
                                    // Every successful task broadcasts the index and the submitted
                                    // text, before the result is set and the page closes.
                                    Intent intent = new Intent(BoardCastContacts.ACTION_UPDATE_LAST_DATA);
                                    intent.putExtra("index", index);
                                    intent.putExtra("str", str_up);
                                    ApplicationBase.ctx.sendBroadcast(intent);
                                    Intent intent1 = new Intent();
                                    // Result codes 1001, 1002 and 1003 return the new intro, name
                                    // or announcement under their keys; task 7 sets no result.
                                    switch (taskID) {
                                        case 5://简介
                                            intent1.putExtra("KEY_PUBLIC", str_up);
                                            setResult(1001, intent1);
                                            break;
                                        case 6://名称
                                            intent1.putExtra("KEY_NAME", str_up);
                                            setResult(1002, intent1);
                                            break;
                                        case ASYNCTASK_PUBLIC_FAMILY_ANNOUNCE:// 家族公告
                                            intent1.putExtra("KEY_ANNOUNCE", str_up);
                                            setResult(1003, intent1);
                                            break;
                                        default:
                                            break;
                                    }
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            // Parse or broadcast errors are only printed, and the page stays open.
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            MyToastUtil.getInstance().showToastOnCenter(SetFamilyInfoActivity.this, "操作失败(" + taskID + ")");
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }
}
