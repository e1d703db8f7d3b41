package com.obdario.live.sdk.beauty;

import com.obdario.live.sdk.beauty.faceunity.FaceUnityProcessor;

/**
 * Create the factory class of the beauty processor.
 */
public class BeautyProcessorFactory {

    /**
     * beautyMode is not read; every call returns a new FaceUnityProcessor.
     */
    public static IBeautyProcessor createBeautyProcessor(String beautyMode) {
        // Now use faceUnity only
        return new FaceUnityProcessor();
    }
}
