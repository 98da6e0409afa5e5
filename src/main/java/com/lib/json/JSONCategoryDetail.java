/*
 * Holds one category object built by JsonParser.getCategoryDetail; getId and getCategoryName read
 * the "Id" and "CategoryName" keys and return "" after logging any lookup failure.
 */
package com.lib.json;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONCategoryDetail extends JSONObject {

	public JSONCategoryDetail(String json) throws JSONException {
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

	public String getCategoryName() {
		String CategoryName = "";
		try {
			CategoryName = getString("CategoryName");
		} catch (Exception e) {
			CategoryName = "";
			Logger.printStackTrace(e);
		}
		return CategoryName;
	}

}
