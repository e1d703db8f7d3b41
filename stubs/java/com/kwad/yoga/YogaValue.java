// Stand-in for the Kuaishou ad SDK's copy of the Yoga layout library: com.kwad.yoga.YogaValue, a
// layout length (only its number is read here).
package com.kwad.yoga;

public class YogaValue {
    public final float value;

    public YogaValue(float value) {
        this.value = value;
    }
}
