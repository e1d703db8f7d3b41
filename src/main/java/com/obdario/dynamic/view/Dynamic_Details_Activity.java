package com.obdario.dynamic.view;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.Function;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.AccostAnimView;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.XScrollView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.adapter.CommentsListAdapter;
import com.obdario.dynamic.adapter.DynamicSectionedAdapter;
import com.obdario.dynamic.adapter.PinnedHeaderListView;
import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.presenter.DynamicContract;
import com.obdario.live.entity.AccostInfo;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.more.entity.VipImage;
import com.obdario.more.util.ShareHelper;
import com.obdario.nearby.entity.NewPeopleConfBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserPhotos;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.milenex.manager.MessageSoundManager;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.Map;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.dynamic.asynctask.CommentPraisesAsyncTask;
import com.obdario.dynamic.presenter.DynamicPresenter;
import com.obdario.live.streaming.utils.SoftKeyBoardListener;
import com.obdario.model.constant.IntentManager;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.rensavio.android.data.db.table.entity.AccostEntity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.common.DPConstants;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.obdario.common.util.ImageVideoTransAnimHelper;
import com.obdario.common.util.OperateJson;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.utils.DynamicUtils;
import com.obdario.dynamic.utils.ImageViewInfoHelper;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import java.util.List;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.user.dao.UserGuardDao;
import com.obdario.user.model.UserGuardInfo;
import com.dorrerel.tools.SharePreferenceHelp;
import java.util.ArrayList;
import org.json.JSONArray;
import android.widget.ListAdapter;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.accost.AccostManager;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.control.util.MyRingAudio;
import com.obdario.dynamic.asynctask.DeleteBlogNewAsyncTask;
import com.obdario.live.utils.AnimationDrawableUtils;
import com.obdario.model.net.NetState;
import com.obdario.nearby.asynctask.GetUserinfoBaseAsyncTaskNew;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.Globals;
import com.obdario.common.util.FileManager;
import com.obdario.control.tools.MediaManager;
import com.obdario.dynamic.bean.CommentPraisesBean;
import com.obdario.dynamic.entity.DeleteBlogBean;
import com.obdario.model.net.HttpCallbackProxy;
import com.obdario.user.model.UserInfo;
import java.io.File;
import java.util.Date;
import org.xutils.common.Callback;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.entity.KXQUserInfoOperationBean;
import com.obdario.nearby.interfaces.ILayoutCallback;
import com.obdario.nearby.view.dialog.UserInfoOperationDialog;
import com.obdario.view.BaseActivity;
import android.content.BroadcastReceiver;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.util.emoji.EmojiParser;
import com.obdario.dynamic.utils.SofaTipsHelper;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.view.model.bean.RemarkBean;
import java.net.URLDecoder;
import java.util.Arrays;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the detail view of DynamicContract and as the callback target for the async tasks, the
 * keyboard listener, the expression panel and the emoji panel it hands itself to. Its
 * onMessageEvent override is the method subscribed for events on the main thread.
 */
