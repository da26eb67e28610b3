/*
 * Keeps one process-wide list of files to download and runs an AsyncTask for each one. Each file
 * is a FileInfo entry matched by id and type, and each running task is recorded under the entry id
 * so it can be found again to cancel. Adding a file creates or reuses its entry, sets it waiting,
 * tells the registered listeners and asks the download service to start. nextPendingFileInfo
 * yields the next waiting entry and startNextDownLoad launches it. Every status change goes
 * through changeFileInfoStatus, which also counts failures and updates notifications. Pausing and
 * removing cancel the recorded task, and removing also posts message 5 to the handler.
 */
package com.eldatro.gamecenter.http;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.db.DB;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.model.GameStatus;
import com.eldatro.gamecenter.notify.NotifyManager;
import com.eldatro.gamecenter.service.GCDownloadService;
import com.eldatro.gamecenter.service.GCWakefulService;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.GameManagerHelper;
import com.eldatro.gamecenter.util.NetworkStateUtil;
import com.eldatro.gamecenter.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@SuppressLint("NewApi")
public class DownloadManager {
	private static DownloadManager instance = null;
	/**
	 * Entries are only ever added, never removed from this list. Removing a download only changes
	 * the entry's status, so the list and taskIdCounter only grow.
	 */
	private final List<FileInfo> fileInfos = new ArrayList<FileInfo>();
	/**
	 * Each map holds "tag" (a FileInfo.id) and "loader" (its DownloadAsyncTask). This list is
	 * guarded by its own lock, not by the manager lock that the synchronized methods take.
	 */
	private final List<HashMap<String, Object>> taskList = new ArrayList<HashMap<String, Object>>();

	private NotifyManager notifyManager;

	/**
	 * Keyed by FileInfo.taskId, not by game id.
	 */
	private HashMap<Integer, GameInfo> gameInfoMap = null;
	private WaitFilesThread wftThread = null;
	
	public static final String DOWNLODING = "0";
	public static final String INSTALLED = "1";
	public static final String UNINSTALLING = "2";
	public static final String INSTALLING = "3";
	public static final String UNINSTALLED = "4";

	public static DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * The next taskId to hand out. The add methods read it before and after findOrCreateFileInfo;
	 * a change means a new entry was created.
	 */
	private static int taskIdCounter = 0;
	
	List<FileDownProgress> progressListeners;
	/**
	 * Creates the list on first use and skips a listener that is already present by equals.
	 */
	public void registFileDownProgress(FileDownProgress progress) {
		if (progressListeners == null) progressListeners = new ArrayList<FileDownProgress>();
		if (!progressListeners.contains(progress))
			progressListeners.add(progress);
	}
	public void unRegistFileDownProgress(FileDownProgress progress) {
		if (progressListeners == null) return;
		if (progressListeners.contains(progress))
			progressListeners.remove(progress);
	}

	/**
	 * Saves the GameInfo only when addToDownLoadList returns true: for a new entry, or for an
	 * existing one whose status was 3 or 5.
	 */
	public boolean continueDownLoad(GameInfo ginfo) {
		boolean ret = false;
		if(addToDownLoadList(ginfo)) {
		    DB.get().updateDownloadInfo(ginfo);
		    ret = true;
		}

	    return ret;
	}
	
	/**
	 * Adds a type-0 entry keyed by fileName and returns true only when the entry is new. For an
	 * existing entry, status is reset to 0 unless it is downloading, and the service is started
	 * again. Any fileName other than "0" must parse as an int, or Integer.valueOf throws.
	 */
	public boolean addToDownLoadList(String fileName, String url, String md5) {
		boolean ret = false;
		if (StringUtil.isEmptyOrNull(url))
			return ret;
		// The handler is created on the first add, so removeDownloadTask(String) does nothing
		// before any add has happened.
		if (this.handler == null) {
			this.initHandler();
		}

		int s_tid = taskIdCounter;
		FileInfo finfo = findOrCreateFileInfo(0, fileName);

		// the counter only moves when a new FileInfo was created
		if (s_tid != taskIdCounter) {
			if(!fileName.equals("0")) {
			    GameInfo gGameInfo = AppContent.getInstance().getGameInfoSqlite().getGameInfoById(Integer.valueOf(fileName));
			    if (gGameInfo != null && gGameInfo.isUpGrade() && !gGameInfo.isUpGrading()) {
			    }
			}
			finfo.md5hash = md5;
			finfo.fileType = 0;
			finfo.url = url;
			// No GameInfo is mapped for this new taskId, so listeners are told only when fileName
			// is "0".
			changeFileInfoStatus(finfo, 0, finfo.pro, 0);
			startDownloadService();
			GPlusLogUtil.d("TAG", "already addToDownLoadList");
			ret = true;
		} else {
			if (finfo.status != 1) {
				finfo.status = 0;
			}
			startDownloadService();
		}
		return ret;
	}
	
