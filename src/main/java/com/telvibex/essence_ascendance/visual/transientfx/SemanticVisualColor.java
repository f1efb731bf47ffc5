/*
 * Named colours, each holding a packed 24-bit RGB value in rgb.
 */
package com.telvibex.essence_ascendance.visual.transientfx;

public enum SemanticVisualColor {
    MORTAL(0xD8DCE4), ASCENDANT(0xFFD45A);

    public final int rgb;

    SemanticVisualColor(int rgb) { this.rgb = rgb; }
}
