/*
 * A Runnable that reads the event infos returned by the app's game info store and sends them
 * through EventHelper.sendLogArray with the clear flag true.
 */
package com.eldatro.gamecenter.event;

import com.eldatro.gamecenter.AppContent;

import java.util.List;

final class StoredEventUploadTask
	implements Runnable
{

	StoredEventUploadTask()
	{
	}

	@Override
	public void run()
	{
		List list = AppContent.getInstance().getGameInfoSqlite().getEventInfos();
		EventHelper.getInstance().sendLogArray(list, true);
	}
}
