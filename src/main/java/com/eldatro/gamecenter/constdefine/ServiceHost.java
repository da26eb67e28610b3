/*
 * Builds every request address the client uses: REST endpoints under a versioned web-service root,
 * page addresses on the web host, share links on the mobile host, and in-app scheme URIs. The
 * three host roots and the REST roots are read once from app resources through the AppContent
 * singleton during class initialization, so that singleton must already hold its resources before
 * anything touches this class. URL and URLHOST are computed from SERVER_URL at that moment, so
 * assigning SERVER_URL later does not change them. Getters that take a parameter map pass it
 * through encodeUrl, and a few read the current uid or channel id from AppContent at call time.
 */
package com.eldatro.gamecenter.constdefine;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求地址
 */
public class ServiceHost {

    /**
     * Created eagerly during class initialization, ahead of the host fields below; the constructor
     * reads no field, so that order does not affect the result.
     */
    private static ServiceHost instance = new ServiceHost();


	/**
	 * Read by resource id during class initialization; it is the base of URL and of the getters
	 * further down that spell out the REST path themselves.
	 */
	public static String SERVER_URL = AppContent.getInstance().getResources().getString(2131427455);
	/**
	 * Web-page host used by the .cgi page getters; getFaqUrl also tests its text to choose between
	 * two fixed FAQ addresses.
	 */
	public static String WWWSERVER_URL = AppContent.getInstance().getResources().getString(2131427456);
	/**
	 * Host for shareable links and the mobile card list; it is only concatenated, never inspected.
	 */
	public static String MSERVER_URL = AppContent.getInstance().getResources().getString(2131427457);

	// host url
	public static String URL = SERVER_URL + "/webservice/rest/";
	// webservice version
	public static final String WEBSERVICE_VERSION = AppContent.getInstance().getResources().getString(2131427458) + "/";
	// host url add webservice version
	public static String URLHOST = URL + WEBSERVICE_VERSION;

    /**
     * Private, so instance is the only object; every getter is an instance method and is reached
     * through getInstance().
     */
    private ServiceHost() {
    }

    /**
     * Returns the eagerly built instance, which this class assigns once and never reassigns, so
     * each call yields the same object.
     */
    public synchronized static ServiceHost getInstance() {
        return instance;
    }

    /**
     * 将字符串参数 拼接url字符串
     */
    public String encodeUrl(Map<String, String> parameters) {
        // toNameValuePairs returns null, not an empty list, for a null or empty map, so the test
        // below must cover both null and size zero.
        List<NameValuePair> nvps = toNameValuePairs(parameters);
        // Callers that append this after "?" get a bare "?" in the URL when the map is null or
        // empty.
        String encodeStr = "";
        if (null != nvps && nvps.size() > 0) {
            // URLEncodedUtils form-encodes names and values as UTF-8 and joins the pairs with '&',
            // so {page=2, q=a b} gives page=2&q=a+b, in the map's iteration order.
            encodeStr = URLEncodedUtils.format(nvps, "utf-8");
        }
        return encodeStr;
    }

    /**
     * map 参数转化为 Param
     */
    private static List<NameValuePair> toNameValuePairs(Map<String, String> paramas) {
        // Stays null for a null or empty map; callers must test for null before using the list.
        List<NameValuePair> nvps = null;
        if (paramas != null && paramas.size() != 0) {
            nvps = new ArrayList<NameValuePair>();
            // Adds one pair per entry in the map's iteration order; because the input is a map, no
            // key appears twice.
            for (Iterator<Map.Entry<String, String>> iterator = paramas
                    .entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, String> entry = iterator.next();
                nvps.add(new BasicNameValuePair(entry
                        .getKey(), entry.getValue()));
            }
        }
        return nvps;
    }


    /**
     * WebView login uri.
     *
     * @return
     */
    public String getWebViewLoginUrl() {
        // A fixed in-app scheme URI rather than an HTTP address; none of the host fields take part
        // in it.
        return "examplegames://gamecenter.example/account/login";
    }


    /**
     * signout user url.
     *
     * @return
     */
    public String getSignOutUrl() {
        return URLHOST + "users_gplus/logout";
    }

    /**
     * reigster user url.
     *
     * @return
     */
    public String getUserGplusRegistURL() {
        return URLHOST + "users_gplus/register";
    }

    /**
     * userauth user url.
     *
     * @return
     */
    public String getUserGplusAuthURL() {
        return URLHOST + "users_gplus/authenticate";
    }

    /**
     * get ReportDeviceInfo URL.
     *
     * @return
     */
    public String getReportDeviceInfoURL() {
        // The uid is read from AppContent at call time, so the path follows whichever user is
        // current; a null uid would appear in the path as the text null.
        return URLHOST + "profiles/" + AppContent.getInstance().getUid() + "/devices";
    }

    /**
     * get game detail in gamecenter.
     *
     * @param gameVersionId
     * @return
     */
    public String getGameDetailURL(String gameVersionId) {
        return URLHOST + "games/" + gameVersionId;
    }

