/*
 * Stores and reads the authenticity mode in the shared app-data preferences under one fixed key.
 * setAuthenticityModel writes any string given, and isNewAuthoProcess reads it back, treating a
 * missing value as the new flow.
 */
package com.obdario.certification;

import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;

public class CertificationManager {
    private static final String TAG = "CertificationManager";

    private static CertificationManager certificationManager;

    public static CertificationManager getInstance() {
        // Lazy single instance: the second null check inside the lock stops two threads that both
        // passed the first check from each creating one.
        if (certificationManager == null) {
            synchronized (CertificationManager.class) {
                if (certificationManager == null) {
                    certificationManager = new CertificationManager();
                }
            }
        }
        return certificationManager;
    }

    /**
     * 是否显示新的认证效果
     * 缓存中2是旧的认证流程，1是新的认证流程，默认是新的
     */
    public boolean isNewAuthoProcess() {
        String modelStr = SharePreferenceHelper.getInstance().getAppDataStringValue(CertificationConstats.SPKeyCfg.AUTHENTICITY_MODE
                , CertificationConstats.MODEL_NEW);
        // Only the exact string MODEL_NEW counts as new, so MODEL_OLD or any other value stored
        // through setAuthenticityModel returns false.
        return CertificationConstats.MODEL_NEW.equals(modelStr);
    }


    public void setAuthenticityModel(String model){
        SharePreferenceHelper.getInstance().setAppDataStringValue(CertificationConstats.SPKeyCfg.AUTHENTICITY_MODE
                ,model);
    }
}
