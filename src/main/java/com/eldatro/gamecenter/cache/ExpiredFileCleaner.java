package com.eldatro.gamecenter.cache;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Deletes collected files by age: in expired-only mode, files older than four days; otherwise
 * anything older than thirty seconds.
 */
class ExpiredFileCleaner extends Thread {
    final File cacheDirectory;
    final boolean expiredOnly;
    final CacheStore cacheStore;

    ExpiredFileCleaner(CacheStore cacheStore, File cacheDirectory, boolean flag) {
        this.cacheStore = cacheStore;
        this.cacheDirectory = cacheDirectory;
        expiredOnly = flag;
    }

    @Override
    public void run() {
        List<File> files = new ArrayList<>();
        cacheStore.collectFiles(files, cacheDirectory, 0);
        if (files != null) {
            if (expiredOnly) {
                // Acts only once the collection reached 100 files, which is the MAXFILECOUNT cap.
                if (files.size() >= 100) {
                    Date day = new Date();
                    for (File file : files) {
                        long diff = day.getTime() - file.lastModified();
                        // 345600000 ms is four days since last modification or read. ".apk" and
                        // ".tmp" names are spared.
                        if (diff >= 345600000L) {
                            if (!file.getName().contains(".apk") && !file.getName().contains(".tmp")) {
                                if (!file.delete()) {
                                    file.deleteOnExit();
                                }
                            }
                        }
                    }
                }
            } else {
                Date day = new Date();
                for (File file : files) {
                    long diff = day.getTime() - file.lastModified();
                    // 30000 ms is thirty seconds. This mode spares no file type.
                    if (diff >= 30000L)
                        if (!file.delete())
                            file.deleteOnExit();
                }
            }
        }
    }
}