    public String getMyGamesURL(Map<String, String> params) {
        // With a null or empty params map, this URL ends in a bare "?".
        return URLHOST + "games/versions?" + encodeUrl(params);
    }

    public String getRecommendationCircles() {
        // This and the seven getters below differ only in the fixed recommendation slot name that
        // ends the path.
        return URLHOST + "market/recommendations/GPLUS_APP_USERGROUP_MY_UG_RM";
    }

    public String getCircleTopRecommendationCircles() {
        return URLHOST + "market/recommendations/GPLUS_APP_USERGROUP_TYPE_TOP";
    }

    public String getCircleCampRecommendationCircles() {
        return URLHOST + "market/recommendations/GPLUS_APP_USERGROUP_TYPE_MA_CAMP";
    }

    public String getCircleAnimationRecommendationCircles() {
        return URLHOST + "market/recommendations/GPLUS_APP_USERGROUP_TYPE_ANIME_WORLD";
    }

    public String getCircleRecreationRecommendationCircles() {
        return URLHOST + "market/recommendations/GPLUS_APP_USERGROUP_TYPE_RECREATION";
    }

    public String getCircleFriendsRecommendationCircles() {
        return URLHOST + "market/recommendations/GPLUS_APP_USERGROUP_TYPE_INTERESTED_FRIENDS";
    }

    public String getCircleLifeRecommendationCircles() {
        return URLHOST + "market/recommendations/GPLUS_APP_USERGROUP_TYPE_EVERYDAY_LIFE";
    }

    public String getCircleHodgeRecommendationCircles() {
        return URLHOST + "market/recommendations/GPLUS_APP_USERGROUP_TYPE_HODGEPODGE";
    }

    /**
     * get push message's rss url.
     *
     * @return
     */
    public String getPushRssURL(Map<String, String> params) {
        // Same path as the long overload below, but the query is whatever encodeUrl builds from
        // params.
        return URLHOST + "notification/recommendations?" + encodeUrl(params);
    }

    /**
     * get push message's rss url.
     *
     * @return
     */
    public String getPushRssURL(long messageVersion) {
        // The query is fixed to after plus the version, e.g. 42 gives
        // notification/recommendations?after=42.
        return URLHOST + "notification/recommendations?after=" + messageVersion;
    }

    /**
     * get inbox messages url.
     *
     * @return
     */
    public String getPushNotificationsURL(Map<String, String> params) {
        return URLHOST + "social/inbox/messages?" + encodeUrl(params);
    }

    /**
     * get thread replies url.
     *
     * @return
     */
    public String getPushRepliesURL(Map<String, String> params) {
        return URLHOST + "social/groups/threads/replies?" + encodeUrl(params);
    }

    /**
     * get threads url.
     *
     * @return
     */
    public String getPushNThreadsURL(Map<String, String> params) {
        return URLHOST + "social/groups/threads?" + encodeUrl(params);
    }

    /**
     * get inbox messages url.
     *
     * @return
     */
    public String getPushNotificationsURL(long messageVersion) {
        // Same shape as the other after overload: 42 gives social/inbox/messages?after=42.
        return URLHOST + "social/inbox/messages?after=" + messageVersion;
    }

    /**
     * update notification readed url.
     *
     * @return
     */
    public String getReadNotificationURL(long messageId) {
        // messageId fills the path, e.g. 7 gives social/inbox/messages/7/status.
        return URLHOST + "social/inbox/messages/" + messageId + "/status";
    }

    /**
     * set all message readed.
     *
     * @return
     */
    public String getReadAllNotificationURL() {
        // Uses the literal segment all where getReadNotificationURL puts a message id.
        return URLHOST + "social/inbox/messages/all/status";
    }

    /**
     * update my profile url.
     *
     * @return
     */
    public String updateMyProfileURL(String uid) {
        // Yields the same address as getMyProfileURL and getUserProfileURL for the same uid.
        return URLHOST + "profiles/" + uid;
    }

    public String checkNicknameInProfile(Map<String, String> params) {
        return URLHOST + "profiles/nickname?" + encodeUrl(params);
    }

    /**
     * update avatar in profile url.
     *
     * @return
     */
    public String updateAvatarInProfile(String uid) {
        return URLHOST + "profiles/" + uid + "/avatar";
    }

    /**
     * get my profile url.
     *
     * @return
     */
    public String getMyProfileURL(String uid) {

        return URLHOST + "profiles/" + uid;
    }

    /**
     * get my setting url.
     *
     * @return
     */
    public String getUserPerference(String uid,long timestamp) {
        return URLHOST + "profiles/" + uid + "/pref";
    }

    /**
     * post game center data report.
     */
    public String getEventURL() {
        return URLHOST + "pevent";
    }

    /**
     * post game center data report.
     */
    public String getEventsURL() {
        return URLHOST + "pevents";
    }

