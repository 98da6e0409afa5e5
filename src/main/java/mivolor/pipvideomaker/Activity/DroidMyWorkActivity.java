/*
 * Shows the videos the app has created in a grid, or a no-video message when
 * Droidcomman.getAllCreatedVideo returns an empty list, and shows a banner ad only under the
 * conditions checked in loadAds. The back button just finishes the activity.
 */
package mivolor.pipvideomaker.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import mivolor.pipvideomaker.Adapter.MyWorkAdapter;
import mivolor.pipvideomaker.R;
import mivolor.pipvideomaker.util.DroidLASPrefbs;
import mivolor.pipvideomaker.util.Droidcomman;

import java.util.List;

public class DroidMyWorkActivity extends Activity implements View.OnClickListener {

    GridView list_all_videos;
    TextView txt_no_video;
    MyWorkAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_droid_my_work);

        list_all_videos = (GridView) findViewById(R.id.list_all_videos);
        txt_no_video = (TextView) findViewById(R.id.txt_no_video);
        findViewById(R.id.btn_mywork_back).setOnClickListener(this);

        List<String> list_all_videos_temp = Droidcomman.getAllCreatedVideo(DroidMyWorkActivity.this);

        // With no videos the adapter is never created and the grid stays empty.
        if (list_all_videos_temp.size() == 0) {
            txt_no_video.setVisibility(View.VISIBLE);
        } else {
            txt_no_video.setVisibility(View.GONE);

            adapter = new MyWorkAdapter(this, DroidMyWorkActivity.this, list_all_videos_temp);
            list_all_videos.setAdapter(adapter);
        }

        loadAds();
    }

    private void loadAds() {
        DroidLASPrefbs droidLASPrefbs = DroidLASPrefbs.getInstance(this);
        // The banner is requested only for a store build with the revenue-ad preference set;
        // otherwise the ad view is hidden so it takes no space.
        if (Droidcomman.isStoreVersion(this) && droidLASPrefbs.getIsRevenewAd()) {
            AdView adView = (AdView) findViewById(R.id.adMobBView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else
            ((AdView) findViewById(R.id.adMobBView)).setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mywork_back:

                finish();
                break;
        }
    }

}
