/*
 * Holds shared constants: a wait message, three image code strings and the server endpoint URLs.
 * Each endpoint is one base address plus a page name ending in "?", so callers only append query
 * parameters.
 */
package com.lib.las;

public class AppConstant {
    /**
     * Typed as CharSequence, so code that needs a String must call toString() on it.
     */
    public static final CharSequence MSG_WAIT = "Please Wait...";
    public static final String IMG_GROUP_CODE = "Group";
    public static final String IMG_BANNER_CODE = "Exit";
    public static final String IMG_SPECIAL_CODE = "Special";
    public static final String WEB_MAIN_URL = "http://adserver.example/";
    /**
     * Every API_ constant and IMG_URL is built from this value, so changing the base address here
     * moves all endpoints together.
     */
    public static final String MAIN_URL = WEB_MAIN_URL+"APICall/";
    public static final String IMG_URL = MAIN_URL+"GetImageData.aspx?";
    public static final String API_APP_DETAIL = MAIN_URL+"AppDetail.aspx?";
    public static final String API_EXIT_APPS = MAIN_URL + "GetExitAdDetail.aspx?";
    public static final String API_SPECIAL_APPS = MAIN_URL + "GetSpecialAdDetail.aspx?";
    public static final String API_GROUP_APPS = MAIN_URL + "GetGroupAdsDetail.aspx?";
    public static final String API_FAVOURITE_UPDATE = MAIN_URL + "GroupDetailFavouriteUpdate.aspx?";
    public static final String API_DOWNLOAD_UPDATE = MAIN_URL + "OpenAppCall.aspx?";
    public static final String API_SEND_FEEDBACK = MAIN_URL + "SendFeedback.aspx?";
    public static final String API_HIT_URL = MAIN_URL + "HitAdsReport.aspx?";
    public static final String API_JSOM_MASTER = MAIN_URL + "JsonMaster.aspx?";
    public static final String API_JSOM_DETAIL = MAIN_URL + "JsonDetail.aspx?";
    public static final String API_GET_JSOM_DATA = MAIN_URL + "GetJsonData.aspx?";
}
