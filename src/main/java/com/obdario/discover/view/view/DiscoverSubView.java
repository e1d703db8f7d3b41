/*
 * Renders one row of the discover screen as a fixed layout with four optional sections (avatar,
 * description, family badge, ranking avatars), each hidden by reset and turned visible only by its
 * own setter. No setter hides another section, so a reused row shows stale sections unless reset
 * runs before the setters for the new data. Avatars load asynchronously through the shared
 * ImageLoader instance. showFamily takes its badge from the logged-in user's family in
 * ApplicationBase, not from the item passed in, and uses the item's subtext only when that user
 * has no family id.
 */
package com.obdario.discover.view.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.discover.model.bean.RanklistTop3Bean;
import com.obdario.model.constant.UserConstant;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pkmmte.view.CircularImageView;

import java.util.List;

public class DiscoverSubView extends FrameLayout{

    private FrameLayout fl_avatar;
    private CircularImageView civ_avatar;
    private ImageView iv_red_dot;
    private TextView tv_desc;
    private RelativeLayout rel_family;
    private TextView tv_family_name;
    private ImageView iv_family_grade_small;
    private LinearLayout ll_ranklist;
    /**
     * Kept so setRankList can build avatar views on demand after construction.
     */
    private Context mContext;

    public DiscoverSubView(Context context) {
        this(context, null);
    }

