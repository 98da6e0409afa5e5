/*
 * Checks, with the network off, that the launcher's two buttons start the photo picker and the
 * screen of saved videos.
 */
package mivolor.pipvideomaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import mivolor.pipvideomaker.Activity.DroidMainActivity;
import mivolor.pipvideomaker.Activity.DroidMultiselectionActivity;
import mivolor.pipvideomaker.Activity.DroidMyWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherButtonsOpenTheirScreens() {
        // offline, so its ad-server calls leave no request running after the test
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DroidMainActivity main = Robolectric.buildActivity(DroidMainActivity.class).setup().get();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the second call sees
        // only the intent started by the second click.
        main.findViewById(R.id.btn_make_video).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Only the component's class name is checked, not extras or flags.
        assertEquals(DroidMultiselectionActivity.class.getName(), next.getComponent().getClassName());
        main.findViewById(R.id.btn_my_work).performClick();
        assertEquals(DroidMyWorkActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
