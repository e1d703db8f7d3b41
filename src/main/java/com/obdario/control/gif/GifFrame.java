/*
 * One bitmap with its delay, linkable through nextFrame into a singly linked frame list.
 */
package com.obdario.control.gif;

import android.graphics.Bitmap;

/**
 * Description: gif
 *   
 */
public class GifFrame {
	public Bitmap image;
	public int delay;
	public GifFrame nextFrame = null;
	public GifFrame(Bitmap im, int del){
		image = im;
		delay = del;
	}
}
