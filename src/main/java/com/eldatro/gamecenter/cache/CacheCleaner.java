package com.eldatro.gamecenter.cache;

import com.eldatro.gamecenter.AppContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Background loop that, every two hours, removes collected files while the directory holds at
 * least 4096 bytes.
 */
class CacheCleaner extends Thread {
    final CacheStore cacheStore;
    final File directory;

    CacheCleaner(CacheStore cacheStore, File filesDir) {
        this.cacheStore = cacheStore;
        directory = filesDir;
    }

    @Override
    public void run() {
        List<File> files = new ArrayList<>();
        while (true) {
            if (directory.equals(AppContent.getInstance().getFilesDir().getAbsolutePath())) {
                if(cacheStore.directorySize(directory) >= 4096L) {
                    cacheStore.collectFiles(files, directory, 0);

                    for (File f : files) {
                        // Names containing ".apk" or ".tmp" are kept.
                        if (!f.getName().contains(".apk") && !f.getName().contains(".tmp")) {
                            f.delete();
                        }
                    }
                }
            } else {
                break;
            }

            try {
                // 7200000 ms is two hours between passes.
                Thread.sleep(7200000L);
            } catch (InterruptedException ex) {
            }
        }
    }
}
