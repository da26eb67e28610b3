/*
 * Downloads one URL into a temporary file named by the MD5 of the URL and reports the outcome
 * through the DownloadCallback on this background thread. An existing file with that name counts
 * as a cached result and is reported without a network request. Otherwise the file is created, the
 * body is streamed in 8 KB chunks with a short pause after each, and any exception deletes the
 * partial file before failure is reported.
 */
package com.eldatro.gamecenter.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

final class FileDownloadThread extends Thread {

	final String url;
	final ImageDownloader.DownloadCallback callback;
	
	FileDownloadThread(String url, ImageDownloader.DownloadCallback callback){
		this.url = url;
		this.callback = callback;
	}
	
    @Override
    public void run() {  
        URL downloadUrl = null;  
        String url = this.url;
        int count = 0;
        String md5 = MD5.md5_string(url);
        InputStream in = null;    
        OutputStream out = null;
        String filePath = GameManagerHelper.getTmpFilePath() + "/" + md5;
        
        // An empty or null URL fails before the file system is touched.
        if (StringUtil.isEmptyOrNull(url)){
        	callback.onFailed(this.url, "url is null.");
        	return;
        }
        
        File file = new File(filePath);
        if(!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // already downloaded before
        if (file.exists()) {
        	// Any existing file is reported as complete, with no size or content check.
        	callback.onSuccess(this.url, filePath);
        	return;
        }
        
        try {
            // If the file can't be created, the failure is reported as io exception and no
            // connection is opened.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailed(this.url, "io exception");
            return;
        }
        
        try {  
        	out = new BufferedOutputStream(new FileOutputStream(file));
        	downloadUrl = new URL(url);
            URLConnection conn = downloadUrl.openConnection();  
            // Allows 10 s to connect and 20 s between reads, and a timeout throws into the
            // network-error path below.
            conn.setConnectTimeout(10000);  
            conn.setReadTimeout(20000);
            in = conn.getInputStream();    
            byte[] bs = new byte[1024*8];
            // read returns -1 only at end of stream, so a 0-byte read just loops again.
            while ((count = in.read(bs)) > -1) {
            	out.write(bs, 0, count);
				// Throttles to one 8 KB chunk per 10 ms at most, and an interrupt throws
				// InterruptedException, which is reported as a network error.
				Thread.sleep(10);
            }
            // Closed before onSuccess so buffered bytes are flushed to disk by the time the
            // callback reads the file, and the finally block closing it again does no harm.
            out.close();
            callback.onSuccess(this.url, filePath);
        } catch (Exception e) {
        	// Removes the partial file so a later attempt isn't taken for a cached download.
        	file.delete();
            e.printStackTrace();
            callback.onFailed(this.url, "network error.");
        } finally {
        	// Close errors are only logged, because the result has already been reported by this
        	// point.
        	if (in != null){
        		try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        	if (out != null){
        		try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        }
    }
    
}
