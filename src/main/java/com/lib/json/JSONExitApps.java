/*
 * Wraps one parsed JSON object built by JsonParser.getExitAppDetail and reads the same twenty-one
 * keys as JSONAppsDetail, each as a string. Parsing happens once in the constructor, into the
 * inherited JSONObject map. Each getter looks up one key with getString. A missing key or any
 * other exception is handed to Logger.printStackTrace, and the getter returns "" instead of
 * throwing. No getter writes state, so call order does not matter.
 */
package com.lib.json;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONExitApps extends JSONObject {

	/**
	 * Throws JSONException for text that is not a JSON object before any getter can run;
	 * JsonParser.getExitAppDetail catches that and returns the entries built so far.
	 */
	public JSONExitApps(String json) throws JSONException {
		super(json);
	}

	public String getId() {
		String IncId = "";
		try {
			IncId = getString("Id");
		} catch (Exception e) {
			// Reached for a missing key as well as other lookup errors; the "" returned looks the
			// same as a stored empty value, so presence checks need the inherited has().
			IncId = "";
			Logger.printStackTrace(e);
		}
		return IncId;
	}

	public String getAppId() {
		String AppId = "";
		try {
			AppId = getString("AppId");
		} catch (Exception e) {
			AppId = "";
			Logger.printStackTrace(e);
		}
		return AppId;
	}

	public String getName() {
		String Name = "";
		try {
			Name = getString("Name");
		} catch (Exception e) {
			Name = "";
			Logger.printStackTrace(e);
		}
		return Name;
	}

	public String getPackage() {
		String Package = "";
		try {
			// The package text is returned verbatim; nothing here checks its form.
			Package = getString("Package");
		} catch (Exception e) {
			Package = "";
			Logger.printStackTrace(e);
		}
		return Package;
	}

	public String getShortDescription() {
		String ShortDescription = "";
		try {
			ShortDescription = getString("ShortDescription");
		} catch (Exception e) {
			ShortDescription = "";
			Logger.printStackTrace(e);
		}
		return ShortDescription;
	}

	public String getDescription() {
		String Description = "";
		try {
			Description = getString("Description");
		} catch (Exception e) {
			Description = "";
			Logger.printStackTrace(e);
		}
		return Description;
	}

	public String getIcon() {
		String Icon = "";
		try {
			Icon = getString("Icon");
		} catch (Exception e) {
			Icon = "";
			Logger.printStackTrace(e);
		}
		return Icon;
	}

	public String getBanner() {
		String Banner = "";
		try {
			Banner = getString("Banner");
		} catch (Exception e) {
			Banner = "";
			Logger.printStackTrace(e);
		}
		return Banner;
	}

	public String getVideoId() {
		String VideoId = "";
		try {
			VideoId = getString("VideoId");
		} catch (Exception e) {
			VideoId = "";
			Logger.printStackTrace(e);
		}
		return VideoId;
	}

	public String getVersionCode() {
		String VersionCode = "";
		try {
			VersionCode = getString("VersionCode");
		} catch (Exception e) {
			VersionCode = "";
			Logger.printStackTrace(e);
		}
		return VersionCode;
	}

	public String getVersionName() {
		String VersionName = "";
		try {
			VersionName = getString("VersionName");
		} catch (Exception e) {
			VersionName = "";
			Logger.printStackTrace(e);
		}
		return VersionName;
	}

	public String getCategory() {
		String Category = "";
		try {
			Category = getString("Category");
		} catch (Exception e) {
			Category = "";
			Logger.printStackTrace(e);
		}
		return Category;
	}

	public String getRegDate() {
		String RegDate = "";
		try {
			RegDate = getString("RegDate");
		} catch (Exception e) {
			RegDate = "";
			Logger.printStackTrace(e);
		}
		return RegDate;
	}

	public String getEditDate() {
		String EditDate = "";
		try {
			EditDate = getString("EditDate");
		} catch (Exception e) {
			EditDate = "";
			Logger.printStackTrace(e);
		}
		return EditDate;
	}

	/**
	 * Download comes back as text, so comparing values as strings orders "100" before "9"; numeric
	 * use needs conversion, and the "" fallback makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public String getDownload() {
		String Download = "";
		try {
			Download = getString("Download");
		} catch (Exception e) {
			Download = "";
			Logger.printStackTrace(e);
		}
		return Download;
	}

	public String getAccountId() {
		String AccountId = "";
		try {
			AccountId = getString("AccountId");
		} catch (Exception e) {
			AccountId = "";
			Logger.printStackTrace(e);
		}
		return AccountId;
	}

	public String getIsRandomAd() {
		String IsRandomAd = "";
		try {
			IsRandomAd = getString("IsRandomAd");
		} catch (Exception e) {
			IsRandomAd = "";
			Logger.printStackTrace(e);
		}
		return IsRandomAd;
	}

	public String getIsRevenewAd() {
		String IsRevenewAd = "";
		try {
			IsRevenewAd = getString("IsRevenewAd");
		} catch (Exception e) {
			IsRevenewAd = "";
			Logger.printStackTrace(e);
		}
		return IsRevenewAd;
	}

	/**
	 * StopAdCamp and StopAdShow are independent keys; neither is converted to boolean or number,
	 * so callers compare the raw text.
	 */
	public String getStopAdCamp() {
		String StopAdCamp = "";
		try {
			StopAdCamp = getString("StopAdCamp");
		} catch (Exception e) {
			StopAdCamp = "";
			Logger.printStackTrace(e);
		}
		return StopAdCamp;
	}

	public String getStopAdShow() {
		String StopAdShow = "";
		try {
			StopAdShow = getString("StopAdShow");
		} catch (Exception e) {
			StopAdShow = "";
			Logger.printStackTrace(e);
		}
		return StopAdShow;
	}

	/**
	 * On failure the status is "", which differs from any non-empty status text a caller compares
	 * against.
	 */
	public String getStatus() {
		String Status = "";
		try {
			Status = getString("Status");
		} catch (Exception e) {
			Status = "";
			Logger.printStackTrace(e);
		}
		return Status;
	}

}
