/*
 * Generic asynchronous callback: onSuccess carries a result of type T, and onFailed carries an
 * ErrorItem.
 */
package com.rensavio.obdario.commonlibrary.service.data;

import com.rensavio.android.sdk.net.ErrorItem;

public interface ServiceData<T> {
    void onSuccess(T data);
    void onFailed(ErrorItem error);
}
