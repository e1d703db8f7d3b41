/*
 * Shared static settings for the Pjsua SIP helper: account text, a log level and a file-debug
 * flag, plus one lazily created Pjsua instance.
 */
package com.dorrerel.contants;

import com.calmevik.dorrerel.sua.Pjsua;

public class Constants {

    public static String account = "";

    public static Pjsua m_pjSipHelper = null;

    public static int PjlogLevel = 4;

    public static boolean openPjFileDebug = false;

    /**
     * Creates the Pjsua on the first call and returns that same object later; if the setter stores
     * null, the next call creates a fresh one.
     */
    public static Pjsua getM_pjSipHelper() {
        if (m_pjSipHelper == null) {
            m_pjSipHelper = new Pjsua();
        }
        return m_pjSipHelper;
    }

    public static void setM_pjSipHelper(Pjsua m_pjSipHelper) {
        Constants.m_pjSipHelper = m_pjSipHelper;
    }
}
