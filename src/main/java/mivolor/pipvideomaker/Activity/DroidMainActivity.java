/*
 * Shows the home screen, whose two buttons open the picture picker to make a video or the list of
 * videos made. On creation it starts two requests through LASCommanClass with the app id string
 * and receives their results through the listener methods. Only onResultAppDetail acts: it stores
 * the first entry's revenue-ad flag in DroidLASPrefbs. The other callbacks are left empty.
 */
package mivolor.pipvideomaker.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lib.json.JSONAppsDetail;
import com.lib.json.JSONCategoryDetail;
import com.lib.json.JSONExitApps;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONSpecialApps;
import com.lib.las.LASCommanClass;

import mivolor.pipvideomaker.R;
import mivolor.pipvideomaker.util.DroidLASPrefbs;

import java.util.ArrayList;

public class DroidMainActivity extends Activity implements View.OnClickListener, LASCommanClass.OnLASCommanClassListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_droid_main);
        findViewById(R.id.btn_make_video).setOnClickListener(this);
        findViewById(R.id.btn_my_work).setOnClickListener(this);

        // This activity serves as both context and listener, so results come back to the callbacks
        // below.
        LASCommanClass lasCommanClass = new LASCommanClass(this, this);
        lasCommanClass.callDownloadUpdate(getString(R.string.app_id));
        lasCommanClass.callAppsDetail(getString(R.string.app_id));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_make_video:
                startActivity(new Intent(this, DroidMultiselectionActivity.class));
                break;
            case R.id.btn_my_work:
                startActivity(new Intent(this, DroidMyWorkActivity.class));
                break;
        }
    }

    @Override
    public void onResultAppDetail(String StatusMessage, ArrayList<JSONAppsDetail> list_exit_ads) {
        // A null or empty result leaves the stored flag as it was.
        if (list_exit_ads != null && list_exit_ads.size() > 0) {
            // parseBoolean gives true only for "true" in any letter case; any other text, or null,
            // stores false.
            DroidLASPrefbs.getInstance(this).setIsRevenewAd(Boolean.parseBoolean(list_exit_ads.get(0).getIsRevenewAd()));
        }
    }

    @Override
    public void onResultDownlaodUpdate(boolean Message) {
    }

    @Override
    public void onResultSpecialAdList(String StatusMessage, ArrayList<JSONSpecialApps> list_special_ads, String CampId) {
    }

    @Override
    public void onResultExitAdList(String StatusMessage, ArrayList<JSONExitApps> list_exit_ads) {
    }

    @Override
    public void onResultGroupAdList(String StatusMessage, JSONGroupApps Group_ads, String CampId) {
    }

    @Override
    public void onResultFavouriteUpdate(String Message, String IsFavourite) {
    }

    @Override
    public void onResultFeedback(String Message) {
    }

    @Override
    public void onResultJSONMaster(String StatusMessage, ArrayList<JSONCategoryDetail> category_detail, String JsonName) {
    }

    @Override
    public void onResultJSONDetail(String result_json) {
    }
}
