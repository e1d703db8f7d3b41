/*
 * Callback for the result of fetching accost gift and message info.
 */
package com.obdario.accost;

import com.obdario.live.entity.AccostInfo;

public interface IAccostInfo {

    void onSuccess(AccostInfo beans);

    void onFailed(int code, String msg);

}
