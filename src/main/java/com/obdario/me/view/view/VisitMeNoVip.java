/*
 * A panel that shows recent visitors as a horizontal avatar row ending in a "+total" entry, above
 * a sentence with the visitor count highlighted and a tip with NOBLE highlighted. setData fills
 * the shared items list, which both the MultiTypeAdapter and the item decoration read, and then
 * refreshes the adapter and both text views. Tapping rel_button opens PrivilegeActivity, adding a
 * "toLevel" extra when the stored bean has a non-empty default level. All constructors lead to the
 * three-argument one, which inflates view_no_vip and runs initView.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.view.adapter.binder.VisitorMeBinder;
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class VisitMeNoVip extends FrameLayout implements View.OnClickListener {

    private static final String NOBLE = "「贵族」";
    private TextView tv_desc;
    private TextView tv_tips;
    private RelativeLayout rel_button;
    RecyclerView recyclerView;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * This one list is handed to the adapter and read by the decoration, so it is changed in place
     * and followed by notifyDataSetChanged.
     */
    private List items = new ArrayList();
    private GetVisitorListAsynacTaskNew.GetVisitorListBean visiteMeBean;
    public VisitMeNoVip(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_no_vip,this);
        initView();
    }

    public VisitMeNoVip(@NonNull Context context) {
        this(context, null);
    }

    public VisitMeNoVip(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        rel_button = findViewById(R.id.rel_button);
        rel_button.setOnClickListener(this);
        tv_desc = findViewById(com.rensavio.im.R.id.tv_desc);
        tv_tips = findViewById(com.rensavio.im.R.id.tv_tips);
        recyclerView = findViewById(com.rensavio.im.R.id.recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // the trailing "+N" item overlaps the previous avatar
                if (parent.getChildAdapterPosition(view) == items.size() - 1) {
                    // A negative offset of 6 dp, converted to pixels, pulls that entry left across
                    // the previous item.
                    outRect.left = AppTool.dip2px(ApplicationBase.ctx, -6);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The layout manager is horizontal, so the avatars and the trailing entry form a single
        // row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        multiTypeAdapter = new MultiTypeAdapter(items);
        // Only VisitorEntity has a binder, so every entry, including the synthetic one, must be a
        // VisitorEntity.
        multiTypeAdapter.register(VisitorEntity.class,new VisitorMeBinder());
        recyclerView.setAdapter(multiTypeAdapter);
    }

    public void setData(GetVisitorListAsynacTaskNew.GetVisitorListBean visiteMeBean) {
        this.visiteMeBean = visiteMeBean;
        // A null bean or null data is still stored for onClick, but the row and texts keep what
        // they showed before.
        if (visiteMeBean== null || visiteMeBean.getData() == null){
            return;
        }
        // Clearing before adding makes each call replace the row instead of appending to it.
        items.clear();
        items.addAll(visiteMeBean.getData());
        // The extra entry carries only the count text, for example "+12" when getTotal returns
        // "12".
        VisitorEntity visitorMore = new VisitorEntity();
        visitorMore.setVisitorUserCountDesc("+" + StringUtils.getNotNullString(visiteMeBean.getTotal()));
        items.add(visitorMore);
        multiTypeAdapter.notifyDataSetChanged();

        String total = StringUtils.getNotNullString(visiteMeBean.getTotal());
        String desc = "哇，有"+total+"人默默关注我，对我感兴趣！";
        SpannableStringBuilder builderTotal = new SpannableStringBuilder(desc);
        ForegroundColorSpan colorSpanTotal = new ForegroundColorSpan(getResources().getColor(R.color.color_ed6e34));
        // The count follows a three-character prefix, so for total "12" the span covers indices 3
        // to 5.
        int indexTotal = desc.indexOf(total);
        builderTotal.setSpan(colorSpanTotal , indexTotal, indexTotal+total.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_desc.setText(builderTotal);
        String tips = "开通"+NOBLE+"查看所有访客信息";
        SpannableStringBuilder builder = new SpannableStringBuilder(tips);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_9558FA));
        // NOBLE follows the two-character prefix and is four characters long, so the colour covers
        // indices 2 to 6.
        int index = tips.indexOf(NOBLE);
        builder.setSpan(colorSpan, index, index + NOBLE.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tips.setText(builder);

    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only rel_button has this listener, so clicks from other views are ignored.
        if (id == R.id.rel_button) {
            Intent intent = new Intent(getContext(), PrivilegeActivity.class);
            // The extra is added only when a bean was stored and its default level is not empty by
            // StringUtil.stringEmpty; otherwise the activity starts without it.
            if(visiteMeBean != null && !StringUtil.stringEmpty(visiteMeBean.getNobility_default_level())){
                intent.putExtra("toLevel", visiteMeBean.getNobility_default_level());
            }
            getContext().startActivity(intent);
        }

    }
}
