/*
 * Background task that marks one item as read for the current user. doInBackground sends a
 * synchronous PUT with body READ as text/plain to the item-status URL built from the uid in
 * AppContent and the stored item id, with the auth cookie attached. HTTP errors are only printed,
 * and the result is null in every case.
 */
package com.eldatro.gamecenter.util;

import android.os.AsyncTask;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.PersistentCookieStore;
import com.alsatec.gchelper.util.HTTPClientFactory;

import org.android.io.httpclient.HTTPClient;
import org.android.io.httpclient.HttpException;
import org.android.io.httpclient.request.HttpRequest;

final class MarkItemReadTask extends AsyncTask{

	final String itemId;
	
	MarkItemReadTask(String itemId){
		this.itemId = itemId;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// Parameters passed to execute are ignored, because everything comes from the field and
		// AppContent.
		return markItemRead();
	}
	protected Void markItemRead(String... params) {
		String url = ServiceHost.getInstance().updateUserItemStatusUrl(AppContent.getInstance().getUid(), itemId);
		HttpRequest.Put request = new HttpRequest.Put(url,
				null, "text/plain", "READ".getBytes());
		HTTPClient client = HTTPClientFactory.get();
		// The cookie goes into the client config's default headers, not onto this request alone.
		client.getConfig().getDefaultHeaders().put("Cookie",
				"X-Auth-MAIN-NORMAL="
						+ PersistentCookieStore.getXAuthNormalCookieValue());
		try {
			client.executeSync(request);
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
