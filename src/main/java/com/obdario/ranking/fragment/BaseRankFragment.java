/*
 * Shows a paged ranking list for one room: the first entry of the first page fills a header and
 * the rest become list rows. onCreate reads the room id and ranking type from the arguments,
 * onCreateView inflates and wires the views once, and onViewCreated asks the presenter for the
 * first page. Results come back through onSuccessRankList, which advances offset for the next
 * load-more request, while getError only stops the refresh spinners. Clicks on the header or rows
 * open a user detail screen through ARouter, using the user ids carried by the ranking entities.
 * The type "love" switches both the header and the rows to a two-user layout.
 */
package com.obdario.ranking.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.ImageUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.WealthGrade;
import com.obdario.model.constant.UserConstant;
import com.obdario.ranking.adapter.RankRoomAdapter;
import com.obdario.ranking.entity.RankingUserEntity;
import com.obdario.ranking.presenter.RankContract;
import com.obdario.ranking.presenter.RankPresenter;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of RankContract: it issues getRankList requests and renders the lists the
 * presenter hands back.
 */
public class BaseRankFragment extends BaseCommonFragment implements RankContract.View {
    /**
     * Both values are read from the fragment arguments and passed unchanged to every getRankList
     * call; they stay null when no arguments were supplied.
     */
    private String roomId;
    private String type;//tuhao , charm , love

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;

    private View statusBarTintView;
    private LinearLayout layoutNameLove;
    private LinearLayout layoutInfo;
    private RelativeLayout layoutTopOne;
    private RelativeLayout layoutTopLove;
    /*爱心榜*/
    private TextView tv_user_name_first;
    private TextView tv_user_name_second;
    private ImageView imageRight;
    private ImageView imageLeft;
    /*富豪榜，魅力榜*/
    private ImageView img_head_mask;//头像遮罩
    private LinearLayout ll_icon;//装Icon所在的LinearLayout
    private ImageView img_head;
    private TextView tv_user_name;
    private RelativeLayout rl_user_sex;
    private TextView tv_user_age;
    private TextView tv_offer_value; //贡献值
    private ImageView img_jifen;    //魅力值
    private TextView img_noble;   //贵族图标
    private ImageView img_tuhao;    //土豪grade

    private LinearLayout layout_list_nodata;
    private LinearLayout layout_list_header;

