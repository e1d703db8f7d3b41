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

/**
 * Detail screen for a single dynamic post. It shows the author header, a voice signature, comment
 * and praise lists, like, share and accost actions, and a comment input with emoji and express
 * panels.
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

	public static final int ASYNCTYPE_GET_ACCOST_INFO    = 0x0f;
	private FrameLayout toolPanel;
	private int             indexOfTab                   = 0;
	private int             indexOfShow                  = 0;

	private TextView        tv_dynamic_detail_tab1;
	private TextView        tv_dynamic_detail_tab2;
	private String m_type      = "";
	private String m_dynamic_id;
	private ListView        lv_ComList;
	private ListView        lv_PraiseList;
	private PullToRefreshListView lv_PullList;
	private PullToRefreshListView lv_PullList_parse;
	private CommentsListAdapter   m_adapter_parse;
	private LinkedList<CommentsInfo> m_data_com;
	private LinkedList<CommentsInfo> m_data_parse;
	private LinkedList<CommentsInfo> m_data_total;
	private LinkedList<CommentsInfo> m_data_watch;
	private String m_com_list_oldString;
	private String m_parse_list_oldString;
	private String m_size_com;
	private String m_size_praise;
	private String m_size_share;
	private int    m_page_nums                = 0;
	private int    m_page_nums_parse          = 0;
	private int    m_page_watch;
	private boolean isLoadEnd_com;
	private boolean isLoadEnd_praise;
	private boolean isLoadEnd_watch;
	private LinearLayout loadingLayout_head      = null;
	private LinearLayout loadingLayout_foot      = null;
	private LinearLayout loadingLayout_bar;
	private RefreshLoadProcessBar m_loadProcessBar           = null;
	private TextView              loadingLayout_tv           = null;
	private boolean isScrolled                 = false;
	private boolean m_list_playing             = false;
	private int     m_postion                  = -1;
	private Button  btn_leftButton;
	private Button  btn_right                  = null;

	private UserPhotos photos                   = null;
	private int firstItem;
	private int lastItem;
	private int lastItem_com;
	private int lastItem_praise;
	private boolean     isLoadingData              = false;
	private boolean     isLastRow                  = false;
	private boolean     scrollFlag                 = false;
	/**
	 * Formats times as month-day and 24-hour hour:minute, with no year, for example "03-07 14:05".
	 */
	private SimpleDateFormat mDateFormat   = new SimpleDateFormat(
			"MM-dd HH:mm");
	private org.xutils.common.Callback.Cancelable       cancelable    = null;
	private org.xutils.common.Callback.Cancelable       cancelable_detail    = null;
	private Boolean          isFollowed    = false;



	private ImageView iv_dynamic_vidoe;
	private TextView            tv_show_com;
	private TextView            tv_show_parse;
	private MyBroadcastReceiver myBroadcastReceiver;
	private CommentsInfo               selectedItem;
	private PinnedHeaderListView m_pinnedHeaderListView  = null;
	private DynamicSectionedAdapter m_sectionedAdapter      = null;
	private View    m_footview1                         = null;
	private View    m_footview2                         = null;
	private View    headerView                          = null;
	private ImageView mHeaderImage                        = null;
	private boolean hasFoot                           = false;
	private boolean hasHeader                         = false;
	private int     m_scrollState;
	private int     mLastY                            = 0;
	private int     mCurrentY                         = 0;
	private CommonTitleView commonTitleView;

	private boolean m_playing                             = false;
	private MessageSoundManager m_soundManager                       = null;
	private boolean m_soundModel = true;
	private SeekBar             play_voice_recorder_pbar;
	private TextView            tv_recordView;
	private String m_audio_path;
	private String m_audio_url;
	private long   m_audio_len;

	private String m_headerurl;
	private String m_nickname;
	private String m_verify;
	private String userid;
	private String m_my_uid;
	private final static String BLOG = "blog";
	/**
	 * Converted from 8 dp to pixels once, when the class loads. ApplicationBase.ctx must already
	 * be set by then.
	 */
	private final static int ROUND = AppTool.dip2px(ApplicationBase.ctx, 8);
	private String              m_userid;
	private Map<String, VipImage> vipImgMap  = null;
	private Map<String, Map<String, VipImage>> privilegeImgMap      = null;
	private DisplayImageOptions  userRoundOptions       = null;
	private DisplayImageOptions  userRoundOptions2      = null;
	private DisplayImageOptions  userRoundOptions_car   = null;

	private RelativeLayout layout_blog_send_gift     = null;
	private ImageView      tv_blog_love               = null;
	private RensaVioSVGAImageView      tv_blog_love_svga               = null;
	private RelativeLayout layout_blog_share          = null;
	private RelativeLayout layout_blog_comment        = null;
	private TextView       tv_comments                = null;
	private TextView       tv_gift                    = null;
	private TextView       tv_shares                  = null;
	private LinearLayout m_layout_input = null;
	private EditText ed_input                          = null;
	private TextView tv_textlength                     = null;
	private int textLength                           = 0;
	private String m_inputStr                           = "";
	private String m_HiteStr                            = "";
	private Button m_sendBtn                            = null;
	private boolean m_isSending                          = false;
	private String m_reply_userid;
	private String m_reply_nickname;
	private String m_reply_remarkname;
	private BlogEntity m_entity;
	private DynamicContract.Presenter mPresenter;


	private UserBiz userBiz = new UserBiz();
	private boolean showRequest = true;
	private boolean otherClicked;
	private Fragment     mCurrentFunctionPanelFragment;

	private AutoHeightLayout mRootView;

	private CheckBox mExpressCheckBox;

	private TextView textSend;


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
	private MultiImageView             m_MultiImageView;
	private XScrollView                m_XScrollView;
	private LinearLayout               layout_dynamic_list1;
	private LinearLayout               layout_dynamic_list2;
	private View                      et_dynamic_click;

	private RensaVioSVGAImageView svga_accost_click;
	private NewPeopleConfBean newPeopleConfBean;

	private String     accost_show_type;
	private String gifts;

	private AccostAnimView accostAnimView;
	private AccostAnimView accostAnimView_type2;

	private boolean isAccostAniming = false;
	/**
	 * The first branch checks the view's own show type, while the refresh step below uses the
	 * activity's accost_show_type field.
	 */
	AccostAnimView.OnAccostClickListener onAccostClickListener = new AccostAnimView.OnAccostClickListener() {
		@Override
		public void onAccostClick(AccostAnimView accostAnimView, final AccostInfo accostInfoTag) {
			YouMengTools.onEvent(YouMengTools.DTXQ_DS);
			// The analytics event has already been logged when an empty userid stops the click
			// here.
			if (TextUtils.isEmpty(userid)) return;

			// Once the user has been accosted in show type "1", another tap opens the chat screen
			// instead of sending a second accost.
			if (accostAnimView.isAccosted() && ("1".equals(accostAnimView.getAccost_show_type()))) {
				Intent intent = new Intent(accostAnimView.getContext(), NewChatActivity.class);
				intent.putExtra("userid", userid);
				accostAnimView.getContext().startActivity(intent);
				return;
			}

            // Only the view that matches the current show type is refreshed. Any other value
            // refreshes neither view.
            if ("1".equals(accost_show_type)) {
                Dynamic_Details_Activity.this.accostAnimView.refresh(true);
            } else if ("2".equals(accost_show_type)) {
                accostAnimView_type2.refresh(true);
            }

			// m_entity is read without a null check, so it must be loaded before this view can be
			// clicked.
			String sex=m_entity.getGender();
				showAccostTips(accostInfoTag,userid,m_dynamic_id,sex);
		}

	};

	/**
	 * Playback state changes are posted to MyHandler as message 2. The handler, not this callback,
	 * touches the sound icon views.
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
				// Only the stop path clears m_playing here. The start path leaves it to handler
				// message 3, which sets it before calling playVoice.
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
	 * Shared click handler for the header, the bottom bar and the input views.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.sendbutton: {
					// textLength is compared against zero: zero or more sends the comment, and a
					// negative value opens the input dialog instead.
					if(textLength>=0) {
						sendComment();
					}else{
						showInputDialog();
					}
				}
				break;
				case R.id.rl_user_signsound:{
					// The inverted play flag is stored before setSoundData(0) runs, so that call
					// sees the requested state, not the current one.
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
						// A post whose is_praise is already "1" is never sent again, so a repeat
						// tap only shows a toast.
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
					// Clearing selectedItem starts this input with no comment selected.
					selectedItem=null;
					// The keyboard is opened 100 ms after the tap, through a delayed post on
					// ed_input.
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
							mPresenter.uploadShares(m_entity,0);
							// BlogShareView reads its helper from a static field, so the field is
							// replaced and filled before the share screen is started. The share
							// upload is reported first.
							BlogShareView.mShareHelper = new ShareHelper();
							BlogShareView.mShareHelper.setTouserid(m_entity.getUserid());
							BlogShareView.mShareHelper.setBlogEntity(m_entity);
							BlogShareView.mShareHelper.setFromPage(Dynamic_Details_Activity.class.getName());
							// A non-empty video URL takes precedence, and the pictures are passed
							// only when there is no video.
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
							// When the entity has no share data, the "blogEntity" extra is still
							// put, with a null value.
							if(shareEntity!=null) {
								shareEntity.setBlog_id(m_entity.getId());
							}
							intent.putExtra("blogEntity", shareEntity);
							startActivity(intent);

						}
				}
				break;
				// The tab taps only write a log line and switch nothing.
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
	 * Message codes: 0 fetches the audio file, 1 reports a loaded page, 2 toggles the sound
	 * animation, 3 starts or stops playback, and 4 shows a toast.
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
							// obj must be a Boolean, because any other non-null type fails this
							// cast.
							boolean playing = (boolean)msg.obj;

							// The looping frame animation replaces the static icon while audio
							// plays, and stopping swaps them back and drops the drawable.
							if(playing){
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
							if(!StringUtil.stringEmpty(m_audio_path)) {
								m_playing = true;
								playVoice(m_audio_path);
							}else{
								m_playing = false;
								getAudioFile();
							}
						}else {
							// Before stopping, a broadcast with event_tag 1 is sent to other sound
							// listeners.
							Intent intent = new Intent(BoardCastContacts.ACTION_SOUND_PLAY_OPERATE);
							intent.putExtra("event_tag", 1);
							ApplicationBase.ctx.sendBroadcast(intent);
							stopPlayAudio();
						}
					}
				} break;
				case 4: {
					String content = (String) msg.obj;
					// An empty message falls back to the generic network response string.
					if (StringUtil.StringEmpty(content)){
						ToastUtil.showToast(Function.GetResourcesString(R.string.http_network_response));
					}else{
						ToastUtil.showToast(content);
					}
				} break;
				case 1 :{
					if (msg.obj != null && msg.obj instanceof Integer) {
						int page = (Integer) msg.obj;
						// Only a positive page count refreshes the lists. Tab index 1 shows the
						// praise list, and every other index shows the comment list.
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


	private CustomizecLoadingProgress customizecLoadingProgress;
}