    /**
     * get crash report url.
     *
     * @return
     */
    public String getCrashReportUrl() {
        return URLHOST + "error/";
    }

    /**
     * get app version update url.
     *
     * @return
     */
    public String getUpdateUrl(int versionCode) {

        // Unlike the other REST getters it builds on URL, without the version segment, and appends
        // the channel id read from AppContent at call time; versionCode 15 gives URL +
        // version/client/15?channelID=<channel id>.
        return URL + "version/client/" + versionCode + "?channelID=" + AppContent.getInstance().getChannelId();
    }


    /**
     * get gameplus ad url.
     *
     * @return
     */
    public String getGPlusAdsUrl(int appX) {
        // appX goes into the path as a decimal number, e.g. 4 gives market/ads/4.
        return URLHOST + "market/ads/" + appX;
    }

    /**
     * fetch user goods info.
     *
     * @return
     */
    public String getUserInventoryInfo(String uid) {
        return URLHOST + "entitlements/users/" + uid + "/inventory/items";
    }

    /**
     * 开始游戏时请求token.
     */
    public String getReqTokensForPlayGame(int gameId) {
        // gameId is an int here, while getGameDetailURL takes a String id in the same position.
        return URLHOST + "games/" + gameId + "/play";
    }

    /**
     * 游戏已下载.
     *
     * @return
     */
    public String getReqTokensForDownloadGame() {
        return URLHOST + "games/downloaded";
    }

    /**
     * 游戏已安装.
     *
     * @return
     */
    public String getReqTokensForInstalledGame() {
        return URLHOST + "games/installed";
    }

    public String getUserGroups(Map<String, String> params) {
        return URLHOST + "social/groups?" + encodeUrl(params);
    }

    public String getMyJoinedUserGroups(Map<String, String> params) {

        return URLHOST + "social/groups/mine?" + encodeUrl(params);
    }

    /**
     * 我管理的圈子
     * @param params
     * @return
     */
    public String getMyAdministeredUserGroups(Map<String, String> params){
        return URLHOST + "social/groups/administered?" + encodeUrl(params);
    }

    /**
     *
     * @param groupId 圈子id
     * @return
     */
    public String getUserGroup(long groupId) {
        return URLHOST + "social/groups/" + groupId;
    }

    public String getSearchUserGroup(Map<String, String> params) {
        return URLHOST + "social/groups/search?" + encodeUrl(params);
    }

    /**
     * 用户心情 接口
     *
     * @return
     */
    public String getUserMood(String uid) {
        return URLHOST + "profiles/" + uid + "/mood";
    }

    /**
     * 玩家余额 接口
     *
     * @return
     */
    public String getUserBilling(String uid) {
        // Only uid varies; the balance path ends in a fixed segment.
        return URLHOST + "billing/" + uid + "/balances/TK_GP";
    }

    public String getPlayerStats() {
        // gameId is fixed to 0 in the query, so no caller value enters this address.
        return URLHOST + "games/playerstats?gameId=0";
    }

    public String getCicleStats(String groupId) {
        return URLHOST + "social/groups/" + groupId + "/stats";
    }


    public String getCreateGroupUri() {
        return URLHOST + "social/groups";
    }

    public String getAllGroupsUrl() {
        return WWWSERVER_URL + "/gplus/app/usergroups/home.cgi";
    }

    public String getGroupUrl(long groupId, int page) {
        String url = WWWSERVER_URL + "/gplus/app/usergroups/threads.cgi";
        // The query is added only for a positive groupId; with groupId 0 or less the page is
        // dropped too and the bare list page is returned. For example (12, 3) gives
        // threads.cgi?groupId=12&page=3.
        if (groupId > 0) {
            url += "?groupId=" + groupId;
            url += "&page=" + page;
        }
        return url;
    }

    public String getThreadUrl(long threadId, int page) {
        String url = WWWSERVER_URL + "/gplus/app/usergroups/thread.cgi";
        // Same rule as getGroupUrl: (5, 1) gives thread.cgi?threadId=5&page=1, and threadId 0
        // gives thread.cgi with no query.
        if (threadId > 0) {
            url += "?threadId=" + threadId;
            url += "&page=" + page;
        }
        return url;
    }

    public String getMyReplyUrl(int page, boolean isEdit) {
        String url = WWWSERVER_URL + "/gplus/app/profile/my-replies.cgi";
        // Four cases decide the query: page 2 with edit gives ?page=2&showEdit=true, page 2 alone
        // gives ?page=2, edit alone gives ?showEdit=true, and neither leaves no query; the
        // separator before showEdit depends on whether page came first.
        if (page > 0) {
            url += "?page=" + page;
            if (isEdit)
                url += "&showEdit=true";
        } else {
            if (isEdit)
                url += "?showEdit=true";
        }

        return url;
    }

