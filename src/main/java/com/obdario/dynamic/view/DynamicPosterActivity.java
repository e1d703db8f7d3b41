/*
 * Shows a topic poster page: a collapsible header filled from the topic's init data, and a
 * two-column staggered list of posts loaded page by page through DynamicContract.Presenter, which
 * answers through onSuccessInit, onSuccess and getError. Paging state is held in topicType, the
 * inherited offset and timestamp. When offset is 0 the next result replaces the list; otherwise it
 * is appended, and each non-empty page moves offset on by 20. The pick button stays disabled until
 * a list page arrives; it then opens the gallery, and the chosen images are copied and handed to
 * the publish screen through ARouter. Event-bus messages either patch one post's counters or
 * reload the first page.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.NetworkUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.talraro.jy.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.MediaManagerBase;
import com.obdario.control.util.Size;
import com.obdario.dynamic.adapter.BlogPosterListAdapter;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogPosterEntity;
import com.obdario.dynamic.entity.BlogPosterInitEntity;
import com.obdario.dynamic.presenter.DynamicContract;
import com.obdario.dynamic.presenter.DynamicPresenter;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.ViewConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the poster view of the contract; event-bus messages arrive in onMessageEvent, which
 * is subscribed on the main thread.
 */
@BindEventMsg
@Deprecated
public class DynamicPosterActivity extends BaseDynamicActivity implements DynamicContract.ViewPoster {
    private CommonTitleView titleBar;
    private ImageView      imageCover;
    private LoadingDataView loadingView;

    private AppBarLayout        appbarLayout;
    private RelativeLayout      layoutTop;
    private LinearLayout        layoutTopContent;
    private TextView            textViewPosterTitle;
    private TextView            textViewPosterDesc;
    private TextView            textViewPosterHot;
    private RelativeLayout      relBtn;
    private RecyclerView        recyclerView;
    /**
     * Assigned only in setPresenter, and every request below goes through it, so it must be set
     * before onCreate sends its first requests.
     */
    private DynamicContract.Presenter   mPresenter;
    private SmartRefreshLayout          smartRefreshLayout;
    private BlogPosterListAdapter       blogPosterListAdapter;
    private View                        statusBarTintView;
    /**
     * Topic header data from onSuccessInit. While it is null the pick button does nothing; once
     * set, it is also passed on to the publish screen.
     */
    private BlogPosterInitEntity        blogPosterInitEntity;

    /**
     * Backing list shared with blogPosterListAdapter. It is mutated in place and the adapter is
     * then notified; it is never replaced, so the adapter keeps seeing the same items.
     */
    private List<BlogPosterEntity> list = new ArrayList<>();

    /**
     * Scroll distance in pixels over which the title bar fades from transparent to opaque white in
     * the appbar listener.
     */
    private float  scrollAppbarHeight = 200;//appbar变成白色需要滑动的高度
    /**
     * Overwritten in initDatas from the "topic_type" intent extra.
     */
    private String topicType          = "xx";
    /**
     * Paging cursor sent with each list request: "0" on the first load, "" on any restart from
     * offset 0, and otherwise the value returned with the last page in onSuccess.
     */
    private String timestamp          = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initFullStatusBar = false;
        super.onCreate(savedInstanceState);
        // mPresenter is only set through setPresenter, and the requests at the end of this method
        // need it, so it must be set by the time this constructor returns.
        new DynamicPresenter(this);
        setRootViewFitsSystemWindows(false);

        // With a transparent status bar the content draws beneath it, so statusBarTintView is
        // grown by the status bar height to fill that strip; the appbar listener tints it.
        AppBar.setStatusBarFullTransparent(this);
        statusBarTintView = findViewById(R.id.statusBarTintView);
        ViewGroup.LayoutParams params = statusBarTintView.getLayoutParams();
        params.height += AppTool.getStatusBarHeight();
        statusBarTintView.setLayoutParams(params);
        // layoutTop is already bound here, so initViews must have run during super.onCreate; the
        // header height ends at a fixed 175dp.
        AppBarLayout.LayoutParams paramsLayoutTop = (AppBarLayout.LayoutParams) layoutTop.getLayoutParams();
        paramsLayoutTop.height += AppTool.getStatusBarHeight();
        paramsLayoutTop.height = DisplayUtils.dpToPx(this, 175);
        layoutTop.setLayoutParams(paramsLayoutTop);

