package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

/**
 * A client release, as returned by the version check (GET version/client/{vc}). The HTTP status
 * says what it means: 200 = an update exists, 410 = the running version is no longer supported.
 */
public class GameCenterVersionInfo {
	/**
	 * Also used as the download task name, so it must be numeric.
	 */
	@SerializedName("id")
	private int id;
	@SerializedName("version_code")
	private int versionCode;
	@SerializedName("version_name")
	private String versionName;
	/**
	 * HTML, shown in the upgrade dialog's WebView.
	 */
	@SerializedName("description")
	private String description;
	@SerializedName("download_url")
	private String downloadUrl;
	@SerializedName("md5hash")
	private String md5hash;
	/**
	 * Epoch milliseconds.
	 */
	@SerializedName("release_date")
	private long releaseDate;

	public int getId() {
		return id;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDescription() {
		return description;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getMd5hash() {
		return md5hash;
	}

	public long getReleaseDate() {
		return releaseDate;
	}
}
