package com.obdario.view.custom.scrollview;

/**
 * 下拉放大背景时的位移换算：手指移动距离按 2.5 倍阻尼折算，
 * 得到背景新的底边位置和主内容的上边距。
 */
public class TouchTool {
    private int startX, startY;
    private int endX, endY;

    public TouchTool(int startX, int startY, int endX, int endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    /**
     * 背景底边随下拉距离 dy 的新位置，不超过 endY。
     */
    public int getScrollY(float dy) {
        int yy = (int) (startY + dy / 2.5F);
        return Math.min(yy, endY);
    }

    /**
     * 主内容跟随背景下移的上边距。
     */
    public int getMarginTop(float dy) {
        return getScrollY(dy) - startY;
    }
}
