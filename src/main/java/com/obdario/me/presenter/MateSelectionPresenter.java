/*
 * Presenter that loads a province and city list from the JSON named city.json, runs
 * UserExtConfAsyncTask to get a UserExtConfBean, and submits a map of user info. Each request runs
 * as a task whose callback forwards results to mSelectionView; onDetached nulls that field, and
 * the callbacks that use it check it first, so late results are dropped. City JSON is read and
 * parsed with Gson in doInBackground, then turned into two parallel lists in onPostExecute.
 */
package com.obdario.me.presenter;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.google.gson.Gson;
import com.obdario.common.asynctask.UserExtConfAsyncTask;
import com.obdario.common.model.bean.AssetJsonData;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.model.entity.Province;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.model.UserInfo;
import com.obdario.view.asynctask.KXQSetUserMateInfoAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class MateSelectionPresenter implements MateSelectionContract.Presenter {

    private MateSelectionContract.SelectionView mSelectionView;

    public MateSelectionPresenter(MateSelectionContract.SelectionView selectionView) {
        mSelectionView = selectionView;
        mSelectionView.setPresenter(this);
    }

    @Override
    public void getCity() {
        new AsyncTask<Void, String, AssetJsonData>() {
            @Override
            protected AssetJsonData doInBackground(Void... voids) throws JSONException {
                // An empty or missing string makes doInBackground return null, which onPostExecute
                // then ignores.
                final String resultJson = CommUtils.getJsonData("city.json");
                if (CheckNullUtils.isEmpty(resultJson)) return null;
                AssetJsonData assetJsonData = null;
                Gson gson = new Gson();
                // Gson maps the JSON onto AssetJsonData, whose DATA list is read in onPostExecute.
                assetJsonData = gson.fromJson(resultJson, AssetJsonData.class);
                return assetJsonData;
            }

            @Override
            protected void onPostExecute(AssetJsonData s) {
                super.onPostExecute(s);
                if (null != s) {
                    try {
                        List<Province> list = s.DATA;
                        if (CheckNullUtils.isNotEmpty(list)) {
                            List<String> provice = new ArrayList<>();
                            ArrayList<List<String>> citys = new ArrayList<>();

                            // Builds a first entry, province "不限" with the single city "不限", so
                            // index 0 of both lists is the no-limit choice.
                            Province cities = new Province();
                            cities.setProvince("不限");
                            ArrayList<String> cityArray = new ArrayList<>();
                            cityArray.add("不限");
                            cities.setCityArray(cityArray);
                            provice.add(cities.getProvince());
                            citys.add(cities.getCityArray());
                            if (CheckNullUtils.isNotEmpty(list)) {
                                // Each province adds its state to provice and its cities to citys
                                // at the same index; for example, two provinces in DATA give three
                                // entries in each list, with the "不限" entry first.
                                for (Province province : list) {
                                    provice.add(province.state);
                                    citys.add(province.cities);
                                }
                            }
                            // The view may have been detached while the file was being read and
                            // parsed.
                            if (mSelectionView != null) {
                                mSelectionView.getCityDataSucceed(provice, citys);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while building the lists is only printed, and no callback
                        // is made, so the view receives neither data nor an error.
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    @Override
    public void userExtConf() {
        new UserExtConfAsyncTask(new IAscNewTaskCallBack() {

            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                // The instanceof check drops null and results of any other type without notifying
                // the view.
                if (mSelectionView != null && baseBean instanceof UserExtConfBean) {
                    mSelectionView.getUserExtConfSucceed((UserExtConfBean) baseBean);
                }

            }
        }).execute();
    }

    @Override
    public void submitUserInfo(HashMap<String,String> map) {
        // Both callback methods are empty, so the outcome of the submission never reaches the
        // view.
        new KXQSetUserMateInfoAsyncTask(new IAscNewTaskCallBack() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTask(BaseBean item) {
            }
        },map).execute(new UserInfo[0]);
    }

    @Override
    public void start() {

    }

    @Override
    public void onDetached() {
        // Clearing the view makes the getCity and userExtConf callbacks skip delivery.
        mSelectionView = null;
    }
}
