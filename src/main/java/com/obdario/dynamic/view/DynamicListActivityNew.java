/*
 * Shows a pull-to-refresh list of blog posts with a "hot" feed and a "new" feed that share one
 * ListView, switching by setting a fresh adapter. Requests go out through async tasks whose
 * results return to doAfterAscTask, which parses each page, appends or replaces by offset, and
 * advances offset by 20. The "new" feed is rebuilt from locally stored unpublished posts, which
 * getNoUpLoadBlog puts at the front, and server pages are appended after them. Broadcasts from the
 * upload and gift flows patch single entries in place. The fields type, offset, gender, blogEntity
 * and position are shared by the click callbacks, the receiver and the result handler, and the two
 * lists are static, so their contents outlive any one instance.
 */
package com.obdario.dynamic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.Globals;
import com.obdario.common.dialog.CustomizeDialogMenu;
import com.obdario.common.dialog.DialogsMenuItemInfo;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.MyToastUtil;
import com.obdario.dynamic.adapter.BlogListAdapter;
import com.obdario.dynamic.asynctask.DeleteBlogAsynctask;
import com.obdario.dynamic.asynctask.GetBlogListAsynctask;
import com.obdario.dynamic.asynctask.GetBlogPermAsynctask;
import com.obdario.dynamic.biz.BlogListBiz;
import com.obdario.dynamic.dao.TaskBlogDao;
import com.obdario.dynamic.dao.TaskDao;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.PermEntity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.NetState;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements IAscTaskCallBack so the list, permission and delete tasks report back through
 * doAfterAscTask, told apart by the ASYNCTASK_TYPE constants; a result with type 3 matches no
 * branch there.
 */
@Deprecated  //声明下这个类废弃了，不再使用
public class DynamicListActivityNew extends BaseActivity implements IAscTaskCallBack {

    /**
     * 获取日常AsyncTask type
     */
    public final static int ASYNCTASK_TYPE_GET_BLOG_LIST_STRING      = 0;
    /**
     * 获取日常权限AsyncTask type
     */
    public final static int ASYNCTASK_TYPE_GET_BLOG_PERM_STRING      = 1;
    /**
     * 删除日常AsyncTask type
     */
    public final static int ASYNCTASK_TYPE_DELETE_BLOG_STRING        = 2;
    /**
     * 未发布成功的日常AsyncTask type
     */
    public final static int ASYNCTASK_TYPE_PUBLISH_BLOG_STRING       = 3;

    /**
     * 热门日常列表
     */
    public static List<BlogEntity> blogList = new ArrayList<BlogEntity>();
    /**
     * 最新日常列表
     */
    public static List<BlogEntity> newBlogList = new ArrayList<BlogEntity>();

    /**
     * 日常Entity
     */
    private BlogEntity blogEntity;

    /**
     * 列表View
     */
    private ListView mListView;
    /**
     * Filter button; showDialog rewrites its label to show the gender filter now in force.
     */
    Button leftButton;// 左button
    /**
     * 列表View
     */
    private PullToRefreshListView plv_blog_list;
    /**
     * 列表起始点（默认为0）
     */
    private int    offset   = 0;
    /**
     * 列表条数（默认返回20条数据）
     */
    private int    limit    = 20;
    /**
     * 性别（默认为所有性别）
     * 0：所有，1：男，2：女
     */
    private String gender   = "0";
    /**
     * 此用户的日常（为空则获取所有日常）
     */
    private String userid   = "";
    /**
     * 日常请求类型（默认hot）
     * hot：热门，new：最新
     */
    private String type     = "hot";
    /**
     * 上次请求时间（默认为空）
     */
    private String lastReqTime = "";

    /**
     * 热门界面adapter
     */
    private BlogListAdapter blogAdapter = null;
    /**
     * 最新界面adapter
     */
    private BlogListAdapter newBlogAdapter = null;
    /**
     * 日常权限实体
     */
    private PermEntity permEntity = null;
    /**
     * 日常上传失败列表
     */
    private List<BlogEntity> blogFailList = new ArrayList<BlogEntity>();

