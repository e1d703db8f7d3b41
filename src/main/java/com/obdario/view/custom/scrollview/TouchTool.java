package com.obdario.view.custom.scrollview;

/**
 * 下拉放大头部背景时，按手指移动距离计算背景的新底部位置和内容的上边距（阻尼为手指移动的1/2.5）
 */
public class TouchTool {

    private static final float DAMPING = 2.5f;

    private final int startX;
    private final int startY;

    /**
     * @param startX 开始时的左边
     * @param startY 开始时的底部
     * @param endX   最大的左边
     * @param endY   最大的底部
     */
    public TouchTool(int startX, int startY, int endX, int endY) {
        this.startX = startX;
        this.startY = startY;
    }

    /**
     * 背景的新底部位置
     */
    public int getScrollY(float dy) {
        return (int) (startY + dy / DAMPING);
    }

    /**
     * 内容下移的距离
     */
    public int getMarginTop(float dy) {
        return (int) (dy / DAMPING);
    }
}
