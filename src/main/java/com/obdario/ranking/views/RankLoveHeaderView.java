/*
 * Renders a three-slot ranking header in which each slot pairs two users. The left avatar and name
 * come from the RankingUser from_* fields, the right avatar and name from its plain fields, and
 * one shared description line sits beneath them. init inflates the layout and wires each avatar
 * and name view to open that person's user detail screen. setFirstData, setSecondData and
 * setThirdData each store the given entry, or null, and fill or blank their slot. The click
 * listeners read the stored entries when tapped, so a tap on an empty slot does nothing.
 */
package com.obdario.ranking.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.ranking.entity.RankingUser;

public class RankLoveHeaderView extends RelativeLayout {

    private View mRootView;

    private Context mContext;

    private ImageView firstLeft;

    private ImageView firstRight;

    private TextView firstName;

    private TextView firstNameRight;

    private TextView firstDesc;

    private ImageView secondLeft;

    private ImageView secondRight;

    private TextView secondName;

    private TextView secondNameRight;

    private TextView secondDesc;

    private ImageView thirdLeft;

    private ImageView thirdRight;

    private TextView thirdName;

    private TextView thirdNameRight;

    private TextView thirdDesc;

    /**
     * Entry shown in each slot, or null when the slot is blank; every click listener in init
     * checks its slot's field first.
     */
    private RankingUser rankingUserFirst;

    private RankingUser rankingUserSecond;

    private RankingUser rankingUserThird;


    public RankLoveHeaderView(Context context) {
        super(context);
        init(context);
    }

    public RankLoveHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RankLoveHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this as the root attaches the layout's children to this header and
        // returns it, so the lookups below search this view's own tree.
        mRootView = View.inflate(mContext, R.layout.rank_love_header_view, this);
        secondLeft = mRootView.findViewById(R.id.secondLeft);
        secondRight = mRootView.findViewById(R.id.secondRight);
        secondName = mRootView.findViewById(R.id.secondName);
        secondNameRight = mRootView.findViewById(R.id.secondNameRight);
        secondDesc = mRootView.findViewById(R.id.secondDesc);

        firstLeft = mRootView.findViewById(R.id.firstLeft);
        firstRight = mRootView.findViewById(R.id.firstRight);
        firstName = mRootView.findViewById(R.id.firstName);
        firstNameRight = mRootView.findViewById(R.id.firstNameRight);
        firstDesc = mRootView.findViewById(R.id.firstDesc);

        thirdLeft = mRootView.findViewById(R.id.thirdLeft);
        thirdRight = mRootView.findViewById(R.id.thirdRight);
        thirdName = mRootView.findViewById(R.id.thirdName);
        thirdNameRight = mRootView.findViewById(R.id.thirdNameRight);
        thirdDesc = mRootView.findViewById(R.id.thirdDesc);

