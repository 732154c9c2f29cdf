// Stand-in for SVGAPlayer (com.opensource.svgaplayer), written from this project's callers.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
