/*
 * Applies fixed settings to a BrowserContentView and stores two cookies for the given URL, so
 * WebView requests to that URL carry them.
 */
package com.alsatec.gchelper.util;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.http.PersistentCookieStore;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.BrowserContentView;

/**
 * 用来设置webView特殊设置的
 * 主要是设置默认属性，cookie等
 *
 */
public class BrowserContentViewHelper {

    /**
     * 为BrowserContentView设置基本属性
     * @param view
     */
    public static void init(BrowserContentView view,String url){
        view.getSettings().setSupportZoom(false);
        view.getSettings().setUseWideViewPort(false);
        view.getSettings().setBuiltInZoomControls(false);
        view.getSettings().setJavaScriptEnabled(true);
        // Pages are fetched from the network, never from the WebView cache.
        view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Colour 0 is fully transparent, letting the layout behind the view show through.
        view.setBackgroundColor(0);
        view.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Copies the X-Auth-MAIN-NORMAL value held by PersistentCookieStore into the WebView
        // cookie store. This cookie and the view=m one below share the same domain, path, and the
        // expiry from StringUtil.getNextYearDateTime.
        cookieManager.setCookie(url,"X-Auth-MAIN-NORMAL="+PersistentCookieStore.getXAuthNormalCookieValue()+"; Domain=.gameportal.example; Expires="+ StringUtil.getNextYearDateTime()+"; Path=/");
        cookieManager.setCookie(url,"view=m; Domain=.gameportal.example; Expires="+ StringUtil.getNextYearDateTime()+"; Path=/");
        // Creating the sync manager and calling sync writes the new cookies to storage.
        CookieSyncManager.createInstance(AppContent.getInstance()).sync();
    }
}
