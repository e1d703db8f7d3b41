/*
 * Lets the user pick hobby labels in six categories (types 1 to 6), shown in one RecyclerView
 * through a MultiTypeAdapter. Each category gets a LabelTitleBean header when saved choices exist
 * for it, followed by a HobbyLabelBean grid. In that grid, saved choices come first and marked
 * selected, then the offered options that are not already chosen. Each category shares one
 * selection list among its header and items, and taps change it within a per-category limit. Every
 * exit goes through finish, which returns the headers, with their lists, as JSON under
 * KEY_SELECTEDLABELS with resultCode 1000.
 */
package com.obdario.me.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.google.gson.reflect.TypeToken;
import com.talraro.jy.R;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.me.model.bean.BaseInfoLabelBean;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.me.model.binder.HobbyLabelBinder;
import com.obdario.me.model.binder.HobbyLabelBinder.HobbyLabelBean;
import com.obdario.me.model.binder.LabelTitleBinder;
import com.obdario.me.model.binder.LabelTitleBinder.LabelTitleBean;
import com.obdario.me.model.binder.UserExtConfBinder;
import com.obdario.view.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 兴趣爱好
 */
public class HobbyLabelActivity extends BaseActivity{
    /**
     * Category options from the "label" extra; initData dereferences it when type is 1 to 6, so
     * callers must supply it then.
     */
    private UserExtConfBean.UserExtConfData userExtConfData;
    /**
     * Saved choices per category, parsed from JSON; null when no JSON was passed.
     */
    private List<BaseInfoLabelBean> selectedLabels;
    /**
     * Stays -1 when the extra is absent, which makes initData add nothing.
     */
    private int type;
    private CommonTitleView        commonTitleView;

    private MultiTypeAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Backing list handed to the adapter, holding headers and grids in category order.
     */
    List<Object> items = new ArrayList<>();
    /**
     * Headers returned by finish. Each shares its category's selection list with that category's
     * items, so it reflects the taps made here.
     */
    private List<LabelTitleBean> labelTitleBeans = new ArrayList<>();

    private void initTitle(){
        commonTitleView  = findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("兴趣爱好");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        // The back icon goes through the overridden finish, so the result is still set.
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // setResult has to run before super.finish for the result to reach the caller; the back
        // icon and the back key both arrive here.
        Intent intent = new Intent();
        String json = new GsonParse().toJson(labelTitleBeans);
        intent.putExtra("KEY_SELECTEDLABELS", json);
        setResult(resultCode, intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public static final int resultCode = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hobby_label);
        LGetIntent();
        initView();
        initData();
    }

    private void LGetIntent(){
        // The JSON text is read through getSerializableExtra and cast to String, so the caller
        // must put it as a String extra. Missing or empty text leaves selectedLabels null.
        String seletcedLabels = (String) getIntent().getSerializableExtra("KEY_SELECTEDLABELS");
        if (!StringUtil.stringEmpty(seletcedLabels)) {
            GsonParse gsonParse = new GsonParse();
            // A Gson TypeToken keeps the element type, so the JSON parses into a List of
            // BaseInfoLabelBean.
            Type gsonType = new TypeToken<List<BaseInfoLabelBean>>(){}.getType();
            selectedLabels = gsonParse.fromJson(seletcedLabels, gsonType);
        }
        userExtConfData = (UserExtConfBean.UserExtConfData) getIntent().getSerializableExtra("label");
        type = getIntent().getIntExtra("type", -1);
    }

