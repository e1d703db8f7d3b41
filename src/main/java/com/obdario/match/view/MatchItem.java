/*
 * A card for one kind of match entry: it inflates match_item and setResource restyles it for the
 * audio or video type. While the matching searching activity's static inMatch flag is set, it
 * shows a loading state. setDesc then fills the description, replacing a {num} placeholder with a
 * count in a styled span. Call setResource before setDesc, because setDesc branches on the
 * recorded type and on the same inMatch flags. setShow gates the self-repeating icon animation
 * that the audio layout without video match starts.
 */
package com.obdario.match.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.live.utils.AnimationDrawableUtils;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.match.entity.MatchBean;

public class MatchItem extends FrameLayout {
    private RelativeLayout rel_match;
    private ImageView iv_match_icon, iv_audio_match, iv_matching;
    private TextView tv_title, tv_desc;
    /**
     * Starts at -1, which matches no case, so setDesc called before setResource skips the in-match
     * check and styles the count with Text_Match.
     */
    private int type = -1;
    /**
     * Its video_match_enable flag chooses between the two audio layouts in setResource and between
     * the two count styles in setDesc; both places test the same value (1 or not).
     */
    private MatchBean matchBean = new MatchBean();
    private Context mContext;
    public static final int TYPE_AUDIO = 0;
    public static final int TYPE_VIDEO = 1;//约会-视频通话
    public static final int TYPE_GAME = 2;
    /**
     * Starts true, and setShow only changes the flag, so a running icon loop ends at its next
     * completion check rather than at once.
     */
    private boolean isShow = true;

    public MatchItem(Context context) {
        this(context, null);
    }

    public MatchItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every instance has its layout inflated and its child
     * views looked up before any setter can run.
     */
    public MatchItem(Context context, AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.match_item, this);
        rel_match = (RelativeLayout) findViewById(R.id.rel_match);
        iv_match_icon = (ImageView) findViewById(R.id.iv_match_icon);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_desc = (TextView) findViewById(com.rensavio.im.R.id.tv_desc);
        iv_audio_match = (ImageView) findViewById(R.id.iv_audio_match);
        iv_matching = (ImageView) findViewById(R.id.iv_matching);
    }

    /**
     * Records the type for setDesc and restyles the card; inMatch is read only at call time, so
     * the card shows a stale state until this is called again after the flag changes.
     */
    public void setResource(int type) {
        this.type = type;
        switch (type) {
            case TYPE_AUDIO:
                if (matchBean.getVideo_match_enable() == 1) {
                    rel_match.setBackgroundResource(R.drawable.shape_audio_match_bg);
                    // While matching, the loading icon spins; otherwise the animation is cleared
                    // first so the static call icon does not keep rotating.
                    if (BoySearchingActivity.inMatch) {//匹配中
                        iv_match_icon.setImageResource(R.drawable.fate_loading_icon);
                        iv_match_icon.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.match_animation));
                    } else {
                        iv_match_icon.clearAnimation();
                        iv_match_icon.setImageResource(R.drawable.fate_call_icon);
                    }
                } else {
                    // Audio card without video match: right padding, a 68dp height, the extra
                    // audio image, a plain black title and a 12sp description in the default
                    // color.
                    rel_match.setPadding(0, 0, AppTool.dip2px(mContext, 12), 0);
                    FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) rel_match.getLayoutParams();
                    layoutParam.height = AppTool.dip2px(mContext, 68);
                    rel_match.setLayoutParams(layoutParam);
                    iv_audio_match.setVisibility(VISIBLE);
                    tv_title.setTextColor(mContext.getResources().getColor(R.color.black));
                    tv_title.setTypeface(Typeface.DEFAULT);
                    rel_match.setBackgroundResource(R.drawable.ms_found_speed_bj);
                    tv_desc.setTextColor(mContext.getResources().getColor(R.color.defaultcolor));
                    tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                    // The separate iv_matching spinner appears only while matching and is cleared
                    // and set to GONE otherwise, so it takes no space.
                    if (BoySearchingActivity.inMatch) {//匹配中
                        iv_matching.setVisibility(VISIBLE);
                        iv_matching.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.match_animation));
                    } else {
                        iv_matching.clearAnimation();
                        iv_matching.setVisibility(GONE);
                    }
                    // The icon is resized to 21 by 12 dp before showAnim starts its repeating
                    // animation on it.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_match_icon.getLayoutParams();
                    layoutParams.height = AppTool.dip2px(mContext, 12);
                    layoutParams.width = AppTool.dip2px(mContext, 21);
                    iv_match_icon.setLayoutParams(layoutParams);
                    showAnim();
                }
                break;
            case TYPE_VIDEO:
                rel_match.setBackgroundResource(R.drawable.shape_video_match_bg);
                if (BoyVideoTalkSearchingActivity.inMatch) {//匹配中
                    iv_match_icon.setImageResource(R.drawable.fate_loading_icon);
                    iv_match_icon.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.match_animation));
                }else {
                    iv_match_icon.clearAnimation();
                    iv_match_icon.setImageResource(R.drawable.fate_video_icon);
                }
                break;
            // The game type only records the type; the card's look is left unchanged.
            case TYPE_GAME:
                break;
        }
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * The Runnable given to the utility re-enters showAnim while isShow is still true, so the
     * animation chains itself until setShow(false); whichever check sees false clears the icon
     * animation.
     */
    private void showAnim() {
        if (isShow) {
            AnimationDrawableUtils.animateRawManuallyFromXML(R.anim.nearby_match_layout, iv_match_icon, null, new Runnable() {
                @Override
                public void run() {
                    if (isShow) {
                        showAnim();
                    } else {
                        iv_match_icon.clearAnimation();
                    }
                }
            });
        } else {
            iv_match_icon.clearAnimation();
        }
    }

    public void setTitle(String title) {
        tv_title.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    /**
     * Does nothing for null or empty desc, so the previous text stays. While the current type is
     * matching, it shows the fixed matching text and ignores desc and num.
     */
    public void setDesc(String desc, int num) {
        if (!TextUtils.isEmpty(desc)) {
            switch (type) {
                case TYPE_AUDIO:
                    if (BoySearchingActivity.inMatch) {//匹配中
                        tv_desc.setText("缘分速配中...");
                        return;
                    }
                    break;
                case TYPE_VIDEO:
                    if (BoyVideoTalkSearchingActivity.inMatch) {
                        tv_desc.setText("缘分速配中...");
                        return;
                    }
                    break;
            }
            // The index is taken before replacing, and the text before the first placeholder is
            // unchanged, so it still marks where the number starts. For example, "{num} online"
            // with num 25 becomes "25 online" with the span on [0,2). Only the first occurrence
            // gets styled.
            if (desc.contains("{num}")) {
                int index = desc.indexOf("{num}");
                desc = desc.replace("{num}", String.valueOf(num));
                SpannableStringBuilder builder = new SpannableStringBuilder(desc);
                // Uses the same condition as setResource's audio branches, so the taller audio
                // card gets Text_Match_AUDIO and every other case gets Text_Match.
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(mContext, type == TYPE_AUDIO && matchBean.getVideo_match_enable() != 1 ? R.style.Text_Match_AUDIO : R.style.Text_Match);
                builder.setSpan(textAppearanceSpan, index, index + String.valueOf(num).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_desc.setText(builder);
            } else {
                tv_desc.setText(desc);
            }
        }
    }
}