    /**
     * Registered in onCreate and unregistered in onDestroy(). Each branch keys off the intent action,
     * so one receiver serves all five actions added in registerBoardCast.
     */
    BroadcastReceiver    broadcastReceiver = new BroadcastReceiver() {
        // Runs on the main thread for each matching broadcast, and each branch compares the action
        // string in turn.
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(BoardCastContacts.ACTION_SEND_GIFT_BOARDCAST)) {// 送礼物广播
                // position starts at -1 and is set only by row events 101, 103 and 106, so a gift
                // broadcast arriving before any row was used is ignored.
                if (position != -1 && blogEntity != null) {
                    // Refetches that one post from the server; parseDetailInfo writes it back at
                    // position in whichever feed is shown at that time.
                    getDetailData(blogEntity.getId(), position);
                }
            }else if (intent.getAction().equals(BoardCastContacts.ACTION_SEND_BLOG_BOARDCAST)) {//发送日常的广播
                // A post was sent: local unpublished posts are reloaded and the view switches to
                // the "new" feed from offset 0.
                noticeUpdateNewBlog();
            }else if(intent.getAction().equals(BoardCastContacts.ACTION_SEND_BLOG_FAIL_BOARDCAST)){
                // The failure broadcast carries the id under "blogid", while the success broadcast
                // below uses "taskId".
                String taskId = intent.getStringExtra("blogid");
                AppLogs.PrintRensavioLog("=====失败taskId====="+taskId);
                // With a null or empty id there is nothing to match, so the list is left
                // unchanged.
                if(!StringUtil.stringNotEmpty(taskId)){
                    return;
                }
                if (newBlogList == null) {
                    return;
                }
                // Linear scan by id; only the first entity with that id is updated, then the loop
                // stops.
                for (int i = 0; i < newBlogList.size(); i++) {
                    BlogEntity entity = newBlogList.get(i);
                    AppLogs.PrintRensavioLog("=====失败 entity.getId()====="+entity.getId());
                    if (entity != null && entity.getId().equals(taskId)) {
                        // State 2 marks the upload as failed; onItemClick opens details only for
                        // state 0, so the row then shows a toast instead.
                        entity.setIsUploadSuccess(2);
                        newBlogList.set(i, entity);
                        if (newBlogAdapter != null) {
                            // The adapter gets the entity for that index too, then redraws.
                            newBlogAdapter.setEntity(i, entity);
                            newBlogAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }

            }else if(intent.getAction().equals(BoardCastContacts.ACTION_SEND_BLOG_SUCCESS_BOARDCAST)){
                String taskId = intent.getStringExtra("taskId");
                if(!StringUtil.stringNotEmpty(taskId)){
                    return;
                }
                // getIntExtra falls back to 0 when the extra is absent, so such a broadcast takes
                // the status-update branch.
                int o_index = intent.getIntExtra("o_index", 0);//修改的标识 1：删除日常 其他：修改状态
                if(o_index == 1){
                    //删除日常
                    for(int i=0;i<newBlogList.size();i++){
                        BlogEntity entity = newBlogList.get(i);
                        if(entity != null && entity.getId().equals(taskId)){
                            // Removing at i and breaking at once avoids the index shift that
                            // continuing the loop after remove would cause.
                            newBlogList.remove(i);
                            break;
                        }
                    }
                    if (newBlogAdapter != null) {
                        newBlogAdapter.notifyDataSetChanged();
                    }
                }else{
                    //修改上传状态
                    BlogEntity blogEntity  = (BlogEntity) intent.getSerializableExtra("blogEntity");
                    for(int i=0;i<newBlogList.size();i++){
                        // Matched by id, the whole entity is replaced with the serialized copy
                        // carried in the intent, not just its status.
                        if(newBlogList.get(i).getId().equals(taskId)){
                            newBlogList.set(i,blogEntity);
                            if (newBlogAdapter != null) {
                                newBlogAdapter.setEntity(i,blogEntity);
                            }
                            break;
                        }
                    }
                }
            }else if(intent.getAction().equals(BoardCastContacts.ACTION_UPDATE_BLOG_INFO_BOARDCAST)){
               //更新界面广播
                if(type.equals("hot")){
                    // Only the adapter of the visible feed redraws; the other feed gets a new
                    // adapter when getHotBlog or getNewBlog switches to it.
                    if(blogAdapter!= null){
                        blogAdapter.notifyDataSetChanged();
                    }
                }else{
                    if(newBlogAdapter != null){
                        newBlogAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };
    /**
     * 当前操作的日常在列表中的位置
     */
    private int      position          = -1;

    /**
     * 各接口回调方法
     */
    FastCallBack callBack = new FastCallBack() {

        // callBack is handed to every BlogListAdapter; ob is read as the row's BlogEntity and ob2
        // as its Integer position, dispatched by eventModel 101 to 106.
        @Override
        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {

            // blogEntity and position are kept so the gift broadcast received on return can
            // refresh this row.
            if (eventModel == 101) {
                // 礼物
                blogEntity = (BlogEntity) ob;
                position = (Integer) ob2;
                //跳转到礼物商店
                Intent my_gift_intent = new Intent(DynamicListActivityNew.this,GiftShopActivity.class);
                my_gift_intent.putExtra("userId",blogEntity.getUserid());
                my_gift_intent.putExtra("blogId",blogEntity.getId());
                startActivity(my_gift_intent);
            }
            if (eventModel == 102) {
                // 分享
                BlogEntity dynamicEntity = (BlogEntity) ob;
                Intent sintent = new Intent(DynamicListActivityNew.this, BlogShareView.class);
                sintent.putExtra("fromView", "blog");
                // The share view receives the entity's share payload, not the entity itself.
                sintent.putExtra("blogEntity",dynamicEntity.getShare());

                startActivity(sintent);
                // Slide-up transition for the share screen; 0 leaves this activity without an exit
                // animation.
                overridePendingTransition(R.anim.activity_down_to_up, 0);
            }
            if (eventModel == 103) {
                // 评论
                blogEntity = (BlogEntity) ob;
                // Saved for a later refresh of this row; the comment screen gets the id and the
                // current comment data.
                position = (Integer) ob2;
                Intent intent = new Intent(DynamicListActivityNew.this,Dynamic_CommentsList.class);
                intent.putExtra("dy_id", blogEntity.getId());
                intent.putExtra("dy_comments",blogEntity.getComments());
                startActivity(intent);
            }
            if (eventModel == 104) {
                // Stores the entity before the confirm dialog; showDel and the delete result both
                // read this field, so it must still be the tapped post when the result arrives.
                blogEntity = (BlogEntity) ob;
                showDel(blogEntity.getId());
            }
            if (eventModel == 105) {
                //立即重试
                BlogEntity mblogEntity = (BlogEntity) ob;
                int mPostion = (Integer) ob2;
                // 发送重发广播
                String action = BoardCastContacts.SERVER_NOFINCE;
                Intent intentSend = new Intent(action);
                intentSend.putExtra("event_tag", 10);
                intentSend.putExtra("blogTaskId", mblogEntity.getId() + "");//重发时 日常ID
                ApplicationBase.ctx.sendBroadcast(intentSend);

                 //立即修改界面显示状态为上传中
                newBlogList.get(mPostion).setIsUploadSuccess(1);
                newBlogAdapter.notifyDataSetChanged();
            }

            if(eventModel == 106){
                //日常点击头像
                blogEntity = (BlogEntity) ob;
                // position is saved here too, although the profile screen needs only the user id.
                position = (Integer) ob2;
                Intent intent = new Intent(DynamicListActivityNew.this,UserInfoDetailActivity.class);
                intent.putExtra("userid", blogEntity.getUserid());
                startActivity(intent);
            }
        }

        // The two-argument form is required by FastCallBack and does nothing here.
        @Override
        public void callback(int CallbackId, Object ob) {

        }

    };

    /**
     * listView滑动到最后一项监听接口
     */
    PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        // Loads the next page when the list is scrolled to its end, using the current offset.
        @Override
        public void onLastItemVisible() {
            // Switching to PULL_FROM_END shows the footer spinner; doAfterAscTask switches back to
            // PULL_FROM_START once the page is handled.
            plv_blog_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            plv_blog_list.setRefreshing(true);

            // 请求接口网络操作
            getBlogListAsynctask();
        }

    };

    /**
     * listView下拉刷新监听接口
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            // Pull-down always restarts at the first page.
            offset = 0;
            //新日常的移除  用于重试
            if(type!="hot"){
                newBlogList.clear();
                // getNoUpLoadBlog clears newBlogList itself and refills it with local unpublished
                // posts, so the fetched page is appended after them.
                getNoUpLoadBlog(); // 重新判断上传失败列表
            }
            getBlogListAsynctask();

        }

        // Empty, because paging is driven by the last-item listener instead of pull-up.
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {


        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Dispatches by view id for the two tab images and the two header buttons.
            switch (v.getId()) {
                case R.id.img_blog_title_one:
                    // 最热
                    getHotBlog();
                    break;
                case R.id.img_blog_title_two:
                    // 最新
                    noticeUpdateNewBlog();
                    break;
                case R.id.leftButton:
                    // 筛选
                    showDialog();

                    break;
                case R.id.rightButton:
                    // 发布日常
                    if (!NetState.CheckNetConnection()) {
                        MyToast.SystemToast(DynamicListActivityNew.this, "网络异常，请检查网络", 1);
                        return;
                    }
                    BlogListBiz biz = new BlogListBiz();
                    // Decides from the permission JSON cached under "blogPerm" by the last
                    // permission result; the fetch started next updates that cache for later taps,
                    // not for this one.
                    permEntity = biz.parseBlogPerm(AppData.getStringData("blogPerm", ""));
                    getSendBlogAccess();
                    // Perm "0" sends the user to a help page at the URL from the permission data
                    // instead of the composer.
                    if (permEntity != null && permEntity.getBlog_publish() != null
                        && permEntity.getBlog_publish().getPerm().equals("0")) {
                        Intent intent = new Intent(DynamicListActivityNew.this, SetHelpActivity.class);
                        intent.putExtra("url", permEntity.getBlog_publish().getUrl());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(DynamicListActivityNew.this, Dynamic_Multipic_Activity.class);
                        // tempindex 0 is passed to the multi-picture composer.
                        intent.putExtra("tempindex", 0);
                        startActivity(intent);
                    }
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_layout);
        setHeadHeight();
        // Must run before init: it replaces the static blogList object, and the adapter built in
        // init keeps whichever list object it was given.
        getBlogCache(); // 从缓存中 获取热门日常list
        // Fetches publishing permission; the result is stored under "blogPerm" in doAfterAscTask.
        getSendBlogAccess(); // 获取日常权限
        init();
        // The first request uses the defaults: hot feed, all genders, offset 0, limit 20.
        getBlogListAsynctask();//listview  默认热门

        // 注册广播
        registerBoardCast();
        // Fills newBlogList with local unpublished posts so the "new" feed shows them before any
        // server page.
        getNoUpLoadBlog();//获取未发布成功的日常

    }

    /**
     * 注册广播
     */
    private void registerBoardCast() {
        // Every action added here has its own branch in broadcastReceiver; an action added here
        // without a branch would be received and ignored.
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_SEND_GIFT_BOARDCAST);
        intfilter.addAction(BoardCastContacts.ACTION_UPDATE_BLOG_INFO_BOARDCAST);
        intfilter.addAction(BoardCastContacts.ACTION_SEND_BLOG_BOARDCAST);
        intfilter.addAction(BoardCastContacts.ACTION_SEND_BLOG_SUCCESS_BOARDCAST);
        intfilter.addAction(BoardCastContacts.ACTION_SEND_BLOG_FAIL_BOARDCAST);
        this.registerReceiver(broadcastReceiver, intfilter);
    }

    /**
     * 发送日常后刷新最新列表
     */
    public void noticeUpdateNewBlog() {

        // Order matters: the list is cleared and refilled with local posts first, then getNewBlog
        // appends the server page after them.
        getNoUpLoadBlog(); // 刷新最新上传失败列表
        getNewBlog();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate. The back key does not finish the activity,
        // because onKeyDown sends the app to the home screen instead.
        this.unregisterReceiver(broadcastReceiver);
        // The receiver was already unregistered just above, before the base class tears down.
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Nothing is reloaded on resume; updates arrive through the broadcasts instead.
        super.onResume();

    }

    /**
     * 从缓存中获取热门日常列表
     */
    private void getBlogCache() {
        BlogListBiz biz = new BlogListBiz();
        // Replaces the static list object rather than filling it.
        blogList = biz.getBlogCache();
    }

    /**
     * 按当前type获取日常信息
     */
    private void getBlogListAsynctask() {
        // The task is built with type so its result carries "getIndex", which doAfterAscTask
        // compares with the feed shown at that time.
        GetBlogListAsynctask getDynamic_listAsynctask = new GetBlogListAsynctask(this, type);
        // Arguments are positional strings in this order; a first hot page for all users is ("",
        // "hot", "0", "0", "20", "").
        getDynamic_listAsynctask.execute(userid, type, gender, String.valueOf(offset), String.valueOf(limit),
                lastReqTime);
    }

    /**
     * 获取日常权限
     */
    private void getSendBlogAccess() {
        GetBlogPermAsynctask getBlogPermAsynctask = new GetBlogPermAsynctask(this);
        // Takes no arguments; the result arrives in doAfterAscTask as type 1.
        getBlogPermAsynctask.execute();
    }

    /**
     * 解决 状态栏沉浸浮动问题
     */
    private void setHeadHeight(){
        // The root view is not fitted to system windows and tinting is off, so the placeholder
        // view below supplies the status bar spacing.
        setRootViewFitsSystemWindows(false);
        getSystemBarTintManager().setStatusBarTintEnabled(false);
        View statusBarTintView = findViewById(com.talraro.jy.R.id.statusBarTintView);
        ViewGroup.LayoutParams params = statusBarTintView.getLayoutParams();
        // The placeholder is the status bar's height when one is available, else 0.
        params.height = getSystemBarTintManager().isStatusBarAvailable()?getStatusBarHeight(this):0;
        statusBarTintView.setLayoutParams(params);
    }

    /**
     * 初始化
     */
    private void init() {
        // Both header buttons and both tab images share clickListener, which tells them apart by
        // view id.
        leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setOnClickListener(clickListener);
        findViewById(R.id.rightButton).setOnClickListener(clickListener);
        findViewById(R.id.img_blog_title_one).setOnClickListener(clickListener);
        findViewById(R.id.img_blog_title_two).setOnClickListener(clickListener);

        plv_blog_list = (PullToRefreshListView) findViewById(R.id.plv_blog_list);
        mListView = plv_blog_list.getRefreshableView();
        plv_blog_list.setShowIndicator(false);
        plv_blog_list.setOnRefreshListener(listener2);
        // Starts in pull-from-start mode; end loading is triggered only by the last-item listener.
        plv_blog_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        plv_blog_list.setOnLastItemVisibleListener(onLastItemVisibleListener);

        // blogAdapter wraps the static blogList, so later changes are made by changing that list
        // and calling notifyDataSetChanged.
        blogAdapter = new BlogListAdapter(this, blogList, callBack,false);
        mListView.setAdapter(blogAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                BlogEntity entity = (BlogEntity) parent.getItemAtPosition(position);
                // Only state 0, an upload that succeeded, opens details; uploading or failed posts
                // show a toast.
                if (entity != null && entity.isUploadSuccess == 0) {//没有上传成功的日常不能点击
                    Intent intent = new Intent(DynamicListActivityNew.this, Dynamic_Details_Activity.class);
                    // FLAG_ACTIVITY_NEW_TASK is set on this start even though it comes from an
                    // activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("entity", entity);
                    intent.putExtra("position", position);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }else{
                    MyToastUtil.getInstance().showToastOnButtom(DynamicListActivityNew.this,"日常暂未发布成功");
                }
            }
        });
        // A cache colour hint of 0 and no divider leave the rows without a scroll background or
        // separators.
        mListView.setCacheColorHint(0);
        mListView.setDivider(null);

    }

