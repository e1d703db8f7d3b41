/*
 * Shows a grid of medals for one user or one family, and lets the viewer light one of the user's
 * unowned medals by sending a bundle of gifts. getIntentInfo reads the target and mode from the
 * launching intent and sets the title, then getMedalList starts one of two async tasks. Their
 * results return through doAfterAscTask, which dispatches on the task id. A user's list is shown
 * from its cached JSON first, then replaced and re-cached when the network result arrives. Each
 * list update goes through sendMessage to mHandler, which swaps medalEntities and rebuilds the
 * adapter, while the static getMedalListActivity exposes the live screen between onCreate and
 * onDestroy.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.data.db.table.dao.UserServerDataDao;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.RecentmessageUtils;
import com.obdario.common.Globals;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.HeaderGridView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.asynctask.FamilyRelateAsyncTask;
import com.obdario.live.asynctask.GetMedalGiftListAsyncTask;
import com.obdario.live.view.OneKeyLightMedalDialog;
import com.obdario.live.view.OneKeyLightMedalErrorDialog;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.more.asynctask.GetMedalListAsyncTask;
import com.obdario.more.asynctask.GetWalletDataAsynctask;
import com.obdario.more.entity.MedalEntity;
import com.obdario.more.view.MedalDialogActivity;
import com.obdario.nearby.entity.MedalListDataBean;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 勋章列表
 */
public class GetMedalListActivity extends BaseActivity implements IAscTaskCallBack {

    /**
     * Read only in family mode (mIndex 1), where it is the sole argument of the family task.
     */
    private String familyId = "";
    /**
     * The user whose medals are shown. It is also the cache key, the recipient of lighting gifts,
     * and the value compared with the logged-in user to decide whether progress bars appear.
     */
    private String userid = "";
    private String familyName = "";
    /**
     * Shown in the title and passed as the recipient nickname to the lighting dialog. It becomes
     * "我" when the intent has no name or when the target is the current user.
     */
    public String showName = "";
    private GsonParse gsonParse = new GsonParse();
    private MedalAdapter medalAdapter;
    /**
     * Replaced wholesale on each list arrival; the adapter built in setMedalAdapter keeps a
     * reference to whichever list was current at that moment.
     */
    private List<MedalEntity> medalEntities;
    /**
     * Same value as ASYNC_GET_MY_MEDAL, but this one is a Handler message code and that one is a
     * task id, so the two are read on separate paths.
     */
    private static final int REQ_MEDAL = 3;

