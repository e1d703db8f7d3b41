/*
 * Shows one tab of a chat-room list as a pull-to-refresh, paged RecyclerView and routes row clicks
 * into rooms or detail screens. Callers call setTab first, then getFamilyListCache to draw the
 * saved first page and getFamilyList (or a refresh) to ask mPresenter for a page at the current
 * offset. The presenter answers through onSuccessChatSquareList or getError. handleFamilyList then
 * rebuilds or extends the shared items list that backs multiTypeAdapter. EventBus events patch
 * single rows or reload the follow tab, and ondestory must be called to unregister and detach the
 * presenter.
 */
package com.obdario.chatroom.entity.binder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomizecLoadingBgTransparentProgress;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.chat.data.bean.ChatSquareListBean;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.presenter.ChatSquareContract;
import com.obdario.chat.presenter.ChatSquarePresenter;
import com.obdario.chat.view.ChatSquareFullDialog;
import com.obdario.chatroom.entity.bean.ChatSquareVisitEmptyBean;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.FamilyActivity;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.asynctask.FamilyJoinAsyncTask;
import com.obdario.family.data.bean.FamilyJoinResult;
import com.obdario.family.dialog.CustomFamilyRecommendDialog;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.entity.FamilyInfoMembers;
import com.obdario.family.entity.FamilyListTitlebean;
import com.obdario.user.dao.AppCacheDao;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The constructor and ondestory both check for this annotation, so EventBus registration and
 * unregistration stay paired.
 */
@BindEventMsg
public class ChatSquareListFrameLayout extends FrameLayout implements ChatSquareContract.ChatSquareListView {

    /**
     * Tab values compared by isVisit and isFollow; the tab string is also appended to the cache
     * key.
     */
    public static final String TYPE_VISIT_TAB = "visit";
    public static final String TYPE_FOLLOW_TAB = "follow";
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    private Context mContext;
    public MultiTypeAdapter multiTypeAdapter;
    /**
     * Backing list handed to multiTypeAdapter, holding FamilyInfo rows and
     * ChatSquareVisitEmptyBean placeholders; it is changed in place and then the adapter is
     * notified.
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * Start index of the next page request: reset to 0 on refresh, replaced by the presenter's
     * value on success, then advanced by 20 after each non-empty network page.
     */
    private int offset = 0;
    /**
     * Page size, sent to the presenter as a string.
     */
    private int limit = 20;
    private String position = "";
    private ChatSquareContract.Presenter mPresenter;
    private String tab;

    private CustomizecLoadingBgTransparentProgress customizecLoadingProgress;
    /**
     * Popup settings from the latest result; the full-room dialog is shown only when this is
     * non-null.
     */
    private DialogButton popupBean;

    public ChatSquareListFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Must be set before loading or reading the cache; a null or empty tab makes
     * getFamilyListCache do nothing.
     */
    public void setTab(String tab){
        this.tab = tab;
    }

