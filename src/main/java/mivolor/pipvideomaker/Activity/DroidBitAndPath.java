/*
 * Pairs a bitmap with a url string, both public and set by callers.
 */
package mivolor.pipvideomaker.Activity;

import android.graphics.Bitmap;

public class DroidBitAndPath {

    public Bitmap bitmap;
    public String url;
}
