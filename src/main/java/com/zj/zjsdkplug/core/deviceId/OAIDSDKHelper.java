/*
 * Starts the MdidSdkHelper OAID lookup and hands the resulting ids to an OaidHelper.OaidCallback.
 * isSupported probes for the needed classes before initOaid touches them. initOaid then claims
 * initInProgress under the class lock, builds an IIdentifierListenerImpl holding the start time
 * and callback, and calls MdidSdkHelper.InitSdk. The two static flags are shared with that
 * listener: initInProgress keeps a second start out until the listener or a failure clears it, and
 * initDisabled, once set, makes every later initOaid return at once.
 */
package com.zj.zjsdkplug.core.deviceId;

import android.content.Context;
import android.os.Build;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import java.lang.reflect.Method;

/**
 * OADID初始化
 */
public class OAIDSDKHelper {
    private static volatile boolean initInProgress = false;//is doInit this method
    /**
     * Never reset once true. It is set when the device is unsupported, when InitSdk throws, or
     * when onSupport receives an empty OAID.
     */
    private static volatile boolean initDisabled = false;//is allow this method to be executed
    private static final String TAG = "OAIDSdk";

    public static void initOaid(final Context context, final OaidHelper.OaidCallback mOaidListener) {

        if (context == null || initDisabled) {
            return;
        }
        // An unsupported device skips the whole block and reaches the initDisabled assignment, so
        // the reflective probe is not repeated on later calls.
        if (isSupported()) {
            // Test and set share one synchronized block so two threads cannot both see the flag
            // false and both start a lookup.
            synchronized (OAIDSDKHelper.class) {
                if (initInProgress) {
                    return;
                }
                initInProgress = true;
            }
            try {
                final long startTime = System.currentTimeMillis();
                IIdentifierListener mIIdentifierListener = new IIdentifierListenerImpl(startTime, mOaidListener);
                long initTime = System.currentTimeMillis() - startTime;
                int result = MdidSdkHelper.InitSdk(context.getApplicationContext(), true, mIIdentifierListener);
                SdkLog.info(TAG, "OADIDSDKHelper:sdk init time=" + initTime + "--result=" + result);
                // Returning here skips the trailing initDisabled assignment, so a started lookup
                // still allows later calls once initInProgress clears.
                return;
            } catch (Throwable throwable) {
                SdkLog.info(TAG, "OADIDSDKHelper:oaid sdk not find ");
                // Cleared so the flag is not left set, while the fall-through then sets
                // initDisabled and stops retries.
                initInProgress = false;
            }
        }
        initDisabled = true;
    }

    /**
     * Returns false below API 16, when the reflective static no-argument call on the probe class
     * fails in any way, or when MdidSdkHelper cannot be found through this class's loader. The
     * probe's return value is only logged.
     */
    public static boolean isSupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return false;
        }

        try {
            Method getVersion = Class.forName("com.bun.miitmdid.e").getMethod("a");
            Object res = getVersion.invoke(null);
            SdkLog.info(TAG, "OADIDSDKHelper:oaidVersion" + res);
        } catch (Throwable t) {
            try {
                SdkLog.info(TAG, "OADIDSDKHelper:oaidVersion fail");
            } catch (Throwable throwable) {
                SdkLog.info(TAG, "OADIDSDKHelper:isSupport oaid sdk not find ");
            }
            return false;
        }

        try {
            // Passing false loads the class without running its static initializers, so only its
            // presence is checked.
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper", false, OAIDSDKHelper.class.getClassLoader());
        } catch (Throwable e) {
            SdkLog.info(TAG, "OADIDSDKHelper:com.bun.miitmdid.core.MdidSdkHelper oaid sdk not find ");
            return false;
        }

        return true;
    }

    static class IIdentifierListenerImpl implements IIdentifierListener {

        private final long mStartTime;
        private final OaidHelper.OaidCallback mOaidListener;

        public IIdentifierListenerImpl(long mStartTime, OaidHelper.OaidCallback mOaidListener) {
            this.mStartTime = mStartTime;
            this.mOaidListener = mOaidListener;
        }

        @Override
        public void OnSupport(boolean b, IdSupplier idSupplier) {
            // do not implement this method
        }

        /**
         * Measures the time since initOaid and forwards OAID, VAID and AAID only when the OAID is
         * non-empty. An empty OAID sets initDisabled instead, and a null supplier does neither.
         * initInProgress is cleared in all three cases.
         */
        public void onSupport(IdSupplier idSupplier) {
            long endTime = System.currentTimeMillis();
            long l = endTime - mStartTime;
            if (null != idSupplier) {
                String oaid = idSupplier.getOAID();
                if (StringUtils2.isNotEmpty(oaid)) {
                    SdkLog.info(TAG, "OADIDSDKHelper:oaid time=" + l + "--OAID:" + oaid);
                    mOaidListener.onIdsReady(idSupplier.getOAID(), idSupplier.getVAID(), idSupplier.getAAID());
                } else {
                    initDisabled = true;
                }
            }
            initInProgress = false;
        }
    }
}
