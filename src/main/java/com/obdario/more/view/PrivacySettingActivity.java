/*
 * Privacy settings screen. PrivacySettingAsyncTask loads the config groups, and the screen lists
 * them in a RecyclerView through MultiTypeAdapter, with binders for settings, spacers and a
 * closing tips row. Switching one of the two supported settings does not flip the CheckBox
 * locally. onTouch sends the requested value through the presenter's setconfig, and
 * setCallChargeSucceed marks the matching rows checked once the server confirms. A row is checked
 * when its value is "0".
 */
package com.obdario.more.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.talraro.jy.R;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.model.bean.CommonSettingBean;
import com.obdario.common.model.bean.ConfigData;
import com.obdario.common.view.CommonTitleView;
import com.obdario.more.adapter.binder.PrivacySettingBinder;
import com.obdario.more.adapter.binder.PrivacySettingTipsBinder;
import com.obdario.more.asynctask.PrivacySettingAsyncTask;
import com.obdario.more.presenter.MoreContract;
import com.obdario.more.presenter.MorePresenter;
import com.obdario.view.BaseFragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 隐私设置
 */
public class PrivacySettingActivity extends BaseFragmentActivity implements IAsyncTaskCallBack<CommonSettingBean>,View.OnTouchListener, MoreContract.PrivacySettingView{
    private RecyclerView rv;
    private MoreContract.Presenter mPresenter;

    private MultiTypeAdapter adapter;
    private Items items = new Items();
    private CommonTitleView commonTitleView;
    private SpaceBean spaceBean;
    private SpaceBean dividerBean;

    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("隐私设置");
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
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.activity_privacy_setting);
        initTitle();
        initView();
        initData();
    }

    private void initView() {
        rv = (RecyclerView) findViewById(com.obdario.R.id.rv);
        adapter = new MultiTypeAdapter(items);
        PrivacySettingBinder moreSettingBinder = new PrivacySettingBinder();
        moreSettingBinder.setOnTouchListener(this);
        adapter.register(ConfigData.class, moreSettingBinder);
        adapter.register(SpaceBean.class, new CommonSpaceBinder());
        adapter.register(PrivacySettingTipsBinder.PrivacySettingTipsBean.class, new PrivacySettingTipsBinder());

        // One spacer instance, 10 dp tall, added before every setting row.
        spaceBean = new SpaceBean(DisplayUtils.dpToPx(this,10), com.obdario.R.color.gray_1);

        dividerBean = new SpaceBean(1, com.obdario.R.color.gray_2);
        dividerBean.setMarginLeft(DisplayUtils.dpToPx(this,14));
        dividerBean.setMarginRight(DisplayUtils.dpToPx(this,14));

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    private void initData() {
        // mPresenter is assigned only in setPresenter, and onTouch calls it without a null check,
        // so it must be set before any toggle.
        new MorePresenter(this);
        new PrivacySettingAsyncTask(this).execute(new String[0]);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // At ACTION_DOWN the CheckBox has not toggled yet, so isChecked still returns the current
        // state.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Object obj = v.getTag();
            if (v instanceof CheckBox) {
                if (obj instanceof ConfigData) {
                    ConfigData temp = (ConfigData) obj;
                    switch (temp.getKey()) {
                        case "user_count_invisible":
                        case "user_gift_invisible":
                            // A touch that comes too fast is still consumed, so the box does not
                            // toggle without a request.
                            if (ActivityUtils.isFastClick()) return true;
                            HashMap<String, String> map = new HashMap<>();
                            // This requests the opposite state. A checked box (value "0") sends
                            // "1", and on success setChecked("1" equals "0") makes it unchecked.
                            map.put(temp.getKey(), ((CheckBox) v).isChecked() ? "1" : "0");
                            mPresenter.setconfig(map);
                            // Returning true consumes the touch, so the box changes only when
                            // setCallChargeSucceed runs.
                            return true;
                    }
                }
            }
        }
        // Other keys and views are not consumed, so they keep normal CheckBox behaviour.
        return false;
    }

    /**
     * 放置任务执行前操作
     */
    @Override
    public void dobeforeAscTask() {

    }

    /**
     * 后台任务成功
     * @param mode
     */
    @Override
    public void doAfterAscTaskSuccess(CommonSettingBean mode) {
        // Only a response with errno 0 and a config list rebuilds the items; otherwise the
        // previous items stay.
        if (mode != null && mode.getConfig() != null && mode.errno == 0) {
            items.clear();
            for (List<ConfigData> list : mode.getConfig()) {
                for (int i = 0; i < list.size(); i++) {
                    ConfigData data = list.get(i);
                    checkData(data);
                    // For groups [[a, b], [c]], items become space, a, space, b, space, c, tips:
                    // seven entries.
                    items.add(spaceBean);
                    items.add(data);
                }
            }
            items.add(new PrivacySettingTipsBinder.PrivacySettingTipsBean());
            adapter.notifyDataSetChanged();
        }
    }

    private boolean checkData(ConfigData data) {
        switch (data.getKey()) {
            case "user_count_invisible": //个人印豆值、等级隐藏
            case "user_gift_invisible": //礼物位置
                // A null status becomes the non-null string the helper returns, which is not "0",
                // so the box is unchecked.
                data.setChecked("0".equals(StringUtils.getNotNullString(data.getStatus())));
        }
        return true;
    }

    /**
     * 后台任务失败
     *
     * @param item
     */
    @Override
    public void doAfterAscTaskError(ErrorItem item) {
        ToastHelper.showDefaultToast(item.getMessage());
    }

    @Override
    public void setCallChargeSucceed(SetConfigAsyncTask.SetConfigBean data) {
        // For each key in the confirmed map, every ConfigData row with that key is updated to
        // checked when the new value is "0".
        Map<String, String> map = data.getMap();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            for (Object object : items) {
                if (object instanceof ConfigData) {
                    ConfigData configData = (ConfigData) object;
                    if (entry.getKey().equals(configData.getKey())) {
                        configData.setChecked(TextUtils.equals(entry.getValue(), "0"));
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(MoreContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter may never have been set, hence the null check before onDetached.
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }

    @Override
    public void getError(ErrorItem error) {
        ToastHelper.showDefaultToast(error.getMessage());
    }
}
