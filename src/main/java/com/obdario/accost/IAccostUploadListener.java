/*
 * Callback for the server upload of an accost.
 */
package com.obdario.accost;

public interface IAccostUploadListener {

    void onSuccess();

    void onFailed(int code, String msg);

}
