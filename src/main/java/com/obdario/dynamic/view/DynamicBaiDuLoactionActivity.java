/*
 * Lets the user pick a nearby position and returns it to the caller. onCreate creates a Baidu
 * LocationClient and starts it. A location fix arrives as the "dynamic_EVENT_CODE_003" event
 * carrying a BDLocation. Its city and province are kept, and its longitude and latitude go to the
 * presenter. The presenter's list lands in onSuccess. Tapping an entry adds the kept city and
 * province to it, sets it as the RESULT_OK extra "dynamic_KEY_DYNAMIC_POSITION" and closes the
 * screen.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.dynamic.adapter.DynamicPositionSelectAdapter;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.dynamic.location.MyLocationListener;
import com.obdario.dynamic.presenter.DynamicContract;
import com.obdario.dynamic.presenter.DynamicPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventMsg
public class DynamicBaiDuLoactionActivity extends BaseDynamicActivity implements DynamicContract.ViewLocation {

    /**
     * 百度定位服务
     */
    public LocationClient mLocationClient = null;

    /**
     * Registered on the client in initBaiduLocation.
     */
    private MyLocationListener myListener = new MyLocationListener();

    private RecyclerView recyclerView;

    private DynamicPositionSelectAdapter dynamicPositionSelectAdapter;

    /**
     * The adapter is built over this exact list instance, so onSuccess refills it in place instead
     * of replacing it.
     */
    private List<DynamicPositionEntity> dynamicPositionEntityList = new ArrayList<>();

    private String city;

    private String province;

    private DynamicContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_bai_du_loaction);
        // The presenter is not stored here; mPresenter is assigned only through setPresenter, and
        // onMessageEvent and onDestroy rely on it.
        new DynamicPresenter(this);
        recyclerView = (RecyclerView) findViewById(com.rensavio.im.R.id.recyclerView);
        if (dynamicPositionSelectAdapter == null) {
            dynamicPositionSelectAdapter = new DynamicPositionSelectAdapter(R.layout.dynamic_item_position_select,dynamicPositionEntityList);
            dynamicPositionSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    DynamicPositionEntity entity = (DynamicPositionEntity) adapter.getData().get(position);
                    // The city and province come from the latest fix; before any fix they are
                    // null.
                    entity.setCity(city);
                    entity.setProvince(province);
                    Intent intent = new Intent();
                    intent.putExtra("dynamic_KEY_DYNAMIC_POSITION", entity);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }
        recyclerView.setAdapter(dynamicPositionSelectAdapter);
        initBaiduLocation();
        startLocation();
    }

    private void initBaiduLocation(){
        try {
            // Privacy consent is set before the client is constructed.
            LocationClient.setAgreePrivacy(true);
            mLocationClient = new LocationClient(getApplicationContext());
            mLocationClient.registerLocationListener(myListener);
        }catch (Exception e){
            e.printStackTrace();
        }
        LocationClientOption option = new LocationClientOption();
        // POI and address data are requested, and the address supplies the city and province read
        // in onMessageEvent; coordinates use the bd09ll system.
        option.setIsNeedLocationPoiList(true);
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");    //百度经纬度坐标系
        mLocationClient.setLocOption(option);
    }

    private void startLocation() {
        mLocationClient.start();
    }

    private void stopLocation(){
        mLocationClient.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates before the presenter is detached.
        stopLocation();
        mPresenter.onDetached();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> eventCode) {
        super.onMessageEvent(eventCode);
        // Events with other codes go only to the base class; a matching event with null data is
        // ignored.
        if ("dynamic_EVENT_CODE_003".equals(eventCode.getCode())) {
            if (eventCode.getData()!=null) {
                BDLocation bdLocation = (BDLocation) eventCode.getData();
                city = bdLocation.getCity();
                province = bdLocation.getProvince();
                // Coordinates go to the presenter as decimal strings, longitude first.
                mPresenter.getLocationList(String.valueOf(bdLocation.getLongitude()),String.valueOf(bdLocation.getLatitude()));
            }
        }
    }

    @Override
    public void onSuccess(List<DynamicPositionEntity> dynamicPositionEntities) {
        // Each success replaces the list's contents rather than appending to them.
        dynamicPositionEntityList.clear();
        dynamicPositionEntityList.addAll(dynamicPositionEntities);
        dynamicPositionSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(DynamicContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        // Errors are passed to the shared handler in BaseDynamicActivity.
        handleErrorAction(errorItem);
    }
}
