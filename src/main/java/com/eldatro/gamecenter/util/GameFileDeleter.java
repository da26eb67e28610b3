/*
 * Runnable that removes a game's two local files, at the paths GameManagerHelper.getGameFilePath
 * and getDownloadingGameFilePath derive from the game id.
 */
package com.eldatro.gamecenter.util;

import java.io.File;

final class GameFileDeleter implements Runnable {

  final int gameId;

  GameFileDeleter(int gameId) {
    this.gameId = gameId;
  }

  @Override
  public void run() {
    String localFilePath = GameManagerHelper.getGameFilePath(gameId);
    File gameinfoFile = new File(localFilePath);
    // Each file is deleted only if it exists, and the result of delete() is not checked.
    if (gameinfoFile.exists()) {
      gameinfoFile.delete();
    }
    localFilePath = GameManagerHelper.getDownloadingGameFilePath(gameId);
    gameinfoFile = new File(localFilePath);
    if (gameinfoFile.exists()) {
      gameinfoFile.delete();
    }
  }

}
