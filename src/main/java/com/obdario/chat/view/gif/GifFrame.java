/*
 * Holds one frame bitmap and its delay; nextFrame links frames into a singly linked chain, and it
 * starts null.
 */
package com.obdario.chat.view.gif;

import android.graphics.Bitmap;

/**
 * 表情帧信息,实现图片延迟更新功能
 */
public class GifFrame {
		public GifFrame(Bitmap im, int del) {
	            image = im;
	            delay = del;
	            nextFrame = null;
        }
	    public Bitmap image;
	    public int delay;
	    public GifFrame nextFrame = null;
}
