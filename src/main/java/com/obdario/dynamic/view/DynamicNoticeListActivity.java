/*
 * Shows a paged list of notices about posts, lets the user reply to a notice inline, and sends
 * taps on to post details, user profiles or the publish flow. onCreate wires the views and asks
 * the presenter for the first page. The presenter answers through onSuccess,
 * onSuccessAsyncTaskEmpty, onSuccessDBEmpty or getError. Those callbacks store offset, startTime
 * and requestDBData, and the next refresh or load-more request passes them back. Replies use a
 * bottom input bar whose visibility is shared between the keyboard listener, the emoji checkbox
 * and the otherClicked flag. sendComment posts the reply over HTTP, and m_isSending blocks a
 * second send while one is in flight.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.table.dao.DynamicDraftDBDao;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.emoji.EmojiParser;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.Size;
import com.obdario.dynamic.adapter.NoticeListAdapter;
import com.obdario.dynamic.common.DynamicModuleManager;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogNoticeEntity;
import com.obdario.dynamic.presenter.DynamicContract;
import com.obdario.dynamic.presenter.DynamicPresenter;
import com.obdario.dynamic.view.kt.DynamicNoticeEmptyView;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.net.HttpCallbackProxy;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.ViewConfig;
import com.obdario.view.model.bean.RemarkBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 动态消息
 */
