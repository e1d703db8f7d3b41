/*
 * Computes a center-weighted scale for list items. Items whose middle sits at the center of a
 * height mHeight keep full size, and items shrink linearly toward half size as they move away.
 */
package com.obdario.chat.effect;

import android.graphics.Matrix;

import com.obdario.chat.activity.NewChatActivity;

import java.util.HashMap;
import java.util.Map;

public class EffectScaleCenter extends EffectBase {

	private int mHeight;

	private Map<Integer, float[]> map = new HashMap<Integer, float[]>();

	public EffectScaleCenter(int mHeight) {
		this.mHeight = mHeight;
	}

	@Override
	public synchronized Matrix getMatrix(Matrix matrix, int width, int height,
			int top) {
		float factor = this.calculateFactor2(top);
		// A zero width or height leaves the matrix unchanged, since there is no center to scale
		// around.
		if (width != 0 && height != 0) {
			matrix.setScale(factor, factor, width / 2, height / 2);
		}
		return matrix;
	}


	private synchronized float calculateFactor2(int top) {
		float MIN_SIZE = 0.5f;
		float MAX_SIZE = 1f;
		// Example: lineHeight 100, mHeight 1000, top 450 gives |50 + 450 - 500| = 0, so s = 1; top
		// 250 gives 200 / 200, so s = 0, clamped to 0.5.
		float s = 1.0f - Math.abs(NewChatActivity.lineHeight/2 +top - mHeight/2)
				/ (NewChatActivity.lineHeight*2.0f);
		if (s < MIN_SIZE) {
			s = MIN_SIZE;
		}
		if (s > MAX_SIZE) {
			s = MAX_SIZE;
		}
		return s;
	}
}
