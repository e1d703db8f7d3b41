package com.obdario.live.view.liuxingyu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.obdario.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * 流星雨礼物的精灵管理：流星（图片）和光线从右上方向左下方划过。
 * LiuxingyuView 按计时器不断 addMeteorSprite / addLine，每帧 draw，cleanData 清掉已结束的精灵。
 */
public class LiuxingyuSpriteManager {

    private static LiuxingyuSpriteManager instance;

    private final Random random = new Random();
    private final ArrayList<LiuxingyuBaseSpite> sprites = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width;
    private int height;
    private Bitmap meteorBitmap;

    private LiuxingyuSpriteManager(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** 按画面大小取管理器（大小变化时更新） */
    public static synchronized LiuxingyuSpriteManager getInstance(int width, int height) {
        if (instance == null) {
            instance = new LiuxingyuSpriteManager(width, height);
        } else {
            instance.width = width;
            instance.height = height;
        }
        return instance;
    }

    /** 加载流星图片 */
    public void init(Context context) {
        if (meteorBitmap == null || meteorBitmap.isRecycled()) {
            meteorBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.match_liuxing);
        }
    }

    public ArrayList<LiuxingyuBaseSpite> getSprites() {
        return sprites;
    }

    /** 画所有精灵 */
    public void draw(Canvas canvas) {
        synchronized (sprites) {
            for (LiuxingyuBaseSpite sprite : sprites) {
                sprite.draw(canvas, paint, width, height);
            }
        }
    }

    /** 加一颗流星：从顶部右侧随机位置出发向左下方划过 */
    public void addMeteorSprite() {
        if (meteorBitmap == null || meteorBitmap.isRecycled() || width <= 0 || height <= 0) {
            return;
        }
        MeteorSprite sprite = new MeteorSprite(meteorBitmap);
        sprite.x = width / 3f + random.nextInt(Math.max(1, width));
        sprite.y = -meteorBitmap.getHeight() + random.nextInt(Math.max(1, height / 4));
        float speed = height / 60f * (1 + random.nextFloat());
        sprite.speedX = -speed;
        sprite.speedY = speed;
        synchronized (sprites) {
            sprites.add(sprite);
        }
    }

    /** 加一条细光线，方向与流星相同 */
    public void addLine() {
        if (width <= 0 || height <= 0) {
            return;
        }
        LineSprite sprite = new LineSprite(width / 6 + random.nextInt(Math.max(1, width / 4)));
        sprite.x = width / 2f + random.nextInt(Math.max(1, width));
        sprite.y = -sprite.getHeight();
        float speed = height / 40f * (1 + random.nextFloat());
        sprite.speedX = -speed;
        sprite.speedY = speed;
        synchronized (sprites) {
            sprites.add(sprite);
        }
    }

    /** 去掉已结束的精灵 */
    public void cleanData() {
        synchronized (sprites) {
            Iterator<LiuxingyuBaseSpite> it = sprites.iterator();
            while (it.hasNext()) {
                if (it.next().isOver) {
                    it.remove();
                }
            }
        }
    }

    /** 释放图片和所有精灵 */
    public void recycle() {
        synchronized (sprites) {
            sprites.clear();
        }
        if (meteorBitmap != null && !meteorBitmap.isRecycled()) {
            meteorBitmap.recycle();
        }
        meteorBitmap = null;
    }

    /** 流星图片 */
    private static class MeteorSprite extends LiuxingyuBaseSpite {
        private final Bitmap bitmap;

        MeteorSprite(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public int getWidth() {
            return bitmap.getWidth();
        }

        @Override
        public int getHeight() {
            return bitmap.getHeight();
        }

        @Override
        protected void onDraw(Canvas canvas, Paint paint) {
            if (!bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, x, y, paint);
            }
        }
    }

    /** 45° 的渐变光线 */
    private static class LineSprite extends LiuxingyuBaseSpite {
        private final int length;
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        LineSprite(int length) {
            this.length = length;
            linePaint.setStrokeWidth(3);
        }

        @Override
        public int getWidth() {
            return length;
        }

        @Override
        public int getHeight() {
            return length;
        }

        @Override
        protected void onDraw(Canvas canvas, Paint paint) {
            linePaint.setShader(new LinearGradient(x + length, y, x, y + length, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP));
            canvas.drawLine(x + length, y, x, y + length, linePaint);
        }
    }
}
