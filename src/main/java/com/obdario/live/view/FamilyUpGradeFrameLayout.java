/*
 * Shows a family upgrade notice panel with a title, a description and a level icon taken from a
 * FamilyUpEntity. startAnimation only makes the panel visible and sets isShowing; the AnimatorSet
 * it returns holds no animators and is never started. The panel stays until the close icon or the
 * view-family text is tapped. Tapping the view-family text also passes the entity's link URL,
 * stored as that text's tag, to ParseJsonData.parseWebViewTag.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.json.ParseJsonData;
import com.obdario.family.activity.FamilyUpEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class FamilyUpGradeFrameLayout extends FrameLayout implements View.OnClickListener {
    private ImageView iv_family_colour_bar;// 彩条
    private ImageView iv_family_grade;// 等级
    private ImageView iv_family_close;// 关闭

    private TextView tv_upgrade;// 恭喜升级
    private TextView tv_upgrade_desc;//描述
    private TextView tv_know_family; //查看世家

    /**
     * Level icons decode as RGB_565 and are cached in memory and on disk, scaled EXACTLY. The same
     * default drawable is shown while loading, on failure and for an empty URI.
     */
    private DisplayImageOptions imageOptions = null;
    private LinearLayout ll_family_upgrade_root;
    private boolean isShowing = false;
    private LayoutInflater mInflater;
    private Context mContext;
    private FamilyUpEntity mFamilyUpEntity;

    private int measuredHeight;

    public FamilyUpGradeFrameLayout(Context context) {
        this(context, null);
        mContext = context;
    }

    public FamilyUpGradeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2)
                .showImageOnFail(R.drawable.ms_common_def_header2)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        initView();
    }

    private void initView() {
        View view = mInflater.inflate(R.layout.family_upgrade_animation, this, false);
        iv_family_colour_bar = view.findViewById(R.id.iv_family_colour_bar); //彩条
        iv_family_grade = view.findViewById(R.id.iv_family_grade);//等级
        iv_family_close = view.findViewById(R.id.iv_family_close);//关闭
        iv_family_close.setOnClickListener(this);
        tv_upgrade = view.findViewById(com.talraro.jy.R.id.tv_upgrade);
        tv_upgrade_desc = view.findViewById(R.id.tv_upgrade_desc);
        tv_know_family = view.findViewById(R.id.tv_know_family); //查看世家
        tv_know_family.setOnClickListener(this);
        ll_family_upgrade_root = view.findViewById(R.id.ll_family_upgrade_root);
        // The panel stays hidden until startAnimation is called.
        ll_family_upgrade_root.setVisibility(View.GONE);
        addView(view);
    }


    public void setModel(FamilyUpEntity model) {
        // A null model leaves the previous content and link in place.
        if (model != null) {
            mFamilyUpEntity = model;
            // Concatenating with "" turns a null title, text or icon URL into the string "null".
            tv_upgrade.setText(""+mFamilyUpEntity.getTitle());
            tv_upgrade_desc.setText(""+mFamilyUpEntity.getText());
            // The link is read back from this tag in onClick when tv_know_family is tapped.
            tv_know_family.setTag(mFamilyUpEntity.getLinkurl());
            ImageLoader.getInstance().displayImage(""+mFamilyUpEntity.getLevel_icon(), iv_family_grade, imageOptions);
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    public AnimatorSet startAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ll_family_upgrade_root.setVisibility(View.VISIBLE);
        isShowing = true;
        return animatorSet;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both click paths hide the panel and clear isShowing; only the view-family path then
            // opens the link.
            case R.id.iv_family_close:
                ll_family_upgrade_root.setVisibility(View.GONE);
                isShowing = false;
                break;
            case R.id.tv_know_family:
                ll_family_upgrade_root.setVisibility(View.GONE);
                isShowing = false;
                // The tag is null if setModel never received a model, in which case null is what
                // reaches parseWebViewTag.
                String url = (String) tv_know_family.getTag();
                ParseJsonData.parseWebViewTag(url, mContext);
                break;
        }
    }

}
