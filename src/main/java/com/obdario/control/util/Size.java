/*
 * Holds a mutable integer width and height, which can be copied from another Size; toString prints
 * them as "width,height", for example "640,480".
 */
package com.obdario.control.util;

/**
 * 仿照C#的System.Drawing.Size，为了统一。
 */
public class Size {
	
	public int Width = 0;
	public int Height = 0;
	
	public Size(){};
	public Size(int width,int height)
	{
		this.Width = width;
		this.Height = height;
	}
	
	public Size(Size size)
	{
		this.Width = size.Width;
		this.Height = size.Height;
	}
	
	public void SetSize(int width,int height)
	{
		this.Width = width;
		this.Height = height;
	}
	
	@Override
	public String toString()
	{
		return this.Width + "," + this.Height;
	}
}
