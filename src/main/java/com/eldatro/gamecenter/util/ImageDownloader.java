/*
 * Starts one new FileDownloadThread per download call, passing the URL and a callback whose two
 * methods report success or failure for a source.
 */
package com.eldatro.gamecenter.util;

/**
 * @描述: 图片下载器
 */
public class ImageDownloader {

    public static void download(String url, DownloadCallback callback) {
        FileDownloadThread thread = new FileDownloadThread(url, callback);
        thread.start();
    }

    public interface DownloadCallback {
        void onSuccess(String source, String result);

        void onFailed(String source, String message);
    }

}
