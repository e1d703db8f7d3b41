// Stand-in for the Tencent GDT ad SDK's com.qq.e.comm.pi.AdData: what a rendered ad shows.
package com.qq.e.comm.pi;

public interface AdData {
    /** The SDK's pattern of an image-and-text ad (2 is a video ad). */
    int PATTERN_IMAGE = 1;

    int getAdPatternType();
}