    public String getMyThreadsUrl(int page, boolean isEdit) {
        String url = WWWSERVER_URL + "/gplus/app/profile/my-threads.cgi";
        // Same four-way query rules as getMyReplyUrl, applied to the my-threads page.
        if (page > 0) {
            url += "?page=" + page;
            if (isEdit)
                url += "&showEdit=true";
        } else {
            if (isEdit)
                url += "?showEdit=true";
        }

        return url;
    }

    public String getSystemMsgUrl() {
        // clientType is a fixed query value here and in the other GPLUS_GC page getters.
        return WWWSERVER_URL + "/gplus/app/profile/msg-list.cgi?clientType=GPLUS_GC";
    }

    /**
     * 加入圈子
     * @param groupId
     * @return
     */
    public String getJoinGroupUrl(String groupId){
        return URLHOST + "social/groups/" + groupId + "/join";
    }

    /**
     * 申请加入圈子
     * @param groupId
     * @return
     */
    public String getAppCircleUrl(String groupId,String uid){
        // Both the group id and the uid go into the path, group id first.
        return URLHOST + "social/groups/" + groupId + "/members/" + uid + "/apply";
    }

    /**
     * 判断是否已加入
     *
     * @param groupId
     * @return
     */
    public String getIsJoinedGroupUrl(String groupId,String uId) {
       // The user id follows the group id directly, with no segment between them.
       return URLHOST + "social/groups/" + groupId + "/" + uId;
    };

    /**
     * 退出圈子
     *
     * @param groupId
     *            圈子id
     * @return
     */
    public String getDelCricleUrl(String groupId){
        // groupId is a String here, while getUserGroup takes a long for the same path position.
        return URLHOST + "social/groups/"
                + groupId + "/quit";
    }

    /**
     * 发帖
     *
     * @return
     */
    public String getPostThread() {
        return URLHOST + "social/groups/threads";
    }

    /**
     * 回帖
     *
     * @return
     */
    public String getReplyThread(long  threadId) {
        // threadId is the last segment; getUpdateThreadType, getPinThread and the like, image and
        // status getters append further segments to this same path.
        return URLHOST + "social/groups/threads/" + threadId;
    }

    /**
     * 更新帖子类型
     *
     * @return
     */
    public String getUpdateThreadType(long threadId) {
        return URLHOST + "social/groups/threads/" + threadId + "/type";
    }

    /**
     * 置顶
     *
     * @param threadId
     * @return
     */
    public String getPinThread(long threadId) {
        return URLHOST + "social/groups/threads/" + threadId + "/pin";
    }

    /**
     * 积分记录
     * @return
     */
    public String getJifenUrl(){
    	return WWWSERVER_URL + "/gplus/app/billing/history.cgi";
    }

    /**
     * 商城首页
     *
     * @return
     */
    public String getAppStoreUrl(){
        return WWWSERVER_URL + "/gplus/app/store/home.cgi?clientType=GPLUS_GC";
    }

    /**
     * 今日任务
     *
     * @return
     */
    public String getTodayTaskUrl(){
        // Same page as getJifenUrl, with an added v=1 query.
        return WWWSERVER_URL + "/gplus/app/billing/history.cgi?v=1";
    }

    /**
     * 积分规则
     * @return
     */
    public String getJifenPolicyUrl(){
    	return WWWSERVER_URL + "/gplus/app/billing/rules.cgi";
    }

    /**
     * 获取网页游戏详情
     */
    public String getGameDetailWebUrl(String gameId) {
        // gameId is appended to the query as given, without encoding.
        return WWWSERVER_URL + "/gplus/app/game/detail.cgi?gameId=" + gameId;
    }

    /**
     * 外部浏览器
     * @return
     */
    public String getOuterBrowserUrl(){
        return "examplegames://gamecenter.example/webbrowser";
    }

    public String getGameBindedCircleUrl(int gameId) {
        return URLHOST + "games/" + gameId + "/group";
    }

    public String getCheckUserGroupsUpdateUrl() {
        return URLHOST + "social/groups/check-updates";
    }

    public String getNewPlayerIntroductionUrl() {
        return WWWSERVER_URL
                + "/gplus/app/article/list.cgi?type=intro";
    }

    public String getNewsUrl() {
        return WWWSERVER_URL
                + "/gplus/app/article/list.cgi?type=news";
    }

    public String getNoticeUrl() {
        return WWWSERVER_URL
                + "/gplus/app/article/list.cgi?type=notice";
    }

    public String getWonderfulCampainUrl() {
        return WWWSERVER_URL
                + "/gplus/app/campaign/list.cgi?type=all";
    }

    public String getMyCampainUrl() {
        return WWWSERVER_URL
                + "/gplus/app/campaign/list.cgi?type=my";
    }

    public String getColorfulGalleryUrl() {
        return WWWSERVER_URL
                + "/gplus/app/gallery/list.cgi";
    }

    public String getIsGalleryType() {
        return WWWSERVER_URL
                + "/gplus/app/gallery";
    }

    public String getGalleryDetail() {
        return WWWSERVER_URL
                + "/ma/app/gallery/picture";
    }

