// Stand-in for PictureSelector 2.x (com.luck.picture.lib, as modified in this app): ImageViewState, where a SubsamplingScaleImageView starts: scale, center (in
// the picture's pixels) and orientation.
package com.luck.picture.lib.widget.longimage;

import android.graphics.PointF;

public class ImageViewState {
    final float scale;
    final float centerX;
    final float centerY;
    final int orientation;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.centerX = center.x;
        this.centerY = center.y;
        this.orientation = orientation;
    }
}
