package com.obdario.live.view.spray;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 方格画布：把 View 划分成边长 mTileSize 的方格，每个方格可以放一种预先加载的图块（loadTile），
 * setTile 指定方格上的图块，onDraw 时把所有非空方格画出来（喷射计时边框的彩灯用）。
 */
public class TileView extends View {

    /** 方格边长（像素） */
    protected int mTileSize = 24;

    /** 横向、纵向方格数，由 View 大小决定 */
    protected int mXTileCount;
    protected int mYTileCount;

    /** 方格区域在 View 里居中时的偏移 */
    private int mXOffset;
    private int mYOffset;

    private final Paint mPaint = new Paint();

    /** 图块位图，下标为图块编号 */
    private Bitmap[] mTileArray;

    /** 每个方格上的图块编号，0 为空 */
    private int[][] mTileGrid;

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTileSize = (int) (12 * context.getResources().getDisplayMetrics().density);
    }

    public TileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTileSize = (int) (12 * context.getResources().getDisplayMetrics().density);
    }

    /** 准备 tilecount 个图块位置 */
    public void resetTiles(int tilecount) {
        mTileArray = new Bitmap[tilecount];
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mXTileCount = (int) Math.floor(w / (double) mTileSize);
        mYTileCount = (int) Math.floor(h / (double) mTileSize);
        mXOffset = ((w - (mTileSize * mXTileCount)) / 2);
        mYOffset = ((h - (mTileSize * mYTileCount)) / 2);
        mTileGrid = new int[mXTileCount][mYTileCount];
        clearTiles();
    }

    /** 把 drawable 画成一个图块位图，编号为 key */
    public void loadTile(int key, Drawable tile) {
        Bitmap bitmap = Bitmap.createBitmap(mTileSize, mTileSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        tile.setBounds(0, 0, mTileSize, mTileSize);
        tile.draw(canvas);
        mTileArray[key] = bitmap;
    }

    /** 清空所有方格 */
    public void clearTiles() {
        for (int x = 0; x < mXTileCount; x++) {
            for (int y = 0; y < mYTileCount; y++) {
                setTile(0, x, y);
            }
        }
    }

    /** 方格 (x, y) 放编号为 tileindex 的图块 */
    public void setTile(int tileindex, int x, int y) {
        if (mTileGrid != null && x >= 0 && x < mXTileCount && y >= 0 && y < mYTileCount) {
            mTileGrid[x][y] = tileindex;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTileGrid == null || mTileArray == null) {
            return;
        }
        for (int x = 0; x < mXTileCount; x += 1) {
            for (int y = 0; y < mYTileCount; y += 1) {
                int index = mTileGrid[x][y];
                if (index > 0 && index < mTileArray.length && mTileArray[index] != null) {
                    canvas.drawBitmap(mTileArray[index], mXOffset + x * mTileSize, mYOffset + y * mTileSize, mPaint);
                }
            }
        }
    }
}
