/*
 * Tests the photo picker against Robolectric's media provider. Three pictures in two folders are
 * listed newest first, and taps build a selection with a count per picture. The okay button hands
 * the selection on to the editor only when at least two are chosen. DroidConstant.mSelectedItems
 * and DroidUtils.SELECTED_MEDIA_COUNT are static, so setUp resets them before each test.
 */
package mivolor.pipvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import mivolor.pipvideomaker.Activity.DroidMultiselectionActivity;
import mivolor.pipvideomaker.Activity.DroidPhotoEditingActivity;
import mivolor.pipvideomaker.Gallery.DroidUtils;
import mivolor.pipvideomaker.util.DroidConstant;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickingTest {

    File a, b, c;

    @Before
    public void setUp() throws Exception {
        // Registers the media provider under the media authority, so queries for that authority
        // reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        DroidConstant.mSelectedItems.clear();
        DroidUtils.SELECTED_MEDIA_COUNT = 0;
        File root = Environment.getExternalStorageDirectory();
        // Modification times of 3,000,000, 2,000,000 and 1,000,000 ms make a the newest, then b,
        // then c.
        a = Fixtures.picture(new File(root, "Camera/a.png"), 3_000_000);
        b = Fixtures.picture(new File(root, "Camera/b.png"), 2_000_000);
        c = Fixtures.picture(new File(root, "Download/c.png"), 1_000_000);
    }

    private static String toastText() {
        // Assumes the toast's view is a TextView, as MDToast.makeText builds it.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void picksPicturesInOrderAndOpensTheEditor() {
        Activity activity = Robolectric.buildActivity(DroidMultiselectionActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid_images);
        // Newest first across both folders: a, b, then c.
        assertEquals(Arrays.asList(a.getPath(), b.getPath(), c.getPath()),
                Arrays.asList(grid.getAdapter().getItem(0), grid.getAdapter().getItem(1), grid.getAdapter().getItem(2)));
        assertEquals(3, grid.getAdapter().getCount());

        Fixtures.tap(grid, 1);
        Fixtures.tap(grid, 2);
        // Tapping b again raises b's count instead of making a new entry.
        Fixtures.tap(grid, 1);
        assertEquals("3/ 50 selected", ((TextView) activity.findViewById(R.id.txt_total_count)).getText().toString());
        activity.findViewById(R.id.img_selected_items_okay).performClick();

        // The final list expands each picked picture by its count, in order of first pick: b
        // twice, then c, though c was tapped between the two taps on b.
        assertEquals(Arrays.asList(b.getPath(), b.getPath(), c.getPath()), DroidConstant.mFinalItems);
        assertEquals(DroidPhotoEditingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneSelectionIsRefusedAndTheCloseBadgeTakesOneAway() {
        Activity activity = Robolectric.buildActivity(DroidMultiselectionActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid_images);
        Fixtures.tap(grid, 0);
        activity.findViewById(R.id.img_selected_items_okay).performClick();
        // A single pick is refused with a toast, and nothing is started.
        assertEquals("Please select atleast two image", toastText());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Fixtures.tap(grid, 0);
        LinearLayout strip = activity.findViewById(R.id.ll_scroll_view);
        // A second tap on the same picture adds a second thumbnail to the strip, one per tap.
        assertEquals(2, strip.getChildCount());
        strip.getChildAt(0).findViewById(R.id.img_scroll_close).performClick();
        assertEquals(1, strip.getChildCount());
        // Closing one thumbnail lowers the picture's count from 2 to 1 rather than removing the
        // picture.
        assertEquals(1, DroidConstant.mSelectedItems.get(0).count);
        assertEquals("1/50 selected", ((TextView) activity.findViewById(R.id.txt_total_count)).getText().toString());
    }

    @Test
    public void noPicturesShowsItsMessage() {
        // Deleting the files before the picker opens leaves it nothing to list.
        for (File picture : new File[]{a, b, c}) {
            picture.delete();
        }
        Robolectric.buildActivity(DroidMultiselectionActivity.class).setup();
        assertEquals("No media file available", toastText());
    }
}
