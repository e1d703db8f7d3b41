/*
 * Callback invoked once the requested permissions are granted.
 */
package com.rensavio.obdario.commonlibrary.common.permission;

public interface PermissionGrantedListener {
    void granted();
}