	/**
	 * For a game, the latest details are fetched over HTTP, and the response goes to
	 * AddToDownloadListHandler together with ginfo and cbk. Any other file is added and saved at
	 * once, whatever the add returns.
	 */
	public void tryAddToDownLoadList(GameInfo ginfo, EnterDownloadListCallbak cbk) {
	    if(ginfo.isbGame()) {
	        GPlusLogUtil.i("DownloadManager", "tryAddToDownLoadList: " + ginfo.toString() + " get latest gameInfo");
	        GCAsyncHttpClient.getInstance().get(null, ServiceHost.getInstance().getGameDetailURL(String.valueOf(ginfo.getId())), new AddToDownloadListHandler(this, GameInfo.class, ginfo, cbk));
	    }else {
	        addToDownLoadList(ginfo);
	        DB.get().updateDownloadInfo(ginfo);
	    }
	}

	/**
	 * The key is type 0 with the game id for games, or type 2 with the category id otherwise.
	 * Returns true for a new entry, or for an existing one at status 3 or 5. Url, md5, progress
	 * and linkedID are copied on every call, so an existing entry takes the newest values.
	 */
	public boolean addToDownLoadList(GameInfo ginfo) {
		boolean ret = false;
		GPlusLogUtil.i("DownloadManager", "addToDownLoadList: " + ginfo.toString());
		if (StringUtil.isEmptyOrNull(ginfo.getDownloadUrl())) {
			GPlusLogUtil.i("DownloadManager", "addToDownLoadList: " + ginfo.toString() + " invalid game url");
			return ret;
		}
		if (this.handler == null) {
			this.initHandler();
		}

		int s_tid = taskIdCounter;
		FileInfo finfo = findOrCreateFileInfo(ginfo.isbGame() ? 0
			: 2, String.valueOf(ginfo.isbGame() ? ginfo.getId() : ginfo.getCategoryId()));
		finfo.md5hash = ginfo.getMd5hash();
		finfo.url = ginfo.getDownloadUrl();
		finfo.pro = ginfo.getLoadProgress();
		finfo.linkedID = ginfo.getId();

		if (gameInfoMap == null)
			gameInfoMap = new HashMap<Integer, GameInfo>();
		// Replaced on every call, so notifications and listeners see the latest GameInfo for this
		// entry.
		gameInfoMap.put(finfo.taskId, ginfo);

		// the counter only moves when a new FileInfo was created
		if (s_tid != taskIdCounter) {
			checkGameStatus(ginfo);
			changeFileInfoStatus(finfo, 0, finfo.pro, 0);
			startDownloadService();
			GPlusLogUtil.d("TAG", "already addToDownLoadList");
			ret = true;
		} else {
			GPlusLogUtil.d("TAG", "already downloading status");
			// Example: an existing entry at status 3 gives true here, is then reset to 0 and is
			// queued again.
			ret = finfo.status == 5 | finfo.status == 3;

			// An entry at status 1 keeps its status, so a running download is not turned back to
			// waiting.
			if (finfo.status != 1) {
				finfo.status = 0;
				notifyManager.registerNotify(finfo.taskId, ginfo);
			}

			if (ret)
				checkGameStatus(ginfo);
			// Passes the entry's own status, so this only refreshes progress, listeners and the
			// notification.
			changeFileInfoStatus(finfo, finfo.status, finfo.pro, 0);
			startDownloadService();
		}
		return ret;
	}

