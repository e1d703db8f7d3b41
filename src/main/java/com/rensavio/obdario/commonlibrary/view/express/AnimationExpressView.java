/*
 * Lays out the animated-expression picker as a five-column grid. The add tile always sits first,
 * followed by whatever list refreshData supplies. The horizontal gaps are derived from the screen
 * width so the columns spread across it. A tap is forwarded to the hosting context, but only when
 * that context implements EmojiFragment.OnExpressViewItemClickedListener.
 */
package com.rensavio.obdario.commonlibrary.view.express;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画表情视图
 */
public class AnimationExpressView extends FrameLayout {

    /**
     * The adapter is given this same list object, so refreshData changes it in place and then
     * notifies the adapter instead of replacing it.
     */
    private List<ExpressionImageInfo> listInfos = new ArrayList<>();
    private RecyclerView recyclerView;
    private AnimationExpressAdapter animationExpressAdapter;
    /**
     * This is the column count, and it is also used to size the horizontal gaps.
     */
    private int number = 5;
    private Context mContext;


    public AnimationExpressView(Context context) {
        this(context, null);
    }

    public AnimationExpressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationExpressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.common_express_animation_view, this);
        mContext = context;
        init();
    }

    private void init() {
        recyclerView = findViewById(R.id.recyclerView);

        // Runs before the adapter is created, so position 0 is the add tile from the first layout
        // pass.
        addDefaultItem();

        animationExpressAdapter = new AnimationExpressAdapter(R.layout.common_item_animation_express, listInfos);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, number);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(animationExpressAdapter);

        int screenWidth = DisplayUtils.getDisplayPixelWidth(RensaVioConfig.mContext);
        int itemViewTotal = mContext.getResources().getDimensionPixelSize(R.dimen.common_express_size) * number;
        // Example: a 1080 px screen with 150 px items gives 750 px of items, and two 48 px side
        // margins leave 234 px to split into gaps.
        int spaceTotal = (int) (screenWidth - itemViewTotal - mContext.getResources().getDimension(R.dimen.common_emoji_left_right_margin_16) * 2);
        // The leftover space is split over the number - 1 gaps, so 234 gives 58 px.
        int oneSpace = spaceTotal / (number - 1);
        int verticalSpace = mContext.getResources().getDimensionPixelSize(R.dimen.common_express_size_divider_v);
        // Only the computed horizontal gap is passed in.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(number, oneSpace, false, false));

        animationExpressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExpressionImageInfo faceListInfo = (ExpressionImageInfo) adapter.getData().get(position);
                // If the context does not implement the listener interface, the tap is silently
                // ignored.
                if (view.getContext() instanceof EmojiFragment.OnExpressViewItemClickedListener) {
                    ((EmojiFragment.OnExpressViewItemClickedListener) view.getContext()).onExpressViewItemClicked(1, faceListInfo);
                }
            }
        });

    }

    private void addDefaultItem() {
        ExpressionImageInfo add = new ExpressionImageInfo();
        add.faceId = ExpressionImageInfo.DEFAULT_ID_ADD;
        add.faceResId = R.drawable.common_selector_express_add;
        listInfos.add(add);
    }


    /**
     * Clearing and then re-adding the default item keeps the add tile at position 0 on every
     * refresh; list must not be null, or addAll throws.
     */
    public void refreshData(List<ExpressionImageInfo> list) {
        listInfos.clear();
        addDefaultItem();
        listInfos.addAll(list);
        if (animationExpressAdapter != null) {
            animationExpressAdapter.notifyDataSetChanged();
        }
    }


}
