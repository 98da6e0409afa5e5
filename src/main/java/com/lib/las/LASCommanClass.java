/*
 * Wraps a set of server calls behind one callback interface. Each call method checks the network,
 * builds a query URL from an AppConstant endpoint and hands it to GetDataFromServer with a request
 * code, passing this object as the completion listener. When a response arrives, onTaskComplete
 * switches on that code, checks success through JsonParser and forwards parsed objects or the
 * server message to the OnLASCommanClassListener given at construction. The app-open report also
 * keeps a preference flag, so the context must be an Activity for that flag to be read or written.
 */
package com.lib.las;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lib.json.JSONAppsDetail;
import com.lib.json.JSONCategoryDetail;
import com.lib.json.JSONExitApps;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONGroupAppsDetail;
import com.lib.json.JSONSpecialApps;
import com.lib.json.JsonParser;
import com.lib.network.AsyncTaskCompleteListener;
import com.lib.network.GetDataFromServer;
import com.lib.util.LASCommanMethod;
import com.lib.util.Logger;

import java.util.ArrayList;

public class LASCommanClass implements AsyncTaskCompleteListener<String> {

    /**
     * Used for the network check and the package name, and cast to Activity for its preferences;
     * any other Context makes the preference helpers throw ClassCastException.
     */
    Context mContext;
    /**
     * Preference key for the app-open flag; a missing key reads as true, so a fresh install sends
     * the report.
     */
    public static final String IS_FIRST_TIME = "is_first_time";
    /**
     * Each request code travels with a GetDataFromServer call and comes back as the count argument
     * of onTaskComplete. The codes used there are case labels, so two equal values would not
     * compile. REQUEST_HIT_ADS_CODE has no case, so hit-report responses are ignored.
     */
    public static final int REQUEST_APP_DETAIL_CODE = 45;
    public static final int REQUEST_SPECIAL_APP_CODE = 43;
    public static final int REQUEST_EXIT_APP_CODE = 42;
    public static final int REQUEST_GROUP_APP_CODE = 46;
    public static final int REQUEST_FAVOURITE_CODE = 47;
    public static final int REQUEST_DOWNLAOD_CODE = 65;
    public static final int REQUEST_FEEDBACK_CODE = 48;
    public static final int REQUEST_HIT_ADS_CODE = 44;
    public static final int REQUEST_JSONMASTER_CODE = 49;
    public static final int REQUEST_JSONDETAIL_CODE = 50;

    /**
     * Callbacks fire only for non-empty responses that parse without throwing. Success paths pass
     * "-" as the status message; failure paths pass the server message with a null list or object.
     */
    public interface OnLASCommanClassListener {
        void onResultDownlaodUpdate(boolean Message);
        void onResultAppDetail(String StatusMessage, ArrayList<JSONAppsDetail> list_exit_ads);
        void onResultSpecialAdList(String StatusMessage, ArrayList<JSONSpecialApps> list_special_ads,String CampId);
        void onResultExitAdList(String StatusMessage, ArrayList<JSONExitApps> list_exit_ads);
        void onResultGroupAdList(String StatusMessage, JSONGroupApps Group_ads,String CampId);
        void onResultFavouriteUpdate(String Message, String IsFavourite);
        void onResultFeedback(String Message);
        void onResultJSONMaster(String StatusMessage, ArrayList<JSONCategoryDetail> category_detail, String JsonName);
        void onResultJSONDetail(String result_json);
    }

    /**
     * Public and replaceable; onTaskComplete reads it when a response arrives, so swapping it
     * redirects responses of calls already in flight.
     */
    public OnLASCommanClassListener listener;

    public LASCommanClass(Context mContext,OnLASCommanClassListener listener) {
        this.listener = listener;
        this.mContext = mContext;
    }

