/*
 * Downloads one file described by a FileInfo on a background thread, resuming from a partial
 * ".tmp" file and reporting progress and outcome as Messages to a Handler given through
 * setHandler. doInBackground first looks for a finished file in the target directory, then in the
 * download directory, and returns it if its MD5 matches softwareMD5; otherwise it deletes it,
 * picks or creates the temp file, and calls downloadUrl up to three times with growing pauses.
 * downloadUrl sends an HTTP Range request from loadedSize, appends the body to the temp file and
 * updates loadProgress, loadedSize and networkError, which doInBackground and onPostExecute then
 * read. On completion the temp file is renamed and checked against the MD5, and onPostExecute or
 * onCancelled posts the final status; for fileType 0 the percentage is also stored in the game
 * database. setHandler and setSoftwareMD5 must be called before execute.
 */
package com.eldatro.gamecenter.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.http.DownloadManager.FileInfo;
import com.eldatro.gamecenter.httphelper.HttpHelper;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.GameManagerHelper;
import com.eldatro.gamecenter.util.MD5;
import com.eldatro.gamecenter.util.NetworkStateUtil;
import com.eldatro.gamecenter.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.Calendar;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Progress reaches the UI through Handler messages, not publishProgress; the result is the
 * finished File, or null when the download did not complete.
 */
public class DownloadAsyncTask extends AsyncTask<FileInfo, Integer, File>
{

    /**
     * Full file size in bytes, set in downloadUrl as the resumed offset plus the Content-Length of
     * the partial response; calculateProgress treats 1 or less as unknown.
     */
    private int totalSize = 0;

    /**
     * Bytes already in the temp file; it fills the Range header and grows with each chunk written,
     * so a retry resumes where the last attempt stopped.
     */
    private int loadedSize = 0;

    private FileInfo fileInfo;

    /**
     * Reset at the start of each downloadUrl attempt and set on a failed response or I/O
     * exception; doInBackground also sets it after an MD5 mismatch so onPostExecute reports status
     * 4.
     */
    private boolean networkError = false;

    /**
     * Expected checksum; while empty or null, any existing finished file is deleted and downloaded
     * again, and a new download is accepted unchecked.
     */
    private String softwareMD5 = "";

    /**
     * Progress is a percentage from LOAD_START to LOAD_COMPLETE; reaching LOAD_COMPLETE is what
     * marks a download as finished.
     */
    public static int LOAD_START = 0;

    public static int LOAD_COMPLETE = 100;

    public static int LOAD_KEEPCUR = -1;

    /**
     * Set to LOAD_COMPLETE only when every expected byte has been read or an existing file passed
     * the MD5 check.
     */
    private int loadProgress = LOAD_START;

    private final String apkSuffix = ".apk";

    private final String zipSuffix = ".zip";

    /**
     * Partial download named id plus suffix plus ".tmp"; on completion it is renamed within its
     * own directory.
     */
    private File tmpFile = null;

    private Handler handler;
    /**
     * Path of the renamed file, set only on completion and sent as the "filepath" bundle entry.
     */
    private String downloadFilePath = "";

    @Override
    protected File doInBackground(FileInfo... params)
    {
        File file = null;
        // Only the first parameter is used, so execute needs at least one FileInfo.
        fileInfo = params[0];

        GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id,
                "doInBackground1 : fileurl: " + fileInfo.url + " tag.fileType: " + fileInfo.fileType);
        // ".zip" for fileType 2, ".apk" for every other type.
        String suffix = getSuffix();

        String pathname = null;
        // fileType 0 finishes in the getFilePath directory, other types in getTmpFilePath; this
        // directory is also where a new temp file is created.
        if (fileInfo.fileType == 0)
        {
            pathname = GameManagerHelper.getFilePath();
        }
        else
        {
            pathname = GameManagerHelper.getTmpFilePath();

        }
        File oldFile = new File(pathname, fileInfo.id.concat(suffix));
        if (!oldFile.exists())
        {
            GPlusLogUtil.w("DownloadAsyncTask" + fileInfo.id,
                    "doInBackground2 : oldfile is not exit : " + oldFile.getAbsolutePath());
            oldFile = new File(GameManagerHelper.getDownloadFilePath(), fileInfo.id.concat(suffix));
        }

        GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id,"doInBackground3 : oldfilename : " + oldFile.getAbsolutePath());
        if (oldFile.exists())
        {
            // 文件已存在
            /**
             * 如果MD5相同，则不需下载，直接返回文件
             *
             */
            GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id, "doInBackground4 : oldfilename exists " + oldFile.getAbsolutePath());
            boolean bCheck = false;
            // An empty file or no expected MD5 leaves bCheck false, so the existing file is
            // deleted rather than reused.
            if (oldFile.length() > 0 && !StringUtil.isEmptyOrNull(softwareMD5))
            {
                bCheck = checkMd5(softwareMD5, oldFile.getPath());
            }
            if (bCheck)// MD5校验相同
            {
                // A reused file is reported as complete without any network request.
                loadProgress = LOAD_COMPLETE;
                if (fileInfo.fileType == 0)
                    AppContent.getInstance().getGameInfoSqlite().updateGameLoadedProgress(fileInfo.id, loadProgress);
                GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id, "doInBackground6 already downloaded");
                return oldFile;
            }
            else
            {
                GPlusLogUtil.w("DownloadAsyncTask" + fileInfo.id,"doInBackground5 different md5 delete: CheckMD5 : " + bCheck);
                oldFile.delete();
            }
        }

        boolean bNeedCreateNewTmpFile = false;

        // A temp file in the download directory wins; otherwise the one in pathname is used, and
        // if neither exists the new temp file is created in pathname.
        tmpFile = new File(GameManagerHelper.getDownloadFilePath(), fileInfo.id.concat(suffix) + ".tmp");
        // 下载目录中没有临时文件时，使用目标目录中的临时文件
        if (!tmpFile.exists())
        {
            tmpFile = new File(pathname, fileInfo.id.concat(suffix) + ".tmp");
            GPlusLogUtil.w("DownloadAsyncTask" + fileInfo.id, " downloadfile exist on sdcard ");

        }
        else
        {
            GPlusLogUtil.w("DownloadAsyncTask" + fileInfo.id," downloadfile exist on mobile ");
        }
        if (tmpFile.exists())
        {
            loadedSize = (int) tmpFile.length();
            // An empty temp file is deleted and created again from offset 0.
            if (loadedSize == 0)
            {
                GPlusLogUtil.w("DownloadAsyncTask" + fileInfo.id, " delelte oldFile ,downloadfile.size:  "
                        + tmpFile.length());
                tmpFile.delete();
                bNeedCreateNewTmpFile = true;
            }
        }
        else
            bNeedCreateNewTmpFile = true;

        GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id, "loadedPro: " + loadProgress + " loadedSize: "
                + loadedSize);
        GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id, "doInBackground7 bNeedCreateNewTmpFile: "
                + bNeedCreateNewTmpFile);
        if (bNeedCreateNewTmpFile)
        {
            // 文件没有下载过
            try
            {
                loadedSize = LOAD_START;
                tmpFile.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // Returning null here still lets onPostExecute run, and with no network error
                // flagged it posts status 4.
                return file;
            }
        }

        String url = fileInfo.url;

        // Each failed attempt sleeps 6000 * iRetry ms, so three failures wait 6 s, 12 s and 18 s
        // before the loop ends; every attempt resumes from the current loadedSize.
        int iRetry = 1;
        while (iRetry <= 3)
        {

            GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id, "doInBackground8 try iRetry: " + iRetry);
            downloadUrl(url);
            // 下载完成
            if (loadProgress == LOAD_COMPLETE)
                break;

            // 任务被取消，则直接返回
            if (isCancelled())
            {
                GPlusLogUtil.d("pause_click", "try_cancle");
                GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id, "doInBackground10 pause_click: ");
                return file;
            }
            try
            {
                GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id, "doInBackground9 sleep: " + 6000);
                Thread.sleep(6000 * iRetry);
            }
            catch (InterruptedException e)
            {
                // An interrupted sleep is only logged and the next attempt still runs.
                e.printStackTrace();
            }
            iRetry++;

        }
        GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id, "doInBackground11 mNetworkError: " + networkError);
        if (networkError)
        {
            // Status -1 is posted from the background thread; if the download is incomplete
            // onPostExecute then returns without a second message.
            sendStatusMessage(-1);
        }
        // 下载完毕，将临时文件改名
        if (loadProgress == LOAD_COMPLETE)
        {
            if (fileInfo.fileType == 0)
                AppContent.getInstance().getGameInfoSqlite().updateGameLoadedProgress(fileInfo.id, loadProgress);
            // The final file lands in the same directory as the temp file, which may be the
            // download directory or pathname.
            file = new File(tmpFile.getParent(), fileInfo.id.concat(suffix));

            tmpFile.renameTo(file);
            downloadFilePath = file.getPath();
            GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id, "doInBackground11 download finish1 ");
            boolean bCheck = true;
            if (!StringUtil.isEmptyOrNull(softwareMD5))
            {
                long before = Calendar.getInstance().getTimeInMillis();
                bCheck = checkMd5(softwareMD5, downloadFilePath);
                GPlusLogUtil.w("DownloadAsyncTask" + fileInfo.id, "fileSize: " + file.length() +
                        " md5 check time: "
                        + (Calendar.getInstance().getTimeInMillis() - before));
            }

            GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id,
                    "taskId: " + fileInfo.taskId + " doInBackground11 download finish2 check MD5 result: " + bCheck);
            // On a mismatch the renamed file is deleted and networkError is set, so onPostExecute
            // posts status 4 and resets the stored progress.
            if (!bCheck)
            {
                GPlusLogUtil.i("DownloadAsyncTask" + fileInfo.id, "doInBackground11 download finish3 md5 diffrent ");
                file.delete();
                networkError = true;
            }
        }
        else
            file = null;
        return file;

    }

    @Override
    protected void onPostExecute(File result)
    {
        // Outcomes: incomplete with a network error sends nothing here, incomplete without one
        // sends 4, complete sends 3, and complete after a failed MD5 check sends 4; both complete
        // cases carry "filepath".
        int status;
        Message msg = new Message();
        msg.obj = fileInfo;

        // 未下载完成且出现网络错误时直接返回，不改变状态
        if (loadProgress != LOAD_COMPLETE)
        {
            msg.arg1 = loadProgress;
            if (networkError)
            {
                return;
            }
            else
                status = 4;
        }

        else
        {
            if (!networkError)
                status = 3;
            else
                status = 4;
            Bundle data = new Bundle();
            data.putString("filepath", downloadFilePath);
            msg.setData(data);
        }
        msg.what = status;
        if (status == 4)
        {
            // For fileType 0, status 4 resets the stored percentage to LOAD_START.
            if (fileInfo.fileType == 0)
            {
                AppContent.getInstance().getGameInfoSqlite().updateGameLoadedProgress(fileInfo.id, LOAD_START);
            }

        }

        msg.arg1 = loadProgress;
        // Drops progress messages (what 1) still queued for this FileInfo so none is delivered
        // after the completion status.
        if (3 == msg.what)
            handler.removeMessages(1, msg.obj);
        handler.sendMessage(msg);
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled()
    {
        // Posts status 2 with the current percentage and, for fileType 0, stores that partial
        // percentage in the database.
        super.onCancelled();
        if (fileInfo != null)
        {
            sendStatusMessage(2);
            if (fileInfo.fileType == 0)
            {
                AppContent.getInstance().getGameInfoSqlite().updateGameLoadedProgress(fileInfo.id, loadProgress);
            }
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

    }

    protected String getSuffix()
    {
        return (fileInfo.fileType != 2) ? apkSuffix : zipSuffix;
    }

    /**
     * Needed before the task runs: progress updates, sendStatusMessage and onPostExecute all use
     * the handler without a null check.
     */
    public void setHandler(Handler handler)
    {
        this.handler = handler;
    }

    /**
     * Must be set before execute, as doInBackground reads it at once.
     */
    public void setSoftwareMD5(String softwareMD5)
    {
        this.softwareMD5 = softwareMD5;
    }

    /**
     * One download attempt; it never throws, and its outcome is left in loadProgress, loadedSize
     * and networkError.
     */
    private void downloadUrl(String url)
    {

        InputStream messageBody = null;
        FileOutputStream fos = null;

        GPlusLogUtil.d("DownloadAsyncTask" + fileInfo.id, "downloadURL1 " + url + "  bytes=" + loadedSize + "-");
        if (isCancelled())
        {
            GPlusLogUtil.w("DownloadAsyncTask" + fileInfo.id, "downloadURL2 " + url + " cancelled");
            return;
        }

        try
        {

            // Cleared so each attempt reports only its own failure.
            networkError = false;

            HttpHelper particalRequest = new HttpHelper();
            // "bytes=N-" asks for everything from offset N; with loadedSize 500000 the header is
            // "bytes=500000-".
            particalRequest.readMode().url(url).header("Connection", "keep-alive")
                    .header("Range", "bytes=" + loadedSize + "-");

            String normalCookie = PersistentCookieStore.getXAuthNormalCookieValue();
            if (!StringUtil.isEmptyOrNull(normalCookie)) {
                particalRequest = particalRequest.header("Cookie", "X-Auth-MAIN-NORMAL=" + normalCookie);
            }

            particalRequest = particalRequest.header("uid",AppContent.getInstance().getUid())
                    .header("cid", AppContent.getInstance().getChannelId())
                    .header("vc", String.valueOf(AppContent.getInstance().getVersionCode()))
                    .header("x-client-type", "GPLUS_GC");

            // The hwid header is added only for a non-zero unique ID.
            if (AppContent.getInstance().getUniqueID() != 0) {
                particalRequest = particalRequest.header("hwid", String.valueOf(AppContent.getInstance().getUniqueID()));
            }

            particalRequest.send();

            GPlusLogUtil.d("DownloadAsyncTask" + fileInfo.id, "downloadURL3  send download request");
            if (particalRequest.isSuccessful())
            {

                int contentSize = particalRequest.getContentLength();
                // Returning here leaves networkError false and progress unchanged, so the retry
                // loop simply tries again.
                if (contentSize == -1)
                {
                    // 一般来说只要服务器支持，不会存在读取不到内容大小的情况
                    GPlusLogUtil.e("DownloadAsyncTask" + fileInfo.id, "downloadURL4 can not get content lenght ");
                    return;
                }
                Log.w("DownloadAsyncTask" + fileInfo.id, "start offset:" + loadedSize + " partial size:" + contentSize);
                // 加载的值，将服务器返回的值与之前的偏移相加
                totalSize = contentSize + loadedSize;
                fileInfo.fileSize = totalSize;
                messageBody = particalRequest.getBody();

                // Temp files directly in the download directory are opened by name through
                // openFileOutput, others with a FileOutputStream; both append, so new bytes follow
                // the resumed offset.
                if (tmpFile.getParent().equals(GameManagerHelper.getDownloadFilePath()))
                {
                    fos = AppContent.getInstance().getApplicationContext()
                            .openFileOutput(tmpFile.getName(), Context.MODE_WORLD_READABLE | Context.MODE_APPEND);
                }
                else
                {
                    fos = new FileOutputStream(tmpFile, true);
                }

                byte[] buffer;
                // wifi是128k，其他网络16k
                if (NetworkStateUtil.getInstance().getNetWorkType() == ConnectivityManager.TYPE_WIFI)
                {
                    buffer = new byte[128 * 1024];// 128KB
                }
                else
                {
                    buffer = new byte[16 * 1024];// 16KB
                }
                int availableLen;

                // Starting at 0 makes the first chunk's interval exceed 500 ms, so the first chunk
                // always triggers a progress update.
                long startTime = 0;
                long endTime;

                int counter = 0;
                int tempComplete = 0;
                int total = loadedSize + contentSize;

                GameInfo gameInfo = DownloadManager.getInstance().getGameInfo(fileInfo.taskId);

                // Bytes per percent; totalSize 2000000 gives 20000.
                int aPercent = totalSize / 100;
                // Starting percentage from the resumed bytes: 500000 of 2000000 gives 25.
                loadProgress = calculateProgress(loadedSize);
                long lastLoadedSize = 0;
                do
                {
                    availableLen = messageBody.read(buffer);
                    if (availableLen == -1)
                        break;// 表示包已经读取完毕
                    fos.write(buffer, 0, availableLen);

                    loadedSize += availableLen;// 偏移
                    counter += availableLen;// 计数器，counter 为间隔循环记数偏移计时器
                    endTime = System.currentTimeMillis();// 结束读取时间

                    long timeInterval = endTime - startTime;
                    if (loadedSize >= total || timeInterval > 500) // 下载完成或间隔超过500毫秒时更新一次进度
                    {
                        // tempComplete carries bytes not yet turned into whole percents; 45000
                        // bytes with aPercent 20000 add 2 to loadProgress and carry 5000 forward.
                        tempComplete += counter;

                        if (loadedSize >= total)
                        {
                            loadProgress = LOAD_COMPLETE;
                        }
                        else if (tempComplete > aPercent)
                        {
                            loadProgress += tempComplete / aPercent;
                            tempComplete = tempComplete % aPercent;

                            if (loadProgress == LOAD_COMPLETE) // 未真正下载完时进度不能达到100
                            {
                                loadProgress--;
                            }
                            GPlusLogUtil.i("DownloadAsyncTask", " ",fileInfo.id, " downloadURL:", url," pro: ", loadProgress);
                        }

                        // No progress message is sent once complete; completion is reported by
                        // onPostExecute.
                        if (loadProgress != LOAD_COMPLETE && !isCancelled())// 只有当进度没下载完
                        {
                            fileInfo.hasDown = loadedSize;
                            if (gameInfo != null)
                                gameInfo.setLoadProgress(loadProgress);
                            Message updateProgressMessage = handler.obtainMessage();
                            updateProgressMessage.obj = fileInfo;
                            updateProgressMessage.what = 1;
                            // Speed in bytes per millisecond since the last update, e.g. 64000
                            // bytes over 800 ms gives 80; lastLoadedSize starts at 0, so the first
                            // value also counts resumed bytes.
                            updateProgressMessage.arg1 = (int) ((loadedSize-lastLoadedSize)/timeInterval); //速度
                            lastLoadedSize = loadedSize;
                            updateProgressMessage.arg2 = loadProgress;
                            // Keeps only the newest progress update for this FileInfo waiting in
                            // the queue.
                            handler.removeMessages(updateProgressMessage.what, updateProgressMessage.obj);
                            handler.sendMessage(updateProgressMessage);
                        }
                        counter = 0;
                        startTime = endTime;
                    }
                    // Cancellation is checked after each chunk; breaking out leaves loadProgress
                    // below 100, and the retry loop then sees isCancelled and returns.
                    if (isCancelled())
                    {
                        GPlusLogUtil.d("pause_click", "asynctask_cancled....");
                        break;
                    }

                }
                while (true);
                fos.flush();
            }
            else
            {
                // A response that is not successful counts as a network error and triggers a
                // retry.
                networkError = true;
            }
        }
        catch (ConnectTimeoutException e1)
        {
            networkError = true;
            e1.printStackTrace();
        }
        catch (SocketException e2)
        {
            networkError = true;
            e2.printStackTrace();
        }
        catch (IOException e3)
        {
            networkError = true;
            e3.printStackTrace();
        }
        catch (Exception e)
        {
            // Other exceptions are only logged and do not set networkError.
            e.printStackTrace();
        }
        finally
        {
            // Closing here keeps every byte already written, so the next attempt resumes after it.
            try
            {
                if (messageBody != null)
                    messageBody.close();
                if (fos != null)
                {
                    fos.flush();
                    fos.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Posts the FileInfo with the current percentage under the given status; it runs both from the
     * background thread and from onCancelled.
     */
    private void sendStatusMessage(int status)
    {
        if (fileInfo!= null)
        {
            Message msg = handler.obtainMessage();
            msg.obj = fileInfo;
            msg.what = status;
            msg.arg1 = loadProgress;
            handler.sendMessage(msg);
        }
    }

    /**
     * Truncates toward zero, e.g. 499999 of 2000000 gives 24.
     */
    private int calculateProgress(long loadedSize)
    {
        if (totalSize > 1)
            return (int) (((float) loadedSize / totalSize) * 100);
        else
            return 0;
    }

    /**
     * Compares the expected value case-insensitively with what MD5.md5sum returns for the file.
     */
    private boolean checkMd5(String md5, String fileName)
    {
        boolean result = false;

        String filemd5sum = MD5.md5sum(fileName);

        if (md5.equalsIgnoreCase(filemd5sum))
        {
            result = true;
        }

        return result;
    }

    protected boolean CheckFileAtBegining(byte buffer[], int avail)
    {
        return true;
    }

    /**
     * Empty until a download completes and its temp file is renamed.
     */
    public String getDownloadFilePathName(){
        return downloadFilePath;
    }

}
