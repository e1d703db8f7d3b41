/*
 * Drives the profile-editing screen, which shows the current user's profile as a list of typed
 * rows in one multi-type adapter and saves each edit as soon as it is made. The rows come from
 * fixed header, signature-sound and title beans plus the server's extended configuration, which is
 * cached locally so it can be used before the network answers. Row clicks open pickers, dialogs or
 * child screens, and their results arrive through onActivityResult or picker callbacks. Those
 * results are turned into small key/value maps, uploaded through the presenter, and written back
 * into the matching row beans before the adapter is refreshed. Avatar changes take a longer path:
 * temp file, gallery or camera, cropping, upload, header update, then the UI handler.
 */
package com.obdario.view.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.CommonDialogButton;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.common.DPConstants;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.FileUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.google.gson.Gson;
import com.talraro.jy.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.activity.MyCameraQiniuActivity;
import com.obdario.common.asynctask.UserExtConfAsyncTask;
import com.obdario.common.dialog.KXQCommon1Title1Desc2BtnDialog;
import com.obdario.common.dialog.KXQUserInfoBirthdayDialog;
import com.obdario.common.manager.MyWakeLockManager;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DateUtil;
import com.obdario.common.util.PhotoSelectorHelper;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.CallBack.CallBackListener;
import com.obdario.control.CallBack.DelegateAgent;
import com.obdario.control.CallBack.EventArges;
import com.obdario.control.crop.ClipManager;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.MediaManagerBase;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.control.util.MyRingAudio;
import com.obdario.control.util.StringUtil;
import com.obdario.login.data.model.EducationConfigModel;
import com.obdario.me.asynctask.CheckSetAboutMeAsyncTask;
import com.obdario.me.asynctask.UserAboutMeInfoAsyncTask;
import com.obdario.me.model.bean.BaseInfoIntroduceSelfBean;
import com.obdario.me.model.bean.BaseInfoLabelBean;
import com.obdario.me.model.bean.BaseInfoSignSoundBean;
import com.obdario.me.model.bean.BaseInfoTitleBean;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.me.model.bean.UserBaseInfoBean;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.me.model.binder.BaseInfoIntroduceSelfBinder;
import com.obdario.me.model.binder.BaseInfoLabelBinder;
import com.obdario.me.model.binder.BaseInfoTitleBinder;
import com.obdario.me.model.binder.KXQBaseInfoSignSoundBinder;
import com.obdario.me.model.binder.UserBaseInfoBinder;
import com.obdario.me.presenter.UserContract;
import com.obdario.me.presenter.UserPresenter;
import com.obdario.me.util.OPViewHelper;
import com.obdario.me.view.activity.AboutMeEditActivity;
import com.obdario.me.view.activity.HobbyLabelActivity;
import com.obdario.me.view.activity.LabelActivity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.NetState;
import com.obdario.model.net.entry.UserLoginHelper;
import com.obdario.nearby.asynctask.GetUserInfoDetailAsynctask;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;
import com.obdario.pickerview.KXQOptionsPickerView3;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.view.AvatarGuideDialog;
import com.obdario.view.BaseActivity;
import com.obdario.view.asynctask.ChangeGenderAsyncTask;
import com.obdario.view.asynctask.SetUserInfoAsyncTask;
import com.obdario.view.asynctask.SetUserSignAsyncTask;
import com.obdario.view.custom.AvatarExampleView;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventMsg
public class UserBaseInfoActivity extends BaseActivity implements IAscTaskCallBack, UserContract.ViewUserBaseInfo, UserBaseInfoBinder.OnItemClickListener, IAscNewTaskCallBack, BaseInfoLabelBinder.OnBaseInfoItemClickListener {

	/**
	 * These three request codes tie each startActivityForResult call to its branch in the
	 * requestCode switch of onActivityResult. PHOTOHRAPH handles a camera capture, SELECT_PICTURE
	 * handles a gallery pick that then goes to the cropper, and PHOTORESOULT handles the cropped
	 * file that is uploaded.
	 */
	public static final int PHOTOHRAPH = 18001;
	public static final int SELECT_PICTURE = 18002;
	public static final int PHOTORESOULT = 18003;

	/**
	 * Holds the parts of the birthday after splitting on "-". setUserInfo makes sure there are at
	 * least three parts, falling back to a literal default. setUserBirthday replaces the array
	 * only when it gets exactly three parts.
	 */
	String[] birthdays = null;

	/**
	 * Path of a camera capture, read when a PHOTOHRAPH result comes back. It is never assigned in
	 * this class.
	 */
	private String m_camerHeaderPath = null;
	/**
	 * Scratch file for the avatar. showPictureSelector creates it, startPhotoZoom writes the crop
	 * output to it, and the PHOTORESOULT branch uploads it. The branch for request 188 points it
	 * at the picked file instead.
	 */
	private String m_camerHeaderPathTemp = null;
	/**
	 * Set after any successful edit. finish passes it to the caller as the "isUpdateUserInfo"
	 * extra and then clears it.
	 */
	boolean isUpdateUserInfo = false;
	UserInfo info;
	private int useAge = 0;

	private CommonTitleView commonTitleView;
	private AvatarExampleView avatarExampleView;
	/**
	 * Backing list of the adapter. initItems clears and rebuilds it, and every lookup helper scans
	 * it by type and key.
	 */
	Items newItems = new Items();
	private MultiTypeAdapter adapter;
	/**
	 * These shared row beans are kept as fields so that config tips, which doAfterAscTask sets and
	 * onMessageEvent clears, survive each rebuild of newItems.
	 */
	UserBaseInfoBean headerInfoBean = new UserBaseInfoBean();
	BaseInfoTitleBean baseinfoTitleBean = new BaseInfoTitleBean("基本资料");
	BaseInfoTitleBean moreinfoTitleBean = new BaseInfoTitleBean("更多资料");
	BaseInfoLabelBean tagsBaseInfoLabelBean = new BaseInfoLabelBean();
	BaseInfoSignSoundBean baseInfoSignSoundBean = new BaseInfoSignSoundBean();
	BaseInfoIntroduceSelfBean introduceSelfBean = new BaseInfoIntroduceSelfBean("自我介绍");
	private String submitSignText = "";
	private GsonParse gsonParse = new GsonParse();
	private RecyclerView recyclerView;
	/**
	 * Name of the row to scroll to on open. It comes from the "anchorIndex" extra unless type is
	 * 31 or 33, which force a fixed title name.
	 */
	private String anchorIndex;
	/**
	 * The "KEY_TYPE" extra, or -1 when it is absent. When it is not -1, parseTagInfo opens the
	 * matching row's editor, and a successful save or avatar update closes the screen.
	 */
	private int type;
	/**
	 * Server config that supplies the basic rows, the type/key map, the tips and the popups. Until
	 * the network result arrives, it is loaded from the local cache.
	 */
	private UserExtConfBean userExtConfBean;
	/**
	 * The type that updateParseTagTips reports. onSuccessUpoadInfo sets it through getType, and an
	 * avatar update resets it to 0.
	 */
	private int currentTypeUpdate;
	/**
	 * Read and cleared in onStop to send a one-time nearby refresh event.
	 */
	private boolean nearlistRefresh;
	/**
	 * From the "formTag" extra. When true, a fresh user detail is fetched once the config has
	 * arrived.
	 */
	private boolean isFromTag;
	/**
	 * Assigned only through setPresenter, which the UserPresenter built in onCreate is expected to
	 * call.
	 */
	private UserContract.Presenter mPresenter;

