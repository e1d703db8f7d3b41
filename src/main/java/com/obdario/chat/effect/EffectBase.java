/*
 * Contract for effects that fill a Matrix from an item's width, height and top offset.
 */
package com.obdario.chat.effect;

import android.graphics.Matrix;

public abstract class EffectBase {
	public abstract Matrix getMatrix(Matrix matrix, int width, int height,
			int top);
}
