/*
 * Shows the daily sign-in card: an icon, a title and subtitle, a sign button, a horizontal strip
 * of SignItemInfoBean days, and a divider. Each holder creates its list, adapter and nested binder
 * once in its constructor. Every bind only clears and refills that list. Taps on the card, on the
 * sign button and on any day in the strip are all forwarded to the inherited item-click listener,
 * with the tapped view telling the receiver which one it was.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.StringUtil;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.daily.data.SignItemInfoBean;
import com.obdario.me.model.bean.MeMenuBean;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 我的页面相关
 */
public class MeSignBinder extends BaseItemViewBinder<MeMenuBean, MeSignBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected MeSignBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_me_sign, parent, false);
        MeSignBinder.ViewHolder vh = new MeSignBinder.ViewHolder(view);
        return vh;
    }

    @Override
    protected void onBindViewHolder(MeSignBinder.ViewHolder viewHolder, MeMenuBean item) {
        // Both the card and the button carry the bean, because onClick recovers it from whichever
        // view was tapped.
        viewHolder.cl_root.setTag(item);
        viewHolder.tv_sign.setTag(item);
        // The strip is emptied and the adapter notified before the data check. A recycled holder
        // whose new bean has no sign list then shows no days from the old one.
        viewHolder.items.clear();
        viewHolder.multiTypeAdapter.notifyDataSetChanged();
        // The text, button and divider are only updated when the bean has a non-empty sign list;
        // otherwise they keep whatever the holder last showed.
        if (item != null && item.getSigninInfoBean() != null && CheckNullUtils.isNotEmpty(item.getSigninInfoBean().getSign_list())) {
            RensaVioImageLoader.getInstance().displayImage(viewHolder.itemView.getContext(), StringUtil.getNotNullString(item.getIcon()), viewHolder.iv_icon);
            viewHolder.items.addAll(item.getSigninInfoBean().getSign_list());
            viewHolder.multiTypeAdapter.notifyDataSetChanged();
            viewHolder.tv_text.setText(StringUtil.getNotNullString(item.getSigninInfoBean().getTitle()));
            viewHolder.tv_text_sub.setText(StringUtil.getNotNullString(item.getSigninInfoBean().getTitle_sub()));
            // An is_sign of exactly "1" shows the active sign button. Any other value, including
            // null, shows the already-signed label and background.
            if ("1".equals(item.getSigninInfoBean().getIs_sign())) {
                viewHolder.tv_sign.setText("签到");
                viewHolder.tv_sign.setBackgroundResource(R.drawable.shape_daily_sign_btn_bg);
            } else {
                viewHolder.tv_sign.setText("已签到");
                viewHolder.tv_sign.setBackgroundResource(R.drawable.shape_daily_sign_signed_btn_bg);
            }
            // The divider is visible only under the item flagged as last.
            if (item.isLastItem()) {
                viewHolder.view_divider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.view_divider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The card and the sign button report the same bean, so a receiver tells them apart by the
        // view's id.
        if (id == R.id.cl_root) {
            MeMenuBean tag = (MeMenuBean) view.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(view, tag);
            }
        } else if (id == R.id.tv_sign) {
            MeMenuBean tag = (MeMenuBean) view.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(view, tag);
            }
        }
    }

    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        try {
            int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
            int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
            if (position < firstItem) {
                // 当要置顶的项在当前显示的第一个项的前面时
                mRecyclerView.smoothScrollToPosition(position);
            } else if (position <= lastItem) {
                // 当要置顶的项已经在屏幕上显示时
                int movePosition = position - firstItem;
                if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                    int left = mRecyclerView.getChildAt(movePosition).getLeft();
                    mRecyclerView.smoothScrollBy(left, 0, null, 0);
                }
            }
        } catch (Exception e) { }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * This list is the same object handed to the adapter below, so clearing or filling it and
         * then notifying updates the strip in place.
         */
        List<SignItemInfoBean> items = new ArrayList<>();
        // 背景
        ConstraintLayout cl_root;
        RecyclerView recyclerView;
        MultiTypeAdapter multiTypeAdapter;
        // 图标
        ImageView iv_icon;
        // 标题、副标题
        TextView tv_text, tv_text_sub;
        // 签到按钮
        TextView tv_sign;
        View view_divider;

        ViewHolder(View itemView) {
            super(itemView);
            view_divider = itemView.findViewById(R.id.view_divider);
            cl_root = (ConstraintLayout) itemView.findViewById(R.id.cl_root);
            cl_root.setOnClickListener(MeSignBinder.this);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            // Days in the strip are laid out horizontally, side by side.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            multiTypeAdapter = new MultiTypeAdapter(items);
            MeSignItemBinder signItemBinder = new MeSignItemBinder();
            // Day clicks are relayed through the outer binder's listener, read at tap time, so one
            // listener set on MeSignBinder covers days too.
            signItemBinder.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void OnItemClick(View view, Object item) {
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(view, item);
                    }
                }
            });
            multiTypeAdapter.register(SignItemInfoBean.class, signItemBinder);
            recyclerView.setAdapter(multiTypeAdapter);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            tv_text_sub = (TextView) itemView.findViewById(R.id.tv_text_sub);
            tv_sign = (TextView) itemView.findViewById(R.id.tv_sign);
            // The sign button shares the binder as click listener, and its own id routes it to the
            // second branch of onClick.
            tv_sign.setOnClickListener(MeSignBinder.this);
        }
    }

}
