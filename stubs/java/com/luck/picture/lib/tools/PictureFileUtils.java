// Stand-in for PictureSelector 2.x (com.luck.picture.lib, as modified in this app): PictureFileUtils: a bitmap saved as a JPEG file, and a video's first frame saved as
// a JPEG thumbnail (its path, or "" when no frame can be read).
package com.luck.picture.lib.tools;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    public static void saveBitmapFile(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            file.delete();
        }
    }

    /** The thumbnail is written beside the video as <name>_thumb.jpg. */
    public static String getVideoThumbnail(String videoPath) {
        if (videoPath == null) {
            return "";
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return "";
            }
            File video = new File(videoPath);
            String name = video.getName();
            int dot = name.lastIndexOf('.');
            File thumb = new File(video.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_thumb.jpg");
            saveBitmapFile(frame, thumb);
            return thumb.isFile() ? thumb.getAbsolutePath() : "";
        } catch (RuntimeException e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing held
            }
        }
    }
}