    // 获取勋章列表
    public static final int ASYNC_GET_MY_MEDAL = 3;
    /**
     * doAfterAscTask matches this id to read the gift bundle for a tapped medal.
     */
    public static final int ASYNCTASK_LIVE_GIFT_MEDAL_GIFT      = 12;//获取勋章礼物列表

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance of this screen
     * is alive.
     */
    public static GetMedalListActivity getMedalListActivity;
    /**
     * 点亮状态头部
     */
    private ConstraintLayout cl_light_count;
    /**
     * 点亮数量描述
     */
    private TextView tv_light_count;
    /**
     * 标题
     */
    private TextView tv_title;
    /**
     * 返回
     */
    private Button navbar_leftButton;
    /**
     * 勋章
     */
    private HeaderGridView gv_Medal;
    /**
     * 1 selects family mode; any other value, including the default 0, selects user mode.
     */
    private int mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_list);
        // initUI must run before getIntentInfo, because getIntentInfo writes into tv_title.
        getMedalListActivity = this;
        initUI();
        getIntentInfo();
    }

    public void getIntentInfo(){
        // A missing or empty extra falls back to the logged-in user's id below, so userid is
        // filled before any cache lookup or task uses it.
        userid = getIntent().getStringExtra("userid");
        if (StringUtil.stringEmpty(userid)){
            userid = ApplicationBase.userLoginInfo.getUserid();
        }
        familyId = getIntent().getStringExtra("familyId");
        familyName = getIntent().getStringExtra("familyName");
        mIndex = getIntent().getIntExtra("index",0);

        showName = getIntent().getStringExtra("KEY_SHOWNAME");
        // Example: no KEY_SHOWNAME extra gives "我", and the next check also forces "我" when userid
        // equals the configured user id, even if a name was passed.
        showName = TextUtils.isEmpty(showName) ? "我" : showName;
        if(StringUtils.getNotNullString(MSConfig.getInstance().getObdarioUserId()).equals(userid)) {
            showName = "我";
        }

        // In family mode a missing familyName gives a title of just "家族的勋章".
        if (mIndex == 1) {
            tv_title.setText((StringUtil.stringEmpty(familyName) ? "" : familyName) + "家族的勋章");
        }else {
            tv_title.setText(showName + "的勋章");
        }

        getMedalList();
    }


    /**
     * Starts the wallet task under id 85 for the "goldcoin" field; the 85 branch of doAfterAscTask
     * stores the returned balance and points.
     */
    public void reGetMyCoinAmount(){
        GetWalletDataAsynctask task = new GetWalletDataAsynctask(this, 85);
        task.execute(new String[]{"goldcoin"});
    }

    /**
     * Only the ok choice acts, opening the recharge screen; cancel just lets the dialog close.
     */
    public void popTip(){
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
        customizeDialogs.setTitle("钻石余额不足");
        customizeDialogs.setMessage("无法进行礼品赠送，请充值钻石");

        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText("去充值", "取消", null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                if (DialogEnum.DialogPick.ok.equals(pickType)) {
                    CommonUtils.goRechargeCoinsActivity(GetMedalListActivity.this);
                }
            }
        });
        customizeDialogs.show();
    }

    /**
     * 点亮所有勋章夹赠送的礼物
     */

    public MedalEntity curEntity;
    /**
     * Passes the medal id, the target user and an empty third argument, with this activity as the
     * callback for the result.
     */
    public void getGiftsByMediaId(String giftId){
        new GetMedalGiftListAsyncTask(this, this).execute(new String[]{giftId,userid,""});
    }



    /**
     * Builds a fresh adapter on every call instead of notifying the old one. A null list becomes
     * an empty list, so the grid is cleared rather than left stale.
     */
    public void setMedalAdapter(){
        if (medalEntities==null){
            medalEntities = new ArrayList<>();
        }
        medalAdapter = new MedalAdapter(medalEntities);
        gv_Medal.setAdapter(medalAdapter);
        gv_Medal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MedalEntity medalEntity = (MedalEntity)parent.getItemAtPosition(position);
                if (medalEntity!=null) {
                    // Only in user mode, and only for a medal with is_own "0" and islitup "1",
                    // does a tap start the gift request. Family medals and all other states open
                    // the detail screen instead.
                    if (mIndex!=1 && medalEntity.getIs_own().equals("0") && medalEntity.getIslitup().equals("1")) {
                        curEntity = medalEntity;
                        getGiftsByMediaId(medalEntity.getId());
                    }else {
                        // The detail screen gets the medal, the mode index and the target user id.
                        startActivity(new Intent(GetMedalListActivity.this, MedalDialogActivity.class).putExtra("medal", medalEntity).putExtra("index", mIndex).putExtra("toUserid",userid));
                    }
                }
            }
        });

    }

    /**
     * Family mode has no cache step; user mode paints the cache first, then asks the network.
     */
    public void getMedalList() {
        if (mIndex==1) {
            FamilyRelateAsyncTask task = new FamilyRelateAsyncTask(this, 82);
            task.execute(new String[]{familyId});
        }else {
            // Runs synchronously before the task starts, so a cached grid can appear while the
            // request is still in flight.
            getMedalListCache();
            GetMedalListAsyncTask getMedalListAsyncTask = new GetMedalListAsyncTask(this, 3);
            getMedalListAsyncTask.execute(new String[]{userid});
        }
    }


    private void getMedalListCache(){
        // The key pair (userid, "medal_list") is the same one written in doAfterAscTask, so each
        // user keeps their own cached copy.
        String serverData = UserServerDataDao.getInstance().getJsonData(StringUtils.getNotNullString(userid),"medal_list");
        if (!StringUtils.stringEmpty(serverData)){
            MedalListDataBean medalListDataBean = gsonParse.fromJson(serverData,MedalListDataBean.class);
            handleMedalList(medalListDataBean);
        }
    }

    private void initUI() {
        cl_light_count = findViewById(R.id.cl_light_count);
        tv_light_count = findViewById(R.id.tv_light_count);
        tv_title = findViewById(R.id.public_titlebar_layou_title);
        navbar_leftButton = findViewById(R.id.navbar_leftButton);
        gv_Medal = findViewById(R.id.meda_grid);
        // The back button only finishes this screen.
        navbar_leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so nothing reaches a destroyed activity through it.
        getMedalListActivity = null;
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> map) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> map) {

    }

    /**
     * Dispatches on taskID: 3 is the user list, 82 the family list, 85 the wallet balance, and
     * ASYNCTASK_LIVE_GIFT_MEDAL_GIFT the gift bundle for lighting a medal.
     */
    @Override
    public void doAfterAscTask(int taskID,Map<String, Object> map) {

        if (taskID==ASYNC_GET_MY_MEDAL) {
            //增加缓存
            MedalListDataBean medalListDataBean = (MedalListDataBean)map.get("list");
            String saveJson = "";
            if (medalListDataBean!=null){
                handleMedalList(medalListDataBean);
                // The bean is shown first and then serialized back to JSON, so the cache holds
                // exactly what getMedalListCache will parse next time.
                saveJson = gsonParse.toJson(medalListDataBean);
                UserServerDataDao.getInstance().addOrUpdate(StringUtils.getNotNullString(userid),"medal_list",StringUtils.getNotNullString(saveJson));
            }
            // A null result writes nothing, so a failed fetch keeps any earlier cached list.
        }else if (taskID==82) {
            // The family reply is raw JSON; only its "data" array is parsed into MedalEntity
            // objects. It is not cached, and the light-count header is left as it was.
            String jsonData = (String) map.get("resultStr");
            if (StringUtil.stringNotEmpty(jsonData)) {
                JSONObject jsonObject = OperateJson.ReadJsonString(jsonData, false);
                if (null != jsonObject && jsonObject.has("data")) {
                    medalEntities = Globals.gson.fromJson(jsonObject.optString("data").toString(), new TypeToken<ArrayList<MedalEntity>>() {
                    }.getType());
                    // Message code 3 is REQ_MEDAL, so this reaches the same handler path as the
                    // user list.
                    sendMessage(3, medalEntities);
                }
            }

        } else if (taskID==85) {//更新余额
            // Each field is written only when present, so a reply missing "jifen" leaves the
            // stored points unchanged.
            JSONObject result = (JSONObject)map.get("result");
            if(result!=null) {
                try {
                    if(result.has("goldcoin")) {
                        String goldcoin = result.getString("goldcoin");
                        CommonUtils.updateGoldCoin(goldcoin);
                    }

                    if(result.has("jifen")) {
                        String jifen = result.getString("jifen");
                        // commit writes the settings synchronously on the calling thread.
                        ApplicationBase.settings.edit().putString("jifen", jifen).commit();//积分值
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else if (taskID == ASYNCTASK_LIVE_GIFT_MEDAL_GIFT) {
            // A non-zero errno skips the gift list and shows the warning dialog with the medal's
            // name and image.
            int errno = (int)map.get("errno");
            String name = (String)map.get("name");
            String image = (String)map.get("image");
            String id = (String)map.get("id");
            if (errno==0) {
                String result = (String) map.get("result");
                String sumgold = (String) map.get("sumgold");
                //整理数据
                Gson gson = new Gson();
                List<Gift> gifts = gson.fromJson(result,
                        new TypeToken<ArrayList<Gift>>() {
                        }.getType());

                // An empty gift list shows no dialog at all.
                if (gifts.size() >= 1) {
                    showMutiMedalGiftDialog(name, image, id, gifts,sumgold);
                }
            }else {
                showMedalLightedWarning(name, image);
            }
        }
    }

    /**
     * The header row is visible only when the bean carries non-empty text; otherwise it is hidden.
     * The list itself is handed to the handler, not applied directly.
     */
    private void handleMedalList(MedalListDataBean medalListDataBean){
        if (medalListDataBean!=null){
            if (!StringUtils.stringEmpty(medalListDataBean.getText())) {
                cl_light_count.setVisibility(View.VISIBLE);
                tv_light_count.setText(StringUtils.getNotNullString(medalListDataBean.getText()));
            }else {
                cl_light_count.setVisibility(View.GONE);
            }
            medalEntities = medalListDataBean.getData();
            sendMessage(REQ_MEDAL, medalEntities);

        }
    }
    //点亮勋章动画(多礼物发送中)
    public void showMutiMedalGiftDialog(String name,String image,String id,List<Gift> gifts,String gold){
        OneKeyLightMedalDialog oneKeyLightMedalDialog = new OneKeyLightMedalDialog();
        oneKeyLightMedalDialog.setRoomid("");
        oneKeyLightMedalDialog.setImage(image);
        oneKeyLightMedalDialog.setId(id);
        oneKeyLightMedalDialog.setToNickname(showName);
        oneKeyLightMedalDialog.setToUserid(userid);
        oneKeyLightMedalDialog.setName(name);
        oneKeyLightMedalDialog.setGifts(gifts);
        oneKeyLightMedalDialog.setPrestige(curEntity.getPrestige());
        oneKeyLightMedalDialog.setDescription(curEntity.getDesc());
        oneKeyLightMedalDialog.setContentFragment(null);

        oneKeyLightMedalDialog.setSumgold(gold);
        oneKeyLightMedalDialog.setFromMediaList(true);
        oneKeyLightMedalDialog.show(getSupportFragmentManager().beginTransaction(), OneKeyLightMedalDialog.TAG);
    }
    //点亮勋章失败引导
    public void showMedalLightedWarning(String name, String image){
        OneKeyLightMedalErrorDialog dialog = new OneKeyLightMedalErrorDialog();
        dialog.setImage(image);
        dialog.setName(name);
        dialog.show(getSupportFragmentManager().beginTransaction(), OneKeyLightMedalErrorDialog.TAG);
    }

    /**
     * Reads straight from the list it was built with; image options are built once per adapter,
     * with 7dp rounded corners and memory and disk caching.
     */
    private class MedalAdapter extends BaseAdapter {
        List<MedalEntity> arrayList = null;
        public DisplayImageOptions userRoundOptions = null;
        public MedalAdapter(List<MedalEntity> arrayList){
            this.arrayList = arrayList;
            if (userRoundOptions == null) {
                userRoundOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.ms_common_def_header_square)
                        .showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true)
                        .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 7))).cacheOnDisc(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .build();
            }

        }

        @Override
        public int getCount() {
            // getCount and getItem index the same list, so a position passed to getItem is always
            // within range.
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(GetMedalListActivity.this).inflate(R.layout.layout_medal_listitem, parent, false);
                holder.medal_head = (ImageView)convertView.findViewById(R.id.medal_head);
                holder.medal_name = (TextView)convertView.findViewById(R.id.medal_name);
                holder.medal_progress_box = (LinearLayout)convertView.findViewById(R.id.medal_progress_box);
                holder.medal_progress = (TextView)convertView.findViewById(R.id.medal_progress);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MedalEntity data = (MedalEntity) getItem(position);
            if(data!=null) {
                // Owned medals (is_own "1") show the lit image; every other value shows the plain
                // image.
                ImageLoader.getInstance().displayImage("1".equals(data.getIs_own())?data.getImage_lighten():data.getImage(), holder.medal_head, userRoundOptions);
                holder.medal_name.setText(data.getName());
                // Unowned medals get the grey name colour; any other is_own value gets the gold
                // one.
                if (data.getIs_own().equals("0")){
                    holder.medal_name.setTextColor(Color.parseColor("#46474a"));
                }else {
                    holder.medal_name.setTextColor(Color.parseColor("#cc8529"));
                }
                // Progress bars appear only when the viewer is looking at their own medals;
                // otherwise the box is hidden for every cell.
                if (ApplicationBase.userInfo!=null && userid.equals(ApplicationBase.userInfo.getUserid())) {
                    if (data.getIs_own().equals("0") && data.getIslitup().equals("1")){
                        holder.medal_progress_box.setVisibility(View.VISIBLE);
                        // Example: if cInt yields 45, progress is 0.45, formatted as "0.45". With
                        // 93dp at 279px, the width is (int)(279*0.45) = 125.
                        double progress = StringUtil.cInt(data.getPercentage())/100.0;
                        // Locale.US keeps the decimal separator a dot, so Double.parseDouble below
                        // can read the formatted text.
                        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                        String pro = df.format(progress);
                        int progressWidth = (int)(AppTool.dip2px(GetMedalListActivity.this,93)*Double.parseDouble(pro));
                        // A zero width, for example from a 0 percentage, is raised to 10px so a
                        // sliver of the bar still shows.
                        if (progressWidth == 0) {
                            progressWidth = 10;
                        }
                        // 设置进度条宽度
                        ViewGroup.LayoutParams linearParams = holder.medal_progress.getLayoutParams();
                        // Changes the width on the view's existing params object rather than
                        // assigning a new one.
                        linearParams.width = progressWidth;
                    }else {
                        holder.medal_progress_box.setVisibility(View.GONE);
                    }
                }else {
                    holder.medal_progress_box.setVisibility(View.GONE);
                }

            }

            return convertView;
        }

        /**
         * Caches the cell's child views on the recycled row through setTag, so getView skips
         * findViewById on reuse.
         */
        public class ViewHolder {
            private ImageView medal_head;
            private TextView medal_name;
            private TextView medal_progress;
            private LinearLayout medal_progress_box;
        }
    }

    /**
     * Created with no Looper argument while the activity is constructed, so it runs on the main
     * thread; grid updates therefore happen on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQ_MEDAL:
                    // The cast is to ArrayList, whichever branch sent the list.
                    medalEntities = (ArrayList<MedalEntity>)msg.obj;
                    setMedalAdapter();
                    break;

            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * Example: two gifts sent in the same millisecond 1000 get ids ending 1000 and 1001.
     */
    private long lastMsgIdTime = 0;

    /**
     *
     * 连点礼物发送
     * @param giftsList
     * @param toUserid
     */
    private void mutiGiftsSendOut(List giftsList, String toUserid){

        for (Object object : giftsList) {
            Gift gift = (Gift)object;
            // The sender id is read from shared preferences on each pass and is used as the DAO
            // owner, the message sender and the message-id prefix.
            final String userId = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
            ChatMessageDao mChatMessageDao = ChatMessageDao.getInstance(userId);
            RecentMessageDao mRecentMessageDao = RecentMessageDao.getInstance(userId);
            // For recipient "8000" no chat message is built, but the gift animation below still
            // plays.
            if (!toUserid.equals("8000")) {
                ChatMessage message = new ChatMessage();
                String body = Globals.gson.toJson(gift);
                message.setBody(body);
                message.setCreateTime(new Date().getTime());
                // The id is the sender id followed by a millisecond time, kept distinct for each message.
                lastMsgIdTime = Math.max(System.currentTimeMillis(), lastMsgIdTime + 1);
                message.setMsgID(userId + lastMsgIdTime);
                message.setState(2);
                message.setCommType(6);
                message.setFromUserid(userId);
                message.setToUserid(toUserid);
                message.setMsgSendType("send");
                message.setShowName(ApplicationBase.getUserInfo().getNickname());
                message.setLocalFileName("played");
                // The gift count is stored in the file-length field; a num that is not a plain
                // integer throws here and ends the loop.
                message.setFileLength(Integer.parseInt(gift.getNum()));
                ChatMessageManager.sendMessage("gift",
                        ChatMessageManager.createMessageGiftJson(message,""), toUserid);
                // The message is always sent, but it is stored locally, broadcast and added to
                // recent chats only when the recipient is not the sender.
                if(!toUserid.equals(userId)) {
                    mChatMessageDao.add(message);
                    BoardCastManager.sendAddMessageBroadcast(message);
                    RecentMessage recentMessage = CommonUtils
                            .setRecentMessage(message,false);
                    mRecentMessageDao.save(recentMessage);
                    RecentmessageUtils.upDateRecentmessage(recentMessage);
                }
            }
            // Plays once per gift, whatever branch ran above.
            BoardCastManager.sendPlayGiftAnimationBroadcast(gift.getImage(), gift.getNum() + "", 1, true);
        }
        //更新数据
        EventMsgManager.getInstance().sendEvent(new MessageEvent("EVENT_CODE_0009"));
    }

    /**
     * Only the ok choice sends; the cancel choice does nothing.
     */
    public void confirmOnekeySendout(final List giftsList, final String toUserid){
        final CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
        customizeDialogs.setTitle("提示");
        customizeDialogs.setMessage("确认点亮勋章吗?");

        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText("确定", "再看看", null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                if (DialogEnum.DialogPick.ok.equals(pickType)) {
                    // The send runs 700 ms later on the main thread through tv_title's queue,
                    // while the dialog is dismissed at once.
                    tv_title.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (giftsList != null){
                                mutiGiftsSendOut(giftsList, toUserid);
                            }
                        }
                    }, 700);
                    customizeDialogs.dismiss();
                }
            }
        });
        customizeDialogs.show();

    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> map) {

    }


    /**
     * 发送消息
     */
    public void sendMessage(int msgCode, Object object) {
        // Posting to mHandler lets callers on any thread hand over a list, since it is applied on
        // the handler's thread.
        Message msg = new Message();
        msg.what = msgCode;
        msg.obj = object;
        mHandler.sendMessage(msg);
    }

}
