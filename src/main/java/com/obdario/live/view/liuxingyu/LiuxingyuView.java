/*
 * Animates meteor and line sprites held by a sprite manager sized to the view's measured width and
 * height. start() launches a background loop that clears manager data and requests a redraw every
 * 20 ms. It also starts a countdown that, on each tick, posts two messages to a handler, which add
 * one meteor and one line. Drawing is delegated to the manager. Setting the game-over flag ends
 * the loop, which then cancels the countdown, clears the thread reference and pushes every sprite
 * off the left edge, marked as over.
 */
package com.obdario.live.view.liuxingyu;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.obdario.common.util.TimeCount;

import java.util.ArrayList;

public class LiuxingyuView extends View {

    private final String TAG = "LiuxingyuView";

    private Context mContext;

    private LiuxingyuSpriteManager mSpriteManager;

    private Thread mDrawThread;

    private boolean isGameOver = false;

    //创建Sprite倒计时
    private TimeCount mTimeCount_redPacket;

    private int mWidth;

    private int mHeight;

    public LiuxingyuView(Context context) {
        super(context);
        init(context);
    }

    public LiuxingyuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiuxingyuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = this.getMeasuredWidth();
        mHeight = this.getMeasuredHeight();
        // mSpriteManager is only assigned here, so draw() and recycle() depend on a measure pass
        // having happened first.
        mSpriteManager = LiuxingyuSpriteManager.getInstance(mWidth, mHeight);
        mSpriteManager.init(mContext);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        mSpriteManager.draw(canvas);
        if (isGameOver) {
            // After stop, each further draw keeps clearing manager data.
            clean();
        }
    }

    public void start() {
        // Guards against a second loop; reset() nulls mDrawThread when the loop exits, so start()
        // can run again afterwards.
        if (mDrawThread == null) {
            mDrawThread = new Thread(new DrawThread());
            startTime();
            mDrawThread.start();
        }
    }

    public void stop() {
        isGameOver = true;
    }

    private void clean() {
        if (mSpriteManager != null) {
            mSpriteManager.cleanData();
        }
    }

    public void recycle() {
        mSpriteManager.recycle();
    }

    public void setGameOver(boolean isGameOver) {
        this.isGameOver = isGameOver;
    }

    class DrawThread implements Runnable {
        @Override
        public void run() {

            while (!isGameOver) {
                clean();
                // postInvalidate is used because this runs off the UI thread; the actual draw
                // happens later on the UI thread.
                postInvalidate();
                try {
                    // A 20 ms sleep gives about 50 redraw requests per second; interruption is
                    // swallowed, so only the flag ends the loop.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                }
            }

            reset();
        }
    }

    private void reset() {
        if (mTimeCount_redPacket != null) {
            mTimeCount_redPacket.cancel();
            mTimeCount_redPacket = null;
        }
        mDrawThread = null;

        if (mSpriteManager != null) {
            ArrayList<LiuxingyuBaseSpite> spites = mSpriteManager.getSprites();
            if (spites != null && spites.size() > 0) {
                LiuxingyuBaseSpite sprite;
                for (int i = 0; i < spites.size(); i++) {
                    sprite = spites.get(i);
                    if (sprite != null) {
                        // Setting x to minus the width places the sprite fully left of the view,
                        // e.g. a 40-pixel-wide sprite moves to x = -40.
                        sprite.x = -sprite.getWidth();
                        sprite.isOver = true;
                    }
                }
                postInvalidate();
            }
        }
    }

    //定时器
    private void startTime() {
        // 10 * 1000 is 10000 ms, with a 300 ms interval between ticks.
        mTimeCount_redPacket = new TimeCount(10 * 1000, 300);
        mTimeCount_redPacket.setOnTimeCountListener(new TimeCount.OnTimeCountListener() {

            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks that arrive after stop() add nothing, since the countdown is only
                // cancelled once the draw loop has exited.
                if (!isGameOver) {
                    mHandler.sendEmptyMessage(1);
                    mHandler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFinish() {
            }
        });
        mTimeCount_redPacket.start();

    }

    /**
     * Messages 1 and 2 are handled on the thread that created the view, not on the countdown's
     * callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (mSpriteManager != null) {
                    mSpriteManager.addMeteorSprite();
                }
            } else if (msg.what == 2) {
                if (mSpriteManager != null) {
                    mSpriteManager.addLine();
                }
            }
        }
    };
}
