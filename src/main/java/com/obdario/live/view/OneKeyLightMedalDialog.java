/*
 * Shows a "one-key light" dialog for a medal, with the medal's name, icon and price, a grid of the
 * gifts that light it, and a button that buys all of them in one request. Callers fill the fields
 * through the setters before the dialog is shown, because onCreateView reads them once. Whether
 * contentFragment is set decides the context. With it, results go to the live room's chat, gift
 * animation and coin balance. Without it, the prestige and description lines are shown and results
 * go to GetMedalListActivity or SendGiftIntentService.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.obdario.R;
import com.obdario.airdrop.view.MaxHeighGridView;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.adapter.LiveOneKeyLightMedalAdapter;
import com.obdario.live.asynctask.LiveOneKeySendOutAsynctask;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.utils.GiftSendManager;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.activity.GetMedalListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一键点亮
 */
public class OneKeyLightMedalDialog extends DialogFragment implements IAscTaskCallBack {
    public static String TAG = "OneKeyLightMedalDialog";
    /**
     * Task id that doAfterAscTask compares against to recognise the result of the one-key send
     * request.
     */
    public static int ASYNC_TYPE_LIVE_ONEKEY_SENDOUT = 1;
    private MaxHeighGridView gift_grid_list;
    private ImageView close;
    private TextView medal_name;
    private ImageView img_medal_icon;
    private TextView tv_add_charm;
    private TextView medal_desc;
    private TextView onekey_price;
    private Button sendout_button;
    private String id;   // 勋章ID
    private String image; // 勋章图标
    private String name; // 用户勋章名称
    private String sumgold; // 勋章价格
    /**
     * Gifts shown in the grid; they must be set before the view is created, since onCreateView
     * hands this list to the adapter only once.
     */
    private List<Gift> gifts = new ArrayList<Gift>();
    private DisplayImageOptions imageOptions;
    /**
     * Receiver of gifts outside the live room and the second parameter of the one-key request;
     * defaults to empty rather than null.
     */
    private String toUserid = "";
    private LiveOneKeyLightMedalAdapter liveOneKeyLightMedalAdapter;
    private String myUserid = "";
    private String roomid = "";

    private String toNickname = "";
    private String description = "";
    private String prestige = "";

    /**
     * Null unless setContentFragment is called; each branch below tests it to choose between
     * live-room handling and medal-list handling.
     */
    private ContentFragment contentFragment;

    private boolean fromMediaList = false;

    public boolean isFromMediaList() {
        return fromMediaList;
    }

    public void setFromMediaList(boolean fromMediaList) {
        this.fromMediaList = fromMediaList;
    }

    public String getPrestige() {
        return prestige;
    }

