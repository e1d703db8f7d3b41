/*
 * Runs the first-time profile screen that collects an avatar, nickname, gender, birthday and
 * optional invite code, then posts them to the setinfo endpoint. An avatar goes from the gallery
 * or camera to the crop activity, which writes to m_camerHeaderPathTemp. upImg then uploads it to
 * object storage and registers it with the server, and the server's avatar_large replaces that
 * path field. On submit, the checks for network, avatar, nickname, gender and birthday run in that
 * order. Network callbacks switch to the UI thread and post codes to mHandler. On success,
 * mHandler updates the ApplicationBase user objects, the local store and preferences, then opens
 * MainTabActivity.
 */
package com.obdario.login.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.bigkoo.pickerview.OptionsPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.R;
import com.obdario.common.activity.MyCameraQiniuActivity;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.common.util.ThirdEnableConfig;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.MediaManagerBase;
import com.obdario.control.tools.UserHeadManager;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.BitmapOperate;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.StringUtil;
import com.obdario.live.asynctask.LiveBeautyConfigAsyncTask;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.login.common.LoginModuleManager;
import com.obdario.login.presenter.LoginContract;
import com.obdario.login.presenter.LoginPresenter;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.OtherLoginInfo;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.entity.RecommendList;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.NetState;
import com.obdario.model.net.OkHttpUtil;
import com.obdario.model.net.json.OperateJson;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.biz.UserLoginBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.NewRecommendAnchorActivity;
import com.obdario.view.photo.UserHeaderSign;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 第一次注册，提交用户资料界面。
 */
public class UserDetailActivity extends BaseLoginActivity implements IAscTaskCallBack, KeyboardChangeListener.KeyBoardListener, LoginContract.ViewInfoOld, View.OnClickListener {

    /**
     * Submit button; its clicks go to the view_login branch of clickListener, which validates the
     * form before calling submitUserInfo.
     */
    private View view_login;
    /**
     * Underlines under the fields: one for nickname, two for gender, 3 for birthday and 4 for
     * invite code. Each turns purple13 once its field has a value; only the nickname and invite
     * lines go back to grey when emptied.
     */
    private View layout_line_one,layout_line_two,layout_line_3,layout_line_4;
    private ScrollView scrollView;
    private RelativeLayout rel_userdetail;
    /**
     * Reports keyboard show and hide to onKeyboardChange, which scrolls the form when the invite
     * code field has focus.
     */
    private KeyboardChangeListener keyboardChangeListener;
    private ImageView iv_left;
    private TextView tv_title;
    private TextView tv_logo;
    private TextView tv_right;

    private RelativeLayout layout_sex;
    private RelativeLayout layout_birthday;
    private EditText et_nickname;
    private TextView et_birthday;
    private EditText et_invitecode;
    private LinearLayout ll_invite_code;
    private TextView   tv_sex2;
    private RoundedImageView imIcon;
    private static final int REQ_BASEINFO = 0;

    /**
     * Request codes checked in onActivityResult: PHOTOHRAPH is the camera capture, SELECT_PICTURE
     * the gallery pick and PHOTORESOULT the crop result.
     */
    public static final int PHOTOHRAPH   = 1;
    public static final int SELECT_PICTURE = 2;
    public static final int PHOTORESOULT = 3;

    /**
     * Last avatar bitmap decoded, either from the third-party head image load in setUserInfo or
     * from the saved small avatar after a successful upload.
     */
    private Bitmap m_bm_cameraBitmap = null;
    /**
     * File the camera writes to; after a PHOTOHRAPH result this file is fed to the crop activity.
     */
    private String m_camerHeaderPath = null;

    /**
     * Holds different things over time: the crop output path, a third-party avatar URL from
     * setUserInfo, the server's avatar_large after upload, or "" after a failed upload. goToSubmit
     * sends whatever it holds as "avatar".
     */
    private String m_camerHeaderPathTemp = null;
    /**
     * showDialog(0) reaches onCreateDialog with this id and gets the birthday picker.
     */
    private static final int DATA_PICKER_ID = 0;

    /**
     * Makes showSexDialog show its warning only once per activity instance, even if gender is
     * chosen several times.
     */
    private boolean isShowSelectSexAlert = false;

    /**
     * Gender code: 0 means unset, 1 the 男 option and 2 the 女 option. It is sent as "gender" on
     * submit and stored into the user objects on success.
     */
    int select = 0;

    /**
     * Birthday as year-month-day without zero padding, for example "1995-1-1". It comes from
     * onDateSet or from the presenter's default.
     */
    private String birthday = "";

    /**
     * Start times for the elapsed-time log lines in goToSubmit and upImg; both write time1, so a
     * later call overwrites an earlier start.
     */
    private long time1,time2;

    /**
     * Loading dialogs. toast2 is shown while a submit is in flight and removed by handler messages
     * 0, 1, 3 and 4; dismiss1 and dismiss2 dismiss and null them so repeated calls do nothing.
     */
    private CustomizecLoadingProgress toast1;
    private CustomizecLoadingProgress toast2;
    /**
     * Raw submit response body, replaced by the output of HttpNet.checkMd5 before parsing.
     */
    private String backStr;

    /**
     * Corner radius in pixels for setImageBG, computed as 10dp in onCreate.
     */
    private int roundSize = 0;

    /** 提示类型*/
    private static final int TYPE_SEX = 2;
    /**
     * Passed to showTips so that confirming the tip opens the matching input: nickname focus,
     * gender wheel, birthday picker or avatar chooser.
     */
    private static final int TYPE_NICKNAME = 1;
    private static final int TYPE_AGE = 3;
    private static final int TYPE_AVATAR = 4;

    /**
     * Set once the user picks a date; after that, choosing a gender no longer replaces the
     * birthday with the presenter's default for that gender.
     */
    private boolean isSelectBirthday = false;

    /**
     * Gender returned by the server in a successful submit. goToSubmit clears it before each
     * request, and handler message 0 prefers it over select when it is not empty.
     */
    private String gender = "";

