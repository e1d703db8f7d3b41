/*
 * Callback that reports to the caller how a whole accost ended.
 */
package com.obdario.accost;

public interface IAccostListener {

    void onSuccess(Object obj);

    void onFailed(int code, String msg);

}
