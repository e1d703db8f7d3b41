/*
 * Shows a paged list of either fans or followed users; the fragment-name argument, "fans" or
 * "focus", picks which. Requests go through mPresenter, which is set only through setPresenter;
 * the presenter created in onCreateView is given this view. Results come back in the
 * getFanListSucceed and getFocusListSucceed callbacks, and handleData merges them into infoList. A
 * reload starts from offset 0 through refresh, which is triggered by becoming visible,
 * pull-to-refresh, an RxBus REFRESH_LIST message or an EVENT_CODE_0076 event. The follow button
 * follows a fan directly, but unfollows a followed user only after a confirm dialog.
 */
package com.obdario.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.im.R;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.adapter.KXQUserFollowAdapter;
import com.obdario.chat.presenter.KXQBlindDateContract;
import com.obdario.chat.presenter.KXQBlindDatePresenter;
import com.obdario.chat.view.KXQConfirmDialog;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.me.model.bean.FansBean;
import com.obdario.me.model.bean.FocusBean;
import com.obdario.me.view.fragment.BaseFriendsFragment;
import com.obdario.me.view.fragment.FocusFansListFragment;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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

@BindEventMsg
public class KXQBaseFollowFragment extends BaseFriendsFragment implements KXQBlindDateContract.UserFollowView {


    /**
     * Compared with EventMsg.getType() on the RxBus channel; a match triggers refresh.
     */
    public static final int REFRESH_LIST = 0x01;
    public static final String BUNDLE_FRAGMENT_NAME_KEY = "fragment_name";
    private String fragmentName;
    private SmartRefreshLayout smartRefreshLayout;
    private KXQUserFollowAdapter followAdapter;

    private KXQBlindDateContract.Presenter mPresenter;

    private List<UserBaseInfo> infoList = new ArrayList<>();
    /**
     * Sent with each fans request. It starts at "0", takes the time from the latest successful
     * fans response, and refresh does not reset it.
     */
    private String fansLastTime = "0";
    /**
     * Count of items already requested, advanced in pages of 20. When it is 0, handleData clears
     * the list before adding the new page.
     */
    private int offset = 0;

    private UserBiz biz = new UserBiz();

