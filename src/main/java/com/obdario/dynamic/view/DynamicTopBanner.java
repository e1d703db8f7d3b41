/*
 * Builds a header view with a "more" row and a three-column grid of top blog entries. The grid
 * adapter is created in initView over the same list instance that getBlogTopEntityList returns.
 * The view never fills that list itself, so callers supply entries through that list or through
 * getBlogPosterTopAdapter. Tapping a grid cell passes that entry's URL to
 * ParseJsonData.parseWebViewTag, and tapping the more row routes to the love history list screen
 * through ARouter.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.common.json.ParseJsonData;
import com.obdario.dynamic.adapter.BlogPosterTopAdapter;
import com.obdario.dynamic.entity.BlogTopEntity;

import java.util.ArrayList;
import java.util.List;

public class DynamicTopBanner extends FrameLayout implements View.OnClickListener{

    /**
     * Created before initView runs, because initView hands this exact instance to the adapter;
     * replacing the field later would leave the adapter on the old list.
     */
    private List<BlogTopEntity> blogTopEntityList;
    private RecyclerView recyclerViewBanner;
    private RelativeLayout rel_more;
    private BlogPosterTopAdapter blogPosterTopAdapter;

    public DynamicTopBanner(Context context) {
        this(context,null);
    }

    public DynamicTopBanner(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DynamicTopBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        blogTopEntityList = new ArrayList<>();
        // attachToRoot is true, so the inflated children become children of this FrameLayout; this
        // has to happen before initView, whose findViewById calls need those children.
        LayoutInflater.from(context).inflate(R.layout.dynamic_headerview_top_banner,this,true);
        initView();
    }

    private void initView(){
        rel_more = (RelativeLayout) findViewById(R.id.rel_more);
        rel_more.setOnClickListener(this);
        recyclerViewBanner = findViewById(R.id.recyclerViewBanner);
        blogPosterTopAdapter = new BlogPosterTopAdapter(R.layout.dynamic_item_blog_top, blogTopEntityList);
        blogPosterTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry is read from the adapter's own data, so the position the click reports
                // indexes the list the grid is actually drawing.
                BlogTopEntity blogTopEntity = (BlogTopEntity) adapter.getData().get(position);
                ParseJsonData.parseWebViewTag(blogTopEntity.getUrl(),getContext());
            }
        });
        // Three cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);

        recyclerViewBanner.setLayoutManager(gridLayoutManager);
        recyclerViewBanner.setAdapter(blogPosterTopAdapter);
    }

    public BlogPosterTopAdapter getBlogPosterTopAdapter() {
        return blogPosterTopAdapter;
    }

    public List<BlogTopEntity> getBlogTopEntityList() {
        return blogTopEntityList;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_more) {
            ARouter.getInstance().build("/love/LoveHistoryListActivity").navigation();
        }
    }
}
