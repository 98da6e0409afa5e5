/*
 * Bitmap and file helpers for building a video from photos. Pictures are loaded from assets or
 * views, scaled to cover a frame, squared or blurred, and written as PNG or JPEG into the app's
 * private images folder. Finished .mp4 files are looked up in a folder named after the app on
 * external storage. Every method is static and keeps no state; the two folders are all the methods
 * share, and getBasePath creates its folder on each call.
 */
package mivolor.pipvideomaker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import mivolor.pipvideomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Droidcomman {

    public static int GetScreenWidth(Context context) {
        // Pixels of the whole display, from the resources' display metrics, not the size of any
        // view.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns null when the asset can't be opened or read, and decodeStream also gives null for
     * data it can't decode; try-with-resources closes the stream either way.
     */
    public static Bitmap getBitmapFromAsset(Context context, String path) {
        try (InputStream stream = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap loadBitmapFromView(View view) {
        // The view must already be laid out, since a width or height of 0 makes createBitmap
        // throw; the ARGB_8888 copy keeps transparent parts of the view transparent.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // scales the photo, keeping its aspect, until it covers the frame's width and height
    public static Bitmap getResizeBitmapToMask(Bitmap bitmap, Bitmap frame) {
        // Taking the larger ratio makes both sides at least the frame's: a 200x100 photo and a
        // 320x320 frame give ratios 1.6 and 3.2, so 3.2 and a 640x320 result, wider than the
        // frame.
        float ratio = Math.max((float) frame.getWidth() / bitmap.getWidth(), (float) frame.getHeight() / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio), Math.round(bitmap.getHeight() * ratio), true);
    }

    // the centre square of the photo
    public static Bitmap SquareBitmap(Bitmap bitmap, Context context) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The offsets centre the square on the longer side; a 200x100 photo gives side 100, cut
        // from x 50, y 0.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }

    // a box blur of the given radius, on a copy scaled by scale
    public static Bitmap fastblur(Bitmap sentBitmap, float scale, int radius) {
        // The copy is at least 1 px each way, so a tiny scale still yields a bitmap; scale 0.5
        // turns 200x100 into 100x50, which makes the blur cheaper and, measured on the original,
        // wider.
        int w = Math.max(1, Math.round(sentBitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(sentBitmap.getHeight() * scale));
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        Bitmap.createScaledBitmap(sentBitmap, w, h, true).getPixels(pix, 0, w, 0, 0, w, h);
        blurLines(pix, tmp, h, w, w, 1, radius);
        blurLines(tmp, pix, w, h, 1, w, radius);
        return Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888);
    }

    // averages each pixel with the radius pixels either side of it along its line, edges repeated
    private static void blurLines(int[] in, int[] out, int lines, int length, int lineStep, int step, int radius) {
        // Each output is the mean of div pixels, so a channel sum reaches at most 255 times div.
        int div = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int[] sum = new int[4];
            // Fills the window for pixel 0 with indices clamped to the line, so with radius 1 it
            // holds pixels 0, 0 and 1.
            for (int i = -radius; i <= radius; i++) {
                addPixel(sum, in[start + Math.min(length - 1, Math.max(0, i)) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                // Alpha, red, green and blue are averaged separately and packed back into their
                // usual bit positions.
                out[start + i * step] = (sum[0] / div) << 24 | (sum[1] / div) << 16 | (sum[2] / div) << 8 | sum[3] / div;
                // Slides the window one step: the pixel entering on the right is added and the one
                // leaving on the left removed, both clamped as in the first fill.
                addPixel(sum, in[start + Math.min(length - 1, i + radius + 1) * step], 1);
                addPixel(sum, in[start + Math.max(0, i - radius) * step], -1);
            }
        }
    }

    private static void addPixel(int[] sum, int pixel, int sign) {
        // The unsigned shift keeps alpha in 0 to 255 rather than negative.
        sum[0] += sign * (pixel >>> 24);
        sum[1] += sign * (pixel >> 16 & 0xff);
        sum[2] += sign * (pixel >> 8 & 0xff);
        sum[3] += sign * (pixel & 0xff);
    }

    public static String saveTextBitmap(Bitmap bitmap, String name, Context context) {
        // PNG keeps the alpha channel; the file is the name plus .png in the images folder.
        return writeBitmap(bitmap, new File(getBasePath(context), name + ".png"), Bitmap.CompressFormat.PNG);
    }

    public static String saveBitmap(Bitmap bitmap, String name, Context context) {
        return writeBitmap(bitmap, new File(getBasePath(context), "IMG_" + name + ".jpg"), Bitmap.CompressFormat.JPEG);
    }

    private static String writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        // try-with-resources closes the stream; a failed open or write is only printed, and the
        // path is returned anyway.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    // the working folder of the pictures a video is made from
    public static String getBasePath(Context context) {
        File dir = new File(context.getFilesDir(), "images");
        // mkdirs does nothing harmful when the folder already exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getVideoSavePath(Context context) {
        // Only builds the path; the folder is not created here.
        return new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name)).getAbsolutePath();
    }

    public static int GetTotalVideoCount(Context context) {
        return getAllCreatedVideo(context).size();
    }

    public static int GetTotalImgCount(Context context) {
        // Counts every entry in the images folder, not only pictures.
        return new File(getBasePath(context)).listFiles().length;
    }

    public static void deleteAllIMgFile(Context context) {
        // Empties the images folder one entry at a time.
        for (File file : new File(getBasePath(context)).listFiles()) {
            file.delete();
        }
    }

    public static List<String> getAllCreatedVideo(Context context) {
        List<String> videos = new ArrayList<>();
        // listFiles gives null when the folder doesn't exist, and that case yields an empty list.
        File[] files = new File(getVideoSavePath(context)).listFiles();
        if (files != null) {
            // Files sort by path name, so VID_1.mp4 comes before VID_2.mp4.
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().endsWith(".mp4")) {
                    videos.add(file.getAbsolutePath());
                }
            }
        }
        return videos;
    }

    // installed by the Play Store
    public static boolean isStoreVersion(Context context) {
        // A null installer, as for a sideloaded app, gives false, because equals is called on the
        // constant.
        return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }
}
