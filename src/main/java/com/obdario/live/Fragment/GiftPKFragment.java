/*
 * A fragment where the host of a live stream sets up a gift PK against an audience member. It
 * shows the host's and the chosen opponent's avatars and lets the host pick a theme, a punishment,
 * a punishment duration and a PK duration from lists read from the cached "pkInit" JSON.
 * onCreateView wires the views, applies cached data and starts the gift-list and PK-init async
 * tasks, whose results come back through doAfterAscTask keyed by task ID. Pressing start validates
 * the choices; if the activity reports an active mic link, a dialog offers to kick the user and
 * end the mic, and a successful end-mic response continues into createPK. A successful create
 * response passes the room token to CapStreamingActivity and finishes the activity, while
 * isPkRequest and isEndMicReq block duplicate requests.
 */
package com.obdario.live.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.adapter.PKGiftListAdapter;
import com.obdario.live.asynctask.CreatePKAsyncTask;
import com.obdario.live.asynctask.EndmicAsyncTask;
import com.obdario.live.asynctask.PKGiftListAsyncTask;
import com.obdario.live.asynctask.PkInitAsyncTask;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.PKGiftEntity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.utils.PickerViewUtil;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Async tasks built with this report back through the IAscTaskCallBack methods, and every
 * clickable row and button is routed to the single onClick switch.
 */
public class GiftPKFragment extends BaseFragment implements IAscTaskCallBack, View.OnClickListener {

    /**
     * Task ID that doAfterAscTask compares against to handle the create-PK response.
     */
    public static final int ASYNCTASK_CREATE_PK = 100;
    /**
     * Task ID whose completion makes doAfterAscTask re-run handlePkInit from the "pkInit" cache
     * entry.
     */
    public static final int ASYNCTASK_PK_INIT = 105;

    private ImageView iv_anchor;
    private ImageView iv_pk_vice_anchor;
    private TextView tv_pk_time;
    private TextView tv_pk_punish;
    private TextView tv_pk_theme;
    private TextView tv_pk_punish_time;
    private TextView tv_anchor_nickname;
    private TextView tv_vice_anchor_nickname;

    private LinearLayout ll_pk_theme;
    private LinearLayout ll_pk_punish;
    private LinearLayout ll_pk_punish_time;
    private LinearLayout ll_pk_time;
    private LinearLayout rel_gift_pk;
    private Button btn_pk;

    /**
     * Built in onCreate and used for both the host and the opponent avatar.
     */
    private DisplayImageOptions userRoundOptions = null;

    private PKGiftEntity mPkGiftEntity;
    private String liveRoomId;
    /**
     * Defaults shown until handlePkInit replaces each with the first entry of its list; whatever
     * value is held when start is pressed goes to CreatePKAsyncTask.
     */
    private String pkPunish = "脸上贴纸条";
    private String pkPunishTime = "1";
    private String pkTheme = "比谁身材好";
    private LiveRoomInfo mLiveRoomInfo;
    private LiveUsersEntity pkLiveUsersEntity;
    private FastCallBack mCallBack;
    private Gson gson = new Gson();

    /**
     * Each list stays null until handlePkInit fills it, and the matching picker row ignores clicks
     * while its list is null or empty.
     */
    private List<String> timeList;
    private List<String> punishList;
    private List<String> punishTimeList;
    private List<String> themeList;

    /**
     * Shared by all four picker branches, so each confirm listener acts on whichever picker was
     * opened most recently.
     */
    OptionsPickerView pickerView;

    /**
     * Paging arguments for the gift-list request, sent as the strings "0" and "20".
     */
    private int offse = 0;
    private int limit = 20;

    /**
     * Set just before CreatePKAsyncTask starts and cleared when its result is handled, so a second
     * tap on start sends no new request.
     */
    private boolean isPkRequest = false;// 是否正在请求创建pk
    /**
     * Also pushed to CapStreamingActivity through setEndMicRequest each time it changes.
     */
    private boolean isEndMicReq = false;// 是否正在结束连麦请求

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    /**
     * Can be called before the view exists, because setpkTime checks tv_pk_time for null and the
     * stored value is used later.
     */
    public void setPkTime(String pkTime) {
        this.pkTime = pkTime;
        setpkTime();
    }

