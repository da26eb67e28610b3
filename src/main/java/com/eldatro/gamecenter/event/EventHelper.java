/*
 * Sends analytics events for upload and keeps the ones it cannot send as JSON lines in event.log
 * under the app's files directory. sendEventLog starts a PendingLogUploadTask thread when the
 * network is up; otherwise it hands the list to saveEventInfos, which serializes each simplified
 * event and appends it through the shared PrintWriter. sendLocalLog later reads the file back,
 * passes the events to sendEventLog again in batches of 40, truncates the file and reopens the
 * writer. Every access to logWriter runs under the instance lock, so the writer is not replaced
 * while another method is writing.
 */
package com.eldatro.gamecenter.event;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.EventInfo;
import com.eldatro.gamecenter.model.EventInfos;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.NetworkStateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class EventHelper {
    private static final String logDir = AppContent.getInstance().getFilesDir().getAbsolutePath();
    private File logFile;
    private PrintWriter logWriter;
    /**
     * Must stay below logDir: static fields initialize in textual order, so moving this line up
     * would run the constructor while logDir is still null.
     */
    private static final EventHelper instance = new EventHelper();
    private FileWriter fileWriter;
    Gson gson = new Gson();

    /**
     * Both URLs are read once, when the singleton is built, so later ServiceHost changes do not
     * reach this object.
     */
    private String eventUrl = ServiceHost.getInstance().getEventURL();
    private String eventsUrl = ServiceHost.getInstance().getEventsURL();

    public static EventHelper getInstance() {
        return instance;
    }

    public void sendEventInfo(EventInfo eventInfo) {

        try {
            GCAsyncHttpClient.getInstance().post(null, eventUrl, eventInfo, new EventHubUploadHandler(this, String.class, null, eventInfo));
        } catch (UnsupportedEncodingException e) {

        }
    }

    private EventHelper() {
        File localPath = new File(logDir);
        if (!localPath.isDirectory()) {
            localPath.mkdirs();
        }
        try {
            logFile = new File(logDir, "event.log");
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // Append mode keeps lines from earlier runs, and the autoflush flag makes each println
            // reach the file at once.
            fileWriter = new FileWriter(logFile, true);
            logWriter = new PrintWriter(fileWriter, true);
        } catch (Exception e) {
            // With a null writer, writeLine and writeLines drop their input without error.
            logWriter = null;
        }
    }

    synchronized void writeLine(String str) {
        if (logWriter != null) {
            logWriter.println(str);
        }
    }

    private synchronized void writeLines(ArrayList<String> array) {
        GPlusLogUtil.d("sendevent", "save");
        if (logWriter != null) {
            for (String str : array) {
                logWriter.println(str);
            }
        }
    }

    void saveEventInfos(List<EventInfo> eventInfos) {
        ArrayList<String> eventLog = new ArrayList<>();
        for (EventInfo eventInfo : eventInfos) {
            // The log stores the makeSimpleEventHub result, not the original event. Gson's default
            // compact output keeps each record on one line, which the per-line parsing in
            // sendLocalLog relies on.
            EventInfo simpleEventInfo = EventHub.makeSimpleEventHub(eventInfo);
            String jsonString = gson.toJson(simpleEventInfo);
            eventLog.add(jsonString);
        }

        writeLines(eventLog);
    }

    /**
     * 检查本地是否有记录，有则分批上传并清空本地日志
     */
    public synchronized void sendLocalLog(boolean isNetWorkAvailable) {
        // The live network check and the caller's flag are separate: with the flag false, a 50 KB
        // log is skipped while a 30 KB log is still sent.
        if (hasLogContent() && NetworkStateUtil.getInstance().IsNetworkAvailable()) {
            if (!isNetWorkAvailable && logFile.length() > 40 * 1024) { // 日志小于40k才上传
                return;
            }

            Scanner scaner = null;
            try {
                scaner = new Scanner(logFile);
                List<EventInfo> eventInfoList = new ArrayList<>();
                int count = 0;
                while (scaner.hasNextLine()) {
                    String line = scaner.nextLine();
                    if (line.length() != 0) {
                        GPlusLogUtil.d("sendevent", "send");
                        try {
                            EventInfo eventInfo = gson.fromJson(line, EventInfo.class);
                            eventInfoList.add(eventInfo);
                            ++count;
                        } catch (JsonParseException e) { // 出现json解析错误 就不计入合并

                            // Setting count to 40 flushes the events read so far and drops the bad
                            // line; for example, 10 good lines followed by one bad line send a
                            // batch of 10.
                            count = 40;
                        }

                        if (count == 40) {
                            sendEventLog(eventInfoList);
                            // the upload thread keeps this batch; the next one gets a new list
                            eventInfoList = new ArrayList<>();
                            count = 0;
                        }
                    }
                }
                // Sends the final partial batch, which is empty when the line count was a multiple
                // of 40 or when the last line failed to parse.
                sendEventLog(eventInfoList);
                clearLog();
                GPlusLogUtil.d("sendevent", "send-over");
                try {
                    // clearLog closed the writer, so a new one is needed; without it, later
                    // printlns would go to a closed stream and be lost.
                    logWriter = new PrintWriter(new FileWriter(logFile, true), true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } finally {
                if (scaner != null) {
                    scaner.close();
                }
            }
        }
    }

    private void clearLog() {
        try {
            if (logWriter != null) {
                logWriter.close();
                // Opening the stream without append truncates the file to zero bytes; truncation
                // is skipped when no writer exists.
                FileOutputStream w = new FileOutputStream(logFile.getAbsolutePath());
                w.write(new byte[0]);
                w.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void sendEventLog(List<EventInfo> eventInfos) {
        if (NetworkStateUtil.getInstance().IsNetworkAvailable()) {
            Thread thread = new Thread(new PendingLogUploadTask(eventInfos));
            // 开启子线程上传event log
            thread.start();
        } else {
            // Without a network, the batch goes back into the log. When this is called from
            // sendLocalLog, it runs under the lock that method already holds, which Java's
            // reentrant monitors allow.
            EventHelper.getInstance().saveEventInfos(eventInfos);
        }
    }

    public synchronized void sendLogArray(List<EventInfo> eventInfos, boolean isDelete) {
        if (eventInfos == null || eventInfos.isEmpty()) {
            return;
        }

        EventInfos eventInfosWrap = new EventInfos();
        eventInfosWrap.setEventInfos(eventInfos);

        try {
            GCAsyncHttpClient.getInstance().post(null, eventsUrl, eventInfosWrap, new EventLogUploadHandler(this, String.class, null, isDelete, eventInfos));
        } catch (UnsupportedEncodingException e) {

        }
    }

    private boolean hasLogContent() {
        return logFile != null && logFile.exists() && logFile.length() > 0;
    }

    /**
     * 有网络时在子线程中发送点击统计数据
     */
    public static void sendClickEventLog() {
        // Unlike sendEventLog, this has no offline fallback: without a network, nothing runs.
        if (NetworkStateUtil.getInstance().IsNetworkAvailable()) {
            Thread thread = new Thread(new StoredEventUploadTask());
            thread.start();
        }
    }

}
