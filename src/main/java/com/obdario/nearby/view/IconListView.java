/*
 * Horizontal strip of remote icons: setData rebuilds a LinearLayout from a list of IconEntity
 * values, creating one ImageView per entry sized from the entry's width and height and handing its
 * URL to the shared image loader. The LinearLayout comes from the layout inflated in init, which
 * every constructor runs, so setData can be called as soon as the view exists. Each call replaces
 * the previous icons rather than appending to them.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.obdario.R;
import com.obdario.nearby.entity.IconEntity;

import java.util.List;

public class IconListView extends FrameLayout{


    private Context mContext;
    private LinearLayout linearLayout;
    /**
     * Starts as the margin_left_icon dimension, but setData overwrites it with each icon's pixel
     * width, so after setData it holds the last icon's width.
     */
    private float width;
    public static final String TAG="IconListView";

    public IconListView(Context context) {
        this(context,null);
    }

    public IconListView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public IconListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View view = View.inflate(context, R.layout.nearby_view_icon_list, this);
        linearLayout = (LinearLayout) view.findViewById(R.id.mRootView);
        width= context.getResources().getDimension(R.dimen.margin_left_icon);
    }

    public void setData(List<IconEntity> iconEntities){

        // Clearing first means each call fully replaces the strip; when CheckNullUtils.isNotEmpty
        // rejects the list, the strip simply ends up empty.
        linearLayout.removeAllViews();
        if (CheckNullUtils.isNotEmpty(iconEntities)) {
            RensaVioLog.e(TAG,"iconEntity,size:"+iconEntities.size());
            for (int i = 0; i <iconEntities.size() ; i++) {
                IconEntity iconEntity=iconEntities.get(i);
                RensaVioLog.e(TAG,"iconEntity,url:"+iconEntity.getUrl());
                // Width and height both go through DisplayUtils.dpToPx and are truncated to int
                // for the layout params.
                width= DisplayUtils.dpToPx(mContext,iconEntity.getWidth());
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams((int)width,(int)DisplayUtils.dpToPx(mContext,iconEntity.getHeight()));
                ImageView imageView=new ImageView(mContext);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                RensaVioImageLoader.getInstance().displayImage(mContext,iconEntity.getUrl(),imageView);
                addSubView(imageView);
            }
        }
    }

    /**
     * Detaches the view from any current parent before adding it, because ViewGroup.addView throws
     * if the child already has a parent.
     */
    public void addSubView(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        linearLayout.addView(view);
        RensaVioLog.e(TAG,"add .");
    }
}