    /**
     * Handles clicks from the form views; the back arrow is wired to the activity's own onClick
     * instead.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_birthday:
                case R.id.et_birthday://生日
                    YouMengTools.onEvent(YouMengTools.DATA_BIRTHDAY);
                    // Uses the managed dialog API, so the platform calls onCreateDialog only the
                    // first time and reuses that dialog later; its max date stays as computed at
                    // first open.
                    showDialog(0);
                    break;
                case R.id.imIcon:
                    YouMengTools.onEvent(YouMengTools.DATA_PHOTO);
                    handleClickAvatar();
                    break;
                case R.id.button_pic:

                    // Creates fresh paths for the camera output and the crop output, and makes the
                    // crop output file exist before the system picker opens.
                    m_camerHeaderPath = MediaManager.CreateJPGPath();

                    m_camerHeaderPathTemp = MediaManager.CreateJPGPath();

                    MediaManagerBase.createNewFile(m_camerHeaderPathTemp);

                    Intent intent_j = new Intent(Intent.ACTION_PICK);
                    intent_j.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent_j, getResources().getString(R.string.public_user_head_set_photo)), SELECT_PICTURE);
                    break;
                case R.id.layout_sex:
                case R.id.tv_sex2:
                    YouMengTools.onEvent(YouMengTools.DATA_SEX);
                    showWheelView(0);
                    break;
                case R.id.view_login://提交

                    YouMengTools.onEvent(YouMengTools.DATA_SUBMISSION);
                    // Re-derives gender from the label: "男" gives 1, any other non-empty text
                    // gives 2, and an empty label leaves select unchanged.
                    String value = tv_sex2.getText().toString().trim();

                    if(!StringUtil.stringEmpty(value)){
                        select = value.equals("男")?1:2;
                    }
                    YouMengTools.setUMeng(6);
                    // Only the first failing check shows a tip. For example, with no avatar and no
                    // nickname, only the avatar tip appears; tapping its OK reopens the avatar
                    // chooser.
                    if (!NetState.CheckNetConnection()) {
                        MyToastUtil.getInstance().showToastOnCenter(UserDetailActivity.this,"网络异常，请检查网络");
                    } else if (!isUploadImage) {
                        showTips(TYPE_AVATAR, "请上传靓照");
                    } else if (StringUtil.StringEmpty(et_nickname.getText().toString().trim())) {
                        showTips(TYPE_NICKNAME, "请输入昵称");
                    } else if (select == 0) {
                        showTips(TYPE_SEX, "请选择性别");
                    } else if (StringUtil.StringEmpty(et_birthday.getText().toString())) {
                        showTips(TYPE_AGE, "请选择你的出生年月");
                    } else {

                        // Stays visible until mHandler handles a result message for this submit.
                        toast2 = new CustomizecLoadingProgress(UserDetailActivity.this);
                        toast2.setSmallLayout();
                        toast2.showLoading();

                        // Returns at once; the result arrives later through the OkHttp callback
                        // and mHandler.
                        submitUserInfo();

                        // These analytics events are sent only after the request has started.
                        if(!StringUtil.StringEmpty(et_nickname.getText().toString().trim())){
                            YouMengTools.onEvent(YouMengTools.DATA_NAME);
                        }

                        if(!StringUtil.StringEmpty(et_invitecode.getText().toString().trim())){
                            YouMengTools.onEvent(YouMengTools.DATA_INVITATIONCODE);
                        }

                    }
                    break;
                case R.id.ll_invite_code: {
                    InputMethodUtil.showInputMethod(UserDetailActivity.this, et_invitecode);
                    break;
                }
                case R.id.rel_userdetail: {
                    InputMethodUtil.hideInputMethod(UserDetailActivity.this, et_nickname);
                    break;
                }
            }
        }
    };

    /**
     * Only index 0 fills the list, with the two gender labels; any other index shows an empty
     * wheel.
     */
    private void showWheelView(final int index) {
        InputMethodUtil.hideInputMethod(this, et_nickname);
        final List<String> list = new ArrayList<>();
        if (index == 0) {
            list.add("男");
            list.add("女");
        }
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (index == 0) {
                    // options1 is the position chosen in the single column, so 0 gives "男" and 1
                    // gives "女".
                    tv_sex2.setText(list.get(options1));
                    // While the user has not picked a date, each gender choice swaps the shown
                    // birthday for the presenter's default for that gender (UserInfo.MAN or
                    // UserInfo.WOMAN).
                    if(!isSelectBirthday){
                        String gender_tmp = "";
                        if("男".equals(tv_sex2.getText().toString())){
                            gender_tmp = UserInfo.MAN;
                        }else{
                            gender_tmp = UserInfo.WOMAN;
                        }
                        birthday = mPresenter.getBirthdayDefault(gender_tmp);
                        et_birthday.setText(birthday);
                    }

                    layout_line_two.setBackgroundColor(getResources().getColor(R.color.purple13));

                    // This warning appears on every gender choice from the wheel, unlike
                    // showPayDialog, which is guarded by isShowSelectSexAlert.
                    Toast.makeText(UserDetailActivity.this,"注册完成后不能修改性别",Toast.LENGTH_SHORT).show();

                }
            }
        });
        builder.setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(18)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .setTitleBgColor(0xFFF3F3F3)
                .setBgColor(0xFFFFFFFF)
                .setContentTextSize(18)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setOutSideCancelable(true)
                .isDialog(false);

        if (index == 0) {
            builder.setSelectOptions(0, 1);
        }

        OptionsPickerView pvOptions = builder.build();
        // A single list gives a one-column picker.
        pvOptions.setPicker(list);
        pvOptions.show();
    }
    private LoginContract.Presenter         mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_detail);

        // mPresenter is assigned only in setPresenter, and the getBirthdayDefault call below reads
        // it, so this construction must have delivered the presenter by then.
        new LoginPresenter(this);
        // Converts 10dp to pixels for the current screen density.
        roundSize = AppTool.dip2px(this, 10);

        init();

        registerBoardCast();
        YouMengTools.setUMeng(97);
        //请求美颜配置接口的异步任务
        new LiveBeautyConfigAsyncTask(this, 1000).execute();

        keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(this);

        // Fills a birthday before any gender is known, so the birthday field is never blank on
        // first show.
        birthday = mPresenter.getBirthdayDefault("");

        et_birthday.setText(birthday);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Consumes a pending camera-permission result; onPostResume calls the same method, but the
        // first call resets mReqeustCode, so the work runs at most once per resume.
        checkSelfPermissions();
        YouMengTools.onEvent(YouMengTools.DATAPAGE);
    }

    /**
     * Binds the views and their listeners, then prefills from third-party login data. setUserInfo
     * must come last because it writes into the views bound here.
     */
    public void init(){

        layout_line_one = findViewById(R.id.layout_line_one);
        layout_line_two = findViewById(R.id.layout_line_two);
        layout_line_3   = findViewById(R.id.layout_line_3);
        layout_line_4   = findViewById(R.id.layout_line_4);

        scrollView      = (ScrollView)findViewById(R.id.scrollView);

        rel_userdetail = (RelativeLayout) findViewById(R.id.rel_userdetail);
        rel_userdetail.setOnClickListener(clickListener);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_logo = (TextView) findViewById(R.id.tv_logo);
        tv_right= (TextView) findViewById(R.id.tv_right);

        iv_left.setVisibility(View.VISIBLE);
        tv_title.setText("完善个人资料");
        tv_logo.setText("填写真实资料不错过缘分~");

        ll_invite_code = (LinearLayout) findViewById(R.id.ll_invite_code);
        ll_invite_code.setOnClickListener(clickListener);

        layout_sex = (RelativeLayout)findViewById(R.id.layout_sex);
        layout_birthday = (RelativeLayout)findViewById(R.id.layout_birthday);
        layout_birthday.setOnClickListener(clickListener);

        tv_sex2 = (TextView)findViewById(R.id.tv_sex2);
        tv_sex2.setOnClickListener(clickListener);
        layout_sex.setOnClickListener(clickListener);

        view_login = findViewById(R.id.view_login);
        view_login.setEnabled(true);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        // The nickname field ends up with three watchers: this underline watcher, the byte-length
        // filter and the watcher added further down.
        addNicknameTextChangedListener();
        et_birthday = (TextView) findViewById(R.id.et_birthday);
        imIcon = (RoundedImageView) findViewById(R.id.imIcon);
        et_invitecode = (EditText)findViewById(R.id.et_invitecode);
        addInviteTextChangedListener();

        et_birthday.setOnClickListener(clickListener);
        imIcon.setOnClickListener(clickListener);

        et_nickname.setOnClickListener(clickListener);
        view_login.setOnClickListener(clickListener);
        // Replaces any filters set in the layout with the GB18030 byte-limit filter.
        et_nickname.setFilters(new InputFilter[]{inputFilter});

        et_nickname.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkIfLoginButtonEnable();
            }
        });

        et_birthday.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkIfLoginButtonEnable();
            }
        });

        setUserInfo();
    }

    private void addNicknameTextChangedListener() {
        et_nickname.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Purple13 when the nickname has at least one character, grey b3b3b3 when it is
                // empty.
                layout_line_one.setBackgroundColor(getResources().getColor(editable != null && editable.length() > 0 ? R.color.purple13 : R.color.color_b3b3b3));
            }
        });
    }

    private void addInviteTextChangedListener() {
        et_invitecode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Same colour rule as the nickname underline, applied to the invite code line.
                if (editable != null && editable.length() > 0) {
                    layout_line_4.setBackgroundColor(getResources().getColor(R.color.purple13));
                } else {
                    layout_line_4.setBackgroundColor(getResources().getColor(R.color.color_b3b3b3));
                }
            }
        });
    }

    /**
     * 代码说明：读取其他平台传过来的信息，显示到相应的TextView。
     */
    public void setUserInfo() {

        // Each third-party value is applied only when non-empty, so a missing value leaves the
        // matching field as it was.
        if (!StringUtil.stringEmpty(OtherLoginInfo.nickName)) {
            et_nickname.setText(OtherLoginInfo.nickName);
            checkIfLoginButtonEnable();
        }
        if (!StringUtil.stringEmpty(OtherLoginInfo.sex)) {
            // Accepts "m", "1" or "男" as male and "f", "2" or "女" as female; any other value
            // leaves gender unset.
            if (OtherLoginInfo.sex.equals("m") || OtherLoginInfo.sex.equals("1")
                || OtherLoginInfo.sex.equals("男")) {
                setMan();
            } else if(OtherLoginInfo.sex.equals("f") || OtherLoginInfo.sex.equals("2")
                || OtherLoginInfo.sex.equals("女")){
                setWomen();
            }
        }
        if (!StringUtil.stringEmpty(OtherLoginInfo.headImage)) {

            // This value becomes the submitted avatar unless the user later picks and uploads a
            // new photo, which overwrites the field.
            m_camerHeaderPathTemp = OtherLoginInfo.headImage;

            // Uses contains rather than a prefix test, so any string with an http or https scheme
            // inside goes to the image loader.
            if(!StringUtil.stringEmpty(m_camerHeaderPathTemp) && (m_camerHeaderPathTemp.contains("http://") || m_camerHeaderPathTemp.contains("https://"))) {
                ApplicationBase.getUserInfo().setAvatar(com.obdario.common.util.StringUtil.getNotNullString(m_camerHeaderPathTemp));
                // Loads asynchronously; isUploadImage turns true only in onLoadingComplete, so a
                // failed or cancelled load leaves the avatar counted as missing.
                ImageLoader.getInstance().displayImage(OtherLoginInfo.headImage, imIcon, UserConstant.Options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        m_bm_cameraBitmap = bitmap;
                        isUploadImage = true;
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }else{
                // A non-URL head image shows the default picture but leaves isUploadImage false,
                // so submit still asks for a photo.
                imIcon.setImageResource(R.drawable.setting_user_photo_selector); //换成默认图片
            }
            checkIfLoginButtonEnable();
        }
    }

    /**
     * Gate for the avatar check on submit. It is set by a loaded third-party image or by a local
     * copy in upImg, and cleared when either upload step fails.
     */
    private boolean isUploadImage = false;

    private void checkIfLoginButtonEnable() {

        boolean enable = !("".equals(et_birthday.getText()) || "".equals(et_nickname.getText().toString().replace("+", "")));
        if(enable) {
            if(select == 0){
                enable = false;
            }
        }

        view_login.setEnabled(true);
    }

    public void chooseUserPicture() {

    }

    /**
     * Hides the keyboard before the full-screen picker opens, then starts the gallery selection.
     */
    private void handleClickAvatar() {
        YouMengTools.setUMeng(102);
        //关闭键盘
        if (et_nickname != null) {
            InputMethodUtil.hideInputMethod(this, et_nickname);
        }
        chooseUserPicture2();
    }

    /**
     * Shows the one-time gender warning, then sets the male code and label.
     */
    public void select_man() {
        showSexDialog();
        setMan();
    }

    public void setMan() {
        select = 1;
        tv_sex2.setText("男");
        checkIfLoginButtonEnable();
    }

    /**
     * Guarded by isShowSelectSexAlert, so later calls do nothing.
     */
    public void showSexDialog(){
        if(!isShowSelectSexAlert){
            isShowSelectSexAlert = true;
            showPayDialog("注册完成后不能修改性别");
        }
    }

    public void select_woman() {
        showSexDialog();
        setWomen();
    }

    public void setWomen() {
        select = 2;
        tv_sex2.setText("女");
        checkIfLoginButtonEnable();
    }

    private void showInviteInputMethod() {
        // Shows the keyboard after a 200 ms delay instead of at once.
        et_invitecode.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtil.showInputMethod(UserDetailActivity.this, et_invitecode);
            }
        }, 200);
    }
    /**
     * 代码说明：日期控件
     */
    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        // Only DATA_PICKER_ID is handled here; other ids go to the base class.
        switch (id) {
            case DATA_PICKER_ID:
                Date date = new Date();
                // The deprecated Date getters return years since 1900 and a 0-based month. The
                // Date constructor reads them the same way, so the max date is today at local
                // midnight.
                int year = date.getYear();
                int month = date.getMonth();
                int date2 = date.getDate();

                // Opens on 1 January 1995, because the month argument is 0-based and 0 means
                // January.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, onDateSetListener, 1995, 0, 1);
                DatePicker datePicker = datePickerDialog.getDatePicker();
                datePicker.setMaxDate(new Date(year, month, date2).getTime());
                return datePickerDialog;
        }
        return super.onCreateDialog(id);
    }

    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // monthOfYear is 0-based, so picking 5 March 2000 gives month 2 and the string
            // "2000-3-5".
            birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            et_birthday.setText(birthday);
            isSelectBirthday = true;

            layout_line_3.setBackgroundColor(getResources().getColor(R.color.purple13));

            // After a date is chosen, the invite code field gets the keyboard, as the next
            // optional input.
            showInviteInputMethod();
        }
    };

    public void submitUserInfo() {
        // Delegates straight to goToSubmit; the loading dialog was already shown by the caller.
        goToSubmit();
    }

    public void goToSubmit() {

        String field_url = "https://u." + HttpInterfaceUri.getBaseUrl() + "/setinfo.php";
        time1 = System.currentTimeMillis();

        final UserInfo userinfo = new UserInfo();

        // The invite code is trimmed, while the nickname only has newlines removed, so its leading
        // and trailing spaces are sent.
        String value = et_invitecode.getText().toString().trim();

        userinfo.setInvite_code(value);

        String nickname = et_nickname.getText().toString();
        try {
            // An empty nickname is sent as it is; any exception from the replace is swallowed and
            // the unmodified text is kept.
            if (StringUtil.stringNotEmpty(nickname)) {
                nickname = nickname.replace("\n", "");
            }
        } catch (Exception e) {
        }
        userinfo.setNickname(nickname);
        userinfo.setBirthday(birthday);
        userinfo.setGender(String.valueOf(select));
        // An empty or null avatar path is normalised to "" before it goes into the request.
        if(StringUtil.stringEmpty(m_camerHeaderPathTemp)) {
            userinfo.setAvatar_large("");
        }else{
            userinfo.setAvatar_large(m_camerHeaderPathTemp);
        }

        HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
        parmesList.add_PostDate("nickname", userinfo.getNickname());
        parmesList.add_PostDate("birthday", userinfo.getBirthday());
        parmesList.add_PostDate("gender", userinfo.getGender());
        // signtext, hobby and job come from the new UserInfo, whose setters were not called for
        // them, so they carry its defaults.
        parmesList.add_PostDate("signtext", userinfo.getSigntext());
        parmesList.add_PostDate("avatar", userinfo.getAvatar_large());
        parmesList.add_PostDate("hobby", userinfo.getHobby());
        parmesList.add_PostDate("job", userinfo.getJob());
        parmesList.add_PostDate("inviter", userinfo.getInvite_code());
        parmesList.add_PostDate("imei", AppTool.GetImei());
        parmesList.add_PostDate("oaid", ThirdEnableConfig.getOAID());

        // 清空后台返回的性别值，放在设置参数之后
        gender = "";

        // Saves the submitted gender and birthday under keys suffixed with the current user id
        // before the response arrives. A successful response carrying a gender overwrites the
        // gender key.
        SharePreferenceHelper.getInstance().setValue("login_KEY_REGISTER_SUBMIT_GENDER_" + MSConfig.getInstance().getObdarioUserId(), userinfo.getGender());
        SharePreferenceHelper.getInstance().setValue("login_KEY_REGISTER_SUBMIT_BIRTHDAY_" + MSConfig.getInstance().getObdarioUserId(), userinfo.getBirthday());

        //华为平台信息提交
        try {
            if (ApplicationBase.huaweiInfo != null) {
                // Sent as JSON only when ApplicationBase holds that object; serialisation errors
                // are swallowed and the request goes out without it.
                parmesList.add_PostDate("huawei_callback", new GsonParse().toJson(ApplicationBase.huaweiInfo));
            }
        }catch (Exception e){}
        // Both callbacks run on an OkHttp background thread, so any view work is wrapped in
        // runOnUiThread.
        OkHttpUtil.okPost(field_url, parmesList, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss1();
                        sendMessage(3, "网络异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Reads the body on the background thread because reading it does I/O; a missing
                // response or body becomes "".
                backStr = response != null && response.body() != null ? response.body().string() : "";

                AppLogs.appLog("===goToSubmit===time1==" + (System.currentTimeMillis() - time1) + "=backStr========" + backStr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dismiss1();

                        try {

                            // An empty result after checkMd5 is treated as a network error.
                            backStr = HttpNet.checkMd5(backStr);

                            if (StringUtil.stringNotEmpty(backStr)) {
                                JSONObject json = OperateJson.ReadJsonString(backStr, false);
                                String retMsg = json.optString("content");
                                // A missing errno reads as -1 and falls through to the generic
                                // error branch with the server content or "网络异常".
                                if (OperateJson.getInt(json, "errno", -1) == 0) {//注册成功

                                    // Message code 0 makes mHandler finish registration; obj
                                    // carries the server tag when there is one.
                                    Message message = mHandler.obtainMessage();
                                    message.what = 0;
                                    try {
                                        //注册成功，获取返回标记
                                        JSONObject jsonData = json.optJSONObject("data");
                                        if(jsonData != null) {
                                            String tag = jsonData.optString("tag", "");  //后台返回的渠道标识
                                            if (StringUtils.isNotEmpty(tag)) {
                                                message.obj = tag;
                                            }
                                            if(jsonData.has("user_credit")){
                                                String credit = jsonData.optString("user_credit");
                                                if(StringUtils.isNotEmpty(credit)) {
                                                    // Updates the shown gold coins from user_credit
                                                    // after passing it through cFloat.
                                                    CommonUtils.updateGoldCoin(String.valueOf(com.obdario.common.util.StringUtil.cFloat(credit)));
                                                }
                                            }

                                            if(jsonData.has("button_tabs")){
                                                // Stores the server's tab configuration only when
                                                // the key is present.
                                                AppData.setStringData("button_tabs", jsonData.optString("button_tabs"));
                                            }

                                            if(jsonData.has("gender")){
                                                // Keeps the server gender for handler message 0 and
                                                // overwrites the gender preference saved before the
                                                // request.
                                                gender = jsonData.optString("gender");
                                                if(StringUtils.isNotEmpty(gender)) {
                                                    SharePreferenceHelper.getInstance().setValue("login_KEY_REGISTER_SUBMIT_GENDER_" + MSConfig.getInstance().getObdarioUserId(), gender);
                                                }
                                            }
                                        }

                                    } catch(Exception ex){
                                        BuglyHelper.postLogException("场景还原解析错误:" + ex.getMessage());
                                    }finally {
                                        // Runs in finally, so a parsing error in the data object
                                        // still completes registration with whatever the message
                                        // already holds.
                                        mHandler.sendMessage(message);
                                        SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("playUserVoice", true);
                                    }
                                } else if (OperateJson.getInt(json, "errno", -1) == 303) {
                                    // errno 303 uses message 1, which dismisses the loader and
                                    // toasts the server content.
                                    sendMessage(1, retMsg);
                                }else {
                                    sendMessage(3, StringUtil.stringNotEmpty(retMsg) ? retMsg : "网络异常");
                                }
                            }else {
                                sendMessage(3, "网络异常");
                            }
                        }catch (Exception e){
                            AppLogs.PrintException(e);
                            sendMessage(3, "网络异常");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Built with the no-argument constructor during activity construction, so it uses the main
     * thread's looper and every message is handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Opens the recommendation screen with the RecommendList from msg.obj and closes
                // this one.
                case 5:
                    RecommendList recommendList = (RecommendList) msg.obj;
                    Intent intent = new Intent(UserDetailActivity.this, NewRecommendAnchorActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("recommend", recommendList);
                    UserDetailActivity.this.startActivity(intent);
                    UserDetailActivity.this.finish();
                break;
                case 4:
                    // Upload finished: removes both loaders and rechecks the submit button.
                    dismiss1();
                    dismiss2();
                    checkIfLoginButtonEnable();
                    break;
                case 3:
                    // Generic failure: removes both loaders and toasts the String carried in
                    // msg.obj.
                    dismiss1();
                    dismiss2();

                    String showString = (String) msg.obj;

                    MyToastUtil.getInstance().showToastOnCenter(UserDetailActivity.this,showString);
                    break;
                case 2:
                    break;
                case 1:

                    // Unlike code 3, this leaves toast1 in place.
                    dismiss2();

                    showString = (String) msg.obj;

                    MyToastUtil.getInstance().showToastOnCenter(UserDetailActivity.this,showString);
                    break;
                case 0:
                    // Registration succeeded: the flag and preference writes below come before the
                    // null check, so they persist even if the user objects are missing.
                    dismiss2();

                    /////////////注册成功////////////////

                    ApplicationBase.settings.edit().putInt("isblank", 0).commit();
                    SharePreferenceHelper.getInstance().setValue("login_KEY_LOGIN_OUT_PWD", true);

                    // If either user object is missing, the handler returns here, so the screen
                    // neither updates them nor navigates.
                    if (ApplicationBase.getUserInfo() == null || ApplicationBase.getUserLoginInfo() == null) {
                        return;
                    }
                    ApplicationBase.getUserInfo().setUserid(ApplicationBase.getUserLoginInfo().getUserid());
                    ApplicationBase.getUserInfo().setNickname(et_nickname.getText().toString());
                    ApplicationBase.getUserInfo().setBirthday(birthday);
                    // Age is derived from the stored birthday string, for example "1995-1-1".
                    ApplicationBase.getUserInfo().setAge(String.valueOf(com.obdario.common.util.DateUtil.getAge(birthday)));
                    ApplicationBase.getUserInfo().setGender(String.valueOf(select));

                    ApplicationBase.getUserLoginInfo().setGender(String.valueOf(select));

                    // isGirl is false for code 1 and true for anything else; the server gender
                    // below can override it.
                    AppData.setBooleanData("isGirl", select == 1?false:true);

                    // 以后台返回的性别为准
                    if(StringUtils.isNotEmpty(gender)) {
                        // The server gender replaces the local select in both user objects and in
                        // isGirl.
                        ApplicationBase.getUserInfo().setGender(gender);
                        ApplicationBase.getUserLoginInfo().setGender(gender);
                        AppData.setBooleanData("isGirl", "1".equals(gender)?false:true);
                    }

                    // Persists the user info after the gender override, so the stored copy has the
                    // final gender.
                    new UserBiz().insertUserInfo(ApplicationBase.getUserInfo());

                    if(StringUtils.isNotEmpty(gender)) {
                        // The login record gets the server gender when present, otherwise the
                        // local code.
                        new UserLoginBiz().updateUserSex(gender);
                    }else{
                        new UserLoginBiz().updateUserSex(String.valueOf(select));
                    }

                    ApplicationBase.settings.edit().putBoolean("isFirstPop", true).commit();

                    String tag = "";
                    // Accepts obj only when it is a String, so the handler tolerates a message
                    // without a tag.
                    if(msg.obj != null && (msg.obj instanceof String)) {
                        tag = (String) msg.obj;
                    }

                    Intent intent_j2 = new Intent(UserDetailActivity.this,MainTabActivity.class);
                    if(StringUtils.isNotEmpty(tag)) {
                        // The one-argument URLEncoder.encode uses the platform default charset,
                        // which is UTF-8 on Android; a space becomes "+".
                        intent_j2.putExtra("common_key_tag", URLEncoder.encode(tag));
                    }
                    // Opens the main tabs with the slide animation, then finishes so back does not
                    // return here.
                    startMyActivity(intent_j2);
                    finish();
                    break;
            }
        }
    };
    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            try {
                // Caps the nickname at 20 bytes in GB18030, where ASCII takes 1 byte and common
                // Chinese characters take 2. So 20 Latin letters fit, or 10 Chinese characters, or
                // 6 Chinese plus 8 Latin. The current text counts without the part the edit
                // replaces. An insert that would pass the cap is dropped entirely rather than cut
                // short.
                int destLenght = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                int sourceLenght = source.toString().getBytes("GB18030").length;
                if(destLenght+sourceLenght > 20){
                    return "";
                }else{
                    if (source.length() < 1 && (dend-dstart)>=1) {
                        return source;
                    } else {
                        return source;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // If the charset is not available, every edit is rejected.
                return "";
            }
        }
    };

    /**
     * Handles three actions: a profile update refills the form, a camera result goes to crop, and
     * the beauty action opens the custom camera.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent==null){
                return;
            }
            if (BoardCastContacts.USERDETAIL_USERINFO_UPDATE.equals(intent.getAction())) {
                // Refills only after init has bound the views.
                if (et_nickname != null && imIcon != null) {
                    setUserInfo();
                }
            }else if(intent.getAction().equals(BoardCastContacts.ACTION_OPEN_CAMERA_RESULT)){
                String path = intent.getStringExtra("path");
                if(StringUtil.stringNotEmpty(path)){
                    // A bare file path is turned into a file URI and cropped just like a gallery
                    // pick.
                    startPhotoZoom(Uri.parse("file://"+path));
                }else{
                    MyToastUtil.getInstance().showToastOnCenter(UserDetailActivity.this,"拍照图片路径返回为空");
                }
            }else if(intent.getAction().equals(BoardCastContacts.ACTION_OPEN_CAMERA_ON_BEAUTY)){
                startMyActivity(new Intent(UserDetailActivity.this, MyCameraQiniuActivity.class));
            }
        }
    };

    /**
     * Can be called from any thread, for example an OkHttp callback, because mHandler delivers on
     * the main thread.
     */
    public void sendMessage(int what,Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    /**
     * Dismisses and nulls toast1; calling it again does nothing, so the many call sites do not
     * need to track state.
     */
    private void dismiss1(){
        if (toast1 != null) {
            toast1.dismiss();
            toast1 = null;
        }
    }

    private void dismiss2(){
        if(toast2 != null) {
            toast2.dismiss();
            toast2 = null;
        }
    }

    /**
     * Shows a one-button tip. OK opens the input that matches type, and cancel does nothing.
     */
    public void showTips(final int type, String tips) {
        LiveTipsFragmentDialog liveTipsDialog = new LiveTipsFragmentDialog();
        liveTipsDialog.setTitle("温馨提示");
        liveTipsDialog.setContent(tips);
        liveTipsDialog.setOk_text("确定");
        liveTipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String data) {
                switch (type) {
                    case TYPE_AVATAR:
                        handleClickAvatar();
                        break;
                    case TYPE_SEX:
                        showWheelView(0);
                        break;
                    case TYPE_AGE:
                        showDialog(0);
                        break;
                    case TYPE_NICKNAME:
                        // Focuses the nickname first and shows the keyboard 200 ms later.
                        et_nickname.requestFocus();
                        et_nickname.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodUtil.showInputMethod(UserDetailActivity.this, et_nickname);
                            }
                        }, 200);
                        break;
                }
            }

            @Override
            public void cancel() {

            }
        });
        // Shown through a fragment transaction with a fixed tag.
        liveTipsDialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * 设置图片背景
     * @param id
     */
    private void setImageBG(int id, ImageView image) {
        if(image != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), id);
            if (!BitmapOperate.checkBitmapIsNULL(bitmap)) {
                try {
                    Bitmap target = BitmapOperate.getRoundedBitmap(bitmap, roundSize, false);
                    if (!BitmapOperate.checkBitmapIsNULL(target)) {
                        image.setImageBitmap(target);
                    } else {
                        image.setVisibility(View.GONE);
                    }

                } catch (Exception ex) {
                    image.setVisibility(View.GONE);
                }
            } else {
                image.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Last request code passed to onRequestPermissionsResult; -1 means none is pending.
     */
    private int mReqeustCode = -1;

    /**
     * Makes new camera and crop paths before opening the gallery, so each pick crops into a fresh
     * file. Results return as SELECT_PICTURE.
     */
    private void chooseUserPicture2(){

        m_camerHeaderPath = MediaManager.CreateJPGPath();

        m_camerHeaderPathTemp = MediaManager.CreateJPGPath();

        MediaManagerBase.createNewFile(m_camerHeaderPathTemp);

        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(1)// 多选 or 单选
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高
                .withAspectRatio(1, 1)// 裁剪比例
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(SELECT_PICTURE);
    }

    public void openAlblum() {

        Intent intent_j = new Intent(Intent.ACTION_PICK);
        intent_j.setType("image/*");
        startActivityForResult(Intent.createChooser(intent_j, getResources().getString(R.string.public_user_head_set_photo)), SELECT_PICTURE);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        checkSelfPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only records the code; the reaction happens in checkSelfPermissions during the next
        // resume.
        mReqeustCode = requestCode;
    }

    private void checkSelfPermissions() {
        // Only request code 1 is handled. If the camera permission is granted the camera opens;
        // otherwise a tip explains how to enable it in settings, using request code 1 again.
        if(mReqeustCode == 1) {
            if (PermissionUtil.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera();

            }else{
                PermissionUtil.getAuthorityTips(this,1,"果果需要获取照相机权限，才能拍照。\n\n请在设置-应用-果果-权限中开启相关权限",new String[]{Manifest.permission.CAMERA});
            }
        }
        // Resets unconditionally, so a stored code is acted on at most once.
        mReqeustCode = -1;
    }

    private void openCamera(){
        // The photo is written to m_camerHeaderPath and comes back as PHOTOHRAPH.
        AppTool.openCamera(this, m_camerHeaderPath, PHOTOHRAPH);
    }

    /**
     * Starts CropPhoto with a 1:1 ratio, a square output of the user header big size in pixels and
     * quality 85. The result is written to m_camerHeaderPathTemp and returns as PHOTORESOULT.
     */
    public void startPhotoZoom(Uri uri) {

        // For example, a header big size of 640 asks for a 640x640 crop.
        int vimenSize = ApplicationBase.getUserHeaderBigSize();
        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            //设置裁剪
            intent.putExtra("crop", true);
            //输出图片的质量
            intent.putExtra("quality", 85);
            //设置宽高比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            //设置宽高
            intent.putExtra("outputX", vimenSize);
            intent.putExtra("outputY", vimenSize);
            intent.putExtra("scale", true);
            //是否返回bitmap
            intent.putExtra("return-data", false);
            //设置裁剪输出的文件位置
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(m_camerHeaderPathTemp)));
            // If no activity can handle the intent, the exception is swallowed and nothing
            // happens.
            startActivityForResult(intent, UserDetailActivity.PHOTORESOULT);

        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled result returns before the switch for every request code, including those
        // meant for the base class.
        if (resultCode == RESULT_CANCELED){
            return;
        }
        switch (requestCode) {
            case UserDetailActivity.PHOTOHRAPH:

                try {
                    // The camera wrote to m_camerHeaderPath; cropping reads it and writes to
                    // m_camerHeaderPathTemp.
                    startPhotoZoom(Uri.fromFile(new File(m_camerHeaderPath)));
                } catch (Exception ex) {
                }

                break;
            case UserDetailActivity.PHOTORESOULT:
                try {

                    // The crop result must carry a non-null intent and a non-empty crop path
                    // before the upload starts.
                    if (data != null) {
                        if (!StringUtil.stringEmpty(m_camerHeaderPathTemp)) {
                            //得到返回图片的传入路径
                            Uri uri = Uri.fromFile(new File(m_camerHeaderPathTemp));
                            if (uri == null) {
                                BuglyHelper.postBusinessLogException("注册", "uri == null,m_camerHeaderPathTemp:" + m_camerHeaderPathTemp);
                                return;
                            }

                            checkIfLoginButtonEnable();

                            //上传头像
                            upImg();

                        }
                    }
                } catch (Exception ex) {

                }
                break;
            case UserDetailActivity.SELECT_PICTURE:

                // A gallery result without data is ignored.
                if (data == null)
                    return;

                try {
                    // Each selected item starts its own crop, and every crop writes to the same
                    // m_camerHeaderPathTemp.
                    List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : medias) {
                        startPhotoZoom(Uri.parse("file://" + media.getPath()));
                    }
                } catch (Exception e) {
                }

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    // 上传头像
    private void upImg() {
        // Decodes the cropped file, writes a big avatar copy named with the login user id, shows
        // it, uploads it to object storage, and on success hands off to the server registration
        // overload.
        time1 = System.currentTimeMillis();
        Bitmap uploadBigHeader = BitmapOperate.GetBitmap(m_camerHeaderPathTemp);

        String fileName_big = UserHeadManager.TempAvararsToSD1_big(uploadBigHeader, ApplicationBase.getUserLoginInfo().getUserid());

        AppLogs.appLog("=====fileName_big====" + fileName_big);

        // An empty name is only reported here; the null check below decides whether upload goes
        // on.
        if (StringUtils.isEmpty(fileName_big)) {
            BuglyHelper.postBusinessLogException("注册", "fileName_big isEmpty");
        }

        if (fileName_big != null){

            imIcon.setImageBitmap(BitmapFactory.decodeFile(fileName_big));
            // The avatar counts as provided as soon as the local copy exists, before either upload
            // finishes; a failed upload clears it again. Submit checks only this flag.
            isUploadImage = true;
            // Builds the storage object key under the "avatar_img/l" prefix from the local file
            // name.
            String fullObjectKey = AliOssHelper.getInstance().initFileName("avatar_img/l", fileName_big);
            Uri uriImage = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, fileName_big, 1);
            // If the OSS upload fails, isUploadImage is cleared and a retry message is shown.
            AliOssHelper.getInstance().uploadFileAsy("type_avatar", fullObjectKey, uriImage, new AliOssHelper.OnUploadListener() {
                @Override
                public void onSuccess(String url, Uri path, String avatar_large) {
                    // On success, registers the stored object with the server, passing the decoded
                    // bitmap along for the local save.
                    upImg(avatar_large,uploadBigHeader);
                }

                @Override
                public void onFailed(Uri path, String message) {
                    isUploadImage = false;
                    sendMessage(3, "图片保存失败，请重试!");
                }
            });
        } else {
            BuglyHelper.postBusinessLogException("注册", "fileName_big == null");
        }
    }

    /**
     * Registers the uploaded avatar with the server. Success requires errno "0", a non-null
     * avatar_large and a non-empty avatar; it then updates and persists the user info and moves
     * the cropped file to the user's big-avatar path.
     */
    private void upImg(String avatar_large,final Bitmap uploadBigHeader){
        OkHttpUtil.okUpHeaderImg(com.obdario.common.util.StringUtil.getNotNullString(avatar_large),
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Runs on the OkHttp thread but only sets a flag and posts a message, so
                        // no UI-thread hop is needed.
                        isUploadImage = false;
                        sendMessage(3, "网络异常");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // Reads the body on the background thread before switching to the UI
                        // thread.
                        final String headurl_tmp = response.body().string();

                        AppLogs.appLog("=====头像===time1===" + (System.currentTimeMillis() - time1) + "===upImg====backStr========" + headurl_tmp);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismiss1();
                                try {
                                    if(StringUtil.stringNotEmpty(headurl_tmp)){
                                        JSONObject json = OperateJson.ReadJsonString(headurl_tmp, false);
                                        int state = OperateJson.getInt(json, "errno", -1);
                                        String retMsg = OperateJson.getString(json, "content");
                                        String avatar = OperateJson.getString(json, "avatar");
                                        String avatarLarge = OperateJson.getString(json, "avatar_large");

                                        String[] result = new String[4];
                                        result[0] = String.valueOf(state);
                                        result[1] = avatarLarge;
                                        result[2] = avatar;
                                        result[3] = retMsg;
                                        // Captured before m_camerHeaderPathTemp is overwritten, so
                                        // the cropped file can still be renamed and deleted.
                                        String croppedPath = m_camerHeaderPathTemp;
                                        if ("0".equals(result[0]) && result[1] != null && !"".equals(result[2])) {

                                            if (ApplicationBase.getUserInfo() != null) {
                                                ApplicationBase.getUserInfo().setAvatar_large(result[1]);
                                                ApplicationBase.getUserInfo().setAvatar(result[2]);
                                                ApplicationBase.getUserInfo().setUserid(ApplicationBase.getUserLoginInfo().getUserid());
                                                new UserBiz().insertUserInfo(ApplicationBase.getUserInfo());
                                            }

                                            // After a successful upload this field holds the
                                            // server's avatar_large, and submit sends that value
                                            // as "avatar". On failure it is cleared to "" and
                                            // isUploadImage with it, so submit asks for a photo.
                                            m_camerHeaderPathTemp = result[1];

                                            if (mHandler != null) {
                                                // Code 4 removes the loaders and rechecks the submit
                                                // button.
                                                mHandler.sendEmptyMessage(4);
                                            }

                                            // The small and big local file names come from the
                                            // avatar URL's file name without its extension.
                                            String icon = MediaManager.getFileNameNotExt(result[2]);
                                            if (UserHeaderSign.SaveAvararsToSD(uploadBigHeader, icon, false)) {

                                                File bigImgFile = new File(croppedPath);
                                                bigImgFile.renameTo(new File(MediaManager.CreateUserHeadImagePath(icon, true)));
                                                // On a successful save, the big file is moved into
                                                // place and the small one is decoded as the current
                                                // bitmap; otherwise the bitmap is recycled and
                                                // cleared.
                                                m_bm_cameraBitmap = BitmapFactory.decodeFile(MediaManager.CreateUserHeadImagePath(icon, false));
                                            } else {
                                                BitmapOperate.BitmapRecycle(m_bm_cameraBitmap);
                                                m_bm_cameraBitmap = null;
                                            }
                                        } else if ("313".equals(result[0])) {
                                            m_bm_cameraBitmap = null;
                                            m_camerHeaderPathTemp = "";
                                            isUploadImage = false;
                                            sendMessage(3, "图片保存失败，请重试!(313)");
                                        } else {
                                            m_camerHeaderPathTemp = "";
                                            isUploadImage = false;
                                            sendMessage(3, "图片保存失败，请重试!");
                                        }

                                        AppLogs.appLog("===upImg====m_camerHeaderPathTemp========" + m_camerHeaderPathTemp);
                                        // Deletes whatever is left at the cropped path; after a
                                        // successful rename nothing remains there.
                                        MediaManager.DeleteFile(croppedPath);
                                        BitmapOperate.BitmapRecycle(uploadBigHeader);
                                    } else {
                                        // An empty response only recycles the bitmap;
                                        // isUploadImage and the path field are left unchanged.
                                        BitmapOperate.BitmapRecycle(uploadBigHeader);
                                    }
                                }catch (Exception e){
                                    AppLogs.PrintException(e);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * One-button dialog whose OK just cancels it.
     */
    public void showPayDialog(String con) {

        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
        customizeDialogs.setMessage(con);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok, new CustomObdarioDialogs.IDialogsCallBack() {

            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                if (DialogEnum.DialogPick.ok.equals(pickType)) {
                    thisDialogs.cancel();
                }
            }
        });
        customizeDialogs.setButtonText("确定", "", "");
        customizeDialogs.show();
    }

    /**
     * Every forward navigation from this screen uses the slide-in from the right with a fade-out.
     */
    public void startMyActivity(Intent it) {
        startActivity(it);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // Returns to the quick-login screen when the login way type is "login_fast_type",
        // otherwise to the standard login screen, then finishes.
        if ("login_fast_type".equals(LoginModuleManager.getInstance().mLoginWayType)) {
            Intent intent_user = new Intent(UserDetailActivity.this, LoginQuickActivity.class);
            startActivity(intent_user);
        } else {
            Intent intent_user = new Intent(UserDetailActivity.this, LoginActivity.class);
            startActivity(intent_user);
        }
        finish();
    }

    public void registerBoardCast(){
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.USERDETAIL_USERINFO_UPDATE);
        intfilter.addAction(BoardCastContacts.ACTION_OPEN_CAMERA_RESULT);
        intfilter.addAction(BoardCastContacts.ACTION_OPEN_CAMERA_ON_BEAUTY);
        // Context.RECEIVER_NOT_EXPORTED exists from API 33, so older versions use the two-argument
        // overload. With the flag, other apps' broadcasts do not reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(broadcastReceiver, intfilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(broadcastReceiver, intfilter);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and dismisses both loaders before unregistering.
        mPresenter.onDetached();
        dismiss1();
        dismiss2();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            // Nulling the receiver makes a second pass through this method skip unregistering.
            broadcastReceiver = null;
        }
    }

    //--------------接口---------------------
    @Override
    public void dobeforeAscTask(int taskId, Map<String, Object> obj) {

    }

    @Override
    public void doInAscTask(int taskId, Map<String, Object> obj) {
    }

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> result) {

        // Only task 1000, the beauty config request from onCreate, is handled; its "resultStr"
        // entry is parsed as beauty settings.
        if ( taskId == 1000) {

            String json = ( String ) result.get("resultStr");
            ParseJsonData parsejson = new ParseJsonData();
            parsejson.parseBeautyInfo(json, false);
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskId, Map<String, Object> obj) {

    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // When the invite code field has focus, scrolls to the bottom on any keyboard change so
        // the field stays visible above the keyboard.
        if(scrollView != null && et_invitecode != null && et_invitecode.hasFocus()){
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            et_invitecode.requestFocus();
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // The only place mPresenter is set; onCreate and onDestroy both depend on it.
        this.mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        // Errors from the presenter go to the base activity's shared handler.
        handleErrorAction(errorItem);
    }

    @Override
    public void onClick(View v) {
        // The back arrow only finishes, without opening a login screen as the system back key
        // does.
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }
}
