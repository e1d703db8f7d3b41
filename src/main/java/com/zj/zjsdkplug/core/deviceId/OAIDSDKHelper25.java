/*
 * Starts an OAID lookup through MdidSdkHelper.InitSdk on API 21 or newer, probing support by
 * calling the two-argument OnSupport rather than by reflection. initOaid claims initInProgress
 * under the class lock, then passes an IIdentifierListener25 holding the start time and the
 * OaidHelper.OaidCallback; that listener forwards the ids and clears the flag. initDisabled is set
 * by an unsupported device, a throwing InitSdk or an empty OAID, and once set it makes all later
 * initOaid calls return immediately.
 */
package com.zj.zjsdkplug.core.deviceId;

import android.content.Context;
import android.os.Build;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

public class OAIDSDKHelper25 {
    private static volatile boolean initInProgress = false;//is doInit this method
    private static volatile boolean initDisabled = false;//is allow this method to be executed
    private static final String TAG = "OAIDSdk";

    public static void initOaid(final Context context, final OaidHelper.OaidCallback mOaidListener) {

        if (context == null | initDisabled) {
            return;
        }
        // Unsupported devices skip straight to setting initDisabled, so the probe runs only until
        // it first fails.
        if (isSupported()) {
            synchronized (OAIDSDKHelper25.class) {
                if (initInProgress) {
                    return;
                }
                initInProgress = true;
            }
            try {
                final long startTime = System.currentTimeMillis();
                IIdentifierListener mIIdentifierListener = new IIdentifierListener25(startTime, mOaidListener);
                long initTime = System.currentTimeMillis() - startTime;
                // Whatever code InitSdk returns is only logged. initInProgress stays set until the
                // listener runs.
                int result = MdidSdkHelper.InitSdk(context.getApplicationContext(), true, mIIdentifierListener);
                SdkLog.info(TAG, "OAIDSDKHelper25:sdk init time=" + initTime + "--result=" + result);
                return;
            } catch (Throwable throwable) {
                SdkLog.info(TAG, "OAIDSDKHelper25:oaid sdk not find ");
                // Cleared before falling through, where initDisabled is set so the lookup is not
                // retried.
                initInProgress = false;
            }
        }
        initDisabled = true;
    }

    /**
     * Builds an anonymous IIdentifierListener and calls its OnSupport with a null supplier. If the
     * interface is missing or lacks that method, the call throws and the method returns false. It
     * then checks that MdidSdkHelper loads without running its static initializers.
     */
    public static boolean isSupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        try {
            IIdentifierListener mIIdentifierListener = new IIdentifierListener() {
                @Override
                public void OnSupport(boolean b, IdSupplier idSupplier) {

                }
            };
            mIIdentifierListener.OnSupport(true, null);
        } catch (Throwable t) {
            SdkLog.info(TAG, "OAIDSDKHelper25:isSupport oaid sdk not find ");
            return false;
        }

        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper", false, OAIDSDKHelper25.class.getClassLoader());
        } catch (Throwable t) {
            SdkLog.info(TAG, "OAIDSDKHelper25:com.bun.miitmdid.core.MdidSdkHelper oaid sdk not find ");
            return false;
        }
        return true;
    }

    static class IIdentifierListener25 implements IIdentifierListener {
        private final long mStartTime;
        private final OaidHelper.OaidCallback mOaidListener;

        public IIdentifierListener25(long mStartTime, OaidHelper.OaidCallback mOaidListener) {
            this.mStartTime = mStartTime;
            this.mOaidListener = mOaidListener;
        }

        /**
         * The boolean is ignored. A non-null supplier with a non-empty OAID sends all three ids to
         * the callback, an empty OAID sets initDisabled instead, and a null supplier does neither.
         * initInProgress is cleared in every case, so a later initOaid can start again unless
         * initDisabled was set.
         */
        @Override
        public void OnSupport(boolean b, IdSupplier idSupplier) {
            long endTime = System.currentTimeMillis();
            long l = endTime - mStartTime;
            if (null != idSupplier) {
                String oaid = idSupplier.getOAID();
                if (StringUtils2.isNotEmpty(oaid)) {
                    SdkLog.info(TAG, "OAIDSDKHelper25:oaid time=" + l + "--OAID:" + oaid);
                    mOaidListener.onIdsReady(idSupplier.getOAID(), idSupplier.getVAID(), idSupplier.getAAID());
                } else {
                    initDisabled = true;
                }
            }
            initInProgress = false;

        }
    }
}