    /**
     * Stores the name in the arguments bundle, and onViewCreated reads it back before building the
     * adapter.
     */
    public static KXQBaseFollowFragment newInstance(String fragmentName) {
        KXQBaseFollowFragment followFragment = new KXQBaseFollowFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_FRAGMENT_NAME_KEY, fragmentName);
        followFragment.setArguments(bundle);
        return followFragment;
    }

    /**
     * Timestamp format for the local friend records written in cleanFollowSucceed.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            fragmentName = getArguments().getString(BUNDLE_FRAGMENT_NAME_KEY);
        }
        initView(view);
        initData();
        // The observable field keeps its value after the first registration, so recreating the
        // view does not subscribe a second time.
        if (observable == null) {
            registerRxBus();
        }
    }

    private Observable<EventMsg> observable;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The presenter is created before the base class builds the view.
        new KXQBlindDatePresenter(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getlayout() {
        return 0;
    }

    private void registerRxBus() {
        // Listens on the channel keyed by FocusFansListFragment's class name; onDestroy
        // unregisters it.
        observable = RxBus.getInstance().register(FocusFansListFragment.class.getName());
        observable.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg eventMsg) {
                if (eventMsg.getType() == REFRESH_LIST) {
                    refresh();
                }
            }
        });
    }

    private void initData() {

    }

    private void getListData() {
        // Any other fragment name sends no request.
        if ("fans".equals(fragmentName)) {
            mPresenter.getFansList(String.valueOf(offset), fansLastTime);
        } else if ("focus".equals(fragmentName)) {
            mPresenter.getFocusList(String.valueOf(offset));
        }
    }

    private void initView(View mRootView) {
        smartRefreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        followAdapter = new KXQUserFollowAdapter(com.obdario.R.layout.kxq_adapter_base_follow, infoList);
        followAdapter.setAdapterName(fragmentName);
        // recyclerView comes from BaseFriendsFragment.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        followAdapter.bindToRecyclerView(recyclerView);
        followAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
                // Only the follow button inside a row reacts, and only while the fragment has a
                // context.
                if (view.getId() == com.obdario.R.id.follow_btn && getContext() != null) {
                    final UserBaseInfo info = (UserBaseInfo) adapter.getData().get(position);
                    // Both calls report back asynchronously, through addFollowSucceed or
                    // cleanFollowSucceed.
                    if ("fans".equals(fragmentName)) {
                        mPresenter.addFollow(info.getUserid());
                    } else if ("focus".equals(fragmentName)) {
                        KXQConfirmDialog confirmDialog = new KXQConfirmDialog(getContext());
                        confirmDialog.setCallback(new BaseDialog.IDialogCallback() {
                            @Override
                            public void onConfirm(int type, Object obj) {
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

        followAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserBaseInfo userBaseInfo = (UserBaseInfo) adapter.getData().get(position);
                if (userBaseInfo == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), UserInfoDetailActivity.class);
                intent.putExtra("userid", userBaseInfo.getUserid());
                intent.putExtra("userInfo", userBaseInfo);
                intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(userBaseInfo.getAvatar()));
                startActivity(intent);
            }
        });

        // Load-more asks for the next page at the current offset; pull-to-refresh resets the
        // offset to 0 first.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }


    @Override
    public void getFanListSucceed(FansBean fansBean) {
        // Only errno 0 updates the shared follower count, the fans cursor and the list.
        if (fansBean.errno == 0) {
            ApplicationBase.getUserInfo().setFollowers(String.valueOf(fansBean.getCount()));
            fansLastTime = String.valueOf(fansBean.getTime());
            handleData(fansBean.getData());
        }
    }

    @Override
    public void getFocusListSucceed(FocusBean focusBean) {
        if (focusBean.errno == 0) {
            ApplicationBase.getUserInfo().setFollowing(String.valueOf(focusBean.getCount()));
            handleData(focusBean.getData());
        }
    }

    @Override
    public void addFollowSucceed(AddFollowBean bean) {
        if (bean.getErrno() == 0) {
            // The response object carries the user id; only the first row with that id is marked
            // "1".
            if (bean.getObj() instanceof String) {
                String userid = (String) bean.getObj();
                for (UserBaseInfo userBaseInfo : infoList) {
                    if (userid.equals(userBaseInfo.getUserid())) {
                        userBaseInfo.setIsfollowed("1");
                        followAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
        // The toast appears whenever the response has content, whatever the errno.
        if (!TextUtils.isEmpty(bean.getContent())) {
            ToastUtil.showViewToast(getContext(), bean.getContent(), com.obdario.R.drawable.ms_success_icon);
        }
    }

    @Override
    public void cleanFollowSucceed(DelfollowBean bean) {
        if (bean.getErrno() == 0) {
            if (bean.getObj() instanceof String) {
                String userid = (String) bean.getObj();
                UserBaseInfo fInfo = null;
                for (UserBaseInfo userBaseInfo : infoList) {
                    if (userid.equals(userBaseInfo.getUserid())) {
                        fInfo = userBaseInfo;
                        break;
                    }
                }
                // A followed state of "1" becomes "3", and any other non-empty value becomes "0".
                // The new state is saved locally with the current time and broadcast as
                // EVENT_CODE_0076. The row is removed even when its state is empty.
                if (fInfo != null) {
                    if (!TextUtils.isEmpty(fInfo.getIsfollowed())) {
                        if (fInfo.getIsfollowed().equals("1")) {
                            fInfo.setIsfollowed("3");
                            biz.insertOrUpdateFriend(fInfo.getUserid(), "3", mDateFormat.format(new Date()));
                        } else {
                            fInfo.setIsfollowed("0");
                            biz.insertOrUpdateFriend(fInfo.getUserid(), "0", mDateFormat.format(new Date()));
                        }

                        // This fragment handles the same code in onMessageEvent by calling
                        // refresh.
                        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0076", StringUtils.getNotNullString(fInfo.getUserid())));
                    }
                    // Stores the current following count, parsed through StringUtil.cInt, against
                    // the logged-in user's id.
                    biz.updateFollowing(ApplicationBase.getUserInfo().getUserid(), String.valueOf(StringUtil.cInt(ApplicationBase.getUserInfo().getFollowing())));
                    infoList.remove(fInfo);
                    followAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }


    /**
     * Both indicators are finished, since either a refresh or a load-more may be pending. For
     * example, a refresh sets offset to 0, 20 items arrive, the list is cleared and refilled, and
     * offset becomes 20. Offset grows by 20 for any non-empty page, even one with 7 items.
     */
    private void handleData(List<UserBaseInfo> data) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (offset == 0) {
            infoList.clear();
        }
        if (data != null && data.size() > 0) {
            removeCustormService(data);
            infoList.addAll(data);
            // advance by one page
            offset += 20;
        }
        if (followAdapter != null) {
            followAdapter.notifyDataSetChanged();
        }
    }

    // drops the customer service account (id 8000) from the list
    private void removeCustormService(List<UserBaseInfo> data) {
        // The break means only the first matching entry is removed, and it is removed from the
        // caller's list itself.
        Iterator<UserBaseInfo> iter = data.iterator();
        while (iter.hasNext()) {
            UserBaseInfo userBaseInfo = iter.next();
            if (userBaseInfo != null && "8000".equals(userBaseInfo.getUserid())) {
                iter.remove();
                break;
            }
        }
    }


    /**
     * Resetting offset makes the next handleData replace the list rather than append to it.
     */
    private void refresh() {
        offset = 0;
        getListData();
    }


    @Override
    public void setPresenter(KXQBlindDateContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        ToastHelper.showRensaVioToast(errorItem.getMessage());
    }

    /**
     * Inside RecentChatActivityNew, the list loads only on the first time the fragment becomes
     * visible; in other hosts, every time it becomes visible reloads.
     */
    private boolean getList = false;

    @Override
    public void onLazyLoadVisible() {
        // name comes from the base class. Opening the fans tab resets the stored new-fans counter
        // to 0.
        if (StringUtils.isNotEmpty(name) && name.equals("fans")) {
            cleanFansNubmerCache();
        }
        if (getActivity() instanceof RecentChatActivityNew) {
            if (!getList) {
                getList = true;
                refresh();
            }
        } else {
            refresh();
        }

    }


    @Override
    public void onLazyLoadInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (observable != null) {
            RxBus.getInstance().unregister(FocusFansListFragment.class.getName(), observable);
        }
    }

    private void cleanFansNubmerCache() {
        // The preference key is per user: the key prefix followed by the current user id.
        SharePreferenceHelper.getInstance().setValue("me_KEY_FANS_ADD_NEW" + MSConfig.getInstance().getObdarioUserId(), 0);
    }

    /**
     * Runs on the main thread, so refresh can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
        switch (event.getCode()) {
            case "EVENT_CODE_0076":
                refresh();
                break;
            default:
                break;
        }
    }
}