    public void setPkGiftEntity(PKGiftEntity entity) {
        mPkGiftEntity = entity;
    }

    /**
     * Sets up round avatars with RGB_565 bitmaps, a 180dp corner radius converted to pixels, the
     * default header drawable while loading and on failure, and both memory and disk caching.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置用户圆形头像
        userRoundOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(AppTool.dip2px(getActivity(), 180)))
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_pk, container, false);
        tv_anchor_nickname = view.findViewById(R.id.tv_anchor_nickname);
        tv_vice_anchor_nickname = view.findViewById(R.id.tv_vice_anchor_nickname);
        tv_vice_anchor_nickname.setText("选择上麦观众");
        ll_pk_theme = view.findViewById(R.id.ll_pk_theme);
        tv_pk_theme = view.findViewById(R.id.tv_pk_theme);
        ll_pk_theme.setOnClickListener(this);
        ll_pk_punish = view.findViewById(R.id.ll_pk_punish);
        tv_pk_punish = view.findViewById(R.id.tv_pk_punish);
        ll_pk_punish.setOnClickListener(this);
        ll_pk_punish_time = view.findViewById(R.id.ll_pk_punish_time);
        tv_pk_punish_time = view.findViewById(R.id.tv_pk_punish_time);
        ll_pk_punish_time.setOnClickListener(this);
        iv_anchor = view.findViewById(R.id.iv_anchor);
        iv_pk_vice_anchor = view.findViewById(R.id.iv_pk_vice_anchor);
        iv_pk_vice_anchor.setOnClickListener(this);
        ll_pk_time = view.findViewById(R.id.ll_pk_time);
        ll_pk_time.setOnClickListener(this);
        rel_gift_pk = view.findViewById(R.id.rel_gift_pk);
        rel_gift_pk.setOnClickListener(this);
        tv_pk_time = view.findViewById(R.id.tv_pk_time);
        btn_pk = view.findViewById(R.id.btn_pk);
        btn_pk.setOnClickListener(this);

        // The host row is filled only when room info was supplied before the view was created and
        // it has both an avatar and a nickname.
        if (mLiveRoomInfo != null && !StringUtil.stringEmpty(mLiveRoomInfo.getAvatar()) && !StringUtil.stringEmpty(mLiveRoomInfo.getNickname())) {
            ImageLoader.getInstance().displayImage(mLiveRoomInfo.getAvatar(), iv_anchor, userRoundOptions);
            tv_anchor_nickname.setText(mLiveRoomInfo.getNickname());
        }

        setMicUserInfo();

        setpkTime();

        // 获取缓存的pk礼物列表第一条
        getCachePKList();

        // PK配置信息初始化
        handlePkInit();
        // Requests the first page of PK gifts using offset 0 and limit 20.
        new PKGiftListAsyncTask(this).execute(offse+"", limit+"");
        new PkInitAsyncTask(this).execute();

        return view;
    }

    /**
     * Reads the per-user key "<userid>_asynctask_pk_list" written by the ID 101 branch of
     * doAfterAscTask. It adopts the first gift only when the adapter has no selection, meaning the
     * id is empty or "0". Unlike the network branch, it does not write
     * PKGiftListAdapter.selectedGiftId.
     */
    private void getCachePKList() {
        // 获取缓存的pk礼物列表第一条
        String pkList = AppData.getStringData(ApplicationBase.getUserLoginInfo().getUserid() + "_asynctask_pk_list", "");

        if (!StringUtil.stringEmpty(pkList)) {
            ParseServerInfo parseServerInfo = new ParseServerInfo();
            LinkedList<PKGiftEntity> list = parseServerInfo.parsePKGiftList(pkList);

            if (list != null && list.size() > 0) {
                PKGiftEntity pkGiftEntity = list.get(0);
                if(StringUtil.stringEmpty(PKGiftListAdapter.selectedGiftId) || PKGiftListAdapter.selectedGiftId.equals("0")){
                    mPkGiftEntity = pkGiftEntity;
                }
            }
        }
    }

