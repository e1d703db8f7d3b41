/*
 * Inflates a layout that holds a RecyclerView and shows small-game entries in a five-column grid
 * through SmallGameAdapter. init seeds the shared list with two fixed entries and computes an even
 * horizontal gap from the screen width. It also routes item clicks to the hosting context when
 * that context implements EmojiFragment.OnSmallGameItemClickedListener. refreshData replaces the
 * shown entries by refilling the same list object the adapter was built with.
 */
package com.rensavio.obdario.commonlibrary.view.smallgame;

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
 * @Description: 自定义小游戏表情布局
 */
public class SmallGameView extends FrameLayout {

    private Context mContext;

    private RecyclerView recyclerView;
    private SmallGameAdapter animationExpressAdapter;
    private List<SmallGameInfo> listInfos = new ArrayList<>();
    /**
     * Sets the grid column count and the basis for the gap. It must stay above 1, because the gap
     * is split across number - 1 spaces.
     */
    private int number = 5;

    public SmallGameView(Context context) {
        this(context, null);
    }

    public SmallGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation runs before init so that findViewById there can find the RecyclerView inside
        // this view.
        LayoutInflater.from(context).inflate(R.layout.common_small_game_view, this);
        mContext = context;
        init();
    }

    private void init() {
        recyclerView = findViewById(R.id.recyclerView);
        // The adapter is built around listInfos itself, so the entries added below and later
        // refreshData edits all go through this one list object.
        animationExpressAdapter = new SmallGameAdapter(R.layout.common_item_small_game, listInfos);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, number));
        listInfos.add(new SmallGameInfo(R.drawable.expression_finger_icon, "2"));
        listInfos.add(new SmallGameInfo(R.drawable.expression_dice_icon, "1"));
        recyclerView.setAdapter(animationExpressAdapter);

        // The screen width comes from the global RensaVioConfig context rather than from this
        // view's context.
        int width = DisplayUtils.getDisplayPixelWidth(RensaVioConfig.mContext);

        int itemWitdh = mContext.getResources().getDimensionPixelSize(R.dimen.common_express_size);
        int itemWitdhTotal = itemWitdh * number;
        // Spacing example: a 1080px screen with 150px items and 48px side padding leaves 1080 -
        // 750 - 96 = 234px, so itemDivider is 58px.
        float padding = mContext.getResources().getDimension(R.dimen.common_emoji_left_right_margin_16);
        //间隔总宽度
        int divider = (int) (width - itemWitdhTotal - (2 * padding));
        //每个Item之间的间隔
        int itemDivider = divider / (number - 1);

        int itemDividerVertical = mContext.getResources().getDimensionPixelSize(R.dimen.common_express_size_divider_v);

        // Only the horizontal gap goes to the decoration, with the same column count as the layout
        // manager so the spacing matches the columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(number, itemDivider, false, false));

        animationExpressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped entry is read back from the adapter's data by position.
                SmallGameInfo gameInfo = (SmallGameInfo) adapter.getData().get(position);
                // The click is forwarded only when the view's context implements the listener.
                // Otherwise the tap is dropped with no other effect.
                if (view.getContext() instanceof EmojiFragment.OnSmallGameItemClickedListener) {
                    ((EmojiFragment.OnSmallGameItemClickedListener) view.getContext()).onSmallGameItemClicked(2, gameInfo);
                }
            }
        });
    }

    /**
     * 更新数据
     */

    public void refreshData(List<SmallGameInfo> list) {
        // Refills listInfos in place instead of reassigning it, keeping the list object the
        // adapter was created with. The argument must be non-null, because addAll on a null
        // collection throws.
        listInfos.clear();
        listInfos.addAll(list);
        if (null != animationExpressAdapter) {
            animationExpressAdapter.notifyDataSetChanged();
        }
    }

}
