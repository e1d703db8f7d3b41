/*
 * Callback that receives a single string tag from a click.
 */
package com.obdario.pay.callback;

public interface PayDataCallBack {

    void onClickTag(String tag);
}