    public String getGameGroupUrl() {

        // Delegates, so it always returns the same address as getAllGroupsUrl.
        return getAllGroupsUrl();
    }

    public String getGameCustomerServiceUrl() {
        return WWWSERVER_URL
                + "/gplus/app/cs.cgi";
    }

    public String getRepliesUrl(long threadId, Map<String, String> params) {
        // A null or empty params map leaves a bare "?" after the thread id.
        return URLHOST + "social/groups/threads/replies/" + threadId +"?" + encodeUrl(params);
    }

    /**
     * Overload without a query; unlike the map version, it has no trailing '?'.
     */
    public String getRepliesUrl(long threadId) {
        return URLHOST + "social/groups/threads/replies/" + threadId;
    }

    public String getReplyUrl(long replyId) {
        // Note the segment replied, not replies; the reply image and status getters use the same
        // segment.
        return URLHOST + "social/groups/threads/replied/" + replyId;
    }

    public String getReferCodeUrl(String gameId) {
        // The campaign id is fixed at 3 in the path; getUseReferCodeUrl and getJoinedReferCodeUrl
        // use the same 3.
        return URLHOST+"market/campaigns/3/" + gameId + "/refercode";
    }
    public String getUseReferCodeUrl(String gameId,Map<String,String> params) {
        return URLHOST + "market/campaigns/3/"+gameId+"/apply?"+encodeUrl(params);
    }
    public String getJoinedReferCodeUrl() {
        return URLHOST + "market/campaigns/joined?campaignid=3";
    }

    public String getinventoryUrl(){
        return WWWSERVER_URL + "/gplus/app/inventory/user-items.cgi";
    }
    public String getGroupUserUrl(){
        return  WWWSERVER_URL +"/gplus/app/usergroups/users.cgi";
    }
    public boolean isNeedDownloadUrl(String url) {
        // Returns false whenever StringUtil.isEmptyOrNull reports the url; otherwise the result is
        // a prefix match against the download scheme URI, which is case-sensitive.
        return StringUtil.isEmptyOrNull(url) ? false : url.startsWith("examplegames://gamedetail.example/download");
    }

    public String isSetWallpaperUri(){
        // Returns a prefix that ends in name= with no value, so a value has to be appended by the
        // caller.
        return "examplegames://gamedetail.example/setBackground?name=";
    }
    public String isInventoryListUrl(){
        return "examplegames://gamecenter.example/inventory/list";
    }

    public String getCampaignUrl(int id){
        return WWWSERVER_URL + "/gplus/app/campaign/detail.cgi?id=" + id;
    }

    public String getReferCodePrincepleUrl(){
          // Ends in a bare '?' with no parameters after it.
          return  WWWSERVER_URL +"/gplus/app/ma/campaign1.cgi?";
    }

    public String getThreadsHeaderUri(long groupId){
        return WWWSERVER_URL +"/gplus/app/usergroups/threads-header.cgi?groupId="+groupId;

    }
    public boolean isJFYT(String url) {
        // Same guard as isNeedDownloadUrl, with a different scheme prefix.
        return StringUtil.isEmptyOrNull(url) ? false : url.startsWith("examplegames://gamedetail.example/jfyt");
    }
    public String getCircleMembersUrl(long groupId,Map<String,String> params){
        return  URLHOST + "social/groups/" +groupId + "/members?" + encodeUrl(params);
    }

    public boolean isMarketCampaignUri(String url){
        // Same guard as isNeedDownloadUrl; this prefix is a full path, so it matches only URIs
        // that begin with the whole recommendation path.
        return StringUtil.isEmptyOrNull(url) ? false : url.startsWith("examplegames://gamedetail.example/market/campaigns/recommendation");
    }

	public String getGplusGameCenterCopyUrl() {
		return "examplegames://gamecenter.example/copy";
	}
	public String geAddCirclesUrl() {
		return "examplegames://gamecenter.example/usergroups/join";
	}
	public String getThreadDetailUri(){
		// Ends in id= without a value; this and the two edit URIs below need an id appended by the
		// caller.
		return "examplegames://gamecenter.example/threads?id=";
	}
	public String getThreadEditlUri(){
		return "examplegames://gamecenter.example/threads/edit?id=";
	}
	public String getRelyEditlUri(){
		return "examplegames://gamecenter.example/replies/edit?id=";
	}
	public String getGiftAddressIntentUri(){
		return "examplegames://gamecenter.example/account/address";
	}
	public String getRecommendationCirclesUrl(int rows){
		String strUrl = WWWSERVER_URL+"/gplus/app/usergroups/rec.cgi";
		// rows is added only when positive, e.g. 5 gives rec.cgi?rows=5; 0 or less leaves the bare
		// page.
		if(rows > 0){
			strUrl+="?rows="+rows;
		}
		return strUrl;
	}
	public String isShowOrgImageUri(){
		// Ends in src= without a value, so the caller supplies the image address.
		return  "examplegames://gamecenter.example/image?src=";
	}
	public String isResourcelibVcardDetailUri(){
		return "examplegames://gamecenter.example/vcard?id=";
	}
	public String getSubmitGameFeedbackURL() {
		return URLHOST + "feedbacks";
	}