	private void checkGameStatus(GameInfo ginfo) {
		if (ginfo.getId() != 0 && ginfo.isbGame()) {
			if (!ginfo.getPushGame()) {
				GameInfo localInfo = AppContent.getInstance().getGameInfoSqlite().getGameInfoById(ginfo.getId());
				if (localInfo != null && localInfo.isUpGrade() && !localInfo.isUpGrading()) {
				}
			} else {
				GameInfo localInfo = AppContent.getInstance().getGameInfoSqlite().getGameInfoById(ginfo.getId());
				if (localInfo != null && localInfo.isInstalled()
						&& localInfo.getLoadProgress() == DownloadAsyncTask.LOAD_START) {
				}
			}
		}

		if (DB.get().getLocalGameStatus(ginfo).equals(GameStatus.NEW_VERSION)) {
		}
	}

	/**
	 * Counts entries at status 1. It takes the manager lock, like findOrCreateFileInfo and
	 * nextPendingFileInfo.
	 */
	final synchronized int countDownloadingFiles() {
		int count = 0;
		for (FileInfo finfo : fileInfos) {
			if (finfo.status == 1) {
				count++;
			}
		}
		return count;
	}

	Handler handler;

	private void initHandler() {
		handler = new DownloadMessageHandler(this);
	}

	/**
	 * On API 11 and up the task runs on the shared thread pool, so several downloads can run
	 * together. The record under info.id is what taskIsExist, the pause methods and the remove
	 * methods look up.
	 */
	protected void startNextDownLoad(FileInfo info) {
		GPlusLogUtil.i("DownloadManager", "startNextDownLoad: " + info.url);

		DownloadAsyncTask loadTask = new DownloadAsyncTask();
		loadTask.setHandler(this.handler);
		loadTask.setSoftwareMD5(info.md5hash);
		if (Build.VERSION.SDK_INT >= 11)
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, info);
		else
			loadTask.execute(info);

