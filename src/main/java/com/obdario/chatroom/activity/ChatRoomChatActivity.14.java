package com.obdario.chatroom.activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.obdario.common.util.InputMethodUtil;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.luck.picture.lib.config.PictureMimeType;
import com.obdario.R;
import com.obdario.airdrop.view.AirDropListDialog;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.activity.MyCameraQiniuActivity;
import com.obdario.common.activity.PictureDialogActivity;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.PhotoSelectorHelper;
import com.obdario.common.util.SimpleAnimationUtils;
import com.obdario.common.util.emoji.EmojiParser;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.express.common.ExpressModuleManager;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.model.net.NetState;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.opensource.svgaplayer.SVGAImageView;
import com.dorrerel.tools.SharePreferenceHelp;
import java.util.Arrays;

@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView, View.OnClickListener, AbsListView.OnScrollListener,
        ILayoutCallback, FunctionPanelFragment.OnFunctionItemClickedListener, BigExpressPopWindow.OnBigExpressClickListener,
        ExpressPanelFragment.OnExpressItemClickedListener, IAscTaskCallBack,
        AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener, IAscNewTaskCallBack,
        EmojiFragment.OnExpressViewItemClickedListener, EmojiFragment.OnCheckChangeListener,
        EmojiFragment.OnSmallGameItemClickedListener, EmojiFragment.OnShanmengItemClickedListener,
        EmojiFragment.OnEmojiItemClickedListener, GiftChatRoomFragment.GiftChatRoomLifeCycleListener {
    private ChatBottomInputView chatBottomInputView;
    public EditText mEditText;
    private TextView tv_speak;
    private ImageView recordBackIv;
    public int mType;
    private boolean showFlag = false;
    public String roomid = null;
    private FragmentManager mFragmentManager;
    private View view_mask;
    private Fragment mCurrentFunctionPanelFragment;
    private View mEditTextPanel;
    private AutoHeightLayout mRootView;

    private int emojiViewHeight = 226;
    private int plusViewHeight = 190;
    private BigExpressPopWindow mBigExpressPopWindow;
    private AirDropListDialog airDropListDialog;
    private ChatRoomContract.Presenter mPresenter;
    private int mReqeustCode = -1;

    public SendBean sendBean;
    private boolean sendFlag = true;
    private SVGAImageView recordSvgIv; // 录音svg动画
    private TextView tv_record_hint; // 录音提示文字
    private Button btn_record_move; // 录音时的松手提示按钮

    int i = 0;

    private void switchFunctionPanelFragment(Class<? extends Fragment> clazz) {
        if (clazz == FunctionPanelFragment.class) {
            // mType 0 maps to "family", 2 to "myroom" and any other value to "roomchat". The
            // bottom menu is requested each time the function panel opens.
            String comefrom = mType == 0 ? "family" : (mType == 2 ? "myroom" : "roomchat");
            mPresenter.getBottomMenu(comefrom, roomid);
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        if (null != mCurrentFunctionPanelFragment) {
            // 表情面板已显示时不再切换
            if(clazz == EmojiFragment.class && mCurrentFunctionPanelFragment.getClass()==clazz){
                view_mask.setVisibility(View.VISIBLE);
                return;
            }
            transaction.detach(mCurrentFunctionPanelFragment);
        }

        // Each panel class is tagged with its own class name. That keeps one instance per class in
        // R.id.toolPanel, reused through attach and detach rather than created again.
        String tagName = clazz.getName();

        Fragment targetFragment = mFragmentManager.findFragmentByTag(tagName);
        // KEY_INDEX is "2" when mType is 0 and "1" for every other type.
        final String index = mType == 0 ? "2" : "1";
        // Arguments are set only when the fragment has none, so a fragment found again by its tag
        // keeps the Bundle it was first given.
        if (null == targetFragment) {
            targetFragment = Fragment.instantiate(this, clazz.getName());
            if (null != targetFragment && null == targetFragment.getArguments()) {
                Bundle arguments = new Bundle();
                arguments.putInt("index", 1);
                arguments.putString("KEY_INDEX", index);
                arguments.putBoolean("KEY_OPEN_EXPRESS", mType == 0?ExpressModuleManager.getInstance().isOpenFamilyChatRoomActivity():ExpressModuleManager.getInstance().isOpenChatRoomActivity());
                arguments.putBoolean("KEY_EMOJI_SCENE_BOOLEAN", true);
                arguments.putBoolean("KEY_OPEN_SMALL_GAME", true);
                arguments.putBoolean("KEY_OPEN_SHANMENG", true);
                targetFragment.setArguments(arguments);
            }
            transaction.add(R.id.toolPanel, targetFragment, tagName);
        } else {
            if (null != targetFragment && null == targetFragment.getArguments()) {
                Bundle arguments = new Bundle();
                arguments.putInt("index", 1);
                arguments.putString("KEY_INDEX", index);
                arguments.putBoolean("KEY_OPEN_EXPRESS", mType == 0?ExpressModuleManager.getInstance().isOpenFamilyChatRoomActivity():ExpressModuleManager.getInstance().isOpenChatRoomActivity());
                arguments.putBoolean("KEY_EMOJI_SCENE_BOOLEAN", true);
                arguments.putBoolean("KEY_OPEN_SMALL_GAME", true);
                arguments.putBoolean("KEY_OPEN_SHANMENG", true);
                targetFragment.setArguments(arguments);
            }
            transaction.attach(targetFragment);
        }

        // The transaction runs at once so the target fragment is attached before it becomes the
        // current panel and before openExpressView is called on it below.
        transaction.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
        mCurrentFunctionPanelFragment = targetFragment;

        // The mask is shown only for the function and emoji panels. The emoji panel is also told
        // whether the expression tab is open for this room type.
        if (FunctionPanelFragment.class == clazz || EmojiFragment.class == clazz) {
            view_mask.setVisibility(View.VISIBLE);
            if (EmojiFragment.class == clazz) {
                ((EmojiFragment)targetFragment).openExpressView(mType == 0?ExpressModuleManager.getInstance().isOpenFamilyChatRoomActivity():ExpressModuleManager.getInstance().isOpenChatRoomActivity());
            }
        }
    }

    private void openEmojiFuction(boolean isWindowOpen) {
        // In audio input mode the panel height is set directly, and closing collapses it to 0 with
        // the speak button shown. In text mode, closing hands the space back to the keyboard
        // instead. Both paths end by scrolling the list to the last message.
        if ("audio".equals(sendBean.init.inputmode)) {
            if(isWindowOpen){
                ExpressModuleManager.getInstance().initExpressList();
                hideSpeak();
                mRootView.setAutoViewHeight(emojiViewHeight);
                switchFunctionPanelFragment(EmojiFragment.class);
                InputMethodUtil.hideInputMethod(this, mEditText);
            }else{
                showSpeak();
                mRootView.setAutoViewHeight(0);
            }
        } else {
            if (isWindowOpen) {
                ExpressModuleManager.getInstance().initExpressList();
                mRootView.showAutoView(emojiViewHeight);
                switchFunctionPanelFragment(EmojiFragment.class);
                InputMethodUtil.hideInputMethod(this, mEditText);
                if (tv_speak.getVisibility() == View.VISIBLE ) {
                    hideSpeak();
                }
            }else{
                InputMethodUtil.showInputMethod(this, mEditText);
            }
        }
        scrollListToTail(true);
    }

    //点击 “+” 展开/关闭
    private void openMoreFuction(boolean isWindowOpen) {
        if ("audio".equals(sendBean.init.inputmode)) {
            showSpeak();
            if (isWindowOpen) {
                InputMethodUtil.hideInputMethod(this, mEditText);
                // The panel height and fragment switch are posted 100 ms later so the keyboard
                // hide is handled before the panel takes its place. Audio mode always brings the
                // speak button back, even when opening.
                mRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setAutoViewHeight();
                        switchFunctionPanelFragment(FunctionPanelFragment.class);
                    }
                }, 100);
            }else{
                mRootView.setAutoViewHeight(0);
            }
        } else {
            if (isWindowOpen) {
                InputMethodUtil.hideInputMethod(this, mEditText);
                mRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setAutoViewHeight();
                        switchFunctionPanelFragment(FunctionPanelFragment.class);
                        if (tv_speak.getVisibility() == View.VISIBLE) {
                            hideSpeak();
                        }
                    }
                }, 100);
            }else{
                InputMethodUtil.showInputMethod(this, mEditText);
            }
        }
        scrollListToTail(true);
    }


    private void showAirDropDialog() {
        // 判断有网，没网的时候，检测是否有缓存数据，有 弹框，否则提示
        if(!NetState.CheckNetConnection()) {
            String localStr = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_GET_AIRDROP_LIST_DATA");
            if (StringUtils.isEmpty(localStr)) {
                ToastHelper.showRensaVioToast("网络异常，请检查网络");
                return;
            }
        }
        // 小红点逻辑
        if (chatBottomInputView.isShowDropRedPoint()) {
            // 清除空投小红点
            SharePreferenceHelper.getInstance().setValue("chat_KEY_CHAT_BOTTOM_POINT_AIRDROP", "0");
            updateBottomRedPoint();
        }
        openAirDropPanel();
    }

    private void openAirDropPanel() {
        // The dialog and its submit listener are built once and reused. The room id and scene are
        // refreshed on every show: scene "1" for mType 0 and "2" otherwise.
        if (airDropListDialog == null) {
            airDropListDialog = new AirDropListDialog(this);
            airDropListDialog.setOnSubmitClickListener((airDropEntity) -> {
                if (mPresenter != null) {
                    mPresenter.callAirDropData(airDropEntity);
                }
            });
        }
        airDropListDialog.setRoomId(roomid);
        airDropListDialog.setScene(mType == 0 ? "1" : "2");
        airDropListDialog.show();
    }

    private void sendAirDropMessage(AirDropEntity airDropEntity) {
        MessageExt messageExt = new MessageExt();
        messageExt.setAirDrop(airDropEntity);
        String body = "我召唤了" + airDropEntity.getName() + "，升级版本可参与抢空投礼物哦~";
        // This is sent as message type 7 with the airdrop entity in the ext. The text body tells
        // readers to upgrade in order to take part.
        sendMessage(body, 7, "", 0, messageExt, false);
    }

    private  void setAutoViewHeight(){
        if (ChatMessageManager.mType == 1) {
            mRootView.setAutoViewHeight(plusViewHeight);
        } else {
            mRootView.setAutoViewHeight(plusViewHeight);
        }
    }
    private void openImageMenu() {
        openAlblum();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant result is not read here; only the request code is kept. checkSelfPermissions
        // checks the live permission state later and resets the code to -1, so each result is
        // handled once.
        mReqeustCode = requestCode;
    }

    private void checkSelfPermissions() {
        // Code 1 is the camera, 6 coarse location and 5 the microphone. A checkSelfPermission
        // result of 0 is PERMISSION_GRANTED, and any other code does nothing.
        switch (mReqeustCode) {
            case 1:
                if (PermissionUtil.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
                    startMyCamere();
                } else {
                    PermissionUtil.getAuthorityTips(this, 1, "果果需要获取照相机权限，才能拍照。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{"android.permission.CAMERA"});
                }
                break;
            case 6:
                if (PermissionUtil.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                    goLocation();
                }  else if(!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        "android.permission.ACCESS_COARSE_LOCATION")) {
                    CommonUtils.showLocationPermissDialog(this);
                }
                break;
            case 5:
                // A granted microphone needs no follow-up here; only a refusal shows the settings
                // hint.
                if (PermissionUtil.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0) {
                    PermissionUtil.getAuthorityTips(this, 1, "果果需要获取麦克风权限，才能录音。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{"android.permission.RECORD_AUDIO"});
                }
                break;
        }
        mReqeustCode = -1;
    }

    /**
     * 打开相册
     */
    public void openAlblum() {
        // The picture tip page opens only when the stored tip flag is still false and the server
        // popup switch allows it. A missing or empty setting keeps afterValue true; a present
        // value enables the tip only when it is "1". mType 0 reads the family keys and other types
        // read the chat room keys.
        boolean tips;
        boolean afterValue = true;
        if (mType == 0) {
            tips = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getBooleanValue("common_key_family_chatroom_picture_pop_tips", false);
            if (ApplicationBase.getAfterBean() != null && ApplicationBase.getAfterBean().getImg_secretary_popup_set() != null
                    && !StringUtils.isEmpty(ApplicationBase.getAfterBean().getImg_secretary_popup_set().getFamily_popup())) {
                afterValue = "1".equals(ApplicationBase.getAfterBean().getImg_secretary_popup_set().getFamily_popup());
            }
        } else {
            tips = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getBooleanValue("common_key_chatroom_picture_pop_tips", false);
            if (ApplicationBase.getAfterBean() != null && ApplicationBase.getAfterBean().getImg_secretary_popup_set() != null
                    && !StringUtils.isEmpty(ApplicationBase.getAfterBean().getImg_secretary_popup_set().getChat_popup())) {
                afterValue = "1".equals(ApplicationBase.getAfterBean().getImg_secretary_popup_set().getChat_popup());
            }
        }
        if (!tips && afterValue) {
            Intent intent = new Intent(this, PictureDialogActivity.class);
            intent.putExtra("from", "ChatRoomChatActivity");
            intent.putExtra("opentype", "1");
            startActivity(intent);
        } else {
            openAlblum2();
        }
    }

    /**
     * 打开相册
     */
    private void openAlblum2() {
        // The gallery red-point key is per user. A value of "0" becomes "1" when the gallery is
        // opened, and any other value is left as it is.
        if("0".equals(SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_BOTTOM_POINT_GALLERY_" + MSConfig.getInstance().getObdarioUserId(), "0"))) {
            SharePreferenceHelper.getInstance().setValue("chat_KEY_CHAT_BOTTOM_POINT_GALLERY_" + MSConfig.getInstance().getObdarioUserId(), "1");
        }
        PhotoSelectorHelper.openGalleryFromChat(this, 5, PictureMimeType.ofImage(), null);
    }

    /**
     * 调用拍照界面
     */
    private void startMyCamere() {
        Intent intent = new Intent(this, MyCameraQiniuActivity.class);
        startActivity(intent);
    }


    /**
     * Formats a recording length of up to one minute. For example, 7 gives "0:07", 42 gives
     * "0:42", and 60 or more is capped at "1:00".
     */
    public String getSoundTime(long seconds) {
        if (seconds < 10) {
            return "0:0" + seconds;
        }else if (seconds < 60) {
            return "0:" + seconds;
        }else {
            return "1:00";
        }
    }

    /**
     * 显示大表情弹窗
     */
    private void showBigExpressPopWindow() {
        // The popup is created once. Its dismiss listener brings the input panel back with a
        // slide-up animation and scrolls to the last message when the animation ends.
        if(mBigExpressPopWindow == null){
            mBigExpressPopWindow = new BigExpressPopWindow(this);
            mBigExpressPopWindow.setOnBigExpressClickListener(this);
            mBigExpressPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mEditTextPanel.setVisibility(View.VISIBLE);
                    SimpleAnimationUtils.startAnimation(ChatRoomChatActivity.this, mEditTextPanel, R.anim.slide_up_in, true, true, new SimpleAnimationUtils.SimpleAnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mEditTextPanel.clearAnimation();
                            scrollListToTail(true);
                        }
                    });
                }
            });
        }
        mBigExpressPopWindow.show(mRootView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            AppLogs.PrintLog("TouchLog", "dispatchTouchEvent==" + (i++));
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            // This runs only while a recording is in progress. Each move compares the finger with
            // the top edge of the input bar in window coordinates.
            if (showFlag) {

                int[] location = new int[2];
                chatBottomInputView.getLocationInWindow(location);
                int cancelPositionY = location[1];

                int x = (int) ev.getX();
                int y = (int) ev.getY();

                // A finger more than 10 px above the bar switches to the cancel state and clears
                // sendFlag. For example, with the bar top at 1800 and the finger at 1785, 1800 >
                // 1795, so releasing cancels. Moving back below the bar restores the send state.
                if (cancelPositionY > y + 10) {
                    recordSvgIv.setVisibility(View.GONE);
                    recordBackIv.setVisibility(View.VISIBLE);
                    tv_record_hint.setText("松开手指，取消发送");
                    btn_record_move.setText("松手\n取消");
                    sendFlag = false;
                } else {
                    recordSvgIv.setVisibility(View.VISIBLE);
                    recordBackIv.setVisibility(View.GONE);
                    tv_record_hint.setText("手指上滑，取消发送");
                    btn_record_move.setText("松手\n发送");
                    sendFlag = true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onBigExpressClicked(ExpressionImageInfo expressionImageInfo) {
        if(expressionImageInfo == null){
            return;
        }
        // A big expression is sent at once as a type 0 message in face format. Dismissing the
        // popup afterwards runs the panel-restore listener.
        sendMessage(FaceUtil.getFaceFormatData(expressionImageInfo.faceId), 0, "", 0, null, false);
        if(mBigExpressPopWindow != null){
            mBigExpressPopWindow.dismiss();
        }
    }


    @Override
    public void onExpressItemClicked(int type, ExpressionImageInfo expressionImageInfo) {
        if(expressionImageInfo == null){
            return;
        }
        // A face id starting with "DE" acts as the delete key and removes a face string from the
        // edit text instead of inserting one.
        if (expressionImageInfo.faceId.startsWith("DE")) {
            FaceUtil.removeEditTextFaceString(mEditText, true, null);
            return;
        } else {
            String faceText = FaceUtil.getFaceFormatData(expressionImageInfo.faceId);
            // Only built-in emoji picked from the type 1 panel are inserted as image spans.
            // Everything else goes in as plain face text at the cursor.
            if (type == 1 && Arrays.asList(getResources().getStringArray(R.array.internal_emoji_strings)).contains(expressionImageInfo.faceId)) {
                SpannableString value = EmojiParser.addFace(this, FaceUtil.GetFace(expressionImageInfo.faceId, FaceUtil.FaceType.WXFace), faceText);
                mEditText.getText().insert(mEditText.getSelectionStart(), value);

            } else {
                mEditText.getText().insert(mEditText.getSelectionStart(), faceText);
            }
        }
    }

}
