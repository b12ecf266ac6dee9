// Replacement for the EasingInterpolator library's Ease (needed by ShineButton, not served by
// any registry here): only the curve that ShineButton uses.
package com.daasuu.ei;

public enum Ease {
    /**
     * Only QUART_OUT exists here; the library's Ease has many curves.
     */
    QUART_OUT
}
