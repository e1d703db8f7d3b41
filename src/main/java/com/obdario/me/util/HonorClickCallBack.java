/*
 * Callback interface that hands a clicked URL to its implementer's onHonorClick.
 */
package com.obdario.me.util;

public interface HonorClickCallBack {

    void onHonorClick(String url);
}
