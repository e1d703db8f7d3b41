/*
 * Presenter behind several user-profile screens. Each constructor binds one kind of view, so any
 * instance holds at most one non-null view field, and calls setPresenter so the view can call back
 * in. Each public method starts a background job: a network task, or Gson parsing of a bundled
 * JSON file. The result goes to the bound view's success callback, or to getError. Every view call
 * is guarded by a null check because onDetached clears all view references while tasks may still
 * be running.
 */
package com.obdario.me.presenter;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.model.bean.KXQAccostRequestListBean;
import com.obdario.common.asynctask.RensaVioAsyncTask;
import com.obdario.common.entity.UniversityBean;
import com.obdario.common.model.bean.AssetJsonData;
import com.obdario.me.asynctask.AuthenticityAsyncTask;
import com.obdario.me.asynctask.GetSingnSoundConfAsyncTask;
import com.obdario.me.asynctask.GetUserAboutMeAsyncTask;
import com.obdario.me.asynctask.GetVerifyinfoAsyncTask;
import com.obdario.me.asynctask.KXQMeAccostListAsyncTask;
import com.obdario.me.asynctask.SetUserAboutMeAsyncTask;
import com.obdario.me.model.bean.CheckNobilityLevelBean;
import com.obdario.me.model.bean.NoblePriceBean;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.me.model.bean.UserAboutMeDataBean;
import com.obdario.me.model.result.AuthenticityResult;
import com.obdario.me.model.result.SingsoundConfResult;
import com.obdario.model.entity.Province;
import com.obdario.more.asynctask.CheckNobilityLevelAsyncTask;
import com.obdario.view.asynctask.SetUserInfoAsyncTaskNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class UserPresenter implements UserContract.Presenter {

    /**
     * Only the constructor for the matching type sets each view field. The fields stay null
     * otherwise and again after onDetached, so each callback must test its field before use.
     */
    private UserContract.ViewCheckNobilityLevel viewCheckNobilityLevel;
    private UserContract.ViewSignSoundConf     viewSignSoundConf;
    private UserContract.ViewAuthenticity      viewAuthenticity;
    private UserContract.ViewUserBaseInfo      viewUserBaseInfo;
    private UserContract.ViewUniversity        viewUniversity;
    private UserContract.ViewAuthenticationCenter viewAuthenticationCenter;
    private UserContract.ViewAboutMeEdit       viewAboutMeEdit;
    private UserContract.KXQAccostView         accostView;

    /**
     * Wiring is two-way: the view receives this presenter in the same step, so building the
     * presenter is enough to connect both sides.
     */
    public UserPresenter(UserContract.ViewCheckNobilityLevel viewCheckNobilityLevel) {
        this.viewCheckNobilityLevel = viewCheckNobilityLevel;
        this.viewCheckNobilityLevel.setPresenter(this);
    }

    public UserPresenter(UserContract.ViewSignSoundConf  viewSignSoundConf) {
        this.viewSignSoundConf = viewSignSoundConf;
        this.viewSignSoundConf.setPresenter(this);
    }

    public UserPresenter(UserContract.ViewAuthenticity  viewAuthenticity) {
        this.viewAuthenticity = viewAuthenticity;
        this.viewAuthenticity.setPresenter(this);
    }

    public UserPresenter(UserContract.ViewUserBaseInfo viewUserBaseInfo) {
        this.viewUserBaseInfo = viewUserBaseInfo;
        this.viewUserBaseInfo.setPresenter(this);
    }

    public UserPresenter(UserContract.ViewUniversity viewUniversity) {
        this.viewUniversity = viewUniversity;
        this.viewUniversity.setPresenter(this);
    }
    public UserPresenter(UserContract.ViewAuthenticationCenter viewAuthenticationCenter) {
        this.viewAuthenticationCenter = viewAuthenticationCenter;
        this.viewAuthenticationCenter.setPresenter(this);
    }

    public UserPresenter(UserContract.ViewAboutMeEdit viewAboutMeEdit) {
        this.viewAboutMeEdit = viewAboutMeEdit;
        this.viewAboutMeEdit.setPresenter(this);
    }

    public UserPresenter(UserContract.KXQAccostView accostView) {
        this.accostView = accostView;
        this.accostView.setPresenter(this);
    }

    /**
     * Nothing is loaded on start; every request happens only when a data method is called
     * explicitly.
     */
    @Override
    public void start() {

    }

    /**
     * Must run when the view goes away. Tasks already started still deliver results, but the null
     * checks in their callbacks then skip the view, and the presenter stops holding it.
     */
    @Override
    public void onDetached() {
        this.viewCheckNobilityLevel = null;
        this.viewSignSoundConf  = null;
        this.viewAuthenticity   = null;
        this.viewUserBaseInfo = null;
        this.viewUniversity     = null;
        this.viewAuthenticationCenter     = null;
        this.viewAboutMeEdit     = null;
        this.accostView=null;
    }

    @Override
    public void checkNobilityLevel(NoblePriceBean noblePriceBean, String uid, String check_level) {
        // The bean, uid and level string go to the task unchanged. The reply reaches
        // viewCheckNobilityLevel, so it only arrives when the presenter was built with that view
        // type.
        new CheckNobilityLevelAsyncTask(new IAsyncTaskCallBack<CheckNobilityLevelBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(CheckNobilityLevelBean data) {
                if (viewCheckNobilityLevel != null) {
                    viewCheckNobilityLevel.onSuccessCheckNobilityLevel(data);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewCheckNobilityLevel != null) {
                    viewCheckNobilityLevel.getError(errorItem);
                }
            }
        }, noblePriceBean, uid, check_level).execute();
    }

    @Override
    public void getSignsoundConf() {
        // Only the inner data field of the result is handed to the view, not the wrapper.
        new GetSingnSoundConfAsyncTask(new IAsyncTaskCallBack<SingsoundConfResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(SingsoundConfResult data) {
                if (viewSignSoundConf != null) {
                    viewSignSoundConf.onSuccessSignSoundConf(data.data);
                }
            }

            // Errors are dropped here, so the view gets no callback at all when the request fails.
            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {

            }
        }).execute();
    }

    @Override
    public void uploadAuthenticityImage(String urlPath, String type) {
        // The image path and type are passed through to the upload task. Both the success result
        // and errors are sent to viewAuthenticity.
        new AuthenticityAsyncTask(urlPath, type, new IAsyncTaskCallBack<AuthenticityResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(AuthenticityResult data) {
                if (viewAuthenticity != null) {
                    viewAuthenticity.onSuccessUpload(data);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewAuthenticity != null) {
                    viewAuthenticity.getError(errorItem);
                }
            }
        }).execute();
    }

    @Override
    public void getCitys() {
        // Reads and parses city.json off the main thread. It then builds two parallel picker lists
        // on the main thread and delivers them to viewUserBaseInfo.
        new AsyncTask<Void, String, AssetJsonData>() {

            @Override
            protected AssetJsonData doInBackground(Void... voids) throws JSONException {
                String json = CommUtils.getJsonData("city.json"); //获取assets目录下的json文件数据
                // An empty or missing file yields null, which onPostExecute treats as "do
                // nothing", so the view gets no callback.
                if(CheckNullUtils.isEmpty(json)) {
                    return null;
                }

                Gson gson = new Gson();
                AssetJsonData assetJsonData = gson.fromJson(json, AssetJsonData.class);
                return assetJsonData;
            }

            @Override
            protected void onPostExecute(AssetJsonData s) {
                super.onPostExecute(s);
                if(s == null) {
                    return;
                }

                try {
                    List<Province> provinceList = s.DATA;
                    if (CheckNullUtils.isNotEmpty(provinceList)) {
                        List<String> mOptions0Items = new ArrayList<>();
                        ArrayList<List<String>> mOptions1Items = new ArrayList<>();

                        // A "不限" entry with the single city "不限" is put first, so index 0 of both
                        // lists is the no-limit choice and the province at position i of DATA
                        // lands at index i+1. Example: provinces A(x, y) and B(z) give options0 =
                        // [不限, A, B] and options1 = [[不限], [x, y], [z]].
                        Province defaultProvince = new Province();
                        defaultProvince.setProvince("不限");
                        List<String> listCity = new ArrayList<>();
                        listCity.add("不限");
                        // The cast succeeds because listCity was created as an ArrayList.
                        defaultProvince.setCityArray((ArrayList<String>) listCity);
                        mOptions0Items.add(defaultProvince.getProvince());
                        mOptions1Items.add(defaultProvince.getCityArray());


                        if (CheckNullUtils.isNotEmpty(provinceList)) {
                            for (Province province : provinceList) {
                                // Both lists grow together, one entry per province, which keeps
                                // each city list aligned with its province name.
                                mOptions0Items.add(province.state);
                                mOptions1Items.add(province.cities);
                            }
                        }
                        if (viewUserBaseInfo != null) {
                            viewUserBaseInfo.onSuccessCitys(mOptions0Items,mOptions1Items);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while building the lists is only printed, and the view
                    // receives nothing.
                    e.printStackTrace();
                }
            }

        }.execute();
    }

    @Override
    public void getUniversities() {
        // Loads edu.json in the background as a list of universities.
        new AsyncTask<Void, String, List<UniversityBean>>() {

            @Override
            protected List<UniversityBean> doInBackground(Void... voids) throws JSONException {
                String json = CommUtils.getJsonData("edu.json"); //获取assets目录下的json文件数据
                if(CheckNullUtils.isEmpty(json)) {
                    return null;
                }

                Gson gson = new Gson();
                // A TypeToken is needed because the generic element type is erased at runtime; a
                // plain List.class would not give UniversityBean elements.
                List<UniversityBean> uniList = gson.fromJson(json, new TypeToken<List<UniversityBean>>() {}.getType());
                return uniList;
            }

            @Override
            protected void onPostExecute(List<UniversityBean> list) {
                // A null result (empty file) or an empty list sends nothing to the view.
                if(CheckNullUtils.isNotEmpty(list) && viewUniversity != null) {
                    viewUniversity.onSuccessUniversities(list);
                }
            }
        }.execute();
    }

    @Override
    public void getVerifyinfo() {
        // Fetches the verification status for the authentication center view, routing success and
        // errors to viewAuthenticationCenter.
        new GetVerifyinfoAsyncTask(new IAsyncTaskCallBack<GetVerifyinfoAsyncTask.GetVerifyInfoBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(GetVerifyinfoAsyncTask.GetVerifyInfoBean result) {
                if(viewAuthenticationCenter != null) {
                    viewAuthenticationCenter.onSuccessGetVerifyinfo(result);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if(viewAuthenticationCenter != null) {
                    viewAuthenticationCenter.getError(errorItem);
                }
            }
        }).execute();
    }

    @Override
    public void getAboutMeData(String uid) {
        // Shows cached values first, then fetches from the network. Cache keys append the uid, so
        // each user has separate entries.
        GsonParse parse = new GsonParse();
        // Stays null unless cached data was parsed, and later decides whether network data is
        // shown.
        UserAboutMeDataBean.DataBean finalData = null;
        String cache1 = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_GET_USER_ABOUT_ME_DATA" + uid);
        if(StringUtils.isNotEmpty(cache1)) {
            finalData = parse.fromJson(cache1, UserAboutMeDataBean.DataBean.class);
            if(finalData != null && viewAboutMeEdit != null) {
                viewAboutMeEdit.onSuccessGetAboutMeData(finalData);
            }
        }

        // The config cache is read and shown independently of the data cache, so either one may
        // appear alone.
        String cache2 = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_GET_USER_ABOUT_ME_CONFIG" + uid);
        if(StringUtils.isNotEmpty(cache2)) {
            UserAboutMeDataBean.ConfBean tempConfBean = parse.fromJson(cache2, UserAboutMeDataBean.ConfBean.class);
            if(tempConfBean != null && viewAboutMeEdit != null) {
                viewAboutMeEdit.onSuccessGetAboutMeConfig(tempConfBean);
            }
        }

        // The anonymous callback can only capture effectively final locals, and finalData is
        // reassigned above, so it is copied here.
        UserAboutMeDataBean.DataBean finalData1 = finalData;
        new GetUserAboutMeAsyncTask(new IAsyncTaskCallBack<UserAboutMeDataBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(UserAboutMeDataBean bean) {
                // Network data is shown only when no cached data was shown. With a cache hit, the
                // view keeps the cached data even after a successful fetch. This method never
                // writes the data part to the cache.
                if(finalData1 == null && bean.getData() != null && viewAboutMeEdit != null) {
                    viewAboutMeEdit.onSuccessGetAboutMeData(bean.getData());
                }

                // The config, unlike the data, is always pushed to the view when present, even if
                // a cached config was already shown. It is then stored, so the next call can show
                // it at once.
                if(bean.getConf() != null) {
                    if(viewAboutMeEdit != null) {
                        viewAboutMeEdit.onSuccessGetAboutMeConfig(bean.getConf());
                    }
                    AppCacheDBDao.getInstance().addOrUpdate("KEY_GET_USER_ABOUT_ME_CONFIG" + uid, parse.toJson(bean.getConf()));
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if(viewAboutMeEdit != null) {
                    viewAboutMeEdit.getError(errorItem);
                }
            }
        }, uid).execute();
    }

    @Override
    public void updateAboutMe(String mDescription, ArrayList<UserAboutMeDataBean.DataBean.PicData> mUserBaseInfoEditBean, String uId) {
        // Sends the description, picture list and uid. On success the view is only told that the
        // save finished; no refreshed data is returned to it.
        new SetUserAboutMeAsyncTask(new IAsyncTaskCallBack<BaseBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(BaseBean baseBean) {
                if(viewAboutMeEdit != null) {
                    viewAboutMeEdit.onSuccessSetAboutMe();
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if(viewAboutMeEdit != null) {
                    viewAboutMeEdit.getError(errorItem);
                }
            }
        },mDescription, mUserBaseInfoEditBean, uId).execute();
    }

    @Override
    public void getMeAccostList(String receive_id,int offset) {
        // The page size is fixed at 20 and both numbers are sent as strings. For example, offset
        // 40 requests "40" and "20", which would be the third page if offsets step by 20.
        new KXQMeAccostListAsyncTask(new IAsyncTaskCallBack<KXQAccostRequestListBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(KXQAccostRequestListBean data) {
                if (accostView != null) {
                    accostView.getAccostListSucceed(data);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if(accostView != null) {
                    accostView.getError(errorItem);
                }
            }
        },receive_id,String.valueOf(offset),String.valueOf(20)).execute();
    }

    /**
     * This task uses RensaVioAsyncTask.AsyncTaskCallback, which has no before-task hook, unlike the
     * IAsyncTaskCallBack used by the other methods.
     */
    @Override
    public void uploadUsebaseInfo(HashMap<String, String> map) {
        // Reports through viewUserBaseInfo, the same view that getCitys serves. A single base-info
        // screen therefore receives both the city options and the upload result.
        new SetUserInfoAsyncTaskNew(new RensaVioAsyncTask.AsyncTaskCallback<SetUserInfoBean>() {
            @Override
            public void onSuccess(SetUserInfoBean result) {
                if( viewUserBaseInfo != null) {
                    viewUserBaseInfo.onSuccessUpoadInfo(result);
                }
            }

            @Override
            public void onError(ErrorItem item) {
                // Upload failures reach the view through the same getError callback as the other
                // tasks.
                if (viewUserBaseInfo != null) {
                    viewUserBaseInfo.getError(item);
                }
            }
        },map).execute();
    }
}
