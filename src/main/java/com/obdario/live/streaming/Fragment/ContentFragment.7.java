package com.obdario.live.streaming.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.R;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.AdLiveEntity;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.presenter.LiveContract;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.LiveAsViewContainer;
import com.obdario.live.view.MarqueeTextView;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间fragment
 *
 */
public class ContentFragment extends BaseContentFragment implements View.OnClickListener, IAscTaskCallBack,
        TimeCount.OnTimeCountListener, IAscNewTaskCallBack, RedShowCountDownView.RedShowCountDownListener, LiveContract.LiveRoomView {

    /**
     * 广告（图片、活动）
     */
    private ImageView iv_ad_live_left1 ;
    private LiveAsViewContainer ll_live_ad_left2;
    private LiveAsViewContainer ll_live_ad_left23;
    private LiveAsViewContainer ll_live_ad_left3;
    private LiveAsViewContainer ll_live_ad_right4;
    private LiveAsViewContainer ll_live_ad_right5;
    private ImageView iv_flexible_img;

    private  FrameLayout fl_live_notice_rewarding;
    private DisplayImageOptions imageOptions_linkgift   	= null;

    /**
     * 直播间id
     */
    private String liveRoomId;
    private EditText etInput;
    private FrameLayout flMarquee;
    private List<ChatMessage> messageQueenList = new ArrayList<>();
    private String mRole = "";

    private HashMap<Integer, Bitmap> mMapPiaoxing;
    private PkView pkView;
    //@的好友列表
    private List<String> nickNameArray;
    private View mView;

    /**
     * These hold the last recorded visibility of each ad slot. Until recorded they stay 0, which
     * equals View.VISIBLE, so a restore before any update shows the slot.
     */
    private int adstate_left_2,adstate_left_3,adstate_left_23, adstate_right4, adstate_right5;
    private FastCallBack mCallBack;

    private void handleADLive382UIDataUpdate(AdLiveEntity adEntity, int viewId) {
        // Fixed 50dp edge used for the square slots 2, 3, 4 and 5; slot 23 wraps its content
        // instead.
        int wight_height = AppTool.dip2px2(getActivity(), 50);
        if (viewId == 0){
            if (adEntity != null) {
                if (iv_ad_live_left1 == null) {
                    iv_ad_live_left1 = mView.findViewById(R.id.iv_ad_live_left1);
                }
                if (iv_ad_live_left1 != null) {
                    if (StringUtil.stringNotEmpty(adEntity.act_img)) {
                        iv_ad_live_left1.setOnClickListener(this);
                        iv_ad_live_left1.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(adEntity.act_img, iv_ad_live_left1, imageOptions_linkgift);
                    } else {
                        iv_ad_live_left1.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The same entity is shared by every slot on a full refresh (viewId 0). Each slot
        // overwrites its position and passes the already rewritten act_img through dealAhUrlFor384
        // again, so later slots see earlier changes.
        if (viewId == 0 || viewId == 23 || viewId == 2 || viewId == 3) {
            // viewId 0 matches this branch, so the else below runs only for viewId 2 or 3; a full
            // refresh updates slot 23 but leaves slots 2 and 3 untouched.
            if (viewId == 0 || viewId == 23) {
                if (adEntity != null) {
                    adEntity.position = "23";
                    if (ll_live_ad_left23 == null) {
                        ll_live_ad_left23 = mView.findViewById(R.id.ll_live_ad_left23);
                    }
                    if (ll_live_ad_left23 != null) {
                        adEntity.act_img = dealAhUrlFor384(adEntity.act_img, adEntity.act_url);
                        if (StringUtil.stringNotEmpty(adEntity.act_img)) {
                            ll_live_ad_left23.setParamt(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ll_live_ad_left23.setVisibility(View.VISIBLE);
                            ll_live_ad_left23.setCallBack(mCallBack, 208, adEntity);
                            ll_live_ad_left23.handleLiveAdBase(adEntity);
                        } else {
                            ll_live_ad_left23.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                if (viewId == 0 || viewId == 2) {
                    if (ll_live_ad_left2 == null) {
                        ll_live_ad_left2 = mView.findViewById(R.id.ll_live_ad_left2);
                    }
                    if (adEntity != null) {
                        adEntity.position = "2";
                        if (ll_live_ad_left2 != null) {
                            adEntity.act_img = dealAhUrlFor384(adEntity.act_img, adEntity.act_url);
                            if (StringUtil.stringNotEmpty(adEntity.act_img)) {
                                ll_live_ad_left2.setParamt(wight_height, wight_height);
                                ll_live_ad_left2.setVisibility(View.VISIBLE);
                                ll_live_ad_left2.setCallBack(mCallBack, 206, adEntity);
                                ll_live_ad_left2.handleLiveAdBase(adEntity);
                            } else {
                                // Slot 2 uses INVISIBLE rather than GONE, so it keeps its 50dp
                                // space in the layout when empty; the other slots collapse.
                                ll_live_ad_left2.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }

                if (viewId == 0 || viewId == 3) {
                    if (adEntity != null) {
                        adEntity.position = "3";
                        if (ll_live_ad_left3 == null) {
                            ll_live_ad_left3 = mView.findViewById(R.id.ll_live_ad_left3);
                        }
                        if (ll_live_ad_left3 != null) {
                            adEntity.act_img = dealAhUrlFor384(adEntity.act_img, adEntity.act_url);
                            if (StringUtil.stringNotEmpty(adEntity.act_img)) {
                                ll_live_ad_left3.setParamt(wight_height, wight_height );
                                ll_live_ad_left3.setVisibility(View.VISIBLE);
                                ll_live_ad_left3.setCallBack(mCallBack, 207, adEntity);
                                ll_live_ad_left3.handleLiveAdBase(adEntity);
                            } else {
                                ll_live_ad_left3.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
        if (viewId == 0 || viewId == 4) {
            if (adEntity != null) {
                adEntity.position = "4";
                if (ll_live_ad_right4 == null) {
                    ll_live_ad_right4 = mView.findViewById(R.id.ll_live_ad_right4);
                }

                if (ll_live_ad_right4 != null) {
                    adEntity.act_img = dealAhUrlFor384(adEntity.act_img, adEntity.act_url);
                    if (StringUtil.stringNotEmpty(adEntity.act_img)) {
                        ll_live_ad_right4.setParamt(wight_height, wight_height);
                        ll_live_ad_right4.setVisibility(View.VISIBLE);
                        ll_live_ad_right4.setCallBack(mCallBack, 209, adEntity);
                        ll_live_ad_right4.handleLiveAdBase(adEntity);
                    } else {
                        ll_live_ad_right4.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (viewId == 0 || viewId == 5) {
            if (adEntity != null) {
                adEntity.position = "5";
                if (ll_live_ad_right5 == null) {
                    ll_live_ad_right5 = mView.findViewById(R.id.ll_live_ad_right5);
                }

                if (ll_live_ad_right5 != null) {
                    adEntity.act_img = dealAhUrlFor384(adEntity.act_img, adEntity.act_url);
                    if (StringUtil.stringNotEmpty(adEntity.act_img)) {
                        ll_live_ad_right5.setParamt(wight_height, wight_height);
                        ll_live_ad_right5.setVisibility(View.VISIBLE);
                        ll_live_ad_right5.setCallBack(mCallBack, 210, adEntity);
                        ll_live_ad_right5.handleLiveAdBase(adEntity);
                    } else {
                        ll_live_ad_right5.setVisibility(View.GONE);
                    }
                }
            }
        }
        // iv_flexible_img is not looked up here, so it only changes if it was bound before this
        // call.
        if (viewId == 0 || viewId == 6) {
            if (adEntity != null) {
                if (iv_flexible_img != null) {
                    if (StringUtil.stringNotEmpty(adEntity.act_img)) {
                        iv_flexible_img.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(adEntity.act_img, iv_flexible_img, imageOptions_linkgift);
                    } else {
                        iv_flexible_img.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Visibility is recorded after every update so showAdLayoutForPk can put each slot back to
        // its last state when PK ends.
        getAdLayoutDefaultState();
    }

    /**
     * Slots 1 to 7 all open the entity's act_url; any other id, or a null entity, does nothing.
     */
    private void handleADLive382Click(AdLiveEntity adEntity, int viewId) {
        if (adEntity != null){
            switch (viewId) {
                case 1:
                    doClickAD382(adEntity);
                    break;
                case 2:
                    doClickAD382(adEntity);
                    break;
                case 3:
                    doClickAD382(adEntity);
                    break;
                case 4:
                    doClickAD382(adEntity);
                    break;
                case 5:
                    doClickAD382(adEntity);
                    break;
                case 6:
                    doClickAD382(adEntity);
                    break;
                case 7:
                    doClickAD382(adEntity);
                    break;
                default:
                    break;
            }
        }
    }

    private void doClickAD382(AdLiveEntity adEntity) {
        if (adEntity != null){
            doClickJump(adEntity.act_url);
        }
    }

   public void doClickJump(String url) {
        AppLogs.PrintLog("Jorin", "url===" + url);
        if (StringUtil.stringNotEmpty(url)) {
            if (url.startsWith("obdario")) {
                ParseJsonData.parseWebViewTag(url, getActivity());
            } else if (url.startsWith("webview://")) {
                showAdDialog(url.replace("webview://", ""));
            } else {
                showAdDialog(url);
            }
        }
    }

    /**
     * mode 1 with isStart hides the ad slots for PK; mode 1 without isStart changes nothing; any
     * other mode restores the recorded states.
     */
    private void showAdLayoutForPk(int mode, boolean isStart){
        if (mode == 1){
            // pk模式
            if (ll_live_ad_left2 != null && isStart)
                ll_live_ad_left2.setVisibility(View.INVISIBLE);
            if (ll_live_ad_left3 != null && isStart)
                ll_live_ad_left3.setVisibility(View.INVISIBLE);
            if (ll_live_ad_left23 != null && isStart)
                ll_live_ad_left23.setVisibility(View.GONE);
            if (ll_live_ad_right4 != null && isStart)
                ll_live_ad_right4.setVisibility(View.INVISIBLE);
            if (ll_live_ad_right5 != null && isStart)
                ll_live_ad_right5.setVisibility(View.GONE);
        }else{
            // 恢复默认状态
            if (ll_live_ad_left2 != null)
                ll_live_ad_left2.setVisibility(adstate_left_2);
            if (ll_live_ad_left3 != null)
                ll_live_ad_left3.setVisibility(adstate_left_3);
            if (ll_live_ad_left23 != null)
                ll_live_ad_left23.setVisibility(adstate_left_23);
            if (ll_live_ad_right4 != null)
                ll_live_ad_right4.setVisibility(adstate_right4);
            if (ll_live_ad_right5 != null)
                ll_live_ad_right5.setVisibility(adstate_right5);
        }
    }
    private void getAdLayoutDefaultState(){
        if (ll_live_ad_left2 != null){
            adstate_left_2 = ll_live_ad_left2.getVisibility();
        }
        if (ll_live_ad_left3 != null){
            adstate_left_3 = ll_live_ad_left3.getVisibility();
        }
        if (ll_live_ad_left23 != null){
            adstate_left_23 = ll_live_ad_left23.getVisibility();
        }
        if (ll_live_ad_right4 != null){
            adstate_right4 = ll_live_ad_right4.getVisibility();
        }
        if (ll_live_ad_right5 != null){
            adstate_right5 = ll_live_ad_right5.getVisibility();
        }

    }
    /**
     * 漂星效果
     */
    private void initPiaoXing() {
        // Keys 0 to 9 map to icon_floats_1 to icon_floats_10; all ten bitmaps are decoded at once
        // and kept in memory.
        mMapPiaoxing = new HashMap<Integer, Bitmap>();
        mMapPiaoxing.put(0, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_1));
        mMapPiaoxing.put(1, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_2));
        mMapPiaoxing.put(2, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_3));
        mMapPiaoxing.put(3, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_4));
        mMapPiaoxing.put(4, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_5));
        mMapPiaoxing.put(5, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_6));
        mMapPiaoxing.put(6, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_7));
        mMapPiaoxing.put(7, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_8));
        mMapPiaoxing.put(8, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_9));
        mMapPiaoxing.put(9, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_10));
    }

    //@指定人删除操作
    private void setOnKeyListener(){
        etInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //删除按键
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL)) {
                    String str = etInput.getText().toString();
                    // With an empty box the key is passed on unhandled, so nothing happens here;
                    // nickNameArray must be non-null for any other press.
                    if (str.length() <= 0) {
                        return false;
                    }
                    // Each tracked name is compared with the text from the last '@' up to the
                    // cursor, so stored names must include the leading '@'. For example, with "hi
                    // @Tom" and the cursor at 7, the '@' is at 3, the slice is "@Tom", and
                    // characters 3 to 7 go in one keystroke.
                    for (int i = 0; i < nickNameArray.size(); i++){
                        String strName = nickNameArray.get(i);

                        str = str.substring(0, getEditTextCursorIndex(etInput));
                        int index = str.lastIndexOf("@");
                        if (index != -1){
                            String data = str.substring(index);
                            if (StringUtil.stringNotEmpty(data) && data.equals(strName)){
                                // The whole mention is removed and its name dropped from the list,
                                // and returning true consumes the key so the default
                                // single-character delete does not also run.
                                etInput.getText().delete(getEditTextCursorIndex(etInput) - data.length(), getEditTextCursorIndex(etInput));
                                nickNameArray.remove(i);
                                return  true;
                            }
                        }
                    }
                }
                return  false;
            }
        });
    }
    private int getEditTextCursorIndex(EditText mEditText){
        return  mEditText.getSelectionStart();
    }
    /**
     * Each call replaces the current marquee, scrolls it at most 3 times and hides it after 60 s;
     * without an activity nothing is shown.
     */
    public void addMarquee(String content){
        if (getActivity() != null) {
            final MarqueeTextView tvMarquee = new MarqueeTextView(getActivity());
            tvMarquee.setPadding(AppTool.dip2px(getActivity(), 10), AppTool.dip2px(getActivity(), 3), AppTool.dip2px(getActivity(), 10), AppTool.dip2px(getActivity(), 3));
            tvMarquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvMarquee.setSingleLine(true);
            tvMarquee.setMarqueeRepeatLimit(3);
            tvMarquee.setTextColor(getActivity().getResources().getColor(R.color.white));
            tvMarquee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvMarquee.setBackgroundResource(R.drawable.marquee_bg);
            tvMarquee.setText(content);
            tvMarquee.setGravity(Gravity.CENTER);
            flMarquee.removeAllViews();
            flMarquee.addView(tvMarquee);
            tvMarquee.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvMarquee.setVisibility(View.GONE);
                }
            },60000);
        }
    }

    /**
     * A single OK button; the two empty labels leave the other buttons without text.
     */
    private void showDialogWarningTip(String msg){
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(getActivity());
        customizeDialogs.setMessage(msg);
        customizeDialogs.setTitle("警告");
        customizeDialogs.setButtonText("我知道了", "", "");
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok);
        customizeDialogs.show();
    }
    /**
     * Same as addMarquee but on the reward notice area, with no padding, a red background and a 10
     * s lifetime.
     */
    public void addReardingmarquee(String content){
        if (getActivity() != null) {
            final MarqueeTextView tvMarquee = new MarqueeTextView(getActivity());
            tvMarquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvMarquee.setSingleLine(true);
            tvMarquee.setMarqueeRepeatLimit(3);
            tvMarquee.setTextColor(getActivity().getResources().getColor(R.color.white));
            tvMarquee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvMarquee.setBackgroundColor(Color.parseColor("#ff384c"));
            tvMarquee.setText(content);
            tvMarquee.setGravity(Gravity.CENTER);
            fl_live_notice_rewarding.removeAllViews();
            fl_live_notice_rewarding.addView(tvMarquee);
            tvMarquee.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvMarquee.setVisibility(View.GONE);
                }
            },10000);
        }
    }

    public String getRole() {
        return mRole;
    }

    /***
     * 处理直播间礼物消息
     *
     * @param chatMessage
     */
    private void handleMessage(ChatMessage chatMessage) {
        if (null != chatMessage) {
            String uid = chatMessage.getToUserid();
            if (StringUtil.stringEmpty(uid)){
                return;
            }
            // Only messages addressed to this room are handled; liveRoomId must be set before the
            // first message arrives, or equals throws.
            if (liveRoomId.equals(uid)) {//只处理当前直播间消息
                int type = chatMessage.getCommType();

                // Comm type 6 carries a gift. Any JSONException drops the message silently, before
                // it is queued.
                if (type == 6) {
                    try {
                        JSONObject jsonObj = new JSONObject(chatMessage.getBody());
                        JSONObject giftObj = jsonObj.getJSONObject("gift");
                        Gift mGift = GiftPaser.paserToGift(giftObj.toString());
                        if (null == mGift) {
                            return;
                        }
                        String giftNum = "1";
                        //未带礼物数量时默认1个
                        if (jsonObj.has("giftNum")){
                            giftNum = jsonObj.getString("giftNum");
                        }
                        // The first entry of "Forward" is taken as the PK receiver. An empty array
                        // passes an empty id; an empty giftNum counts as 1.
                        if (jsonObj.has("Forward")) {
                            JSONArray jsonArray = jsonObj.getJSONArray("Forward");
                            String forwards = jsonArray.toString();
                            JSONArray forwArray = new JSONArray(forwards);
                            String receiverId = "";
                            if (forwArray.length() > 0){
                                receiverId = forwArray.getString(0);
                            }
                            pkView.handlePKGiftData(receiverId, StringUtil.stringEmpty(giftNum)?1:Integer.parseInt(giftNum), mGift);
                        }
                        // User ext is set before queueing so the queued message already carries it
                        // when messageQueenTask runs.
                        setUserExt(chatMessage);
                        messageQueenList.add(chatMessage);
                        messageQueenTask();
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }

    List<LiveGift> effectGiftMsgList;
    /**
     * 处理多倍送礼及特效礼物
     *
     * @param gift
     */
    private void handleMultiGift(LiveGift gift) {
        if (gift != null) {
            // The receiver avatar is set before routing, so both lists get the filled gift;
            // effectGiftMsgList must be non-null here.
            setGiftReceiverAvatar(gift);
            // A multiple gift (multi "1") with no animation type, or type "0", goes to the plain
            // gift list tagged with version "3.7.2". A non-zero animation type goes to the effect
            // queue only, even when multi is "1".
            if (!StringUtil.stringEmpty(gift.getMulti()) && ((StringUtil.stringEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type()) )) && "1".equals(gift.getMulti())) {
                gift.setVersion("3.7.2");
                addGiftToList(gift);
            }
            if (!StringUtil.stringEmpty(gift.getAnim_type()) && !"0".equals(gift.getAnim_type())) {
                effectGiftMsgList.add(gift);
                canStartEffectGift();
            }
        }
    }

    private void hideInputMethod(){
        InputMethodUtil.hideInputMethod(getActivity(), etInput);
    }

}