    /**
     * Reports the app open to the server; only sent until the server has confirmed it once.
     */
    public void callDownloadUpdate(String AppId) {
        // Reads the flag once for logging; the condition below reads it again.
        Logger.logger("is_first: " + checkForFirstTime());
        // Offline or already-confirmed calls answer false at once without a request. An offline
        // call leaves the flag true, so a later call tries again.
        if (LASCommanMethod.isNetworkAvailable(mContext) && checkForFirstTime()) {
            GetDataFromServer getTheCustomModules = new GetDataFromServer(this, REQUEST_DOWNLAOD_CODE);
            String request = AppConstant.API_DOWNLOAD_UPDATE + "AppId=" + AppId + "&Package=" + mContext.getPackageName();
            getTheCustomModules.getJsonFromServer(mContext, request, null, false);
        } else {
            listener.onResultDownlaodUpdate(false);
        }
    }

    private boolean checkForFirstTime() {
        // getPreferences is per activity, so a flag written from one Activity is not seen from
        // another. The default true means the report was never confirmed.
        boolean val = ((Activity) mContext).getPreferences(Context.MODE_PRIVATE).getBoolean(IS_FIRST_TIME, true);
        return val;
    }

    private void updateIsFirstPref(boolean val) {
        SharedPreferences sharedPref = ((Activity) mContext).getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(IS_FIRST_TIME, val);
        // commit writes synchronously, so the flag is stored before onResultDownlaodUpdate is
        // called in the download branch.
        editor.commit();
    }

    public void callExitApps(String AppId) {
        if (LASCommanMethod.isNetworkAvailable(mContext)) {
            GetDataFromServer getTheCustomModules = new GetDataFromServer(this, REQUEST_EXIT_APP_CODE);
            String request = AppConstant.API_EXIT_APPS + "AppId=" + AppId;
            getTheCustomModules.getJsonFromServer(mContext, request, null, false);
        } else {
            // The offline case is reported synchronously with a null list and no request is made.
            listener.onResultExitAdList("Network is not available.", null);
        }
    }

    /**
     * The result arrives through onResultAppDetail in the REQUEST_APP_DETAIL_CODE branch.
     */
    public void callAppsDetail(String AppId) {
        if (LASCommanMethod.isNetworkAvailable(mContext)) {
            GetDataFromServer getTheCustomModules = new GetDataFromServer(this, REQUEST_APP_DETAIL_CODE);
            String request = AppConstant.API_APP_DETAIL + "AppId=" + AppId;
            getTheCustomModules.getJsonFromServer(mContext, request, null, false);
        } else {
            listener.onResultExitAdList("Network is not available.", null);
        }
    }

    /**
     * IsLike is sent as given; the favourite branch returns the server message with the new
     * favourite value, or "-1" when the server reports failure.
     */
    public void callGroupAppsLike(String GCampId,String AppId,String IsLike) {
        if (LASCommanMethod.isNetworkAvailable(mContext)) {
            GetDataFromServer getTheCustomModules = new GetDataFromServer(this, REQUEST_FAVOURITE_CODE);
            String request = AppConstant.API_FAVOURITE_UPDATE + "GCampId=" + GCampId + "&AppId=" + AppId + "&IsLike=" + IsLike;
            getTheCustomModules.getJsonFromServer(mContext, request, null, false);
        } else {
            listener.onResultExitAdList("Network is not available.", null);
        }
    }

    public void callFeedback(String AppId,String EmailId,String Feedback) {
        if (LASCommanMethod.isNetworkAvailable(mContext)) {
            GetDataFromServer getTheCustomModules = new GetDataFromServer(this, REQUEST_FEEDBACK_CODE);
            String request = AppConstant.API_SEND_FEEDBACK + "AppId=" + AppId + "&EmailId=" + EmailId + "&Feedback=" + Feedback;
            // strip characters that would break the query string, then encode spaces
            request = request.replaceAll("'","").replaceAll("#","").replaceAll("\"","").replaceAll("%","").replaceAll(" ","%20");
            getTheCustomModules.getJsonFromServer(mContext, request, null, false);
        } else {
            listener.onResultExitAdList("Network is not available.", null);
        }
    }

