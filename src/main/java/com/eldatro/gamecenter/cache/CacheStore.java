package com.eldatro.gamecenter.cache;

import android.util.Log;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.util.GameManagerHelper;
import com.eldatro.gamecenter.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Collection;

/**
 * Process-wide singleton, created when the class loads, so the background cleaner starts on first
 * use of this class.
 */
public class CacheStore implements ICache<String> {
    private static final CacheStore instance = new CacheStore();
    private final static int MAXFILECOUNT = 100;
    private final static int MAXDIRECTORDEPTH = 5;

    public static CacheStore getInstance() {
        return instance;
    }

    /**
     * Collects at most MAXFILECOUNT files below the directory, descending at most MAXDIRECTORDEPTH levels.
     */
    static void collectFiles(Collection<File> files, File directory, int depth) {
        // Stops adding once MAXFILECOUNT files are held. A subdirectory met at MAXDIRECTORDEPTH
        // ends the scan of the rest of its parent's entries. Depth starts at 0 from callers.
        if (files.size() < MAXFILECOUNT) {
            File[] childFiles = directory.listFiles();
            if (childFiles != null) {
                for (final File file : childFiles) {
                    if (file.isDirectory()) {
                        if (depth < MAXDIRECTORDEPTH) {
                            collectFiles(files, file, depth + 1);
                        } else {
                            break;
                        }
                    } else {
                        if (files.size() < MAXFILECOUNT) {
                            files.add(file);
                        } else {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Recursive byte total. A null listFiles result, for a non-directory or an I/O error, counts
     * as 0.
     */
    long directorySize(final File directory) {
        long size = 0;
        final File[] files = directory.listFiles();
        if (files != null) {
            for (final File file : files) {
                if (file.isDirectory()) {
                    size += directorySize(file);
                } else {
                    size += file.length();
                }
            }
        }
        return size;
    }


    private CacheStore() {
        File file = new File(GameManagerHelper.getFilePath());
        Thread thread = new CacheCleaner(this, file);
        // Daemon, so this endless cleaner never keeps the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    public void clearSDCardCache(boolean clearImmediately) {
        File cacheDirectory = new File(GameManagerHelper.getFilePath());
        // Cleaning runs only when the cache path differs from the app's internal files directory.
        // A true flag selects the expired-only mode of ExpiredFileCleaner.
        if (!cacheDirectory.getAbsolutePath().equals(AppContent.getInstance().getFilesDir().getAbsolutePath())) {
            new ExpiredFileCleaner(this, cacheDirectory, clearImmediately).start();
        }
    }

    /**
     * @return to find the location of the cached object
     */
    public String getHashFilepath(String key) {
        // Null or empty key yields null rather than a path.
        if (StringUtil.isEmptyOrNull(key)) {
            return null;
        } else {
            return GameManagerHelper.getFilePath() + "/" + String.valueOf(Math.abs(key.hashCode()) % 1000) + "/" +
                    key.replace("//", "").replace(":", "").replace("/", "").replace(".", "");
        }
    }

    /**
     * Must stay identical to the bucket part of getHashFilepath, or put and getReadStream address
     * different files.
     */
    private String bucketName(String key) {
        if (!StringUtil.isEmptyOrNull(key)) {
            return String.valueOf(Math.abs(key.hashCode()) % 1000);
        } else {
            return null;
        }
    }

    /**
     * Must stay identical to the file-name part of getHashFilepath.
     */
    private String sanitizeKey(String key) {
        if (!StringUtil.isEmptyOrNull(key)) {
            return key.replace("//", "").replace(":", "").replace("/", "").replace(".", "");
        } else {
            return null;
        }
    }

    @Override
    public Object get(String key) {
        InputStream cache = null;
        // open the file
        File f = new File(getHashFilepath(key));
        // if the file exists
        if (f.exists()) {
            try {
                cache = new FileInputStream(f);
            } catch (FileNotFoundException ignored) {
            }
        }
        return cache;
    }

    @Override
    public Object get(String key, Object def) {
        Object o = get(key);
        return o == null ? def : o;
    }

    @Override
    public synchronized void put(String key, Object value) {
        if (value == null) {
            Log.e("CacheStrore", "null pointer");
            return;
        }
        if (value instanceof InputStream) {
            put(key, (InputStream) value);
        } else if (value instanceof String) {
            put(key, (String) value);
        } else {
            Log.e("CacheStrore", "not supported");
        }
    }

    /**
     * Always closes the caller's stream, on success and on failure. Returns false on IOException
     * or OutOfMemoryError; a partly written file may remain.
     */
    public synchronized boolean put(String key, InputStream is) {
        boolean result = false;
        FileOutputStream fos = null;
        try {
            File file = new File(GameManagerHelper.getFilePath() + "/" + bucketName(key));
            file.mkdirs();
            file = new File(file, sanitizeKey(key));
            fos = new FileOutputStream(file);
            byte[] b = new byte[8192];
            int len = 0;
            // Each pass writes the previous chunk before reading the next. The first write has
            // length 0, and -1 from read ends the loop.
            while (len > -1) {
                fos.write(b, 0, len);
                len = is.read(b);
            }
            result = true;
        } catch (IOException e) {
        } catch (OutOfMemoryError oom) {
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ioe) {
            }
        }
        return result;
    }

    /**
     * A null content writes nothing and still returns true. FileWriter uses the platform default
     * charset.
     */
    public synchronized boolean put(String key, String content) {
        boolean result = true;
        if (content != null) {
            FileWriter fw = null;
            try {
                File file = new File(GameManagerHelper.getFilePath() + "/" + bucketName(key));
                file.mkdirs();
                file = new File(file, sanitizeKey(key));
                fw = new FileWriter(file);
                fw.write(content);
            } catch (IOException e) {
                result = false;
                e.printStackTrace();
            } finally {
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (IOException ioe) {
                        result = false;
                        ioe.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    public String getReadString(String url) {
        String result = null;
        InputStream is = getReadStream(url);
        if (is != null)
            result = stringFromStream(is);
        return result;
    }

    /**
     * Appends the platform line separator after every line, including the last, so "a\nb" reads
     * back as "a\nb\n" where the separator is "\n". Closes the given stream.
     */
    public static String stringFromStream(InputStream is) {
        String result = null;
        if (is != null) {
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            String LINE_SEPARATOR = System.getProperty("line.separator");
            try {
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                    sb.append(LINE_SEPARATOR);
                }
                result = sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    public InputStream getReadStream(String url) {
        InputStream is = null;
        String filepath = getHashFilepath(url);
        if (filepath != null) {
            File file = new File(filepath);
            if (file.exists()) {
                try {
                    // Touching the modification time makes ExpiredFileCleaner measure age from the
                    // last read, not the last write. The caller must close the returned stream.
                    file.setLastModified(System.currentTimeMillis());// to
                    // indicate
                    // the
                    // file
                    // is
                    // consumed
                    is = new FileInputStream(file);
                } catch (IllegalArgumentException e) {
                } catch (FileNotFoundException fnfe) {
                }
            }
        }
        return is;
    }

    public OutputStream getWriteStream(String url) {
        File file = new File(getHashFilepath(url));
        OutputStream os = null;
        try {
            // createNewFile does not create the bucket directory, so it is made first, as put does.
            file.getParentFile().mkdirs();
            file.createNewFile();
            os = new FileOutputStream(file);
        } catch (IOException e) {
        }
        return os;
    }

    public OutputStream getWriteStream(String url, int maxtimesoftry) {
        File file = new File(getHashFilepath(url));
        OutputStream os = null;
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
            os = new FileOutputStream(file);
        } catch (IOException e) {
        }
        return os;
    }

    @Override
    public void remove(String key) {
        File f = new File(GameManagerHelper.getFilePath() + "/" + bucketName(key) + "/" + sanitizeKey(key));
        // When deletion fails now, the file is queued for deletion when the VM exits.
        if (!f.delete()) {
            f.deleteOnExit();
        }
    }

    @Override
    public boolean exists(String key) {
        return new File(GameManagerHelper.getFilePath() + "/" + bucketName(key) + "/" + sanitizeKey(key)).exists();
    }

    public boolean hasCache(String url) {
        boolean result = false;
        String filepath = getHashFilepath(url);
        if (filepath != null) {
            File f = new File(filepath);
            // A zero-length file is treated as no cache.
            if (f.exists() && f.length() > 0)
                result = true;
        }
        return result;
    }
}
