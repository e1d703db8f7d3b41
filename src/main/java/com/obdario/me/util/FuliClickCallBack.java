/*
 * Callback interface that hands a clicked URL to its implementer's onClick.
 */
package com.obdario.me.util;

public interface FuliClickCallBack {

        void onClick(String url);
}