    public void setPrestige(String prestige) {
        this.prestige = prestige;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getToNickname() {
        return toNickname;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public String getToUserid() {
        return toUserid;
    }

    public void setToUserid(String toUserid) {
        this.toUserid = toUserid;
    }

    public void setContentFragment(ContentFragment contentFragment) {
        this.contentFragment = contentFragment;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setSumgold(String sumgold) {
        this.sumgold = sumgold;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the window with the app's adDialog style instead of the DialogFragment default.
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_onekeylightmedal, container, false);
        gift_grid_list = (MaxHeighGridView) v.findViewById(R.id.gift_grid_list);
        close = (ImageView) v.findViewById(R.id.close);
        medal_name = (TextView) v.findViewById(R.id.medal_name);
        img_medal_icon = (ImageView) v.findViewById(R.id.img_medal_icon);
        tv_add_charm = (TextView) v.findViewById(R.id.tv_add_charm);
        medal_desc = (TextView) v.findViewById(R.id.medal_desc);

        // Prestige and description are filled in only outside the live room; inside it these views
        // keep what the layout gives them.
        if (contentFragment == null) {
            // An empty prestige or the string "0" hides the bonus line.
            if (StringUtil.stringEmpty(getPrestige()) || "0".equals(getPrestige())) {
                tv_add_charm.setVisibility(View.GONE);
            } else {
                tv_add_charm.setVisibility(View.VISIBLE);
                tv_add_charm.setText("点亮可获得" + getPrestige() + "威望值加成");
                SpannableStringBuilder style = new SpannableStringBuilder(tv_add_charm.getText().toString());
                ForegroundColorSpan Span = new ForegroundColorSpan(Color.parseColor("#ffe0a3"));
                // The fixed prefix "点亮可获得" is five characters, so the span starts at index 5 and
                // covers exactly the prestige text; with prestige "20" the text is "点亮可获得20威望值加成"
                // and characters 5 and 6 are coloured.
                style.setSpan(Span, 5, 5 + getPrestige().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_add_charm.setText(style);
            }
            medal_desc.setVisibility(View.VISIBLE);
            medal_desc.setText(getDescription());
        }


        onekey_price = (TextView) v.findViewById(R.id.onekey_price);
        sendout_button = (Button) v.findViewById(R.id.sendout_button);
        liveOneKeyLightMedalAdapter = new LiveOneKeyLightMedalAdapter(getActivity());
        gift_grid_list.setAdapter(liveOneKeyLightMedalAdapter);
        liveOneKeyLightMedalAdapter.setData(gifts);
        liveOneKeyLightMedalAdapter.notifyDataSetChanged();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneKeyLightMedalDialog.this.dismiss();
            }
        });

        medal_name.setText(name);
        // sumgold is shown as given, with a leading space and no number formatting; a null sumgold
        // shows as " null".
        onekey_price.setText(" " + sumgold);

        myUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        ImageLoader.getInstance().displayImage(image, img_medal_icon, imageOptions);

        sendout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不能给自己送礼物
                if (GiftSendManager.getInstance().checkInterceptorSendSelf(toUserid)) {
                    return;
                }
                // The request carries medal id, receiver and room id in that order, with this
                // dialog as the callback; the dialog stays open until doAfterAscTask decides
                // whether to dismiss it.
                new LiveOneKeySendOutAsynctask(OneKeyLightMedalDialog.this).execute(new String[]{id, toUserid, roomid});
            }
        });

        gift_grid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter's data list is indexed by grid position, so the clicked item is the
                // gift at that position.
                Gift gift = (Gift) liveOneKeyLightMedalAdapter.getData().get(position);

                if (contentFragment != null) {
                    // A null gift, a missing price or a price above the room's remaining gold all
                    // lead to the recharge tip; for example, price "50" with 30 remaining shows
                    // the tip and sends nothing.
                    if (gift == null || com.dorrerel.tools.StringUtil.stringEmpty(gift.getPrice()) || StringUtil.cFloat(gift.getPrice()) > contentFragment.getGoldRemains()) {
                        // 余额不足，提示充值
                        contentFragment.showChargeTips(contentFragment.mLiveUsername);
                    } else {
                        // 不能给自己送礼物
                        if (GiftSendManager.getInstance().checkInterceptorSendSelf(contentFragment.getLiveAnchorId())) {
                            OneKeyLightMedalDialog.this.dismiss();
                            return;
                        }

                        // Both counters on the room fragment take the gift's count, once as text
                        // and once as an int, before the chat message is sent.
                        contentFragment.multiClickNum = com.dorrerel.tools.StringUtil.cInt(gift.getNum()) + "";
                        contentFragment.totalMultiGiftNum = com.dorrerel.tools.StringUtil.cInt(gift.getNum());
                        contentFragment.isGiftForAnchor = true;
                        // The gift's desc is overwritten with the room's nickname before it goes
                        // into the chat message.
                        gift.setDesc(contentFragment.liveRoomInfo.getNickname());
                        contentFragment.sendChatRoomGiftMessage(gift);

                        // A LiveGift built from the same gift, with the current user as sender and
                        // the anchor as receiver, feeds the animation broadcast.
                        LiveGift giftItem = new LiveGift();
                        giftItem.setId(gift.getId());
                        giftItem.setPrice(gift.getPrice());
                        giftItem.setImage(gift.getImage());
                        giftItem.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
                        giftItem.setGiftSender(ApplicationBase.getUserInfo().getNickname());
                        giftItem.setGiftCount(String.valueOf(gift.getNum()));
                        giftItem.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
                        giftItem.setName(gift.getName());
                        giftItem.setMulti(gift.getMulti());
                        giftItem.setAnim_type(gift.getAnim_type());
                        giftItem.setGiftNum(gift.getNum());
                        giftItem.setGiftReceiverId(contentFragment.getLiveAnchorId());
                        giftItem.setGiftReceiver(contentFragment.tvNickname.getText().toString());

                        contentFragment.sendBroadcastForAnimation(giftItem);

                        // The coin balance is fetched again after the send, since this path does
                        // not change it locally.
                        contentFragment.reGetMyCoinAmount();
                    }
                } else {
                    // 不能给自己送礼物
                    if (GiftSendManager.getInstance().checkInterceptorSendSelf(getToUserid())) {
                        OneKeyLightMedalDialog.this.dismiss();
                        return;
                    }

                    if (gift != null) {
                        // The count is forced to one whatever the grid item held, and the same
                        // value is passed as gift_number with mBlog_id 0.
                        gift.setNum("1");
                        // 增加聊天界面送礼物，礼物的个数默认
                        getActivity().startService(new Intent(getActivity(), SendGiftIntentService.class).putExtra("gift", gift).putExtra("userId", getToUserid())
                                .putExtra("mBlog_id", 0).putExtra("gift_number", "1"));
                    }
                }
                // Every path through the click handler ends with the dialog closed, including the
                // recharge-tip path.
                OneKeyLightMedalDialog.this.dismiss();
            }
        });

        return v;
    }

    /**
     * The before, during and cancel hooks of the callback are left empty; only doAfterAscTask
     * acts.
     */
    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> param) {
    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> param) {
    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> result) {
        // Only the one-key send task is handled; the result must carry errno as an Integer and
        // gifts as a List of Gift.
        if (taskID == ASYNC_TYPE_LIVE_ONEKEY_SENDOUT) {
            int errno = (Integer) result.get("errno");
            List<Gift> giftList = (List<Gift>) result.get("gifts");
            if (errno == 0) {
                if (contentFragment != null) {
                    // In the live room each returned gift is posted to chat and animated in turn,
                    // with the same steps as a single grid click, and the balance is refreshed
                    // once after the loop.
                    for (Gift gift : giftList) {
                        contentFragment.multiClickNum = com.dorrerel.tools.StringUtil.cInt(gift.getNum()) + "";
                        contentFragment.totalMultiGiftNum = com.dorrerel.tools.StringUtil.cInt(gift.getNum());
                        contentFragment.isGiftForAnchor = true;
                        gift.setDesc(contentFragment.liveRoomInfo.getNickname());
                        contentFragment.sendChatRoomGiftMessage(gift);

                        LiveGift giftItem = new LiveGift();
                        giftItem.setId(gift.getId());
                        giftItem.setPrice(gift.getPrice());
                        giftItem.setImage(gift.getImage());
                        giftItem.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
                        giftItem.setGiftSender(ApplicationBase.getUserInfo().getNickname());
                        giftItem.setGiftCount(String.valueOf(gift.getNum()));
                        giftItem.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
                        giftItem.setName(gift.getName());
                        giftItem.setMulti(gift.getMulti());
                        giftItem.setAnim_type(gift.getAnim_type());
                        giftItem.setGiftNum(gift.getNum());
                        giftItem.setGiftReceiverId(contentFragment.getLiveAnchorId());
                        giftItem.setGiftReceiver(contentFragment.tvNickname.getText().toString());

                        contentFragment.sendBroadcastForAnimation(giftItem);
                    }
                    if (contentFragment != null) {
                        contentFragment.reGetMyCoinAmount();
                    }
                } else {
                    // Outside the room, the returned gifts and receiver go to the medal list
                    // screen through its static instance; if that instance is null the result is
                    // dropped, but the dialog still closes.
                    if (GetMedalListActivity.getMedalListActivity != null) {
                        GetMedalListActivity.getMedalListActivity.confirmOnekeySendout(giftList, toUserid);
                    }
                }
                // 成功关闭界面
                OneKeyLightMedalDialog.this.dismiss();
            } else if (errno == 619) {
                // errno 619 leads to recharge prompts: the room's charge tip, or on the medal list
                // screen either the first-recharge dialog or popTip.
                if (contentFragment != null) {
                    contentFragment.showChargeTips(contentFragment.mLiveUsername);
                } else if (GetMedalListActivity.getMedalListActivity != null) {
                    // The first-recharge case returns at once, so this dialog stays open while the
                    // recharge dialog is shown.
                    if (CommonUtils.isFirstRecharge()) {
                        CommonUtils.showRechargeDialog(GetMedalListActivity.getMedalListActivity, "");
                        return;
                    }
                    GetMedalListActivity.getMedalListActivity.popTip();
                }
                OneKeyLightMedalDialog.this.dismiss();
            } else {
                // Any other errno only shows a toast; the dialog stays open and the send button
                // can be pressed again.
                Toast.makeText(ApplicationBase.ctx, "送礼失败!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> param) {
    }

}
