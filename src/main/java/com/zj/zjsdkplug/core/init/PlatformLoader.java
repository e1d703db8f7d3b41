/*
 * Turns the platform list from the loaded configuration into running SDK initializers.
 * initPlatforms walks the JSON array, skips empty names and names PlatformRegistry already holds,
 * picks a BaseSdkInit subclass by platform name, and runs each initializer's init either inline or
 * on SdkManager's executor. After the loop, the accepted names are written to PlatformRegistry and
 * the ZjSdkInitListener hears success or failure. PlatformLoader itself is a lazily created
 * singleton that holds no state.
 */
package com.zj.zjsdkplug.core.init;

import android.content.Context;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.SdkManager;
import com.zj.zjsdkplug.ad.baidu.BaiduSdkInitializer;
import com.zj.zjsdkplug.ad.adapter.DspSdkInitializer;
import com.zj.zjsdkplug.gdt.GdtInit;
import com.zj.zjsdkplug.ad.jlym.JlymSdkInitializer;
import com.zj.zjsdkplug.ad.ks.KsSdkInitializer;
import com.zj.zjsdkplug.adapter.MBridgeInitializer;
import com.zj.zjsdkplug.adapter.wap.WapInitTask;
import com.zj.zjsdkplug.ad.PangleInitializer;
import com.zj.zjsdkplug.adapter.sigmob.SigmobSdkInitializer;
import com.zj.zjsdkplug.task.TaskInitializer;
import com.zj.zjsdkplug.adapter.voice.VoiceReadInit;
import com.zj.zjsdkplug.adapter.voice.YwInit;
import com.zj.zjsdkplug.base.BaseSdkInit;
import com.zj.zjsdkplug.util.PlatformRegistry;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlatformLoader {

    private static PlatformLoader instance = null;

    private PlatformLoader() {
    }

    /**
     * Creates the instance on the first call, without locking.
     */
    public static PlatformLoader getInstance() {
        if (instance == null) {
            instance = new PlatformLoader();
        }
        return instance;
    }

    /**
     * Returns false and calls initFail when platforms is null or when anything in the loop throws,
     * for example an entry that is not an object or has no platform key, since getJSONObject and
     * getString throw then. Otherwise it returns true and calls initSuccess, even when no entry
     * was accepted. The listener may be null.
     */
    public boolean initPlatforms(final JSONArray platforms, final Context context, ZjSdk.ZjSdkInitListener initListener) {
        if (platforms == null) {
            if (initListener != null) {
                initListener.initFail();
            }
            return false;
        }

        // Collects every accepted name, including names with no switch case, which get no
        // initializer but are still registered.
        final List<String> known = new ArrayList<>();
        try {
            for (int i = 0; i < platforms.length(); i++) {
                final JSONObject item = platforms.getJSONObject(i);
                final String plat = item.getString("platform");

                // Only names absent from the registry go on. The registry receives this batch only
                // after the whole loop.
                if (plat.length() < 1 || PlatformRegistry.INSTANCE.contains(plat)) {
                    SdkLog.verboseTagged("init", "plat '" + plat + "' not support.");
                    continue;
                }

                known.add(plat);
                BaseSdkInit init = null;
                // "ym" is registered but has no initializer
                switch (plat) {
                    case "ZJ":
                        init = new DspSdkInitializer(context, item);
                        break;
                    case "TT":
                        init = new PangleInitializer(context, item);
                        break;
                    case "sig":
                        init = new SigmobSdkInitializer(context, item);
                        break;
                    case "gdt":
                    case "GDT2":
                        init = new GdtInit(context, item);
                        break;
                    case "ks":
                        init = new KsSdkInitializer(context, item);
                        break;
                    case "BD":
                        init = new BaiduSdkInitializer(context, item);
                        break;
                    case "MTG":
                        init = new MBridgeInitializer(context, item);
                        break;
                    case "zj_task":
                        init = new TaskInitializer(context, item);
                        break;
                    case "yw":
                        init = new YwInit(context, item);
                        break;
                    case "volice":
                        init = new VoiceReadInit(context, item);
                        break;
                    case "news":
                        init = new WapInitTask(context, item);
                        break;
                    case "jlym":
                        init = new JlymSdkInitializer(context, item);
                        break;
                }
                if (init != null) {
                    // MTG is initialized synchronously on the calling thread. All others are
                    // queued on SdkManager's executor and may still be running when initSuccess is
                    // reported.
                    if ("MTG".equals(plat)) {
                        init.init();
                    } else {
                        final BaseSdkInit initFinal = init;
                        SdkManager.getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                initFinal.init();
                            }
                        });
                    }
                }
            }
        } catch (Throwable t) {
            // Initializers queued before the failure are not cancelled, and the registry is left
            // unchanged for this batch.
            SdkLog.verboseTagged("init", "init platforms failed: " + t);
            if (initListener != null) {
                initListener.initFail();
            }
            return false;
        }

        // An empty batch leaves the registry as it was.
        if (known.size() > 0) {
            PlatformRegistry.INSTANCE.update(known);
        }

        if (initListener != null) {
            initListener.initSuccess();
        }

        return true;
    }
}
