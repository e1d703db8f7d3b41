package com.obdario.chatroom.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rensavio.android.sdk.utils.NetworkUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.rensavio.obdario.commonlibrary.utils.InputMethodUtil;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.rensavio.obdario.commonlibrary.view.smallgame.SmallGameInfo;
import com.alibaba.android.arouter.launcher.ARouter;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.R;
import com.obdario.chat.activity.GameListActivity;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.model.bean.ChatGifBean;
import com.obdario.chat.utils.MorePanelDataUtils;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chatroom.adapter.ChatroomChatAdapter;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.manager.ChatRoomMembersManager;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.chatroom.utils.ChatRoomGifHelper;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.common.view.StrokeTextView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.express.common.ExpressModuleManager;
import com.obdario.family.activity.FamilyAtMeActivity;
import com.obdario.family.activity.SetFamilyInfoActivity;
import com.obdario.family.dialog.FamilyAnnounceDialog;
import com.obdario.gift.manager.GiftFragmentManager;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.model.UserInfo;

@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView, View.OnClickListener, AbsListView.OnScrollListener, ILayoutCallback, FunctionPanelFragment.OnFunctionItemClickedListener, BigExpressPopWindow.OnBigExpressClickListener
        ,ExpressPanelFragment.OnExpressItemClickedListener
        ,IAscTaskCallBack, AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener
        ,IAscNewTaskCallBack, EmojiFragment.OnExpressViewItemClickedListener,EmojiFragment.OnCheckChangeListener,EmojiFragment.OnSmallGameItemClickedListener
				,EmojiFragment.OnShanmengItemClickedListener,EmojiFragment.OnEmojiItemClickedListener, GiftChatRoomFragment.GiftChatRoomLifeCycleListener {

	public String roomid = null;
	private ChatroomChatAdapter mChatRoomChatAdapter;
	public EditText mEditText;
	private Animation mShowAction, mHideAction;
	private ChatRoomContract.Presenter mPresenter;
	private AutoHeightLayout mRootView;
	/**键盘高度*/
	private int keybordHeight = 100;
	/**
	 * 0 means not measured yet. It is measured once and then cached.
	 */
	private int navbarHeight = 0;
    private String family_announce;
    public ChatRoomMembersManager manager = new ChatRoomMembersManager();
    private Fragment mCurrentFunctionPanelFragment;
    public int mType;
    public SendBean sendBean;

	private boolean isFamilyVisitor;
    private ChatRoomGifHelper chatRoomGifHelper;
	private FrameLayout fl_add;
	private TextView tv_title;


	/**
	 * Shows one gold-member banner at a time. It slides in over 350 ms, starts fading 1100 ms
	 * after the call, fades for 500 ms, and is hidden when the fade ends, about 1600 ms in all.
	 */
	private void showPrivilegeAnimation(String nickname,String avatar) {
		// Animations on older banners are cleared before they are removed, so a slide or fade
		// still running cannot keep drawing on a view that is being replaced.
		for (int i = 0; i < fl_add.getChildCount(); i++) {
			View view = fl_add.getChildAt(i);
			view.clearAnimation();

			view.setVisibility(View.GONE);
		}
		fl_add.removeAllViews();
		final View view = View.inflate(this,R.layout.layout_add_privilege,null);
		// The banner is added hidden so it is not drawn in its final place before the slide-in
		// starts.
		view.setVisibility(View.GONE);
		fl_add.addView(view);

		RelativeLayout rel_add = (RelativeLayout) view.findViewById(R.id.rel_add);

		// Both animations are loaded once and reused by every later banner. The durations set here
		// override the ones in the resources.
		if (mShowAction == null) {
			mShowAction = AnimationUtils.loadAnimation(this,R.anim.right_in);
			mShowAction.setDuration(350);
		}
		rel_add.setBackgroundResource(R.drawable.room_add_gold_icon);
		ImageView iv_add = (ImageView) view.findViewById(R.id.iv_add);
		showRoundHeadPic2(iv_add,avatar);
		StrokeTextView tv_title = (StrokeTextView) view.findViewById(R.id.tv_title);
		tv_title.setText("金钻用户");
		tv_title.setStrokColor(Color.parseColor("#ef9200"));
		tv_title.setStrokeWidth(2);
		TextView tv_add_name = (TextView) view.findViewById(R.id.tv_add_name);
		// A name of at most four characters gets a fixed 80dp centred box. Longer names keep the
		// layout's own width, and an empty or null name skips this step.
		if (!StringUtil.stringEmpty(nickname) && nickname.length() <= 4) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_add_name.getLayoutParams();
			int width = AppTool.dip2px(getApplicationContext(),80f);
			layoutParams.width = width;
			tv_add_name.setGravity(Gravity.CENTER);
			tv_add_name.setLayoutParams(layoutParams);
		} 
		tv_add_name.setText(nickname);

		view.startAnimation(mShowAction);
		view.setVisibility(View.VISIBLE);

		// The 1100 ms delay runs from the start of the slide-in, so the banner rests for about 750
		// ms after the 350 ms slide.
		view.postDelayed(new Runnable() {
			
			@Override
			public void run() {
		        if (mHideAction == null) {
					mHideAction = AnimationUtils.loadAnimation(ChatRoomChatActivity.this,R.anim.alpha_out);
					mHideAction.setDuration(500);
		        }
		        view.startAnimation(mHideAction);
		        mHideAction.setAnimationListener(new Animation.AnimationListener() {
	
				    @Override
				    public void onAnimationStart(Animation animation) {}
				    @Override
				    public void onAnimationRepeat(Animation animation) {}
				    @Override
				    public void onAnimationEnd(Animation animation) {
				    	 view.clearAnimation();
				         view.setVisibility(View.GONE);
				    }
			    });
			}
		}, 1100);
	}
	@Override
    public void exit() {

    }
	int i = 0;
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
		// Keyboard events are ignored while the gift input dialog is open, so that dialog's
		// keyboard does not resize this layout.
		if(GiftFragmentManager.getInstance().isInputDialogShow()){
			return;
		}
        RensaVioLog.d("ChatRoomChatActivity", "keyboardHeight:" + keyboardHeight + ",isShow:" + isShow);
        // When the keyboard is up and a navigation bar is visible, the bar's height is subtracted.
        // For example, 900 px reported with a 120 px bar gives 780. In every other case the raw
        // value is used, including 0 when the keyboard hides.
        if(keyboardHeight > 0 && AppBarUtils.isNavBarVisible(this)){
			if(navbarHeight == 0){
				navbarHeight = AppBarUtils.getBottomHeight(mRootView);
			}
			keybordHeight = keyboardHeight - navbarHeight;
			RensaVioLog.d("ChatRoomChatActivity", "onKeyboardChange 显示");
		}else{
			RensaVioLog.d("ChatRoomChatActivity", "onKeyboardChange 隐藏");
			keybordHeight = keyboardHeight;
		}

        if(isShow){
            mRootView.OnSoftPop(keybordHeight);
        }else{
			mRootView.OnSoftClose(keybordHeight);
		}
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean result) {
        // Only two result types are handled. A UserInfo with errno 0 is stored under its userid
        // and replaces any earlier entry for that user. The list is refreshed only once the
        // adapter exists. A ChatGifBean with null or empty data is ignored, and so is any other
        // result type.
        if (result instanceof UserInfo){
            UserInfo userInfo = (UserInfo) result;
            if (userInfo.getErrno()==0){
                ChatRoomMember chatRoomMember = setChatRoomMember(userInfo);
				manager.chatRoomMembersAddMap.put(userInfo.getUserid(), chatRoomMember);
                if (mChatRoomChatAdapter != null) {
                    notifyDataSetChanged();
				}
            }
        }else if (result instanceof ChatGifBean){
            ChatGifBean chatGifBean = (ChatGifBean)result;
            if (chatGifBean.getData()!=null && chatGifBean.getData().size()>0) {
                chatRoomGifHelper.handleChatGifData(chatGifBean);
            }
        }
    }

    @Override
    public void onEmojiItemClicked(boolean isDelete, RensaVioEmojiData emojiBean) {
        // Delete first moves the cursor to the end, so it always removes the last character
        // wherever the cursor was. It does nothing on empty text.
        if (isDelete){
            if(mEditText!= null && mEditText.getText()!= null && mEditText.getText().length() > 0) {
                mEditText.setSelection(mEditText.getText().length());
                InputMethodUtil.keycodeDel(mEditText);
            }
        }else{
            // The emoji is inserted at the cursor. Null content is replaced before the insert.
            int index = mEditText.getSelectionStart();
            mEditText.getText().insert(index, StringUtil.getNotNullString(emojiBean.getFormatContent()));
        }
    }


    @Override
    public void onFunctionItemClicked(int position, FunctionEntity item) {
        // The new-item mark is cleared before the action runs. It is cleared even when the action
        // then stops early for lack of network.
        updateMoreRedPoint(position, item);
        switch (item.key) {
            case "at_msg":
                if (sendBean != null ){
                    if(sendBean.init != null && manager.chatRoomMembersAddMap != null){
                        Intent intent = new Intent(this, FamilyAtMeActivity.class);
                        intent.putExtra("family_at_me_sendbean_key", sendBean);
                        // The screen opens only when both the room init data and the member map
                        // exist. Request code 8 identifies its result.
                        startActivityForResult(intent, 8);
                        removeAtMe();
                    }
                }
                break;

            case "true_words":
                if (!NetworkUtils.checkConnection(this)){
                    ToastHelper.showRensaVioToast("网络异常，请检查网络");
                    return;
                }
                mPresenter.getTruthQuestion("free","",roomid);
                break;
            case "position"://地理位置
                if (!NetworkUtils.checkConnection(this)){
                    ToastHelper.showRensaVioToast("网络异常，请检查网络");
                    return;
                }
                goSelectLocation();
                break;

            case "notice":
                // mType 1 shows the chat-room notice with its own title. In other rooms, visitors
                // can only view the notice. Members whose role is "10" or "15" open the editor on
                // index 3, and other members only view it.
                if (1 == mType) {
                    if (StringUtils.isNotEmpty(family_announce)) {

                        FamilyAnnounceDialog dialog = new FamilyAnnounceDialog(ChatRoomChatActivity.this);
                        dialog.setTitle("聊天室公告");
                        dialog.setData(family_announce);
                        dialog.show();
                    } else {
                        ToastHelper.showRensaVioToast("暂无公告");
                    }
                }else {
                    if (isFamilyVisitor) {
                        if (!StringUtils.stringEmpty(family_announce)) {
                            FamilyAnnounceDialog dialog = new FamilyAnnounceDialog(ChatRoomChatActivity.this);

                            dialog.setData(family_announce);
                            dialog.show();
                        } else {
                            ToastHelper.showRensaVioToast("家族公告未设置");
                        }
                    } else {
                        if (ApplicationBase.getUserInfo().getFamily() != null && ("10".equals(ApplicationBase.getUserInfo().getFamily().getRole())
                                || "15".equals(ApplicationBase.getUserInfo().getFamily().getRole()))) {

                            Intent intent = new Intent(ChatRoomChatActivity.this, SetFamilyInfoActivity.class);
                            // This branch reads sendBean.init directly, so both must be set by the
                            // time a member with an editing role opens the notice.
                            intent.putExtra("familyId", sendBean.init.familyid);
                            intent.putExtra("str_input", family_announce);
                            intent.putExtra("role", sendBean.init.role);
                            intent.putExtra("index", 3);
                            startMyActivity(intent);
                        } else {
                            if (!StringUtils.stringEmpty(family_announce)) {
                                FamilyAnnounceDialog dialog = new FamilyAnnounceDialog(ChatRoomChatActivity.this);

                                dialog.setData(family_announce);
                                dialog.show();
                            } else {
                                ToastHelper.showRensaVioToast("家族公告未设置");
                            }
                        }
                    }
                }
                break;
            case "game":
                openGamePanel();
                break;

            case "dice":
                //骰子
                if (!NetworkUtils.checkConnection(this)){
                    ToastHelper.showRensaVioToast("网络异常，请检查网络");
                    return;
                }
                MessageExt messageExt = new MessageExt();
                messageExt.setType(1);
                // Dice and guessing send the same type 7 message with the same fallback text. Only
                // the ext type tells them apart: 1 for dice, 2 for guessing. These match the "1"
                // and "2" games in onSmallGameItemClicked.
                sendMessage("发送了一个骰子/猜拳游戏，请升级到最新版查看",7,"",0,messageExt,false);
                break;
            case "guessing":
                //猜拳
                if (!NetworkUtils.checkConnection(this)){
                    ToastHelper.showRensaVioToast("网络异常，请检查网络");
                    return;
                }
                MessageExt messageExt1 = new MessageExt();
                messageExt1.setType(2);
                sendMessage("发送了一个骰子/猜拳游戏，请升级到最新版查看",7,"",0,messageExt1,false);
                break;
            case "giving_goods":
                if (!NetworkUtils.checkConnection(this)){
                    ToastHelper.showRensaVioToast("网络异常，请检查网络");
                    return;
                }
                ParseJsonData.parseWebViewTag(item.tag,this);
                break;
            default:
                break;
        }
    }

    private void updateMoreRedPoint(int position, FunctionEntity item) {
        if (item.isNew) {
            // The red-point scope is "2" when mType is 0 and "1" for every other room type.
            MorePanelDataUtils.updateLocalRedPoint(item.key, mType == 0 ? "2" : "1");
            if (mCurrentFunctionPanelFragment instanceof FunctionPanelFragment) {
                ((FunctionPanelFragment) mCurrentFunctionPanelFragment).dismissNewTag(position, item);
            }
            updateBottomRedPoint();
        }
    }

    private void openGamePanel() {
        Intent intent = new Intent(this, GameListActivity.class);
        intent.putExtra("KEY_INDEXFROM", "2");
        startActivity(intent);
    }

    private void startPicture() {
        // Room types 1 and 2 open the album directly. In other rooms, an image status of "502"
        // shows the notice dialog and returns early, so the gallery flag below stays untouched in
        // that case.
        if (1 == mType || 2 == mType) {
            openAlblum();
        }else {
            if (sendBean != null && sendBean.send_image != null && "502".equals(sendBean.send_image.status)) {
                Intent intent = new Intent(this, AlertDialogActivity.class);
                intent.putExtra("from", "ChatRoomChat");
                intent.putExtra("title", "温馨提示");
                intent.putExtra("content", sendBean.send_image.content);
                intent.putExtra("ok_text", "确定");
                intent.putExtra("cancel_text", "取消");
                startActivity(intent);
                return;
            } else {
                openImageMenu();
            }
        }

        //点击过就不是NEW了
        boolean isGalleryNew = "0".equals(SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_ROOM_PANEL_GALLERY_ICON", "0"));
        if (isGalleryNew) {
            if (mCurrentFunctionPanelFragment instanceof FunctionPanelFragment) {
                SharePreferenceHelper.getInstance().setValue("chat_KEY_CHAT_ROOM_PANEL_GALLERY_ICON", "1");
            }
        }
    }


    @Override
    public void onExpressViewItemClicked(int page, ExpressionImageInfo faceInfo) {
        // Only page 1 is handled. The faceId "-1" entry opens the expression manager instead of
        // sending anything.
        if(1 == page) {
            if("-1".equals(faceInfo.faceId)){
                ARouter.getInstance().build("/app/ExpressManagerActivity").navigation();
            }else {
                RensaVioLog.d("ChatRoomChatActivity", "发送图片：" + faceInfo.faceUrl);
                sendExpressMessage(faceInfo.faceUrl,faceInfo.faceId,faceInfo.fileMd5);
            }
        }
    }

    /**
     * Saved expressions are sent as image_type 2 and carry their id and md5.
     */
    public void sendExpressMessage(String imageUrl,String image_id,String md5) {
        MessageExt messageExt = new MessageExt();
        messageExt.setImage_type(2);
        messageExt.setWebp_name(getString(R.string.common_expression_name));
        messageExt.setWebp(imageUrl);
        messageExt.setImage_url(imageUrl);
        messageExt.setImage_md5(md5);
        messageExt.setImage_id(image_id);
        sendMessage("发送了一个[动画表情]，请升级到最新版查看", 7,"",0,messageExt,false);
    }

    /**
     * Keyword GIFs are sent as image_type 1. The keyword serves as both the name and the message
     * text.
     */
    public void sendExpressMessage(String keyword, String imageUrl) {
        MessageExt messageExt = new MessageExt();
        messageExt.setImage_type(1);
        messageExt.setWebp_name(StringUtil.getNotNullString(keyword));
        messageExt.setWebp(imageUrl);
        messageExt.setImage_url(imageUrl);
        sendMessage(StringUtil.getNotNullString(keyword), 7,"",0,messageExt,false);
    }

    @Override
    public void onChecked(int type) {
        /** 选中表情标签页*/
        if(type == 1) {
            // Selecting tab 1 broadcasts the cached expression list so the tab can fill itself.
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0044",ExpressModuleManager.getInstance().getCacheList()));
        }
    }

    @Override
    public void onGiftChatRoomDestroyView() {
            // When the gift panel's view is destroyed, the extra height it reserved is released.
            mRootView.setAutoViewHeight(0);
    }

    @Override
    public void onSmallGameItemClicked(int type, SmallGameInfo smallGameInfo) {
        // Only type 2 is handled. Game types other than "1" and "2" are ignored.
        if(2 == type) {
            if (smallGameInfo != null) {
                switch (smallGameInfo.getType()) {
                    case "1":
                        //骰子
                        MessageExt messageExt = new MessageExt();
                        messageExt.setType(1);
                        sendMessage("发送了一个骰子/猜拳游戏，请升级到最新版查看", 7,"",0,messageExt,false);
                        break;
                    case "2":
                        //猜拳
                        MessageExt messageExt1 = new MessageExt();
                        messageExt1.setType(2);
                        sendMessage("发送了一个骰子/猜拳游戏，请升级到最新版查看", 7,"",0,messageExt1,false);
                        break;
                }
            }
        }
    }

    @Override
    public void onShanmengItemClicked(Object item) {
		// A String replaces whatever is already in the input box. GIF items are sent only once the
		// helper exists.
		if(item instanceof String) {
			mEditText.setText((String)item);
		}else if (item instanceof ChatGifBean.ChatGifDataBean) {
			if(chatRoomGifHelper != null ) {
				ChatGifBean.ChatGifDataBean chatGifDataBean = (ChatGifBean.ChatGifDataBean)item;
				chatRoomGifHelper.handleSend(StringUtils.getNotNullString(chatGifDataBean.getName()),chatGifDataBean);
			}
		}
    }
}
