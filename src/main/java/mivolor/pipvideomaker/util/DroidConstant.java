/*
 * Holds the app's shared state as static fields that screens read and change directly: chosen
 * pictures and their edited results, the chosen audio path, and asset paths and drawable ids for
 * fonts, colours, frames, masks, borders, stickers and effect thumbnails. No code here resets the
 * lists, so they keep their contents for as long as the process runs.
 */
package mivolor.pipvideomaker.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import mivolor.pipvideomaker.Activity.DroidBitAndPath;
import mivolor.pipvideomaker.Activity.DroidTextDetails;
import mivolor.pipvideomaker.Gallery.DroidArraySelectedImg;
import mivolor.pipvideomaker.R;

import java.util.ArrayList;
import java.util.Arrays;

public class DroidConstant {

    public static ArrayList<DroidTextDetails> mTextDetailArray = new ArrayList<>();
    /**
     * Gallery selections with counts, read by ImagesAdapter to label its cells.
     */
    public static ArrayList<DroidArraySelectedImg> mSelectedItems = new ArrayList<>();
    public static ArrayList<String> mFinalItems = new ArrayList<>();
    public static ArrayList<DroidBitAndPath> tmp_all_final_imgs = new ArrayList<>();
    /**
     * The pictures in video order; DroidChangePosOfImgsActivity swaps entries in place.
     */
    public static ArrayList<DroidBitAndPath> all_final_imgs = new ArrayList<>();
    public static ArrayList<Bitmap> blur_bits = new ArrayList<>();

    /**
     * Set to true together with AudioPath when a track is chosen in DroidGetMusicActivity.
     */
    public static boolean IsAudioPathSaved = false;
    public static String AudioPath = null;

    public static String[] font_list = {"fonts/dejavu_sans_mono.ttf", "fonts/dejavu_serif.ttf"};

    public static int[] color = {Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, Color.GREEN, Color.BLUE,
            Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.parseColor("#FF9800"), Color.parseColor("#9C27B0"), Color.parseColor("#795548")};

    // a mask is opaque where the photo shows; frame i goes with mask i
    public static String[] frame_path = {"frames/frame_1.png", "frames/frame_2.png"};
    /**
     * Keep this array the same length as frame_path, since both are read with the same index.
     */
    public static String[] mask_path = {"masks/mask_1.png", "masks/mask_2.png"};
    public static int[] frame_thumb = {R.drawable.placeholder, R.drawable.placeholder};

    // borders: index 0 means no border
    public static int[] frames = {R.drawable.placeholder, R.drawable.placeholder};
    public static int[] stickers = {R.drawable.placeholder, R.drawable.placeholder};

    // one thumbnail for each effect of DroidPhotoEditingActivity.applyEffects (0..25)
    public static int[] filters = new int[26];

    static {
        // Every effect starts with the same placeholder thumbnail.
        Arrays.fill(filters, R.drawable.placeholder);
    }
}
