// Stand-in for the NetEase NERTC SDK internals (com.netease.lava; not served): BeautyFileUtil.
package com.netease.lava.base.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands in for the NetEase NERTC SDK (com.netease.lava, not served): copies the beauty resources
 * (licence, face model, templates) from the app's assets to its files directory, where the beauty
 * engine reads them.
 */
public final class BeautyFileUtil {
    private static final String DIR = "nertc_beauty";

    private BeautyFileUtil() {
    }

    /** The path of name under the beauty files directory. */
    public static String getFilePath(Context context, String name) {
        return new File(root(context), name).getPath() + (name.endsWith("/") ? "/" : "");
    }

    /** The licence and the face model, from the assets' top level when they are there. */
    public static void copyModelFiles(Context context) {
        copyAsset(context, "netease.lic", false);
        copyAsset(context, "model.dat", false);
    }

    /** Every file of the asset folder dir (kept when already copied, unless overwrite). */
    public static void copyAllFiles(Context context, String dir, boolean overwrite) {
        copyDir(context, dir, overwrite);
    }

    /** Copies the asset folder dir out and returns where it now is. */
    public static String copyAssetDirFilesRetDir(Context context, String dir) {
        copyDir(context, dir, true);
        return getFilePath(context, dir);
    }

    private static File root(Context context) {
        File r = new File(context.getFilesDir(), DIR);
        r.mkdirs();
        return r;
    }

    private static void copyDir(Context context, String dir, boolean overwrite) {
        AssetManager am = context.getAssets();
        String[] names;
        try {
            names = am.list(dir);
        } catch (IOException e) {
            return;
        }
        if (names == null || names.length == 0) {
            copyAsset(context, dir, overwrite);
            return;
        }
        for (String n : names) {
            copyDir(context, dir + "/" + n, overwrite);
        }
    }

    private static void copyAsset(Context context, String name, boolean overwrite) {
        File out = new File(root(context), name);
        if (out.exists() && !overwrite) {
            return;
        }
        try (InputStream in = context.getAssets().open(name)) {
            File parent = out.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (OutputStream o = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    o.write(buf, 0, n);
                }
            }
        } catch (IOException ignored) {
            // not among the assets
        }
    }
}
