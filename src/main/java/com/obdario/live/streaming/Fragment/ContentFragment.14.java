package com.obdario.live.streaming.Fragment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.PKDataEntity;
import com.obdario.live.adapter.HorizontalListViewAdapter;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.UserExt;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.presenter.LiveContract;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.biz.UserBiz;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live-room overlay fragment. Network results for the room arrive through doAfterAscTask and are
 * dispatched by integer task id.
 */
public class ContentFragment extends BaseContentFragment implements View.OnClickListener, IAscTaskCallBack, TimeCount.OnTimeCountListener, IAscNewTaskCallBack,
        RedShowCountDownView.RedShowCountDownListener, LiveContract.LiveRoomView {

    /**
     * Task id for the medal-gift result handled at the end of doAfterAscTask. It is public, static
     * and not final, so callers that start the task must pass this same value.
     */
    public static int ASYNCTASK_LIVE_GIFT_MEDAL_GIFT = 880;

    private LinearLayout ll_applymic_count_down;


    private int userNum;
    /**
     * Static, so every ContentFragment instance shares one list. It is replaced by a new list on
     * every 101 result rather than edited in place.
     */
    public static LinkedList<LiveUsersEntity> mLiveUsersList = new LinkedList<LiveUsersEntity>();

    private Handler mHandle;
    private LinearLayout ll_vice_xingguang;

    /**
     * 主播星光值.
     */
    private int xingguangValue;

    int level;

    private int nextxingguang;


    private String liveRoomId;

    private TextView tvFocus;

    private int mFocusState;

    public LiveRoomInfo liveRoomInfo;


    private PKDataEntity mPKDataEntity;
    private Long sillvalue;
    private View view_vice_anchor;
    private TextView tv_xingguang_vice;

    Micinguser micinguser;

    private PkView pkView;

    private long pkingTime;

    private Float anchorPkvalue;

    private Float vicePkValue;

    private String liveAnchorId = "";


    private String audience_num_desc;

    private String applymic_num_desc;

    private String mRole = "";

    private String mVisitant = "";

    private int applymicTtype;

    private boolean isGetLiveusers;


    private int packetstime;

    private String introText;

    private HorizontalListViewAdapter mHAdapter;

    private EditText etInput;

    private String listpackets;

    private int applymic_num;
    private TextView tv_apply_mic_count;
    private String listdiffvalue;

    private Gson mGson;

    /**
     * Runs once per finished task. Only JSONException is caught around the whole body, so a
     * NumberFormatException, ClassCastException or unboxing failure inside a branch escapes to the
     * caller.
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {

        // A result can arrive after the fragment has detached. Later branches call
        // getActivity().finish() and cast the activity, so they need it non-null.
        if (getActivity() == null) {
            return;
        }
        try {
            if (101 == taskID) { //解析直播间主播或观众信息返回数据
                // get live_user info
                if (!isGetLiveusers) {
                    // The red packet is fetched only on the first user-list result. The flag below
                    // keeps later refreshes from fetching it again.
                    getRedPacket();

                    isGetLiveusers = true;
                }

                String sResult = (String) data.get("resultStr");
                mLiveUsersList = new ParseServerInfo().perseLiveUsers(sResult);

                // Runs before the null check, so the focus tips are refreshed even when parsing
                // fails.
                showFocusTips(0);

                if (mLiveUsersList == null) {
                    mLiveUsersList = new LinkedList<LiveUsersEntity>();
                }
                if (mLiveUsersList == null) {
                    return;
                } else {
                    int size = mLiveUsersList.size();
                    LiveUsersEntity empty = new LiveUsersEntity();
                    int temp_size = 0;
                    // Two here means three fixed seats, at indices 0 to 2, at the head of the user
                    // row.
                    int Comple_Num = 3 - 1;
                    if (size != 0) {
                        // 判断用户信息里是否有 主播本人或者管理員
                        for (int i = 3 - 1; i >= 0; i--) {
                            // 判空 赋值
                            LiveUsersEntity entity = null;
                            // With fewer than three users, get(i) throws
                            // IndexOutOfBoundsException. The empty catch turns that into null,
                            // which is counted as an open seat.
                            try {
                                entity = mLiveUsersList.get(i);
                            } catch (Exception e) {
                            }
                            if (entity == null) {
                                temp_size++;
                                continue;
                            }
                            // Entries whose isvisitant is "1" do not count toward temp_size. Every
                            // other entry, and every missing index, does. The current user's own
                            // entry also sets mVisitant.
                            if ("1".equals(entity.getIsvisitant())) {
                                if (isMySelf(entity.getUserid())) {
                                    mVisitant = "1";
                                }
                            } else {
                                if (isMySelf(entity.getUserid())) {
                                    mVisitant = "";

                                }

                                temp_size++;
                            }

                        }
                        // temp_size is at least 3 minus size. For example, a one-user list whose
                        // user is not a visitant gives 2 missing + 1 = 3, and three blanks are put
                        // in front. This bound also makes the add(2) and add(1) calls below stay
                        // within the list.
                        if (temp_size == Comple_Num + 1) {
                            for (int i = Comple_Num; i >= 0; i--) {
                                if (!isViewerPrivate() && !isAnchorPrivate()) {
                                    // The same `empty` object is inserted several times, so the
                                    // blank seats share one instance. Private rooms get no padding
                                    // at all.
                                    mLiveUsersList.add(0, empty);
                                }
                            }
                        } else if (temp_size == 1) {
                            if (!isViewerPrivate() && !isAnchorPrivate()) {
                                // temp_size 1 means exactly one seat is open. A blank at index 2
                                // pushes the later entries down one place.
                                mLiveUsersList.add(2, empty);
                            }
                        } else if (temp_size == 2) {
                            if (!isViewerPrivate() && !isAnchorPrivate()) {
                                mLiveUsersList.add(1, empty);
                                mLiveUsersList.add(2, empty);
                            }
                        }

                    } else {
                        // An empty server list becomes three blank seats, except in private rooms.
                        for (int i = Comple_Num; i >= 0; i--) {
                            if (!isViewerPrivate() && !isAnchorPrivate()) {
                                mLiveUsersList.add(0, empty);
                            }
                        }
                    }
                    // The adapter may not exist yet if this result lands before the views are set
                    // up. The list is still kept for later.
                    if (mHAdapter != null) {
                        mHAdapter.resetData(mLiveUsersList);
                        mHAdapter.notifyDataSetChanged();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(sResult);
                        // The apply-mic counter is shown only to role "10" or to the logged-in
                        // anchor. Other viewers never see it.
                        if (
                                ("10".equals(mRole) || (!StringUtil.stringEmpty(liveAnchorId) && liveAnchorId.equals(ApplicationBase.getUserLoginInfo().getUserid()))) &&
                                        jsonObject.has("applimic")) {
                            String applimicNum = jsonObject.getString("applimic");
                            // applimic must be a decimal string. A value of 0 or below hides the
                            // counter and resets the cached count to 0.
                            if (!StringUtil.stringEmpty(applimicNum) && Integer.parseInt(applimicNum) > 0) {
                                ll_applymic_count_down.setVisibility(View.VISIBLE);
                                tv_apply_mic_count.setVisibility(View.VISIBLE);
                                String tips = "";
                                // Html.fromHtml renders this markup, so the count shows in the
                                // highlight color on the first line.
                                tips = "有 <font color=\"#fce473\">" + applimicNum + "</font> 人<br/>申请连线";
                                tv_apply_mic_count.setText(Html.fromHtml(tips));
                            } else {
                                applymic_num_desc = "0人申请连麦";
                                applymic_num = 0;
                                ll_applymic_count_down.setVisibility(View.GONE);
                            }

                        }

                        if (jsonObject.has("count")) {
                            String count = jsonObject.getString("count");

                            if (!StringUtil.stringEmpty(count)) {
                                userNum = Integer.parseInt(count);
                                audience_num_desc = String.valueOf(userNum);
                            }
                        }

                        if (jsonObject.has("liveuser_xingguang")) {
                            JSONObject object_xingguang = jsonObject.optJSONObject("liveuser_xingguang");
                            if (object_xingguang != null) {
                                int value = object_xingguang.optInt("value");
                                // The star value only ever goes up here. A smaller value from the
                                // server is ignored, while level is always overwritten.
                                if (value > xingguangValue) {
                                    xingguangValue = value;

                                }
                                level = object_xingguang.optInt("level");
                                if (jsonObject.has("nextxingguang")) {
                                    nextxingguang = jsonObject.optInt("nextxingguang");
                                }
                                if (jsonObject.has("sillvalue")) {
                                    sillvalue = jsonObject.optLong("sillvalue");
                                }

                                if (jsonObject.has("listdiffvalue")) {
                                    listdiffvalue = jsonObject.getString("listdiffvalue");
                                }


                                String level_icon = object_xingguang.optString("icon");
                                if (StringUtil.stringNotEmpty(level_icon)) {

                                    // 星光等级图标交给 mHandle 处理
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = level_icon;
                                    // what = 1 hands the level icon string to mHandle to apply.
                                    // mHandle must already be set whenever the response carries an
                                    // icon.
                                    mHandle.sendMessage(msg);
                                }

                                // Called after value, level, nextxingguang, sillvalue and
                                // listdiffvalue are all updated, so the display reads one
                                // consistent set.
                                handleXgValueSHow();


                            }
                        }


                        //连麦（目前做成主播只能与一个人连麦）

                        if (jsonObject.has("micinguser")) {
                            // Only one co-host is supported. When the key is present but does not
                            // parse, the co-host views are hidden and micinguser becomes null.
                            micinguser = new ParseServerInfo().parserMicinguserInfo(jsonObject.getString("micinguser"));
                            if (micinguser != null) {
                                micinguser.setConnecting(true);
                                view_vice_anchor.setVisibility(View.VISIBLE);
                                ll_vice_xingguang.setVisibility(View.VISIBLE);
                                tv_xingguang_vice.setText(micinguser.getXingguang_value());

                            } else {
                                view_vice_anchor.setVisibility(View.GONE);
                                ll_vice_xingguang.setVisibility(View.GONE);
                            }
                        } else {
                            if (micinguser != null) {
                                // When the key is absent, the previous co-host object is kept but
                                // marked as no longer connecting.
                                micinguser.setConnecting(false);
                            }
                            view_vice_anchor.setVisibility(View.GONE);
                            ll_vice_xingguang.setVisibility(View.GONE);
                        }


                        //pk
                        if (jsonObject.has("pkdata")) {
                            mPKDataEntity = new ParseServerInfo().parserPKDataInfo(jsonObject.getString("pkdata"));
                            // A PK counts only when both sides and a non-empty pktimelong are
                            // present. Anything less takes the no-PK path below.
                            if (mPKDataEntity != null && mPKDataEntity.getLiveuser() != null
                                    && mPKDataEntity.getMicinguser() != null
                                    && !StringUtil.stringEmpty(mPKDataEntity.getPktimelong())) {

                                //官方PK
                                if ("official".equals(mPKDataEntity.getPktype())
                                        && getActivity() instanceof CapStreamingPKActivity) {
                                    // The official-PK flags are set only on the first such result.
                                    // Later refreshes leave the activity's jump flag alone.
                                    if (!((CapStreamingPKActivity) getActivity()).isServicePk()) {
                                        ((CapStreamingPKActivity) getActivity()).setJumpToPkMic(true);
                                        ((CapStreamingPKActivity) getActivity()).setServicePk(true);
                                    }
                                }

                                pkView.setmPKDataEntity(mPKDataEntity);
                                pkView.setLiveRoomid(liveRoomId);
                                // The flag records whether visibility actually flipped, so
                                // adjustAboutPKLayout runs only on a change and not on every
                                // refresh.
                                boolean changePKVisibility = false;
                                if (pkView.getVisibility() != View.VISIBLE) {
                                    changePKVisibility = true;
                                }

                                pkView.setVisibility(View.VISIBLE);
                                // 隐藏连麦
                                view_vice_anchor.setVisibility(View.GONE);
                                ll_vice_xingguang.setVisibility(View.GONE);

                                // pktimelong must be a whole number for Long.parseLong. The
                                // countdown restarts from this value on each refresh.
                                pkingTime = Long.parseLong(mPKDataEntity.getPktimelong());
                                pkView.setPkingTime(pkingTime);
                                pkView.handlePKTimeCount();
                                // An empty pkvalue keeps the previous value for that side instead
                                // of resetting it.
                                if (StringUtil.stringNotEmpty(mPKDataEntity.getLiveuser().getPkvalue())) {
                                    anchorPkvalue = Float.parseFloat(mPKDataEntity.getLiveuser().getPkvalue());
                                    pkView.setAnchorPkvalue(anchorPkvalue);
                                }
                                if (StringUtil.stringNotEmpty(mPKDataEntity.getMicinguser().getPkvalue())) {
                                    vicePkValue = Float.parseFloat(mPKDataEntity.getMicinguser().getPkvalue());
                                    pkView.setVicePkValue(vicePkValue);
                                }

                                // Runs after both values are set, so the split is computed from
                                // the current pair.
                                pkView.handleAnchorPercent();

                                //当主播在PK时 服务端设置的属于主播PK时隐藏大图
                                if (getActivity() instanceof PlaybackActivity) {
                                    ((PlaybackActivity) getActivity()).setVideoView();
                                    // 隐藏挽留窗口
                                    showAdLayoutForPk(1, true);
                                }

                                if (changePKVisibility) {
                                    adjustAboutPKLayout();
                                }

                            } else {
                                // Incomplete pkdata hides the PK view but does not call
                                // setVideoView2. Only a missing pkdata key does that, at the
                                // branch below.
                                if (pkView != null) {
                                    boolean changePKVisibility = false;
                                    if (pkView.getVisibility() == View.VISIBLE) {
                                        changePKVisibility = true;
                                    }
                                    pkView.setVisibility(View.GONE);
                                    if (changePKVisibility) {
                                        adjustAboutPKLayout();
                                    }
                                }

                                if (getActivity() instanceof PlaybackActivity) {
                                    // 显示挽留窗口
                                    showAdLayoutForPk(0, true);
                                }
                            }

                        } else {
                            if (pkView != null) {
                                boolean changePKVisibility = false;
                                if (pkView.getVisibility() == View.VISIBLE) {
                                    changePKVisibility = true;
                                }
                                pkView.setVisibility(View.GONE);
                                if (changePKVisibility) {
                                    adjustAboutPKLayout();
                                }
                            }

                            if (getActivity() instanceof PlaybackActivity) {
                                ((PlaybackActivity) getActivity()).setVideoView2();
                                // 显示挽留窗口
                                showAdLayoutForPk(0, true);
                            }
                        }


                        // These three fields keep their old values when their key is missing from
                        // a response.
                        if (jsonObject.has("visitant_remark")) {
                            introText = jsonObject.optString("visitant_remark");
                        }

                        if(jsonObject.has("packetstime")){
                            packetstime = jsonObject.optInt("packetstime");
                        }

                        if(jsonObject.has("listpackets")){
                            listpackets = jsonObject.optString("listpackets");
                        }



                    } catch (JSONException e) {

                    }


                }


            } else if (102 == taskID) {// 直播间信息接口
                String sResult = (String) data.get("resultStr");
                AppLogs.PrintLog("ContentFragment", "---------sResult:" + sResult);
                liveRoomInfo = new ParseServerInfo().parserLiveRoomInfo(sResult);

                // liveRoomInfo has already been overwritten with null at this point. Only
                // handleLiveRoomInfo is skipped.
                if (liveRoomInfo == null) {

                    return;
                }
                handleLiveRoomInfo();


            } else if (103 == taskID) {// 关注
                String sResult = (String) data.get("resultStr");
                JSONObject jobjet = new JSONObject(sResult);
                int errno = -1;
                if (jobjet.has("errno")) {
                    errno = jobjet.getInt("errno");
                }
                if (errno == 0) {
                    String sObject = (String) data.get("Object");
                    // Object "1" finishes the activity first, and the toast is shown afterwards.
                    // The toast appears only when a content key exists; if its value is empty, the
                    // fixed success text is used.
                    if (StringUtil.stringNotEmpty(sObject) && "1".equals(sObject)) {

                        getActivity().finish();

                        if (jobjet.has("content")) {
                            String content = jobjet.optString("content");
                            ToastUtil.showToast(StringUtil.stringNotEmpty(content) ? content : "关注成功");
                        }
                    } else if (jobjet.has("isfollowed")) {
                        String isfollowed = jobjet.getString("isfollowed");

                        if (!StringUtil.stringEmpty(isfollowed)) {
                            int follow = Integer.parseInt(isfollowed);
                            // The follow button stays visible only when not following and when the
                            // viewer is not the anchor. Any other case counts as followed.
                            if (follow <= 0
                                    && !liveAnchorId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                                tvFocus.setVisibility(View.VISIBLE);
                                mFocusState = 0;
                            } else {
                                tvFocus.setVisibility(View.GONE);
                                mFocusState = 1;
                            }


                            // Runs only when isfollowed is non-empty, after mFocusState is
                            // updated.
                            showFocusTips(0);
                        }
                    }
                }

            } else if (104 == taskID) {// 连麦答复
                String sResult = (String) data.get("resultStr");
                JSONObject jobjet = new JSONObject(sResult);
                int errno = -1;
                if (jobjet.has("errno")) {
                    errno = jobjet.getInt("errno");
                }
                if (errno == 0) {

                    String content = jobjet.optString("content");
                    if (StringUtil.stringNotEmpty(content) && getActivity() != null) {
                        MyToast.SystemToast(getActivity(), content, 3);
                    }


                }
            } else if (105 == taskID) {// 发送连麦信息异步
                String sResult = (String) data.get("resultStr");
                JSONObject jobjet = new JSONObject(sResult);
                int errno = -1;
                if (jobjet.has("errno")) {
                    errno = jobjet.getInt("errno");
                    if (etInput != null) {
                        // The tag is set whenever an errno key exists, whatever its value, even on
                        // failure.
                        etInput.setTag(100);
                    }
                }
                if (errno == 0) {
                    String content = jobjet.optString("content");
                    if (StringUtil.stringNotEmpty(content) && getActivity() != null) {
                        MyToast.SystemToast(getActivity(), content, 3);
                    }
                }
            } else if (taskID == 8588) { //获取金币
                // This task delivers a parsed JSONObject under "result", not a "resultStr" string
                // like the branches above.
                JSONObject jsObject = (JSONObject) data.get("result");
                try {
                    String value;
                    if (jsObject != null) {
                        if (jsObject.has("goldcoin")) {
                            value = jsObject.getString("goldcoin");
                            CommonUtils.updateGoldCoin(value);
                        }

                        if(jsObject.has("jifen")){

                            String jifen = jsObject.getString("jifen");

                            //更新积分
                            ApplicationBase.settings.edit().putString("jifen", jifen).commit();

                        }



                    }

                } catch (JSONException e) {
                }
            } else if (107 == taskID) { // 主播请求连麦

                String sResult = (String) data.get("resultStr");
                JSONObject jobjet = new JSONObject(sResult);
                int errno = -1;
                if (jobjet.has("errno")) {
                    errno = jobjet.getInt("errno");
                }
                String content = "";
                if (jobjet.has("content")) {
                    content = jobjet.getString("content");
                }
                if (errno == 0) {
                    // On success, type 2 shows no prompt at all. A failure always shows the prompt
                    // with only a confirm button.
                    if (applymicTtype != 2) {

                        showApplymicTips(errno, "温馨提示", content, "确定", "取消");

                    }
                } else {
                    showApplymicTips(errno, "温馨提示", content, "确定", "");
                }
            } else if (110 == taskID) {
                // 处理聊天记录
                String sResult = (String) data.get("resultStr");

                if (!StringUtil.stringEmpty(sResult)) {

                    JSONObject jsonObject = new JSONObject(sResult);
                    int errno = jsonObject.optInt("errno");

                    if (errno == 0) {
                        // All gift history is delivered before any text history, so the two kinds
                        // are not interleaved by createTime.
                        if (jsonObject.has("messages_gift")) {
                            JSONArray messages_gift = jsonObject.getJSONArray("messages_gift");
                            for (int i = 0; i < messages_gift.length(); i++) {
                                JSONObject tempObj = messages_gift.getJSONObject(i);
                                // getJSONObject and getString throw on a malformed entry. The
                                // outer catch then drops that entry and the rest of the batch.
                                JSONObject msgContentObject = tempObj.getJSONObject("msgcontent");
                                String cmd = msgContentObject.getString("cmd");
                                if ("ClientMsg".equals(cmd)) {
                                    ChatMessage chatMessage = new ChatMessage();
                                    // Sender ids are scoped to the room. For example, room "88"
                                    // and fromid "123" give "roomchat_88_123".
                                    chatMessage.setFromUserid("roomchat_" + liveRoomId + "_" + tempObj.getString("fromid"));
                                    if (msgContentObject.has("userExt")) {
                                        String userExtStr = msgContentObject.optString("userExt");
                                        UserExt userExt = null;
                                        try {
                                            // A userExt that Gson cannot parse is dropped. The
                                            // message is still delivered without it.
                                            userExt = mGson.fromJson(userExtStr, UserExt.class);
                                        } catch (Exception e) {
                                        }
                                        if (userExt != null) {
                                            chatMessage.setUserExt(userExt);
                                        }
                                    }
                                    String MsgType = msgContentObject.optString("MsgType");

                                    if ("gift".equals(MsgType)) {
                                        // 直播礼物消息
                                        chatMessage.setCommType(6);
                                    }
                                    chatMessage.setBody(msgContentObject.optString("Message"));
                                    long time = msgContentObject.optLong("createTime");
                                    chatMessage.setCreateTime(time);
                                    // An empty filelength becomes 0. Anything else must be a whole
                                    // number for Long.parseLong.
                                    chatMessage.setFileLength(StringUtil.stringEmpty(msgContentObject.optString("filelength")) ? 0 : Long.parseLong(msgContentObject.optString("filelength")));
                                    String showname = msgContentObject.optString("nickname");
                                    if (StringUtil.stringNotEmpty(showname))
                                        chatMessage.setShowName(showname.replace("\n", ""));
                                    chatMessage.setMsgID(msgContentObject.optString("MsgID"));
                                    // Marks the message as history so onMessage can tell it apart
                                    // from live traffic.
                                    chatMessage.setIsHistoryMsg(1);
                                    onMessage(chatMessage);
                                }
                            }
                        }

                        if (jsonObject.has("messages_text")) {
                            JSONArray messages_text = jsonObject.getJSONArray("messages_text");
                            for (int i = 0; i < messages_text.length(); i++) {
                                JSONObject tempObj = messages_text.getJSONObject(i);
                                JSONObject msgContentObject = tempObj.getJSONObject("msgcontent");
                                String cmd = msgContentObject.getString("cmd");
                                if ("ClientMsg".equals(cmd)) {
                                    ChatMessage chatMessage = new ChatMessage();
                                    chatMessage.setFromUserid("roomchat_" + liveRoomId + "_" + tempObj.getString("fromid"));
                                    if (msgContentObject.has("userExt")) {
                                        String userExtStr = msgContentObject.optString("userExt");
                                        UserExt userExt = null;
                                        try {
                                            userExt = mGson.fromJson(userExtStr, UserExt.class);
                                        } catch (Exception e) {
                                        }
                                        if (userExt != null) {
                                            chatMessage.setUserExt(userExt);
                                        }
                                    }
                                    String MsgType = msgContentObject.optString("MsgType");
                                    // Only LongText messages get type 7. Other types keep the
                                    // default.
                                    if ("LongText".equals(MsgType)) {
                                        // 直播文本消息
                                        chatMessage.setCommType(7);
                                    }
                                    chatMessage.setBody(msgContentObject.optString("Message"));
                                    long time = msgContentObject.optLong("createTime");
                                    chatMessage.setCreateTime(time);
                                    chatMessage.setFileLength(StringUtil.stringEmpty(msgContentObject.optString("filelength")) ? 0 : Long.parseLong(msgContentObject.optString("filelength")));
                                    String showname = msgContentObject.optString("nickname");
                                    if (StringUtil.stringNotEmpty(showname))
                                        chatMessage.setShowName(showname.replace("\n", ""));
                                    chatMessage.setMsgID(msgContentObject.optString("MsgID"));
                                    chatMessage.setIsHistoryMsg(1);
                                    onMessage(chatMessage);
                                }
                            }
                        }
                    }
                }
            } else if (111 == taskID) { // 关注
                // In this task every value in data is a String, including errno. Success requires
                // exactly "0".
                String errno = (String) data.get("errno");
                if (StringUtil.stringNotEmpty(errno) && "0".equals(errno)) {
                    String isfollow = (String) data.get("isfollowed");
                    String content = (String) data.get("content");
                    if (StringUtil.stringNotEmpty(isfollow)) {
                        // The timestamp uses the device's local time zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        if (StringUtil.stringNotEmpty(liveAnchorId)) {
                            new UserBiz().insertOrUpdateFans(liveAnchorId, isfollow, sdf.format(new Date()));
                        }
                        mFocusState = 1;
                        if (tvFocus != null) {
                            tvFocus.setVisibility(View.GONE);
                        }

                        showFocusTips(0);
                    }
                    if (StringUtil.stringNotEmpty(content)) {

                        MyToastUtil.getInstance().showToastOnButtom(getActivity(), content);
                    }
                }
            } else if (112 == taskID) {
                // 无需处理
            } else if (taskID == 130) {

                // Here errno is stored as an Integer. A missing value fails while unboxing.
                int errno = (Integer) data.get("errno");
                String content = (String) data.get("content");

                if (errno == 0) {
                } else {
                    ToastUtil.showToast(content);
                }
            } else if (taskID == 113) {

                int errno = (Integer) data.get("errno");
                String content = (String) data.get("content");

                if (errno == 0) {

                    // Resends the message with false as the second argument, then confirms with a
                    // fixed toast.
                    ChatMessage chatMessage = (ChatMessage) data.get("chatMessage");

                    sendMsgByChatMessage(chatMessage, false);

                    ToastUtil.showToast("操作成功");

                } else {
                    ToastUtil.showToast(content);
                }
            } else if (taskID == ASYNCTASK_LIVE_GIFT_MEDAL_GIFT) {
                // errno must be present as an Integer. name and image are read before the check
                // because the warning path needs them too.
                int errno = (Integer) data.get("errno");
                String name = (String) data.get("name");
                String image = (String) data.get("image");
                String id = (String) data.get("id");
                if (errno == 0) {
                    String result = (String) data.get("result");
                    String sumgold = (String) data.get("sumgold");

                    Gson gson = new Gson();
                    // result must be a JSON array of gifts. An empty array shows no dialog at all.
                    List<Gift> list = gson.fromJson(result, new TypeToken<ArrayList<Gift>>() {
                    }.getType());

                    //点亮了超过一个级别
                    if (list.size() > 1) {
                        // More than one entry means several medal levels were lit at once.
                        showMutiMedalGiftDialog(name, image, id, list, sumgold);
                    }

                    //只点亮了一个级别
                    else if (list.size() == 1) {
                        showOneGiftLightMedalDialog(name, image, id, list, sumgold, list.get(0));
                    }

                } else {
                    showMedalLightedWarning(name, image);
                }
            }
        } catch (JSONException e) {
        }
    }
}
