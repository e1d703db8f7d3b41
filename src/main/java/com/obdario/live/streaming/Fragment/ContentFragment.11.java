package com.obdario.live.streaming.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.Micinguser;
import com.obdario.live.Fragment.ApplymicUserFragment;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.live.Fragment.LiveUserFragment;
import com.obdario.live.Fragment.LiveUserInfoFragment;
import com.obdario.live.Fragment.LiveUserManagerFragment;
import com.obdario.live.Fragment.LiveVisitantFragment;
import com.obdario.live.Fragment.UserApplymicFragment;
import com.obdario.live.Fragment.UserOrderFragmentNew;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.PKGiftEntity;
import com.obdario.live.presenter.LiveContract;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.utils.FragmentUtil;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import java.util.LinkedList;

public class ContentFragment extends BaseContentFragment  implements  View.OnClickListener,
		IAscTaskCallBack,TimeCount.OnTimeCountListener, IAscNewTaskCallBack,
		RedShowCountDownView.RedShowCountDownListener,LiveContract.LiveRoomView{
	/**
	 * Holds pending red packets; the head is the next one shown.
	 */
	private LinkedList<LiveRedPacket> mLiveRedList;
	public LiveRoomInfo liveRoomInfo;
	private String liveLookUserid;
	public String mLiveUsername;
	private String liveAnchorId = "";
	Micinguser micinguser;
	private String liveRoomId;
	private FrameLayout fl_live_managerlist_container;
	private FrameLayout fl_live_usermanager_container,fl_live_vistant;
	private FrameLayout flLiveUserContainer,flLiveApplymicContainer,flLiveOrderListContainer;
	private FrameLayout fllive_userinfo_container;
	private FrameLayout fl_live_pk_create;
	private FastCallBack mCallBack;
	private String mRole = "";
	private String mVisitant = "";
	private String mIsControl;
	private LiveRedPacket redPacket;
	/**
	 * This is static, so the count of open panels is shared by every instance of this fragment.
	 * Opens raise it and closes lower it.
	 */
	public static int isShowing = 0;
	private FragmentManager mFragmentManager;
	private boolean isPause = false;
	//PK功能参数
	private LiveUsersEntity pkLiveUsersEntity;
	private PKGiftEntity pkGiftEntity;
	private String  pkChooseTime;
	private int ispk;
	private String introText;

	/**
	 * Chooses the gift target in case 4: the anchor when true, otherwise micinguser.
	 */
	public boolean isGiftForAnchor;

	/**
	 * Returns true only when it removed the visible order list, so callers can stop at the first
	 * panel closed.
	 */
	private boolean closeOrderListLayout() {
		if (mFragmentManager != null && mFragmentManager.findFragmentByTag("LiveOrderListFragment") != null && mFragmentManager.findFragmentByTag("LiveOrderListFragment").isVisible()) {
			Fragment fragment = mFragmentManager.findFragmentByTag("LiveOrderListFragment");
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			transaction.remove(fragment);
			// commitAllowingStateLoss lets this run after the state is saved, but the removal may
			// be lost if the activity is restored.
			transaction.commitAllowingStateLoss();
			flLiveOrderListContainer.setVisibility(View.GONE);
			sendViewPagerScrollBroadcast(true);
			isShowing--;
			return true;
		}
		return false;
	}

	/**
	 * 显示申请上麦列表，已显示时则关闭
	 */
	private void showUserOnliceListLayout(int from){
		// This works as a toggle: a second call while the list is visible closes it instead of
		// adding a second fragment.
		if (closeUserOnliceListLayout()){
			return;
		}
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		UserApplymicFragment mUserOnliceListFragment = new UserApplymicFragment();
		mUserOnliceListFragment.setmCallBack(mCallBack);
		Bundle bundle = new Bundle();
		bundle.putString("liveRoomId",liveRoomId);
		bundle.putString("liveAnchorId",liveAnchorId);
		bundle.putInt("index", from);
		mUserOnliceListFragment.setArguments(bundle);
		// closeUserOnliceListLayout looks up the tag LiveUserFragment, so both places must use the
		// same tag.
		transaction.add(R.id.fl_live_user_container, mUserOnliceListFragment, "LiveUserFragment").addToBackStack("LiveUserFragment");
		transaction.commitAllowingStateLoss();
		flLiveUserContainer.setVisibility(View.VISIBLE);
		// isPause stays true while this list is shown and is cleared when it closes.
		isPause = true;
		// Opening passes false and closing passes true, so every open must be matched by a close.
		sendViewPagerScrollBroadcast(false);
		isShowing++;
	}
	private boolean closeUserOnliceListLayout(){
		if (mFragmentManager != null &&mFragmentManager.findFragmentByTag("LiveUserFragment")!= null && mFragmentManager.findFragmentByTag("LiveUserFragment").isVisible()){
			Fragment fragment = mFragmentManager.findFragmentByTag("LiveUserFragment");
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			transaction.remove(fragment);
			transaction.commitAllowingStateLoss();
			flLiveUserContainer.setVisibility(View.GONE);
			isPause = false;
			sendViewPagerScrollBroadcast(true);
			isShowing--;
			return true;
		}
		return false;
	}

	/**
	 * With isclosed set, the checks below close the visible panels in this fixed order, and most
	 * of them return after closing one. Only when none of them closes anything does from pick a
	 * panel to open. Each open raises isShowing by one and each close lowers it.
	 */
	public void setLayoutContainer(int from, boolean isclosed) {
		if (mFragmentManager == null){
			return;
		}
		//点击屏幕分享关闭
		if (isclosed && mFragmentManager != null &&mFragmentManager.findFragmentByTag("fl_live_screen_show")!= null && mFragmentManager.findFragmentByTag("fl_live_screen_show").isVisible()){
			if (!LiveScreenShareFragment.isLoading) {//如果没有在加载，才关闭退出
				closeScreenShowLayout();
			}
			return;
		}
		//用户管理关闭
		if (isclosed && mFragmentManager.findFragmentByTag("usermanager_container") != null && mFragmentManager.findFragmentByTag("usermanager_container").isVisible()){
			Fragment fragment = mFragmentManager.findFragmentByTag("usermanager_container");
			if (fragment != null) {
				FragmentTransaction transaction = mFragmentManager.beginTransaction();
				transaction.remove(fragment);
				transaction.commitAllowingStateLoss();
				fl_live_usermanager_container.setVisibility(View.GONE);
				sendViewPagerScrollBroadcast(true);
				isShowing--;
			}
			return;
		}
		if (isclosed && mFragmentManager.findFragmentByTag("LiveUserInfoFragment") != null && mFragmentManager.findFragmentByTag("LiveUserInfoFragment").isVisible()){
			closeUserinfoLayout();
			return;
		}
		//访客列表关闭
		if (isclosed && mFragmentManager.findFragmentByTag("fl_live_vistant") != null && mFragmentManager.findFragmentByTag("fl_live_vistant").isVisible()){
			closeVistantLayout();
			return;
		}
		if (isclosed && mFragmentManager.findFragmentByTag("fl_live_redpacket_detail") != null && mFragmentManager.findFragmentByTag("fl_live_redpacket_detail").isVisible()){
			//关闭红包详情界面
			closeRedpacketDetail();
			return;
		}
		if (isclosed && mFragmentManager.findFragmentByTag("fl_live_redpacket_record") != null && mFragmentManager.findFragmentByTag("fl_live_redpacket_record").isVisible()){
			//关闭领取红包记录
			closeRedpacketRecord();
			return;
		}
		if (isclosed && mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment") != null && mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment").isVisible()){
			//关闭领取红包界面
			closeGetRedpacket();
			return;
		}
		if (isclosed && mFragmentManager.findFragmentByTag("LiveSendRedPacketFragment") != null && mFragmentManager.findFragmentByTag("LiveSendRedPacketFragment").isVisible()){
			//关闭发红包界面
			closeRedSendLayout();
			return;
		}
		// This branch does not return, so the checks below still run in the same call and can
		// close a second panel.
		if (isclosed && mFragmentManager.findFragmentByTag("LiveMenuFragment") != null && mFragmentManager.findFragmentByTag("LiveMenuFragment").isVisible()){
			//关闭菜单列表
			FragmentUtil.closeLiveMenu(mFragmentManager, this);
		}
		if (isclosed && mFragmentManager.findFragmentByTag("managerlist_container") != null && mFragmentManager.findFragmentByTag("managerlist_container").isVisible()){
			Fragment fragment = mFragmentManager.findFragmentByTag("managerlist_container");
			if (fragment != null) {
				FragmentTransaction transaction = mFragmentManager.beginTransaction();
				transaction.remove(fragment);
				transaction.commitAllowingStateLoss();
				fl_live_managerlist_container.setVisibility(View.GONE);
				sendViewPagerScrollBroadcast(true);
				isShowing--;
			}
			return;
		}
		if (isclosed && closeOrderListLayout()){
			return;
		}
		if (isclosed && closeSrceenShotLayout()){
			return;
		}
		if (isclosed && mFragmentManager.findFragmentByTag("GiftFragment") != null && mFragmentManager.findFragmentByTag("GiftFragment").isVisible()){
			closeGiftSendLayout();
			return;
		}
		if (isclosed && mFragmentManager.findFragmentByTag("ApplymicUserFragment") != null && mFragmentManager.findFragmentByTag("ApplymicUserFragment").isVisible()){
			Fragment fragment = mFragmentManager.findFragmentByTag("ApplymicUserFragment");
			if (fragment != null) {
				FragmentTransaction transaction = mFragmentManager.beginTransaction();
				transaction.remove(fragment);
				transaction.commitAllowingStateLoss();
				flLiveApplymicContainer.setVisibility(View.GONE);
				sendViewPagerScrollBroadcast(true);
				isShowing--;
			}
			return;
		}
		if (isclosed && mFragmentManager.findFragmentByTag("PKGiftListFragment") != null && mFragmentManager.findFragmentByTag("PKGiftListFragment").isVisible()){
			FragmentUtil.closePKGiftListFragment(mFragmentManager,this);
			fl_live_pk_create.setVisibility(View.GONE);
			isShowing--;
			return;
		}
		// 关闭PK礼物详单
		if(isclosed&&mFragmentManager.findFragmentByTag("GiftPKFragment")!=null&&mFragmentManager.findFragmentByTag("GiftPKFragment").isVisible()){
			FragmentUtil.closeGiftPKFragment(mFragmentManager,this);
			isShowing--;
		}
		if (isclosed && closeUserOnliceListLayout()){
			return;
		}
		//关闭申请上麦用户列表
		if (isclosed && mFragmentManager.findFragmentByTag("UserApplymicFragment") != null && mFragmentManager.findFragmentByTag("UserApplymicFragment").isVisible()){
			Fragment fragment = mFragmentManager.findFragmentByTag("UserApplymicFragment");
			if (fragment != null){
				FragmentTransaction transaction = mFragmentManager.beginTransaction();
				transaction.remove(fragment);
				transaction.commitAllowingStateLoss();
				flLiveUserContainer.setVisibility(View.GONE);
				isPause = false;
				sendViewPagerScrollBroadcast(true);
				isShowing--;
			}
			return;
		}


		switch (from){
			//用户资料
			case 3:
				// Without a user id nothing opens and isShowing stays the same.
				if (StringUtil.stringNotEmpty(liveLookUserid)){
					fllive_userinfo_container.setVisibility(View.VISIBLE);
					FragmentTransaction transaction = mFragmentManager.beginTransaction();
					LiveUserInfoFragment mLiveUserInfoFragment = new LiveUserInfoFragment();
					Bundle bundle = new Bundle();
					bundle.putString("Role",mRole);
					bundle.putString("liveUserId", liveLookUserid);
					bundle.putString("livePlayerid",mLiveUsername);
					bundle.putString("liveRoomid",liveRoomId);
					mLiveUserInfoFragment.setArguments(bundle);
					mLiveUserInfoFragment.setCallBack(mCallBack);
					LiveUserInfoFragment.isShowing = true;
					transaction.setCustomAnimations(R.anim.activity_down_to_up,R.anim.activity_up_to_down);
					transaction.add(R.id.fl_live_userinfo_container,mLiveUserInfoFragment,"LiveUserInfoFragment").addToBackStack("LiveUserInfoFragment");
					transaction.commitAllowingStateLoss();
					sendViewPagerScrollBroadcast(false);
					isShowing++;
				}
				break;
			case 2:
				flLiveOrderListContainer.setVisibility(View.VISIBLE);
				FragmentTransaction orderTransaction = mFragmentManager.beginTransaction();
				UserOrderFragmentNew orderFragment = new UserOrderFragmentNew();
				Bundle orderBundle = new Bundle();
				orderBundle.putString("liveUserId", mLiveUsername);
				orderFragment.setArguments(orderBundle);
				orderTransaction.add(R.id.fl_live_orderlist_container, orderFragment, "LiveOrderListFragment").addToBackStack("LiveOrderListFragment");
				orderTransaction.commitAllowingStateLoss();
				sendViewPagerScrollBroadcast(false);
				isShowing++;
				break;
			//送礼物
			case 4:
				Micinguser giftMicinguser = new Micinguser();
				//房间信息不完整时用当前用户的头像和昵称
				if(liveRoomInfo!=null && !StringUtil.stringEmpty(liveRoomInfo.getNickname()) && !StringUtil.stringEmpty(liveRoomInfo.getAvatar())){
					giftMicinguser.setUserid(liveAnchorId);
					giftMicinguser.setAvatar(liveRoomInfo.getAvatar());
					giftMicinguser.setNickname(liveRoomInfo.getNickname());
				}else {
					giftMicinguser.setUserid(liveAnchorId);
					giftMicinguser.setAvatar(ApplicationBase.userInfo.getAvatar());
					giftMicinguser.setNickname(ApplicationBase.userInfo.getNickname());
				}
				// When isGiftForAnchor is false, micinguser must be set, because its user id
				// becomes the gift target.
				FragmentUtil.openGiftPanel(mFragmentManager, this, R.id.fl_live_gift_container, liveRoomId, mVisitant,isGiftForAnchor?liveAnchorId:micinguser.getUserid(), giftMicinguser, micinguser, mRole, mCallBack);
				isShowing++;
				break;
			//用户管理
			case 5:
				fl_live_usermanager_container.setVisibility(View.VISIBLE);
				FragmentTransaction usertransaction = mFragmentManager.beginTransaction();
				LiveUserManagerFragment fragment1 = new LiveUserManagerFragment();
				Bundle bundle1 = new Bundle();
				bundle1.putString("liveUserId",liveLookUserid);
				bundle1.putString("livePlayerid",mLiveUsername);
				bundle1.putString("iscontrol",mIsControl);
				fragment1.setArguments(bundle1);
				fragment1.setCallBack(mCallBack);
				usertransaction.add(R.id.fl_live_usermanager_container, fragment1, "usermanager_container").addToBackStack("usermanager_container");
				usertransaction.commitAllowingStateLoss();
				sendViewPagerScrollBroadcast(false);
				isShowing++;
				break;
			//管理员列表
			case 6:
				fl_live_managerlist_container.setVisibility(View.VISIBLE);
				FragmentTransaction managertransaction = mFragmentManager.beginTransaction();
				LiveUserFragment fragment2 = new LiveUserFragment();
				Bundle bundle2 = new Bundle();
				bundle2.putString("liveRoomId", liveRoomId);
				bundle2.putString("livePlayerid",mLiveUsername);
				bundle2.putInt("from", 2);
				fragment2.setArguments(bundle2);
				managertransaction.add(R.id.fl_live_managerlist_container, fragment2, "managerlist_container").addToBackStack("managerlist_container");
				managertransaction.commitAllowingStateLoss();
				sendViewPagerScrollBroadcast(false);
				isShowing++;
				break;
			//访客列表
			case 7:
				fl_live_vistant.setVisibility(View.VISIBLE);
				FragmentTransaction vistanttransaction = mFragmentManager.beginTransaction();
				LiveVisitantFragment fragment3 = new LiveVisitantFragment();
				Bundle bundle3 = new Bundle();
				bundle3.putString("introText",introText);
				fragment3.setArguments(bundle3);
				vistanttransaction.setCustomAnimations(R.anim.activity_down_to_up,R.anim.activity_up_to_down);
				vistanttransaction.add(R.id.fl_live_vistant, fragment3, "fl_live_vistant").addToBackStack("fl_live_vistant");
				vistanttransaction.commitAllowingStateLoss();
				sendViewPagerScrollBroadcast(false);
				isShowing++;
				break;
			//申请上麦列表
			case 8:
				flLiveApplymicContainer.setVisibility(View.VISIBLE);
				FragmentTransaction usertransaction1 = mFragmentManager.beginTransaction();
				ApplymicUserFragment fragment5 = new ApplymicUserFragment();
				fragment5.setLiveRoomId(liveRoomId);
				Bundle bundle5 = new Bundle();
				bundle5.putString("liveRoomId",liveRoomId);
				bundle5.putString("liveAnchorId",liveAnchorId);
				bundle5.putInt("from",5);
				bundle5.putInt("jspk",ispk);
				fragment5.setmFastCallBack(mCallBack);
				fragment5.setArguments(bundle5);
				usertransaction1.add(R.id.fl_live_applymic_container, fragment5, "ApplymicUserFragment").addToBackStack("ApplymicUserFragment");
				usertransaction1.commitAllowingStateLoss();
				sendViewPagerScrollBroadcast(false);
				isShowing++;
				// ispk is sent to this one opening only. Later openings get 0 until it is set
				// again.
				ispk = 0;
				break;
			//创建PK
			case 10:
				fl_live_pk_create.setVisibility(View.VISIBLE);
				// The value -1 matches no case, so this call only closes the topmost visible
				// panel. isShowing is then raised for the PK container.
				setLayoutContainer(-1, true);
				isShowing++;
				break;
			//开始pk
			case 9:
				FragmentUtil.openGiftPKFragment(mFragmentManager,this,liveRoomInfo,mCallBack,liveRoomId,pkLiveUsersEntity,
						pkGiftEntity,pkChooseTime);
				isShowing++;
				break;
		}
	}
	/**
	 * Shows the head of mLiveRedList and removes it, so each call moves on to the next packet.
	 * With isRecyle, the current packet is first dropped from the queue. When the queue is empty
	 * or null, setRedPacketInfo(1) is called instead.
	 */
	private void showNetRedPacket(boolean isRecyle) {
		if (isRecyle) {
			if(redPacket!=null&&mLiveRedList.contains(redPacket)){
				try{
					// LinkedList.remove(Object) drops only the first equal entry.
					mLiveRedList.remove(redPacket);
				}catch (Exception e){
					AppLogs.PrintRensavioLog("=====showNetRedPacket==e==" + e.getMessage());
				}
			}
		}
		LiveRedPacket liveRedPacket = null;
		if (mLiveRedList != null && mLiveRedList.size() > 0) {
			liveRedPacket = mLiveRedList.get(0);
		}
		if (liveRedPacket != null) {
			redPacket = liveRedPacket;
			setRedPacketInfo(0);
			setRedPacketLayout(2);
			if(mLiveRedList.contains(liveRedPacket)){
				try {
					mLiveRedList.remove(liveRedPacket);
				} catch (Exception e) {
					AppLogs.PrintRensavioLog("=====showNetRedPacket==e==" + e.getMessage());
				}
			}
		} else {
			setRedPacketInfo(1);
		}
	}
}
