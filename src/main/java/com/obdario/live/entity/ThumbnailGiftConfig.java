/*
 * Stores the animation settings for one thumbnail gift as six ints plus an image name. Each value
 * reads 0 or null until its setter is called.
 */
package com.obdario.live.entity;

import java.io.Serializable;

/**
 * None of the setters checks its value. totalCount is stored independently and is not derived from
 * lineCount and colCount. Zero or negative counts and durations are kept as given, so code that
 * divides by any of them must guard against 0.
 */
public class ThumbnailGiftConfig implements Serializable{
    private int lineCount;
    private int colCount;
    private int totalCount;
    private String imageName;
    private int animDuration;
    private int pngCount;//	资源包中类别数量
    /**
     * repeat is a plain int set independently of the count and duration fields, and reads 0 when
     * never set.
     */
    private int repeat;
    public int getLineCount() {
        return lineCount;
    }
    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }
    public int getColCount() {
        return colCount;
    }
    public void setColCount(int colCount) {
        this.colCount = colCount;
    }
    public int getTotalCount() {
        return totalCount;
    }
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
    public String getImageName() {
        return imageName;
    }
    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
    public int getAnimDuration() {
        return animDuration;
    }
    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }
    public int getPngCount() {
        return pngCount;
    }
    public void setPngCount(int pngCount) {
        this.pngCount = pngCount;
    }
    public int getRepeat() {
        return repeat;
    }
    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

}
