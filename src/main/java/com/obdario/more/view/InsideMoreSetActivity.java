/*
 * Shows the entries of the global ApplicationBase.more_list as a list of on/off switches and
 * uploads the final choices when the screen closes. initSettings turns each Privacy entry into a
 * row and records its id by row index in mSettingsOrderMap. Toggling a switch updates both the row
 * entity and the Privacy status in more_list, using the row position as the shared index.
 * onDestroy maps every id to "1" or "0" and passes the map to
 * SetPrivacyActivity.UploadSettingsTask.
 */
package com.obdario.more.view;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.talraro.jy.R;
import com.obdario.common.view.CommonAdapter;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.SettingsListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.SettingsItemEntity;
import com.obdario.user.model.Privacy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsideMoreSetActivity extends FragmentActivity {
    private CommonTitleView     commonTitleView;
    private SettingsListView    settingsListView;
    private SettingsListAdapter mAdapter;

    /**
     * 设置项顺序与ID的映射
     */
    private SparseArray<String> mSettingsOrderMap = new SparseArray<>();

    private void initTitle() {
        commonTitleView = findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("更多设置");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fixer runs before super.onCreate, as in setRequestedOrientation below, which skips
        // the system call when the fixer handles it.
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.activity_more_set);
        initTitle();
        settingsListView = (SettingsListView) findViewById(com.obdario.R.id.listView);
        mAdapter = new SettingsListAdapter(this);
        // position is the row index and also indexes more_list; the size check skips the global
        // update when more_list has fewer entries than the adapter.
        mAdapter.setItemSwitchCheckedChangeListener(new SetPrivacyActivity.OnSettingsItemSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, CompoundButton buttonView, boolean isChecked) {
                ((SettingsItemEntity) mAdapter.getData().get(position)).setChecked(isChecked);
                if (ApplicationBase.more_list != null && ApplicationBase.more_list.size() > position) {
                    ApplicationBase.more_list.get(position).setStatus(isChecked ? "1" : "0");
                }
            }
        });
        settingsListView.setAdapter(mAdapter);
        initSettings();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 初始化设置项
     */
    private void initSettings() {
        // A null or empty more_list leaves the adapter without rows and records no ids.
        if (ApplicationBase.more_list != null && ApplicationBase.more_list.size() > 0) {
            List<SettingsItemEntity> data = new ArrayList<>();
            for (int i = 0; i < ApplicationBase.more_list.size(); i++) {
                Privacy pri = ApplicationBase.more_list.get(i);
                mSettingsOrderMap.append(i, pri.getId());
                // Every row gets an empty description and a visible switch, checked when the
                // status is "1"; any other status shows it off.
                data.add(new SettingsItemEntity(pri.getName(), "", true, pri.getStatus().equals("1")));
            }
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finishes on the view with id leftButton; other ids are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case com.obdario.R.id.leftButton:
                finish();
                break;
        }
    }

    /**
     * 设置项列表适配器
     */
    private class SettingsListAdapter extends CommonAdapter<SettingsItemEntity> {
        private SetPrivacyActivity.OnSettingsItemSwitchCheckedChangeListener itemSwitchCheckedChangeListener;

        public void setItemSwitchCheckedChangeListener(SetPrivacyActivity.OnSettingsItemSwitchCheckedChangeListener itemSwitchCheckedChangeListener) {
            this.itemSwitchCheckedChangeListener = itemSwitchCheckedChangeListener;
        }

        public SettingsListAdapter(Context context) {
            super(context, com.obdario.R.layout.settings_switch_item, new int[]{com.obdario.R.id.titleTextView, com.obdario.R.id.descTextView, com.obdario.R.id.checkBox, com.obdario.R.id.line, com.obdario.R.id.allbox});
        }

        @Override
        protected void setViewValue(int position, View v, SettingsItemEntity data) {
            switch (v.getId()) {
                case com.obdario.R.id.titleTextView:
                    simpleSetTextView((TextView) v, data.getTitle());
                    break;
                case com.obdario.R.id.descTextView:
                    simpleSetTextView((TextView) v, data.getDesc());
                    break;
                case com.obdario.R.id.checkBox:
                    CheckBox checkBox = (CheckBox) v;
                    checkBox.setVisibility(data.isSwitch() ? View.VISIBLE : View.GONE);
                    // The old listener is removed first, so setChecked on a recycled view does not
                    // report a change for the previous row's position.
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(data.isChecked());
                    checkBox.setClickable(true);
                    checkBox.setEnabled(true);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (itemSwitchCheckedChangeListener != null) {
                                // Reports the bound position so the activity can find both the
                                // entity and the Privacy entry.
                                itemSwitchCheckedChangeListener.onCheckedChanged(position, buttonView, isChecked);
                            }
                        }
                    });
                    break;
                case com.obdario.R.id.line:
                    // 最后一个选项后面也要显示长线
                    v.setBackgroundResource(position == getCount() - 1 ? com.obdario.R.color.common_rectangle_bar_stroke_color : com.obdario.R.drawable.settings_item_divider);
                    break;
                case com.obdario.R.id.allbox:
                    LinearLayout allbox = (LinearLayout) v;
                    allbox.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keys come from mSettingsOrderMap, so two rows sharing an id keep only the later row's
        // value. Example: rows with ids "a" checked and "b" unchecked give {a=1, b=0}.
        Map<String, String> settingsValueMap = new HashMap<>();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            boolean isChecked = ((SettingsItemEntity) mAdapter.getData().get(i)).isChecked();
            settingsValueMap.put(mSettingsOrderMap.get(i), isChecked ? "1" : "0");
        }
        // No rows means nothing is uploaded.
        if (!settingsValueMap.isEmpty()) {
            new SetPrivacyActivity.UploadSettingsTask().execute(settingsValueMap);
        }
    }
}
