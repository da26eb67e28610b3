/*
 * Routes WebView navigation for the browser content view. shouldOverrideUrlLoading decides for
 * each URL whether the app handles it, the system handles it, it is rewritten, or the WebView
 * loads it, and onPageStarted classifies each page that does load. Every branch is a prefix or
 * equality test against addresses from ServiceHost, checked top to bottom, so the first match wins
 * and reordering branches changes behaviour. Both callbacks write the shared contentView.type and
 * contentView.urlParams fields, and onPageStarted overwrites them on every page. onPageFinished
 * clears the background, reports state 0 through the listener firer, and shows sharing when the
 * page offered a share URL.
 */
package com.eldatro.gamecenter.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BrowseBigImagesActivity;
import com.eldatro.gamecenter.activity.EditPostActivity;
import com.eldatro.gamecenter.activity.NewsFeedActivity;
import com.eldatro.gamecenter.activity.RealAddressActivity;
import com.eldatro.gamecenter.activity.TopicRepliesActivity;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.UserPerferences;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.MyGameUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.util.Calendar;
import java.util.Map;

class BrowserUrlClient extends WebViewClient {

	/**
	 * Owning view whose context, listeners and shared page fields every callback reads and writes.
	 */
	final BrowserContentView contentView;

	BrowserUrlClient(BrowserContentView contentView) {
		this.contentView = contentView;
	}

