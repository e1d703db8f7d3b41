package com.obdario.nearby.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.data.entity.UserCacheExtEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.rensavio.obdario.commonlibrary.view.refresh.PreloadingListener;
import com.rensavio.obdario.commonlibrary.view.refresh.PreloadingRecyclerView;
import com.rensavio.obdario.module.match.bean.MatchDataBean;
import com.rensavio.obdario.module.match.ui.OuterHeartMatchView;
import com.obdario.nearby.asynctask.GetMatchDataAsyncTaskNew;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.accost.AccostManager;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.Gift;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.asynctask.AccostAsyncTask;
import com.obdario.common.entity.NearlistBean;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.ComputeLocationDistanceUtil;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.control.tools.YouMengTools;
import com.obdario.discover.model.bean.AdInfoBean;
import com.obdario.find.view.BannerView;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.net.FileDownloader;
import com.obdario.more.view.PhotosActivity;
import com.obdario.nearby.activity.KXQWaitingBlindDataDialogActivity;
import com.obdario.nearby.adapter.NearByNewListAdapter;
import com.obdario.nearby.asynctask.CheckStatusAsyncTask;
import com.obdario.nearby.asynctask.GetNearbyInfoAsynctaskNew;
import com.obdario.nearby.asynctask.RelateSignSoundAsynctask;
import com.obdario.nearby.biz.NearByBiz;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.nearby.entity.BlindDataAccstBean;
import com.obdario.nearby.entity.CheckStatusBean;
import com.obdario.nearby.entity.FileDownloadBean;
import com.obdario.nearby.entity.NearbyBannerBean;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.entity.UserInfoPhotoBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.model.TopTipsData;
import com.obdario.nearby.model.bean.NearlistRequest;
import com.obdario.nearby.model.bean.SearchUserListResult;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.nearby.presenter.NearBySearchContract;
import com.obdario.nearby.presenter.NearBySearchPresenter;
import com.obdario.nearby.util.NearbyDataUtils;
import com.obdario.nearby.util.SearchUtils;
import com.obdario.nearby.view.dialog.KXQVerifyDialog;
import com.obdario.nearby.view.fragment.BaseNearbyUserFragment;
import com.obdario.user.dao.AppCacheDao;
import com.obdario.user.dao.UserDao;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.BaseFragmentActivity;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.milenex.manager.MessageSoundManager;
import com.dorrerel.tools.SharePreferenceHelp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the callback target for the async tasks (IAscTaskCallBack keyed by task ID,
 * IAscNewTaskCallBack for the match-data task), the presenter view contract and the preloading
 * listener, so most results re-enter this class through the override methods below.
 */
@BindEventMsg
public class NearByUserFragment extends BaseNearbyUserFragment implements ILayoutCallback, IAscTaskCallBack, IAscNewTaskCallBack, View.OnClickListener, NearBySearchContract.ViewNearByList, PreloadingListener {

	public static final String	TAG					= "NearByUserFragment";
	/**
	 * Task ID given to GetNearbyInfoAsynctaskNew; onSuccessUserList reuses it so search results go
	 * through the same doAfterAscTask branch as nearby results.
	 */
	public static final int		ASYNCTASK_TYPE_GET_NEARBY_USERINFO_STRING	= 1;
	/**
	 * Event types read from EventMsg.getType() by the RxBus subscriber in registerRxBus.
	 */
	public static final int		RXBUS_REFRESH		= 1000;
	public static final int		RXBUS_HANDLE_MATCH	= 1001;
	public static final int		RXBUS_NOTIFYDATASETCHANGED	= 1002;
	private              Observable<EventMsg>      observable;
	/**
	 * Paging cursor sent as the request offset. Full reloads reset it to 0, and it grows by limit
	 * only after a non-empty page has been applied on the main thread, so offset 0 in the result
	 * consumer means the list is replaced rather than appended to.
	 */
	private              int                       offset                        = 0;
	/**
	 * Page size sent with each request and also handed to PreloadingRecyclerView in initListView.
	 */
	private              int                       limit                         = 20;
	/**
	 * Server timestamp parsed from each successful response and echoed in the next nearby or
	 * search request; empty until the first parsed page.
	 */
	private              String                    timestamp                     = "";
	private              int                       listNearSize;
	/**
	 * Task ID whose result map carries "info" and "accostInfo"; doAfterAscTask turns it into
	 * showAccostTips.
	 */
	public static final int ASYNCTYPE_GET_ACCOST_INFO = 111;
	private              PreloadingListener        preloadingListener;
	private              PreloadingRecyclerView     preloadingRecyclerView;
	private              String                    loginUserid                   = "";
	/**
	 * Single in-flight guard. Entry points check it before starting a request, and the main-thread
	 * result consumer clears it last; setIsLoadingData also copies it into preloadingRecyclerView
	 * so scrolling does not start the same page twice.
	 */
	private              boolean                   isLoadingData                 = false;
	/**
	 * Backing list given to the adapter in initAdapter. The adapter renders it directly, so every
	 * change here must be followed by a notify call. Besides users it holds banner rows inserted
	 * by NearbyDataUtils, which checkBannerStatus and onItemClick tell apart by their
	 * NearbyBannerBean and item type.
	 */
	private              LinkedList<UserBaseInfo>  listNear                      = new LinkedList<UserBaseInfo>();
	/**
	 * Rows read back from the local store for this tag by getCacheUserInfo, used to fill the list
	 * before the network answers.
	 */
	private              List<UserBaseInfo>        cacheList=new ArrayList<>();
	private              Integer              nearAdflag              = 1;
	private              LinearLayout          ll_empty_data;
	private              ImageView             iv_msg_empty;
	private              LinearLayout          ll_nearlist_empty_new;
	private              RensaVioEmojiTextView   tv_notice_info_msg_new;
	private              TextView              tv_notice_info_btn_new;
	private              LinearLayout          ll_notice_info_btn_new;
	/**
	 * Last parsed response. It is written on the io thread inside doAfterAscTask and read on the
	 * main thread for the notice panel, the load-more switch and the notice button click.
	 */
	private NearlistBean nearlistBean;
	/**
	 * Set only when the host activity is a NearByActivityNew; it stays null otherwise, and every
	 * use checks it first.
	 */
	private              NearByActivityNew     mActivity;
	private NearBySearchContract.Presenter mPresenter;
	/**
	 * Path and list position of the voice clip last asked for. stopPlayAudio sets m_position to
	 * -1, and the download-complete handler plays a file only if its recorded position still
	 * equals m_position, so a late download does not start playing after the user has moved on.
	 */
	private String m_playPath;
	private int m_position;
	private              TextView              tv_jump_tag;
	private TextView tv_tips_content;
	public static final int UI_CALLBACK_GOTO_MATCH = 2;
	/**
	 * Userid of the accost request now running for a status "0" row. A repeat tap on the same user
	 * is ignored until onSuccessAccost or getError resets it to "".
	 */
	private String accostUserid = "";
	/**
	 * Row whose voice button was tapped last (event models 100 and 101).
	 */
	private UserBaseInfo ubi = null;
	private AdInfo adInfo = null;
	private SharePreferenceHelp sHelp = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
	private MessageSoundManager manager = new MessageSoundManager();
	/** 判断是否可见 */
	private boolean mIsVisible = false;
	/** 标志位，标志已经初始化完成，同时首次初始化 */
	private boolean onCreate = true;
	/**
	 * Registered in onCreateView via registBroadCast and unregistered and nulled in onDestroyView.
	 */
	private              MyBroadcastReceiver       myBroadcastReceiver;
	/**
	 * Search parameters copied from searchParameterEntityList in onCreate and passed to the
	 * presenter's getSearchList on every search page.
	 */
	private Map<String, Object> mapSearchParmer = new HashMap<String, Object>();
	private boolean isFirstLoading = true;//是否首次加载
	/**
	 * Allows one automatic retry when the nearby response string is empty. refreshDataByTime and
	 * refreshForce set it back to true before reloading.
	 */
	private boolean isFirstReload = true;
	/**
	 * In-flight voice downloads keyed by local file path. State 1 marks a running download and
	 * blocks a second one for the same path. The failure case sets it to 0 so a retry is allowed,
	 * and the completion case removes the entry.
	 */
	private ConcurrentHashMap<String, FileDownloadBean> downloadMaps = new ConcurrentHashMap<String, FileDownloadBean>();
	/**
	 * Tab identifier. It comes from the "tag" argument, or else from the int "show_tag" argument
	 * as text (getInstance sets only show_tag), or else "". It keys the local row cache, the ad
	 * cache, the refresh timestamp and the request itself.
	 */
	private String tag;
	private BannerView bannerView;
	/**
	 * Banner row the user tapped last. The next onResume checks it once through checkBannerStatus
	 * and then clears it.
	 */
	private NearbyBannerBean clickBannerBean;
	private TopTipsView topTipsView;
	/**
	 * Set when the response could not be parsed into a user list. It selects the error view with
	 * the retry button in the result consumer.
	 */
	private boolean isRequestNearUserInfoFail = false;
	/**
	 * Set when a parsed page has no users. It keeps offset from advancing and turns off load-more.
	 */
	private boolean isRequestNearUserInfoEmpty = false;
	ParseServerInfo parseNearbyUserInfo = new ParseServerInfo();
	private Gson mGson = new Gson();

