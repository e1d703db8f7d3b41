/*
 * Shows either the user's follow list or fans list, chosen by the inherited name field ("focus" or
 * "fans"), and keeps it in step with the server, the local store and app-wide events. Rows first
 * come from the local store, then pages of 20 are requested through the presenter, whose success
 * callbacks feed handleData. The shared infoList backs the adapter, so every change to it is
 * followed by an adapter notify. Follow and unfollow results, RxBus refresh messages and EventBus
 * codes for follow-state and remark changes all edit infoList in place or restart paging from
 * offset 0.
 */
package com.obdario.me.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.binder.CommonEmptyBinder;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.adapter.KXQUserFollowAdapter;
import com.obdario.chat.presenter.KXQBlindDateContract;
import com.obdario.chat.presenter.KXQBlindDatePresenter;
import com.obdario.chat.view.KXQConfirmDialog;
import com.obdario.common.dialog.CenterOptionDialog;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.activity.FamilyShareActivity;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.me.model.bean.FansBean;
import com.obdario.me.model.bean.FocusBean;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.view.model.bean.RemarkBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注列表/粉丝列表
 */
@BindEventMsg
public class FocusFansListFragment extends BaseFriendsFragment implements KXQBlindDateContract.UserFollowView {
    /**
     * Built in initView over infoList, so adapter rows and infoList are the same list.
     */
    private KXQUserFollowAdapter followAdapter;
    /**
     * Backs the adapter; it is cleared only when a first page or cache load replaces it, and
     * edited in place by clicks and events.
     */
    private List<UserBaseInfo> infoList = new ArrayList<>();
    /**
     * Local store used to read cached lists and to write follow-state and the following count
     * after an unfollow.
     */
    private UserBiz biz = new UserBiz();
    /**
     * Assigned only in setPresenter; all list, follow and unfollow requests go through it.
     */
    private KXQBlindDateContract.Presenter mPresenter;
    /**
     * RxBus message type that restarts paging from the first page.
     */
    public static final int REFRESH_LIST = 1;
    /**
     * Server time from the last fans response, sent with the next fans request; the focus request
     * does not use it.
     */
    private String fansLastTime = "0";
    /**
     * Paging start sent to the server; 0 means first page, and handleData adds 20 for each
     * non-empty page.
     */
    private int offset = 0;
    /**
     * RxBus stream keyed by this class name, kept so it can be unregistered on re-register and on
     * destroy.
     */
    private Observable<EventMsg> observable;
    /**
     * Set once a list request has started, so inside RecentChatActivityNew the first visible
     * callback does not request again.
     */
    private boolean getList = false;
    /**
     * Month-day hour:minute stamp written with the friend record after an unfollow.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Empty-state text, picked in onCreate from name.
     */
    private CommonEmptyBinder.CommonEmptyBean commonEmptyBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // name must already be set here; any value other than "focus" gets the fans wording.
        commonEmptyBean = new CommonEmptyBinder.CommonEmptyBean("focus".equals(name) ? "赶紧去关注感兴趣的朋友吧" : "赶快邀请朋友来关注你吧");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is not kept here; mPresenter is filled in when the presenter calls
        // setPresenter with this view.
        new KXQBlindDatePresenter(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view must be built before initData, because getCacheList notifies followAdapter and
        // the list listeners use recyclerView and smartRefreshLayout.
        initView(view);
        initData();
        registerRxBus();
    }

    @Override
    protected int getlayout() {
        return 0;
    }

