// Stand-in for SVGAPlayer-Android 2.x (com.github.yyued:SVGAPlayer-Android): SVGACallback, told how an SVGAImageView's animation runs.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
