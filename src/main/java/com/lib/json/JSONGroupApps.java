/*
 * Plain holder for a group's id, name and list of JSONGroupAppsDetail entries; fields stay null
 * until set, and the list setter keeps the caller's list reference rather than a copy.
 */
package com.lib.json;

import java.util.ArrayList;

public class JSONGroupApps {
	private String GCampId, GName;
	private ArrayList<JSONGroupAppsDetail> listGroupApp;

	public String getGCampId() {
		return GCampId;
	}

	public void setGCampId(String gCampId) {
		GCampId = gCampId;
	}

	public String getGName() {
		return GName;
	}

	public void setGName(String gName) {
		GName = gName;
	}

	public ArrayList<JSONGroupAppsDetail> getListGroupApp() {
		return listGroupApp;
	}

	public void setListGroupApp(ArrayList<JSONGroupAppsDetail> listGroupApp) {
		this.listGroupApp = listGroupApp;
	}
}
