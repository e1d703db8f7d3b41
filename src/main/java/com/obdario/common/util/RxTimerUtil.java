package com.obdario.common.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * RxJava定时器：在主线程上按间隔重复执行，同一时间只有一个
 */
public class RxTimerUtil {

    private static Disposable mDisposable;

    /**
     * 每次执行的回调
     */
    public interface IRxNext {
        /**
         * @param number 第几次（从0开始）
         */
        void doNext(long number);
    }

    /**
     * 每隔milliseconds毫秒在主线程执行一次（第一次在milliseconds之后），会先取消之前的定时
     */
    public static void interval(long milliseconds, final IRxNext next) {
        cancel();
        mDisposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }
                });
    }

    /**
     * 取消定时
     */
    public static void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }
}