    /**
     * The response is rebuilt into one JSONGroupApps in the REQUEST_GROUP_APP_CODE branch.
     */
    public void callGroupApps(String GCampId) {
        if (LASCommanMethod.isNetworkAvailable(mContext)) {
            GetDataFromServer getTheCustomModules = new GetDataFromServer(this, REQUEST_GROUP_APP_CODE);
            String request = AppConstant.API_GROUP_APPS + "GCampId=" + GCampId;
            getTheCustomModules.getJsonFromServer(mContext, request, null, false);
        } else {
            listener.onResultExitAdList("Network is not available.", null);
        }
    }

    /**
     * The matching branch takes CampId from the first returned item, not from this argument.
     */
    public void callSpecialApps(String CampId) {
        if (LASCommanMethod.isNetworkAvailable(mContext)) {
            GetDataFromServer getTheCustomModules = new GetDataFromServer(this, REQUEST_SPECIAL_APP_CODE);
            String request = AppConstant.API_SPECIAL_APPS + "CampId=" + CampId;
            getTheCustomModules.getJsonFromServer(mContext, request, null, false);
        } else {
            listener.onResultExitAdList("Network is not available.", null);
        }
    }

    public void callHitAdsAPI(String TAppId,String HAppId, String Remark) {
        if (LASCommanMethod.isNetworkAvailable(mContext)) {
            GetDataFromServer getTheCustomModules = new GetDataFromServer(this, REQUEST_HIT_ADS_CODE);
            String request = AppConstant.API_HIT_URL + "TAppId=" + TAppId + "&HAppId=" + HAppId + "&Remark=" + Remark;
            // Only spaces are encoded here, e.g. Remark "top banner" is sent as top%20banner.
            request = request.replaceAll(" ","%20");
            getTheCustomModules.getJsonFromServer(mContext, request, null, false);
        } else {
            listener.onResultExitAdList("Network is not available.", null);
        }
    }

    public void callJsonMaster(String JsonId) {
        if (LASCommanMethod.isNetworkAvailable(mContext)) {
            GetDataFromServer getTheCustomModules = new GetDataFromServer(this, REQUEST_JSONMASTER_CODE);
            String request = AppConstant.API_JSOM_MASTER + "JsonId=" + JsonId;
            // Spaces go first to %20, then each & to %26, so a JsonId such as "a b&c" reaches the
            // server as a%20b%26c in one parameter; this works because the base request holds no
            // other &.
            request = request.replaceAll(" ","%20");
            request = request.replaceAll("&","%26");
            getTheCustomModules.getJsonFromServer(mContext, request, null, false);
        } else {
            listener.onResultExitAdList("Network is not available.", null);
        }
    }

    public void callJsonDetail(String JsonId,String CategoryId) {
        if (LASCommanMethod.isNetworkAvailable(mContext)) {
            GetDataFromServer getTheCustomModules = new GetDataFromServer(this, REQUEST_JSONDETAIL_CODE);
            String request = AppConstant.API_JSOM_DETAIL + "JsonId=" + JsonId + "&CategoryId=" + CategoryId;
            // Unlike the master call, & is left as is here because it separates JsonId from
            // CategoryId.
            request = request.replaceAll(" ","%20");
            getTheCustomModules.getJsonFromServer(mContext, request, null, false);
        } else {
            listener.onResultExitAdList("Network is not available.", null);
        }
    }

    /**
     * Builds and returns the URL only, with no network check and no request; postUrl is appended
     * unchanged.
     */
    public String getJsonUrl(String postUrl) {
        String FullUrl = AppConstant.API_GET_JSOM_DATA+"Posturl="+postUrl;
        return FullUrl;
    }

