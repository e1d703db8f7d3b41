/*
 * Shows a car store screen with two two-column car grids filled from one network response.
 * onCreate sets up the title bar and views, and initView ends by starting LiveCarStoreAsyncTask
 * with task id 101 behind a loading dialog. doAfterAscTask dismisses the dialog and parses the
 * JSON. The first two entries of data.type name the arrays in data that fill the top and bottom
 * lists, and they also choose the header images. initData then pads each list, binds its adapter
 * and shows its section. The mData_top and mData_down lists are shared state: the parse replaces
 * them, and the item click listeners index into them.
 */
package com.obdario.live.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.google.gson.reflect.TypeToken;
import com.talraro.jy.R;
import com.obdario.common.Globals;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.supergrid.SuperGridView;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.asynctask.LiveCarStoreAsyncTask;
import com.obdario.live.entity.LiveCar;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:座驾商城
 */

public class CarStoreActivity extends FragmentActivity implements IAscTaskCallBack {

    private CommonTitleView commonTitleView;
    private View statusBarTintView;
    private CustomizecLoadingProgress toastLoading;
    private LinearLayout layout_car_top,layout_car_down;
    private SuperGridView gridview_car_top,gridview_car_dwon;
    private ImageView img_car_top,img_car_down;
    /**
     * Both lists start empty in initView and are replaced wholesale by the Gson parse, so each
     * click listener reads whichever list is current rather than one captured at bind time.
     */
    private ArrayList<LiveCar> mData_top,mData_down;
    private CarAdapter mAdapter_top,mAdapter_down;

