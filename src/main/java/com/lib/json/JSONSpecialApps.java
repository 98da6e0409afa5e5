/*
 * Wraps one parsed special-app object and reads ten keys as strings: "Id", "CampId", "AppId",
 * "Image", "Desc1" to "Desc3", "Name", "Package" and "Icon". It has none of the version, date or
 * ad keys of JSONAppsDetail. Each getter calls getString on the inherited map and returns "" after
 * passing any exception to Logger.printStackTrace. JsonParser.getSpecialAppDetail builds these
 * from a response's "Key" array.
 */
package com.lib.json;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONSpecialApps extends JSONObject {

	public JSONSpecialApps(String json) throws JSONException {
		super(json);
	}

	public String getId() {
		String IncId = "";
		try {
			IncId = getString("Id");
		} catch (Exception e) {
			IncId = "";
			Logger.printStackTrace(e);
		}
		return IncId;
	}

	public String getCampId() {
		String CampId = "";
		try {
			CampId = getString("CampId");
		} catch (Exception e) {
			CampId = "";
			Logger.printStackTrace(e);
		}
		return CampId;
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

	public String getImage() {
		String Image = "";
		try {
			Image = getString("Image");
		} catch (Exception e) {
			Image = "";
			Logger.printStackTrace(e);
		}
		return Image;
	}

	/**
	 * The three description keys are read independently, so a missing "Desc2" yields "" there
	 * without affecting Desc1 or Desc3.
	 */
	public String getDesc1() {
		String Desc1 = "";
		try {
			Desc1 = getString("Desc1");
		} catch (Exception e) {
			Desc1 = "";
			Logger.printStackTrace(e);
		}
		return Desc1;
	}

	public String getDesc2() {
		String Desc2 = "";
		try {
			Desc2 = getString("Desc2");
		} catch (Exception e) {
			Desc2 = "";
			Logger.printStackTrace(e);
		}
		return Desc2;
	}

	public String getDesc3() {
		String Desc3 = "";
		try {
			Desc3 = getString("Desc3");
		} catch (Exception e) {
			Desc3 = "";
			Logger.printStackTrace(e);
		}
		return Desc3;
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
			Package = getString("Package");
		} catch (Exception e) {
			Package = "";
			Logger.printStackTrace(e);
		}
		return Package;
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
}
