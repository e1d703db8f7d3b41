/*
 * Shows the invite-friends promotion screen. It renders the cached promotion payload at once, then
 * asks the presenter for fresh data on resume, at most once per configured interval, and
 * re-renders and re-caches the result. parseData is the one rendering path for both sources: it
 * fills the texts, invite code and reward cards, builds the ranking tabs only from network data,
 * and picks which share button pulses. Share clicks first go through the presenter's invite-code
 * check, whose success callback opens the poster dialog or the link-share dialog, each built on
 * first use from the last parsed data.
 */
package com.obdario.promote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.more.shareView.WXshareBiz;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.entity.KXQUserInfoOperationBean;
import com.obdario.nearby.interfaces.ILayoutCallback;
import com.obdario.nearby.view.dialog.UserInfoOperationDialog;
import com.obdario.promote.bean.PromoteBean;
import com.obdario.promote.bean.PromoteShareThirdBean;
import com.obdario.promote.fragment.KXQInviteEarningsFragment;
import com.obdario.promote.fragment.KXQInviteMeFragment;
import com.obdario.promote.fragment.KXQInviteRakingFragment;
import com.obdario.promote.presenter.KXQPromoteContract;
import com.obdario.promote.presenter.KXQPromotePresenter;
import com.obdario.promote.view.KXQPromotePostersShareDialog;
import com.obdario.promote.view.PromoteActivityRuleDialog;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 邀请好友
 */
public class KXQPromoteActivity extends BaseObdaRioActivity implements KXQPromoteContract.PromoteView, View.OnClickListener {

    private TextView         promote_title_tv;
    private ImageView        subtitle_iv;
    private TextView         promote_desc_tv;
    private TextView         invite_code_tv;
    private LinearLayout     reward_layout;
    private TextView         posters_share_tv;//海报分享
    private FrameLayout      friend_share_layout;//好友分享
    private LinearLayout     posters_share_layout;//海报分享
    private TextView         friend_share_tv;//好友分享
    private TextView         linkShareTv;//链接分享
    private RensaVioTabLayout tab_layout;
    private ViewPager       view_pager;
    private ScrollView promote_sc_view;

    private KXQPromoteContract.Presenter mPresenter;

    /**
     * Wall-clock millis of the last promote-data request; 0 means none has been made yet, which
     * forces the first onResume to request.
     */
    private long lastPostResult;
    /**
     * Data of the last parsed bean, cached or fresh; it is null until a parse runs, so clicks and
     * dialog builders check it first.
     */
    private PromoteBean.DataBean promoteDataBean;

    /**
     * Created on the first poster-share success and then reused, so it keeps the poster data it
     * was built with even after later refreshes.
     */
    private KXQPromotePostersShareDialog postersShareDialog;//邀请码分享和海报分享
    /**
     * Built once, like the poster dialog; its share list and click handler are set only at
     * creation.
     */
    private UserInfoOperationDialog operationDialog;//链接分享

