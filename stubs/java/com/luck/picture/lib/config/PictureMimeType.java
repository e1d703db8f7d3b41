// Stand-in for PictureSelector 2.x (com.luck.picture.lib, as modified in this app): PictureMimeType, the media kinds (all 0, image 1, video 2, audio 3) and checks on MIME types and paths.
package com.luck.picture.lib.config;

import android.graphics.BitmapFactory;

import com.luck.picture.lib.entity.LocalMedia;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /** 1 for image/..., 2 for video/..., 3 for audio/... (image when unknown). */
    public static int isPictureType(String pictureType) {
        if (pictureType == null) {
            return ofImage();
        }
        if (pictureType.startsWith("video")) {
            return ofVideo();
        }
        if (pictureType.startsWith("audio")) {
            return ofAudio();
        }
        return ofImage();
    }

    public static boolean isGif(String pictureType) {
        return pictureType != null && (pictureType.equals("image/gif") || pictureType.equals("image/GIF"));
    }

    public static boolean isHttp(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /** A picture more than three times as tall as it is wide. */
    public static boolean isLongImg(LocalMedia media) {
        if (media == null || media.getPath() == null) {
            return false;
        }
        int width = media.getWidth();
        int height = media.getHeight();
        if (width <= 0 || height <= 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(media.getPath(), options);
            width = options.outWidth;
            height = options.outHeight;
        }
        return width > 0 && height > width * 3;
    }
}
