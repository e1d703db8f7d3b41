/*
 * Shows the signed-in user's noble membership: avatar, name, expiry, level badge with animation,
 * and a grid of rights. onCreate wires the views, fills them from cached data, and starts
 * GetMyNobleAsynctask with this activity as its callback. When doAfterAscTask reports that task,
 * initData re-reads the cached JSON kept in preferences under "MY_NOBLE_INFO" plus the user id,
 * and switches between the details panel and the no-noble box. onNewIntent repeats the refresh,
 * and tapping a right with a description title opens a dialog for it.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.dialog.NoblePermissionDescDialog;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ActivityJumper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.more.adapter.NobleRightAdapter;
import com.obdario.more.asynctask.GetMyNobleAsynctask;
import com.obdario.more.entity.MyNobleInfo;
import com.obdario.more.entity.NobleRight;
import com.obdario.more.util.NobleAnimHelper;
import com.obdario.more.view.layout.MyGridView;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.opensource.svgaplayer.SVGAImageView;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类描述：  用户自己的贵族详情页面
 */
public class MyNobleActivity extends BaseActivity implements IAscTaskCallBack, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null when no instance is alive. If
     * several instances exist, it holds the newest one.
     */
    public static MyNobleActivity myNobleActivity;

    /**
     * doAfterAscTask reloads the view only when the reported task id equals this value.
     */
    public static int ASYNCTASK_TYPE_GET_NOBLE_INFO = 1;

    private CommonTitleView commonTitleView;

    private MyGridView rights_grid;

    private TextView tv_noble_set, tv_buy_noble;

    private RelativeLayout no_noble_box, my_noble_info;

    private ImageView myPhoto, rights_ico;

    private TextView myName, myExprice, rights_name, rights_numer, result_tv;

    private NobleRightAdapter nobleRightAdapter;

    private SVGAImageView noble_svga;

    private TextView tv_charge_success;

    private MyNobleInfo myNobleInfo;

    /**
     * Options for the rights icon. Images are cached in memory and on disk and scaled exactly to
     * the view, with the default header shown while loading and on failure.
     */
    private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY).build();

    /**
     * Same as userRoundOptions, but it rounds corners with a radius of 7 dp converted to pixels.
     * It is used for the user's avatar.
     */
    private DisplayImageOptions userRoundOptions2 = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true)
            .cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 7)))
            .imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * Shows the title text and a back icon that finishes the activity.
     */
    private void initTitle() {
        commonTitleView = findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("我的贵族");

        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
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
        setContentView(R.layout.activity_my_noble);
        myNobleActivity = this;

        initTitle();
        tv_noble_set = (TextView) findViewById(R.id.tv_noble_set);
        tv_noble_set.setOnClickListener(this);
        tv_buy_noble = (TextView) findViewById(R.id.tv_buy_noble);
        tv_buy_noble.setOnClickListener(this);


        rights_grid = (MyGridView) findViewById(R.id.rights_grid);
        rights_grid.setOnItemClickListener(this);
        rights_grid.setFocusable(false);

        no_noble_box = (RelativeLayout) findViewById(R.id.no_noble_box);
        my_noble_info = (RelativeLayout) findViewById(R.id.my_noble_info);

        myPhoto = (ImageView) findViewById(R.id.myPhoto);
        myName = (TextView) findViewById(R.id.myName);
        myExprice = (TextView) findViewById(R.id.myExprice);
        rights_ico = (ImageView) findViewById(R.id.rights_ico);
        noble_svga = (SVGAImageView) findViewById(com.talraro.jy.R.id.noble_svga);
        rights_name = (TextView) findViewById(R.id.rights_name);
        rights_numer = (TextView) findViewById(R.id.rights_numer);

        initData();
        nobleRightAdapter = new NobleRightAdapter(this);
        rights_grid.setAdapter(nobleRightAdapter);

        refreshMyNobleInfo();

    }

    /**
     * 刷新数据
     */
    public void refreshMyNobleInfo() {
        new GetMyNobleAsynctask(this).execute();
    }

    /**
     * 点击事件回调
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_noble_set://贵族权益设置
                ActivityJumper.jumpToVipRightsSettingsActivity(this);
                break;

            case R.id.tv_buy_noble://开通贵族
                Intent intent = new Intent(this, PrivilegeActivity.class);
                // The current nobility level is passed as "toLevel" only when the user has
                // nobility info with a non-empty level. Otherwise PrivilegeActivity starts without
                // that extra.
                if(ApplicationBase.getUserInfo().getNobility_info() != null && !StringUtil.StringEmpty(ApplicationBase.getUserInfo().getNobility_info().getNobility_level())){
                    intent.putExtra("toLevel", ApplicationBase.getUserInfo().getNobility_info().getNobility_level());
                }
                startActivity(intent);
                break;
        }


    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the one that
        // first started the activity.
        setIntent(intent);

        refreshMyNobleInfo();

    }


    @Override
    protected void onDestroy() {
        // Clears the static reference before the base teardown, then posts the EVENT_CODE_0011
        // message event through EventMsgManager.
        myNobleActivity = null;
        EventMsgManager.getInstance().sendEvent(new MessageEvent("EVENT_CODE_0011"));
        super.onDestroy();
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }


    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        // The task's data map is not read. The view is rebuilt from the preference entry instead.
        if (taskID == ASYNCTASK_TYPE_GET_NOBLE_INFO) {
            initData();
        }
    }

    private void initData() {
        // The cache key is per user, so another account reads a different entry. An empty or
        // missing entry shows the no-noble box.
        String str = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("MY_NOBLE_INFO" + ApplicationBase.userInfo.getUserid(), "");
        if (!StringUtil.stringEmpty(str)) {
            JSONObject docsss = OperateJson.ReadJsonString(str, false);
            // If the string does not parse to JSON, or has no "data" object, neither panel's
            // visibility changes and the previous display stays.
            if (docsss != null) {
                try {
                    JSONObject data = docsss.optJSONObject("data");
                    if (data != null) {
                        MyNobleInfo myNobleInfo = new Gson().fromJson(data.toString(), new TypeToken<MyNobleInfo>() {
                        }.getType());
                        // Only a level above 0 shows the noble details. Level 0, or a value cInt
                        // cannot parse, shows the no-noble box instead.
                        if (myNobleInfo != null && StringUtil.cInt(myNobleInfo.getLevel()) > 0) {
                            // The field is replaced only for a level above 0. Otherwise it keeps
                            // the last noble info it held.
                            this.myNobleInfo = myNobleInfo;

                            // For example, level "3" gives the upgrade-or-renew label, while level
                            // "6" or higher gives only the renew label.
                            if (StringUtil.cInt(myNobleInfo.getLevel()) >= 6) {
                                tv_buy_noble.setText("续费");
                            } else {
                                tv_buy_noble.setText("升级/续费");
                            }

                            no_noble_box.setVisibility(View.GONE);
                            my_noble_info.setVisibility(View.VISIBLE);

                            ImageLoader.getInstance().displayImage(ApplicationBase.userInfo.getAvatar(), myPhoto, userRoundOptions2);
                            myName.setText(ApplicationBase.userInfo.getNickname());
                            myExprice.setText(this.myNobleInfo.getExpired() + "到期");
                            rights_name.setText("贵族·" + this.myNobleInfo.getName());
                            rights_numer.setText("专属特权" + this.myNobleInfo.getPrivilege_num());
                            ImageLoader.getInstance().displayImage(this.myNobleInfo.getIcon(), rights_ico, userRoundOptions);
                            // The previous animation is stopped and cleared before NobleAnimHelper
                            // sets one up for the current data, so a refresh does not leave the
                            // old one running.
                            noble_svga.stopAnimation();
                            noble_svga.clear();
                            NobleAnimHelper.handleAnim(this, noble_svga, rights_ico, myNobleInfo.getImg_entrance(), myNobleInfo.getIcon_dynamic(), myNobleInfo.getLevel());
                            // Every right is marked started before it reaches the adapter. A null
                            // rights list is shown as an empty one.
                            if (this.myNobleInfo.getRights_data() == null) {
                                this.myNobleInfo.setRights_data(new ArrayList<NobleRight>());
                            }
                            for (NobleRight right : this.myNobleInfo.getRights_data()) {
                                right.setIs_start("1");
                            }
                            nobleRightAdapter.resetData(this.myNobleInfo.getRights_data());
                            nobleRightAdapter.notifyDataSetChanged();

                        } else {
                            no_noble_box.setVisibility(View.VISIBLE);
                            my_noble_info.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while parsing or filling the views is only logged, which can
                    // leave the page partly updated.
                    AppLogs.PrintRensavioLog("===total=e===" + e.getMessage());
                }
            }

        } else {
            no_noble_box.setVisibility(View.VISIBLE);
            my_noble_info.setVisibility(View.GONE);
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's current list. Nothing happens when that list is empty, or
        // when the right is null or has no description title.
        if (CheckNullUtils.isNotEmpty(this.nobleRightAdapter.getData())) {
            NobleRight nobleRight = this.nobleRightAdapter.getData().get(position);
            if (nobleRight != null && !StringUtils.stringEmpty(nobleRight.getDesc_title())) {
                NoblePermissionDescDialog dialog = new NoblePermissionDescDialog(this);
                dialog.setNobleRight(nobleRight);
                dialog.show();
            }
        }
    }
}
