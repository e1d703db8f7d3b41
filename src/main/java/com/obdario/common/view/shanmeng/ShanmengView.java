package com.obdario.common.view.shanmeng;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.obdario.chat.model.bean.ChatGifBean;
import com.obdario.common.asynctask.RecommendListAsyncAsyncTask;
import com.obdario.common.entity.SmRecmdListBean;
import com.obdario.common.view.binder.ShanmengBinder;
import com.obdario.common.view.binder.ShanmengHotWordBinder;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 表情面板里的闪萌页：上方热词，下方推荐的动图，每行四个；滑到底部加载下一页。
 * 点热词交给宿主一个 String，点动图交给宿主一个 ChatGifBean.ChatGifDataBean，
 * 宿主（聊天页面）实现 EmojiFragment.OnShanmengItemClickedListener。
 */
public class ShanmengView extends FrameLayout {

    private static final int SPAN_COUNT = 4;
    private static final int PAGE_SIZE = 20;

    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private final Items items = new Items();
    private int offset = 0;
    private boolean loading = false;
    private boolean noMore = false;

    public ShanmengView(@NonNull Context context) {
        this(context, null);
    }

    public ShanmengView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapter = new MultiTypeAdapter(items);
        ShanmengHotWordBinder hotWordBinder = new ShanmengHotWordBinder();
        hotWordBinder.setOnItemClickListener((view, item) -> onItemClicked(item));
        ShanmengBinder gifBinder = new ShanmengBinder();
        gifBinder.setOnItemClickListener((view, item) -> onItemClicked(item));
        adapter.register(ShanmengHotWordBinder.ShanmengHotWordBean.class, hotWordBinder);
        adapter.register(ChatGifBean.ChatGifDataBean.class, gifBinder);
        GridLayoutManager layoutManager = new GridLayoutManager(context, SPAN_COUNT);
        // 热词行占满一整行
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position) instanceof ShanmengHotWordBinder.ShanmengHotWordBean ? SPAN_COUNT : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadData();
                }
            }
        });
        addView(recyclerView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 第一次显示时加载第一页
        if (items.isEmpty()) {
            loadData();
        }
    }

    private void loadData() {
        if (loading || noMore) {
            return;
        }
        loading = true;
        new RecommendListAsyncAsyncTask(offset, PAGE_SIZE, new IAsyncTaskCallBack<SmRecmdListBean>() {
            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                loading = false;
            }

            @Override
            public void doAfterAscTaskSuccess(SmRecmdListBean resultBean) {
                loading = false;
                if (resultBean == null || resultBean.getData() == null) {
                    noMore = true;
                    return;
                }
                SmRecmdListBean.SmRecmdListDataBean data = resultBean.getData();
                if (offset == 0 && CheckNullUtils.isNotEmpty(data.getHot_tags())) {
                    ShanmengHotWordBinder.ShanmengHotWordBean hotWordBean = new ShanmengHotWordBinder.ShanmengHotWordBean();
                    hotWordBean.setHot_tags(data.getHot_tags());
                    items.add(hotWordBean);
                }
                if (CheckNullUtils.isNotEmpty(data.getHot_imgs())) {
                    items.addAll(data.getHot_imgs());
                    offset += data.getHot_imgs().size();
                    if (data.getHot_imgs().size() < PAGE_SIZE) {
                        noMore = true;
                    }
                } else {
                    noMore = true;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void dobeforeAscTask() {
            }
        }).execute();
    }

    /**
     * 热词（String）或动图（ChatGifDataBean）交给宿主页面
     */
    private void onItemClicked(Object item) {
        if (item != null && getContext() instanceof EmojiFragment.OnShanmengItemClickedListener) {
            ((EmojiFragment.OnShanmengItemClickedListener) getContext()).onShanmengItemClicked(item);
        }
    }
}
