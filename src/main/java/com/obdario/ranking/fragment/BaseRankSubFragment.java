/*
 * Shows one ranking board as a paged list inside a pager, loads it through a RankContract
 * presenter, and moves the top three entries of each first page into a header. onCreate creates
 * the presenter and reads the board's keys from the arguments. initView builds the refresh and
 * loading views and the subclass adapter, and picks the header by parentType. onViewCreated shows
 * any cached page and then requests one; replies arrive in onSuccessRankUserList or getError. The
 * shared state is offset, list and the header views: at offset 0 the reply replaces the list, and
 * each non-empty page moves offset on by limit.
 */
package com.obdario.ranking.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.rensavio.obdario.commonlibrary.view.refresh.RensaVioRefreshView;
import com.rensavio.obdario.commonlibrary.view.refresh.ObdaRioRefreshHeader;
import com.rensavio.obdario.commonlibrary.view.refresh.OnRefreshListener;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.ranking.activity.RankIndexActivity;
import com.obdario.ranking.bean.RankTypeMessageBean;
import com.obdario.ranking.entity.RankFamilyUser;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.ranking.entity.RankingUser;
import com.obdario.ranking.presenter.RankContract;
import com.obdario.ranking.presenter.RankPresenter;
import com.obdario.ranking.views.RankEmptyFooterView;
import com.obdario.ranking.views.RankFamilyHeaderView;
import com.obdario.ranking.views.RankLoveHeaderView;
import com.obdario.ranking.views.RankNormalHeaderView;
import com.obdario.view.pager.BasePagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the adapter, built over the shared list field, and a way to stop audio
 * playback; the header depends only on parentType.
 */
public abstract class BaseRankSubFragment extends BasePagerFragment implements RankContract.ViewRankUser {

    /**
     * parentType is compared with these two values to choose the family or love header; any other
     * value, null included, gets the normal header.
     */
    public static final String RANK_TYPE_FAMILY = "family_list";

    public static final String RANK_TYPE_LOVE = "love_new";