    public DiscoverSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the children before initView looks them up;
        // otherwise every findViewById there would return null.
        LayoutInflater.from(context).inflate(R.layout.discover_sub_view, this);
        mContext = context;
        initView();
    }


    private void initView() {

        fl_avatar = (FrameLayout) findViewById(R.id.fl_avatar);
        civ_avatar = (CircularImageView) findViewById(R.id.civ_avatar);
        iv_red_dot = (ImageView) findViewById(R.id.iv_red_dot);

        tv_desc = (TextView) findViewById(com.rensavio.im.R.id.tv_desc);

        rel_family = (RelativeLayout) findViewById(R.id.rel_family);
        tv_family_name = (TextView) findViewById(R.id.tv_family_name);
        iv_family_grade_small = (ImageView) findViewById(R.id.iv_family_grade_small);

        ll_ranklist = (LinearLayout) findViewById(R.id.ll_ranklist);

    }

    /**
     * Hides every section without clearing its contents, so old images, text and rank avatars stay
     * in place until the matching setter overwrites them.
     */
    public void reset(){
        fl_avatar.setVisibility(GONE);
        tv_desc.setVisibility(GONE);
        rel_family.setVisibility(GONE);
        ll_ranklist.setVisibility(GONE);
    }

    /**
     * A null bean leaves the avatar section as it is, so after reset it stays hidden.
     */
    public void setFl_avatarData(ConcernedDPInfoBean concernedDPInfoBean) {

        if (concernedDPInfoBean != null) {
            fl_avatar.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(concernedDPInfoBean.getAvatar(), civ_avatar, UserConstant.Options);
            // Both branches set the dot because a reused row may still show it from earlier data.
            if (concernedDPInfoBean.isShowRedDot()) {
                iv_red_dot.setVisibility(VISIBLE);
            } else {
                iv_red_dot.setVisibility(GONE);
            }
        }
    }

    /**
     * The text is parsed as HTML, so markup in str becomes styled spans rather than literal tags.
     */
    public void setTv_desc(String str) {
        tv_desc.setVisibility(VISIBLE);
        tv_desc.setText(Html.fromHtml(str));
    }

    public void showFamily(DiscoverBean.DiscoverDataBean item) {
        // Each link of the chain is checked before use; a user with no family object or an empty
        // family id counts as having no family.
        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getFamily() != null && !StringUtil.stringEmpty(ApplicationBase.getUserInfo().getFamily().getId())) {
            rel_family.setVisibility(VISIBLE);
            // Concatenating with "" hands the loader a String even when the icon is null (it
            // becomes the text "null").
            ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getFamily().getLevel_icon() + "", iv_family_grade_small, UserConstant.userRoundOptions);
            if (!StringUtil.stringEmpty(ApplicationBase.getUserInfo().getFamily().getLevel())) {
                // Grades map in pairs to a background: for example grade 6 fails the checks
                // against 3 and 5 and stops at the check against 7, giving ms_family_grade_bg_5;
                // 19 has its own drawable and 20 or above share ms_family_grade_bg_20.
                int grade = StringUtil.cInt(ApplicationBase.getUserInfo().getFamily().getLevel());
                if (grade > 0 && grade < 3) {// 1~2
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_1);
                } else if (grade < 5) {// 3~4
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_3);
                } else if (grade < 7) {// 5~6
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_5);
                } else if (grade < 9) {// 7~8
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_7);
                } else if (grade < 11) {// 9~10
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_9);
                } else if (grade < 13) {// 11~12
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_11);
                } else if (grade < 15) {// 13~14
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_13);
                } else if (grade < 17) {// 15~16
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_15);
                } else if (grade < 19) {// 17~18
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_17);
                } else if (grade == 19) {// 19
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_19);
                } else if (grade >= 20) {// 20+
                    tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_20);
                }
            }
            // An empty name leaves whatever text the view already had.
            if (StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getFamily().getName())) {
                tv_family_name.setText(ApplicationBase.getUserInfo().getFamily().getName());
            }
        } else if (item != null && !TextUtils.isEmpty(item.getSubtext())) {
            // Fallback text, used only when the user has no family and the item carries a
            // non-empty subtext.
            tv_desc.setVisibility(VISIBLE);
            tv_desc.setText(item.getSubtext());
        }
    }

    /**
     * Rebuilds the ranking strip from scratch, adding avatars in reverse list order: with three
     * items, index 2 is added first and index 0 last.
     */
    public void setRankList(List<RanklistTop3Bean.RankDataBean.RankUserInfoBean> items) {
        // Clearing first keeps repeated calls from stacking avatars; an empty or null list then
        // leaves the strip empty, and its visibility is left as it was.
        ll_ranklist.removeAllViews();
        if (items != null && items.size() > 0) {
            ll_ranklist.setVisibility(VISIBLE);
            for (int i=0;i<items.size();i++){
                // Walks the list from its end, so i counts views added so far while index picks
                // the entry.
                int index = items.size() - 1 - i;

                if (index < 0) {
                    return;
                }

                RanklistTop3Bean.RankDataBean.RankUserInfoBean infoBean = items.get(index);
                // An entry with both a user id and a from-user id shows two avatars; one with only
                // a user id shows one; others add nothing.
                if (!TextUtils.isEmpty(infoBean.getUserid()) && !TextUtils.isEmpty(infoBean.getFrom_userid())) {

                    // Border width and colour give each 33dp avatar a 1.5dp white ring.
                    CircularImageView cImageView = new CircularImageView(mContext);
                    cImageView.setHasBorder(true);
                    cImageView.setBWidth(AppTool.dip2px(ApplicationBase.ctx, 1.5f));
                    cImageView.setBColor(mContext.getResources().getColor(R.color.white));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppTool.dip2px(ApplicationBase.ctx, 33), AppTool.dip2px(ApplicationBase.ctx, 33));
                    // The first added avatar has no right margin; later ones keep a 10dp gap.
                    params.rightMargin = i == 0 ? 0 : AppTool.dip2px(ApplicationBase.ctx, 10);
                    cImageView.setLayoutParams(params);
                    ImageLoader.getInstance().displayImage(infoBean.getAvatar(), cImageView, UserConstant.Options);

                    CircularImageView cFromImageView = new CircularImageView(mContext);
                    cFromImageView.setHasBorder(true);
                    cFromImageView.setBWidth(AppTool.dip2px(ApplicationBase.ctx, 1.5f));
                    cFromImageView.setBColor(mContext.getResources().getColor(R.color.white));
                    LinearLayout.LayoutParams fromParams = new LinearLayout.LayoutParams(AppTool.dip2px(ApplicationBase.ctx, 33), AppTool.dip2px(ApplicationBase.ctx, 33));
                    // The negative right margin pulls the next added view 10dp over this one, so
                    // the two avatars overlap.
                    fromParams.rightMargin = AppTool.dip2px(ApplicationBase.ctx, -10);
                    cFromImageView.setLayoutParams(fromParams);
                    ImageLoader.getInstance().displayImage(infoBean.getFrom_avatar(), cFromImageView, UserConstant.Options);
                    ll_ranklist.addView(cImageView);
                    ll_ranklist.addView(cFromImageView);
                } else if (!TextUtils.isEmpty(infoBean.getUserid())) {
                    // A single avatar with the same size and border as in the paired case.
                    CircularImageView cImageView = new CircularImageView(mContext);
                    cImageView.setHasBorder(true);
                    cImageView.setBWidth(AppTool.dip2px(ApplicationBase.ctx, 1.5f));
                    cImageView.setBColor(mContext.getResources().getColor(R.color.white));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppTool.dip2px(ApplicationBase.ctx, 33), AppTool.dip2px(ApplicationBase.ctx, 33));
                    cImageView.setLayoutParams(params);
                    // The first added avatar has no right margin; later ones get -10dp so the next
                    // view overlaps them.
                    params.rightMargin = i == 0 ? 0 :AppTool.dip2px(ApplicationBase.ctx, -10);
                    ImageLoader.getInstance().displayImage(infoBean.getAvatar(), cImageView, UserConstant.Options);
                    ll_ranklist.addView(cImageView);
                }
            }
        }
    }

}