    public ChatSquareListFrameLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatSquareListFrameLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (this.getClass().isAnnotationPresent(BindEventMsg.class)) {
            EventBus.getDefault().register(this);
        }
        mContext = context;
        // The presenter instance is not kept here; mPresenter is assigned only through
        // setPresenter, which familyList relies on.
        new ChatSquarePresenter(this);
        // Inflating into this view attaches the children, so the findViewById calls in initView
        // can find them.
        LayoutInflater.from(context).inflate(R.layout.familylist_view, this);
        initView();
    }

    private void initView(){
        smartRefreshLayout = findViewById(com.rensavio.im.R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh restarts at the first page, and offset 0 also makes handleFamilyList
                // clear the old rows.
                offset = 0;
                familyList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the offset that was advanced after the previous page.
                familyList();
            }
        });

        recyclerView = findViewById(com.rensavio.im.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        multiTypeAdapter = new MultiTypeAdapter(items);
        FamilyListForRoomListBinder familyListBinder = new FamilyListForRoomListBinder("type_chat_square_binder");
        familyListBinder.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<FamilyInfo>() {
            @Override
            public void OnItemClick(View itemView, FamilyInfo familyInfo) {
                int id = itemView.getId();
                // The enter button and the whole row take the same route. Official and stranger
                // rooms go through the capacity check, own rooms open directly with type 0, and
                // any other room opens the detail screen.
                if( (id == R.id.chat_room_into_tv || id == R.id.rel_family_list) && familyInfo != null ){
                    if("1".equals(familyInfo.getIs_offical())) { /*官方*/
                        checkIntoRoom(familyInfo);
                    }else if("1".equals(familyInfo.getIs_myself())) { /*自己创建*/
                        ChatRoomManager.getInstance().goToChatRoom(mContext, familyInfo.getRoom_id(), familyInfo.getId(), familyInfo.getName(), familyInfo.getBackgroud(), 0);
                    }else if ("1".equals(familyInfo.getIs_stranger()) ) { /*陌生人*/
                        checkIntoRoom(familyInfo);
                    } else {
                        Intent intent = new Intent(mContext, FamilyInfoDetailActivity.class);
                        intent.putExtra("familyId", familyInfo.getId());
                        intent.putExtra("indexFrom", 1);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        multiTypeAdapter.register(FamilyInfo.class, familyListBinder);
        ChatSquareVisitEmptyBinder visitEmptyBinder = new ChatSquareVisitEmptyBinder();
        // Placeholder rows need their own binder, because the visit and follow tabs add them when
        // the first page is empty.
        multiTypeAdapter.register(ChatSquareVisitEmptyBean.class, visitEmptyBinder);
        recyclerView.setAdapter(multiTypeAdapter);
    }

    /*获取缓存数据*/
    public void getFamilyListCache() {
        // Cache entries are per user and per tab, for example tab "visit" reads key
        // "KEY_chat_squarevisit", written by onSuccessChatSquareList for first pages only.
        if(!TextUtils.isEmpty(tab)){
            String result = AppCacheDao.getInstance(ApplicationBase.getUserInfo().getUserid()).get("KEY_chat_square"+tab);
            if(!TextUtils.isEmpty(result)){
                ChatSquareListBean familyListBean = new GsonParse().fromJson(result, ChatSquareListBean.class);
                // isCache true draws the rows without moving the offset or changing load-more;
                // rows are cleared first only if offset is still 0.
                handleFamilyList(familyListBean,true);
            }
        }
    }

    /*同步空投图标状态*/
    private void updateAirIcon(FamilyInfo selectFamilyInfo){
        // Linear search by room id that updates only the first matching row and redraws just that
        // position.
        if(selectFamilyInfo == null)return;
        for (int i = 0; i < items.size(); i++) {
            if(items.get(i) instanceof FamilyInfo){
                FamilyInfo familyInfo = (FamilyInfo) items.get(i);
                if(StringUtil.getNotNullString(familyInfo.getRoom_id()).equals(selectFamilyInfo.getRoom_id())){
                    familyInfo.setShow_airdrop_icon(selectFamilyInfo.getShow_airdrop_icon());
                    if (multiTypeAdapter != null) {
                        multiTypeAdapter.notifyItemChanged(i);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 检查聊天室人数是否已满，已满时显示满房弹窗，否则进入聊天室
     */
    private void checkIntoRoom(FamilyInfo selectFMProfile) {
        if(selectFMProfile == null)return;
        // The room counts as full when members reach max_users and the user is neither already
        // inside nor nobility. With count "50" and max 50 the dialog shows, unless is_inroom is
        // "1".
        int curMemberCount = StringUtil.cInt(selectFMProfile.getMembercount());
        if (curMemberCount >= selectFMProfile.getMax_users() && !"1".equals(selectFMProfile.getIs_inroom()) && !"1".equals(selectFMProfile.getIs_nobility())) {
            //显示满房弹窗
            if (popupBean != null) {
                // The dialog is built on the activity currently tracked by
                // ActivityLifecycleManager rather than on mContext.
                ChatSquareFullDialog dialog = new ChatSquareFullDialog((Context) ActivityLifecycleManager.getInstance().getCurrentActivity().get());
                dialog.setButtonBean(popupBean);
                dialog.setCallback(new BaseDialog.IDialogCallback() {
                    @Override
                    public void onConfirm(int type, Object obj) {
                        // A string payload from the confirm button is passed to parseWebViewTag
                        // for handling.
                        if (obj != null && obj instanceof String) {
                            ParseJsonData.parseWebViewTag((String) obj, mContext);
                        }
                    }

                    @Override
                    public void onCancel(int type) {
                    }
                });
                dialog.show();
            }
        } else {
            // The room type passed on is 1 for official rooms and 0 otherwise.
            int type = 0;
            if("1".equals(selectFMProfile.getIs_offical())){
                type = 1;
            }
            ChatRoomManager.getInstance().goToChatRoom(mContext, selectFMProfile.getRoom_id(), selectFMProfile.getId(), selectFMProfile.getName(), selectFMProfile.getBackgroud(), type);
        }
    }

    private void showLoadingProgress() {
        // A new progress dialog is made on each call; hideLoadingProgress dismisses it and clears
        // the field.
        customizecLoadingProgress = new CustomizecLoadingBgTransparentProgress((getContext()));
        customizecLoadingProgress.setSmallLayout();
        customizecLoadingProgress.showLoading();
    }

    private void hideLoadingProgress() {
        if (customizecLoadingProgress != null) {
            customizecLoadingProgress.dismiss();
            customizecLoadingProgress = null;
        }
    }

    public void setPosition(String position){
        this.position = position;
    }
    public void getFamilyList() {
        familyList();
    }

    private void familyList() {
        // Requests one page for the current tab at offset, with limit as the page size.
        mPresenter.getChatSquareList(tab, offset, String.valueOf(limit));
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isVisit(){
        return TextUtils.equals(TYPE_VISIT_TAB, tab);
    }

    public boolean isFollow(){
        return TextUtils.equals(TYPE_FOLLOW_TAB, tab);
    }

    /**
     * Merges one result into items. A null result empties the list. When offset is 0 the old rows
     * are cleared before adding. An empty page adds a placeholder plus recommendations only on the
     * first page of the visit or follow tab. A network page with rows appends them and advances
     * offset, for example from 0 to 20, so the next load-more asks for offset 20.
     */
    private void handleFamilyList(ChatSquareListBean resultBean, boolean isCache) {

        if(resultBean == null){
            items.clear();
            multiTypeAdapter.notifyDataSetChanged();
            return;
        }
        List<FamilyInfo> familyInfoList = resultBean.getRoom_list();
        // popupBean is replaced even when the data comes from the cache.
        popupBean = resultBean.getPopup();
        if (offset == 0) {
            items.clear();
        }
        if (CheckNullUtils.isEmpty(familyInfoList)) {
            if(isVisit() && offset == 0){
                items.add(new ChatSquareVisitEmptyBean("你还未访问聊天室，看看推荐吧"));
                if(CheckNullUtils.isNotEmpty(resultBean.getRecommend_list())){
                    items.addAll(resultBean.getRecommend_list());
                }
            }else  if(isFollow() && offset == 0){
                items.add(new ChatSquareVisitEmptyBean("你还未关注聊天室，看看推荐吧"));
                if(CheckNullUtils.isNotEmpty(resultBean.getRecommend_list())){
                    items.addAll(resultBean.getRecommend_list());
                }
            }
            multiTypeAdapter.notifyDataSetChanged();
            if (!isCache) {
                // An empty network page turns off load-more but keeps the rows already shown.
                smartRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            items.addAll(familyInfoList);
            multiTypeAdapter.notifyDataSetChanged();
            if (!isCache) {
                offset = offset + 20;
                smartRefreshLayout.setEnableLoadMore(true);
            }
        }

    }

    private void showFamilyInfo(FamilyListTitlebean bean) {
        // Acts only when hosted in FamilyActivity; it updates the user's stored family and that
        // activity's header.
        if(getContext() == null || !(getContext() instanceof FamilyActivity))return;
        FamilyInfoMembers familyInfoMembers = new FamilyInfoMembers();
        if (CheckUtils.isNotEmpty(bean.getMember_list())) {
            familyInfoMembers.setMember_list(bean.getMember_list());
        }
        FamilyInfo family = bean.getMyfamily();
        if (family == null || StringUtil.stringEmpty(family.getName())) {
            if (ApplicationBase.getUserInfo() != null)
                ApplicationBase.getUserInfo().setFamily(null);
        } else {
            familyInfoMembers.setMyfamily(family);
            if (ApplicationBase.getUserInfo() != null)
                ApplicationBase.getUserInfo().setFamily(family);
        }

        ((FamilyActivity)getContext()).familyListHeadView.updateData(familyInfoMembers);
    }

    @Override
    public void setPresenter(ChatSquareContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        hideLoadingProgress();
        // Join failures carry a FamilyJoinErrorBean tag. The row's apply state is reset to 0, then
        // the code shows a recommendation dialog, else runs the tag handler, else shows a toast.
        if (errorItem.getTag() instanceof FamilyJoinAsyncTask.FamilyJoinErrorBean) {
            FamilyJoinAsyncTask.FamilyJoinErrorBean errorBean = (FamilyJoinAsyncTask.FamilyJoinErrorBean) errorItem.getTag();
            handleFamilyJoinResult(errorBean.getId(), 0);
            if (errorBean.getPopo_info() != null) {
                if (getContext() != null) {
                    // The preference flag is written before the recommendation dialog is shown.
                    SharePreferenceHelper.getInstance().setValue("common_key_show_family_recommend", "1");
                    CustomFamilyRecommendDialog customFamilyRecommendDialog = new CustomFamilyRecommendDialog(getContext());
                    customFamilyRecommendDialog.setCommonFamilyRecommendBean(errorBean.getPopo_info());
                    customFamilyRecommendDialog.show();
                }
            } else if (!StringUtils.stringEmpty(errorBean.getTag())){
                CommonUtils.handleJoinFreeTag(getContext(),errorBean.getTag());
            }else {
                ToastHelper.showDefaultToast(errorItem.getMessage());
            }
        }else {
            ToastHelper.showDefaultToast(errorItem.getMessage());
        }
        // Both indicators are ended, because an error can answer either a refresh or a load-more.
        if(smartRefreshLayout != null){
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Finds the row by family id, sets its apply state (0 after an error, 2 after a join) and
     * notifies with the "LOADING" payload so binders can do a partial rebind.
     */
    private void handleFamilyJoinResult(String id,int result){

        for (int i = 0; i < items.size(); i++) {
            if(items.get(i) instanceof FamilyInfo){
                FamilyInfo familyInfo = (FamilyInfo) items.get(i);
                if(StringUtil.getNotNullString(familyInfo.getId()).equals(id)){
                    familyInfo.setApplyState(result);
                    if (multiTypeAdapter != null) {
                        multiTypeAdapter.notifyItemChanged(i,"LOADING");
                    }
                    return;
                }
            }
        }
    }

    private void finishRefresh(){
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    /**
     * The owner must call this; otherwise the EventBus registration made in the constructor stays
     * active and the presenter is not detached.
     */
    public void ondestory(){
        if (this.getClass().isAnnotationPresent(BindEventMsg.class)) {
            EventBus.getDefault().unregister(this);
        }
        mPresenter.onDetached();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        // One code carries a FamilyInfo whose airdrop flag is copied to the row with the same room
        // id. The other, with Boolean data, reloads the first page only on the follow tab.
        switch (event.getCode()) {
            case "EVENT_CODE_0094":
                if(event.getData() != null && event.getData() instanceof FamilyInfo){
                    updateAirIcon((FamilyInfo) event.getData());
                }
                break;
            case "EVENT_CODE_0097":
                if(event.getData() instanceof Boolean && isFollow()){
                    setOffset(0);
                    getFamilyList();
                }
                break;
        }
    }

    @Override
    public void onSuccessChatSquareList(ChatSquareListBean familyListBean, int offset) {
        // The presenter's offset replaces the local value before handleFamilyList reads it.
        this.offset = offset;
        if (offset == 0) {
            //缓存数据
            String  sResult = new Gson().toJson(familyListBean);
            AppCacheDao.getInstance(ApplicationBase.getUserInfo().getUserid()).put("KEY_chat_square"+tab, sResult);

        }
        handleFamilyList(familyListBean,false);
        finishRefresh();
    }

    @Override
    public void onSuccessFamilyJoin(FamilyJoinResult familyJoinResult) {
        hideLoadingProgress();
        handleFamilyJoinResult(familyJoinResult.getFamilyId(),2);
        ToastHelper.showDefaultToast(familyJoinResult.getContent());
        CommonUtils.handleJoinFreeTag(getContext(),familyJoinResult.getTag());
    }
}
