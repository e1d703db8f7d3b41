/*
 * Shows a VIP purchase dialog with three parts: a horizontal list of plans, a looping,
 * auto-scrolling banner of VIP rights with dot indicators, and two pay-method rows where the
 * disabled row is the selected one. Content arrives through setData. When setData gets null it
 * first fills from a local cache keyed by scene, then asks the presenter's getOpenVipData, whose
 * reply openVipData caches and passes back into setData. The buy button builds a recharge request
 * from the selected plan and pay method. onRecharge then either loads a configured web pay URL in
 * the embedded web view or commits an order, and onSucOrderCommit hands the reply to the WeChat or
 * Alipay SDK. A payment success reported by the Alipay callback or by an EventBus message triggers
 * vipInfo, whose reply broadcasts the VIP flag and closes the dialog; show registers for events
 * and starts autoplay, and dismiss undoes both.
 */
package com.obdario.common.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.chat.entity.KXQRechargeTypeBean;
import com.obdario.common.adapter.OpenVipMoneyAdapter;
import com.obdario.common.entity.KXQPayInfoBean;
import com.obdario.common.entity.OrderCommitBean;
import com.obdario.common.entity.WxpayArgsBean;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.VipInfoBean;
import com.obdario.me.model.bean.VipInfoDataBean;
import com.obdario.me.presenter.kt.MeContract;
import com.obdario.me.presenter.kt.MePresenter;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.entity.KXQGetVipPopupResult;
import com.obdario.model.entity.OrderCommitParams;
import com.obdario.more.util.kt.AliPayHelper;
import com.obdario.more.view.KXQPayWebView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.BannerScroller;
import com.youth.banner.WeakHandler;
import com.youth.banner.view.BannerViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @类描述：打开vip
 */
public class OpenVipDialog extends BaseDialog implements MeContract.ViewVip {

    private RecyclerView moneyRv;
    private OpenVipMoneyAdapter moneyAdapter;
    private BannerViewPager banner_vp;
    /**
     * Position in the padded pager list, from 0 to count + 1, where 1 to count are the real rights
     * pages.
     */
    private int currentItem;
    /**
     * Number of real rights; the pager holds count + 2 pages because a copy of the last page sits
     * in front and a copy of the first sits at the end.
     */
    private int count = 0;  //需要轮播的条数
    private int delayTime = 2000; //轮播时间间隔
    private View roundlayout;
    /**
     * Posts the autoplay task; startAutoPlay, stopAutoPlay and dismiss all cancel through this
     * same handler.
     */
    private WeakHandler handler = new WeakHandler();
    private LinearLayout bottom_dot_layout;
    private TextView cancel_tv;
    private TextView get_vip_tv;
    /**
     * Passed to the presenter's vipInfo call after a successful payment.
     */
    private String comefrom = "dialog";
    /**
     * Assigned only in setPresenter; every load, order and refresh call goes through it.
     */
    private MeContract.Presenter mPresenter;
    /**
     * Kept by onRecharge so that onSucOrderCommit can later tell which SDK should receive the
     * order reply.
     */
    private KXQRechargeTypeBean selectedPayType;
    private LinearLayout wx_pay_layout;
    private LinearLayout alipay_pay_layout;
    private KXQPayWebView payWebView;
    /**
     * Latest rights and pay configuration; getWebViewPayUrl reads its pay_conf to decide between
     * web pay and native order commit.
     */
    private VipInfoBean mVipInfoBean;
    /**
     * Part of the cache key and sent with getOpenVipData, so it must be set before setData(null)
     * is called.
     */
    private String scene = "";

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public OpenVipDialog(@NonNull Context context) {
        // The one-argument form always uses the commonMyDialog2 theme.
        this(context, R.style.commonMyDialog2);
    }

