/*
 * Downloads one image URL in the background into a cache file, then on the main thread clears the
 * URL from the downloader's in-progress set and may set the file as wallpaper. One result object
 * is mutated throughout, and each progress update is forwarded to the downloader's static handler
 * as message code 3; completion sends codes 1, 0 or 2. The path comes from the URL alone, so an
 * existing file counts as success without network access.
 */
package com.eldatro.gamecenter.imagecache;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Message;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.imagecache.ImageDownloader.ImageDownloadResult;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.GameManagerHelper;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.eldatro.gamecenter.widget.BrowserContentView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class ImageDownloadTask extends AsyncTask<String, ImageDownloadResult, ImageDownloadResult> {

    final boolean asWallpaper;
    final BrowserContentView view;
    final ImageDownloader downloader;

    ImageDownloadTask(ImageDownloader downloader, BrowserContentView browCont, boolean saveAsWallpaper) {
        this.downloader = downloader;
        view = browCont;
        this.asWallpaper = saveAsWallpaper;
    }

    @Override
    protected ImageDownloadResult doInBackground(String... params) {
        return downloadImage(params);
    }

    @Override
    protected void onPostExecute(ImageDownloadResult result) {
        handleResult(result);
    }

    @Override
    protected void onProgressUpdate(ImageDownloadResult... values) {
        reportProgress(values);
    }


    protected ImageDownloadResult downloadImage(String... params) {
        ImageDownloadResult resultObj = downloader.new ImageDownloadResult();
        resultObj.webBrowserContentView = view;

        String url = params[0];
        resultObj.url = url;

        // An empty or null URL returns at once, with result left unset and no progress published.
        if (StringUtil.isEmptyOrNull(url)) {
            return resultObj;
        }

        // Starts at 1, the baseline the threshold check below compares against.
        resultObj.downloadPercent = 1;
        // report the start of the download
        publishProgress(resultObj);

        // get the photo file path according to the photo url, and check if the file has been
        // downloaded.
        String fileName = buildCachePath(url);
        InputStream is = null;
        OutputStream os = null;

        GPlusLogUtil.i(ImageDownloader.TAG, "fileName: " + fileName);
        // Get the filename
        File file = new File(fileName);
        // Creates the cache directory on first use so createNewFile can succeed.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            resultObj.result = true;
            return resultObj;
        }

        try {
            file.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
            resultObj.result = false;
            return resultObj;
        }

        try {
            os = new BufferedOutputStream(new FileOutputStream(file));

            URL weburl = new URL(url);
            URLConnection conn = weburl.openConnection();
            // A connect over 10 s or a read over 20 s throws into the catch below.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            is = conn.getInputStream();
            byte[] buffer = new byte[1024 * 8];
            long cumulative = 0;
            int count = 0;

            long contentLen = conn.getContentLength();
            // count starts at 0, so the first pass writes nothing before the first read; -1 ends
            // the stream.
            while( count > -1) {
                cumulative += count;
                os.write(buffer, 0, count);

                // With no length (getContentLength gives -1) the percent grows by 3 per chunk and
                // is not published.
                if (contentLen <= 0) {
                    resultObj.downloadPercent += 3;
                } else {
                    // Publishes only after a gain of more than one point: 3000 of 100000 bytes
                    // gives 3 - 1 = 2 > 1, so 3 is stored and sent.
                    if (((100 * cumulative) / contentLen) - resultObj.downloadPercent > 1) {
                        resultObj.downloadPercent = (int) ((100 * cumulative) / contentLen);
                        publishProgress(resultObj);
                    }
                }
                count = is.read(buffer);
            }

            GPlusLogUtil.i(ImageDownloader.TAG, "download finish...");

        } catch (Exception e) {
            e.printStackTrace();
            // Deletes the partial file so a later call does not treat it as already downloaded.
            file.delete();
            resultObj.result = false;
            return resultObj;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                resultObj.result = false;
                return resultObj;
            }
        }

        resultObj.result=true;
        return resultObj;
    }

    /**
     * Uses the URL's hashCode plus the text from its last dot, so .../a.png becomes <image
     * dir>/<hash>.png; with no dot there is no extension. The wallpaper step and the toast rebuild
     * this same path.
     */
    private String buildCachePath(String url) {
        int dot = url.lastIndexOf(".");
        return GameManagerHelper.getImageFilePath()  + "/" + url.hashCode() + (dot < 0 ? "" : url.substring(dot));
    }

    protected void reportProgress(ImageDownloadResult... values) {
        super.onProgressUpdate(values);
        Message msg = Message.obtain(ImageDownloader.handler, 3);
        msg.obj = values[0];
        msg.sendToTarget();
    }

    protected void handleResult(ImageDownloadResult result) {
        super.onPostExecute(result);
        applyResult(result);
        if (result.result && !asWallpaper) {
            ToastUtil.toastMessage(AppContent.getInstance(), StringUtil.format(R.string.browser_image_save_success, buildCachePath(result.url)));
        }
    }

    /**
     * Removing the URL first lets it be requested again whatever the outcome.
     */
    private synchronized void applyResult(ImageDownloadResult result) {
        GPlusLogUtil.i(ImageDownloader.TAG, "execute result: " + result.result);
        downloader.downloadingUrls.remove(result.url);
        if (result.result) {
            ImageDownloader.handler.sendEmptyMessage(1);

            // Forces 100 so the final update shows completion even when the length was unknown.
            result.downloadPercent = 100;
            publishProgress(result);

            // The view's context must be an Activity or this cast throws; a finishing Activity
            // gets code 0 and no wallpaper.
            if ( ((Activity)result.webBrowserContentView.getContext()).isFinishing()) {
                GPlusLogUtil.d(ImageDownloader.TAG, "activity is finishing, return now");
                ImageDownloader.handler.sendEmptyMessage(0);
                return;
            }


            if (asWallpaper) {
                try {
                    // The inner finally closes the stream even if setWallpaper throws; any failure
                    // only logs, so code 2 is not sent.
                    InputStream wallpaper = new BufferedInputStream(new FileInputStream(new File(buildCachePath(result.url))));
                    try {
                        AppContent.getInstance().setWallpaper(wallpaper);
                    } finally {
                        wallpaper.close();
                    }
                    ImageDownloader.handler.sendEmptyMessage(2);

                } catch (Exception e) {
                    e.printStackTrace();
                    GPlusLogUtil.d(ImageDownloader.TAG, "set wallpaper failed: " + e);
                }
            }
        }
    }

}