	/**
	 * Returning true stops the WebView from loading the URL itself, while false lets it proceed. A
	 * registered urlLoadingListener is asked first and can claim any URL before the built-in rules
	 * run.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (contentView.urlLoadingListener != null
				&& contentView.urlLoadingListener.shouldOverrideUrlLoading(
						view, url)) {
			return true;
		}

		// Every URL with the custom scheme prefix ends in true, even when a handler throws. The
		// inner catches fall through to the final return and the outer catch swallows the rest, so
		// such URLs never reach the WebView.
		if (url.startsWith("examplegames:")) {
			try {
				Map<String, String> urlParams = null;
				// Outer-browser links carry the real target in their url parameter, and an empty
				// or missing one opens nothing.
				if (url.startsWith(ServiceHost.getInstance()
						.getOuterBrowserUrl())) {
					urlParams = StringUtil.getUrlParameters(url);
					String strurl = urlParams.get("url")==null?null:urlParams.get("url");
					if (!StringUtil.isEmptyOrNull(strurl)) {

						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(strurl));
						view.getContext().startActivity(intent);
					}
				} else if (url.startsWith(ServiceHost.getInstance()
						.getWebViewLoginUrl())) {
					// The login dialog needs an Activity, so the context is cast to one. The
					// listener keeps the URL for logging and refreshing after the dialog closes.
					AppContent.getInstance().showLoginDialog(
							(Activity) contentView.context,
							new LoginResultListener(BrowserUrlClient.this, url));
				} else if (url.startsWith(ServiceHost.getInstance().getGplusGameCenterCopyUrl())) {
					urlParams = StringUtil.getUrlParameters(url);

					if (urlParams.containsKey("text")) {
						// Before Honeycomb only the text-based android.text.ClipboardManager
						// exists, and newer releases take a ClipData on
						// android.content.ClipboardManager, as the platform API requires.
						if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
							@SuppressWarnings("deprecation")
							ClipboardManager clipboard = (ClipboardManager) contentView.context
									.getSystemService(contentView.context.CLIPBOARD_SERVICE);
							clipboard.setText(urlParams.get("text"));
						} else {
							android.content.ClipboardManager clipboard = (android.content.ClipboardManager) contentView.context
									.getSystemService(contentView.context.CLIPBOARD_SERVICE);
							android.content.ClipData clip = android.content.ClipData
									.newPlainText("label",
											urlParams.get("text"));
							clipboard.setPrimaryClip(clip);
						}

						ToastUtil.toastMessageWithId(contentView.context,
								R.string.text_copied);
					}
					// Runs whether or not text was present, and passes null when the link has no
					// itemid.
					MyGameUtil.updateUserItemStatus(urlParams.get("itemid"));
				} else if (url.startsWith(ServiceHost.getInstance()
						.geAddCirclesUrl())) {
					urlParams = StringUtil.getUrlParameters(url);
					if (urlParams.containsKey("id")) {
						contentView.listenerFirer.fireEventCustom(urlParams.get("id"));
					}
				} else if (ServiceHost.getInstance().isNeedDownloadUrl(url)) {
					
		             // The two image branches differ only in the statistics key and in the boolean
		             // given to downloadImage2: false here, and true for the wallpaper link below.
		             urlParams = StringUtil.getUrlParameters(url);
		            if (urlParams != null) {
		            	String imgUrl = urlParams.get("url");
		            	AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.c.xztp", String.valueOf(Calendar
	        					.getInstance().getTimeInMillis()));
		            	contentView.downloadImage2(imgUrl, false);
		            }
                 } else if (url.startsWith(ServiceHost.getInstance()
						.isSetWallpaperUri())) {
					urlParams = StringUtil.getUrlParameters(url);
					if (urlParams != null) {
		            	String imgUrl = urlParams.get("url");
		            	AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.c.szqz", String.valueOf(Calendar
	        					.getInstance().getTimeInMillis()));
		            	contentView.downloadImage2(imgUrl, true);
		            }
				} else if (ServiceHost.getInstance().isJFYT(url)) {
					Bundle bundle = new Bundle();
					bundle.putString("url", ServiceHost.getInstance()
							.getJifenUrl());
					IntentUtil.redirectToNext(contentView.context,
							WebBrowserActivity.class, bundle);
				} else if (ServiceHost.getInstance()
						.isMarketCampaignUri(url)) {
					Bundle mbundle = new Bundle();
					mbundle.putInt("index", 2);
					IntentUtil.redirectToNext(contentView.context,
							NewsFeedActivity.class, mbundle);
				} else if (url.startsWith(ServiceHost.getInstance()
						.getGiftAddressIntentUri())) {
					IntentUtil.redirectToNext(contentView.context,
							RealAddressActivity.class);
					urlParams = StringUtil.getUrlParameters(url);
					MyGameUtil.updateUserItemStatus(urlParams.get("itemid"));
				} else if (ServiceHost.getInstance().isInventoryListUrl()
						.equals(url)) {
					Bundle bundle = new Bundle();
					bundle.putString("url", ServiceHost.getInstance()
							.getinventoryUrl());
					IntentUtil.redirectToNext(contentView.context,
							WebBrowserActivity.class, bundle);
				} else if (url.startsWith(ServiceHost.getInstance()
						.isShowOrgImageUri())) {
					urlParams = StringUtil.getUrlParameters(url);
					if (urlParams != null) {
						String imageUrl = urlParams.get("src");
						Bundle bundle = new Bundle();
						bundle.putStringArray("imageUrlArray",
								new String[] { imageUrl });
						IntentUtil.redirectToNext(contentView.context,
								BrowseBigImagesActivity.class, bundle);
					}
					// 資源庫接口的攔截
				} else if (url.startsWith(ServiceHost.getInstance()
						.isResourcelibVcardDetailUri())) {
					try {
						// Params are parsed into the shared contentView.urlParams before the
						// detail page is loaded in place. A parse or lookup failure is only
						// logged, and the URL is still consumed.
						contentView.urlParams = StringUtil.getUrlParameters(url);

						view.loadUrl(ServiceHost.getInstance()
								.getResourcelibVCardDetailUri(
										contentView.urlParams.get("id")));
						return true;
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				// 以下三个URL是对论坛接口进行的拦截
				else if (url.startsWith(ServiceHost.getInstance().getThreadDetailUri())) {
					try {
						contentView.urlParams = StringUtil.getUrlParameters(url);
						// Long.valueOf throws on a missing or non-numeric id, which sends control
						// to the catch and leaves the thread screen unopened.
						IntentUtil.redirectToNext(contentView.context, TopicRepliesActivity.class, "threadId", Long
								.valueOf(contentView.urlParams.get("id")));
						return true;
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (url.startsWith(ServiceHost.getInstance().getThreadEditlUri())) {
					try {
						contentView.urlParams = StringUtil.getUrlParameters(url);
						Intent intent = new Intent(contentView.context, EditPostActivity.class);
						intent.putExtra("threadId", Long.valueOf(contentView.urlParams.get("id")));
						((Activity) contentView.context).startActivityForResult(intent, 2890);
						return true;
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (url.startsWith(ServiceHost.getInstance().getRelyEditlUri())) {
					try {
						contentView.urlParams = StringUtil.getUrlParameters(url);
						Intent intent = new Intent(contentView.context, EditPostActivity.class);
						intent.putExtra("replyId", Long.valueOf(contentView.urlParams.get("id")));
						((Activity) contentView.context).startActivityForResult(intent, 2890);
						return true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Any other custom-scheme URL goes to the system, and if no app handles it the
					// outer catch absorbs the error.
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse((url)));
					view.getContext().startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}else if (url.equals(ServiceHost.getInstance().getFaqMirrorUrl())) {
		    // Appends ch=true, so a mirror address ending in /faq becomes /faq?ch=true. The new
		    // URL no longer equals the mirror address, so this branch cannot fire again for it.
		    view.loadUrl(url+"?ch=true");
		    return true;
		}else if(url.contains("http://webapp.help.gamecenter.example")){
			// Help pages are left for the WebView to load itself.
			return false;
		} else if (!url.startsWith(ServiceHost.WWWSERVER_URL)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((url)));
			try {
				view.getContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			return true;
		}else if (url.startsWith(ServiceHost.getInstance().getThreadUrl(0, 0))) {
			try {
				contentView.urlParams = StringUtil.getUrlParameters(url);
				IntentUtil.redirectToNext(contentView.context, TopicRepliesActivity.class, "threadId", Long
						.valueOf(contentView.urlParams.get("threadId")));
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}

		// All remaining main-server pages load in the WebView.
		return false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Any load error swaps in the bundled noinfo.html asset in place of the WebView's own
		// error page.
		view.loadUrl("file:///android_asset/noinfo.html");
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Each branch sets contentView.type to a page code and either parses the URL's params into
		// contentView.urlParams or clears them, so no stale value survives from the previous page.
		// Several branches also log a click count keyed by the current timestamp.
		super.onPageStarted(view, url, favicon);
		if (url.startsWith(ServiceHost.getInstance().getAllGroupsUrl())) {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.quanzi", String.valueOf(Calendar
					.getInstance().getTimeInMillis()));
			contentView.type = 3;
		} else if (url.startsWith(ServiceHost.getInstance().getMyThreadsUrl(0, false))) {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.mzt", String.valueOf(Calendar
					.getInstance().getTimeInMillis()));
			contentView.type = 7;
			contentView.urlParams = null;
		} else if (url.startsWith(ServiceHost.getInstance().getMyReplyUrl(0, false))) {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.mhf", String.valueOf(Calendar
					.getInstance().getTimeInMillis()));
			contentView.urlParams = null;
			contentView.type = 2;
		} else if (url.startsWith(ServiceHost.getInstance().getinventoryUrl())) {
			contentView.urlParams = null;
			contentView.type = 11;

			// Reloading with lastViewedTs appended starts another page that contains the
			// parameter, so this guard stops an endless reload and logs the click only once. For
			// example, an inventory URL with no query gets ?lastViewedTs= plus the saved time, and
			// one that already has a query gets &lastViewedTs=.
			if (!url.contains("?lastViewedTs") && !url.contains("&lastViewedTs")) {
				UserPerferences pre = SharedPerferencesUtils
						.getUserPerferences(AppContent.getInstance().getUid());
				String newUrl;
				if (url.contains("?")) {
					newUrl = url + "&lastViewedTs=" + pre.accessInventoryTime;
				} else {
					newUrl = url + "?lastViewedTs=" + pre.accessInventoryTime;
				}
				view.loadUrl(newUrl);

				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.quanzi", String
						.valueOf(Calendar.getInstance().getTimeInMillis()));
			}
		} else if (url.startsWith(ServiceHost.getInstance().getJifenUrl())) {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.jf", String.valueOf(Calendar
					.getInstance().getTimeInMillis()));
			contentView.urlParams = null;
			contentView.type = 4;

		} else if (url.startsWith(ServiceHost.getInstance().getJifenPolicyUrl())) {
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.jfgz", String.valueOf(Calendar
					.getInstance().getTimeInMillis()));
			contentView.urlParams = null;
			contentView.type = 5;
		} else if (url.startsWith(ServiceHost.getInstance().getGroupUrl(0, 0))) {
			try {
				contentView.urlParams = StringUtil.getUrlParameters(url);
				contentView.type = 1;
				if (!url.contains("?lastViewedTs") && !url.contains("&lastViewedTs")) {
					// Group pages pass the current time rather than a saved preference, so the
					// first load of each visit sends the moment it opened.
					long time = System.currentTimeMillis();
					String newUrl;
					if (url.contains("?")) {
						newUrl = url + "&lastViewedTs=" + time;
					} else {
						newUrl = url + "?lastViewedTs=" + time;
					}
					view.loadUrl(newUrl);

					AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.ztlb", String
							.valueOf(Calendar.getInstance().getTimeInMillis()));
				}
			} catch (Exception e) {
				// A parse failure downgrades the page to the generic type 0 with no params.
				e.printStackTrace();
				contentView.urlParams = null;
				contentView.type = 0;
			}
		} else if (url.startsWith(ServiceHost.getInstance().getThreadUrl(0, 0))) {
			try {
				contentView.urlParams = StringUtil.getUrlParameters(url);
				contentView.type = 6;

				AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.zt", String.valueOf(Calendar
						.getInstance().getTimeInMillis()));
			} catch (Exception e) {
				e.printStackTrace();
				contentView.urlParams = null;
				contentView.type = 0;
			}
		} else if (url.startsWith(ServiceHost.getInstance().getSystemMsgUrl())) {

			contentView.urlParams = null;
			contentView.type = 8;
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("web.yx", String.valueOf(Calendar
					.getInstance().getTimeInMillis()));
		} else if (url.startsWith(ServiceHost.getInstance().getNewsUrl())
				|| (url.startsWith(ServiceHost.getInstance().getNoticeUrl()))
				|| (url.startsWith(ServiceHost.getInstance().getWonderfulCampainUrl()))) {
			contentView.urlParams = null;
			contentView.type = 9;
			AppContent.getInstance().getGameInfoSqlite()
					.updateButtonClickCount("web.quanzi", String.valueOf(Calendar.getInstance().getTimeInMillis()));
		}
		// 群成员的统计
		else if (url.startsWith(ServiceHost.getInstance().getGroupUserUrl())) {
			// The type is set before parsing, so a parse failure keeps type 10 but leaves the
			// params null.
			contentView.type = 10;
			try {
				contentView.urlParams = StringUtil.getUrlParameters(url);
				AppContent.getInstance().getGameInfoSqlite()
						.updateButtonClickCount("web.cy", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			} catch (Exception e) {
				e.printStackTrace();
				contentView.urlParams = null;
			}
		}
		// 资源库的拦截
		else if (url.startsWith(ServiceHost.getInstance().getResourceLibUrl(null))) {
			// As with group users, type 15 stays even when parsing fails.
			contentView.type = 15;
			try {
				contentView.urlParams = StringUtil.getUrlParameters(url);
				AppContent.getInstance().getGameInfoSqlite()
						.updateButtonClickCount("web.cy", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			} catch (Exception e) {
				e.printStackTrace();
				contentView.urlParams = null;
			}
			// 对gallery组件的攔截
		} else if (url.startsWith(ServiceHost.getInstance().getIsGalleryType())) {
			contentView.urlParams = null;
			contentView.type = 12;
		} else if (url.startsWith(ServiceHost.getInstance().getGalleryDetail())) {
			contentView.urlParams = null;
			contentView.type = 14;
		} else if (url.startsWith(ServiceHost.getInstance().getAppStoreUrl())) {
			try {
				contentView.urlParams = StringUtil.getUrlParameters(url);
				contentView.type = 13;
				AppContent.getInstance().getGameInfoSqlite()
						.updateButtonClickCount("web.appstore", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			} catch (Exception e) {
				e.printStackTrace();
				contentView.urlParams = null;
			}
		}else if(url.startsWith("http://webapp.help.gamecenter.example")){
			contentView.urlParams = null;
			contentView.type = 16;
		}else {
			// Unmatched pages reset to type 0 with no params.
			contentView.urlParams = null;
			contentView.type = 0;
		}
		// Listeners hear of every started page after type and params are set, whichever branch
		// ran.
		contentView.listenerFirer.fireEventURL(url);
		BrowserContentView.log.d("PageStarted url: ", url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		view.setBackgroundColor(Color.TRANSPARENT);
		contentView.listenerFirer.fireEventState(0);
		BrowserContentView.log.d("onPageFinished url: ", url);
		// Sharing appears only when titlePageList has share_url. shareTitle is replaced only by a
		// non-empty share_title, and otherwise keeps its previous value.
		if (contentView.titlePageList != null
				&& contentView.titlePageList.containsKey("share_url")) {
			if (!StringUtil.isEmptyOrNull(contentView.titlePageList
					.get("share_title"))) {
				contentView.shareTitle = contentView.titlePageList.get("share_title");
			}
			contentView.showShareButton();
		}
	}
}
