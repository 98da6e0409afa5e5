/*
 * Tests the screen of saved videos. It lists the .mp4 files from the app's video folder, plays a
 * tapped one through the final screen with its path as an extra, and shows a message when there
 * are none. It shows the banner only when the revenue-ad flag is set and the app was installed
 * from the Play Store.
 */
package mivolor.pipvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import mivolor.pipvideomaker.Activity.DroidFinalActivity;
import mivolor.pipvideomaker.Activity.DroidMyWorkActivity;
import mivolor.pipvideomaker.util.DroidLASPrefbs;
import mivolor.pipvideomaker.util.Droidcomman;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheVideosMadeAndPlaysTheOneTapped() throws Exception {
        // getVideoSavePath doesn't create the folder, so the test does before adding two empty
        // .mp4 files.
        File folder = new File(Droidcomman.getVideoSavePath(app));
        folder.mkdirs();
        new File(folder, "VID_1.mp4").createNewFile();
        new File(folder, "VID_2.mp4").createNewFile();

        Activity activity = Robolectric.buildActivity(DroidMyWorkActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.list_all_videos);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_no_video).getVisibility());

        // Position 1 is VID_2.mp4, because the list is sorted by path; the click goes to the cell
        // view itself.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(DroidFinalActivity.class.getName(), played.getComponent().getClassName());
        // The file is passed under the extra key path.
        assertEquals(new File(folder, "VID_2.mp4").getPath(), played.getStringExtra("path"));
    }

    @Test
    public void noVideoSaysSo() {
        Activity activity = Robolectric.buildActivity(DroidMyWorkActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_no_video).getVisibility());
        // With no videos the grid gets no adapter at all, rather than an empty one.
        assertNull(((GridView) activity.findViewById(R.id.list_all_videos)).getAdapter());
    }

    @Test
    public void bannerShowsOnlyForTheStoreVersionWithRevenueAds() {
        // The flag goes into the shared preferences, so it holds for both screens opened below.
        DroidLASPrefbs.getInstance(app).setIsRevenewAd(true);
        Activity sideloaded = Robolectric.buildActivity(DroidMyWorkActivity.class).setup().get();
        // The flag alone isn't enough: without an installer the app isn't the store version.
        assertEquals(View.GONE, sideloaded.findViewById(R.id.adMobBView).getVisibility());

        // Robolectric's package manager records the installer, so isStoreVersion now returns true.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        Activity fromStore = Robolectric.buildActivity(DroidMyWorkActivity.class).setup().get();
        assertEquals(View.VISIBLE, fromStore.findViewById(R.id.adMobBView).getVisibility());
    }
}
