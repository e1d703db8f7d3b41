/*
 * Drives the profile form shown after sign-up: the user sets a nickname, gender, birthday,
 * optional invite code and avatar, and the form is then posted to the server. The chosen gender is
 * kept as a display string in mSex and as a number in select. It steers education settings,
 * nickname recommendations, default avatars and hint toasts or dialogs. An avatar goes from a
 * picker or the camera through a crop screen to an object storage upload, and a second request
 * then registers the uploaded file; uploadImgStateBean lets a submit tapped mid-upload wait for
 * it. Network callbacks hop to the UI thread and post messages to mHandler by error number; its
 * success branch stores the profile app-wide and navigates on.
 */
package com.obdario.login.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.FileUtils;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.R;
import com.obdario.chat.view.KXQConfirmDialog;
import com.obdario.common.activity.MyCameraQiniuActivity;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.dialog.KXQUserInfoBirthdayDialog;
import com.obdario.common.dialog.SexSelectDialog;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.PhotoSelectorHelper;
import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.common.util.ThirdEnableConfig;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.control.crop.ClipManager;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.MediaManagerBase;
import com.obdario.control.tools.UserHeadManager;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.BitmapOperate;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.StringUtil;
import com.obdario.live.asynctask.LiveBeautyConfigAsyncTask;
import com.obdario.login.LoginInviteCodeActivity;
import com.obdario.login.common.LoginModuleManager;
import com.obdario.login.data.model.EducationConfigModel;
import com.obdario.login.data.model.GenderConfigModel;
import com.obdario.login.data.model.ImageConfigModel;
import com.obdario.login.data.model.InvitionCodeConfigModel;
import com.obdario.login.data.model.NicknameConfigModel;
import com.obdario.login.presenter.LoginContract;
import com.obdario.login.presenter.LoginPresenter;
import com.obdario.login.view.InviteEditDialog;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.OtherLoginInfo;
import com.obdario.model.entity.RecommendList;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.NetState;
import com.obdario.model.net.OkHttpUtil;
import com.obdario.model.net.json.OperateJson;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.biz.UserLoginBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.NewRecommendAnchorActivity;
import com.obdario.view.custom.dialog.InvitationCodeDialog;
import com.obdario.view.photo.UserHeaderSign;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 注册资料填写页面
 **/
