/*
 * Shows nearby-user lists in a ViewPager, with one YinYuanFragment per RankingListType parsed from
 * the JSON stored under "nearlist_1114", and mirrors page changes onto NearByActivityNew's pager
 * when that instance exists. onCreate resolves the sex filter and avatar status into fields.
 * refreshData later compares these against stored preferences and the last refresh time to decide
 * whether every tracked fragment reloads. The filter and search screens share one request code,
 * and their result makes each page fragment re-query with the returned flags. A picture-selector
 * result (request code 188) announces the image by event, uploads it to OSS, then posts the file
 * name to the server and caches the returned avatar URLs.
 */
package com.obdario.nearby.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.AppTool;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.StringUtil;
import com.obdario.model.net.OkHttpUtil;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.custom.MessageTabManager;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 附近的人
 */
@BindEventMsg
public class YinYuan2Activity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy, so other code can reach the live instance and sees
     * null once it is destroyed.
     */
    public static YinYuan2Activity mInstance;
    private View statusBarTintView;
    private ImageView iv_card_search,iv_card_rank;
    private ViewPager view_pager;
    /**
     * Filled by the adapter's generateFragment each time a page fragment is created; refreshData
     * and the iv_left click index into it by page position.
     */
    private List<YinYuanFragment> fragmentList=new ArrayList<>();
    private String userid = "";
    private SharePreferenceHelp sHelp = SharePreferenceHelp.getInstance(ApplicationBase.ctx);

    /**
     * String form of the stored int "avatarstatus", captured in initSearch; refreshData compares
     * the stored value against it to detect a change.
     */
    private String avatarstatus = "";
    /**
     * Numeric sex filter; per the comments in initSearch, 1 is male and 2 is female, and 0 remains
     * when neither default applies.
     */
    private int selectSex = 0;
    /**
     * Both the filter screen and the search screen are started with this code, so onActivityResult
     * handles their results the same way.
     */
    private static final int REQUEST_CODE_TO_NEARBY_FILTRE = 1;
    private boolean goSearch = false;
    private NearByPagerAdapter mNearByPagerAdapter;
    /**
     * Set by the "EVENT_CODE_0018" event and cleared in onStop, so a "PATH_OTHER" value triggers
     * at most one refresh, on the next onResume after the event.
     */
    private String aRouterPath="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        setContentView(R.layout.activity_yin_yuan2);
        AppBar.setStatusBarDart(this, R.color.statusbar_bg, true);
        userid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        // initSearch runs first so selectSex is resolved and written to preferences before
        // initView builds the pager and its fragments.
        initSearch();
        initView();
        MessageTabManager.getInstance().initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // True between onResume and onPause.
        onTop = true;
        // Refreshes only when the last routed event carried "PATH_OTHER"; other resumes leave the
        // pages as they are.
        if("PATH_OTHER".equals(aRouterPath)){
            refreshData();
        }
    }

    private boolean onTop;

    @Override
    protected void onPause() {
        super.onPause();
        onTop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        aRouterPath ="";
    }

    /**
     * Reloads every fragment in fragmentList when the stored sex differs from selectSex, the
     * stored avatar status differs from the captured one, or more than
     * CommonUtils.getRefreshTime() has passed since "card_timestamp". An empty stored sex or an
     * empty captured status skips that comparison. For example, with selectSex 2 and stored sex
     * "1", the first test holds, selectSex becomes 1, and all pages refresh.
     */
    private void refreshData() {
        String sex = sHelp.getStringValue("sex" + ApplicationBase.getUserLoginInfo().getUserid());
        String status = "" + sHelp.getIntValue("avatarstatus", 0);

        long timestamp = sHelp.getLongValue("card_timestamp");

        long time = System.currentTimeMillis() - timestamp;
        if ((!TextUtils.isEmpty(sex) && selectSex != StringUtil.cInt(sex)) ||
                (!TextUtils.isEmpty(avatarstatus) && !avatarstatus.equals(status)) ||
                time > CommonUtils.getRefreshTime()) {
            // The fields and the timestamp are updated before the fragments refresh, so the next
            // call compares against the new values and the refresh interval restarts from now.
            selectSex = StringUtil.cInt(sex);
            avatarstatus = status;
            sHelp.setLongValue("card_timestamp", System.currentTimeMillis());
            for (int i = 0; i < fragmentList.size(); i++) {
                YinYuanFragment fragment = (YinYuanFragment) fragmentList.get(i);
                fragment.refreshData();
            }

        }
    }

    private void initView() {
        // The tint view and the pager are looked up through a different R class than the other
        // views.
        statusBarTintView=findViewById(com.talraro.jy.R.id.statusBarTintView);
        iv_card_search=findViewById(R.id.iv_card_search);
        iv_card_search.setOnClickListener(this);
        iv_card_rank=findViewById(R.id.iv_card_rank);
        CommonUtils.handleRanking(iv_card_rank,this,"card");
        ViewGroup.LayoutParams params = statusBarTintView.getLayoutParams();
        // The spacer takes the status bar's height only when the tint manager reports the bar as
        // available; otherwise it collapses to 0.
        params.height = getSystemBarTintManager().isStatusBarAvailable() ? getStatusBarHeight(this) : 0;
        statusBarTintView.setLayoutParams(params);
        view_pager=findViewById(com.talraro.jy.R.id.view_pager);
        // Keeps up to three pages on each side of the current one alive, so nearby pages are not
        // destroyed and rebuilt as the user swipes.
        view_pager.setOffscreenPageLimit(3);
        getRankingListType();
    }

    /**
     * When no sex is stored for this user, a default comes from the account's gender. Gender "1"
     * reads "search_gender_male" (default "2"), and gender "2" reads "search_gender_female"
     * (default "1"). Any other gender leaves selectSex at 0. For example, a user with gender "1"
     * and no saved value gets selectSex 2.
     */
    private void initSearch() {
        // 1男，2女。
        String initSexStr = sHelp.getStringValue("sex" + ApplicationBase.getUserLoginInfo().getUserid());
        if (StringUtil.stringEmpty(initSexStr)) {
            AppLogs.PrintLog("nearby_dbg", "xsss getGender():" + ApplicationBase.getUserLoginInfo().getGender());
            if (ApplicationBase.getUserLoginInfo().getGender().equals("1")) {// 如果性别是男则默认搜索女
                // 性别过滤记录
                // 1男，2女。
                selectSex = StringUtil.cInt(AppData.getStringData("search_gender_male", "2"));
            }
            if (ApplicationBase.getUserLoginInfo().getGender().equals("2")) {// 如果性别是女则默认搜索男
                // 性别过滤记录
                selectSex = StringUtil.cInt(AppData.getStringData("search_gender_female", "1"));
            }
        } else {
            selectSex = StringUtil.cInt(initSexStr);
        }
        AppLogs.PrintLog("nearby_dbg", "xsss selectSex:" + selectSex);
        // Writes the resolved value back, including 0, so later reads of "sex<userid>" take the
        // stored branch instead of the gender default.
        sHelp.setStringValue("sex" + ApplicationBase.getUserLoginInfo().getUserid(), "" + selectSex);
        avatarstatus = "" + sHelp.getIntValue("avatarstatus", 0); // 我的形象照状态
    }

    public ViewPager getView_pager() {
        return view_pager;
    }
    /**
     * 获取排行榜列表类型
     */
    private void getRankingListType()
    {
        // With the default empty string, Gson returns null. In that case no adapter is set and the
        // pager stays empty.
        String nearlist=AppData.getStringData("nearlist_1114","");
        Type type = new TypeToken<ArrayList<RankingListType>>() {
        }.getType();
        List<RankingListType> rankingListTypes=new Gson().fromJson(nearlist,type);
        if(rankingListTypes != null && rankingListTypes.size() > 0){
            mNearByPagerAdapter=new NearByPagerAdapter(this);
            mNearByPagerAdapter.setTypeList(rankingListTypes);
            view_pager.setAdapter(mNearByPagerAdapter);
            // Selecting a page moves NearByActivityNew's pager to the same index, which assumes
            // both pagers list the types in the same order.
            view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if(NearByActivityNew.mInstance != null) {
                        NearByActivityNew.mInstance.getmPager().setCurrentItem(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * 每个类型生成一个新的 Fragment，并加入 fragmentList
     */
    private class NearByPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {
        public NearByPagerAdapter(FragmentActivity activity) {
            super(activity);
        }
        @Override
        public CharSequence getPageTitle(int position, RankingListType rankingListType) {
            return rankingListType.getTitle();
        }
        /**
         * Each new fragment is tagged with its type and position, then recorded in fragmentList so
         * the activity can reach it later by index.
         */
        @Override
        public Fragment generateFragment(int position, RankingListType rankingListType) {
            YinYuanFragment nearbyFragment = new YinYuanFragment();
            nearbyFragment.setTag(rankingListType.getType());
            nearbyFragment.setCurrentItem(position);
            fragmentList.add(nearbyFragment);
            return nearbyFragment;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The filter and search screens both return here. The sex preference falls back to "2"
        // when unset and becomes the new selectSex.
        if (requestCode == REQUEST_CODE_TO_NEARBY_FILTRE) {
            if (resultCode == RESULT_OK) {
                //筛选页面返回的结果
                int sex = com.obdario.common.util.StringUtil.cInt(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("sex" + MSConfig.getInstance().getObdarioUserId(), "2"));
                String selectedAge = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_age_selected_" + MSConfig.getInstance().getObdarioUserId(), "18|80");
                int avatar_status = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getIntValue("avatarstatus", 0); // 我的形象照状态
                String key_search_area = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_area_" + MSConfig.getInstance().getObdarioUserId(), "");

                selectSex = sex;
                boolean isChange = false;
                boolean isReset = false;
                boolean locationIsUser = false;
                // Without result data, all three flags stay false.
                if(data!=null) {
                    isChange = data.getBooleanExtra("KEY_SEARCH_DATA_IS_CHANGE", false);
                    isReset = data.getBooleanExtra("KEY_SEARCH_IS_RESET", false);
                    locationIsUser = data.getBooleanExtra("KEY_SEARCH_LOCATION_IS_USER", false);
                    data.getBooleanExtra("KEY_SEARCH_IS_FROM_DIALOG", false);
                }
                // Every adapter item that is a YinYuanFragment re-queries the server with the
                // returned change, reset and location flags, passing true as the last argument.
                if(mNearByPagerAdapter != null && mNearByPagerAdapter.getCount() > 0) {
                    for (int i = 0; i < mNearByPagerAdapter.getCount(); i++) {
                        Fragment fragment = (Fragment) mNearByPagerAdapter.getItem(i);
                        if(fragment instanceof YinYuanFragment) {
                            YinYuanFragment nearbyFragment = (YinYuanFragment) fragment;
                            nearbyFragment.initServerNearbyUserInfo(isChange, isReset, locationIsUser, true);
                        }

                    }
                }

            }
        }else if (188 == requestCode && RESULT_OK == resultCode){
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (CheckNullUtils.isNotEmpty(localMedia)) {
                LocalMedia photo=localMedia.get(0);
                String cropPath = photo.getCompressPath();
                if(StringUtils.isEmpty(cropPath)){
                    cropPath = photo.getCutPath();
                }
                // Both events go out before the upload starts, carrying the local file path; the
                // second wraps it in a UserInfo as both the large and normal avatar.
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("me_EVENT_CODE_015", cropPath));
                UserInfo userInfo=new UserInfo();
                userInfo.setAvatar_large(cropPath);
                userInfo.setAvatar(cropPath);
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0041", userInfo));
                // The OSS object name is built from the "avatar_img/l" prefix and the local path,
                // and the path is turned into a content Uri for the upload.
                String name = AliOssHelper.getInstance().initFileName("avatar_img/l", cropPath);
                Uri uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, cropPath, 1);
                // The success callback hops to the UI thread before calling upImage with the
                // uploaded file name; failure shows the retry toast.
                AliOssHelper.getInstance().uploadFileAsy("type_avatar", name, uri, new AliOssHelper.OnUploadListener() {
                    @Override
                    public void onSuccess(String objectKey, Uri filePath, String fileName) {
                        YinYuan2Activity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                upImage(fileName);
                            }
                        });
                    }

                    @Override
                    public void onFailed(Uri filePath, String fileName) {
                        showAvatarUploadFailed();
                    }
                });
            }
        }
        // super is called after handling, for every request code, including ones matched by
        // neither branch.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the failure toast to the UI thread, so it can be called from upload or network
     * callbacks running on other threads.
     */
    private void showAvatarUploadFailed() {
        YinYuan2Activity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showDefaultToast("头像上传失败，请重试");
            }
        });
    }

    /**
     * Reports the uploaded file name to the server. The reply is parsed on the UI thread. With
     * errno 0 and a non-empty "avatar", the cached user info, if any, takes the new avatar URLs.
     * Otherwise "content" is shown as a toast. A missing errno reads as -1 and so counts as a
     * failure.
     */
    private void upImage(String fileName) {
        OkHttpUtil.okUpHeaderImg(fileName, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showAvatarUploadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp callback thread, since reading it blocks and
                // a response body can be consumed only once; only the resulting string is passed
                // to the UI thread.
                final String backStr = response.body().string();
                YinYuan2Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject docsss = OperateJson.ReadJsonString(backStr, false);
                        int error = OperateJson.getInt(docsss, "errno", -1);
                        String retMsg = OperateJson.getString(docsss, "content");
                        String avatar = OperateJson.getString(docsss, "avatar");
                        String avatar_large = OperateJson
                                .getString(docsss, "avatar_large");
                        if (error == 0 && StringUtils.isNotEmpty(avatar)) {
                            if(ApplicationBase.getUserInfo() != null){
                                ApplicationBase.getUserInfo().setAvatar_large(avatar_large);
                                ApplicationBase.getUserInfo().setAvatar(avatar);
                            }

                        } else {
                            ToastHelper.showDefaultToast(retMsg);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so NearByActivityNew's pager sync and other callers stop
        // reaching this destroyed activity.
        mInstance=null;
    }

    @Override
    public void onClick(View v) {
        // The iv_left and iv_right cases handle clicks from views carrying those ids.
        switch (v.getId()) {
            case R.id.iv_left:
                // Stops audio only when the current page index has a matching entry in
                // fragmentList.
                if (fragmentList.size() > view_pager.getCurrentItem() && view_pager.getCurrentItem() != -1) {
                    YinYuanFragment bigImageFragment = (YinYuanFragment) fragmentList.get(view_pager.getCurrentItem());
                    bigImageFragment.stopAudio();
                }
                // Stores "list" as the preferred view, both in AppData and on the main tab
                // activity, then switches the main tab to "yinyuan".
                AppData.setStringData("user_nearlist", "list");
                MainTabActivity.mainTabActivity.nearlist_default = "list";
                MainTabActivity.mainTabActivity.mTabHost.setCurrentTabByTag("yinyuan");
                break;
            case R.id.iv_card_search:
                openSearch();
                break;
            case R.id.iv_right:
                YouMengTools.setUMeng(72);
                Intent intent = new Intent(this, NearbyFilterActivity.class);
                // The "isNear" extra carries isNearBy, as it does in openSearch.
                intent.putExtra("isNear", isNearBy);
                startActivityForResult(intent, REQUEST_CODE_TO_NEARBY_FILTRE);
                break;
        }
    }

    private String isNearBy = "0";

    public void openSearch(){
        // Rapid repeated taps are ignored, so the search screen is not started twice.
        if(ActivityUtils.isFastClick()){
            return;
        }
        YouMengTools.setUMeng(72);
        Intent intent = new Intent(this, NearBySearchActivity.class);
        intent.putExtra("isNear", isNearBy);
        startActivityForResult(intent, REQUEST_CODE_TO_NEARBY_FILTRE);
        goSearch = true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handed to AppTool.runOnBackgroudByBackKey and consumed by returning true, so
            // the default back handling does not run.
            AppTool.runOnBackgroudByBackKey(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Runs on the main thread. For "EVENT_CODE_0018", the event data is cast to String and stored
     * as the route path that onResume checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
        switch (event.getCode()) {
            case "EVENT_CODE_0018":
                aRouterPath = (String) event.getData();
                break;
        }
    }
}
