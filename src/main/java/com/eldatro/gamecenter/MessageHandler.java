/*
 * Main-thread handler created by AppContent that turns install and profile messages into a
 * broadcast, database updates and observer notifications; message codes other than 2014 to 2017
 * are ignored.
 */
package com.eldatro.gamecenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.eldatro.gamecenter.http.DownloadManager;

class MessageHandler
  extends Handler
{
  final AppContent content;

  MessageHandler(AppContent content)
  {
    this.content = content;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if (msg.what == 2015)
    {
      // 2015 broadcasts profile_result with result 0.
      Intent intent = new Intent("profile_result");
      intent.putExtra("result", 0);
      AppContent.getInstance().sendBroadcast(intent);
    }
    else if (msg.what == 2016)
    {
      // 2016 means a package was installed: its download notification is cancelled, its install
      // state set to 1, and observers receive status 1 for the id in arg1.
      String packageName = (String)msg.obj;
      int id = msg.arg1;
      DownloadManager.getInstance().cancelNotify(packageName);
      this.content.getGameInfoSqlite().updateInstallState(packageName, "1");
      this.content.notifyObservers(id, "1");
    }
    else if (msg.what == 2017)
    {
      int id = msg.arg1;
      // Only when the database actually deleted a row for the id is its download task, keyed by
      // the id as a string, removed and status 4 sent.
      if (this.content.getGameInfoSqlite().deleteInstalledGame(id) != 0)
      {
        DownloadManager.getInstance().removeDownloadTask(String.valueOf(id));
        this.content.notifyObservers(id, "4");
      }
    }
    else if (msg.what == 2014)
    {
      // 2014 only forwards status 3 for the id in arg1.
      int id = msg.arg1;
      this.content.notifyObservers(id, "3");
    }
  }
}
