/*
 * Binds MedalEntity items into a RecyclerView through the multitype ItemViewBinder API, inflating
 * medal_item_binder and filling it in onBindViewHolder. Each medal row shows either a cancel icon
 * or the medal image, using the lit image when the medal is owned. A progress bar of scaled width
 * appears only on the logged-in user's own list, for medals that are unowned but lit up. Owned
 * medals also load two SVGA animations whose files SvgaManager names: a frame and an energy
 * effect. The energy effect's repeat callback reloads itself for whatever item the holder now
 * shows, using the constructor's RecyclerView to avoid running during a layout pass.
 */
package com.obdario.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.model.bean.SvgaListBean;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.SvgaManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.MedalEntity;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.opensource.svgaplayer.SVGACallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

import me.drakeet.multitype.ItemViewBinder;

public class MedalItemBinder extends ItemViewBinder<MedalEntity, MedalItemBinder.ViewHolder> {

    /**
     * Id of the profile whose medals are listed, compared with ApplicationBase.userInfo's id so
     * progress shows only on the user's own list; equals is called on it, so it must not be null.
     */
    private String userId = "";
    Random random = new Random();
    private BaseItemViewBinder.OnItemClickListener myClickListener;
    private static final  String TAG = "MedalItemBinder";
    private Context mContext;
    /**
     * Read only by the energy effect's repeat callback; when null, that reload is skipped.
     */
    private RecyclerView recycler_view;

    public MedalItemBinder(String userId, Context context, RecyclerView recycler_view) {
        this.userId = userId;
        this.mContext = context;
        this.recycler_view = recycler_view;
    }

    public BaseItemViewBinder.OnItemClickListener getMyClickListener() {
        return myClickListener;
    }

    public void setMyClickListener(BaseItemViewBinder.OnItemClickListener myClickListener){
        this.myClickListener = myClickListener;
    }


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
        View view = inflater.inflate(R.layout.medal_item_binder,parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final MedalEntity entity) {
        if (entity == null){
            return;
        }
        // The listener is read at click time, so one set after binding still receives the bound
        // entity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null){
                    myClickListener.OnItemClick(v,entity);
                }
            }
        });
        // An item whose name equals this fixed text stands for the cancel choice: cancel_iv shows,
        // the image keeps its space as INVISIBLE, and no progress bar appears.
        if (!StringUtils.isEmpty(entity.getName()) && entity.getName().equals("取消勋章")) {
            holder.cancel_iv.setVisibility(View.VISIBLE);
            holder.image_header.setVisibility(View.INVISIBLE);
            holder.medal_progress_box.setVisibility(View.GONE);
        } else {
            holder.cancel_iv.setVisibility(View.GONE);
            holder.image_header.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(holder.image_header.getContext(), "1".equals(entity.getIs_own()) ? entity.getImage_lighten() : entity.getImage(), holder.image_header, -1);

            // Both is_own and islitup are dereferenced here, so they must be non-null for
            // non-cancel items once the user check passes.
            if (ApplicationBase.userInfo != null && userId.equals(ApplicationBase.userInfo.getUserid()) && entity.getIs_own().equals("0") && entity.getIslitup().equals("1")) {
                holder.medal_progress_box.setVisibility(View.VISIBLE);
                //获取进度条百分比
                double num = StringUtil.cInt(entity.getPercentage()) / 100.00;
                //保留小数点后两位
                DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                String p = df.format(num);
                //勋章宽度49dp
                int dip = AppTool.dip2px(holder.medal_progress.getContext(), 49);
                //勋章进度计算
                Double medal_progress = dip * Double.parseDouble(p);
                //勋章进度条宽度
                int medal_progress_value = medal_progress.intValue();
                //1到10像素之间的都设为10像素
                if (medal_progress_value >= 1 && medal_progress_value <= 10) {
                    medal_progress_value = 10;
                }
                holder.medal_progress.getLayoutParams().width = medal_progress_value;

            } else {
                holder.medal_progress_box.setVisibility(View.GONE);
            }
        }
        // Non-owned rows hide both SVGA views so a recycled holder does not keep a previous item's
        // animation.
        if ("1".equals(entity.getIs_own())) {
            holder.select_svga.setInterceptDetachedFromWindow(true);
            holder.select_svga_select.setInterceptDetachedFromWindow(true);
            initSvgaBg(holder);
            setSvgaImage(holder, entity);
        }else {
            holder.select_svga.setVisibility(View.GONE);
            holder.select_svga_select.setVisibility(View.GONE);
        }
        holder.medal_name.setText(entity.getName());
    }

    /**
     * 勋章特效
     */
    private void setSvgaImage(final ViewHolder holder, MedalEntity entity) {
        if (entity.getIs_own().equals("1")){
            SvgaListBean svgaListBean = SvgaManager.getInstance().SvgaCheck("medal_energy");
            if (svgaListBean == null){
                return;
            }
            SvgaManager.getInstance().loadSvga(mContext, FileManager.SVGA_PATH + svgaListBean.getName(), holder.select_svga_select, null);
            holder.select_svga_select.setCallback(new SVGACallback() {
                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onRepeat() {
                    // Holders are recycled, so each loop reloads the effect for the entity now at
                    // the holder's adapter position, which only qualifies from 0 up to the one
                    // before the last item.
                    if (recycler_view != null){
                        // During a layout computation the reload is posted to run after the
                        // current pass rather than immediately.
                        if (recycler_view.isComputingLayout()){
                            recycler_view.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < (getAdapter().getItemCount() - 1)){
                                        setSvgaImage(holder,(MedalEntity) getAdapter().getItems().get(holder.getAdapterPosition()));
                                    }
                                }
                            });
                        }else {
                            if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < (getAdapter().getItemCount() - 1)){
                                setSvgaImage(holder,(MedalEntity) getAdapter().getItems().get(holder.getAdapterPosition()));
                            }
                        }
                    }
                }

                @Override
                public void onStep(int i, double v) {

                }
            });
            if (entity.isStart()){
                holder.select_svga_select.setVisibility(View.VISIBLE);
            } else {
                holder.select_svga_select.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.select_svga_select.setVisibility(View.GONE);
        }
    }

    /**
     * 勋章背景
     */
    private boolean initSvgaBg(final ViewHolder holder) {
        holder.select_svga.setVisibility(View.VISIBLE);
        SvgaListBean svgaListBean = SvgaManager.getInstance().SvgaCheck("medal_frame_svga");
        if (svgaListBean == null){
            return true;
        }
        SvgaManager.getInstance().loadSvga(mContext, FileManager.SVGA_PATH + svgaListBean.getName(), holder.select_svga, null);
        holder.select_svga.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        return false;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView medal_name;
        ImageView image_header;
        ImageView frame,cancel_iv;
        LinearLayout medal_progress_box;
        TextView medal_progress;
        RensaVioSVGAImageView select_svga,select_svga_select;

        ViewHolder(View itemView) {
            super(itemView);
            medal_name = itemView.findViewById(R.id.medal_name);
            image_header = itemView.findViewById(R.id.image_header);
            frame = itemView.findViewById(R.id.frame);
            cancel_iv = itemView.findViewById(R.id.cancel_iv);
            medal_progress_box = itemView.findViewById(R.id.medal_progress_box);
            medal_progress = itemView.findViewById(R.id.medal_progress);
            select_svga = itemView.findViewById(R.id.select_svga);
            select_svga_select = itemView.findViewById(R.id.select_svga_select);
        }
    }


}
