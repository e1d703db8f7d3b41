/*
 * Shows the details of one noble level inside a LinearLayout. setData fills the title, icon,
 * rights grid, descriptions and the price options from a NobleLevel. When a price option is
 * tapped, the recharge activity opens directly for the logged-in user's own purchase. For another
 * user, the presenter first checks the level, and onSuccessCheckNobilityLevel then opens the same
 * activity. The buy button instead hands the level back through ILayoutCallback. mPresenter is set
 * only through setPresenter and is released in onDetachedFromWindow.
 */
package com.obdario.more.view.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.obdario.R;
import com.obdario.common.dialog.NoblePermissionDescDialog;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.DiffCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.me.model.bean.CheckNobilityLevelBean;
import com.obdario.me.model.bean.NoblePriceBean;
import com.obdario.me.model.binder.NoblePriceBinder;
import com.obdario.me.presenter.UserContract;
import com.obdario.me.presenter.UserPresenter;
import com.obdario.more.adapter.NobleRightAdapter;
import com.obdario.more.entity.NobleLevel;
import com.obdario.more.entity.NobleRight;
import com.obdario.more.entity.VipInfo;
import com.obdario.more.util.NobleAnimHelper;
import com.obdario.more.view.ChooseRechargeWayActivity;
import com.obdario.more.view.CustomScrollView;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 贵族等级详情界面
 */
public class NobleDetailView extends LinearLayout implements NoblePriceBinder.OnNoblePriceListener, AdapterView.OnItemClickListener, UserContract.ViewCheckNobilityLevel {
    private CustomScrollView      scrollView;                // 滚动条
    private TextView              rights_name;               // 贵族等级特权名称
    private TextView              rights_numer;              // 特权数量
    private ImageView             rights_ico;                // 贵族点位处头像
    private ImageView             nobleHelp;                 // 帮助
    private SVGAImageView         noble_svga;                // 贵族头像动画
    private TextView              desc_money;                // 描述金额
    private TextView              description;               // 描述

    private ILayoutCallback     iLayoutCallback;            // 回调
    private TextView            buy_button;                 // 开通
    private NobleRightAdapter   nobleRightAdapter;          // 特权列表
    /**
     * Kept from the constructor and used for the grid layout manager, the animation helper and
     * starting the recharge activity.
     */
    private Context mContext;
    private MultiTypeAdapter nobleAdapter; // 贵族选择适配器

    /**
     * getSpanSize divides this by 3, so it must stay a multiple of 3 for every price option to get
     * a whole number of columns.
     */
    private static final int SPAN_COUNT                     = 6;

    private GridView            rights_grid;                // 特权网格

    private NobleLevel          nobleLevel;                 // 贵族等级

