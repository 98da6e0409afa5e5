/*
 * Tests the photo editor on two 200 px checkerboard pictures: frames, stickers, text stickers from
 * the text screen, effect filters, and the final pictures handed to the video screen. The editor
 * reads its photos from DroidConstant.mFinalItems and writes its results to
 * DroidConstant.all_final_imgs. Both are static lists, so setUp resets them before each test.
 * Preview images are ready only later, which is why the tests wait for them with
 * Fixtures.waitUntil.
 */
package mivolor.pipvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mivolor.pipvideomaker.Activity.DroidAddTextActivity;
import mivolor.pipvideomaker.Activity.DroidPhotoEditingActivity;
import mivolor.pipvideomaker.Activity.DroidVideoMakingActivity;
import mivolor.pipvideomaker.util.DroidConstant;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditingTest {

    @Before
    public void setUp() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        DroidConstant.mFinalItems.clear();
        // Two photos, so the first Next click moves to the second photo and the button then reads
        // Finish.
        DroidConstant.mFinalItems.add(Fixtures.picture(new File(root, "p1.png"), 0).getPath());
        DroidConstant.mFinalItems.add(Fixtures.picture(new File(root, "p2.png"), 0).getPath());
        DroidConstant.all_final_imgs.clear();
    }

    /**
     * Returns once the preview has a drawable, that is once the first photo has been loaded.
     */
    static Activity openEditor() {
        Activity editor = Robolectric.buildActivity(DroidPhotoEditingActivity.class).setup().get();
        ImageView preview = editor.findViewById(R.id.img_preview);
        Fixtures.waitUntil(() -> preview.getDrawable() != null);
        return editor;
    }

    /**
     * Assumes the preview holds a BitmapDrawable; the bitmap object is replaced when a filter is
     * applied.
     */
    static Bitmap preview(Activity editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.img_preview)).getDrawable()).getBitmap();
    }

    /**
     * True for a checkerboard pixel left as it was: one of red and blue above 200, the other below
     * 50.
     */
    private static boolean isPure(int color) {
        return Math.max(Color.red(color), Color.blue(color)) > 200 && Math.min(Color.red(color), Color.blue(color)) < 50;
    }

    /**
     * True where red and blue blend, as a blur across the red and blue squares makes them.
     */
    private static boolean isMixed(int color) {
        return Color.red(color) > 60 && Color.blue(color) > 60;
    }

    @Test
    public void editsEachPhotoAndOpensTheVideoScreen() {
        Activity editor = openEditor();
        FrameLayout stickers = editor.findViewById(R.id.fl_stickerview);

        ((LinearLayout) editor.findViewById(R.id.ll_frames)).getChildAt(1).performClick();
        ((LinearLayout) editor.findViewById(R.id.ll_stickers)).getChildAt(0).performClick();
        // Child 1 of the frames row is frame 2; the first sticker adds one view to the sticker
        // layer.
        assertEquals(1, stickers.getChildCount());

        editor.findViewById(R.id.btn_texts).performClick();
        Intent textRequest = shadowOf(editor).getNextStartedActivity();
        // Built from the intent the editor started, so the text screen gets whatever extras the
        // editor sent.
        ActivityController<DroidAddTextActivity> text = Robolectric.buildActivity(DroidAddTextActivity.class, textRequest).setup();
        ((EditText) text.get().findViewById(R.id.text_preview)).setText("Hello");
        text.get().findViewById(R.id.text_done).performClick();
        Intent textResult = shadowOf(text.get()).getResultIntent();
        assertTrue(text.get().isFinishing());
        // The text screen saves the text as a picture file and returns its path under ImagePath.
        assertNotNull(BitmapFactory.decodeFile(textResult.getStringExtra("ImagePath")));
        // Hands the result back as onActivityResult would, which adds the text as a second
        // sticker.
        shadowOf(editor).receiveResult(textRequest, shadowOf(text.get()).getResultCode(), textResult);
        assertEquals(2, stickers.getChildCount());

        // The first Next moves to the second photo and relabels the button Finish; the second
        // click makes the final pictures.
        editor.findViewById(R.id.btn_next).performClick();
        assertEquals("Finish", ((Button) editor.findViewById(R.id.btn_next)).getText().toString());
        editor.findViewById(R.id.btn_next).performClick();

        // Robolectric's screen is 320 px wide
        assertEquals(2, DroidConstant.all_final_imgs.size());
        for (int i = 0; i < 2; i++) {
            // Each final picture is a square as wide as the screen.
            assertEquals(320, DroidConstant.all_final_imgs.get(i).bitmap.getWidth());
            assertEquals(320, DroidConstant.all_final_imgs.get(i).bitmap.getHeight());
        }
        Bitmap first = DroidConstant.all_final_imgs.get(0).bitmap;
        // inside the round mask of frame 2 the photo shows; outside it, in a corner, its blur
        assertTrue(isPure(first.getPixel(180, 220)));
        assertTrue(isMixed(first.getPixel(50, 50)));
        // Finish then starts the video screen.
        assertEquals(DroidVideoMakingActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickingAnEffectFiltersThePreview() {
        Activity editor = openEditor();
        Bitmap before = preview(editor);
        ((LinearLayout) editor.findViewById(R.id.ll_filters)).getChildAt(1).performClick();
        // Compares references: the filter produces a new bitmap, applied in the background.
        Fixtures.waitUntil(() -> preview(editor) != before);
        int pixel = preview(editor).getPixel(180, 220);
        assertTrue(isPure(before.getPixel(180, 220)));
        // Equal red, green and blue: filter 1 turns the pure colour at that point into a grey.
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.red(pixel), Color.blue(pixel));
    }

    @Test
    public void textScreenAsksForTextAndBackSavesNothing() {
        DroidAddTextActivity text = Robolectric.buildActivity(DroidAddTextActivity.class).setup().get();
        text.findViewById(R.id.text_done).performClick();
        // Empty text is refused with a toast, and the screen stays open.
        assertEquals("Please, enter the text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());

        text.findViewById(R.id.text_back).performClick();
        // The default true makes the assertion fail if the extra is missing, so the back button
        // must put isSave false.
        assertFalse(shadowOf(text).getResultIntent().getBooleanExtra("isSave", true));
    }
}
