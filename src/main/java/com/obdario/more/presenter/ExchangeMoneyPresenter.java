/*
 * Drives the balance-exchange screen. Each request starts an async task and forwards either its
 * result or its ErrorItem to the attached view, and exchange data is also written to and read back
 * from a per-user cache. The view is registered in the constructor and cleared by onDetached, and
 * every callback checks it for null first, so results that arrive after detaching are dropped.
 * Both getExchangeDataCache and getExchangeData report through onGetExchangeDataSuccess, so
 * calling both can deliver the data twice.
 */
package com.obdario.more.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.common.asynctask.ExchangeMoneyAsyncAsyncTask;
import com.obdario.common.asynctask.ExchangeMoneyCheckAsyncAsyncTask;
import com.obdario.more.asynctask.GetExchangeDataAsyncTask;
import com.obdario.more.entity.ExchangeBean;
import com.obdario.more.entity.ExchangeCheckBean;
import com.obdario.more.entity.ExchangeDataBean;
import com.obdario.user.dao.AppCacheDao;

/**
 * 余额兑换 Presenter
 */
public class ExchangeMoneyPresenter implements ExchangeMoneyContract.Presenter {

    private ExchangeMoneyContract.ViewExchangeMoney viewExchangeMoney;
    private GsonParse gsonParse = new GsonParse();

    public ExchangeMoneyPresenter(ExchangeMoneyContract.ViewExchangeMoney viewExchangeMoney){
        this.viewExchangeMoney = viewExchangeMoney;
        // The argument must not be null, since setPresenter is called on it right away to hand
        // this presenter to the view.
        this.viewExchangeMoney.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getExchangeDataCache() {
        // The cache instance is chosen by the current user id, and the key matches the one
        // getExchangeData writes.
        String json = AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).get("KEY_EXCHANGE_MONEY_CACHE");
        // An empty cache entry ends the call here, and the view gets nothing at all.
        if(!StringUtils.stringEmpty(json)){
            ExchangeDataBean bean = gsonParse.fromJson(json,ExchangeDataBean.class);
            // A null parse result is skipped rather than passed on to the view.
            if(bean != null && viewExchangeMoney != null){
                viewExchangeMoney.onGetExchangeDataSuccess(bean);
            }
        }
    }

    @Override
    public void getExchangeData() {
        GetExchangeDataAsyncTask task = new GetExchangeDataAsyncTask(new IAsyncTaskCallBack<ExchangeDataBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(ExchangeDataBean bean) {
                // Only a non-null result is cached, yet the view below is still called when bean
                // is null, so onGetExchangeDataSuccess must cope with null.
                if(bean != null){
                    // Serialized with the same parser that getExchangeDataCache uses to read it
                    // back.
                    String json = gsonParse.toJson(bean);
                    AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).put("KEY_EXCHANGE_MONEY_CACHE",json);
                }
                if (viewExchangeMoney != null) {
                    viewExchangeMoney.onGetExchangeDataSuccess(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewExchangeMoney != null) {
                    viewExchangeMoney.getError(errorItem);
                }
            }
        });
        task.execute();
    }

    @Override
    public void exchangeMoneyCheck(String pirce) {
        ExchangeMoneyCheckAsyncAsyncTask task = new ExchangeMoneyCheckAsyncAsyncTask(new IAsyncTaskCallBack<ExchangeCheckBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(ExchangeCheckBean bean) {
                if (viewExchangeMoney != null) {
                    viewExchangeMoney.onExchangeMoneyCheckSuccess(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewExchangeMoney != null) {
                    viewExchangeMoney.getError(errorItem);
                }
            }
        },pirce);
        task.execute();
    }

    @Override
    public void exchangeMoney(String pirce) {
        ExchangeMoneyAsyncAsyncTask task = new ExchangeMoneyAsyncAsyncTask(new IAsyncTaskCallBack<ExchangeBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(ExchangeBean bean) {
                if (viewExchangeMoney != null) {
                    viewExchangeMoney.onExchangeMoneySuccess(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewExchangeMoney != null) {
                    viewExchangeMoney.getError(errorItem);
                }
            }
        },pirce);
        task.execute();
    }

    @Override
    public void onDetached() {
        // Nothing here cancels running tasks; they still finish, but their callbacks then find
        // null and do nothing.
        viewExchangeMoney = null;
    }
}
