/*
 * Shows one recharge tip line, rendering its text through a FaceGifHelper that the binder creates
 * and starts in its constructor. That one helper serves every row the binder binds. It is reset
 * and stopped only by releaseBinder, which the owner calls when the list is no longer needed.
 */
package com.obdario.more.adapter.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.more.entity.TipsContentBean;

/**
 * 充值->提示
 *
 */
public class RechargeTipBinder extends BaseItemViewBinder<TipsContentBean, RechargeTipBinder.ViewHolder> {

    private FaceGifHelper faceGifHelper;

    public RechargeTipBinder(Context context) {
        faceGifHelper = new FaceGifHelper(context);
        // Underlines are turned off before start so every tip is rendered without them.
        faceGifHelper.setShowUnderLine(false);
        faceGifHelper.start();
    }

    public void releaseBinder(){
        if (faceGifHelper != null) {
            // Data is reset before the helper is stopped; after this call, onBindViewHolder still
            // hands text to the same helper instance.
            faceGifHelper.resetData();
            faceGifHelper.stop();
        }
    }

    @NonNull
    @Override
    protected RechargeTipBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_recharge_tip, parent, false);
        return new RechargeTipBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull RechargeTipBinder.ViewHolder viewHolder, @NonNull TipsContentBean item) {
        // A null tip becomes a non-null string before it reaches the helper.
        String tips_content = StringUtils.getNotNullString(item.getTips_content());
        faceGifHelper.setText(null, viewHolder.tv_tip,tips_content, null, null,true);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tv_tip;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_tip = itemView.findViewById(R.id.tv_tip);
        }
    }
}