    /**
     * 删除日常
     */
    private void showDel(final String delid) {

        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
        customizeDialogs.setTitle("温馨提示");
        customizeDialogs.setMessage("确定删除吗？");
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText("确定", "取消", null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {

            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {

                if (DialogEnum.DialogPick.ok.equals(pickType)) {

                    // The branch depends on the upload state of the blogEntity field set by event
                    // 104, while delid is used only for the server call.
                    if(blogEntity.getIsUploadSuccess() == 0){//上传成功直接删除
                        // Server delete; the rows are removed only when doAfterAscTask sees errno
                        // 0.
                        deleteBlogAsynctask(delid);
                    }else{//上传中 或上传失败，本地删除
                        // Both DAOs are obtained per user id read from shared preferences.
                        TaskDao dbDao = TaskDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
                        TaskBlogDao blogDao = TaskBlogDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));

                        //删除这条日常的图片视频任务
                        dbDao.deleteTaskBytype(blogEntity.getId());
                        //删除这条本地的日常
                        blogDao.deleteTaskBytype(blogEntity.getId());

                         //无刷新删除
                         if(blogList.contains(blogEntity)){
                             // Removal relies on BlogEntity equality, and each list is checked on
                             // its own since the entity may be in either.
                             blogList.remove(blogEntity);
                             blogAdapter.notifyDataSetChanged();
                         }
                        if(newBlogList.contains(blogEntity)){
                            // Removed from the "new" feed and redrawn right away, without a server
                            // request.
                            newBlogList.remove(blogEntity);//删除成功后还要移除
                            newBlogAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        // Nothing happens until the user confirms; cancel just closes the dialog.
        customizeDialogs.show();
    }

    /**
     * 删除日常异步
     */
    private void deleteBlogAsynctask(String blogID) {
        DeleteBlogAsynctask deleteBlogAsynctask = new DeleteBlogAsynctask(this);
        // The result comes back as type 2 with the server JSON under "resultStr".
        deleteBlogAsynctask.execute(blogID);
    }

    /**
     * 最热日常
     */
    public void getHotBlog() {
        // Resets paging; an empty first hot page keeps the current rows because doAfterAscTask
        // replaces blogList only when the page has entries.
        offset = 0;
        findViewById(R.id.img_blog_title_one).setBackgroundResource(R.drawable.ms_dynamic_menu_bg01);//热门
        findViewById(R.id.img_blog_title_two).setBackgroundResource(0);
        type = "hot";
        // A new adapter over the same static list resets the ListView to the hot feed.
        blogAdapter = new BlogListAdapter(this, blogList, callBack,false);
        mListView.setAdapter(blogAdapter);
        getBlogListAsynctask();

    }

    /**
     * 最新日常
     */
    public void getNewBlog() {
        // type is set before the request so the result passes the "getIndex" check in
        // doAfterAscTask.
        type = "new";
        offset = 0;
        findViewById(R.id.img_blog_title_one).setBackgroundResource(0);
        findViewById(R.id.img_blog_title_two).setBackgroundResource(R.drawable.ms_dynamic_menu_bg02);//最新
        // newBlogList is not cleared here; noticeUpdateNewBlog clears it through getNoUpLoadBlog
        // first, otherwise the new page would append to the old rows.
        newBlogAdapter = new BlogListAdapter(this, newBlogList, callBack,false);

        mListView.setAdapter(newBlogAdapter);
        getBlogListAsynctask();


    }

    /**
     * 筛选界面
     */
    public void showDialog() {
        // Ids 0, 1 and 2 map in the callback to gender "2", "1" and "0".
        ArrayList<DialogsMenuItemInfo> longMenuList = new ArrayList<DialogsMenuItemInfo>(4);
        longMenuList.add(new DialogsMenuItemInfo(0, "只看女生"));
        longMenuList.add(new DialogsMenuItemInfo(1,"只看男生"));
        longMenuList.add(new DialogsMenuItemInfo(2,"查看全部"));

        CustomizeDialogMenu gmlist = new CustomizeDialogMenu(this);
        gmlist.setTitle("筛选");
        gmlist.setCanceledOnTouchOutside(true);
        gmlist.setItems(longMenuList);
        gmlist.setCanceledOnTouchOutside(true);
        gmlist.SetListener(new CustomizeDialogMenu.IDialogsMenuCallBack() {
            @Override
            public void CallBack(int MenuId, CustomizeDialogMenu thisDiaLogs, Object tag1, Object tag2) {
                //清除本地新日常（用于界面刷新）
                if(type!="hot"){
                    // In the "new" feed the list is cut back to the local unpublished posts before
                    // the filtered page is appended.
                    getNoUpLoadBlog();
                }

                // Each choice sets gender, resets offset to 0 and refetches the current feed, so
                // the new filter starts at the first page.
                switch (MenuId) {
                    case 0://筛选只看女生
                        gender= "2";
                        offset = 0;
                        getBlogListAsynctask();
                        leftButton.setText("搜索(女)");
                        break;
                    case 1://筛选只看男生
                        gender = "1";
                        offset = 0;
                        getBlogListAsynctask();
                        leftButton.setText("搜索(男)");
                        break;
                    case 2://查看全部
                        gender = "0";
                        offset = 0;
                        getBlogListAsynctask();
                        leftButton.setText("搜索");
                        break;
                    // Any other menu id changes neither the filter nor the list.
                    default:
                        break;
                }
            }
        });
        gmlist.show();
    }

    /**
     * Pre-execute hook, not used here.
     */
    @Override
    public void dobeforeAscTask(int TaskID, Map<String, Object> params) {

    }

    /**
     * Background hook, not used here.
     */
    @Override
    public void doInAscTask(int TaskID, Map<String, Object> params) {

    }

    /**
     * Handles the list, permission and delete results; each reads the raw response from
     * "resultStr".
     */
    @Override
    public void doAfterAscTask(int TaskID, Map<String, Object> result) {

        // The task passes back the type it was started for. A result for the other feed (a tab
        // switch during its request) is dropped; the switch has requested the shown feed again.
        if (TaskID == ASYNCTASK_TYPE_GET_BLOG_LIST_STRING && type.equals(result.get("getIndex"))) {
            String sResult = (String) result.get("resultStr");
            // With an empty response offset does not advance, so the next request asks for the
            // same page again.
            if (!StringUtil.stringEmpty(sResult)) {

                BlogListBiz biz = new BlogListBiz();
                List<BlogEntity> blogEntities = biz.parseBlogList(sResult);
                if (type.equals("hot")) {
                    // offset 0 marks a first page: a non-empty page replaces the hot list and its
                    // raw JSON is stored under "blogList".
                    if (offset == 0) {
                        if (blogEntities != null && blogEntities.size() > 0) {
                            blogList.clear();
                            blogList.addAll(blogEntities);
                            AppData.setStringData("blogList", sResult);//存缓存
                        }
                    } else {
                        // Later pages are appended; a null parse result adds nothing.
                        if (blogEntities != null) {
                            blogList.addAll(blogEntities);
                        }
                    }
                    blogAdapter.notifyDataSetChanged();
                } else {
                    // The "new" feed always appends, so any first-page reset has to be done by the
                    // caller clearing newBlogList beforehand.
                    if (blogEntities != null && blogEntities.size() > 0) {
                        newBlogList.addAll(blogEntities);
                    }
                    newBlogAdapter.notifyDataSetChanged();
                }
                // Offset advances by 20 even when fewer items came back, e.g. after three pages
                // offset is 60 whatever their sizes.
                offset += 20;
                // suc is a static flag on PullToRefreshListView: 2 after a non-empty response, 1
                // after an empty one.
                PullToRefreshListView.suc = 2;
            } else {
                PullToRefreshListView.suc = 1;
            }

            // Runs for both outcomes: the header time is stamped, the spinner stops and the mode
            // returns to pull-from-start.
            setListViewLastUpdateTime();
            plv_blog_list.onRefreshComplete();
            plv_blog_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        } else if (TaskID == ASYNCTASK_TYPE_GET_BLOG_PERM_STRING) {
            String sResult = (String) result.get("resultStr");
            // The raw result is cached even when empty, and the publish button later reads it back
            // under "blogPerm".
            AppData.setStringData("blogPerm", sResult);
            BlogListBiz biz = new BlogListBiz();
            permEntity = biz.parseBlogPerm(sResult);

        } else if (TaskID == ASYNCTASK_TYPE_DELETE_BLOG_STRING) {

            String sResult = (String) result.get("resultStr");
            if (!StringUtil.stringEmpty(sResult)) {
                // The JSON is read only when present and containing errno; other replies leave the
                // lists unchanged.
                JSONObject mpObjObject = OperateJson.ReadJsonString(sResult, false);
                if (mpObjObject != null && mpObjObject.has("errno")) {
                    try {
                        int    errno            = mpObjObject.getInt("errno");
                        if (errno == 0) {
                            // Removes the blogEntity field, i.e. the post last chosen through
                            // event 104, from whichever list holds it.
                            if(blogList.contains(blogEntity)){
                                blogList.remove(blogEntity);//删除成功后还要移除
                                blogAdapter.notifyDataSetChanged();
                            }
                            if(newBlogList.contains(blogEntity)){
                                newBlogList.remove(blogEntity);//删除成功后还要移除
                                newBlogAdapter.notifyDataSetChanged();
                            }

                        }
                    } catch (JSONException e) {
                        // getInt can throw when errno is not a number; the exception is only
                        // printed.
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Cancellation hook, not used here.
     */
    @Override
    public void doWhenCancelAscTask(int TaskID, Map<String, Object> result) {

    }

    // ====以下pulltorefresh头部视图的时间显示调用部分

    /**
     * pulltorefresh头部视图的时间格式
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * 设置pulltorefresh头部视图的时间显示
     */
    private void setListViewLastUpdateTime() {

        // The header shows the current time in MM-dd HH:mm form.
        String text = formatDateTime(System.currentTimeMillis());
        plv_blog_list.getLoadingLayoutProxy().setLastUpdatedLabel(text);
    }

    /**
     * pulltorefresh头部视图时间显示格式
     */
    private String formatDateTime(long time) {

        // A time of 0 gives an empty label instead of a formatted epoch.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * Holds the handle of the latest detail request; it is only assigned here.
     */
    private org.xutils.common.Callback.Cancelable cancelable_detail = null;
    /**
     * 日常详情获取
     */
    private void getDetailData(String id,final int postionId) {
        // The host is "bg." followed by the base URL from HttpInterfaceUri.
        String          url    = "https://bg." + HttpInterfaceUri.getBaseUrl() + "/blog_detail.php";
        RequestParams params = new RequestParams(url);

        // Shared request parameters are added first, then the post id; cache max age 0 stops a
        // cached reply from being reused.
        HttpNet.setXutilsParmes(params);
        params.addBodyParameter("blog_id", id);
        params.setCacheMaxAge(0);

        cancelable_detail = x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result)
            {
                // Null or empty replies are ignored, leaving the row unchanged.
                if (!StringUtil.stringNotEmpty(result))
                {
                    return;
                }

                JSONObject user_mapObject = OperateJson.ReadJsonString(result, false);
                if (user_mapObject == null)
                {
                    return;
                }

                // optInt gives 0 when errno is missing, so a reply without errno counts as
                // success.
                int code = user_mapObject.optInt("errno");
                if (code == 0)
                {
                    parseDetailInfo(result, postionId);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback)
            {
                // Errors go to HttpNet's shared handler; the row is not changed.
                HttpNet.setXutilsErrorHttpcode(ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex)
            {

            }

            @Override
            public void onFinished()
            {

            }
        });
    }

    /**
     * 日常详情界面，解析list详情接口数据
     * @param str
     */
    private void parseDetailInfo(String str,int postion)
    {

        // The whole response is parsed as a BlogEntity with the shared Gson instance.
        if ((str != null))
        {
            Gson gson = Globals.gson;

            // This local variable hides the type field, so the feed check below must use
            // this.type.
            Type type = new TypeToken<BlogEntity>() {
            }.getType();
            BlogEntity entity = gson.fromJson(str, type);
            if (entity != null) {

                if (this.type.equals("hot")) {
                    // position is the index saved by the last row action and is applied to the
                    // feed shown now.
                    blogList.set(postion, entity);
                    blogAdapter.notifyDataSetChanged();
                }else{
                    newBlogList.set(postion,entity);
                    newBlogAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back starts the home screen instead of finishing, so this activity and its lists
                // stay alive.
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
                return true;
            default:
                break;
        }
        // Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 获取未发布成功的日常
     */
    private void getNoUpLoadBlog() {
        // Both lists are cleared first, so the "new" feed holds only local posts until a server
        // page is appended.
        if(blogFailList!=null){
            blogFailList.clear();
        }
        if(newBlogList!=null){
            newBlogList.clear();
        }
        // Local posts are read per user id from shared preferences.
        TaskBlogDao blogDao = TaskBlogDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
        TaskDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
        ArrayList<BlogEntity> blogEntitys = blogDao.getAllTaskByType(3, 1); //获取正在发布日常
       if(blogEntitys!= null && blogEntitys.size() >0){
           if(blogFailList != null){
               blogFailList.addAll(blogEntitys);
               // Inserted at index 0 so local unpublished posts lead the "new" feed.
               newBlogList.addAll(0, blogFailList);
           }
       }
    }
}
