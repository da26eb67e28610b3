package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the device report (POST profiles/{uid}/devices). The hardware id the server assigns
 * becomes the app's unique id and is sent as the "hwid" header on later requests.
 */
public class DeviceInfo4GC {
	@SerializedName("hardwareID")
	private long hardwareID;

	public long getHardwareID() {
		return hardwareID;
	}

	public void setHardwareID(long hardwareID) {
		this.hardwareID = hardwareID;
	}
}
