/*
 * Renders the top three entries of a ranking as a header, each slot showing an avatar, nickname,
 * description and optional noble and celebrity badges. init inflates the layout, loads the medal
 * id to icon map, derives width budgets from the screen width, binds every child view and installs
 * one click listener per slot. setFirstData, setSecondData and setThirdData each store the user
 * for their slot, or null, then either fill the slot or blank it. When a slot is filled, its
 * badges are set before its name width is recomputed, because setNameMaxWidth reads the badges'
 * visibility. Tapping a filled slot opens the user detail route with that user's avatar and id.
 */
package com.obdario.ranking.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.ranking.entity.RankingUser;

import java.util.Map;

/**
 * 排行榜头部
 *
 */

public class RankNormalHeaderView extends RelativeLayout  {
    private static final String TAG = "RankNormalHeaderView";

    private Context mContext;
    private View mRootView;
    /**
     * Medal id to icon map from ParseServerInfo, filled in init; setCelebrity looks up the icon
     * for a user's first medal id here.
     */
    private Map<String, String> medal = null;


    /**
     * These defaults are replaced in init, which every constructor calls, so the later code sees
     * only the computed pixel values.
     */
    private int maxNameWidth = 50;//名字的最大宽度
    private int nobleIconWidth = 66;//贵族图标的宽度
    private int celebrityIconWidth = 0;//名人图标的宽度
    private int iconMargin = 30;//贵族图标，名人图标之间的间隔

    /**
     * All three constructors run init, so the views and listeners are bound whether the header is
     * created in code or from XML.
     */
    public RankNormalHeaderView(Context context) {
        super(context);
        init(context);
    }

    public RankNormalHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RankNormalHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private LinearLayout layoutSecond;
    private LinearLayout layoutFirst;
    private LinearLayout layoutThird;
    private ImageView secondNoble;
    private ImageView secondCelebrity;
    private ImageView thirdNoble;
    private ImageView firstNoble;
    private ImageView thirdCelebrity;
    private ImageView firstCelebrity;

    private ImageView secondLeft;
    private TextView secondName;
    private TextView secondDesc;

    private ImageView firstImage;
    private TextView firstName;
    private TextView firstDesc;

    private ImageView thirdImage;
    private TextView thirdName;
    private TextView thirdDesc;

    /**
     * Users currently shown in each slot; null means the slot is empty, and the click listeners
     * check this before navigating.
     */
    private RankingUser rankingUserFirst;
    private RankingUser rankingUserSecond;
    private RankingUser rankingUserThird;

