/*
 * Drives the video-making screens end to end under Robolectric, starting each test from three
 * solid red, green and blue pictures placed in the shared static DroidConstant.all_final_imgs
 * list. Tests press the screen's buttons and follow started intents into the music and reordering
 * screens by building those activities from the intent. They then inspect toasts, dialogs, views
 * and the shared statics. Two tests read the produced file with ffprobe and one writes a sound
 * file with ffmpeg, so both tools must be runnable from the test's environment.
 */
package mivolor.pipvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import mivolor.pipvideomaker.Activity.DroidBitAndPath;
import mivolor.pipvideomaker.Activity.DroidChangePosOfImgsActivity;
import mivolor.pipvideomaker.Activity.DroidFinalActivity;
import mivolor.pipvideomaker.Activity.DroidGetMusicActivity;
import mivolor.pipvideomaker.Activity.DroidVideoMakingActivity;
import mivolor.pipvideomaker.util.DroidConstant;
import mivolor.pipvideomaker.util.Droidcomman;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoMakingTest {

    /**
     * Each picture is one solid colour, so reading pixel (0, 0) is enough to tell which picture
     * sits at a position.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    @Before
    public void setUp() {
        // The list is static and outlives a test, so it is emptied first; without this, pictures
        // from earlier tests would pile up and change both the video length and the swap
        // positions.
        DroidConstant.all_final_imgs.clear();
        for (int color : COLORS) {
            DroidBitAndPath picture = new DroidBitAndPath();
            picture.bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
            picture.bitmap.eraseColor(color);
            DroidConstant.all_final_imgs.add(picture);
        }
    }

    /**
     * Runs an external command with stderr merged into stdout and returns the trimmed text. The
     * output is read to its end before waitFor, so a process with much output cannot stall on a
     * full pipe while the test waits for it.
     */
    private static String run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        process.waitFor();
        return output;
    }

    // presses Done and waits for the video screen it opens; returns the video's path
    private static String makeVideo(Activity activity) {
        activity.findViewById(R.id.btn_done).performClick();
        // The next activity is not started at once, so this polls with peek, which leaves the
        // intent in place for the get below to take.
        Fixtures.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(DroidFinalActivity.class.getName(), played.getComponent().getClassName());
        return played.getStringExtra("path");
    }

    // the list or grid a screen shows as its whole content
    private static AdapterView<?> content(Activity activity) {
        // Assumes the screen's layout root is itself a list or grid; any other root fails this
        // cast.
        return (AdapterView<?>) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void doneMakesTheVideoAtTheChosenPace() throws Exception {
        Activity activity = Robolectric.buildActivity(DroidVideoMakingActivity.class).setup().get();
        activity.findViewById(R.id.btn_time_slote).performClick();
        // With three pictures, the 9-second length asserted below means three seconds per picture
        // for this choice.
        activity.findViewById(R.id.txt_3).performClick();
        String path = makeVideo(activity);

        assertEquals(new File(Droidcomman.getVideoSavePath(activity), "VID_1.mp4").getPath(), path);
        double seconds = Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path));
        // Allows the reported duration to differ from 9 by up to half a second.
        assertEquals(9, seconds, 0.5);
        assertEquals(0, Droidcomman.GetTotalImgCount(activity));
    }

    @Test
    public void chosenMusicIsMuxedIntoTheVideo() throws Exception {
        // The provider serves files it finds under external storage, so the song must exist there
        // before the music screen queries it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File song = new File(Environment.getExternalStorageDirectory(), "Music/song.wav");
        song.getParentFile().mkdirs();
        // lavfi's sine source makes a 3-second tone; the .wav name picks the container and puts
        // the file among the provider's audio types.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=3", song.getPath());

        ActivityController<DroidVideoMakingActivity> controller = Robolectric.buildActivity(DroidVideoMakingActivity.class).setup();
        Activity activity = controller.get();
        activity.findViewById(R.id.btn_music).performClick();
        Activity music = Robolectric.buildActivity(DroidGetMusicActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Fixtures.tap(content(music), 0);
        assertTrue(music.isFinishing());
        assertEquals(song.getPath(), DroidConstant.AudioPath);
        // Pausing and resuming the maker imitates coming back from the finished music screen
        // before Done is pressed.
        controller.pause().resume();

        String path = makeVideo(activity);
        // The csv output being the single line "audio" means the file has exactly one audio
        // stream.
        assertEquals("audio", run("ffprobe", "-v", "error", "-select_streams", "a", "-show_entries", "stream=codec_type", "-of", "csv=p=0", path));
    }

    @Test
    public void manualTimeIsBoundedAndBackAsksFirst() {
        Activity activity = Robolectric.buildActivity(DroidVideoMakingActivity.class).setup().get();
        // 11 is over the limit and an empty entry is no number; each must give the same toast and
        // keep the extra-time row hidden.
        for (String seconds : new String[]{"11", ""}) {
            activity.findViewById(R.id.txt_manual).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edt_txt_new_playlist)).setText(seconds);
            dialog.findViewById(R.id.txt_new_playlist_create).performClick();
            assertEquals("Enter Some value less than 10", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, activity.findViewById(R.id.ll_extra_time).getVisibility());
        }
        activity.findViewById(R.id.txt_manual).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_txt_new_playlist)).setText("7");
        dialog.findViewById(R.id.txt_new_playlist_create).performClick();
        assertEquals("7", ((TextView) activity.findViewById(R.id.txt_extra)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_extra_time).getVisibility());

        // Back does not leave at once; it raises a confirmation dialog first.
        activity.onBackPressed();
        assertEquals("Exit ??", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void choosingTwoPicturesSwapsThem() {
        Activity activity = Robolectric.buildActivity(DroidVideoMakingActivity.class).setup().get();
        activity.findViewById(R.id.btn_add_photos).performClick();
        Activity order = Robolectric.buildActivity(DroidChangePosOfImgsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        AdapterView<?> grid = content(order);
        Fixtures.tap(grid, 0);
        Fixtures.tap(grid, 2);
        // Tapping cells 0 and 2 trades their pictures, while green stays in the middle.
        int[] swapped = {COLORS[2], COLORS[1], COLORS[0]};
        for (int i = 0; i < 3; i++) {
            assertEquals(swapped[i], DroidConstant.all_final_imgs.get(i).bitmap.getPixel(0, 0));
        }
    }
}