        // Pushes the header text down by the status bar height so it is not drawn under the
        // transparent status bar.
        RelativeLayout.LayoutParams paramsLayoutTopContext = (RelativeLayout.LayoutParams) layoutTopContent.getLayoutParams();
        paramsLayoutTopContext.setMargins(paramsLayoutTopContext.leftMargin, paramsLayoutTopContext.topMargin+ AppTool.getStatusBarHeight(),0,0);

        layoutTopContent.setLayoutParams(paramsLayoutTopContext);

        // With no SCROLL flag the collapse flag has no effect, so the header stays fixed until
        // onSuccess turns scrolling on.
        setScrollFlag(false);

        // Without a connection nothing is requested and the loading view shows status 3, the same
        // status a 404 error gives; the reload action below retries.
        if(NetworkUtils.checkConnection(DynamicPosterActivity.this)){
            mPresenter.getDynamicLoveHistoryConfig(topicType);
            mPresenter.getDynamicLoveHistoryList(topicType, offset, 20,timestamp);
        }else{
            loadingView.updateStatus(3);
        }
        // Retry restarts from scratch: it requests the header data and the first page, with offset
        // 0 and an empty timestamp, so onSuccess replaces the list.
        loadingView.getReloadAction().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.updateStatus(0);
                mPresenter.getDynamicLoveHistoryConfig(topicType);
                offset = 0;
                timestamp = "";
                mPresenter.getDynamicLoveHistoryList(topicType, offset, 20,timestamp);
            }
        });
    }

    @Override
    protected int initContentView() {
        return com.obdario.R.layout.ms_activity_dynamic_poster;
    }

    /**
     * Binds the views that onCreate's later steps rely on, and wires the pick button, the back
     * button and the header fade.
     */
    @Override
    protected void initViews() {
        super.initViews();
        loadingView             = (LoadingDataView) findViewById(com.obdario.R.id.loadingView);
        titleBar                = findViewById(com.rensavio.im.R.id.titleBar);
        imageCover=findViewById(com.obdario.R.id.imageCover);

        appbarLayout=(AppBarLayout) findViewById(com.obdario.R.id.appbarLayout);
        smartRefreshLayout      = findViewById(com.rensavio.im.R.id.smartRefreshLayout);
        layoutTop               = (RelativeLayout) findViewById(com.obdario.R.id.layoutTop);
        layoutTopContent        = (LinearLayout) findViewById(com.obdario.R.id.layoutTopContent);
        textViewPosterTitle     = (TextView) findViewById(com.obdario.R.id.textViewPosterTitle);
        textViewPosterDesc      = (TextView) findViewById(com.obdario.R.id.textViewPosterDesc);
        textViewPosterHot       = (TextView) findViewById(com.obdario.R.id.textViewPosterHot);
        relBtn                  = (RelativeLayout) findViewById(com.obdario.R.id.rel_btn);
        recyclerView            = findViewById(com.rensavio.im.R.id.recyclerView);

        // Enabled only in onSuccess, once a page of posts has arrived.
        relBtn.setEnabled(false);
        relBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first post is checked. If it is still under audit ("1"), a toast asks
                // the user to wait and no picker opens; an empty list skips the check.
                if(CheckUtils.isNotEmpty(list)){
                    BlogPosterEntity posterEntity = list.get(0);
                    if("1".equals(posterEntity.getIn_audit())){
                        ToastHelper.showDefaultToast("你有正在审核的日常，请审核结束后再试");
                        return;
                    }
                }
                // Without the topic init data the tap does nothing. Otherwise the gallery opens
                // for 1 to 9 compressed images and returns through onActivityResult with
                // CHOOSE_REQUEST.
                if(blogPosterInitEntity!=null)
                    PictureSelector.create(DynamicPosterActivity.this)
                            .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .theme(com.obdario.R.style.picture_white_style)// 主题样式
                            .maxSelectNum(9)// 最大图片选择数量
                            .minSelectNum(1)// 最小选择数量
                            .imageSpanCount(4)// 每行显示个数
                            .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                            .previewImage(true)// 是否可预览图片
                            .previewVideo(true)// 是否可预览视频
                            .isCamera(false)// 是否显示拍照按钮
                            .isZoomAnim(true)// 图片列表点击 缩放效果
                            .enableCrop(false)// 是否裁剪
                            .compress(true)// 是否压缩
                            .synOrAsy(true)//同步true或异步false 压缩
                            .glideOverride(160, 160)// glide 加载宽高
                            .selectionMedia(null)// 是否传入已选图片
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .fromActivity(DynamicPosterActivity.class.getName())
                            .forMultiResult(PictureConfig.CHOOSE_REQUEST);
            }
        });

        titleBar.getIv_left()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });





        // i is the appbar's vertical offset: 0 when fully expanded and negative as it collapses.
        // At 0 the title bar is transparent with a white icon and title; up to scrollAppbarHeight
        // it fades toward white; past that it is opaque white with the dark icon and black title.
        // Before API 23 the light status bar flag is unavailable, so the tint is left black.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                RensaVioLog.d(TAG, "I:"+i);
                if (Math.abs(i) <= 0) {
                    titleBar.getRel_commontitleView().setBackgroundColor(getResources().getColor(com.obdario.R.color.common_transparent));
                    titleBar.getIv_left().setImageResource(com.obdario.R.drawable.common_selector_return_icon_white);
                    titleBar.getTv_title().setTextColor(getResources().getColor(com.obdario.R.color.common_white));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        statusBarTintView.setBackgroundColor(getResources().getColor(com.obdario.R.color.common_transparent));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }else {
                        statusBarTintView.setBackgroundResource(com.obdario.R.color.black);
                    }
                }
                else if (Math.abs(i) <= scrollAppbarHeight) {
                    RensaVioLog.d(TAG, "渐变中");
                    // Example: i = -50 gives scale 50/200 = 0.25 and alpha 63.75, cast to 63; i =
                    // -200 gives 255. While fading, the title text is hidden and the back icon
                    // keeps whichever image the last band set.
                    float scale =(Math.abs(i) / scrollAppbarHeight);
                    float alpha =  (255 * scale);
                    titleBar.getRel_commontitleView().setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    titleBar.getTv_title().setTextColor(Color.argb(0,0,0,0));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        statusBarTintView.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }else {
                        statusBarTintView.setBackgroundResource(com.obdario.R.color.black);
                    }
                }
                else {
                    RensaVioLog.d(TAG, "白色");

                    titleBar.getRel_commontitleView().setBackgroundColor(Color.argb((int) 0xFF, 255, 255, 255));
                    titleBar.getIv_left().setImageResource(com.obdario.R.drawable.common_selector_return_icon);
                    titleBar.getTv_title().setTextColor(Color.argb((int) 0xFF, 0, 0, 0));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        statusBarTintView.setBackgroundColor(Color.argb((int) 0XFF, 255, 255, 255));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }else {
                        statusBarTintView.setBackgroundResource(com.obdario.R.color.black);
                    }

                }
            }
        });
    }

    /**
     * Reads topicType and sets up the list. The refresh and load-more callbacks share offset and
     * timestamp with onSuccess.
     */
    @Override
    protected void initDatas() {
        super.initDatas();
        // Null when the intent lacks the extra; every list and header request passes this value.
        topicType = getIntent().getStringExtra("topic_type");
        // Created once over the shared list, so later notify calls reflect in-place changes to
        // list.
        if(blogPosterListAdapter==null){
            blogPosterListAdapter = new BlogPosterListAdapter(com.obdario.R.layout.dynamic_item_poster,list);
        }
        final StaggeredGridLayoutManager staggeredGridLayoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setAdapter(blogPosterListAdapter);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // With gap handling off, the layout manager does not rearrange items on its own, so span
        // assignments are invalidated on each scroll state change below to rebalance the two
        // columns.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more asks for 20 posts from the current offset and timestamp; onSuccess
                // appends them because offset is not 0.
                mPresenter.getDynamicLoveHistoryList(topicType, offset, 20,timestamp);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull to refresh resets paging, so onSuccess clears list before adding the new
                // page.
                offset = 0;
                timestamp = "";
                mPresenter.getDynamicLoveHistoryList(topicType, offset, 20,timestamp);
            }
        });

        blogPosterListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Posts under audit ("1") cannot be opened; any other post opens the details
                // screen, passed as the "entity" extra.
                BlogPosterEntity blogPosterEntity = (BlogPosterEntity) adapter.getData().get(position);
                if("1".equals(blogPosterEntity.getIn_audit())){
                    ToastHelper.showDefaultToast("正在审核中，请耐心等待结果~");
                    return;
                }
                Intent intent = new Intent(DynamicPosterActivity.this, Dynamic_Details_Activity.class);
                intent.putExtra("entity", blogPosterEntity);
                startActivity(intent);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                staggeredGridLayoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void setPresenter(DynamicContract.Presenter presenter) {
        mPresenter=presenter;
    }

    /**
     * Stops both the refresh and load-more indicators whichever request failed, and passes the
     * error to the inherited handleErrorAction. Code 404 shows loading status 3; other codes leave
     * the loading view unchanged.
     */
    @Override
    public void getError(ErrorItem errorItem) {
        RensaVioLog.d(TAG, "errorItem"+ errorItem.getCode());
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        handleErrorAction(errorItem);
        switch (errorItem.getCode()){
            case 404:
                loadingView.updateStatus(3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter after the base teardown; this is skipped if none was ever set.
        super.onDestroy();
        if(mPresenter!=null)
            mPresenter.onDetached();
    }

    /**
     * Also turns on header scrolling and the pick button. Example: a first page of 20 at offset 0
     * replaces list and sets offset to 20; a later page of 7 is appended and sets offset to 40,
     * since the step is always 20; an empty page disables load more and leaves offset unchanged.
     * An empty list ends with loading status 2; otherwise status 1 is shown and the refresh layout
     * is made visible.
     */
    @Override
    public void onSuccess(List<BlogPosterEntity> listData,String timestamp) {
        setScrollFlag(true);
        relBtn.setEnabled(true);
        // The returned timestamp becomes the cursor for the next load-more request.
        this.timestamp = timestamp;
        if(offset == 0){
            smartRefreshLayout.finishRefresh();
            list.clear();
        }else {
            smartRefreshLayout.finishLoadMore();
        }
        if(CheckUtils.isNotEmpty(listData)){
            list.addAll(listData);
            smartRefreshLayout.setEnableLoadMore(true);
            offset += 20;
        }else {
            smartRefreshLayout.setEnableLoadMore(false);
        }

        if(CheckUtils.isEmpty(list)){
            loadingView.updateStatus(2);
        }else {
            loadingView.updateStatus(1);
            smartRefreshLayout.setVisibility(View.VISIBLE);
        }
        blogPosterListAdapter.notifyDataSetChanged();
    }

    /**
     * A null result is ignored. Otherwise it is stored for the pick button and the publish screen,
     * the text views' backgrounds are cleared, the title, slogan and cover are filled, and the
     * title is copied into the title bar.
     */
    @Override
    public void onSuccessInit(BlogPosterInitEntity result) {
        if(result==null)
            return;
        this.blogPosterInitEntity = result;

        textViewPosterTitle.setBackgroundColor(0);
        textViewPosterDesc.setBackgroundColor(0);
        textViewPosterHot.setBackgroundColor(0);
        textViewPosterHot.setBackgroundResource(com.obdario.R.drawable.love_dynamic_shape_poster_hot_bg);

        textViewPosterTitle.setText(result.getTitle());
        textViewPosterDesc.setText(result.getSlogan());

        // An empty hot value hides the badge with INVISIBLE, which keeps its layout space.
        if (StringUtils.isEmpty(result.getHot())) {
            textViewPosterHot.setVisibility(View.INVISIBLE);
        } else {
            textViewPosterHot.setVisibility(View.VISIBLE);
            textViewPosterHot.setText(result.getHot());
        }
        titleBar.getTv_title().setText(result.getTitle());
        RensaVioImageLoader.getInstance()
                .displayImage(result.getPic(), imageCover);
    }

    /**
     * 设置topBar是否跟随ScrollView滑动
     * @param flag
     */
    protected void setScrollFlag(boolean flag) {
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) layoutTop.getLayoutParams();
        // EXIT_UNTIL_COLLAPSED only takes effect together with SCROLL, so false leaves the header
        // pinned and true lets it scroll away with the list.
        layoutParams.setScrollFlags(flag ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL : AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        layoutTop.setLayoutParams(layoutParams);
    }

    /**
     * Runs on the main thread, so list and the adapter are only touched from the UI thread here.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        super.onMessageEvent(messageEvent);
        switch (messageEvent.getCode()) {
            case "EVENT_CODE_0020":
                // EVENT_CODE_0020 carries a BlogEntity. The first post with the same id gets the
                // comment, praise, share and is_praise values copied in, and only that row is
                // rebound, at its index plus the adapter's header count, with payload "1". If no
                // post matches, the list is left alone.
                BlogEntity blogEntity = (BlogEntity) messageEvent.getData();
                for (int i = 0; i < list.size(); i++) {
                    BlogEntity entity = list.get(i);
                    if(entity.getId().equals(blogEntity.getId())){
                        RensaVioLog.d(TAG, "列表刷新调试", "id:" + entity.getId() + ",点赞:" + blogEntity.getPraises()+",ii:"+i);
                        list.get(i).setComments(blogEntity.getComments());
                        list.get(i).setPraises(blogEntity.getPraises());
                        list.get(i).setShares(blogEntity.getShares());
                        list.get(i).setIs_praise(blogEntity.getIs_praise());
                        blogPosterListAdapter.notifyItemChanged(i+blogPosterListAdapter.getHeaderLayoutCount(),"1");
                        break;
                    }
                }
                break;
            // EVENT_CODE_0023 reloads the first page, replacing list; the header data is not
            // requested again.
            case "EVENT_CODE_0023":
                timestamp = "";
                offset = 0;
                mPresenter.getDynamicLoveHistoryList(topicType, offset, 20,timestamp);
                break;
        }
    }

    /**
     * Handles the gallery result from the pick button; other request codes and cancelled picks are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {// 结果回调
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    if (localMedia != null && localMedia.size() > 0) {
                        // When the first item is a video, only its path is forwarded to the
                        // publish screen.
                        if (PictureMimeType.ofVideo() == localMedia.get(0).getMimeType()) {
                            ARouter.getInstance()
                                    .build("/app/Dynamic_PublicActivity")
                                    .withString("topic_type", topicType)
                                    .withSerializable("topic_init", blogPosterInitEntity)
                                    .withString("videPath", localMedia.get(0).getPath())
                                    .navigation();
                        }else{
                            UserPhotos photo = new UserPhotos();
                            boolean m_flag = false;
                            ArrayList<DragUserAlbumInfo> arrPhotos = new ArrayList<DragUserAlbumInfo>();
                            // Each image is copied into FileManager.DYNAMIC_IMAGE under its own
                            // file name, scaled against the screen size; an existing file of that
                            // name is reused rather than written again. Only copies that succeeded
                            // or already existed are added, so two picks sharing a file name give
                            // two entries for one file.
                            for (int i = 0; i < localMedia.size(); i++) {
                                LocalMedia medias = localMedia.get(i);
                                String imageName = MediaManager.getFileName(medias.getPath());
                                String upfilepath = FileManager.DYNAMIC_IMAGE + "/" + imageName;
                                if (!MediaManagerBase.CheckFileExists(upfilepath)) {//判断是否存在同名文件  不存在的话继续操作
                                    m_flag = MediaManager.SaveImamgeToNewPathForBlog(medias.getPath(), upfilepath, new Size(ViewConfig.screenWidth, ViewConfig.screenHeight), 0, 50);
                                } else
                                    m_flag = true;
                                if (m_flag && !StringUtil.stringEmpty(upfilepath)) {
                                    DragUserAlbumInfo info = new DragUserAlbumInfo();
                                    info.m_saveName = upfilepath;
                                    arrPhotos.add(info);
                                }
                            }
                            // The collected photos, possibly fewer than were picked, go to the
                            // publish screen along with the topic type and the init data.
                            photo.setAlbumInfos(arrPhotos);
                            ARouter.getInstance()
                                    .build("/app/Dynamic_PublicActivity")
                                    .withString("topic_type", topicType)
                                    .withSerializable("topic_init", blogPosterInitEntity)
                                    .withSerializable("userPhotos", photo)
                                    .navigation();
                        }


                    }
                }
                break;
            default:
                break;
        }
    }
}
