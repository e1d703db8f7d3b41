package com.obdario.dynamic.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.obdario.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.dynamic.adapter.DynamicSectionedAdapter;
import com.obdario.dynamic.asynctask.CommentPraisesAsyncTask;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.presenter.DynamicContract;
import com.obdario.dynamic.presenter.DynamicPresenter;
import com.obdario.live.streaming.utils.SoftKeyBoardListener;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.IntentManager;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.entity.NewPeopleConfBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserPhotos;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.milenex.manager.MessageSoundManager;
import java.util.LinkedList;
import java.util.Map;

@BindEventMsg
public class Dynamic_Details_Activity extends com.obdario.view.BaseActivity implements View.OnClickListener,IAscNewTaskCallBack,IAscTaskCallBack ,KeyboardChangeListener.KeyBoardListener,ExpressPanelFragment.OnExpressItemClickedListener, DynamicContract.ViewDynamicDetail, EmojiFragment.OnEmojiItemClickedListener {

	private DynamicContract.Presenter mPresenter;

	private CommonTitleView commonTitleView;//自定义标题

	private View et_dynamic_click;
	
	private KeyboardChangeListener keyboardChangeListener;

	/**
	 * Selected tab: 0 comments, 1 praises, 2 watchers. It can be preset by the "indexOfTab" extra.
	 */
	private int indexOfTab = 0;
	private int indexOfShow = 0;
	private boolean isLoadEnd_praise;

	private String m_type = "";

	private String m_headerurl;
	private String m_my_uid;
	private String m_nickname;
	private String m_verify;

	private String m_audio_path;

	private BlogEntity m_entity;

	private RefreshLoadProcessBar m_loadProcessBar;

	private NewPeopleConfBean newPeopleConfBean;

	private String userid;

	/**
	 * -1 means no list position was passed.
	 */
	private int m_postion = -1;

	private UserPhotos photos = null;

	private String m_size_com;//评论数
	private String m_size_praise;//点赞数	

	//点赞列表
	private LinkedList<CommentsInfo> m_data_parse;
	private LinkedList<CommentsInfo> m_data_com;


	/**
	 * 0 means the praise list has not been fetched yet.
	 */
	private int m_page_nums_parse;

	private String m_dynamic_id;
	private String m_reply_userid;
	private String m_reply_nickname;
	private String m_reply_remarkname;

	private boolean m_list_playing = false;

	private MyBroadcastReceiver myBroadcastReceiver;

    private LinkedList<CommentsInfo> m_data_watch;
    private int m_page_watch;


    private CommentsInfo selectedItem;

    // 三个布局的列表
    private DynamicSectionedAdapter m_sectionedAdapter = null;
    private MessageSoundManager m_soundManager = null;

    // 回复提示文字
    private String m_HiteStr = "";

    private Map<String, VipImage> vipImgMap = null;
    private Map<String, Map<String, VipImage>> privilegeImgMap = null;

    private DisplayImageOptions userRoundOptions = null, userRoundOptions2 = null, userRoundOptions_car = null;

    private LinearLayout m_layout_input = null;
    // 输入框
    private EditText ed_input = null;

    private FrameLayout toolPanel;

    private boolean showRequest = true;

