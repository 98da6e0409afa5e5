/*
 * Applies image effects: most read the bitmap's pixels into an int array, map each through a
 * PixelFilter given the pixel and its x and y, and build a new ARGB_8888 bitmap from the result.
 * argb packs clamped, rounded channels, luminance gives the weighted grey, and convolve and the
 * marble filter read neighbours from a separate copy of the source so earlier outputs never feed
 * later pixels. applyGrayScale instead draws through a zero-saturation color matrix. The two
 * random filters give different output on each call.
 */
package mivolor.pipvideomaker.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.util.Random;

// the effects of the editor: each returns a new bitmap of the same size, alpha kept, channels within 0..255
public class DroidImageFilters {

    /**
     * Receives a packed ARGB pixel with its column and row and returns the new packed pixel.
     */
    private interface PixelFilter {
        int apply(int pixel, int x, int y);
    }

    private final Random random = new Random();

    private static int clamp(double value) {
        // Example: 300.4 gives 255, -12 gives 0, 127.5 rounds to 128.
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }

    private static int argb(int pixel, double red, double green, double blue) {
        // >>> 24 then << 24 isolates the alpha byte; each channel is clamped before shifting so
        // none spills into its neighbour.
        return (pixel >>> 24) << 24 | clamp(red) << 16 | clamp(green) << 8 | clamp(blue);
    }

