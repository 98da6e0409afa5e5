package mivolor.pipvideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.Button;
import android.widget.GridView;

import com.android.providers.media.MediaProvider;

import mivolor.pipvideomaker.Activity.DroidMainActivity;
import mivolor.pipvideomaker.Activity.DroidMultiselectionActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app under Robolectric, its host here (not part of the test suite):
//   mvn -q test -Dtest=StartExample
// It lays a folder of pictures on the device's storage, registers the media-store stand-in over it,
// launches DroidMainActivity, prints what the launcher shows, and follows "Make Video" to the photo picker.
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        Fixtures.picture(new File(pictures, "one.png"), 0);
        Fixtures.picture(new File(pictures, "two.png"), 0);
        Robolectric.setupContentProvider(MediaProvider.class, "media");

        Activity main = Robolectric.buildActivity(DroidMainActivity.class).setup().get();
        Button makeVideo = main.findViewById(R.id.btn_make_video);
        Button myWork = main.findViewById(R.id.btn_my_work);
        System.out.println(main.getTitle() + " shows: [" + makeVideo.getText() + "] [" + myWork.getText() + "]");

        makeVideo.performClick();
        Activity picker = Robolectric.buildActivity(DroidMultiselectionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GridView grid = picker.findViewById(R.id.grid_images);
        System.out.println("Make Video opens " + picker.getLocalClassName() + " with " + grid.getAdapter().getCount() + " pictures");
    }
}
