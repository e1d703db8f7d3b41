/*
 * Binds one day of the weekly sign-in strip to a RecyclerView row for the multitype adapter. The
 * row at adapter position 6 gets larger image and background sizes. The image is shown either as
 * an SVGA animation or as a static image, depending on img_type. sign_status picks between an
 * unsigned style and a signed style. A click on a row posts EventCode.EVENT_CODE_DAILY_SIGN_001
 * with that row's bean through EventMsgManager.
 */
package com.obdario.daily.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.SvgaManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.daily.common.EventCode;
import com.obdario.daily.data.SignItemInfoBean;
import com.obdario.nearby.view.RensaVioSVGAImageView;

import me.drakeet.multitype.ItemViewBinder;

public class DailySignBinder extends ItemViewBinder<SignItemInfoBean, DailySignBinder.ViewHolder> implements View.OnClickListener {

    /**
     * The dp sizes are converted to pixels once per binder, using the application context. The
     * large set is 90x50 dp with a 12 dp top margin and a 70 dp background; the small set is 40x40
     * dp with a 22 dp top margin and a 62 dp background.
     */
    private int smallImageWidth = AppTool.dip2px(ApplicationBase.ctx, 40);
    private int smallImageHeight = AppTool.dip2px(ApplicationBase.ctx, 40);
    private int smallImageTop = AppTool.dip2px(ApplicationBase.ctx, 22);
    private int smallBgSize = AppTool.dip2px(ApplicationBase.ctx, 62);
    private int bigImageWidth = AppTool.dip2px(ApplicationBase.ctx, 90);
    private int bigImageHeight = AppTool.dip2px(ApplicationBase.ctx, 50);
    private int bigImageTop = AppTool.dip2px(ApplicationBase.ctx, 12);
    private int bigBgSize = AppTool.dip2px(ApplicationBase.ctx, 70);

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the root's layout params are kept.
        View root = layoutInflater.inflate(R.layout.daily_sign_binder, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull SignItemInfoBean SignItemInfoBean) {
        viewHolder.tv_day.setText(StringUtils.getNotNullString(SignItemInfoBean.getDay_text()));
        ConstraintLayout.LayoutParams imageLayoutParams = (ConstraintLayout.LayoutParams) viewHolder.iv_image.getLayoutParams();
        ConstraintLayout.LayoutParams imageBgLayoutParams = (ConstraintLayout.LayoutParams) viewHolder.iv_image_bg.getLayoutParams();
        // Both branches set all five values because holders are recycled; otherwise a holder last
        // used at position 6 would keep the large sizes. If getAdapterPosition returns -1 (no
        // position), the row takes the small branch.
        if (viewHolder.getAdapterPosition() == 6) {
            imageLayoutParams.width = bigImageWidth;
            imageLayoutParams.height = bigImageHeight;
            imageLayoutParams.topMargin = bigImageTop;
            imageBgLayoutParams.width = bigBgSize;
            imageBgLayoutParams.height = bigBgSize;
        } else {
            imageLayoutParams.width = smallImageWidth;
            imageLayoutParams.height = smallImageHeight;
            imageLayoutParams.topMargin = smallImageTop;
            imageBgLayoutParams.width = smallBgSize;
            imageBgLayoutParams.height = smallBgSize;
        }
        // The parameter objects were changed in place, and passing them back through
        // setLayoutParams requests a new layout.
        viewHolder.iv_image.setLayoutParams(imageLayoutParams);
        viewHolder.iv_image_bg.setLayoutParams(imageBgLayoutParams);
        viewHolder.iv_image_svga.setInterceptDetachedFromWindow(true);

        // The match is exact and case-sensitive. Any other img_type, including null, takes the
        // static image path. INVISIBLE rather than GONE keeps iv_image's space in the layout while
        // the SVGA view plays.
        if ("svga".equals(SignItemInfoBean.getImg_type())) {
            viewHolder.iv_image.setVisibility(View.INVISIBLE);
            viewHolder.iv_image_svga.setVisibility(View.VISIBLE);
            SvgaManager.getInstance().loadSvga(viewHolder.itemView.getContext(), SignItemInfoBean.getImg_url(), viewHolder.iv_image_svga);
        } else {
            viewHolder.iv_image.setVisibility(View.VISIBLE);
            viewHolder.iv_image_svga.setVisibility(View.GONE);
            RensaVioImageLoader.getInstance().displayImage(viewHolder.itemView.getContext(), SignItemInfoBean.getImg_url(), viewHolder.iv_image, 0);
        }
        viewHolder.tv_desc.setText(StringUtils.getNotNullString(SignItemInfoBean.getDesc()));
        // Only the exact string "0" gives the white, grey-text unsigned style with the background
        // image hidden. Any other value, including null, gives the pink, red-text signed style.
        if ("0".equals(SignItemInfoBean.getSign_status())) {
            viewHolder.view_bg.setBackgroundResource(R.drawable.kxq_shape_white_radius_10);
            viewHolder.iv_image_bg.setVisibility(View.GONE);
            viewHolder.tv_desc.setTextColor(Color.parseColor("#62666E"));
        } else {
            viewHolder.view_bg.setBackgroundResource(R.drawable.kxq_shape_ffd7d7_radius_10);
            viewHolder.iv_image_bg.setVisibility(View.VISIBLE);
            viewHolder.tv_desc.setTextColor(Color.parseColor("#DD3F6A"));
        }

        // The tag carries this row's bean to onClick. One listener, the binder itself, serves all
        // rows.
        viewHolder.itemView.setTag(SignItemInfoBean);
        viewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only itemView registers this listener, so this case matches only when the inflated root
        // carries the item_layout id; otherwise clicks do nothing.
        switch (view.getId()) {
            case R.id.item_layout:
                SignItemInfoBean signItemInfoBean = (SignItemInfoBean) view.getTag();
                EventMsgManager.getInstance().sendEvent(new MessageEvent<SignItemInfoBean>(EventCode.EVENT_CODE_DAILY_SIGN_001, signItemInfoBean));
                break;
        }
    }


    /**
     * Looks up each child view once per holder, so binding does not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View view_bg;
        TextView tv_day;
        ImageView iv_image;
        RensaVioSVGAImageView iv_image_svga;
        ImageView iv_image_bg;
        TextView tv_desc;

        ViewHolder(View itemView) {
            super(itemView);
            view_bg = itemView.findViewById(R.id.view_bg);
            tv_day = itemView.findViewById(R.id.tv_day);
            iv_image = itemView.findViewById(R.id.iv_image);
            iv_image_svga = itemView.findViewById(R.id.iv_image_svga);
            iv_image_bg = itemView.findViewById(R.id.iv_image_bg);
            // tv_desc is resolved through com.rensavio.im.R, not com.obdario.R.
            tv_desc = itemView.findViewById(com.rensavio.im.R.id.tv_desc);
        }
    }

}
