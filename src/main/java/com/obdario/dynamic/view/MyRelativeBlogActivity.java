/*
 * Shows a pull-to-refresh list of the signed-in user's blog posts. When the user id matches the
 * login id, a header above the list shows praise, comment and @-me counters. Posts from earlier
 * sessions whose upload has not finished are read from TaskBlogDao and TaskDao and kept at the
 * head of the list. Server pages from GetBlogListAsynctask are merged in behind them in
 * doAfterAscTask. A broadcast receiver keeps the list in step with upload, comment, gift and share
 * events, and the adapter reports taps through the FastCallBack event codes. Counter values are
 * cached in AppData per user and drawn through mHandler, and onCreate's call order matters because
 * later steps use the ids, DAOs and views earlier steps create.
 */
package com.obdario.dynamic.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogType;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.R;
import com.obdario.common.Globals;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.manager.MyWakeLockManager;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.IntentUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.LeftDrawableCenterButton;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.Mode;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.common.view.tips.DataTipsFragmentDialog;
import com.obdario.common.view.tips.entity.TipsEntity;
import com.obdario.control.init.ActivityJumper;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.MediaManagerBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.MyRingAudio;
import com.obdario.control.util.Size;
import com.obdario.control.util.ToastUtil;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.discover.view.fragment.DiscoverFragment;
import com.obdario.dynamic.adapter.BlogMyListAdapter;
import com.obdario.dynamic.asynctask.DeleteBlogAsynctask;
import com.obdario.dynamic.asynctask.GetBlogListAsynctask;
import com.obdario.dynamic.biz.BlogListBiz;
import com.obdario.dynamic.circle.CirclePublicCommentContral;
import com.obdario.dynamic.circle.CircleViewBase;
import com.obdario.dynamic.dao.TaskBlogDao;
import com.obdario.dynamic.dao.TaskDao;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.entity.TaskEntity;
import com.obdario.live.asynctask.LiveUpSrceenVdieoAsyncTask;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.IntentManager;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.FileDownloader;
import com.obdario.model.net.HttpCallbackProxy;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.util.NewPointUtil;
import com.obdario.more.util.ShareHelper;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.asynctask.GetVisitorNumAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.dao.FriendDao;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.ViewConfig;
import com.obdario.view.activity.MainTabActivity;
import com.milenex.manager.MessageSoundManager;
import com.milenex.manager.MessageSoundManager.MessageSoundRecord;
import com.milenex.manager.MessageSoundManager.MessageSoundTrack;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 与自己相关的动态
 */
@Deprecated
public class MyRelativeBlogActivity extends BaseActivity implements IAscTaskCallBack,CircleViewBase{
	/**
	 * Task id that doAfterAscTask matches to handle a finished delete. It must differ from
	 * ASYNC_GET_MY_VISITOR_NUM and from the list-task id 0, because that method picks its branch
	 * by id alone.
	 */
	public static final int ASYNCTASK_TYPE_DELETE_BLOG_STRING = 0x01;
	/**
	 * Task id handed to GetVisitorNumAsynctask; doAfterAscTask reads the result under the
	 * "visitorNum" key when this id comes back.
	 */
	public static final int ASYNC_GET_MY_VISITOR_NUM = 0X3E9;
	
	/**
	 * The pull-to-refresh wrapper. mListView is the inner ListView from getRefreshableView, and
	 * the adapter and header view are attached to it.
	 */
	private PullToRefreshListView plv_blog_list;
	private ListView mListView;
	/**
	 * The post and list index from the last praise tap. A gift broadcast reloads exactly this
	 * entry through getDetailData; -1 means no praise tap has happened yet.
	 */
	private BlogEntity m_blogEntity;
	private CirclePublicCommentContral mCirclePublicCommentContral;
	private int m_position = -1;
	
	private TaskBlogDao blogDao = null;
	private MyBroadcastReceiver myBroadcastReceiver;
	private TaskDao taskDao = null;
	
	/**
	 * Filled from the upload-success broadcast. doShare consumes m_share_type one channel digit
	 * per share broadcast and reads the content from m_sharebody.
	 */
	private String m_share_type = null;
	/**
	 * Handles for the latest comment post and detail request; onDestroy cancels both. Only the
	 * most recent request of each kind is held.
	 */
	private Cancelable m_netCallBack;
	private Cancelable cancelable_detail = null;
	private ShareEntity m_sharebody;
	private LeftDrawableCenterButton add_follow_btn;
	private LinearLayout noblog_view;
	
	/**
	 * Looked up lazily and cached by setLoadingShow, so hiding before the first show does nothing.
	 */
	private ImageView control_progress_dialog_icon = null;
	private LinearLayout layout_loading = null;
	
	/**标题栏*/
	private CommonTitleView commonTitleView;
	
	public static boolean needReGetList = false;
	/**---------begin--与自己相关的动态---------------------*/
	private View layout_top_total;
	private RelativeLayout more_praise;//赞
	private TextView tv_praise_count, tv_comment_count, tv_at_me_count;//数量
	private TextView tv_praise_red, tv_comment_red, tv_at_me_red;//红点
	private RelativeLayout rl_more_comment;//评论
	private RelativeLayout rl_more_at_me;//@我页面
	/**
	 * When this equals Dynamic_PublicActivity's class name, upload() starts no pending uploads. A
	 * null value, from an intent without the extra, lets uploads start.
	 */
	private String fromActivity;
	/**------------end--与自己相关的动态---------------------*/
	
	private int offset = 0;
	/**
	 * offset is the paging cursor sent with each list request. It is reset to 0 for a refresh and
	 * advanced by limit only when a non-empty page arrives. For example, after a first page of 20
	 * the offset is 20, and the next pull-up asks from 20.
	 */
	private int limit = 20;
	/**
	 * gender and type are sent as request parameters. type also prefixes the cache key in
	 * getBlogListCache, e.g. "follow_" followed by the user id.
	 */
	private String gender = "0";
	/**
	 * userid comes from ApplicationBase user info in getIntentValues. myuserid comes from shared
	 * preferences in init and keys both DAOs.
	 */
	private String userid = "";
	private String myuserid = ""; 
	private String userName = "";
	private String dynamicID = "";
	private int m_index =  0;
	private String type = "follow";
	/**
	 * Stays empty here and is passed as the last request parameter.
	 */
	private String lastReqTime = "";
	/**
	 * Set to the post id each time getAudioFile starts a video download.
	 */
	private String lastDownBlogid = "";
	
	BlogListBiz biz = new BlogListBiz();
	
	public BlogMyListAdapter blogAdapter = null;
	/**
	 * The list shared with the adapter, which receives this same instance in its constructor.
	 * Every change here must be followed by notifyDataSetChanged for the rows to update.
	 */
	private List<BlogEntity> blogList = new ArrayList<BlogEntity>();
	///保存列表中上传失败的动态
	private List<BlogEntity> blogFailList = new ArrayList<BlogEntity>();
	
	/**
	 * doAfterAscTask treats task id 0 as a blog-list result.
	 */
	private int ASYNCTASK_TYPE_GET_BLOG_LIST_STRING = 0x000;
	/**
	 * The post picked in the delete callback. After a server or local delete it is removed from
	 * the lists by equality, not by id.
	 */
	private BlogEntity deleteBlog = null;
	
	/**
	 * Created in onCreate and set to null in onDestroy. stopPlayAudio and playAudio do nothing
	 * while it is null.
	 */
	private MessageSoundManager managerSound = null;
	
	/**
	 * Static handle to the live instance. onCreate finishes any earlier one before storing itself,
	 * and onDestroy clears it.
	 */
	public static MyRelativeBlogActivity myBlogActivity = null;
	
	/**
	 * Written by the global-layout listeners and returned by getEditTextBodyHeight and
	 * getScreenHeight.
	 */
	private int m_editTextBodyHeight; //编辑区域高度
	private int m_screenHeight;
	/**
	 * Last height difference computed by the layout listeners. A layout pass that produces the
	 * same value returns early.
	 */
	public int mKeyBoardH;
	
	/**
	 * Counters are kept as strings. Each "Count" field is a section total and each "New" field is
	 * an unread badge value. All six are saved under AppData keys that end with userid.
	 */
	private String commentCount = "0";
	private String commentNew = "0";
	
	private String atMeCount = "0";
	private String atMeNew = "0";
	
	private String priasesCount = "0";
	private String priasesNew = "0";

	/**
	 * Each header row tap subtracts that section's unread count from this bean's new-count before
	 * telling DiscoverFragment to refresh.
	 */
	private ConcernedDPInfoBean concernedDPInfoBean = new ConcernedDPInfoBean();
	/**
	 * True while a visitor-count request is pending, so onResume does not start a second one. It
	 * is cleared when the result arrives, even an empty one.
	 */
	private boolean isVisitorNumRequest = false;
	
	private PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener = new OnLastItemVisibleListener() {
		@Override
		public void onLastItemVisible() {
		}
	};
	
