package mivolor.pipvideomaker.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

// plays the video given in the extra "path"
public class DroidFinalActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        // The MediaController gives the user pause, seek and play buttons.
        videoView.setMediaController(new MediaController(this));
        // The path comes from the extra "path" set by the screen that starts this one.
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        videoView.start();
    }
}
