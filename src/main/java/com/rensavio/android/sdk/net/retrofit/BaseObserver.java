/*
 * Turns RxJava events carrying BaseResult envelopes into onSuccess and onFailure calls.
 * onSubscribe keeps the Disposable, and onNext passes data on only when errno is 0. onError builds
 * an ErrorItem, hands it first to the global HTTP listener and then to onFailure, and disposes.
 */
package com.rensavio.android.sdk.net.retrofit;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.AppBusinessException;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.NetworkUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseResult<T>> {
    public static final int STATUS_OK = 0;
    public static final String RET_OK = "ok";

    private static final String TAG = "BaseObserver";
    protected Disposable disposable;

    public abstract void onSuccess(T result);

    public abstract void onFailure(ErrorItem error);

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(BaseResult<T> tBaseResult) {
        // A non-zero errno here calls neither callback; through the signature converter such
        // replies arrive in onError as AppBusinessException instead.
        if (tBaseResult.getErrno() == STATUS_OK) {
            // 请求成功,错误码为0
            onSuccess(tBaseResult.getData());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Business errors keep the server's code and message and skip the connectivity check.
        if (e instanceof AppBusinessException) {
            AppBusinessException appBusinessException = (AppBusinessException) e;
            ErrorItem errorItem = new ErrorItem(appBusinessException.getCode(), appBusinessException.getErrorMessage());
            // RensaVioConfig.getHttpListener() must return a listener here, since it is called
            // before onFailure.
            RensaVioConfig.getHttpListener().onParseResponseEnd(errorItem);
            onFailure(errorItem);

            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            return;
        }
        RensaVioLog.e(TAG, "onError:" + e.getMessage());
        // 从本地获取网络状态
        if (!NetworkUtils.checkConnection(RensaVioConfig.mContext)) {
            //没有网络
            RensaVioLog.e(TAG, "手机网络连接无效");
            ErrorItem errorItem = new ErrorItem(4040, e.getMessage(), e);
            RensaVioConfig.getHttpListener().onParseResponseEnd(errorItem);
            onFailure(errorItem);

            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        } else {
            RensaVioLog.e(TAG, "手机网络连接正常,但是服务器返回异常");
            ErrorItem errorItem = new ErrorItem(404, e.getMessage(), e);
            RensaVioConfig.getHttpListener().onParseResponseEnd(errorItem);
            onFailure(errorItem);

            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void onComplete() {
        // Each terminal path disposes the stored subscription, and the isDisposed guard skips a
        // second dispose.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
