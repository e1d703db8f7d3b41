/*
 * Callback reporting per-user card load success or failure, plus radar dismissal.
 */
package com.obdario.nearby.interfaces;

public interface HomeCardLoadCallBack {

    void onLoadSuccess(String userid);
    void onLoadError(String userId);
    void onRadarDismiss();

}