	public String getSelfAddrInfoUrl(String uid) {
		return URLHOST + "users_gplus/"+uid+"/address";
	}
	public String getNewsDetailUrl(int id){
		return WWWSERVER_URL + "/ma/app/news/"+id+".html";
	}
	public String getNoticeDetailUrl(int id){
		return WWWSERVER_URL + "/ma/app/notice/"+id+".html";
	}
	public String getResourceLibUrl(String typeId){
		String strUrl = WWWSERVER_URL + "/gplus/app/ma/cardlist.cgi";
		// If StringUtil.isEmptyOrNull reports typeId, the bare card list is returned; otherwise
		// typeId is appended as view without encoding.
		if(StringUtil.isEmptyOrNull(typeId)){
			return strUrl;
		}else{
			return strUrl+"?view="+typeId;
		}
	}
	public String getResourcelibQuestion(String typeId){
		String strUrl = WWWSERVER_URL + "/gplus/app/article/list.cgi";
		// Same choice as getResourceLibUrl, but the parameter is named type and the page is the
		// article list.
		if(StringUtil.isEmptyOrNull(typeId)){
			return strUrl;
		}else{
			return strUrl+"?type="+typeId;
		}
	}

	public String getResourcelibVCardDetailUri(String id){
		return WWWSERVER_URL +"/gplus/app/card/detail.cgi?id=" + id;
	}
	public String getMaDownloadUrl(){
		return WWWSERVER_URL + "/gplus/app/ma/download.cgi";
	}
	public String getMakongDownloadUrl(){
		// A fixed absolute address; none of the host fields take part in it.
		return "http://res.ma.portal.example/gplus/MaKong4j.apk";
	}
	public String updateUserItemStatusUrl(String uid,String itemid) {
		// Both uid and itemid go into the path unencoded, and the path ends with a status segment.
		return URLHOST + "entitlements/users/"+uid+"/inventory/items/"+itemid+"/status";
	}

	/**
	 * 获取玩家的个人信息。
	 * @param uid
	 * @return
	 */
	public String getUserProfileURL(String uid) {
		return URLHOST + "profiles/"+uid;
	}

	public String getGroupCatergory(){
		return URLHOST + "social/groups/types";
	}

	public String getLatestVistedCircles(){
		return URLHOST + "social/groups/visited";
	}

	public String getUserGroupIconUrl(long groupId) {
		return URLHOST + "social/groups/"+groupId+"/icon";
	}
	/**
	 * 添加管理员
	 * @param groupId
	 * @return
	 */
	public String getAddGroupAdminUrl(long groupId) {
		return URLHOST + "social/groups/"+groupId+"/admins";
	}
	/**
	 * 删除成员
	 * @param groupId
	 * @param memberId
	 * @return
	 */
	public String getDeleteGroupMemberUrl(long groupId, String memberId) {
		return URLHOST + "social/groups/"+groupId+"/members/"+memberId;
	}
	/**
	 * 删除成员，封号
	 * @param groupId
	 * @param memberId
	 * @return
	 */
	public String getBanGroupMemberUrl(long groupId, String memberId){
		return URLHOST + "social/groups/"+groupId+"/members/"+memberId+"/disabled";
	}
	/**
	 * 删除管理员
	 * @param groupId
	 * @param adminId
	 * @return
	 */
	public String getDeleteGroupAdminUrl(long groupId, String adminId){
		return URLHOST + "social/groups/"+groupId+"/admins/"+adminId;
	}
	/**
	 * 查找成员
	 * @param groupId
	 * @param params
	 * @return
	 */
	public String getSearchGroupAdminUrl(long groupId, Map<String, String> params) {
		// groupId goes into the path and encodeUrl(params) forms the search query.
		return URLHOST + "social/groups/"+groupId+"/members/search?"+encodeUrl(params);
	}

	/***
	 * 创建圈子个数
	 * @return
	 */
	public String getCreateCircleNumUrl(){
		return URLHOST + "social/groups/createquota";

	}

