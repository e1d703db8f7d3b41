/*
 * Shows one section of a user's profile: a header title over a flowing list of tag strings, for
 * one of three section types. updateData picks the title and the source list by type, turns the
 * list into String items, and diffs them into the adapter. It then waits for layout to move the
 * divider under the header. An empty list shows a prompt to the profile owner and hides the view
 * from anyone else. Tapping the header passes the section title to the hosting detail activity, if
 * the context is one.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.DiffCallback;
import com.obdario.common.util.layout.FlowLayoutManager;
import com.obdario.common.view.NestedBaseRecyclerView;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.ClazzTagBean;
import com.obdario.me.model.binder.LabelBinder;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

//标签View
public class LabelsView extends FrameLayout implements
        View.OnClickListener {
    //标签
    FlowLayoutManager manager = new FlowLayoutManager();
    /**
     * Kept from the constructor; onClick forwards a tap only when this context is a
     * UserInfoDetailActivity.
     */
    private Context mContext;
    private RelativeLayout rel_tags;
    private View view_divider;
    private TextView tv_label_tag;
    private ImageView iv_next;
    private TextView tv_label;//没有标签时提示用户填写
    private NestedBaseRecyclerView recyclerView;
    private MultiTypeAdapter adapter;//标签填充器
    LabelBinder labelBinder;

    /**
     * The adapter's backing list; updateData diffs new items against it and then replaces its
     * contents, so the adapter and this list stay in step.
     */
    private Items oldItems = new Items();
    private UserInfo userInfo;
    /**
     * Set by the last non-null updateData call; onClick uses it to choose between the owner route
     * and the visitor route.
     */
    private boolean isSelf;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflates with this view as the parent, so the findViewById calls below can reach the
        // children.
        LayoutInflater.from(mContext).inflate(R.layout.tags_view, this);
        rel_tags = (RelativeLayout) findViewById(R.id.rel_tags);
        rel_tags.setOnClickListener(this);
        view_divider = findViewById(R.id.view_divider);
        tv_label_tag = (TextView) findViewById(R.id.tv_label_tag);
        iv_next = (ImageView) findViewById(R.id.iv_next);
        tv_label = (TextView) findViewById(R.id.tv_label);
        recyclerView = (NestedBaseRecyclerView) findViewById(com.rensavio.im.R.id.recyclerView);
        // Spacing between tags: 10dp for the vertical decoration, 9dp for the horizontal one.
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(ApplicationBase.ctx, 0, AppTool.dip2px(ApplicationBase.ctx, 10)));
        recyclerView.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.ctx, 0, AppTool.dip2px(ApplicationBase.ctx, 9)));

        recyclerView.setLayoutManager(manager);
        adapter = new MultiTypeAdapter(oldItems);
        labelBinder = new LabelBinder();
        // Only String is registered, which is why updateData reduces ClazzTagBean entries to their
        // names before adding them.
        adapter.register(String.class, labelBinder);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Waits until the header has a non-zero height, then sets the divider's top margin to that
     * height minus one, so it sits on the header's bottom edge. For example, a height of 120px
     * gives a margin of 119. The listener removes itself after it first sees a non-zero height,
     * and each call adds a new one.
     */
    private void getLayoutHeight() {
        rel_tags.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (rel_tags.getHeight() > 0) {
                    rel_tags.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_divider.getLayoutParams();
                    layoutParams.topMargin = rel_tags.getHeight() - 1;
                    view_divider.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Passed straight to the flow layout manager.
     */
    public void setShowLines(int showLines) {
        manager.setShowLines(showLines);
    }

    //更新标签
    public void updateData(UserInfo userInfo, int type, boolean isSelf) {
        this.userInfo = userInfo;
        // A null user hides the whole view, and nothing else is updated.
        if (this.userInfo == null) {
            setVisibility(GONE);
        } else {
            this.isSelf = isSelf;
            List<?> tags = null;
            // Types 0, 7 and 8 each set the title, store it as the header's tag for onClick, and
            // pick a list. Any other type leaves tags null, so it takes the empty branch and keeps
            // the old title.
            switch (type) {
                case 0:
                    tv_label_tag.setText("我的标签");
                    rel_tags.setTag("我的标签");
                    tags = userInfo.getExt_tags();
                    break;
                case 7:
                    tv_label_tag.setText("基本资料");
                    rel_tags.setTag("基本资料");
                    tags = userInfo.getBaseinfo();
                    break;
                case 8:
                    tv_label_tag.setText("兴趣爱好");
                    rel_tags.setTag("兴趣爱好");
                    tags = userInfo.getExt_hobbys();
                    break;
            }
            if (tags != null && tags.size() > 0) {
                setVisibility(VISIBLE);
                recyclerView.setVisibility(VISIBLE);
                tv_label.setVisibility(GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_label_tag.getLayoutParams();
                // Moves the title from vertical centring to top alignment with the list, with a
                // 3dp offset, so it lines up with the first row of tags.
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, com.rensavio.im.R.id.recyclerView);
                layoutParams.topMargin = AppTool.dip2px(ApplicationBase.ctx, 3);
                tv_label_tag.setLayoutParams(layoutParams);
                Items items = new Items();
                // The class of the first element decides how every element is read.
                if (tags.get(0) instanceof ClazzTagBean) {
                    for (int i = 0; i < tags.size(); i++) {
                        ClazzTagBean tag = (ClazzTagBean) tags.get(i);
                        labelBinder.setClazzTag(tag);
                        items.add(tag.getName());
                    }
                } else if (tags.get(0) instanceof String) {
                    items.addAll(tags);
                    labelBinder.setType(type);
                }
                // Called while oldItems still holds the previous list; the replacement happens
                // only afterwards.
                DiffCallback.create(oldItems, items, adapter);
                oldItems.clear();
                oldItems.addAll(items);
                getLayoutHeight();
            } else {
                //如果无标签
                if (isSelf) {
                    setVisibility(VISIBLE);
                    tv_label.setVisibility(VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_label_tag.getLayoutParams();
                    // Restores centring for the prompt layout; the ALIGN_TOP rule and margin from
                    // the non-empty branch are not removed here.
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    tv_label_tag.setLayoutParams(layoutParams);
                    recyclerView.setVisibility(GONE);
                    getLayoutHeight();
                } else {
                    setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_tags:
                // The section title stored by updateData; it is null if updateData never took one
                // of the three known types.
                String label = (String) rel_tags.getTag();
                // The owner goes to rightBtnClick and anyone else goes to goUserBase, both with
                // the same title.
                if (isSelf) {
                    if (mContext != null && mContext instanceof UserInfoDetailActivity) {
                        ((UserInfoDetailActivity) mContext).rightBtnClick(label);
                    }
                } else {
                    if (mContext != null && mContext instanceof UserInfoDetailActivity) {
                        ((UserInfoDetailActivity) mContext).goUserBase(label);
                    }
                }
                break;
        }
    }
}