    private static double luminance(int pixel) {
        // The weights sum to 1, so white stays 255 and black 0.
        return 0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel);
    }

    private static int[] pixels(Bitmap src) {
        int[] pix = new int[src.getWidth() * src.getHeight()];
        src.getPixels(pix, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return pix;
    }

    private static Bitmap filter(Bitmap src, PixelFilter filter) {
        int w = src.getWidth();
        int[] pix = pixels(src);
        for (int i = 0; i < pix.length; i++) {
            // i % w and i / w recover column and row from the row-major index: with w 100, i 250
            // is x 50, y 2.
            pix[i] = filter.apply(pix[i], i % w, i / w);
        }
        return Bitmap.createBitmap(pix, w, src.getHeight(), Bitmap.Config.ARGB_8888);
    }

    // each channel of the 3x3 neighbourhood weighted by the kernel, edges repeated
    private static Bitmap convolve(Bitmap src, int[] kernel, int divisor) {
        int w = src.getWidth();
        int h = src.getHeight();
        // Read by the kernel while filter writes its own array, so each output uses the original
        // neighbours.
        int[] in = pixels(src);
        return filter(src, (pixel, x, y) -> {
            double r = 0, g = 0, b = 0;
            for (int k = 0; k < 9; k++) {
                // k / 3 - 1 and k % 3 - 1 run over -1..1: k 0 is the upper-left neighbour, 4 the
                // centre.
                int p = in[Math.min(h - 1, Math.max(0, y + k / 3 - 1)) * w + Math.min(w - 1, Math.max(0, x + k % 3 - 1))];
                r += kernel[k] * Color.red(p);
                g += kernel[k] * Color.green(p);
                b += kernel[k] * Color.blue(p);
            }
            return argb(pixel, r / divisor, g / divisor, b / divisor);
        });
    }

    public Bitmap applyGreyscaleEffect(Bitmap src) {
        // All three channels get the same weighted grey.
        return filter(src, (pixel, x, y) -> argb(pixel, luminance(pixel), luminance(pixel), luminance(pixel)));
    }

    public Bitmap applyGrayScale(Bitmap src) {
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns every pixel grey with the color matrix's own weights, which differ
        // from those of luminance.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(src, 0, 0, paint);
        return result;
    }

    public Bitmap applySepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
        return filter(src, (pixel, x, y) -> {
            double grey = luminance(pixel);
            // Example: grey 100, depth 20 and red 1.5 give a red of 130.
            return argb(pixel, grey + depth * red, grey + depth * green, grey + depth * blue);
        });
    }

    public Bitmap applyContrastEffect(Bitmap src, double value) {
        // value -100 gives factor 0, every channel mid grey; 0 leaves the image unchanged; 100
        // gives 4, pushing channels four times farther from 127.5.
        double contrast = Math.pow((100 + value) / 100, 2);
        return filter(src, (pixel, x, y) -> argb(pixel, (Color.red(pixel) - 127.5) * contrast + 127.5,
                (Color.green(pixel) - 127.5) * contrast + 127.5, (Color.blue(pixel) - 127.5) * contrast + 127.5));
    }

    public Bitmap applyBrightnessEffect(Bitmap src, int value) {
        // The same amount is added to each channel; clamping makes values past 255 or below 0
        // saturate.
        return filter(src, (pixel, x, y) -> argb(pixel, Color.red(pixel) + value, Color.green(pixel) + value, Color.blue(pixel) + value));
    }

    public Bitmap applyGammaEffect(Bitmap src, double red, double green, double blue) {
        // The exponent is 1 over the given gamma, so gamma above 1 brightens mid tones: 64 with
        // gamma 2 becomes about 128.
        return filter(src, (pixel, x, y) -> argb(pixel, 255 * Math.pow(Color.red(pixel) / 255.0, 1 / red),
                255 * Math.pow(Color.green(pixel) / 255.0, 1 / green), 255 * Math.pow(Color.blue(pixel) / 255.0, 1 / blue)));
    }

    public Bitmap applyGaussianBlurEffect(Bitmap src) {
        // Weights sum to the divisor 16, so flat areas keep their colour.
        return convolve(src, new int[]{1, 2, 1, 2, 4, 2, 1, 2, 1}, 16);
    }

    public Bitmap applyMeanRemovalEffect(Bitmap src) {
        // Weights sum to 1: flat areas keep their colour while differences from neighbours grow,
        // which sharpens.
        return convolve(src, new int[]{-1, -1, -1, -1, 9, -1, -1, -1, -1}, 1);
    }

    // each channel rounded to the nearest multiple of bitOffset
    public Bitmap applyDecreaseColorDepthEffect(Bitmap src, int bitOffset) {
        // Example: bitOffset 85 turns 100 into 85 and 130 into 170; a result above 255 is clamped
        // to 255.
        return filter(src, (pixel, x, y) -> argb(pixel, Math.round((double) Color.red(pixel) / bitOffset) * bitOffset,
                Math.round((double) Color.green(pixel) / bitOffset) * bitOffset, Math.round((double) Color.blue(pixel) / bitOffset) * bitOffset));
    }

    // each channel reduced to four levels
    public Bitmap applyQuantizeFilter(Bitmap src) {
        // 85 times 0..3 gives the levels 0, 85, 170 and 255.
        return applyDecreaseColorDepthEffect(src, 85);
    }

    public Bitmap applyShadingFilter(Bitmap src, int shadingColor) {
        // A bitwise AND with the packed colour, alpha byte included, so each channel keeps only
        // bits set in shadingColor.
        return filter(src, (pixel, x, y) -> pixel & shadingColor);
    }

    public Bitmap applyTintEffect(Bitmap src, int degree) {
        return filter(src, (pixel, x, y) -> {
            float[] hsv = new float[3];
            Color.colorToHSV(pixel, hsv);
            // Shifts the hue by degree, wrapping past 360: 350 plus 30 gives 20.
            hsv[0] = (hsv[0] + degree) % 360;
            return Color.HSVToColor(Color.alpha(pixel), hsv);
        });
    }

    public Bitmap applyvignette(Bitmap src) {
        double cx = src.getWidth() / 2.0;
        double cy = src.getHeight() / 2.0;
        // The centre-to-corner distance is the largest there is, so the factor runs from 1 at the
        // centre to 0.2 at the corners.
        double farthest = Math.hypot(cx, cy);
        return filter(src, (pixel, x, y) -> {
            // + 0.5 measures from the pixel's centre; darkening grows with the squared distance,
            // so half way out keeps 0.8.
            double factor = 1 - 0.8 * Math.pow(Math.hypot(x + 0.5 - cx, y + 0.5 - cy) / farthest, 2);
            return argb(pixel, Color.red(pixel) * factor, Color.green(pixel) * factor, Color.blue(pixel) * factor);
        });
    }

    // luminance mapped onto a gradient: dark blue, magenta, orange, yellow
    public Bitmap setPopArtGradientFromBitmap(Bitmap src) {
        int[] gradient = {Color.rgb(20, 20, 120), Color.rgb(220, 20, 140), Color.rgb(255, 140, 0), Color.rgb(255, 240, 60)};
        return filter(src, (pixel, x, y) -> {
            // Luminance 0..255 is scaled to 0..3 across the four colours: 170 gives exactly 2, the
            // orange.
            double position = luminance(pixel) / 255 * (gradient.length - 1);
            // Capped at 2 so luminance 255 uses the last pair with t 1 instead of reading past the
            // array's end.
            int from = Math.min(gradient.length - 2, (int) position);
            double t = position - from;
            int a = gradient[from];
            int b = gradient[from + 1];
            return argb(pixel, Color.red(a) + t * (Color.red(b) - Color.red(a)),
                    Color.green(a) + t * (Color.green(b) - Color.green(a)), Color.blue(a) + t * (Color.blue(b) - Color.blue(a)));
        });
    }

    // each pixel taken from a place shifted along turbulent waves, as veins of marble
    public Bitmap applyMarbelFilter(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = pixels(src);
        return filter(src, (pixel, x, y) -> {
            // Sines of different periods make the waves irregular; the result lies in -1..1, so
            // the offsets below reach at most 6 pixels each way.
            double turbulence = Math.sin((x + y) / 12.0 + 2 * Math.sin(y / 20.0) + Math.sin(x / 7.0));
            int sx = Math.min(w - 1, Math.max(0, x + (int) Math.round(6 * turbulence)));
            int sy = Math.min(h - 1, Math.max(0, y + (int) Math.round(6 * Math.cos(turbulence * Math.PI))));
            // Reads from the untouched copy, taking that source pixel's alpha too.
            return in[sy * w + sx];
        });
    }

    // one pixel in eight turned black
    public Bitmap applyBlackFilter(Bitmap src) {
        // Keeping only the alpha byte zeroes the colour.
        return filter(src, (pixel, x, y) -> random.nextInt(8) == 0 ? pixel & 0xff000000 : pixel);
    }

    public Bitmap applyFleaEffect(Bitmap src) {
        return filter(src, (pixel, x, y) -> {
            // nextInt(81) gives 0..80, so noise is -40..40, the same for all three channels of a
            // pixel.
            int noise = random.nextInt(81) - 40;
            return argb(pixel, Color.red(pixel) + noise, Color.green(pixel) + noise, Color.blue(pixel) + noise);
        });
    }
}