    /**
     * Runs both from the setter and from onCreateView, so the opponent is shown whichever comes
     * last. It needs a non-empty avatar and nickname and an inflated view.
     */
    private void setMicUserInfo() {
        if (pkLiveUsersEntity != null && !StringUtil.stringEmpty(pkLiveUsersEntity.getAvatar()) && !StringUtil.stringEmpty(pkLiveUsersEntity.getNickname()) && iv_pk_vice_anchor != null) {
            ImageLoader.getInstance().displayImage(pkLiveUsersEntity.getAvatar(), iv_pk_vice_anchor, userRoundOptions);
            tv_vice_anchor_nickname.setText(pkLiveUsersEntity.getNickname());
        }
    }

    /**
     * A non-empty pkTime other than "0分钟" is shown as it is. Otherwise the label falls back to
     * PKGiftListFragment.selectedTime, for example "20" shows "20分钟". The fallback only changes
     * the label; pkTime itself, which createPK sends, is left as it was.
     */
    private void setpkTime() {
        if (!StringUtil.stringEmpty(pkTime)) {
            if (tv_pk_time != null) {
                if (StringUtil.stringNotEmpty(pkTime) && !pkTime.equals("0分钟")) {
                    setTime(pkTime);
                } else {
                    setTime(PKGiftListFragment.selectedTime);
                }
            }
        } else {
            if (tv_pk_time != null) {
                setTime(PKGiftListFragment.selectedTime);
            }
        }
    }

    /**
     * Default PK duration, so the label reads 20 minutes before any init data arrives.
     */
    private String pkTime = "20";

    /**
     * The literal "无" is shown bare, and any other value gets the "分钟" suffix, so "30" becomes
     * "30分钟".
     */
    private void setTime(String time) {
        if("无".equals(time)){
            tv_pk_time.setText(time);
        }else{
            tv_pk_time.setText(time + "分钟");
        }
    }

    @Override
    public void onVisible(boolean onCreate) {
    }

    @Override
    public void onInvisible() {

    }

    /**
     * The view is refreshed at once if it exists, and otherwise onCreateView applies the entity
     * later.
     */
    public void setPkLiveUsersEntity(LiveUsersEntity pkLiveUsersEntity) {
        this.pkLiveUsersEntity = pkLiveUsersEntity;
        setMicUserInfo();
    }

    public void setmLiveRoomInfo(LiveRoomInfo mLiveRoomInfo) {
        this.mLiveRoomInfo = mLiveRoomInfo;
    }

    public void setmCallBack(FastCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> request) {

    }

