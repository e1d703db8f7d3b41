/*
 * Shows a grid of recommended users taken from a serialized RecommendList extra and lets the user
 * tick some of them and act on the selection. The flow runs onCreate → initUI (finds views, wires
 * listeners) → getIntentInfo → setValue (sizes the background, installs the adapter and the button
 * label). When mType is "sendmsg", the send button greets the selected users by text or by gift,
 * picking AccostAsyncTask or BlindDataAccostAsyncTask from the accost type "2". Otherwise it sends
 * a follow request through NewRecommendFocusAsynctask, whose reply comes back through
 * doAfterAscTask. A static field exposes the live instance from onCreate until onDestroy.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.obdario.R;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.Gift;
import com.obdario.common.asynctask.AccostAsyncTask;
import com.obdario.common.asynctask.BlindDataAccostAsyncTask;
import com.obdario.common.asynctask.NewRecommendFocusAsynctask;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.ToastUtil;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.entity.RecommendEntity;
import com.obdario.model.entity.RecommendList;
import com.obdario.more.view.CommonSettingActivity;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRecommendAnchorActivity extends BaseActivity implements IAscTaskCallBack {
    /**
     * doAfterAscTask reacts only to this task id; results for any other id fall through the switch
     * and change nothing.
     */
    public static final int ASYNCTASK_NEW_RECOMMEND_FOCUS = 100;
    private ImageView iv_set;
    private ImageView btn_next;
    private ChatMessageDao mChatMessageDao;
    private RecentMessageDao mRecentMessageDao;
    private LinearLayout btn_send_contact;
    private TextView btn_send_contact2;
    private CheckBox choice;
    private LinearLayout choiceline;
    private GridView gv_new_recommed;
    private RecommendList recommendList;
    private RecommendAdapter recommendAdapter;
    private View view_bg;
    /**
     * Overwritten in getIntentInfo by getStringExtra, which can store null; the later
     * "cmd".equals(fromScene) check is written so that null is tolerated.
     */
    private String fromScene = "";
    /**
     * Reused for every follow request; the click handler clears it with setLength(0) before
     * appending, so ids from an earlier tap are not sent again.
     */
    private StringBuffer uploadData = new StringBuffer();
    /**
     * Holds the running instance so other code can reach it; it is null before the first onCreate
     * and after onDestroy.
     */
    public static NewRecommendAnchorActivity newRecommendAnchorActivity;
    /**
     * Copied from the received list; "sendmsg" puts the send button into greeting mode and also
     * chooses the button label and the analytics events.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before anything else in onCreate, so the static reference is already set while
        // the layout is built.
        newRecommendAnchorActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_recommend_anchor);
        setRootViewFitsSystemWindows(false);
        AppBarUtils.setStatusBarFullTransparent(this);
        // Must run before getIntentInfo, because setValue and getIntentInfo use choiceline,
        // view_bg and the grid, and those views are only looked up here.
        initUI();
        getIntentInfo();
        showHeartAnim();
    }

    private void showHeartAnim() {

    }


    /**
     * 接收传递参数
     */
    public void getIntentInfo() {
        // Also reached from onNewIntent. If the extra is missing, recommendList is null: the gold
        // coin and mType are left as they were, but setValue still installs the click listener and
        // the default label.
        recommendList = (RecommendList) getIntent().getSerializableExtra("recommend");
        fromScene = getIntent().getStringExtra("KEY_RECOMMEND_SCENE_SHOW");
        if (recommendList != null) {
            // An empty or missing gold-coin value is passed on as "0" instead of an empty string.
            CommonUtils.updateGoldCoin(StringUtils.isNotEmpty(recommendList.getGoldcoin()) ? recommendList.getGoldcoin() : "0");
            mType = recommendList.getType();
        }
        setValue(recommendList);
        if ("cmd".equals(fromScene)) {
            choiceline.setVisibility(View.GONE);
        } else {
            choiceline.setVisibility(View.GONE);
        }
    }

    private void initUI() {
        // Both DAOs are keyed by the current user's id, so user info must already exist when the
        // screen opens.
        mRecentMessageDao = RecentMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
        mChatMessageDao = ChatMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
        iv_set = findViewById(R.id.iv_set);
        iv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewRecommendAnchorActivity.this, CommonSettingActivity.class);
                startActivity(intent);
            }
        });
        choiceline = findViewById(R.id.choiceline);
        btn_next = findViewById(R.id.button_right);
        choice = findViewById(R.id.choice);
        btn_send_contact = findViewById(R.id.btn_send_contact);
        btn_send_contact2 = findViewById(R.id.btn_send_contact2);
        gv_new_recommed = findViewById(R.id.recommed_persons);

        view_bg = findViewById(R.id.view_bg);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In greeting mode, closing the screen is also reported as an analytics event.
                if (StringUtil.stringNotEmpty(mType) && "sendmsg".equals(mType)) {
                    YouMengTools.onEvent(YouMengTools.MASSDS_CLOSE);
                }
                // A ticked box stores "notPopBatchAccost" = true before the screen closes; the
                // send button stores the same flag.
                if (choice.isChecked()) {
                    AppData.setBooleanData("notPopBatchAccost", true);
                }
                finish();
            }
        });
        choice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // initCheck becomes true on the first change of any kind, so the check event fires
                // at most once, and only if that first change is a tick. Example: untick first,
                // then tick, and no event is sent.
                if (StringUtil.stringNotEmpty(mType) && "sendmsg".equals(mType) && isChecked && !initCheck) {
                    YouMengTools.onEvent(YouMengTools.MASSDS_CHECK);
                }
                initCheck = true;
            }
        });
        btn_send_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choice.isChecked()) {
                    AppData.setBooleanData("notPopBatchAccost", true);
                }
                if (StringUtil.stringNotEmpty(mType) && "sendmsg".equals(mType)) {
                    YouMengTools.onEvent(YouMengTools.MASSDS_DS);
                    // A send_type of "2" takes the text path; any other value, null included,
                    // takes the gift path.
                    if ("2".equals(recommendList.getSend_type())) {
                        sendAllTextMessage();
                    } else {
                        sendAllGiftMessage();
                    }
                } else {
                    // Follow mode. The button is disabled while the request runs, and
                    // doAfterAscTask re-enables it, so repeated taps cannot stack requests. With
                    // no selected entities the button is simply disabled.
                    if (null != recommendList.getSelectedRecommendEntities() && recommendList.getSelectedRecommendEntities().size() > 0) {
                        btn_send_contact.setEnabled(false);
                        RecommendEntity recommendEntity;
                        uploadData.setLength(0);
                        for (int i = 0; i < recommendList.getSelectedRecommendEntities().size(); i++) {
                            recommendEntity = recommendList.getSelectedRecommendEntities().get(i);
                            if (recommendEntity.isSelected()) {
                                // Example: selected users 11 and 42 build
                                // "&userid[]=11&userid[]=42"; after substring(1) the task receives
                                // "userid[]=11&userid[]=42".
                                String data = "&userid[]=" + recommendEntity.getUserid();
                                uploadData.append(data);
                            }
                        }
                        // 去掉开头的 "&"
                        String uploadUserId = uploadData.substring(1);
                        new NewRecommendFocusAsynctask(NewRecommendAnchorActivity.this).execute(uploadUserId);
                    } else {
                        btn_send_contact.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * 发送消息
     */
    private void sendAllGiftMessage() {
        // Does nothing at all, not even closing the screen, when there is no selection. The gift
        // comes from the string stored under "RecommendListInfo".
        if (null != recommendList.getSelectedRecommendEntities() && recommendList.getSelectedRecommendEntities().size() > 0) {

            ParseServerInfo mParseServerInfo;
            mParseServerInfo = new ParseServerInfo();
            String gift_info_str = AppData.getStringData("RecommendListInfo", "");
            Gift recommendListGift = mParseServerInfo.parseRecommendListGift(gift_info_str);
            String accostContent = recommendList.getCustom_msg();
            // Only with a parsed gift does each selected user get a per-user task; its id is sent
            // along with an empty message id.
            if (recommendListGift != null) {
                String sendGiftId = recommendListGift.getId();
                String sendMsgId = "";
                List<String> mReceiverUserIds = new ArrayList<>();
                List<RecommendEntity> recommendEntityList = new ArrayList<>();
                for (RecommendEntity recommendEntity : recommendList.getSelectedRecommendEntities()) {
                    String userid = recommendEntity.getUserid();
                    mReceiverUserIds.add(userid);
                    recommendEntityList.add(recommendEntity);
                    // The accost type is checked again for every user. Type "2" sends a gift
                    // accost; any other value sends a blind-date request instead.
                    if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
                        AccostAsyncTask accostWithGiftTask = new AccostAsyncTask(null, userid, sendGiftId, sendMsgId, "recommend", null);
                        accostWithGiftTask.execute();
                    } else {
                        BlindDataAccostAsyncTask blindDataAccostAsyncTask = new BlindDataAccostAsyncTask(userid, "recommend", null);
                        blindDataAccostAsyncTask.execute();
                    }
                }
                // After the loop, a single service start carries the gift and the custom text for
                // every collected receiver, and only for accost type "2".
                if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
                    sendContainTextGiftMessage(accostContent, recommendListGift, recommendEntityList);
                }
                // Records the time of this send, in milliseconds, under a key that includes the
                // current user id.
                SharePreferenceHelper.getInstance().setValue("common_key_click_accost_timestamp_" + MSConfig.getInstance().getObdarioUserId(), System.currentTimeMillis());
                showToast();
            } else {
                // Without a gift, no per-user task runs. The list is broadcast with event_tag 102
                // so that a receiver elsewhere can handle it.
                Intent tempIntent = new Intent(BoardCastContacts.SERVER_NOFINCE);
                tempIntent.putExtra("event_tag", 102);
                tempIntent.putExtra("recommendList", recommendList);
                ApplicationBase.ctx.sendBroadcast(tempIntent);
            }
            // Re-enabled and closed whether or not a gift was found.
            btn_send_contact.setEnabled(true);
            finish();
        }
    }

    private void showToast() {
        // The toast wording follows the same accost type as the tasks: an accost confirmation for
        // "2", otherwise a blind-date request confirmation.
        if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
            ToastHelper.showRensaVioToast("搭讪已发出");
        } else {
            ToastHelper.showRensaVioToast("已发送相亲请求");
        }
    }

    /**
     * 发搭讪文字消息
     */
    private void sendAllTextMessage() {
        // Unlike the gift path, a missing gift does not stop the send; the gift id then stays "".
        if (null != recommendList.getSelectedRecommendEntities() && recommendList.getSelectedRecommendEntities().size() > 0) {

            ParseServerInfo mParseServerInfo;
            mParseServerInfo = new ParseServerInfo();
            String gift_info_str = AppData.getStringData("RecommendListInfo", "");
            Gift recommendListGift = mParseServerInfo.parseRecommendListGift(gift_info_str);
            String accostContent = recommendList.getCustom_msg();
            String sendGiftId = "";
            if (recommendListGift != null) {
                sendGiftId = recommendListGift.getId();
            }
            List<RecommendEntity> recommendEntityList = new ArrayList<>();
            for (RecommendEntity recommendEntity : recommendList.getSelectedRecommendEntities()) {
                String userid = recommendEntity.getUserid();

                recommendEntityList.add(recommendEntity);
                if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
                    // Type "2" sends the custom text as a chat message and also runs the accost
                    // task. Other types only run the blind-date task, so the text is not sent.
                    ChatModuleManager.getInstance().sendRecommendAccostMessage(userid, accostContent);
                    AccostAsyncTask accostWithGiftTask = new AccostAsyncTask(null, userid, sendGiftId, "", "recommend", null);
                    accostWithGiftTask.execute();
                } else {
                    BlindDataAccostAsyncTask blindDataAccostAsyncTask = new BlindDataAccostAsyncTask(userid, "recommend", null);
                    blindDataAccostAsyncTask.execute();
                }
            }
            SharePreferenceHelper.getInstance().setValue("common_key_click_accost_timestamp_" + MSConfig.getInstance().getObdarioUserId(), System.currentTimeMillis());
            showToast();
            btn_send_contact.setEnabled(true);
            finish();
        }
    }

    /**
     * 发送带文字的礼物消息
     *
     * @param body
     * @param gift
     * @param recommendEntityList
     */
    public void sendContainTextGiftMessage(String body, Gift gift, List<RecommendEntity> recommendEntityList) {
        // The receivers go through the service's static field, not through the Intent, so the
        // field must be set before startService; a later call overwrites it.
        SendGiftIntentService.mReceiverUsers = recommendEntityList;
        startService(new Intent(NewRecommendAnchorActivity.this, SendGiftIntentService.class)
                .putExtra("gift", gift).putExtra("userId", "0").putExtra("mBlog_id", 0).putExtra("accostText", body)
                .putExtra("gift_number", "1"));

    }

    /**
     * Set by the first checkbox change; until then it marks that the analytics event may still
     * fire.
     */
    private boolean initCheck;

    private void setValue(RecommendList recommendList) {
        if (null != recommendList && null != recommendList.getRecommendEntities()) {
            // The background is 270dp tall for up to three users and 370dp for more; for example,
            // four users give 370dp.
            if (recommendList.getRecommendEntities().size() <= 3) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view_bg.getLayoutParams();
                params.height = AppTool.dip2px(this, 270);
                view_bg.setLayoutParams(params);
            } else {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view_bg.getLayoutParams();
                params.height = AppTool.dip2px(this, 370);
                view_bg.setLayoutParams(params);
            }
            // The adapter holds the list's own entity objects, so toggling a row changes the
            // entities in recommendList directly.
            recommendAdapter = new RecommendAdapter(recommendList.getRecommendEntities());
            gv_new_recommed.setAdapter(recommendAdapter);
        }
        gv_new_recommed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no adapter, because the list or its entities were null, taps are ignored.
                if (null == recommendAdapter) {
                    return;
                }
                RecommendEntity re = recommendAdapter.getItem(position);
                // Flips the row's selection state.
                if (re.isSelected()) {
                    re.setSelected(false);
                } else {
                    re.setSelected(true);
                }
                // Disables the button, then enables it again as soon as one selected entity is
                // found. The button is therefore enabled exactly when at least one user is ticked.
                if (null != recommendList.getRecommendEntities() && recommendList.getRecommendEntities().size() > 0) {
                    btn_send_contact.setEnabled(false);
                    RecommendEntity recommendEntity;
                    for (int i = 0; i < recommendList.getRecommendEntities().size(); i++) {
                        recommendEntity = recommendList.getRecommendEntities().get(i);
                        if (recommendEntity.isSelected()) {
                            btn_send_contact.setEnabled(true);
                            break;
                        }
                    }
                } else {
                    btn_send_contact.setEnabled(false);
                }
                // Redraws the rows so the tick icons match the new state.
                recommendAdapter.notifyDataSetChanged();
            }
        });
        // The label comes from the server's button_text if present. Otherwise greeting mode shows
        // "搭讪" for accost type "2" or "相亲" for other types, and follow mode shows "关注".
        if (null != recommendList && StringUtils.isNotEmpty(recommendList.getButton_text())) {
            btn_send_contact2.setText(recommendList.getButton_text());
        } else {
            if (StringUtil.stringNotEmpty(mType) && "sendmsg".equals(mType)) {
                if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
                    btn_send_contact2.setText("搭讪");
                } else {
                    btn_send_contact2.setText("相亲");
                }
            } else {
                btn_send_contact2.setText("关注");
            }
        }

    }

    private class RecommendAdapter extends BaseAdapter {
        /**
         * Keeps the caller's list reference, not a copy, which is why selection changes show up in
         * recommendList.
         */
        ArrayList<RecommendEntity> arrayList = null;
        public DisplayImageOptions userRoundOptions = null;


        public RecommendAdapter(ArrayList<RecommendEntity> arrayList) {
            this.arrayList = arrayList;
            if (null == userRoundOptions) {
                userRoundOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.ms_common_def_header_square)
                        .showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true)
                        .cacheOnDisc(true)
                        .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 7))).imageScaleType(ImageScaleType.EXACTLY).build();
            }
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public RecommendEntity getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; the rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View con, ViewGroup parent) {
            final ViewHolder vh;
            // A recycled row reuses the ViewHolder stored in its tag, so the child views are
            // looked up only once per inflated row.
            if (con == null) {
                vh = new ViewHolder();
                con = LayoutInflater.from(NewRecommendAnchorActivity.this).inflate(R.layout.item_new_recommend_anchor_list, parent, false);
                vh.cl_address = con.findViewById(R.id.cl_address);
                vh.tv_address = con.findViewById(R.id.tv_address);
                vh.tv_live_nickname = con.findViewById(R.id.tv_live_nickname);
                vh.iv_live_pic = con.findViewById(R.id.iv_live_pic);
                vh.rel_live_pic = con.findViewById(R.id.rel_live_pic);

                vh.iv_anchor_selected = con.findViewById(R.id.iv_anchor_selected);
                con.setTag(vh);
            } else {
                vh = (ViewHolder) con.getTag();
            }
            RecommendEntity re = arrayList.get(position);

            // A null avatar is passed as a non-null string, and the image is drawn with 7dp
            // rounded corners.
            RensaVioImageLoader.getInstance().displayImageRound(vh.iv_live_pic.getContext(), StringUtils.getNotNullString(re.getAvatar()),
                    vh.iv_live_pic, DensityUtil.dip2px(ApplicationBase.ctx, 7));

            // A missing nickname shows as an empty string, so a recycled row does not keep the
            // previous user's name.
            vh.tv_live_nickname.setText(StringUtil.stringEmpty(re.getNickname()) ? "" : re.getNickname());
            if (re.isSelected()) {
                vh.iv_anchor_selected.setImageResource(R.drawable.kxq_tanchaung_qiandao_xuanzhe);
            } else {
                vh.iv_anchor_selected.setImageResource(R.drawable.kxq_tanchaung_qiandao_weixuanzhe);
            }

            // An empty address hides the address block and clears its text, so a recycled row
            // shows no stale address.
            if (!StringUtils.stringEmpty(re.getAddress())) {
                vh.cl_address.setVisibility(View.VISIBLE);
                vh.tv_address.setText(StringUtils.getNotNullString(re.getAddress()));
            } else {
                vh.tv_address.setText("");
                vh.cl_address.setVisibility(View.GONE);
            }
            return con;
        }

        public class ViewHolder {
            TextView tv_live_nickname;
            ImageView iv_live_pic;
            RelativeLayout rel_live_pic;
            ImageView iv_anchor_selected;
            TextView tv_address;
            ConstraintLayout cl_address;
        }


    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> parameters) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> parameters) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> result) {
        switch (taskID) {
            case ASYNCTASK_NEW_RECOMMEND_FOCUS:
                String sResult = (String) result.get("resultStr");
                AppLogs.PrintLog("RecommendAnchor", "sResult--" + sResult);
                // An empty reply shows no toast and keeps the screen open; only the button is
                // re-enabled.
                if (!StringUtil.stringEmpty(sResult)) {
                    try {
                        JSONObject object = OperateJson.ReadJsonString(sResult, false);
                        if (null != object) {
                            // Defaults apply when keys are missing: errno -1 keeps the screen
                            // open, and an empty content still produces a toast call.
                            int errno = -1;
                            String content = "";
                            if (object.has("content")) {
                                content = object.getString("content");
                            }
                            if (object.has("errno")) {
                                errno = object.getInt("errno");
                            }
                            ToastUtil.showToast(content);
                            // Only errno 0 closes the screen; any other code leaves it open with
                            // the server message shown.
                            if (errno == 0) {
                                finish();
                            }
                        }
                    } catch (JSONException ignored) {
                    }
                }
                // Re-enabled in every outcome, including a JSONException, which is swallowed, so
                // the user can retry.
                btn_send_contact.setEnabled(true);
                break;
        }

    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> parameters) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new Intent, so getIntentInfo reads the new list,
        // gold coin and scene and rebuilds the grid.
        setIntent(intent);
        getIntentInfo();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field does not keep a destroyed activity.
        newRecommendAnchorActivity = null;
    }

    @Override
    public void onBackPressed() {
        // 不做任何处理;
    }
}