    private RankRoomAdapter rankRoomAdapter;
    /**
     * The adapter is built from this list, and the fragment updates it in place and then calls
     * notifyDataSetChanged, so the list must stay the same instance for the adapter to show the
     * changes.
     */
    private List<RankingUserEntity> rankingUserList= new ArrayList<>();
    /**
     * Page cursor sent to the presenter: 0 means the next result is treated as a first page, and
     * each non-empty batch of rows adds limit to it.
     */
    private int offset = 0;
    private int limit = 20;
    private LinearLayoutManager layoutManager;
    private WealthGrade wealthGrade = new WealthGrade();
    private CharmGrade charmGrade = new CharmGrade();
    /**
     * Entry shown in the header rather than in the list; the header click handlers read it and do
     * nothing while it is null.
     */
    private RankingUserEntity firstUserEntity;
    private RankContract.Presenter mPresenter;
    public static final float SCROLL_APPBAR_HEIGHT = 50;
    private RecyclerView.OnScrollListener onScrollListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The type decides the header layout in onViewCreated and the row item type in
        // onSuccessRankList.
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            roomId = getArguments().getString("KEY_ROOM_ID");
            type = getArguments().getString("KEY_TYPE");
        }
        // mPresenter is assigned only in setPresenter, so the getRankList calls made later depend
        // on that call having happened during this construction.
        new RankPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is cached, so the views, the listeners and the status-bar padding
        // below are set up only on the first call.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.ms_fragment_base_rank, container, false);
            recyclerView = mRootView.findViewById(com.rensavio.im.R.id.recyclerView);
            layout_list_nodata = mRootView.findViewById(R.id.layout_list_nodata);
            layout_list_header = mRootView.findViewById(R.id.layout_list_header);
            smartRefreshLayout = mRootView.findViewById(com.rensavio.im.R.id.smartRefreshLayout);
            statusBarTintView = mRootView.findViewById(com.talraro.jy.R.id.statusBarTintView);
            layoutNameLove = mRootView.findViewById(R.id.layoutNameLove);
            layoutInfo = mRootView.findViewById(R.id.layoutInfo);
            layoutTopOne = mRootView.findViewById(R.id.layoutTopOne);
            layoutTopLove = mRootView.findViewById(R.id.layoutTopLove);

            tv_user_name_first = mRootView.findViewById(R.id.tv_user_name_first);
            tv_user_name_second = mRootView.findViewById(R.id.tv_user_name_second);
            imageRight = mRootView.findViewById(R.id.imageRight);
            imageLeft = mRootView.findViewById(R.id.imageLeft);


            img_head_mask = mRootView.findViewById(R.id.img_head_mask);
            ll_icon = mRootView.findViewById(R.id.ll_icon);
            img_head = mRootView.findViewById(R.id.img_head);
            tv_user_name = mRootView.findViewById(R.id.tv_user_name);
            rl_user_sex = mRootView.findViewById(R.id.rl_user_sex);
            tv_user_age = mRootView.findViewById(com.talraro.jy.R.id.tv_user_age);
            tv_offer_value = mRootView.findViewById(R.id.tv_offer_value);
            img_jifen = mRootView.findViewById(R.id.img_jifen);
            img_noble = mRootView.findViewById(R.id.img_noble);
            img_tuhao = mRootView.findViewById(R.id.img_tuhao);

            //顶部占位区域加上状态栏高度
            ViewGroup.LayoutParams lp = statusBarTintView.getLayoutParams();
            // Grows the placeholder by the status bar height. This runs only when the root is
            // first inflated, so a reused root is not padded twice.
            lp.height += AppTool.getStatusBarHeight();
            statusBarTintView.setLayoutParams(lp);

            if (rankRoomAdapter == null) {
                rankRoomAdapter = new RankRoomAdapter(rankingUserList);
            }
            recyclerView.setAdapter(rankRoomAdapter);
            layoutManager = new LinearLayoutManager(getActivity());

            recyclerView.setLayoutManager(layoutManager);
            rankRoomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row entity is looked up by adapter position in the adapter's data, which
                    // is rankingUserList.
                    RankingUserEntity userEntity = (RankingUserEntity) adapter.getData().get(position);
                    // These child ids belong to love-type rows: the left avatar opens the giver
                    // (from_userid) and the right avatar opens the receiver (to_userid).
                    if (view.getId() == R.id.imageLeft) {
                        ARouter.getInstance().build("/app/UserInfoDetailActivity")
                                .withString("userid", userEntity.getFrom_userid()).navigation();
                    } else if (view.getId() == R.id.imageRight) {
                        ARouter.getInstance().build("/app/UserInfoDetailActivity")
                                .withString("userid", userEntity.getTo_userid()).navigation();
                    }
                }
            });
            rankRoomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RankingUserEntity userEntity = (RankingUserEntity) adapter.getData().get(position);
                    // Love rows use item type 1 and open profiles only through the avatar child
                    // clicks above; tuhao and charm rows (type 0) open the user's own profile.
                    if (userEntity.getItemType() != 1) {
                        // An entry flagged invisible ("1") can be opened only by the logged-in
                        // user it belongs to; for anyone else the tap is ignored.
                        if ("1".equals(userEntity.getRanking_invisible()) && !ApplicationBase.isCurrentLoginUserId(userEntity.getUserid())) {
                            return;
                        }
                        ARouter.getInstance().build("/app/UserInfoDetailActivity")
                                .withString("userid", userEntity.getUserid()).navigation();
                    }
                }
            });
            img_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (firstUserEntity == null) return;
                    // Uses the same invisibility rule as the list rows, applied to the header
                    // entry.
                    if ("1".equals(firstUserEntity.getRanking_invisible()) && !ApplicationBase.isCurrentLoginUserId(firstUserEntity.getUserid())) {
                        return;
                    }
                    ARouter.getInstance().build("/app/UserInfoDetailActivity")
                            .withString("userid", firstUserEntity.getUserid()).navigation();
                }
            });
            // In love mode the header shows two avatars, with imageLeft for the giver and
            // imageRight for the receiver, mirroring the row child clicks.
            imageRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (firstUserEntity == null) return;
                    ARouter.getInstance().build("/app/UserInfoDetailActivity")
                            .withString("userid", firstUserEntity.getTo_userid()).navigation();
                }
            });
            imageLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (firstUserEntity == null) return;
                    ARouter.getInstance().build("/app/UserInfoDetailActivity")
                            .withString("userid", firstUserEntity.getFrom_userid()).navigation();
                }
            });

            smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Load-more requests the page at the current offset, which onSuccessRankList
                    // has already advanced past the rows loaded so far.
                    mPresenter.getRankList(roomId, type, offset, limit);
                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Resetting to 0 makes the next result take the first-page path, which clears
                    // the old rows and rebuilds the header.
                    offset = 0;
                    mPresenter.getRankList(roomId, type, offset, limit);
                }
            });
        }else{
            // A cached root may still be attached to the container from a previous view; it is
            // detached first because Android rejects adding a view that already has a parent.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is always reloaded from the first page, including when a cached root is reused
        // after pages have loaded.
        offset = 0;
        mPresenter.getRankList(roomId, type, offset, limit);
        // Love rankings show the paired-name header; every other type shows the single-user header
        // filled by refreshTopItem.
        if ("love".equals(type)) {
            layoutNameLove.setVisibility(View.VISIBLE);
            layoutInfo.setVisibility(View.GONE);
            layoutTopLove.setVisibility(View.VISIBLE);
            layoutTopOne.setVisibility(View.GONE);
        } else {
            layoutNameLove.setVisibility(View.GONE);
            layoutInfo.setVisibility(View.VISIBLE);
            layoutTopLove.setVisibility(View.GONE);
            layoutTopOne.setVisibility(View.VISIBLE);
        }
    }

    private int getScollYDistance() {
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    @Override
    public void onSuccessRankList(String type, List<RankingUserEntity> rankingUserEntities) {
        // Both spinners are stopped whichever request produced this result, since the response
        // does not say whether it came from a refresh or a load-more.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // A first page that comes back empty clears the previous header and rows.
        if (offset == 0 && !CheckUtils.isNotEmpty(rankingUserEntities)) {
            rankingUserList.clear();
            firstUserEntity = null;
        }
        // Only a first page feeds the header: its first entry becomes firstUserEntity and is
        // removed from the incoming list, so it never appears as a row.
        if (offset == 0 && CheckUtils.isNotEmpty(rankingUserEntities)) {
            rankingUserList.clear();
            RankingUserEntity first = rankingUserEntities.get(0);
            firstUserEntity = first;
            if ("love".equals(type)) {
                tv_user_name_first.setText(first.getFrom_nickname());
                tv_user_name_second.setText(first.getTo_nickname());
                // Love entries carry two users, so both avatars are loaded as circles with a
                // default head image as placeholder.
                RensaVioImageLoader.getInstance().displayImageCircle(mContext, first.getFrom_avatar(), imageLeft, R.drawable.common_def_image_header_circle);
                RensaVioImageLoader.getInstance().displayImageCircle(mContext, first.getTo_avatar(), imageRight, R.drawable.common_def_image_header_circle);
                tv_offer_value.setText(first.getDesc());
            } else {
                refreshTopItem(first);
            }
            // This changes the caller's list, so the loop below sees only the entries that become
            // rows.
            rankingUserEntities.remove(0);
        }

        // Example with limit 20: a first page of 20 entries puts 1 in the header and 19 in the
        // list, and offset becomes 20. A first page of only 1 entry leaves nothing here, so
        // load-more is turned off and offset stays 0.
        if (CheckUtils.isNotEmpty(rankingUserEntities)) {
            for (RankingUserEntity rankingUserEntity : rankingUserEntities) {
                // Item type 0 is used for tuhao and charm rows and 1 for every other type, and the
                // row click handler relies on that split.
                if ("tuhao".equals(type) || "charm".equals(type)) {
                    rankingUserEntity.setItemType(0);
                } else {
                    rankingUserEntity.setItemType(1);
                }
            }
            offset += limit;
            rankingUserList.addAll(rankingUserEntities);
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
        }

        // The empty view appears only when there are no rows and no header entry, so a ranking
        // with a single entry still shows its header.
        if (!CheckUtils.isNotEmpty(rankingUserList) && firstUserEntity == null) {
            layout_list_nodata.setVisibility(View.VISIBLE);
            layout_list_header.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.GONE);
        } else {
            layout_list_nodata.setVisibility(View.GONE);
            layout_list_header.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
        }

        // Called on every result, including when a first page came back empty and the list was
        // cleared.
        rankRoomAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the single-user header for tuhao and charm rankings from one entity. Fields that are
     * empty on the entity leave the header's previous contents unchanged, so gender, age and desc
     * are only ever overwritten, never cleared.
     */
    private void refreshTopItem(RankingUserEntity item) {
        tv_user_name.setText((TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname()));
        tv_user_name.setTextColor(Color.WHITE);
        if (!StringUtil.stringEmpty(item.getGender())) {

            // Any gender value other than UserInfo.MAN gets the female icon.
            rl_user_sex.setBackgroundResource(UserInfo.MAN.equals(item.getGender()) ? R.drawable.ms_male_icon_small
                    : R.drawable.ms_female_icon_small);
        }
        if (!StringUtil.stringEmpty(item.getAge())) {
            tv_user_age.setText(item.getAge());
        }

        CommonUtils.loadNobleLangImage(mContext, img_noble, item.getNobility_level());


        // The charm badge needs both a level and a URL from charmGrade for that level and gender;
        // if either is missing the badge is hidden.
        if (StringUtils.isNotEmpty(item.getCharm_level())) {
            img_jifen.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(charmGrade.getCharmUrl(item.getCharm_level(), item.getGender()))) {
                RensaVioImageLoader.getInstance().displayImage(mContext, charmGrade.getCharmUrl(item.getCharm_level(), item.getGender()), img_jifen);
            } else {
                img_jifen.setVisibility(View.GONE);
            }
        } else {
            img_jifen.setVisibility(View.GONE);
        }

        //财富等级
        if (!StringUtil.stringEmpty(item.getTuhao_level()) && !"0".equals(item.getTuhao_level())) {
            if (StringUtil.stringNotEmpty(wealthGrade.getWealthUrl(item.getTuhao_level()))) {
                img_tuhao.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(item.getTuhao_level()), img_tuhao, UserConstant.Options);
            } else {
                img_tuhao.setVisibility(View.GONE);
            }
        } else {
            img_tuhao.setImageBitmap(null);
            img_tuhao.setVisibility(View.GONE);
        }

        //贡献值
        if (StringUtil.stringNotEmpty(item.getDesc())) {
            tv_offer_value.setText(item.getDesc());
        }

        // Invisible entries always get a mask over the avatar, and which mask is used depends on
        // whether the entry is the logged-in user.
        if ("1".equals(item.getRanking_invisible())) {//隐身
            // Viewers see their own invisible entry with the stealth mask but with their real
            // avatar and name.
            if (ApplicationBase.isCurrentLoginUserId(item.getUserid())) {//局部隐身
                img_head_mask.setVisibility(View.VISIBLE);
                img_head_mask.setImageResource(R.drawable.stealth_icon);
                RensaVioImageLoader.getInstance().displayImageCircle(mContext, item.getAvatar(), img_head, R.drawable.common_def_image_header_circle);
                tv_user_name.setText(item.getNickname());
                tv_user_name.setTextColor(Color.WHITE);
            } else {
                img_head_mask.setVisibility(View.VISIBLE);
                img_head_mask.setImageResource(R.drawable.noble_mysterious_icon);
                // Other viewers get the avatar downloaded as a bitmap, blurred with radius 70 and
                // cropped round, and a load failure falls back to the default head image.
                RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(item.getAvatar(), new IRensaVioImageDownloadListener<Bitmap>() {
                    @Override
                    public void onResourceReady(String imageUri, Bitmap resource, View view) {
                        Bitmap bitmap = ImageUtils.fastblur(ApplicationBase.ctx, resource, 70);
                        if (bitmap != null) {
                            img_head.setImageBitmap(ImageUtils.toRoundBitmap(bitmap));
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {
                        img_head.setImageResource(R.drawable.common_def_image_header_circle);
                    }
                });
                // The badge row is hidden and a fixed placeholder name in a purple colour replaces
                // the real nickname.
                ll_icon.setVisibility(View.GONE);
                tv_user_name.setText("神秘人");
                tv_user_name.setTextColor(Color.parseColor("#b785ea"));
            }
        } else {
            // A visible entry clears any mask and shows the badge row again, undoing what an
            // earlier invisible header may have set.
            img_head_mask.setVisibility(View.GONE);
            ll_icon.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImageCircle(mContext, item.getAvatar(), img_head, R.drawable.common_def_image_header_circle);
        }
    }


    @Override
    public void setPresenter(RankContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        // Both spinners stop as on success, but offset and the list stay as they were, so a retry
        // requests the same page again.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        handleErrorAction(errorItem);
    }

}