	/**
	 * 赞帖子
	 * @param threadId
	 * @return
	 */
	public String getLikeThreadUrl(long threadId) {
		return URLHOST + "social/groups/threads/"+threadId+"/likes";
	}
	/**
	 * 获取帖子回复
	 * @param params
	 * @return
	 */
	public String getRepliesOfThreadUrl(Map<String, String> params) {
		return URLHOST + "social/groups/threads/replies" + "?" + encodeUrl(params);
	}
	/**
	 * 获取讨论区职务信息
	 * @param groupId
	 * @return
	 */
	public String getGroupAdminsUrl(long groupId) {
		// Yields the same address as getUserGroup for the same id.
		return URLHOST + "social/groups/" + groupId;
	}
	/**
	 * 斑竹更新帖子
	 * @param threadId
	 * @return
	 */
	public String getUpdateThreadUrl(long threadId) {
		return URLHOST + "social/groups/threads/" + threadId + "/status";
	}
	/**
	 * 斑竹更新回复
	 * @param replyId
	 * @return
	 */
	public String getUpdateThreadReplyUrl(long replyId) {
		// Uses the replied segment, matching getReplyUrl, then adds status.
		return URLHOST + "social/groups/threads/replied/" + replyId + "/status";
	}
	/**
	 * 查询帖子是否已被赞
	 * @return
	 */
	public String getLikedUrl(String threadId) {
		// Same path as getLikeThreadUrl, but it takes the thread id as a String.
		return URLHOST + "social/groups/threads/" + threadId + "/likes";
	}
	/**
	 * FAQ 帮助
	 * @return
	 */
	public String getFaqUrl(){
		// A substring test on the web host picks the FAQ page: a host containing .dev. gets the
		// test-environment address, any other host gets the production one, and neither result
		// includes the host itself.
		if(WWWSERVER_URL.contains(".dev."))	// 测试环境
			return  "http://qa.ma.gameplus.portal.example/html/mafaq.html";
		else
			return "http://mam.portal.example/html/mafaq.html";
	}
	/**
	 * FAQ 帮助
	 * @return
	 */
	public String getFaqMirrorUrl(){
		// Unlike getFaqUrl, this address follows whatever WWWSERVER_URL holds.
		return  WWWSERVER_URL+"/gplus/html/faq/index.html";
	}

	/**
	 * 获取激活码分享网页链接
	 * @param act
	 * @return
	 */
	public String getActivationCodeShareUrl(String act) {
		// act is appended to the query without encoding.
		return MSERVER_URL + "/gplus/m/campaign/misc/20130711.cgi?referCode=" + act;
	}

	/**
	 * 分享时默认的图片网址
	 * @return
	 */
	public String getDefaultShareIcon() {
		// Built on SERVER_URL, not on the web or mobile host.
		return SERVER_URL +"/gplus/images/ic_launcher.png";
	}

	/**
	 * 分享圈子的网址
	 * @param id
	 * @return
	 */
	public String getGroupShareUrl(String id) {
		return MSERVER_URL+"/usergroups/"+id+"?clientType=GPLUS_GC";
	}

	/**
	 * 分享帖子的网址
	 * @param id
	 * @return
	 */
	public String getThreadShareUrl(String id) {
		// Puts the thread id in the path; getShareThreadUrl builds a different shape from both
		// ids.
		return MSERVER_URL + "/usergroups/threads/" + id + "?clientType=GPLUS_GC" ;
	}

	/**
	 * 更新帖子图片
	 * @return
	 */
	public String getUpdateThreadImage(long id){
		return URLHOST + "social/groups/threads/"+id+"/image";
	}

	/**
	 * 更新回复图片
	 * @return
	 */
	public String getUpdateReplyImage(long id) {
		return URLHOST + "social/groups/threads/replied/"+id+"/image";
	}

	public String getCalendarUrl() {
		return SERVER_URL+"/gplus/app/campaign/calendar.cgi";
	}

	public String getMyGroupsUrl() {
		// Spells out a 1.0 version segment on SERVER_URL instead of using URLHOST, so it does not
		// follow WEBSERVICE_VERSION; the same holds for the SERVER_URL REST getters that follow.
		return SERVER_URL+"/webservice/rest/1.0/social/groups/mine";
	}
	public String getMyTopicListUrl() {
		return SERVER_URL+"/webservice/rest/1.0/social/groups/threads";
	}
	public String getMyReplyListUrl() {
		return SERVER_URL+"/webservice/rest/1.0/social/groups/threads/replies";
	}
	public String getGroupInfoUrl(long groupId) {
		return SERVER_URL+"/webservice/rest/1.0/social/groups/"+groupId;
	}
	public String getRecommendationsUrl(boolean hasPic) {
		// hasPic chooses between two recommendation slots, and only the true branch adds
		// fetchData=true.
		if(hasPic){
			return SERVER_URL+"/webservice/rest/1.0/market/recommendations/GPLUS_GC_HOME_REC_THREADS?fetchData=true";
		}else{
			return SERVER_URL + "/webservice/rest/1.0/market/recommendations/GPLUS_APP_MA_HALL_TOP_NOTICE";
		}
	}
	public String getDiscussionRecommendationsUrl() {
		return SERVER_URL + "/webservice/rest/1.0/market/recommendations/GPLUS_GC_USERGROUPS_THREADS?fetchData=true";
	}