    public OpenVipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // init runs after the field initializers, so the pixel sizes below are already computed
        // when it uses them.
        init();
    }

    /**
     * Pixel sizes converted once: 16dp is the banner background's top corner radius, 10dp the gap
     * between dots and 8dp the dot size.
     */
    private int circle = AppTool.dip2px(ApplicationBase.ctx, 16);
    private int circle10 = AppTool.dip2px(ApplicationBase.ctx, 10);
    private int circle8 = AppTool.dip2px(ApplicationBase.ctx, 8);

    private void init() {
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setGravity(Gravity.CENTER);
        }
        setCanceledOnTouchOutside(false);
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_open_vip, null);
        // The content view is sized to the full screen width and height, and the transparent
        // window shows whatever the layout leaves uncovered.
        setContentView(mView, new ViewGroup.LayoutParams(ApplicationBase.screen_width, ApplicationBase.screen_height));

        moneyRv = mView.findViewById(R.id.moneyRv);
        moneyRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        moneyRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = 0;
                outRect.bottom = 0;
                outRect.top = 0;
                // Every plan card after the first gets a 7dp left gap, so the row has no leading
                // space and no trailing space.
                if (parent.getChildLayoutPosition(view) > 0) {
                    outRect.left = DisplayUtils.dpToPx(view.getContext(), 7);
                }
            }
        });
        moneyAdapter = new OpenVipMoneyAdapter(R.layout.adapter_vip_pay_type, new ArrayList<>());
        moneyAdapter.bindToRecyclerView(moneyRv);
        moneyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VipInfoDataBean dataBean = (VipInfoDataBean) moneyAdapter.getData().get(position);
                // Only a tap on an unselected card changes anything: that card becomes "1" and
                // every other card becomes "0". For example [1,0,0] tapped at index 2 becomes
                // [0,0,1]. Tapping the selected card leaves it selected, so a selection cannot be
                // cleared.
                if (TextUtils.equals(dataBean.getSelected(), "0")) {
                    for (int i = 0; i < moneyAdapter.getData().size(); i++) {
                        VipInfoDataBean bean = (VipInfoDataBean) moneyAdapter.getData().get(i);
                        if (i == position) {
                            bean.setSelected("1");
                        } else {
                            bean.setSelected("0");
                        }
                    }
                    moneyAdapter.notifyDataSetChanged();
                }
            }
        });


        banner_vp = mView.findViewById(R.id.banner_vp);
        // Keeps up to ten pages on each side alive, so for short rights lists the padded pages are
        // not recreated while looping.
        banner_vp.setOffscreenPageLimit(10);
        // Autoplay pauses while a finger is down and restarts when it lifts or the gesture is
        // cancelled; returning false lets the pager still handle the swipe itself.
        banner_vp.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // 手指按着的状态
                    case MotionEvent.ACTION_DOWN:
                        stopAutoPlay();
                        break;
                    /*
                     * 手指离开 可能是滑动 可能是 点击事件
                     */
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                    case MotionEvent.ACTION_UP: {
                        startAutoPlay();
                        break;
                    }
                    default:
                        break;
                }
                // false  不消费事件 只是监听 true 消费事件
                return false;
            }
        });
        wx_pay_layout = mView.findViewById(R.id.wx_pay_layout);
        roundlayout = mView.findViewById(R.id.roundlayout);
        alipay_pay_layout = mView.findViewById(R.id.alipay_pay_layout);
        bottom_dot_layout = mView.findViewById(R.id.bottom_dot_layout);
        get_vip_tv = mView.findViewById(R.id.get_vip_tv);
        cancel_tv = mView.findViewById(R.id.cancel_tv);
        payWebView = (KXQPayWebView) mView.findViewById(com.talraro.jy.R.id.payWebView);
        // The pay choice is stored only as enabled flags: the chosen row is disabled and the other
        // row is re-enabled, and the buy button reads these flags.
        alipay_pay_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//支付方式改为1
                alipay_pay_layout.setEnabled(false);
                wx_pay_layout.setEnabled(true);
            }
        });
        wx_pay_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//支付方式改为2
                alipay_pay_layout.setEnabled(true);
                wx_pay_layout.setEnabled(false);
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // GradientDrawable reads radii as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two top corners are rounded with 16dp.
        float[] radii1 = new float[]{circle, circle, circle, circle, 0, 0, 0, 0};

        banner_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentItem must track the visible page, because the wrap logic below and the
                // autoplay task both read it.
                currentItem = position;
                setIndicatorCurrentItem(position);
                try {
                    BannerPagerAdapter adapter = (BannerPagerAdapter) banner_vp.getAdapter();
                    if (adapter != null) {
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        VipInfoBean.RightsBean rightsBean = adapter.getDataList().get(position);
                        // If a page lacks either gradient color, the previous background is left
                        // in place instead of being cleared.
                        if (StringUtils.isEmpty(rightsBean.getColor_start()) || StringUtils.isEmpty(rightsBean.getColor_end())) {
                            return;
                        }
                        gradientDrawable.setCornerRadii(radii1);
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                        // parseColor throws on a malformed color string; the catch below turns
                        // that into a logged trace, and the old background stays.
                        gradientDrawable.setColors(new int[]{Color.parseColor(rightsBean.getColor_start()), Color.parseColor(rightsBean.getColor_end())});
                        roundlayout.setBackground(gradientDrawable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    /*
                     * 由于 仿ViewPager和ViewPager实现的无限轮播 设置了虚拟位置 所以会出现一种情况
                     * 就是当ViewPager滑动到两端时 再滑动已经没有用了 无法切换到另一端 所以我们需要当滑动到两端时
                     * 手动的再去切换
                     */
                    case ViewPager.SCROLL_STATE_IDLE: // 滑动状态停止
                        // Jumps from a padded copy to its real twin without animation so the loop
                        // looks seamless. With count = 3 the pages are [r3, r1, r2, r3, r1]:
                        // resting on 0 jumps to 3, and resting on 4 jumps to 1.
                        if (currentItem == 0) {
                            setCurrentItem(count);
                        } else if (currentItem == count + 1) {
                            setCurrentItem(1);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING: // 滑动状态 手指按压
                        // The same wrap is applied when a drag starts, so the user never drags
                        // past either end of the padded list.
                        if (currentItem == (count + 1)) {
                            setCurrentItem(1);
                        } else if (currentItem == 0) {
                            setCurrentItem(count);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING: // 滑动状态 手指放开
                    default:
                        break;
                }
            }
        });
        get_vip_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                KXQRechargeTypeBean typeBean;
                // A disabled WeChat row means type 2 and a disabled Alipay row means type 1; if
                // both rows are enabled, no method is chosen and the user is prompted.
                if (!wx_pay_layout.isEnabled()) { // 微信方式
                    typeBean = new KXQRechargeTypeBean(2);
                } else if (!alipay_pay_layout.isEnabled()) {
                    typeBean = new KXQRechargeTypeBean(1);
                } else {
                    ToastHelper.showRensaVioToast("请选择支付方式");
                    return;
                }
                KXQPayInfoBean bean = new KXQPayInfoBean();
                // The first plan marked "1" supplies the price and product id. If no plan is
                // marked, the price stays empty and the user is asked to pick a plan.
                for (int i = 0; i < moneyAdapter.getData().size(); i++) {
                    VipInfoDataBean infoBean = (VipInfoDataBean) moneyAdapter.getData().get(i);
                    if (TextUtils.equals(infoBean.getSelected(), "1")) {
                        bean.setPrice(infoBean.getPrice());
                        bean.setProduct_id(infoBean.getId());
                        break;
                    }
                }
                if (TextUtils.isEmpty(bean.getPrice())) {
                    ToastHelper.showRensaVioToast("请选择想要购买的套餐");
                    return;
                }
                typeBean.setKxqPayInfoBean(bean);
                onRecharge(typeBean);
            }
        });
        new MePresenter(this);
        initViewPagerScroll();
    }

    private void onRecharge(KXQRechargeTypeBean bean) {
        // Stored before any branch so getWebViewPayUrl and the later order reply both see the
        // current method.
        selectedPayType = bean;
        String webViewPayUrl = getWebViewPayUrl(selectedPayType.getKxqPayInfoBean().getProduct_id());
        // A configured web URL takes precedence: the page is loaded in the embedded web view and
        // no order is committed here.
        if (!StringUtils.stringEmpty(webViewPayUrl)) {
            payWebView.loadUrl(webViewPayUrl);
        } else {
            OrderCommitParams params = new OrderCommitParams();
            params.setProid(selectedPayType.getKxqPayInfoBean().getProduct_id());
            //1：支付宝支付，2：微信支付
            if (2 == selectedPayType.getRechargeType()) {
                params.setPayType("wxpay");
            } else if (1 == selectedPayType.getRechargeType()) {
                params.setPayType("alipay");
            }
            mPresenter.orderCommit(params);
        }
    }

    /**
     * Returns the configured web_url with the product id appended, and only when that method's
     * config type is "2" and the URL is non-empty. For example, a web_url of "p?id=" and product
     * "7" give "p?id=7". Every other case returns "", which sends onRecharge down the order-commit
     * path.
     */
    private String getWebViewPayUrl(String productId) {
        if (mVipInfoBean != null) {
            if (2 == selectedPayType.getRechargeType()) {
                if (TextUtils.equals("2", mVipInfoBean.getPay_conf().getWxpay().getType()) && !TextUtils.isEmpty(mVipInfoBean.getPay_conf().getWxpay().getWeb_url())) {
                    return mVipInfoBean.getPay_conf().getWxpay().getWeb_url() + productId;
                }
            } else if (1 == selectedPayType.getRechargeType()) {
                if (TextUtils.equals("2", mVipInfoBean.getPay_conf().getAlipay().getType()) && !TextUtils.isEmpty(mVipInfoBean.getPay_conf().getAlipay().getWeb_url())) {
                    return mVipInfoBean.getPay_conf().getAlipay().getWeb_url() + productId;
                }
            }
        }
        return "";
    }

    /**
     * Autoplay step, active only when there is more than one real page. The next position is
     * currentItem % (count + 1) + 1; with count = 3 this gives 1→2, 2→3, 3→4 (animated onto the
     * copy of r1) and 4→1. The wrap to 1 is an instant jump that reposts at once, so the next
     * animated step to 2 follows after one delay. An exception stops the loop because nothing is
     * reposted.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            try {
                if (count > 1) {
                    currentItem = currentItem % (count + 1) + 1;
                    if (currentItem == 1) {
                        setCurrentItem(currentItem);
                        handler.post(task);
                    } else {
                        banner_vp.setCurrentItem(currentItem, true);
                        handler.postDelayed(task, delayTime);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Non-animated jump, used for wraps and for the initial page so that swapping onto a twin page
     * is invisible.
     */
    private void setCurrentItem(int currentItem) {
        if (banner_vp != null) {
            banner_vp.setCurrentItem(currentItem, false);
        }
    }

    private void setIndicatorCurrentItem(int currentItem) {
        // Dots follow real positions, so both padded copies highlight the same dot as their twin.
        int position = toRealPosition(currentItem);
        if (bottom_dot_layout == null || bottom_dot_layout.getChildCount() < (position - 1)) {
            return;
        }
        for (int i = 0; i < bottom_dot_layout.getChildCount(); i++) {
            View view = bottom_dot_layout.getChildAt(i);
            if (i == position) {
                view.setBackgroundResource(R.drawable.kxq_dot_selected_theme);
            } else {
                view.setBackgroundResource(R.drawable.kxq_dot_unselected_theme);
            }
        }
    }

    /**
     * Maps a padded position to a 0-based real index using (position - 1) mod count, with a
     * negative result shifted up by count; count must be positive here. With count = 3: 0→2, 1→0,
     * 3→2 and 4→0.
     */
    public int toRealPosition(int position) {
        int realPosition = (position - 1) % count;
        if (realPosition < 0) {
            realPosition += count;
        }
        return realPosition;
    }

    public void setData(VipInfoBean infoBean) {
        // With no data, cached content is shown only while the plan list is still empty, and fresh
        // data is requested in every case.
        if (infoBean == null) {
            if (moneyAdapter.getData().size() == 0) {//为0的时候尝试从本地缓存取
                initCache();
            }
            mPresenter.getOpenVipData(scene);
            return;
        }
        // Stored first so web-pay URL lookups use this data even if later steps fail.
        mVipInfoBean = infoBean;
        if (moneyAdapter != null) {
            moneyAdapter.setNewData(infoBean.getInfo());
        }
        if (infoBean.getButton() != null) {
            // Only the first two buttons are used: the first labels the buy button and the second
            // labels the cancel button. Any further entries are ignored.
            for (int i = 0; i < infoBean.getButton().size(); i++) {
                VipInfoBean.ButtonBean buttonBean = infoBean.getButton().get(i);
                if (i == 0) {
                    get_vip_tv.setText(buttonBean.getText());
                } else if (i == 1) {
                    cancel_tv.setText(buttonBean.getText());
                }
            }
        }
        if (infoBean.getRights() != null) {
            count = infoBean.getRights().size();
            List<VipInfoBean.RightsBean> newData = new ArrayList<>();
            // Builds the padded list of count + 2 entries: index 0 gets the last right, index
            // count + 1 gets the first, and each index i in between gets right i - 1.
            for (int i = 0; i < (count + 2); i++) {
                VipInfoBean.RightsBean rightsBean;
                if (i == 0) {
                    rightsBean = infoBean.getRights().get(count - 1);
                } else if (i == count + 1) {
                    rightsBean = infoBean.getRights().get(0);
                } else {
                    rightsBean = infoBean.getRights().get(i - 1);
                }
                newData.add(rightsBean);
            }

            BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(newData);
            banner_vp.setAdapter(pagerAdapter);
            // Starts on padded index 1, the first real page, which matches the first dot being
            // pre-selected below.
            setCurrentItem(1);
            bottom_dot_layout.removeAllViews();
            // The dots are rebuilt from scratch on each call. The first dot is selected and has no
            // margin; every later dot is unselected and sits 10dp to the right of the previous
            // one.
            for (int i = 0; i < infoBean.getRights().size(); i++) {
                ImageView view = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(circle8, circle8);
                if (i > 0) {
                    view.setBackgroundResource(R.drawable.kxq_dot_unselected_theme);
                    params.setMargins(circle10, 0, 0, 0);
                } else {
                    view.setBackgroundResource(R.drawable.kxq_dot_selected_theme);
                }
                bottom_dot_layout.addView(view, params);
            }
        }
        // Without a pay_conf, both rows keep their current visibility and selection. If both
        // configs are marked "1", Alipay ends up selected because it is applied last.
        if (infoBean.getPay_conf() != null) {
            if (infoBean.getPay_conf().getWxpay() != null) {
                if (TextUtils.equals(infoBean.getPay_conf().getWxpay().getSelected(), "1")) {
                    wx_pay_layout.setEnabled(false);
                    alipay_pay_layout.setEnabled(true);
                }
                wx_pay_layout.setVisibility(View.VISIBLE);
            } else {
                wx_pay_layout.setVisibility(View.GONE);
            }


            if (infoBean.getPay_conf().getAlipay() != null) {
                if (TextUtils.equals(infoBean.getPay_conf().getAlipay().getSelected(), "1")) {
                    alipay_pay_layout.setEnabled(false);
                    wx_pay_layout.setEnabled(true);

                }
                alipay_pay_layout.setVisibility(View.VISIBLE);
            } else {
                alipay_pay_layout.setVisibility(View.GONE);
            }
        }
    }

    private void initCache() {
        // Reads the JSON that openVipData stored under the same scene key; a missing or empty
        // entry leaves the dialog unchanged.
        String cache = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_RESENT_OPEN_VIP_CACHE_" + scene);
        if (TextUtils.isEmpty(cache)) {
            return;
        }
        VipInfoBean bean = new GsonParse().fromJson(cache, VipInfoBean.class);
        if (bean != null) {
            // Re-enters setData with a non-null bean, so the cache path cannot recurse back into
            // initCache.
            setData(bean);
        }
    }

    @Override
    public void show() {
        super.show();
        // The static flag is set after the dialog is shown and cleared in dismiss, so other code
        // can tell whether this dialog is open.
        ActivityLifecycleManager.isShowOpenVipDialog = true;
        // Registration lets onMessageEvent receive payment results while the dialog is visible;
        // dismiss unregisters, so show and dismiss need to stay paired.
        EventBus.getDefault().register(this);
        startAutoPlay();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (handler != null) {
            // Removing the pending task stops autoplay so the handler no longer advances a closed
            // dialog's pager.
            handler.removeCallbacks(task);
        }
        ActivityLifecycleManager.isShowOpenVipDialog = false;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        switch (messageEvent.getCode()) {
            case "me_EVENT_CODE_008":
                // Only Integer payloads are acted on. Status 0 refreshes VIP info, and any other
                // value is shown as a pay toast tagged "wxpay".
                if (messageEvent.getData() instanceof Integer) {
                    int status = (int) messageEvent.getData();
                    if (0 == status) {
                        //开通vip成功了，立刻请求接口去更新APP角标
                        mPresenter.vipInfo(comefrom);
                    } else {
                        CommonUtils.showPayToast(String.valueOf(messageEvent.getData()), "wxpay");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSucVipInfo(VipInfoBean bean) {
        // Storing the bean and broadcasting is_vip happen before dismiss, which also stops
        // autoplay and unregisters from EventBus.
        mVipInfoBean = bean;
        EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>("me_EVENT_CODE_014", bean.getVip().getIs_vip()));
        dismiss();
    }

    @Override
    public void onSucOrderCommit(OrderCommitBean bean) {
        if (bean == null) {
            return;
        }
        // Routing relies on selectedPayType set in onRecharge. The Alipay path runs only when the
        // dialog's context is an Activity; otherwise the order reply is silently dropped.
        if (2 == selectedPayType.getRechargeType()) {
            payByWXPay(bean.getData().getWxpay_args());
        } else if (1 == selectedPayType.getRechargeType()) {//支付宝
            if (mContext instanceof Activity) {
                // A null sign is turned into a non-null string before it is handed to the Alipay
                // helper.
                AliPayHelper.INSTANCE.payByAlipay((Activity) mContext, StringUtils.getNotNullString(bean.getData().getAlipay_sign()), new AliPayHelper.OnAliPayListener() {
                    @Override
                    public void OnAliPaySuc() {
                        //开通vip成功了，立刻请求接口去更新APP角标
                        mPresenter.vipInfo(comefrom);
                    }

                    @Override
                    public void OnAliPayFail(String status) {
                        CommonUtils.showPayToast(status, "alipay");
                    }
                });
            }
        }
    }

    /**
     * 微信支付
     *
     * @param bean
     */
    private void payByWXPay(WxpayArgsBean bean) {


        // The jump-activity value 2 is stored in the shared config before the pay request is sent.
        MSConfig.getInstance().setJumpActivity(2);
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
        // The app is registered under the shared app id before the request is sent.
        msgApi.registerApp(UserConstant.SHARE_APPID);

        PayReq request = new PayReq();

        // Each PayReq field is copied one-to-one from the server's order reply; the result comes
        // back later as a message handled in onMessageEvent.
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.packageValue = bean.getPackageX();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp();
        request.sign = bean.getSign();
        msgApi.sendReq(request);
    }

    @Override
    public void setPresenter(MeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {

    }

    @Override
    public void openVipData(KXQGetVipPopupResult bean) {
        // Only replies that carry vip_info are used; any other reply leaves the dialog as it is.
        if (bean != null && bean.getData().getVip_info() != null) {
            // The JSON is cached under the scene key before it is shown, so a later setData(null)
            // with an empty plan list can show it at once.
            AppCacheDBDao.getInstance().addOrUpdate("KEY_RESENT_OPEN_VIP_CACHE_" + scene,
                    new GsonParse().toJson(bean.getData().getVip_info()));
            setData(bean.getData().getVip_info());
        }
    }


    /**
     * 轮播适配器
     */
    class BannerPagerAdapter extends PagerAdapter {


        /**
         * The padded rights list built in setData, which has two more entries than the real list.
         */
        private List<VipInfoBean.RightsBean> dataList;

        public List<VipInfoBean.RightsBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<VipInfoBean.RightsBean> dataList) {
            this.dataList = dataList;
        }

        public BannerPagerAdapter(List<VipInfoBean.RightsBean> data) {
            this.dataList = data;
        }

        @Override
        public int getCount() {
            // Counts the padded pages as well, so valid positions run from 0 to count + 1.
            return dataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            VipInfoBean.RightsBean bean = dataList.get(position);
            // A new page view is inflated for every position, including the padded copies, and
            // filled with that right's image, name and description.
            View mView = View.inflate(mContext, R.layout.layout_vip_top_log, null);
            ImageView user_avatar_iv = (ImageView) mView.findViewById(R.id.vip_privilege_iv);
            RensaVioImageLoader.getInstance().displayImage(mContext, bean.getImg_url(), user_avatar_iv, 0);
            TextView vip_privilege_name_tv = (TextView) mView.findViewById(R.id.vip_privilege_name_tv);
            vip_privilege_name_tv.setText(bean.getName());

            TextView vip_privilege_details_tv = (TextView) mView.findViewById(R.id.vip_privilege_details_tv);
            vip_privilege_details_tv.setText(bean.getDescription());

            container.addView(mView);

            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            return mView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }

    //反射重新设置ViewPager的滑动速度
    private void initViewPagerScroll() {
        // Uses reflection to replace ViewPager's private mScroller with a BannerScroller lasting
        // 1200ms, which slows every animated page change. If the field or the scroller cannot be
        // set, the error is ignored and the default scroller remains.
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            BannerScroller mScroller = new BannerScroller(banner_vp.getContext());
            mScroller.setDuration(1200);//设置滑动速度
            mField.set(banner_vp, mScroller);

        } catch (Exception e) {
        }
    }


    /**
     * 开始轮播
     */
    public void startAutoPlay() {
        // Cancelling first ensures that repeated calls, such as a touch-up followed by show, never
        // leave two autoplay loops running.
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    /**
     * 停止轮播
     */
    public void stopAutoPlay() {
        // Only removes the pending task; currentItem is kept, so autoplay resumes from the current
        // page.
        handler.removeCallbacks(task);
    }
}
