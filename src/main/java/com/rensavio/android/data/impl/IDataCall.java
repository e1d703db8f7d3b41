/*
 * Callback contract delivering either a typed result or an ErrorItem on failure.
 */
package com.rensavio.android.data.impl;

import com.rensavio.android.sdk.net.ErrorItem;

public interface IDataCall<T> {

    void onSuccess(T data);

    void onfailure(ErrorItem item);
}
