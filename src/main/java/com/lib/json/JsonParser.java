/*
 * Static helpers that each parse a raw response string afresh and pull one value out of it: a
 * status, a message, a count, a name or a list of typed entries. Scalar helpers check has() before
 * reading and swallow JSONException, returning false, 0 or "" when the text is malformed, the key
 * is missing or the value has the wrong type. List helpers read the top-level "Key" array, wrap
 * each element in one of the JSONObject subclasses and return whatever was built before a failure.
 * Nothing is cached, so reading several values from one response parses it once per call.
 */
package com.lib.json;

import com.lib.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	public static boolean isSuccessed(String myResult) {

		boolean success = false;
		try {
			JSONObject jsonObject = new JSONObject(myResult);
			// Only the first present key among "success", "response" and "result" is read; if
			// "success" holds "yes", getBoolean throws and the result is false without trying the
			// others.
			if (jsonObject.has("success")) {
				success = jsonObject.getBoolean("success");
			} else if (jsonObject.has("response")) {
				success = jsonObject.getBoolean("response");
			} else if (jsonObject.has("result")) {
				success = jsonObject.getBoolean("result");
			}
		} catch (JSONException e) {
		}
		return success;
	}

	public static String getMessage(String myResult) {

		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(myResult);
			// Only the key "Msg" with that capitalization is read; anything else gives "".
			if (jsonObject.has("Msg")) {
				message = jsonObject.getString("Msg");
			}
		} catch (JSONException e) {
		}
		return message;
	}

	public static int isSuccessFlag(String myResult) {
		int success = 0;
		try {
			JSONObject jsonObject = new JSONObject(myResult);
			// A result of 0 cannot be told apart from a missing or unreadable flag; getInt also
			// accepts numeric text such as "1".
			if (jsonObject.has("flag")) {
				success = jsonObject.getInt("flag");
			}
		} catch (JSONException e) {

		}
		return success;
	}

	public static String getGCampId(String myRespone) {
		String GCampId = "";
		try {
			JSONObject jsonObject = new JSONObject(myRespone);
			if (jsonObject.has("GCampId")) {
				GCampId = jsonObject.getString("GCampId");
			}
		} catch (JSONException e) {

		}
		return GCampId;
	}

	public static String getGFavourite(String myRespone) {
		String GFavourite = "";
		try {
			JSONObject jsonObject = new JSONObject(myRespone);
			if (jsonObject.has("Favourite")) {
				GFavourite = jsonObject.getString("Favourite");
			}
		} catch (JSONException e) {

		}
		return GFavourite;
	}

	public static String getGName(String myRespone) {
		String GName = "";
		try {
			JSONObject jsonObject = new JSONObject(myRespone);
			// The group name comes from the key "GroupName", not "GName".
			if (jsonObject.has("GroupName")) {
				GName = jsonObject.getString("GroupName");
			}
		} catch (JSONException e) {

		}
		return GName;
	}

	public static ArrayList<JSONGroupAppsDetail> getGroupAppDetail(String myResult) {
		ArrayList<JSONGroupAppsDetail> list = new ArrayList<JSONGroupAppsDetail>();
		try {
			JSONObject jsonObject = new JSONObject(myResult);
			// getJSONArray throws when "Key" is missing or is not an array, so the catch returns
			// the empty list made above.
			JSONArray jsonArray = jsonObject.getJSONArray("Key");
			if (jsonArray.length() > 0) {
				list = new ArrayList<JSONGroupAppsDetail>();
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each element is serialized and reparsed because the subclass has only a
					// String constructor; a non-object element makes getJSONObject throw, so for
					// [{…}, 5, {…}] only the first entry is returned.
					JSONGroupAppsDetail post = new JSONGroupAppsDetail(jsonArray.getJSONObject(i).toString());
					list.add(post);
				}
			}

		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return list;
	}

	public static ArrayList<JSONAppsDetail> getAppDetail(String myResult) {
		ArrayList<JSONAppsDetail> list = new ArrayList<JSONAppsDetail>();
		try {
			JSONObject jsonObject = new JSONObject(myResult);
			// Same steps as getGroupAppDetail, wrapping elements as JSONAppsDetail.
			JSONArray jsonArray = jsonObject.getJSONArray("Key");
			if (jsonArray.length() > 0) {
				list = new ArrayList<JSONAppsDetail>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONAppsDetail post = new JSONAppsDetail(jsonArray.getJSONObject(i).toString());
					list.add(post);
				}
			}

		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return list;
	}

	public static ArrayList<JSONExitApps> getExitAppDetail(String myResult) {
		ArrayList<JSONExitApps> list = new ArrayList<JSONExitApps>();
		try {
			JSONObject jsonObject = new JSONObject(myResult);
			JSONArray jsonArray = jsonObject.getJSONArray("Key");
			if (jsonArray.length() > 0) {
				list = new ArrayList<JSONExitApps>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONExitApps post = new JSONExitApps(jsonArray.getJSONObject(i).toString());
					list.add(post);
				}
			}

		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return list;
	}

	public static ArrayList<JSONSpecialApps> getSpecialAppDetail(String myResult) {
		ArrayList<JSONSpecialApps> list = new ArrayList<JSONSpecialApps>();
		try {
			JSONObject jsonObject = new JSONObject(myResult);
			JSONArray jsonArray = jsonObject.getJSONArray("Key");
			if (jsonArray.length() > 0) {
				list = new ArrayList<JSONSpecialApps>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONSpecialApps post = new JSONSpecialApps(jsonArray.getJSONObject(i).toString());
					list.add(post);
				}
			}

		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return list;
	}

	public static String getJsonName(String myResult) {

		String jsonName = "";
		try {

			JSONObject jsonObject = new JSONObject(myResult);
			// The key read is "JName"; malformed input or its absence gives "".
			if (jsonObject.has("JName")) {
				jsonName = jsonObject.getString("JName");
			}
		} catch (JSONException e) {
		}
		return jsonName;
	}

	public static ArrayList<JSONCategoryDetail> getCategoryDetail(String myResult) {
		ArrayList<JSONCategoryDetail> list = new ArrayList<JSONCategoryDetail>();
		try {
			JSONObject jsonObject = new JSONObject(myResult);
			JSONArray jsonArray = jsonObject.getJSONArray("Key");
			if (jsonArray.length() > 0) {
				list = new ArrayList<JSONCategoryDetail>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONCategoryDetail post = new JSONCategoryDetail(jsonArray.getJSONObject(i).toString());
					list.add(post);
				}
			}

		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return list;
	}

	public static int getTotalRecords(String myResult) {
		int IncId = 0;
		try {
			JSONObject jsonObject = new JSONObject(myResult);
			// A result of 0 is the same for a real count of zero and for a failed read.
			if (jsonObject.has("total_records")) {
				IncId = jsonObject.getInt("total_records");
			}
		} catch (JSONException e) {
		}
		return IncId;
	}
}
