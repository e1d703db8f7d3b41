/*
 * Decodes images from content Uris through a read-only file descriptor obtained from the
 * ContentResolver, and closes that descriptor in a finally block. decodeBitmap returns nothing:
 * its results reach the caller only through fields of the passed Options, such as outWidth.
 * uriToBitmap returns the decoded bitmap after rotatingImage corrects it for EXIF orientation.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapUtil {
    /**
     * Requires a non-null context. A null uri returns without touching the options.
     */
    public static void decodeBitmap(Context context, final Uri uri, BitmapFactory.Options tOptions) {
        if (uri == null) {
            return;
        }
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri,
                    "r");
            if (parcelFileDescriptor != null && parcelFileDescriptor.getFileDescriptor() != null) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                // The decoded bitmap is discarded; only what the decoder writes into tOptions
                // reaches the caller.
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, tOptions);

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (parcelFileDescriptor != null) {
                try {

                    // An error while closing is ignored, so the method always returns normally
                    // once the descriptor was opened.
                    parcelFileDescriptor.close();
                } catch (IOException e) {

                }
            }
        }
    }


    public static Bitmap uriToBitmap(Context context, final Uri uri, BitmapFactory.Options tOptions) {
        if (context == null) {
            return null;
        }
        if (uri == null) {
            return null;
        }
        ParcelFileDescriptor parcelFileDescriptor = null;
        Bitmap bitmap = null;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri,
                    "r");
            if (parcelFileDescriptor != null && parcelFileDescriptor.getFileDescriptor() != null) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, tOptions);
                // An ExifInterface can be built from a FileDescriptor only from Nougat on. On
                // older versions it stays null, and rotatingImage returns the bitmap unrotated.
                ExifInterface exifInterface = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    exifInterface = new ExifInterface(fileDescriptor);
                }
                // 根据旋转角度，生成旋转矩阵
                bitmap = rotatingImage(bitmap, exifInterface);
                // Null when decoding failed, since rotatingImage passes a null bitmap straight
                // back.
                return bitmap;
            } else {
                return bitmap;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Returns whatever was decoded before the failure, which is null if nothing was
            // decoded.
            return bitmap;
        } catch (IOException e) {
            // 读取旋转信息失败时返回未旋转的图片
            e.printStackTrace();
            return bitmap;
        } finally {
            // Runs after the return value is computed, so the descriptor is closed on every path
            // that opened it.
            if (parcelFileDescriptor != null) {
                try {

                    parcelFileDescriptor.close();
                } catch (IOException e) {

                }
            }
        }

    }

    /**
     * 图片旋转
     *
     * @param bitmap
     * @param exifInterface
     * @return
     */
    public static Bitmap rotatingImage(Bitmap bitmap, ExifInterface exifInterface) {
        // Without EXIF data or a bitmap, the input is returned as is.
        if (exifInterface == null || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        int angle = 0;
        // 取出旋转角度
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        // Only the three pure rotations set an angle. NORMAL, mirrored and transposed orientations
        // keep 0, which is an identity rotation.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270;
                break;
            default:
                break;
        }

        // For ROTATE_90, a 400x300 bitmap becomes 300x400 after the filtered createBitmap below.
        matrix.postRotate(angle);
        // 生成旋转后的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