public class UserDetailActivity2 extends BaseLoginActivity implements IAscTaskCallBack,
		KeyboardChangeListener.KeyBoardListener, LoginContract.ViewInfo, View.OnClickListener {


	private final static int REQ_BASEINFO = 0;
	//私有常量
	private static final int TYPE_NICKNAME = 1;
	private static final int TYPE_SEX = 2;
	/**
	 * Display strings used as the internal sex state in mSex and as handleSex arguments. They
	 * differ from the UserInfo.MAN and UserInfo.WOMAN codes that are cached and passed to the
	 * presenter.
	 */
	private static final String MAN = "男";
	private static final String WOMAN = "女";
	private static final int TYPE_AGE = 3;
	private static final int TYPE_AVATAR = 4;
	/**
	 * Holds the small head image decoded after a successful avatar registration. It is recycled
	 * and cleared when saving the big copy fails, and nulled on error 313.
	 */
	private Bitmap m_bm_cameraBitmap = null;
	private String m_camerHeaderPath = null;            // 相机头像原图
	/**
	 * Crop output and upload source: startPhotoZoom writes here and upImg reads it. A failed
	 * registration resets it to "".
	 */
	private String m_camerHeaderPathTemp = null;
	private boolean isShowSelectSexAlert = false;       // 是否显示 选择性别弹框
	/**
	 * Numeric gender for the request: 0 means none chosen yet, 1 man, 2 woman. It is set by
	 * confirmGender and by setMan/setWomen; a 0 at submit opens the sex picker instead of posting.
	 */
	int select = 0;
	/**
	 * Request codes for camera capture, gallery pick and crop results, matched in
	 * onActivityResult.
	 */
	public final static int PHOTOHRAPH = 1;
	public final static int SELECT_PICTURE = 2;
	public final static int PHOTORESOULT = 3;
	/**
	 * Birthday text returned by the date dialog. It is posted unchanged and cached per user at
	 * submit.
	 */
	private String birthday = "";
	private int roundSize = 0;
	private RadioGroup rgRegisterUserGender;
	private RadioButton rbRegisterUserMan;
	private RadioButton rbRegisterUserWoman;
	private TextView tv_getName, tv_set_sex;
	private ScrollView scrollView;
	private TextView et_birthday;
	private boolean isSelectBirthday = false;
	/**
	 * When true, handleSex shows the configured gender hint. handleSex always leaves it true, so a
	 * call made while it is false is silent and later calls are not. That covers the first
	 * selection, or a server-detected gender after upImg clears the flag.
	 */
	private boolean isShowGenderNotEditable;
	/**
	 * Empty until a gender is handled, then MAN or WOMAN; handleSex compares against it to detect
	 * a real change.
	 */
	private String mSex = "";
	private boolean openNickNameRecommend = true;
	/**
	 * Only "3" is tested. It hides the gender radio group and takes gender from the cached
	 * register gender; any other value shows the radios. The KEY_TYPE extra overrides it.
	 */
	private String registerStyle = "4";//注册样式，3：男女都有
	private ImageConfigModel imageConfigModel;
	private NicknameConfigModel nicknameConfigModel;
	private GenderConfigModel genderConfigModel;
	private InvitionCodeConfigModel invitionCodeConfigModel;
	private KeyboardChangeListener keyboardChangeListener;
	private LoginContract.Presenter mPresenter;
	/**
	 * Guards against overlapping nickname requests; set in getRecommendName and cleared by
	 * onSuccessName or getError.
	 */
	private boolean requestNickName;
	/**
	 * Last nickname this code placed in the field; the nickname watcher compares the field with it
	 * to set nicknameEdited.
	 */
	private String nickname;
	/**
	 * True once the field text differs from nickname. While true, gender changes neither request a
	 * new name nor clear the field.
	 */
	private boolean nicknameEdited;
	/**
	 * Set after a cropped avatar is handed to upImg; while true, handleSex no longer reloads the
	 * cached avatar over it.
	 */
	private boolean avatarEdited;
	private RelativeLayout rel_userdetail;
	private ImageView iv_left;
	private TextView tv_title;
	private TextView tv_logo;
	private TextView tv_right;
	private ImageView loadImage;
	private RelativeLayout layout_birthday;
	private View view_login;
	private EditText et_nickname;
	private RoundedImageView imIcon;
	/**
	 * Avatar URL to submit, filled from the cached uploaded avatar or the upload response. When it
	 * is empty at submit, goToSubmit fills it from the per-gender default in imageConfigModel.
	 */
	private String imageUrl;
	/**
	 * Gender code cached for the current user id. When it is UserInfo.MAN or WOMAN, onCreate hides
	 * the gender controls.
	 */
	private String fakeGender;
	/**
	 * Cleared at each submit and refilled from the response data, so handler case 0 prefers it
	 * over select.
	 */
	private String gender = "";//服务器用户性别
	/**
	 * "1" lets a non-empty third-party nickname fill the field; see canShowThirdNickName.
	 */
	String showThirdNickname;
	private EducationConfigModel educationConfigModel;
	/**
	 * handleEducation replaces this per gender. Education is posted only when it is not "0" and
	 * currentEducation is non-empty.
	 */
	private String educationModel = "1";//是否开启学历。0：不开启；1：开启
	private String educationDesc = "学历";
	private String educationValue = "大专";
	private String currentEducation = "";//服务器学历
	/**
	 * Read from settings in updateView. It picks which invite code getInviteCode returns and
	 * whether submit may demand one first.
	 */
	private boolean showInviteInTitle = true;
	/**
	 * Entered in InviteEditDialog; sent only when showInviteInTitle is true.
	 */
	private String rightInviteCode = "";
	/**
	 * Taken from InvitationCodeDialog after server error 319; sent only when showInviteInTitle is
	 * false.
	 */
	private String bottomInviteCode = "";
	private TextView tv_right_invite;
	private UploadImgStateBean uploadImgStateBean = new UploadImgStateBean();//状态记录是否触发提交按钮是否需要等待头像上传异步执行

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.layout_user_detail2 );
		// 不调用View的setFitsSystemWindow()方法
		setRootViewFitsSystemWindows( false );
		// 设置状态栏透明
		AppBarUtils.setStatusBarFullTransparent( this );
		//设置状态栏占位高度
		AppBarUtils.setBarHeight( findViewById( com.talraro.jy.R.id.statusBarTintView ) );
		// The key includes the user id, so each account has its own cached gender.
		fakeGender = SharePreferenceHelper.getInstance().getStringValue( "im_KEY_FAKE_GENDER_CACHE_" + MSConfig.getInstance().getObdarioUserId(), "" );
		if (getIntent().hasExtra("KEY_TYPE")){
			registerStyle = getIntent().getStringExtra("KEY_TYPE");
		}
		//获取第三方昵称是否展示的配置
		showThirdNickname = SharePreferenceHelper.getInstance().getStringValue( "common_key_show_third_nickname", "1" );
		// initCfg below reads mPresenter, which only setPresenter assigns, so the presenter must
		// be created before it.
		new LoginPresenter( this );
		roundSize = AppTool.dip2px( this, 10.0F );
		// initCfg must run before init, because init ends in setUserInfo, whose setMan/setWomen
		// read nicknameConfigModel and openNickNameRecommend.
		initCfg();
		init();
		// Paired with unregisterReceiver in onDestroy.
		registerBoardCast();

		//友盟统计
		YouMengTools.setUMeng( 97 );
		// doAfterAscTask matches task id 1000 to parse the beauty settings.
		new LiveBeautyConfigAsyncTask( this, 1000 ).execute();
		keyboardChangeListener = new KeyboardChangeListener( this );
		keyboardChangeListener.setKeyBoardListener( this );

		// Must follow init, which looks up tv_right_invite.
		updateView();

		//如果已缓存性别，则隐藏性别选择并展示默认头像
		if (UserInfo.MAN.equals( fakeGender )
				|| UserInfo.WOMAN.equals( fakeGender )) {
			// With a cached gender, the controls are hidden and a gender placeholder avatar is
			// shown. Checking the radio below fires the group listener, and so a second handleSex,
			// only if styleUI had not already checked it. That second call finds mSex unchanged
			// and requests no new name.
			tv_set_sex.setVisibility( View.GONE );
			rgRegisterUserGender.setVisibility( View.GONE );
			if (UserInfo.MAN.equals( this.fakeGender )) {
				this.imIcon.setImageResource( R.drawable.sex_boy_s );
				LoginModuleManager.getInstance().setCacheRegisterGender( UserInfo.MAN );
				handleSex( MAN );
				rbRegisterUserMan.setChecked( true );
			} else {
				this.imIcon.setImageResource( R.drawable.sex_girl_s );
				LoginModuleManager.getInstance().setCacheRegisterGender( UserInfo.WOMAN );
				handleSex( WOMAN );
				rbRegisterUserWoman.setChecked( true );
			}
		}
	}


	/**
	 * Only ever makes the invite entry visible and never hides it, so the layout's own visibility
	 * stands when the setting is not "1". handleEducation calls it again on each gender change.
	 */
	private void updateView(){
		showInviteInTitle = "1".equals( SharePreferenceHelper.getInstance().getStringValue( "login_KEY_REGISTER_INVITATION_POSITION", "1" ) );
		if (showInviteInTitle){
			tv_right_invite.setVisibility( View.VISIBLE );
		}
	}

	/**
	 * 退出
	 */
	public void showExit() {
		// With "1" the screen simply closes. Otherwise the login screen matching
		// LoginModuleManager's login way opens before closing. Reached from back press and from
		// the left icon.
		String open_attractlist = SharePreferenceHelp.getInstance( ApplicationBase.ctx ).getStringValue( "open_attractlist", "0" );
		if ("1".equals( open_attractlist )) {
			UserDetailActivity2.this.finish();
		} else {
			if ("login_fast_type".equals( LoginModuleManager.getInstance().mLoginWayType )) {
				startActivity( new Intent( UserDetailActivity2.this, LoginQuickActivity.class ) );
			} else {
				startActivity( new Intent( UserDetailActivity2.this, LoginActivity.class ) );
			}
			UserDetailActivity2.this.finish();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// checkSelfPermissions also runs in onPostResume. It clears mReqeustCode, so a granted
		// camera permission opens the camera once.
		checkSelfPermissions();
		YouMengTools.onEvent( YouMengTools.DATAPAGE );
	}

	/**
	 * 获取所需配置信息
	 */
	private void initCfg() {
		// The code treats each of these models as possibly null. Only nicknameConfigModel is
		// replaced by an empty model, so later code null-checks the others.
		imageConfigModel = mPresenter.getImageTips();
		nicknameConfigModel = mPresenter.getNicknameTips();
		genderConfigModel = mPresenter.getSexTips();
		invitionCodeConfigModel = mPresenter.getInvitationCode();
		educationConfigModel = mPresenter.getEducation();
		if (nicknameConfigModel == null){
			nicknameConfigModel = new NicknameConfigModel();
		}
		// Generic flag; handleOpenNickname later swaps in the per-gender flag.
		if (!"1".equals( nicknameConfigModel.getIs_show_rand() )){
			openNickNameRecommend = false;
		}
	}

	private void setTvSex(String sex) {
		// mSex is updated here, after handleSex has compared the new sex with the old one.
		mSex = sex;
		handleEducation(sex);
	}

	/**
	 * 处理学历
	 * @param sex
	 */
	private void handleEducation(String sex) {
		// Retried in case initCfg got no model. If it is still null, the values from the field
		// initializers stay.
		if (educationConfigModel == null){
			educationConfigModel = mPresenter.getEducation();
		}
		if (educationConfigModel != null){
			// Anything other than MAN, including "", takes the girl settings.
			if (MAN.equals( sex )){
				educationModel = educationConfigModel.getBoy();
				educationDesc = educationConfigModel.getBoy_desc();
			}else {
				educationModel = educationConfigModel.getGirl();
				educationDesc = educationConfigModel.getGirl_desc();
			}
			educationValue = educationConfigModel.getDefault_value();
		}
		updateView();
	}

	/**
	 * 显示提示弹框
	 * @param msg
	 */
	private void showAlertDialog(final String msg) {
		// An empty message shows nothing, so a type "1" hint without text is dropped.
		if (!com.obdario.common.util.StringUtil.stringEmpty( msg )) {
			final CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs( this );
			customizeDialogs.setMessage( msg );
			customizeDialogs.setTitle( "温馨提示" );
			customizeDialogs.setButtonText( "我知道了", null, null );
			customizeDialogs.setButtonProperty( DialogEnum.DialogType.ok, new CustomObdarioDialogs.IDialogsCallBack() {
				@Override
				public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
					customizeDialogs.dispose();
				}
			} );
			customizeDialogs.show();
		}
	}

	/**
	 * 页面初始化
	 */
	public void init() {
		tv_getName = (TextView) findViewById( R.id.tv_getName );
		setTvGetName();
		scrollView = (ScrollView) findViewById( R.id.scrollView );
		tv_set_sex = (TextView) findViewById( R.id.tv_set_sex );
		rel_userdetail = findViewById( R.id.rel_userdetail );
		// Tapping the page background hides the keyboard.
		rel_userdetail.setOnClickListener( clickListener );
		iv_left = findViewById( R.id.iv_left );
		iv_left.setOnClickListener( this );
		tv_title = findViewById( R.id.tv_title );
		tv_logo = findViewById( R.id.tv_logo );
		tv_right = findViewById( R.id.tv_right );

		iv_left.setVisibility( View.VISIBLE );
		loadImage = findViewById( R.id.loadImage );

		tv_right_invite = findViewById( R.id.tv_right_invite );
		tv_right_invite.setOnClickListener( clickListener );
		String mainTitle = SharePreferenceHelper.getInstance().getStringValue( "login_KEY_CONFIG_MAIN_TITLE", "设置资料" );
		String subTitle = SharePreferenceHelper.getInstance().getStringValue( "login_KEY_CONFIG_SUB_TITLE", "" );

		tv_title.setText( mainTitle );
		tv_logo.setText( subTitle );

		layout_birthday = findViewById( R.id.layout_birthday );
		layout_birthday.setOnClickListener( clickListener );

		rgRegisterUserGender = (RadioGroup) findViewById( R.id.rgRegisterUserGender );
		rbRegisterUserMan = (RadioButton) findViewById( R.id.rbRegisterUserMan );
		rbRegisterUserWoman = (RadioButton) findViewById( R.id.rbRegisterUserWoman );
		view_login = findViewById( R.id.view_login );
		view_login.setEnabled( true );
		et_nickname = (EditText) findViewById( R.id.et_nickname );
		// Keyboard focus starts on the nickname field.
		et_nickname.requestFocus();
		et_birthday = (TextView) findViewById( R.id.et_birthday );
		imIcon = (RoundedImageView) findViewById( R.id.imIcon );
		et_birthday.setOnClickListener( clickListener );
		imIcon.setOnClickListener( clickListener );
		et_nickname.setOnClickListener( clickListener );
		view_login.setOnClickListener( clickListener );
		// The filter caps input at 20 GB18030 bytes, and the watcher below also caps it at 10
		// characters. Example: 11 typed Latin letters (11 bytes) pass the filter, then the watcher
		// cuts them to 10.
		et_nickname.setFilters( new InputFilter[]{inputFilter} );
		et_nickname.addTextChangedListener( new SimpleTextWatcher() {
			@Override
			public void afterTextChanged( Editable s ) {
				if (s != null) {
					if (s.length() > 10) {
						// setText re-enters this watcher, but the second pass holds at most 10
						// characters, so it stops there. The selection is moved to the end because
						// setText resets it.
						et_nickname.setText( s.toString().substring( 0, 10 ) );
						et_nickname.setSelection( et_nickname.getText().toString().length() );
					}
					checkIfLoginButtonEnable();
					// Typing back exactly the last programmatic nickname clears the edited flag
					// again.
					if (!com.obdario.common.util.StringUtil.getNotNullString( nickname ).equals( s.toString() )) {
						nicknameEdited = true;
					} else {
						nicknameEdited = false;
					}
				}
			}
		} );

		rgRegisterUserGender.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged( RadioGroup group, int checkedId ) {
				// Caches the UserInfo code for later screens, then passes the display string on.
				// The listener fires only when the checked state actually changes.
				switch (checkedId) {
					case R.id.rbRegisterUserMan:
						LoginModuleManager.getInstance().setCacheRegisterGender( UserInfo.MAN );
						handleSex( MAN );
						break;
					case R.id.rbRegisterUserWoman:
						LoginModuleManager.getInstance().setCacheRegisterGender( UserInfo.WOMAN );
						handleSex( WOMAN );
						break;
				}
				checkIfLoginButtonEnable();
			}
		} );

		// Runs after the listener is attached, so setChecked calls inside styleUI go through
		// handleSex.
		styleUI();

		et_birthday.addTextChangedListener( new SimpleTextWatcher() {
			@Override
			public void afterTextChanged( Editable s ) {
				// Birthday changes arrive through et_birthday.setText in the date dialog callback.
				checkIfLoginButtonEnable();
			}
		} );


		// Initial state from initCfg; handleOpenNickname updates it per gender later.
		if (openNickNameRecommend) {
			tv_getName.setVisibility( View.VISIBLE );
		} else {
			tv_getName.setVisibility( View.GONE );
		}
		// Runs last because it writes the nickname field, and both text watchers must already be
		// installed.
		setUserInfo();
	}

	/**
	 * 是否显示选择性别
	 */
	private void styleUI() {
		// In style "3", gender can only come from the cached register gender. With none, the hint
		// flag is set, so the first later handleSex shows its hint.
		if ("3".equals( registerStyle )) { // 3 是两个都有
			rgRegisterUserGender.setVisibility( View.GONE );
			if (UserInfo.MAN.equals( LoginModuleManager.getInstance().getCacheRegisterGender() )) {
				handleSex( MAN );
			} else if (UserInfo.WOMAN.equals( LoginModuleManager.getInstance().getCacheRegisterGender() )) {
				handleSex( WOMAN );
			} else {
				isShowGenderNotEditable = true;
			}
		} else {
			rgRegisterUserGender.setVisibility( View.VISIBLE );
			// Clicks, unlike programmatic checks, mark chooseSelfGender, which stops a later
			// avatar upload from overriding gender.
			rbRegisterUserMan.setOnClickListener( clickListener );
			rbRegisterUserWoman.setOnClickListener( clickListener );
			// The per-user cached gender takes priority over the module's cached register gender.
			if (UserInfo.MAN.equals( fakeGender )
					|| UserInfo.WOMAN.equals( fakeGender )) {
				if (UserInfo.MAN.equals( this.fakeGender )) {
					this.rbRegisterUserMan.setChecked( true );
				} else if (UserInfo.WOMAN.equals( this.fakeGender )) {
					this.rbRegisterUserWoman.setChecked( true );
				}
			} else {
				if (UserInfo.MAN.equals( LoginModuleManager.getInstance().getCacheRegisterGender() )) {
					rbRegisterUserMan.setChecked( true );
				} else if (UserInfo.WOMAN.equals( LoginModuleManager.getInstance().getCacheRegisterGender() )) {
					rbRegisterUserWoman.setChecked( true );
				} else {
					isShowGenderNotEditable = true;
				}
			}
		}
	}

	/**
	 * 点击“换一个”时请求推荐的昵称
	 */
	private void setTvGetName() {
		// Uses raw touch events rather than a click listener. It consumes every event and requests
		// a name only on ACTION_UP, which also arrives after the finger has moved.
		tv_getName.setOnTouchListener( new View.OnTouchListener() {
			@Override
			public boolean onTouch( View v, MotionEvent event ) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						break;
					case MotionEvent.ACTION_UP:
						if (openNickNameRecommend) {
							getRecommendName( mSex );
						}
						break;
				}
				return true;
			}
		} );
	}

	private void getRecommendName(String gender) {
		// Allows one request in flight; onSuccessName or getError clears the flag. The display
		// string is mapped to a UserInfo code, and any other value maps to UNKNOWN_SEX.
		if (!requestNickName) {
			requestNickName = true;
			String tempS = UserInfo.UNKNOWN_SEX;
			if (MAN.equals( gender )) {
				tempS = UserInfo.MAN;
			} else if (WOMAN.equals( gender )) {
				tempS = UserInfo.WOMAN;
			}
			mPresenter.getRecommendName( tempS );
		}
	}
	/**
	 * 更新用户资料
	 */
	public void setUserInfo() {
		// The third-party sex accepts three spellings per gender. Example: "2" or "f" goes to
		// setWomen, and an unrecognized value such as "x" falls back to setMan. With no
		// third-party sex, only a cached woman gender picks setWomen.
		if (StringUtil.stringEmpty( OtherLoginInfo.sex )) // 抓不到性别，则根据导流页传过来的性别展示
		{
			if (UserInfo.WOMAN.equals( this.fakeGender )) {
				this.setWomen();
			} else {
				this.setMan();
			}
		} else {
			if ("m".equals( OtherLoginInfo.sex ) || "1".equals( OtherLoginInfo.sex ) || MAN.equals( OtherLoginInfo.sex )) {
				setMan();
			} else if ("f".equals( OtherLoginInfo.sex ) || "2".equals( OtherLoginInfo.sex ) || WOMAN.equals( OtherLoginInfo.sex )) {
				setWomen();
			} else {
				setMan();
			}
		}
	}

	/**
	 * 是否需要输入邀请码（按所选性别读取配置）
	 */
	public boolean isInviteCodeRequired() {
		if (invitionCodeConfigModel != null && invitionCodeConfigModel.getIs_required_new() != null){
			InvitionCodeConfigModel.IsRequiredNew isRequiredNew = invitionCodeConfigModel.getIs_required_new();
			// Any select other than 1, including 0 before a gender is chosen, reads the girl flag.
			// Example: select 2 with a girl value of "1" returns true.
			if (select == 1){//男
				if ("1".equals( isRequiredNew.getBoy() )){
					return true;
				}
				return false;
			}else {
				if ("1".equals( isRequiredNew.getGirl() )){
					return true;
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * 刷新提交按钮状态（当前始终可点击）
	 */
	private void checkIfLoginButtonEnable() {
		boolean hasBirthday = StringUtil.stringNotEmpty( et_birthday.getText().toString() );
		String nickname = et_nickname.getText().toString().trim();
		if (!hasBirthday
				|| StringUtil.StringEmpty( nickname )
				|| CommonUtils.isOnlySpaces( nickname )) {
		}
		view_login.setEnabled( true );
	}

	private void showInviteEditDialog() {
		String hint = "";
		if (invitionCodeConfigModel != null){
			// The dialog is pre-filled with the current code. The callback only stores the edited
			// text and does not submit.
			hint = StringUtils.getNotNullString(invitionCodeConfigModel.getInput_desc());
		}
		final InviteEditDialog inviteEditDialog = new InviteEditDialog( this,rightInviteCode,hint );
		inviteEditDialog.setInviteCallBack( new InviteEditDialog.InviteCallBack() {
			@Override
			public void onEditFinish( String data ) {
				rightInviteCode = data;
			}
		} );
		inviteEditDialog.show();
	}

	private void confirmGender() {
		// In style "3", select follows mSex, and an empty mSex keeps the previous value. Otherwise
		// the checked radio decides; with neither checked, select is unchanged, so a 0 later opens
		// the sex picker.
		if ("3".equals( registerStyle )) {// 3 是两个都有
			String sex = mSex;
			if (!StringUtil.stringEmpty( sex )) {
				select = sex.equals( MAN ) ? 1 : 2;
			}
		} else {
			if (rbRegisterUserMan.isChecked()) {
				select = 1;
			} else if (rbRegisterUserWoman.isChecked()) {
				select = 2;
			}
		}
	}

	/**
	 * 检查昵称是否需要展示
	 *
	 * @param sex
	 */
	private void handleOpenNickname( String sex ) {
		if (nicknameConfigModel != null){
			// Man and woman each have their own flag, and any other sex uses the generic one.
			if (MAN.equals( sex )) {
				openNickNameRecommend = "1".equals( nicknameConfigModel.getIs_show_rand_boy() );
			} else if (WOMAN.equals( sex )) {
				openNickNameRecommend = "1".equals( nicknameConfigModel.getIs_show_rand_girl() );
			} else {
				openNickNameRecommend = "1".equals( nicknameConfigModel.getIs_show_rand() );
			}
		}
		/**
		 * 不需要显示推荐的昵称则不展示输入框的内容
		 */
		if (et_nickname != null && !nicknameEdited && !openNickNameRecommend) {
			// Clears a programmatic nickname when recommendations are off for this gender, but
			// keeps text the user typed.
			nickname = "";
			setEt_nickname( nickname );
		}
		//是否显示换一个按钮
		if (tv_getName != null) {
			if (openNickNameRecommend) {
				tv_getName.setVisibility( View.VISIBLE );
			} else {
				tv_getName.setVisibility( View.GONE );
			}
		}
	}

	private void handleSex( String sex ) {
		// Order matters: the recommendation flag is updated for the new sex first, and the new sex
		// is compared with mSex before setTvSex overwrites it. Example: with mSex "" and an
		// untouched field, sex MAN requests a man's name; calling again with MAN does not.
		handleOpenNickname( sex );
		if (!nicknameEdited && !com.obdario.common.util.StringUtil.getNotNullString( sex ).equals( mSex ) && openNickNameRecommend) {
			getRecommendName( sex );
		}
		setTvSex( sex );
		// Only the cached uploaded avatar is reapplied; an avatar the user picked is left alone.
		if (!avatarEdited) {
			handleAvatar();
		}
		// Hint type "2" shows a toast and "1" a dialog, each with the per-gender message. For an
		// unknown sex the type stays "2" with an empty message, so nothing appears.
		if (isShowGenderNotEditable && genderConfigModel != null) {
			String type = "2";
			String msg = "";
			if (MAN.equals( mSex )) {
				type = genderConfigModel.getBoyType();
				msg = genderConfigModel.getBoyMsg();
			} else if (WOMAN.equals( mSex )) {
				type = genderConfigModel.getGirlType();
				msg = genderConfigModel.getGirlMsg();
			}
			if ("2".equals( type )) {
				if (!TextUtils.isEmpty( msg )) {
					ToastHelper.showDefaultToast( msg );
				}
			} else if ("1".equals( type )) {
				showAlertDialog( msg );
			}
		}
		// From here on, every gender change shows its hint.
		if (!isShowGenderNotEditable) {
			isShowGenderNotEditable = true;
		}
	}

	private void showInvitationCodeDialog() {
		final InvitationCodeDialog dialog = new InvitationCodeDialog( this );
		dialog.setInvitionCodeConfigModel( invitionCodeConfigModel );
		dialog.setOnDialogClickListener( new InvitationCodeDialog.OnDialogClickListener<InvitionCodeConfigModel>() {
			@Override
			public void onDialogClick( View view, InvitionCodeConfigModel invitionCodeConfigModel ) {
				dialog.dismiss();
				int id = view.getId();
				// Both share targets first copy the configured share text to the clipboard.
				if (id == R.id.ll_qq) {
					AppTool.copyWithoutToast( UserDetailActivity2.this, com.obdario.common.util.StringUtil.getNotNullString( invitionCodeConfigModel.getCopy_text() ) );
					ToastHelper.showDefaultToast("分享文案已复制，快去粘贴吧~");
					ShareUtils.getQQApi();
				} else if (id == R.id.ll_wechat) {
					AppTool.copyWithoutToast( UserDetailActivity2.this, com.obdario.common.util.StringUtil.getNotNullString( invitionCodeConfigModel.getCopy_text() ) );
					ToastHelper.showDefaultToast("分享文案已复制，快去粘贴吧~");
					ShareUtils.getWechatApi();
				} else if (id == com.talraro.jy.R.id.tv_ok) {
					bottomInviteCode = invitionCodeConfigModel.getCode();
					goToSubmit();
				}
			}
		} );
		dialog.show();
	}

	/**
	 * 点击头像
	 */
	private void handleClickAvatar() {
		YouMengTools.setUMeng( 102 ); // 替换单击注册页头像
		// The keyboard is hidden so it does not cover the picker.
		if (et_nickname != null) {
			InputMethodUtil.hideInputMethod( UserDetailActivity2.this, et_nickname );
		}
		chooseUserPicture2();
	}

	/**
	 * 付款提示信息
	 *
	 * @param conString
	 */

	public void showPayDialog(String conString){
		CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(UserDetailActivity2.this);
		customizeDialogs.setMessage(conString);
		customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok, new CustomObdarioDialogs.IDialogsCallBack() {

			@Override
			public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
				// Only the ok pick closes the dialog.
				if (DialogEnum.DialogPick.ok.equals( pickType )) {
					thisDialogs.cancel();
				}
			}
		});
		customizeDialogs.setButtonText("确定", "", "");
		customizeDialogs.show();
	}

	/**
	 * 点击事件action
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick( View v ) {
			switch (v.getId()) {
				// Opens the same album chooser as openAlblum after preparing fresh capture and
				// crop file paths; the result comes back under SELECT_PICTURE.
				case R.id.button_pic:
					/*
					 * 点击按钮 更换图片
					 */
					m_camerHeaderPath = MediaManager.CreateJPGPath();
					m_camerHeaderPathTemp = MediaManager.CreateJPGPath();
					MediaManagerBase.createNewFile( m_camerHeaderPathTemp );
					Intent getImage = new Intent( Intent.ACTION_PICK );
					getImage.setType( "image/*" );
					startActivityForResult( Intent.createChooser( getImage, getResources().getString( R.string.public_user_head_set_photo ) ), SELECT_PICTURE );
					break;
				case R.id.et_birthday:
				case R.id.layout_birthday:
					YouMengTools.onEvent( YouMengTools.DATA_BIRTHDAY ); // 统计：完善资料埋点（选择生日）
					showDatePickerDialog();
					break;
				case R.id.imIcon:
					YouMengTools.onEvent( "RegUserDetailAvatarClicked" );
					handleClickAvatar();
					break;
				case R.id.rbRegisterUserMan:
				case R.id.rbRegisterUserWoman:
					// Only user clicks land here, not setChecked calls, so this marks a gender
					// picked by hand.
					chooseSelfGender = true;
					break;
				case R.id.rel_userdetail:
					InputMethodUtil.hideInputMethod( UserDetailActivity2.this, et_nickname );
					break;
				case R.id.tv_right_invite:
					showInviteEditDialog();
					break;
				case R.id.view_login:
					// Rapid repeated taps are dropped before any check or analytics event.
					if (ActivityUtils.isFastClick()) {
						return;
					}

					YouMengTools.onEvent( YouMengTools.DATA_SUBMISSION ); // 统计：完善资料埋点（点击提交）
					// select must be settled before the checks below and before goToSubmit reads
					// it.
					confirmGender();
					//友盟统计
					YouMengTools.setUMeng( 6 ); // 注册个人资料
					// The checks run in order, and any failing one stops the submit: network,
					// nickname, gender, birthday, then a required invite code.
					if (!NetState.CheckNetConnection()) {
						MyToastUtil.getInstance().showToastOnCenter( UserDetailActivity2.this, "网络异常，请检查网络" );
					} else {
						String nickname = et_nickname.getText().toString().trim();
						// A blank or spaces-only nickname opens a notice whose one remaining
						// button refocuses the field.
						if (StringUtil.StringEmpty( nickname )
								|| CommonUtils.isOnlySpaces( nickname )) {
							KXQConfirmDialog dialog = new KXQConfirmDialog(UserDetailActivity2.this);
							dialog.setTitle("请输入昵称");
							dialog.setCanceledOnTouchOutside(false);
							dialog.setCallback(new BaseDialog.IDialogCallback() {
								@Override
								public void onConfirm(int type, Object obj) {
								}
								@Override
								public void onCancel(int type) {
									et_nickname.requestFocus();
									// The keyboard is shown 200 ms after the cancel callback
									// rather than at once.
									et_nickname.postDelayed( new Runnable() {
										@Override
										public void run() {
											InputMethodUtil.showInputMethod(UserDetailActivity2.this, et_nickname);
										}
									}, 200 );
								}
							});
							dialog.setCancelable(true);
							dialog.setNoText("知道了");
							//只保留“知道了”按钮
							if (dialog.getYesTv() != null){
								dialog.getYesTv().setVisibility( View.GONE );
							}
							//防止显示不全，限制了最大宽度
							if (dialog.getNoTv() != null){
								dialog.getNoTv().setMaxWidth( AppTool.dip2px(UserDetailActivity2.this, 134.0F) );
							}
							dialog.show();
						} else {
							// With no gender yet, picking one checks the matching radio, which
							// sets the gender through the group listener; the user then taps
							// submit again.
							if (select == 0) {
								SexSelectDialog sexSelectDialog = new SexSelectDialog( UserDetailActivity2.this );
								sexSelectDialog.setOnItemClickListener( new SexSelectDialog.OnItemClickListener<String>() {
									@Override
									public void OnItemClick( View view, String itemEntity ) {
										int id = view.getId();
										if (id == com.talraro.jy.R.id.image_view_man
												|| id == com.talraro.jy.R.id.image_view_woman
												|| id == com.talraro.jy.R.id.tv_ensure) {
											// Any entity other than UserInfo.MAN checks woman.
											if (UserInfo.MAN.equals( itemEntity )) {
												rbRegisterUserMan.setChecked( true );
											} else {
												rbRegisterUserWoman.setChecked( true );
											}
										}
									}
								} );
								sexSelectDialog.show();
							} else {
								// A missing birthday opens the picker, and submit must be tapped
								// again after choosing.
								if (StringUtil.StringEmpty(et_birthday.getText().toString())) {
									showDatePickerDialog();
								} else {
									// Only the title-bar invite code is enforced here; the other
									// code is requested when the server answers 319.
									if (showInviteInTitle && isInviteCodeRequired() && StringUtils.isEmpty( rightInviteCode )){
										showInviteEditDialog();
										ToastHelper.showDefaultToast( "请输入邀请码" );
										return;
									}

									// The handler messages dismiss toast2, as does handleUploadImg
									// when it drops a deferred submit.
									toast2 = new CustomizecLoadingProgress( UserDetailActivity2.this );
									toast2.setSmallLayout();
									toast2.showLoading();
									String isUpLoadAvatar = SharePreferenceHelper.getInstance().getStringValue( "common_KEY_WAIT_UPLOAD_AVATAR" );//是否需要等待头像上传
									// With waiting enabled and an upload in flight, the submit is
									// deferred. upImg's registration callback submits once it
									// succeeds, and handleUploadImg drops it on failure.
									if ("1".equals( isUpLoadAvatar )){
										if (!uploadImgStateBean.isUploadImage){
											//表示上传完成
											submitUserInfo();
										}else {
											//头像还在上传中，等上传完成后再提交
											uploadImgStateBean.isClickSetInfo = true;
										}
									}else {
										submitUserInfo();
									}
									if (!StringUtil.StringEmpty(et_nickname.getText().toString().trim())){
										YouMengTools.onEvent( YouMengTools.DATA_NAME );
									}
									if (!StringUtil.StringEmpty(getInviteCode())){
										YouMengTools.onEvent( YouMengTools.DATA_INVITATIONCODE );
									}
								}
							}
						}
					}
					break;
			}
		}
	};

	/**
	 * Created on the main thread without a looper argument, so it runs on that thread's looper.
	 * Network callbacks reach it through sendMessage or obtainMessage.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage( Message msg ) {
			super.handleMessage( msg );
			switch (msg.what) {
				// Success: closes loading and resets flags in settings. When both global user
				// objects exist, it copies the form into them before navigating.
				case 0:
					dismiss2();
					ApplicationBase.settings.edit().putInt( "isblank", 0 ).commit();
					SharePreferenceHelp.getInstance( ApplicationBase.ctx ).setStringValue( "open_attractlist", "0" );
					SharePreferenceHelper.getInstance().setValue( "login_KEY_LOGIN_OUT_PWD", true );
					if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserLoginInfo() != null) {
						ApplicationBase.getUserInfo().setUserid( ApplicationBase.getUserLoginInfo().getUserid() );
						ApplicationBase.getUserInfo().setNickname( et_nickname.getText().toString() );
						ApplicationBase.getUserInfo().setBirthday( birthday );
						// select is written first, and a gender returned by the server then
						// overwrites it. Example: select 2 with server gender "1" stores "1" and
						// sets isGirl to false.
						ApplicationBase.getUserInfo().setGender( String.valueOf( select ) );
						ApplicationBase.getUserLoginInfo().setGender( String.valueOf( select ) );
						AppData.setBooleanData("isGirl",select!= 1);
						// Uses the same education condition as the request in goToSubmit.
						if (!"0".equals( educationModel ) && StringUtils.isNotEmpty( currentEducation )){
							ApplicationBase.getUserInfo().setEducation( currentEducation );
						}
						if (StringUtils.isNotEmpty( gender )){
							ApplicationBase.getUserInfo().setGender( gender );
							ApplicationBase.getUserLoginInfo().setGender( gender );
							AppData.setBooleanData("isGirl", !"1".equals( gender ));
						}

						// The merged user info is persisted before the login record's sex is
						// updated.
						new UserBiz().insertUserInfo( ApplicationBase.getUserInfo() );
						if (StringUtils.isNotEmpty( gender ) ){
							new UserLoginBiz().updateUserSex( gender );
						}else {
							new UserLoginBiz().updateUserSex( String.valueOf( select ) );
						}
						ApplicationBase.settings.edit().putBoolean( "isFirstPop", true ).commit();
						//跳转主界面
						String linkTag = "";
						// The server tag, if any, is passed on to the main screen.
						if (msg.obj != null && msg.obj instanceof String){
							linkTag = (String) msg.obj;
						}
						// goToSubmit writes this from the response's isinvite. A non-zero value
						// sends the user to invite code entry instead of the main screen.
						int isinvite = ApplicationBase.settings.getInt( "isinvite", 0 );
						//清除已上传头像的缓存
						SharePreferenceHelper.getInstance().setValue( "login_KEY_USERDETAIL_UPLOAD_AVATAR" + MSConfig.getInstance().getObdarioUserId(), "" );
						if (isinvite == 0) {
							goMain( linkTag );
						} else {
							Intent intent = new Intent( UserDetailActivity2.this, LoginInviteCodeActivity.class );
							startActivity( intent );
							finish();
						}
						// Sent after navigation starts so other screens can react to the finished
						// registration.
						EventMsgManager.getInstance().sendEvent( new MessageEvent<>( "EVENT_CODE_0165" ) );
					}
					break;
				case 1:
					// Server error 303 shows the server's text.
					dismiss2();
					String content0 = (String) msg.obj;
					MyToastUtil.getInstance().showToastOnCenter( UserDetailActivity2.this, content0 );
					break;
				case 3:
					// Generic failure: both loading dialogs close and the given text is shown.
					dismiss1();
					dismiss2();
					String content2 = (String) msg.obj;
					MyToastUtil.getInstance().showToastOnCenter( UserDetailActivity2.this, content2 );
					break;
				// 跳转推荐女性界面
				case 5:
					// Expects a RecommendList in obj.
					RecommendList recommendList = (RecommendList) msg.obj;
					startActivity( new Intent( UserDetailActivity2.this, NewRecommendAnchorActivity.class ).addFlags( Intent.FLAG_ACTIVITY_NEW_TASK )
							.putExtra( "recommend", recommendList ) );
					finish();
					break;
				case 4:
					// Sent after a successful avatar registration; closes loading and refreshes
					// the button state.
					dismiss1();
					dismiss2();
					checkIfLoginButtonEnable();
					break;
				case 319: // 需要填写邀请码
					// Server error 319 asks for an invitation code through the dialog.
					dismiss1();
					dismiss2();
					showInvitationCodeDialog();
					break;
				case 701:
					//需要上传头像
					dismiss1();
					dismiss2();
					// Server error 701: the dialog's button leads straight into the avatar picker,
					// and closing it leaves the form as it is.
					if (msg.obj instanceof  String){
						String content = (String) msg.obj;
						final CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(
								UserDetailActivity2.this);
						customizeDialogs.setTitle("温馨提示");
						customizeDialogs.setMessage(content);
						customizeDialogs.setCancelable(true);
						if (customizeDialogs.getIv_close() != null){
							customizeDialogs.getIv_close().setVisibility( View.VISIBLE );
							customizeDialogs.getIv_close().setOnClickListener( new View.OnClickListener() {
								@Override
								public void onClick( View v ) {
									customizeDialogs.dismiss();
								}
							} );
						}
						customizeDialogs.setButtonText("去上传", null, null);
						customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok, new CustomObdarioDialogs.IDialogsCallBack() {
							@Override
							public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
								if (DialogEnum.DialogPick.ok.equals( pickType )) {
									customizeDialogs.dismiss();
									handleClickAvatar();
								}
							}
						});
						customizeDialogs.show();
					}
					break;
			}
		}

	};
	/**
	 * Holds the last permission request code until checkSelfPermissions consumes it; -1 means none
	 * is pending.
	 */
	private int mReqeustCode = -1;
	/**
	 * Set when the user taps a gender radio; it keeps upImg from applying the server's detected
	 * gender.
	 */
	private boolean chooseSelfGender = false;

	/**
	 * 限制昵称长度（按GB18030字节计，最多20）
	 */
	private InputFilter inputFilter = new InputFilter() {
		@Override
		public CharSequence filter( CharSequence source, int start, int end, Spanned dest, int dstart, int dend ) {
			try {
				// Example: a field holding "张三" (4 bytes) with nothing selected, plus typed "abc"
				// (3 bytes), gives 4 + 3 = 7 and is accepted. A field already at 19 bytes rejects
				// a new Chinese character, since 19 + 2 = 21. setText also passes through this
				// filter, so a programmatic name over 20 bytes leaves the field empty.
				int destLen = dest.toString().getBytes( "GB18030" ).length - dest.subSequence( dstart, dend ).toString().getBytes( "GB18030" ).length;
				int sourceLen = source.toString().getBytes( "GB18030" ).length;
				// The limit is counted in GB18030 bytes, not characters. Common Chinese characters
				// take 2 bytes and ASCII letters 1, so the field holds about 10 Chinese characters
				// or 20 Latin ones. The current text is counted without the range this edit
				// replaces. Returning "" rejects the entire insertion; it is not trimmed to
				// fit.
				if (destLen + sourceLen > 20) {
					return "";
				}
				// This handles a deletion (empty source over a non-empty range). It removes the
				// whole replaced range.
				if (source.length() < 1 && dend - dstart >= 1) {
					return "";
				}
				return source;
			} catch (UnsupportedEncodingException e) {
				// If the charset cannot be used, every edit is rejected.
				return "";
			}
		}
	};


	/**
	 * 绘制默认头像（为男性）
	 */
	public void setMan() {
		// Gender, select and the recommendation flag are set here only when a third-party avatar
		// exists. Otherwise only the nickname and avatar are filled, and gender comes from the
		// radios or the cache.
		if (!com.obdario.common.util.StringUtil.stringEmpty( OtherLoginInfo.headImage )) {
			select = 1;
			setTvSex( MAN );
			handleOpenNickname( MAN );
		}
		String nickname;
		// Nickname priority: the third-party nickname when allowed, then the configured man's
		// default when recommendations are on, else empty.
		if (canShowThirdNickName()) {
			nickname = StringUtils.getNotNullString( OtherLoginInfo.nickName );
		} else {
			if (openNickNameRecommend) {
				nickname = nicknameConfigModel.getBoy();
			} else {
				nickname = "";
			}
		}
		setEtNickname( nickname );
		checkIfLoginButtonEnable();
		handleAvatar();
	}

	/**
	 * 获取头像
	 */
	private void handleAvatar() {
		// The showThird setting is only logged here.
		String showThird = SharePreferenceHelper.getInstance().getStringValue( "login_KEY_CONFIG_SHOW_THIRD_PARTY", "1" );
		RensaVioLog.d( TAG, "showThird==" + showThird + "OtherLoginInfo.headImage==" + OtherLoginInfo.headImage );
		//证明已经上传过头像，默认头像就使用已上传头像
		String uploadAvatar = SharePreferenceHelper.getInstance().getStringValue( "login_KEY_USERDETAIL_UPLOAD_AVATAR" + MSConfig.getInstance().getObdarioUserId(), "" );
		if (!TextUtils.isEmpty( uploadAvatar )) {
			imageUrl = uploadAvatar;
			ApplicationBase.getUserInfo().setAvatar( uploadAvatar );
			RensaVioImageLoader.getInstance().displayImage( this, uploadAvatar, imIcon, R.drawable.kxq_icon_edit_user_photo );
		}
	}

	/**
	 * 绘制默认性别（女性）
	 */
	public void setWomen() {
		// Mirrors setMan with select 2 and the woman's configured nickname.
		if (!com.obdario.common.util.StringUtil.stringEmpty( OtherLoginInfo.headImage )) {
			select = 2;
			setTvSex( WOMAN );
			handleOpenNickname( WOMAN );
		}
		String nickname;
		if (canShowThirdNickName()) {
			nickname = StringUtils.getNotNullString( OtherLoginInfo.nickName );
		} else {
			if (openNickNameRecommend) {
				nickname = nicknameConfigModel.getGirl();
			} else {
				nickname = "";
			}
		}
		setEtNickname( nickname );
		checkIfLoginButtonEnable();
		handleAvatar();
	}

	private void setEtNickname( String nickname ) {
		// The third-party branch ignores the argument and leaves this.nickname as it was, so the
		// watcher marks the field edited unless the two already match.
		if (canShowThirdNickName()) {
			setEt_nickname( StringUtils.getNotNullString( OtherLoginInfo.nickName ) );
		} else {
			if (nicknameConfigModel != null) {
				// this.nickname is assigned before setText, so the watcher, which runs during
				// setText, sees the text as not edited.
				this.nickname = openNickNameRecommend ? nickname : "";
				setEt_nickname( this.nickname );
			}
		}
	}

	/**
	 * 是否展示第三方昵称
	 * @return
	 */
	private boolean canShowThirdNickName() {
		// Both conditions must hold: a non-empty third-party nickname and the "1" setting.
		return !StringUtil.stringEmpty( OtherLoginInfo.nickName ) && "1".equals( showThirdNickname );
	}


	/**
	 * 设置默认昵称
	 */
	private void setEt_nickname( String nickname ) {
		et_nickname.setText( com.obdario.common.util.StringUtil.getNotNullString( nickname ) );
		// Puts the cursor at the end after setText.
		et_nickname.setSelection( et_nickname.length() );

	}

	/**
	 * 弹出日历对话框
	 */
	private void showDatePickerDialog() {
		// The current birthday and the cached register gender are passed in. On selection, the
		// text change reaches the birthday watcher.
		final KXQUserInfoBirthdayDialog userBirthdayDialog = new KXQUserInfoBirthdayDialog(this, birthday, LoginModuleManager.getInstance().getCacheRegisterGender());
		userBirthdayDialog.show();
		userBirthdayDialog.setUserBirthdayCall(new KXQUserInfoBirthdayDialog.KXQIUserBirthdayCall() {
			@Override
			public void selectedItem(String value) {
				birthday = value;	
				et_birthday.setText(birthday);
				isSelectBirthday = true;
			}
		});
	}
	
	
	/**
	 * Shared between the network thread, which reads the body into it, and the UI runnable that
	 * parses it.
	 */
	private String backStr ;
	/**
	 * Start times for the submit and upload timing logs; both flows write time1.
	 */
	private long time1,time2;

	/**
	 * Description: 提交资料
	 */
	public void submitUserInfo() {
		// The entry used by the click handler and by the deferred submit after an avatar upload.
		goToSubmit();
	}

	public void goToSubmit(){
		// The host is formed by putting "u." in front of the base address from HttpInterfaceUri.
		String url = "https://u." + HttpInterfaceUri.getBaseUrl() + "/setinfo.php";
		time1 = System.currentTimeMillis();
		final UserInfo info = new UserInfo();
		info.setInvite_code( getInviteCode() );
		if (!TextUtils.isEmpty( bottomInviteCode )){
			YouMengTools.onEvent( "xinxi_write_InviteCode" );
		}

		// Line breaks are removed from the nickname before it is sent.
		String tempString = et_nickname.getText().toString();
		try {
			if (StringUtil.stringNotEmpty(tempString)) {
				tempString = tempString.replace("\n", "");
			}
		} catch (Exception e) {
		}
		info.setNickname(tempString);


		info.setBirthday(birthday);
		info.setGender(String.valueOf(select));
		// With no avatar, the configured default for the gender is sent and also stored in
		// imageUrl. select 1 takes the man's image, and any other value the woman's.
		if (StringUtil.stringEmpty( imageUrl )) {
			if (imageConfigModel != null){
				String head = select == 1 ? imageConfigModel.getBoy() : imageConfigModel.getGirl();
				info.setAvatar_large( head );
				imageUrl = head;
			}
		} else {
			info.setAvatar_large( imageUrl);
		}

		HttpNet.PostParameterArray parmesList = new HttpNet.PostParameterArray();
		parmesList.add_PostDate("nickname", info.getNickname());
		parmesList.add_PostDate("birthday", info.getBirthday());
		parmesList.add_PostDate("gender", info.getGender());
		// Sign text, hobby and job come from a fresh UserInfo, so they carry its initial values.
		parmesList.add_PostDate("signtext", info.getSigntext());
		parmesList.add_PostDate("avatar", info.getAvatar_large());
		parmesList.add_PostDate("hobby", info.getHobby());
		parmesList.add_PostDate("job", info.getJob());
		parmesList.add_PostDate("inviter", info.getInvite_code());
		parmesList.add_PostDate("imei", AppTool.GetImei());
		parmesList.add_PostDate( "oaid", ThirdEnableConfig.getOAID() );
		if (!"0".equals( educationModel ) && StringUtils.isNotEmpty( currentEducation )){
			parmesList.add_PostDate( "education",currentEducation );
			SharePreferenceHelper.getInstance().setValue( "login_KEY_REGISTER_SUBMIT_EDUCATION_" + MSConfig.getInstance().getObdarioUserId(), currentEducation );
		}
		// Cleared so a gender from an earlier attempt is not applied when this response has none.
		gender = "";
		// Gender and birthday are cached per user before the request; the gender is overwritten
		// later if the response carries one.
		SharePreferenceHelper.getInstance().setValue( "login_KEY_REGISTER_SUBMIT_GENDER_" + MSConfig.getInstance().getObdarioUserId(), info.getGender() );
		SharePreferenceHelper.getInstance().setValue( "login_KEY_REGISTER_SUBMIT_BIRTHDAY_" + MSConfig.getInstance().getObdarioUserId(), info.getBirthday() );
		try {
			// Extra callback info is attached when present, and serialization errors are swallowed
			// so they do not stop the submit.
			if (ApplicationBase.huaweiInfo != null){
				parmesList.add_PostDate( "huawei_callback", new GsonParse().toJson( ApplicationBase.huaweiInfo ) );
			}
		}catch (Exception e){
		}


		OkHttpUtil.okPost( url, parmesList, new okhttp3.Callback() {
			@Override public void onFailure( Call call, IOException e ) {
				runOnUiThread( new Runnable() {
					@Override
					public void run() {
						// Failure closes loading through message 3 on the UI thread.
						dismiss1();
						sendMessage( 3, "网络异常" );
					}
				} );
			}
			@Override public void onResponse( Call call, Response response ) throws IOException {

				// The body is read on the callback thread; only parsing and UI work move to the
				// main thread.
				backStr = response == null || response.body() == null ? "" : response.body().string();
				AppLogs.appLog( "===goToSubmit===time1==" + (System.currentTimeMillis() - time1) + "=backStr========" + backStr );
				runOnUiThread( new Runnable() {
					@Override public void run() {
						dismiss1();
						try {
							// checkMd5's result replaces the raw text, and an empty result is
							// treated as a network error.
							backStr = HttpNet.checkMd5( backStr );
							if (StringUtil.stringNotEmpty( backStr )) {
								JSONObject docsss = OperateJson.ReadJsonString( backStr, false );
								final String content = docsss.optString( "content" );
								int errno = OperateJson.getInt( docsss, "errno", -1 );
								// Error routing: 0 is success, 303 shows the message, 319 asks for
								// an invite code, 701 requires an avatar, and anything else is
								// generic with the server text if present.
								if (errno == 0) {
									// Other parts of the app are told to reload their
									// configuration.
									ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.REFRESH_SET_CONFIG));
									Message message = mHandler.obtainMessage();
									message.what = 0;
									try {
										JSONObject data = docsss.optJSONObject( "data" );
										// With no avatar of its own, the server's returned avatar
										// URLs are stored; otherwise imageUrl fills both sizes.
										if (TextUtils.isEmpty( imageUrl ) && data != null) {
											String ava = data.getString( "avatar" );
											String ava_large = data.getString( "avatar_large" );
											ApplicationBase.getUserInfo().setAvatar( ava );
											ApplicationBase.getUserInfo().setAvatar_large( ava_large );
										} else {
											ApplicationBase.getUserInfo().setAvatar( imageUrl );
											ApplicationBase.getUserInfo().setAvatar_large( imageUrl );
										}
										if (data != null) {
											String isinvite = data.optString( "isinvite" );// isinvite为0不做处理，否则要求输入邀请码
											// A non-numeric isinvite throws here. The catch logs
											// it and the remaining fields are skipped, but finally
											// still sends the success message.
											ApplicationBase.settings.edit().putInt( "isinvite", TextUtils.isEmpty( isinvite ) ? 0 : Integer.parseInt( isinvite ) ).commit();
											//拿到接口返回的tag
											String tag = data.optString( "tag", "" );
											if (StringUtils.isNotEmpty( tag )){
												message.obj = tag;
											}
											if (data.has("user_credit")){
												String userCredit = data.optString("user_credit");
												if (StringUtils.isNotEmpty(userCredit)){
													// The credit is converted to a float and back to
													// text before updating the coin balance.
													CommonUtils.updateGoldCoin( String.valueOf( com.obdario.common.util.StringUtil.cFloat( userCredit ) ) );
												}
											}
											if (data.has("button_tabs")){
												AppData.setStringData( "button_tabs", data.optString( "button_tabs" ) );
											}
											AppData.setStringData( "login_KEY_NEARLIST_DEFAULT" ,
													StringUtils.getNotNullString( data.optString( "nearlist_default", "" ) ) );
											// The server's gender is kept in the field for handler
											// case 0 and replaces the cached submit gender.
											if (data.has("gender")){	
												gender = data.optString( "gender" );
												if (StringUtils.isNotEmpty( gender )){
													SharePreferenceHelper.getInstance().setValue( "login_KEY_REGISTER_SUBMIT_GENDER_" + MSConfig.getInstance().getObdarioUserId(), gender );
												}
											}

										}
									} catch (Exception e) {
										BuglyHelper.postLogException("场景还原解析错误:" + e.getMessage());
									} finally {
										// Sent in finally so navigation happens even when reading
										// the data fails.
										mHandler.sendMessage( message );
										SharePreferenceHelp.getInstance( ApplicationBase.ctx ).setBooleanValue( "playUserVoice", true );
									}
								} else {
									if (errno == 303) {
										sendMessage( 1, content );
									} else {
										if (errno == 319) {// 需要填写邀请码
											sendMessage( 319, content );
										} else if (errno == 701){
											sendMessage( 701, content );
										} else {
											sendMessage( 3, StringUtil.stringNotEmpty( content ) ? content : "网络异常" );
										}
									}
								}
							} else {
								sendMessage( 3, "网络异常" );
							}
						} catch (Exception e) {
							// Any parse failure ends as the generic network error.
							AppLogs.PrintException( e );
							sendMessage( 3, "网络异常" );
						}
					}
				} );
			}
		} );


	}

	/**
	 * 获取填写的邀请码
	 * @return
	 */
	private String getInviteCode() {
		// Only one of the two codes is ever sent, chosen by showInviteInTitle.
		if (showInviteInTitle){
			return rightInviteCode;
		}else {
			return bottomInviteCode;
		}
	}


	/**
	 * Description: 跳转到主界面
	 */
	private void goMain(String tag) {
		Intent intent = new Intent( UserDetailActivity2.this, MainTabActivity.class );
		// A non-empty tag is URL-encoded with the single-argument encode, which uses the platform
		// default charset.
		if (StringUtils.isNotEmpty( tag)){
			//需要编码一下
			intent.putExtra( "common_key_tag", URLEncoder.encode(tag) );
		}
		// Goes through startMyActivity for the slide-in transition.
		startMyActivity( intent );
		finish();
	}

	/**
	 * 关闭当前窗口
	 */
	@Override
	public void finish() {
		super.finish();
	}

	public void sendMessage( int what, Object obj ) {
		// Hands a result to handleMessage on the handler's thread, so network callbacks can call
		// it.
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		mHandler.sendMessage( message );
	}

	private CustomizecLoadingProgress toast1;
	private CustomizecLoadingProgress toast2;

	/**
	 * 移除等待框1
	 */
	private void dismiss1() {
		// Nulling the field turns repeated calls into no-ops.
		if (toast1 != null) {
			toast1.dismiss();
			toast1 = null;
		}
	}

	/**
	 * 移除等待框2
	 */
	private void dismiss2() {
		if (toast2 != null) {
			toast2.dismiss();
			toast2 = null;
		}
	}

	private void chooseUserPicture2() {
		// Creates fresh paths for the capture and crop output, and creates the crop target file up
		// front.
		m_camerHeaderPath = MediaManager.CreateJPGPath();
		m_camerHeaderPathTemp = MediaManager.CreateJPGPath();
		MediaManagerBase.createNewFile( m_camerHeaderPathTemp );
		// Opens one of two pickers. The second returns under SELECT_PICTURE, where each selected
		// item is sent to the crop screen.
		if (ClipManager.getInstance().newClip()) {
			PhotoSelectorHelper.openGalleryPhoto(this, true, true, true, "0");
		}else {
			PictureSelector.create( UserDetailActivity2.this )
					.openGallery( PictureMimeType.ofImage() )
					.theme( R.style.picture_default_style )
					.maxSelectNum( 9 )
					.minSelectNum( 1 )
					.imageSpanCount( 4 )
					.selectionMode( 1 )
					.isCamera( true )
					.isZoomAnim( true )
					.enableCrop( false )
					.compress( false )
					.synOrAsy( true )
					.glideOverride( 160, 160 )
					.withAspectRatio( 1, 1 )
					.minimumCompressSize( 100 )
					.forResult( SELECT_PICTURE );
		}
	}

	/**
	 * 打开相册
	 */
	public void openAlblum() {
		// System image chooser; its result is also handled under SELECT_PICTURE.
		Intent getImage = new Intent( Intent.ACTION_PICK );
		getImage.setType( "image/*" );
		startActivityForResult( Intent.createChooser( getImage, getResources().getString( R.string.public_user_head_set_photo ) ), SELECT_PICTURE );
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		checkSelfPermissions();
	}

	@Override
	public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {
		super.onRequestPermissionsResult( requestCode, permissions, grantResults );
		// Only recorded here; the next checkSelfPermissions run acts on it.
		mReqeustCode = requestCode;
	}

	/**
	 * 检测权限
	 */
	private void checkSelfPermissions() {
		// Request code 1 is the camera request. A granted check (0) opens the camera; otherwise a
		// settings hint is shown with code 1.
		if (mReqeustCode == 1) {
			if (PermissionUtil.checkSelfPermission(this, "android.permission.CAMERA") == 0){
				openCamera();
			}else {
				PermissionUtil.getAuthorityTips(this,1,"果果需要获取照相机权限，才能拍照。"
						+ "\n\n请在设置-应用-果果-权限中开启相关权限",new String[]{"android.permission.CAMERA"});
			}
		}
		// Always reset, so each result is acted on once.
		mReqeustCode = -1;
	}

	/**
	 * 打开相机
	 */
	private void openCamera() {
		// Writes the photo to m_camerHeaderPath, and the PHOTOHRAPH result sends it to the crop
		// screen.
		AppTool.openCamera( this, m_camerHeaderPath, PHOTOHRAPH );
	}

	/**
	 * 裁剪图片作为用户头像
	 */
	public void startPhotoZoom( Uri uri ) {
		// Asks for a square crop at the app's big head size and quality 95. The crop is saved to
		// m_camerHeaderPathTemp rather than returned in the intent, and the result arrives as
		// PHOTORESOULT. A missing crop activity is ignored.
		int size = ApplicationBase.getUserHeaderBigSize();
		try {
			Intent final_intent = new Intent( UserDetailActivity2.this, CropPhoto.class );
			final_intent.setDataAndType( uri, "image/*" );
			final_intent.putExtra( "crop", true );
			final_intent.putExtra( "quality", 95 );
			final_intent.putExtra( "aspectX", 1 );
			final_intent.putExtra( "aspectY", 1 );
			final_intent.putExtra( "outputX", size );
			final_intent.putExtra( "outputY", size );
			final_intent.putExtra( "scale", true );
			final_intent.putExtra( "return-data", false );
			final_intent.putExtra( "type", "3" );
			final_intent.putExtra( "output", Uri.fromFile( new File( m_camerHeaderPathTemp ) ) );
			startActivityForResult( final_intent, PHOTORESOULT );
		} catch (ActivityNotFoundException a) {

		}
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// 0 is RESULT_CANCELED, so a cancelled picker, camera or crop does nothing.
		if (resultCode == 0) {
			return;
		}
		// Each handled request code returns early, so only 188 and unknown codes reach super.
		if (requestCode == PHOTOHRAPH) {
			try {
				startPhotoZoom( Uri.fromFile( new File( m_camerHeaderPath ) ) );
			} catch (Exception e) {

			}
			return;
		}
		if (requestCode == PHOTORESOULT) {
			try {
				// The cropped file at m_camerHeaderPathTemp is uploaded, and avatarEdited stops
				// handleSex from replacing the preview.
				if ( data != null && !StringUtil.stringEmpty( m_camerHeaderPathTemp ) ) {
					final Uri uri = Uri.fromFile( new File( m_camerHeaderPathTemp ) );
					if(uri == null){
						BuglyHelper.postBusinessLogException( "注册","uri == null,m_camerHeaderPathTemp:"+m_camerHeaderPathTemp);
						return;
					}
					//监听按钮状态，更改完刷新界面
					checkIfLoginButtonEnable();
					//获取图片上传阿里云
					upImg();
					avatarEdited = true;
				}
			} catch (Exception e) {
			}
			return;
		}
		if (requestCode == SELECT_PICTURE) {
			if (data != null) {
				try {
					// Every selected item is sent to the crop screen, and each overwrites the same
					// crop target.
					List<LocalMedia> selectList = PictureSelector.obtainMultipleResult( data );
					for (LocalMedia media : selectList) {
						startPhotoZoom( Uri.parse( "file://" + media.getPath() ) );
					}
				} catch (Exception e) {
				}
			}
			return;
		}
		// For request code 188, the first item's crop path is resolved to a file path and uploaded
		// directly, without a separate crop step.
		if (requestCode == 188) {
			if (data == null) {
				return;
			}
			try {
				List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
				if(CheckNullUtils.isEmpty(selectList)){
					return;
				}
				if(StringUtils.isEmpty(selectList.get( 0 ).getPath())){
					return;
				}
				LocalMedia media = selectList.get(0);
				String path = media.getCutPath();
				Uri mUri = Uri.fromFile( new File( path ) );
				if(mUri == null){
					return;
				}
				String fullPathUrl= FileUtils.getRealFilePath( this, mUri );
				m_camerHeaderPathTemp=fullPathUrl;

				if (data != null && !StringUtil.stringEmpty( m_camerHeaderPathTemp ) ) {
					final Uri uri = Uri.fromFile( new File( m_camerHeaderPathTemp ) );
					if(uri == null){
						BuglyHelper.postBusinessLogException( "注册","uri == null,m_camerHeaderPathTemp:"+m_camerHeaderPathTemp);
						return;
					}
					//监听按钮状态，更改完刷新界面
					checkIfLoginButtonEnable();
					//获取图片上传阿里云
					upImg();
					avatarEdited = true;
				}
			} catch (Exception e) {
			}
		}
		super.onActivityResult( requestCode, resultCode, data );
	}

	/**
	 * Description: 上传头像
	 *
	 */
	private void upImg() {
		time1 = System.currentTimeMillis();
		// The cropped file is decoded and saved as a large copy named with the user id; that copy
		// is previewed and uploaded.
		final Bitmap uploadBigBitmap = BitmapOperate.GetBitmap( m_camerHeaderPathTemp);
		String fileName_big = UserHeadManager.TempAvararsToSD1_big(uploadBigBitmap, ApplicationBase.getUserLoginInfo().getUserid());
		AppLogs.appLog( "=====fileName_big====" + fileName_big );
		if(StringUtils.isEmpty(fileName_big)){
			BuglyHelper.postBusinessLogException( "注册","fileName_big isEmpty");
		}
		if (fileName_big != null) {
			RensaVioImageLoader.getInstance().displayImage(this,BitmapFactory.decodeFile(fileName_big),imIcon);

			// Set before the asynchronous upload so a submit tapped meanwhile can wait.
			uploadImgStateBean.isUploadImage = true;
			// The storage name is built from the "avatar_img/l" prefix and the local file.
			String encodeSign = AliOssHelper.getInstance().initFileName("avatar_img/l",fileName_big);
			//转成uri直接进行上传操作
			Uri uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, fileName_big,1);
			AliOssHelper.getInstance().uploadFileAsy("type_avatar",encodeSign,uri,new AliOssHelper.OnUploadListener(){
				@Override
				public void onSuccess(String type, Uri filePath, String fileName) {
					// After a successful storage upload, a server call registers the file name.
					upImg(fileName, uploadBigBitmap);
				}

				@Override
				public void onFailed(Uri filePath,String fileName) {
					// Failure clears the upload state on the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							handleUploadImg();
						}
					});
				}
			});
		} else {
			BuglyHelper.postBusinessLogException( "注册","fileName_big == null");
		}
	}

	private void upImg(String imgUrl, final Bitmap uploadBigBitmaps) {
		OkHttpUtil.okUpHeaderImg( com.obdario.common.util.StringUtil.getNotNullString( imgUrl ), new okhttp3.Callback() {
			@Override public void onFailure( Call call, IOException e ) {
				runOnUiThread( new Runnable() {
					@Override
					public void run() {
						handleUploadImg();
					}
				} );
			}
			@Override public void onResponse( Call call, Response response ) throws IOException {
				// The body is read on the callback thread, and handling runs in the UI runnable.
				final String backStr = response.body().string();
				AppLogs.appLog( "=====头像===time1===" + (System.currentTimeMillis() - time1) + "===upImg====backStr========" + backStr );
				runOnUiThread( new Runnable() {
					@Override public void run() {
						dismiss1();
						try {
							if (StringUtil.stringNotEmpty( backStr )) {
								JSONObject docsss = OperateJson.ReadJsonString( backStr, false );
								final int error = OperateJson.getInt( docsss, "errno", -1 );
								final String retMsg = OperateJson.getString( docsss, "content" );
								final String avatar = OperateJson.getString( docsss, "avatar" );
								final String avatar_large = OperateJson.getString( docsss, "avatar_large" );
								//注册页面自己选择了性别就不走识别弹框
								if (!chooseSelfGender) {
									// Unless the user tapped a gender, the server's detected
									// gender is applied with the hint flag cleared, so that change
									// shows no hint.
									isShowGenderNotEditable = false;
									discernGender( docsss );
								}

								String[] result = new String[]{String.valueOf(error), avatar_large, avatar, retMsg};
								// Success needs errno 0, a non-null large URL and a non-empty
								// small URL. imageUrl takes the small one, which is also cached
								// per user for handleAvatar.
								if ("0".equals(result[0]) && result[1] != null && !"".equals(result[2])) {
									if (ApplicationBase.getUserInfo() != null) {
										ApplicationBase.getUserInfo().setAvatar_large(result[1]);
										ApplicationBase.getUserInfo().setAvatar(result[2]);
										imageUrl = result[2];
										ApplicationBase.getUserInfo().setUserid(ApplicationBase.getUserLoginInfo().getUserid());
										new UserBiz().insertUserInfo(ApplicationBase.getUserInfo());
										SharePreferenceHelper.getInstance().setValue("login_KEY_USERDETAIL_UPLOAD_AVATAR" + MSConfig.getInstance().getObdarioUserId(), com.obdario.common.util.StringUtil.getNotNullString( result[2] ) );
									}
									if (mHandler != null) {
										mHandler.sendEmptyMessage( 4 );
									}
									// The local big and small head files are named after the
									// returned avatar, and the temp file is moved into the big
									// head path.
									String fileName = MediaManager.getFileNameNotExt( result[2] );
									if (UserHeaderSign.SaveAvararsToSD(uploadBigBitmaps, fileName, false)) {
										final File bigImgFile = new File(m_camerHeaderPathTemp);
										bigImgFile.renameTo(new File(MediaManager.CreateUserHeadImagePath(fileName, true)));
										m_bm_cameraBitmap = BitmapFactory.decodeFile(MediaManager.CreateUserHeadImagePath(fileName, false));
									} else {
										BitmapOperate.BitmapRecycle(m_bm_cameraBitmap);
										m_bm_cameraBitmap = null;
									}
									// A submit that waited for this upload now runs. The flag is
									// cleared so the handleUploadImg call below leaves its loading
									// dialog open for the submit response.
									if (uploadImgStateBean.isClickSetInfo){
										submitUserInfo();
										uploadImgStateBean.isClickSetInfo = false;
									}
								} else if("313".equals(result[0])){
									// Error 313 and other errors clear the temp path and show a
									// retry message through handler case 3.
									m_bm_cameraBitmap = null;
									m_camerHeaderPathTemp = "";
									sendMessage(3, "图片保存失败，请重试!(313)");
								} else {
									m_camerHeaderPathTemp = "";
									sendMessage(3, "图片保存失败，请重试!" );

								}
								AppLogs.appLog("===upImg====m_camerHeaderPathTemp========" + m_camerHeaderPathTemp);
								MediaManager.DeleteFile(m_camerHeaderPathTemp);
								//回收
								BitmapOperate.BitmapRecycle(uploadBigBitmaps);
							} else {
								BitmapOperate.BitmapRecycle(uploadBigBitmaps);
							}

						} catch (Exception e) {
							AppLogs.PrintException( e );
						}
						// Runs on every outcome, including parse failures, to end the upload
						// state.
						handleUploadImg();
					}
				} );
			}
		} );
	}

	/**
	 * 处理头像和网络上传 状态
	 */
	private void handleUploadImg(){
		// Ends an upload. If a submit was still waiting, its loading dialog closes and the flag is
		// cleared, so the user must tap submit again.
		if (uploadImgStateBean.isUploadImage){
			uploadImgStateBean.isUploadImage = false;
			if (uploadImgStateBean.isClickSetInfo){
				dismiss2();
				uploadImgStateBean.isClickSetInfo = false;
			}
		}
	}

	/**
	 * 根据服务器识别的默认性别设置性别
	 * @param returnJson
	 */
	private void discernGender(JSONObject returnJson) {
		// default_gender "1" sets man and "2" woman; any other value changes nothing. Outside
		// style "3" this goes through the radios and their listener.
		if ("3".equals( registerStyle )) {// 3 是两个都有
			if ("1".equals(OperateJson.getString( returnJson, "default_gender" ) )) {
				handleSex( MAN );
			} else if ("2".equals(OperateJson.getString( returnJson, "default_gender" ))) {
				handleSex( WOMAN );
			}
		} else {
			if ("1".equals(OperateJson.getString( returnJson, "default_gender" ))) {
				rbRegisterUserMan.setChecked( true );
			} else if ("2".equals(OperateJson.getString( returnJson, "default_gender" ))) {
				rbRegisterUserWoman.setChecked( true );
			}
		}
	}


	public void startMyActivity( Intent intent ) {
		startActivity( intent );
		overridePendingTransition( R.anim.activity_right_to_left, R.anim.fade_out );
	}

	@Override
	public void onBackPressed() {
		// Back goes through showExit instead of the default behavior.
		showExit();
	}

	public void registerBoardCast() {
		IntentFilter intfilter = new IntentFilter();
		intfilter.addAction( BoardCastContacts.USERDETAIL_USERINFO_UPDATE );
		intfilter.addAction( BoardCastContacts.ACTION_OPEN_CAMERA_RESULT );
		intfilter.addAction( BoardCastContacts.ACTION_OPEN_CAMERA_ON_BEAUTY );
		// The receiver below dispatches on these three actions.
		registerReceiver(broadcastReceiver, intfilter);
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive( Context context, Intent intent ) {
			if (intent == null) {
				return;
			}
			if (BoardCastContacts.USERDETAIL_USERINFO_UPDATE.equals( intent.getAction() )) {
				// Reapplied only once the views exist.
				if (et_nickname != null && imIcon != null) {
					setUserInfo();
				}
			} else if (intent.getAction().equals(BoardCastContacts.ACTION_OPEN_CAMERA_RESULT)) {
				String path = intent.getStringExtra("path");
				if (StringUtil.stringNotEmpty(path)) {
					// A path from the camera screen goes to the crop screen; an empty path shows a
					// toast.
					startPhotoZoom(Uri.parse("file://" + path));
				} else {
					MyToastUtil.getInstance().showToastOnCenter(UserDetailActivity2.this, "拍照图片路径返回为空");
				}
			} else if (intent.getAction().equals(BoardCastContacts.ACTION_OPEN_CAMERA_ON_BEAUTY)) {
				// Opens the in-app camera screen.
				startMyActivity(new Intent(UserDetailActivity2.this, MyCameraQiniuActivity.class));
			}
		}
	};

	@Override protected void onDestroy() {
		super.onDestroy();
		// Detaches the presenter, closes dialogs and unregisters the receiver; nulling the
		// receiver prevents a second unregister.
		mPresenter.onDetached();
		dismiss1();
		dismiss2();
		if (broadcastReceiver != null){
			unregisterReceiver( broadcastReceiver );
			broadcastReceiver = null;
		}
	}

	@Override
	public void dobeforeAscTask( int taskID, Map<String, Object> paramHashMap ) {

	}

	@Override
	public void doInAscTask( int taskID, Map<String, Object> paramHashMap ) {

	}

	@Override
	public void doAfterAscTask( int taskID, Map<String, Object> paramHashMap ) {
		switch (taskID) {
			case 1000:
				// The async task's response is handed to the beauty settings parser.
				String resultStr = (String) paramHashMap.get( "resultStr" );
				new ParseJsonData();
				ParseJsonData.parseBeautyInfo(resultStr, false);
				break;
		}

	}

	@Override
	public void doWhenCancelAscTask( int taskID, Map<String, Object> paramHashMap ) {

	}

	@Override
	public void onKeyboardChange( boolean isShow, int keyboardHeight ) {
	}

	@Override public void setPresenter( LoginContract.Presenter presenter ) {
		// The only place mPresenter is assigned.
		this.mPresenter = presenter;
	}

	@Override public void getError( ErrorItem errorItem ) {
		handleErrorAction( errorItem );
		// Clearing the flag lets the next tap request a name again.
		requestNickName = false;
	}

	@Override public void onSuccessName( String name ) {
		// Stored before setText so the watcher treats the recommended name as not edited.
		nickname = name;
		setEt_nickname( nickname );
		requestNickName = false;
	}

	@Override public void onSuccess() {
	}

	@Override
	public void onClick( View v ) {
		switch (v.getId()){
			case R.id.iv_left:
				// The left icon behaves like back.
				showExit();
				break;
		}
	}

	/**
	 * Upload coordination flags, read and written directly by the activity, always on the UI
	 * thread.
	 */
	public class UploadImgStateBean implements Serializable{
		private boolean isUploadImage;//是否正在上传头像，默认没有
		private boolean isClickSetInfo;//是否点击提交，默认没有触发。true优先执行上传头像，然后在提交信息
	}
}