    @Override
    public void onClick(View view) {
        // The four picker rows use the same pattern: open a selector over their list, and on
        // confirmed dismissal store the chosen entry and update the label.
        switch (view.getId()) {
            case R.id.ll_pk_theme:// 主题
                if (themeList == null || themeList.size() == 0) {
                    return;
                }
                // The gift panel is hidden while a picker is open and shown again in the dismiss
                // listener, whether or not the user confirmed.
                rel_gift_pk.setVisibility(View.GONE);
                pickerView = PickerViewUtil.openSelector(getActivity(), themeList, "选择主题", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The static isEnsure flag marks this dismissal as a confirmation; the
                        // dismiss listener reads PickerViewUtil.selectedItem only when the flag is
                        // set.
                        PickerViewUtil.isEnsure = true;
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                }, new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        rel_gift_pk.setVisibility(View.VISIBLE);
                        if (PickerViewUtil.isEnsure) {
                            pkTheme = themeList.get(PickerViewUtil.selectedItem);
                            tv_pk_theme.setText(pkTheme);
                            // Resets the shared static flags so the next picker starts unconfirmed
                            // at index 0.
                            PickerViewUtil.isEnsure = false;
                            PickerViewUtil.selectedItem = 0;
                        }
                    }
                });
                break;
            case R.id.ll_pk_punish:// 惩罚内容
                if (punishList == null || punishList.size() == 0) {
                    return;
                }
                rel_gift_pk.setVisibility(View.GONE);
                pickerView = PickerViewUtil.openSelector(getActivity(), punishList, "选择惩罚内容", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PickerViewUtil.isEnsure = true;
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                }, new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        rel_gift_pk.setVisibility(View.VISIBLE);
                        if (PickerViewUtil.isEnsure) {
                            pkPunish = punishList.get(PickerViewUtil.selectedItem);
                            tv_pk_punish.setText(pkPunish);
                            PickerViewUtil.isEnsure = false;
                            PickerViewUtil.selectedItem = 0;
                        }
                    }
                });
                break;
            case R.id.ll_pk_punish_time:// 惩罚时限
                if (punishTimeList == null || punishTimeList.size() == 0) {
                    return;
                }
                rel_gift_pk.setVisibility(View.GONE);
                pickerView = PickerViewUtil.openSelector(getActivity(), punishTimeList, "选择惩罚时限", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PickerViewUtil.isEnsure = true;
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                }, new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        rel_gift_pk.setVisibility(View.VISIBLE);
                        if (PickerViewUtil.isEnsure) {
                            // The punishment duration label is formatted by setPunishTime, which
                            // gives "无" the same bare treatment as setTime.
                            pkPunishTime = punishTimeList.get(PickerViewUtil.selectedItem);
                            setPunishTime();
                            PickerViewUtil.isEnsure = false;
                            PickerViewUtil.selectedItem = 0;
                        }
                    }
                });
                break;
            case R.id.ll_pk_time:// PK时限
                if (timeList == null || timeList.size() == 0) {
                    return;
                }
                rel_gift_pk.setVisibility(View.GONE);
                pickerView = PickerViewUtil.openSelector(getActivity(), timeList, "选择PK时限", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PickerViewUtil.isEnsure = true;
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                }, new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        rel_gift_pk.setVisibility(View.VISIBLE);
                        if (PickerViewUtil.isEnsure) {
                            // Only pkTime changes here, and createPK sends the new value.
                            pkTime = timeList.get(PickerViewUtil.selectedItem);
                            setTime(pkTime);
                            PickerViewUtil.isEnsure = false;
                            PickerViewUtil.selectedItem = 0;
                        }
                    }
                });
                break;
            case R.id.btn_pk:// 开始
                // Checks run in this order: an opponent is required, an empty or "无" theme becomes
                // "", a PK time is required, and an empty or "无" punishment becomes "". A
                // remaining punishment needs a real duration; for example, punishment "无" with
                // duration "无" passes with an empty punishment.
                if (pkLiveUsersEntity == null) {
                    ToastUtil.showToast("请选择pk观众");
                    return;
                }
                // 去除空主题
                if (StringUtil.stringEmpty(pkTheme) || "无".equals(pkTheme)) {
                    pkTheme = "";
                }
                if (StringUtil.stringEmpty(pkTime)) {
                    ToastUtil.showToast("请选择pk时长");
                    return;
                }

                if (StringUtil.stringEmpty(pkPunish) || "无".equals(pkPunish)) {
                    pkPunish = "";
                }
                if (StringUtil.stringNotEmpty(pkPunish) && (StringUtil.stringEmpty(pkPunishTime) || "无".equals(pkPunishTime))) {
                    ToastUtil.showToast("请选择惩罚时限");
                    return;
                }

                //判断是否在连麦中
                if(((CapStreamingActivity) getActivity()).isMic()){
                    showCloseMicTips();
                }else{
                    createPK();
                }

                break;
            case R.id.iv_pk_vice_anchor:
                if (mCallBack != null) {
                    // Passes code 1000 with no data to the registered callback, and nothing
                    // happens if none is set.
                    mCallBack.callback(1000, null);
                }
                break;
        }
    }

    //结束连麦
    public void endMic(){
        // Returns without action while an end-mic request is pending or when no room id has been
        // set.
        if(isEndMicReq || StringUtil.stringEmpty(liveRoomId)){
            return;
        }

        // Set and mirrored to the activity before the task starts, then cleared in the ID 104
        // branch of doAfterAscTask.
        isEndMicReq = true;
        setEndMicRequest();
        new EndmicAsyncTask(this).execute(liveRoomId);
    }

    private void setEndMicRequest() {
        // Does nothing when the fragment is detached or the host is another activity.
        if(getActivity() == null){
            return;
        }

        if(getActivity() instanceof CapStreamingActivity){
            ((CapStreamingActivity)getActivity()).setEndMicRequest(isEndMicReq);
        }
    }

    private void showCloseMicTips() {
        // Confirming kicks out the linked user and starts endMic, and cancelling leaves everything
        // unchanged.
        LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
        tipsDialog.setTitle("温馨提示");
        tipsDialog.setContent("亲，你正在连麦，需要先关闭连麦才能创建pk");
        tipsDialog.setCancel_text("取消");
        tipsDialog.setOk_text("确定");
        tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String content) {
                if(getActivity() instanceof CapStreamingActivity){
                    ((CapStreamingActivity)getActivity()).kickOutUser();
                    endMic();
                }
            }

            @Override
            public void cancel() {

            }
        });
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    // pk请求
    private void createPK() {
        // If any condition fails, the method does nothing and shows no message. Arguments go in
        // the order room id, opponent user id, PK time, theme, punishment and punishment time.
        if (StringUtil.stringNotEmpty(liveRoomId) && pkLiveUsersEntity != null && StringUtil.stringNotEmpty(pkLiveUsersEntity.getUserid()) &&
                StringUtil.stringNotEmpty(pkTime) && !isPkRequest) {
            isPkRequest = true;
            CreatePKAsyncTask task = new CreatePKAsyncTask(this);
            task.execute(liveRoomId, pkLiveUsersEntity.getUserid(), pkTime, pkTheme, pkPunish, pkPunishTime);
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> request) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> request) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> result) {
        // Results that arrive after detach are dropped, including the reset of isPkRequest and
        // isEndMicReq further down.
        if(getActivity() == null){
            return;
        }

        if (ASYNCTASK_CREATE_PK == taskID) {//创建pk
            try {
                String sResult = (String) result.get("resultStr");
                if (!StringUtil.stringEmpty(sResult)) {
                    JSONObject jsonObject = new JSONObject(sResult);
                    // A response without errno keeps -1 and counts as failure, just like a
                    // response without a roomtoken.
                    int errno = -1;
                    if (jsonObject.has("errno")) {
                        errno = jsonObject.getInt("errno");
                    }
                    if (errno == 0 && jsonObject.has("roomtoken")) {
                        String pk_token = jsonObject.getString("roomtoken");
                        String stream_id = "";

                        if (jsonObject.has("stream_id")) {
                            stream_id = jsonObject.getString("stream_id");
                        }
                        // stream_id goes through AppTool.serverCrptyDecryp only when the response
                        // contains a non-empty value.
                        if (StringUtils.isNotEmpty(stream_id)) {
                            stream_id = AppTool.serverCrptyDecryp(stream_id);
                        }

                        if(getActivity() != null && getActivity() instanceof CapStreamingActivity){
                            ((CapStreamingActivity) getActivity()).setmRoomtoken(pk_token);
                            ((CapStreamingActivity) getActivity()).jumpToPKActivity(pk_token, liveRoomId,false,stream_id);
                        }
                        // Finishes the host activity after handing the token over; getActivity was
                        // checked for null at the top of this method.
                        getActivity().finish();
                    }
                }
            } catch (JSONException e) {
            }

            // Cleared after success, failure and a swallowed JSONException alike, so start can be
            // pressed again.
            isPkRequest = false;

        } else if (101 == taskID) {//pk礼物列表
            // The raw response is cached under the same per-user key that getCachePKList reads.
            // The first gift is adopted only when the adapter has no selection, and it becomes the
            // selection through its two id parts joined.
            String sResult = (String) result.get("resultStr");
            if (!StringUtil.stringEmpty(sResult)) {
                AppData.setStringData(ApplicationBase.getUserLoginInfo().getUserid() + "_asynctask_pk_list", sResult);//缓存

                ParseServerInfo parseServerInfo = new ParseServerInfo();
                LinkedList<PKGiftEntity> list = parseServerInfo.parsePKGiftList(sResult);
                if (list != null && list.size() > 0) {
                    PKGiftEntity pkGiftEntity = list.get(0);
                    if(StringUtil.stringEmpty(PKGiftListAdapter.selectedGiftId) || PKGiftListAdapter.selectedGiftId.equals("0")){
                        mPkGiftEntity = pkGiftEntity;
                        PKGiftListAdapter.selectedGiftId = mPkGiftEntity.getId_a()+mPkGiftEntity.getId_b();
                    }

                }
            }
        }else if (104 == taskID) {//结束连麦
            // On errno 0 the activity is told the mic ended, and createPK continues the start
            // flow. Any other errno shows the server's content text, if one is present.
            String sResult = (String) result.get("resultStr");

            if (!StringUtil.stringEmpty(sResult)) {
                JSONObject docsss = OperateJson.ReadJsonString(sResult, false);
                if (docsss != null && docsss.has("errno")) {
                    if (docsss.optInt("errno") == 0) {
                        //结束连麦成功
                        if(getActivity() != null && getActivity() instanceof CapStreamingActivity){
                            ((CapStreamingActivity)getActivity()).setEndMicSucc(true);
                        }

                        createPK();

                    } else {
                        if (docsss.has("content")) {
                            String contentStr = docsss.optString("content");
                            ToastUtil.showToast(contentStr);
                        }
                    }
                }
            }

            // Cleared whatever the outcome so a later endMic call can run.
            isEndMicReq = false;
            setEndMicRequest();

        }else if(ASYNCTASK_PK_INIT == taskID){// PK配置信息初始化
            handlePkInit();
        }
    }

    /**
     * Each key present in the cached JSON is parsed by Gson into a raw List whose entries are read
     * as Strings, so the arrays must hold JSON strings. A non-empty list makes its first entry the
     * current choice and updates the label. The labels are touched without null checks, so this
     * runs only after onCreateView has bound the views.
     */
    private void handlePkInit(){
        String pkInitStr = AppData.getStringData("pkInit", "");

        if(!StringUtil.stringEmpty(pkInitStr)){

            try {
                JSONObject jsonObject = new JSONObject(pkInitStr);

                if (jsonObject.has("pktimes")) {
                    String pktimes = jsonObject.getString("pktimes");
                    // A cached pktimes list replaces pkTime, so the PK-time fallback chosen by
                    // setpkTime is overwritten here.
                    timeList = gson.fromJson(pktimes, List.class);
                    if (timeList != null && timeList.size() > 0) {
                        pkTime = timeList.get(0);
                        setTime(pkTime);
                    }
                }

                if (jsonObject.has("punishs")) {
                    String punishs = jsonObject.getString("punishs");
                    punishList = gson.fromJson(punishs, List.class);
                    if (punishList != null && punishList.size() > 0) {
                        pkPunish = punishList.get(0);
                        tv_pk_punish.setText(pkPunish);
                    }
                }

                if (jsonObject.has("punishtimes")) {
                    String punishtimes = jsonObject.getString("punishtimes");
                    punishTimeList = gson.fromJson(punishtimes, List.class);
                    if (punishTimeList != null && punishTimeList.size() > 0) {
                        pkPunishTime = punishTimeList.get(0);
                        setPunishTime();
                    }
                }

                if (jsonObject.has("titles")) {
                    String titles = jsonObject.getString("titles");
                    themeList = gson.fromJson(titles, List.class);
                    if (themeList != null && themeList.size() > 0) {
                        pkTheme = themeList.get(0);
                        tv_pk_theme.setText(pkTheme);
                    }
                }

            } catch (JSONException e) {
            }

        }
    }

    /**
     * Same formatting as setTime, applied to pkPunishTime: "无" shows bare, and "5" shows as "5分钟".
     */
    private void setPunishTime(){
        if("无".equals(pkPunishTime)){
            tv_pk_punish_time.setText(pkPunishTime);
        }else {
            tv_pk_punish_time.setText(pkPunishTime+"分钟");
        }
    }

    /**
     * These lifecycle overrides only log under the "Avery" tag and keep no state.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppLogs.PrintLog("Avery", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogs.PrintLog("Avery", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogs.PrintLog("Avery", "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogs.PrintLog("Avery", "onDestroy");
    }
}