    private void init(Context context) {
        mContext = context;
        // Passing this as the root attaches the inflated layout to this view, so mRootView is this
        // view itself and findViewById searches its children.
        mRootView = inflate(mContext, R.layout.rank_normal_header_view, this);
        ParseServerInfo parseServerInfo = new ParseServerInfo();
        medal = parseServerInfo.parseMedialMap();

        int screenWidth = DisplayUtils.getDisplayPixelWidth(mContext);
        RensaVioLog.d(TAG, "screenWidth:" + screenWidth);

        // Splits the screen width less 30dp into thirds, minus 10px, using integer division; e.g.
        // 1080px at density 3 gives (1080 - 90) / 3 - 10 = 320px per name.
        maxNameWidth = (screenWidth - DisplayUtils.dpToPx(mContext,30)) / 3 - 10;
        nobleIconWidth = (int) mContext.getResources().getDimension(R.dimen.rank_nobile_size);
        celebrityIconWidth = (int) mContext.getResources().getDimension(R.dimen.rank_celebrity_size);
        // Gap added once beside the name when either badge is visible; see setNameMaxWidth.
        iconMargin = DisplayUtils.dpToPx(RensaVioConfig.mContext,3);


        secondLeft = (ImageView) mRootView.findViewById(R.id.secondLeft);
        secondName = (TextView) mRootView.findViewById(R.id.secondName);
        secondDesc = (TextView) mRootView.findViewById(R.id.secondDesc);
        layoutSecond = (LinearLayout) mRootView.findViewById(R.id.layoutSecond);
        secondCelebrity = (ImageView) mRootView.findViewById(R.id.secondCelebrity);
        secondNoble = (ImageView) mRootView.findViewById(R.id.secondNoble);
        // Only the second name gets this base width here; every slot gets a badge-adjusted width
        // later from setNameMaxWidth when data is set.
        secondName.setMaxWidth(maxNameWidth);

        firstImage = (ImageView) mRootView.findViewById(R.id.firstImage);
        firstName = (TextView) mRootView.findViewById(R.id.firstName);
        firstDesc = (TextView) mRootView.findViewById(R.id.firstDesc);
        firstCelebrity = (ImageView) mRootView.findViewById(R.id.firstCelebrity);
        firstNoble = (ImageView) mRootView.findViewById(R.id.firstNoble);
        layoutFirst = (LinearLayout) mRootView.findViewById(R.id.layoutFirst);

        thirdImage = (ImageView) mRootView.findViewById(R.id.thirdImage);
        thirdName = (TextView) mRootView.findViewById(R.id.thirdName);
        thirdDesc = (TextView) mRootView.findViewById(R.id.thirdDesc);
        thirdNoble = (ImageView) mRootView.findViewById(R.id.thirdNoble);
        thirdCelebrity = (ImageView) mRootView.findViewById(R.id.thirdCelebrity);
        layoutThird = (LinearLayout) mRootView.findViewById(R.id.layoutThird);

        // Taps on an empty slot do nothing, because the stored user is null until a set*Data call
        // supplies one.
        layoutFirst.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rankingUserFirst != null){
                    goUserInfoDetail(rankingUserFirst.getAvatar(), rankingUserFirst.getUserid());
                }
            }
        });

        layoutSecond.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rankingUserSecond != null){
                    goUserInfoDetail(rankingUserSecond.getAvatar(), rankingUserSecond.getUserid());
                }
            }
        });

        layoutThird.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rankingUserThird != null){
                    goUserInfoDetail(rankingUserThird.getAvatar(), rankingUserThird.getUserid());
                }
            }
        });

    }


    /**
     * Shows the placeholder text and default head, clears the description and hides both badges;
     * the name's max width keeps whatever value it had before.
     */
    private void setEmptyData(TextView tvName, TextView tvDesc, ImageView ivImage, ImageView ivNoble, ImageView ivCelebrity){
        tvName.setText("虚位以待");
        ivImage.setImageResource(R.drawable.list_default_head);
        tvDesc.setText("");
        ivNoble.setVisibility(GONE);
        ivCelebrity.setVisibility(GONE);
    }

    /**
     * 设置第一名
     *
     * @param rankingUser
     */
    public void setFirstData(RankingUser rankingUser) {
        // The stored user is cleared first, so a tap no longer opens the previous occupant of this
        // slot.
        if(rankingUser == null){
            rankingUserFirst = null;
            setEmptyData(firstName, firstDesc, firstImage, firstNoble, firstCelebrity);
            return;
        }

        rankingUserFirst = rankingUser;
        setNoble(firstNoble, rankingUser.getNobility_level());
        setCelebrity(firstCelebrity, rankingUser);

        // Runs after setNoble and setCelebrity because it reads the visibility they just set.
        setNameMaxWidth(firstName, firstNoble, firstCelebrity);

        firstName.setText(rankingUser.getNickname());
        firstDesc.setText(rankingUser.getDescription());
        RensaVioImageLoader.getInstance().displayImage(rankingUser.getAvatar(), firstImage);
    }

    /**
     * 设置第二名
     *
     * @param rankingUser
     */
    public void setSecondData(RankingUser rankingUser) {
        if(rankingUser == null){
            rankingUserSecond = null;
            setEmptyData(secondName, secondDesc, secondLeft, secondNoble, secondCelebrity);
            return;
        }
        // Unlike the first and third slots, this slot loads the avatar before the badges; the
        // order does not affect the width, which depends only on badge visibility.
        rankingUserSecond = rankingUser;

        RensaVioImageLoader.getInstance().displayImage(rankingUser.getAvatar(), secondLeft);
        setNoble(secondNoble, rankingUser.getNobility_level());
        setCelebrity(secondCelebrity, rankingUser);
        setNameMaxWidth(secondName, secondNoble, secondCelebrity);
        secondName.setText(rankingUser.getNickname());
        secondDesc.setText(rankingUser.getDescription());

    }


    /**
     * The parameter names say second but all three slots use this. It starts from maxNameWidth,
     * subtracts each visible badge's width, then subtracts one iconMargin if any badge shows. With
     * 320, 66, 48 and 9: both badges give 320 - 66 - 48 - 9 = 197, noble only gives 245, and
     * neither gives 320.
     */
    private void setNameMaxWidth(TextView secondName, ImageView secondNoble, ImageView secondCelebrity) {
        int secondMaxWidth = maxNameWidth;
        RensaVioLog.d(TAG, "secondMaxWidth 1:" + secondMaxWidth);

        int margin = 0;
        // Only VISIBLE counts; a badge that is GONE or INVISIBLE leaves the width budget
        // unchanged.
        if(secondNoble.getVisibility() == View.VISIBLE) {
            secondMaxWidth = secondMaxWidth - nobleIconWidth;
            margin = iconMargin;
        }

        RensaVioLog.d(TAG, "secondMaxWidth 2:" + secondMaxWidth);
        if(secondCelebrity.getVisibility() == View.VISIBLE) {
            secondMaxWidth = secondMaxWidth - celebrityIconWidth;
            margin = iconMargin;
        }
        // margin is assigned rather than added, so the gap is subtracted at most once even when
        // both badges show.
        secondMaxWidth = secondMaxWidth - margin;
        RensaVioLog.d(TAG, "secondMaxWidth3:" + secondMaxWidth);

        secondName.setMaxWidth(secondMaxWidth);


    }


    /**
     * 设置第三名
     *
     * @param rankingUser
     */
    public void setThirdData(RankingUser rankingUser) {
        if(rankingUser == null){
            rankingUserThird = null;
            setEmptyData(thirdName, thirdDesc, thirdImage, thirdNoble, thirdCelebrity);
            return;
        }

        rankingUserThird = rankingUser;
        setNoble(thirdNoble, rankingUser.getNobility_level());
        setCelebrity(thirdCelebrity, rankingUser);
        setNameMaxWidth(thirdName, thirdNoble, thirdCelebrity);
        thirdName.setText(rankingUser.getNickname());
        thirdDesc.setText(rankingUser.getDescription());
        RensaVioImageLoader.getInstance().displayImage(rankingUser.getAvatar(), thirdImage);
    }

    /**
     * Returns false for an empty string or "0" and true for any other value.
     */
    private boolean isVip(String vip) {
        if (StringUtils.isEmpty(vip)) {
            return false;
        } else if ("0".equals(vip)) {
            return false;
        }
        return true;
    }


    /**
     * 设置贵族图标
     *
     * @param receiveUserDemoName
     * @param ranking
     */
    private void setNoble(ImageView receiveUserDemoName, String ranking) {
        // CommonUtils maps the nobility level to an image source; an empty result hides the badge,
        // and any other result shows it and loads that image.
        String noble = CommonUtils.getloadNobleImage(ranking);
        if (StringUtils.isNotEmpty(noble)) {
            receiveUserDemoName.setVisibility(VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(noble,
                    receiveUserDemoName);
        } else {
            receiveUserDemoName.setVisibility(GONE);
        }

    }

    /**
     * 设置名人图标
     *
     * @param receiveUserDemoAy
     * @param item
     */
    private void setCelebrity(ImageView receiveUserDemoAy, RankingUser item) {
        // Shows the badge only when the user has at least one medal id, and uses only the first
        // id's icon from the medal map.
        if(CheckNullUtils.isNotEmpty(item.getMedal_id())&&CheckNullUtils.isNotEmpty(item.getMedal_id())){
            String icon=medal.get(item.getMedal_id().get(0));
            receiveUserDemoAy.setVisibility(VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(icon,
                    receiveUserDemoAy);
        }else{
            receiveUserDemoAy.setVisibility(GONE);
        }

    }


    /**
     * 跳转到用户信息详情界面中
     *
     * @param userId
     */
    private void goUserInfoDetail(String face, String userId) {
        // Builds the detail route with the user id and avatar as string extras; navigation() then
        // starts it.
        ARouter.getInstance().build("/app/UserInfoDetailActivity")
                .withString("userid", userId)
                .withString("KEY_USERINFODETAIL_AVATAR", face)
                .navigation();
    }


}
