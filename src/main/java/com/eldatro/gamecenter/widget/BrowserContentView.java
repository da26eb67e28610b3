/*
 * A WebView that loads pages, shows loading progress in an optional overlay, manages a share
 * button in an ActionBar and passes downloads to other apps. Each constructor creates the listener
 * dispatcher and then calls initialize. initialize applies the settings, installs BrowserUrlClient
 * and BrowserChromeClient with this view, and registers the view as its own download listener.
 * Page state such as urlParams, titlePageList and type is package-visible and only read inside
 * this class, through getGroupId, isCloseable, share and similar methods.
 * BrowserContentListenerFirer sends events to each registered IBrowserContentListener.
 */
package com.eldatro.gamecenter.widget;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.imagecache.ImageDownloader;
import com.eldatro.gamecenter.util.ShareUtils;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.actionbar.ActionBar;
import com.alsatec.gchelper.R;
import com.alsatec.log.LOG;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class BrowserContentView extends WebView implements DownloadListener {

  static final LOG log = LOG.get(BrowserContentView.class);

  /**
   * Page kinds returned by getType. share checks for GALLERY_DETAIL_TYPE to pick which click
   * counter to update.
   */
  public final static int UNKNOWN_TYPE = 0; // 未知页面
  public final static int THREADS_TYPE = 1; // 发帖版块
  public final static int MY_REPLY_TYPE = 2;// 我的回帖
  public final static int CIRCLE_LSIT_TYPE = 3;// 同城圈
  public final static int JIFEN_TYPE = 4;// 积分说明
  public final static int JIFEN_POLICY_TYPE = 5; // 积分策略
  public final static int THREAD_TYPE = 6; // 帖子展开
  public final static int MY_THREAD_TYPE = 7; // 我的帖子
  public final static int MY_MESSAGES_TYPE = 8; // 我的消息
  public final static int NEW_NOTICE = 9; // 新建公告
  public final static int GROUP_USERS = 10; // 群成员
  public final static int MY_INVENTORY = 11; // 我的仓库
  public final static int GALLERY_TYPE = 12; // 画廊
  public final static int APPSTORE_TYPE = 13; // appstore
  public final static int GALLERY_DETAIL_TYPE = 14; // 画廊详情
  public final static int RESOURCELIB_LIST = 15; //资源库列表
  public final static int RAINBOWN_SERVICE = 16; //彩虹服务

  private View webLoading;// 加载进度视图
  TextView titleView;
  private ActionBar actionbar;

  final Context context;
  /**
   * Read by getGroupId and getThreadId, which both return null when this map is null.
   */
  Map<String, String> urlParams;// url参数表

  IBrowserverrideUrlLoading urlLoadingListener;// URL加载监听器

  /**
   * Provides closeable to isCloseable, groupId to getGroupIdFromTitleParams, and the share_url,
   * share_content and share_thumb_url entries to share.
   */
  Map<String, String> titlePageList;

  protected String shareTitle;// 分享时使用的标题

  BrowserContentListenerFirer listenerFirer;

  /**
   * Never assigned in this class, so it stays UNKNOWN_TYPE unless other code in the package sets
   * it.
   */
  int type = UNKNOWN_TYPE;

  public final static int REQ_CODE_JUMP_NATIVE = 2890;

  public BrowserContentListenerFirer getBrowserContentListenerFirer() {
    return listenerFirer;
  }

  public void setBrowserverrideUrlLoading(IBrowserverrideUrlLoading l) {
    this.urlLoadingListener = l;
  }

  public Map<String, String> getTitltePageList() {
    return titlePageList;
  }

  public BrowserContentView(Context context) {
    super(context);
    // The dispatcher is created before initialize, so it already exists when the clients are built
    // with this view.
    listenerFirer = new BrowserContentListenerFirer();
    this.context = context;
    initialize();
  }

  public BrowserContentView(Context context, AttributeSet attrs) {
    super(context, attrs);
    listenerFirer = new BrowserContentListenerFirer();
    this.context = context;
    initialize();
  }

  public BrowserContentView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    listenerFirer = new BrowserContentListenerFirer();
    this.context = context;
    initialize();
  }

  private void initialize() {
    configureSettings();
    setupWebViewClient();
    setupChromeClient();

    // enablePlatformNotifications is looked up by name at run time. Any failure is ignored, and
    // setDownloadListener below still runs.
    try {
      Method m = this.getClass().getMethod("enablePlatformNotifications",
          (Class[]) null);
      if (m != null) {
        m.invoke(this, (Object[]) null);
      }
    } catch (NoSuchMethodError nsme) {
      nsme.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    this.setDownloadListener(this);

  }

  private void setupChromeClient() {
    this.setWebChromeClient(new BrowserChromeClient(this));

  }

  @SuppressWarnings("deprecation")
  private void configureSettings() {
    WebSettings webSettings = getSettings();
    // Cached copies are used whenever present, even if expired; the network is used only when
    // nothing is cached.
    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 设置缓冲模式
    webSettings.setAllowFileAccess(true);// 允许访问文件
    webSettings.setBuiltInZoomControls(true);// 是否使用缩放
    webSettings.setDefaultTextEncodingName("utf-8");// 浏览器页面编码

    this.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);// 滚动条在边缘叠加显示
  }

  @SuppressLint("NewApi")
  private void setupWebViewClient() {
    this.setWebViewClient(new BrowserUrlClient(this));
  }

  /**
   * 加载图片
   * 
   * @param url
   *          图片的URL
   * @param rotated
   *          true--是否需要旋转图片至正向。
   */
  final void downloadImage2(String url, boolean rotated) {
    ImageDownloader.getInstance().downloadImage(url, rotated, this);
  }

  public void back() {
    this.goBack();
  }

  public void forward() {
    this.goForward();
  }

  public void load(String url) {
    this.loadUrl(url);
    // Focus is requested so the page can receive key input as soon as loading starts.
    this.requestFocus();
  }

  /**
   * Nothing is saved here: the URL goes to whichever app handles ACTION_VIEW for it. If no app
   * matches, the download is ignored.
   */
  public void onDownloadStart(String url, String userAgent,
      String contentDisposition, String mimetype, long contentLength) {
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    try {
      this.context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }

  public TextView getTitleView() {
    return titleView;
  }

  public void setTitleView(TextView titleView) {
    this.titleView = titleView;
  }

  public int getType() {
    return type;
  }

  public String getGroupId() {
    // Returns null when the map is missing, empty or has no groupId key.
    if (this.urlParams != null && !this.urlParams.isEmpty()
        && this.urlParams.containsKey("groupId")) {
      return this.urlParams.get("groupId");
    }
    return null;
  }

  public String getGroupIdFromTitleParams() {
    if (this.titlePageList != null && !this.titlePageList.isEmpty()
        && this.titlePageList.containsKey("groupId")) {
      return this.titlePageList.get("groupId");
    }
    return null;
  }

  public String getThreadId() {
    if (this.urlParams != null && !this.urlParams.isEmpty()
        && this.urlParams.containsKey("threadId")) {
      return this.urlParams.get("threadId");
    }
    return null;
  }

  /**
   * parseBoolean returns true only for "true" in any letter case, so a missing key gives false.
   */
  public boolean isCloseable() {
    if (this.titlePageList != null) {
      return Boolean.parseBoolean(this.titlePageList.get("closeable"));
    }
    return false;
  }

  /**
   * 是否是相同的URL：先比较地址部分，再忽略分页、排序等参数后比较其余参数。出错时视为不同。
   */
  public static boolean isSameURL(String url1, String url2) {

    try {
      Map<String, String> params1 = StringUtil.getUrlParameters(url1);
      Map<String, String> params2 = StringUtil.getUrlParameters(url2);

      String[] ss = url1.split("\\?");
      String[] ss2 = url2.split("\\?");

      // Only the text before the first question mark is compared here; different bases never
      // match.
      if (!ss[0].equals(ss2[0])) {
        return false;
      }

      // 参数的比较
      if (params1.isEmpty() && params2.isEmpty()) {
        return true;
      } else {
        // 排除一些不参与判断的字段
        params1.remove("sort");
        params1.remove("page");
        params1.remove("type");
        params1.remove("view");
        params1.remove("t");
        params1.remove("lastViewedTs");
        params1.remove("selected");
        params1.remove("group");
        params1.remove("cost");
        params1.remove("rareStars");
        params2.remove("sort");
        params2.remove("page");
        params2.remove("type");
        params2.remove("view");
        params2.remove("t");
        params2.remove("lastViewedTs");
        params2.remove("selected");
        params2.remove("group");
        params2.remove("cost");
        params2.remove("rareStars");

        // Once the listed keys are dropped from both maps, URLs that differ only in those values,
        // such as page or sort, match here or in the loop below.
        if (params1.isEmpty() && params2.isEmpty()) {
          return true;
        } else {
          // Example: "x/list?id=5&page=2" and "x/list?page=3&id=5" have the same base, and
          // dropping page leaves {id=5} on both, so the result is true. A different id, or one
          // extra kept parameter, gives false.
          if (params1.size() == params2.size()) {
            for (Map.Entry<String, String> entry : params1.entrySet()) {
              // Two null values count as equal. A null facing a non-null value throws in the else
              // branch, and the catch then makes the result false.
              if (entry.getValue() == null && params2.get(entry.getKey()) == null) {

              } else {
                if (!entry.getValue().equals(params2.get(entry.getKey()))) {
                  return false;
                }
              }
            }
            return true;
          } else {
            return false;
          }
        }
      }
    } catch (Exception e) {
      // Any exception, including one from a null URL, makes the method return false.
      e.printStackTrace();
    }

    return false;
  }

  public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
    super.setLayoutParams(params);
    // After every layout change the view scrolls vertically to the content height, toward the end
    // of the page.
    this.scrollTo(0, this.getContentHeight());
  }

  public Map<String, String> getUrlParams() {
    return urlParams;
  }

  public void setWebLoading(View v) {
    this.webLoading = v;
  }

  /**
   * Example: 42 sets the text to "42%" and shows the overlay, while 100 hides both the overlay and
   * its wd child. The overlay must contain a view with id wd, which is used without a null check;
   * the progress text view is optional.
   */
  final void setLoadingProgress(int progress) {
    if (this.webLoading != null) {
      if (this.webLoading.findViewById(R.id.progress) != null) {
        ((TextView) this.webLoading.findViewById(R.id.progress))
            .setText(progress + "%");
      }
      if (progress == 100) {
        this.webLoading.findViewById(R.id.wd).setVisibility(View.GONE);
        this.webLoading.setVisibility(View.GONE);

      } else {
        this.webLoading.findViewById(R.id.wd).setVisibility(View.VISIBLE);
        this.webLoading.setVisibility(View.VISIBLE);
      }
    }
  }

  public void onProgressUpdate(int progress) {// 当前页面下载刷新
    setLoadingProgress(progress);
  }

  public View getWebLoading() {
    return webLoading;
  }

  public void setActionbar(ActionBar actionbar) {
    this.actionbar = actionbar;
  }

  /** 显示分享按钮，不存在时先添加 **/
  final void showShareButton() {
    // Both branches show the right action bar. Only a call made when no share_btn exists yet
    // inflates the button and attaches its click listener, so later calls never add a second
    // button or listener. The inflated layout must contain share_btn.
    if (actionbar != null) {
      View v = actionbar.findViewById(R.id.share_btn);
      if (v != null) {
        actionbar.getRightActionBar().setVisibility(View.VISIBLE);
        v.setVisibility(View.VISIBLE);
      } else {
        actionbar.getRightActionBar().setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        actionbar.addRightActionItem(inflater
            .inflate(2130903074, null));
        actionbar.findViewById(R.id.share_btn).setOnClickListener(
            new ShareClickListener(this));
      }
    }
  }

  /** 隐藏分享按钮 **/
  final void hideShareButton() {
    // The right action bar itself stays visible.
    if (actionbar != null) {
      View v = actionbar.findViewById(R.id.share_btn);
      if (v != null) {
        v.setVisibility(View.GONE);
      }
    }
  }

  /** 分享操作 **/
  final void share() {
    // Each share first records a button click under one of two keys, chosen by type, with the
    // current epoch milliseconds as text.
    if (type == GALLERY_DETAIL_TYPE) {
      AppContent
          .getInstance()
          .getGameInfoSqlite()
          .updateButtonClickCount("fx.bz",
              String.valueOf(Calendar.getInstance().getTimeInMillis()));
    } else {
      AppContent
          .getInstance()
          .getGameInfoSqlite()
          .updateButtonClickCount("fx.xw",
              String.valueOf(Calendar.getInstance().getTimeInMillis()));
    }

    // titlePageList must be non-null here; missing entries are passed on as null.
    ShareUtils.shareWebpage(context, titlePageList.get("share_url"),
        shareTitle, titlePageList.get("share_content"),
        titlePageList.get("share_thumb_url"));
  }

  /**
   * 浏览器内容事件监听器，由BrowserContentListenerFirer分发
   */
  public interface IBrowserContentListener {
    /** 页面加载进度，0-100 */
    void doProgress(int progress);

    /** 页面状态变化 */
    void doState(int state);

    /** 页面请求加入圈子 */
    void joinGroup(String groupId);

    /** 当前URL变化 */
    void updateUrl(String url);
  }

  /**
   * URL加载拦截器，返回true表示已处理该URL
   */
  public interface IBrowserverrideUrlLoading {
    boolean shouldOverrideUrlLoading(WebView view, String url);
  }

  /**
   * 向已注册的监听器分发浏览器内容事件
   */
  public class BrowserContentListenerFirer {

    private List<IBrowserContentListener> listeners;

    BrowserContentListenerFirer() {
      listeners = new ArrayList<IBrowserContentListener>();
    }

    /**
     * Listeners already present, judged by equals, are not added again, and events reach listeners
     * in the order they were added.
     */
    public void addListener(IBrowserContentListener l) {
      if (!listeners.contains(l)) {
        listeners.add(l);
      }
    }

    public void removeListener(IBrowserContentListener l) {
      if (listeners.contains(l)) {
        listeners.remove(l);
      }
    }

    /**
     * The list is iterated directly, so a listener that adds or removes listeners while an event
     * is being fired causes a ConcurrentModificationException.
     */
    public void fireEventProgress(int progress) {
      for (IBrowserContentListener l : listeners) {
        l.doProgress(progress);
      }
    }

    public void fireEventURL(String url) {
      for (IBrowserContentListener l : listeners) {
        l.updateUrl(url);
      }
    }

    public void fireEventState(int state) {
      for (IBrowserContentListener l : listeners) {
        l.doState(state);
      }
    }
    
    /**
     * The argument is handed to each listener's joinGroup.
     */
    public void fireEventCustom(String url){
  	  for (IBrowserContentListener l : listeners) {
  		  l.joinGroup(url);
  	  }
    }

  }
}
