/*
 * Tests how a sticker view answers touches. A touch outside the sticker returns false, so it can
 * reach the views below. A touch on it reports edit and then top, and a drag moves it. In edit
 * mode its top-left corner deletes it and its bottom-right corner scales it. The listener logs
 * each callback by name into heard.
 */
package mivolor.pipvideomaker.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DroidStickerViewTest {

    /**
     * Callback names, in the order they arrived.
     */
    private final List<String> heard = new ArrayList<>();

    // a 40 px sticker on a 320 px view: drawn once, it lies in the middle, from 140 to 180
    private DroidStickerView sticker(boolean inEdit) {
        DroidStickerView view = new DroidStickerView(RuntimeEnvironment.getApplication());
        view.setBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        view.setOperationListener(new DroidStickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                heard.add("delete");
            }

            @Override
            public void onEdit(DroidStickerView stickerView) {
                heard.add("edit");
            }

            @Override
            public void onTop(DroidStickerView stickerView) {
                heard.add("top");
            }
        });
        view.layout(0, 0, 320, 320);
        view.draw(new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
        view.setInEdit(inEdit);
        return view;
    }

    private static boolean touch(DroidStickerView view, int action, float x, float y) {
        // Down time and event time are 0 and there is no meta state; the result is onTouchEvent's,
        // false meaning the touch was not taken.
        return view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void touchOffTheStickerIsLeftToWhatLiesBelowAndADragMovesIt() {
        DroidStickerView view = sticker(false);
        // 120 is left of the sticker's edge at 140.
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 120, 160));
        assertTrue(heard.isEmpty());

        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 160, 160));
        // A hit reports edit and then top.
        assertEquals(Arrays.asList("edit", "top"), heard);
        touch(view, MotionEvent.ACTION_MOVE, 130, 160);
        touch(view, MotionEvent.ACTION_UP, 130, 160);
        // The drag from 160 to 130 moves the sticker 30 px left, to 110 to 150, so 120 now hits
        // it.
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 120, 160));
    }

    @Test
    public void inEditItsCornersDeleteAndScaleIt() {
        DroidStickerView view = sticker(true);
        // (140,140) is the top-left corner, the delete spot while in edit mode.
        touch(view, MotionEvent.ACTION_DOWN, 140, 140);
        assertEquals(Arrays.asList("delete"), heard);

        // (130,190) lies outside the 140 to 180 square, so the touch isn't taken.
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 130, 190));
        // (180,180) is the bottom-right corner; dragging it to (200,200) doubles its distance from
        // the middle at (160,160), from 20 to 40 px on each axis.
        touch(view, MotionEvent.ACTION_DOWN, 180, 180);
        touch(view, MotionEvent.ACTION_MOVE, 200, 200);
        touch(view, MotionEvent.ACTION_UP, 200, 200);
        // twice as large about its middle: from 120 to 200
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 130, 190));
    }
}