@BindEventMsg
public class Dynamic_Details_Activity extends com.obdario.view.BaseActivity implements View.OnClickListener, IAscNewTaskCallBack,
		IAscTaskCallBack, KeyboardChangeListener.KeyBoardListener, ExpressPanelFragment.OnExpressItemClickedListener,
		DynamicContract.ViewDynamicDetail, EmojiFragment.OnEmojiItemClickedListener {
	private ImageView iv_sign_label;
	private TextView tv_age;
	private RelativeLayout tv_gender;
	private TextView tv_nickname;
	private ImageView iv_true_name;
	private ImageView iv_real_name;
	private ImageView iv_visitor;
	private ImageView iv_vip;
	private ImageView iv_newer;
	private ImageView iv_accost;
	private ImageView iv_message;
	private TextView tv_sign_message;
	private RelativeLayout rl_user_signsound;
	private ImageView iv_user_signsound;
	private ImageView iv_user_signsound_anim;
	private TextView tv_sign_time;

	/**
	 * 0x0f is 15, the same number doAfterAscTask(int, Map) matches in its case 15 to pick up the
	 * accost info result.
	 */
	public static final int ASYNCTYPE_GET_ACCOST_INFO    = 0x0f;
	/**
	 * Holds the emoji panel fragment. It becomes visible only after the expression checkbox is
	 * checked and is hidden again when the box is unchecked.
	 */
	private FrameLayout toolPanel;
    /**
     * Selected list section: 0 comments, 1 praises, 2 watch list. It picks the endpoint in
     * getServerInfo, the load-end flag checked on scroll and the data handed to the adapter; its
     * first value comes from the "indexOfTab" extra.
     */
    private int indexOfTab = 0;
	private int             indexOfShow                  = 0;

	private TextView        tv_dynamic_detail_tab1;
	private TextView        tv_dynamic_detail_tab2;
	/**
	 * Comes from the "type" extra; the value "hot" makes updateBlogListValue look in the hot list
	 * instead of the newest list.
	 */
	private String m_type      = "";

    /**
     * 动态id
     */
    private String m_dynamic_id;
	private ListView        lv_ComList;
	private ListView        lv_PraiseList;
	private PullToRefreshListView lv_PullList;
	private PullToRefreshListView lv_PullList_parse;
	private CommentsListAdapter   m_adapter_parse;
	/**
	 * Top-level comments, each with type 0. Network pages are appended at the end, while a comment
	 * the user posts is inserted at index 0.
	 */
	private LinkedList<CommentsInfo> m_data_com;

	//点赞列表
	private LinkedList<CommentsInfo> m_data_parse;
	/**
	 * List handed to the adapter's constructor; it is cleared together with m_data_parse when the
	 * first praise page arrives.
	 */
	private LinkedList<CommentsInfo> m_data_total;
	/**
	 * Watch list rows built in parseWatchList from guard records, each with type 2.
	 */
	private LinkedList<CommentsInfo> m_data_watch;
	private String m_com_list_oldString;
	private String m_parse_list_oldString;
    /**
     * 动态评论数
     */
    private String m_size_com;
    /**
     * 动态点赞数
     */
    private String m_size_praise;
	/**
	 * Share count shown in tv_shares; replaced by onSuccessShare and by the share-count broadcast.
	 */
	private String m_size_share;

    /**
     * Number of comment pages already appended. The next request asks for offset m_page_nums * 20,
     * so after two pages the offset is 40; getServerInfo(0) resets it to 0.
     */
    private int m_page_nums = 0;


	/**
	 * Page counter for the praise list, advanced only by parseParseList and reset by
	 * getServerInfo(0) while the praise tab is selected.
	 */
	private int m_page_nums_parse;
	/**
	 * Page counter for the watch list, giving offset m_page_watch * 20 in getWatchList.
	 */
	private int    m_page_watch;
	/**
	 * Set once the server returns an empty comment page; while true, stopping on the last row no
	 * longer triggers a load for tab 0.
	 */
	private boolean isLoadEnd_com;
	/**
	 * End marker for the praise list; callback event 202 also checks it to decide whether the
	 * praise list still has to be fetched.
	 */
	private boolean isLoadEnd_praise;
	/**
	 * End marker for the watch list (tab 2), set by parseWatchList on an empty page.
	 */
	private boolean isLoadEnd_watch;
	/**
	 * Refresh indicator put above the post header by addHeadView(0) and removed 1500 ms after
	 * addHeadView(1).
	 */
	private LinearLayout loadingLayout_head      = null;
	/**
	 * Spinner footer added by addFootView(0) while the next page loads and removed by
	 * addFootView(1).
	 */
	private LinearLayout loadingLayout_foot      = null;
	private LinearLayout loadingLayout_bar;
	private RefreshLoadProcessBar m_loadProcessBar           = null;
	private TextView              loadingLayout_tv           = null;
	private boolean isScrolled                 = false;
	/**
	 * From the "list_playing" extra; together with a post that has a sound, it makes initblog
	 * switch the voice icon to its playing animation at once.
	 */
	private boolean m_list_playing             = false;

	/**
	 * Row position of this post in the screen that opened it. It stays -1 when the screen was
	 * opened by blog id, and sendBoardToDetails then broadcasts nothing.
	 */
	private int m_postion = -1;
	private Button  btn_leftButton;
	private Button  btn_right                  = null;

	/**
	 * Passed to IntentManager.MultiPicLook when a picture inside a comment is tapped.
	 */
	private UserPhotos photos                   = null;
	private int firstItem;
	private int lastItem;
	/**
	 * First visible row recorded by onScroll for every tab but praise; after a later comment page
	 * is appended the list is moved to lastItem_com + 1.
	 */
	private int lastItem_com;
	/**
	 * First visible row recorded for the praise tab, restored as lastItem_praise + 1 after a later
	 * praise page.
	 */
	private int lastItem_praise;
	/**
	 * Blocks a second page load while one is running. It is set before each list request and
	 * cleared by resetListLoading or setLoadingGone.
	 */
	private boolean     isLoadingData              = false;
	private boolean     isLastRow                  = false;
	private boolean     scrollFlag                 = false;
	/**
	 * Formats the pull-list refresh label as month-day hour:minute.
	 */
	private SimpleDateFormat mDateFormat   = new SimpleDateFormat(
			"MM-dd HH:mm");
	/**
	 * Handle of the last comment or praise list request, cancelled in onDestroy if still running.
	 */
	private org.xutils.common.Callback.Cancelable       cancelable    = null;
    /**
     * Handle of the last detail, watch list or follow request. Each new one of these overwrites
     * it, and onDestroy cancels only the one it holds.
     */
    private org.xutils.common.Callback.Cancelable cancelable_detail = null;
	/**
	 * Whether the viewer follows the author. Each successful follow or unfollow response flips it,
	 * and showMoreAction uses it both for the menu label and for the action sent.
	 */
	private Boolean          isFollowed    = false;



	private ImageView iv_dynamic_vidoe;
	private TextView            tv_show_com;
	private TextView            tv_show_parse;
	/**
	 * Registered in initBroad for six actions and unregistered in onDestroy.
	 */
	private MyBroadcastReceiver myBroadcastReceiver;
	/**
	 * Comment the next send replies to; null means a top-level comment. sendComment sends its id,
	 * or its parent's id, as c_id, and addItemToList nests the new item under it.
	 */
	private CommentsInfo               selectedItem;
	/**
	 * The single list that holds the post header, the optional loading header and footer, and the
	 * sectioned rows.
	 */
	private PinnedHeaderListView m_pinnedHeaderListView  = null;

    // 三个布局的列表
    private DynamicSectionedAdapter m_sectionedAdapter = null;
	private View    m_footview1                         = null;
	private View    m_footview2                         = null;
	private View    headerView                          = null;
	private ImageView mHeaderImage                        = null;
	/**
	 * Tracks whether loadingLayout_foot is attached, so addFootView neither adds it twice nor
	 * removes a footer that is absent.
	 */
	private boolean hasFoot                           = false;
	/**
	 * Same tracking for loadingLayout_head in addHeadView.
	 */
	private boolean hasHeader                         = false;
	/**
	 * Last scroll state reported by the list's scroll listener.
	 */
	private int     m_scrollState;
	private int     mLastY                            = 0;
	private int     mCurrentY                         = 0;
	private CommonTitleView commonTitleView;
    // 标记是否播放中
    private boolean m_playing = false;
    // 声音管理器
    private MessageSoundManager m_soundManager = null;
	private boolean m_soundModel = true;
	private SeekBar             play_voice_recorder_pbar;
	private TextView            tv_recordView;

	/*============语音===========*/
	private String 				m_audio_path;
	/**
	 * Remote voice clip of the post; getAudioFile downloads it when no local path is known yet.
	 */
	private String m_audio_url;
	/**
	 * Voice length in seconds parsed from the post's soundtime; getAudioTime turns it into the
	 * label shown next to the voice row.
	 */
	private long   m_audio_len;

	/**
	 * The current user's avatar, nickname and avatar-verify flag are copied here in
	 * getIntentValues and put on each comment the user posts.
	 */
	private String m_headerurl;
	private String m_nickname;
	private String m_verify;
	/**
	 * Author of the post, taken from the entity or from the "userid" extra; used for accost, watch
	 * list, report and own-post checks.
	 */
	private String userid;
	/**
	 * Current user's id, written into comments added locally after posting.
	 */
	private String m_my_uid;
	/**
	 * Value sent in the "comefrom" and "blogType" extras when other screens are opened.
	 */
	private final static String BLOG = "blog";


    /**
     * 8 dp converted to pixels, used as the corner radius of the author's avatar.
     */
    private static final int ROUND = AppTool.dip2px(ApplicationBase.ctx, 8.0F);
	/**
	 * Author id copied from m_entity in initEntity. Follow requests from the menu are sent for it,
	 * and follow events about other users are ignored once it is set.
	 */
	private String              m_userid;
	private Map<String, VipImage> vipImgMap  = null;
	private Map<String, Map<String, VipImage>> privilegeImgMap      = null;
	private DisplayImageOptions  userRoundOptions       = null;
	private DisplayImageOptions  userRoundOptions2      = null;
	private DisplayImageOptions  userRoundOptions_car   = null;

	/**
	 * Praise area of the header bar; its clicks go to clickListener.
	 */
	private RelativeLayout layout_blog_send_gift     = null;
	/**
	 * Praise icon, switched between the filled and the empty drawable by setUserInfo and
	 * parseToList.
	 */
	private ImageView      tv_blog_love               = null;
	private RensaVioSVGAImageView      tv_blog_love_svga               = null;
	private RelativeLayout layout_blog_share          = null;
	private RelativeLayout layout_blog_comment        = null;
	private TextView       tv_comments                = null;
	/**
	 * Praise count text; it turns red once the viewer has praised the post.
	 */
	private TextView       tv_gift                    = null;
	private TextView       tv_shares                  = null;
	/**
	 * Bottom input row; hidden when the detail request fails and shown again with the content.
	 */
	private LinearLayout m_layout_input = null;

    /**
     * 发送评论所用的EditText
     */
    private EditText ed_input = null;
	private TextView tv_textlength                     = null;
    /**
     * 超出140字时为140减去文本长度（负数），未超出时为0
     */
    private int textLength = 0;
	/**
	 * Text actually sent: the input after emoji parsing with the reply mention removed.
	 * addItemToList copies it into the local item and then resets it to "".
	 */
	private String m_inputStr                           = "";

    // 回复提示文字
    private String m_HiteStr = "";
	private Button m_sendBtn                            = null;
	/**
	 * Blocks a second sendComment until the current request finishes or is cancelled, or until the
	 * input is refused locally.
	 */
	private boolean m_isSending                          = false;
	/**
	 * Reply target copied from the chosen comment. The user id is sent as replyto_userid, all
	 * three values go into the local item, and addItemToList clears the id and nickname after
	 * posting.
	 */
	private String m_reply_userid;
	private String m_reply_nickname;
	private String m_reply_remarkname;

    /**
     * 动态详情对象
     */
    private BlogEntity m_entity;
	/**
	 * Assigned only in setPresenter.
	 */
	private DynamicContract.Presenter mPresenter;


	/**
	 * Stores the user info delivered to doAfterAscTask(BaseBean).
	 */
	private UserBiz userBiz = new UserBiz();
	/**
	 * From the "boolean" extra, default true; false skips the detail request in onCreate.
	 */
	private boolean showRequest = true;
	/**
	 * Set when code unchecks the expression checkbox because of a header tap or the keyboard
	 * opening. The checkbox listener then hides the panel without reopening the keyboard and
	 * resets this flag.
	 */
	private boolean otherClicked;
	/**
	 * Fragment currently attached in toolPanel; it is detached when another one is switched in.
	 */
	private Fragment     mCurrentFunctionPanelFragment;

	private AutoHeightLayout mRootView;
    //是否显示底部栏
    private CheckBox mExpressCheckBox;

	/**
	 * Send control; visible only while the input holds text other than spaces.
	 */
	private TextView textSend;


	/**
	 * Reports keyboard changes to onKeyboardChange.
	 */
	private KeyboardChangeListener     keyboardChangeListener;
	private RelativeLayout             rl_dynamic_des;
	private TextView                   tv_dynamic_des;
	private RelativeLayout             rl_sign;
	private LinearLayout               layout_item_layout;
	private ImageView                  img_header;
	private TextView                   tv_focus;
	private TextView                   tv_time;
	TextView                          tv_user_desc;
	TextView                          tv_delete;
	/**
	 * Picture grid of the post; tapping a picture opens DynamicScrollActivity at that index.
	 */
	private MultiImageView             m_MultiImageView;
	private XScrollView                m_XScrollView;
	private LinearLayout               layout_dynamic_list1;
	private LinearLayout               layout_dynamic_list2;
	/**
	 * Bottom bar shown while the keyboard is hidden; tapping it opens the keyboard for a top-level
	 * comment.
	 */
	private View                      et_dynamic_click;

	/**
	 * One-shot accost animation played over iv_accost when an expired accost is renewed.
	 */
	private RensaVioSVGAImageView svga_accost_click;
	/**
	 * New-user settings; register_day and blog_list decide whether the newcomer badge is shown.
	 */
	private NewPeopleConfBean newPeopleConfBean;
    /**
     * Chooses which AccostAnimView the accost code drives: "1" for accostAnimView, "2" for
     * accostAnimView_type2; any other value leaves both alone.
     */
    private String accost_show_type;
	/**
	 * Gift value of the post, copied from the entity and from the detail response.
	 */
	private String gifts;

	private AccostAnimView accostAnimView;
	private AccostAnimView accostAnimView_type2;

    /**
     * True while the accost animation plays; setUserInfo leaves iv_accost alone meanwhile, and the
     * animation's onFinished clears it.
     */
    private boolean isAccostAniming = false;
	/**
	 * Click handler installed on whichever accost view accost_show_type selects.
	 */
	AccostAnimView.OnAccostClickListener onAccostClickListener = new AccostAnimView.OnAccostClickListener() {
		@Override
		public void onAccostClick(AccostAnimView accostAnimView, final AccostInfo accostInfoTag) {
			YouMengTools.onEvent(YouMengTools.DTXQ_DS);
			// Without an author id there is nobody to accost.
			if (TextUtils.isEmpty(userid)) return;

			// A type "1" view that is already accosted opens the chat with the author instead of
			// accosting again.
			if (accostAnimView.isAccosted() && ("1".equals(accostAnimView.getAccost_show_type()))) {
				Intent intent = new Intent(accostAnimView.getContext(), NewChatActivity.class);
				intent.putExtra("userid", userid);
				accostAnimView.getContext().startActivity(intent);
				return;
			}

            // The active view is switched to its accosted look before the tip dialog or the call.
            if ("1".equals(accost_show_type)) {
                Dynamic_Details_Activity.this.accostAnimView.refresh(true);
            } else if ("2".equals(accost_show_type)) {
                accostAnimView_type2.refresh(true);
            }

			// The author's gender picks the picture shown in the tip dialog.
			String sex=m_entity.getGender();
				showAccostTips(accostInfoTag,userid,m_dynamic_id,sex);
		}

	};

	/**
	 * Receives playback state from m_soundManager and passes it to MyHandler as message 2, which
	 * swaps the static speaker icon and the looping animation.
	 */
	MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {
		@Override
		public void TrackEventActivated(MessageSoundManager.MessageSoundTrack track, int playState) {
			// -1 and 2 end the playback, 1 starts it
			if (playState == -1 || playState == 2) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = false;
				MyHandler.sendMessage(msg);
				// Only the end states clear m_playing, so the next tap on the voice row starts
				// playback again instead of stopping it.
				m_playing = false;
			} else if (playState == 1) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = true;
				MyHandler.sendMessage(msg);
			}
		}

		@Override
		public void RecordEventActivated(MessageSoundManager.MessageSoundRecord record, boolean recordSuccess) {
		}

		@Override
		public void RecordTimerChange(MessageSoundManager.MessageSoundRecord record, long timer, float volume) {
		}

		@Override
		public void TrackTimerChange(MessageSoundManager.MessageSoundTrack track, long timer, float volume) {
		}
	};

	/**
	 * Click handler shared by the voice row, avatar, name, praise, comment and share controls of
	 * the header.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.sendbutton: {
					// textLength is negative once the input exceeds 140 characters, e.g. 150
					// characters give -10, and then only the over-length dialog appears.
					if(textLength>=0) {
						sendComment();
					}else{
						showInputDialog();
					}
				}
				break;
				case R.id.rl_user_signsound:{
					// Stores the state the tap asks for, the opposite of m_playing, before
					// setSoundData flips m_playing.
					AppData.setBooleanData("dy_play_control",!m_playing);
					setSoundData(0);
				}
				break;
				case R.id.iv_icon_image:
				case R.id.user_name: {
					startMyActivity(new Intent(Dynamic_Details_Activity.this, UserInfoDetailActivity.class).putExtra("comefrom", BLOG).putExtra("userid", userid));
				}
				break;
				case R.id.layout_blog_send_gift:
					YouMengTools.onEvent(YouMengTools.DYNAMIC_DZ);
					if (m_entity != null && tv_blog_love != null) {
						// A post already praised is not sent again; only a toast appears.
						if (!"1".equals(m_entity.getIs_praise())) {
							parseDynamic(m_entity, tv_blog_love);
						}else {
							ToastUtil.showToast("你已经赞过了");
						}
					}else {
						ToastUtil.showToast("点赞失败");
					}
					break;
				case R.id.layout_blog_comment: {
					YouMengTools.onEvent(YouMengTools.DYNAMIC_PL);
					// null makes the next send a top-level comment rather than a reply.
					selectedItem=null;
					ed_input.postDelayed(new Runnable() {
						@Override
						public void run() {
							InputMethodUtil.showInputMethod(Dynamic_Details_Activity.this, ed_input);
						}
					}, 100);
				}
				break;
				case R.id.layout_blog_share: {
					YouMengTools.onEvent(YouMengTools.DYNAMIC_FX);
					if(m_entity!=null) {
							// The share count is reported through the presenter before the share
							// screen opens; onSuccessShare receives the new number.
							mPresenter.uploadShares(m_entity,0);
							// The share data reach BlogShareView through its static mShareHelper,
							// which is filled here before the activity is started.
							BlogShareView.mShareHelper = new ShareHelper();
							BlogShareView.mShareHelper.setTouserid(m_entity.getUserid());
							BlogShareView.mShareHelper.setBlogEntity(m_entity);
							BlogShareView.mShareHelper.setFromPage(Dynamic_Details_Activity.class.getName());
							// A video URL takes precedence; pictures are set only for posts
							// without a video.
							if (!TextUtils.isEmpty(m_entity.getVideo_url())) {
								BlogShareView.mShareHelper.setVideo_url(m_entity.getVideo_url());
							} else {
								BlogShareView.mShareHelper.setPictures(m_entity.getPictures());
							}

							Intent intent = new Intent(Dynamic_Details_Activity.this,
									BlogShareView.class);
							intent.putExtra("fromView", "blog");
							intent.putExtra("blogType", BLOG);
							ShareEntity shareEntity = m_entity.getShare();
							// The share entity may be null; when present it gets this post's id
							// before being passed as "blogEntity".
							if(shareEntity!=null) {
								shareEntity.setBlog_id(m_entity.getId());
							}
							intent.putExtra("blogEntity", shareEntity);
							startActivity(intent);

						}
				}
				break;
				case R.id.dynamic_detail_tab1:{
					AppLogs.PrintRensavioLog("===点击事件===TAB1===");
				}
				break;

				case R.id.dynamic_detail_tab2:{
					AppLogs.PrintRensavioLog("===点击事件===TAB2===");
				}
				break;
				case R.id.leftButton: {
					finish();
				}
				break;
			}
		}
	};
	/**
	 * Runs UI work posted from callbacks: what 0 downloads the voice clip, 1 shows the current
	 * section after a page of results, 2 swaps the voice icon and animation by the Boolean obj, 3
	 * starts or stops playback, 4 shows a toast.
	 */
	Handler MyHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

				case 0: {
					getAudioFile();
				} break;
				case 2: {
					if (msg.obj != null){
						if(iv_user_signsound != null){
							boolean playing = (boolean)msg.obj;

							if(playing){
								// The frame animation loops until a false message resets the icon.
								AnimationDrawable frameAnim = (AnimationDrawable)ApplicationBase.ctx.getResources().getDrawable(R.drawable.list_dynamic_sound_play2);
								frameAnim.setOneShot(false);
								iv_user_signsound_anim.setBackgroundDrawable(frameAnim);
								frameAnim.start();

								iv_user_signsound_anim.setVisibility(View.VISIBLE);
								iv_user_signsound.setVisibility(View.GONE);

							}else {
								iv_user_signsound_anim.setBackgroundDrawable(null);
								iv_user_signsound_anim.setVisibility(View.GONE);
								iv_user_signsound.setVisibility(View.VISIBLE);
							}


						}
					}
				} break;
				case 3: {
					if(msg.obj!=null) {
						boolean playing = (boolean) msg.obj;
						if(playing){
							// With a downloaded file playback starts. Without one, m_playing is
							// reset and the download started, so a later tap plays the file.
							if(!StringUtil.stringEmpty(m_audio_path)) {
								m_playing = true;
								playVoice(m_audio_path);
							}else{
								m_playing = false;
								getAudioFile();
							}
						}else {
							// Stopping also broadcasts event_tag 1 on this action; this screen's
							// receiver reacts only to event_tag 2 there, so its own broadcast does
							// not reset it.
							Intent intent = new Intent(BoardCastContacts.ACTION_SOUND_PLAY_OPERATE);
							intent.putExtra("event_tag", 1);
							ApplicationBase.ctx.sendBroadcast(intent);
							stopPlayAudio();
						}
					}
				} break;
				case 4: {
					String content = (String) msg.obj;
					// An empty server message falls back to the generic network-response string.
					if (StringUtil.StringEmpty(content)){
						ToastUtil.showToast(Function.GetResourcesString(R.string.http_network_response));
					}else{
						ToastUtil.showToast(content);
					}
				} break;
				case 1 :{
					// obj is the number of rows parsed; only a non-empty page makes the current
					// section visible.
					if (msg.obj != null && msg.obj instanceof Integer) {
						int page = (Integer) msg.obj;
						if (page > 0) {
							if (indexOfTab == 1) {
								setPraiseListVisiable(0, 1);
							} else {
								setComListVisiable(0, "");
							}
						}
					}
				}break;
			}
		};
	};


	/**
	 * Small progress dialog shown before a follow toggle and dismissed by the follow request's
	 * callbacks.
	 */
	private CustomizecLoadingProgress customizecLoadingProgress;

    /**
     * Adapter callback: 0 and 5 reply to a comment, 1 and 2 open a profile, 3 opens a picture, 4
     * opens the long-press menu, 201 to 203 switch sections, 204 follows a commenter, 205 praises
     * a comment.
     */
    private FastCallBack callBack = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object obj){
            if (eventModel == 0){//点击整个item，回覆
                CommentsInfo item = (CommentsInfo) obj;
                if (item != null){
                    selectedItem = item;
                    // A reply inside a thread takes the blog id from its parent comment.
                    if(item.getParentCommentsInfo() != null) {
                        m_dynamic_id = item.getParentCommentsInfo().blog_id;
                    }else{
                        m_dynamic_id = item.blog_id;
                    }
                    m_reply_userid = item.userid;
                    m_reply_nickname = item.nickname;
                    m_reply_remarkname = item.remark_name;

                    // The hint reads "回复@" + nickname + ":", e.g. nickname "abc" gives "回复@abc:".
                    m_HiteStr = "回复@".concat(m_reply_nickname).concat(":");

                    ed_input.setHint(m_HiteStr);
                    if (m_layout_input != null) {
                        m_layout_input.setVisibility(View.VISIBLE);
                    }

                    if (ed_input != null) {
                        InputMethodUtil.showInputMethod(Dynamic_Details_Activity.this, ed_input);
                    }
                }
            }else if(eventModel == 1){//点击头像
                CommentsInfo item = (CommentsInfo) obj;
                if (item != null && StringUtil.stringNotEmpty(item.userid)) {
                    if (item.userid.equals(ApplicationBase.getUserInfo().getUserid())){

                        Intent intent = new Intent(Dynamic_Details_Activity.this, UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "blog");
                        if(StringUtils.isNotEmpty(item.getAvatar())){
                            intent.putExtra("KEY_USERINFODETAIL_AVATAR", item.getAvatar());
                        }
                        intent.putExtra("userid", item.userid);
                        startMyActivity(intent);

                    }else{

                        Intent intent = new Intent(Dynamic_Details_Activity.this, UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "blog");
                        intent.putExtra("userid", item.userid);
                        if(StringUtils.isNotEmpty(item.getAvatar())){
                            intent.putExtra("KEY_USERINFODETAIL_AVATAR", item.getAvatar());
                        }
                        startMyActivity(intent);
                    }
                }
            } else if(eventModel == 2){//点击被回复者
                CommentsInfo item = (CommentsInfo) obj;
                if (item != null && StringUtil.stringNotEmpty(item.replyto_userid) ) {
                    Intent intent = new Intent(Dynamic_Details_Activity.this, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "blog");
                    intent.putExtra("userid", item.replyto_userid);
                    startMyActivity(intent);
                }
            }else if(eventModel == 3){//查看图片大图
                if (obj != null && obj instanceof Integer) {
                    int item = (Integer) obj;
                    // obj is the index of the tapped picture.
                    IntentManager.MultiPicLook(photos, item, 1, 0, m_entity);
                }
            }else if(eventModel == 4){//长按item
                CommentsInfo item = (CommentsInfo) obj;
                if (item != null && StringUtil.stringNotEmpty(item.userid)) {
                    showDialog(item);
                }
            }else if(eventModel == 5){//点击回复
                CommentsInfo item = (CommentsInfo) obj;
                if (item != null){
                    if(item.getParentCommentsInfo() != null) {
                        m_dynamic_id = item.getParentCommentsInfo().blog_id;
                    }else{
                        m_dynamic_id = item.blog_id;
                    }
                    m_reply_userid = item.userid;
                    m_reply_nickname = item.nickname;

                    m_HiteStr = "回复@".concat(m_reply_nickname).concat(":");

                    ed_input.setHint(m_HiteStr);
                    if (m_layout_input != null) {
                        m_layout_input.setVisibility(View.VISIBLE);
                    }

                    if (ed_input != null) {
                        InputMethodUtil.showInputMethod(Dynamic_Details_Activity.this, ed_input);
                    }
                }
            }else if(eventModel == 200){
                AppLogs.PrintRensavioLog("===200=======200=======200==");
            }else if(eventModel == 201){//动态评论
                // Switching back to comments reuses m_data_com without a new request.
                if(indexOfTab != 0) {
                    indexOfTab = 0;
                    setComListVisiable(0,"");
                    m_sectionedAdapter.setTitleText(m_size_com, m_size_praise, indexOfTab);

                    m_sectionedAdapter.addData(m_data_com);
                    m_sectionedAdapter.notifyDataSetChanged();
                    if(m_data_com != null)
                        addNullFootView(0, !(m_data_com.size() != 0));
                }
            }else if(eventModel == 202){//点赞列表
                if(indexOfTab != 1){
                    indexOfTab = 1;

                    setPraiseListVisiable(0,2);
                    m_sectionedAdapter.setTitleText(m_size_com,m_size_praise,indexOfTab);

                    // Praises are fetched only the first time, with no page loaded and the end not
                    // yet reached; otherwise the stored list is shown again.
                    if(m_page_nums_parse == 0 && !isLoadEnd_praise) {//向服务器请求数据
                        getServerInfo(0);
                    }else{
                        m_sectionedAdapter.addData(m_data_parse);
                        m_sectionedAdapter.notifyDataSetChanged();
                        if(m_data_parse != null)
                            addNullFootView(1,!(m_data_parse.size() != 0));
                    }
                }
            }else if(eventModel == 203){//观看列表
                if(indexOfTab != 2){
                    indexOfTab = 2;
                    setPraiseListVisiable(0,2);
                    m_sectionedAdapter.setTitleText(m_size_com,m_size_praise,indexOfTab);

                    // The watch list is requested only while no page of it has been loaded.
                    if(m_page_watch == 0) {//向服务器请求数据
                        getWatchList(1);
                    }else{
                        m_sectionedAdapter.addData(m_data_watch);
                    }
                }
            }else if (eventModel == 204){//关注用户
                if (obj instanceof CommentsInfo){
                    CommentsInfo attentionInfo = (CommentsInfo) obj;
                    // Follows the commenter; onSuccessFollow then marks that comment as followed.
                    mPresenter.follow(attentionInfo, StringUtils.getNotNullString(attentionInfo.getUserid()));
                }
            }else if (eventModel == 205){//评论点赞
                if (obj instanceof CommentsInfo){
                    CommentsInfo bean = (CommentsInfo) obj;
                    CommentPraisesAsyncTask.CommentPraisesparams params = new CommentPraisesAsyncTask.CommentPraisesparams();
                    // A nested reply is praised under the blog id of its parent comment.
                    if(bean.getParentCommentsInfo() != null) {
                        params.setBlog_id(bean.getParentCommentsInfo().getBlog_id());
                    }else{
                        params.setBlog_id(bean.getBlog_id());
                    }
                    params.setC_id(bean.getId());
                    params.setC_userid(bean.getUserid());
                    params.setObj(bean);
                    mPresenter.commentPraise(params);
                }
            }
        }

        @Override
        public void callback(int eventModel, Object obj, Object obj2, Object obj3) {
        }
    };

    /**
     * The order matters: getIntentValues fills m_entity and userid before initView reads them,
     * initView creates the views initEntity fills, and the presenter has to exist before initView
     * because initblog asks it for the stored accost record.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dynamic_detail_lp);

        newPeopleConfBean = CommonUtils.getNewPeopleConfBean();

        YouMengTools.onEvent(YouMengTools.DONGTAIXIANGQING);//添加统计

        // mPresenter is assigned only through setPresenter, so the next line relies on this
        // constructor having called it.
        new DynamicPresenter(Dynamic_Details_Activity.this);
        mPresenter.start();

        //初始化参数
        getIntentValues();
        //键盘切换监听
        keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(this);

        //初始化界面UI
        initView();

        //初始化实体
        initEntity();

        // With the "boolean" extra false the post shows only what the Intent carried.
        if (showRequest) {
            //加载数据
            getDetailData(m_dynamic_id, 1);
        }

        // Shows the cached comments, then requests page 0.
        initData();	//初始化数据

        initBroad();//注册接收器

        setSoftKeyListener();
        //调用评论框
        this.focusEditor();
    }
    
    /**
     * With the "auto_focus" extra set, the keyboard opens 100 ms later for a top-level comment.
     */
    private void focusEditor() {
        if (getIntent() != null) {
        	boolean autoFocus = getIntent().getBooleanExtra("auto_focus", false);
				if (autoFocus && ed_input != null) {
					selectedItem=null;
					ed_input.postDelayed(new Runnable() {
						@Override
						public void run() {
							/**
							 * 打开软键盘
							 * */
							InputMethodUtil.showInputMethod(Dynamic_Details_Activity.this, ed_input);
						}
					}, 100);
				}
      }
    	
    }

    private void setSoftKeyListener() {


        // Hides the bottom bar while the keyboard is up, so only the input row shows, and brings
        // it back when the keyboard closes.
        SoftKeyBoardListener.setListener(Dynamic_Details_Activity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                //软件盘弹出的时候，设置底部布局隐藏
                et_dynamic_click.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                //软件盘隐藏，显示底部布局
                et_dynamic_click.setVisibility(View.VISIBLE);
            }

        });

    }
    
    
    
    /**
     * Listens for comment counts, refetch requests, gift results, watch list changes, share counts
     * and sound stop events; onDestroy unregisters it.
     */
    private void initBroad(){
    	myBroadcastReceiver = new MyBroadcastReceiver();
    	IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction(BoardCastContacts.DYNAMIC_DETAIL_ACTION);
		intentFilter.addAction(BoardCastContacts.ACTION_REGET_BLOG_BOARDCAST);
		intentFilter.addAction(BoardCastContacts.ACTION_SEND_GIFT_BOARDCAST);
		intentFilter.addAction(BoardCastContacts.ACTION_USER_WATCH_LIST_OPERATE);
		intentFilter.addAction(BoardCastContacts.DYNAMIC_NEW_OPREATE_ACTION);
		intentFilter.addAction(BoardCastContacts.ACTION_SOUND_PLAY_OPERATE);
		registerReceiver(myBroadcastReceiver, intentFilter);
    }
    
    /**
     * 设置顶部的距离
     */

    private void setHeadHeight() {


        // 设置头部布局位置距离顶部的高度。
        setRootViewFitsSystemWindows(false);

        getSystemBarTintManager().setStatusBarTintEnabled(false);
        View statusbarview = findViewById(com.talraro.jy.R.id.statusBarTintView);

        ViewGroup.LayoutParams layoutParams = statusbarview.getLayoutParams();

        int statusBarHeight = getSystemBarTintManager().isStatusBarAvailable() ? getStatusBarHeight(Dynamic_Details_Activity.this) : 0;

        layoutParams.height = statusBarHeight;

        statusbarview.setLayoutParams(layoutParams);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * 获取数据
     */
    public void getIntentValues() {
        // Two launch forms exist: a serialized "entity" carrying the whole post, or just "blogid"
        // and "userid". Position, type and list_playing are read only in the first form, so
        // m_postion stays -1 otherwise.
        Intent intent = getIntent();
        indexOfTab = intent.getIntExtra("indexOfTab", 0);
        indexOfShow = intent.getIntExtra("indexOfShow", 0);
        m_entity = (BlogEntity) intent.getSerializableExtra("entity");
        showRequest = intent.getBooleanExtra("boolean", true);
        if (m_entity != null) {
            userid = m_entity.getUserid();
            m_postion = intent.getIntExtra("position", 0);
            m_type = intent.getStringExtra("type");
            m_list_playing = intent.getBooleanExtra("list_playing", false);
            m_dynamic_id = m_entity.getId();
        } else {
            m_dynamic_id = intent.getStringExtra("blogid");
            userid = intent.getStringExtra("userid");
        }
        // The current user's fields stay null when no user info is loaded.
        if (ApplicationBase.getUserInfo() != null) {
            m_my_uid = ApplicationBase.getUserInfo().getUserid();
            m_nickname = ApplicationBase.getUserInfo().getNickname();
            m_headerurl = ApplicationBase.getUserInfo().getAvatar();
            m_verify = ApplicationBase.getUserInfo().getAvatar_verify();
        }
        photos = new UserPhotos();
        // A clip downloaded earlier for this blog id is found here, so it plays without another
        // download.
        m_audio_path = AppData.get_dynamic_AudioPath(m_dynamic_id);
        m_soundManager = new MessageSoundManager();
        // soundCallBack is attached before any playback can start.
        m_soundManager.m_messageSoundListener = soundCallBack;
    }

    /**
     * Builds the title bar, post header, tab views, input row and list. setUserInfo and initList
     * need the header views created by initblog, so the order of these calls has to stay.
     */
    private void initView() {
        commonTitleView = findViewById(R.id.title_layout);
        toolPanel = findViewById(R.id.toolPanel);

        commonTitleView.getTv_title().setText(R.string.dynampic_detail_title);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);

        commonTitleView.getIv_right().setImageResource(R.drawable.kxq_dongtai_yuandian);
        commonTitleView.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreAction();
            }
        });

        // The more-actions button is hidden when the post's author, or failing that the "userid"
        // extra, equals the user id held by MSConfig.
        if(this.m_entity != null && StringUtils.isNotEmpty(this.m_entity.getUserid()) &&
                this.m_entity.getUserid().equals(MSConfig.getInstance().getObdarioUserId())){
            commonTitleView.getIv_right().setVisibility(View.GONE);
        }else if (StringUtils.isNotEmpty(userid)
                && userid.equals(MSConfig.getInstance().getObdarioUserId())) {
            commonTitleView.getIv_right().setVisibility(View.GONE);
        }else{
            commonTitleView.getIv_right().setVisibility(View.VISIBLE);
        }

        m_loadProcessBar = findViewById(R.id.layout_progress_bar);

        initblog();
        initTab();
        initInputLayout();

        ParseServerInfo parseServerInfo = new ParseServerInfo();
        vipImgMap = parseServerInfo.parseVipImageMap();
        privilegeImgMap = parseServerInfo.parsePrivilegeImageMap();
        // Avatar options with a square default image while loading and on failure, and corners
        // rounded by 7 dp.
        userRoundOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header_square).showImageForEmptyUri(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 7.0F))).build();

        userRoundOptions2 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

        // 车辆展示
        userRoundOptions_car = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.color.fulltransparent).showImageOnFail(R.drawable.ms_vehicle_icon).build();

        setUserInfo();
        initList();

        // Without an entity there is nothing to show yet, so the progress bar replaces the list
        // until the detail request ends.
        if (m_entity == null) {
            initLayoutLoading(0);
        }
    }

    /**
     * position 0 shows the progress bar and hides the list, 1 shows the list and the input row, 2
     * shows the progress bar with the network error text.
     */
    private void initLayoutLoading(int position) {
        if (position == 0) {
            if (m_loadProcessBar != null) {
                m_loadProcessBar.setVisibility(View.VISIBLE);
            }
            if (m_pinnedHeaderListView != null) {
                m_pinnedHeaderListView.setVisibility(View.GONE);
            }

        } else if (position == 1) {
            if (m_loadProcessBar != null) {
                m_loadProcessBar.setVisibility(View.GONE);
            }
            if (m_pinnedHeaderListView != null) {
                m_pinnedHeaderListView.setVisibility(View.VISIBLE);
            }

            if (m_layout_input != null) {
                m_layout_input.setVisibility(View.VISIBLE);
            }
        } else if (position == 2) {
            if (m_loadProcessBar != null) {
                m_loadProcessBar.setVisibility(View.VISIBLE);
                m_loadProcessBar.setShowText(Function.GetResourcesString(R.string.http_network_error2));
            }

            if (m_pinnedHeaderListView != null) {
                m_pinnedHeaderListView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 动态头View数据填充
     */
    private void initblog() {
        // Inflates the post header and wires its views, then picks the first accost icon from
        // m_entity or from the stored accost record.
        LayoutInflater mInflater = LayoutInflater.from(this);
        m_footview1 = mInflater.inflate(R.layout.layout_listview_footview_text_com, null);
        m_footview2 = mInflater.inflate(R.layout.layout_listview_footview_text_praise, null);
        headerView = mInflater.inflate(R.layout.layout_dynamic_myblog_item, null);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header closes the emoji panel and the keyboard; otherClicked tells
                // the checkbox listener not to reopen the keyboard.
                if (mExpressCheckBox != null && mExpressCheckBox.isChecked()) {
                    otherClicked = true;
                    mExpressCheckBox.setChecked(false);
                }

                if (ed_input != null) {
                    InputMethodUtil.hideInputMethod(Dynamic_Details_Activity.this, ed_input);
                }
            }
        });
        rl_dynamic_des = (RelativeLayout) headerView.findViewById(R.id.rl_dynamic_des);
        tv_user_desc = (TextView) headerView.findViewById(R.id.tv_user_desc);
        iv_vip = (ImageView) headerView.findViewById(com.talraro.jy.R.id.iv_vip);
        iv_newer = (ImageView) headerView.findViewById(R.id.iv_newer);
        iv_newer.setVisibility(View.GONE);
        iv_real_name = (ImageView) headerView.findViewById(R.id.iv_real_name);
        iv_real_name.setVisibility(View.GONE);
        iv_true_name = (ImageView) headerView.findViewById(R.id.iv_true_name);
        iv_true_name.setVisibility(View.GONE);
        headerView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
        headerView.findViewById(R.id.iv_bottom_line).setVisibility(View.GONE);
        iv_message = (ImageView) headerView.findViewById(R.id.iv_message);
        // Both accost views are prepared and hidden; accost_show_type decides which one gets the
        // click listener and later refreshes.
        accostAnimView = (AccostAnimView) headerView.findViewById(R.id.accostAnimView);
        accostAnimView.setAccost_type("blog");
        accostAnimView.setUserId(userid);
        accostAnimView.refresh(false);
        accostAnimView_type2 = (AccostAnimView) headerView.findViewById(R.id.accostAnimView_type2);
        accostAnimView_type2.setAccost_type("blog");
        accostAnimView_type2.setUserId(userid);
        accostAnimView_type2.refresh(false);
        accostAnimView.setVisibility(View.GONE);
        accostAnimView_type2.setVisibility(View.GONE);
        iv_message.setImageResource(R.drawable.accosted_icon_00039);
        iv_message.setOnClickListener(this);
        if ("1".equals(accost_show_type)) {
            accostAnimView.setOnAccostClickListener(onAccostClickListener);
        } else if ("2".equals(accost_show_type)) {
            accostAnimView_type2.setOnAccostClickListener(onAccostClickListener);
        }
        m_MultiImageView = (MultiImageView) headerView.findViewById(R.id.dynamic_multiImagView);
        tv_dynamic_des = (TextView) headerView.findViewById(R.id.tv_dynamic_des);
        iv_visitor = (ImageView) headerView.findViewById(R.id.iv_visitor);
        tv_dynamic_des.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                showCopy(tv_dynamic_des.getText().toString());
                return true;
            }
        });
        iv_dynamic_vidoe = (ImageView) headerView.findViewById(R.id.iv_dynamic_vidoe);
        rl_user_signsound = (RelativeLayout) headerView.findViewById(R.id.rl_user_signsound);
        rl_user_signsound.setOnClickListener(clickListener);
        iv_user_signsound = (ImageView) headerView.findViewById(R.id.iv_user_signsound);
        iv_user_signsound_anim = (ImageView) headerView.findViewById(R.id.iv_user_signsound_anim);
        tv_recordView = (TextView) headerView.findViewById(R.id.tv_soundTime);
        tv_time = (TextView) headerView.findViewById(R.id.tv_publictime);
        tv_age = (TextView) headerView.findViewById(com.talraro.jy.R.id.tv_user_age);
        tv_gender = (RelativeLayout) headerView.findViewById(R.id.ll_user_sex);
        tv_nickname = (TextView) headerView.findViewById(R.id.user_name);
        tv_focus = (TextView) headerView.findViewById(R.id.tv_focus);
        tv_focus.setOnClickListener(this);

        iv_accost = (ImageView) headerView.findViewById(R.id.iv_accost);
        iv_accost.setOnClickListener(this);
        setIvAccostGone();
        svga_accost_click = (RensaVioSVGAImageView) headerView.findViewById(R.id.svga_accost_click);
        svga_accost_click.setLoops(1);
        svga_accost_click.setVisibility(View.GONE);

        tv_nickname.setOnClickListener(clickListener);
        headerView.findViewById(R.id.img_blog_try).setVisibility(View.GONE);
        tv_delete = (TextView) headerView.findViewById(R.id.tv_delete);
        // On the user's own post the delete button replaces the accost controls.
        if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getUserid()) && ApplicationBase.getUserInfo().getUserid().equals(userid)) {
            tv_delete.setVisibility(View.VISIBLE);
            tv_delete.setOnClickListener(this);
            iv_message.setVisibility(View.GONE);
            if ("1".equals(accost_show_type)) {
                accostAnimView.setVisibility(View.INVISIBLE);
            } else if ("2".equals(accost_show_type)) {
                accostAnimView_type2.setVisibility(View.INVISIBLE);
            }
        } else {
            tv_delete.setVisibility(View.GONE);
        }

        layout_blog_send_gift = (RelativeLayout) headerView.findViewById(R.id.layout_blog_send_gift);
        tv_blog_love = (ImageView) headerView.findViewById(R.id.tv_blog_love);
        tv_blog_love_svga = (RensaVioSVGAImageView) headerView.findViewById(R.id.tv_blog_love_svga);
        layout_blog_share = (RelativeLayout) headerView.findViewById(R.id.layout_blog_share);
        layout_blog_comment = (RelativeLayout) headerView.findViewById(R.id.layout_blog_comment);
        tv_comments = (TextView) headerView.findViewById(R.id.tv_comments);
        tv_shares = (TextView) headerView.findViewById(R.id.tv_shares);
        tv_gift = (TextView) headerView.findViewById(R.id.tv_blog_gift);
        layout_blog_send_gift.setOnClickListener(clickListener);
        layout_blog_share.setOnClickListener(clickListener);
        layout_blog_comment.setOnClickListener(clickListener);

        img_header = (ImageView) headerView.findViewById(R.id.iv_icon_image);

        img_header.setOnClickListener(clickListener);
        play_voice_recorder_pbar = (SeekBar) this.findViewById(R.id.play_voice_recorder_pbar);

        rl_sign = (RelativeLayout) headerView.findViewById(R.id.rl_sign);
        iv_sign_label = (ImageView) headerView.findViewById(R.id.iv_sign_label);
        tv_sign_message = (TextView) headerView.findViewById(R.id.tv_sign_message);
        tv_sign_time = (TextView) headerView.findViewById(R.id.tv_sign_time);

        //用于播放自动连续播放
        if (m_list_playing && m_entity != null && StringUtil.stringNotEmpty(m_entity.getSound())) {
            m_playing = true;
            Message msg = new Message();
            msg.what = 2;
            msg.obj = m_playing;
            MyHandler.sendMessage(msg);
        }

        if(m_entity!=null){

            //新人标签  新人时间和注册时间小于配置时间
            boolean isNewer = false;
            if(newPeopleConfBean != null){
                // Registration time is in seconds, hence * 1000. With register_day "7" the limit
                // is 7*24*60*60*1000 = 604800000 ms, so an author registered 3 days ago (259200000
                // ms) counts as new.
                if((System.currentTimeMillis()-((long)(StringUtil.cLong(m_entity.getRegistertime())))*1000)< ((long)StringUtil.cInt(newPeopleConfBean.getRegister_day()))*24*60*60*1000){
                    isNewer = true;
                }
                // The badge appears only when blog_list is "1" as well.
                if( "1".equals(newPeopleConfBean.getBlog_list())&& isNewer) {
                    iv_newer.setVisibility(View.VISIBLE);
                }
            }

            // A call time on the entity that is still valid shows the accosted icon.
            if (m_entity.getCallTimes() != 0 && CommonUtils.dynamciValidTime(m_entity.getCallTimes())) {
                iv_message.setImageResource(R.drawable.accosted_icon_00086);
                if ("1".equals(accost_show_type)) {
                    accostAnimView.refresh(true);
                } else if ("2".equals(accost_show_type)) {
                    accostAnimView_type2.refresh(true);
                }
            } else {
                // Otherwise the presenter's stored record for this blog id is checked, and a valid
                // one is copied into m_entity before the accosted icon is shown.
                AccostEntity accostEntity = mPresenter.getAccostEntityById(m_entity.getId());
                if (accostEntity != null && CommonUtils.dynamciValidTime(accostEntity.getCall_time())) {
                    m_entity.setCallTimes(accostEntity.getCall_time());
                    iv_message.setImageResource(R.drawable.accosted_icon_00086);
                    if ("1".equals(accost_show_type)) {
                        accostAnimView.refresh(true);
                    } else if ("2".equals(accost_show_type)) {
                        accostAnimView_type2.refresh(true);
                    }

                    return;
                }
                iv_message.setImageResource(R.drawable.accosted_icon_00039);
                if ("1".equals(accost_show_type)) {
                    accostAnimView.refresh(false);
                } else if ("2".equals(accost_show_type)) {
                    accostAnimView_type2.refresh(false);
                }
            }
        }
    }


    /**
     * INVISIBLE rather than GONE keeps its space in the layout, and disabling it stops clicks.
     */
    private void setIvAccostGone() {
        iv_accost.setVisibility(View.INVISIBLE);
        iv_accost.setEnabled(false);
    }

    /**
     * The accost button is shown only when the AfterBean light_switch is "0".
     */
    private void setIvAccostVisibillity() {
        if ("0".equals(ApplicationBase.getAfterBean().getLight_switch())) {
            iv_accost.setVisibility(View.VISIBLE);
            iv_accost.setEnabled(true);
        } else {
            setIvAccostGone();
        }
    }

    /**
     * The post header is added before setAdapter, and the adapter is given m_data_total and
     * callBack so row events come back to this activity.
     */
    private void initList() {
        m_pinnedHeaderListView = (PinnedHeaderListView) findViewById(R.id.pinnedListView);
        m_pinnedHeaderListView.setCacheColorHint(0);
        m_pinnedHeaderListView.setDivider(null);
        m_pinnedHeaderListView.addHeaderView(headerView);
        m_data_com = new LinkedList<CommentsInfo>();
        m_data_parse = new LinkedList<CommentsInfo>();
        m_data_total = new LinkedList<CommentsInfo>();
        m_data_watch = new LinkedList<CommentsInfo>();
        m_sectionedAdapter = new DynamicSectionedAdapter(this, 0, userid, m_userid, m_data_total, callBack);
        m_pinnedHeaderListView.setAdapter(m_sectionedAdapter);
        m_sectionedAdapter.setTitleText(m_size_com, m_size_praise, indexOfTab);
        m_pinnedHeaderListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                m_scrollState = scrollState;

                // A fling closes the keyboard.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    isScrolled = true;
                    if (ed_input != null) {
                        InputMethodUtil.hideInputMethod(Dynamic_Details_Activity.this, ed_input);
                    }
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Scrolling stopped on the last row: load more if the current tab has more data
                    if (m_pinnedHeaderListView.getLastVisiblePosition() == (m_pinnedHeaderListView.getCount() - 1)) {
                        boolean isCanLoad = false;
                        if (indexOfTab == 1) {
                            if (!isLoadEnd_praise) {
                                isCanLoad = true;
                            }
                        } else if (indexOfTab == 0) {
                            if (!isLoadEnd_com) {
                                isCanLoad = true;
                            }
                        } else if (indexOfTab == 2) {
                            if (!isLoadEnd_watch) {
                                isCanLoad = true;
                            }
                        }

                        // The footer spinner appears at once and the request starts 500 ms later;
                        // from 5 keeps the page counter, so the next offset is used.
                        if (isCanLoad && !isLoadingData) {
                            isLoadingData = true;
                            isLastRow = false;
                            addFootView(0);
                            m_pinnedHeaderListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (indexOfTab == 2) {
                                        getWatchList(1);
                                    } else {
                                        getServerInfo(5);
                                    }
                                }
                            }, 500);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Remembers, per section, where the user was, for restoring after the adapter is
                // reset.
                if (indexOfTab == 1) {
                    lastItem_praise = firstVisibleItem;
                } else {
                    lastItem_com = firstVisibleItem;
                }
            }
        });

    }

    /**
     * 动态明细切换选项卡View数据填充
     */
    private void initTab() {
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout_title_tab = (LinearLayout) mInflater.inflate(R.layout.layout_dynamic_control_tab, null);
        tv_dynamic_detail_tab1 = (TextView) layout_title_tab.findViewById(R.id.dynamic_detail_tab1);
        tv_dynamic_detail_tab2 = (TextView) layout_title_tab.findViewById(R.id.dynamic_detail_tab2);
        tv_dynamic_detail_tab1.setOnClickListener(clickListener);
        tv_dynamic_detail_tab2.setOnClickListener(clickListener);
    }

    /**
     * 切换表情工具。
     */
    private void switchFunctionPanelFragment(Class<? extends Fragment> functionPanelFragmentClazz) {
        // Shows one fragment of the given class in toolPanel: the current one is detached, a
        // fragment already tagged with the class name is reattached, or a new one is added.
        // executePendingTransactions applies the change before mCurrentFunctionPanelFragment is
        // updated.
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();

        if (mCurrentFunctionPanelFragment != null) {
            ft.detach(mCurrentFunctionPanelFragment);
        }

        Fragment functionPanelFragment = mFragmentManager.findFragmentByTag(functionPanelFragmentClazz.getName());
        if (functionPanelFragment == null) {
            functionPanelFragment = Fragment.instantiate(this, functionPanelFragmentClazz.getName());
            ft.add(R.id.toolPanel, functionPanelFragment, functionPanelFragmentClazz.getName());
        } else {
            ft.attach(functionPanelFragment);
        }

        // The emoji fragment is given KEY_OPEN_EXPRESS false each time it is shown.
        if (EmojiFragment.class == functionPanelFragmentClazz) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_OPEN_EXPRESS", false);
            functionPanelFragment.setArguments(bundle);
        }

        // commitAllowingStateLoss does not throw if state was already saved; the change may then
        // be lost on restore.
        ft.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();

        mCurrentFunctionPanelFragment = functionPanelFragment;
    }

    private void initInputLayout() {
        m_layout_input = (LinearLayout) findViewById(R.id.layout_input);
        mExpressCheckBox = (CheckBox) findViewById(R.id.expressCheckBox);
        textSend = (TextView) findViewById(R.id.textSend);
        mExpressCheckBox.setChecked(false);
        // Checking hides the keyboard and, 200 ms later, shows the emoji panel and sends
        // EVENT_CODE_0078. Unchecking hides the panel and reopens the keyboard unless otherClicked
        // marks the uncheck as coming from code.
        mExpressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    InputMethodUtil.hideInputMethod(Dynamic_Details_Activity.this, ed_input);
                    mExpressCheckBox.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            toolPanel.setVisibility(View.VISIBLE);
                            switchFunctionPanelFragment(EmojiFragment.class);
                            EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("EVENT_CODE_0078"));
                        }
                    }, 200);
                } else {
                    RensaVioLog.d(TAG, "otherClicked==" + otherClicked);
                    toolPanel.setVisibility(View.GONE);
                    if (!otherClicked) {
                        InputMethodUtil.showInputMethod(Dynamic_Details_Activity.this, ed_input);
                    } else {
                        otherClicked = false;
                    }
                }
            }
        });

        ed_input = (EditText) findViewById(R.id.et_input_text);

        et_dynamic_click = (View)findViewById(R.id.et_dynamic_click);
        // Tapping the bottom bar starts a top-level comment.
        et_dynamic_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItem = null;
                InputMethodUtil.showInputMethod(Dynamic_Details_Activity.this, ed_input);
            }
        });

        ed_input.setHintTextColor(Function.GetResourcesColor(R.color.edit_hite_text_color));
        ed_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text decides whether the send control shows; the untrimmed length
                // decides the 140-character limit.
                String content = s.toString().trim();
                if (StringUtils.isEmpty(content)) {
                    textSend.setVisibility(View.GONE);
                    return;
                }
                // Text recognised as an image emoji is replaced by its converted form with the
                // cursor at the end; setText runs this watcher again on the new text.
                if (RensaVioEmojiManager.getInstance().isImageEmoji(content)) {
                    String contentParse = RensaVioEmojiManager.getInstance().converToEmoji(content);
                    ed_input.setText(contentParse);
                    ed_input.setSelection(contentParse.length());
                }
                else {
                    CommUtils.replaceWithImages(ed_input, 0f);
                    if (CommonUtils.isOnlySpaces(content)) {
                        textSend.setVisibility(View.GONE);
                    } else {
                        if (!StringUtils.isEmpty(s.toString().trim())) {
                            int len = s.length();
                            // s.length() counts untrimmed text: 145 characters set textLength to
                            // -5, 140 set it to 0.
                            if (len > 140) {
                                textLength = 140 - len;
                            } else {
                                textLength = 0;
                            }
                            textSend.setVisibility(View.VISIBLE);
                        }else{
                            textSend.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        textSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (textLength >= 0) {
                    sendComment();
                } else {
                    showInputDialog();
                }
            }
        });
    }

    //初始化blogEntity数据
    private void initEntity(){
        // Copies m_entity into the header: picture grid, voice fields, counts and the signature
        // card. It runs again whenever parseDetailInfo replaces the entity.
        if(m_entity != null ){
            // Thumbnail URLs carrying extra parameters are rewritten in place first; see
            // converValidPath.
            for (BlogImageEntity thumb: m_entity.getPictures()) {
                converValidPath(thumb);
            }
            m_userid = m_entity.getUserid();
            String audioLen = m_entity.getSoundtime();
            // soundtime holds seconds.
            if(StringUtil.stringNotEmpty(audioLen)){
                m_audio_len = Long.parseLong(audioLen);
            }
            m_audio_url = m_entity.getSound();
            m_size_com = m_entity.getComments();
            m_size_share =  m_entity.getShares();
            userid = m_entity.getUserid();
            gifts = m_entity.getGifts() ;
            final List<BlogImageEntity> photos = m_entity.getPictures() ;
            if(photos!=null && photos.size()>0){
                m_MultiImageView.setType(0) ;
                m_MultiImageView.setPublicTime(m_entity.getPublictime()) ;
                // Only a single picture is sized from picture_size; several pictures get null.
                if( photos.size() ==1){
                    m_MultiImageView.setPicSize(m_entity.getPicture_size()) ;
                }else{
                    m_MultiImageView.setPicSize(null) ;
                }
                m_MultiImageView.setList(photos) ;
                if(photos.size()==1 ) {
                    // A zero width or height is replaced by a square of screen width minus 300 px,
                    // e.g. a 1080 px screen gives 780 x 780.
                    if("0".equals(m_entity.getPicture_size().getHeight()) || "0".equals(m_entity.getPicture_size().getWidth())){
                        int width = ApplicationBase.screen_width - 300;
                        m_entity.getPicture_size().setWidth(""+width);
                        m_entity.getPicture_size().setHeight(""+width);
                    }
                    // The video mark appears only on a single picture with a positive width.
                    if(StringUtil.stringNotEmpty(m_entity.getVideo_url())){
                        int w_img = StringUtil.cInt(m_entity.getPicture_size().getWidth());
                        if(w_img>0){
                            iv_dynamic_vidoe.setVisibility(View.VISIBLE);
                        }else{
                            iv_dynamic_vidoe.setVisibility(View.GONE);
                        }
                    }else{
                        iv_dynamic_vidoe.setVisibility(View.GONE);
                    }
                }
                m_MultiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if(m_entity!=null){
                            ImageViewInfoHelper.setMultiImageViewInfos(m_MultiImageView,m_entity.getPictures());
                            Intent intent = new Intent(Dynamic_Details_Activity.this, DynamicScrollActivity.class);

                            intent.putExtra("blogEntity", m_entity);
                            intent.putExtra("positions", position) ;
                            intent.putExtra("curretPage", position) ;
                            startActivity(intent);
                            ImageVideoTransAnimHelper.getInstance().overridePendingTransition(Dynamic_Details_Activity.this);
                        }
                    }
                });
                m_MultiImageView.setVisibility(View.VISIBLE) ;
            }else{
                m_MultiImageView.setVisibility(View.GONE);
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_dynamic_des.getLayoutParams();
            // Text-only posts get a 16 dp bottom margin under the description, all others 20 dp.
            if(DynamicUtils.isOnlyTextDynamic(m_entity)){
                layoutParams.bottomMargin = DPConstants.DP_16;
            }else{
                layoutParams.bottomMargin = DPConstants.DP_20;
            }
            rl_dynamic_des.setLayoutParams(layoutParams);

            // from 1 only makes sure the voice clip gets downloaded; it does not toggle playback.
            setSoundData(1);
            setUserInfo();
            // blog_type "1" shows a signature card: description, share button and pictures are
            // hidden, gender "2" gets the female style and any other gender the male style.
            if("1".equals(m_entity.getBlog_type())){
                rl_sign.setVisibility(View.VISIBLE);
                tv_sign_message.setText(m_entity.getDescription());
                setTvDynamicDesVisibillity(View.GONE);
                layout_blog_share.setVisibility(View.GONE);
                m_MultiImageView.setVisibility(View.GONE);
                tv_sign_time.setText(m_entity.getPush_time());
                if("1".equals(m_entity.getGender())){
                    iv_sign_label.setImageResource(R.drawable.dynamic_autograph_man);
                    rl_sign.setBackgroundResource(R.drawable.bg_dynamic_sign_male);
                    tv_sign_time.setTextColor(getResources().getColor(R.color.blog_sign_male));
                }else if("2".equals(m_entity.getGender())){
                    iv_sign_label.setImageResource(R.drawable.dynamic_autograph_woman);
                    rl_sign.setBackgroundResource(R.drawable.bg_dynamic_sign_female);
                    tv_sign_time.setTextColor(getResources().getColor(R.color.blog_sign_female));
                }else{
                    iv_sign_label.setImageResource(R.drawable.dynamic_autograph_man);
                    rl_sign.setBackgroundResource(R.drawable.bg_dynamic_sign_male);
                    tv_sign_time.setTextColor(getResources().getColor(R.color.blog_sign_male));
                }
            }else{
                rl_sign.setVisibility(View.GONE);
                layout_blog_share.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * add footview (index 0) or remove it (index 1)
     */
    private void addFootView(int index){
        // index 0 builds the spinner footer once and adds it unless hasFoot; index 1 removes it
        // when attached. If removal throws, hasFoot is set back to true when one footer is still
        // counted.
        if(index == 0){
            if(loadingLayout_foot==null){
                loadingLayout_foot=new LinearLayout(this);
                RelativeLayout ReLoadingLayout =  (RelativeLayout)View.inflate(this, R.layout.control_loading_processbar, null);
                loadingLayout_foot.addView(ReLoadingLayout, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                loadingLayout_foot.setGravity(Gravity.CENTER);
            }
            try {
                if(!hasFoot){
                    if (m_pinnedHeaderListView != null && loadingLayout_foot != null) {
                        m_pinnedHeaderListView.addFooterView(loadingLayout_foot, null, false);
                    }
                    hasFoot = true;
                }
            } catch (Exception e) {
                hasFoot = false;
                e.printStackTrace();
            }
        }else if(index == 1){
            if(m_pinnedHeaderListView != null && loadingLayout_foot != null ){
                try {
                    if(hasFoot){
                        m_pinnedHeaderListView.removeFooterView(loadingLayout_foot);
                        hasFoot = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (m_pinnedHeaderListView.getFooterViewsCount() == 1) {
                        hasFoot = true;
                    }
                }
            }
        }
    }

    /**
     * add headerview (index 0) or remove it after a delay (index 1)
     */
    private void addHeadView(int index){
        // index 0 builds the animated refresh header once and attaches it; index 1 shows a success
        // text and removes it 1500 ms later.
        if(index == 0){

            if(loadingLayout_head==null){
                loadingLayout_head=new LinearLayout(this);
                RelativeLayout ReLoadingLayout =  (RelativeLayout)View.inflate(this, R.layout.control_loading_annimate, null);
                mHeaderImage = (ImageView) ReLoadingLayout.findViewById(R.id.control_loading_animate);
                mHeaderImage.setImageMatrix(null);
                mHeaderImage.clearAnimation();
                mHeaderImage.setImageResource(0);
                AnimationDrawable frameAnim = (AnimationDrawable) ApplicationBase.ctx.getResources().getDrawable(R.drawable.refresh_animation2);
                frameAnim.setOneShot(false);
                mHeaderImage.setBackgroundDrawable(frameAnim);
                frameAnim.start();
                loadingLayout_tv = (TextView)ReLoadingLayout.findViewById(R.id.control_refreshloadprocess_bar_text);
                loadingLayout_head.addView(ReLoadingLayout, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                loadingLayout_head.setGravity(Gravity.CENTER);
            }
            try {
                if(!hasHeader){
                    if(loadingLayout_tv != null){
                        loadingLayout_tv.setText(Function.GetResourcesString(R.string.refreshloadrefresh_head_refresh));
                    }
                    if(mHeaderImage!=null){
                        mHeaderImage.setVisibility(View.VISIBLE);
                    }
                    if(m_pinnedHeaderListView != null){
                        // The post header is removed and re-added so the refresh indicator sits
                        // above it.
                        m_pinnedHeaderListView.removeHeaderView(headerView);
                        if (loadingLayout_head != null) {
                            m_pinnedHeaderListView.addHeaderView(loadingLayout_head, null, false);
                        }
                        m_pinnedHeaderListView.addHeaderView(headerView);
                    }
                    hasHeader = true ;
                }
            } catch (Exception e) {
                hasHeader = false;
                e.printStackTrace();
            }
        }else if(index == 1){
            if(m_pinnedHeaderListView != null && loadingLayout_head != null ){
                if(loadingLayout_tv!=null){
                    loadingLayout_tv.setText("刷新成功");
                }

                MyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(hasHeader){
                                m_pinnedHeaderListView.removeHeaderView(loadingLayout_head);
                                hasHeader = false ;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (m_pinnedHeaderListView.getHeaderViewsCount() >= 1) {
                                hasHeader = true;
                            }
                        }
                    }
                }, 1500);
            }
        }
    }


    /**
     * 获取评论或者点赞列表信息
     * */
    private void getServerInfo(final int from) {
        // Requests one page of 20 comments, or of praises when indexOfTab is not 0. from 0 resets
        // the page counter first, so the same call serves as a refresh; results go to
        // parseCommentsList or parseParseList with index 1.
        String uri = "https://blognew." + HttpInterfaceUri.getBaseUrl()
                + "/comment_list.php";
        if(indexOfTab!=0){
            uri = "https://blognew." + HttpInterfaceUri.getBaseUrl()
                    + "/praises_list.php";
        }
        RequestParams params = new RequestParams(uri);
        HttpNet.setXutilsParmes(params);
        params.addBodyParameter("blog_id", m_dynamic_id);
        if(indexOfTab==1){
            if(from == 0){
                m_page_nums_parse = 0;
            }
            // e.g. m_page_nums_parse 3 gives offset 60.
            params.addBodyParameter("offset", String.valueOf(m_page_nums_parse * 20));
        }else{
            if(from == 0){
                m_page_nums = 0;
            }
            params.addBodyParameter("offset", String.valueOf(m_page_nums * 20));
        }
        params.addBodyParameter("limit", "20");

        cancelable = x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                resetListLoading(1);
                HttpNet.setXutilsErrorHttpcode(ex);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                resetListLoading(1);
            }

            @Override
            public void onFinished() {
                resetListLoading(1);
            }

            @Override
            public void onSuccess(String result) {
                if (StringUtil.stringNotEmpty(result)) {
                    JSONObject object = OperateJson.ReadJsonString(result, false);
                    if (object != null) {
                        int errno = object.optInt("errno");
                        if (errno == 0) {
                            // The raw first page is cached under blog id plus tab index, e.g. blog
                            // "88" on tab 0 under "880"; parseCommentsList reads it back when
                            // called without a result.
                            if(m_page_nums == 0){
                                AppData.set_dynamic_CommentsList(m_dynamic_id + String.valueOf(indexOfTab), result);
                            }else if(m_page_nums_parse == 0){
                                AppData.set_dynamic_CommentsList(m_dynamic_id + String.valueOf(indexOfTab), result);
                            }
                            if(indexOfTab == 1){
                                // from is passed on, so a page load (from 5) restores the scroll
                                // position while a refresh (from 0) does not.
                                parseParseList(result, object, 1,from);
                            }else{
                                parseCommentsList(result, object, 1, from);
                            }
                            resetListLoading(2);
                        } else {
                            resetListLoading(1);
                        }
                    } else {
                        resetListLoading(1);
                    }
                } else {
                    resetListLoading(1);
                }
            }
        });
    }

    /**
     * 获取守护列表
     */
    private void getWatchList(final int curr) {

        // Requests 20 guard entries of the author at offset m_page_watch * 20 with caching off;
        // curr is passed on to parseWatchList.
        RequestParams params = new RequestParams("https://f." + HttpInterfaceUri.getBaseUrl() + "/watchlist");
        HttpNet.setXutilsParmes(params);
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("offset", String.valueOf(m_page_watch * 20));
        params.addBodyParameter("limit", "20");
        params.setCacheMaxAge(0);
        cancelable_detail = x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // setLoadingGone(true) also switches the screen to its content layout.
                setLoadingGone(true);
                if (StringUtil.stringNotEmpty(result)) {
                    JSONObject object = OperateJson.ReadJsonString(result, false);
                    if (object != null) {
                        int code = object.optInt("errno");
                        if (code == 0) {
                            parseWatchList(result, object, 1, curr);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                setLoadingGone(false);
                HttpNet.setXutilsErrorHttpcode(ex);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                setLoadingGone(false);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Clears isLoadingData at once so scrolling can load again; 1200 ms later removes the spinner
     * footer and refresh header and ends the pull-to-refresh lists. status goes into the static
     * PullToRefreshListView.suc.
     */
    private void resetListLoading(int status) {
        isLoadingData = false;
        PullToRefreshListView.suc = status;
        MyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addFootView(1);
                addHeadView(1);
                if (indexOfTab == 1) {
                    if (lv_PullList_parse != null) {
                        lv_PullList_parse.onRefreshComplete();
                    }
                } else {
                    if (lv_PullList != null) {
                        lv_PullList.onRefreshComplete();
                    }
                }
            }
        }, 1200);
    }

    /**
     * 解析评论列表
     */
    private void parseCommentsList(String result, JSONObject object, int index, int curr) {
        // Fills m_data_com from a comment-list response. index 1 marks a network page, whose count
        // is taken over and whose page counter advances; index 0 with a null result loads the
        // cached first page without advancing. curr other than 0 restores the scroll position.
        try {
            if (StringUtil.stringEmpty(result) && m_page_nums == 0) {
                result = AppData.get_dynamic_CommentsList(m_dynamic_id + String.valueOf(indexOfTab));
            }

            if (StringUtil.stringEmpty(result)) {
                return;
            }

            if (object == null) {
                object = OperateJson.ReadJsonString(result, false);
            }

            if (index == 1) {
                // 评论数
                String tempcomments = object.optString("count");
                if (!TextUtils.isEmpty(tempcomments) && m_sectionedAdapter != null) {
                    m_sectionedAdapter.setCommentsCount(Integer.parseInt(tempcomments));
                }
                // A changed count goes to the list screen and onto m_entity.
                if (StringUtil.stringNotEmpty(tempcomments)
                        && (m_size_com == null || !m_size_com.equals(tempcomments))) {
                    m_size_com = tempcomments;
                    sendBoardToDetails(m_size_com, "", false);
                    if (m_entity != null) {
                        m_entity.setComments(m_size_com);
                    }
                }
            }

            // 替换空评论显示文字
            if (object.has("list_default_text")) {
                // The server may supply the text shown for an empty comment list.
                String defaultText = object.optString("list_default_text");

                m_sectionedAdapter.setComment_empty_text(defaultText);
            }
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                int m_list_nums = array.length();
                if (m_list_nums > 0) {
                    // The first page replaces the list instead of adding to it.
                    if (m_page_nums == 0 && m_data_com != null) {
                        try {
                            m_data_com.clear();
                        } catch (Exception e) {

                        }
                    }
                    // Only network pages advance the counter, so the cached page does not shift
                    // the next offset.
                    if (index == 1) {
                        m_page_nums++;
                    }

                    for (int z = 0; z < m_list_nums; z++) {
                        JSONObject Json = array.optJSONObject(z);
                        if (Json != null) {
                            CommentsInfo info = new GsonParse().fromJson(Json.toString(), CommentsInfo.class);
                            if (info != null) {
                                info.setType(0);
                                if (m_data_com != null) {
                                    m_data_com.add(info);
                                }
                            }
                        }
                    }
                    addNullFootView(0, false);

                    m_sectionedAdapter.addData(m_data_com);
                    // Setting the adapter again rebuilds the list and resets its scroll, hence the
                    // setSelection that follows for later pages.
                    m_pinnedHeaderListView.setAdapter(m_sectionedAdapter);
                    if (lastItem_com > 0 && curr != 0) {
                        m_pinnedHeaderListView.setSelection(lastItem_com + 1);
                    }
                    setComListVisiable(0, "");
                    MyHandler.sendMessage(MyHandler.obtainMessage(1, m_list_nums));
                } else {
                    // An empty page ends loading; when it is also the first page, the list is
                    // emptied and the empty state shows the server's "content".
                    if (index == 1) {
                        isLoadEnd_com = true;
                        if (m_page_nums == 0) {
                            if (m_data_com != null) {
                                try {
                                    m_data_com.clear();
                                } catch (Exception e) {

                                }
                            }
                            MyHandler.sendMessage(MyHandler.obtainMessage(1, m_list_nums));
                            addNullFootView(0, true);
                            setComListVisiable(1, object.optString("content"));
                        }
                        if (m_sectionedAdapter != null) {
                            m_sectionedAdapter.addData(m_data_com);
                        }
                    }
                }

                // The counts in the section titles are then taken from m_entity when present.
                if (m_entity != null) {
                    m_size_praise = m_entity.getPraises();
                    m_size_com = m_entity.getComments();
                }
                if (m_sectionedAdapter != null) {
                    m_sectionedAdapter.setTitleText(m_size_com, m_size_praise, indexOfTab);
                }
            }
        } catch (Exception e) {
            AppLogs.PrintRensavioLog("===111111====e==" + e.getMessage());
        }
    }


    /**
     * 解析贊列表
     */

    private void parseParseList(String result, JSONObject object, int index, int curr) {
        try {
            // Counterpart of parseCommentsList for the praise list: rows get type 1, the count
            // goes to setPraiseCount and m_size_praise, and an empty first page shows the praise
            // empty state.
            if (StringUtil.stringEmpty(result) && m_page_nums_parse == 0) {
                result = AppData.get_dynamic_CommentsList(m_dynamic_id + String.valueOf(m_page_nums_parse));
            }
            if (StringUtil.stringEmpty(result)) {
                return;
            }
            if (object == null) {
                object = OperateJson.ReadJsonString(result, false);
            }
            if (index == 1) {
                // 点赞数
                String temppraises = object.optString("count");
                if (!TextUtils.isEmpty(temppraises) && m_sectionedAdapter != null) {
                    m_sectionedAdapter.setPraiseCount(Integer.parseInt(temppraises));
                }
                if (StringUtil.stringNotEmpty(temppraises)
                        && (m_size_praise == null || !m_size_praise.equals(temppraises))) {
                    m_size_praise = temppraises;
                    sendBoardToDetails("", m_size_praise, false);
                    if (m_entity != null) {
                        m_entity.setPraises(m_size_praise);
                    }

                }
            }

            // 替换空点赞显示文字
            if (object.has("list_default_text")) {
                String defaultText = object.optString("list_default_text");

                m_sectionedAdapter.setPraise_empty_text(defaultText);
            }

            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                int m_list_nums = array.length();
                AppLogs.PrintRensavioLog("===parseParseList==nums =" + m_list_nums);
                if (m_list_nums > 0) {
                    // The first praise page also clears m_data_total.
                    if (m_page_nums_parse == 0) {

                        try {
                            m_data_parse.clear();
                            m_data_total.clear();
                        } catch (Exception e) {

                        }
                    }

                    if (index == 1) {
                        m_page_nums_parse++;
                    }

                    for (int z = 0; z < m_list_nums; z++) {
                        JSONObject Json = array.optJSONObject(z);
                        if (Json != null) {
                            CommentsInfo info = new GsonParse().fromJson(Json.toString(), CommentsInfo.class);
                            if (info != null) {
                                info.setType(1);
                                if (m_data_parse != null) {
                                    m_data_parse.add(info);
                                }
                            }
                        }
                    }
                    addNullFootView(1, false);
                    m_sectionedAdapter.addData(m_data_parse);
                    m_pinnedHeaderListView.setAdapter(m_sectionedAdapter);
                    if (lastItem_praise > 0 && curr != 0) {
                        m_pinnedHeaderListView.setSelection(lastItem_praise + 1);
                    }
                    MyHandler.sendMessage(MyHandler.obtainMessage(1, m_list_nums));
                } else {
                    if (index == 1) {
                        isLoadEnd_praise = true;
                        if (m_page_nums_parse == 0) {

                            if (m_data_parse != null) {
                                try {
                                    m_data_parse.clear();
                                } catch (Exception e) {

                                }
                            }
                            MyHandler.sendMessage(MyHandler.obtainMessage(1, m_list_nums));
                            m_sectionedAdapter.addData(m_data_parse);
                            addNullFootView(1, true);
                            setPraiseListVisiable(1, 0);
                        }
                    }
                }
                if (m_entity != null) {
                    m_size_praise = m_entity.getPraises();
                    m_size_com = m_entity.getComments();
                }
                if (m_sectionedAdapter != null) {
                    m_sectionedAdapter.setTitleText(m_size_com, m_size_praise, indexOfTab);
                }
            }
        } catch (Exception e) {
            AppLogs.PrintRensavioLog("==22222=====e==" + e.getMessage());
        }
    }

    /**
     * 解析守护列表
     */
    private void parseWatchList(String result, JSONObject object, int index, int curr) {
        // Turns a watch-list page into type 2 rows. ParseServerInfo parses the guard entries,
        // which also replace the author's records in UserGuardDao, opened for the user id kept in
        // preferences; each row's content is the entry's friendly value.
        try {
            if (StringUtil.stringEmpty(result)) {
                return;
            }
            if (object == null) {
                object = OperateJson.ReadJsonString(result, false);
            }
            int total_count = 0;
            try {
                total_count = object.optInt("count");
            } catch (Exception e) {

            }
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                int m_list_nums = array.length();
                if (m_list_nums > 0) {

                    UserGuardDao dao = UserGuardDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
                    ParseServerInfo parseServerInfo = new ParseServerInfo();
                    ArrayList<UserGuardInfo> list = parseServerInfo.parseGuardDate(userid, result);
                    // The author's stored guard users are deleted before this page's entries are
                    // inserted.
                    dao.deleteGuardUser(userid);
                    if (list != null && list.size() > 0) {
                        if (m_page_watch == 0) {
                            m_data_watch.clear();
                        }
                        for (int i = 0; i < list.size(); i++) {
                            UserGuardInfo uinfo = list.get(i);
                            if (uinfo != null) {
                                CommentsInfo cinfo = new CommentsInfo();
                                cinfo.setAvatar(uinfo.getAvatar());
                                cinfo.setNickname(uinfo.getNickname());
                                cinfo.setUserid(uinfo.getUserid());
                                cinfo.setContent(uinfo.getFriendly());
                                cinfo.setType(2);
                                m_data_watch.add(cinfo);
                                dao.insertGuardUser(userid, uinfo);
                            }
                        }
                    }
                    if (index == 1) {
                        m_page_watch++;
                    }
                    m_sectionedAdapter.addData(m_data_watch);
                    // The watch count joins the section titles only when above 0.
                    if (m_sectionedAdapter != null && total_count > 0) {
                        m_sectionedAdapter.setTitleText(m_size_com, m_size_praise, String.valueOf(total_count), indexOfTab);
                    }
                } else {
                    // An empty page ends loading; on the first page the list is emptied as well.
                    if (index == 1) {
                        isLoadEnd_watch = true;
                        if (m_page_watch == 0) {

                            if (m_data_watch != null) {
                                try {
                                    m_data_watch.clear();
                                } catch (Exception e) {

                                }
                            }
                            m_sectionedAdapter.addData(m_data_watch);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogs.PrintRensavioLog("==33333=====e==" + e.getMessage());
        }
    }

    private void addNullFootView(int index, boolean isNul) {
    }

    private void addLoadingFootView(int index, boolean isNul) {
        AppLogs.PrintRensavioLog("===index===" + index + "  isNull===" + isNul);
        if (index == 0) {
            if (loadingLayout_bar == null) {
                loadingLayout_bar = new LinearLayout(this);
                RelativeLayout ReLoadingLayout = (RelativeLayout) View.inflate(this, R.layout.control_loading_processbar_only, null);
                loadingLayout_bar.addView(ReLoadingLayout, new RelativeLayout.LayoutParams(-2, -2));
                loadingLayout_bar.setGravity(Gravity.CENTER);
            }
            try {
                if (m_pinnedHeaderListView != null && loadingLayout_bar != null) {
                    m_pinnedHeaderListView.addFooterView(loadingLayout_bar, null, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (index == 1) {
            if (m_pinnedHeaderListView != null && loadingLayout_bar != null) {
                try {
                    m_pinnedHeaderListView.removeFooterView(loadingLayout_bar);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 发送广播到动态列表
     */
    private void sendBoardToDetails(String temp_com, String temp_praise, boolean is_p) {
        // Tells the list screen about changed counts with event_tag 102 and this post's position;
        // an empty string marks the count that did not change.
        if (m_postion > -1) {
            Intent intent = new Intent(BoardCastContacts.DYNAMIC_NEW_OPREATE_ACTION);
            intent.putExtra("event_tag", 102);
            intent.putExtra("position", m_postion);
            intent.putExtra("coms", temp_com);
            intent.putExtra("praises", temp_praise);
            intent.putExtra("is_praised", is_p);
            ApplicationBase.ctx.sendBroadcast(intent);
        }
    }

    /**
     * 评论空列表显示
     */
    private void setComListVisiable(int index, String str) {
        // index 1 shows the empty-comment text in place of the comment list; any other value shows
        // the list.
        if (layout_dynamic_list1 != null) {
            layout_dynamic_list1.setVisibility(View.VISIBLE);
        }
        if (layout_dynamic_list2 != null) {
            layout_dynamic_list2.setVisibility(View.GONE);
        }
        if (index == 1) {
            if (lv_PullList != null) {
                lv_PullList.setVisibility(View.GONE);
            }
            if (tv_show_com != null) {
                tv_show_com.setVisibility(View.VISIBLE);
            }
        } else {
            if (lv_PullList != null) {
                lv_PullList.setVisibility(View.VISIBLE);
            }
            if (tv_show_com != null) {
                tv_show_com.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 點讚空列表顯示
     */
    private void setPraiseListVisiable(int index, int i) {
        // index 1 shows the empty-praise text in place of the praise list; any other value shows
        // the list.
        if (layout_dynamic_list1 != null) {
            layout_dynamic_list1.setVisibility(View.GONE);
        }
        if (layout_dynamic_list2 != null) {
            layout_dynamic_list2.setVisibility(View.VISIBLE);
        }
        if (index == 1) {
            if (lv_PullList_parse != null) {
                lv_PullList_parse.setVisibility(View.GONE);
            }
            if (tv_show_parse != null) {
                tv_show_parse.setVisibility(View.VISIBLE);
            }
        } else {
            if (lv_PullList_parse != null) {
                lv_PullList_parse.setVisibility(View.VISIBLE);
            }
            if (tv_show_parse != null) {
                tv_show_parse.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 设置用户信息
     */
    private void setUserInfo() {
        // Refreshes the header from m_entity and returns at once without one. It runs from
        // initView, initEntity, parseDetailInfo and the share broadcast.
        if (m_entity == null) {
            return;
        }
        tv_user_desc.setText(StringUtils.getNotNullString(m_entity.getRemark()));
        if (!StringUtil.stringEmpty(m_entity.getAvatar())) {
            RensaVioImageLoader.getInstance().displayImageRound(this, StringUtils.getNotNullString(m_entity.getAvatar()), img_header, ROUND);
        } else {
            img_header.setBackgroundResource(R.drawable.ms_common_def_header_square);
        }
        // With the AfterBean accost_type "2" the accost button is handled here instead of the
        // follow button.
        if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
            if (!isAccostAniming) {
                if (StringUtils.getNotNullString(userid).equals(MSConfig.getInstance().getObdarioUserId())) {
                    setIvAccostGone();
                } else {
                    setIvAccostVisibillity();
                    // Accost counts as expired when no call time is stored or it is no longer
                    // valid. Expired shows the greeting icon, otherwise the chat icon, and
                    // iv_accost's click reads the same flag.
                    if (m_entity.getCallTimes() == 0 || !CommonUtils.dynamciValidTime(m_entity.getCallTimes())) {
                        m_entity.setAccost_expired(true);
                        iv_accost.setImageResource(R.drawable.kxq_shouye_dazhaohu);
                    } else {
                        m_entity.setAccost_expired(false);
                        iv_accost.setImageResource(R.drawable.kxq_shouye_liaotian);
                    }
                }
            }

        } else if("1".equals(m_entity.getIsfollowed()) || "2".equals(m_entity.getIsfollowed())) {
            isFollowed = true;
            tv_focus.setVisibility(View.GONE);
        } else {
            isFollowed = false;
            setTvFocusVisibility();
        }
        /**
         * VIP
         */
        if ("1".equals(m_entity.getVip())) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        /**
         * 认证头像和真人认证
         */
        if ("1".equals(m_entity.getAvatar_verify())) {
            iv_real_name.setVisibility(View.VISIBLE);
        } else if ("1".equals(m_entity.getReal_verify())) {
            iv_true_name.setVisibility(View.VISIBLE);
        }

        tv_nickname.setText(m_entity.getRemarkAndNickname());

        if ("1".equals(m_entity.getIs_red_name())) {
            tv_nickname.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_FF8B20));
        } else {
            tv_nickname.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_1a1a1a));
        }

        if (!StringUtil.stringEmpty(m_entity.getGender())) {
            if (m_entity.getGender().equals("3")) {// 没有性别信息
                tv_gender.setBackgroundDrawable(null);
            } else if (m_entity.getGender().equals("1")) {// 男
                tv_gender.setBackgroundResource(R.drawable.ms_male_icon_small);
            } else if (m_entity.getGender().equals("2")) {// 女
                tv_gender.setBackgroundResource(R.drawable.ms_female_icon_small);
            }
        } else {
            tv_gender.setBackgroundDrawable(null);
        }
        if (!StringUtil.stringEmpty(m_entity.getAge())) {
            tv_age.setText(m_entity.getAge());
        } else {
            tv_age.setText("");
            tv_gender.setVisibility(View.GONE);
        }
        tv_gender.setVisibility(View.GONE);
        if (StringUtil.stringNotEmpty(m_entity.getDescription())) {
            tv_dynamic_des.setText(m_entity.getDescription());
            if ("1".equals(m_entity.getBlog_type())) {
                setTvDynamicDesVisibillity(View.GONE);
            } else {
                setTvDynamicDesVisibillity(View.VISIBLE);
            }
        } else {
            setTvDynamicDesVisibillity(View.GONE);
        }
        String audioLen = m_entity.getSoundtime();
        if (StringUtil.stringNotEmpty(audioLen)) {
            m_audio_len = Long.parseLong(audioLen);
        }
        // 签名音频
        if (StringUtil.stringNotEmpty(m_entity.getSound())) {
            // 播放留言按钮显示
            rl_user_signsound.setVisibility(View.VISIBLE);
        } else {
            // 播放留言按钮不显示
            rl_user_signsound.setVisibility(View.GONE);
        }

        // 留言时间显示
        if (!StringUtil.stringEmpty(m_entity.getDateline())) {
            AppLogs.PrintLog("devtag", "m_entity.getDateline():" + m_entity.getDateline());
            // A purely numeric dateline is not shown; only text already formatted by the server
            // is.
            if (!StringUtil.isNumeric(m_entity.getDateline())) {
                tv_time.setText(m_entity.getDateline());
            }
        } else {
            tv_time.setText("");
        }
        // 语音长度
        if (m_audio_len > 0) {
            tv_recordView.setText(getAudioTime());
        } else {
            tv_recordView.setVisibility(View.GONE);
        }
        // A zero or empty count leaves the placeholder text.
        if (StringUtil.stringNotEmpty(m_entity.getPraises()) && !m_entity.getPraises().equals("0")) {
            tv_gift.setText(m_entity.getPraises());
        }
        if ("1".equals(m_entity.getIs_praise())) {
            tv_blog_love.setImageResource(R.drawable.kxq_dynamic_zan);
            tv_gift.setTextColor(getResources().getColor(R.color.common_c_ff1556));
        } else {
            tv_blog_love.setImageResource(R.drawable.kxq_dynamic_zan_n);
        }
        if (StringUtil.stringNotEmpty(m_size_com) && !m_size_com.equals("0")) {
            tv_comments.setText(m_size_com);
        }
        if (StringUtil.stringNotEmpty(m_size_share) && !m_size_share.equals("0")) {
            tv_shares.setText(m_size_share);
        }
    }

    private void setTvDynamicDesVisibillity(int visibillity) {
        tv_dynamic_des.setVisibility(visibillity);
        rl_dynamic_des.setVisibility(visibillity);
    }
    /**
     * 设置关注
     */

    private void setTvFocusVisibility() {
        if (StringUtils.getNotNullString(userid).equals(MSConfig.getInstance().getObdarioUserId())) {
            tv_focus.setVisibility(View.GONE);
        } else {
            tv_focus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a local file it only posts message 0 to download the clip and returns, so the first
     * tap on a clip not yet downloaded plays nothing. from 0, a tap, flips m_playing and posts
     * messages 2 and 3 to update the icon and start or stop playback.
     */
    private void setSoundData(int from) {
        if (StringUtil.stringEmpty(m_audio_path)) {
            MyHandler.sendEmptyMessage(0);
            return;
        }

        if (from == 0) {
            m_playing = !m_playing;
            MyHandler.sendMessage(MyHandler.obtainMessage(2, m_playing));
            MyHandler.sendMessage(MyHandler.obtainMessage(3, m_playing));
        }
    }

    /**
     * 获取评论列表
     */
    private void initData() {
        // Shows the cached first comment page, then requests page 0 when online; isLoadingData
        // stays true until the response, so scrolling does not start a parallel load.
        parseCommentsList(null, null, 0, 0);
        if (NetState.CheckNetConnection()) {
            isLoadingData = true;
            getServerInfo(0);
        }
    }

    /**
     * 设置ListView的高度
     *
     * @param listview
     */
    private void setListViewHeightBasedOnChildren(ListView listview) {
        if (listview == null) {
            return;
        }
        ListAdapter adapter = listview.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listview);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        params.height = totalHeight + (listview.getDividerHeight() * (adapter.getCount() - 1));
        listview.setLayoutParams(params);
    }

    /**
     * Routes audio to the speaker when no headset is plugged in, plays the file through
     * m_soundManager, then calls checkSHowPlayToast.
     */
    public void playVoice(String path) {
        if (!MyRingAudio.instance().checkHeadset()) {
            setSpeakOn(true);
        } else {
            setSpeakOn(false);
        }

        m_soundManager.playSoundByInternal(path);
        setSpeakOn(true);

        checkSHowPlayToast();
    }

    /**
     * Stops the internal player and turns off its play model.
     */
    public void stopPlayAudio() {
        if (m_soundManager != null) {
            m_soundManager.stopSoundByInternal();
            m_soundManager.setPlayModel(false);
        }
    }
    /**
     * Activity-level listener for the views registered with this: follow, delete, accost button
     * and accost icon.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.rightButton:
                showMoreAction();
                break;
            case R.id.tv_delete:
                if (m_entity != null && !TextUtils.isEmpty(m_entity.getId())) {
                    showDel();
                }
                break;
            case R.id.tv_focus:
                YouMengTools.onEvent(YouMengTools.DT_GZ);
                if(m_entity != null && StringUtils.isNotEmpty(m_entity.getUserid())) {
                    mPresenter.follow(m_entity, m_entity.getUserid());
                }
                break;
            case R.id.iv_accost:
                if(m_entity != null) {
                    // An expired accost plays the one-shot animation and sends the accost request;
                    // a live one opens the chat directly.
                    if (m_entity.isAccost_expired()) {
                        if (svga_accost_click.isAnimating()) {
                            svga_accost_click.stopAnimation();
                            svga_accost_click.clear();
                        }
                        svga_accost_click.setVisibility(View.VISIBLE);
                        // The shared parser is initialised with this context before the asset is
                        // decoded.
                        SVGAParser.Companion.shareParser().init(this);
                        SVGAParser parser = SVGAParser.Companion.shareParser();
                        parser.decodeFromAssets("svga_accost_click.svga", new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                                svga_accost_click.setImageDrawable(drawable);
                                svga_accost_click.startAnimation();
                                // The button stays hidden while the animation runs; onFinished
                                // shows it again with the icon that matches the call time.
                                setIvAccostGone();
                                isAccostAniming = true;
                                svga_accost_click.setCallback(new SVGACallback() {
                                    @Override
                                    public void onPause() {

                                    }

                                    @Override
                                    public void onFinished() {
                                        isAccostAniming = false;
                                        svga_accost_click.setVisibility(View.GONE);
                                        if (!CommonUtils.dynamciValidTime(m_entity.getCallTimes())) {
                                            m_entity.setAccost_expired(true);
                                            if (iv_accost != null) {
                                                setIvAccostVisibillity();
                                                iv_accost.setImageResource(R.drawable.kxq_shouye_dazhaohu);
                                            }
                                        } else {
                                            m_entity.setAccost_expired(false);
                                            if (iv_accost != null) {
                                                setIvAccostVisibillity();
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
                                AccostManager.vibrateAfterAccost();
                            }

                            @Override
                            public void onError() {

                            }
                        });
                        // The request goes out at once, not after the animation ends.
                        mPresenter.accost(StringUtils.getNotNullString(m_entity.getUserid()), "", "", "blog", m_entity);
                    } else {
                        intent = new Intent(Dynamic_Details_Activity.this, NewChatActivity.class);
                        intent.putExtra("userid", m_entity.getUserid());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.iv_message:// 打招呼逻辑
                YouMengTools.onEvent(YouMengTools.DTXQ_DS);
                // The icon animates to its accosted frame, then the presenter fetches accost info;
                // onSuccessGetAccost continues with sendCall.
                if (!TextUtils.isEmpty(userid)) {
                    // 动画效果显示
                    AnimationDrawableUtils.animateRawManuallyFromXML(R.drawable.list_accosted, (ImageView) v, null, new Runnable() {
                        @Override
                        public void run() {
                            ((ImageView) v).setImageResource(R.drawable.accosted_icon_00086);
                            ((ImageView)v).clearAnimation();
                        }
                    });
                    mPresenter.getCallInfo(userid, m_dynamic_id);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The result of this task arrives in doAfterAscTask(BaseBean) as a UserInfo.
     */
    public void getUserInfoDetail(String friendId) {
        new GetUserinfoBaseAsyncTaskNew(this).execute(new String[]{friendId});
    }

    /**
     * Only the ok button starts the delete task, whose DeleteBlogBean arrives in doAfterAscTask.
     */
    private void showDel() {
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
        customizeDialogs.setTitle("温馨提示");
        customizeDialogs.setMessage("确定删除吗？");
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText("确定", "取消", null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                if (DialogEnum.DialogPick.ok.equals(pickType)) {
                    deleteBlogAsynctask(m_entity.getId());
                }
            }

        });
        customizeDialogs.show();
    }

    /**
     * 删除动态
     */
    private void deleteBlogAsynctask(String blogId) {
        new DeleteBlogNewAsyncTask(this).execute(blogId);
    }

    /**
     * 关注/取消关注
     *
     * @param uid    用户ID
     * @param action 操作行为，2：取消关注，其他：关注
     */
    private void getfollowData(final String uid, final int action) {
        // action 2 unfollows, any other value follows. On errno 0 isFollowed flips, and
        // EVENT_CODE_0016 with the uid and the new state goes out, which also reaches this
        // activity's onMessageEvent.
        RequestParams params = null;

        if (action == 2) {
            params = new RequestParams("https://f." + HttpInterfaceUri.getBaseUrl() + "/delfollow.php");
        } else {
            params = new RequestParams("https://f." + HttpInterfaceUri.getBaseUrl() + "/addfollow.php");
        }
        HttpNet.setXutilsParmes(params);
        params.addBodyParameter("userid", uid);
        params.setCacheMaxAge(0);
        cancelable_detail = x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (customizecLoadingProgress != null) {
                    customizecLoadingProgress.dismiss();
                }
                if (StringUtil.stringNotEmpty(result)) {
                    JSONObject obj = OperateJson.ReadJsonString(result, false);
                    if (obj != null) {
                        if (obj.has("content")) {
                            String content = obj.optString("content");
                            // The server's content is toasted, or "操作成功" when it is empty.
                            ToastUtil.showToast(StringUtil.stringNotEmpty(content) ? content : "操作成功");
                        }
                        int errno = obj.optInt("errno");
                        if (errno == 0) {
                            isFollowed = !isFollowed;
                        }

                        if (isFollowed){
                            tv_focus.setVisibility(View.GONE);
                        }
                        MessageEvent messageEvent = new MessageEvent<>("EVENT_CODE_0016", new FocusStatusData(uid, isFollowed));
                        EventMsgManager.getInstance().sendEvent(messageEvent);
                    }
                }

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                HttpNet.setXutilsErrorHttpcode(arg0);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
                if (customizecLoadingProgress != null) {
                    customizecLoadingProgress.dismiss();
                }
            }

            @Override
            public void onFinished() {
                if (customizecLoadingProgress != null) {
                    customizecLoadingProgress.dismiss();
                }
            }
        });
    }

    /**
     * 获取动态详情
     *
     * @param blogId 动态ID
     * @param tag    操作类型
     */
    private void getDetailData(final String blogId, final int tag) {
        // Fetches the latest version of the post with caching off. Success hides the progress view
        // and hands errno 0 results to parseDetailInfo; failure shows the error layout.
        RequestParams params = new RequestParams("https://blognew." + HttpInterfaceUri.getBaseUrl() + "/blog_detail.php");
        HttpNet.setXutilsParmes(params);
        params.addBodyParameter("blog_id", blogId);
        params.setCacheMaxAge(0);
        cancelable_detail = x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                setLoadingGone(true);

                if (StringUtil.stringNotEmpty(result)) {
                    JSONObject obj = OperateJson.ReadJsonString(result, false);
                    if (obj != null) {
                        int errno = obj.optInt("errno");

                        if (errno == 0) {
                            parseDetailInfo(result, obj, tag);
                        }
                    }
                    YouMengTools.setUMeng(74);
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                setLoadingGone(false);
                HttpNet.setXutilsErrorHttpcode(arg0);
                YouMengTools.setUMeng(75);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
                setLoadingGone(false);
            }

            @Override
            public void onFinished() {

            }

        });
    }


	/**
	 * Replaces m_entity with the fetched post, parsed whole from the response, and refreshes
	 * everything that depends on it. A positive call time already on m_entity is copied onto the
	 * new entity so the accost state survives the refresh.
	 */
	private void parseDetailInfo(String json_object, JSONObject str_obj, int resultEvent) {
		if (str_obj == null || json_object == null) {
			return;
		}
		BlogEntity temp_entity = Globals.gson.fromJson(json_object,
				new TypeToken<BlogEntity>() {
				}.getType());
		if (m_entity != null && temp_entity != null && m_entity.getCallTimes() > 0) {
			temp_entity.setCallTimes(m_entity.getCallTimes());
		}
		if (temp_entity != null) {
			m_entity = temp_entity;
			// The previous list screen is told to reload before the views are rebuilt.
			updateBlogListValue(m_entity);
			initEntity();
			m_size_com = str_obj.optString("comments");
			gifts = str_obj.optString("gifts");
			setUserInfo();
			if (m_entity != null) {
				m_size_com = m_entity.getComments();
				m_size_praise = m_entity.getPraises();
			}
			if (m_sectionedAdapter != null) {
				// The watchmans value is passed as the third section title.
				m_sectionedAdapter.setTitleText(m_size_com, m_size_praise, m_entity.getWatchmans(), indexOfTab);
				m_sectionedAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 设置滚动条隐藏
	 */
	private void setLoadingGone(boolean isSuccess) {
		// Ends the loading state of a detail or watch request: success shows the list and input
		// row, failure hides the input row and shows the network error.
		isLoadingData = false;
		if (lv_PullList != null && isSuccess) {
			// The pull-list label gets the time of this successful load.
			String label = formatDateTime(System.currentTimeMillis());
			lv_PullList.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		}
		resetListLoading(2);
		if (isSuccess) {
			initLayoutLoading(1);
		} else {
			if (m_layout_input != null) {
				m_layout_input.setVisibility(View.GONE);
			}
			initLayoutLoading(2);
		}

	}

	/**
	 * 字数超限提示框
	 */
	protected void showInputDialog() {
		// Warns that the comment is over 140 characters; the text stays in the input for editing.
		CustomObdarioDialogs customDialogs = new CustomObdarioDialogs(this);
		customDialogs.setMessage("你输入的文字超过了规定的字数,请重新编辑");

		customDialogs.setCancelable(true);
		customDialogs.setButtonText(getString(R.string.dialog_ok), null, null);

		customDialogs.setButtonProperty(DialogEnum.DialogType.ok,
				new CustomObdarioDialogs.IDialogsCallBack() {

					public void EventActivated(DialogEnum.DialogPick dPick,
											   CustomObdarioDialogs aDialog, Object Tag1, Object Tag2) {
						if (DialogEnum.DialogPick.ok.equals(dPick)) {

						}
					}
				});

		customDialogs.show();
	}

	/**
	 * 发送评论
	 */
	private void sendComment() {
		// Posts the input as a comment, or as a reply when a target is set. Emoji are converted
		// first, then the mention is stripped: replying to "abc", "@abc:" alone is refused as
		// empty, while "@abc:nice" sends "nice".
		String content = ed_input.getText().toString();
		if (!StringUtil.stringNotEmpty(content) || m_isSending) {
			return;
		}
		content = RensaVioEmojiManager.getInstance().parseEmoji(content);
		String mention = null;
		String mentionWithColon = null;
		m_isSending = true;
		if (StringUtil.stringNotEmpty(m_reply_nickname)) {
			mentionWithColon = "@" + m_reply_nickname + ":";
			mention = "@" + m_reply_nickname;
		}
		// Input equal to the mention, with or without its colon, counts as empty.
		if (StringUtil.stringEmpty(mentionWithColon) || !mentionWithColon.equals(content)) {
			if (StringUtil.stringEmpty(mention) || !mention.equals(content)) {
				if (StringUtil.stringNotEmpty(m_reply_nickname) && content.indexOf("@" + m_reply_nickname + ":") > -1) {
					m_inputStr = content.replace("@" + m_reply_nickname + ":", "");
				} else if (StringUtil.stringNotEmpty(m_reply_nickname) && content.indexOf("@" + m_reply_nickname) > -1) {
					m_inputStr = content.replace("@" + m_reply_nickname, "");
				} else {
					m_inputStr = content;
				}
				if (StringUtil.stringEmpty(m_inputStr)) {
					ToastUtil.showToast("请填写评论内容");
					m_isSending = false;
					return;
				}
			} else {
				ToastUtil.showToast("请填写评论内容");
				m_isSending = false;
				return;
			}
		} else {
			ToastUtil.showToast("请填写评论内容");
			m_isSending = false;
			return;
		}
		RequestParams params = new RequestParams("https://blognew."
				+ HttpInterfaceUri.getBaseUrl()
				+ "/comment_publish.php");
		HttpNet.setXutilsParmes(params);
		params.addBodyParameter("blog_id", m_dynamic_id);
		params.addBodyParameter("content", m_inputStr);
		params.addBodyParameter("replyto_userid", m_reply_userid);
		// A nested target sends its parent's id as c_id, so replies attach to the top-level
		// comment.
		if (selectedItem != null) {
			if (selectedItem.getParentCommentsInfo() != null) {
				params.addBodyParameter("c_id", selectedItem.getParentCommentsInfo().getId());
			} else {
				params.addBodyParameter("c_id", selectedItem.getId());
			}
		}
		x.http().post(params, new HttpCallbackProxy<String>() {
			public void onError(Throwable ex, boolean isOnCallback) {
				HttpNet.setXutilsErrorHttpcode(ex);
				// m_isSending is cleared in onFinished.
				ToastUtil.showToast("发送失败(1)");
			}

			public void onCancelled(Callback.CancelledException arg0) {
				m_isSending = false;
			}

			public void onFinished() {
				m_isSending = false;
			}

			public void onSuccess2(String result) {
				m_isSending = false;
				if (StringUtil.stringNotEmpty(result)) {
					JSONObject docsss = OperateJson.ReadJsonString(result, false);
					int errno = OperateJson.getInt(docsss, "errno", -1);
					String content = OperateJson.getString(docsss, "content");
					// The server's comment id, remark and dateline complete the local item, so the
					// list updates without a reload.
					if (errno == 0) {
						String id = OperateJson.getString(docsss, "comment_id");
						String remark = "";
						if (docsss.has("remark")) {
							remark = OperateJson.getString(docsss, "remark");
						}
						String dateline = OperateJson.getString(docsss, "dateline");
						addItemToList(id, remark, dateline);
						CommonUtils.canShowBlogMsgDialog(Dynamic_Details_Activity.this, docsss, m_entity, "2");
						// Unchecking the box closes the emoji panel.
						mExpressCheckBox.setChecked(false);
					} else if (StringUtil.stringNotEmpty(content)) {
						ToastUtil.showToast("发送失败:(" + content + ")");
					} else {
						ToastUtil.showToast("发送失败(2)");
					}
				}
			}
		});
	}

	/**
	 *  添加item 数据
	 * @param id
	 * @param remark
	 * @param dateline
	 */
	private void addItemToList(String id, String remark, String dateline) {
		// Builds the just-posted comment from the current user's profile and puts it first: in the
		// thread of the replied comment (its parent's for a nested target) or at the top of
		// m_data_com. Counts rise by one, e.g. "5" becomes "6", and EVENT_CODE_0020 carries the
		// change.
		CommentsInfo item = new CommentsInfo();
		item.id = id;
		item.setRemark(StringUtils.getNotNullString(remark));
		item.content = m_inputStr;
		item.userid = m_my_uid;
		item.nickname = m_nickname;
		item.avatar = m_headerurl;
		item.avatar_verify = m_verify;
		item.replyto_userid = m_reply_userid;
		item.replyto_nickname = m_reply_nickname;
		item.replyto_remark_name = m_reply_remarkname;
		item.dateline = dateline;
		item.blog_id = m_dynamic_id;
		item.setType(0);
		if (selectedItem != null) {
			//回复
			if (selectedItem.getParentCommentsInfo() != null) {
				if (selectedItem.getParentCommentsInfo().getReplyto_list() == null) {
					selectedItem.getParentCommentsInfo().setReplyto_list(new ArrayList<CommentsInfo>());
				}
				selectedItem.getParentCommentsInfo().getReplyto_list().add(0, item);
			} else  {
				if (selectedItem.getReplyto_list() == null) {
					selectedItem.setReplyto_list(new ArrayList<CommentsInfo>());
				}
				selectedItem.getReplyto_list().add(0, item);
			}
		} else {
			if (m_data_com != null) {
				// When the list was empty, the comment section is made visible before the first
				// item goes in.
				if (m_data_com.size() == 0) {
					if (indexOfTab == 1) {
						setPraiseListVisiable(0, 4);
					} else {
						setComListVisiable(0, "");
					}
				}
				m_data_com.add(0, item);
			}
		}

		if (ed_input != null) {
			ed_input.setHint("写评论");
			ed_input.setText("");
		}
		if (m_sectionedAdapter != null) {
			// Both the adapter's own count and m_size_com are raised.
			m_sectionedAdapter.setCommentsCount(m_sectionedAdapter.getCommentsCount() + 1);
			if (indexOfTab == 0) {
				m_sectionedAdapter.addData(m_data_com);
			}
			m_size_com = String.valueOf(StringUtil.cInt(m_size_com) + 1);
			m_sectionedAdapter.setTitleText(m_size_com, m_size_praise, indexOfTab);
		}

		if (m_entity != null) {
			m_entity.setComments(m_size_com);
			EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0020", m_entity));
		}

		if (indexOfTab == 0) {
			if (m_data_com != null && m_data_com.size() > 0) {
				addNullFootView(0, false);
			}
		}

		// Reply id, nickname and text are cleared, and the keyboard closes 100 ms later.
		m_reply_nickname = "";
		m_reply_userid = "";
		m_inputStr = "";
		ed_input.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodUtil.hideInputMethod(Dynamic_Details_Activity.this, ed_input);
			}
		}, 100);

		tv_comments.setText(StringUtils.getNotNullString(m_size_com));
	}


	/**
	 * 发送列表广播
	 */
	private void sendBoardToList(CommentsInfo commentsInfo, int eventTag) {
		if (commentsInfo != null) {
			Intent intent = new Intent(BoardCastContacts.DYNAMIC_DETAIL_ACTION);
			intent.putExtra("event_tag", eventTag);
			intent.putExtra("blog_info", commentsInfo);
			Dynamic_Details_Activity.this.sendBroadcast(intent);
		}
	}
	/**
	 * A time of 0 gives an empty string.
	 */
	private String 				formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	/**
	 * Downloads the voice clip once: skipped when a local path exists or the post has no URL. The
	 * file goes under FileManager.DYNAMIC_AUDIO, named from the URL without extension, and its
	 * path is kept in m_audio_path and cached per blog id.
	 */
	private void getAudioFile() {
		if (!StringUtil.stringEmpty(m_audio_path)) {
			return;
		}
		if (StringUtil.stringEmpty(m_audio_url)) {
			return;
		}
		RequestParams params = new RequestParams(m_audio_url);
		HttpNet.setXutilsParmes(params);
		final String path = FileManager.DYNAMIC_AUDIO + "/" + MediaManager.getFileNameNotExt(m_audio_url);
		params.setSaveFilePath(path);
		x.http().get(params, new Callback.CommonCallback<File>() {
			public void onError(Throwable ex, boolean isOnCallback) {
				HttpNet.setXutilsErrorHttpcode(ex);
			}

			public void onCancelled(Callback.CancelledException cex) {
			}

			public void onFinished() {
			}

			public void onSuccess(File file) {
				if (file != null) {
					String audio_path = file.getPath();
					if (StringUtil.stringNotEmpty(audio_path)) {
						m_audio_path = audio_path;
						AppData.set_dynamic_AudioPath(m_dynamic_id, m_audio_path);
					}
				}
			}
		});
	}


	/**
	 * Formats m_audio_len seconds: 45 gives 45", 60 gives 1', 125 gives 2'5"; 0 or less is
	 * returned as the plain number.
	 */
	private String getAudioTime() {
		if (m_audio_len > 0) {
			StringBuffer sbBuffer = new StringBuffer();
			if (m_audio_len == 60) {
				sbBuffer.append("1'");
			} else if (m_audio_len > 60) {
				sbBuffer.append(m_audio_len / 60).append("'").append(m_audio_len % 60).append("\"");
			} else {
				sbBuffer.append(m_audio_len).append("\"");
			}
			return sbBuffer.toString();
		}
		return String.valueOf(m_audio_len);
	}


	@Override
	public void dobeforeAscTask() {

	}

	/**
	 * A successful delete asks the list to refresh and closes this screen; a UserInfo result is
	 * stored and the accost icon animated to its accosted frame.
	 */
	@Override
	public void doAfterAscTask(BaseBean bean) {
		if(bean instanceof DeleteBlogBean){
			if (bean.getErrno()==0) {
				ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_BLOGLIST_REFRESH));
				finish();
			}
		}else if (bean instanceof UserInfo){
			final UserInfo user = (UserInfo) bean;
			userBiz.insertUserInfo(user);
			if (user != null) {
				if(!TextUtils.isEmpty(user.getUserid())){
					if(iv_message!=null){
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								if(iv_message!=null){
									iv_message.clearAnimation();
								}
								if(iv_message!=null){
									iv_message.setImageResource(R.drawable.accosted_icon_00086);
								}
							}
						};
						AnimationDrawableUtils.animateRawManuallyFromXML(R.drawable.list_accosted, iv_message, null,runnable);
					}
				}
			}
		}
	}

	@Override
	public void dobeforeAscTask(int what, Map<String, Object> result) {

	}

	@Override
	public void doInAscTask(int what, Map<String, Object> result) {

	}

	@Override
	public void doAfterAscTask(int what, Map<String, Object> result) {
		// what 15 matches ASYNCTYPE_GET_ACCOST_INFO; the map carries "accostInfo" and "userInfo".
		switch (what) {
			case 15:
				AccostInfo accostInfo = (AccostInfo) result.get("accostInfo");
				UserInfo info = (UserInfo) result.get("userInfo");
				if (accostInfo != null) {
					sendMsg(accostInfo,info);
				}
				break;
		}
	}

	/**
	 * Sends the accost gift and text when the user's coins cover the gift price; e.g. price "10"
	 * with 8 coins opens the recharge dialog instead. uploadAccost is skipped when the target is
	 * the current user.
	 */
	public void sendMsg(AccostInfo accostInfo,UserInfo info) {
		if (info != null) {
			if(!TextUtils.isEmpty(info.getUserid())){
				String sendGiftId = accostInfo.getGift_info().getId();
				String sendMsgId = accostInfo.getMsg_info().getId();
				if (CommonUtils.getGoldCoinF() >= StringUtil.cFloat(accostInfo.getGift_info().getPrice()) * 1.0F) {
					sendContainTextGiftMessage(accostInfo.getMsg_info().getContent(),accostInfo.getGift_info(),info);
					if (!ApplicationBase.getUserInfo().getUserid().equals(info.getUserid())) {
						uploadAccost(info, sendGiftId, sendMsgId);
					}
				}else{
					CommonUtils.showRechargeDialog(this,"");
				}
			}
		}
	}

	private void uploadAccost(UserInfo info, final String sendGiftId, final String sendMsgId) {
	}

	/**
	 * 发送礼物
	 */
	public void sendContainTextGiftMessage(String sendMsgContent,Gift gift,UserInfo userInfo) {
		if (userInfo != null) {
			startService(new Intent(Dynamic_Details_Activity.this,SendGiftIntentService.class)
					.putExtra("gift",gift)
					.putExtra("userId",userInfo.getUserid())
					.putExtra("mBlog_id", 0)
					.putExtra("accostText",sendMsgContent)
					.putExtra("gift_number","1"));
		}
	}

	@Override
	public void doWhenCancelAscTask(int what, Map<String, Object> result) {
	}

	/**
	 * Keyboard shown while the emoji panel is open: the box is unchecked with otherClicked set, so
	 * its listener closes the panel without reopening the keyboard. Keyboard hidden: input holding
	 * only spaces is emptied and gets the hint "请输入评论".
	 */
	@Override
	public void onKeyboardChange(boolean isShow, int keyboardHeight) {
		if (isShow) {
			if (mExpressCheckBox != null) {
				if (mExpressCheckBox.isChecked()) {
					otherClicked = true;
					mExpressCheckBox.setChecked(false);
				}
			}
			RensaVioLog.d(TAG, "onKeyboardChange==" + otherClicked );
		}else{
			if(ed_input!=null){
				InputMethodUtil.hideInputMethod(this, ed_input);
				if (StringUtils.isEmpty(ed_input.getText().toString().trim())) {
					ed_input.setHint("请输入评论");
					ed_input.setText("");
				}
			}
		}
	}

	/**
	 * Marks the praised comment and raises its count locally, e.g. "3" to "4", without reloading
	 * the list.
	 */
	@Override
	public void onSuccessCommentPraises(CommentPraisesBean commentPraisesBean) {
		if(commentPraisesBean.getObj() instanceof CommentsInfo) {
			CommentsInfo commentsInfo = (CommentsInfo) commentPraisesBean.getObj();
			commentsInfo.setIs_praises("1");
			int praises = StringUtil.cInt(commentsInfo.getPraises())+1;
			commentsInfo.setPraises(String.valueOf(praises));
			m_sectionedAdapter.notifyDataSetChanged();
		}

	}


    /**
     * A nonzero errno shows the server text. A post follow flips isFollowed; a commenter follow
     * sets that comment's isfollowed to "2".
     */
    @Override
    public void onSuccessFollow(AddFollowBean addFollowBean) {
        if (addFollowBean.getErrno() != 0) {
            ToastHelper.showRensaVioToast(addFollowBean.getContent());
            return;
        }
        if (addFollowBean.getObj() instanceof BlogEntity) {
            BlogEntity obj = (BlogEntity) addFollowBean.getObj();
            if (addFollowBean.getErrno() == 0) {
                isFollowed = !isFollowed;
            }
            if (isFollowed) {
                tv_focus.setVisibility(View.GONE);
            }
        } else if (addFollowBean.getObj() instanceof CommentsInfo) {
            ((CommentsInfo) addFollowBean.getObj()).setIsfollowed("2");
            m_sectionedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the fetched accost info to the presenter's sendCall with this post's author id.
     */
    @Override
    public void onSuccessGetAccost(AccostInfo accostInfo, String userId, String blogId) {
        mPresenter.sendCall(this, accostInfo, userid, blogId);
    }

    /**
     * Restores the accost icon from m_entity: the accosted frame when a call time exists, the
     * greeting frame when it is 0.
     */
    @Override
    public void onFailedAccost(AccostInfo accostInfo, String userId, String blogId) {
        if (m_entity.getCallTimes() == 0) {
            iv_message.setImageResource(R.drawable.accosted_icon_00039);
            // 播放动画
            if ("1".equals(accost_show_type)) {
                accostAnimView.refresh(false);
            } else if ("2".equals(accost_show_type)) {
                accostAnimView_type2.refresh(false);
            }
        } else {
            iv_message.setImageResource(R.drawable.accosted_icon_00086);
            // 播放动画
            if ("1".equals(accost_show_type)) {
                accostAnimView.refresh(true);
            } else if ("2".equals(accost_show_type)) {
                accostAnimView_type2.refresh(true);
            }
        }
    }

    /**
     * Stores the new share count on the entity; a non-zero count is shown and sent as
     * EVENT_CODE_0020.
     */
    @Override
    public void onSuccessShare(String shareNumber, BlogEntity blogEntity, int position) {
        if (m_entity != null) {
            m_size_share = shareNumber;
            m_entity.setShares(shareNumber);
            // 先判断 value 是否为空
            if (StringUtil.stringNotEmpty(m_size_share)
                    && !m_size_share.equals("0")) {
                tv_shares.setText(m_size_share);

                MessageEvent messageEvent = new MessageEvent<>("EVENT_CODE_0020", m_entity);
                EventMsgManager.getInstance().sendEvent(messageEvent);
            }
        }
    }

    /**
     * Accost results for a post go through showAccostTips with that post's author, id and gender.
     */
    @Override
    public void onSuccessAccost(AccostInfoBean bean) {
        if (bean.getObject() instanceof BlogEntity) {
            if (bean.getData() != null) {
                BlogEntity blogEntity = (BlogEntity) bean.getObject();
                showAccostTips(bean.getData(), blogEntity.getUserid(), blogEntity.getId(), blogEntity.getGender());
            }
        }
    }

    /**
     * The only assignment of mPresenter.
     */
    @Override
    public void setPresenter(DynamicContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Code 999 stops a running accost animation for accost requests and shows the invite-code
     * dialog; 9000 resets the accost icon to its greeting state; any other code goes to
     * handleErrorAction.
     */
    @Override
    public void getError(ErrorItem errorItem) {
        if (errorItem.getCode() == 999) {
            if (errorItem.getTag() instanceof AccostInfoBean && svga_accost_click.isAnimating()) {
                svga_accost_click.stopAnimation();
                svga_accost_click.clear();
            }
            CommonUtils.showInviteCode(this);
        } else if (9000 == errorItem.getCode()) {
            iv_message.setImageResource(R.drawable.accosted_icon_00039);
            // 播放动画
            if ("1".equals(accost_show_type)) {
                accostAnimView.refresh(false);
            } else if ("2".equals(accost_show_type)) {
                accostAnimView_type2.refresh(false);
            }
        } else {
            handleErrorAction(errorItem);
        }
    }



    /**
     * Delete removes one character or emoji before the cursor; any other emoji is inserted at the
     * cursor as its formatted text.
     */
    @Override
    public void onEmojiItemClicked(boolean isDelete, RensaVioEmojiData emoji) {
        if (isDelete) {
            com.rensavio.obdario.commonlibrary.utils.InputMethodUtil.keycodeDel(ed_input);
        } else {
            if (emoji == null) {
                return;
            }
            ed_input.getText().insert(ed_input.getSelectionStart(), StringUtil.getNotNullString(emoji.getFormatContent()));
        }
    }



    /**
     * Creates a new dialog each time, replacing the one held for the follow callbacks.
     */
    private void showLoadingProgress() {
        customizecLoadingProgress = new CustomizecLoadingProgress(this);
        customizecLoadingProgress.setSmallLayout();
        customizecLoadingProgress.showLoading();
    }

    /**
     * Long-press menu with a single copy entry; the text rides on the dialog's tag.
     */
    private void showCopy(String str) {
        if (StringUtil.stringEmpty(str)) {
            return;
        }
        ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<>(4);
        longMenuList.add(new ListDialogBinder.ListDialogBean(1, "复制"));

        final CustomObdarioListDialogs gmlist = new CustomObdarioListDialogs(this);
        gmlist.setCanceledOnTouchOutside(true);
        gmlist.setData(longMenuList);
        gmlist.setTag(str);
        gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                if (item.getMenuId() == 1) {
                    String copyText = (String) gmlist.getTag();
                    AppTool.copy(Dynamic_Details_Activity.this, copyText);
                }
            }
        });
        gmlist.show();
    }

    /**
     * Long-press menu on a comment: copy always, delete (id 2) when the comment or the post
     * belongs to the current user, report (id 3) when the comment is someone else's.
     */
    private void showDialog(final CommentsInfo commentsInfo) {
        if (commentsInfo == null) {
            return;
        }
        ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<>(4);
        longMenuList.add(new ListDialogBinder.ListDialogBean(1, "复制"));
        String myuid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        if (StringUtil.stringNotEmpty(myuid) && StringUtil.stringNotEmpty(commentsInfo.userid)) {
            if (commentsInfo.userid.equals(myuid) || (m_entity != null && m_entity.getUserid().equals(myuid))) {
                longMenuList.add(new ListDialogBinder.ListDialogBean(2, "删除"));
            }
        }
        if (!StringUtils.getNotNullString(commentsInfo.userid).equals(ApplicationBase.getUserInfo().getUserid())) {
            longMenuList.add(new ListDialogBinder.ListDialogBean(3, "举报"));
        }
        final CustomObdarioListDialogs gmlist = new CustomObdarioListDialogs(this);
        gmlist.setCanceledOnTouchOutside(true);
        gmlist.setData(longMenuList);
        gmlist.setTag(commentsInfo);
        gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {

                CommentsInfo commentsInfo1 = (CommentsInfo) gmlist.getTag();
                int menuId = item.getMenuId();
                switch (menuId) {
                    case 0:
                        selectedItem = commentsInfo1;
                        if (commentsInfo1.getParentCommentsInfo() != null) {
                            m_dynamic_id = commentsInfo1.getParentCommentsInfo().blog_id;
                        } else {
                            m_dynamic_id = commentsInfo1.blog_id;
                        }
                        m_reply_userid = commentsInfo1.userid;
                        m_reply_nickname = commentsInfo1.nickname;
                        m_HiteStr = "回复@".concat(m_reply_nickname).concat(":");
                        ed_input.setHint(m_HiteStr);
                        if (m_layout_input != null) {
                            m_layout_input.setVisibility(View.VISIBLE);
                        }
                        if (ed_input != null) {
                            ed_input.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    InputMethodUtil.showInputMethod(Dynamic_Details_Activity.this, ed_input);
                                }
                            }, 200);
                        }
                        break;
                    case 1:
                        if (commentsInfo1 != null && !TextUtils.isEmpty(commentsInfo1.getContent())) {
                            // Emoji codes are converted before copying.
                            String copyText = RensaVioEmojiManager.getInstance().parseEmoji(commentsInfo1.getContent());
                            AppTool.copy(Dynamic_Details_Activity.this, copyText);
                        }

                        break;
                    case 2:
                        delComment(commentsInfo1);
                        break;
                    case 3:
                        // A report needs both the commenter's id and a blog id.
                        if (TextUtils.isEmpty(commentsInfo1.getUserid()) || TextUtils.isEmpty(m_dynamic_id)) {
                            return;
                        }
                        ReportParamsBean reportParamsBean = new ReportParamsBean(Dynamic_Details_Activity.this);
                        reportParamsBean.setUserid(commentsInfo1.getUserid());
                        reportParamsBean.setReportScene("blog_comment");
                        reportParamsBean.setBlogId(StringUtil.cLong(m_dynamic_id));
                        reportParamsBean.setCommentId(StringUtils.getNotNullString(commentsInfo1.getId()));
                        CommonUtils.showReportDialog(reportParamsBean);
                        break;
                }
            }
        });
        gmlist.show();

    }

    /**
     * Menu for the author: follow or unfollow, left out on the user's own post, and report.
     */
    private void showMoreAction() {
        if (m_entity == null) {
            return;
        }
        List<KXQUserInfoOperationBean> operationBeans = new ArrayList<>();
        KXQUserInfoOperationBean operationBean2 = new KXQUserInfoOperationBean("举报",
                R.drawable.kxq_ms_operation_report,
                "report");
        KXQUserInfoOperationBean operationBean4;
        if (isFollowed) {
            operationBean4 = new KXQUserInfoOperationBean("取消关注",
                    R.drawable.kxq_ms_operation_cancel_focus,
                    "cancel_focus");
        } else {
            operationBean4 = new KXQUserInfoOperationBean("关注",
                    R.drawable.kxq_ms_operation_focus,
                    "focus");
        }

        if (!ApplicationBase.getUserInfo().getUserid().equals(m_entity.getUserid())) {
            operationBeans.add(operationBean4);
        }
        operationBeans.add(operationBean2);

        UserInfoOperationDialog dialog = new UserInfoOperationDialog(this);
        dialog.setOperationData(operationBeans);
        dialog.setLayoutCallback(new ILayoutCallback() {
            @Override
            public void doUIAction(int actionID, Map data) {
                if (data.get("key_user_info_operation_type") instanceof KXQUserInfoOperationBean) {
                    KXQUserInfoOperationBean operationBean = (KXQUserInfoOperationBean) data.get("key_user_info_operation_type");
                    switch (operationBean.getType()) {
                        case "focus":
                        case "cancel_focus":
                            showLoadingProgress();
                            // The action sent follows isFollowed, not the tapped entry's type.
                            if (isFollowed) {
                                getfollowData(m_userid, 2);
                            } else {
                                getfollowData(m_userid, 1);
                            }
                            break;
                        case "report":
                            showReportDialog();
                            break;
                    }
                }
            }
        });
        if (dialog.getLineView() != null) {
            dialog.getLineView().setVisibility(View.GONE);
        }
        dialog.show();
    }

    private void goNewChatActivity(String uid, String distance) {
        Intent mCreateChat = new Intent(this, NewChatActivity.class);
        mCreateChat.putExtra("userid", uid);
        mCreateChat.putExtra("distance", distance);
        startActivity(mCreateChat);
    }

    /**
     * Sends a delete for the comment's id; errno 0 removes it locally through delItemToList,
     * otherwise the server's content is toasted.
     */
    private void delComment(final CommentsInfo commentsInfo) {
        if (commentsInfo == null) {
            return;
        }
        if (StringUtil.stringNotEmpty(commentsInfo.getId())) {
            RequestParams params = new RequestParams("https://blognew." + HttpInterfaceUri.getBaseUrl() + "/comment_delete.php");
            HttpNet.setXutilsParmes(params);

            params.addBodyParameter("comment_id", commentsInfo.getId());

            x.http().get(params, new Callback.CommonCallback<String>() {

                @Override
                public void onCancelled(Callback.CancelledException arg0) {
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    HttpNet.setXutilsErrorHttpcode(ex);
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(String dataString) {
                    if (StringUtil.stringNotEmpty(dataString)) {
                        JSONObject docsss = OperateJson.ReadJsonString(dataString, false);
                        int code = OperateJson.getInt(docsss, "errno", -1);
                        if (code == 0) {
                            // 删除列表项
                            delItemToList(commentsInfo);
                        } else {
                            if (docsss.has("content")) {
                                String strString = OperateJson.getString(docsss, "content", "");
                                ToastHelper.showRensaVioToast(strString);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * A reply is removed from its parent's thread without touching counts. A top-level comment is
     * removed from m_data_com and the count drops by one, e.g. "6" to "5", with "0" showing the
     * label "评论".
     */
    private void delItemToList(CommentsInfo commentsInfo) {
        if (commentsInfo == null) {
            return;
        }
        if (commentsInfo.getParentCommentsInfo() != null && CheckNullUtils.isNotEmpty(commentsInfo.getParentCommentsInfo().getReplyto_list())) {
            CommentsInfo comInfo;
            for (int i = 0; i < commentsInfo.getParentCommentsInfo().getReplyto_list().size(); i++) {
                comInfo = commentsInfo.getParentCommentsInfo().getReplyto_list().get(i);
                if (comInfo != null && StringUtils.getNotNullString(commentsInfo.getId()).equals(comInfo.getId())) {
                    commentsInfo.getParentCommentsInfo().getReplyto_list().remove(i);
                    break;
                }
            }
            if (m_sectionedAdapter != null) {
                m_sectionedAdapter.notifyDataSetChanged();
            }
            return;
        }
        if (m_data_com != null && m_data_com.size() > 0) {
            CommentsInfo cInfo;
            for (int i = 0; i < m_data_com.size(); i++) {
                cInfo = m_data_com.get(i);
                if (cInfo != null && StringUtils.getNotNullString(commentsInfo.getId()).equals(cInfo.getId())) {
                    m_data_com.remove(i);
                    break;
                }
            }
            // 评论 -1
            int nums = StringUtil.cInt(m_size_com);
            m_size_com = String.valueOf(nums - 1);
            if (m_entity != null) {
                m_entity.setComments(m_size_com);
            }
            if (StringUtil.stringNotEmpty(m_size_com)
                    && !m_size_com.equals("0")) {
                tv_comments.setText(m_size_com);
            } else {
                tv_comments.setText("评论");
            }
            if (m_entity != null) {
                MessageEvent messageEvent = new MessageEvent<>("EVENT_CODE_0020", m_entity);
                EventMsgManager.getInstance().sendEvent(messageEvent);
            }
            // 回调通知数据改变
            if (m_sectionedAdapter != null) {
                m_sectionedAdapter.setCommentsCount(m_sectionedAdapter.getCommentsCount() - 1);
                m_sectionedAdapter.setTitleText(m_size_com, m_size_praise, indexOfTab);
                m_sectionedAdapter.addData(m_data_com);
            }
            if (m_data_com.size() == 0) {
                addNullFootView(0, true);
            }
            return;
        }
    }


    /**
     * Keeps this screen in step with others: comment count (tag 1), refetch requests, gift
     * results, sound stop (tag 2) and share count (tag 103).
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int mode = intent.getIntExtra("event_tag", -1);
            if (BoardCastContacts.DYNAMIC_DETAIL_ACTION.equals(intent.getAction())) {
                if (mode == 1) {
                    String nums = intent.getStringExtra("dynamic_nums");
                    if (StringUtil.stringNotEmpty(nums)) {
                        if (tv_comments != null) {
                            m_size_com = nums;
                            tv_comments.setText(m_size_com);
                        }
                    }
                }
            } else if (intent.getAction().equals(BoardCastContacts.ACTION_REGET_BLOG_BOARDCAST)) {
                // A refetch request reloads the post detail.
                getDetailData(m_dynamic_id, 1);
            } else if (BoardCastContacts.ACTION_SOUND_PLAY_OPERATE.equals(intent.getAction())) {
                if (mode == 2) {
                    m_playing = false;
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = false;
                    MyHandler.sendMessage(msg);
                }
            } else if (BoardCastContacts.ACTION_SEND_GIFT_BOARDCAST.equals(intent.getAction())) {//送礼物成功发广播
                getDetailData(m_dynamic_id, 2);
            } else if (BoardCastContacts.ACTION_USER_WATCH_LIST_OPERATE.equals(intent.getAction())) {
                AppLogs.PrintRensavioLog("====详情页面==更新贡献榜======");
            } else if (BoardCastContacts.DYNAMIC_NEW_OPREATE_ACTION.equals(intent.getAction())) {
                if (mode == 103) {
                    String blogid = intent.getStringExtra("share_blog_id");
                    // Only a share broadcast for this post's id updates the share count, through
                    // StringUtil.strToIntToStr on the current value.
                    if (StringUtil.stringNotEmpty(blogid) && m_entity != null && m_entity.getId() != null && m_entity.getId().equals(blogid)) {
                        m_entity.setShares(StringUtil.strToIntToStr(m_entity.getShares()));
                        m_size_share = m_entity.getShares();
                        setUserInfo();
                        if (m_sectionedAdapter != null) {
                            m_sectionedAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the praise for the post; errno 0 updates counts through parseToList, any other errno
     * toasts the server's msg through MyHandler message 4.
     */
    private void parseDynamic(final BlogEntity blogEntity, final ImageView iv) {
        RequestParams params = new RequestParams("https://" + "blognew." + HttpInterfaceUri.getBaseUrl() + "/blog_praises.php");
        HttpNet.setXutilsParmes(params);
        params.addBodyParameter("blog_id", blogEntity.getId());
        x.http().post(params, new HttpCallbackProxy<String>() {
            @Override
            public void onSuccess2(String result) {
                if (StringUtil.stringNotEmpty(result)) {
                    JSONObject obj_result = OperateJson.ReadJsonString(result, false);
                    if (obj_result != null) {
                        int errno = obj_result.optInt("errno");
                        if (errno == 0) {
                            parseToList(blogEntity, iv);

                            CommonUtils.canShowBlogMsgDialog(Dynamic_Details_Activity.this, obj_result, blogEntity, "1");
                        } else {
                            Message msg = new Message();
                            msg.what = 4;
                            msg.obj = obj_result.optString("msg");
                            MyHandler.sendMessage(msg);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpNet.setXutilsErrorHttpcode(ex);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * Applies a successful praise: count is the entity's praises + 1, e.g. "12" becomes "13"; icon
     * and text turn red, the titles and EVENT_CODE_0020 carry the new count, and an open praise
     * tab reloads from page 0.
     */
    private void parseToList(BlogEntity blogEntity, ImageView iv) {
        String praises = blogEntity.getPraises();
        m_size_praise = String.valueOf(StringUtil.cInt(praises) + 1);
        if (m_entity != null) {
            m_entity.setIs_praise("1");
            tv_blog_love.setImageResource(R.drawable.kxq_dynamic_zan);
        }

        if(tv_gift!=null){
            tv_gift.setText(m_size_praise);
            if ("1".equals(m_entity.getIs_praise())) {
                tv_gift.setTextColor(getResources().getColor(R.color.common_c_ff1556));
            }
        }


        if (m_sectionedAdapter != null) {
            m_sectionedAdapter.setTitleText(m_size_com, m_size_praise, indexOfTab);
            m_sectionedAdapter.notifyDataSetChanged();
        }
        if (m_entity != null) {
            m_entity.setPraises(m_size_praise);
            m_entity.setIs_praise("1");
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0020", m_entity));
        }
        if (indexOfTab == 1) {
            getServerInfo(0);
        }

        if (accostAnimView_type2 != null) {
            accostAnimView_type2.startGuideAnim();
        }
    }

    private void startAnmantion(final ImageView imageview) {
        SVGAParser.Companion.shareParser().init(this);
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.decodeFromAssets("dynamic_like.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                imageview.setVisibility(View.INVISIBLE);
                tv_blog_love_svga.setVisibility(View.VISIBLE);
                tv_blog_love_svga.setVideoItem(videoItem);
                tv_blog_love_svga.startAnimation();

                tv_blog_love_svga.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onFinished() {
                        imageview.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 通知前一个页面更新动态信息
     */
    private void updateBlogListValue(BlogEntity blogEntity) {
        // Ends by broadcasting ACTION_UPDATE_BLOG_INFO_BOARDCAST so list screens reload post info;
        // index errors in the static list lookups before it are swallowed.
        if ("hot".equals(m_type) && DynamicListActivityNew.blogList != null) {//热门页面
            try {
                BlogEntity entity = DynamicListActivityNew.blogList.get(m_postion);
            } catch (Exception e) {

            }
        } else if (DynamicListActivityNew.newBlogList != null) {
            try {
                BlogEntity entity = DynamicListActivityNew.newBlogList.get(m_postion);
            } catch (Exception e) {

            }
        }

        sendBroadcast(new Intent(BoardCastContacts.ACTION_UPDATE_BLOG_INFO_BOARDCAST));
    }

    /**
     * A thumbnail URL with "&" is first shown in iv_visitor, then replaced by the URL-decoded
     * value after the first "=" of the part following the first "&": "a.jpg&u=b%2Fc.jpg" becomes
     * "b/c.jpg".
     */
    private void converValidPath(BlogImageEntity item) {
        if (item.getThumb().contains("&")) {
            RensaVioImageLoader.getInstance().displayImage(Dynamic_Details_Activity.this, item.getThumb(), iv_visitor);
            String[] split = item.getThumb().split("&");
            String lastString = split[1].substring(split[1].indexOf("=") + 1);
            RensaVioLog.d(TAG, "newThumb:" + lastString);
            RensaVioLog.d(TAG, "newThumb:" + URLDecoder.decode(lastString));
            item.setThumb(URLDecoder.decode(lastString));
        }
    }


    /**
     * The first back press finishes the screen directly; repeated key events fall through to the
     * base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Playback stops on every path that finishes the screen.
     */
    @Override
    public void finish() {
        super.finish();
        stopPlayAudio();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Unregisters the receiver, cancels the list and detail requests still held, empties the
     * comment and praise lists and resets the paging flags.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (myBroadcastReceiver != null) {
            Dynamic_Details_Activity.this.unregisterReceiver(myBroadcastReceiver);
        }
        myBroadcastReceiver = null;
        if (cancelable != null && !cancelable.isCancelled()) {
            cancelable.cancel();
        }
        if (cancelable_detail != null && !cancelable_detail.isCancelled()) {
            cancelable_detail.cancel();
        }
        cancelable = null;
        if (m_data_com != null) {
            m_data_com.clear();
            m_data_com = null;
        }
        lv_PullList = null;
        if (m_data_parse != null) {
            m_data_parse.clear();
            m_data_parse = null;
        }
        lv_PullList_parse = null;
        m_adapter_parse = null;
        m_com_list_oldString = null;
        m_parse_list_oldString = null;
        indexOfTab = 0;
        isScrolled = false;
        isLoadingData = true;
        isLastRow = false;
        isLoadEnd_praise = false;
        isLoadEnd_com = false;
        System.gc();
        AppLogs.PrintRensavioLog("===日常详情onDestroy=====");
    }

    /**
     * 显示举报
     */
    public void showReportDialog() {
        // A report needs both the author's id and a blog id.
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(m_dynamic_id)) {
            ReportParamsBean bean = new ReportParamsBean(this);
            bean.setUserid(userid);
            bean.setReportScene("blog");
            bean.setBlogId(StringUtil.cLong(m_dynamic_id));
            CommonUtils.showReportDialog(bean);
        }
    }

    /**
     * Face ids starting with "DE" are the delete key. moduleType 1 inserts faces listed in
     * internal_emoji_strings as image spans and any other face as formatted text.
     */
    @Override
    public void onExpressItemClicked(int moduleType,ExpressionImageInfo faceInfo) {
        if (faceInfo == null)
            return;
        // 点击表情删除按钮
        if (faceInfo.faceId.startsWith("DE")) {
            FaceUtil.removeEditTextFaceString(ed_input, true,null);
            // 点击表情
        } else {
            // 插入表情
            String msgText = FaceUtil.getFaceFormatData(faceInfo.faceId);
            if(moduleType==1){
                List<String> internalEmojis = Arrays.asList(getResources().getStringArray(R.array.internal_emoji_strings));
                if (internalEmojis.contains(faceInfo.faceId)) {
                    SpannableString emojiStr = EmojiParser.addFace(this, FaceUtil.GetFace(faceInfo.faceId, FaceUtil.FaceType.WXFace), msgText);
                    ed_input.getText().insert(ed_input.getSelectionStart(), emojiStr);
                }else {
                    ed_input.getText().insert(ed_input.getSelectionStart(), msgText);
                }
            }else {
                ed_input.getText().insert(ed_input.getSelectionStart(), msgText);
            }

        }
    }

    /**
     * EVENT_CODE_0016 updates the follow button, ignoring other users once m_userid is set;
     * EVENT_CODE_0022 copies a new call time; EVENT_CODE_0028 shows a new remark name for this
     * author.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> msg) {
        super.onMessageEvent(msg);
        switch (msg.getCode()) {
            case "EVENT_CODE_0016":// 关注和取消关注
                if (msg.getData() instanceof FocusStatusData) {
                    FocusStatusData statusData = (FocusStatusData) msg.getData();
                    if (m_userid != null && !m_userid.equals(statusData.getUserId())) {
                        break;
                    }
                    isFollowed = statusData.isFollowed();

                    if (isFollowed) {
                        tv_focus.setVisibility(View.GONE);
                    } else {
                        setTvFocusVisibility();
                    }
                }
                break;
            case "EVENT_CODE_0022":// 更新通话次数
                BlogEntity blogEntity = (BlogEntity) msg.getData();
                if (m_entity != null && blogEntity != null) {
                    m_entity.setCallTimes(blogEntity.getCallTimes());
                }
                break;
            case "EVENT_CODE_0028":
                if (msg.getData() instanceof RemarkBean) {
                    RemarkBean remarkBean = (RemarkBean) msg.getData();
                    if (StringUtils.isNotEmpty(remarkBean.getUserid()) && remarkBean.getUserid().equals(userid)) {
                        if (m_entity != null) {
                            m_entity.setRemark_name(remarkBean.getRemark());
                            tv_nickname.setText(m_entity.getRemarkAndNickname());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按下时关闭沙发提示
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            SofaTipsHelper.getInstance().dismiss();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Before the first accost per logged-in user a tip dialog appears, with the male picture for
     * gender "1"; confirming sets the per-user flag and sends the call, while cancelling sends
     * nothing and leaves the tip to appear again. Once the flag is set, the call is sent directly.
     */
    private void showAccostTips(final AccostInfo accostInfo, final String userId, final String blogId, String gender) {
        if (accostInfo != null) {
            if (!AppData.getBooleanData("popedAccostTips" + MSConfig.getInstance().getObdarioUserId(), false)) {
                final ChatTipsFragmentDialog tipsDialog = new ChatTipsFragmentDialog();
                tipsDialog.setResId("1".equals(gender) ? R.drawable.video_prompt_man : R.drawable.video_prompt_woman);
                tipsDialog.setDesc(accostInfo == null ? "" : accostInfo.getDialog().getContent());
                tipsDialog.setListener(new ChatTipsFragmentDialog.LiveTipsListener() {
                    @Override
                    public void ok(String data) {
                        tipsDialog.dismiss();
                        AppData.setBooleanData("popedAccostTips" + MSConfig.getInstance().getObdarioUserId(), true);
                        mPresenter.sendCall(Dynamic_Details_Activity.this, accostInfo, userId, blogId);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                tipsDialog.show(getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
            } else {
                mPresenter.sendCall(Dynamic_Details_Activity.this, accostInfo, userId, blogId);
            }
        }
    }
}
