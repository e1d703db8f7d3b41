/*
 * Hosts one UserInfoDetailFragment3 and passes most of its work to it. onCreate reads the intent
 * extras in UGetIntent and hands them to the fragment before committing it into the container, so
 * the fragment has its values before it is attached. The activity then sends back presses, finish,
 * activity results, event-bus messages and touch events to that same fragment instance. It also
 * has helpers that open the base-info and mate-selection screens. A static field refers to the
 * running instance from onCreate until onDestroy.
 */
package com.obdario.nearby.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.chat.entity.KXQBlindDateRequestEntity;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.SvgaManager;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.tools.YouMengTools;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.model.binder.userinfo.KXQUserInfoRequirementsBinder;
import com.obdario.nearby.model.binder.userinfo.UserinfoAlbumBlogBinder;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.MateSelectionActivity;
import com.obdario.view.activity.UserBaseInfoActivity;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventMsg
public class UserInfoDetailActivity extends BaseActivity {

    private static final String TAG = UserInfoDetailActivity.class.getSimpleName();

    public static final int RXBUS_AVATAR_PRAISE = 101;
    public static final int RXBUS_RESET_AUTH = 103;
    public static final int ASYNC_GET_USER_INFO_DETAIL = 2;
    public static final int ASYNC_GET_MY_GIFT = 12;
    public static final int ASYNC_GET_BLOG_LIST = 13;
    /**
     * Used by rightBtnClick; its result arrives in onActivityResult and is passed on to the
     * fragment.
     */
    public static final int REQUESTCODE_BASEINFO = 1000;
    public static final int REQUESTCODE_INTEREST = 1001;
    public static final int REQUESTCODE_UPLOAD_IMAGE = 1002;

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is between
     * those two calls.
     */
    public static UserInfoDetailActivity userInfoDetailActivity = null;

    public UserInfo userInfo = new UserInfo();
    public static String avatar_share = "0";
    private Gson mGson = new Gson();
    public String userId = "";
    public String comefrom = "";
    public int indexFrom = -1;
    public String xq_status = "";

    public UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean userinfoAlbumBlogBean = new UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean();

    /**
     * Created together with the activity so UGetIntent can set its values before the commit in
     * onCreate; every forwarding method uses this one instance.
     */
    public UserInfoDetailFragment3 userInfoDetailFragment3 = new UserInfoDetailFragment3();

    private KXQBlindDateRequestEntity dateRequestEntity;

    /**
     * Does nothing when userInfo has no user id yet. The screen starts without a request code, so
     * no result comes back, unlike rightBtnClick.
     */
    public void goUserBase(String anchorIndex) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserid())) {
            return;
        }
        Intent intent = new Intent(UserInfoDetailActivity.this, UserBaseInfoActivity.class);
        intent.putExtra("UserInfo", userInfo);
        if (!TextUtils.isEmpty(anchorIndex)) {
            intent.putExtra("anchorIndex", anchorIndex);
        }
        startActivity(intent);
    }

    /**
     * Has no user-id check and starts with REQUESTCODE_BASEINFO, so the result returns through
     * onActivityResult to the fragment.
     */
    public void rightBtnClick(String anchorIndex) {
        YouMengTools.setUMeng(55);
        Intent intent = new Intent(this, UserBaseInfoActivity.class);
        intent.putExtra("UserInfo", userInfo);
        if (!TextUtils.isEmpty(anchorIndex)) {
            intent.putExtra("anchorIndex", anchorIndex);
        }
        startMyActivityForResult(intent, REQUESTCODE_BASEINFO);
    }

    public void mateSelection(KXQUserInfoRequirementsBinder.KXQUserInfoRequirementsBean mateSelection) {
        Intent intent = new Intent(this, MateSelectionActivity.class);
        intent.putExtra("key_mate_selection", mateSelection);
        // The request code is defined on the fragment, which handles the result in
        // onFragmentActivityResult.
        startMyActivityForResult(intent, UserInfoDetailFragment3.REQUESTCODE_MATE_SELECTION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initFullStatusBar is assigned before super.onCreate and initStatus after it; keep this
        // order because BaseActivity's onCreate runs in between.
        initFullStatusBar = false;
        super.onCreate(savedInstanceState);
        initStatus = false;
        userInfoDetailActivity = this;
        setContentView(R.layout.activity_userinfo_detail_new_container);
        YouMengTools.onEvent(YouMengTools.GERENZHUYE);
        setRootViewFitsSystemWindows(false);
        AppBar.setStatusBarFullTransparent(this);

        // Must run before the fragment transaction so the fragment receives the intent values
        // first.
        UGetIntent();

        SvgaManager.getInstance().initBoomLightDownload();

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_userinfo_activity_container, userInfoDetailFragment3).commit();

    }

    /**
     * Missing extras give null for userid, key_xq_status and the blind-date entity, and -1 for
     * indexFrom; comefrom goes through getNotNullString.
     */
    private void UGetIntent() {
        String avatar = getIntent().getStringExtra("KEY_USERINFODETAIL_AVATAR");
        userId = getIntent().getStringExtra("userid");
        comefrom = StringUtil.getNotNullString(getIntent().getStringExtra("comefrom"));
        indexFrom = getIntent().getIntExtra("indexFrom", -1);
        dateRequestEntity = (KXQBlindDateRequestEntity) getIntent().getSerializableExtra("KXQBlindDateRequestEntity");
        xq_status = getIntent().getStringExtra("key_xq_status");
        userInfoDetailFragment3.setIntentValue(avatar,userId,comefrom,indexFrom,xq_status);
        userInfoDetailFragment3.setKXQBlindDateRequestEntity(dateRequestEntity);


    }

    public String getUserId_2() {
        return userId;
    }

    @Override
    public void onBackPressed() {
        // When the gift panel flag is set, default back handling is used; otherwise the screen
        // closes through finish, which also reaches the fragment.
        if (userInfoDetailFragment3.isGiftPannelShow) {
            super.onBackPressed();
        } else {
            finish();
        }

    }

    @Override
    public void finish() {
        // Every finish call, including the one from onBackPressed, also calls the fragment's
        // finish after the activity's own.
        super.finish();
        userInfoDetailFragment3.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to Tencent.onActivityResultData with ShareUtils.qqIUiListener before
        // the fragment sees it.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqIUiListener);
        userInfoDetailFragment3.onFragmentActivityResult(requestCode, resultCode, data);

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        // Delivered on the main thread; every event is passed on without filtering.
        userInfoDetailFragment3.onFragmentMessageEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The fragment sees each touch event before normal dispatch; its return value is ignored
        // and only the activity's dispatch result is returned.
        userInfoDetailFragment3.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userInfoDetailActivity = null;
    }



    /**
     * Reports the fragment's systemRedpacketShow flag, and false if the fragment field is null.
     */
    public boolean getRedpacketShow() {
        if (userInfoDetailFragment3 != null) {
            return userInfoDetailFragment3.systemRedpacketShow;

        }
        return false;
    }

}
