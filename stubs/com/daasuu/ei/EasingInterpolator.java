// Replacement for the EasingInterpolator library's interpolator (needed by ShineButton, not
// served by any registry here): the quartic ease-out curve, 1 - (1 - t)^4.
package com.daasuu.ei;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {

    /**
     * The argument is ignored: this is always quart-out, unlike the library.
     */
    public EasingInterpolator(Ease ease) {
    }

    @Override
    public float getInterpolation(float t) {
        return 1 - (float) Math.pow(1 - t, 4);
    }
}
