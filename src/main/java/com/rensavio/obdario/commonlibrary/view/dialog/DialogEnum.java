/*
 * Groups three enums: dialog button sets, the button picked and the dialog icon.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

public class DialogEnum {
    public enum DialogType {
        ok,
        cancel,
        ok_cancel,
        ok_cancel_retry,
        None;


    }

    public enum DialogPick {
        ok,
        cancel,
        retry,
        set;

        public static DialogPick valueOfObject(Object object) {
            // A null input returns null. Otherwise toString must match a constant name exactly,
            // case included: "ok" gives ok, while "OK" gives null because the exception is caught.
            if (object == null) return null;
            DialogPick pick;
            try {
                pick = DialogPick.valueOf(object.toString());
            } catch (Exception e) {
                pick = null;
            }
            return pick;
        }
    }

    public enum DialogsIco {

        Error,
        General,
        Warning,
        LoadIng,
        Logo,
        None;

    }



}
