/*
 * Inflates emoji_view into itself and shows emojis in a seven-column vertical RecyclerView grid.
 * The grid uses a multitype adapter in which view-type-0 items are full-width section titles and
 * all other items are single emoji cells. initView also resizes the left and right spacer views to
 * line the first emoji up with a margin dimension. refresh rebuilds the shared items list, adding
 * a recent section first when position is 1, and then notifies the adapter. The span lookup and
 * the linker both read items by position, so only RensaVioEmojiData may be added to it.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.category.RensaVioEmojiRecentData;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

//表情主面板
public class EmojiFrameLayout extends FrameLayout {

    /**
     * Column count of the grid. getSpanSize returns a literal 7 for title rows, so that value must
     * change along with this one to keep titles full width.
     */
    public static final int number = 7;

    private RecyclerView recyclerView_emoji;
    private Context mContext;

    private Items items = new Items();
    private MultiTypeAdapter multiTypeAdapter;
    private EmojiTitleBinder emojiTitleBinder;

    private List<RensaVioEmojiData> emojiStrs;

    private int emojiSize = 29;//单个的宽度
    /**
     * The starting value of 49 is replaced in initView by the screen width divided by number.
     */
    private double itemSize = emojiSize + 20;//单个view的宽度
    private View viewLeft;
    private View viewRight;

    public EmojiFrameLayout(Context context) {
        this(context,null);
    }

    public EmojiFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EmojiFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.emoji_view,this);
        this.mContext = context;
        initView();
    }

    private void initView() {
        recyclerView_emoji = (RecyclerView) findViewById(R.id.recyclerView_emoji);
        viewLeft = findViewById(R.id.viewLeft);
        viewRight = findViewById(R.id.viewRight);

        int margin = (int)mContext.getResources().getDimension(R.dimen.common_emoji_left_right_margin_16);
        //表情的大小
        emojiSize = (int)mContext.getResources().getDimension(R.dimen.common_emoji_size);
        // Worked example: a width of 1080 px and an emoji size of 60 px give itemSize ≈ 154.29 and
        // firstMarginLeft ≈ 47.14.
        int widthPx = DisplayUtils.getDisplayPixelWidth(mContext);
        //每个格子的宽度
        itemSize = widthPx / (double)number;
        //变相除以2，表情居首个图片中心位置
        double firstMarginLeft = (itemSize - emojiSize) / 2.0;

        //获取差异
        double dif = mContext.getResources().getDimensionPixelSize(R.dimen.common_emoji_diff);

        //如果不相等，说明有误差，重新定义view的宽度
        if (firstMarginLeft != margin){

            ViewGroup.LayoutParams layoutParams = viewLeft.getLayoutParams();
            // Continuing the example with margin 64 and dif 2: v = 64 − 47.14 − 1 = 15.86, which
            // truncates to 15 px. Math.abs means a negative offset also widens the spacer instead
            // of shrinking it.
            double v = margin - firstMarginLeft - (dif / 2.0);
            layoutParams.width = Math.abs((int)(v));

            ViewGroup.LayoutParams layoutParamsRight = viewRight.getLayoutParams();
            // The right spacer gets the same width as the left one, so the grid stays centred.
            layoutParamsRight.width = Math.abs((int)(margin- firstMarginLeft - (dif / 2.0)));

        }
        GridLayoutManager manager = new GridLayoutManager(getContext(), number);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Every item is cast to RensaVioEmojiData, so items must hold nothing else. View
                // type 0 is a title row spanning the whole width; any other type takes one cell.
                RensaVioEmojiData emojiData = (RensaVioEmojiData) items.get(position);
                if (emojiData.getViewType() == 1){
                    return 1;
                }else if (emojiData.getViewType() == 0){
                    return 7;
                }else {
                    return 1;
                }
            }
        };
        manager.setSpanSizeLookup(spanSizeLookup);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView_emoji.setLayoutManager(manager);
        // The adapter holds the same items instance that refresh clears and refills, so refresh
        // must call notifyDataSetChanged afterwards.
        multiTypeAdapter = new MultiTypeAdapter(items);
        emojiTitleBinder = new EmojiTitleBinder();
        // The order of binders in to() defines the linker indices: index 0 is the title binder and
        // index 1 is EmojiBinder.
        multiTypeAdapter.register(RensaVioEmojiData.class)
                .to(emojiTitleBinder,new EmojiBinder())
                .withLinker(new Linker<RensaVioEmojiData>() {
                    @Override
                    public int index(int position, RensaVioEmojiData rensaVioEmojiData) {
                        if (rensaVioEmojiData.getViewType() == 0) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });

        recyclerView_emoji.setAdapter(multiTypeAdapter);
    }

    /**
     * position 1 selects the layout with a recent section. emojiDataList is the recent list and
     * emojiStrs is the full list. A null emojiStrs makes items.addAll throw.
     */
    public void refresh(boolean isChatScene,int position,List<RensaVioEmojiData> emojiStrs, List<RensaVioEmojiData> emojiDataList) {
        if (emojiTitleBinder != null) {
            // The scene is set before the notify below, so rebound title rows pick up the matching
            // text colour.
            emojiTitleBinder.setChatScene(isChatScene);
        }
        items.clear();
        if (1 == position) {
            // The recent title and its emojis are added only when the recent list has entries. The
            // "所有表情" title is added either way.
            if (CheckNullUtils.isNotEmpty(emojiDataList)) {
                RensaVioEmojiData rensaVioEmojiData = new RensaVioEmojiData();
                rensaVioEmojiData.setViewType(0);
                rensaVioEmojiData.setTitle("最近使用");
                items.add(rensaVioEmojiData);
                items.addAll(emojiDataList);
            }

            RensaVioEmojiRecentData rensaVioEmojiRecentData = new RensaVioEmojiRecentData();
            // The list passed in is saved even when it is empty or null.
            rensaVioEmojiRecentData.data = emojiDataList;
            //记录最近使用表情
            RensaVioEmojiManager.getInstance().saveRecentRensaVioEmoji(rensaVioEmojiRecentData);

            RensaVioEmojiData rensaVioEmojiData = new RensaVioEmojiData();
            rensaVioEmojiData.setViewType(0);
            rensaVioEmojiData.setTitle("所有表情");
            items.add(rensaVioEmojiData);
        }

        this.emojiStrs = emojiStrs;

        items.addAll(emojiStrs);
        if (multiTypeAdapter != null) {
            multiTypeAdapter.notifyDataSetChanged();
        }
    }
}