	public String getUserGroupsUrl(){
		// Returns the same address as getMyGroupsUrl.
		return SERVER_URL+"/webservice/rest/1.0/social/groups/mine";
	}
	public String getTopicRepliesUrl(){
		return SERVER_URL+"/webservice/rest/1.0/social/groups/threads/replies";
	}
	public String getInviteUrl(){
		// Reads the current uid at call time; getInviteListUrl returns the identical address.
		return SERVER_URL+"/webservice/rest/1.0/social/groups/invites/"+AppContent.getInstance().getUid()+"/requests";
	}
	public String getInviteListUrl(){
		return SERVER_URL+"/webservice/rest/1.0/social/groups/invites/"+AppContent.getInstance().getUid()+"/requests";
	}
	public String getAgreeInviteUrl(){
		return SERVER_URL+"/webservice/rest/1.0/social/groups/invites/"+AppContent.getInstance().getUid()+"/requests/agree";
	}
	public String getIgnoreInviteUrl(long groupId){
		// The current uid comes first and groupId is the last segment, e.g. group 9 gives
		// invites/<uid>/requests/9.
		return SERVER_URL+"/webservice/rest/1.0/social/groups/invites/"+AppContent.getInstance().getUid()+"/requests/"+groupId;
	}
	public String getIgnoreAllInviteUrl(){
		// Uses the literal segment all where getIgnoreInviteUrl puts a group id.
		return SERVER_URL+"/webservice/rest/1.0/social/groups/invites/"+AppContent.getInstance().getUid()+"/requests/all";
	}
	public String getFollowingListUrl(String userId) {
		return SERVER_URL+"/webservice/rest/1.0/social/friends/"+userId+"/followings";
	}
	public String getFansListUrl(String userId) {
		return SERVER_URL+"/webservice/rest/1.0/social/friends/"+userId+"/followers";
	}
	public String getFriendLsitUrl() {
		// Unlike the follower and following getters, it takes no user id and always uses the
		// current uid.
		return SERVER_URL+"/webservice/rest/1.0/social/friends/"+ AppContent.getInstance().getUid()+"/mutuals";
	}

	public String getFollowUrl(String userId) {
		// The current uid is the follower and userId the target, giving
		// friends/<uid>/following/<userId>.
		return SERVER_URL+"/webservice/rest/1.0/social/friends/" + AppContent.getInstance().getUid()+"/following/"+userId;
	}
	public String getUserInfoUrl(String userId) {
		return SERVER_URL+"/webservice/rest/1.0/profiles/"+userId;
	}
	public String getUserStatsUrl(String userId) {
		return SERVER_URL+"/webservice/rest/1.0/profiles/"+userId+"/stats";
	}
	public String getUserTimeLineUrl(String userId) {
		return SERVER_URL+"/webservice/rest/1.0/profiles/"+userId+"/timeline";
	}
	public String getNewRepliesUrl() {
		return SERVER_URL+"/webservice/rest/1.0/social/newreply/"+AppContent.getInstance().getUid();
	}
	public String getDeleteNewReplyUrl(long replyId) {
		// The current uid and replyId both go into the path, e.g. reply 7 gives
		// newreply/<uid>/read/7.
		return SERVER_URL+"/webservice/rest/1.0/social/newreply/"+AppContent.getInstance().getUid()+"/read/"+ replyId;
	}
	public String getWallPaperListUrl() {
		return SERVER_URL+"/webservice/rest/1.0/system/config/gplusapp/wallpaper";
	}
	public String getWallPaperPutUrl() {
		// Uses the current uid, while getPhotoListUrl takes the user id as a parameter.
		return SERVER_URL+"/webservice/rest/1.0/profiles/"+ AppContent.getInstance().getUid()+"/wallpaper";
	}
	public String getPhotoListUrl(String userId) {
		return SERVER_URL+"/webservice/rest/1.0/profiles/"+userId+"/album";
	}

	public String getRecommendationUrl_GC() {
		// Built on URLHOST, so unlike the SERVER_URL getters around it, it follows
		// WEBSERVICE_VERSION.
		return URLHOST+"market/recommendations/GPLUS_GC_HOME_TOP";
	}

	public String getHelperGroupsUrl() {
		return SERVER_URL+"/webservice/rest/1.0/market/recommendations/categories/GPLUS_GC_USERGROUPS";
	}

	public String getGCGroupsUrl() {
		return SERVER_URL+"/webservice/rest/1.0/misc/shit/usergroups?gameid=101";
	}

	public String getGCNewsPageUrl(){
		return SERVER_URL +"/gplus/app/article/list.cgi?categoryId=205&clientType=GPLUS_GC&type=news";
	}

	public String getGCVidioPageUrl(){
		return SERVER_URL +"/gplus/app/article/list.cgi?categoryId=206&clientType=GPLUS_GC&type=videos";
	}

	public String getGCLibraryUrl(){
		return MSERVER_URL + "/d/gc/cardlist.html";
	}

    public String getGCHomepageUrl(){
        return "http://gcm.portal.example";
    }

	public String getShareThreadUrl(long groupId, long threadId) {
		// Joins the two ids with an underscore in one segment, e.g. (8, 15) gives /usergroups/8_15
		// on MSERVER_URL.
		return MSERVER_URL + "/usergroups/" + groupId + "_" + threadId;
	}
}
