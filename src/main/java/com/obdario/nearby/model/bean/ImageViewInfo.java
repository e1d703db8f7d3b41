package com.obdario.nearby.model.bean;

import java.io.Serializable;

public class ImageViewInfo implements Serializable {
    private String thumb;
    private int bitmapWidth;
    private int bitmapHeight;
    private boolean outAlpha;
    private int[] pos;
    private int width;
    private int height;
    private int colNum;
    private int verticalWidth;
    private int horizontalWidth;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setBitmapWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public void setBitmapHeight(int bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }

    public void setOutAlpha(boolean outAlpha) {
        this.outAlpha = outAlpha;
    }

    public int[] getPos() {
        return pos;
    }

    public void setPos(int[] pos) {
        this.pos = pos;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getColNum() {
        return colNum;
    }

    public void setColNum(int colNum) {
        this.colNum = colNum;
    }

    public int getVerticalWidth() {
        return verticalWidth;
    }

    public void setVerticalWidth(int verticalWidth) {
        this.verticalWidth = verticalWidth;
    }

    public int getHorizontalWidth() {
        return horizontalWidth;
    }

    public void setHorizontalWidth(int horizontalWidth) {
        this.horizontalWidth = horizontalWidth;
    }
}
