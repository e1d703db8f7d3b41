/*
 * Animates a rectangular border of tiles whose lights alternate between blue and yellow in runs of
 * three. Construction loads the two light drawables and enters RUNNING, which calls update. Update
 * redraws the border through updateWalls once the delay has passed, then posts a delayed message
 * to RefreshHandler. Its handleMessage bumps runNums, calls update again and invalidates, so the
 * loop keeps itself going and the colours appear to swap every 200 ms. Clearing the handler with
 * setHandler ends the loop.
 */
package com.obdario.live.view.spray;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.obdario.R;

/**
 * Tile view that draws a blinking border of yellow and blue lights.
 */
public class SprayTimerView extends TileView {

    /**
     * Modes of the view; only RUNNING starts the refresh loop.
     */
    public static final int PAUSE = 0;
    public static final int READY = 1;
    public static final int RUNNING = 2;

    private static final int RED_STAR = 1;
    private static final int YELLOW_STAR = 2;
    private static final int BLUE_STAR = 3;

    /**
     * Current mode
     */
    private int mMode = READY;

    /**
     * Time of the last tile update, in ms.
     */
    private long mLastMove;

    /**
     * Delay between tile updates, in ms.
     */
    private long mMoveDelay = 200;

    /**
     * Counts handler ticks; only its parity is read, by updateWalls, to pick which colour leads
     * each run.
     */
    private int runNums = 0; //取圈数


    /**
     * mRedrawHandler for redrawing the lights
     */
    private RefreshHandler mRedrawHandler = new RefreshHandler();

    /**
     * Handler that drives the periodic tile updates
     */
    class RefreshHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Only message code 0, the one posted by sleep, drives a tick; other codes are
            // ignored.
            if (msg.what == 0) {
                // Incrementing before update flips the parity that updateWalls reads, so each tick
                // draws the opposite colour order.
                runNums++;
                update();
                invalidate();
            }
        }

        public void sleep(long delayMillis) {
            // Dropping any pending tick first keeps at most one message queued, so repeated update
            // calls never start parallel loops.
            this.removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMillis);
        }
    }

    public SprayTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSprayTimerView();
    }

    public SprayTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initSprayTimerView();
    }

    private void initSprayTimerView() {
        setFocusable(true);
        Resources r = this.getContext().getResources();
        // 4 is one more than BLUE_STAR (3), the largest tile constant loaded below.
        resetTiles(4);
        loadTile(YELLOW_STAR, r.getDrawable(R.drawable.ms_spray_yellow_lights));
        loadTile(BLUE_STAR, r.getDrawable(R.drawable.ms_spray_blue_lights));
        // Both constructors reach this, so the animation starts as soon as the view is built.
        setMode(RUNNING);

    }

    /**
     * Sets the mode; switching to RUNNING starts the updates.
     */
    public void setMode(int newMode) {
        int oldMode = mMode;
        mMode = newMode;


        if (newMode == RUNNING) {
            update();
            return;
        }
    }

    /**
     * Handles the basic updating tiles
     */
    public void update() {
        long now = System.currentTimeMillis();

        // mLastMove starts at 0, so the first call always redraws. A tick arriving sooner than
        // mMoveDelay after the last redraw skips the redraw but still reschedules.
        if ((now - mLastMove) >= mMoveDelay) {
            clearTiles();
            updateWalls();
            mLastMove = now;
        }
        // The field is read into a local because setHandler can null it; once it is null, no
        // further tick is posted and the animation stops.
        RefreshHandler mRedrawHandler = this.mRedrawHandler;
        if (mRedrawHandler != null) {
            mRedrawHandler.sleep(mMoveDelay);
        }
    }

    @Override
    public Handler getHandler()
    {
        // Returns the refresh handler instead of the one View would supply, and null after
        // setHandler.
        return mRedrawHandler;
    }

    public void setHandler()
    {
        mRedrawHandler = null;
    }



    /**
     * Draws the border lights in alternating groups of three, swapping colours on every pass.
     */
    public void updateWalls() {
        // x_n counts 0 to 5 and wraps: at 6 the modulo test resets it to 0, so positions 0 to 2 of
        // each group of six take one colour and 3 to 5 the other. With mXTileCount 8 and even
        // runNums, columns 0 to 2 are blue, 3 to 5 yellow and 6 to 7 blue on both rows.
        int x_n = 0;
        for (int x = 0; x < mXTileCount; x++, x_n++) {
            if(x_n % 6 == 0){
                x_n = 0;
            }

            if(runNums % 2 == 0){
                if(x_n < 3)
                {
                    setTile(BLUE_STAR, x, 0);
                    setTile(BLUE_STAR, x, mYTileCount - 1);
                }
                else
                {
                    setTile(YELLOW_STAR, x, 0);
                    setTile(YELLOW_STAR, x, mYTileCount - 1);
                }
            }
            else
            {
                if(x_n < 3)
                {
                    setTile(YELLOW_STAR, x, 0);
                    setTile(YELLOW_STAR, x, mYTileCount - 1);
                }
                else
                {
                    setTile(BLUE_STAR, x, 0);
                    setTile(BLUE_STAR, x, mYTileCount - 1);
                }
            }
        }

        int x_y = 0;
        // Side columns skip y 0 and mYTileCount-1, which the row loop already filled, so corners
        // keep the row colours. For the same parity the sides lead with yellow where the rows lead
        // with blue.
        for(int y = 1; y < mYTileCount-1; y++, x_y++){
            if(x_y % 6 == 0){
                x_y = 0;
            }
            if(runNums % 2 == 0){
                if(x_y < 3)
                {
                    setTile(YELLOW_STAR, 0, y);
                    setTile(YELLOW_STAR, mXTileCount-1, y);
                }
                else{
                    setTile(BLUE_STAR, 0, y);
                    setTile(BLUE_STAR, mXTileCount-1, y);
                }
            }
            else
            {
                if(x_y < 3)
                {
                    setTile(BLUE_STAR, 0, y);
                    setTile(BLUE_STAR, mXTileCount-1, y);
                }
                else{
                    setTile(YELLOW_STAR, 0, y);
                    setTile(YELLOW_STAR, mXTileCount-1, y);
                }
            }
        }
    }
}
