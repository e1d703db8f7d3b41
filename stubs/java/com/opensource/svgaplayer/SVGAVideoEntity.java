// Stand-in for SVGAPlayer-Android 2.x (com.github.yyued:SVGAPlayer-Android): SVGAVideoEntity, a parsed animation. This stand-in keeps the movie's parameters (view box, fps,
// frame count) read from the file; it does not keep or render the sprites.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final double videoWidth;
    private final double videoHeight;
    private final int fps;
    private final int frames;

    SVGAVideoEntity(double videoWidth, double videoHeight, int fps, int frames) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.fps = fps;
        this.frames = frames;
    }

    public int getFrames() {
        return frames;
    }

    int fps() {
        return fps > 0 ? fps : 20;
    }
}
