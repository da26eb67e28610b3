/*
 * Provides file-system helpers for deleting single files, directory trees and comma-separated
 * directory lists under the external storage root. It also checks image extensions, copies one
 * file with a forced sync, and moves a directory's contents with a copy fallback. deleteDir and
 * deleteRecursive both delete children before their parent, since a directory can only be removed
 * once empty.
 */
package com.eldatro.gamecenter.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class FileHelper {

    /**
     * Returns true whenever the file exists and is not a directory, even if the immediate delete
     * fails; in that case deletion is requested for JVM exit instead. Null, missing or directory
     * input gives false.
     */
    public static boolean deleteFile(File file) {
        boolean result = false;
        if (file != null && file.exists() && !file.isDirectory()) {
            result = true;
            if (!file.delete()) {
                file.deleteOnExit();
            }
        }
        return result;
    }

    /**
     * Returns true as soon as dir exists and is not a plain file, whatever the deletes achieve.
     * Files go through deleteFile, subdirectories recurse, and the directory itself is removed
     * last.
     */
    public static boolean deleteDir(File dir) {
        boolean result = false;
        if (dir != null && dir.exists() && !dir.isFile()) {
            result = true;
            File[] files = dir.listFiles();
            int count = files.length;
            for (int i = 0; i < count; i++) {
                File fileInDir = files[i];
                if (fileInDir.isFile()) {
                    deleteFile(fileInDir);
                } else if (fileInDir.isDirectory()) {
                    deleteDir(fileInDir);
                }
            }
            dir.delete();
        }
        return result;
    }


    public static boolean isImageType(String filePath) {
        boolean isImage = false;
        if (!StringUtil.isEmptyOrNull(filePath)) {
            // Locale.US keeps lowercasing independent of the device language. Only the suffix is
            // checked, with no dot required, so "photo.PNG" and a name ending in "xpng" both
            // count.
            String tmp = filePath.toLowerCase(Locale.US);
            isImage = tmp.endsWith("jpg") || tmp.endsWith("jpeg") || tmp.endsWith("png") || tmp.endsWith("bmp");
        }
        return isImage;
    }

    public static boolean isBitmapImageType(String filePath) {
        if (StringUtil.isEmptyOrNull(filePath)) return false;
        String tmp = filePath.toLowerCase(Locale.US);
        if (tmp.endsWith("bmp")) return true;
        return false;
    }

    /**
     * Example: "a,b" checks <external root>/a and <external root>/b. The first missing or
     * non-directory entry returns false, and true needs all of them to exist; empty or null input
     * gives false.
     */
    public static boolean bExistDirs(String dirs) {
        boolean result = false;
        if (StringUtil.isEmptyOrNull(dirs)) return result;

        String[] pathDirs = dirs.split(",");
        for (String dir : pathDirs) {
            File file = new File(Environment.getExternalStorageDirectory().getPath(), dir);
            if (!file.exists() || !file.isDirectory()) return result;
        }

        result = true;
        return result;
    }

    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            if (files != null && files.length > 0) {
                for (File child : files) {
                    deleteRecursive(child);
                }
            }
        }

        fileOrDirectory.delete();
    }

    /**
     * Returns true for any non-empty list, whether or not anything was deleted; each
     * comma-separated name is resolved under the external storage root.
     */
    public static boolean deletetDirs(String dirs) {
        boolean bResult = false;
        if (StringUtil.isEmptyOrNull(dirs)) return bResult;
        String[] pathDirs = dirs.split(",");
        for (String dir : pathDirs) {
            File file = new File(Environment.getExternalStorageDirectory().getPath(), dir);
            deleteRecursive(file);
        }
        bResult = true;
        return bResult;
    }

    /**
     * dest must have a parent path. Any exception during open, copy or sync gives false, and both
     * streams are closed in finally.
     */
    public static boolean copyFile(File src, File dest) {
        if (!dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }
        FileInputStream in = null;
        FileOutputStream out = null;
        boolean result = true;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] bytes = new byte[4096];
            int length;
            // read returns -1 at end of file, which ends the loop.
            while ((length = in.read(bytes)) >= 0) {
                out.write(bytes, 0, length);
            }
            out.flush();
            // Forces the written bytes to the storage device before closing.
            out.getFD().sync();
        } catch (Exception e) {
            result = false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Tries a rename for each entry first. When it fails (renameTo can fail, for example, across
     * file systems), a file is copied with the source left in place, and a directory is recreated
     * under path with its contents moved recursively.
     */
    public static void moveToTargetDir(File fromDir, String path) {
        for (File file : fromDir.listFiles()) {
            String targetPath = path + File.separatorChar + file.getName();
            File targetFile = new File(targetPath);
            if (!file.renameTo(targetFile)) {
                if (file.isFile()) {
                    copyFile(file, targetFile);
                } else {
                    targetFile.mkdirs();
                    moveToTargetDir(file, targetFile.getAbsolutePath());
                }
            }
        }
    }
}