    /**
     * The left icon only closes this screen. The right text opens CarBarnActivity with the current
     * user's id and nickname and then finishes this screen, so leaving the garage does not come
     * back here.
     */
    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        commonTitleView.getRel_commontitleView().setBackgroundResource(com.obdario.R.drawable.ms_car_top_bg);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setTextColor(getResources().getColor(com.obdario.R.color.white));
        commonTitleView.getTv_title().setText("购买座驾");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(com.obdario.R.drawable.common_selector_return_icon_white);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonTitleView.getTv_right().setVisibility(View.VISIBLE);
        commonTitleView.getTv_right().setTextColor(getResources().getColor(com.obdario.R.color.fulltransparent_80));
        commonTitleView.getTv_right().setText("我的车库");
        commonTitleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent car = new Intent(CarStoreActivity.this, CarBarnActivity.class);
                car.putExtra("userid", ApplicationBase.getUserInfo().getUserid());
                car.putExtra("nickname", ApplicationBase.getUserInfo().getNickname());
                startActivity(car);
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and pairs with the setRequestedOrientation override below.
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.activity_car_store);
        AppBar.setStatusBarFullTransparent(this);
        // The root is told not to fit system windows so content can draw under the transparent
        // status bar; initView sizes statusBarTintView to the bar height to fill that strip.
        findViewById(R.id.ll_root).setFitsSystemWindows(false);
        initTitle();
        initView();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // super is called only when the fixer returns false, so the fixer can swallow an
        // orientation request entirely.
        if (!FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    private void initView(){
        statusBarTintView = findViewById(R.id.statusBarTintView);
        statusBarTintView.setBackgroundResource(com.obdario.R.drawable.ms_car_top_bg);
        AppBar.setBarHeight(statusBarTintView);
        layout_car_top = (LinearLayout) findViewById(com.obdario.R.id.layout_car_top);
        layout_car_down = (LinearLayout) findViewById(com.obdario.R.id.layout_car_down);
        img_car_top =  (ImageView) findViewById(com.obdario.R.id.img_car_top);
        img_car_down =  (ImageView) findViewById(com.obdario.R.id.img_car_down);
        gridview_car_top = (SuperGridView) findViewById(com.obdario.R.id.gridview_car_top);
        gridview_car_dwon = (SuperGridView) findViewById(com.obdario.R.id.gridview_car_down);
        // Two columns per grid; initData pads odd-sized lists so the last row is always full.
        gridview_car_top.setNumColumns(2);
        gridview_car_dwon.setNumColumns(2);
        mData_top = new ArrayList<>();
        mData_down = new ArrayList<>();
        // The fetch is started last, after the grids and empty lists exist, because the callback
        // writes into them.
        getNetData();
    }

    /**
     * The header drawables depend only on the first category name. If it equals the fixed literal,
     * the top gets title2 and the bottom title1; otherwise they are swapped. The bottom image is
     * set only when name2 is non-empty, e.g. name1 equal to the literal and name2 empty sets just
     * the top image to title2.
     */
    private void initTitleImg(String name1,String name2){
        if(StringUtil.stringNotEmpty(name1) && "经典座驾".equals(name1)){
            if(img_car_top != null) {
                img_car_top.setImageResource(com.obdario.R.drawable.ms_car_classify_title2);
            }
            if(StringUtil.stringNotEmpty(name2)) {
                if(img_car_down != null) {
                    img_car_down.setImageResource(com.obdario.R.drawable.ms_car_classify_title1);
                }
            }
        }else{
            if(img_car_top != null) {
                img_car_top.setImageResource(com.obdario.R.drawable.ms_car_classify_title1);
            }
            if(StringUtil.stringNotEmpty(name2)) {
                if(img_car_down != null) {
                    img_car_down.setImageResource(com.obdario.R.drawable.ms_car_classify_title2);
                }
            }
        }
    }

    /**
     * A section is bound and made visible only when its list is non-null and non-empty, so an
     * empty category keeps the layout's default visibility.
     */
    private void initData(){
        if(mData_top != null){
            int size = mData_top.size();
            if(size > 0){
                // The placeholder is added to the list itself, so adapter positions and click
                // positions stay aligned; e.g. 3 cars become 4 items filling a 2x2 grid.
                if(size % 2 == 1){
                    LiveCar liveCar = new LiveCar();
                    // The placeholder gets only this pic value and no id.
                    liveCar.setPic("img_null");
                    mData_top.add(liveCar);
                }
                mAdapter_top = new CarAdapter(this, 0, mData_top, false, null);
                gridview_car_top.setAdapter(mAdapter_top);
                gridview_car_top.setOnItemClickListener(new SuperGridView.OnItemClickListener() {
                    @Override
                    public void onItemClick(LinearLayout parent, View view, int position) {
                        LiveCar liveCar = null;
                        if(mData_top != null){
                            liveCar = mData_top.get(position);
                        }
                        // The padding placeholder has no id, so tapping it does nothing.
                        if(liveCar != null && StringUtil.stringNotEmpty(liveCar.getId())){
                            Intent car = new Intent(CarStoreActivity.this, CarDetailActivity.class);
                            car.putExtra("carid", liveCar.getId());
                            // The detail screen receives both the id and the whole LiveCar object.
                            car.putExtra("livecar",liveCar);
                            startActivity(car);
                        }
                    }
                });
                layout_car_top.setVisibility(View.VISIBLE);
            }
        }
        if(mData_down != null){
            int size = mData_down.size();
            if(size > 0){
                if(size % 2 == 1){
                    LiveCar liveCar = new LiveCar();
                    liveCar.setPic("img_null");
                    mData_down.add(liveCar);
                }
                mAdapter_down = new CarAdapter(this, 0, mData_down, false, null);
                gridview_car_dwon.setAdapter(mAdapter_down);
                gridview_car_dwon.setOnItemClickListener(new SuperGridView.OnItemClickListener() {
                    @Override
                    public void onItemClick(LinearLayout parent, View view, int position) {
                        LiveCar liveCar = null;
                        if(mData_down != null){
                            liveCar = mData_down.get(position);
                        }
                        if(liveCar != null && StringUtil.stringNotEmpty(liveCar.getId())){
                            Intent car = new Intent(CarStoreActivity.this, CarDetailActivity.class);
                            car.putExtra("carid", liveCar.getId());
                            car.putExtra("livecar",liveCar);
                            startActivity(car);
                        }
                    }
                });
                layout_car_down.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A value of 1 lazily creates the dialog once and shows it, and later calls reuse it. Any
     * other value dismisses it, but only if it was ever created.
     */
    private void showLoading(int listSize) {
        if (listSize == 1) {
            if (toastLoading == null) {
                toastLoading = new CustomizecLoadingProgress(this);
                toastLoading.setSmallLayout();
            }
            toastLoading.showLoading();
        } else {
            if (toastLoading != null) {
                toastLoading.dismiss();
            }
        }
    }

    private void getNetData(){
        showLoading(1);
        // The id 101 must match the case handled in doAfterAscTask.
        new LiveCarStoreAsyncTask(this,101).execute();
    }

    /**
     * Only doAfterAscTask does any work; this callback and the other task callbacks are empty.
     */
    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> param) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> result) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> result) {
        try {
            String content;
            // The dialog is dismissed before any parsing, so it closes even when the response is
            // empty or fails to parse.
            showLoading(0);
            switch (taskID) {
                case 101:
                    String data = (String) result.get("resultStr");
                    if (StringUtil.stringNotEmpty(data)) {
                        JSONObject jsData = new JSONObject(data);
                        // A missing errno stays -1 and falls to the default branch, which toasts
                        // the server's content text when present.
                        int errno = -1;
                        if (jsData.has("errno")) {
                            errno = jsData.optInt("errno");
                        }
                        switch (errno){
                            case 0:
                                String name1 = "";
                                String type1 = "";
                                String type2 = "";
                                String name2 = "";
                                if(jsData.has("data")) {
                                    JSONObject js_data = jsData.optJSONObject("data");
                                    if(js_data != null){
                                        // Element 0 of the type array drives the top grid and
                                        // element 1 the bottom grid. Each element counts only if
                                        // it has a "key" whose value names another array inside
                                        // data. For example, type [{key:"a"},{key:"b"}] fills the
                                        // top grid from data.a and the bottom grid from data.b.
                                        JSONArray js_type = js_data.optJSONArray("type");
                                        if(js_type != null){
                                            if(js_type.length() > 0){
                                                JSONObject js_type1 = js_type.optJSONObject(0);
                                                if(js_type1 != null && js_type1.has("key")){
                                                    type1 = js_type1.optString("key");
                                                    name1 = js_type1.optString("name");
                                                }
                                            }
                                            if(js_type.length() > 1){
                                                JSONObject js_type2 = js_type.optJSONObject(1);
                                                if(js_type2 != null && js_type2.has("key")){
                                                    type2 = js_type2.optString("key");
                                                    name2 = js_type2.optString("name");
                                                }
                                            }
                                            // The header images are set only when the type array
                                            // exists; otherwise they keep their layout defaults.
                                            initTitleImg(name1,name2);
                                        }
                                        if(StringUtil.stringNotEmpty(type1) && js_data.has(type1)){
                                            JSONArray js_mData1 = js_data.optJSONArray(type1);
                                            if(js_mData1 != null){
                                                // A parse failure is logged and leaves the previous,
                                                // initially empty, list in place.
                                                try{
                                                    mData_top = Globals.gson.fromJson(js_mData1.toString(),new TypeToken<ArrayList<LiveCar>>(){}.getType());
                                                }catch (Exception e){
                                                    AppLogs.appLog("=====carstore===top===e==" + e.getMessage());

                                                }
                                            }
                                        }
                                        if(StringUtil.stringNotEmpty(type2) && js_data.has(type2)){
                                            JSONArray js_mData2 = js_data.optJSONArray(type2);
                                            if(js_mData2 != null){
                                                try{
                                                    mData_down = Globals.gson.fromJson(js_mData2.toString(),new TypeToken<ArrayList<LiveCar>>(){}.getType());
                                                }catch (Exception e){
                                                    AppLogs.appLog("=====carstore===down===e==" + e.getMessage());

                                                }
                                            }
                                        }
                                    }
                                    // initData runs whenever the response has a "data" key, even
                                    // when nothing was parsed; in that case both lists are empty
                                    // and no section is shown.
                                    initData();
                                }
                                break;
                            default:
                                if (jsData.has("content")) {
                                    content = jsData.optString("content");
                                    ToastUtil.showToast(content);
                                }
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            AppLogs.appLog("=====carstore===e==" + e.getMessage());
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> param) {

    }
}
