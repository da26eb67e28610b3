/*
 * Lists the download and install states of a game, each with a fixed numeric code. The codes run 0
 * to 4, then 6, 11 and 12.
 */
package com.eldatro.gamecenter.model;

import java.io.Serializable;

public enum GameStatus implements Serializable {
	NONE(0), DOWNLOAD_NOT_START(1), DOWNLOADING(2), DOWNLOAD_PAUSED(3), DOWNLOADED(4), INSTALLED(6), NEW_VERSION(
			11), UPGRADING(12);

	private int status;

	private GameStatus(int status) {
		this.setStatus(status);
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Enum constants are shared singletons, so changing the code here changes it for every holder
	 * of that constant.
	 */
	public void setStatus(int status) {
		this.status = status;
	}
}