        // Left-side views (avatar and name) open the from_* user and pass along the from_avatar
        // URL.
        firstLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankingUserFirst != null)
                    goUserInfoDetail(rankingUserFirst.getFrom_avatar(), rankingUserFirst.getFrom_userid());
            }
        });

        // Right-side views (avatar and name) open the user given by userid and avatar.
        firstRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankingUserFirst != null)
                    goUserInfoDetail(rankingUserFirst.getAvatar(), rankingUserFirst.getUserid());
            }
        });

        // The left name opens the same user as the left avatar, so tapping either part of one
        // person gives the same result.
        firstName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankingUserFirst != null)
                    goUserInfoDetail(rankingUserFirst.getFrom_avatar(), rankingUserFirst.getFrom_userid());
            }
        });

        // The right name opens the same user as the right avatar.
        firstNameRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankingUserFirst != null)
                    goUserInfoDetail(rankingUserFirst.getAvatar(), rankingUserFirst.getUserid());
            }
        });

        // The second and third slots repeat the first slot's wiring with their own stored entry.
        secondLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankingUserSecond != null)
                    goUserInfoDetail(rankingUserSecond.getFrom_avatar(), rankingUserSecond.getFrom_userid());
            }
        });

        secondRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankingUserSecond != null)
                    goUserInfoDetail(rankingUserSecond.getAvatar(), rankingUserSecond.getUserid());
            }
        });

        secondName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankingUserSecond != null)
                    goUserInfoDetail(rankingUserSecond.getFrom_avatar(), rankingUserSecond.getFrom_userid());
            }
        });

        secondNameRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankingUserSecond != null)
                    goUserInfoDetail(rankingUserSecond.getAvatar(), rankingUserSecond.getUserid());
            }
        });

        thirdLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankingUserThird != null)
                    goUserInfoDetail(rankingUserThird.getFrom_avatar(), rankingUserThird.getFrom_userid());
            }
        });

        thirdRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankingUserThird != null)
                    goUserInfoDetail(rankingUserThird.getAvatar(), rankingUserThird.getUserid());
            }
        });

        thirdName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankingUserThird != null)
                    goUserInfoDetail(rankingUserThird.getFrom_avatar(), rankingUserThird.getFrom_userid());
            }
        });

        thirdNameRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankingUserThird != null)
                    goUserInfoDetail(rankingUserThird.getAvatar(), rankingUserThird.getUserid());
            }
        });
    }

    /**
     * Blanks a slot: the left name gets the fixed placeholder text, the right name and description
     * are emptied, and both avatars show the default head image.
     */
    private void setEmptyData(TextView textView, TextView right, TextView desc, ImageView leftImage, ImageView rightImage) {
        textView.setText("虚位以待");
        right.setText("");
        leftImage.setImageResource(R.drawable.list_default_head);
        rightImage.setImageResource(R.drawable.list_default_head);
        desc.setText("");
    }

    public void setFirstData(RankingUser rankingUser) {
        // A null entry means no pair holds this rank; the field is cleared so taps on the slot
        // stop navigating.
        if (rankingUser == null) {
            rankingUserFirst = null;
            setEmptyData(firstName, firstNameRight, firstDesc, firstLeft, firstRight);
            return;
        }
        rankingUserFirst = rankingUser;
        // The left name comes from from_nickname and the right from nickname, matching the from_*
        // and plain ids the click handlers use.
        firstName.setText(rankingUser.getFrom_nickname());
        firstNameRight.setText(rankingUser.getNickname());
        firstDesc.setText(rankingUser.getDescription());

        // Avatars load in the same left/right order as the names, so each image matches the user
        // its tap opens.
        RensaVioImageLoader.getInstance().displayImage(rankingUser.getFrom_avatar(), firstLeft);
        RensaVioImageLoader.getInstance().displayImage(rankingUser.getAvatar(), firstRight);
    }

    public void setSecondData(RankingUser rankingUser) {
        if (rankingUser == null) {
            rankingUserSecond = null;
            setEmptyData(secondName, secondNameRight, secondDesc, secondLeft, secondRight);
            return;
        }
        // Same flow as setFirstData, applied to the second slot's views.
        rankingUserSecond = rankingUser;
        secondName.setText(rankingUser.getFrom_nickname());
        secondNameRight.setText(rankingUser.getNickname());
        secondDesc.setText(rankingUser.getDescription());
        RensaVioImageLoader.getInstance().displayImage(rankingUser.getFrom_avatar(), secondLeft);
        RensaVioImageLoader.getInstance().displayImage(rankingUser.getAvatar(), secondRight);
    }

    public void setThirdData(RankingUser rankingUser) {
        if (rankingUser == null) {
            rankingUserThird = null;
            setEmptyData(thirdName, thirdNameRight, thirdDesc, thirdLeft, thirdRight);
            return;
        }
        // Same flow as setFirstData, applied to the third slot's views.
        rankingUserThird = rankingUser;
        thirdName.setText(rankingUser.getFrom_nickname());
        thirdNameRight.setText(rankingUser.getNickname());
        thirdDesc.setText(rankingUser.getDescription());
        RensaVioImageLoader.getInstance().displayImage(rankingUser.getFrom_avatar(), thirdLeft);
        RensaVioImageLoader.getInstance().displayImage(rankingUser.getAvatar(), thirdRight);
    }

    /**
     * Returns false when the level is empty as judged by StringUtils.isEmpty, or is exactly "0";
     * any other string, such as "3", counts as a VIP level.
     */
    private boolean isVip(String level) {
        if (StringUtils.isEmpty(level)) {
            return false;
        } else if ("0".equals(level)) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Opens the user detail route with the user id under userid and the avatar URL under
     * KEY_USERINFODETAIL_AVATAR.
     */
    private void goUserInfoDetail(String avatar, String userid) {
        ARouter.getInstance().build("/app/UserInfoDetailActivity").withString("userid", userid).withString("KEY_USERINFODETAIL_AVATAR", avatar).navigation();

    }
}
