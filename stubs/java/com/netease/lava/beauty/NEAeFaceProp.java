// Stand-in for the NetEase NERTC SDK internals (com.netease.lava; not served): NEAeFaceProp.
package com.netease.lava.beauty;

/**
 * Stands in for the NetEase NERTC SDK (com.netease.lava, not served): what the beauty engine
 * found in a frame (the number of faces).
 */
public class NEAeFaceProp {
    public int mnFaceCount;
}
