/*
 * Callback that receives a pay name string; the recharge binder passes it to
 * ChoosePayMethodDialog.
 */
package com.obdario.pay.callback;

public interface PayMethodCallBack {

    void onClick(String payName);
}