    /**
     * Shared by every setData call to load the level icon into rights_ico.
     */
    private DisplayImageOptions userRoundOptions            = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header) // 配置图片加载或解码过程中的显示图片
            .showImageOnFail(R.drawable.ms_common_def_header) // 配置图片加载/解码失败后的显示图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .imageScaleType(ImageScaleType.EXACTLY) // 一般策略，给定宽和高,返回图片的缩放,会去除不必要的像素
            .build();

    /**
     * Passes null attrs so that views built in code also go through initView.
     */
    public NobleDetailView(Context context) {
        this(context, null);
    }

    public NobleDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mContext has to be assigned before initView, because initRecycler builds the
        // GridLayoutManager with it.
        mContext = context;
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter object is not kept here; mPresenter is only assigned through setPresenter,
        // and until then gifting to another user does nothing. A page the pager adds back after
        // onDetachedFromWindow gets a new one.
        new UserPresenter(this);
    }

    private UserContract.Presenter mPresenter;                  // 用户相关的业务操作
    private RecyclerView recyclerview_noble;                // 价格选项
    private Items                  oldItems                 = new Items();
    /**
     * 加载View
     */
    private void initView() {
        // The layout is inflated with a null root, so its own root params are dropped; addView
        // supplies match_parent params explicitly instead.
        View view = ((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_noble_detail, null);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

        rights_grid = (GridView)  view.findViewById(R.id.rights_grid);
        rights_grid.setOnItemClickListener(this);
        rights_grid.setFocusable(false);

        recyclerview_noble = (RecyclerView)  view.findViewById(R.id.recyclerview_noble);
        // Has to run after recyclerview_noble is looked up, since initRecycler sets its layout
        // manager and adapter.
        initRecycler();

        scrollView = (CustomScrollView) view.findViewById(R.id.scrollView);

        nobleRightAdapter = new NobleRightAdapter(getContext());
        rights_grid.setAdapter(nobleRightAdapter);

        rights_name = (TextView) view.findViewById(R.id.rights_name);

        nobleHelp = (ImageView) view.findViewById(R.id.noble_help);
        nobleHelp.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast below requires this view to be created with an Activity context.
                Intent intent = new Intent(getContext(), SetHelpActivity.class);
                intent.putExtra("title", "贵族帮助");
                intent.putExtra("url", "http://m." + CommUtils.getObdario520RealmName() + "/guide/nobility.php");
                (((Activity) getContext())).startActivity(intent);
            }
        });

        rights_numer = (TextView) view.findViewById(R.id.rights_numer);

        rights_ico = (ImageView) view.findViewById(R.id.rights_ico);

        noble_svga = (SVGAImageView) view.findViewById(com.talraro.jy.R.id.noble_svga);

        desc_money = (TextView) view.findViewById(R.id.desc_money);

        description = (TextView) view.findViewById(R.id.description);

        buy_button = (TextView) view.findViewById(R.id.buy_button);
    }

    /**
     * Must be set before the buy button can be tapped, because onClickListener calls it without a
     * null check.
     */
    public void setiLayoutCallback(ILayoutCallback iLayoutCallback) {
        this.iLayoutCallback = iLayoutCallback;
    }

    /**
     * 初始化选项
     */
    private void initRecycler() {
        // oldItems is the adapter's backing list, so setData changes it in place rather than
        // giving the adapter a new list.
        nobleAdapter = new MultiTypeAdapter(oldItems);
        NoblePriceBinder noblePriceBinder = new NoblePriceBinder();
        noblePriceBinder.setOnNoblePriceListener(this);
        nobleAdapter.register(NoblePriceBean.class, noblePriceBinder);
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, SPAN_COUNT);
        // 每个价格选项占两列，一行显示三个
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Every position gets 6 / 3 = 2 of the 6 columns.
                return SPAN_COUNT / 3;
            }
        };

        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerview_noble.setLayoutManager(layoutManager);
        recyclerview_noble.setAdapter(nobleAdapter);
    }

    /**
     * Passed to the recharge activity as KEY_USERNAME, with null turned into a non-null string.
     */
    private String username;
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Decides in Onlistener whether a purchase is for the logged-in user or a gift to someone
     * else.
     */
    private String userid;
    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * A null level leaves the view unchanged. Only position 0 starts its animation here; views at
     * other positions need handleAnim called separately.
     */
    public void setData(int position, NobleLevel nobleLevel) {
        if (nobleLevel != null) {
            this.nobleLevel = nobleLevel;
            this.rights_name.setText("贵族·" + nobleLevel.getTitle());
            ImageLoader.getInstance().displayImage(nobleLevel.getIcon(), rights_ico, userRoundOptions);

            rights_numer.setText(nobleLevel.getTitle() + "专属特权" + nobleLevel.getPrivilege_num());
            // getInfo() is read here and on the following lines before the check further down, so
            // the level must carry non-null info.
            List<NobleRight> nobleRights = nobleLevel.getInfo().getRights();
            nobleRightAdapter.resetData(nobleRights);
            nobleRightAdapter.notifyDataSetChanged();

            // desc_money holds HTML markup, so it is rendered through Html.fromHtml rather than
            // set as plain text.
            desc_money.setText(Html.fromHtml(nobleLevel.getInfo().getDesc_money()));

            description.setText(nobleLevel.getInfo().getDescription());

            buy_button.setText(nobleLevel.getInfo().getPrice_text());
            buy_button.setOnClickListener(onClickListener);

            // With null or empty prices, oldItems is left as it was, so the options from the
            // previously shown level stay listed.
            if (nobleLevel.getInfo() != null && nobleLevel.getInfo().getPrices() != null && nobleLevel.getInfo().getPrices().size() > 0) {
                Items newItems = new Items();
                newItems.addAll(nobleLevel.getInfo().getPrices());
                // create receives oldItems before it is cleared and refilled, so it still holds
                // the previous prices to compare against the new ones.
                DiffCallback.create(oldItems, newItems, nobleAdapter);
                oldItems.clear();
                oldItems.addAll(newItems);
            }

            if (position == 0) {
                handleAnim(nobleLevel);
            }
        }
    }

    /**
     * Stops the SVGA animation and clears it, so a page that is not visible does not keep playing.
     */
    public void stopAnim() {
        if (noble_svga != null) {
            noble_svga.stopAnimation();
            noble_svga.clear();
        }
    }

    /**
     * Hands the entrance image, dynamic icon and level number to NobleAnimHelper, which drives
     * both noble_svga and rights_ico.
     */
    public void handleAnim(NobleLevel nobleLevel) {
        if (nobleLevel != null) {
            NobleAnimHelper.handleAnim(mContext, noble_svga, rights_ico, nobleLevel.getImg_entrance(), nobleLevel.getIcon_dynamic(), nobleLevel.getLevel());
        }
    }

    /**
     * Only reacts to buy_button; the displayed level goes into the map under "nobleLevel" along
     * with PrivilegeActivity.ASYNCTASK_TYPE_BUYVIP.
     */
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {

            if (arg0.getId() == R.id.buy_button) {
                Map<String, Object> params = new HashMap<>();
                params.put("nobleLevel", nobleLevel);
                iLayoutCallback.doUIAction(PrivilegeActivity.ASYNCTASK_TYPE_BUYVIP, params);
            }
        }
    };

    @Override
    public void Onlistener(NoblePriceBean value) {
        // Example: if userid is empty, goBuy runs at once; if userid is "123" while the logged-in
        // id is "456", the presenter check runs instead.
        if (StringUtils.stringEmpty(userid) || MSConfig.getInstance().getObdarioUserId().equals(userid)) { // 表示购买自己的贵族
            goBuy(nobleLevel, value);
        } else { // 给别人开通贵族
            if (nobleLevel != null && mPresenter != null) {
                // The target id and level go to the presenter as non-null strings, and the tapped
                // price travels with the request.
                mPresenter.checkNobilityLevel(value, StringUtils.getNotNullString(userid), StringUtils.getNotNullString(nobleLevel.getLevel()));
            }
        }
    }

    /**
     * 开通
     *
     */
    public void goBuy(NobleLevel nobleLevel, NoblePriceBean noblePriceBean) {
        // Returns without starting anything if either the level or the price is missing.
        if (nobleLevel == null || noblePriceBean == null) {
            return;
        }
        // The level title fills both title and name; the description, pay modes, price text and
        // product id come from the chosen price.
        VipInfo vipinfo = new VipInfo();
        vipinfo.setTitle(nobleLevel.getTitle());
        vipinfo.setName(nobleLevel.getTitle());
        vipinfo.setIcon(nobleLevel.getIcon());
        vipinfo.setDescription(noblePriceBean.getDescription());
        vipinfo.setPay_modes(noblePriceBean.getPay_modes());
        vipinfo.setPrice_text(noblePriceBean.getPrice_text());
        vipinfo.setProduct_id(noblePriceBean.getProduct_id());

        Intent intent = new Intent(
                mContext,
                ChooseRechargeWayActivity.class);
        // Example: title "Knight" and desc_money "1 month" give the goldcoin extra "Knight-1
        // month".
        intent.putExtra("goldcoin", nobleLevel.getTitle() + "-" + noblePriceBean.getDesc_money());
        intent.putExtra("money", noblePriceBean.getPrice_text());
        intent.putExtra("id", noblePriceBean.getProduct_id());
        intent.putExtra("pay_type", noblePriceBean.getPay_modes());
        intent.putExtra("vipInfo", vipinfo);
        intent.putExtra("nobleLevel", nobleLevel);
        // Marks the recharge screen as opened from this noble page; the level itself also travels
        // along as an extra.
        intent.putExtra("fromNoble", true);
        intent.putExtra("KEY_USERNAME", StringUtil.getNotNullString(username));
        mContext.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's data; only rights with a non-empty desc_title open the
        // description dialog.
        if (CheckNullUtils.isNotEmpty(nobleRightAdapter.getData())) {
            NobleRight right = (NobleRight) nobleRightAdapter.getData().get(position);
            if (right != null && !StringUtils.stringEmpty(right.getDesc_title())) {
                NoblePermissionDescDialog dialog = new NoblePermissionDescDialog(getContext());
                dialog.setNobleRight(right);
                dialog.show();
            }
        }
    }

    @Override
    public void onSuccessCheckNobilityLevel(CheckNobilityLevelBean data) {
        goBuy(nobleLevel, data.getNoblePriceBean());
    }

    @Override
    public void setPresenter(UserContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        ToastHelper.showRensaVioToast(errorItem.getMessage());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Lets the presenter release this view once the page leaves the window.
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }
}
