/*
 * Checks the per-pixel colour filters and the 3 × 3 neighbourhood filters of DroidImageFilters on
 * tiny hand-built bitmaps. Each expected channel value is worked out from its input.
 */
package mivolor.pipvideomaker.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DroidImageFiltersTest {

    private final DroidImageFilters filters = new DroidImageFilters();

    // a bitmap of one row per given row of colours
    private static Bitmap of(int[]... rows) {
        // Width comes from the first row, so every row must be as long as it.
        Bitmap bitmap = Bitmap.createBitmap(rows[0].length, rows.length, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length; x++) {
                bitmap.setPixel(x, y, rows[y][x]);
            }
        }
        return bitmap;
    }

    private static int first(Bitmap bitmap) {
        return bitmap.getPixel(0, 0);
    }

    @Test
    public void colourRules() {
        // 76 is about 0.3 of red's 255, with green and blue at zero.
        assertEquals(Color.rgb(76, 76, 76), first(filters.applyGreyscaleEffect(of(new int[]{Color.RED}))));
        // 200 + 80 and 250 + 80 clip at 255, while 0 + 80 gives 80.
        assertEquals(Color.rgb(255, 255, 80), first(filters.applyBrightnessEffect(of(new int[]{Color.rgb(200, 250, 0)}), 80)));
        // Gamma 2 on 64 gives 255 × (64/255)^(1/2) ≈ 128; gamma 1 leaves green at 64, and 255
        // stays 255 under any gamma.
        assertEquals(Color.rgb(128, 64, 255), first(filters.applyGammaEffect(of(new int[]{Color.rgb(64, 64, 255)}), 2, 1, 3)));
        // Cyan has no red, so red drops to 0 while green 0x66 and blue 0x99 pass through.
        assertEquals(0xFF006699, first(filters.applyShadingFilter(of(new int[]{0xFF336699}), Color.CYAN)));
        // Rounding to steps of 10: 14 goes to 10 and 15 up to 20, while 255, whose step 260 is
        // past the range, stays 255.
        assertEquals(Color.rgb(10, 20, 255), first(filters.applyDecreaseColorDepthEffect(of(new int[]{Color.rgb(14, 15, 255)}), 10)));
        // The half-transparent alpha 0x80 comes through untouched.
        assertEquals(0x80, Color.alpha(first(filters.applyBrightnessEffect(of(new int[]{0x80404040}), 10))));
    }

    @Test
    public void tintTurnsTheHueAndKeepsTheLightness() {
        int tinted = first(filters.applyTintEffect(of(new int[]{Color.rgb(200, 50, 50)}), 120));
        assertTrue(Color.green(tinted) > Color.red(tinted));
        int max = Math.max(Color.red(tinted), Math.max(Color.green(tinted), Color.blue(tinted)));
        int min = Math.min(Color.red(tinted), Math.min(Color.green(tinted), Color.blue(tinted)));
        // The input's lightness is (200 + 50) / 2 = 125; turning the hue by 120 moves red toward
        // green without changing it.
        assertEquals(125, (max + min) / 2, 1);
    }

    @Test
    public void blurSoftensAndSharpenHardensAnEdge() {
        int dark = Color.rgb(100, 100, 100);
        int light = Color.rgb(200, 200, 200);
        int[] row = {dark, dark, light, light};
        Bitmap edge = of(row, row, row);
        Bitmap blurred = filters.applyGaussianBlurEffect(edge);
        Bitmap sharpened = filters.applyMeanRemovalEffect(edge);
        // Row 1 has a full 3 × 3 neighbourhood and the border columns come back unchanged; at x =
        // 1 a 1-2-1 weighting gives (4×100 + 8×100 + 4×200) / 16 = 125.
        int[] expectedBlur = {100, 125, 175, 200};
        // These match a centre weight of 9 and −1 per neighbour: at x = 1, 900 − 1100 = −200 clips
        // to 0, and at x = 2, 1800 − 1300 = 500 clips to 255.
        int[] expectedSharpen = {100, 0, 255, 200};
        for (int x = 0; x < 4; x++) {
            assertEquals(expectedBlur[x], Color.red(blurred.getPixel(x, 1)));
            assertEquals(expectedSharpen[x], Color.red(sharpened.getPixel(x, 1)));
        }
    }
}