    private void initView(){
        initTitle();
        recyclerView = findViewById(R.id.recyclerView);

        // The adapter wraps the items list itself, so later additions to items show after a notify
        // call.
        adapter = new MultiTypeAdapter(items);

        LabelTitleBinder labelTitleBinder = new LabelTitleBinder();
        adapter.register(LabelTitleBinder.LabelTitleBean.class, labelTitleBinder);
        HobbyLabelBinder hobbyLabelBinder = new HobbyLabelBinder();
        hobbyLabelBinder.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<UserExtConfBean.UserExtConfData.ConfData.ConfItemData>() {
            @Override
            public void OnItemClick(View view, UserExtConfBean.UserExtConfData.ConfData.ConfItemData itemData) {
                if (itemData != null){
                    // The view holder comes from a view tag keyed by rel_user_ext_conf, which the
                    // binder has to set on the item view.
                    UserExtConfBinder.ViewHolder holder= (UserExtConfBinder.ViewHolder) view.getTag(R.id.rel_user_ext_conf);
                    if (itemData.getIsSelected() == 0) {
                        // Selecting is refused once the shared list holds max_select_count values.
                        // With a limit of 3 and 3 already chosen, a fourth tap only shows the
                        // toast.
                        if (itemData.getItemDatas().size() >= itemData.getMax_select_count()) {
                            ToastUtil.showToast("每个分类最多选择" + itemData.getMax_select_count() + "项");
                            return;
                        }
                        itemData.setIsSelected(1);
                        int color;
                        int resId;
                        // Text colour and background depend on the category type; type 0 and any
                        // type outside 0 to 6 share the first pair.
                        switch (itemData.getType()) {
                            case 0:
                                color = R.color.common_c_bd9335;
                                resId = R.drawable.shape_label_bg_f8f0ca;
                                break;
                            case 1:
                                color = R.color.common_c_7baa8f;
                                resId = R.drawable.shape_label_bg_d9f3db;
                                break;
                            case 2:
                                color = R.color.common_c_80a1de;
                                resId = R.drawable.shape_label_bg_e0f1ff;
                                break;
                            case 3:
                                color = R.color.common_c_eb8e8e;
                                resId = R.drawable.shape_label_bg_fde7ec;
                                break;
                            case 4:
                                color = R.color.common_c_9074cc;
                                resId = R.drawable.shape_label_bg_ded6ff;
                                break;
                            case 5:
                                color = R.color.common_c_e6954f;
                                resId = R.drawable.shape_label_bg_ffefdb;
                                break;
                            case 6:
                                color = R.color.common_c_43b0d3;
                                resId = R.drawable.shape_label_bg_d9f3f7;
                                break;
                            default:
                                color = R.color.common_c_bd9335;
                                resId = R.drawable.shape_label_bg_f8f0ca;
                                break;
                        }
                        holder.tv_value.setTextColor(ApplicationBase.ctx.getResources().getColor(color));
                        holder.tv_value.setBackgroundResource(resId);
                        // Adding to the shared itemDatas list changes the count seen by every item
                        // in the category and by its header.
                        itemData.getItemDatas().add(itemData.getValue());
                    } else {
                        holder.tv_value.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_7e7d80));
                        itemData.setIsSelected(0);
                        holder.tv_value.setBackgroundResource(R.drawable.shape_label_bg_f7f5fa);
                        // remove drops the first entry equal to this value.
                        itemData.getItemDatas().remove(itemData.getValue());
                    }
                    // Refreshes the header count after either kind of toggle.
                    setHobbyTitle(itemData);
                }
            }
        });
        adapter.register(HobbyLabelBean.class, hobbyLabelBinder);

        recyclerView.setAdapter(adapter);
    }

    private void initData(){
        // Any type from 1 to 6 builds all six categories in the same fixed order; any other type
        // leaves the list empty.
        switch (type){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                handleData(1, userExtConfData.getExt_sport());
                handleData(2, userExtConfData.getExt_music());
                handleData(3, userExtConfData.getExt_food());
                handleData(4, userExtConfData.getExt_movie());
                handleData(5, userExtConfData.getExt_book());
                handleData(6, userExtConfData.getExt_tour());

                // One full refresh after all categories have been appended.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Finds the first header with the item's category type, then sets its limit and its current
     * number of choices. It refreshes that row with a payload. A category without a header is left
     * unchanged.
     */
    private void setHobbyTitle(UserExtConfBean.UserExtConfData.ConfData.ConfItemData itemData){
        if (itemData.getItemDatas() != null) {
            for (int i = 0; i < items.size(); i++){
                Object object = items.get(i);
                if (object instanceof LabelTitleBean){
                    LabelTitleBean labelTitleBean = (LabelTitleBean) object;
                    if (itemData.getType() == labelTitleBean.getType()){
                        labelTitleBean.setCount(itemData.getMax_select_count());
                        labelTitleBean.setSize(itemData.getItemDatas().size());
                        adapter.notifyItemChanged(i, true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds one category, made of an optional header and a grid, and adds nothing when the option
     * list is null or empty. itemDatas is the single selection list shared by the header and every
     * item of this category.
     */
    private void handleData(int type, UserExtConfBean.UserExtConfData.ConfData tags){
        ArrayList<String> itemDatas = new ArrayList<>();
        if (tags != null && tags.getList() != null && tags.getList().size() > 0){
            BaseInfoLabelBean selfHobbyLabel = getSelectedLabel(type);

            // A header is added only when a saved entry exists for this type with a non-null label
            // list, even an empty one; its starting size is the number of saved labels.
            if (selfHobbyLabel != null && selfHobbyLabel.getLabels() != null){
                LabelTitleBean labelTitleBean = new LabelTitleBean(type, selfHobbyLabel.getLabels().size(), tags.getMax_select_count());
                labelTitleBean.setItemDatas(itemDatas);
                items.add(labelTitleBean);
                labelTitleBeans.add(labelTitleBean);
            }
            HobbyLabelBean hobbyLabelBean = new HobbyLabelBean(new ArrayList<UserExtConfBean.UserExtConfData.ConfData.ConfItemData>());

            // Saved choices go first in the grid, marked selected and recorded in itemDatas, even
            // when they are not among the offered options.
            if (selfHobbyLabel != null && selfHobbyLabel.getLabels() != null && selfHobbyLabel.getLabels().size() > 0){
                for (int j = 0; j < selfHobbyLabel.getLabels().size(); j ++){
                    String selfTag = (String) selfHobbyLabel.getLabels().get(j);
                    UserExtConfBean.UserExtConfData.ConfData.ConfItemData newItemData = new UserExtConfBean.UserExtConfData.ConfData.ConfItemData();
                    newItemData.setType(type);
                    newItemData.setItemDatas(itemDatas);
                    newItemData.setMax_select_count(tags.getMax_select_count());
                    newItemData.setValue(selfTag);
                    newItemData.setIsSelected(1);
                    itemDatas.add(selfTag);
                    hobbyLabelBean.getDatas().add(newItemData);
                }
            }

            for (int i = 0; i < tags.getList().size(); i++){
                String tag = tags.getList().get(i);
                UserExtConfBean.UserExtConfData.ConfData.ConfItemData itemData = new UserExtConfBean.UserExtConfData.ConfData.ConfItemData();
                itemData.setType(type);
                itemData.setItemDatas(itemDatas);
                itemData.setMax_select_count(tags.getMax_select_count());
                itemData.setValue(tag);
                // With no saved choices, every option is added unselected.
                if (selfHobbyLabel == null || selfHobbyLabel.getLabels() == null || selfHobbyLabel.getLabels().size() <= 0) {
                    hobbyLabelBean.getDatas().add(itemData);
                    continue;
                }
                // Options equal to a saved choice are skipped because they already appear first.
                // With options A, B, C and saved B, the grid becomes B (selected), A, C.
                boolean flag = false;
                for (int j = 0; j < selfHobbyLabel.getLabels().size(); j ++){
                    String selfTag = (String) selfHobbyLabel.getLabels().get(j);
                    flag = tag.equals(selfTag);
                    if (flag){
                        break;
                    }
                }
                if (!flag){
                    hobbyLabelBean.getDatas().add(itemData);
                }
            }
            items.add(hobbyLabelBean);
        }
    }

    /**
     * Returns the first saved entry whose type matches, or null.
     */
    private BaseInfoLabelBean getSelectedLabel(int type){
        // no labels were passed in
        if (selectedLabels == null) {
            return null;
        }
        for (int j = 0; j < selectedLabels.size(); j ++){
            BaseInfoLabelBean baseInfoLabelBean = selectedLabels.get(j);
            if (type == baseInfoLabelBean.getType()){
                return baseInfoLabelBean;
            }
        }
        return null;
    }
}
