/*
 * Checks the sizing helpers of Droidcomman: covering a square frame while keeping a photo's
 * aspect, cropping the middle square, and how fastblur spreads a pixel and scales its copy.
 */
package mivolor.pipvideomaker.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DroidcommanTest {

    private static Bitmap bitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void photoCoversTheFrameKeepingItsAspectAndItsSquareIsTheMiddle() {
        Bitmap frame = bitmap(320, 320, Color.TRANSPARENT);
        // The cover scale is the larger of 320/width and 320/height, 3.2 for both photos here,
        // giving 640 × 320 and 320 × 1280.
        Bitmap wide = Droidcomman.getResizeBitmapToMask(bitmap(200, 100, Color.BLUE), frame);
        Bitmap tall = Droidcomman.getResizeBitmapToMask(bitmap(100, 400, Color.BLUE), frame);
        assertEquals(640, wide.getWidth());
        assertEquals(320, wide.getHeight());
        assertEquals(320, tall.getWidth());
        assertEquals(1280, tall.getHeight());

        // Reddening the outer 160 columns on each side leaves blue only in the middle 320, so blue
        // corners show the square came from the centre.
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 320; y++) {
                wide.setPixel(x, y, Color.RED);
                wide.setPixel(639 - x, y, Color.RED);
            }
        }
        Bitmap square = Droidcomman.SquareBitmap(wide, RuntimeEnvironment.getApplication());
        assertEquals(320, square.getWidth());
        assertEquals(320, square.getHeight());
        assertEquals(Color.BLUE, square.getPixel(0, 0));
        assertEquals(Color.BLUE, square.getPixel(319, 319));
    }

    @Test
    public void fastblurSpreadsAPixelOverItsRadiusOnAScaledCopy() {
        Bitmap dot = bitmap(21, 21, Color.BLACK);
        dot.setPixel(10, 10, Color.WHITE);
        Bitmap blurred = Droidcomman.fastblur(dot, 1f, 2);
        // 255 shared by the 5 x 5 pixels within 2 of it
        assertEquals(10, Color.red(blurred.getPixel(10, 10)));
        // (12, 8) is 2 away on both axes yet gets the same 10 as the centre, so every pixel in the
        // window counts equally.
        assertEquals(10, Color.red(blurred.getPixel(12, 8)));
        // Three columns away falls outside the radius.
        assertEquals(0, Color.red(blurred.getPixel(13, 10)));
        // 21 × 0.5 = 10.5 gives a copy 11 wide.
        assertEquals(11, Droidcomman.fastblur(dot, 0.5f, 2).getWidth());
    }
}
