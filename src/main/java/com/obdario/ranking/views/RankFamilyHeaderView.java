/*
 * Renders a three-slot ranking header of families, where each slot shows a logo, a name, a
 * prestige line and a level icon, and opens the family's detail screen when tapped. init inflates
 * the layout, finds the views of all three slots and works out the pixel budgets from the screen
 * width. Callers then pass one RankFamilyUser, or null, to setFirstData, setSecondData and
 * setThirdData. Each setter either stores the family and fills its slot, or clears the stored
 * family and shows the placeholder. The stored families are shared with the click listeners, which
 * read them at tap time.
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
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.ranking.entity.RankFamilyUser;

public class RankFamilyHeaderView extends RelativeLayout {

    /**
     * Prefix put before each family's prestige value in the description line, so a prestige of
     * 1500 shows as STR followed by 1500.
     */
    public static final String STR = "威望值：";

    private View mRootView;

    private Context mContext;

    private ImageView firstImage;

    private TextView firstName;

    private TextView firstDesc;

    private ImageView firstLevel;

    private ImageView secondLeft;

    private TextView secondName;

    private TextView secondDesc;

    private ImageView secondLevel;

    private ImageView thirdImage;

    private TextView thirdName;

    private TextView thirdDesc;

    private ImageView thirdLevel;

    /**
     * Default pixel budgets; init replaces all three before any set*Data call can read them.
     */
    private int maxNameWidth = 50;

    private int levelIcon = 66;

    private int iconMargin = 30;

    /**
     * Family shown in each slot, or null while the slot shows the placeholder; the click handlers
     * check it before navigating.
     */
    private RankFamilyUser rankingUserFirst;

    private RankFamilyUser rankingUserSecond;

    private RankFamilyUser rankingUserThird;

    private LinearLayout layoutFirst;

    private LinearLayout layoutSecond;

    private LinearLayout layoutThird;

    public RankFamilyHeaderView(Context context) {
        super(context);
        init(context);
    }

    public RankFamilyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RankFamilyHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this as the root attaches the layout's children to this view and returns
        // this view, so mRootView is the header itself.
        mRootView = View.inflate(mContext, R.layout.rank_normal_header_view, this);

        int screenWidth = DisplayUtils.getDisplayPixelWidth(mContext);
        // Splits the screen width, less 30dp, into three columns and takes 10px more off each; on
        // a 1080px screen at density 3 this gives (1080 - 90) / 3 - 10 = 320px per name.
        maxNameWidth = (screenWidth - DisplayUtils.dpToPx(mContext, 30)) / 3 - 10;
        // getDimension returns a float in pixels, and the int cast drops any fraction.
        levelIcon = (int) mContext.getResources().getDimension(R.dimen.rank_nobile_size);
        iconMargin = DisplayUtils.dpToPx(RensaVioConfig.mContext, 3);

        // The second slot's avatar view has the id secondLeft, while the other two slots use
        // firstImage and thirdImage.
        secondLeft = mRootView.findViewById(R.id.secondLeft);
        secondName = mRootView.findViewById(R.id.secondName);
        secondDesc = mRootView.findViewById(R.id.secondDesc);
        secondLevel = mRootView.findViewById(R.id.secondLevel);
        layoutSecond = mRootView.findViewById(R.id.layoutSecond);
        secondLevel.setVisibility(View.VISIBLE);

        firstImage = mRootView.findViewById(R.id.firstImage);
        firstName = mRootView.findViewById(R.id.firstName);
        firstDesc = mRootView.findViewById(R.id.firstDesc);
        firstLevel = mRootView.findViewById(R.id.firstLevel);
        layoutFirst = mRootView.findViewById(R.id.layoutFirst);
        firstLevel.setVisibility(View.VISIBLE);

        thirdImage = mRootView.findViewById(R.id.thirdImage);
        thirdName = mRootView.findViewById(R.id.thirdName);
        thirdDesc = mRootView.findViewById(R.id.thirdDesc);
        thirdLevel = mRootView.findViewById(R.id.thirdLevel);
        layoutThird = mRootView.findViewById(R.id.layoutThird);
        thirdLevel.setVisibility(View.VISIBLE);

        // The listener reads rankingUserFirst when tapped, not when it is set up here, so it
        // follows later setFirstData calls; a tap on an empty slot does nothing.
        layoutFirst.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankingUserFirst != null) {
                    // Opens the family detail route and passes the family's id under the key
                    // familyId.
                    ARouter.getInstance().build("/app/FamilyInfoDetailActivity").withString("familyId", rankingUserFirst.getId()).navigation();
                }
            }
        });

        layoutSecond.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankingUserSecond != null) {
                    ARouter.getInstance().build("/app/FamilyInfoDetailActivity").withString("familyId", rankingUserSecond.getId()).navigation();
                }
            }
        });

        layoutThird.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rankingUserThird != null) {
                    ARouter.getInstance().build("/app/FamilyInfoDetailActivity").withString("familyId", rankingUserThird.getId()).navigation();
                }
            }
        });
    }

    /**
     * Shows an empty slot: a fixed placeholder name, the default avatar and a blank description,
     * with the level icon set to GONE so it takes no room.
     */
    private void setEmptyData(TextView textView, TextView desc, ImageView imageView, ImageView level) {
        textView.setText("虚位以待");
        imageView.setImageResource(R.drawable.list_default_head);
        desc.setText("");
        // The name's max width is not worked out again here, so it keeps whatever setNameMaxWidth
        // last set for this slot.
        level.setVisibility(GONE);
    }

    public void setFirstData(RankFamilyUser rankingUser) {
        // A null family means no family holds this rank; the stored reference is cleared first so
        // a later tap cannot open a family that is no longer shown.
        if (rankingUser == null) {
            rankingUserFirst = null;
            setEmptyData(firstName, firstDesc, firstImage, firstLevel);
            return;
        }
        rankingUserFirst = rankingUser;
        firstName.setText(rankingUser.getName());
        firstDesc.setText(STR + rankingUser.getPrestige());
        RensaVioImageLoader.getInstance().displayImage(rankingUser.getLogo(), firstImage);
        // The icon is made visible before setNameMaxWidth runs. This undoes a GONE left by
        // setEmptyData, so the icon's width is again reserved from the name's budget.
        firstLevel.setVisibility(View.VISIBLE);
        RensaVioImageLoader.getInstance().displayImage(rankingUser.getLevel_icon(), firstLevel);
        // Must run after the visibility change above, because setNameMaxWidth decides from the
        // icon's current visibility.
        setNameMaxWidth(firstName, firstLevel);
    }

    public void setSecondData(RankFamilyUser rankingUser) {
        if (rankingUser == null) {
            rankingUserSecond = null;
            setEmptyData(secondName, secondDesc, secondLeft, secondLevel);
            return;
        }
        // Same flow as setFirstData, applied to the second slot's views.
        rankingUserSecond = rankingUser;
        secondName.setText(rankingUser.getName());
        secondDesc.setText(STR + rankingUser.getPrestige());
        RensaVioImageLoader.getInstance().displayImage(rankingUser.getLogo(), secondLeft);
        secondLevel.setVisibility(View.VISIBLE);
        RensaVioImageLoader.getInstance().displayImage(rankingUser.getLevel_icon(), secondLevel);
        setNameMaxWidth(secondName, secondLevel);
    }

    public void setThirdData(RankFamilyUser rankingUser) {
        if (rankingUser == null) {
            rankingUserThird = null;
            setEmptyData(thirdName, thirdDesc, thirdImage, thirdLevel);
            return;
        }
        // Same flow as setFirstData, applied to the third slot's views.
        rankingUserThird = rankingUser;
        thirdName.setText(rankingUser.getName());
        thirdDesc.setText(STR + rankingUser.getPrestige());
        RensaVioImageLoader.getInstance().displayImage(rankingUser.getLogo(), thirdImage);
        thirdLevel.setVisibility(View.VISIBLE);
        RensaVioImageLoader.getInstance().displayImage(rankingUser.getLevel_icon(), thirdLevel);
        setNameMaxWidth(thirdName, thirdLevel);
    }

    /**
     * Looks up the icon URL for a level through CommonUtils.getloadNobleImage. The image view is
     * shown and loaded when the URL is not empty; otherwise it is set to GONE.
     */
    private void setLevel(ImageView imageView, String level) {
        String iconUrl = CommonUtils.getloadNobleImage(level);
        if (StringUtils.isNotEmpty(iconUrl)) {
            imageView.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(iconUrl, imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Caps the name so that it and the level icon fit in one column. The icon's width and margin
     * are reserved only while the icon is VISIBLE. Init makes it visible and setEmptyData hides
     * it, and the set*Data methods show it again for a filled slot.
     */
    private void setNameMaxWidth(TextView name, ImageView level) {
        int secondMaxWidth = maxNameWidth;
        int marginWidth = 0;
        // With maxNameWidth 320, levelIcon 66 and iconMargin 9 (3dp at density 3), a visible icon
        // leaves 320 - 66 - 9 = 245px for the name; a hidden icon leaves the full 320px.
        if (level.getVisibility() == View.VISIBLE) {
            secondMaxWidth -= levelIcon;
            marginWidth = iconMargin;
        }
        secondMaxWidth -= marginWidth;
        name.setMaxWidth(secondMaxWidth);
    }

}
