/*
 * Draws a bitmap clipped to the alpha of a mask bitmap. The image and mask resource ids are read
 * from the MaskImage styleable, and both bitmaps are decoded in the constructor. onDraw draws the
 * two bitmaps in an offscreen layer and then lets ImageView draw its own drawable on top.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obdario.R;

public class MaskImage extends ImageView {

	private int mImageSource = 0;
	private int mMaskSource = 0;
	private Bitmap original;
	private Bitmap mask;
	
	public int getmImageSource() {
		return mImageSource;
	}

	/**
	 * Only the id changes here. onDraw decodes it again only while original is null, so an image
	 * that is already loaded keeps showing.
	 */
	public void setmImageSource(int mImageSource) {
		this.mImageSource = mImageSource;
	}

	public int getmMaskSource() {
		return mMaskSource;
	}

	public void setmMaskSource(int mMaskSource) {
		this.mMaskSource = mMaskSource;
	}

	public MaskImage(Context context, AttributeSet attr) {
		super(context, attr);
		
		TypedArray a = getContext().obtainStyledAttributes(attr,
			    R.styleable.MaskImage, 0, 0);
		
			// These indexes follow the attribute order in R.styleable.MaskImage: index 0 is the
			// image and index 1 is the mask, and 0 is the fallback when an attribute is missing.
			mImageSource = a.getResourceId(0, 0);
			mMaskSource = a.getResourceId(1, 0);
		
		
		a.recycle();
		
		original = BitmapFactory.decodeResource(getResources(), mImageSource);
		mask = BitmapFactory.decodeResource(getResources(), mMaskSource);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The image is decoded again only when it is missing. The mask is never decoded again, so
		// a null mask means nothing is drawn here.
		if (original == null) {
			original = BitmapFactory.decodeResource(getResources(), mImageSource);
		}

		// 用遮罩图裁剪原图，只保留两者重叠部分
		Paint maskedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// With DST_IN, only the parts of the image under the mask's opaque pixels are kept, scaled
		// by the mask's alpha.
		maskedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		if (original != null && mask != null) {
			// An offscreen layer confines DST_IN to the two bitmaps, so pixels already on the
			// canvas are not cut away. Both bitmaps are drawn at 0,0 without scaling.
			int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
			canvas.drawBitmap(original, 0, 0, null);
			canvas.drawBitmap(mask, 0, 0, maskedPaint);
			canvas.restoreToCount(layer);
		}
		maskedPaint.setXfermode(null);
		// ImageView's own drawable, if any, is drawn after the masked bitmap and so on top of it.
		super.onDraw(canvas);
	}

}
