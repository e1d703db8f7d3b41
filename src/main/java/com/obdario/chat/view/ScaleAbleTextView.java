/*
 * A TextView that draws its text scaled by factor around its own centre, so a factor of 1 draws it
 * unchanged.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScaleAbleTextView extends TextView {

	/**
	 * setFactor does not redraw the view, so a new factor appears on the next onDraw.
	 */
	private float factor = 1f;

	public ScaleAbleTextView(Context context) {
		super(context);
	}
	
	public ScaleAbleTextView(Context context,  AttributeSet attrs) {

		super(context, attrs);

	}

	public float getFactor() {

		return factor;

	}



	public void setFactor(float factor) {

		this.factor = factor;

	}

	

	@Override

	protected void onDraw(Canvas canvas) {

		 canvas.save();

         // The scale is composed onto the canvas's current transform inside save and restore, so
         // it affects only this text draw. For example, with w=200, h=100 and factor 2, the point
         // (100,50) stays put and (0,0) moves to (-100,-50).
         canvas.concat(getMatrix(canvas.getMatrix(), getWidth(), getHeight()));

         super.onDraw(canvas);

         canvas.restore();

         canvas.save();

         canvas.restore();

	}

	

	/**

	 * 根据当前缩放因子获取对应的matrix

	 * @param matrix 要设置缩放的matrix

	 * @param w：控件宽度

	 * @param h：控件高度

	 * @return 设置好缩放的matrix

	 */

	public Matrix getMatrix(Matrix matrix,int w,int h){

		// setScale replaces the whole matrix, discarding whatever it held. The integer halves
		// truncate, so a width of 201 pivots at x=100.
		matrix.setScale(this.factor, this.factor, w / 2, h / 2);

	    return matrix;

	}

}