	/**
	 * Sets up the title bar. Its back arrow runs the same exit checks as the hardware back key,
	 * with an extra rule that your own nickname and birthday must not be empty.
	 */
	private void initTitle(){
		commonTitleView = findViewById(R.id.commonTitleView);
		commonTitleView.getTv_title().setVisibility(View.VISIBLE);
		commonTitleView.getTv_title().setText("编辑资料");
		commonTitleView.getIv_left().setVisibility(View.VISIBLE);
		commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// These required-field checks apply only when the shown profile belongs to the
				// signed-in user. Each one shows a toast and keeps the screen open.
				if (CommonUtils.isSelf(info.getUserid()) && TextUtils.isEmpty(info.getNickname())){
					showDefaultCenterToast("昵称不能为空");
					return;
				}
				if (CommonUtils.isSelf(info.getUserid()) && TextUtils.isEmpty(info.getBirthday())){
					showDefaultCenterToast("生日不能为空");
					return;
				}
				// When handleShowDialog shows the keep-editing prompt, it returns true and the
				// screen stays open. The prompt's cancel button then finishes the screen itself.
				if (isSelf() && handleShowDialog()){
					return;
				}
				finish();
			}
		});
	}

	/**
	 * Returns true only when a prompt was actually shown. That needs a non-empty desc on at least
	 * one of the avatar, basic-info or more-info tips, and the config must also carry retain_popup
	 * info. The tip checks all run first, so any single tip is enough.
	 */
	private boolean handleShowDialog() {
		boolean contain = false;
		if (headerInfoBean.getAvatarTips() != null && !TextUtils.isEmpty(headerInfoBean.getAvatarTips().getDesc())){
			contain = true;
		}
		if (baseinfoTitleBean.getBasicInfoTips() != null && !TextUtils.isEmpty(baseinfoTitleBean.getBasicInfoTips().getDesc())){
			contain = true;
		}
		if (moreinfoTitleBean.getMoreInfoTips() != null && !TextUtils.isEmpty(moreinfoTitleBean.getMoreInfoTips().getDesc())){
			contain = true;
		}
		// Returns false when there are no pending tips or no popup config, so the caller finishes
		// at once.
		if (contain){
			if (userExtConfBean != null && userExtConfBean.getData() != null && userExtConfBean.getData().getRetain_popup_info() != null){
				if (userExtConfBean != null && userExtConfBean.getData() != null && userExtConfBean.getData().getRetain_popup_info() != null){
					KXQCommon1Title1Desc2BtnDialog desc2BtnDialog = new KXQCommon1Title1Desc2BtnDialog(this);
					KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean btnBean = new KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean();
					btnBean.setTitle(userExtConfBean.getData().getRetain_popup_info().getTitle());
					btnBean.setDesc(userExtConfBean.getData().getRetain_popup_info().getSub_title());
					btnBean.setOk(userExtConfBean.getData().getRetain_popup_info().getButton_text_accept());
					btnBean.setCancel(userExtConfBean.getData().getRetain_popup_info().getButton_text_refuse());
					desc2BtnDialog.setBean(btnBean);
					// The callbacks give the accept text to onConfirm and the refuse text to
					// onCancel. Confirm only closes the dialog so the user can keep editing, while
					// cancel closes it and leaves the screen.
					desc2BtnDialog.setCallback(new BaseDialog.IDialogCallback() {
						@Override
						public void onConfirm(int type, Object obj) {
							//继续填写，关闭弹框
							desc2BtnDialog.dismiss();
						}

						@Override
						public void onCancel(int type) {
							//退出
							desc2BtnDialog.dismiss();
							finish();
						}
					});
					desc2BtnDialog.show();
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The startup order matters. The presenter must exist before start, info must be read before
	 * init and setUserInfo, and init creates the adapter that setUserInfo fills.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.obdario.R.layout.baseinfo_layout);
		// The "KEY_TYPE" extra sets which row editor opens automatically, and type 31 or 33 also
		// overrides the scroll anchor.
		type = getIntent().getIntExtra("KEY_TYPE",-1);
		anchorIndex = getIntent().getStringExtra("anchorIndex");
		if (type == 31){
			anchorIndex = "交友条件";
		}else if (type == 33){
			anchorIndex = "更多资料";
		}
		// The result is not kept here, because mPresenter is filled in through the setPresenter
		// callback. The start call on the next line depends on that having happened.
		new UserPresenter(this);
		mPresenter.start();
		initTitle();
		info = getUserInfo();
		init();
		setUserInfo();

		// Switches audio routing with the proximity sensor. Near forces the speaker off, far turns
		// it on unless a headset is plugged in. onDestroy removes this listener.
		MyWakeLockManager.getInstance().setDistanceListener(new MyWakeLockManager.DistanceListener() {
			@Override
			public void onNear() {
				setSpeakOn(false);
			}

			@Override
			public void onFar() {
				if (!MyRingAudio.instance().checkHeadset()){
					setSpeakOn(true);
				}else{
					setSpeakOn(false);
				}
			}
		});

		// The "formTag" extra is read here because doAfterAscTask checks it once the config task
		// started below returns.
		isFromTag = getIntent().getBooleanExtra("formTag", false);
		IntentFilter intfilter = new IntentFilter();
		intfilter.addAction(BoardCastContacts.ACTION_OPEN_CAMERA_ON_BEAUTY); // 开启美颜相机
		intfilter.addAction(BoardCastContacts.ACTION_OPEN_CAMERA_RESULT); // 相机拍照完成，结果返回
		// Listens for the in-app camera's result path and for the beauty-camera launch request.
		// onDestroy unregisters it.
		registerReceiver(broadcastReceiver, intfilter);

		// Fetches the extended config. Its result arrives in doAfterAscTask(BaseBean), which
		// caches it and rebuilds the list.
		new UserExtConfAsyncTask(this).execute();

		mPresenter.getCitys();

		// Loads the self-introduction content. It runs here and again when the about-me events
		// arrive.
		userAboutMeInfoAsyncTask();
	}

	/**
	 * Does nothing when info is null. On success it attaches the result to introduceSelfBean and
	 * refreshes the list, and errors are ignored.
	 */
	private void userAboutMeInfoAsyncTask() {
		if (info != null){
			new UserAboutMeInfoAsyncTask(new IAsyncTaskCallBack<UserAboutMeInfoAsyncTask.UserAboutMeInfo>() {
				@Override
				public void dobeforeAscTask() {

				}

				@Override
				public void doAfterAscTaskSuccess(UserAboutMeInfoAsyncTask.UserAboutMeInfo bean) {
					introduceSelfBean.setUserAboutMeInfo(bean);
					notifyDataSetChanged();
				}

				@Override
				public void doAfterAscTaskError(ErrorItem errorItem) {

				}
			},info.getUserid()).execute();
		}
	}

	/**
	 * Opens the editor of the row that matches an external type. The type is turned into a key
	 * through the config map, and the first UserBaseInfoBean with that key in newItems is passed
	 * to OnItemClick. If nothing maps or no row matches, nothing happens.
	 */
	private void parseTagInfo(int type) {
		String key = getKey(type);
		UserBaseInfoBean baseInfoBean = null;
		if (CheckNullUtils.isNotEmpty(newItems)){
			for (Object object : newItems){
				if (object instanceof UserBaseInfoBean && StringUtils.getNotNullString(key).equals(((UserBaseInfoBean)object).getKey())){
					baseInfoBean = (UserBaseInfoBean)object;
					break;
				}
			}
		}
		if (baseInfoBean == null) return;
		OnItemClick(baseInfoBean);
	}

	/**
	 * Linear search through basic_key_map that returns the key whose numeric type equals the
	 * argument, or "" when there is no config or no match. getType does the reverse lookup.
	 */
	private String getKey(int type){
		if (userExtConfBean != null && userExtConfBean.getData() != null && com.rensavio.obdario.commonlibrary.utils.CheckNullUtils.isNotEmpty(userExtConfBean.getData().getBasic_key_map())){
			for (int i = 0; i < userExtConfBean.getData().getBasic_key_map().size() ; i++){
				UserExtConfBean.TypeKeyBean typeKeyBean = userExtConfBean.getData().getBasic_key_map().get(i);
				if (type == StringUtil.cInt(typeKeyBean.getType())){
					return typeKeyBean.getKey();
				}
			}
		}
		return "";
	}

	/**
	 * Reverse of getKey. It returns the numeric type for the first entry whose key equals the
	 * argument, treating a null key as "", or -1 when there is no match.
	 */
	private int  getType(String key){
		if (userExtConfBean != null && userExtConfBean.getData() != null && com.rensavio.obdario.commonlibrary.utils.CheckNullUtils.isNotEmpty(userExtConfBean.getData().getBasic_key_map())){
			for (int i = 0; i < userExtConfBean.getData().getBasic_key_map().size() ; i++){
				UserExtConfBean.TypeKeyBean typeKeyBean = userExtConfBean.getData().getBasic_key_map().get(i);
				if (StringUtils.getNotNullString(key).equals(typeKeyBean.getKey())){
					return StringUtil.cInt(typeKeyBean.getType());
				}
			}
		}
		return -1;
	}

	/**
	 * Reacts to the two actions registered in onCreate. A camera result with a non-empty path goes
	 * to the cropper as a file URI, and an empty path shows a toast.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BoardCastContacts.ACTION_OPEN_CAMERA_RESULT)) {
				String path = intent.getStringExtra("path");
				AppLogs.appLog("=======拍照后的文件路径=====path==" + path);
				if (StringUtil.stringNotEmpty(path)) {
					startPhotoZoom(Uri.parse("file://" + path));
				} else {
					showDefaultCenterToast("拍照图片路径返回为空");
				}
			} else if (intent.getAction().equals(BoardCastContacts.ACTION_OPEN_CAMERA_ON_BEAUTY)) {
				startMyActivity(new Intent(UserBaseInfoActivity.this, MyCameraQiniuActivity.class));
			}
		}
	};


	/**
	 * Opens the recording prompt on the signature-sound row only when the "openRecord" extra is
	 * set, the signed-in user's signsoundstatus is non-empty and not "1", and that row already has
	 * a bound view holder.
	 */
	public void checkRecordInfo() {
		boolean checkRecord = getIntent().getBooleanExtra("openRecord", false);
		if(checkRecord && ApplicationBase.getUserInfo() != null && StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getSignsoundstatus()) && !"1".equals(ApplicationBase.getUserInfo().getSignsoundstatus()) && baseInfoSignSoundBinder.getViewHolder() != null){
			baseInfoSignSoundBinder.getViewHolder().checkToShowDialogForRecord();
		}
	}

	/**
	 * Tears down in reverse of onCreate. The receiver reference is nulled after unregistering so a
	 * second pass skips it, and the wake lock, distance listener, sign-sound holder and presenter
	 * are all released.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}

		MyWakeLockManager.getInstance().releaseProximityWakeLock();
		MyWakeLockManager.getInstance().setDistanceListener(null);

		if (baseInfoSignSoundBinder != null && baseInfoSignSoundBinder.getViewHolder() != null){
			baseInfoSignSoundBinder.getViewHolder().destroyed();
		}
		
		mPresenter.onDetached();
	}

	/**
	 * Prefers the UserInfo passed in the intent and falls back to the globally signed-in user.
	 */
	public UserInfo getUserInfo() {
		UserInfo user = (UserInfo) getIntent().getSerializableExtra("UserInfo");
		if (user == null) {
			user = ApplicationBase.getUserInfo();
		}
		return user;
	}
	
	/**
	 * Builds the list from info. A missing birthday, or one that splits into fewer than three
	 * parts, is replaced with the default literal before initItems runs.
	 */
	public void setUserInfo() {
		if (info == null){
			return;
		}
		if (TextUtils.isEmpty(info.getBirthday())) {
			birthdays = "1995-1-1".split("-");
		} else {
			birthdays = info.getBirthday().split("-");
			if(birthdays == null || birthdays.length < 3){
				birthdays = "1995-1-1".split("-");
			}
		}
		AppLogs.PrintLog("Ryan", "birthdays==" + birthdays.length);

		initItems();
	}

	UserBaseInfoBinder baseInfoBinder;
	BaseInfoLabelBinder baseInfoLabelBinder;
	public KXQBaseInfoSignSoundBinder baseInfoSignSoundBinder;

	/**
	 * Rebuilds the list in a fixed order: avatar header, spacer, signature sound, spacer,
	 * basic-info title, then the server's basic_conf rows. The adapter refresh comes before the
	 * anchor position is worked out.
	 */
	private void initItems() {
		newItems.clear();
		setBaseInfoHead();
		// The spacers are 5 dp tall with 16 dp side margins.
		newItems.add(new SpaceBean(DPConstants.DP_5, com.obdario.R.color.common_c_fafcfd).setMarginLeft(DPConstants.DP_16).setMarginRight(DPConstants.DP_16));
		newItems.add(baseInfoSignSoundBean);
		newItems.add(new SpaceBean(DPConstants.DP_5, com.obdario.R.color.common_c_fafcfd).setMarginLeft(DPConstants.DP_16).setMarginRight(DPConstants.DP_16));
		newItems.add(baseinfoTitleBean);
		// Before the network config arrives, the copy cached under "KEY_USER_EXT_CONF" by
		// doAfterAscTask is used, so rows can appear at once.
		if (userExtConfBean == null){
			String cache = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_USER_EXT_CONF");
			if (StringUtils.isNotEmpty(cache)){
				userExtConfBean = gsonParse.fromJson(cache,UserExtConfBean.class);
			}

		}
		// Without a config, the list holds only the fixed rows above.
		if (userExtConfBean != null && userExtConfBean.getData() != null && com.rensavio.obdario.commonlibrary.utils.CheckNullUtils.isNotEmpty(userExtConfBean.getData().getBasic_conf())){
			newItems.addAll(userExtConfBean.getData().getBasic_conf());
		}
		notifyDataSetChanged();

		// The scroll is posted 200 ms later so that it runs after the adapter refresh above.
		// Position 0 means no anchor matched.
		int position = getBaseInfoTitlePosition();
		recyclerView.postDelayed(new Runnable() {
			@Override
			public void run() {
				recyclerView.getLayoutManager().scrollToPosition(position);
			}
		},200);
	}

	/**
	 * Finds the first title bean whose name equals anchorIndex. When the anchor is the my-tags
	 * name, it instead finds the first label bean with type 0. It returns 0 when the anchor is
	 * empty or nothing matches.
	 */
	private int getBaseInfoTitlePosition() {
		int position = 0;
		if (!TextUtils.isEmpty(anchorIndex)){
			for (int i = 0 ; i < newItems.size(); i++){
				Object object = newItems.get(i);
				if (object instanceof BaseInfoTitleBean){
					BaseInfoTitleBean bean = (BaseInfoTitleBean)object;
					if (anchorIndex.equals(bean.getName())){
						position = i;
						break;
					}
				}else if (object instanceof  BaseInfoLabelBean){
					BaseInfoLabelBean bean = (BaseInfoLabelBean)object;
					if ("我的标签".equals(anchorIndex) && bean.getType() == 0){
						position = i;
						break;
					}
				}
			}
		}
		return position;
	}

	/**
	 * False when info is null. Otherwise it compares the shown user's id with the signed-in user's
	 * id.
	 */
	private boolean isSelf() {
		if(info == null){
			return false;
		}
		return ApplicationBase.getUserInfo().getUserid().equals(info.getUserid())?true:false;
	}

	/**
	 * Fills the header bean with the fixed key "my_avatar_". OnItemClick, and the handler after an
	 * avatar upload, look up the avatar row by this key.
	 */
	private void setBaseInfoHead() {
		headerInfoBean.setTitle("头像");
		headerInfoBean.setKey("my_avatar_");
		headerInfoBean.setAvatar(info.getAvatar());
		newItems.add(headerInfoBean);
	}

	/**
	 * Creates the adapter and registers one binder for each row bean class. UserBaseInfoBinder and
	 * BaseInfoLabelBinder send clicks back to this activity, while introduce-self clicks go
	 * through a server permission check.
	 */
	public void init() {
		avatarExampleView = findViewById(com.obdario.R.id.avatarExampleView);
		avatarExampleView.setUserGender(ApplicationBase.getUserInfo().getGender());
		avatarExampleView.setOnAvatarExampleListener(new AvatarExampleView.OnAvatarExampleListener() {
			@Override
			public void cancel() {
			}

			@Override
			public void ensure() {
				showPictureSelector();
			}
		});
		recyclerView = findViewById(com.rensavio.im.R.id.recyclerView);

		// Lets the recycled pool keep up to 7 views of view type 2 instead of the default limit.
		recyclerView.getRecycledViewPool().setMaxRecycledViews(2,7);
		adapter = new MultiTypeAdapter(newItems);
		baseInfoBinder = new UserBaseInfoBinder();
		baseInfoBinder.setOnItemClickListener(this);
		// Kept as a field so checkRecordInfo and onDestroy can reach its view holder.
		baseInfoSignSoundBinder = new KXQBaseInfoSignSoundBinder();
		adapter.register(BaseInfoSignSoundBean.class, baseInfoSignSoundBinder);
		adapter.register(UserBaseInfoBean.class, baseInfoBinder);
		adapter.register(BaseInfoTitleBean.class, new BaseInfoTitleBinder());
		BaseInfoIntroduceSelfBinder introduceSelfBinder = new BaseInfoIntroduceSelfBinder();
		setIntroduceSelfItemClickListener(introduceSelfBinder);
		adapter.register(BaseInfoIntroduceSelfBean.class, introduceSelfBinder);
		baseInfoLabelBinder = new BaseInfoLabelBinder();
		baseInfoLabelBinder.setOnBaseInfoItemClickListener(this);
		adapter.register(BaseInfoLabelBean.class,baseInfoLabelBinder);
		adapter.register(SpaceBean.class,new CommonSpaceBinder());
		recyclerView.setAdapter(adapter);
	}

	/**
	 * A tap on the self-introduction row first asks the server for permission. On success it opens
	 * the about-me editor. On failure it shows the server's DialogButton when there is one with
	 * non-empty content, and a toast otherwise.
	 */
	private void setIntroduceSelfItemClickListener(BaseInfoIntroduceSelfBinder introduceSelfBinder) {
		introduceSelfBinder.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<BaseInfoIntroduceSelfBean>() {
			@Override
			public void OnItemClick(View view, BaseInfoIntroduceSelfBean item) {
				new CheckSetAboutMeAsyncTask(new IAsyncTaskCallBack<CheckSetAboutMeAsyncTask.CheckSetAboutMeBean>() {
					@Override
					public void dobeforeAscTask() {

					}

					@Override
					public void doAfterAscTaskSuccess(CheckSetAboutMeAsyncTask.CheckSetAboutMeBean bean) {
						Intent intent = new Intent(UserBaseInfoActivity.this, AboutMeEditActivity.class);
						startActivity(intent);
					}

					@Override
					public void doAfterAscTaskError(ErrorItem errorItem) {
						// A dialog built from the error tag cannot be dismissed by touching
						// outside it.
						if (errorItem.getTag() != null && errorItem.getTag() instanceof DialogButton && !com.obdario.common.util.StringUtil.stringEmpty(((DialogButton) errorItem.getTag()).getContent())) {
							TagDialogButton dialogButton = new TagDialogButton();
							dialogButton.operateDialogButton(UserBaseInfoActivity.this,0,"",(DialogButton) errorItem.getTag());
							if (dialogButton.customizeDialogs != null) {
								dialogButton.customizeDialogs.setCanceledOnTouchOutside(false);
							}
						} else {
							showDefaultCenterToast(errorItem.getMessage());
						}
					}
				}).execute();
			}
		});
	}

	/**
	 * Saves through the presenter only when the network is up. A null map is skipped, and the
	 * result comes back in onSuccessUpoadInfo.
	 */
	private void saveInfo(HashMap<String, String> params) {
		if (NetState.CheckNetConnection()) {
			if (params != null) {
				mPresenter.uploadUsebaseInfo(params);
			}
		} else {
			showDefaultCenterToast("网络异常，请稍后再试");
		}
	}

	/**
	 * Local dispatch codes. OnItemClick maps row keys onto them, and any other key falls through
	 * to the generic input_type handling.
	 */
	private static final int GENDER = 0;			//性别
	private static final int HEADER = 1;			//头像
	private static final int BIRTHDAY = 2;			//生日
	private static final int JONS = 3;			//职业

	/**
	 * Handles a tap on a basic row. Four fixed keys get special editors, and every other row is
	 * edited according to its server input_type. Type "1" opens a text screen, "2" a single-column
	 * picker and "4" a province/city wheel. All picker results are saved at once through
	 * setIsUpdateUserInfo.
	 */
	@Override
	public void OnItemClick(UserBaseInfoBean baseInfoBean) {
		// Ignores a tap that follows the previous one too quickly, so the same dialog or screen
		// does not open twice.
		if (ActivityUtils.isFastClick()) return;
		int viewType = -1;
		switch (baseInfoBean.getKey()){
			case "gender":
				viewType = GENDER;
				break;
			case "my_avatar_":
				viewType = HEADER;
				break;
			case "birthday":
				viewType = BIRTHDAY;
				break;
			case "job":
				viewType = JONS;
				break;

		}
		// -1 goes to the default branch, which handles the configurable rows.
		switch (viewType) {
			case GENDER://性别
				// When basic_birthday_popup is configured, the gender change needs confirmation.
				// Button 0 of that config gives the cancel text and button 1 the confirm text, and
				// with fewer than two buttons the dialog keeps its own texts.
				if (userExtConfBean != null && userExtConfBean.getData() != null && userExtConfBean.getData().getBasic_birthday_popup() != null ){
					CommonDialogButton dialogButton = userExtConfBean.getData().getBasic_birthday_popup();
					KXQCommon1Title1Desc2BtnDialog desc2BtnDialog = new KXQCommon1Title1Desc2BtnDialog(this);
					KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean btnBean = new KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean();
					btnBean.setTitle(dialogButton.getTitle());
					btnBean.setDesc(dialogButton.getText());
					if (dialogButton.getButton() != null && dialogButton.getButton().size() >= 2){
						CommonDialogButton.CommonDialogDataButton leftButton = dialogButton.getButton().get(0);
						CommonDialogButton.CommonDialogDataButton rightButton = dialogButton.getButton().get(1);
						btnBean.setCancel(leftButton.getText());
						btnBean.setOk(rightButton.getText());
					}
					desc2BtnDialog.setCancelable(true);
					desc2BtnDialog.setBean(btnBean);
					desc2BtnDialog.setCallback(new BaseDialog.IDialogCallback() {
						@Override
						public void onConfirm(int type, Object obj) {
							desc2BtnDialog.dismiss();
							changeGenderAsyncTask();
						}

						@Override
						public void onCancel(int type) {
							desc2BtnDialog.dismiss();
						}
					});
					desc2BtnDialog.show();
				}else {
					changeGenderAsyncTask();
				}
				break;
			case HEADER://头像
				// When show_upavatar_popup_my is "1", the avatar guide dialog is shown before the
				// picker until the "userbase_show_avatar_example" flag is true. After that, or
				// when the popup is off, the picker opens directly.
				if ("1".equals(ApplicationBase.getAfterBean().getShow_upavatar_popup_my())) {
					if (AppData.getBooleanData("userbase_show_avatar_example", false)) {
						showPictureSelector();
					}else {
						AvatarGuideDialog dialog = new AvatarGuideDialog(this);
						dialog.setUserGender(ApplicationBase.getUserInfo().getGender());
						dialog.setCallback(new BaseDialog.IDialogCallback() {
							@Override
							public void onConfirm(int type, Object obj) {
								showPictureSelector();
							}

							@Override
							public void onCancel(int type) {

							}
						});
						dialog.show();
					}
				}else {
					showPictureSelector();
				}
				break;
			case BIRTHDAY://生日
				showBirthdayDialog();
				break;
			case JONS://职业
				Intent intent = new Intent(this, OccupationActivity.class);
				// The occupation screen opens only when info exists. Its answer is handled under
				// 18004 in the resultCode switch of onActivityResult, so that screen has to return
				// 18004 as its result code.
				if (info != null) {
					intent.putExtra("edit_text", com.obdario.common.util.StringUtil.getNotNullString(baseInfoBean.getValue()));
					startMyActivityForResult(intent, 18004);
				}
				break;
			default:
				switch (baseInfoBean.getInput_type()){
					case "1"://输入
						Intent intentInput = new Intent(this, SetCommonValueActivity.class);
						intentInput.putExtra("index", 4);
						String title = getTitle(baseInfoBean);
						intentInput.putExtra("COMMON_TITLE",title);
						intentInput.putExtra("COMMON_SUBMIT", baseInfoBean.getSubmit_button_text());
						intentInput.putExtra("edit_text", baseInfoBean.getValue());
						intentInput.putExtra("COMMON_DARK_TEXT", baseInfoBean.getDark_text());
						// Remembered in a field because the text screen returns the updated row as
						// a serializable extra under this same key.
						common_key = baseInfoBean.getKey();
						intentInput.putExtra("COMMON_KEY",common_key);
						// cInt turns the server's max and min length strings into ints for the
						// text screen.
						intentInput.putExtra("COMMON_MAX_INPUT" , StringUtil.cInt(baseInfoBean.getMax_input()));
						intentInput.putExtra("COMMON_MIN_INPUT" , StringUtil.cInt(baseInfoBean.getMin_input()));
						intentInput.putExtra("COMMON_MANY_LINE",baseInfoBean.getMany_line());
						startMyActivityForResult(intentInput, 18007);

						break;
					// Nothing opens when input_data is empty. The selected option text is saved
					// under the row key together with a "key" entry that names the row.
					case "2"://选择
						final List<String> input_data = baseInfoBean.getInput_data();
						if (com.rensavio.obdario.commonlibrary.utils.CheckNullUtils.isNotEmpty(input_data)){
							KXQOptionsPickerView3.Builder builder = KXQOptionsPickerView3.Builder.createCommon(this, new KXQOptionsPickerView3.OnOptionsSelectListener() {
								@Override
								public void onOptionsSelect(int options1, int option2, int options3, View v) {
									HashMap<String, String> map = addParams(baseInfoBean.getKey(), input_data.get(options1), null);
									map = addParams("key", baseInfoBean.getKey(), map);
									setIsUpdateUserInfo(map);
								}
							},getWindow());
							builder.setTitle(getTitle(baseInfoBean));
							String indexString = "";
							if(StringUtils.isNotEmpty(baseInfoBean.getValue())){
								indexString = baseInfoBean.getValue();
							}else if(StringUtils.isNotEmpty(baseInfoBean.getInput_default())){
								indexString = baseInfoBean.getInput_default();
							}
							// The preselected option is the current value, or else input_default.
							// getStrIndex turns it into a list index.
							int index = getStrIndex(baseInfoBean.getKey(), indexString, input_data);
							builder.setSelectOptions(index,1,0);
							KXQOptionsPickerView3 pvOptions = builder.build();
							pvOptions.setPicker(input_data);
							pvOptions.show();
						}

						break;
					case "4"://城市
						// The row key has the form "province key-city key", and a key with fewer
						// than two parts is ignored. The current value is split on "·": "A·B"
						// preselects province A and city B, while a single "A" is used for both.
						String[] split = baseInfoBean.getKey().split("-");
						if (split.length < 2){
							return;
						}
						String keyP = split[0];
						String keyC = split[1];
						String p = "";
						String c = "";
						if (StringUtils.isNotEmpty(baseInfoBean.getValue())){
							String[] strings = baseInfoBean.getValue().split("·");
							if (strings.length == 1){
								p = strings[0];
								c = strings[0];
							}else if (strings.length >= 2){
								p = strings[0];
								c = strings[1];
							}
						}
						OPViewHelper.getInstance().showProvinceCityWheelView(this, getWindow(), p, c,getTitle(baseInfoBean), new OPViewHelper.OnOptionsSelectListener() {
							@Override
							public void onOptionsSelect(Object obj, int options1, int options2, int options3, View v) {
								String ok = "";
								String ck = "";
								// The wheel's indices are checked against the helper's lists. The
								// city list is chosen by the province index and the city by the
								// second index, and an index out of range leaves that part "".
								if (OPViewHelper.getInstance().getProvinceList().size() > options1){
									ok = OPViewHelper.getInstance().getProvinceList().get(options1);
								}
								if (OPViewHelper.getInstance().getCityList().size() > options1){
									List<String> list = OPViewHelper.getInstance().getCityList().get(options1);
									if (com.rensavio.obdario.commonlibrary.utils.CheckNullUtils.isNotEmpty(list) && list.size() > options2){
										ck = list.get(options2);
									}

								}
								// A city equal to its province is stored once. For example,
								// province "A" with city "A" gives "A", and "A" with "B" gives
								// "A·B". The map carries both split keys, "key", and the combined
								// row key.
								String value = com.obdario.common.util.StringUtil.getNotNullString(ok).equals(ck) ?ok:ok+"·"+ck;
								HashMap<String, String> map = addParams(keyP, ok, null);
								map = addParams(keyC, ck, map);
								map = addParams("key", baseInfoBean.getKey(), map);
								map = addParams(baseInfoBean.getKey(),value,map);
								setIsUpdateUserInfo(map);
							}
						});
						break;
				}
				break;
		}
	}

	/**
	 * Uses submit_title when it is non-empty, otherwise title, otherwise "".
	 */
	private String getTitle(UserBaseInfoBean baseInfoBean){
		if (baseInfoBean == null) return "";
		String title = "";
		if(StringUtils.isNotEmpty(baseInfoBean.getSubmit_title())){
			title = baseInfoBean.getSubmit_title();
		}else if(StringUtils.isNotEmpty(baseInfoBean.getTitle())){
			title = baseInfoBean.getTitle();
		}
		return title;
	}

	/**
	 * Requests the opposite of the signed-in user's gender, so any value other than MAN becomes
	 * MAN. On errno 0 it logs out, clears the stored "sex" preference for this user id and closes
	 * the screen. Any other errno only shows the returned content.
	 */
	private void changeGenderAsyncTask() {

		String mGender;
		if (UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender())) {
			mGender = UserInfo.WOMAN;
		} else {
			mGender = UserInfo.MAN;
		}

		new ChangeGenderAsyncTask(mGender, new IAsyncTaskCallBack<ChangeGenderAsyncTask.ChangeGenderBean>() {
			@Override
			public void dobeforeAscTask() {
			}

			@Override
			public void doAfterAscTaskSuccess(ChangeGenderAsyncTask.ChangeGenderBean bean) {
				showDefaultCenterToast(bean.getContent());
				if (bean.getErrno() == 0) {

					// 退出登录
					CommonUtils.exit();

					SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("sex" + MSConfig.getInstance().getObdarioUserId(), "");
					finish();
				}
			}

			@Override
			public void doAfterAscTaskError(ErrorItem errorItem) {
			}
		}).execute();
	}

	private String getDefaultEducation() {
		String json = SharePreferenceHelper.getInstance().getStringValue( "login_KEY_REGISTER_EDUCATION_CONFIG", "" );
		if ( StringUtils.isNotEmpty( json )){
			EducationConfigModel educationConfigModel = gsonParse.fromJson( json,EducationConfigModel.class );
			if ( educationConfigModel != null && StringUtils.isNotEmpty( educationConfigModel.getDefault_value() )){
				return educationConfigModel.getDefault_value();
			}
		}
		return "大专";
	}

	/**
	 * 弹出选择菜单
	 */
	private void showPictureSelector() {

		// A fresh temp JPG file is created for each pick so the cropper has a target to write
		// into.
		m_camerHeaderPathTemp = MediaManager.CreateJPGPath();
		MediaManagerBase.createNewFile(m_camerHeaderPathTemp);
		// When ClipManager reports the new clipper, the avatar gallery helper is used. Otherwise a
		// single-select gallery with a camera option returns under SELECT_PICTURE, and cropping
		// happens later in startPhotoZoom.
		if (ClipManager.getInstance().newClip()) {
			PhotoSelectorHelper.openGalleryAvatarPhoto(this, true, true, true, "0");
		} else {
			PictureSelector.create(this)
					.openGallery(PictureMimeType.ofImage())
					.theme(com.obdario.R.style.picture_default_style)
					.maxSelectNum(9)
					.minSelectNum(1)
					.imageSpanCount(4)
					.selectionMode(1)
					.isCamera(true)
					.isZoomAnim(true)
					.enableCrop(false)
					.compress(false)
					.synOrAsy(true)
					.glideOverride(160, 160)
					.withAspectRatio(1, 1)
					.minimumCompressSize(100)
					.forResult(SELECT_PICTURE);
		}
	}

	/**
	 * Returns the position of indexContent in list. When it is not found, the "height" and
	 * "ext_weight" keys start a third of the way down, and other keys start at 0. For example, a
	 * 90-item height list with no value gives index 30. An empty list gives 0.
	 */
	private int getStrIndex(String key, String indexContent, List<String> list) {
		if(com.rensavio.obdario.commonlibrary.utils.CheckNullUtils.isEmpty(list)){
			return 0;
		}
		int index = -1;
		if (!TextUtils.isEmpty(indexContent)){
			index = list.indexOf(indexContent);
			if (index >= 0){
				return index;
			}
		}
		if(index < 0){
			switch (key){
				case "height":
					index = list.size()/3;
					break;
				case "ext_weight":
					index = list.size()/3;
					break;
			}
		}
		if (index < 0){
			index = 0;
		}
		return index;

	}

	/**
	 * Key of the row being edited in the text screen, kept until its result returns under 18007.
	 */
	private String common_key;

	/**
	 * Works in two passes. The first switch goes by resultCode, which child screens use to say
	 * what was edited. Its cases 1, 5 and 18004 return, while 18006 and 18007 break and then reach
	 * the second switch, which goes by requestCode and handles the avatar flow.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without a user nothing can be updated, so every result is dropped after a toast.
		if (info == null) {
			showDefaultCenterToast("网络异常，请检查网络");
			return;
		}
		// A 1000 result with no data ends processing here.
		if (resultCode == 1000) {
			if (data == null)
				return;
		}
		// Case 1 carries a new nickname, case 5 a signature that is sent with its sync-to-blog
		// flag as "1" or "0", and 18006 a sign text whose row is refreshed only when it is
		// non-empty.
		switch (resultCode) {
		case 1:
			if (data != null) {
				String nickName = data.getStringExtra("nickName");
				info.setNickname(nickName);
				getBaseInfoAndNotify("nickname", info.getNickname());
				isUpdateUserInfo = true;
			}
			return;
		case 5: // 签名
			if (data != null) {

				String interest = data.getStringExtra("interest");
				boolean interest_sync_to_blog = data.getBooleanExtra("interest_sync_to_blog", false);
				submitSignText = TextUtils.isEmpty(interest) ? "" : interest;
				if (NetState.CheckNetConnection()) {
					if (info != null) {
						new SetUserSignAsyncTask(this).execute(new String[] { submitSignText, interest_sync_to_blog ? "1" : "0" });
					}
				} else {
					showDefaultCenterToast("网络异常，请稍后再试");
				}
			}
			return;
			case 18006: // 个性签名
				if (data != null){
					String signText = data.getStringExtra("signtext");
					info.setSigntext(signText);
					if (!TextUtils.isEmpty(signText)){
						getBaseInfoAndNotify("signtext",info.getSigntext());
					}
					isUpdateUserInfo = true;
				}
				break;
		case 18004: // 职业
			if (data != null) {
				String job = data.getStringExtra("job");
				if (!TextUtils.isEmpty(job)){
					EventMsgManager.getInstance().sendEvent(new MessageEvent("nearby_EVENT_CODE_002","obdario://setjob"));
				}
				// The job is saved even when it is empty. The nearby event is sent only when a job
				// is present.
				HashMap<String, String> map = addParams("job", job, null);
				map = addParams("key", "job", map);
				setIsUpdateUserInfo(map);
			}
			return;
		// The screen returns the server's updated row under common_key. handleBasicConf copies its
		// value and read-only flag into the matching row.
		case 18007:
			if (data != null) {
				SetUserInfoBean.BasicConf basicConf = (SetUserInfoBean.BasicConf) data.getSerializableExtra(common_key);
				handleBasicConf(basicConf);
				isUpdateUserInfo = true;
			}
			break;
		}
		// The avatar steps run in this order: SELECT_PICTURE or PHOTOHRAPH go to startPhotoZoom,
		// which returns PHOTORESOULT, which uploads the crop. Request 188 uploads the picked
		// file's cut path directly, with no crop step.
		switch (requestCode) {
		case PHOTORESOULT:
			AppLogs.PrintLog("Ryan", "requestCode==" + requestCode);
			if (data != null) {
				try {
					// Uploads the crop written to m_camerHeaderPathTemp under an "avatar_img/l"
					// file name. On success, the stored file name goes to updateHeaderLostener on
					// the UI thread, and upload failures are ignored.
					Uri mUri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, m_camerHeaderPathTemp, 1);
					if (mUri == null) {
						return;
					}
					String fileName = AliOssHelper.getInstance().initFileName("avatar_img/l",m_camerHeaderPathTemp);
					AliOssHelper.getInstance().uploadFileAsy("type_avatar",fileName, mUri, new AliOssHelper.OnUploadListener() {
						@Override
						public void onSuccess(String url, Uri filePath, String fileName) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									DelegateAgent headerDAgent = new DelegateAgent();
									headerDAgent.SetLogic_EventArges(new EventArges(fileName));
									headerDAgent.SetThreadListener(updateHeaderLostener, updateHeaderLostener);
									headerDAgent.executeEvent_Logic_Thread();
								}
							});
						}

						@Override
						public void onFailed(Uri filePath, String path) {

						}
					});
				} catch (Exception e) {
				}
			}
			break;
		case 188:
			if (data == null)
				return;
			try {
				List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
				if (com.rensavio.obdario.commonlibrary.utils.CheckNullUtils.isEmpty(result))
					return;
				if (StringUtils.isEmpty(result.get(0).getPath()))
					return;
				LocalMedia media = result.get(0);
				String compressPath;
				// Only the first selected item is used. Its cut path becomes the new temp path
				// that is uploaded.
				compressPath = media.getCutPath();
				Uri mUri = Uri.fromFile(new File(compressPath));
				if (mUri == null) {
					return;
				}
				m_camerHeaderPathTemp = FileUtils.getRealFilePath(this, mUri);
				String fileName = AliOssHelper.getInstance().initFileName("avatar_img/l",m_camerHeaderPathTemp);
				Uri uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, m_camerHeaderPathTemp, 1);
				AliOssHelper.getInstance().uploadFileAsy("type_avatar", fileName, uri, new AliOssHelper.OnUploadListener() {
					@Override
					public void onSuccess(String url, Uri filePath, String fileName) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								DelegateAgent headerDAgent = new DelegateAgent();
								headerDAgent.SetLogic_EventArges(new EventArges(fileName));
								headerDAgent.SetThreadListener(updateHeaderLostener, updateHeaderLostener);
								headerDAgent.executeEvent_Logic_Thread();
							}
						});
					}

					@Override
					public void onFailed(Uri filePath, String path) {

					}
				});
			} catch (Exception e) {
			}
			break;
		// Crops the file at m_camerHeaderPath. Any exception, such as a null path, is swallowed.
		case PHOTOHRAPH:
			try {
				startPhotoZoom(Uri.fromFile(new File(m_camerHeaderPath)));
			} catch (Exception e) {
			}
			break;

		// Each selected image is sent to the cropper. With the single-select mode set in
		// showPictureSelector, that is one image.
		case SELECT_PICTURE:
			if (data != null) {
				try {
				    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
				    for (LocalMedia media : result) {
						Log.i("Ryan_", media.getPath());
						startPhotoZoom(Uri.parse("file://" + media.getPath()));
					}
				} catch (Exception e) {
				}
			}
			break;
		}
	}

	/**
	 * Copies value and only_read into the first row with the same key. It does nothing for a null
	 * conf or an unknown key.
	 */
	private void handleBasicConf(SetUserInfoBean.BasicConf basicConf) {
		if (basicConf != null){
			UserBaseInfoBean baseInfoBean = getBaseInfoBean(basicConf.getKey());
			if (baseInfoBean != null){
				baseInfoBean.setValue(basicConf.getValue());
				baseInfoBean.setOnly_read(basicConf.getOnly_read());
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Marks the screen as changed before the save is sent, so finish reports an update even if the
	 * upload fails.
	 */
	private void setIsUpdateUserInfo(HashMap<String, String> map){
		isUpdateUserInfo = true;
		saveInfo(map);
	}

	/**
	 * Sets the display value of the row with this key. Keys with no row are ignored.
	 */
	private void getBaseInfoAndNotify(String key,String value){
		UserBaseInfoBean baseInfoBean = getBaseInfoBean(key);
		setValueAndNotify(baseInfoBean,value);
	}

	private void setValueAndNotify(UserBaseInfoBean baseInfoBean,String value){
		if (baseInfoBean != null){
			baseInfoBean.setValue(value);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 
	 * 描述：裁剪图片
	 * 
	 */
	public void startPhotoZoom(Uri uri) {

		// 设置裁剪
		int size = ApplicationBase.getUserHeaderBigSize();
		// Opens the crop screen for a square image. The side length is the app's large header size
		// at quality 95, and the output goes to m_camerHeaderPathTemp, not into the returned
		// intent. The result returns under PHOTORESOULT, and a missing crop activity is ignored.
		try {
			Intent intent = new Intent(this, CropPhoto.class);
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", true);
			intent.putExtra("quality", 95);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", size);
			intent.putExtra("outputY", size);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", false);
			intent.putExtra("size-limit", true);
			intent.putExtra("output", Uri.fromFile(new File(m_camerHeaderPathTemp)));
			startActivityForResult(intent, PHOTORESOULT);
		} catch (ActivityNotFoundException mE) {
		}
	}

	/**
	 * Called twice by DelegateAgent. First, off the UI thread, the uploaded file name goes to
	 * updateUserHeader and the result is passed to the UI delegate. Then, on the UI thread, a true
	 * sender means success, so the avatar URLs are taken from the result array and the UI handler
	 * gets message 4. Any other sender sends message 3 with the error text.
	 */
	CallBackListener updateHeaderLostener = new CallBackListener() {
		@Override
		public void EventActivated(EventArges eventObject) {
			if (!eventObject.IsUiDelegateCallBack) {
				EventArges eventArges = UserLoginHelper.updateUserHeader(eventObject.getSender().toString(), "0");
				eventObject.getUI_DelegateAgent().SetUI_EventArges(eventArges);
				eventObject.getUI_DelegateAgent().executeEvent_UI_Thread();
			} else {
				if (eventObject.getSender().equals(true)) {
					String[] headerPath = (String[]) eventObject.getEventAges();
					info.setAvatar_large(headerPath[1]);
					info.setAvatar(headerPath[2]);
					ApplicationBase.userInfo = info;
					String verify = "";
					// The fourth element is optional. When it is absent, message 4 carries "",
					// which shows no toast.
					if (headerPath.length >= 4){
						verify = headerPath[3];
					}
					sendMessage(4, verify);
				} else {
					if (eventObject.getEventAges() != null) {
						sendMessage(3, eventObject.getEventAges().toString());
					}
				}
			}
		}
	};


	/**
	 * Tells other screens which profile type changed, as currentTypeUpdate in the setinfo URI.
	 */
	private void updateParseTagTips() {
		EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_002","obdario://setinfo?type=" + currentTypeUpdate));
	}

	/**
	 * Opens the birthday dialog with the current birthday and gender, and saves the chosen date
	 * through setUserBirthday.
	 */
	private void showBirthdayDialog(){
		KXQUserInfoBirthdayDialog infoBirthdayDialog = new KXQUserInfoBirthdayDialog(this,info.getBirthday(),info.getGender());
		infoBirthdayDialog.show();
		infoBirthdayDialog.setUserBirthdayCall(new KXQUserInfoBirthdayDialog.KXQIUserBirthdayCall() {
			@Override
			public void selectedItem(String birthday) {
				setUserBirthday(birthday);
			}
		});
	}

	/**
	 * Expects "year-month-day". Any other number of parts is ignored, and a non-numeric part is
	 * logged and stops the save. It works out the age locally, shows it with the constellation,
	 * and uploads birthday, comefrom and key.
	 */
	private void setUserBirthday(String birthday) {
		try {
			String[] completeInfoBirthdays = birthday.split("-");
			if (completeInfoBirthdays.length != 3){
				return;
			}
			info.setBirthday(birthday);
			birthdays = completeInfoBirthdays;
			Calendar cal = Calendar.getInstance();
			int yearBirth = Integer.parseInt(birthdays[0]);
			int monthBirth = Integer.parseInt(birthdays[1]);
			int dayOfMonthBirth = Integer.parseInt(birthdays[2]);
			// The year difference is reduced by one when this year's birthday is still ahead. For
			// example, a birthday in month 8 seen in month 5 gives the difference minus one, and
			// the same month counts the birthday as reached once the day of month is at least the
			// birth day.
			int age = cal.get(Calendar.YEAR) - yearBirth;
			if ((cal.get(Calendar.MONTH) + 1) > monthBirth) {
				useAge = age;
			} else if ((cal.get(Calendar.MONTH) + 1) < monthBirth) {
				useAge = age - 1;
			} else if ((cal.get(Calendar.MONTH) + 1) == monthBirth) {
				if (cal.get(Calendar.DAY_OF_MONTH) >= dayOfMonthBirth) {
					useAge = age;
				} else {
					useAge = age - 1;
				}
			}
			info.setAge(useAge + "");

			// The displayed text comes from DateUtil rather than from useAge.
			String ageAndseat = DateUtil.getAge(info.getBirthday()) +"岁"+ " · " +DateUtil.getConstellation(info.getBirthday());
			getBaseInfoAndNotify("birthday",ageAndseat);
			info.setComefrom("birthday");
			HashMap<String, String> map = addParams("birthday", info.getBirthday(), null);
			map = addParams("comefrom", info.getComefrom(), map);
			map = addParams("key","birthday",map);
			setIsUpdateUserInfo(map);

		} catch (NumberFormatException e) {
			RensaVioLog.d("User birthday format is incorrect");
		}
	}

	/**
	 *
	 * 描述：返回上一页面
	 *
	 */
	@Override
	public void finish() {
		// Every exit returns result code 0 with the update flag. The flag is cleared afterwards,
		// so a second call reports false.
		Intent intend = new Intent();
		intend.putExtra("isUpdateUserInfo", isUpdateUserInfo);
		setResult(0, intend);
		isUpdateUserInfo = false;
		super.finish();
	}

	// 提交用户信息修改
	public void submitUserInfo() {
		// 需先判断网络
		if (!NetState.CheckNetConnection()) {
			showDefaultCenterToast("网络异常，请检查网络");
			return;
		}
		// Sends the whole info object in one request, unlike the per-field saves used elsewhere.
		if (info != null) {
			new SetUserInfoAsyncTask(this).execute(info);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled here. Returning false after finish stops the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			if (isSelf() && handleShowDialog()){
				return false;
			}
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Runs the UI side of the avatar update. Message 3 shows an error toast. Message 4 saves the
	 * user locally, refreshes the avatar row, broadcasts and posts the user change, and reports
	 * type 0 as updated.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3:
				String reString = (String) msg.obj;
				showDefaultCenterToast(reString);
				break;
			case 4:
				new UserBiz().insertUserInfo(info);
				UserBaseInfoBean baseInfoBean = getBaseInfoBean("my_avatar_");
				if (baseInfoBean != null ){
					baseInfoBean.setAvatar(info.getAvatar());
					baseInfoBean.setAvatar_large(info.getAvatar_large());
					adapter.notifyDataSetChanged();
				}
				BoardCastManager.sendUserInfoRefreshAction(UserBaseInfoActivity.this, info);
				EventMsgManager.getInstance().sendEvent(new MessageEvent("EVENT_CODE_0041",info));

				// 用户信息解析任务进度
				currentTypeUpdate = 0;
				updateParseTagTips();

				// When the screen was opened for a specific type, the toast is shown and the
				// screen closes. An empty toast text is not shown.
				if(msg.obj instanceof String){
					if (type != -1){
						String toast = (String) msg.obj;
						showDefaultCenterToast(toast);
						finish();
					}
				}
				break;
			}
		}
	};

	/**
	 * Lets the background avatar callback pass work to mHandler.
	 */
	public void sendMessage(int what, Object content) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = content;
		mHandler.sendMessage(msg);
	}

	@Override
	public void dobeforeAscTask(int taskID, Map<String, Object> parmas) {

	}

	@Override
	public void doInAscTask(int taskID, Map<String, Object> parmas) {

	}

	@Override
	public void doAfterAscTask(int taskID, Map<String, Object> map) {
		// 881 is the id given to GetUserInfoDetailAsynctask in getMyInfoDetail. The fresh user
		// replaces both the global and the local copy, the list is rebuilt, and only then can the
		// record prompt and the type-driven editor find their rows.
		if(taskID == 881){
			UserInfo resultUserInfo = (UserInfo) map.get("userInfo");
			if (resultUserInfo != null) {
				ApplicationBase.userInfo = resultUserInfo;
				info = resultUserInfo;
				setUserInfo();
				checkRecordInfo();
				parseTagInfo(type);
			}
		}
	}

	@Override
	public void doWhenCancelAscTask(int taskID, Map<String, Object> map) {

	}

	@Override
	public void dobeforeAscTask() {

	}

	/**
	 * Gets the extended config, caches it under "KEY_USER_EXT_CONF" for initItems to use next
	 * time, and rebuilds the list.
	 */
	@Override
	public void doAfterAscTask(BaseBean baseBean) {
		if (baseBean instanceof UserExtConfBean){
			userExtConfBean = (UserExtConfBean) baseBean;
			if (userExtConfBean != null && userExtConfBean.getData() != null){
				AppCacheDBDao.getInstance().addOrUpdate("KEY_USER_EXT_CONF",gsonParse.toJson(userExtConfBean));
				// Tips are shown only on your own profile, and each tip is routed to its row by
				// key.
				if (userExtConfBean.getData().getReward_desc() != null && isSelf()){
					for (KXQUserInfoPerfectBean infoPerfectBean : userExtConfBean.getData().getReward_desc()){
						switch (infoPerfectBean.getKey()){
							case "avatar":
								headerInfoBean.setAvatarTips(infoPerfectBean);
								headerInfoBean.setReal_verify(userExtConfBean.getData().getReal_verify());
								headerInfoBean.setAvatar_verify(userExtConfBean.getData().getAvatar_verify());
								headerInfoBean.setAvatar_verify_status(userExtConfBean.getData().getAvatar_verify_status());
								break;
							case "signsound":
								baseInfoSignSoundBean.setSignsoundTips(infoPerfectBean);
								break;
							case "basic_info":
								baseinfoTitleBean.setBasicInfoTips(infoPerfectBean);
								break;
							case "more_info":
								moreinfoTitleBean.setMoreInfoTips(infoPerfectBean);
								break;
							case "introduce_myself":
								introduceSelfBean.setIntroduceMyselfTips(infoPerfectBean);
								break;
							case "label":
								tagsBaseInfoLabelBean.setLabelTips(infoPerfectBean);
								break;
						}
					}
				}

				MSConfig.getInstance().setQrCodeUrl(userExtConfBean.getData().getQr_code());
				initItems();
				notifyDataSetChanged();
			}

			// For this path the detail fetch runs after the config, so parseTagInfo can resolve
			// the type through the new key map.
			if (isFromTag){
				// 刷新个人信息
				getMyInfoDetail();
			}

		}
	}

	private void showDefaultCenterToast(String msg){
		if (!com.obdario.common.util.StringUtil.stringEmpty(msg)){
			ToastHelper.showDefaultCenterToast(com.obdario.common.util.StringUtil.getNotNullString(msg));
		}
	}


	/**
	 * Does nothing without config. Type 0 opens the label screen with its current label bean, and
	 * any other type opens the hobby screen with up to six label beans as JSON. In both cases the
	 * type is also used as the request code.
	 */
	@Override
	public void OnBaseInfoItemClick(int type) {
		if (userExtConfBean == null || userExtConfBean.getData() == null) return;
		BaseInfoLabelBean beanSelf = getBaseInfoLabelBean(type);
		if (type == 0){
			Intent intent = new Intent(this, LabelActivity.class);
			intent.putExtra("label",userExtConfBean.getData());
			intent.putExtra("selectedLabel",beanSelf);
			intent.putExtra("type",type);
			startActivityForResult(intent,type);
		}else {
			Intent intent = new Intent(this, HobbyLabelActivity.class);
			intent.putExtra("label",userExtConfBean.getData());
			String json = new Gson().toJson(getBaseInfoLabelBeans());
			intent.putExtra("KEY_SELECTEDLABELS",json);
			intent.putExtra("type",type);
			startActivityForResult(intent,type);
		}
	}

	/**
	 * Scans from the end and returns the last label bean whose type matches. When none matches it
	 * returns the first label bean in the list, because that is the last one the backward scan
	 * saw, or null when there is none.
	 */
	private BaseInfoLabelBean getBaseInfoLabelBean(int type){
		BaseInfoLabelBean baseInfoLabelBean = null;
		for (int i = newItems.size() - 1 ; i >= 0; i--){
			AppLogs.PrintLog("Ryan","i===" + i);
			Object data = newItems.get(i);
			if (data instanceof BaseInfoLabelBean){
				baseInfoLabelBean = (BaseInfoLabelBean)data;
				if (type == baseInfoLabelBean.getType()){
					return baseInfoLabelBean;
				}
			}
		}
		return baseInfoLabelBean;
	}

	/**
	 * Collects the label beans of types 1 to 6 in reverse list order and stops once it has six.
	 */
	private List<BaseInfoLabelBean> getBaseInfoLabelBeans(){
		BaseInfoLabelBean baseInfoLabelBean = null;
		List<BaseInfoLabelBean> beans = new ArrayList<>();
		for (int i = newItems.size() - 1 ; i >= 0; i--){
			AppLogs.PrintLog("Ryan","i===" + i);
			Object data = newItems.get(i);
			if (data instanceof BaseInfoLabelBean){
				baseInfoLabelBean = (BaseInfoLabelBean)data;
				if (1 == baseInfoLabelBean.getType() || 2 == baseInfoLabelBean.getType() || 3 == baseInfoLabelBean.getType()
						|| 4 == baseInfoLabelBean.getType() || 5 == baseInfoLabelBean.getType() || 6 == baseInfoLabelBean.getType()){
					beans.add(baseInfoLabelBean);
				}
			}
			if (6 <= beans.size()){
				return beans;
			}
		}
		return beans;
	}

	@Override
	public void getError(ErrorItem errorItem) {

	}

	// 获取个人信息
	public void getMyInfoDetail() {
		// Needs a signed-in user id. Element 1 of the stored location goes before element 0, and
		// the result returns to doAfterAscTask with id 881.
		if (!com.obdario.common.util.StringUtil.stringEmpty(ApplicationBase.getUserInfo().getUserid())) {
			Double[] resultLatAndLon = ApplicationBase.getLocation();
			GetUserInfoDetailAsynctask taskLogin = new GetUserInfoDetailAsynctask(this, 881);
			taskLogin.execute(ApplicationBase.getUserInfo().getUserid(), String.valueOf(resultLatAndLon[1]), String.valueOf(resultLatAndLon[0]));
		}
	}

	@Override
	public void setPresenter(UserContract.Presenter presenter) {
		this.mPresenter = presenter;
	}

	/**
	 * Stores the province and city lists for OPViewHelper, whose wheel the city rows use.
	 */
	@Override
	public void onSuccessCitys(List<String> options1Items, List<List<String>> options2Items) {
		OPViewHelper.getInstance().setProvinceList(options1Items);
		OPViewHelper.getInstance().setCityList(options2Items);
		OPViewHelper.getInstance().removePCLimit();
	}

	/**
	 * On errno 0, applies the returned row, reports the type mapped from the echoed key, and marks
	 * the screen changed. On any other errno, shows the content as a toast. Either way, a screen
	 * opened for a specific type closes.
	 */
	@Override
	public void onSuccessUpoadInfo(SetUserInfoBean setUserInfoBean) {
		if(setUserInfoBean.getErrno() == 0){
			if (setUserInfoBean.getData() != null){
				SetUserInfoBean.BasicConf basicConf = setUserInfoBean.getData().getBasic_conf();
				handleBasicConf(basicConf);
			}
			currentTypeUpdate = getType(setUserInfoBean.getKey());
			updateParseTagTips();
			isUpdateUserInfo = true;
		}else{
			showDefaultCenterToast(setUserInfoBean.getContent());
		}
		if (type != -1){
			finish();
		}
	}


	/**
	 * Handles events on the main thread. "EVENT_CODE_0067" clears the named tip, or all of them
	 * for "all", and refreshes the list. A cleared self-introduction tip also reloads its content.
	 */
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent<Object> messageEvent) {
		String messageEventCode = messageEvent.getCode();
		switch (messageEventCode) {
			case "me_EVENT_CODE_006":
				notifyDataSetChanged();
				break;
			case "EVENT_CODE_0067":
				if (messageEvent.getData() instanceof String){
					String type = (String)messageEvent.getData();
					switch (type){
						case "basic_info":
							baseinfoTitleBean.setBasicInfoTips(null);
							break;
						case "more_info":
							moreinfoTitleBean.setMoreInfoTips(null);
							break;
						case "introduce_myself":
							introduceSelfBean.setIntroduceMyselfTips(null);
							userAboutMeInfoAsyncTask();
							break;
						case "signsound":
							baseInfoSignSoundBean.setSignsoundTips(null);
							break;
						case "avatar":
							headerInfoBean.setAvatarTips(null);
							break;
						case "label":
							tagsBaseInfoLabelBean.setLabelTips(null);
							break;
						case "all":
							headerInfoBean.setAvatarTips(null);
							baseInfoSignSoundBean.setSignsoundTips(null);
							baseinfoTitleBean.setBasicInfoTips(null);
							moreinfoTitleBean.setMoreInfoTips(null);
							introduceSelfBean.setIntroduceMyselfTips(null);
							tagsBaseInfoLabelBean.setLabelTips(null);
							break;
						default:
							break;

					}
					notifyDataSetChanged();
				}
				break;
			case "EVENT_CODE_0068":
				userAboutMeInfoAsyncTask();
				break;
			case "EVENT_CODE_0069":
				getMyInfoDetail();
				break;
			default:
				break;
		}
	}
	/**
	 * Safe to call before init, because it skips the refresh while the adapter is null.
	 */
	private void notifyDataSetChanged() {
		if (adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Creates the map when passed null, adds the pair, and returns it so calls can be chained.
	 */
	private HashMap<String, String> addParams(String key, String value,HashMap<String, String> params){
		if (params == null){
			params = new HashMap<>();
		}
		params.put(key,value);
		return params;
	}

	/**
	 * Returns the first UserBaseInfoBean whose key equals the argument. It returns null for an
	 * empty key, an empty list or no match.
	 */
	private UserBaseInfoBean getBaseInfoBean(String key){
		if(StringUtils.isEmpty(key)){
			return null;
		}
		if(newItems.size() <= 0){
			return null;
		}
		for (int i = 0 ;i< newItems.size(); i++){
			Object data = newItems.get(i);
			if (data instanceof UserBaseInfoBean){
				UserBaseInfoBean baseInfoBean = (UserBaseInfoBean)data;
				if (key.equals(baseInfoBean.getKey())){
					return baseInfoBean;
				}
			}
		}
		return null;
	}


	/**
	 * Sends the nearby refresh at most once for each time the flag is set, then clears it.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (nearlistRefresh) {
			EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_005","5"));
			nearlistRefresh = false;
		}
	}
}