    private ImageView iv_live_back_icon;
    /**
     * From the KEY_ISFIRSTPAGE extra, default 0. A nonzero value shows the back icon and lets Back
     * finish normally; 0 makes Back send the app to the background.
     */
    private int isFirstPage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kxq_activity_promote);
        /** 沉浸式状态栏 */
        setRootViewFitsSystemWindows(false);
        AppBarUtils.setStatusBarFullTransparent(this);
        AppBarUtils.setBarHeight(findViewById(com.talraro.jy.R.id.statusBarTintView));

        // Read before initView, because initView uses it to decide whether to show the back icon.
        isFirstPage = getIntent().getIntExtra("KEY_ISFIRSTPAGE",0)  ;
        // Views must be bound before initData, because the cached data is rendered into them at
        // once.
        initView();
        initData();
    }

    private void initData() {
        // mPresenter is assigned only through setPresenter, so onResume and the click handlers
        // depend on this presenter having registered itself.
        new KXQPromotePresenter(this);
        getCacheData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YouMengTools.onEvent("tuiguang");//友盟统计点击事件

        // Posted so the scroll to top runs after pending layout, not before the content has been
        // measured.
        promote_sc_view.post(new Runnable() {
            public void run() {
                promote_sc_view.scrollTo(0, 0);
            }
        });

        // The refresh interval comes from app config in seconds; a value that converts to 0 falls
        // back to 10000 ms, and for example "30" becomes 30000 ms.
        String share_refresh_time = ApplicationBase.getAfterBean().getShare_refresh_time();
        long sec = StringUtil.cLong(share_refresh_time);
        if (sec==0){
            sec = 10000;
        }else{
            sec = sec*1000;
        }
        // For example, with a last request at t=100000 and a 10000 ms interval, a resume
        // re-requests only once the clock passes 110000. The timestamp is set before the call, so
        // quick resumes do not stack requests even if this one fails.
        if (lastPostResult==0||lastPostResult+sec<System.currentTimeMillis()){//超过刷新间隔（默认10秒）才重新请求
            lastPostResult = System.currentTimeMillis();
            mPresenter.getPromoteData();
        }
    }

    private void initView() {
        tab_layout =  findViewById(R.id.tab_layout);
        view_pager =  findViewById(com.talraro.jy.R.id.view_pager);
        promote_title_tv =  findViewById(R.id.promote_title_tv);
        subtitle_iv =  findViewById(R.id.subtitle_iv);
        promote_desc_tv =  findViewById(R.id.promote_desc_tv);
        invite_code_tv =  findViewById(R.id.invite_code_tv);
        reward_layout =  findViewById(R.id.reward_layout);
        posters_share_tv =  findViewById(R.id.posters_share_tv);
        posters_share_layout = findViewById(R.id.posters_share_layout);
        promote_sc_view = findViewById(R.id.promote_sc_view);
        friend_share_layout = findViewById(R.id.friend_share_layout);
        friend_share_tv = findViewById(R.id.friend_share_tv);
        linkShareTv = findViewById(R.id.linkShareTv);

        // The copy, rule and share buttons all go to onClick, which tells them apart by view id.
        findViewById(R.id.copy_tv).setOnClickListener(this);
        findViewById(R.id.activity_rule_tv).setOnClickListener(this);
        posters_share_tv.setOnClickListener(this);
        findViewById(R.id.linkShareTv).setOnClickListener(this);
        friend_share_tv.setOnClickListener(this);

        // The back icon exists only when the screen was opened with a nonzero page flag; otherwise
        // iv_live_back_icon stays null.
        if (isFirstPage!=0){
            iv_live_back_icon =   findViewById(R.id.iv_live_back_icon);
            iv_live_back_icon.setOnClickListener(view -> finish());
            iv_live_back_icon.setVisibility(View.VISIBLE);
        }

    }

    /**=================MVP相关逻辑==================*/
    @Override
    public void setPresenter(KXQPromoteContract.Presenter presenter) {mPresenter = presenter;}

    @Override
    public void getError(ErrorItem errorItem) {
        // Error code 999 opens the shared invite-code dialog, and its confirm and cancel callbacks
        // do nothing here. Any other error shows the server message as a toast.
        if (errorItem.getCode() == 999){
            CommonUtils.showInviteCodeDialog(KXQPromoteActivity.this, new BaseDialog.IDialogCallback() {
                @Override
                public void onConfirm(int type, Object object) {
                }
                @Override
                public void onCancel(int type) {
                }
            });
        }else{
            ToastHelper.showRensaVioToast(errorItem.getMessage());
        }
    }

    @Override
    public void getPromoteDataSucceed(PromoteBean bean) {
        // A response without data is ignored, so whatever was rendered before, cached or fresh,
        // stays on screen.
        if (bean != null && bean.getData() != null) {
            parseData(bean,false);
        }
    }

    @Override
    public void checkInviteCodeSucceed(int clickType) {
        // clickType 0 comes from the poster button and 1 from the friend or link buttons, as
        // passed in onClick.
        if (clickType == 0) {
            // Without poster_share_conf nothing is shown; the check result is silently dropped.
            if (promoteDataBean != null&&promoteDataBean.getPoster_share_conf()!=null) {
                if (postersShareDialog == null){
                    // The QR code url and invite code are fixed at construction; share config,
                    // poster list and third-party targets are set right after.
                    postersShareDialog = new KXQPromotePostersShareDialog(this,promoteDataBean.getPoster_share_conf().getPoster_qrcode_url(),promoteDataBean.getPoster_share_conf().getPoster_invite_code());
                    postersShareDialog.setShareCfg(promoteDataBean.getShare_cfg());
                    postersShareDialog.setPostersData(promoteDataBean.getPoster_share_conf().getPoster_list());
                    postersShareDialog.setThirdShare(promoteDataBean.getShare_type_conf());
                }
                postersShareDialog.show();
            }
        }else if (clickType==1){
            // Link sharing needs both the share-type list and url_share_conf; if either is
            // missing, no dialog opens.
            if (promoteDataBean != null&&promoteDataBean.getShare_type_conf()!=null&&promoteDataBean.getUrl_share_conf()!=null) {
                if (operationDialog == null){
                    operationDialog = new UserInfoOperationDialog(this);

                    List<KXQUserInfoOperationBean> shareBeans = new ArrayList<>();
                    // Each configured share type maps to a label, icon and internal type string.
                    // Any type other than "qq", "qq_zone" or "wx" falls through to the moments
                    // entry.
                    for (int i = 0; i < promoteDataBean.getShare_type_conf().size(); i++) {
                        PromoteShareThirdBean thirdBean = promoteDataBean.getShare_type_conf().get(i);
                        KXQUserInfoOperationBean data;
                        if (TextUtils.equals(thirdBean.getType(),"qq")){
                            data = new KXQUserInfoOperationBean("QQ",R.drawable.kxq_ms_dynamic_share_qq,"qq");
                        }else if (TextUtils.equals(thirdBean.getType(),"qq_zone")){
                            data = new KXQUserInfoOperationBean("QQ空间",R.drawable.kxq_ms_dynamic_share_qqzone,"qq_zone_share");
                        }else if (TextUtils.equals(thirdBean.getType(),"wx")){
                            data = new KXQUserInfoOperationBean("微信",R.drawable.kxq_ms_dynamic_share_wechat,"wechat");
                        }else{
                            data = new KXQUserInfoOperationBean("朋友圈",R.drawable.kxq_ms_dynamic_share_pyq,"pyq_share");
                        }
                        // The server tag is carried onto each entry so the dialog can use it.
                        data.setTag(thirdBean.getTag());
                        shareBeans.add(data);
                    }
                    //更新数据
                    operationDialog.setShareData(shareBeans);
                    operationDialog.setLayoutCallback(new ILayoutCallback() {
                        @Override
                        public void doUIAction(int actionID, Map data) {

                            // The dialog passes the tapped entry under this key; anything that is
                            // not a KXQUserInfoOperationBean builds an entity but shares nothing.
                            Object model = data.get("key_user_info_operation_type");

                            // The share entity is built at tap time from the current
                            // promoteDataBean, not from the data present when the dialog was
                            // created.
                            ShareEntity shareEntity = new ShareEntity();
                            shareEntity.setTitle(promoteDataBean.getUrl_share_conf().getTitle());
                            shareEntity.setUrl(promoteDataBean.getUrl_share_conf().getUrl());
                            shareEntity.setAppid(promoteDataBean.getUrl_share_conf().getAppid());
                            shareEntity.setImgurl(promoteDataBean.getUrl_share_conf().getPic());
                            shareEntity.setBody(promoteDataBean.getUrl_share_conf().getContent());

                            if (model instanceof KXQUserInfoOperationBean) {
                                KXQUserInfoOperationBean operationBean = (KXQUserInfoOperationBean) model;
                                // These case strings must match the internal types assigned in the
                                // mapping loop above; an unmatched type does nothing.
                                switch (operationBean.getType()) {
                                    case "qq"://QQ
                                        YouMengTools.onEvent("tg_QQ");
                                        new WXshareBiz().shareQQ(shareEntity,KXQPromoteActivity.this);
                                        break;
                                    case "qq_zone_share"://QQ空间
                                        YouMengTools.onEvent("tg_QQ");
                                        new WXshareBiz().shareQQZone(shareEntity,KXQPromoteActivity.this);
                                        break;
                                    case "wechat"://微信好友
                                        YouMengTools.onEvent("tg_WX");
                                        new WXshareBiz().shareFriend2(shareEntity);
                                        break;
                                    case "pyq_share"://微信朋友圈
                                        YouMengTools.onEvent("tg_WX");
                                        new WXshareBiz().shareFriendCircle2(shareEntity,KXQPromoteActivity.this);
                                        break;
                                }
                            }
                        }
                    });
                }
                // The divider line is hidden each time before showing, when the dialog exposes
                // one.
                if (operationDialog.getLineView()!=null){
                    operationDialog.getLineView().setVisibility(View.GONE);
                }
                operationDialog.show();
            }
        }
    }
    /*****************本地缓存，不需要调接口******************/
    /**
     * 数据获取
     */
    private void getCacheData() {
        // Reads the JSON that parseData stores under the same key after each network success; an
        // empty or absent entry renders nothing.
        String data = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_PROMOTE_CACHE");
        if (!TextUtils.isEmpty(data)) {
            PromoteBean bean = new GsonParse().fromJson(data, PromoteBean.class);
            if (bean != null) {
                // Passing true stops parseData from writing the cache back and from building the
                // ranking tabs.
                parseData(bean,true);
            }
        }
    }
    private void parseData(PromoteBean bean,boolean iscache) {
        // Only network data is persisted, so the cache always holds the last successful server
        // response.
        if (!iscache) {
            AppCacheDBDao.getInstance().addOrUpdate("KEY_PROMOTE_CACHE", new GsonParse().toJson(bean));
        }
        // Callers have already checked that getData() is non-null; the later null check on it in
        // this method is always true.
        promoteDataBean = bean.getData();

        promote_title_tv.setText(bean.getData().getTitle());
        RensaVioImageLoader.getInstance().displayImage(this,bean.getData().getSubtitle(),subtitle_iv);
        promote_desc_tv.setText(bean.getData().getTitle_desc());
        invite_code_tv.setText(bean.getData().getInvite_code());
        //奖励说明
        reward_layout.removeAllViews();
        if (bean.getData().getDesc_list()!=null){
            for (int i = 0; i < bean.getData().getDesc_list().size(); i++) {
                PromoteBean.DataBean.DescListBean descListBean = bean.getData().getDesc_list().get(i);

                View view = View.inflate(this, R.layout.kxq_layout_invite_reward, null);

                ImageView reward_iv = view.findViewById(R.id.reward_iv);
                RensaVioImageLoader.getInstance().displayImage(this,descListBean.getImg(),reward_iv);
                TextView reward_hint_tv = view.findViewById(R.id.reward_hint_tv);
                reward_hint_tv.setText(descListBean.getTxt());
                TextView reward_tv = view.findViewById(R.id.reward_tv);
                reward_tv.setText(descListBean.getReward());

                // Width 0 with weight 1 splits the row equally, for example three cards each get a
                // third of the width.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.weight = 1;
                // Only cards after the first get the 6dp left gap, so the row stays flush with its
                // edges.
                if (i>0)
                    lp.leftMargin = AppTool.dip2px(this,6);//第一项之后的左间距
                reward_layout.addView(view,lp);
            }
        }

        if (bean.getData().getRanklist_tab() != null) {
            // Tabs are built only from network data; each network parse creates a new adapter and
            // fragments, while a cached parse leaves the pager empty.
            if (!iscache) {
                //避免翻页时重复加载
                view_pager.setOffscreenPageLimit(bean.getData().getRanklist_tab().size());
                pagerAdapter = new InvitePagerAdapter(this);
                pagerAdapter.setTypeList(bean.getData().getRanklist_tab());
                view_pager.setAdapter(pagerAdapter);
                tab_layout.setupWithViewPager(view_pager);

                List<CustomTabItem> customTabItemList = new ArrayList<>();
                int tabDefaultX = 0;
                // The titles are passed to the custom tab layout in server order; the default tab
                // index is 0 unless a tab is flagged "1", and if several are flagged the last one
                // wins.
                for (PromoteBean.DataBean.RankListTabBean bean1 : bean.getData().getRanklist_tab()){
                    customTabItemList.add(new CustomTabItem(bean1.getTitle()));
                    if (TextUtils.equals(bean1.getDefaultX(),"1")){
                        tabDefaultX = bean.getData().getRanklist_tab().indexOf(bean1);//默认选中项
                    }
                }
                tab_layout.customNewTabLayoutNew(customTabItemList);
                // Runs after the adapter and tabs are set, so the selected page and highlighted
                // tab match.
                view_pager.setCurrentItem(tabDefaultX);
            }
        }

        // A poster_button_hide of "1" swaps the poster button for the friend-share button; a
        // missing config or any other value keeps the poster layout.
        if (bean.getData() != null && bean.getData().getPoster_share_conf() != null
                && "1".equals(bean.getData().getPoster_share_conf().getPoster_button_hide())) {//隐藏海报分享，显示好友分享
            friend_share_layout.setVisibility(View.VISIBLE);
            posters_share_layout.setVisibility(View.GONE);
            // The animation is started only if none is running, so repeated parses do not restart
            // the pulse; the button that becomes hidden has its pulse cleared.
            if (friend_share_tv.getAnimation() == null) {
                // The button scales from 1.0 to 1.1 around its center over 400 ms and reverses,
                // forever, so one full pulse takes 800 ms.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setRepeatCount(Animation.INFINITE);
                scaleAnimation.setDuration(400);
                scaleAnimation.setRepeatMode(Animation.REVERSE);  // 设置重复的方式,相对于repeatCount属性
                friend_share_tv.startAnimation(scaleAnimation);
            }
            if (linkShareTv.getAnimation() != null)
                linkShareTv.clearAnimation();
        } else {//显示海报分享，隐藏好友分享
            friend_share_layout.setVisibility(View.GONE);
            posters_share_layout.setVisibility(View.VISIBLE);
            if (linkShareTv.getAnimation() == null) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setRepeatCount(Animation.INFINITE);
                scaleAnimation.setDuration(400);
                scaleAnimation.setRepeatMode(Animation.REVERSE);  // 设置重复的方式,相对于repeatCount属性
                linkShareTv.startAnimation(scaleAnimation);
            }
            if (friend_share_tv.getAnimation() != null)
                friend_share_tv.clearAnimation();
        }
    }

    /******************点击事件处理******************/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so its pending callbacks do not reach a destroyed screen.
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Tencent SDK so the shared listener in ShareUtils
        // receives the outcome of a QQ share.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqIUiListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_tv://复制
                // Before any data has been parsed, copying does nothing.
                if (promoteDataBean!=null)
                    AppTool.copy(this,promoteDataBean.getInvite_code());
                break;
            case R.id.activity_rule_tv://活动说明
                if (promoteDataBean!=null){
                    // A new rule dialog is created on each click, showing the activity rules from
                    // the last parsed data.
                    PromoteActivityRuleDialog promoteActivityRuleDialog = new PromoteActivityRuleDialog(this);
                    promoteActivityRuleDialog.setDescText(promoteDataBean.getActivity_rules());
                    promoteActivityRuleDialog.show();
                }

                break;
            case R.id.posters_share_tv://海报分享
                // Poster sharing is gated by the invite-code check; success calls
                // checkInviteCodeSucceed with 0 and failure calls getError.
                mPresenter.checkInviteCode("extension", 0);
                break;
            case R.id.friend_share_tv:
            case R.id.linkShareTv:
                // Both friend and link buttons lead to the same link-share dialog through
                // clickType 1.
                mPresenter.checkInviteCode("extension", 1);
                break;
        }
    }


    /**=======================VPAdapter相关代码==========================**/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the page flag at 0, Back moves the app to the background instead of finishing this
        // screen, and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFirstPage==0) {
                // 应用返回后台，模拟home键
                com.obdario.control.tools.AppTool.runOnBackgroudByBackKey(this);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Assigned only when network data brings ranking tabs; it stays null after a cache-only
     * render.
     */
    private InvitePagerAdapter pagerAdapter;
    /** 加载的Fragment */
    private class InvitePagerAdapter extends BaseFragmentPagerAdapter<PromoteBean.DataBean.RankListTabBean> {
        public InvitePagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }
        @Override
        public CharSequence getPageTitle(int position, PromoteBean.DataBean.RankListTabBean name) {
            // Tab titles come straight from the server tab bean.
            return name.getTitle();
        }

        /**
         * Fragments are chosen by tab name; any unknown name falls back to the ranking fragment.
         */
        @Override
        public Fragment generateFragment(int position, PromoteBean.DataBean.RankListTabBean name) {

            BaseCommonFragment baseCommonFragment;//邀请排行榜,收益,我的
            if (TextUtils.equals(name.getName(),"invitation")) {//邀请排行榜
                baseCommonFragment = new KXQInviteRakingFragment();
            } else if (TextUtils.equals(name.getName(),"income")) {//收益
                baseCommonFragment = new KXQInviteEarningsFragment();
            }else if (TextUtils.equals(name.getName(),"my")) {//我的
                baseCommonFragment = new KXQInviteMeFragment();
            }else{
                baseCommonFragment = new KXQInviteRakingFragment();
            }
            if (baseCommonFragment instanceof KXQInviteRakingFragment) {
                KXQInviteRakingFragment fragment = (KXQInviteRakingFragment) baseCommonFragment;
                // Ranking rows are handed over only if promoteDataBean already holds them when the
                // fragment is created; later refreshes rebuild the adapter instead of updating
                // this fragment.
                if (promoteDataBean != null && promoteDataBean.getInvitation_ranklist() != null) {
                    fragment.setRakingBeans(promoteDataBean.getInvitation_ranklist());
                }
            }
            return baseCommonFragment;
        }
    }
}
