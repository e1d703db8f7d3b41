/*
 * Generic view contract that pairs a presenter of type T with an ErrorItem error callback.
 */
package com.rensavio.obdario.commonlibrary.presenter;

import com.rensavio.android.sdk.net.ErrorItem;

public interface BaseView<T> {
    void setPresenter(T presenter);

    void getError(ErrorItem error);

}
