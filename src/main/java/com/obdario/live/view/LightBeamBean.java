/*
 * Draws a beam bitmap that swings about a pivot at (mTranslate, -40), advancing one step per draw
 * call. The first draw turns the image sideways. Later draws rotate it by mPerRotation until the
 * total passes rota, then set isEnd. After that it sways in 0.1-degree steps within a 10-degree
 * band, reversing at each edge. The matrix accumulates, so each step adds to the previous
 * transform.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.obdario.common.util.AppTool;
import com.obdario.control.init.ApplicationBase;

import java.io.File;

public class LightBeamBean {

    public boolean isEnd = false;
    private float mMinRotationNum;
    private float mMaxRotationNum;
    private boolean hasSet = false;
    Matrix matrix = new Matrix();
    private int mTranslate = 0;
    private float mPerRotation = 1;
    private float mRotationNum = 0;
    private Bitmap rotateImg;
    private float per;
    private float rota;

    public LightBeamBean(Context context, int mTranslate, float mPerRotation, float per, float rota, int resoureId) {
        this.per = per;
        this.mPerRotation = mPerRotation;
        this.mTranslate = mTranslate;
        rotateImg = BitmapFactory.decodeResource(context.getResources(), resoureId);
        rotateImg = Bitmap.createScaledBitmap(rotateImg, rotateImg.getWidth(), rotateImg.getHeight(), true);
        // Stores the sweep limit relative to vertical; only its magnitude is used. For example,
        // rota 30 with a positive step gives -60, and with a negative step gives 60.
        this.rota = mPerRotation < 0 ? 90 - rota : rota - 90;
    }

    public LightBeamBean(Context context, int mTranslate, float mPerRotation, float per, float rota, File file) {
        this.per = per;
        this.mPerRotation = mPerRotation;
        this.mTranslate = mTranslate;
        rotateImg = BitmapFactory.decodeFile(file.getAbsolutePath());
        // Stretches the file image to the screen height plus 150 dp, keeping its width.
        rotateImg = Bitmap.createScaledBitmap(rotateImg, rotateImg.getWidth(), ApplicationBase.screen_height + AppTool.dip2px(context, 150), true);
        this.rota = mPerRotation < 0 ? 90 - rota : rota - 90;
    }

    public void draw(Canvas canvas, Paint p) {
        if (!hasSet) {
            hasSet = true;
            // Rotates about the top centre, then moves that top centre to (mTranslate, -40), which
            // is the pivot for later steps.
            matrix.postRotate(mPerRotation < 0 ? 90 : -90, rotateImg.getWidth() / 2, 0);
            matrix.postTranslate(mTranslate - rotateImg.getWidth() / 2, -40);
        }
        if (!isEnd) {
            matrix.postRotate(mPerRotation, mTranslate, -40);
            mRotationNum += mPerRotation;
            if (Math.abs(mRotationNum) > Math.abs(rota)) {
                isEnd = true;
                mMaxRotationNum = mRotationNum;
                // Example with step 2 and limit 60: the sweep stops at 62, giving max 62 and min
                // 52. The sway then moves 0.1 per frame down to below 52, flips the step sign,
                // climbs back past 62 and flips again.
                mMinRotationNum = mMaxRotationNum - mPerRotation / Math.abs(mPerRotation) * 10;
            }
        } else {
            matrix.postRotate(-mPerRotation / Math.abs(mPerRotation) * 0.1f, mTranslate, -40);
            mRotationNum += -mPerRotation / Math.abs(mPerRotation) * 0.1f;
            if (Math.abs(mRotationNum) > Math.abs(mMaxRotationNum)) {
                mPerRotation = -mPerRotation;
            } else if (Math.abs(mRotationNum) < Math.abs(mMinRotationNum)) {
                mPerRotation = -mPerRotation;
            }
        }
        canvas.drawBitmap(rotateImg, matrix, p);
    }
}
