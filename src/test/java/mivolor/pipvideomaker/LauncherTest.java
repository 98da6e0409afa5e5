package mivolor.pipvideomaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import mivolor.pipvideomaker.Activity.DroidMainActivity;
import mivolor.pipvideomaker.Activity.DroidMultiselectionActivity;
import mivolor.pipvideomaker.Activity.DroidMyWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherButtonsOpenTheirScreens() {
        DroidMainActivity main = Robolectric.buildActivity(DroidMainActivity.class).setup().get();
        main.findViewById(R.id.btn_make_video).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DroidMultiselectionActivity.class.getName(), next.getComponent().getClassName());
        main.findViewById(R.id.btn_my_work).performClick();
        assertEquals(DroidMyWorkActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
