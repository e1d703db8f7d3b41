/*
 * Binds one medal icon in the horizontal medal row: it loads the medal image and shows or hides a
 * spacer view after the icon. Each holder sizes its spacer once from the screen width, so that
 * four 53dp icons separated by three equal gaps fill the row inside 20dp side margins.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.more.entity.MedalEntity;

import me.drakeet.multitype.ItemViewBinder;

public class UserinfoMedalListBinder3 extends ItemViewBinder<MedalEntity, UserinfoMedalListBinder3.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userinfo_medal_list3, parent, false);
        return new ViewHolder(view);

    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MedalEntity medalEntity) {
        RensaVioImageLoader.getInstance().displayImage(StringUtil.getNotNullString(medalEntity.getImage()), holder.iv_medal);
        // The spacer is hidden at positions 3, 6, 9 and so on, and position 0 is excluded
        // explicitly; because the outer binder shows at most four items, only the fourth icon
        // drops its spacer, leaving three gaps between four icons.
        if (getPosition(holder) != 0 && getPosition(holder) % 3 == 0) {
            holder.space_view.setVisibility(View.GONE);
        } else {
            holder.space_view.setVisibility(View.VISIBLE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_medal;
        private View space_view;

        ViewHolder(View itemView) {
            super(itemView);
            iv_medal = itemView.findViewById(R.id.iv_medal);
            space_view = itemView.findViewById(R.id.space_view);
            // Example: on a 1080px screen where dip2px gives 60px for 20 and 159px for 53, the gap
            // is (1080 - 120 - 636) / 3 = 108px.
            int viewWidth = AppTool.getScreenWidth() - AppTool.dip2px(itemView.getContext(), 20) * 2;
            viewWidth = viewWidth - AppTool.dip2px(itemView.getContext(), 53) * 4;
            viewWidth = viewWidth / 3;
            // The cast requires the spacer's parent in the item layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) space_view.getLayoutParams();
            layoutParams.width = viewWidth;
            space_view.setLayoutParams(layoutParams);
        }
    }

}
