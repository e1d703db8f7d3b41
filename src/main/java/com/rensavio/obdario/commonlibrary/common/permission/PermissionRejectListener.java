/*
 * Callback invoked when the requested permissions are refused.
 */
package com.rensavio.obdario.commonlibrary.common.permission;

public interface PermissionRejectListener {
    void rejected();
}