    /**
     * Binds the adapter and empty view, and wires the follow button, row tap, row long-press and
     * pull-to-refresh or load-more to this fragment.
     */
    private void initView(View view) {
        followAdapter = new KXQUserFollowAdapter(R.layout.kxq_adapter_base_follow, infoList);
        followAdapter.setAdapterName(name);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        followAdapter.bindToRecyclerView(recyclerView);
        // Layout shown by the adapter when infoList is empty, with its inner layout set to a white
        // background.
        View emptyView = View.inflate(getContext(), R.layout.kxq_layout_blind_date_request_empty, null);
        followAdapter.setEmptyView(emptyView);
        View emptyLayout = emptyView.findViewById(R.id.empty_layout);
        emptyLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // Only the follow button is handled; fast repeat taps and a detached fragment are ignored.
        followAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.follow_btn) {
                    if (ActivityUtils.isFastClick()) return;
                    if (getContext() == null) return;
                    final UserBaseInfo info = (UserBaseInfo) adapter.getData().get(position);
                    // On the fans list the button follows back at once; on the follow list it asks
                    // for confirmation and only onConfirm unfollows. Results arrive in
                    // addFollowSucceed or cleanFollowSucceed.
                    if ("fans".equals(name)) {
                        //添加关注
                        mPresenter.addFollow(info.getUserid());
                    } else if ("focus".equals(name)) {
                        KXQConfirmDialog confirmDialog = new KXQConfirmDialog(getContext());
                        confirmDialog.setCallback(new BaseDialog.IDialogCallback() {
                            @Override
                            public void onConfirm(int type, Object o) {
                                //取消关注
                                mPresenter.cancelFocus(info.getUserid());
                            }

                            @Override
                            public void onCancel(int type) {

                            }
                        });
                        confirmDialog.show();
                    }
                }
            }
        });
        // A tap opens the user's profile, unless the list was opened by FriendsActivity from the
        // family share screen.
        followAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserBaseInfo userBaseInfo = (UserBaseInfo) adapter.getData().get(position);
                if (userBaseInfo == null) return;
                if (getActivity() instanceof FriendsActivity) {
                    FriendsActivity activity = (FriendsActivity) getActivity();
                    String from = StringUtils.getNotNullString(activity.getFromPage());
                    // In the share case the tapped user becomes the chat target and the host's
                    // share body and family id go with it; the picker activity then closes, so the
                    // profile is not opened.
                    if (FamilyShareActivity.class.getName().equals(from)) {
                        Intent intent = new Intent(activity, NewChatActivity.class);
                        intent.putExtra("userid", userBaseInfo.getUserid());
                        intent.putExtra("shareBody", activity.getmShareBody());
                        intent.putExtra("familyId", activity.getFamilyId());
                        startActivity(intent);
                        activity.finish();
                        return;
                    }
                }
                // The avatar goes as a non-null string, so the profile screen gets an empty string
                // rather than null.
                Intent intent = new Intent(getContext(), UserInfoDetailActivity.class);
                intent.putExtra("userid", userBaseInfo.getUserid());
                intent.putExtra("userInfo", userBaseInfo);
                intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(userBaseInfo.getAvatar()));
                startActivity(intent);
            }
        });

        // Long-press may open a dialog with a "set remark" option; it always returns false.
        followAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                UserBaseInfo info = (UserBaseInfo) adapter.getData().get(position);

                if (info == null)
                    return false;
                if (getActivity() == null)
                    return false;
                // Rows whose user id is "8000" get no dialog.
                if (info == null || "8000".equals(info.getUserid()))
                    return false;
                // The focus and fans branches build the same dialog and differ only in the key
                // passed to showRemarkDialog.
                if ("focus".equals(name)) {
                    List<CenterOptionDialog.Option> optionList = new ArrayList<>();

                    // Option id 10 is the only option added and the only one acted on in the
                    // selection listener.
                    if (CommonUtils.showRemarkDialog("focus")) {
                        CenterOptionDialog.Option dialogsItemInfo1 = new CenterOptionDialog.Option(10,
                                R.drawable.ic_set_remark, "设置备注名");
                        optionList.add(dialogsItemInfo1);
                    }

                    // If showRemarkDialog gives false there are no options, so no dialog is shown.
                    if (optionList.size() <= 0) {
                        return false;
                    }

                    CenterOptionDialog dialog = new CenterOptionDialog(getActivity(), optionList);
                    // The dialog title prefers the remark and falls back to the nickname.
                    if (!TextUtils.isEmpty(info.getRemark())) {
                        dialog.setName(info.getRemark());
                    } else {
                        dialog.setName(info.getNickname());
                    }
                    if (StringUtils.isNotEmpty(info.getAvatar())) {//有头像时加载头像
                        dialog.setAvatar(info.getAvatar());
                    }
                    final UserBaseInfo finalInfo = info;
                    dialog.setOnSelectedItemListener(new CenterOptionDialog.OnSelectedItemListener() {
                        @Override
                        public void onSelectedItem(CenterOptionDialog.Option option) {
                            if (option == null)
                                return;
                            if (option.getId() == 10) {
                                // The remark change is expected back as EVENT_CODE_0028, which
                                // updates the row in onMessageEvent.
                                CommonUtils.setAddFocusRemake(finalInfo.getUserid(), getActivity(), null);
                            }
                        }
                    });
                    dialog.show();
                } else if ("fans".equals(name)) {

                    List<CenterOptionDialog.Option> optionList = new ArrayList<>();

                    if (CommonUtils.showRemarkDialog("fans")) {
                        CenterOptionDialog.Option dialogsItemInfo = new CenterOptionDialog.Option(10, R.drawable.ic_set_remark, "设置备注名");
                        optionList.add(dialogsItemInfo);
                    }

                    if (optionList.size() <= 0) {
                        return false;
                    }

                    CenterOptionDialog dialog = new CenterOptionDialog(getActivity(), optionList);
                    if (!TextUtils.isEmpty(info.getRemark())) {
                        dialog.setName(info.getRemark());
                    } else {
                        dialog.setName(info.getNickname());
                    }
                    if (StringUtils.isNotEmpty(info.getAvatar())) {//有头像时加载头像
                        dialog.setAvatar(info.getAvatar());
                    }
                    final UserBaseInfo finalInfo = info;
                    dialog.setOnSelectedItemListener(new CenterOptionDialog.OnSelectedItemListener() {
                        @Override
                        public void onSelectedItem(CenterOptionDialog.Option option) {
                            if (option == null)
                                return;
                            if (option.getId() == 10) {
                                CommonUtils.setAddFocusRemake(finalInfo.getUserid(), getActivity(), null);
                            }
                        }
                    });
                    dialog.show();
                }
                return false;
            }
        });
        // Load-more keeps the current offset to fetch the next page; refresh resets it to 0 first.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    /**
     * Resetting offset makes handleData clear infoList and finish the refresh indicator when the
     * response arrives.
     */
    private void refresh() {
        offset = 0;
        getList();
    }

    /**
     * Shows cached rows at once, then fetches the first page only when the app config flag equals
     * "1".
     */
    private void initData() {
        getCacheList();
        if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getShow_friend_tab_number())) {
            offset = 0;
            // Marks the request as made so a later onLazyLoadVisible inside RecentChatActivityNew
            // does not fetch it again.
            getList = true;
            getList();
        }
    }

    /**
     * Replaces any earlier subscription under the same key before subscribing again, so one
     * fragment does not get each message twice.
     */
    private void registerRxBus() {
        if (observable != null) {
            RxBus.getInstance().unregister(FocusFansListFragment.class.getName(), observable);
        }
        observable = RxBus.getInstance().register(FocusFansListFragment.class.getName());
        observable.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg eventMsg) throws Exception {
                // Only REFRESH_LIST is handled; other message types are ignored.
                if (eventMsg.getType() == REFRESH_LIST) {
                    refresh();
                }
            }
        });
    }

    /**
     * Loads the locally stored list: code "3" for fans and "2" for follows; any other name leaves
     * infoList unchanged.
     */
    private void getCacheList() {
        List<UserBaseInfo> cacheList = null;
        if (name.equals("fans")) {
            cacheList = biz.getFansList("3");
        } else if (name.equals("focus")) {
            cacheList = biz.getFansList("2");
        }
        // An empty or null cache leaves infoList as it is, so the empty view or earlier rows stay
        // until the network answers.
        if (cacheList != null && cacheList.size() > 0) {
            //有缓存的关注/粉丝
            for (UserBaseInfo info : cacheList) {
                // Each cached row gets nobility level "0" before display.
                info.setNobility_level("0");
            }
            removeCustormService(cacheList);
            infoList.clear();
            infoList.addAll(cacheList);
            followAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the current offset; fans requests also carry fansLastTime. Results come back in
     * getFanListSucceed or getFocusListSucceed.
     */
    private void getList() {
        if ("fans".equals(name)) {
            mPresenter.getFansList(String.valueOf(offset), fansLastTime);
        } else if ("focus".equals(name)) {
            mPresenter.getFocusList(String.valueOf(offset));
        }
    }

    /**
     * Called when the page becomes visible: it may reset paging, clears the fans badge, and
     * requests a page.
     */
    @Override
    public void onLazyLoadVisible() {
        boolean isFoucs = true;
        if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getShow_friend_tab_number())) {
            isFoucs = true;
        } else {
            isFoucs = false;
        }
        // When the config flag is not "1", the request below starts from the first page; otherwise
        // it keeps the current offset.
        if (!isFoucs) {
            offset = 0;
        }
        if (StringUtils.isNotEmpty(name) && name.equals("fans")) {
            // Opening the fans page zeroes the stored new-fans count for the current user.
            cleanFansNubmerCache();
        }
        // Inside RecentChatActivityNew only the first visible call fetches; on any other host each
        // call fetches with the current offset.
        if (getActivity() instanceof RecentChatActivityNew) {
            if (!getList) {
                getList = true;
                getList();
            }
        } else {
            getList();
        }
    }

    @Override
    public void onLazyLoadInvisible() {

    }

    /**
     * Merges a page into infoList. Example: after refresh offset is 0, so the list is cleared; a
     * page of 20 rows is added and offset becomes 20, the next load-more asks from 20, and an
     * empty page disables load-more.
     */
    private void handleData(List<UserBaseInfo> data) {
        // The offset before this page is kept, because the increment below would otherwise make a
        // first page finish as load-more.
        int offzet = offset;
        if (offset == 0) {
            infoList.clear();
        }
        if (data != null && data.size() > 0) {
            // The "8000" entry is removed from the page before it is added.
            removeCustormService(data);
            infoList.addAll(data);
            offset += 20;
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        if (followAdapter != null) {
            followAdapter.notifyDataSetChanged();
        }

        // A page fetched from offset 0 ends the pull-to-refresh indicator; any later page ends the
        // load-more indicator.
        if (offzet == 0) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 移除小秘书记录
     *
     * @param cacheList
     */

    private void removeCustormService(List<UserBaseInfo> cacheList) {
        // Stops after the first "8000" entry, so only one such entry is removed per list; null
        // entries are skipped.
        Iterator<UserBaseInfo> iterator = cacheList.iterator();
        while (iterator.hasNext()) {
            UserBaseInfo userBaseInfo = iterator.next();
            if (userBaseInfo == null) {
                continue;
            }
            if ("8000".equals(userBaseInfo.getUserid())) {
                //从remove找到目标后，跳出循环
                iterator.remove();
                break;
            }
        }

    }

    /**
     * Unregisters the RxBus stream under the key used in registerRxBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (observable != null) {
            RxBus.getInstance().unregister(FocusFansListFragment.class.getName(), observable);
        }
    }

    /**
     * The key is the fixed prefix joined with the current user id, so each user keeps a separate
     * count.
     */
    private void cleanFansNubmerCache() {
        //这里清除粉丝红点缓存
        SharePreferenceHelper.getInstance().setValue("me_KEY_FANS_ADD_NEW" + MSConfig.getInstance().getObdarioUserId(), 0);
    }

    /**
     * 接收事件处理程序
     *
     * @param messageEvent 消息实体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        super.onMessageEvent(messageEvent);
        // Handles follow-state changes for one user id and remark changes; other codes fall to
        // default.
        switch (messageEvent.getCode()) {
            case "EVENT_CODE_0076"://关注状态变化
                if (messageEvent.getData() instanceof String) {
                    String userid = (String) messageEvent.getData();
                    if (!StringUtils.stringEmpty(userid)) {
                        // The new follow state is read from the local user record for that id, not
                        // from the event, and nothing happens if no record exists.
                        UserInfo userInfo = new UserBiz().selectUserInfo(userid);
                        if (userInfo != null) {
                            boolean isFind = false;
                            for (int i = 0; i < infoList.size(); i++) {
                                Object object = infoList.get(i);
                                if (object instanceof UserBaseInfo) {
                                    UserBaseInfo info = (UserBaseInfo) object;
                                    // Only the first row with that user id is updated or removed.
                                    if (StringUtils.getNotNullString(userid).equals(info.getUserid())) {
                                        isFind = true;
                                        // On the fans list, "1" or "3" updates the row and "0" or
                                        // "2" removes it; on the follow list, "1" or "2" updates
                                        // it and "0" or "3" removes it. Other values leave the row
                                        // as it is.
                                        if ("fans".equals(name)) {
                                            //粉丝列表
                                            if ("0".equals(userInfo.getIsfollowed())) {
                                                //变为陌生人，移除列表某项
                                                infoList.remove(info);
                                                followAdapter.notifyItemRemoved(i);
                                            } else if ("1".equals(userInfo.getIsfollowed()) || "3".equals(userInfo.getIsfollowed())) {
                                                //更新列表数据
                                                info.setIsfollowed(StringUtils.getNotNullString(userInfo.getIsfollowed()));
                                                followAdapter.notifyItemChanged(i);
                                            } else if ("2".equals(userInfo.getIsfollowed())) {
                                                //不再是粉丝，从粉丝列表移除
                                                infoList.remove(info);
                                                followAdapter.notifyItemRemoved(i);
                                            }
                                        } else if ("focus".equals(name)) {
                                            //关注列表
                                            if ("0".equals(userInfo.getIsfollowed())) {
                                                //变为陌生人，需要把关注列表移除
                                                infoList.remove(info);
                                                followAdapter.notifyItemRemoved(i);
                                            } else if ("1".equals(userInfo.getIsfollowed()) || "2".equals(userInfo.getIsfollowed())) {
                                                //互关或者关注，更新列表数据
                                                info.setIsfollowed(StringUtils.getNotNullString(userInfo.getIsfollowed()));
                                                followAdapter.notifyItemChanged(i);
                                            } else if ("3".equals(userInfo.getIsfollowed())) {
                                                //关注列表变成粉丝列表，需要把关注列表移除
                                                infoList.remove(info);
                                                followAdapter.notifyItemRemoved(i);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            // If the user is not on this list, the whole list is fetched again
                            // from the first page so a newly added user can appear.
                            if (!isFind) {
                                refresh();
                            }
                        }
                    }
                }
                break;
            // Copies a changed remark onto the first row with the same user id and redraws only
            // that row.
            case "EVENT_CODE_0028"://备注名修改
                if (messageEvent.getData() instanceof RemarkBean) {
                    RemarkBean remarkBean = (RemarkBean) messageEvent.getData();
                    if (StringUtils.isNotEmpty(remarkBean.getUserid())) {
                        for (int i = 0; i < infoList.size(); i++) {
                            Object object = infoList.get(i);
                            if (object instanceof UserBaseInfo) {
                                UserBaseInfo info = (UserBaseInfo) object;
                                if (remarkBean.getUserid().equals(info.getUserid())) {
                                    info.setRemark(remarkBean.getRemark());
                                    followAdapter.notifyItemChanged(i);
                                    break;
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

    /**
     * Runs for a fans page; only errno 0 updates the global follower count, the fansLastTime
     * cursor, the rows and the host's tab count.
     */
    @Override
    public void getFanListSucceed(FansBean bean) {
        if (bean.errno == 0) {
            ApplicationBase.getUserInfo().setFollowers(String.valueOf(bean.getCount()));
            fansLastTime = String.valueOf(bean.getTime());
            handleData(bean.getData());
            if (getActivity() instanceof RecentChatActivityNew) {
                ((RecentChatActivityNew) getActivity()).updateFriendFragmentCount("fans", bean.getCount());
            }
        }
    }

    /**
     * Same as the fans callback but for follows: it updates the global following count and passes
     * no time cursor.
     */
    @Override
    public void getFocusListSucceed(FocusBean bean) {
        if (bean.errno == 0) {
            ApplicationBase.getUserInfo().setFollowing(String.valueOf(bean.getCount()));
            handleData(bean.getData());
            if (getActivity() instanceof RecentChatActivityNew) {
                ((RecentChatActivityNew) getActivity()).updateFriendFragmentCount("focus", bean.getCount());
            }
        }
    }

    /**
     * After a follow-back succeeds, the row whose id matches the returned obj is marked "1"; any
     * message content is shown as a success toast whatever the errno.
     */
    @Override
    public void addFollowSucceed(AddFollowBean bean) {
        if (bean.getErrno() == 0 && bean.getObj() instanceof String) {
            String userId = (String) bean.getObj();
            for (UserBaseInfo item : infoList) {
                if (TextUtils.equals(userId, item.getUserid())) {
                    item.setIsfollowed("1");
                    followAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(bean.getContent())) {
            ToastUtil.showViewToast(getContext(), bean.getContent(), R.drawable.ms_success_icon);
        }
    }

    /**
     * After an unfollow succeeds, the row is found by the returned id, its state is changed and
     * stored, the following count is lowered, and the row is removed; if no row matches, nothing
     * changes.
     */
    @Override
    public void cleanFollowSucceed(DelfollowBean bean) {
        if (bean.getErrno() == 0 && bean.getObj() instanceof String) {
            String userId = (String) bean.getObj();
            UserBaseInfo userBaseInfo = null;
            for (UserBaseInfo item : infoList) {
                if (TextUtils.equals(userId, item.getUserid())) {
                    userBaseInfo = item;
                    break;
                }
            }
            if (userBaseInfo == null)
                return;
            // With a state of "1" the row becomes "3", and with any other non-empty state it
            // becomes "0"; the same value goes to the local store with the current time.
            if (!TextUtils.isEmpty(userBaseInfo.getIsfollowed())) {
                if (userBaseInfo.getIsfollowed().equals("1")) {
                    userBaseInfo.setIsfollowed("3");
                    biz.insertOrUpdateFriend(userBaseInfo.getUserid(), "3", mDateFormat.format(new Date()));
                } else {
                    userBaseInfo.setIsfollowed("0");
                    biz.insertOrUpdateFriend(userBaseInfo.getUserid(), "0", mDateFormat.format(new Date()));
                }

                // Sends the follow-state event for this user so other lists can update; this
                // fragment also handles that code in onMessageEvent.
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0076", StringUtils.getNotNullString(userBaseInfo.getUserid())));
            }
            // The following count held in memory is lowered by one, then written to storage.
            ApplicationBase.getUserInfo().setFollowing(String.valueOf(StringUtil.cInt(ApplicationBase.getUserInfo().getFollowing()) - 1));
            biz.updateFollowing(ApplicationBase.getUserInfo().getUserid(), ApplicationBase.getUserInfo().getFollowing());
            // The row is removed here even when its state is empty and no event was sent.
            infoList.remove(userBaseInfo);
            followAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Filled in by the presenter made in onCreateView; the list and follow calls depend on it.
     */
    @Override
    public void setPresenter(KXQBlindDateContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Shows the error message and stops both indicators, because the failed request may have been
     * a refresh or a load-more.
     */
    @Override
    public void getError(ErrorItem errorItem) {
        ToastHelper.showRensaVioToast(errorItem.getMessage());
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}
