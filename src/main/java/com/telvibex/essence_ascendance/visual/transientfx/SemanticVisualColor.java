package com.telvibex.essence_ascendance.visual.transientfx;

/** Each glaive tier's effect colour, by the tier's name. */
public enum SemanticVisualColor {
    MORTAL(0xD8DCE4), ASCENDANT(0xFFD45A);

    public final int rgb;

    SemanticVisualColor(int rgb) { this.rgb = rgb; }
}
