/*
 * Manages the stored account and its login flow: registerOrLogin posts credentials, and
 * RegisterOrLoginHandler saves the reply through saveAccountInfo. Accounts persist as a Gson JSON
 * list in shared preferences; the entry flagged latest is the current one, and saving puts it
 * first. Other methods re-authenticate, load the profile synchronously, and compare server
 * follower, invite and reply totals with counters kept in preferences.
 */
package com.eldatro.gamecenter.account;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.event.EventHub;
import com.eldatro.gamecenter.http.SyncHttpClient;
import com.eldatro.gamecenter.http.SyncHttpResponseHandler;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.Account;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.model.UserStats;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.StringUtil;
import com.alsatec.log.LOG;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AccountInfoUtil {
	static LOG log = LOG.get(AccountInfoUtil.class);

	public interface LoginCallback {
		public void onSuccess();
		
		public void onFailed(String reason);
		
		public void onCancel();
	}

	/**
	 * The uuid argument is sent as the password, and the stored app uid is sent as the uuid. The
	 * reply is handled asynchronously by RegisterOrLoginHandler, so callback fires later.
	 */
	public static void registerOrLogin(String uuid, LoginCallback callback){
		Account account = new Account();
		account.getAccoutReq().setUuid(AppContent.getInstance().getUid());
		account.getAccoutReq().setPassword(uuid);
		account.getAccoutReq().setLogin_name_type("mobile");
		account.getAccoutReq().setAndroidId(AppContent.getInstance().getAndroidId());
		try {
			GCAsyncHttpClient.getInstance().post(null, ServiceHost.getInstance().getUserGplusRegistURL(), account.getAccoutReq(),
					new RegisterOrLoginHandler(Account.class, account, callback));
		} catch (UnsupportedEncodingException e) {
			log.e(e);
		}
	}
	
	/**
	 * Throws IllegalArgumentException for a null or unnamed account. The saved list holds the
	 * given account first, flagged latest, then every stored account with another non-empty name,
	 * flagged not latest; e.g. stored [A latest, B] and saving C gives [C latest, A, B].
	 */
	public static void saveAccountInfo(Account account) {
		if (account == null || StringUtil.isEmptyOrNull(account.getName()))
			throw new IllegalArgumentException("Invalid account");
		account.setLastest(true);
		List<Account> arAccountInfos = new ArrayList<Account>();
		arAccountInfos.add(account);

		List<Account> existAccounts = SharedPerferencesUtils.getAccountInfos();
		if (existAccounts != null) {
			Iterator<Account> itor = existAccounts.iterator();
			while (itor.hasNext()) {
				Account acc = itor.next();
				if (StringUtil.isEmptyOrNull(acc.getName()) || acc.getName().equals(account.getName()))
					continue;
				acc.setLastest(false);// 将以保存的帐号最新状态设为false
				arAccountInfos.add(acc);
			}
		}
		// Each save records the account's uuid as the app uid and sends exactly one event, chosen
		// by the first-login flag.
		AppContent.getInstance().saveUid(account.getUuid());
		if (account.getFirstLogin()) {
			new EventHub.EventBuilder("p.c.reg", 1).send();	
		}else {
			new EventHub.EventBuilder("p.c.dl", 1).send();
		}
				
		String accoutInfoJson = new Gson().toJson(arAccountInfos, new AccountListTypeToken().getType());
		SharedPerferencesUtils.setAccountInfo(accoutInfoJson);
		
	}

	/**
	 * Re-saves the head entry, which keeps it latest and sends another event; an unnamed head
	 * entry makes saveAccountInfo throw.
	 */
	public static void removeAutologinFlag() {

		List<Account> existAccounts = SharedPerferencesUtils.getAccountInfos();
		if (existAccounts != null && !existAccounts.isEmpty()) {
			Account acc = existAccounts.get(0);
			acc.setAutoLogin(false);
			saveAccountInfo(acc);
		}
	}

	public static void authenticateAccount() {
		GCAsyncHttpClient.getInstance().get(null, ServiceHost.getInstance().getUserGplusAuthURL(),
				new AuthenticateHandler(String.class));
	}

	/**
	 * The tag serves as the uid, with a new blocking client and isFromWeibo false.
	 */
	public static void doProfileTask(String tag) {
		AccountInfoUtil.syncGetMyProfileInfo(new SyncHttpClient(GCAsyncHttpClient.getInstance()), tag, false);
	}

	/**
	 * A null uid falls back to the latest stored account, which must then exist because
	 * getLatestAccount returns null otherwise.
	 */
	public static void syncGetMyProfileInfo(SyncHttpClient client, String uid, final boolean isFromWeibo) {
		if (uid == null) {
			uid = getLatestAccount().getUuid();
		}
		if (client == null) {
			client = new SyncHttpClient(GCAsyncHttpClient.getInstance());
		}
		SyncHttpResponseHandler profileHandler = new SyncHttpResponseHandler(
				client.get(ServiceHost.getInstance().getMyProfileURL(uid)), (new UserTypeToken()).getType());

		try {
			User my = (User) profileHandler.getResponse();
			// A parsed profile marks auto-login finished; a null body or an IOException clears
			// that flag and broadcasts profile_result with result 2.
			if (my != null) {
				// Automatically login finish
				AppContent.getInstance().setAutoLoginFinish(true);

				// Store the profile and notify the main handler after a delay
				AppContent.getInstance().setProfile(my);
				Message msg = AppContent.getInstance().getMainHandler().obtainMessage(
						2015, isFromWeibo);
				// The main handler receives message 2015, with isFromWeibo as obj, one second
				// later.
				AppContent.getInstance().getMainHandler().sendMessageDelayed(msg, 1000);
			} else {
				AppContent.getInstance().setAutoLoginFinish(false);
				Intent intent = new Intent("profile_result");
				intent.putExtra("result", 2);
				AppContent.getInstance().sendBroadcast(intent);
			}
		} catch (IOException e) {
			AppContent.getInstance().setAutoLoginFinish(false);
			Intent intent = new Intent("profile_result");
			intent.putExtra("result", 2);
			AppContent.getInstance().sendBroadcast(intent);
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first entry flagged latest, or null when nothing is stored or no entry is
	 * flagged.
	 */
	public static Account getLatestAccount() {
		List<Account> existAccounts = SharedPerferencesUtils.getAccountInfos();
		if (existAccounts != null && !existAccounts.isEmpty()) {
			for (Account acc : existAccounts)
				if (acc.getLastest())
					return acc;
		}
		return null;
	}

	public static boolean isCompleteUserInfo() {
		if (AppContent.getInstance().getProfile() != null && !AppContent.getInstance().getProfile().isDefaultName())
			return true;
		return false;
	}

	/**
	 * These three counters live in user preferences and read as 0 until written.
	 */
	public static void setInviteCount(int val) {
		SharedPerferencesUtils.putUserPair("inviteCount", val);
	}

	public static int getInviteCount() {
		return SharedPerferencesUtils.getUserValueInt("inviteCount", 0);
	}

	public static void setFansCount(int val) {
		SharedPerferencesUtils.putUserPair("fansCount", val);
	}

	public static int getFansCount() {
		return SharedPerferencesUtils.getUserValueInt("fansCount", 0);
	}

	public static void setReplyCount(int val) {
		SharedPerferencesUtils.putUserPair("replyCount", val);
	}

	public static int getReplyCount() {
		return SharedPerferencesUtils.getUserValueInt("replyCount", 0);
	}

	/**
	 * True if any server total exceeds its stored counter, e.g. stored fans 3 and total_follower
	 * 5; equal or lower totals are not new.
	 */
	public static boolean hasNewStats(UserStats userStats) {
		return userStats.getTotal_follower() > getFansCount() || userStats.getTotal_group_invite() > getInviteCount()
				|| userStats.getTotal_replay() > getReplyCount();
	}

	/**
	 * Storing the current totals makes hasNewStats false for these same stats.
	 */
	public static void setUserStatus(UserStats userStats) {
		setInviteCount(userStats.getTotal_group_invite());
		setFansCount(userStats.getTotal_follower());
		setReplyCount(userStats.getTotal_replay());
	}
}
