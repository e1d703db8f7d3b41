/*
 * Picks, from the "hotfix" array in a config object, the entry whose min/max version range
 * contains the running SDK version and whose dex_ver is the highest above 2040704. It then
 * downloads that entry's jar on SdkManager's executor into a private folder, under a name derived
 * from an MD5 of the version. If dex_md5 is given, the download's MD5 must match it or the file is
 * deleted. On success the version and file name are stored under "plug_ver" and "plug_name",
 * through MMKV when it is available and otherwise through SPUtil reached by reflection.
 * applyHotfix is the public entry point, and the private methods serve it.
 */
package com.zj.zjsdkplug.core.hotfix;

import android.content.Context;
import android.text.TextUtils;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.SdkManager;
import com.zj.zjsdkplug.util.ConfigStore;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;
import com.zj.zmmkv.ZMMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotfixLoader {

    private static final String TAG = "UPH";

    // packs "major.minor.patch" into one comparable int; anything unparsable counts as 99999999
    private static int parseVersion(String version) {
        if (StringUtils2.isNotEmpty(version)) {
            String[] sp = version.split("\\.");
            if (sp.length > 2) {
                try {
                    // Each part sits two decimal digits below the one before it, so "2.4.7" gives
                    // 2000000 + 40000 + 700 = 2040700.
                    int major = Integer.parseInt(sp[0]) * 1000000;
                    int minor = Integer.parseInt(sp[1]) * 10000;
                    int patch = Integer.parseInt(sp[2]) * 100;
                    return major + minor + patch;
                } catch (Throwable e) {
                    SdkLog.errorWithStack(TAG, "format error", e);
                }
            }
        }
        return 99999999;
    }

    /**
     * Returns at once for a null context or an empty URL; all network and disk work runs on
     * SdkManager's executor, so the caller never blocks, and failures are only logged.
     */
    private static void downloadDex(final Context context, final int dexVer, final String dexUrl, final String dexMd5) {
        if (context == null || TextUtils.isEmpty(dexUrl)) {
            return;
        }
        SdkManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // The name is "Z", then characters 8 to 23 of the version's lowercased MD5
                    // hex, then "J.jar", so one version always maps to one file and a re-download
                    // overwrites it.
                    String dexName = "Z" + StringUtils2.md5(String.valueOf(dexVer)).substring(8, 24).toLowerCase(Locale.getDefault()) + "J.jar";
                    long st = System.currentTimeMillis();
                    SdkLog.debugLogLong(TAG, "on start");
                    URL url = new URL(dexUrl);
                    URLConnection urlConnection = url.openConnection();
                    urlConnection.connect();
                    is = urlConnection.getInputStream();
                    if (is == null) {
                        SdkLog.debugLogLong(TAG, "input stream is null");
                    } else {
                        // The digest is built only when an expected hash is supplied; with no
                        // dex_md5 the downloaded file is accepted unchecked.
                        boolean checkMd5 = StringUtils2.isNotEmpty(dexMd5);
                        MessageDigest digest = null;
                        StringBuilder md5 = null;
                        if (checkMd5) {
                            digest = MessageDigest.getInstance("MD5");
                            md5 = new StringBuilder();
                        }
                        // Bytes go straight to the final path, so a partial or mismatched download
                        // sits there until the delete below or until it is overwritten.
                        fos = new FileOutputStream(getDexDir(context) + File.separator + dexName);
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            if (checkMd5) {
                                try {
                                    // The digest is fed exactly the bytes just written, so it
                                    // covers the file as stored.
                                    digest.update(buffer, 0 , len);
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                        long et = System.currentTimeMillis();
                        SdkLog.debugLogLong(TAG, "finish " + (et-st));
                        // The stream is closed and nulled here so the finally block does not close
                        // it a second time.
                        is.close();  is = null;
                        if (checkMd5) {
                            try {
                                byte[] bytes = digest.digest();
                                for (byte b : bytes) {
                                    // Each byte becomes two lowercase hex digits, giving a
                                    // 32-character string that checkMd5 compares ignoring case.
                                    md5.append(String.format("%02x", b & 0xff));
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                        // Version and name are stored only after the whole stream is written and
                        // the hash check passes; on a mismatch nothing is stored and the file is
                        // removed.
                        if (!checkMd5 || checkMd5(md5.toString(), dexMd5)) {
                            if (ConfigStore.isMmkvAvailable()) {
                                ZMMKV.defaultMMKV().encode("plug_ver", dexVer);
                                ZMMKV.defaultMMKV().encode("plug_name", dexName);
                            } else {
                                // Without MMKV, reflection gets an object from SPUtil's static
                                // instance(Context) and calls its int and string setters to store
                                // the same two keys.
                                Class<?> aClass = Class.forName("com.zj.zjsdk.utils.SPUtil");
                                Method f1 = aClass.getDeclaredMethod("instance", new Class[]{Context.class});
                                Object obj = f1.invoke(null, context);
                                Method f2 = aClass.getDeclaredMethod("setIntValueWhitKey", String.class, int.class);
                                f2.invoke(obj, "plug_ver", dexVer);
                                Method f3 = aClass.getDeclaredMethod("setStringValue", String.class, String.class);
                                f3.invoke(obj, "plug_name", dexName);
                            }
                        } else {
                            File file = new File(getDexDir(context) + File.separator + dexName);
                            if (file.exists()) {
                                SdkLog.debugLogLong(TAG, "delete file " + file.delete());
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Any error, a reflection failure included, ends the task with only a warning
                    // in the log.
                    SdkLog.debugWarnWithStack(TAG, "execute", e);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        });
    }

    public static void applyHotfix(Context context, JSONObject pConfig) {
        if (pConfig == null) {
            return;
        }
        JSONArray hfs = pConfig.optJSONArray("hotfix");
        if (hfs != null) {
            // The running SDK version is packed the same way as the entry bounds, so the range
            // test is a plain int comparison.
            int curVer = parseVersion(ZjSdk.getSdkVersion(null));
            int dexVer = 0;
            JSONObject dex = null;
            for (int i=0; i<hfs.length(); i++){
                // Null entries are skipped.
                if (!hfs.isNull(i)) {
                    JSONObject pg = hfs.optJSONObject(i);
                    // A missing or malformed bound packs to 99999999, so a missing max sets no
                    // upper limit, while a missing min matches only when the SDK version also
                    // packs to 99999999.
                    int minVer = parseVersion(pg.optString("min"));
                    int maxVer = parseVersion(pg.optString("max"));
                    if (curVer>=minVer && curVer<=maxVer) {
                        String dexVerStr = pg.optString("dex_ver");
                        if (StringUtils2.isNotEmpty(dexVerStr)) {
                            int tmpDexVer = 0;
                            try {
                                // A non-numeric dex_ver is logged and leaves 0, which fails the
                                // threshold below, so the entry is dropped.
                                tmpDexVer = Integer.parseInt(dexVerStr);
                            } catch (NumberFormatException e) {
                                SdkLog.errorWithStack(TAG, "parseInt error", e);
                            }
                            // Keeps the highest candidate, and because the test is strict a tie
                            // keeps the earlier entry; with in-range entries of 2040800 and
                            // 2040900, the second wins.
                            if (tmpDexVer > 2040704 && tmpDexVer > dexVer) {
                                dexVer = tmpDexVer;
                                dex = pg;
                            }
                        }
                    }
                }
            }
            // dexVer exceeds 2040704 only when some entry was chosen, so dex is non-null here.
            if (dexVer > 2040704) {
                downloadDex(context, dexVer, dex.optString("dex_url"), dex.optString("dex_md5"));
            }
        }
    }

    /**
     * Uses a folder named after ZjSdk's simple name plus "_ext", placed in the parent of the app's
     * files dir, and creates it if absent. If mkdir throws SecurityException, a folder with the
     * same name under the cache dir is used instead. The path is returned whether or not mkdir
     * succeeded.
     */
    private static String getDexDir(Context context) {
        File file = new File(context.getFilesDir().getParent()+ File.separator + ZjSdk.class.getSimpleName() + "_ext");
        if (!file.exists()) {
            try {
                file.mkdir();
            } catch (SecurityException e) {
                file = new File(context.getCacheDir() + File.separator + ZjSdk.class.getSimpleName() + "_ext");
                if (!file.exists()) {
                    file.mkdir();
                }
                return file.getAbsolutePath();
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * An empty expected hash counts as a match; otherwise the two hex strings are compared
     * ignoring case.
     */
    private static boolean checkMd5(String actualMd5, String expectedMd5) {
        SdkLog.debugLogLong(TAG, "md5-a:" + actualMd5);
        if (TextUtils.isEmpty(expectedMd5)) {
            return true;
        } else {
            SdkLog.debugLogLong(TAG, "md5-b:" + expectedMd5);
            return expectedMd5.equalsIgnoreCase(actualMd5);
        }
    }

}