	/**
	 * Handles taps on the follow button and the three header rows. A row tap opens
	 * Dynamic_CommentsList with type 1 for praise, 0 for comments or 2 for @-me, and then clears
	 * that row's unread count.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.add_follow_btn:
				// Finishes this screen and posts EventMsg 1000 to MainTabActivity over RxBus.
				finish();
				RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg(1000, null));
				break;
				//跳到赞列表页面
			case R.id.more_praise:
				YouMengTools.setUMeng(40);
				intent = new Intent(MyRelativeBlogActivity.this, Dynamic_CommentsList.class);
				intent.putExtra("type", 1);
				startMyActivity(intent);
				// The subtraction must run before priasesNew is zeroed, or it would subtract 0.
				// Example: a new-count of 5 with priasesNew "3" becomes 2.
				concernedDPInfoBean.setNewCount(concernedDPInfoBean.getNewCount() - StringUtil.cInt(priasesNew));
				RxBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg(1, null));

				// Zeroing, then saving, then message 2 makes setTvShow hide the praise badge and
				// keeps it hidden after a restart.
				priasesNew = "0";
				setMyUserInfoCache();
				mHandler.sendEmptyMessage(2);
				// This activity's own receiver also gets this broadcast. It carries no event_tag,
				// and index 22 matches none of 2, 3 or 4, so only the NewPointUtil and
				// checkMorePoint step runs there.
				sendBoardToMoreSet(22);
				break;
				//跳到评论列表页面
			case R.id.rl_more_comment:
				intent = new Intent(MyRelativeBlogActivity.this, Dynamic_CommentsList.class);
				intent.putExtra("type", 0);
				startMyActivity(intent);
				concernedDPInfoBean.setNewCount(concernedDPInfoBean.getNewCount() - StringUtil.cInt(commentNew));
				RxBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg(1, null));

				commentNew = "0";
				setMyUserInfoCache();
				mHandler.sendEmptyMessage(3);
				sendBoardToMoreSet(23);
				break;
				//跳到@我页面
			case R.id.rl_more_at_me:
				intent = new Intent(MyRelativeBlogActivity.this, Dynamic_CommentsList.class);
				intent.putExtra("type", 2);
				startMyActivity(intent);
				concernedDPInfoBean.setNewCount(concernedDPInfoBean.getNewCount() - StringUtil.cInt(atMeNew));
				RxBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg(1, null));

				atMeNew = "0";
				setMyUserInfoCache();
				mHandler.sendEmptyMessage(4);
				sendBoardToMoreSet(24);
				break;
			}
		}
	};

	/**
	 * Formats the pull-to-refresh "last updated" label as month-day and hour:minute.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * Sets up the title bar: the left icon finishes and the right "发布" text opens the image
	 * picker. It must run before init, which reads commonTitleView and rewrites the title for
	 * another user's list.
	 */
	private void initTitle() {
		commonTitleView = (CommonTitleView) findViewById(com.talraro.jy.R.id.commonTitleView);
		commonTitleView.getTv_title().setVisibility(View.VISIBLE);
		commonTitleView.getTv_title().setText("日常");
		commonTitleView.getIv_left().setVisibility(View.VISIBLE);
		commonTitleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
		commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		commonTitleView.getTv_right().setVisibility(View.VISIBLE);
		commonTitleView.getTv_right().setText("发布");
		commonTitleView.getTv_right().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a multi-select gallery of 1 to 9 images with compression. Request code 188
				// must match the check in onActivityResult, which turns the picks into files for
				// Dynamic_PublicActivity.
				PictureSelector.create(MyRelativeBlogActivity.this)
						.openGallery(PictureMimeType.ofImage())
						.theme(R.style.picture_white_style)
						.maxSelectNum(9)
						.minSelectNum(1)
						.imageSpanCount(4)
						.selectionMode(2)// 多选
						.previewImage(true)
						.previewVideo(true)
						.isCamera(false)
						.isZoomAnim(true)
						.enableCrop(false)// 是否裁剪
						.compress(true)// 是否压缩
						.synOrAsy(true)
						.glideOverride(160, 160)
						.selectionMedia(null)
						.minimumCompressSize(100)// 小于100kb的图片不压缩
						.fromActivity(MyRelativeBlogActivity.class.getName())
						.forMultiResult(188);
			}
		});
	}

	/**
	 * Offers two publish choices in a DataTipsFragmentDialog. Menu id 1 opens
	 * Dynamic_Multipic_Activity in video mode and finishes this screen; menu id 2 opens it in
	 * album mode and keeps this screen.
	 */
	private void showSelectorDialog(){
		final ArrayList<TipsEntity> tipsEntities = new ArrayList<>();
		tipsEntities.add(new TipsEntity(1,"发布小视频",0,1));
		tipsEntities.add(new TipsEntity(2,"发布图文",0,1));
		final DataTipsFragmentDialog dataTipsDialog = new DataTipsFragmentDialog();
		dataTipsDialog.setDatas(tipsEntities);
		dataTipsDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = null;
				dataTipsDialog.dismiss();
				// The tapped row's TipsEntity, whose menu id selects the branch. A null item just
				// closes the dialog.
				TipsEntity entity = (TipsEntity) parent.getItemAtPosition(position);
				if(entity != null){
					switch (entity.getMenuId()){
						case 1:
							intent = new Intent(MyRelativeBlogActivity.this, Dynamic_Multipic_Activity.class);
							intent.putExtra("tempindex",0);
							intent.putExtra("onlyVideo", true);
							intent.putExtra("frompage", MyRelativeBlogActivity.class.getName());
							startActivity(intent);
							finish();
							break;
						case 2:
							intent = new Intent(MyRelativeBlogActivity.this, Dynamic_Multipic_Activity.class);
							intent.putExtra("onlyAlbum", true);
							intent.putExtra("tempindex", 0);
							intent.putExtra("frompage", MyRelativeBlogActivity.class.getName());
							startActivity(intent);
							break;
					}
				}
			}
		});
		dataTipsDialog.show(getSupportFragmentManager().beginTransaction(),MyRelativeBlogActivity.class.getName());
	}
	/**
	 * The setup order matters. getIntentValues fills userid, initTitle creates the title view, and
	 * init builds the DAOs, list and adapter that the later steps use.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_myrelativeblog_layout);
		// Finishing the earlier instance before replacing the static reference leaves only one
		// live instance reachable through myBlogActivity.
		if (myBlogActivity != null) {
			myBlogActivity.finish();
			myBlogActivity = null;
		}
		myBlogActivity  = this;
		
		getIntentValues();
		initTitle();
		init();
		//获取本地数据库中上传未完成的
		getNoUpLoadBlog();
		// Cached server posts are appended after the pending ones. The adapter already exists, so
		// the change is shown at once.
		getBlogListCache();
		if (null == managerSound) {
			managerSound = new MessageSoundManager();
		}
		// playAudio assigns this listener again before each playback.
		managerSound.m_messageSoundListener = soundCallBack;
		
		myBroadcastReceiver = new MyBroadcastReceiver();
		// Eleven actions share one receiver, which tells them apart by action. onDestroy
		// unregisters it.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BoardCastContacts.DYNAMIC_DETAIL_ACTION);
		intentFilter.addAction(BoardCastContacts.ACTION_SEND_GIFT_BOARDCAST);
		intentFilter.addAction(BoardCastContacts.ACTION_UPDATE_BLOG_INFO_BOARDCAST);
		intentFilter.addAction(BoardCastContacts.DYNAMIC_SHARE_SHOW_ACTION);
		intentFilter.addAction(BoardCastContacts.ACTION_SEND_BLOG_BOARDCAST);
		intentFilter.addAction(BoardCastContacts.ACTION_SEND_BLOG_SUCCESS_BOARDCAST);
		intentFilter.addAction(BoardCastContacts.ACTION_SEND_BLOG_FAIL_BOARDCAST);
		intentFilter.addAction(BoardCastContacts.DYNAMIC_NEW_OPREATE_ACTION);
		intentFilter.addAction(BoardCastContacts.ACTION_REGET_BLOG_BOARDCAST);
		intentFilter.addAction(BoardCastContacts.ACTION_SEND_VIDEO_BLOG_SUCCESS_BOARDCAST);
		intentFilter.addAction(BoardCastContacts.ACTION_BLOGLIST_REFRESH);
		registerReceiver(myBroadcastReceiver, intentFilter);
		
		// The loading spinner appears only when nothing from pending uploads or the cache is in
		// the list. doAfterAscTask hides it.
		if (blogList != null && blogList.size() > 0) {
		} else {
			setLoadingShow(0);
		}
		// The first request runs with offset 0, so its result rebuilds the list from pending posts
		// plus the server page.
		getBlogListAsynctask();
		
		// initView must follow init, which inflates layout_top_total. The header is detached from
		// any parent first, because Android does not let a view be added while it still has a
		// parent.
		initView();
		if(layout_top_total.getParent()!=null){
			((ViewGroup) layout_top_total.getParent()).removeView(layout_top_total);
		}
		mListView.addHeaderView(layout_top_total);
	}
	
	///获取缓存中动态列表数据
	private void getBlogListCache() {
		// Reads the list JSON FriendDao stored under type, "_" and the user id, e.g. "follow_"
		// plus the id, and appends the parsed posts. It does nothing when userid or the cached
		// text is empty.
		if (!TextUtils.isEmpty(userid)) {
			FriendDao fDao = FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
			String cachedJson=fDao.getBlogList(type+"_"+ApplicationBase.getUserInfo().getUserid());
			if (!TextUtils.isEmpty(cachedJson)) {
				List<BlogEntity> resultLst = biz.parseBlogList(cachedJson);
				if (resultLst != null && resultLst.size() > 0) {
					blogList.addAll(resultLst);
				}
			}
		}
		if (blogAdapter != null) {
			blogAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each resume asks for fresh counter values unless a request is already pending.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//获取我的访客数
		if(!isVisitorNumRequest){
			getVisitorNum();
			isVisitorNumRequest = true;
		}
	}

	/**
	 * userid and userName always come from the signed-in user's info, not from the intent. Only
	 * blogid, m_index and fromActivity are read from the intent.
	 */
	private void getIntentValues() {
		Intent intent = getIntent();
		userid = ApplicationBase.getUserInfo().getUserid();
		userName = ApplicationBase.getUserInfo().getNickname();
		dynamicID = intent.getStringExtra("blogid");
		m_index = intent.getIntExtra("m_index", 0);
		fromActivity = intent.getStringExtra("fromActivity");
	}
	
	/**
	 * Index 0 shows the loading layout and starts its spin animation. Any other index hides the
	 * layout and stops the animation.
	 */
	private void setLoadingShow(int index) {
		if (index == 0) {
			if (layout_loading == null) {
				layout_loading = (LinearLayout) findViewById(R.id.layout_loading);
			}
			layout_loading.setVisibility(View.VISIBLE);
			if (control_progress_dialog_icon == null) {
				control_progress_dialog_icon = (ImageView)findViewById(R.id.control_progress_dialog_icon);
			}
			Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this,R.anim.wait_animation);
	        control_progress_dialog_icon.startAnimation(hyperspaceJumpAnimation);
		} else {
			if (layout_loading != null) {
				layout_loading.setVisibility(View.GONE);
				if (control_progress_dialog_icon != null) {
					control_progress_dialog_icon.clearAnimation();
				}
			}
		}
	}
	
	/**
	 * 设置状态栏占位视图的高度
	 */
	private void setHeadHeight() {
		// Sets the status-bar placeholder to the bar's height, or 0 when the tint manager reports
		// it unavailable. The value is kept in paramsheight, which the layout listener subtracts.
		setRootViewFitsSystemWindows(false);
		getSystemBarTintManager().setStatusBarTintEnabled(false);
		View mTintView = findViewById(com.talraro.jy.R.id.statusBarTintView);
		android.view.ViewGroup.LayoutParams params = mTintView.getLayoutParams();
		params.height = getSystemBarTintManager().isStatusBarAvailable() ? getStatusBarHeight(this): 0;
		paramsheight=params.height;
		mTintView.setLayoutParams(params);
	}
	
	/**
	 * Builds the DAOs, list and header. When userid equals the login user id, the header and
	 * publish button are shown and the adapter gets mode 1. Otherwise the title becomes
	 * "<name>的日常", the header is hidden and mode 2 is used.
	 */
	private void init() {
		myuserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
		
		blogDao = TaskBlogDao.getInstance(myuserid);
		
		add_follow_btn = (LeftDrawableCenterButton)findViewById(R.id.add_follow_btn);
		noblog_view = (LinearLayout)findViewById(R.id.noblog_view);
		
		add_follow_btn.setOnClickListener(clickListener);
		
		taskDao = TaskDao.getInstance(myuserid);
		findViewById(R.id.rl_leftButton).setOnClickListener(clickListener);
		
		plv_blog_list = (PullToRefreshListView)findViewById(R.id.plv_blog_list);
		mListView = plv_blog_list.getRefreshableView();
		
		plv_blog_list.setShowIndicator(false);
		plv_blog_list.setOnRefreshListener(listener2);
		
		// Both pull directions are enabled. During a request the mode is narrowed to
		// PULL_FROM_START or PULL_FROM_END so doAfterAscTask can tell which gesture triggered it.
		plv_blog_list.setMode(Mode.BOTH);
		/**--------begin与自己相关的动态-----------*/
		layout_top_total = View.inflate(this,R.layout.blog_layout_top, null);
		if (userid.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
			commonTitleView.getTv_right().setVisibility(View.VISIBLE);
			commonTitleView.getTv_right().setText("发布");
			commonTitleView.getTv_title().setText("日常");
			
			blogAdapter = new BlogMyListAdapter(this, blogList, callBack,1);
			layout_top_total.setVisibility(View.VISIBLE);
		} else {
			commonTitleView.getTv_title().setText(userName+"的日常");
			commonTitleView.getTv_right().setVisibility(View.GONE);
			
			blogAdapter = new BlogMyListAdapter(this, blogList, callBack,2);
			layout_top_total.setVisibility(View.GONE);
		}
		mListView.setAdapter(blogAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition accounts for header rows. A header click yields no BlogEntity
				// and is ignored, and only posts with upload state 0 open the detail screen.
				BlogEntity entity = (BlogEntity)parent.getItemAtPosition(position);
				if (entity != null && entity.getIsUploadSuccess() == 0) {
					Intent intent = new Intent(MyRelativeBlogActivity.this, Dynamic_Details_Activity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("entity", entity);
					startActivity(intent);
				}
			}
		});
		
		// Reaching the end loads the next page unless a refresh is running. The mode is switched
		// to PULL_FROM_END so the result is appended and the spinner stops at once.
		plv_blog_list.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				AppLogs.PrintLog("zhaopei", "已经拉到底部");
				if(!plv_blog_list.isRefreshing()){
					plv_blog_list.setMode(Mode.PULL_FROM_END);
					plv_blog_list.setRefreshing(true);
					getBlogListAsynctask();
				}
			}
		});

		// A cache colour hint of 0 and a null divider keep the rows without a background flash or
		// separator lines.
		mListView.setCacheColorHint(0);
		mListView.setDivider(null);
		/**-----------end与自己相关的动态----------*/
		initCircle();
	}
	
	/**
	 * Binds the three header rows to clickListener and draws them from cached counters. Message 1
	 * redraws all three sections.
	 */
	private void initView() {
		/**与自己相关的动态---------------------------begin*/
		//赞
		more_praise = (RelativeLayout)layout_top_total.findViewById(R.id.more_praise);
		tv_praise_red=(TextView)layout_top_total.findViewById(R.id.tv_praise_red);
		tv_praise_count=(TextView)layout_top_total.findViewById(R.id.tv_praise_count);
		//评论
		rl_more_comment = (RelativeLayout)layout_top_total.findViewById(R.id.rl_more_comment);
		tv_comment_red=(TextView)layout_top_total.findViewById(R.id.tv_comment_red);
		tv_comment_count=(TextView)layout_top_total.findViewById(R.id.tv_comment_count);
		//@我的
		rl_more_at_me = (RelativeLayout)layout_top_total.findViewById(R.id.rl_more_at_me);
		tv_at_me_red=(TextView)layout_top_total.findViewById(R.id.tv_at_me_red);
		tv_at_me_count=(TextView)layout_top_total.findViewById(R.id.tv_at_me_count);
		
		more_praise.setOnClickListener(clickListener);
		rl_more_comment.setOnClickListener(clickListener);
		rl_more_at_me.setOnClickListener(clickListener);
		
		//获取数据，通过缓存
		getMyUserInfoCache();
		mHandler.sendEmptyMessage(1);
		/**与自己相关的动态---------------------------end*/
	}
	/**
	 * 初始化动态评论底部编辑框
	 */
	private LinearLayout layout_edit;
	private EditText m_edit;		//评论编辑框Edittext
	private Button m_sendtv;		//评论提交Button
	private RelativeLayout layout_comment_total;
	/**
	 * Hands the comment editor views and the list to CirclePublicCommentContral so it can scroll
	 * the list. It must run after mListView is set in init.
	 */
	private void initCircle() {
		layout_comment_total = (RelativeLayout)findViewById(R.id.layout_comment_total);
		layout_edit = (LinearLayout)findViewById(R.id.layout_dynamic_edit);
		m_edit = (EditText)findViewById(R.id.edit_dynamic);
		m_sendtv = (Button)findViewById(R.id.tv_dynamic);
		
		mCirclePublicCommentContral = new CirclePublicCommentContral(this,layout_edit,m_edit,m_sendtv);
		mCirclePublicCommentContral.setmListView(mListView);
		
		setViewTreeObserver();
	}
	/**
	 * 设置获取可见区域高度，处理软键盘
	 */
	public int paramsheight;//状态栏占位高度
	
	/**
	 * On every global layout, subtracts the status bar and placeholder heights from the root
	 * height and, when the result changed, tells the comment controller to re-scroll. Example:
	 * root 1920, status bar 72 and placeholder 0 give 1848. A later pass that also gives 1848
	 * returns early.
	 */
	private void setViewTreeObserver() {
		final ViewTreeObserver swipeRefreshLayoutVTO = plv_blog_list.getViewTreeObserver();
		swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int statusbarHeight = getStatusBarHeight();//状态栏高度
				int screenHeight = layout_comment_total.getRootView().getHeight();//应用区域高度
				int heightDifference = screenHeight - statusbarHeight-paramsheight;
				if (heightDifference == mKeyBoardH) return;
				mKeyBoardH=heightDifference;
				
				m_screenHeight = screenHeight;//应用区域高度
				m_editTextBodyHeight = layout_edit.getHeight();
				
				if (mCirclePublicCommentContral != null) {
					mCirclePublicCommentContral.handleListViewScroll();
				}
			}
		});
	}
	
	// NOTE: 只能在Activity中使用
	private void observeSoftKeyboard(Activity activity, final OnSoftKeyboardChangeListener listener) {
		// Derives the keyboard height as root height minus the visible frame. The keyboard counts
		// as shown when the visible part is at most 80% of the root. Example: root 1920 and
		// visible 1100 give 820 and a 0.57 ratio, so visible; visible 1848 gives 72 and 0.96, so
		// hidden.
		final View decorView = activity.getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				decorView.getWindowVisibleDisplayFrame(rect);
				
				// 计算出可见屏幕的高度
				int displayHight = rect.bottom - rect.top;
				// 获得屏幕整体的高度
				int hight = plv_blog_list.getRootView().getHeight();//应用区域高度
				m_screenHeight = hight;
				int keyboardHeight = m_screenHeight - displayHight;
				if (mKeyBoardH == keyboardHeight) return;
				boolean hide = (double) displayHight / hight > 0.8 ;
				listener.onSoftKeyBoardChange(keyboardHeight, !hide);
				
				mKeyBoardH = keyboardHeight;
				
				m_editTextBodyHeight = layout_edit.getHeight();
				
				if (mCirclePublicCommentContral != null) {
					mCirclePublicCommentContral.handleListViewScroll();
				}
			}
		});
	}
	
	/**
	 * Looks up the platform dimension "status_bar_height" and returns 0 when the resource id is
	 * not found.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public int getScreenHeight() {
		return m_screenHeight;
	}
	/**评论编辑区域高度*/
	public int getEditTextBodyHeight() {
		return m_editTextBodyHeight;
	}
	
	/**
	 * 获取我的访客数
	 */
	private void getVisitorNum(){
		// The count arrives in doAfterAscTask under ASYNC_GET_MY_VISITOR_NUM and is handed to
		// parseVisiterData.
		new GetVisitorNumAsynctask(this,ASYNC_GET_MY_VISITOR_NUM).execute("");
	}
	
	
	//////获取本地数据库中上传未完成的
	private void getNoUpLoadBlog() {
		// Loads pending posts and, for each one, attaches the local images of its file tasks. Only
		// tasks with file type 0 are used, and a task whose isFirstBlog is 1 goes to the front of
		// the picture list.
		blogFailList = blogDao.getAllTaskByType(4, 1);
		
		if (blogFailList != null && blogFailList.size() > 0) {
			for (int z = 0; z < blogFailList.size(); z++) {
				BlogEntity tent = blogFailList.get(z);
				List<TaskEntity> slists = taskDao.getAllTaskByType(tent.getLocalid());
				if(slists!=null&&slists.size()>0){
					for (int j = 0; j < slists.size(); j++) {
						TaskEntity tmpent = slists.get(j);
						if (tmpent != null && tmpent.getFiletype() == 0) {
							BlogImageEntity ent;
							if (tmpent.getIsFirstBlog() == 1) {
								ent = new BlogImageEntity("",tmpent.getLocalPath(),tmpent.getLocalPath());
								tent.getPictures().add(0, ent);
							} else {
								ent = new BlogImageEntity("",tmpent.getLocalPath(),tmpent.getLocalPath());
								tent.getPictures().add(ent);
							}
						}
					}
				}
			}
			AppLogs.PrintLog("zhaopei", "获取到的未发布博客数:"+blogFailList.size());
			// Pending posts go before everything else; doAfterAscTask keeps them first on each
			// refresh.
			blogList.addAll(0, blogFailList);
			upload(0);
		}
	}
	
	/**
	 * Starts pending uploads from blogFailList at index. A video post is marked 2 while
	 * LiveUpSrceenVdieoAsyncTask's counter is zero or below, and the next index is tried;
	 * otherwise the chain stops there. A non-video post is marked 1 and its upload is requested,
	 * and publicNext starts the following one after success. Example: video, image, image with
	 * counter 0 marks the video 2 and sends only the first image.
	 */
	private void upload(int index){
		AppLogs.PrintLog("Ryan","upload=="+index);
		if(!Dynamic_PublicActivity.class.getName().equals(fromActivity) && blogFailList.size() > index){
			BlogEntity blogEntity = blogFailList.get(index);
			if(!TextUtils.isEmpty(blogEntity.getVideo_url())){
				if(LiveUpSrceenVdieoAsyncTask.liveUpSrceenVdieoCount <= 0){
					blogEntity.setIsUploadSuccess(2);
					blogDao.updateUpstate(blogEntity.getLocalid(), blogEntity.getIsUploadSuccess());
					upload(index+1);
				}
			}else{
				blogEntity.setIsUploadSuccess(1);
				blogDao.updateUpstate(blogEntity.getLocalid(), blogEntity.getIsUploadSuccess());

				// Requests the upload of this local post by task id with event_tag 9.
				Intent intent = new Intent(BoardCastContacts.SERVER_NOFINCE);
				intent.putExtra("event_tag", 9);
				intent.putExtra("blogTaskId", "" + blogEntity.getLocalid());
				ApplicationBase.ctx.sendBroadcast(intent);
			}
		}
	}

	///根据taskId获取本地数据库中的某条上传的博客数据
	private void getOneUpLoadBlog(String taskId) {
		// Builds a placeholder for a just-published post from its file tasks, with every task's
		// local path as a picture and the first-flagged one at the front. Author fields come from
		// the current user, counters are "0" and the state is 1. It is inserted only into
		// blogList, at the head, and nothing happens when there are no tasks.
		List<TaskEntity> slists = taskDao.getAllTaskByType(taskId);
		if(slists!=null&&slists.size()>0){
			BlogEntity tent=new BlogEntity();
			for (int j = 0; j < slists.size(); j++) {
				TaskEntity tmpent = slists.get(j);
				{
					BlogImageEntity bentity;
					if (tmpent.getIsFirstBlog() == 1) {
						bentity = new BlogImageEntity("",tmpent.getLocalPath(),tmpent.getLocalPath());
						tent.getPictures().add(0, bentity);
					} else {
						bentity = new BlogImageEntity("",tmpent.getLocalPath(),tmpent.getLocalPath());
						tent.getPictures().add(bentity);
					}

				}
			}
			tent.setLocalid(taskId);
			tent.setIsUploadSuccess(1);
			tent.setUserid(ApplicationBase.getUserInfo().getUserid());
			tent.setAge(ApplicationBase.getUserInfo().getAge());
			tent.setAvatar(ApplicationBase.getUserInfo().getAvatar());
			tent.setNickname(ApplicationBase.getUserInfo().getNickname());
			tent.setAvatar_verify(ApplicationBase.getUserInfo().getAvatar_verify());
			tent.setGender(ApplicationBase.getUserInfo().getGender());
			tent.setGifts("0");
			tent.setComments("0");
			tent.setHot("0");
			tent.setMember_list(null);
            if(blogList != null){
			    noblog_view.setVisibility(View.GONE);
                blogList.add(0,tent);
            }
		}
	}
	
	//请求动态列表数据
	private void getBlogListAsynctask() {
		// The arguments go in as strings in the order userid, type, gender, offset, limit,
		// lastReqTime. The thread-pool executor lets this run alongside other AsyncTasks instead
		// of waiting in the serial queue.
		GetBlogListAsynctask getBlogListAsynctask = new GetBlogListAsynctask(this);
		getBlogListAsynctask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,userid,type,gender,String.valueOf(offset),String.valueOf(limit),lastReqTime);
	}
	
	// 删除动态
	private void deleteBlogAsynctask(String blogID) {
		// The server result comes back in doAfterAscTask with ASYNCTASK_TYPE_DELETE_BLOG_STRING,
		// and that branch removes deleteBlog.
		new DeleteBlogAsynctask(this).execute(blogID);
	}

	/**
	 * Deletes a post that exists only on the device: both DAO rows by local id, and deleteBlog
	 * from both lists. An empty id skips everything, including the list removal.
	 */
	private void deleteBlogFromPhone(String blogID) {
		AppLogs.PrintRensavioLog("===deleteBlog====blogID====="+blogID);
		if(!StringUtil.StringEmpty(blogID )){
			if(blogDao != null){
				boolean del1 = blogDao.deleteTaskBytype(blogID);
				AppLogs.PrintRensavioLog("===deleteBlog====del1====="+del1);
			}
			if(taskDao != null){
				boolean del2 = taskDao.deleteTaskBytype(blogID);
				AppLogs.PrintRensavioLog("===deleteBlog====del2====="+del2);
			}
			if(blogList != null){
				boolean del3 =blogList.remove(deleteBlog);
				AppLogs.PrintRensavioLog("===deleteBlog====del3====="+del3);
			}
			if(blogFailList != null){
				boolean del4 =blogFailList.remove(deleteBlog);
				AppLogs.PrintRensavioLog("===deleteBlog====del3====="+del4);
			}
			if(blogAdapter != null){
				blogAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Plays a post's media. A post with a video URL opens the video player with the cached local
	 * path when one is stored, otherwise the URL. Otherwise a cached audio path is posted to
	 * m_handler as message 2023, and a missing one is downloaded first.
	 */
	public void DownMusic(BlogEntity blogEntity, Handler m_handler, int posit) {
		int boo = (blogEntity!=null && StringUtil.stringNotEmpty(blogEntity.getVideo_url()))?1:0;//是否播放小视频
		if (boo == 1) {// 播放小视频
			String playPath =AppData.get_dynamic_VideoPath(blogEntity.getId());
			List<BlogImageEntity> pictures = blogEntity.getPictures();
			// The cover is the first picture's large URL, or empty when there are no pictures or
			// the first is null.
			String cover = pictures != null && !pictures.isEmpty() && pictures.get(0) != null ? pictures.get(0).getLarge() : "";
			if(StringUtil.stringNotEmpty(playPath)){
				// A locally cached video path is preferred over the URL. The first picture is used
				// as the cover when there is one, and an empty cover otherwise.
				ActivityJumper.jumpToPlayVideoActiviy(MyRelativeBlogActivity.this, playPath, blogEntity.getId(), 1,cover);
			}else{
				ActivityJumper.jumpToPlayVideoActiviy(MyRelativeBlogActivity.this, blogEntity.getVideo_url(), blogEntity.getId(), 1,cover);
			}
		} else {//播放音频
			String playPath =AppData.get_dynamic_AudioPath(blogEntity.getId());
			AppLogs.PrintRensavioLog("===playPath==="+playPath);
			if(!StringUtil.stringEmpty(playPath)){
				Message msg = Message.obtain();
				msg.what = 2023;
				msg.obj = playPath;
				msg.arg1 = boo;
				msg.arg2 = 2;
				m_handler.sendMessage(msg);
			} else{
				// Here boo is always 0, so getAudioFile takes its audio branch.
				getAudioFile(blogEntity, boo,posit);
			}
		}
	}
	/**
	 * 点赞，成功后刷新赞数
	 * @param blogEntity
	 * @param posetion
	 */
	private void parseDynamic(final BlogEntity blogEntity ,final int posetion,final ImageView view){
		// Posts a praise for the post and, when the server reports errno 0, raises both the header
		// total and the row's count. Another errno posts message 2 with the server text, which
		// shows a toast and redraws the praise row. An empty or non-JSON reply changes nothing.
		// Posts without a server id, such as pending local ones, return immediately.
		if(blogEntity == null||TextUtils.isEmpty(blogEntity.getId())){
			return;
		}
		final RequestParams params = new RequestParams("https://bg." + HttpInterfaceUri.getBaseUrl() + "/blog_praises.php");
		HttpNet.setXutilsParmes(params);
        params.addBodyParameter("blog_id",blogEntity.getId());
        
        x.http().post(params, new HttpCallbackProxy<String>() {
            @Override
            public void onSuccess2(String result) {
                if(StringUtil.stringNotEmpty(result)){
                    JSONObject docsss = OperateJson.ReadJsonString(result, false);
                    if (docsss != null) {
                        // The heart animation restarts on any parsed reply, before errno is
                        // checked.
                        if(view != null){//心跳动画
                            view.clearAnimation();
                            startAnmantion(view);
                        }
                        int errno = docsss.optInt("errno");
                        if (errno == 0) {//成功
                            priasesCount = addCount(priasesCount);
                            tv_praise_count.setText(priasesCount);
                            parseToList(blogEntity , posetion , view);
                        }else{//失败
                            if(view != null){//恢复心跳动画
                                startAnmantion(view);
                            }
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = docsss.optString("content");
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are only passed to HttpNet; the counts and row stay unchanged.
                HttpNet.setXutilsErrorHttpcode(ex);
            }

            @Override
            public void onFinished() {

            }
        });
	}
	/**
	 * 解析点赞接口
	 * @param blogEntity 
	 * @param postion  当前页面中被点赞的listview的位置
	 * @param view
	 */
	private void parseToList(BlogEntity blogEntity , int postion ,ImageView view){
		// Turns the stored praise string into an int, adds one and marks the post as praised. For
		// example, "12" becomes "13". The post is written back at postion, which must be a valid
		// blogList index.
		if(blogEntity != null){
			String praiseCounts = blogEntity.getPraises();
			int praiseCount = StringUtil.cInt(praiseCounts);
			praiseCount ++ ;
			blogEntity.setIs_praise("1");
			blogEntity.setPraises(String.valueOf(praiseCount));
			
			if(blogList!=null){
				blogList.set(postion, blogEntity);
			}
			if(blogAdapter != null){
				blogAdapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * 启动心跳动画
	 * @param imageview
	 */
	private void startAnmantion(ImageView imageview){
		// Runs the gift_dialog_show animation on the view. Exceptions are logged so a failed
		// animation does not interrupt praise handling.
		if(imageview!=null){
			try{
				Animation  mAnimation =AppTool.AnimationSetting(this, imageview, R.anim.gift_dialog_show);
				if(mAnimation!=null){
					mAnimation.start();
				}
			}catch (Exception E) {
				AppLogs.PrintException(E);
			}
		}
	}
	
	/**
	 * Adapter callback. eventModel picks the action, ob is usually the BlogEntity, ob2 the row
	 * position and ob3 extra data such as the tapped view.
	 */
	private FastCallBack callBack = new FastCallBack(){
		@Override
		public void callback(int eventModel, Object ob, Object ob2, Object ob3){
			if(eventModel == 100){//头像
				BlogEntity blogEntity = (BlogEntity) ob;

				if(blogEntity != null && StringUtil.stringNotEmpty(blogEntity.getUserid())){
					Intent intent = new Intent(MyRelativeBlogActivity.this, UserInfoDetailActivity.class);
					intent.putExtra("userid", blogEntity.getUserid());
					startMyActivity(intent);
				}
			}else if(eventModel == 101){//点赞
				// Remembered so a later gift broadcast can reload this same entry.
				m_position = (Integer) ob2;
				m_blogEntity = (BlogEntity) ob;
				if(m_blogEntity != null){
					ImageView	 	view = (ImageView) ob3;
					parseDynamic(m_blogEntity, m_position,view);//欣赏接口 
				}
			}else if(eventModel == 102){//分享
				BlogEntity blogEntity = (BlogEntity)ob;
				if (blogEntity ==null||blogEntity.getShare() == null) {
					return;
				}
				// The post id is copied into its share entity before BlogShareView opens.
				ShareEntity shareEntity = blogEntity.getShare();
				if (shareEntity != null) {
					shareEntity.setBlog_id(blogEntity.getId());
				}
				// BlogShareView reads the static mShareHelper, so it must be set before the
				// activity starts. Video posts pass their video URL and others their pictures.
				BlogShareView.mShareHelper = new ShareHelper();
				BlogShareView.mShareHelper.setTouserid(blogEntity.getUserid());
				BlogShareView.mShareHelper.setFromPage(MyRelativeBlogActivity.class.getName());
				if(!TextUtils.isEmpty(blogEntity.getVideo_url())){
					BlogShareView.mShareHelper.setVideo_url(blogEntity.getVideo_url());
				}else{
					BlogShareView.mShareHelper.setPictures(blogEntity.getPictures());
				}
				Intent intent = new Intent(MyRelativeBlogActivity.this, BlogShareView.class);
				intent.putExtra("fromView", "blog");
				intent.putExtra("blogEntity", shareEntity);
				MyRelativeBlogActivity.this.startActivity(intent);
			}else if(eventModel == 104){//删论坛条目
				// Stored before the dialog opens because the delete completion removes deleteBlog,
				// not an id.
				deleteBlog = (BlogEntity) ob;
				if(deleteBlog!=null){
					showDel(deleteBlog);
				}else{
					ToastUtil.showToast("删除失败");
				}
			}else if(eventModel == 99||eventModel == 103){//跳到动态详情页面
					BlogEntity blogEntity = (BlogEntity) ob;
					
					// Only posts with state 0 open details, with the row index and indexOfShow 1.
					if(blogEntity !=null && blogEntity.getIsUploadSuccess() == 0){
						int index = (Integer) ob2;
						Intent intent = new Intent(MyRelativeBlogActivity.this,Dynamic_Details_Activity.class); 
						intent.putExtra("entity", blogEntity);
						intent.putExtra("position", index);
						intent.putExtra("indexOfShow", 1);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("entity", blogEntity);
						startActivity(intent);
					}
			}else if(eventModel == 105){//失败点击重新上传
				BlogEntity blogEntity = (BlogEntity) ob;
				AppLogs.PrintLog("Ryan", "blogEntity::"+blogEntity.toString());
				int position = (Integer) ob2;
				
				// Asks for the failed post to be uploaded again with event_tag 10. The row is
				// shown as state 1 at once, before any result arrives.
				Intent intent = new Intent(BoardCastContacts.SERVER_NOFINCE);
				intent.putExtra("event_tag",10);
				intent.putExtra("blogTaskId", blogEntity.getLocalid());
				ApplicationBase.ctx.sendBroadcast(intent);
				blogList.get(position).setIsUploadSuccess(1);
				blogAdapter.notifyDataSetChanged();
			}else if(eventModel == 106){//播放
				BlogEntity blogEntity = (BlogEntity) ob;
				if(blogEntity!=null){
					int index = (Integer) ob2;
					// selectIndex marks the tapped row. Message 2023 compares it with
					// selectLastIndex to decide between stopping and switching playback.
					if(index != blogAdapter.selectIndex){
						blogAdapter.selectIndex = index;
					}
					DownMusic(blogEntity,mHandler,index);
				}
			} else if (eventModel == 107) {//发送评论
				if (blogAdapter != null) {
					BlogEntity blogEntity = (BlogEntity) ob;
					// ob2 carries {post position, comment type} and ob3 carries {commenting user,
					// replied-to user}.
					int[] commentIndex = (int[])ob2;
					UserInfo[] userInfo = (UserInfo[])ob3;
					sendComment(blogEntity, commentIndex[0], commentIndex[1], userInfo[0], userInfo[1]);
				}
			} else if (eventModel == 108) {//查看多图
				BlogEntity blogEntity = (BlogEntity) ob;
				if(blogEntity!=null){
					int index = (Integer) ob2;
					List<BlogImageEntity> pics = blogEntity.getPictures();
					if(pics != null){
						int picCount = pics.size();
						if(picCount>0){
							
								// Builds an album from the post's pictures, taking only those with
								// a large URL, and opens the viewer at the tapped index. Each
								// entry also carries the post's praise count and id.
								UserPhotos photosMix = new UserPhotos();
								ArrayList<DragUserAlbumInfo> photolst = new ArrayList<DragUserAlbumInfo>();
								for(int z=0;z<picCount;z++){
									String pic_Big = pics.get(z).getLarge();
									String pic_Small = pics.get(z).getThumb();
									if(StringUtil.stringNotEmpty(pic_Big)){
										DragUserAlbumInfo photo = new DragUserAlbumInfo();
										photo.m_imageNetWorkUrl = pic_Big;
										photo.m_icoNetWorkUrl =pic_Small;
										photo.m_praiseCount=StringUtil.cLong(blogEntity.getPraises());
										photo.blog_id=blogEntity.getId();
										photolst.add(photo);
									}
								}
								photosMix.setAlbumInfos(photolst);
								IntentManager.MultiPicLook(photosMix, index, 1, 0,blogEntity);
						}
					}
				}
			} else if(eventModel == 109){//点击视频
				BlogEntity blogEntity= (BlogEntity) ob;
				if(blogEntity != null){
					// The video screen gets a one-item list and starts at index 0.
					ArrayList<BlogEntity> arrayList = new ArrayList();
					arrayList.add(blogEntity);
					IntentUtils.jumpToPLVideoTextureActivity(MyRelativeBlogActivity.this,arrayList,0);
				}
			}
		}

		@Override
		public void callback(int eventModel, Object ob) {

		}
	};
	/**
	 * 获取/下载音频文件
	 * 
	 * @param blogEntity
	 */
	private void getAudioFile(final BlogEntity blogEntity,final int index, final int posit) {
		if(index == 1){
			if(StringUtil.stringEmpty(blogEntity.getVideo_url())){
                return;
            }
			if(posit != blogAdapter.selectVideoIndex){
				blogAdapter.selectVideoIndex = posit;
			}
			String movieName = MediaManager.getFileName(blogEntity.getVideo_url());
			String tmpSavePath = FileManager.VIDEO_PATH + "/" + movieName;
			lastDownBlogid = blogEntity.getId();
			FileDownloader fd = new FileDownloader(blogEntity.getVideo_url(), mHandler);
			fd.setDownFileUrl(blogEntity.getVideo_url());
			fd.setSavePath(tmpSavePath);
			fd.setIndex(index);
			fd.downFile();
		}else{
			if(StringUtil.stringEmpty(blogEntity.getSound())){
				return;
			}
			String AudioName = MediaManager.getFileNameNotExt(blogEntity.getSound());
			final String saveAudioPath = FileManager.AUDIO_PATH + "/" + AudioName;
			
			RequestParams params = new RequestParams(blogEntity.getSound());
			HttpNet.setXutilsParmes(params);
			params.setSaveFilePath(saveAudioPath);
			x.http().get(params, new CommonCallback<File>() {
				
				public void onSuccess(File file) {
					if(file != null){
						String saveAudioPath = file.getPath();
						if(StringUtil.stringNotEmpty(saveAudioPath)){
							if(index == 1){
								AppData.set_dynamic_VideoPath(blogEntity.getId(), saveAudioPath);
							}else{
								AppData.set_dynamic_AudioPath(blogEntity.getId(), saveAudioPath);
							}
							Message msg = Message.obtain();
							msg.what = 2023;
							msg.arg1 = index;
							// Message 2023 carries the saved path in obj; mHandler then toggles
							// playback.
							msg.obj = saveAudioPath;
							mHandler.sendMessage(msg);
						}
					}
				}
				
				@Override
				public void onFinished() {
					
				}
				
				@Override
				public void onError(Throwable arg0, boolean arg1) {
					HttpNet.setXutilsErrorHttpcode(arg0);
				}
				
				@Override
				public void onCancelled(CancelledException arg0) {
					
				}
			});
		}
	}
	/**
	 * 发送回复
	 * @param blogEntity
	 * @param circlePostion
	 * @param commentType 评论类型  0:评论，1:回复
	 * @param user
	 * @param replyUser
	 */
	private void sendComment(final BlogEntity blogEntity, final int circlePostion,final int commentType, final UserInfo user, final UserInfo replyUser) {
		// Sends the editor text as a comment, or as a reply when commentType is 1 and replyUser is
		// set. Empty text sends nothing. On errno 0 the count is raised and update2AddComment
		// inserts the comment. The editor is cleared only then, because update2AddComment reads
		// the text again.
		String content = null;
		if (mCirclePublicCommentContral != null) {
			content = mCirclePublicCommentContral.getEditTextString();
		}
		
		if (StringUtil.stringNotEmpty(content)) {
			RequestParams params = new RequestParams("https://bg." + HttpInterfaceUri.getBaseUrl() + "/comment_publish.php");
			HttpNet.setXutilsParmes(params);
			params.addBodyParameter("blog_id", blogEntity.getId());
			params.addBodyParameter("content", content);
			// A plain comment sends an empty replyto_userid.
			params.addBodyParameter("replyto_userid", commentType == 1 && replyUser != null ? replyUser.getUserid() : "");
			m_netCallBack = x.http().post(params, new HttpCallbackProxy<String>() {
				@Override
				public void onSuccess2(String result) {
					if (StringUtil.stringNotEmpty(result)) {
						JSONObject docsss = OperateJson.ReadJsonString(result, false);
						// A missing errno reads as -1 and takes the failure path.
						int res = OperateJson.getInt(docsss, "errno", -1);
						String content = OperateJson.getString(docsss, "content");
						if (res == 0) {
							String comment_id = OperateJson.getString(docsss,"comment_id");
							String dateline = OperateJson.getString(docsss, "dateline");
							updateItemCommentNums(blogEntity, true);// 评论数加1
							
							update2AddComment(circlePostion, commentType, user, replyUser, comment_id, dateline);//更新评论内容
						} else {
							// The toast shows the server's reason when there is one, "(2)" when
							// there is none, and "(1)" for a network error.
							if (StringUtil.stringNotEmpty(content)) {
								GetToast(true).SetShowLocationOnButtom(true);
								GetToast(true).SetShowText("发送失败:(" + content+ ")").Show(1);
							} else {
								GetToast(true).SetShowLocationOnButtom(true);
								GetToast(true).SetShowText("发送失败(2)").Show(1);
							}
						}
					}
				}
				
				@Override
				public void onCancelled(CancelledException arg0) {
					
				}
				
				@Override
				public void onError(Throwable arg0, boolean arg1) {
					HttpNet.setXutilsErrorHttpcode(arg0);
					GetToast(true).SetShowLocationOnButtom(true);
					GetToast(true).SetShowText("发送失败(1)").Show(1);
				}
				
				@Override
				public void onFinished() {
					
				}
			});
		}
	}
	
	/**
	 * Stops playback, releases the proximity wake lock and unregisters the headset receiver. It
	 * does nothing once managerSound is null.
	 */
	public void stopPlayAudio() {
		if (null != managerSound) {
			managerSound.stopSoundByInternal();
			managerSound.setPlayModel(true);
			MyWakeLockManager.getInstance().releaseProximityWakeLock();
			unRegisterHearset();
		}
	}
	/**
	 * Plays a local audio file. The proximity listener turns the speaker off when the phone is
	 * near, and on when it is far unless a headset is plugged in. Playback starts with the speaker
	 * off, the proximity lock is held, and the headset receiver is registered until stopPlayAudio
	 * or the end-of-track callback.
	 */
	public void playAudio(String path) {
		if (null != managerSound) {
			managerSound.setPlayModel(true);
			managerSound.m_messageSoundListener = soundCallBack;
			managerSound.playSoundByInternal(path);
			MyWakeLockManager.getInstance().setDistanceListener(new MyWakeLockManager.DistanceListener() {
				@Override
				public void onNear() {
					setSpeakOn(false);
				}
				
				@Override
				public void onFar() {
					if (!MyRingAudio.instance().checkHeadset()) {
						setSpeakOn(true);
					} else {
						setSpeakOn(false);
					}
				}
			});
			setSpeakOn(false);
			MyWakeLockManager.getInstance().acquireProximityWakeLock();
			registerHeadsetPlugReceiver();
			checkSHowPlayToast();
		}
	}
	
	//删除确认弹窗
	private void showDel(final BlogEntity del){
		// Asks for confirmation. On OK, a post with state 0 is deleted on the server by its id,
		// and any other post is deleted from the device by its local id. Cancel does nothing.
		CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
		customizeDialogs.setTitle("温馨提示");
		customizeDialogs.setMessage("确定删除吗？");
		customizeDialogs.setCancelable(true);
		customizeDialogs.setButtonText("确定", "取消", null);
		customizeDialogs.setButtonProperty(DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
			@Override
			public void EventActivated(DialogPick pick, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
				if (DialogPick.ok.equals(pick)) {
					if(del!=null&&del.getIsUploadSuccess()==0){
						deleteBlogAsynctask(del.getId());
					}else{
						deleteBlogFromPhone(del.getLocalid());
					}
				}
			}
		});
		customizeDialogs.show();
	}
	/**
	 * Broadcasts through the application context, so this activity's own receiver also gets it.
	 */
	private void sendBoardToMoreSet(int index) {
		Intent intent = new Intent(BoardCastContacts.DYNAMIC_NEW_OPREATE_ACTION);
		intent.putExtra("index", index);
		ApplicationBase.ctx.sendBroadcast(intent);
	}

	/**
	 * Receives the eleven registered actions and updates the list, counters or share state to
	 * match.
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// event_tag defaults to -1. Broadcasts without it, such as the one parseVisiterData
			// sends, fall through to default.
			int model = intent.getIntExtra("event_tag", -1);
			if(BoardCastContacts.DYNAMIC_DETAIL_ACTION.equals(intent.getAction())){
				switch (model) {
				case 1:
					String blog_nums = intent.getStringExtra("dynamic_nums");
					break;
				case 2://新增评论
					// A new comment from elsewhere is put at the head of the matching post's
					// comments.
					CommentsInfo info = (CommentsInfo) intent.getSerializableExtra("blog_info");
					if(info != null){
						addCommentToList(info);
					}
					break;
				case 3://删除评论
					CommentsInfo cInfo = (CommentsInfo) intent.getSerializableExtra("blog_info");
					if(cInfo != null){
						update2DeleteComment(cInfo.getBlog_id(), cInfo.getId());
					}
					break;
				default:
					break;
				}
			}else if(intent.getAction().equals(BoardCastContacts.ACTION_SEND_GIFT_BOARDCAST)){//有人送礼物
				// A gift refresh reloads only the post from the last praise tap, and only when one
				// exists.
				if(m_position !=-1&&m_blogEntity!=null){
					getDetailData(m_blogEntity.getId(), m_position);
				}
			}else if(intent.getAction().equals(BoardCastContacts.ACTION_SEND_BLOG_BOARDCAST)){//发布动态
				// A newly published post appears as a placeholder built from its local tasks.
				String tempId = intent.getStringExtra("blogid");
				AppLogs.PrintRensavioLog("=====新发布taskId====="+tempId);
				if (StringUtil.stringNotEmpty(tempId)) {
					getOneUpLoadBlog(tempId);
					if (blogAdapter != null) {
						blogAdapter.notifyDataSetChanged();
					}
				}
				
			}else if(intent.getAction().equals(BoardCastContacts.ACTION_SEND_BLOG_FAIL_BOARDCAST)){//发布失败
				// Finds the pending post by local id, marks it 2 in memory and in the DAO, and
				// stops at the first match.
				String taskId = intent.getStringExtra("blogid");
				AppLogs.PrintRensavioLog("===我日常列表=="+"失败taskId====="+taskId);
				if (StringUtil.stringNotEmpty(taskId) && blogList != null) {
					for (int i=0;i<blogList.size();i++) {
						BlogEntity entity = blogList.get(i);
						AppLogs.PrintRensavioLog("===我日常列表=="+"失败 entity.getLocalid()====="+entity.getLocalid());
						if (entity != null && StringUtil.stringNotEmpty(entity.getLocalid())&&entity.getLocalid().equals(taskId)) {
							AppLogs.PrintLog("Ryan", "我日常列表=="+"失败");
							entity.setIsUploadSuccess(2);
							if (blogDao != null) {
								blogDao.updateUpstate(entity.getLocalid(), entity.getIsUploadSuccess());
							}
							blogList.set(i, entity);
							if (blogAdapter != null) {
								blogAdapter.notifyDataSetChanged();
							}
							break;
						}
					}
				}
				
			}else if(intent.getAction().equals(BoardCastContacts.ACTION_SEND_VIDEO_BLOG_SUCCESS_BOARDCAST)){
				// The finished video post's local id is read from the "dynamicType" extra. Its
				// placeholder is removed from the adapter and from blogFailList, and a full
				// refresh is queued.
				blogAdapter.deleteBlogByLocalID(intent.getStringExtra("dynamicType"));
                noblog_view.setVisibility(View.GONE);
				int D = -1;
				for(int i=0;i<blogFailList.size();i++){
					if(blogFailList.get(i).getLocalid().equals(intent.getStringExtra("dynamicType"))){
						D = i;
						break;
					}
				}
				if(D >= 0){
					blogFailList.remove(D);
				}
				if(blogAdapter != null){
					blogAdapter.notifyDataSetChanged();
				}
				offset = 0;
				if(plv_blog_list != null){
					plv_blog_list.setMode(Mode.PULL_FROM_START);
				}
				// The refresh is posted to the list's queue, so it runs after this receiver
				// returns.
				plv_blog_list.post(new Runnable() {
					
					@Override
					public void run() {
						getBlogListAsynctask();
					}
				});
			}else if(intent.getAction().equals(BoardCastContacts.ACTION_SEND_BLOG_SUCCESS_BOARDCAST)){//成功
                // Replaces the placeholder with the server's copy and drops it from the pending
                // list. publicNext then starts the next pending upload, and the share data is
                // stored for doShare.
                noblog_view.setVisibility(View.GONE);
				String taskId = intent.getStringExtra("taskId");
				AppLogs.PrintRensavioLog("====成功日常本地id===="+taskId);
				if (StringUtil.stringNotEmpty(taskId)) {
					BlogEntity blogEntity= (BlogEntity) intent.getSerializableExtra("blogEntity");
					AppLogs.PrintLog("Ryan", "onReceive-blogEntity:"+blogEntity);
					if(blogEntity!=null){
						for(int i=0;i<blogList.size();i++){
							if(taskId.equals(blogList.get(i).getLocalid())){
								blogList.set(i, blogEntity);
								break;
							}
						}
						for(int i=0;i<blogFailList.size();i++){
							if(blogFailList.get(i).getLocalid().equals(taskId)){
								blogFailList.remove(blogFailList.get(i));
								break;
							}
						}
						publicNext();
						if (blogAdapter != null) {
							blogAdapter.notifyDataSetChanged();
						}
						m_share_type = blogEntity.getSharetotal();// 分享类型
						m_sharebody = blogEntity.getShare();
						//记录分享动态的id
                        AppData.setStringData("share_blogid", StringUtil.stringEmpty(blogEntity.getId()) ? "" : blogEntity.getId());
					}
				}
			}else if(intent.getAction().equals(BoardCastContacts.DYNAMIC_SHARE_SHOW_ACTION)){//分享
				doShare();
			}else if(intent.getAction().equals(BoardCastContacts.ACTION_UPDATE_BLOG_INFO_BOARDCAST)){
				if(blogAdapter != null){
					blogAdapter.notifyDataSetChanged();
				}
			}else if(intent.getAction().equals(BoardCastContacts.ACTION_REGET_BLOG_BOARDCAST)){
				// Reloads from the first page without changing the pull mode, so the spinner stops
				// after the delayed completion.
				offset = 0;
				getBlogListAsynctask();
			}else if(BoardCastContacts.DYNAMIC_NEW_OPREATE_ACTION.equals(intent.getAction())){
				// event_tag 103 updates the share count of the post with the given id. Any other
				// tag is a counter update chosen by "index": 2 praise, 3 comment, 4 @-me. Both the
				// unread and total values are updated before the row is redrawn.
				if(model == 103){//分享数加1
					String blogid =intent.getStringExtra("share_blog_id");
					AppLogs.PrintRensavioLog("==blogid==="+blogid);
					if (StringUtil.stringNotEmpty(blogid) && blogList != null ) {
						int p_blogListSize = blogList.size();
						if (p_blogListSize > 0 ) {
							for (int z = 0; z < p_blogListSize ; z++ ) {
								BlogEntity entity = blogList.get(z);
								if (entity != null && entity.getId() != null && entity.getId().equals(blogid)) {
									AppLogs.PrintRensavioLog("==getShares==="+entity.getShares());
									entity.setShares( StringUtil.strToIntToStr(entity.getShares()) );
									if (blogAdapter != null) {
										blogAdapter.notifyDataSetChanged();
									}
									break;
								}
							}
						}
					}
				}else{
					/**---------begin对自己的动态操作刷新----------------*/
					final int index = intent.getIntExtra("index", 0);
					if (index == 2) {//赞
						priasesNew = StringUtil.strToIntToStr(priasesNew);
						priasesCount = StringUtil.strToIntToStr(priasesCount);
						mHandler.sendEmptyMessage(2);
					} else if (index == 3) {//评论
						commentNew = StringUtil.strToIntToStr(commentNew);
						commentCount = StringUtil.strToIntToStr(commentCount);
						mHandler.sendEmptyMessage(3);
					} else if (index == 4) {//@我的
						atMeNew = StringUtil.strToIntToStr(atMeNew);
						atMeCount = StringUtil.strToIntToStr(atMeCount);
						mHandler.sendEmptyMessage(4);
					}
					// Runs for every non-103 broadcast, including this activity's own index 22 to
					// 24, which change no counter.
					NewPointUtil newPointUtil = new NewPointUtil();
					newPointUtil.setAtPoint(false);
					BoardCastManager.checkMorePoint();
					/**--------end对自己的动态操作刷新----------------*/
				}
			} else if(BoardCastContacts.ACTION_BLOGLIST_REFRESH.equals(intent.getAction())){
				offset = 0;
				getBlogListAsynctask();
			}
		}
	}

	/**
	 * Finishes when the tapped view is leftButton.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.leftButton) {
			finish();
		}
	}
	
	@Override
	public void dobeforeAscTask(int taskID, Map<String, Object> data) {
		
	}

	@Override
	public void doInAscTask(int taskID, Map<String, Object> data) {
		
	}

	/**
	 * Handles finished background tasks by id. For the list, offset 0 rebuilds it as pending posts
	 * plus the page and any other offset appends. offset grows by limit only for a non-empty page.
	 * Example: 20 posts take offset from 0 to 20, 5 more take it to 40, and an empty page leaves
	 * it. An empty result changes nothing but the suc flag.
	 */
	@Override
	public void doAfterAscTask(int taskID, Map<String, Object> data) {
		if(taskID == ASYNCTASK_TYPE_GET_BLOG_LIST_STRING){
			String sResult = (String) data.get("resultStr");
			setLoadingShow(1);
			if(!StringUtil.stringEmpty(sResult)){
				BlogListBiz biz = new BlogListBiz();
				List<BlogEntity> resultLst = biz.parseBlogList(sResult);
				if (offset == 0) {//刷新
					blogList.clear();
					blogList.addAll(blogFailList);
					if(resultLst!=null){
						int p_resultLstSize = resultLst.size();
						if (p_resultLstSize>0) {
							blogList.addAll(resultLst);
							plv_blog_list.setMode(Mode.BOTH);
							offset +=limit;
						}
					}
				} else {//加载
					if(resultLst!=null){
						int p_resultLstSize = resultLst.size();
						if (p_resultLstSize>0) {
							blogList.addAll(resultLst);
							offset +=limit;
						}
					}
				}
				blogAdapter.notifyDataSetChanged();
				PullToRefreshListView.suc = 2;
			}else{
				PullToRefreshListView.suc = 1;
			}
			// The mode must be read here, before it is reset to BOTH below. A load-more completes
			// at once, and a pull-down keeps its header visible for 1200 ms.
			if (plv_blog_list.getMode() == Mode.PULL_FROM_END) {
				plv_blog_list.onRefreshComplete();
			} else {
				plv_blog_list.postDelayed(new Runnable() {
					@Override
					public void run() {
						plv_blog_list.onRefreshComplete();
					}
				}, 1200);
			}
			setListViewLastUpdateTime();
			if(plv_blog_list!=null){
				plv_blog_list.setMode(Mode.BOTH);
			}
			// The empty view shows only when neither pending nor server posts remain.
			if(blogList.size()>0){
				noblog_view.setVisibility(View.GONE);
			}else{
				noblog_view.setVisibility(View.VISIBLE);
			}
		}else if(taskID == ASYNCTASK_TYPE_DELETE_BLOG_STRING){
			// Removes the deleted post and sends the BoardCastManager notice and EVENT_CODE_0010.
			// Any exception is printed, for example one from a null deleteBlog.
			try {
				blogList.remove(deleteBlog);
				blogAdapter.notifyDataSetChanged();
				BoardCastManager.sendFansAndFocus(3, 2,deleteBlog.getId()); 
				EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0010"));
				if(blogList.size()==0){
					noblog_view.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(taskID == ASYNC_GET_MY_VISITOR_NUM){
			String sResult = (String) data.get("visitorNum");
			if(!StringUtil.stringEmpty(sResult)){
				parseVisiterData(sResult);
			}
			// Cleared on every result so the next onResume can request again.
			isVisitorNumRequest = false;
		}
	}
	/**
	 * Reads "priases", "comment" and "my" objects, each with "count" and "new", from the "data"
	 * object. Totals replace the current ones, and a non-empty "new" is added to the cached unread
	 * value. Example: a cached praise value of "3" and a new value of "2" give "5". Any errno
	 * other than 0 leaves everything as it was.
	 */
	private void parseVisiterData(String sResult){
		JSONObject docsss = OperateJson.ReadJsonString(sResult, false);
		int res = OperateJson.getInt(docsss, "errno", -1);
		String data = OperateJson.getString(docsss, "data");
		if (res == 0) {
			JSONObject dynamic = OperateJson.ReadJsonString(data, false);
			String priases = OperateJson.getString(dynamic, "priases");
			JSONObject object = OperateJson.ReadJsonString(priases, false);
			String priasesNew_temp=null;
			String commentNew_temp=null;
			String atMeNew_temp=null;
			if(object != null){
				//赞数
				priasesCount =  object.optString("count");
				priasesNew_temp =  object.optString("new");
			}

			String commentStr = OperateJson.getString(dynamic, "comment");
			object = OperateJson.ReadJsonString(commentStr, false);
			if(object != null){
				//评论数
				commentCount =  object.optString("count");
				commentNew_temp =  object.optString("new");
			}

			String atMeStr = OperateJson.getString(dynamic, "my");
			object = OperateJson.ReadJsonString(atMeStr, false);
			if(object != null){
				//@我的数
				atMeCount =  object.optString("count");
				atMeNew_temp =  object.optString("new");
			}

			if (StringUtil.stringNotEmpty(priasesNew_temp)) {
				String priasesNewLastTime = AppData.getStringData("myuserinfo_priasesnew"+userid, priasesNew);
				int old_priasesNew = StringUtil.cInt(priasesNewLastTime);
				old_priasesNew += StringUtil.cInt(priasesNew_temp);
				priasesNew = String.valueOf(old_priasesNew);
			}
			if (StringUtil.stringNotEmpty(commentNew_temp)) {
				String commentNewLastTime = AppData.getStringData("myuserinfo_commentnew"+userid, commentNew);
				int old_commentNew = StringUtil.cInt(commentNewLastTime);
				old_commentNew +=  StringUtil.cInt(commentNew_temp);
				commentNew = String.valueOf(old_commentNew);
			}

			if (StringUtil.stringNotEmpty(atMeNew_temp)) {
				String atMeNewLastTime = AppData.getStringData("myuserinfo_atmenew"+userid, atMeNew);
				int old_atmeNew = StringUtil.cInt(atMeNewLastTime);
				old_atmeNew +=  StringUtil.cInt(atMeNew_temp);
				atMeNew = String.valueOf(old_atmeNew);
			}

			mHandler.sendEmptyMessage(1);
			// Sent without event_tag, so this activity's receiver takes the default case.
			sendBroadcast(new Intent(BoardCastContacts.DYNAMIC_DETAIL_ACTION));
			setMyUserInfoCache();
		}
	}

	/**
	 * 缓存数据
	 */
	private void setMyUserInfoCache(){
		// Each key ends with userid so different accounts on one device keep separate counters.
		AppData.setStringData("myuserinfo_atmenew"+ userid, atMeNew);
		AppData.setStringData("myuserinfo_atmecount"+ userid, atMeCount);

		AppData.setStringData("myuserinfo_commentnew" + userid, commentNew);
		AppData.setStringData("myuserinfo_commentcount" + userid, commentCount);

		AppData.setStringData("myuserinfo_priasesnew"+ userid,priasesNew);
		AppData.setStringData("myuserinfo_priasescount"+ userid,priasesCount);
	}

	/**
	 * 获取缓存中数据
	 */
	private void getMyUserInfoCache(){
		// The current field values are the defaults, so a first run keeps "0".
		atMeNew = AppData.getStringData("myuserinfo_atmenew"+userid, atMeNew);
		atMeCount = AppData.getStringData("myuserinfo_atmecount"+userid, atMeCount);
		
		commentNew = AppData.getStringData("myuserinfo_commentnew" + userid, commentNew);
		commentCount = AppData.getStringData("myuserinfo_commentcount" + userid, commentCount);

		priasesNew = AppData.getStringData("myuserinfo_priasesnew"+userid,priasesNew);
		priasesCount = AppData.getStringData("myuserinfo_priasescount"+userid,priasesCount);

		mHandler.sendEmptyMessage(1);
	}

	/**
	 * 处理显示与隐藏
	 * @param what 
	 */
	private void setTvShow(int what) {
		// Message 1 redraws every section, 2 only praise, 3 only comments and 4 only @-me. A badge
		// is hidden for "" or "0". Any other unread value must be a plain integer string, because
		// Integer.parseInt reads it.
		if (what == 1||what == 2) {
			if (StringUtil.stringEmpty(priasesNew)||"0".equals(priasesNew)) {
				tv_praise_red.setVisibility(View.GONE);
			} else {
				setupMessageNew(tv_praise_red, true, Integer.parseInt(priasesNew));
			}
			if (StringUtil.stringEmpty(priasesCount)||"0".equals(priasesCount)) {
				tv_praise_count.setText("0");
			} else {
				tv_praise_count.setText(priasesCount);
			}
		}
		
		if (what == 1||what == 3) {
			if (StringUtil.stringEmpty(commentNew)||"0".equals(commentNew)) {
				tv_comment_red.setVisibility(View.GONE);
			} else {
				setupMessageNew(tv_comment_red, true, Integer.parseInt(commentNew));
			}
			if (StringUtil.stringEmpty(commentCount) || "0".equals(commentCount)) {
				tv_comment_count.setText("0");
			} else {
				tv_comment_count.setText(commentCount);
			}
		}

		if (what == 1||what == 4) {
			if (StringUtil.stringEmpty(atMeNew)||"0".equals(atMeNew)) {
				tv_at_me_red.setVisibility(View.GONE);
			} else {
				setupMessageNew(tv_at_me_red, true, Integer.parseInt(atMeNew));
			}
			if (StringUtil.stringEmpty(atMeCount)||"0".equals(atMeCount)) {
				tv_at_me_count.setText("0");
			} else {
				tv_at_me_count.setText(atMeCount);
			}
		}
	}

	/**
	 * 处理消息提示
	 * @param tv
	 * @param isGone
	 * @param newCount
	 */
	public void setupMessageNew(TextView tv, boolean isGone, int newCount) {
		// Passing true shows tv with the count, capped so 150 shows "99+" and 7 shows "7". Passing
		// false hides it. A null view is skipped.
		if (isGone) {
			if (tv != null) {
				tv.setVisibility(View.VISIBLE);
				tv.setText(newCount > 99 ? "99+" : ("" + newCount));
			}
		} else {
			if (tv != null) {
				tv.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {
		
	}
	/**
	 * Pull-down resets the cursor and marks the start mode so the result replaces the list.
	 * Pull-up keeps the cursor and marks the end mode so the result is appended and the spinner
	 * stops at once.
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			offset = 0;
			if(plv_blog_list!=null){
				plv_blog_list.setMode(Mode.PULL_FROM_START);
			}
			getBlogListAsynctask();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if(plv_blog_list!=null){
				plv_blog_list.setMode(Mode.PULL_FROM_END);
			}
			getBlogListAsynctask();

		}
	};
	/**
	 * Stamps the refresh header with the current time in mDateFormat.
	 */
	private void setListViewLastUpdateTime(){
		String label = formatDateTime(System.currentTimeMillis());
		plv_blog_list.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}
	/**
	 * A time of 0 yields an empty label.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * 评论数加减1
	 */
	public void updateItemCommentNums(BlogEntity item, boolean add) {
		// Adds or subtracts one from the post's comment count string and stores the result back as
		// a string.
		if (item != null) {
			int nums = StringUtil.StringToInt(item.getComments());
			if (add) {
				nums++;
			} else {
				nums--;
			}
			item.setComments(String.valueOf(nums));
		}
	}

	@Override
	public void update2AddFavorite(int circlePosition) {
		
	}

	@Override
	public void update2DeleteFavort(int circlePosition, String favortId) {
		
	}

	/**
	 * Builds a comment (type 0) or reply (type 1) from the editor text and the server's id and
	 * time. It is inserted at the head of the comment list of the post at circlePosition, when
	 * that list exists, and then the editor is cleared.
	 */
	@Override
	public void update2AddComment(int circlePosition, int type, UserInfo user, UserInfo replyUser, String idString, String time) {
		CommentsInfo newItem = null;
		String content = "";
		if (mCirclePublicCommentContral != null) {
			content = mCirclePublicCommentContral.getEditTextString();
		}
		if (type == 0) {//评论
			newItem = new CommentsInfo();
			newItem.setContent(content);
			newItem.setUserid(user.getUserid());
			newItem.setNickname(user.getNickname());
			newItem.setDateline(time);
			newItem.setId(idString);
		} else if (type == 1) {//回复
			newItem = new CommentsInfo();
			newItem.setContent(content);
			newItem.setUserid(user.getUserid());
			newItem.setReplyto_userid(replyUser.getUserid());
			newItem.setNickname(user.getNickname());
			newItem.setReplyto_nickname(replyUser.getNickname());
			newItem.setDateline(time);
			newItem.setId(idString);
		}
		if (blogList.get(circlePosition) != null && blogList.get(circlePosition).getComment_list() != null) {
			blogList.get(circlePosition).getComment_list().add(0, newItem);
		}
		if (blogAdapter != null) {
			blogAdapter.notifyDataSetChanged();
		}
		if (mCirclePublicCommentContral != null) {
			mCirclePublicCommentContral.clearEditText();
		}
	}

	/**
	 * Finds the first post with blogId and removes its first comment with cId. The comment count
	 * drops by one even when no comment matched, and the search ends at the first matching post.
	 */
	@Override
	public void update2DeleteComment(String blogId, String cId) {
		for (int i = 0; i < blogList.size(); i++) {
			BlogEntity entity = blogList.get(i);
			if (entity == null || entity.getId() == null || !entity.getId().equals(blogId)) {
				continue;
			}
			List<CommentsInfo> items = entity.getComment_list();
			if (items != null && items.size() > 0) {
				for (int z = 0; z < items.size(); z++) {
					if (cId.equals(items.get(z).id)) {
						blogList.get(i).getComment_list().remove(z);
						break;
					}
				}
			}
			updateItemCommentNums(entity, false);
			if (blogAdapter != null) {
				blogAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	/**
	 * Puts the comment at the head of the first post whose id matches and raises that post's
	 * count. The post's comment list must not be null.
	 */
	public void addCommentToList(CommentsInfo info) {
		for (int i = 0; i < blogList.size(); i++) {
			BlogEntity entity = blogList.get(i);
			if (entity == null || entity.getId() == null || !entity.getId().equals(info.getBlog_id())) {
				continue;
			}
			blogList.get(i).getComment_list().add(0, info);
			updateItemCommentNums(entity, true);
			if (blogAdapter != null) {
				blogAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
	
	/**
	 * Callback used by observeSoftKeyboard with the computed keyboard height and whether it counts
	 * as shown.
	 */
	public interface OnSoftKeyboardChangeListener {
		void onSoftKeyBoardChange(int softKeyboardHeight, boolean visible);
	}
	
	/**
	 * Reports playback changes. Events -1 and 2 release the wake lock and headset receiver and
	 * post message 25. Event 1 posts message 26 so the rows show the playing state.
	 */
	private MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {
		@Override
		public void TrackTimerChange(MessageSoundTrack soundTrack, long pos,float percente) {

		}
		
		@Override
		public void TrackEventActivated(MessageSoundTrack soundTrack, int event){
			if (event == -1 || event == 2) {// 停止或播放结束
				MyWakeLockManager.getInstance().releaseProximityWakeLock();
				unRegisterHearset();
				
				Message msg = new Message();
				msg.what = 25;
				msg.arg1 = event;
				if (mHandler != null) {
					mHandler.sendMessage(msg);
				}
			} else if (event == 1) {// 开始播放
				Message msg = new Message();
				msg.what = 26;
				mHandler.sendMessage(msg);
			}
		}
		
		@Override
		public void RecordTimerChange(MessageSoundRecord soundRecord, long pos,float power) {
			
		}
		
		@Override
		public void RecordEventActivated(MessageSoundRecord soundRecord, boolean success) {
			
		}
	};
	
	/**
	 * Created on the main thread, so every message runs there. Views and the adapter can be
	 * changed from callbacks and downloads this way.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				if (msg.obj != null) {
					ToastUtil.showToast((String) msg.obj);
				}
				setTvShow(msg.what);
				break;
			case 1://设置红点和数量
			case 3:
			case 4:
				setTvShow(msg.what);
				break;
			case 26://开始播放
				blogAdapter.isplay =true;
				blogAdapter.notifyDataSetChanged();
				break;
			case 25://停止播放
				blogAdapter.isplay =false;
				blogAdapter.notifyDataSetChanged();
				stopPlayAudio();
				break;
			// Toggles playback. If audio is playing and the tapped row is the one last started, it
			// stops; otherwise any audio is stopped, this path plays and the row is remembered.
			// Example: tapping row 3 while row 3 plays stops it, and tapping row 5 switches to row
			// 5.
			case 2023://音频已就绪，切换播放状态
				String playPath = (String) msg.obj;
				if(StringUtil.stringEmpty(playPath)){
				}else{
					if(blogAdapter != null){
						if(blogAdapter.isplay && blogAdapter.selectLastIndex == blogAdapter.selectIndex){
							if(blogAdapter.selectLastIndex == blogAdapter.selectIndex){
								blogAdapter.isplay= false;
								stopPlayAudio();
							}
						}else{
							stopPlayAudio();
							playAudio(playPath);
							blogAdapter.isplay=true;
							blogAdapter.selectLastIndex = blogAdapter.selectIndex;
						}
						blogAdapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}

		}
	};
	
	/**
	 * Shares the last uploaded post. m_share_type holds channel digits, checked in the order "1",
	 * "2", "3". Each call handles the first digit present and removes it, so "13" handles "1" now
	 * and "3" on the next share broadcast. An empty type or no share body clears share_blogid.
	 */
	private void doShare(){
		AppLogs.PrintRensavioLog("====m_share_type===="+m_share_type);
		if(StringUtil.stringNotEmpty(m_share_type) && m_sharebody != null){
			if (m_sharebody != null) {
				if (m_share_type.indexOf("1") > -1) {// 微信朋友圈
					m_share_type = m_share_type.replace("1", "");
					// The link gets BlogShareView.g_SHARE_ADD_URL plus a channel tag. A missing
					// title falls back to a fixed text and a missing app id to
					// UserConstant.SHARE_APPID.
					ShareUtils.weixinShareByInvert4Item3(this,
							m_sharebody.getImgurl(),
							m_sharebody.getUrl()
									+BlogShareView.g_SHARE_ADD_URL+"wx_pyq",
							StringUtil.stringEmpty(m_sharebody.getBody()) ? "": m_sharebody.getBody(),
							StringUtil.stringEmpty(m_sharebody.getBody()) ? "": m_sharebody.getBody(),
							StringUtil.stringEmpty(m_sharebody.getTitle()) ? "如此之快你敢试吗？": m_sharebody.getTitle(), 
							StringUtil.stringEmpty(m_sharebody.getTitle()) ? "如此之快你敢试吗？": m_sharebody.getTitle(),
							"",
							(StringUtil.stringEmpty(m_sharebody.getAppid()) ? UserConstant.SHARE_APPID
									: m_sharebody.getAppid()));
				} else if (m_share_type.indexOf("2") > -1) {// QQ空间
					m_share_type = m_share_type.replace("2", "");
					// The digit is removed even when the URL is empty and nothing is shared.
					if(!StringUtil.stringEmpty(m_sharebody.getUrl())){
						ShareUtils
								.shareToQZone(
										this,
										m_sharebody.getUrl()
												+ BlogShareView.g_SHARE_ADD_URL + "qzone",
										m_sharebody.getImgurl(),
												m_sharebody.getBody(),
												m_sharebody.getTitle());
					}
				} else if (m_share_type.indexOf("3") > -1) {// 新浪微博
					m_share_type = m_share_type.replace("3", "");
					share_weibo(m_sharebody,0);
				}
			}
		}else{
			AppData.setStringData("share_blogid", "");
		}
	}

    public void share_weibo(ShareEntity entity,int index){
    }
	/**
	 * Starts the next pending upload. It takes the DAO's first pending post, finds it in blogList
	 * by local id, marks it 1 and sends the event_tag 9 upload request. If that post is not in the
	 * list, nothing starts.
	 */
	private void publicNext(){
		if(blogDao!=null){
			BlogEntity tent = blogDao.getFirstTaskByType();
			if(tent!=null&&!TextUtils.isEmpty(tent.getLocalid())){
				for(int i=0;i<blogList.size();i++){
					BlogEntity temp = blogList.get(i);
					if(tent.getLocalid().equals(temp.getLocalid())){
						temp.setIsUploadSuccess(1);
						blogDao.updateUpstate(temp.getLocalid(), temp.getIsUploadSuccess());
						
						Intent intent = new Intent(BoardCastContacts.SERVER_NOFINCE);
						intent.putExtra("event_tag", 9);
						intent.putExtra("blogTaskId", ""+temp.getLocalid());
						ApplicationBase.ctx.sendBroadcast(intent);
						break;
					}
				}
			}
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// Tears down what onCreate and later calls set up: the receiver, pending requests, the
		// stored share id and audio playback with its wake lock and headset receiver. The static
		// references are cleared, and EVENT_CODE_0010 is sent.
		super.onDestroy();
		for(int i=0;i<blogFailList.size();i++){
			BlogEntity temp = blogFailList.get(i);
		}
		if(myBroadcastReceiver!=null){
			unregisterReceiver(myBroadcastReceiver);
		}
		myBroadcastReceiver = null;
		if (m_netCallBack != null) {
			m_netCallBack.cancel();
			m_netCallBack = null;
		}
		if (cancelable_detail != null) {
			cancelable_detail.cancel();
			cancelable_detail = null;
		}
        AppData.setStringData("share_blogid", "");
		
		stopPlayAudio();
		if (managerSound != null) {
			managerSound = null;
		}
		MyWakeLockManager.getInstance().releaseProximityWakeLock();
		MyWakeLockManager.getInstance().setDistanceListener(null);
		unRegisterHearset();
		
        BlogMyListAdapter.blogMyListAdapter = null;
        myBlogActivity = null;
		EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0010"));

	}
	
	/**
	 * Loads one post's details with caching disabled, so the reply is fresh. A reply with errno 0
	 * replaces the list entry at postionId.
	 */
	private void getDetailData(final String id,final int postionId){
		RequestParams params = new RequestParams("https://bg." + HttpInterfaceUri.getBaseUrl() + "/blog_detail.php");
		HttpNet.setXutilsParmes(params);
		params.addBodyParameter("blog_id", id);
		params.setCacheMaxAge(0);
		cancelable_detail = x.http().get(params, new CommonCallback<String>() {
			
			public void onSuccess(String result) {
				if(StringUtil.stringNotEmpty(result)){
					JSONObject docsss = OperateJson.ReadJsonString(result, false);
					if (docsss != null) {
						int errno = docsss.optInt("errno");
						if (errno == 0) {
							parseDetailInfo(result,postionId);
						}
					}
				}
			}
			
			@Override
			public void onFinished() {
				
			}
			
			@Override
			public void onError(Throwable arg0, boolean arg1) {
                HttpNet.setXutilsErrorHttpcode(arg0);
			}
			
			@Override
			public void onCancelled(CancelledException arg0) {
				
			}
		});
	}
	
	private void parseDetailInfo(String backStr,int postionId){
		if(backStr!=null){
			BlogEntity p_blogEntity = null;
			// The whole response is read as one BlogEntity with Gson, so the post's fields are
			// taken from the top level of the reply.
			p_blogEntity= Globals.gson.fromJson(backStr, new TypeToken<BlogEntity>(){}.getType());
			if(p_blogEntity!=null){
				blogList.set(postionId, p_blogEntity);
				blogAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 更新被点赞数
	 * @param count
	 * @return
	 */
	private String addCount(String count) {
		// Adds one to a numeric string, so "12" gives "13". An empty or null value gives "0".
		if (!StringUtil.stringEmpty(count)) {
			int addResult = StringUtil.cInt(count);
			return String.valueOf(addResult + 1);
		}
		return "0";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles the picker opened with request code 188. Each selected image is copied into
		// DYNAMIC_IMAGE under its file name, resized to the screen size unless that file already
		// exists, and the copy runs on the main thread. Only files saved successfully go into the
		// album, and Dynamic_PublicActivity opens even when the album ends up empty.
		if (resultCode == RESULT_OK && requestCode == 188) {
			List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
			if (mediaList != null && mediaList.size() > 0){
				UserPhotos photosMix = new UserPhotos();
				ArrayList<DragUserAlbumInfo> photolst = new ArrayList<>();

				for (int i = 0; i < mediaList.size(); i++) {
					LocalMedia media = mediaList.get(i);
					boolean boo = false;
					String imageName = MediaManager.getFileName(media.getPath());
					String upfilepath = FileManager.DYNAMIC_IMAGE + "/" + imageName;
					boo = MediaManagerBase.CheckFileExists(upfilepath);
					if (!boo) {
						boo = MediaManager.SaveImamgeToNewPathForBlog(media.getPath(), upfilepath, new Size(ViewConfig.screenWidth, ViewConfig.screenHeight), 0,50);//同步
					}
					if (boo && !StringUtil.stringEmpty(upfilepath)) {
						DragUserAlbumInfo photo = new DragUserAlbumInfo();
						photo.m_saveName = upfilepath;
						photolst.add(photo);
					}
				}
				photosMix.setAlbumInfos(photolst);
				Intent intent = new Intent(this, Dynamic_PublicActivity.class);
                intent.putExtra("userPhotos", photosMix);
				startActivity(intent);
			}
		}
	}
}
