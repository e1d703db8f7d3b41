// Stand-in for Glide 3's Target in the ad plugin's copy (com.zj.bumptech.glide): where an image goes
// (the stand-in hands none to listeners).
package com.zj.bumptech.glide.request.target;

public interface Target<R> {
}
