/*
 * Callback that receives a single click event identified by a string tag.
 */
package com.obdario.nearby.interfaces;

public interface HomeAccostCallBack {
    void onClick(String tag);
}