@BindEventMsg
public class DynamicNoticeListActivity extends BaseDynamicActivity implements DynamicContract.ViewNoticeList,
        KeyboardChangeListener.KeyBoardListener, ExpressPanelFragment.OnExpressItemClickedListener, EmojiFragment.OnEmojiItemClickedListener {

    /**
     * Only assigned in setPresenter, so every presenter call in onCreate depends on that method
     * having run before them.
     */
    private DynamicContract.Presenter mPresenter;

    private FrameLayout toolPanel;
    private CommonTitleView titleView;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private LoadingDataView loadingDataView;
    private NoticeListAdapter adapter;
    private LinearLayout layout_input;
    /**
     * The same list instance is handed to the adapter, so adding, clearing or editing entries here
     * and then notifying the adapter changes the rows on screen.
     */
    private List<BlogNoticeEntity> listData = new ArrayList<>();
    private DynamicNoticeEmptyView emptyView;
    /**
     * Number of notices per page. onSuccess adds it to the offset after each non-empty page.
     */
    private int pageSize = 20;
    /**
     * Paging position sent with the next load-more request. It is reset to 0 by a refresh and by
     * onSuccessAsyncTaskEmpty, and otherwise comes from the presenter's taskPosition.
     */
    private int offset = 0;
    /**
     * Time cursor sent with each list request. It is 0 on refresh, otherwise it comes from the
     * presenter or from the last loaded notice's time.
     */
    private long startTime;
    private View headerView;
    private TextView noticeNewTextView;
    private KeyboardChangeListener keyboardChangeListener;
    private EditText etInput;
    private TextView tv_textlength, btn_sendButton;
    private CheckBox mExpressCheckBox;
    private Fragment mCurrentFunctionPanelFragment;
    /**
     * 0 while the input is at most 140 characters, otherwise the negative overflow. For example,
     * 150 characters gives 140 - 150 = -10.
     */
    private int textLength = 0;
    /**
     * Reply target chosen in onClickItem and read by sendComment. They keep their last values
     * until another notice's reply button is tapped.
     */
    private String m_synamic_id, m_reply_userid, m_reply_nickname;
    private BlogNoticeEntity blogNoticeEntityDB;
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * Set when the emoji panel or keyboard is closed by something other than the user toggling the
     * checkbox. It stops the unchecked branch from reopening the keyboard, and it lets a keyboard
     * hide clear and close the input bar.
     */
    private boolean otherClicked;
    //发送评论
    private boolean m_isSending = false;
    //发送信息
    private String m_inputStr = "";
    /**
     * Cached toast reused by GetToast. It is only replaced when the requested system/custom mode
     * differs.
     */
    MyToast toast = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_activity_dynamic_notice_list);
        YouMengTools.onEvent(YouMengTools.DYNAMIC_XX);
        // Construction result is discarded. The presenter reaches this activity through the
        // DynamicContract callbacks, and setPresenter stores it.
        new DynamicPresenter(this);
        keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(this);
        titleView = (CommonTitleView) findViewById(com.rensavio.im.R.id.titleBar);
        layout_input = (LinearLayout) findViewById(R.id.layout_input);
        etInput = (EditText) findViewById(R.id.et_input_text);
        mExpressCheckBox = (CheckBox) findViewById(R.id.expressCheckBox);
        toolPanel = (FrameLayout) findViewById(R.id.toolPanel);
        loadingDataView = (LoadingDataView) findViewById(R.id.loadingDataView);
        // The loading view keeps spinning until onSuccess or onSuccessDBEmpty stops it.
        loadingDataView.startLoading();
        smartRefreshLayout = (SmartRefreshLayout) findViewById(com.rensavio.im.R.id.smartRefreshLayout);//刷新
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_sendButton = (TextView) findViewById(R.id.textSend);
        btn_sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // textLength is negative only when the text exceeds 140 characters. In that case
                // the send is refused and the over-length dialog is shown instead.
                if (textLength >= 0) {
                    sendComment();
                    // When the emoji panel is open, unchecking the box with otherClicked set
                    // closes the panel without bringing the keyboard back.
                    if (toolPanel.getVisibility() == View.VISIBLE) {
                        otherClicked = true;
                        mExpressCheckBox.setChecked(false);
                    }
                } else {
                    showInputDialog();
                }
            }
        });
        mExpressCheckBox.setChecked(false);
        mExpressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking hides the keyboard first. The panel is then shown 200 ms later, so both
                // are not on screen at once.
                if (isChecked) {
                    // 表情专辑、表情切换按钮展开/关闭状态
                    otherClicked = false;
                    InputMethodUtil.hideInputMethod(DynamicNoticeListActivity.this, etInput);
                    mExpressCheckBox.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toolPanel.setVisibility(View.VISIBLE);
                            switchFunctionPanelFragment(EmojiFragment.class);
                            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0078"));
                        }
                    }, 200);
                } else {
                    toolPanel.setVisibility(View.GONE);
                    // A user-initiated uncheck brings the keyboard back for etInput. An uncheck
                    // caused elsewhere only consumes the otherClicked flag.
                    if (!otherClicked) {
                        InputMethodUtil.showInputMethod(DynamicNoticeListActivity.this, etInput);
                    } else {
                        otherClicked = false;
                    }
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(com.rensavio.im.R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // callBack is a field initializer, so it already exists when onCreate runs even though it
        // is declared further down.
        adapter = new NoticeListAdapter(this, R.layout.ms_dynamic_item_notice, listData, callBack);
        headerView = View.inflate(this, R.layout.dynamic_header_notice, null);
        noticeNewTextView = (TextView) headerView.findViewById(R.id.textView);
        // The header starts hidden. It is shown by the badge event in onMessageEvent and hidden
        // again on refresh or tap.
        headerView.setVisibility(View.GONE);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        noticeNewTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headerView.setVisibility(View.GONE);
                // Tapping the new-notices header triggers a pull-to-refresh, which reloads from
                // offset 0.
                smartRefreshLayout.autoRefresh();
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {

                // Returning false leaves long presses unconsumed, so nothing happens on them here.
                return false;
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                BlogNoticeEntity blogNoticeEntity = (BlogNoticeEntity) baseQuickAdapter.getData().get(i);
                // The detail request answers in onSuccessDynamic, which opens the detail screen.
                mPresenter.getDynamicDetail(blogNoticeEntity.blog_id);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                BlogNoticeEntity blogEntity = (BlogNoticeEntity) baseQuickAdapter.getData().get(i);
                // Only the avatar child view is handled. It opens that notice author's profile.
                if (view.getId() == R.id.image_left) {
                    //头像
                    Intent intent = new Intent(DynamicNoticeListActivity.this, UserInfoDetailActivity.class);
                    intent.putExtra("userid", blogEntity.getUserid());
                    startActivity(intent);

                }

            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses the cursor state left by the last presenter callback, so it
                // continues where the previous page ended.
                mPresenter.getNoticeList(false, offset, pageSize, requestDBData, startTime, listData);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh resets all cursor state before requesting. onSuccess then sees
                // refresh=true and clears the list.
                offset = 0;
                startTime = 0;
                requestDBData = false;
                mPresenter.getNoticeList(true, offset, pageSize, requestDBData, startTime, listData);
            }
        });
        blogNoticeEntityDB = mPresenter.getNoticeLastOneDB();
        // The first request passes null rather than listData, because nothing has been loaded yet.
        mPresenter.getNoticeList(false, offset, pageSize, requestDBData, startTime, null);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty and hides the send button.
                String content = s.toString().trim();
                if (StringUtils.isEmpty(content)) {
                    btn_sendButton.setVisibility(View.GONE);
                } else if (RensaVioEmojiManager.getInstance().isImageEmoji(content)) {
                    String contentParse = RensaVioEmojiManager.getInstance().converToEmoji(content);
                    etInput.setText(contentParse);
                    etInput.setSelection(contentParse.length());
                } else {
                    // Other text has image spans applied in place before its length is checked.
                    CommUtils.replaceWithImages(etInput, 0f);
                    if (StringUtils.isEmpty(s.toString().trim())) {
                        btn_sendButton.setVisibility(View.GONE);
                    } else {
                        int len = s.length();
                        // Only text over 140 characters makes textLength negative. Anything
                        // shorter resets it to 0, so removing characters makes sending possible
                        // again.
                        if (len > 140) {
                            textLength = 140 - len;
                        } else {
                            textLength = 0;
                        }
                        btn_sendButton.setVisibility(View.VISIBLE);

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Kept in a field so that onDestroy removes the same listener instance that was added
        // here.
        if (onScrollListener == null) {
            onScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RensaVioLog.d(TAG, "onScrolled");

                }
            };
        }
        recyclerView.addOnScrollListener(onScrollListener);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                RensaVioLog.d(TAG, "onTouch");

                // Returning false below means the RecyclerView still receives the gesture and
                // scrolls normally.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        RensaVioLog.d(TAG, "ACTION_MOVE");

                        // Any drag on the list throws away the draft reply and closes the
                        // keyboard, the input bar and the emoji panel.
                        etInput.setText("");
                        InputMethodUtil.hideInputMethod(DynamicNoticeListActivity.this, etInput);
                        layout_input.setVisibility(View.GONE);
                        toolPanel.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }

                return false;
            }
        });
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
        switch (event.getCode()) {
            // Badge update: the header is shown only while the module's dynamic badge count is
            // above zero.
            case "EVENT_CODE_0015":
                int total = DynamicModuleManager.getInstance().getBadgeNumberDynamic();
                if (total <= 0) {
                    headerView.setVisibility(View.GONE);
                } else {
                    headerView.setVisibility(View.VISIBLE);
                }
                break;
            case "EVENT_CODE_0028":
                // A remark change for a user is copied into every notice where that user is the
                // author or the reply target. The adapter is redrawn only if at least one entry
                // changed.
                if (event.getData() instanceof RemarkBean) {
                    RemarkBean remarkBean = (RemarkBean) event.getData();
                    if (StringUtils.isNotEmpty(remarkBean.getUserid())) {
                        boolean update = false;
                        if (CheckNullUtils.isNotEmpty(listData)) {
                            for (int i = 0; i < listData.size(); i++) {
                                if (remarkBean.getUserid().equals(listData.get(i).userid)) {
                                    listData.get(i).setRemark_name(remarkBean.getRemark());
                                    update = true;
                                }
                                if (remarkBean.getUserid().equals(listData.get(i).replyto_userid)) {
                                    listData.get(i).setReplyto_remark_name(remarkBean.getRemark());
                                    update = true;
                                }
                            }
                        }
                        if (update) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void setPresenter(DynamicContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }

    /**
     * Tells the presenter whether the next page should come from the database path. It is set from
     * each onSuccess and forced true by onSuccessAsyncTaskEmpty.
     */
    private boolean requestDBData = false;

    @Override
    public void onSuccess(List<BlogNoticeEntity> listData, boolean db, int taskPosition, long taskTime, boolean refresh) {
        smartRefreshLayout.setVisibility(View.VISIBLE);
        loadingDataView.stopLoading();
        this.offset = taskPosition;
        startTime = taskTime;
        this.requestDBData = db;
        // A refresh drops all earlier rows and hides the new-notices header before the new page is
        // added, and it resets the unread notice count.
        if (refresh) {
            this.listData.clear();
            headerView.setVisibility(View.GONE);
            DynamicModuleManager.getInstance().resetNoticeUnRead();
        }
        // Both spinners are finished on every result, because the caller may have been either a
        // refresh or a load-more.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (CheckUtils.isNotEmpty(listData)) {
            this.listData.addAll(listData);
            // For database pages the merged list is passed through a LinkedHashSet. This keeps the
            // first copy of each entry that is equal under BlogNoticeEntity's equality, and keeps
            // the original order.
            if (requestDBData) {
                LinkedHashSet<BlogNoticeEntity> hashSet = new LinkedHashSet<>(this.listData.size());
                hashSet.addAll(this.listData);
                this.listData.clear();
                this.listData.addAll(hashSet);
            }
            // The offset moves one page past the presenter's position. For example, taskPosition 0
            // with a non-empty page leaves offset at 20 for the next load-more.
            offset += pageSize;
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            // An empty page turns off load-more. It also sets the no-more flag to false on the
            // last loaded row before the adapter redraws.
            if (CheckNullUtils.isNotEmpty(this.listData)) {
                BlogNoticeEntity blogNoticeEntity = this.listData.get(this.listData.size() - 1);
                blogNoticeEntity.setShowNoMore(false);
            }
            smartRefreshLayout.setEnableLoadMore(false);
        }
        emptyView();
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates the empty view once and hands it to the adapter, which shows it whenever the list
     * has no rows. Its button starts the publish flow.
     */
    private void emptyView() {
        if (emptyView == null) {
            emptyView = new DynamicNoticeEmptyView(this);
            emptyView.setOnDynamicNoticeEmptyListener(new DynamicNoticeEmptyView.OnDynamicNoticeEmptyListener() {
                @Override
                public void dynamicPublic() {
                    publishDynamic();

                }
            });
            adapter.setEmptyView(emptyView);
        }
    }


    @Override
    public void onSuccessAsyncTaskEmpty() {
        // Switches paging to the database path, starting again at offset 0.
        this.requestDBData = true;
        offset = 0;
        if (CheckNullUtils.isNotEmpty(listData)) {
            // The cursor becomes the time of the last loaded notice, with an empty time treated as
            // "0". For example, a last item time of "1600" gives startTime 1600, and an empty list
            // gives 0.
            String startTimeStr = listData.get(listData.size() - 1).getTime();
            if (StringUtils.isEmpty(startTimeStr)) {
                startTimeStr = "0";
            }
            this.startTime = Long.parseLong(startTimeStr);
        } else {
            startTime = 0;
        }
        // Called with the current listData, so the next onSuccess adds to the rows already shown.
        mPresenter.getNoticeList(false, offset, pageSize, requestDBData, startTime, listData);
    }

    @Override
    public void onSuccessDBEmpty() {
        // Nothing more to load: spinners stop, load-more is disabled, and the empty view appears
        // if no rows exist.
        smartRefreshLayout.setVisibility(View.VISIBLE);
        loadingDataView.stopLoading();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.setEnableLoadMore(false);
        emptyView();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 188 is the request code that publishDynamic passes to the gallery picker.
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // If the first selected item is a video, only its path is sent to the
                        // publish screen and any other selections are ignored.
                        if (PictureMimeType.ofVideo() == selectList.get(0).getMimeType()) {
                            Intent intent = new Intent(DynamicNoticeListActivity.this, Dynamic_PublicActivity.class);
                            intent.putExtra("videPath", selectList.get(0).getPath());
                            startActivity(intent);
                        } else {
                            UserPhotos photos = new UserPhotos();
                            ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<>();
                            // Each image is copied to the dynamic image folder, scaled to the
                            // screen size with a quality value of 50. Copies that fail are
                            // dropped, so the album can hold fewer items than were picked, or
                            // none.
                            for (int i = 0; i < selectList.size(); i++) {
                                LocalMedia media = selectList.get(i);
                                String imageName = MediaManager.getFileName(media.getPath());
                                String upfilepath = FileManager.DYNAMIC_IMAGE + "/" + imageName;
                                boolean isOk = MediaManager.SaveImamgeToNewPathForBlog(media.getPath(), upfilepath, new Size(ViewConfig.screenWidth, ViewConfig.screenHeight), 0, 50);
                                if (isOk && !StringUtil.stringEmpty(upfilepath)) {
                                    DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                                    albumInfo.m_saveName = upfilepath;
                                    albumInfos.add(albumInfo);
                                }
                            }
                            photos.setAlbumInfos(albumInfos);
                            Intent intent = new Intent(DynamicNoticeListActivity.this, Dynamic_PublicActivity.class);
                            intent.putExtra("userPhotos", photos);
                            startActivity(intent);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onSuccessDynamic(BlogEntity blogEntity) {
        // Tab 0 is used unless a loaded notice for this post has type 1, which selects tab 1.
        int indexOfTab = 0;//指定跳转的页面索引
        BlogNoticeEntity item;
        if (CheckUtils.isNotEmpty(adapter.getData())) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                item = adapter.getData().get(i);
                // blogEntity is checked inside the loop, so a null entity matches no row, leaves
                // tab 0 and is still put into the intent. The loop stops at the first row with the
                // same post id.
                if (blogEntity != null && StringUtils.getNotNullString(blogEntity.getId()).equals(item.getBlog_id())) {
                    if (1 == item.type) {
                        indexOfTab = 1;
                    }
                    break;
                }
            }
        }
        Intent intent = new Intent(this, Dynamic_Details_Activity.class);
        intent.putExtra("entity", blogEntity);
        intent.putExtra("boolean", false);
        intent.putExtra("indexOfTab", indexOfTab);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The input method is asked to hide for etInput before the activity is torn down. The
        // scroll listener is then removed and the presenter detached.
        InputMethodUtil.hideInputMethod(this, etInput);
        // Listener removal and presenter detach run after super.onDestroy, while the view fields
        // are still set.
        super.onDestroy();
        recyclerView.removeOnScrollListener(onScrollListener);
        mPresenter.onDetached();
    }

    /**
     * Row callbacks from the adapter. Event 1 opens the reply bar for the notice, and event 2
     * opens the profile of the notice's reply-to user when that id is not empty.
     */
    private FastCallBack callBack = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object ob) {
            if (eventModel == 1) {
                BlogNoticeEntity noticeEntity = (BlogNoticeEntity) ob;
                onClickItem(noticeEntity);
            } else if (eventModel == 2) {
                BlogNoticeEntity item = (BlogNoticeEntity) ob;
                if (item != null && StringUtil.stringNotEmpty(item.replyto_userid)) {
                    Intent intent = new Intent(DynamicNoticeListActivity.this, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "blog");
                    intent.putExtra("userid", item.replyto_userid);
                    startActivity(intent);
                }
            }

        }

        @Override
        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {

        }


    };


    /**
     * 点击了列表-回复按钮
     *
     * @param item 当前对象
     */
    private void onClickItem(BlogNoticeEntity item) {
        // Clears any earlier draft and switches the reply target to this notice's author and post.
        // The hint shows the author's nickname after a fixed prefix.
        etInput.setText("");
        m_reply_userid = item.userid;
        m_reply_nickname = item.nickname;
        String inputStr = "回复@".concat(m_reply_nickname).concat(":");
        etInput.setHint(inputStr);
        InputMethodUtil.showInputMethod(DynamicNoticeListActivity.this, etInput);
        m_synamic_id = item.getBlog_id();
        // The bar may have been hidden by a list drag or a keyboard hide, so it is shown again
        // here.
        if (layout_input.getVisibility() == View.GONE) {
            layout_input.setVisibility(View.VISIBLE);
        }


    }

    private void sendComment() {
        String input = etInput.getText().toString();
        // Nothing happens for empty input or while a send is in progress. m_isSending is set
        // before the request and cleared on every exit path below.
        if (StringUtil.stringNotEmpty(input) && !m_isSending) {
            // Emoji in the input are converted by parseEmoji before the text is compared with the
            // @-prefix or sent.
            input = RensaVioEmojiManager.getInstance().parseEmoji(input);
            m_isSending = true;
            String atStr = null;
            String atStr1 = null;
            if (StringUtil.stringNotEmpty(m_reply_nickname)) {
                atStr = "@".concat(m_reply_nickname).concat(":");
                atStr1 = "@".concat(m_reply_nickname);
            }
            // Input that is only the @-mention is refused. With nickname Ann, "@Ann:" and "@Ann"
            // are both refused, while "@Ann:hi" sends "hi" because every "@Ann:" is removed.
            if ((!StringUtil.stringEmpty(atStr) && atStr.equals(input)) || (!StringUtil.stringEmpty(atStr1) && atStr1.equals(input))) {
                MyToast.SystemToast(this, "请填写评论内容", 1);
                m_isSending = false;
                return;
            } else if (StringUtil.stringNotEmpty(m_reply_nickname) && input.contains("@".concat(m_reply_nickname).concat(":"))) {
                m_inputStr = input.replace("@".concat(m_reply_nickname).concat(":"), "");
            } else if (StringUtil.stringNotEmpty(m_reply_nickname) && input.contains("@".concat(m_reply_nickname))) {
                m_inputStr = input.replace("@".concat(m_reply_nickname), "");
            } else {
                m_inputStr = input;
            }
            // Also catches input that becomes empty after the mention is removed, and resets the
            // send guard before returning.
            if (StringUtil.stringEmpty(m_inputStr)) {
                MyToast.SystemToast(this, "请填写评论内容", 1);
                m_isSending = false;
                return;
            }
            RequestParams param = new RequestParams(
                    "https://bg." + HttpInterfaceUri.getBaseUrl() + "/" + "comment_publish.php");
            // Common request parameters are added by HttpNet before the comment fields.
            HttpNet.setXutilsParmes(param);
            // The post id, text and reply target come from the last onClickItem call. They are
            // sent as they are even if no notice's reply button was tapped yet.
            param.addBodyParameter("blog_id", m_synamic_id);
            param.addBodyParameter("content", m_inputStr);
            param.addBodyParameter("replyto_userid", m_reply_userid);
            x.http().post(param, new HttpCallbackProxy<String>() {
                @Override
                public void onCancelled(Callback.CancelledException cancelledException) {
                    m_isSending = false;
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    HttpNet.setXutilsErrorHttpcode(ex);
                    GetToast(true).SetShowLocationOnButtom(true);
                    GetToast(true).SetShowText("发送失败(1)").Show(3);
                }

                @Override
                public void onFinished() {
                    m_isSending = false;
                }

                @Override
                public void onSuccess2(String result) {
                    m_isSending = false;
                    if (StringUtil.stringNotEmpty(result)) {
                        JSONObject docsss = OperateJson.ReadJsonString(result, false);
                        // errno defaults to -1 when missing or unreadable, so only an explicit 0
                        // counts as success.
                        int isok = OperateJson.getInt(docsss, "errno", -1);
                        String errorStr = OperateJson.getString(docsss, "content");
                        if (isok == 0) {
                            OperateJson.getString(docsss, "comment_id");
                            OperateJson.getString(docsss, "dateline");
                            // On success the draft is cleared and the keyboard and input bar are
                            // closed. The list itself is not reloaded.
                            etInput.setText("");
                            InputMethodUtil.hideInputMethod(DynamicNoticeListActivity.this, etInput);
                            layout_input.setVisibility(View.GONE);
                            ToastHelper.showDefaultToast("发送成功");
                        } else if (StringUtil.stringNotEmpty(errorStr)) {
                            GetToast(true).SetShowLocationOnButtom(true);
                            GetToast(true).SetShowText("发送失败:(" + errorStr + ")").Show(3);
                        } else {
                            GetToast(true).SetShowLocationOnButtom(true);
                            GetToast(true).SetShowText("发送失败(2)").Show(3);
                        }
                    }
                }

            });
        }
    }


    /**
     * Returns the cached toast, or builds a new one. If the cached toast's system mode differs
     * from the requested one, it is cancelled and replaced. For example, a custom toast cached and
     * true requested gives a new system toast.
     */
    public MyToast GetToast(Boolean IsSystemToast) {
        if (toast == null) {
            toast = new MyToast(this, IsSystemToast);
        } else {
            if (toast.CheckToastRunSystem()
                    != IsSystemToast.booleanValue()) {
                toast.Cancal();
                toast = new MyToast(this, IsSystemToast);
            }
        }

        return toast;
    }

    /**
     * Shown when sending is attempted with more than 140 characters. It has only an OK button, and
     * that button's handler does nothing, so it just informs the user.
     */
    protected void showInputDialog() {
        CustomObdarioDialogs mDialogs = new CustomObdarioDialogs(this);
        mDialogs.setMessage("你输入的文字超过了规定的字数,请重新编辑");
        mDialogs.setCancelable(true);
        mDialogs.setButtonText(getString(R.string.dialog_ok), null, null);
        mDialogs.setButtonProperty(DialogEnum.DialogType.ok,
                new CustomObdarioDialogs.IDialogsCallBack() {
                    @Override
                    public void EventActivated(DialogEnum.DialogPick pick,
                                               CustomObdarioDialogs thisDialogs, Object Tag1,
                                               Object Tag2) {

                        if (DialogEnum.DialogPick.ok.equals(pick)) {

                        }
                    }
                });

        mDialogs.show();
    }


    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        if (isShow) {
            layout_input.setVisibility(View.VISIBLE);
            otherClicked = true;
            mExpressCheckBox.setChecked(false);
        } else {
            // When the keyboard closes with otherClicked set, the input bar is hidden and the
            // draft cleared. When otherClicked is clear (the emoji panel is taking its place), the
            // bar stays.
            if (otherClicked) {
                layout_input.setVisibility(View.GONE);
                etInput.setText("");
            }

        }

    }

    /**
     * Shows one panel fragment in toolPanel. The current one is detached, and the target is reused
     * by its class-name tag or created and added once.
     */
    private void switchFunctionPanelFragment(Class<? extends Fragment> fragmentClass) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mCurrentFunctionPanelFragment != null) {
            transaction.detach(mCurrentFunctionPanelFragment);
        }

        // Fragments are found by class-name tag, so each panel class has at most one instance
        // added by this method.
        Fragment newFragment = mFragmentManager.findFragmentByTag(fragmentClass.getName());
        if (newFragment == null) {
            // 还没有创建，那我们先添加进去
            newFragment = Fragment.instantiate(this, fragmentClass.getName());
            transaction.add(R.id.toolPanel, newFragment, fragmentClass.getName());
        } else {
            transaction.attach(newFragment);
        }

        // The emoji panel always gets arguments with the express option turned off.
        if (EmojiFragment.class == fragmentClass) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_OPEN_EXPRESS", false);
            newFragment.setArguments(bundle);
        }

        // The commit allows state loss, and pending transactions are run at once so the panel is
        // attached before mCurrentFunctionPanelFragment is updated.
        transaction.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
        mCurrentFunctionPanelFragment = newFragment;
    }

    @Override
    public void onExpressItemClicked(int expressType, ExpressionImageInfo faceInfo) {
        // A null face is ignored. Otherwise the face is inserted at the cursor, or one face is
        // removed for the delete key.
        if (null == faceInfo) {
            return;
        }
        String faceId = faceInfo.faceId;
        //是删除键
        if (faceId.startsWith("DE")) {
            FaceUtil.removeEditTextFaceString(etInput, true, null);
        } else {
            String format = FaceUtil.getFaceFormatData(faceId);
            // For type 1, faces listed in the internal emoji string array are inserted as an image
            // span with the formatted text behind it. Other faces, and every face of other types,
            // are inserted as plain formatted text.
            if (expressType == 1) {
                //如果包含在emoji中，则用emoji
                List<String> emojiList = Arrays.asList(getResources().getStringArray(R.array.internal_emoji_strings));
                if (emojiList.contains(faceId)) {
                    SpannableString faceStr = EmojiParser.addFace(this, FaceUtil.GetFace(faceId, FaceUtil.FaceType.WXFace), format);
                    etInput.getText().insert(etInput.getSelectionStart(), faceStr);
                } else {
                    //其他表情用文字
                    etInput.getText().insert(etInput.getSelectionStart(), format);
                }

            } else {
                etInput.getText().insert(etInput.getSelectionStart(), format);
            }
        }
    }

    @Override
    public void onEmojiItemClicked(boolean isDelete, RensaVioEmojiData emojiData) {
        if (isDelete) {
            com.rensavio.obdario.commonlibrary.utils.InputMethodUtil.keycodeDel(etInput);
        } else {
            if (null == emojiData) {
                return;
            }
            etInput.getText().insert(etInput.getSelectionStart(), StringUtil.getNotNullString(emojiData.getFormatContent()));
        }

    }

    private void publishDynamic() {
        // If a saved draft exists, the publish screen is opened directly and the picker is
        // skipped.
        if (DynamicDraftDBDao.getInstance().getFirstDynamicDraftEntity() != null) {
            Intent intent = new Intent(this, Dynamic_PublicActivity.class);
            startActivity(intent);
        } else {
            //跳转相册多选
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_white_style)
                    .maxSelectNum(9)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(2)
                    .previewImage(true)
                    .previewVideo(true)
                    .isCamera(false)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .selectionMedia(null)
                    .minimumCompressSize(100)
                    .fromActivity(DynamicListActivity.class.getName())
                    .forMultiResult(188, DynamicModuleManager.getInstance().getVideoDuration());
        }
    }

}