    /**
     * 所有排行版更新Adapter
     */
    protected BaseQuickAdapter              rankUserListAdapter;
    /**
     * 排行版list
     */
    protected List                          list          = new ArrayList();
    protected RecyclerView                  recyclerView;
    /**
     * 请求偏移量
     */
    protected int                           offset;
    /**
     * 请求个数
     */
    protected int                           limit         = 20;
    /**
     * 内容视图与加载视图的容器
     */
    private   LoadingDataView               loadingView;
    /**
     * 排行榜类别
     */
    protected String                        parentType;
    /**
     * Names this board within parentType; replies carrying another rank type are dropped, and an
     * empty value drops every reply.
     */
    protected String                        type;
    protected RankingListType               rankingListType;
    /**
     * Assigned only in setPresenter.
     */
    protected RankContract.Presenter        mPresenter;
    /**
     * 上拉、下拉刷新视图
     */
    protected RensaVioRefreshView             rensaVioRefreshView;
    /**
     * Shown only when a first page comes back empty.
     */
    private   RankEmptyFooterView           rankEmptyFooterView;
    /**
     * Only the header matching parentType is created; the other two stay null, so every use below
     * is guarded by the same parentType test.
     */
    protected RankLoveHeaderView            rankLoveHeaderView;
    private   RankFamilyHeaderView          rankFamilyHeaderView;
    protected RankNormalHeaderView           rankNormalHeaderView;
    /**
     * 顶部第一名用户数据
     */
    protected RankingUser                   rankingUser;
    /**
     * Stays null when the host activity is not a RankIndexActivity.
     */
    protected RankIndexActivity             mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter is assigned only through setPresenter, so it must be set by the time this
        // constructor returns, or the next line fails.
        new RankPresenter(this);
        mPresenter.start();
        // Without arguments, type and parentType stay null: the normal header is used and
        // onSuccessRankUserList drops every reply.
        if (getArguments() != null) {
            type = getArguments().getString("KEY_TYPE");
            parentType = getArguments().getString("KEY_PARENT_TYPE");
            rankingListType = (RankingListType) getArguments().getSerializable("KEY_RANK");
        }
    }

    /**
     * 切换到前台
     * @param isFirstVisible 是否是第一次可见
     * @param isVisible  fragment当前是否可见
     */
    @Override
    public void onRealVisible(boolean isFirstVisible, boolean isVisible) {
        RensaVioLog.d(TAG, "onCreate:" + isFirstVisible + "VISIBLE:" + isVisible + ",type:" + type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view and its adapter are kept for the life of the fragment and reused when the
        // pager rebuilds the view, so initView runs only once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.rank_fragment_base_rank_sub, container, false);
            initView();
        } else {
            // A View that still has a parent cannot be added to a new container; Android throws
            // IllegalStateException, so it is detached first.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }

        RensaVioLog.d(TAG, "TYPE:" + type + ",onCreateView");
        RensaVioLog.d(TAG, "生命周期测试", type + ":onCreateView");
        return mRootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RankIndexActivity) {
            mActivity = (RankIndexActivity) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets lazyLoad act from here on.
        isPrepared = true;
        RensaVioLog.d(TAG, "TYPE:" + type + ",onViewCreated");
        RensaVioLog.d(TAG, "生命周期测试", type + ":onViewCreated");
        // A cached page is shown at once and then replaced by the network reply.
        List cacheList = mPresenter.getRankUserListCacheByType(parentType, type);
        if (CheckNullUtils.isNotEmpty(cacheList)) {
            list.clear();
            // refreshData runs before addAll because it strips the first three entries from
            // cacheList when there are more than three: with 20 cached, 3 go to the header and 17
            // to the list.
            refreshData(cacheList);
            list.addAll(cacheList);
            rankUserListAdapter.notifyDataSetChanged();
            loadingView.stopLoading();
        }
        // offset is 0 on first creation, so the reply clears the cached rows and rebuilds the
        // header.
        mPresenter.getRankUserListByType(parentType, type, offset, limit);
    }

    private void lazyLoad() {
        if (!isPrepared) {
            return;
        }
        if (getUserVisibleHint()) {
            visible = true;
        } else {
            visible = false;
        }
    }

    private void initView() {
        rensaVioRefreshView = (RensaVioRefreshView) mRootView.findViewById(R.id.refreshView);
        loadingView = (LoadingDataView) mRootView.findViewById(R.id.loadingView);
        // The loading state lasts until data or an error arrives.
        loadingView.startLoading();
        rensaVioRefreshView.setRefreshHeader(new ObdaRioRefreshHeader(mContext));
        rensaVioRefreshView.setHeaderTextColor(getResources().getColor(R.color.white_60));
        rensaVioRefreshView.setEnableRefreshView(true);
        recyclerView = (RecyclerView) mRootView.findViewById(com.rensavio.im.R.id.recyclerView);
        // Built once, so the header and footer are added only once even if this runs again.
        if (rankUserListAdapter == null) {
            rankUserListAdapter = getAdapter();
            addHeaderView(parentType);
            addFooterView(parentType);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(rankUserListAdapter);

        rensaVioRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(View refreshView) {
                // Pull-down returns to the first page; offset 0 makes onSuccessRankUserList clear
                // the list and redo the header.
                offset = 0;
                mPresenter.getRankUserListByType(parentType, type, offset, limit);
            }

            @Override
            public void onLoadMore(View refreshView) {
                // Uses the offset already advanced by earlier replies: after one page with limit
                // 20, this requests offset 20.
                mPresenter.getRankUserListByType(parentType, type, offset, limit);
            }
        });

        loadingView.getReloadAction().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the loading view restarts at the first page.
                loadingView.updateStatus(0);
                offset = 0;
                mPresenter.getRankUserListByType(parentType, type, offset, limit);
            }
        });

    }

    /**
     * 根据Type获取相应Adapter
     */
    protected abstract BaseQuickAdapter getAdapter();
    /**
     * 停止语音播放
     */
    protected abstract void stopPlayAudio();

    /**
     *
     * @param avatar 头像地址
     * @param userid 用户ID
     */
    private void goUserInfoDetail(String avatar, String userid) {
        // Opens the user detail screen, passing the user id and avatar as extras.
        ARouter.getInstance().build("/app/UserInfoDetailActivity")
                .withString("userid", userid)
                .withString("KEY_USERINFODETAIL_AVATAR", avatar)
                .navigation();
    }

    /**
     * 根据排行榜类别添加头视图
     */
    private void addHeaderView(String type) {
        // Each header starts INVISIBLE, and refreshData or refreshTopView makes it visible once a
        // page arrives.
        if (RANK_TYPE_LOVE.equals(type)) {
            rankLoveHeaderView = new RankLoveHeaderView(getActivity());
            rankLoveHeaderView.setVisibility(View.INVISIBLE);
            rankUserListAdapter.addHeaderView(rankLoveHeaderView);

            rankUserListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // A love row holds two users: the left image and first name open the from_
                    // user, and the right image and second name open the other user.
                    RankingUser rankingUser = (RankingUser) adapter.getData().get(position);
                    if (view.getId() == R.id.imageViewLeft) {
                        goUserInfoDetail(rankingUser.getFrom_avatar(), rankingUser.getFrom_userid());
                    } else if (view.getId() == R.id.imageViewRight) {
                        goUserInfoDetail(rankingUser.getAvatar(), rankingUser.getUserid());
                    } else if (view.getId() == R.id.firstName) {
                        goUserInfoDetail(rankingUser.getFrom_avatar(), rankingUser.getFrom_userid());
                    } else if (view.getId() == R.id.secondName) {
                        goUserInfoDetail(rankingUser.getAvatar(), rankingUser.getUserid());
                    }
                }
            });
        } else if (RANK_TYPE_FAMILY.equals(type)) {
            rankFamilyHeaderView = new RankFamilyHeaderView(getActivity());
            rankFamilyHeaderView.setVisibility(View.INVISIBLE);
            rankUserListAdapter.addHeaderView(rankFamilyHeaderView);
            // Family rows open the family detail screen by family id.
            rankUserListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RankFamilyUser rankingUser = (RankFamilyUser) adapter.getData().get(position);
                    ARouter.getInstance().build("/app/FamilyInfoDetailActivity")
                            .withString("familyId", rankingUser.getId())
                            .navigation();
                }
            });
        } else {
            rankNormalHeaderView = new RankNormalHeaderView(getActivity());
            rankNormalHeaderView.setVisibility(View.INVISIBLE);
            rankUserListAdapter.addHeaderView(rankNormalHeaderView);
            rankUserListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Audio is stopped before leaving for the detail screen.
                    stopPlayAudio();
                    RankingUser rankingUser = (RankingUser) adapter.getData().get(position);
                    goUserInfoDetail(rankingUser.getAvatar(), rankingUser.getUserid());
                }
            });
        }
    }

    private void addFooterView(String type) {
        if (rankUserListAdapter == null) {
            return;
        }
        if (rankEmptyFooterView == null) {
            rankEmptyFooterView = new RankEmptyFooterView(getActivity());
        }
        // Kept hidden until refreshTopView sees an empty first page.
        rankEmptyFooterView.setVisibility(View.GONE);
        rankUserListAdapter.addFooterView(rankEmptyFooterView);
    }

    @Override
    public void onSuccessRankUserList(String rankType, List list) {
        // Replies for another rank type are ignored, which also leaves the refresh view and
        // loading state unchanged.
        if (StringUtils.isNotEmpty(type) && type.equals(rankType)) {
            rensaVioRefreshView.onRefreshComplete();
            if (offset == 0) {
                this.list.clear();
                // The page parameter, not the field, is passed in; with more than three entries
                // refreshData removes the top three from it, so only the rest is added below.
                refreshData(list);
            }
            if (CheckNullUtils.isNotEmpty(list)) {
                this.list.addAll(list);
                // offset grows by limit, not by page size: a page of 7 rows still moves offset
                // from 0 to 20.
                this.offset += limit;
                rensaVioRefreshView.setEnableLoadMoreView(true);
            } else {
                // An empty page ends load-more until a later non-empty page turns it back on.
                rensaVioRefreshView.setEnableLoadMoreView(false);
            }
            if (CheckNullUtils.isNotEmpty(this.list)) {
                loadingView.stopLoading();
            } else {
                // Nothing to show after this reply, so the loading view gets status 2.
                loadingView.updateStatus(2);
            }
            rankUserListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Moves the top three of a first page into the header for parentType and removes them from the
     * given list; with three or fewer entries, or none, refreshTopView fills the header and the
     * list is left as it is.
     */
    protected void refreshData(List list) {
        if (CheckNullUtils.isEmpty(list)) {
            refreshTopView(list);
            return;
        }

        if (list.size() <= 3) {
            refreshTopView(list);
            return;
        }

        // The header views exist only once initView has built the adapter.
        if (rankUserListAdapter == null) {
            return;
        }

        // There are more than three rows here, so the empty footer is hidden.
        rankEmptyFooterView.setVisibility(View.GONE);
        if (RANK_TYPE_LOVE.equals(parentType)) {
            if (rankLoveHeaderView.getVisibility() != View.VISIBLE) {
                rankLoveHeaderView.setVisibility(View.VISIBLE);
            }
            rankLoveHeaderView.setFirstData((RankingUser) list.get(0));
            rankLoveHeaderView.setSecondData((RankingUser) list.get(1));
            rankLoveHeaderView.setThirdData((RankingUser) list.get(2));

            rankingUser = (RankingUser) list.get(0);
        } else if (RANK_TYPE_FAMILY.equals(parentType)) {
            if (rankFamilyHeaderView.getVisibility() != View.VISIBLE) {
                rankFamilyHeaderView.setVisibility(View.VISIBLE);
            }
            rankFamilyHeaderView.setFirstData((RankFamilyUser) list.get(0));
            rankFamilyHeaderView.setSecondData((RankFamilyUser) list.get(1));
            rankFamilyHeaderView.setThirdData((RankFamilyUser) list.get(2));
            // The family board builds a RankingUser whose avatar is the first family's logo, so
            // rankingUser has one type on every board.
            rankingUser = new RankingUser();
            rankingUser.setAvatar(((RankFamilyUser) list.get(0)).getLogo());
        } else {
            if (rankNormalHeaderView.getVisibility() != View.VISIBLE) {
                rankNormalHeaderView.setVisibility(View.VISIBLE);
            }
            rankNormalHeaderView.setFirstData((RankingUser) list.get(0));
            rankNormalHeaderView.setSecondData((RankingUser) list.get(1));
            rankNormalHeaderView.setThirdData((RankingUser) list.get(2));
            rankingUser = (RankingUser) list.get(0);
        }
        // Each removal at index 0 shifts the rest down, so three calls drop the top three:
        // [a,b,c,d,e] becomes [d,e].
        list.remove(0);
        list.remove(0);
        list.remove(0);
        // Runs after rankingUser is updated so the new top entry is passed on.
        refreshTopImage();
    }

    /**
     * Fills the header slots from up to three entries and clears missing slots with null; an empty
     * list also shows the footer. With more than three entries it only makes the header visible.
     */
    protected void refreshTopView(List userList) {
        if (rankUserListAdapter == null) {
            return;
        }

        if (RANK_TYPE_LOVE.equals(parentType)) {
            if (rankLoveHeaderView.getVisibility() != View.VISIBLE) {
                rankLoveHeaderView .setVisibility(View.VISIBLE);
            }
            // Each branch below sets the filled slots, clears the rest, and hides the footer
            // unless the list is empty, e.g. two entries fill first and second and clear third.
            if (userList.size() == 0) {
                rankLoveHeaderView.setFirstData(null);
                rankLoveHeaderView.setSecondData(null);
                rankLoveHeaderView.setThirdData(null);
                rankEmptyFooterView.setVisibility(View.VISIBLE);
            } else if (userList.size() == 1) {
                rankLoveHeaderView.setFirstData((RankingUser) userList.get(0));
                rankLoveHeaderView.setSecondData(null);
                rankLoveHeaderView.setThirdData(null);
                rankEmptyFooterView.setVisibility(View.GONE);
            } else if (userList.size() == 2) {
                rankLoveHeaderView.setFirstData((RankingUser) userList.get(0));
                rankLoveHeaderView.setSecondData((RankingUser) userList.get(1));
                rankLoveHeaderView.setThirdData(null);
                rankEmptyFooterView.setVisibility(View.GONE);
            } else if (userList.size() == 3) {
                rankLoveHeaderView.setFirstData((RankingUser) userList.get(0));
                rankLoveHeaderView.setSecondData((RankingUser) userList.get(1));
                rankLoveHeaderView.setThirdData((RankingUser) userList.get(2));
                rankEmptyFooterView.setVisibility(View.GONE);
            }
        } else if (RANK_TYPE_FAMILY.equals(parentType)) {
            if (rankFamilyHeaderView.getVisibility() != View.VISIBLE) {
                rankFamilyHeaderView .setVisibility(View.VISIBLE);
            }
            if (userList.size() == 0) {
                rankFamilyHeaderView.setFirstData(null);
                rankFamilyHeaderView.setSecondData(null);
                rankFamilyHeaderView.setThirdData(null);
                rankEmptyFooterView.setVisibility(View.VISIBLE);
            } else if (userList.size() == 1) {
                rankFamilyHeaderView.setFirstData((RankFamilyUser) userList.get(0));
                rankFamilyHeaderView.setSecondData(null);
                rankFamilyHeaderView.setThirdData(null);
                rankEmptyFooterView.setVisibility(View.GONE);
            } else if (userList.size() == 2) {
                rankFamilyHeaderView.setFirstData((RankFamilyUser) userList.get(0));
                rankFamilyHeaderView.setSecondData((RankFamilyUser) userList.get(1));
                rankFamilyHeaderView.setThirdData(null);
                rankEmptyFooterView.setVisibility(View.GONE);
            } else if (userList.size() == 3) {
                rankFamilyHeaderView.setFirstData((RankFamilyUser) userList.get(0));
                rankFamilyHeaderView.setSecondData((RankFamilyUser) userList.get(1));
                rankFamilyHeaderView.setThirdData((RankFamilyUser) userList.get(2));
                rankEmptyFooterView.setVisibility(View.GONE);
            }
        } else {
            if (rankNormalHeaderView.getVisibility() != View.VISIBLE) {
                rankNormalHeaderView .setVisibility(View.VISIBLE);
            }
            if (userList.size() == 0) {
                rankNormalHeaderView.setFirstData(null);
                rankNormalHeaderView.setSecondData(null);
                rankNormalHeaderView.setThirdData(null);
                rankEmptyFooterView.setVisibility(View.VISIBLE);
            } else if (userList.size() == 1) {
                rankNormalHeaderView.setFirstData((RankingUser) userList.get(0));
                rankNormalHeaderView.setSecondData(null);
                rankNormalHeaderView.setThirdData(null);
                rankEmptyFooterView.setVisibility(View.GONE);
            } else if (userList.size() == 2) {
                rankNormalHeaderView.setFirstData((RankingUser) userList.get(0));
                rankNormalHeaderView.setSecondData((RankingUser) userList.get(1));
                rankNormalHeaderView.setThirdData(null);
                rankEmptyFooterView.setVisibility(View.GONE);
            } else if (userList.size() == 3) {
                rankNormalHeaderView.setFirstData((RankingUser) userList.get(0));
                rankNormalHeaderView.setSecondData((RankingUser) userList.get(1));
                rankNormalHeaderView.setThirdData((RankingUser) userList.get(2));
                rankEmptyFooterView.setVisibility(View.GONE);
            }
        }
    }

    private boolean visible = true;
    /**
     * Set in onViewCreated; until then lazyLoad returns at once.
     */
    private boolean isPrepared = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        RensaVioLog.d(TAG, "setUserVisibleHint:" + isVisibleToUser + "，type:"+ type);
        this.isVisibleToUser = isVisibleToUser;
        // When the page becomes visible and has a type, the top user is refreshed; otherwise audio
        // stops so it does not keep playing on a page that is off screen.
        if (isVisibleToUser && StringUtils.isNotEmpty(type)) {
            refreshTopImage();
        } else {
            stopPlayAudio();
        }
        lazyLoad();
    }

    /**
     * Starts false, so refreshTopImage does nothing until the pager reports this page as visible.
     */
    private boolean isVisibleToUser = false;

    /**
     * Returns unless this page is visible, then packs the top user, type and parentType into a
     * RankTypeMessageBean.
     */
    public void refreshTopImage() {
        if (!isVisibleToUser) {
            return;
        }
        RankTypeMessageBean bean = new RankTypeMessageBean();
        bean.rankingUser = rankingUser;
        bean.type = type;
        bean.parentType = parentType;
    }

    @Override
    public void onResume() {
        super.onResume();
        RensaVioLog.d(TAG, "TYPE:" + type + ",onResume");
    }

    @Override
    public void onPause() {
        RensaVioLog.d(TAG, "生命周期测试", type + ":onPause");
        // Audio is stopped before super.onPause.
        stopPlayAudio();
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        RensaVioLog.d(TAG, "生命周期测试", type + ":onDetach");
    }

    @Override
    public void onStart() {
        super.onStart();
        RensaVioLog.d(TAG, "生命周期测试", type + ":onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        RensaVioLog.d(TAG, "生命周期测试", type + ":onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The root view and adapter outlive view rebuilds, so the presenter stays attached until
        // the fragment itself is destroyed.
        mPresenter.onDetached();
        RensaVioLog.d(TAG, "生命周期测试", type + ":onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RensaVioLog.d(TAG, "生命周期测试", type + ":onDestroyView");
    }

    @Override
    public void setPresenter(RankContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem item) {
        // Handled first by handleErrorAction from the base pager fragment.
        handleErrorAction(item);

        rensaVioRefreshView.onRefreshComplete();
        loadingView.stopLoading();
        // The error status 3 is shown only when no rows are on screen; otherwise the rows already
        // loaded stay visible.
        if (CheckNullUtils.isEmpty(list)) {
            loadingView.updateStatus(3);
        }
    }
}
