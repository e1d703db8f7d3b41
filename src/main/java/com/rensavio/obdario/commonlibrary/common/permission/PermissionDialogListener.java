/*
 * Callback for a permission dialog's confirm and dismiss choices.
 */
package com.rensavio.obdario.commonlibrary.common.permission;

public interface PermissionDialogListener {
    void ok();

    void cancel();
}
