/*
 * Plain holder for a piece of text and its style, color, shadow color, opacity and spacing.
 */
package mivolor.pipvideomaker.Activity;

public class DroidTextDetails {

    public String tag;
    public int style;
    public int color;
    public int shadow_color;
    public float opacity;
    public float space;
    public String text;
}