	/**
	 * Row actions reported by the adapter, keyed by eventModel: 1 and 102 concern accost, 100
	 * starts voice playback and 101 stops it.
	 */
	FastCallBack back = new FastCallBack() {
		@Override
		public void callback(int eventModel, Object ob) {
			// Model 1 fires the tag-specific event through setYouMengDs and logs the current
			// accost type. A null payload returns after the event is fired.
			if (eventModel == 1) {
				setYouMengDs();
				if (ob == null) {
					return;
				}
				UserBaseInfo info = (UserBaseInfo) ob;
				String types = getAccostType();
				RensaVioLog.d("NearByUserFragment", "Types:" + types);
			}
		}

		@Override
		public void callback(int eventModel, Object ob, Object ob2, Object ob3) {
			// Voice play request from a row. It is ignored while an audio or video chat is active;
			// otherwise the row is marked selected and its sign sound is passed to playUserVoice
			// along with its position and userid.
			if (eventModel == 100) {
				if (CommonUtils.isAudioChatOrVideoChat()) {
					return;
				}
				ubi = (UserBaseInfo) ob;
				int position = (Integer) ob2;
				selectIndex(position);
				playUserVoice(ubi.getSignsound(), position, ubi.getUserid());
			} else if (eventModel == 101) {
				ubi = (UserBaseInfo) ob;
				int position = (Integer) ob2;
				selectIndex(position);
				stopPlayAudio();
			} else if (eventModel == 102) {
				// Shows accost tips only when both payloads have the expected types, so a
				// malformed callback does nothing beyond the event.
				setYouMengDs();
				if (ob instanceof UserBaseInfo && ob2 instanceof AccostInfo) {
					showAccostTips((UserBaseInfo) ob, (AccostInfo) ob2);
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The new presenter is not kept here; mPresenter is assigned only in setPresenter from the
		// view contract, and every mPresenter call below relies on that assignment having
		// happened.
		new NearBySearchPresenter(this);
		loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
		if (getArguments() != null) {
			// Example: getInstance(5, ...) stores show_tag=5 and no "tag" key, so tag becomes "5";
			// with neither key, tag is "".
			tag = getArguments().getString("tag", getArguments().containsKey("show_tag") ? String.valueOf(getArguments().getInt("show_tag")) : "");
		}


		// searchList and searchParameterEntityList are inherited from the base fragment. Each
		// entry becomes one map pair, and a duplicate key keeps the value of the last entry.
		if (searchList) {
			mapSearchParmer.clear();
			if (CheckNullUtils.isNotEmpty(searchParameterEntityList)) {
				for (SearchParameterEntity searchParameterEntity : searchParameterEntityList) {
					mapSearchParmer.put(searchParameterEntity.getKey(), searchParameterEntity.getValue());
				}
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A host of any other type leaves mActivity null, which turns setScrollFlag and the
		// reloadAdinfo calls into no-ops.
		if (context instanceof NearByActivityNew) {
			mActivity = (NearByActivityNew) context;
		}
	}

	/**
	 * Needs bannerView (from onCreateView) and heartMatchView (from addHeader via initView) to
	 * exist first. Headers are added in that order, so with both present the first user row sits
	 * at adapter position 2.
	 */
	private void initAdapter() {
		ShowIcon showIcon = getShowIcon();
		nearByNewListAdapter = new NearByNewListAdapter(listNear, showIcon, back, mContext);
		nearByNewListAdapter.addHeaderView(bannerView);
		if (heartMatchView != null) {
			nearByNewListAdapter.addHeaderView(heartMatchView);
		}
		String types = getAccostType();

		// "nearlist" for the nearby tab or "searchlist" for search results, as chosen by
		// getAccostType.
		nearByNewListAdapter.setAccost_type(types);

		if (nearByNewListAdapter != null) {
			nearByNewListAdapter.setTag(tag);
			nearByNewListAdapter.setOnItemClickListener(this);
			nearByNewListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
				@Override
				public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
					// The three accost-related views share one handler; the album views below open
					// the photo viewer.
					switch (view.getId()) {
						case R.id.svga_accost:
						case R.id.iv_accost:
						case R.id.view_state:
							YouMengTools.onEvent(YouMengTools.SY_CLICKXQ);
							if (view.getTag() instanceof UserBaseInfo) {
								final UserBaseInfo info = (UserBaseInfo) view.getTag();
								// Adapter position of the row, equal to its index in listNear plus
								// the header count, because getViewByPosition counts header views.
								// Example: the third row with banner and heart-match headers gives
								// 2 + 2 = 4.
								final int pos = listNear.indexOf(info) + nearByNewListAdapter.getHeaderLayoutCount();
								// When the server-side accost type is "2", an expired accost plays
								// the click animation and sends the accost, and a live one opens
								// the chat. This branch always returns, so the status-based
								// handling below runs only for other accost types.
								if(((String.valueOf(2)).equals(ApplicationBase.getAfterBean().getAccost_type()))){
									if (info.isAccost_expired()) {
										// Looks up the overlay view inside the tapped row; if the
										// row is off screen it is null and only the accost request
										// below is sent.
										final RensaVioSVGAImageView svga_accost_click  = (RensaVioSVGAImageView) adapter.getViewByPosition(pos,R.id.svga_accost_click);
										if (svga_accost_click!=null){
											// Stops any animation still running from an earlier
											// tap so the new one starts cleanly.
											if (svga_accost_click.isAnimating()) {
												svga_accost_click.stopAnimation();
												svga_accost_click.clear();
											}
											svga_accost_click.setVisibility(View.VISIBLE);
											// The shared parser is initialised with the context
											// before decoding the animation from assets.
											SVGAParser.Companion.shareParser().init(mContext);
											SVGAParser parser = SVGAParser.Companion.shareParser();
											parser.decodeFromAssets("svga_accost_click.svga", new SVGAParser.ParseCompletion() {
												@Override
												public void onComplete(SVGAVideoEntity svgaVideoEntity) {
													final SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
													svga_accost_click.setImageDrawable(drawable);
													svga_accost_click.startAnimation();
													// Hides the tapped view while the click animation
													// plays, and stops it if it is itself an SVGA view.
													view.setVisibility(View.INVISIBLE);
													if (view instanceof RensaVioSVGAImageView) {
														((RensaVioSVGAImageView)view).stopAnimation();
														((RensaVioSVGAImageView)view).clear();
													}

													svga_accost_click.setCallback(new SVGACallback() {
														@Override
														public void onPause() {
														}

														@Override
														public void onFinished() {
															svga_accost_click.setVisibility(View.GONE);
															UserDao userDao = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
															long accostTimestamp = userDao.getAccostTimestamp(info.getUserid());
															if (System.currentTimeMillis() - accostTimestamp > AppData.getLongData("accost_expired",1000*60*60*12)){
																info.setAccost_expired(true);
																ImageView iv_accost = (ImageView) adapter.getViewByPosition(pos, R.id.iv_accost);
																if (iv_accost!=null) {
																	iv_accost.setVisibility(View.VISIBLE);
																	iv_accost.setImageResource(R.drawable.kxq_shouye_dazhaohu);
																}
															}else {
																info.setAccost_expired(false);
																ImageView iv_accost = (ImageView) adapter.getViewByPosition(pos, R.id.iv_accost);
																if (iv_accost!=null) {
																	iv_accost.setVisibility(View.VISIBLE);
																	iv_accost.setImageResource(R.drawable.kxq_shouye_liaotian);
																}
															}
														}

														@Override
														public void onRepeat() {
														}

														@Override
														public void onStep(int i, double v) {
														}
													});

													// Vibration runs once the animation has decoded, not
													// when it finishes.
													AccostManager.vibrateAfterAccost();
												}
												@Override
												public void onError() {
												}
											});
										}
										// The accost request is sent right away, in parallel with
										// the animation decode, using the five-argument presenter
										// call.
										mPresenter.accost(StringUtils.getNotNullString(info.getUserid()), "", "", "nearlist", info);
									} else {
										if (getActivity() != null) {
											Intent intent = new Intent(getActivity(), NewChatActivity.class);
											intent.putExtra("userid", info.getUserid());
											intent.putExtra("friendShowName", info.getNickname());
											getActivity().startActivity(intent);
										}
									}
									return;
								}
								// Status "0" sends an accost unless the same user already has one
								// running; accostUserid is reset in onSuccessAccost or getError.
								if ("0".equals(info.getXq_status())) {
									if (!StringUtils.getNotNullString(accostUserid).equals(info.getUserid())) {
										accostUserid = info.getUserid();
										mPresenter.accost(StringUtils.getNotNullString(info.getUserid()), "nearlist", info);
									}
								}

								// Statuses "3" and "4" open the chat screen directly; any other
								// status does nothing on tap.
								if ("3".equals(info.getXq_status()) || "4".equals(info.getXq_status())) {
									if (getActivity() != null) {
										Intent intent = new Intent(getActivity(), NewChatActivity.class);
										intent.putExtra("userid", info.getUserid());
										intent.putExtra("friendShowName", info.getNickname());
										getActivity().startActivity(intent);
									}
								}

							}
							break;
						// The tapped album view holds the user under a tag keyed by its own view
						// id and the thumb URL in its plain tag; both must be present to open the
						// viewer.
						case R.id.iv_album_one:
						case R.id.iv_album_two:
						case R.id.iv_album_three:
							UserBaseInfo userInfo = null;
							String thumb = "";
							if (view.getTag(view.getId()) instanceof UserBaseInfo) {
								userInfo = (UserBaseInfo) view.getTag(view.getId());
							}
							if (view.getTag() instanceof String) {
								thumb = (String) view.getTag();
							}
							if (userInfo != null && !StringUtils.stringEmpty(thumb)) {
								UserPhotos userPhotos = new UserPhotos();
								ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<DragUserAlbumInfo>();
								// Starting page of the viewer: the index of the photo whose thumb
								// equals the tapped URL. It stays 0 when none match, and the last
								// match wins when several do. Example: a tap on the second photo's
								// thumb gives currentPage 1.
								int currentPage = 0;
								if (CheckNullUtils.isNotEmpty(userInfo.getPhotos())) {
									for (int i = 0; i < userInfo.getPhotos().size(); i++) {
										UserInfoPhotoBean userInfoPhotoBean = userInfo.getPhotos().get(i);
										if (userInfoPhotoBean != null) {
											if (StringUtils.getNotNullString(userInfoPhotoBean.getThumb()).equals(thumb)) {
												currentPage = i;
											}
											// Each non-null photo becomes a viewer entry with
											// praise counts taken from the row, the user's own
											// praise and tread counts at 0, and status "1".
											DragUserAlbumInfo dragUserAlbumInfo = new DragUserAlbumInfo();
											dragUserAlbumInfo.userid = StringUtils.getNotNullString(userInfo.getUserid());
											dragUserAlbumInfo.m_icoNetWorkUrl = StringUtils.getNotNullString(userInfoPhotoBean.getThumb());
											dragUserAlbumInfo.m_id = StringUtil.cLong(userInfoPhotoBean.getId());
											dragUserAlbumInfo.m_imageNetWorkUrl = StringUtils.getNotNullString(userInfoPhotoBean.getLarge());
											dragUserAlbumInfo.m_myPraiseCount = 0;
											dragUserAlbumInfo.m_myTreadCount = 0;
											dragUserAlbumInfo.m_ord = i;
											dragUserAlbumInfo.m_praiseCount = StringUtil.cLong(userInfoPhotoBean.getPraise());
											dragUserAlbumInfo.is_praise = StringUtils.getNotNullString(userInfoPhotoBean.getIs_praise());
											dragUserAlbumInfo.status = "1";
											albumInfos.add(dragUserAlbumInfo);
										}
									}
								}
								userPhotos.setAlbumInfos(albumInfos);
								Intent intent = new Intent(getActivity(), PhotosActivity.class);
								intent.putExtra("userPhotos", userPhotos);
								intent.putExtra("userNickname", StringUtils.getNotNullString(userInfo.getNickname()));
								intent.putExtra("curretPage", currentPage);
								intent.putExtra("KEY_PHOTOS_FROM_INDEX", 7);

								NearByUserFragment.this.startActivity(intent);
							}

							break;
						default:
							break;
					}
				}
			});
		}
	}

	private String getAccostType() {
		// Accost source label sent with accost requests: "searchlist" for the search tab,
		// "nearlist" otherwise.
		String types = "nearlist";
		if (searchList) {
			types = "searchlist";
		}
		return types;
	}

	private ShowIcon getShowIcon() {
		// Returns null when the "show_icon" preference is empty; otherwise the preference is
		// parsed as ShowIcon JSON and passed to the adapter.
		ShowIcon showIcon = null;
		String show_icon = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("show_icon");
		if (!StringUtil.stringEmpty(show_icon)) {
			showIcon = mGson.fromJson(show_icon, ShowIcon.class);
		}
		return showIcon;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// The base class inflates the layout and provides recyclerView, the loading views and
		// smartRefreshLayout. The order below matters: initView creates heartMatchView before
		// initAdapter adds it as a header, and the cached rows are loaded before the adapter is
		// bound, so the first frame shows them.
		View view = super.onCreateView(inflater, container, savedInstanceState);

		bannerView = new BannerView(getActivity());
		// Kept hidden until cached or fresh ad data arrives.
		bannerView.setVisibility(View.GONE);

		ll_empty_data = (LinearLayout) view.findViewById(com.talraro.jy.R.id.ll_empty_data);
		ll_empty_data.setOnClickListener(this);
		tv_jump_tag = (TextView) view.findViewById(com.talraro.jy.R.id.tv_jump_tag);
		tv_jump_tag.setOnClickListener(this);
		tv_tips_content = (TextView) view.findViewById(com.talraro.jy.R.id.tv_tips_content);
		// Default empty-state text; the result consumer swaps in the search-specific text when a
		// search returns nothing.
		tv_tips_content.setText("无相应搜索结果");
		iv_msg_empty = (ImageView) view.findViewById(R.id.iv_msg_empty);
		iv_msg_empty.setImageResource(R.drawable.kxq_icon_blind_date_request_empty);

		ll_nearlist_empty_new = (LinearLayout) view.findViewById(R.id.ll_nearlist_empty_new);
		tv_notice_info_msg_new = (RensaVioEmojiTextView) view.findViewById(R.id.tv_notice_info_msg_new);
		tv_notice_info_btn_new = (TextView) view.findViewById(R.id.tv_notice_info_btn_new);
		ll_notice_info_btn_new = (LinearLayout) view.findViewById(R.id.ll_notice_info_btn_new);
		ll_notice_info_btn_new.setOnClickListener(this);

		topTipsView = (TopTipsView) view.findViewById(R.id.topTipsView);

		// tipsMessage may already have arrived through nearby_EVENT_CODE_001 before the view
		// existed.
		if (this.tipsMessage != null) {
			topTipsView.setInfo(this.tipsMessage);
		}

		initView();
		// Only the nearby tab shows cached rows; search results always start empty and wait for
		// the network.
		if (!searchList) {
			getCacheUserInfo();
		}
		initAdapter();
		setAdapter();
		registBroadCast();
		registerRxBus();

		// Restores the last ad response that onSuccessAd saved under the same tag key, so the
		// banner shows before getAdInfo answers.
		String adStrCache = AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).get("KEY_YUANFEN_AD_CACHE_" + tag);
		AdInfoBean mAdInfoBean = new GsonParse().fromJson(adStrCache, AdInfoBean.class);
		if (mAdInfoBean != null && CheckNullUtils.isNotEmpty(mAdInfoBean.getData())) {
			bannerView.setVisibility(View.VISIBLE);
			bannerView.setData(mAdInfoBean.getData());
		} else {
			bannerView.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Runs once, from the first onLazyLoadVisible. It starts the ad request and the first page at
	 * offset 0 unless a load is already running, and attaches the sound callback to the player.
	 */
	private void init() {
		getAdInfo();
		if (!isLoadingData) {
			isLoadingData = true;
			offset = 0;
			getServerNearbyUserInfo(false, false, false);
		}
		manager.m_messageSoundListener = soundCallBack;
	}

	/**
	 * 注册RxBus
	 */
	private void registerRxBus() {
		// Registered under the class name and removed in onDestroyView with the same observable,
		// so each view instance subscribes once.
		observable = RxBus.getInstance().register(NearByUserFragment.class.getName());
		observable.subscribe(new Consumer<EventMsg>() {
			@Override
			public void accept(EventMsg eventMsg) {
				switch (eventMsg.getType()) {
					// A refresh request is honoured only when no load is running and the tab is
					// visible. autoRefresh starts the layout's refresh, whose onRefresh callback
					// here reloads from offset 0.
					case RXBUS_REFRESH:
						if (!isLoadingData) {
							if (mIsVisible) {
								smartRefreshLayout.autoRefresh();
								AppLogs.PrintLog("NearByUserFragment", " 1.准备调用 getServerNearbyUserInfo() 获取网络数据 ASYNCTASK_TYPE_GET_NEARBY_USERINFO_STRING");
							}
						}
						break;
					case RXBUS_NOTIFYDATASETCHANGED:
						// An Integer payload is an index into listNear, so the header count is
						// added to reach the adapter position. Example: index 3 with one banner
						// header refreshes position 4. Any other payload triggers a full refresh
						// with the playing state cleared.
						if (eventMsg.getMsg() instanceof Integer) {
							int position = (Integer) eventMsg.getMsg();
							nearByNewListAdapter.notifyItemChanged(position + nearByNewListAdapter.getHeaderLayoutCount());
						} else {
							notifyDataSetChangedBool(false);
						}
						break;
					case RXBUS_HANDLE_MATCH:
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * With cached rows present, the list becomes visible at once, the loading view stops, and the
	 * host activity may scroll.
	 */
	private void setAdapter() {
		if (CheckUtils.isNotEmpty(listNear)) {
			recyclerView.setVisibility(View.VISIBLE);
			loadingDataView.stopLoading();
			setScrollFlag(true);
		}
		nearByNewListAdapter.bindToRecyclerView(recyclerView);
		recyclerView.setAdapter(nearByNewListAdapter);
	}

	private void setScrollFlag(boolean flag) {
		// Forwards to the host, which uses it to allow or block scrolling while the list has no
		// data.
		if (mActivity != null && mActivity instanceof NearByActivityNew) {
			mActivity.setScrollFlag(flag);
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Both checks depend on actions taken while the fragment was paused: a permission dialog
		// answered, or a banner page visited.
		checkSelfPermissions();

		checkBannerStatus();
		AppLogs.PrintLog("NearByUserFragment","NearByUserFragment--onResume");
	}
	@Override
	public void onPause() {
		super.onPause();
		// The shared stop-audio flag lets another screen keep playback running across one pause.
		// When the flag is off, this pause skips stopping and sets it back on for the next pause.
		if (MSConfig.getInstance().isStopAudio()) {
			stopPlayAudio();
		} else {
			MSConfig.getInstance().setStopAudio(true);
		}
		AppLogs.PrintLog("Ryan","NearByUserFragment--onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		AppLogs.PrintLog("Ryan","NearByUserFragment--onStop");
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Undoes the registrations made in onCreateView and initListView. The next onCreateView
		// registers them again, so each view has exactly one receiver, subscriber and preloading
		// listener.
		if (myBroadcastReceiver != null && getActivity() != null) {
			getActivity().unregisterReceiver(myBroadcastReceiver);
			myBroadcastReceiver = null;
		}
		stopPlayAudio();
		if (observable != null) {
			RxBus.getInstance().unregister(NearByUserFragment.class.getName(), observable);
		}
		if (recyclerView != null && preloadingRecyclerView != null) {
			recyclerView.removeOnScrollListener(preloadingRecyclerView);
		}
	}

	public NearByUserFragment() {
		super();
	}

	/**
	 * Builds the fragment arguments. The int tag is stored as "show_tag" (onCreate turns it into
	 * the string tag), the parameter list only when non-empty, and the search flag under
	 * "KEY_BOOLEAN".
	 */
	public static NearByUserFragment getInstance(int tag, boolean searchList, List<SearchParameterEntity> searchParameterEntityList) {
		NearByUserFragment fragment = new NearByUserFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("show_tag", tag);
		if (CheckNullUtils.isNotEmpty(searchParameterEntityList)) {
			bundle.putSerializable("KEY_DATA", (Serializable)searchParameterEntityList);
		}
		bundle.putBoolean("KEY_BOOLEAN", searchList);
		fragment.setArguments(bundle);
		return fragment;
	}

	public void setPreloadingListener(PreloadingListener listener) {
		preloadingListener = listener;
	}


	/**
	 * Only a clicked banner with is_check "1" and a non-empty type is checked with the server. If
	 * the answer has status 1, the first listNear row whose banner has the same type is removed.
	 * clickBannerBean is cleared right after the task starts, so each click is checked at most
	 * once.
	 */
	private void checkBannerStatus() {
		if (clickBannerBean == null) {
			return;
		}
		if (!"1".equals(StringUtils.getNotNullString(clickBannerBean.getIs_check()))) {
			return;
		}
		if (StringUtils.isEmpty(clickBannerBean.getType())) {
			return;
		}
		final String type = clickBannerBean.getType();
		IAsyncTaskCallBack<CheckStatusBean> callBack = new IAsyncTaskCallBack<CheckStatusBean>() {
			@Override
			public void dobeforeAscTask() {

			}


			@Override
			public void doAfterAscTaskSuccess(CheckStatusBean checkStatusBean) {
				if (checkStatusBean == null) {
					return;
				}
				if (checkStatusBean.getStatus() == 1) {
					List<UserBaseInfo> list = listNear;
					int size = list.size();

					int position = -1;
					// Example: rows [user, banner type "a", user] with type "a" give position 1,
					// and that banner row is removed before notifyDataSetChanged.
					for (int i = 0;i<size;i++) {
						UserBaseInfo userBaseInfo = list.get(i);
						NearbyBannerBean nearbyBannerBean1 = userBaseInfo.getNearbyBannerBean();
						if (nearbyBannerBean1 == null) {
							continue;
						}
						if (type.equals(StringUtils.getNotNullString(nearbyBannerBean1.getType()))) {
							position = i;
							break;
						}
					}

					if (position != -1) {
						list.remove(position);
						notifyDataSetChanged();
					}
				}
			}


			@Override
			public void doAfterAscTaskError(ErrorItem errorItem) {

			}
		};
		new CheckStatusAsyncTask(callBack).execute(type);

		clickBannerBean = null;
	}




	/**
	 * Must run after the base view is inflated, since it uses recyclerView, loadingView and
	 * imageLoadingAnimation.
	 */
	public void initView() {
		initListView();
		if (showTopAction) {
			addHeader();
		}

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (recyclerView.getLayoutManager() == null) {
					return;
				}
				LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();

				// The top tips view stays hidden while the list is at its top and is checked again
				// once the user scrolls past. With the banner shown, position 0 is the banner
				// header, so any part of it being visible counts; without it, the first row must
				// be fully visible. Example: scrolling so the banner is half off screen still
				// reports position 0 and keeps the tips hidden.
				if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
					int position = layoutManager.findFirstVisibleItemPosition();
					if (position == 0) {
						if (topTipsView.getVisibility() == View.VISIBLE) {
							hiddenTopTipsView();
						}
					} else {
						if (topTipsView.getVisibility() == View.GONE) {
							checkTopTips();
						}
					}
				} else {
					int position = layoutManager.findFirstCompletelyVisibleItemPosition();
					if (position == 0) {
						if (topTipsView.getVisibility() == View.VISIBLE) {
							hiddenTopTipsView();
						}
					} else {
						if (topTipsView.getVisibility() == View.GONE) {
							checkTopTips();
						}
					}
				}

			}
		});

		if (searchList) {
			// Search results have no cached rows, so an endless loading animation plays until the
			// first answer; the nearby tab instead blocks host scrolling until data arrives.
			loadingView.setVisibility(View.VISIBLE);
			AnimationDrawable loadingBackground = (AnimationDrawable) imageLoadingAnimation.getDrawable();
			loadingBackground.setOneShot(false);
			loadingBackground.start();
		} else {
			setScrollFlag(false);
		}

	}

	private OuterHeartMatchView heartMatchView;

	// 心动速配入口：速配数据（ct./match_data.php）的 msg_match 到了才显示
	private void addHeader() {
		// Created hidden; doAfterAscTask(BaseBean) shows it once match data with msg_match
		// arrives.
		heartMatchView = new OuterHeartMatchView(getActivity());
		heartMatchView.setVisibility(View.GONE);
		new GetMatchDataAsyncTaskNew(this).execute();
	}

	private void initListView() {

		// The fragment is its own preloading listener, so onStartPreloading below fetches the next
		// page when PreloadingRecyclerView, sized by limit, decides the end is near.
		setPreloadingListener(this);
		preloadingRecyclerView = new PreloadingRecyclerView(preloadingListener, limit, linearLayoutManager);
		if (preloadingRecyclerView != null) {
			preloadingRecyclerView.setLoadingData(isLoadingData);
			recyclerView.addOnScrollListener(preloadingRecyclerView);
		}

		// Setting the change animation to zero stops rows from flickering on notifyItemChanged,
		// which voice playback and guide-animation updates call often.
		if (recyclerView.getItemAnimator() != null) {
			// 去除item刷新闪烁现象
			recyclerView.getItemAnimator().setChangeDuration(0);
		}
	}

	private void getCacheUserInfo() {
		// Replaces listNear with the rows that addDataToDB stored earlier under the same tag.
		cacheList.clear();
		cacheList = new NearByBiz().getNearByUsers(tag);
		listNear.clear();
		listNear.addAll(cacheList);
		AppLogs.PrintLog("NearByUserFragment","listNear=="+listNear.size() + " tag==" +tag);
	}

	private void getAdInfo() {
		// Ads are not requested on the search tab. The presenter answers through onSuccessAd, or
		// through getError with an AdInfoBean tag, which hides the banner.
		if (searchList) {
			return;
		}
		AppLogs.PrintLog("NearByUserFragment","getAdInfo");
		mPresenter.getAdByFlag("1");

		if (mActivity != null && mActivity instanceof NearByActivityNew) {
			mActivity.reloadAdinfo();
		}
	}

	/**
	 * 从网络得到mNerbyList数据
	 */
	private void getServerNearbyUserInfo(boolean isChange, boolean isReset, boolean locationIsUser) {
		RensaVioLog.d("NearByUserFragment", "自动刷新调试", "getServerNearbyUserInfo offset:" + offset);
		if (searchList) {
			getServerNearbyUserInfoBySearch();
		} else {
			// doubles[0] is sent as latitude and doubles[1] as longitude, and both are saved as
			// "lat-lng" for the location check in EVENT_CODE_0026.
			Double[] doubles = ApplicationBase.getLocation();
			String sex = sHelp == null ? "" : sHelp.getStringValue("sex" + MSConfig.getInstance().getObdarioUserId());
			// A missing sex preference defaults to "2", and a parsed value of -1 is sent as 0 when
			// the request is built.
			if (StringUtil.stringEmpty(sex)) {
				sex = "2";
			}

			int isCity;
			if (sHelp == null) {
				isCity = 0;
			} else {
				isCity = sHelp.getIntValue("onecity", -1);
			}
			// -1 means the onecity preference is unset; it is seeded from the server setting
			// "service_onecity" (default 0) and read back so isCity holds the stored value.
			if (isCity == -1) {
				sHelp.setIntValue("onecity", AppData.getIntegerData("service_onecity", 0));
				isCity = sHelp.getIntValue("onecity", -1);
			}

			// Recomputed with the same rule as onCreate.
			tag = getArguments().getString("tag", getArguments().containsKey("show_tag") ? String.valueOf(getArguments().getInt("show_tag")) : "");
			int avatarstatus;
			if (sHelp == null) {
				avatarstatus = 0;
			} else {
				avatarstatus = sHelp.getIntValue("avatarstatus");
			}

			// 更新刷新时间
			updateRefreshTime();
			SharePreferenceHelper.getInstance().setValueAsy("KEY_NEARBY_KEY_LOCATION_VALUE_REFRESH_LAST", doubles[0] + "-" + doubles[1]);
			String agekey = "";
			// The age filter is only read when hosted by NearByActivityNew, defaulting to "-1";
			// like the other filters, the no-limit value "不限" is sent as an empty string.
			if (getActivity() instanceof NearByActivityNew) {
					agekey = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_age_selected_" + MSConfig.getInstance().getObdarioUserId(), "-1");
			}
			if ("不限".equals(agekey)) {
				agekey = "";
			}
			String search_province = "";
			String search_city = "";
			// Province and city filters apply only when the server sets search_city_style to "1"
			// and this is tab "5". The stored area "Province|City" splits on "|" into the two
			// fields; fewer than two parts leaves both empty.
			if ("1".equals(ApplicationBase.getAfterBean().getSearch_city_style()) && "5".equals(tag)) {
				String area = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_area_" + MSConfig.getInstance().getObdarioUserId(), CommonUtils.getDefaultArea());
				if (!StringUtil.stringEmpty(area)) {
					String[] areaArr = area.split("\\|");
					if (CheckNullUtils.isNotEmpty(areaArr) && areaArr.length >= 2) {
						search_province = areaArr[0];
						if ("不限".equals(search_province)) {
							search_province = "";
						}
						search_city = areaArr[1];
						if ("不限".equals(search_city)) {
							search_city = "";
						}
					}
				}
			}
			String height = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_height_selected_" + MSConfig.getInstance().getObdarioUserId(), "");
			if ("不限".equals(height)) {
				height = "";
			}
			String education = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_education_selected_" + MSConfig.getInstance().getObdarioUserId(), "");
			String income = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_income_selected_" + MSConfig.getInstance().getObdarioUserId(), "");
			if ("不限".equals(education)) {
				education = "";
			}

			if ("不限".equals(income)) {
				income = "";
			}
			String job = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("nearby_KEY_JOB" + MSConfig.getInstance().getObdarioUserId(), "");
			String constellation = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("nearby_KEY_CONSTELLATION" + MSConfig.getInstance().getObdarioUserId(), "");
			if ("不限".equals(job)) {
				job = "";
			}
			if ("不限".equals(constellation)) {
				constellation = "";
			}
			String university = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_university_selected_" + MSConfig.getInstance().getObdarioUserId(), "不限");
			if ("不限".equals(university)) {
				university = "";
			}
			// 筛选是否改变
			String changedValue = "0";
			if (isChange) {
				changedValue = "1";
			}
			// 是否重置
			String resetValue = "0";
			if (isReset) {
				resetValue = "1";
			}
			// 地址是否用户设置
			String locationValue = "0";
			if (locationIsUser) {
				locationValue = "1";
			}

			String my_birthday = SharePreferenceHelper.getInstance().getStringValue("login_KEY_REGISTER_SUBMIT_BIRTHDAY_" + MSConfig.getInstance().getObdarioUserId(), "");
			String my_gender = SharePreferenceHelper.getInstance().getStringValue("login_KEY_REGISTER_SUBMIT_GENDER_" + MSConfig.getInstance().getObdarioUserId(), "");
			String hometown = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_hometown_" + MSConfig.getInstance().getObdarioUserId(), "");
			String residence = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_area_" + MSConfig.getInstance().getObdarioUserId(), "");
			String house = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_house_" + MSConfig.getInstance().getObdarioUserId(), "");
			String car = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_car_" + MSConfig.getInstance().getObdarioUserId(), "");
			String marriage = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_marriage_" + MSConfig.getInstance().getObdarioUserId(), "");
			String child = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_child_" + MSConfig.getInstance().getObdarioUserId(), "");

			NearlistRequest nearlistRequest = new NearlistRequest();
			nearlistRequest.setHouse(house);
			nearlistRequest.setCar(car);
			nearlistRequest.setChildren(child);
			nearlistRequest.setMarital(marriage);
			nearlistRequest.setCity(ApplicationBase.locationCity);
			nearlistRequest.setSearch_province(search_province);
			nearlistRequest.setSearch_city(search_city);
			nearlistRequest.setHeight(height);
			nearlistRequest.setEducation(education);
			nearlistRequest.setIncome(income);
			nearlistRequest.setJob(job);
			nearlistRequest.setConstellation(constellation);
			nearlistRequest.setHometown(hometown);
			nearlistRequest.setLocation(residence);
			nearlistRequest.setUniversity(university);
			nearlistRequest.setSex(StringUtil.StringToInt(sex) == -1 ? 0 : StringUtil.StringToInt(sex));
			nearlistRequest.setLongitude(doubles[1]);
			nearlistRequest.setLatitude(doubles[0]);
			nearlistRequest.setOffset(offset);
			nearlistRequest.setLimit(limit);
			nearlistRequest.setTimeStamp(timestamp);
			nearlistRequest.setOnecity(isCity + "");
			nearlistRequest.setAvatarstatus(avatarstatus + "");
			nearlistRequest.setTag(tag);
			nearlistRequest.setComefrom("list");
			nearlistRequest.setAge(agekey);
			nearlistRequest.setSearch_change(changedValue);
			nearlistRequest.setLocation_set(locationValue);
			nearlistRequest.setIs_reset(resetValue);
			nearlistRequest.setMy_birthday(my_birthday);
			nearlistRequest.setMy_gender(my_gender);

			nearlistRequest.setAutoMap(SearchUtils.getAllAutoData());
			// The reply comes back to doAfterAscTask with the same task ID.
			new GetNearbyInfoAsynctaskNew(NearByUserFragment.this, ASYNCTASK_TYPE_GET_NEARBY_USERINFO_STRING, nearlistRequest).execute();

		}
	}

	private void getServerNearbyUserInfoBySearch() {
		// The search tab pages with the same offset, limit and timestamp fields; the presenter
		// answers through onSuccessUserList.
		mPresenter.getSearchList(mapSearchParmer,offset,limit,timestamp);
	}

	/**
	 * Use this rather than assigning the field, so the preloading listener sees the same loading
	 * state.
	 */
	public void setIsLoadingData(boolean isLoadingData) {
		this.isLoadingData = isLoadingData;
		if (preloadingRecyclerView != null)
			preloadingRecyclerView.setLoadingData(this.isLoadingData);
	}

	private void refreshComplete() {
		// Ends the refresh spinner after 200 ms, used when a pull-to-refresh arrives while a load
		// is already running.
		recyclerView.postDelayed(new Runnable() {
			@Override public void run() {
				onRefreshComplete();
			}
		}, 200);
	}

	/**
	 * Stores the page under its offset and tab for getCacheUserInfo. It runs on the io thread
	 * inside the parse step, and any exception is swallowed so a storage failure never blocks the
	 * list update.
	 */
	private void addDataToDB(final int offset, final List<UserBaseInfo> tempData) {
		try {
			new NearByBiz().insertNearByUser(offset, tempData, tag);
		} catch (Exception e) {
		}
	}


	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_notice_info_btn_new:
				// Forwards the response's notice info as an event only when the notice has a
				// message.
				if (nearlistBean != null && nearlistBean.getNotice_info() != null && StringUtils.isNotEmpty(nearlistBean.getNotice_info().getMessage())) {
					EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_006", nearlistBean.getNotice_info()));
				}
				break;
			case com.talraro.jy.R.id.tv_jump_tag:
				// The retry button on the error view reloads from offset 0 and clears the host's
				// age limit, then hides the error view; a load already running makes the tap do
				// nothing.
				if(!isLoadingData){
					setIsLoadingData(true);
					offset = 0;
					setAgeLimit(false);
					getServerNearbyUserInfo(false, false, false);
					ll_empty_data.setVisibility(View.GONE);
					tv_jump_tag.setVisibility(View.GONE);
					if (mActivity != null && mActivity instanceof NearByActivityNew) {
						mActivity.reloadAdinfo();
					}
				}
				break;
		}
	}


	@Override public void dobeforeAscTask(int taskID, Map<String, Object> data) {

	}

	@Override public void doAfterAscTask(int taskID, Map<String, Object> data) {
		// A reply that arrives after the fragment has left its activity is dropped, and
		// isLoadingData stays as it was.
		if (getActivity() == null) {
			return;
		}
		if (taskID == ASYNCTASK_TYPE_GET_NEARBY_USERINFO_STRING) {
			// Records the refresh time only on the very first reply.
			if (isFirstLoading){
				isFirstLoading =false;
				updateRefreshTime();
			}
			AppLogs.PrintLog("NearByUserFragment","2.网络数据获取成功 ASYNCTASK_TYPE_GET_NEARBY_USERINFO_STRING");
			final String sResult = (String) data.get("resultStr");
			// On an empty reply the first time, the request is repeated once from offset 0 and
			// this reply is dropped. After that retry has been used, the flow continues, and the
			// consumer below leaves listNear untouched and only ends the refresh UI.
			if (StringUtils.isEmpty(sResult)){
				if (isFirstReload){
					isLoadingData = false;
					setIsLoadingData(true);
					offset = 0;
					AppLogs.PrintLog("NearByUserFragment","开始重新请求");
					getServerNearbyUserInfo(false, false, false);
					isFirstReload = false;
					return;
				}
			}

			// Parsing, caching and banner insertion run on the io thread; the list change and view
			// updates run on the main thread in the consumer.
			Observable.create(new ObservableOnSubscribe<ArrayList<UserBaseInfo>>() {
				@Override
				public void subscribe(ObservableEmitter<ArrayList<UserBaseInfo>> e) throws Exception {
					ArrayList<UserBaseInfo> tempData = null;
					ArrayList<NearbyBannerBean> arrayList= new ArrayList<>();
					if (!TextUtils.isEmpty(sResult)) {
						AppLogs.PrintLog("NearByUserFragment","3.解析数据 ASYNCTASK_TYPE_GET_NEARBY_USERINFO_STRING");
						// Parses with the current offset, before the consumer has advanced it.
						tempData = parseNearbyUserInfo.parseNearbyUsers(sResult, offset);
						nearlistBean = (NearlistBean) new GsonParse().fromJson(sResult, NearlistBean.class);
						if (nearlistBean != null) {
							if (CheckNullUtils.isNotEmpty(nearlistBean.getAd_list())) {
								arrayList = nearlistBean.getAd_list();
							}
							// nearlistOutBean is inherited; it receives the experience card text,
							// which is also saved to preferences for other screens.
							if (nearlistOutBean!=null) {
								nearlistOutBean.setExperience_card_content(nearlistBean.getExperience_card_content());
							}
							SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("nearby_KEY_EXPERIENCE_CARD_CONTENT",StringUtils.getNotNullString(nearlistBean.getExperience_card_content()));
						}
						// Runs on the io thread and may post events asking for another refresh.
						parserNearlistData();

						// A null list means parsing failed and sets the failure flag. A non-null
						// list takes the new timestamp and is cached if it has rows; an empty one
						// marks the page empty.
						if (tempData != null) {
							isRequestNearUserInfoFail = false;
							timestamp = parseNearbyUserInfo.ParseNearbyTimestamp(sResult);
							listNearSize = listNear.size();
							AppLogs.PrintLog("NearByUserFragment", "获取数据大小：" + tempData.size());

							if (tempData.size() > 0) {
								addDataToDB(offset, tempData);
								isRequestNearUserInfoEmpty = false;
							} else {
								isRequestNearUserInfoEmpty = true;
							}
							// Static status on PullToRefreshListView: 2 after a page was parsed, 1
							// after an empty or unparsable reply.
							PullToRefreshListView.suc = 2;
						} else {
							isRequestNearUserInfoFail = true;
							PullToRefreshListView.suc = 1;
						}
					} else {
						PullToRefreshListView.suc = 1;
					}
					// Guarantees a list, so banners can still be inserted when the page has no
					// users.
					if (tempData == null) {
						tempData = new ArrayList<>();
					}
					NearbyDataUtils.insertBannerDataToAll(arrayList, tempData);

					// Notice rows are only added to a page that has users.
					if (nearlistBean != null && tempData.size() > 0) {
						NearbyDataUtils.insertNoticeInfoToAll(nearlistBean.getNotice_info(), tempData);
					}
					e.onNext(tempData);
				}
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<UserBaseInfo>>() {
				@Override
				public void accept(ArrayList<UserBaseInfo> tempData) throws Exception {
					// An empty reply leaves the list as it is; the steps after this block still
					// end the refresh and clear the loading guard.
					if (!TextUtils.isEmpty(sResult) && tempData != null) {
						// Offset 0 replaces the list. Audio is stopped first because row positions
						// are about to change, and the view scrolls to the top.
						if (offset == 0) {
							stopPlayAudio();
							listNear.clear();
							recyclerView.scrollToPosition(0);
							EventMsgManager.getInstance().sendEvent(new MessageEvent("EVENT_CODE_0014",true));
						}
						listNear.addAll(tempData);
						AppLogs.PrintLog("NearByUserFragment","最终刷新列表数据插入大小:" + listNear.size());
						// Offset advances only after a non-empty page. Example: offset 0, limit 20
						// and 20 users leave the list with those rows plus any banners and offset
						// 20, so the next page asks for offset 20; an empty page leaves offset as
						// it is and turns off load-more. Load-more also stays off while a notice
						// with a message is present.
						if (!isRequestNearUserInfoEmpty) {
							offset = offset + limit;
							if (nearlistBean != null && nearlistBean.getNotice_info() != null && StringUtils.isNotEmpty(nearlistBean.getNotice_info().getMessage())) {
								smartRefreshLayout.setEnableLoadMore(false);
							} else {
								smartRefreshLayout.setEnableLoadMore(true);
							}
						} else {
							smartRefreshLayout.setEnableLoadMore(false);
						}
						AppLogs.PrintLog("NearByUserFragment","4.刷新adapter ASYNCTASK_TYPE_GET_NEARBY_USERINFO_STRING");
						notifyDataSetChanged();
						loadingView.setVisibility(View.GONE);
					}
					onRefreshComplete();
					AppLogs.PrintLog("NearByUserFragment","isRequestNearUserInfoFail:" + isRequestNearUserInfoFail);
					AppLogs.PrintLog("NearByUserFragment","isRequestNearUserInfoEmpty:" + isRequestNearUserInfoEmpty);
					loadingView.setVisibility(View.GONE);
					loadingDataView.stopLoading();
					if (mIsVisible) {
						setScrollFlag(true);
					}

					// Failure shows the error view with the retry button and hides the refresh
					// layout. Because an empty page does not advance offset, offset 0 here means
					// the first page was empty: a notice with a message shows the notice panel,
					// otherwise the generic empty view with text chosen by list type. Any other
					// case shows the list.
					if (isRequestNearUserInfoFail) {
						ll_empty_data.setVisibility(View.VISIBLE);
						ll_nearlist_empty_new.setVisibility(View.GONE);
						tv_jump_tag.setVisibility(View.VISIBLE);
						smartRefreshLayout.setVisibility(View.GONE);
					} else {
						if (isRequestNearUserInfoEmpty && offset == 0) {
							if (nearlistBean != null && nearlistBean.getNotice_info() != null && StringUtils.isNotEmpty(nearlistBean.getNotice_info().getMessage())) {
								ll_empty_data.setVisibility(View.GONE);
								smartRefreshLayout.setVisibility(View.VISIBLE);
								ll_nearlist_empty_new.setVisibility(View.VISIBLE);

								tv_notice_info_msg_new.setText(StringUtils.getNotNullString(nearlistBean.getNotice_info().getMessage()));
								tv_notice_info_btn_new.setText(StringUtils.getNotNullString(nearlistBean.getNotice_info().getButton()));
							} else {
								ll_empty_data.setVisibility(View.VISIBLE);
								ll_nearlist_empty_new.setVisibility(View.GONE);
								smartRefreshLayout.setVisibility(View.VISIBLE);
								AppLogs.PrintLog("NearByUserFragment","offset:"+offset + ",searchList:"+searchList);
								if (searchList) {
									tv_tips_content.setText("哎呀，无搜索结果，换换搜索条件再试试吧");
								} else {
									tv_tips_content.setText("无相应搜索结果");
								}
							}
						} else {
							AppLogs.PrintLog("NearByUserFragment","====有数据更新");
							ll_empty_data.setVisibility(View.GONE);
							ll_nearlist_empty_new.setVisibility(View.GONE);
							smartRefreshLayout.setVisibility(View.VISIBLE);
							tv_jump_tag.setVisibility(View.GONE);
							recyclerView.setVisibility(View.VISIBLE);
						}
					}
					// The guard is cleared last, after all views reflect the new state.
					setIsLoadingData(false);
				}
			});


		} else if (taskID == 8601) {// 签名语音校验结果：通过则播放，否则弹出提示框
			// errno 0 continues to download or play the clip saved in m_playPath and m_position.
			// Any other errno shows the server's dialog and sets the "playUserVoice" preference to
			// false. A JSON failure shows a network error toast.
			String result1 = (String) data.get("result");
			try {
				if (!StringUtil.stringEmpty(result1)) {
					JSONObject jsonRoot = OperateJson.ReadJsonString(result1, false);
					if (jsonRoot != null) {
						int errno = jsonRoot.optInt("errno");
						if (errno == 0) {
							downOrPlayVoice(m_playPath, m_position);
						} else {
							String dialog = jsonRoot.optString("dialog");
							DialogButton tDialogButton = new Gson().fromJson(dialog, DialogButton.class);
							if (tDialogButton != null) {
								SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("playUserVoice", false);
								new TagDialogButton().operateDialogButton(getActivity(), 0, "", tDialogButton);
							}
						}
					}
				}
			} catch (Exception e) {
				MyToast.SystemToast(getActivity(), "网络异常，请检查网络", 1);
			}
		}else if (taskID == ASYNCTYPE_GET_ACCOST_INFO){
			// The result map carries the tapped user under "info" and the accost data under
			// "accostInfo"; without accost data nothing is shown.
			final UserBaseInfo info = (UserBaseInfo) data.get("info");
			AccostInfo accostInfo = (AccostInfo) data.get("accostInfo");
			if (accostInfo != null){
				showAccostTips(info, accostInfo);
			}
		}
	}

	/**
	 * Applies server-side search defaults from the parsed response. The default age is written
	 * only if the user has never searched and no marriage conditions are stored. Since conditions
	 * from this same response are saved just above, that happens only when the response carries
	 * none. A change posts nearby_EVENT_CODE_004 to reload the list.
	 */
	private void parserNearlistData() {
		if (nearlistBean == null) {
			return;
		}
		GsonParse parse = new GsonParse();
		boolean isNeedRefreshList = false;
		if(nearlistBean.getMarriage_conditions() != null){
			//保存婚姻相亲条件
			SharePreferenceHelper.getInstance().setValue("nearby_KEY_MARRIAGE_CONDITIONS_NEARLIST_" + MSConfig.getInstance().getObdarioUserId(), parse.toJson(nearlistBean.getMarriage_conditions()));
		}
		//是否需要刷新筛选内接口数据
		if(mPresenter.updateSearchDataByMarriage()){
			isNeedRefreshList = true;
		}
		if (nearlistBean.getDefault_search() != null && StringUtils.isNotEmpty(nearlistBean.getDefault_search().getAge())) {
			if(SharePreferenceHelper.getInstance().getIntValue("key_is_search_" + MSConfig.getInstance().getObdarioUserId()) == 0 && StringUtils.isEmpty(SharePreferenceHelper.getInstance().getStringValue("nearby_KEY_MARRIAGE_CONDITIONS_NEARLIST_" + MSConfig.getInstance().getObdarioUserId()))) {
				//是否首次、是否改变了年龄段筛选值(是首次 && 婚姻相亲条件被重置)
				SharePreferenceHelper.getInstance().setValue("key_search_age_selected_" + MSConfig.getInstance().getObdarioUserId(), nearlistBean.getDefault_search().getAge());
				isNeedRefreshList = true;
			}
		}
		if(nearlistBean.getMarriage_conditions_popup() != null){
			//相亲条件确认弹窗
			EventMsgManager.getInstance().sendEvent(new MessageEvent("nearby_EVENT_CODE_003", nearlistBean.getMarriage_conditions_popup()));
		}
		if(isNeedRefreshList){
			//刷新附近列表
			EventMsgManager.getInstance().sendEvent(new MessageEvent("nearby_EVENT_CODE_004", null));
		}
	}

	@Override public void doInAscTask(int taskID, Map<String, Object> data) {

	}


	@Override
	public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

	}

	@Override
	public void doUIAction(int actionID, Map data) {
		if (getActivity() == null) {
			return;
		}
		switch (actionID) {
			// Match entry from the host UI; it opens the searching screen.
			case UI_CALLBACK_GOTO_MATCH:
				goSearching();
				break;
			default:
				break;
		}
	}

	/**
	 * Code of the last permission request answered; onResume reads it once through
	 * checkSelfPermissions and sets it back to -1.
	 */
	private int mReqeustCode = -1;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (getActivity() == null) {
			return;
		}
		mReqeustCode = requestCode;
	}

	private void checkSelfPermissions() {
		// Request code 1 needs both microphone and phone-state permissions (0 is
		// PackageManager.PERMISSION_GRANTED) before opening the searching screen. Otherwise a tip
		// asks for the microphone permission again.
		if (mReqeustCode == 1) {
			if (PermissionUtil.checkSelfPermission(getActivity(), "android.permission.RECORD_AUDIO") == 0 &&
					PermissionUtil.checkSelfPermission(getActivity(), "android.permission.READ_PHONE_STATE") == 0) {
				goSearching();
			} else {
				PermissionUtil.getAuthorityTips(getActivity(), 1,
						"\u679c\u679c\u9700\u8981\u83b7\u53d6\u9ea6\u514b\u98ce\u6743\u9650\uff0c\u624d\u80fd\u8fdb\u884c\u8bed\u97f3\u5bf9\u5bf9\u78b0\u3002\n\n\u8bf7\u5728\u8bbe\u7f6e-\u5e94\u7528-\u679c\u679c-\u6743\u9650\u4e2d\u5f00\u542f\u76f8\u5173\u6743\u9650",
						new String[]{"android.permission.RECORD_AUDIO"});
			}
		}
		mReqeustCode = -1;
	}

	private void goSearching() {
		Intent intent = new Intent(getActivity(), BoyVideoTalkSearchingActivity.class);
		// NEW_TASK lets the searching activity start from the fragment regardless of the context
		// it runs in.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void selectIndex(int position) {
		// The adapter reads selectIndex to highlight the row being played.
		nearByNewListAdapter.selectIndex = position;
	}

	/**
	 * Saves the path and position first, because the check reply (task 8601) plays them later from
	 * the fields. When the server flag check_signsound is "1" the clip is verified first;
	 * otherwise it goes straight to download or playback.
	 */
	public void playUserVoice(String placePath, int position, String userid) {
		RensaVioLog.d("NearByUserFragment", "准备播放语音:" + placePath);
		if(StringUtil.stringEmpty(placePath)){
			return;
		}
		m_playPath = placePath;
		m_position = position;
		String check_signsound = AppData.getStringData("check_signsound", "0");
		if (StringUtil.stringNotEmpty(check_signsound) && "1".equals(check_signsound)) {//开启需校验 关闭 直接播放
			getServiceCheckSign(userid);
		} else {
			downOrPlayVoice(m_playPath, m_position);
		}
	}

	private void downOrPlayVoice(String placePath, int position) {

		// A negative position, such as the -1 left by stopPlayAudio, or an empty path starts
		// nothing.
		if (StringUtil.stringNotEmpty(placePath) && position >= 0) {
			DownMusic(placePath, mHandler, position);
		}
	}

	private void getServiceCheckSign(String userid) {
		new RelateSignSoundAsynctask(NearByUserFragment.this, 8601).execute(userid);
	}

	private void notifyDataSetChangedBool(boolean isplay) {
		// The flag must be set before notifying, since the adapter reads it while rebinding rows
		// to show or hide the playing state.
		nearByNewListAdapter.isplay = isplay;
		nearByNewListAdapter.notifyDataSetChanged();
	}

	/**
	 * 停止播放音频
	 */
	public void stopPlayAudio() {
		if (manager != null) {
			manager.stopSoundByInternal();
			if(((BaseFragmentActivity) getActivity()) != null){
				((BaseFragmentActivity) getActivity()).setSpeakOn(true);
			}
		}
		m_position = -1;
		notifyDataSetChangedBool(false);
	}

	public void playAudio(String audioPath) {
		if (getActivity() == null) {
			return;
		}
		((BaseFragmentActivity) getActivity()).setSpeakOn(true);
		manager.m_messageSoundListener = soundCallBack;
		manager.playSoundByInternal(audioPath);
		checkSHowPlayToast();
	}

	//播放语音提示
	@Override
	public	boolean checkSHowPlayToast()
	{
		if (!SharePreferenceHelp.getInstance(getActivity().getApplicationContext()).getBooleanValue("FirstPlay"))
		{
			Toast toast=MyToast.GetSystemToast(getActivity().getApplicationContext(), "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);

			toast.setGravity(Gravity.CENTER, 0, 0);
			showToast(toast,5);
			SharePreferenceHelp.getInstance(getActivity().getApplicationContext()).setBooleanValue("FirstPlay", true);
			return true;
		}
		return false;
	}
	/**
	 * A background thread shows the toast again once a second for the given number of seconds and
	 * then cancels it. Example: second = 5 shows it five times over about five seconds.
	 */
	private void showToast(final Toast toast, final int second)
	{
		new Thread(new Runnable()
		{
			int tempSecond=0;
			@Override
			public void run()
			{
				while(tempSecond<second)
				{
					toast.show();
					try
					{
						Thread.sleep(1000);
					}
					catch (InterruptedException e)
					{
					}
					tempSecond++;
				}
				toast.cancel();
			}
		}).start();
	}

	/**
	 * 下载语音文件
	 *
	 * @param downmusic_url
	 * @param m_handler
	 */
	public void DownMusic(String downmusic_url, Handler m_handler, int position) {
		String fileName = MediaManager.getFileNameNotExt(downmusic_url);
		String fileUrl = FileManager.AUDIO_PATH + "/" + fileName;
		File f = new File(fileUrl);
		UserCacheExtEntity userCacheExtEntity = null;
		String userId = getUserId(position);
		if (!StringUtils.stringEmpty(userId)){
			userCacheExtEntity = AppCacheDBDao.getInstance().getUserExtByUserId(userId);
		}
		if (userCacheExtEntity == null ){
			userCacheExtEntity = new UserCacheExtEntity();
		}
		// Rows show the playing state from here on, including while the download runs.
		notifyDataSetChangedBool(true);
		if (f.exists() && f.isFile() && 2 == userCacheExtEntity.getSignsoundDownloadState() ) {
			if (downloadMaps.containsKey(fileUrl))
				downloadMaps.remove(fileUrl);
			Message msg = Message.obtain();
			msg.what = 2023;
			msg.obj = fileUrl;
			m_handler.sendMessage(msg);
		} else {
			FileDownloadBean fileDownloadBean = downloadMaps.get(fileUrl);
			if (fileDownloadBean==null || fileDownloadBean.getState() != 1){
				fileDownloadBean = new FileDownloadBean();
				fileDownloadBean.setUserid(userId);
				fileDownloadBean.setPosition(position);
				fileDownloadBean.setState(1);
				downloadMaps.put(fileUrl,fileDownloadBean);
				FileDownloader fd = new FileDownloader(downmusic_url, m_handler);
				fd.setDownFileUrl(downmusic_url);
				fd.setSavePath(fileUrl);
				fd.downFile();
			}
		}
	}

	/**
	 * 根据position获取userid
	 * @param position
	 * @return
	 */
	public String getUserId(int position) {
		String userId = "";
		if (position >= 0 && listNear.size() > position){
			UserBaseInfo userBaseInfo = listNear.get(position);
			if (userBaseInfo != null && !StringUtils.stringEmpty(userBaseInfo.getUserid())){
				userId = userBaseInfo.getUserid();
			}
		}
		return userId;
	}

	/**
	 * 更新筛选条件后，调用接口刷新附近列表里面的数据
	 */
	public void updateValue(boolean isChange, boolean isReset, boolean locationIsUser) {
		// 请求服务器数据
		AppLogs.PrintLog("NearByUserFragment","NearByUserFragment updateValue()");
		if (recyclerView != null && mIsVisible) {
			AppLogs.PrintLog("NearByUserFragment","NearByUserFragment updateValue() isLoadingData:" + isLoadingData);
			if (!isLoadingData) {
				setIsLoadingData(true);
				offset = 0;
				AppLogs.PrintLog("NearByUserFragment","NearByUserFragment updateValue() getServerNearbyUserInfo-------->");
				getServerNearbyUserInfo(isChange, isReset, locationIsUser);
			}
		} else {
			AppLogs.PrintLog("NearByUserFragment","mIsVisible:" + mIsVisible);
		}
	}


	/**
	 * Unlike updateValue it does not require visibility, only that the base class has created a
	 * layout manager.
	 */
	public void updateValueByFilterFirst() {
		// 请求服务器数据
		AppLogs.PrintLog("NearByUserFragment","NearByUserFragment updateValue()");
		if (linearLayoutManager == null && gridLayoutManager == null) {
			AppLogs.PrintLog("NearByUserFragment","mIsVisible:" + mIsVisible +",继续刷新");
			return;
		}
		AppLogs.PrintLog("NearByUserFragment","NearByUserFragment updateValue() isLoadingData:" + isLoadingData);
		if (!isLoadingData) {
			setIsLoadingData(true);
			offset = 0;
			AppLogs.PrintLog("NearByUserFragment","下拉刷新: 准备调用 getServerNearbyUserInfo()");
			getServerNearbyUserInfo(false, false, false);
		}
	}

	/**
	 * The first time the tab becomes visible, the loading indicator and host scrolling are set
	 * from the cached rows and init starts the first load. Every later visible only runs the
	 * time-based refresh check.
	 */
	@Override
	public void onLazyLoadVisible() {
		mIsVisible = true;
		setYouMeng();
		if (onCreate) {
			if (CheckUtils.isEmpty(listNear) && !searchList) {
				loadingDataView.startLoading();
			} else {
				loadingDataView.stopLoading();
			}
			setScrollFlag(CheckUtils.isNotEmpty(listNear));

			init();
			onCreate = false;
		}
		setScrollFlag(CheckUtils.isNotEmpty(listNear));
		RensaVioLog.d("NearByUserFragment", "自动刷新调试", "onLazyLoadVisible,tag:" + tag);
		refreshDataByTime();
		AppLogs.PrintLog("NearByUserFragment","onLazyLoadVisible:" + mIsVisible);
	}

	/**
	 * Fires a tab-specific event for tags "1", "3", "4" and "5"; any other tag fires nothing.
	 */
	private void setYouMeng() {
		if (!TextUtils.isEmpty(tag)) {
			switch (tag) {
				case "1":
					YouMengTools.onEvent(YouMengTools.SY_FJ);
					break;
				case "3":
					YouMengTools.onEvent(YouMengTools.SY_TS);
					break;
				case "4":
					YouMengTools.onEvent(YouMengTools.SY_QB);
					break;
				case "5":
					YouMengTools.onEvent(YouMengTools.SY_TC);
					break;
			}
		}
	}

	/**
	 * Same tag mapping as setYouMeng, for the accost-related events.
	 */
	private void setYouMengDs() {
		if (!TextUtils.isEmpty(tag)) {
			switch (tag) {
				case "1":
					YouMengTools.onEvent(YouMengTools.SYFJ_DS);
					break;
				case "3":
					YouMengTools.onEvent(YouMengTools.SYTS_DS);
					break;
				case "4":
					YouMengTools.onEvent(YouMengTools.SYQB_DS);
					break;
				case "5":
					YouMengTools.onEvent(YouMengTools.SYTC_DS);
					break;
			}
		}
	}

	/**
	 * Re-arms the one-time empty-reply retry before reloading, and reloads only when the refresh
	 * interval has passed.
	 */
	public void refreshDataByTime() {
		if (checkRefreshByTime()) {
			RensaVioLog.d("NearByUserFragment", "自动刷新调试", "时间到了，要刷新数据,tag:" + tag);
			isFirstReload = true;
			updateValue(false, false, false);
		}
	}

	/**
	 * 筛选发生变化强制刷新
	 *
	 * @param isChange
	 * @param isReset
	 * @param locationIsUser
	 */
	public void refreshForce(boolean isChange, boolean isReset, boolean locationIsUser) {
		RensaVioLog.d("NearByUserFragment", "自动刷新调试", "强制刷新,tag:" + tag);
		isFirstReload = true;
		updateValue(isChange, isReset, locationIsUser);
	}

	/**
	 * Compares the time since this tab's last stamped request with CommonUtils.getRefreshTime().
	 * Example: with an interval of 600,000 ms and the last request 11 minutes ago, 660,000 >
	 * 600,000, so a refresh is due.
	 */
	private boolean checkRefreshByTime() {
		RensaVioLog.d("NearByUserFragment", "检查 刷新数据时间是否ok,tag:" + tag);
		RensaVioLog.d("NearByUserFragment", "自动刷新调试", "检查 刷新数据时间是否ok,tag:" + tag);
		long lastTime = sHelp.getLongValue(tag + "_list_timestamp");
		long time = System.currentTimeMillis() - lastTime;
		return time > CommonUtils.getRefreshTime();
	}

	private void updateRefreshTime() {
		RensaVioLog.d("NearByUserFragment", "更新本次刷新数据时间,tag:" + tag);
		// Stamped per tag, so each tab tracks its own refresh interval.
		sHelp.setLongValue(tag + "_list_timestamp", System.currentTimeMillis());
	}

	@Override
	public void onLazyLoadInvisible() {
		// Leaving the tab stops voice playback and makes updateValue ignore later reload requests
		// until it is visible again.
		mIsVisible = false;
		stopPlayAudio();
		AppLogs.PrintLog("NearByUserFragment","onLazyLoadInvisible:" + mIsVisible);
	}

	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		// Load-more keeps the current offset, which the last non-empty page already advanced.
		if (!isLoadingData) {
			setIsLoadingData(true);
			getServerNearbyUserInfo(false, false, false);
		}
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		// A pull-to-refresh during a load only ends the spinner. Otherwise it reloads from offset
		// 0, resets lastUpLoadTime and the host's age limit, and requests the ads again.
		if (!isLoadingData) {
			setIsLoadingData(true);
			offset = 0;
			AppLogs.PrintLog("NearByUserFragment","开始下拉刷新 onRefresh()，offset" + offset);
			AppData.setLongData("lastUpLoadTime", 0L);
			setAgeLimit(false);
			getServerNearbyUserInfo(false, false, false);
			getAdInfo();
		} else {
			refreshComplete();
		}
	}

	private void setAgeLimit(boolean limit) {
		// Writes the host activity's ageLimit flag; every reload path here clears it.
		if (getActivity() instanceof NearByActivityNew) {
			((NearByActivityNew)getActivity()).ageLimit = limit;
		}
	}

	@Override
	public void dobeforeAscTask() {

	}

	@Override
	public void doAfterAscTask(BaseBean result) {
		// The heart-match header shows only when the reply has errno 0, the header exists
		// (showTopAction was set) and msg_match is present.
		if(result instanceof MatchDataBean){
			MatchDataBean data = (MatchDataBean)result;
			if(data.getErrno() == 0 && heartMatchView != null && data.getData().getMsg_match() != null){
				heartMatchView.setData(data.getData().getMsg_match());
				heartMatchView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void setPresenter(NearBySearchContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public void getError(ErrorItem errorItem) {
		if (getActivity() == null) {
			return;
		}
		// Code 999 shows the invite-code prompt. Errors tagged with an accost bean pick a dialog
		// by code (434 verification, 435 settings popup, 619 recharge), each shown only when its
		// payload exists, or show a toast, and then clear accostUserid so the user can tap again.
		// Ad errors hide the banner, and anything else is shown as a toast.
		if (errorItem.getCode() == 999) {
			CommonUtils.showInviteCode(getActivity());
			YouMengTools.onEvent(YouMengTools.SY_XQ_INVITECODETC);
		} else {
			if (errorItem.getTag() instanceof BlindDataAccstBean) {
				BlindDataAccstBean bean = (BlindDataAccstBean) errorItem.getTag();
				if (errorItem.getCode() == 434) {
					if (bean.getAuthentication() != null){
						KXQVerifyDialog kxqVerifyDialog = new KXQVerifyDialog(getActivity());
						kxqVerifyDialog.setVerifyBean(bean.getAuthentication());
						kxqVerifyDialog.show();
					}
				}else if (errorItem.getCode() == 435){
					if (bean.getSet_popup() != null){
						CommonUtils.showSetPopup(getActivity(),bean.getSet_popup());
					}
				}else if (errorItem.getCode() == 619){
					if (bean.getPayment() != null){
						CommonUtils.showRechargDialog(getActivity(),bean.getPayment(),null);
					}
				}else {
					ToastHelper.showRensaVioToast(errorItem.getMessage());
				}
				accostUserid = "";
			}else if (errorItem.getTag() instanceof AdInfoBean){
				if (bannerView!=null){
					bannerView.setVisibility(View.GONE);
				}
			}else {
				ToastHelper.showRensaVioToast(errorItem.getMessage());
			}
		}
	}

	@Override
	public void onSuccessUserList(SearchUserListResult result) {

		// Feeds the search result map into the nearby result path, so it must carry the reply
		// under "resultStr".
		doAfterAscTask(ASYNCTASK_TYPE_GET_NEARBY_USERINFO_STRING,result.maps);
	}

	@Override
	public void onSuccessAccost(BlindDataAccstBean result) {
		if (getActivity() == null || result.getUserBaseInfo() == null) {
			return;
		}
		// Updates the matching row's accost status in place, using "1" when the server sends none,
		// then opens the waiting dialog with the target's nickname, avatar and show times.
		for (UserBaseInfo ubi : listNear){
			if (StringUtils.getNotNullString(ubi.getUserid()).equals(result.getUserBaseInfo().getUserid())){
				String xq_status = result.getXq_status();
				if (TextUtils.isEmpty(xq_status))
					xq_status = "1";
				ubi.setXq_status(xq_status);
				if (nearByNewListAdapter != null) {
					nearByNewListAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
		if (result.getUserBaseInfo() != null) {
			Intent intent = new Intent(getActivity(), KXQWaitingBlindDataDialogActivity.class);
			intent.putExtra("KEY_NICKNAME",StringUtils.getNotNullString(result.getUserBaseInfo().getNickname()));
			intent.putExtra("KEY_AVATAR",StringUtils.getNotNullString(result.getUserBaseInfo().getAvatar()));
			intent.putExtra("KEY_SHOW_TIME",StringUtils.getNotNullString(result.getShow_times()));
			startActivity(intent);
		}
		accostUserid = "";

	}

	@Override
	public void onSuccessAccost(AccostInfoBean result) {
		// Tips are shown only when both the user and the accost data are present.
		if (result.getUserBaseInfo() != null && result.getData() != null){
			showAccostTips(result.getUserBaseInfo(), result.getData());
		}
	}

	/**
	 * Before the first accost for the logged-in account, a confirmation dialog is shown; only its
	 * ok button sends the gift and records "popedAccostTips", so a cancel brings the dialog back
	 * next time. Gender "1" picks the male illustration.
	 */
	private void showAccostTips(final UserBaseInfo info, final AccostInfo accostInfo ) {
		if (info == null || accostInfo == null)
			return;
		if (!AppData.getBooleanData("popedAccostTips" + MSConfig.getInstance().getObdarioUserId(),false)){
			final ChatTipsFragmentDialog tipsDialog = new ChatTipsFragmentDialog();
			tipsDialog.setResId(info.getGender().equals("1") ? R.drawable.video_prompt_man : R.drawable.video_prompt_woman);
			tipsDialog.setDesc(accostInfo == null ? "" : accostInfo.getDialog().getContent());
			tipsDialog.setListener(new ChatTipsFragmentDialog.LiveTipsListener() {
				@Override
				public void ok(String str) {
					tipsDialog.dismiss();
					AppData.setBooleanData("popedAccostTips" + MSConfig.getInstance().getObdarioUserId(),true);
					sendMsg(accostInfo, info);
				}
				@Override
				public void cancel() {

				}
			});
			tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
		}else {
			sendMsg(accostInfo, info);
		}
	}

	/**
	 * One gift is charged. Example: a price of "10" with a balance of 8 coins opens the recharge
	 * dialog and redraws the rows without sending. Otherwise the gift message is sent, and the
	 * accost is reported to the server unless the target is the logged-in user.
	 */
	public void sendMsg(AccostInfo accostInfo, UserBaseInfo info){
		String sendGiftId = accostInfo.getGift_info().getId();
		String sendMsgId = accostInfo.getMsg_info().getId();
		if (CommonUtils.getGoldCoinF() < StringUtil.cFloat(accostInfo.getGift_info().getPrice()) * 1) {
			CommonUtils.showRechargeDialog(getActivity(),"");
			nearByNewListAdapter.notifyDataSetChanged();
			return;
		}else {
			sendContainTextGiftMessage(accostInfo.getMessage_tips(),accostInfo.getMsg_info().getContent(), accostInfo.getGift_info(), info);
		}
		if (!ApplicationBase.getUserInfo().getUserid().equals(info.getUserid())) {	//非自己
			uploadAccost(info, sendGiftId, sendMsgId);
		}

	}

	private void uploadAccost(UserBaseInfo info, String sendGiftId, String sendMsgId) {

		// Reports the accost with the "nearlist" source and no callback, so the result is not
		// handled here.
		AccostAsyncTask accostAsyncTask = new AccostAsyncTask(null, info.getUserid(), sendGiftId, sendMsgId, "nearlist", null);
		accostAsyncTask.execute();

	}
	/**
	 * Starts SendGiftIntentService with one gift and the text. The message tips go along as JSON
	 * only when the server's text_accost_status is "1".
	 */
	public void sendContainTextGiftMessage(UserInfo.MessageTips message_tips, String  body, Gift gift, UserBaseInfo info) {
		Intent intent = new Intent(getActivity(), SendGiftIntentService.class).putExtra("gift", gift);
		intent.putExtra("userId", info.getUserid()).putExtra("mBlog_id", 0)
				.putExtra("accostText", body)
				.putExtra("gift_number", "1");
		if( message_tips!= null && "1".equals(ApplicationBase.getAfterBean().getText_accost_status())){
			intent.putExtra("message_tips", new GsonParse().toJson(message_tips));
		}
		getActivity().startService(intent);
	}

	/**
	 * Shows or hides the banner and caches the whole reply under the same per-tag key that
	 * onCreateView reads on the next start.
	 */
	@Override
	public void onSuccessAd(AdInfoBean result) {
		if (CheckNullUtils.isNotEmpty(result.getData())) {
			bannerView.setVisibility(View.VISIBLE);
			bannerView.setData(result.getData());
		} else {
			bannerView.setVisibility(View.GONE);
		}
		String json = new GsonParse().toJson(result);
		//保存缓存
		AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).put("KEY_YUANFEN_AD_CACHE_" + tag, StringUtils.getNotNullString(json));
	}

	//---------------------------------预加载监听------------------------

	@Override
	public void onStartPreloading() {
		AppLogs.PrintLog("NearByUserFragment","开始预加载下一页数据");
		setIsLoadingData(true);
		getServerNearbyUserInfo(false, false, false);
	}

	@Override
	public void onScrollStateChangedPreloading(AbsListView listView, int scrollState) {

	}

	@Override
	public void onScrollPreloading(AbsListView listView, int firstVisibleItem,
	                               int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// position is the data index (headers excluded), so it reads listNear's row directly.
		final UserBaseInfo userBaseInfo = (UserBaseInfo) adapter.getData().get(position);
		if (userBaseInfo == null) {
			return;
		}
		if (userBaseInfo.getItemType() == 3) {//点击引导设置消息
             return;
		} else if (userBaseInfo.getItemType() == 2) {//点击banner
			YouMengTools.onEvent(YouMengTools.SY_BANNER);
			clickBannerBean = userBaseInfo.getNearbyBannerBean();
			ParseJsonData.parseWebViewTag(StringUtils.getNotNullString(userBaseInfo.getNearbyBannerBean().getTag()), getContext());
			return;
		}

		// A row that is live streaming opens the playback screen with only the anchor id filled
		// in. Other rows open the user detail screen, and other users' rows also pass distance and
		// accost status.
		if ("1".equals(userBaseInfo.getIsliveing())) {
			YouMengTools.setUMeng(84);
			final Intent intent = new Intent(getActivity(), PlaybackActivity.class);
			intent.putExtra("videoPath", "");
			intent.putExtra("roomName", "");
			intent.putExtra("liveRoomId", "");
			intent.putExtra("liveAnchorId", userBaseInfo.getUserid());
			intent.putExtra("liveBgPic", "");
			intent.putExtra("extCapture", false);
			intent.putExtra("orientation", false);
			startActivity(intent);
		} else {
			YouMengTools.onEvent(YouMengTools.SY_CLICKYHTX);
			if (userBaseInfo.getUserid().equals(loginUserid)) {// 点击自己进入自己的详情
				Intent intent = new Intent(getActivity().getApplicationContext(), UserInfoDetailActivity.class);
				intent.putExtra("userid", userBaseInfo.getUserid());
				intent.putExtra("userInfo", userBaseInfo);
				intent.putExtra("comefrom", "nearlist");
				startActivity(intent);
			} else {// 点击他人头像进入他人详情
				Intent intent = new Intent(getActivity().getApplicationContext(), UserInfoDetailActivity.class);
				intent.putExtra("distance", userBaseInfo.getDistance());
				intent.putExtra("userid", userBaseInfo.getUserid());
				intent.putExtra("userInfo", userBaseInfo);
				intent.putExtra("key_xq_status", StringUtils.getNotNullString(userBaseInfo.getXq_status()));
				intent.putExtra("comefrom", "nearlist");
				startActivity(intent);
			}
		}
	}


	/**
	 * Of the three registered actions, only YINYUAN_SECOND_CLICK passes this test, since the first
	 * two are excluded by name; it triggers a refresh after a 200 ms delay.
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (!BoardCastContacts.NEARBY_MATCH_STATU_CHANGE.equals(intent.getAction())
					&& !BoardCastContacts.NEARBY_TIPS_STATUE_CHANGE.equals(intent.getAction())
					&& BoardCastContacts.YINYUAN_SECOND_CLICK.equals(intent.getAction())) {
				smartRefreshLayout.autoRefresh(200);
			}
		}
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent<Object> event) {
		super.onMessageEvent(event);
		UserInfo userInfo = null;
		switch (event.getCode()) {
			case "me_EVENT_CODE_012":
				hiddenTopTipsView();
				break;
			// New tips data is kept and applied on the view's thread, and its tag is saved so a
			// later click event can be matched. Null data clears the tips and hides the view.
			case "nearby_EVENT_CODE_001":
				if (event.getData() != null){
					tipsMessage = (TopTipsData) event.getData();
					if (topTipsView != null) {
						topTipsView.post(new Runnable() {
							@Override
							public void run() {
								topTipsView.setInfo(tipsMessage);
							}
						});
						SharePreferenceHelper.getInstance().setValue("nearby_KEY_SET_INFO_CLICK_LAST_TAG" + MSConfig.getInstance().getObdarioUserId(), tipsMessage.getTag());
					}
				}else{
					tipsMessage = null;
					hiddenTopTipsView();
				}
				break;
			// Records the click time only when the clicked tag matches the tips last shown, which
			// makes checkTopTips hide the tips for their interval.
			case "nearby_EVENT_CODE_002":
				if (event.getData() == null){
					return;
				}
				String tag = (String) event.getData();
				String showTipsTag = SharePreferenceHelper.getInstance().getStringValue("nearby_KEY_SET_INFO_CLICK_LAST_TAG" + MSConfig.getInstance().getObdarioUserId(), "");
				if(StringUtils.isNotEmpty(showTipsTag) && showTipsTag.equals(tag)){
					SharePreferenceHelper.getInstance().setValue("nearby_KEY_SET_INFO_CLICK_LAST_TIME" + MSConfig.getInstance().getObdarioUserId(), System.currentTimeMillis());
				}
				checkTopTips();
				break;
			// Forces a reload with the filter-changed flag whatever the payload.
			case "nearby_EVENT_CODE_008":
				if(event.getData() instanceof String){
					refreshForce(true, false, false);
				}else{
					refreshForce(true, false, false);
				}
				break;
			case "nearby_EVENT_CODE_013":
				break;
			case "nearby_EVENT_CODE_023":
				updateValue(false, false, false);
				break;
			// A Boolean payload becomes the filter-changed flag of the reload.
			case "nearby_EVENT_CODE_024":
				if (event.getData() instanceof  Boolean){
					updateValue((boolean)event.getData(), false, false);
				}else {
					updateValue(false, false, false);
				}

				break;
			case "EVENT_CODE_0017":
				RensaVioLog.d("NearByUserFragment", "自动刷新调试", "EVENT_CODE_0017 准备刷新");
				setAgeLimit(false);
				refreshDataByTime();
				break;
			// The saved "lat-lng" string is split only on a '-' that follows a digit, so a
			// negative coordinate keeps its sign: "30.5--120.1" becomes ["30.5", "-120.1"]. The
			// default "0.00-0.00" means no earlier request, which forces a reload; otherwise the
			// list reloads only when the current fix is more than 1 away from the stored one.
			case "EVENT_CODE_0026":
				//定位结束后，去读取上次记录的刷新经纬度
				String[] split = SharePreferenceHelper.getInstance().getStringValue("KEY_NEARBY_KEY_LOCATION_VALUE_REFRESH_LAST", "0.00-0.00").split("(?<=\\d)-");
				RensaVioLog.d("NearByUserFragment", "百度定位", "上一次记录为locations:" + split[0] + "," + split[1]);
				if ("0.00".equals(split[0]) || "0.00".equals(split[1])) {
					RensaVioLog.d("NearByUserFragment", "百度定位", "上一次记录为0，需要刷新");
					setAgeLimit(false);
					updateValue(false, false, false);
				} else {
					//如果上次记录位置距离本次，超过1km 则刷新
					double distance = ComputeLocationDistanceUtil.getDistance(Double.parseDouble(split[0]), Double.parseDouble(split[1]), ApplicationBase.mlatitude, ApplicationBase.mlongitude);
					if (distance > 1) {
						RensaVioLog.d("NearByUserFragment", "百度定位", "上一次记录为位置 与本次记录位置相关距离超过 1km，需要刷新");
						setAgeLimit(false);
						updateValue(false, false, false);
					}else{
						RensaVioLog.d("NearByUserFragment", "百度定位", "上一次记录位置正常，不需要刷新");
					}
				}
				break;
			case "EVENT_CODE_0040":
				// Only while visible: finds the row for the event's user by data index and redraws
				// just that row with the "GUIDE_ANIM" payload, adding the header count to get the
				// adapter position.
				if (mIsVisible && event.getData() instanceof UserInfo &&
						nearByNewListAdapter != null && CheckUtils.isNotEmpty(nearByNewListAdapter.getData())) {
					userInfo = (UserInfo) event.getData();
					for (int i = 0; i < nearByNewListAdapter.getData().size(); i++) {
						UserBaseInfo data = (UserBaseInfo)nearByNewListAdapter.getData().get(i);
						if (StringUtil.getNotNullString(userInfo.getUserid()).equals(data.getUserid())) {
							nearByNewListAdapter.notifyItemChanged(i + nearByNewListAdapter.getHeaderLayoutCount(),"GUIDE_ANIM");
							return;
						}
					}
				}
				break;
			case "EVENT_CODE_0067":
				// Type "all" or "avatar" reloads the list from offset 0.
				if (event.getData() instanceof String) {
					String type = (String) event.getData();
					if ("all".equals(type) || "avatar".equals(type)) {
						offset = 0;
						getServerNearbyUserInfo(false, false, false);
					}
				}
				break;
			case "EVENT_CODE_00114":
				// Marks the praised photo and adds one to its count, e.g. "3" becomes "4".
				// continue outer moves to the next user after the first match in each user's
				// photos.
				if (event.getData() instanceof String){
					String albumId = (String) event.getData();
					outer : for (int i = 0; i < listNear.size(); i++) {
						UserBaseInfo baseInfo = listNear.get(i);
						if (baseInfo != null) {
							ArrayList<UserInfoPhotoBean> photos = baseInfo.getPhotos();
							if (CheckNullUtils.isNotEmpty(photos)) {
								for (UserInfoPhotoBean infoPhotoBean : photos) {
									if (infoPhotoBean != null) {
										if (StringUtil.getNotNullString(albumId).equals(infoPhotoBean.getId())) {
											infoPhotoBean.setIs_praise("1");
											long praiseCount = StringUtil.cLong(infoPhotoBean.getPraise()) + 1;
											infoPhotoBean.setPraise(String.valueOf(praiseCount));
											nearByNewListAdapter.notifyDataSetChanged();
											continue outer;
										}
									}
								}
							}
						}
					}
				}

				break;
			default:
				break;
		}
	}

	private void addTipsView(){
		topTipsView.post(new Runnable() {
			@Override
			public void run() {
				// The view is shown only when the tips have a non-empty description.
				if (tipsMessage != null && StringUtils.isNotEmpty(tipsMessage.getDesc())) {
					topTipsView.setVisibility(View.VISIBLE);
				} else {
					topTipsView.setVisibility(View.GONE);
				}
			}
		});
	}
	public void hiddenTopTipsView(){
		if (topTipsView != null && topTipsView.getVisibility() == View.VISIBLE){
			topTipsView.setVisibility(View.GONE);
		}
	}

	private TopTipsData tipsMessage = null;
	/**
	 * The tips show again only once interval_time seconds have passed since the last recorded
	 * click. Example: interval "3600" and a click 30 minutes ago gives 1,800,000 ms, which is not
	 * above 3,600,000, so the tips stay hidden. A non-numeric interval is caught and logged,
	 * leaving visibility unchanged.
	 */
	private void checkTopTips(){
		if (tipsMessage == null) {
			return;
		}
		try {
			//距上次点击超过间隔时间才显示提示
			long time = SharePreferenceHelper.getInstance().getLongValue("nearby_KEY_SET_INFO_CLICK_LAST_TIME"
					+ MSConfig.getInstance().getObdarioUserId());
			long interval_time = Long.parseLong(tipsMessage.getInterval_time());
			if(System.currentTimeMillis() - time > interval_time * 1000){
				addTipsView();
			}else {
				hiddenTopTipsView();
			}
		} catch (Exception e) {
			RensaVioLog.e("adc=  " + e.toString());
		}
	}


	private void registBroadCast() {
		// Listens for the three actions that MyBroadcastReceiver checks; registration needs the
		// host activity, so it runs from onCreateView.
		IntentFilter counterActionFilter = new IntentFilter();
		counterActionFilter.addAction(BoardCastContacts.NEARBY_MATCH_STATU_CHANGE);
		counterActionFilter.addAction(BoardCastContacts.NEARBY_TIPS_STATUE_CHANGE);
		counterActionFilter.addAction(BoardCastContacts.YINYUAN_SECOND_CLICK);
		myBroadcastReceiver = new MyBroadcastReceiver();
		getActivity().registerReceiver(myBroadcastReceiver, counterActionFilter);
	}


	private MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {
		@Override
		public void TrackTimerChange(MessageSoundManager.MessageSoundTrack track, long timer, float volume) {
		}

		@Override
		public void RecordTimerChange(MessageSoundManager.MessageSoundRecord record, long timer, float volume) {

		}

		@Override
		public void TrackEventActivated(MessageSoundManager.MessageSoundTrack track, int state) {
			// State 2 or -1 posts message 25, which stops playback and clears the playing state;
			// state 1 posts 26.
			if (state == 1) {
				Message msg_notifyDataSet = new Message();
				msg_notifyDataSet.what = 26;
				mHandler.sendMessage(msg_notifyDataSet);
			}
			else if (state == 2 || state == -1) {
				Message msg_notifyDataSet = new Message();
				msg_notifyDataSet.what = 25;
				msg_notifyDataSet.arg1 = state;
				if (mHandler != null)
					mHandler.sendMessage(msg_notifyDataSet);
			}
		}

		@Override
		public void RecordEventActivated(MessageSoundManager.MessageSoundRecord record, boolean recordSuccess) {

		}
	};

	/**
	 * Created with no looper argument, so it runs on the thread that constructs the fragment. It
	 * receives both the sound-player messages and the voice download results.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
				case 25:// 播放结束，停止播放语音
					stopPlayAudio();
					break;
				case 2023://下载语音文件结束
					String filePath = (String) msg.obj;
					if (StringUtil.stringEmpty(filePath)){
						return;
					}
					// On completion the entry is removed and the user's cached record is set to
					// download state 2, so the next DownMusic for that user plays the local file.
					// Playback starts only if the user has not switched to another row since,
					// compared by position; a completion with no entry, such as the cached-file
					// path, plays directly.
					FileDownloadBean fileDownloadBean = downloadMaps.get(filePath);
					if (fileDownloadBean != null && !StringUtils.stringEmpty(fileDownloadBean.getUserid())){
						downloadMaps.remove(filePath);
						UserCacheExtEntity userCacheExtEntity = AppCacheDBDao.getInstance().getUserExtByUserId(fileDownloadBean.getUserid());
						if (userCacheExtEntity == null ) {
							userCacheExtEntity = new UserCacheExtEntity();
						}
						userCacheExtEntity.setSignsoundDownloadState(2);
						AppCacheDBDao.getInstance().addOrUpdateUserExtByUserId(fileDownloadBean.getUserid(),userCacheExtEntity);

						if(m_position != fileDownloadBean.getPosition()){
							return;
						}
					}
					playAudio(filePath);
					break;
				case 2024:// 下载语音文件失败
					// On failure the entry's state is set to 0 so the next tap can download again,
					// and the rows drop the playing state.
					if (msg.obj instanceof String) {
						String filePathFail = (String) msg.obj;
						if (!StringUtils.stringEmpty(filePathFail)){
							FileDownloadBean fileDownloadBeanFail = downloadMaps.get(filePathFail);
							if (fileDownloadBeanFail != null){
								fileDownloadBeanFail.setState(0);
							}
						}
					}
					notifyDataSetChangedBool(false);
					break;
				default:
					break;
			}
		}
	};
}