    private FastCallBack callBack = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object obj){
            if (eventModel == 0){//点击整个item，回覆
                CommentsInfo item = (CommentsInfo) obj;
                if (item != null){
                    // Only this path records selectedItem and the remark name. The reply button
                    // (eventModel 5) sets the reply target without them.
                    selectedItem = item;
                    if(item.getParentCommentsInfo() != null) {
                        // For a nested reply the blog id is taken from the parent comment. This
                        // keeps the reply attached to the blog the thread belongs to.
                        m_dynamic_id = item.getParentCommentsInfo().blog_id;
                    }else{
                        m_dynamic_id = item.blog_id;
                    }
                    m_reply_userid = item.userid;
                    m_reply_nickname = item.nickname;
                    m_reply_remarkname = item.remark_name;

                    // For a nickname of Tom the hint becomes "回复@Tom:".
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
                // Anything other than an Integer index into photos is ignored.
                if (obj != null && obj instanceof Integer) {
                    int item = (Integer) obj;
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
                // Switching happens only when a different tab is chosen. Tab indices are 0 for
                // comments, 1 for praises and 2 for watchers.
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

                    // The server is asked only the first time, while nothing has been loaded and
                    // the list has not reached its end. Later switches reuse m_data_parse.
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

                    // A page of 0 means the watch list was never loaded. Its first request passes
                    // 1, while the praise list's first request passes 0.
                    if(m_page_watch == 0) {//向服务器请求数据
                        getWatchList(1);
                    }else{
                        m_sectionedAdapter.addData(m_data_watch);
                    }
                }
            }else if (eventModel == 204){//关注用户
                if (obj instanceof CommentsInfo){
                    CommentsInfo attentionInfo = (CommentsInfo) obj;
                    // A null user id is passed as a non-null string so follow always gets a value.
                    mPresenter.follow(attentionInfo, StringUtils.getNotNullString(attentionInfo.getUserid()));
                }
            }else if (eventModel == 205){//评论点赞
                if (obj instanceof CommentsInfo){
                    CommentsInfo bean = (CommentsInfo) obj;
                    CommentPraisesAsyncTask.CommentPraisesparams params = new CommentPraisesAsyncTask.CommentPraisesparams();
                    // As with replies, a comment inside a thread is praised under its parent's
                    // blog id.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dynamic_detail_lp);

        newPeopleConfBean = CommonUtils.getNewPeopleConfBean();

        YouMengTools.onEvent(YouMengTools.DONGTAIXIANGQING);//添加统计

        // The presenter is built but not kept in a local. The next line calls start() on
        // mPresenter, so mPresenter must already hold this instance by then, or start() throws.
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

        // getDetailData relies on m_dynamic_id already set by getIntentValues.
        if (showRequest) {
            //加载数据
            getDetailData(m_dynamic_id, 1);
        }

        // Runs after initView and initEntity, whose views and fields it may use.
        initData();	//初始化数据

        initBroad();//注册接收器

        setSoftKeyListener();
        //调用评论框
        this.focusEditor();
    }
    
    /**
     * Only the "auto_focus" extra opens the keyboard on entry. The request is delayed 100 ms
     * rather than made during onCreate.
     */
    private void focusEditor() {
        if (getIntent() != null) {
        	boolean autoFocus = getIntent().getBooleanExtra("auto_focus", false);
				if (autoFocus && ed_input != null) {
					// Clearing the selection makes the text a comment on the blog rather than a
					// reply to an earlier item.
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


        // The bottom bar is hidden while the soft keyboard is open so it does not sit over the
        // input area.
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
     * The receiver stays registered until unregisterReceiver is called with this same instance, so
     * the field must keep it.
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

        // The system bar tint is off and the root does not fit system windows, so this view alone
        // reserves the status bar space. Its height is 0 when no status bar is available.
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
        Intent intent = getIntent();
        indexOfTab = intent.getIntExtra("indexOfTab", 0);
        indexOfShow = intent.getIntExtra("indexOfShow", 0);
        // With an entity, the blog id, type and position come from it and the intent. Without one,
        // only the "blogid" and "userid" extras are read, and the detail must come from the
        // server.
        m_entity = (BlogEntity) intent.getSerializableExtra("entity");
        // The extra named "boolean" decides whether the detail is requested in onCreate. It
        // defaults to true when absent.
        showRequest = intent.getBooleanExtra("boolean", true);
        if (m_entity != null) {
            userid = m_entity.getUserid();
            // The default here is 0, so m_postion stays at its field value of -1 only when no
            // entity was passed.
            m_postion = intent.getIntExtra("position", 0);
            m_type = intent.getStringExtra("type");
            m_list_playing = intent.getBooleanExtra("list_playing", false);
            m_dynamic_id = m_entity.getId();
        } else {
            m_dynamic_id = intent.getStringExtra("blogid");
            userid = intent.getStringExtra("userid");
        }
        // Without a logged-in user these four fields stay null.
        if (ApplicationBase.getUserInfo() != null) {
            m_my_uid = ApplicationBase.getUserInfo().getUserid();
            m_nickname = ApplicationBase.getUserInfo().getNickname();
            m_headerurl = ApplicationBase.getUserInfo().getAvatar();
            m_verify = ApplicationBase.getUserInfo().getAvatar_verify();
        }
        photos = new UserPhotos();
        // The audio path is derived from the blog id, so it needs m_dynamic_id set first.
        m_audio_path = AppData.get_dynamic_AudioPath(m_dynamic_id);
        m_soundManager = new MessageSoundManager();
        m_soundManager.m_messageSoundListener = soundCallBack;
    }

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

        // The more-actions button is hidden when the blog owner equals the configured MSConfig
        // user id. The entity's owner is checked first, and the intent's userid is the fallback
        // when no entity was passed.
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
        // Avatars use a 7 dp corner radius converted to pixels, roughly 21 px on a 3x-density
        // screen. The same placeholder is used for loading, empty and failed loads.
        userRoundOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header_square).showImageForEmptyUri(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 7.0F))).build();

        userRoundOptions2 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

        // 车辆展示
        userRoundOptions_car = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.color.fulltransparent).showImageOnFail(R.drawable.ms_vehicle_icon).build();

        setUserInfo();
        initList();

        // With no entity in the intent there is nothing to show yet, so the loading state is
        // displayed until the detail arrives.
        if (m_entity == null) {
            initLayoutLoading(0);
        }
    }

}