    @Override
    public void onTaskComplete(String result, int count) {
        switch (count) {
            case REQUEST_EXIT_APP_CODE:
                try {
                    if (!result.equals("")) {
                        if (JsonParser.isSuccessed(result)) {
                            // Success passes "-" as the status message and the parsed exit list.
                            listener.onResultExitAdList("-", JsonParser.getExitAppDetail(result));
                        } else {
                            listener.onResultExitAdList(JsonParser.getMessage(result), null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_SPECIAL_APP_CODE:
                try {
                    if (!result.equals("")) {
                        if (JsonParser.isSuccessed(result)) {
                            ArrayList<JSONSpecialApps> list_special_ads = JsonParser.getSpecialAppDetail(result);
                            String CampId = "";
                            // CampId comes from the first item. An empty list still reports
                            // success with CampId "", while e.g. three items whose first has
                            // CampId "7" pass "7".
                            if(list_special_ads.size() > 0){
                                CampId = list_special_ads.get(0).getCampId();
                            }
                            listener.onResultSpecialAdList("-", list_special_ads,CampId);
                        } else {
                            listener.onResultSpecialAdList(JsonParser.getMessage(result), null,"");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_GROUP_APP_CODE:
                try {
                    if (!result.equals("")) {
                        if (JsonParser.isSuccessed(result)) {
                            // Group id and name are read from the top level of the response and
                            // the item list is parsed separately, then all three go into one
                            // JSONGroupApps. GCampId is also passed on its own.
                            String GCampId = JsonParser.getGCampId(result);
                            String GName = JsonParser.getGName(result);
                            JSONGroupApps Group_ads = new JSONGroupApps();
                            Group_ads.setGCampId(GCampId);
                            Group_ads.setGName(GName);
                            ArrayList<JSONGroupAppsDetail> list_group_detail = JsonParser.getGroupAppDetail(result);
                            Group_ads.setListGroupApp(list_group_detail);
                            listener.onResultGroupAdList("-", Group_ads,GCampId);
                        } else {
                            listener.onResultGroupAdList(JsonParser.getMessage(result), null,"");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_FAVOURITE_CODE:
                try {
                    if (!result.equals("")) {
                        if (JsonParser.isSuccessed(result)) {
                            listener.onResultFavouriteUpdate(JsonParser.getMessage(result),JsonParser.getGFavourite(result));
                        } else {
                            // Failure passes "-1" in place of the favourite value, alongside the
                            // server message.
                            listener.onResultFavouriteUpdate(JsonParser.getMessage(result),"-1");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_DOWNLAOD_CODE:
                try {
                    if (!result.equals("")) {
                        // The flag is cleared only on success, so a failed report is sent again on
                        // the next callDownloadUpdate. The listener gets the same success check
                        // either way.
                        if (JsonParser.isSuccessed(result)) {
                            updateIsFirstPref(false);
                        }
                        listener.onResultDownlaodUpdate(JsonParser.isSuccessed(result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_APP_DETAIL_CODE:
                try {
                    if (!result.equals("")) {
                        if (JsonParser.isSuccessed(result)) {
                            listener.onResultAppDetail("-", JsonParser.getAppDetail(result));
                        } else {
                            listener.onResultAppDetail(JsonParser.getMessage(result), null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_FEEDBACK_CODE:
                try {
                    if (!result.equals("")) {
                        // Feedback reports only the server message, whether or not the server
                        // marked it a success.
                        listener.onResultFeedback(JsonParser.getMessage(result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_JSONMASTER_CODE:
                try {
                    if (!result.equals("")) {
                        if (JsonParser.isSuccessed(result)) {
                            // Success also passes the JSON name read from the same response.
                            listener.onResultJSONMaster("-", JsonParser.getCategoryDetail(result),JsonParser.getJsonName(result));
                        } else {
                            listener.onResultJSONMaster(JsonParser.getMessage(result), null,"");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_JSONDETAIL_CODE:
                try {
                    if (!result.equals("")) {
                        // Detail responses skip JsonParser and reach the listener as raw text.
                        listener.onResultJSONDetail(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
