package com.obdario.live.sdk.beauty;

import android.content.Context;

import com.obdario.live.beauty.BeautyManager;

/**
 * Beauty handler interface.
 */
public interface IBeautyProcessor {

    /**
     * Initialize the beauty processor.
     * @param beautyManager FaceUnity BeautyManager
     */
    void init(Context context, BeautyManager beautyManager);

    /**
     * Beauty processing callback.
     */
    int process(int texIn, int width, int height);

    /**
     * Switch front and rear cameras.
     */
    void switchCamera(boolean isFrontCamera);

    /**
     * Release beauty resources.
     */
    void release();
}
