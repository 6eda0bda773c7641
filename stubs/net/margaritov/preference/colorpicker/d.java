/*
 * A callback that receives the chosen colour as an int.
 */
package net.margaritov.preference.colorpicker;

/**
 * Stand-in for the colour picker library's listener (obfuscated as d): a(color) gets the chosen colour.
 */
public interface d {
    void a(int color);
}
