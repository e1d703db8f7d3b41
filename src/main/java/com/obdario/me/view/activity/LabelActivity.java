/*
 * Lets the user pick profile tags from a configured list, up to a cap, and hands the picks back to
 * the caller. onCreate reads the prior picks, the tag config and a type from the intent, then sets
 * up a flow-layout list. For type 0 it fills the list with a spacer, then the prior picks as
 * selected chips, then the remaining config tags. Every chip item holds the same itemDatas list,
 * so taps and custom labels from onActivityResult all edit one selection. The title counts that
 * selection, and back or the left icon returns it as "selectItems" with result code 1000.
 */
package com.obdario.me.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.talraro.jy.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.DiffCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.layout.FlowLayoutManager;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.AdapterSpaceBean;
import com.obdario.me.model.bean.BaseInfoLabelBean;
import com.obdario.me.model.bean.CustomUserExtConf;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.me.model.binder.CustomUserExtConfBinder;
import com.obdario.me.model.binder.UserExtConfBinder;
import com.obdario.me.view.adapter.binder.AdapterSpaceBinder;
import com.obdario.view.BaseActivity;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class LabelActivity extends BaseActivity {

    private CommonTitleView commonTitleView;
    private int type;
    /**
     * Labels the caller already chose, read from "selectedLabel"; they are listed first and start
     * selected.
     */
    private BaseInfoLabelBean labelBean;
    private UserExtConfBean.UserExtConfData userExtConfData;
    /**
     * Tag config stored by handleData; its max_select_count caps the selection, and handleBackData
     * and isSame read it, so they expect handleData to have run first.
     */
    UserExtConfBean.UserExtConfData.ConfData tags;
    /**
     * The adapter is built on oldItems, while edits go into newItems; after each edit the two are
     * diffed and oldItems is refilled so both hold the same entries.
     */
    private MultiTypeAdapter adapter;
    Items oldItems = new Items();
    Items newItems = new Items();
    private RecyclerView recyclerView;
    /**
     * The selection in display order; every chip item holds this same list, so tap handlers add
     * and remove values on it directly, and it is what gets returned.
     */
    ArrayList<String> itemDatas = new ArrayList<>();
    /**
     * Result code sent with every result from this screen, whatever request code the caller used.
     */
    public final static int resultCode = 1000;

    private void initTitle() {
        commonTitleView = findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        // The left icon does what back does: return the current selection and finish.
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("selectItems", itemDatas);
                setResult(resultCode, intent);
                finish();
            }
        });
        commonTitleView.getRel_commontitleView().setBackgroundColor(ContextCompat.getColor(this, com.obdario.R.color.common_c_f2f3f5));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        intent.putStringArrayListExtra("selectItems", itemDatas);
        setResult(resultCode, intent);
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.activity_label);
        setStatusBar(ContextCompat.getColor(this, com.obdario.R.color.common_c_f2f3f5));
        // Order matters: the extras must be read before initData uses them, and initView must
        // create the title and adapter before handleData and setMyLabelTitle touch them.
        LGetIntent();
        initView();
        initData();
    }

    /**
     * 获取传过来的值
     */
    private void LGetIntent() {
        labelBean = (BaseInfoLabelBean) getIntent().getSerializableExtra("selectedLabel");
        userExtConfData = (UserExtConfBean.UserExtConfData) getIntent().getSerializableExtra("label");
        type = getIntent().getIntExtra("type", -1);
    }

    /**
     * 初始化
     */
    private void initView() {
        initTitle();
        recyclerView = findViewById(com.rensavio.im.R.id.recyclerView);
        FlowLayoutManager accurateLayoutManager = new FlowLayoutManager();
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(ApplicationBase.ctx, 0, AppTool.dip2px(ApplicationBase.ctx, 15)));
        recyclerView.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.ctx, 0, AppTool.dip2px(ApplicationBase.ctx, 12)));
        recyclerView.setLayoutManager(accurateLayoutManager);
        // The adapter keeps oldItems as its list, so the screen reflects oldItems rather than
        // newItems.
        adapter = new MultiTypeAdapter(oldItems);
        adapter.register(CustomUserExtConf.class, new CustomUserExtConfBinder());
        adapter.register(AdapterSpaceBean.class, new AdapterSpaceBinder());
        UserExtConfBinder userExtConfBinder = new UserExtConfBinder();
        userExtConfBinder.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<UserExtConfBean.UserExtConfData.ConfData.ConfItemData>() {
            @Override
            public void OnItemClick(View view, UserExtConfBean.UserExtConfData.ConfData.ConfItemData data) {
                // The binder keeps its ViewHolder as a tag on the clicked view under
                // rel_user_ext_conf, and the chip is restyled here directly instead of being
                // rebound.
                UserExtConfBinder.ViewHolder holder = (UserExtConfBinder.ViewHolder) view.getTag(com.obdario.R.id.rel_user_ext_conf);
                // Selecting is refused once the shared list holds max items: with a max of 5 and 5
                // chosen, the toast reads "标签最多选择5项" and nothing changes. Deselecting is always
                // allowed and removes the first equal value from the list.
                if (data.getIsSelected() == 0) {
                    if (data.getItemDatas().size() >= data.getMax_select_count()) {
                        ToastHelper.showDefaultToast("标签最多选择" + data.getMax_select_count() + "项");
                        return;
                    }
                    data.setIsSelected(1);
                    holder.tv_value.setTextColor(ApplicationBase.ctx.getResources().getColor(com.obdario.R.color.common_c_ff1556));
                    holder.tv_value.setBackgroundResource(com.obdario.R.drawable.kxq_user_labl_select_bg);
                    data.getItemDatas().add(data.getValue());
                } else {
                    holder.tv_value.setTextColor(ApplicationBase.ctx.getResources().getColor(com.obdario.R.color.common_c_969ba7));
                    data.setIsSelected(0);
                    holder.tv_value.setBackgroundResource(com.obdario.R.drawable.kxq_user_labl_default_bg);
                    data.getItemDatas().remove(data.getValue());
                }
                setMyLabelTitle();
            }
        });
        adapter.register(UserExtConfBean.UserExtConfData.ConfData.ConfItemData.class, userExtConfBinder);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // Only type 0 loads the tag list; for any other type nothing is added and the list stays
        // empty.
        if (type == 0) {
            handleData(userExtConfData.getExt_tags());
            setMyLabelTitle();
        }
    }

    /**
     * 设置我的标签最显示标题
     */
    private void setMyLabelTitle() {
        // Produces "我的标签(n/max)", for example "我的标签(2/5)" with 2 chosen and a max of 5.
        // userExtConfData itself must be non-null here.
        if (itemDatas != null && userExtConfData.getExt_tags() != null) {

            String title = "我的标签(" + itemDatas.size() + "/" + userExtConfData.getExt_tags().getMax_select_count() + ")";
            commonTitleView.getTv_title().setText(title);
        }
    }


    /**
     * 处理数据
     */
    private void handleData(UserExtConfBean.UserExtConfData.ConfData ext_tags) {
        tags = ext_tags;
        // The 1dp spacer is always first, which is why custom labels are inserted at index 1.
        newItems.add(new AdapterSpaceBean(ContextCompat.getColor(this, com.obdario.R.color.translucent_background), AppTool.dip2px(this, 1)));
        // If the config list is null or empty, only the spacer goes into newItems and no diff
        // runs, so nothing is shown.
        if (tags != null && tags.getList() != null && tags.getList().size() > 0) {

            if (labelBean != null && labelBean.getLabels() != null && labelBean.getLabels().size() > 0) {
                // Prior picks go first, each marked selected and appended to itemDatas, so the
                // selection starts with exactly these labels.
                for (int j = 0; j < labelBean.getLabels().size(); j++) {
                    String selfTag = (String) labelBean.getLabels().get(j);
                    UserExtConfBean.UserExtConfData.ConfData.ConfItemData item = new UserExtConfBean.UserExtConfData.ConfData.ConfItemData();
                    item.setType(0);
                    item.setItemDatas(itemDatas);
                    item.setMax_select_count(tags.getMax_select_count());
                    item.setValue(selfTag);
                    item.setIsSelected(1);
                    itemDatas.add(selfTag);
                    newItems.add(item);
                }
            }


            for (int i = 0; i < tags.getList().size(); i++) {
                String tag = tags.getList().get(i);
                UserExtConfBean.UserExtConfData.ConfData.ConfItemData item = new UserExtConfBean.UserExtConfData.ConfData.ConfItemData();
                item.setItemDatas(itemDatas);
                item.setMax_select_count(tags.getMax_select_count());
                item.setValue(tag);

                // Config tags already among the prior picks are skipped, so each value appears
                // once: prior ["A"] with config ["A","B"] gives spacer, A (selected), B.
                if (labelBean != null && labelBean.getLabels() != null && labelBean.getLabels().size() > 0) {
                    boolean isSame = false;
                    for (int j = 0; j < labelBean.getLabels().size(); j++) {
                        String selfTag = (String) labelBean.getLabels().get(j);
                        if (tag.equals(selfTag)) {
                            isSame = true;
                            break;
                        }
                    }
                    if (isSame) {
                        continue;
                    } else {
                        newItems.add(item);
                    }
                } else {
                    newItems.add(item);
                }
            }
            // The diff sends the changes to the adapter, and oldItems is then made equal to
            // newItems so the next diff starts from what is shown.
            DiffCallback.create(oldItems, newItems, adapter);
            oldItems.clear();
            oldItems.addAll(newItems);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a cancelled picker, changes nothing.
        if (data == null) return;
        // Request codes 0 to 6 map to categories; only code 0 refreshes the title, whose count
        // uses the ext_tags cap.
        switch (requestCode) {
            case 0:
                handleBackData(data, userExtConfData.getExt_tags());
                setMyLabelTitle();
                break;
            case 1:
                handleBackData(data, userExtConfData.getExt_sport());
                break;
            case 2:
                handleBackData(data, userExtConfData.getExt_music());
                break;
            case 3:
                handleBackData(data, userExtConfData.getExt_food());
                break;
            case 4:
                handleBackData(data, userExtConfData.getExt_movie());
                break;
            case 5:
                handleBackData(data, userExtConfData.getExt_book());
                break;
            case 6:
                handleBackData(data, userExtConfData.getExt_tour());
                break;
        }
    }


    /**
     * 添加自定义标签
     */
    private void handleBackData(Intent data, UserExtConfBean.UserExtConfData.ConfData ext_sport) {
        // A missing or empty label is ignored, and one that already exists is handled by isSame
        // instead of being added again.
        String customLabel = data.getStringExtra("customLabel");
        if (!TextUtils.isEmpty(customLabel)) {
            if (isSame(customLabel)) return;
            UserExtConfBean.UserExtConfData.ConfData.ConfItemData item = new UserExtConfBean.UserExtConfData.ConfData.ConfItemData();
            item.setItemDatas(itemDatas);
            item.setMax_select_count(tags.getMax_select_count());
            item.setValue(customLabel);
            // The new label is shown right after the spacer and, while the cap allows, is
            // prepended to the selection as selected.
            if (itemDatas.size() < tags.getMax_select_count()) {
                item.setIsSelected(1);
                itemDatas.add(0, customLabel);
            }
            // With a max of 5 and 5 already chosen, the chip is still added after the spacer but
            // unselected, and itemDatas stays at 5 entries.
            newItems.add(1, item);
            DiffCallback.create(oldItems, newItems, adapter);
            oldItems.clear();
            oldItems.addAll(newItems);
        }
    }

    /**
     * 判断标签是否重复
     */
    private boolean isSame(String customLabel) {
        // Compares the label exactly against every chip in newItems. On a match nothing new is
        // added: an unselected chip is selected and prepended if room remains, and the toast says
        // it already exists. notifyDataSetChanged is used because the chip changed in place, with
        // no insert or removal for a diff to find.
        if (CheckNullUtils.isNotEmpty(newItems)) {
            for (int i = 0; i < newItems.size(); i++) {
                Object object = newItems.get(i);
                if (object instanceof UserExtConfBean.UserExtConfData.ConfData.ConfItemData) {
                    UserExtConfBean.UserExtConfData.ConfData.ConfItemData item = (UserExtConfBean.UserExtConfData.ConfData.ConfItemData) object;
                    if (StringUtil.getNotNullString(customLabel).equals(item.getValue())) {
                        if (item.getIsSelected() == 0 && itemDatas.size() < tags.getMax_select_count()) {
                            itemDatas.add(0, customLabel);
                            item.setIsSelected(1);
                        }
                        adapter.notifyDataSetChanged();
                        setMyLabelTitle();
                        ToastHelper.showDefaultToast("该标签已经存在");
                        return true;
                    }
                }
            }
        }
        // No chip has this value, so the caller adds it.
        return false;
    }
}
