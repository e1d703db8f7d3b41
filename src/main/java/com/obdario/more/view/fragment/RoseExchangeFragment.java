/*
 * Shows a two-column grid of exchange items for the name passed to newInstance and lets the user
 * pick one. The last response is cached per user and per name, rendered on creation, then
 * refreshed through the presenter each time the fragment lazily becomes visible or a refresh event
 * arrives while it is visible. Every response goes through handleExchangeListResult, which fills
 * the grid and sets up the binding row from the response's address. Item selection and loss of
 * visibility are reported to the optional layout callback as action 0 with a "data" entry.
 */
package com.obdario.more.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.adapter.binder.KXQRoseBinder;
import com.obdario.more.entity.ExchangeListBean;
import com.obdario.more.entity.ExchangeListDataBean;
import com.obdario.more.presenter.MoreContract;
import com.obdario.more.presenter.MorePresenter;
import com.obdario.more.view.kt.KXQZfbBindActivity;
import com.obdario.nearby.interfaces.ILayoutCallback;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.user.dao.AppCacheDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventMsg
public class RoseExchangeFragment extends BaseLazyFragment implements MoreContract.RoseExchangeView{
    private RecyclerView recyclerView;
    private TextView tv_desc, tv_bind;
    private RelativeLayout rel_zfb_bind;
    private MultiTypeAdapter multiTypeAdapter;
    private List<Object> list=new ArrayList<>();
    private MoreContract.Presenter mPresenter;
    /**
     * The name is part of the cache key and is sent with every list request, so each instance
     * caches and loads its own list.
     */
    private String name="";
    /**
     * 标识当前是否可见
     */
    private boolean onLazyLoadVisible = false;
    /**
     * Receives action 0 with the tapped item under "data", or null under "data" when the fragment
     * is hidden.
     */
    private ILayoutCallback callback;

    public static RoseExchangeFragment newInstance(String name){
        RoseExchangeFragment fragment=new RoseExchangeFragment();
        Bundle bundle=new Bundle();
        bundle.putString("name",name);
        fragment.setArguments(bundle);
        return  fragment;
    }

    public void setLayoutCallback(ILayoutCallback callback) {
        this.callback=callback;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before the cache is read because handleExchangeListResult uses the
        // adapter, grid and binding views; the name is read before the cache because it is part of
        // the key.
        mRootView=inflater.inflate(R.layout.kxq_fragment_rose_exchange,container,false);
        initView();
        new MorePresenter(this);
        if(getArguments()!=null){
            name=getArguments().getString("name");
        }
        getExchangeListCache();
        return mRootView;
    }

    private void initView(){
        recyclerView=mRootView.findViewById(com.rensavio.im.R.id.recyclerView);
        tv_desc = mRootView.findViewById(com.rensavio.im.R.id.tv_desc);
        tv_bind = mRootView.findViewById(R.id.tv_bind);
        rel_zfb_bind=mRootView.findViewById(R.id.rel_zfb_bind);
        rel_zfb_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), KXQZfbBindActivity.class);
                startActivity(intent);
            }
        });
        multiTypeAdapter=new MultiTypeAdapter(list);
        KXQRoseBinder binder=new KXQRoseBinder();
        binder.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, Object o) {
                // Selection is matched by identity, so exactly the tapped bean is marked "1" and
                // every other bean in the list is marked "0", even if two beans hold equal data.
                if(o instanceof ExchangeListDataBean){
                    if(CheckNullUtils.isNotEmpty(list)){
                        for (Object object : list) {
                           if (object instanceof ExchangeListDataBean){
                               if(o==object){
                                   ((ExchangeListDataBean) object).setDefault_selected("1");
                               }else{
                                   ((ExchangeListDataBean) object).setDefault_selected("0");
                               }
                           }
                        }
                    }
                }
                multiTypeAdapter.notifyDataSetChanged();

                if(callback!=null){
                    HashMap<String,Object> hashMap=new HashMap<>();
                    hashMap.put("data",o);
                    callback.doUIAction(0,hashMap);
                }
            }
        });
        multiTypeAdapter.register(ExchangeListDataBean.class,binder);
        // The spacing values are converted from dp to pixels, and the span of 2 matches the two
        // columns of the layout manager below.
        GridSpacingItemDecoration decoration =new GridSpacingItemDecoration(2, AppTool.dip2px(ApplicationBase.ctx,8),AppTool.dip2px(ApplicationBase.ctx,12),false,false);
        recyclerView.addItemDecoration(decoration);
        GridLayoutManager layoutManager=new GridLayoutManager(getContext(),2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(multiTypeAdapter);
    }

    public String getName(){
        return name;
    }



    /**
     * mPresenter is set through setPresenter, which must happen before the fragment first becomes
     * visible or this call fails.
     */
    @Override
    public void onLazyLoadVisible() {
        onLazyLoadVisible=true;
        mPresenter.exchangeList(name);
    }

    @Override
    public void onLazyLoadInvisible() {
        onLazyLoadVisible=false;
        if(callback!=null){
            HashMap<String,Object> hashMap=new HashMap<>();
            // A null value tells the callback that nothing is selected while this page is hidden.
            hashMap.put("data",null);
            callback.doUIAction(0,hashMap);
        }
    }

    private void handleExchangeListResult(ExchangeListBean data){
        // The grid is always cleared first, so a null response or one with no data leaves it empty
        // rather than showing stale items.
        list.clear();
        if(data!=null&&data.getData()!=null){
            list.addAll(data.getData());
        }
        multiTypeAdapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(0);
        // A null response skips the binding row, leaving it as it was.
        if(data==null){
            return;
        }
        // An address of "-1" hides the binding row. A non-empty address is shown with the "修改"
        // label, while an empty address keeps the previous description text and shows "去绑定".
        if("-1".equals(data.getAddress())){
            rel_zfb_bind.setVisibility(View.GONE);
        } else {
            rel_zfb_bind.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(data.getAddress())){
                tv_desc.setText(data.getAddress());
                tv_bind.setText("修改");
            } else{
                tv_bind.setText("去绑定");
            }
        }
    }

    private void getExchangeListCache(){
        String json_cache = AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).get("KEY_ROSE_LIST_CACHE"+name);
        if (!StringUtils.stringEmpty(json_cache)) {
            GsonParse gson = new GsonParse();
            ExchangeListBean exchangeListBean = gson.fromJson(json_cache, ExchangeListBean.class);
            if (exchangeListBean != null) {
                handleExchangeListResult(exchangeListBean);
            }
        }
    }

    @Override
    public void onSuccessExchangeList(ExchangeListBean data) {
        // The raw response is cached before rendering, so the next creation of this fragment for
        // the same user and name starts from it.
        String json_cache = new GsonParse().toJson(data);
        if (!StringUtils.stringEmpty(json_cache)) {
            AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).put("KEY_ROSE_LIST_CACHE"+name, json_cache);
        }
        handleExchangeListResult(data);
    }

    @Override
    public void setPresenter(MoreContract.Presenter presenter) {
        this.mPresenter=presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
        switch (event.getCode()) {
            case "EVENT_CODE_00111":
                // The refresh runs only while the fragment is both attached and visible and lazily
                // marked visible; otherwise the next onLazyLoadVisible loads the list anyway.
                if(isVisible()&&onLazyLoadVisible){
                    mPresenter.exchangeList(name);
                }
                break;
            default:
                break;
        }
    }
}