		addTaskRecord(info.id, loadTask);
	}

	/**
	 * Example: with the counter at 3, a new entry gets taskId 3 and the counter becomes 4. An
	 * existing match leaves the counter alone.
	 */
	private synchronized FileInfo findOrCreateFileInfo(int fileType, String fileId) {
		for (FileInfo finfo : fileInfos) {
			GPlusLogUtil.d("DownloadManager", finfo.id, " equals ", fileId);
			if (finfo.id.equals(fileId) && fileType == finfo.fileType) {
				return finfo;
			}
		}
		FileInfo finfo = new FileInfo(this, fileId, null, null);
		finfo.fileType = fileType;
		finfo.status = 0;
		finfo.taskId = taskIdCounter++;
		fileInfos.add(finfo);
		return finfo;
	}

	/**
	 * An entry at status 2 ignores every change except 3, which copies progress and tells
	 * listeners, and 5, which resets progress to LOAD_START without telling anyone. Any other
	 * entry takes the new status, and its progress and speed are stored and reported.
	 */
	protected void changeFileInfoStatus(FileInfo info, int status, int pro,
			int iSpeedSize) {
		if(info.status != 2) {
			info.status = status;
			if(info.status == -1) {
			    // gives up after five failed attempts
			    info.iTryCount++;
	            if(info.iTryCount >= 5) {
	                info.status = 4;
	            }
	        }
    		GPlusLogUtil.d("changeFileInfoStatus","",info.status);
    		// The branches store progress and speed and tell listeners the same way. Only status 2
    		// also cancels the notification, and a status outside the listed values skips this
    		// part.
    		if (info.status == 1
    				|| info.status == 5
    				|| info.status == 3
    				|| info.status == -1
    				|| info.status == 4
    				) {
    			
    			info.pro = pro;
    			info.iSpeedSize = iSpeedSize;
    			notifyProgress(info);
    		} else if (info.status == 2) {
    			info.pro = pro;
    			info.iSpeedSize = iSpeedSize;
    			notifyProgress(info);
    			cancelNotify(info);
    		} else if (info.status == 0) {
    			
    			info.pro = pro;
    			info.iSpeedSize = iSpeedSize;
    			notifyProgress(info);
    		}
    		// Reached for 0, 3, 4 and -1. updateNotification registers the notification, then
    		// cancels it on 4 or -1 and shows it complete on 3.
    		if (info.status != 2
    				&& info.status != 5
    				&& info.status != 1) {
    			updateNotification(info);
    		}
		}else {
		    if(status == 3) {		
                info.pro = pro;
                info.iSpeedSize = iSpeedSize;
                info.status = status;
                notifyProgress(info);                                
		    } else if(status == 5) {
                info.pro = DownloadAsyncTask.LOAD_START;
                info.status = status;
		    }
		}
		

	}

	/**
	 * Returns null for entries added by name, since those never get a map entry.
	 */
	private GameInfo findGameInfoByFile(FileInfo finfo) {
		GameInfo ginfo = null;
		if (gameInfoMap != null) {
			ginfo = gameInfoMap.get(finfo.taskId);
		}
		return ginfo;
	}

	/**
	 * The map's keys are taskIds, so the argument is matched against taskId values.
	 */
	public GameInfo getGameInfo(int gameId) {
		GameInfo ginfo = null;
		if (gameInfoMap != null) {
			ginfo = gameInfoMap.get(gameId);
		}
		return ginfo;
	}
	
	/**
	 * Scans the uninstalled games (query argument 0). Returns the first one whose slug equals
	 * packageName and whose progress is LOAD_COMPLETE, or null if there is none.
	 */
	public static GameInfo getGameInfobyPackage(String packageName) {
		GameInfo ret = null;
		List<GameInfo> gamelist = AppContent.getInstance().getGameInfoSqlite().getUnInstallGamesList(0);
		for (GameInfo gi : gamelist) {
			String lp = String.valueOf(gi.getSlug());
			if (packageName.equals(lp)) {
				if (gi.getLoadProgress() == DownloadAsyncTask.LOAD_COMPLETE) {
					ret = gi;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Skips paused entries and file types other than 0 and 2. The entry's progress is copied into
	 * its GameInfo before the update.
	 */
	public void updateDownloadingNotify(FileInfo finfo) {
		if (notifyManager == null) {
			notifyManager = NotifyManager.getInstance();
		}
		if (finfo != null
				&& finfo.status != 2
				&& (finfo.fileType == 0 || finfo.fileType == 2)) {
			GameInfo ginfo = findGameInfoByFile(finfo);
			if (ginfo != null) {
				ginfo.setLoadProgress(finfo.pro);
				notifyManager.update(finfo.taskId, ginfo);
			}
		}
	}

	private void updateNotification(FileInfo finfo) {
		GameInfo ginfo = findGameInfoByFile(finfo);
		if (ginfo != null) {
			if (notifyManager == null) {
				notifyManager = NotifyManager.getInstance();
			}
			notifyManager.registerNotify(finfo.taskId, ginfo);
			if (finfo.status == 2 || finfo.status == 4 || finfo.status == -1) {
				notifyManager.cancel(finfo.taskId);
			} else if (finfo.status == 3) {
				ginfo.setLoadProgress(DownloadAsyncTask.LOAD_COMPLETE);
				notifyManager.updateComplete(finfo.taskId, ginfo);
			}
		}
	}

	public void cancelNotify(FileInfo finfo) {
		if (finfo != null && notifyManager != null) {
			notifyManager.cancel(finfo.taskId);
		}
	}

	/**
	 * Finds the game by package, then its type-0 entry. When there is no entry, getFileInfo gives
	 * null, which cancelNotify(FileInfo) ignores.
	 */
	public void cancelNotify(String packageName) {
	    GameInfo gi = getGameInfobyPackage(packageName);
	    if (gi != null) {
	        FileInfo finfo = getFileInfo(0,
                    String.valueOf(gi.getId()));
	        cancelNotify(finfo);
	    }
	}

	/**
	 * Listeners run on the caller's thread. They are only told when the entry has a GameInfo or
	 * its id is "0".
	 */
	private void notifyProgress(FileInfo finfo) {
		if (progressListeners != null && progressListeners.size() != 0) {
			GameInfo ginfo = findGameInfoByFile(finfo);
			if (ginfo != null || finfo.id.equals("0")) {
				for (FileDownProgress progress : progressListeners) {
					progress.OnFileDownProgress(finfo, ginfo);
				}
			}
		}
	}

	/**
	 * Holds the manager lock while taskIsExist takes the taskList lock, so the locks are taken in
	 * that order.
	 */
	final synchronized FileInfo nextPendingFileInfo() {// first waiting file that has no running task
		for (FileInfo fi : fileInfos) {
			if (fi.status == 0
					&& !taskIsExist(fi.id)) {
				return fi;
			}
		}
		return null;
	}

	public FileInfo getFileInfo(GameInfo ginfo) {
		return getFileInfo(ginfo.isbGame() ? 0
			: 2, String.valueOf(ginfo.isbGame() ? ginfo.getId() : ginfo.getCategoryId()));
	}

	/**
	 * Scans without taking the manager lock.
	 */
	public FileInfo getFileInfo(int fileType, String fileName) {
		for (FileInfo finfo : fileInfos) {
			if (finfo.id.equals(fileName) && fileType == finfo.fileType) {
				return finfo;
			}
		}
		return null;
	}

	/**
	 * Acts only on the first record with this tag. A task that has already finished or been
	 * cancelled is dropped from the list; a running task is cancelled but stays recorded until a
	 * later call. The entry's status is not changed.
	 */
	public void pauseDownLoad(FileInfo finfo, boolean bontask) {
		synchronized (taskList) {
			Iterator<HashMap<String, Object>> iterator = taskList.iterator();
			while (iterator.hasNext()) {
				HashMap<String, Object> task = iterator.next();
				if (task.get("tag").equals(finfo.id)) {
					DownloadAsyncTask loadTask = (DownloadAsyncTask) task
							.get("loader");
					if (loadTask.isCancelled()
							|| loadTask.getStatus() == AsyncTask.Status.FINISHED) {
						GPlusLogUtil.d("pause_click", "asynctask_removed");
						iterator.remove();
					} else {
						GPlusLogUtil.d("pause_click", "asynctask_cancle");
						loadTask.cancel(true);
					}
					break;
				}
			}
		}
	}

	/**
	 * Every entry is first set to 2 with its current progress, which cancels its notification.
	 * Once an entry is at 2, later status changes other than 3 or 5 are ignored.
	 */
	public void pauseDownLoadTasks(List<GameInfo> list) {
		if (list == null || list.isEmpty())
			return;
		for (GameInfo g : list) {
			updateFileInfo(String.valueOf(g.isbGame() ? g.getId()
					: g.getCategoryId()), g.isbGame() ? 0
					: 2, 2,
					g.getLoadProgress(), 0);
		}
		for (GameInfo g : list) {
			FileInfo finfo = getFileInfo(g);
			if (finfo == null) {
				continue;
			}
			synchronized (taskList) {
				Iterator<HashMap<String, Object>> iterator = taskList.iterator();
				while (iterator.hasNext()) {
					HashMap<String, Object> task = iterator.next();
					if (task.get("tag").equals(finfo.id)) {
						DownloadAsyncTask loadTask = (DownloadAsyncTask) task
								.get("loader");
						if (loadTask.isCancelled()
								|| loadTask.getStatus() == AsyncTask.Status.FINISHED) {
							GPlusLogUtil.d("pause_click", "asynctask_removed");
							iterator.remove();
						} else {
							GPlusLogUtil.d("pause_click", "asynctask_cancle");
							loadTask.cancel(true);
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Does nothing and returns null when no entry matches the name and type.
	 */
	private FileInfo updateFileInfo(String fileName, int fileType, int status,
			int pro, int iSpeedSize) {
		FileInfo info = null;
		for (FileInfo finfo : fileInfos) {
			if (finfo.id.equals(fileName) && finfo.fileType == fileType) {
				info = finfo;
				break;
			}
		}
		if (info != null) {
			changeFileInfoStatus(info, status, pro, iSpeedSize);
		}
		return info;
	}

	/**
	 * True when the first record with this id has a loader, even if that task has finished. A
	 * leftover record therefore keeps nextPendingFileInfo from picking the entry.
	 */
	public boolean taskIsExist(String id) {
		synchronized (taskList) {
			for (HashMap<String, Object> task : taskList) {
				if (task.get("tag").equals(id)) {
					DownloadAsyncTask loadTask = (DownloadAsyncTask) task
							.get("loader");
					return loadTask != null;
				}
			}
		}
		return false;
	}

	/**
	 * Stops the service and cancels and drops every task record. Unfinished entries are then set
	 * to 2 directly, bypassing changeFileInfoStatus, so retry counts and per-entry notifications
	 * are not touched. Entries stay in the list.
	 */
	public void removeAllDownloadTask() {
		stopDownloadService();
		synchronized (taskList) {
			for (Iterator<HashMap<String, Object>> iterator = taskList
					.iterator(); iterator.hasNext();) {
				HashMap<String, Object> task = iterator
						.next();
				DownloadAsyncTask loadTask = (DownloadAsyncTask) task
						.get("loader");
				loadTask.cancel(true);
				iterator.remove();
			}
		}
		for (FileInfo finfo : fileInfos) {
			if (finfo.status != 3) {
				finfo.status = 2;
			}
			notifyProgress(finfo);
		}

		if (notifyManager != null) {
			notifyManager.cancelAllGames();
		}
	}

	/**
	 * Only looks up type-0 entries. A pending message 1 for this entry is dropped before message 5
	 * is queued with it, and then the first matching task is cancelled.
	 */
	public void removeDownloadTask(String id) {
		if (this.handler != null) {
			FileInfo finfo = getFileInfo(0, id);
			if (finfo != null) {
				this.handler.removeMessages(1,
						finfo);
				Message message = this.handler
						.obtainMessage(5);
				message.obj = finfo;
				this.handler.sendMessage(message);
				synchronized (taskList) {
					for (Iterator<HashMap<String, Object>> iterator = taskList
							.iterator(); iterator.hasNext();) {
						HashMap<String, Object> task = iterator
								.next();
						if (task.get("tag").equals(id)) {
							DownloadAsyncTask loadTask = (DownloadAsyncTask) task
									.get("loader");
							loadTask.cancel(true);
							iterator.remove();
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Uses the same key as getFileInfo(GameInfo). The task is cancelled and the temp file removed
	 * even when there is no entry or handler; the notification and message 5 need both.
	 */
	public void removeDownloadTask(GameInfo ginfo) {
		String fileName = String.valueOf(ginfo.isbGame() ? ginfo.getId() : ginfo.getCategoryId());
		FileInfo finfo = getFileInfo(ginfo);

		if (finfo != null) {
			if (this.handler != null) {
				cancelNotify(finfo);
				this.handler.removeMessages(1,
						finfo);
				Message message = this.handler
						.obtainMessage(5);
				message.obj = finfo;
				this.handler.sendMessage(message);
			}
		}
		synchronized (taskList) {
			for (Iterator<HashMap<String, Object>> iterator = taskList
					.iterator(); iterator.hasNext();) {
				HashMap<String, Object> task = iterator
						.next();
				if (task.get("tag").equals(fileName)) {
					DownloadAsyncTask loadTask = (DownloadAsyncTask) task
							.get("loader");
					loadTask.cancel(true);
					iterator.remove();
					break;
				}
			}
		}
		// The first argument is true for category (type 2) files.
		GameManagerHelper.removeTmpFile(!ginfo.isbGame(), fileName);
	}

	private void addTaskRecord(String tag, DownloadAsyncTask loadTask) {
		synchronized (taskList) {
			HashMap<String, Object> task = new HashMap<String, Object>();
			task.put("tag", tag);
			task.put("loader", loadTask);
			taskList.add(task);
		}
	}

	/**
	 * Created lazily at one step below normal priority, and not started here.
	 */
	protected WaitFilesThread getWFTInstance() {
		if (wftThread == null) {
			wftThread = new WaitFilesThread(this);
			wftThread.setPriority(Thread.NORM_PRIORITY - 1);
		}
		return wftThread;
	}

	public void startDownloadService() {
		Intent intent = new Intent(AppContent.getInstance(),
				GCDownloadService.class);
		intent.putExtra("flags", GCWakefulService.FlAG_DOWNLOAD_APK);
		AppContent.getInstance().startService(intent);
	}

	public void stopDownloadService() {
		Intent intent = new Intent(AppContent.getInstance(),
				GCDownloadService.class);
		intent.putExtra("flags", GCWakefulService.FlAG_DOWNLOADED_APK);
		AppContent.getInstance().startService(intent);
	}

	/**
	 * Failed entries are queued again first. Then the thread is started if new, woken if waiting,
	 * or dropped if terminated. A drop or an exception leaves wftThread null, so the check at the
	 * end builds and starts a fresh thread. A thread that is running or blocked is left alone.
	 */
	public void refreshWFThread() {
		GPlusLogUtil.w("DownloadManager", "refreshWFThread 1 ...");
		retryFailedFiles();
		try {
			 GPlusLogUtil.w("DownloadManager", "refreshWFThread 2 ...");
			Thread.State state = getWFTInstance().getState();
			if (state == Thread.State.NEW) {
				getWFTInstance().start();
			} else if (state == Thread.State.TERMINATED) {
			    wftThread = null;
			} else if (state == Thread.State.WAITING
					|| state == Thread.State.TIMED_WAITING) {
				// notify needs the thread object's monitor, or it throws
				// IllegalMonitorStateException.
				synchronized (wftThread) {
					wftThread.notify();
				}

			}
			 GPlusLogUtil.w("DownloadManager", "refreshWFThread 3 ...");
		} catch (Exception e) {
			wftThread = null;
			 GPlusLogUtil.w("DownloadManager", "refreshWFThread 4 ...error: " + e.getLocalizedMessage());
		}
		if (wftThread == null && getWFTInstance().getState() == Thread.State.NEW) {
			 GPlusLogUtil.w("DownloadManager", "refreshWFThread 5 ...");
			getWFTInstance().start();
		}
		
	}

	/**
	 * Only -1 goes back to 0, and iTryCount is kept, so the five-failure limit counts across
	 * retries. Entries at 4 stay failed.
	 */
	private void retryFailedFiles() {
		if(NetworkStateUtil.getInstance().IsNetworkAvailable()) {
		    //只有在有网络连接的时候才需要把下载失败的任务重新加入到下载队列
	        for(FileInfo fi : fileInfos){
	            if(fi.status == -1) {
	                fi.status = 0;
	            }
	        }
		}
	}

	public int getFileInfoArraySize() {
		return fileInfos.size();
	}

	/**
	 * Same as removeAllDownloadTask: entries are kept but set to paused.
	 */
	public void clearDownloadWaitQueue() {
		removeAllDownloadTask();
	}

	/**
	 * One file in the download list. status: 0 waiting, 1 downloading, 2 paused, 3 done, 4 failed
	 * for good, 5 removed, -1 failed (retried while iTryCount stays below 5). fileType: 0 APK keyed
	 * by game id, 2 zip keyed by category id.
	 */
	public static class FileInfo {
		final DownloadManager manager;
		/** The file name without suffix: a game id, or a category id for type 2. */
		public String id;
		public String url;
		public String md5hash;
		public int fileType;
		public int status;
		/** Unique per entry; keys the notification and the GameInfo of the entry. */
		public int taskId;
		/** Progress in percent. */
		public int pro;
		/** Download speed of the last progress report. */
		public int iSpeedSize;
		/**
		 * Counts the -1 statuses; at 5 the status becomes 4.
		 */
		public int iTryCount;
		/** The GameInfo id the file belongs to. */
		public int linkedID;
		/** Total size in bytes, known once the download has started. */
		public int fileSize;
		/** Bytes on disk so far. */
		public int hasDown;

		public FileInfo(DownloadManager manager, String id, String url, String md5hash) {
			this.manager = manager;
			this.id = id;
			this.url = url;
			this.md5hash = md5hash;
		}
	}

	/**
	 * Told of every status or progress change of a file; ginfo is null for entries that have no
	 * GameInfo (id "0").
	 */
	public interface FileDownProgress {
		void OnFileDownProgress(FileInfo info, GameInfo ginfo);
	}

	/**
	 * Result of tryAddToDownLoadList for a game whose latest details had to be fetched first.
	 */
	public interface EnterDownloadListCallbak {
		void startDownload(GameInfo ginfo);

		void downloadFailed(GameInfo ginfo);
	}

}
