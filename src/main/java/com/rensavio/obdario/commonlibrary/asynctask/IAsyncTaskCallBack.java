package com.rensavio.obdario.commonlibrary.asynctask;

import com.rensavio.android.sdk.net.ErrorItem;

/**
 * 通用的异步调用回调
 * <p>此类做通用的异步回调接口,使用T作为泛型</p>
 * <ul>
 *     <li>错误回调</li>
 *     <li>请求前回调</li>
 *     <li>成功回调</li>
 * </ul>
 * <p>使用方见 {@link BaseCommonAsyncTask}</p>
 */

public interface IAsyncTaskCallBack<T> {

    /**
     * 任务错误处理
     */
    void doAfterAscTaskError(ErrorItem errorItem);

    /**
     * 任务请求成功
     *
     * @param resultBean 请求返回泛型对象
     */
    void doAfterAscTaskSuccess(T resultBean);

    //任务开始前
    void dobeforeAscTask();
}
