/*
 * Lets the viewer choose how many of one gift to send in a live room, shows the running cost, and
 * on send charges the locally held gold balance before handing the gift to the ContentFragment.
 * The setters for gift, content fragment, name, image and sumgold are meant to be called before
 * the dialog is shown, because onCreateView reads gift and name directly and the send path uses
 * the content fragment. The plus and minus buttons keep the count between 1 and the gift's
 * available number, and a text watcher recomputes the total. Sending checks the count and balance,
 * updates the stored balance, sends the gift message and animation, and closes the dialog.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obdario.R;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.Map;

public class OneGiftLightMedalDialog extends DialogFragment implements IAscTaskCallBack {
    public static String TAG = OneGiftLightMedalDialog.class.getSimpleName();

    private ImageView close;
    private ImageView gift_ico;
    private TextView medal_name;
    private RelativeLayout allbox;
    private ImageView img_medal_icon;
    private TextView single_price;
    private TextView onekey_price;
    private ImageView addbutton;
    private ImageView reducebutton;
    private EditText number_et;
    private Button sendout_button;
    private String myUserid = "";
    private String roomid = "";
    private Gift gift;

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    private DisplayImageOptions imageOptions;
    private ContentFragment contentFragment;
    /**
     * Balance snapshot read once in onCreateView. It is reduced locally on each send and written
     * back to CommonUtils and the user info, so it can drift from the server value until a
     * refresh.
     */
    private float goldRemains = 0;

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

    /**
     * Only used as the initial total text. The setText at the gift count replaces it almost at
     * once, through the text watcher.
     */
    private String sumgold;
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    private String name;
    private String image;
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The DialogFragment shows this styled Dialog, and the view from onCreateView becomes its
        // content.
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_onegiftlightmedal, container, false); //绑定布局文件
        goldRemains = CommonUtils.getGoldCoinF();
        number_et = (EditText) view.findViewById(R.id.number_et);
        // Fires on programmatic setText as well as typing, so every count change, including the
        // default count, refreshes the total.
        number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The total is the integer count times the integer price. For example, count "4"
                // at price "25" shows " 100".
                onekey_price.setText(" " + StringUtil.cInt(number_et.getText().toString().trim()) * StringUtil.cInt(gift.getPrice()));
            }
        });
        close = (ImageView) view.findViewById(R.id.close);
        gift_ico = (ImageView) view.findViewById(R.id.gift_ico);
        medal_name = (TextView) view.findViewById(R.id.medal_name);
        allbox = (RelativeLayout) view.findViewById(R.id.allbox);
        img_medal_icon = (ImageView) view.findViewById(R.id.img_medal_icon);
        single_price = (TextView) view.findViewById(R.id.single_price);
        onekey_price = (TextView) view.findViewById(R.id.onekey_price);

        addbutton = (ImageView) view.findViewById(R.id.addbutton);
        allbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background closes the soft keyboard, using the count field's window
                // token.
                InputMethodManager imm = (InputMethodManager) ApplicationBase.ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow((number_et.getWindowToken()), 0);
            }
        });
        addbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increments only while the result stays within gift.getNum(). With 5 available
                // and "5" in the field, nothing changes.
                if (StringUtil.cInt(number_et.getText().toString().trim()) + 1 <= StringUtil.cInt(gift.getNum())) {
                    number_et.setText((StringUtil.cInt(number_et.getText().toString().trim()) + 1) + "");
                }
            }
        });
        reducebutton = (ImageView) view.findViewById(R.id.reducebutton);
        reducebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lower bound of 1: with "1" in the field the click does nothing. With "3" the
                // field becomes "2".
                if (StringUtil.cInt(number_et.getText().toString().trim()) - 1 > 0) {
                    number_et.setText((StringUtil.cInt(number_et.getText().toString().trim()) - 1) + "");
                    onekey_price.setText(" " + StringUtil.cInt(number_et.getText().toString().trim()) * StringUtil.cInt(gift.getPrice()));
                }
            }
        });
        sendout_button = (Button) view.findViewById(R.id.sendout_button);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        medal_name.setText(name);

        onekey_price.setText(" " + sumgold);
        single_price.setText(" " + gift.getPrice());

        myUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");

        ImageLoader.getInstance().displayImage(image, img_medal_icon, imageOptions);
        ImageLoader.getInstance().displayImage(gift.getImage(), gift_ico, imageOptions);
        // This setText triggers afterTextChanged, so the total now shows count times price instead
        // of sumgold.
        number_et.setText(gift.getNum()); //默认数量为礼物的可送数量
        // Phone input type brings up a numeric keypad for the count.
        number_et.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        sendout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = StringUtil.cInt(number_et.getText().toString().trim());
                // Range is checked first, so an out-of-range count never reaches the balance check
                // or any deduction.
                if (number < 1) {
                    Toast.makeText(ApplicationBase.ctx, "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                    return;
                } else if (number > StringUtil.cInt(gift.getNum())) {
                    Toast.makeText(ApplicationBase.ctx, "礼物数量不能大于" + gift.getNum(), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The cost here uses the float price, unlike the integer total shown in the
                // dialog. For example, a price of "2.5", a count of 4 and a balance of 9 needs 10,
                // so the charge tips are shown and the dialog closes without sending.
                if (goldRemains <= 0 || goldRemains < (StringUtil.cFloat(gift.getPrice())*StringUtil.cInt(number_et.getText().toString().trim()))) { //余额不足
                    contentFragment.showChargeTips(contentFragment.mLiveUsername);
                    dismiss();
                    return;
                }
                int giftnum;
                // Falls back to 1 for an empty field, otherwise parses the field the same way as
                // the checks above.
                if (StringUtil.stringEmpty(number_et.getText().toString().trim())) {
                    giftnum = 1;
                } else {
                    giftnum = StringUtil.cInt(number_et.getText().toString().trim());
                }

                // The deduction is persisted in two places, CommonUtils and the user info, before
                // the message is sent. Both therefore reflect the new balance even before the coin
                // amount is fetched again.
                goldRemains -= StringUtil.cFloat(gift.getPrice()) * giftnum;
                CommonUtils.updateGoldCoin("" + goldRemains);
                ApplicationBase.getUserInfo().setGold(goldRemains + "");

                // The count and the anchor flag are written onto the content fragment before
                // sendChatRoomGiftMessage is called.
                contentFragment.multiClickNum = giftnum + "";
                contentFragment.totalMultiGiftNum = giftnum;
                contentFragment.isGiftForAnchor = true;

                // Overwrites the desc of the shared Gift object with the anchor's nickname. This
                // mutates the instance passed in through setGift.
                gift.setDesc(contentFragment.liveRoomInfo.getNickname());

                contentFragment.sendChatRoomGiftMessage(gift);

                // Builds the animation payload from the gift, the current user as sender and the
                // anchor as receiver. The count is stored both as giftCount and as giftNum.
                LiveGift liveGift = new LiveGift();
                liveGift.setId(gift.getId());
                liveGift.setPrice(gift.getPrice());
                liveGift.setImage(gift.getImage());
                liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
                liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
                liveGift.setGiftCount(giftnum + "");
                liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
                liveGift.setName(gift.getName());
                liveGift.setMulti(gift.getMulti());
                liveGift.setAnim_type(gift.getAnim_type());
                liveGift.setGiftNum(giftnum + "");
                liveGift.setGiftReceiverId(contentFragment.getLiveAnchorId());
                liveGift.setGiftReceiver(contentFragment.tvNickname.getText().toString());

                /** 礼物动画放到赠送这边来加载 **/
                contentFragment.sendBroadcastForAnimation(liveGift);

                // Called after the local deduction and the broadcast, just before closing.
                contentFragment.reGetMyCoinAmount();
                dismiss();
            }
        });

        return view;
    }

    /**
     * All four task callbacks are empty, and nothing shown here starts a task with this dialog as
     * its callback.
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> resultMap) {
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> errMap) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> resultMap) {

    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> resultMap) {

    }
}
