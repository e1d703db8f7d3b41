/*
 * Contract for a camera preview with beauty rendering: init, then setDisplay and start or stop
 * preview, and finally release.
 */
package com.obdario.common.media.camera;

import android.widget.FrameLayout;

import com.rensavio.im.data.avc.beauty.BeautyLevelData;
import com.faceunity.nama.FURenderer;

public interface ICameraManager {

    void init(BeautyLevelData beautyLevelData);

    void startPreview();

    void stopPreview();

    void release();

    FURenderer getFURenderer();

    void setDisplay(FrameLayout container);
}
