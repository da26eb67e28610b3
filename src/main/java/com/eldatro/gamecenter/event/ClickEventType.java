/*
 * Holds only public static final String codes and no logic. Each code is a dot-separated path
 * whose first segment groups related entries, and deeper entries usually extend a shorter code by
 * one segment, as h.qz extends h and h.qz.xx extends h.qz. Every initializer is a string literal,
 * so each field is a compile-time constant that javac copies into the classes that read it, and a
 * changed value reaches those callers only after they are recompiled. RANK_FILTER alone carries
 * {0} and {1} placeholders in java.text.MessageFormat syntax, so MessageFormat.format(RANK_FILTER,
 * 2, 7) gives ph.2.7. Distinct fields do not guarantee distinct values, because four pairs of
 * fields share a string.
 */
package com.eldatro.gamecenter.event;

public class ClickEventType {
    public static final String UPGRADE_CANCEL = "upgrade.c";


    // 首页
    public static final String HOME_PAGE = "h";
    /**
     * Each click code on this screen appends one segment to HOME_PAGE's h, and the header codes
     * h.qd and h.gd further down share the same h prefix.
     */
    public static final String HOME_PAGE_CLICK_CIRCLE = "h.qz";
    public static final String HOME_PAGE_CLICK_GIFT = "h.lp";
    public static final String HOME_PAGE_CLICK_NEWS = "h.zx";
    public static final String HOME_PAGE_CLICK_REFERCODE = "h.zd";
    public static final String HOME_PAGE_CLICK_ASSIST = "h.zb";
    /**
     * Adds a third segment to HOME_PAGE_CLICK_CIRCLE, so a startsWith check on h.qz is true for
     * both the circle code and this item code.
     */
    public static final String HOME_PAGE_CLICK_CIRCLE_ITEM = "h.qz.xx";
    public static final String HOME_PAGE_CLICK_BANNER_ITEM = "h.tj.xx";
    public static final String HOME_CLICK_SOURCE4CIRCLE = "h.qzly";
    public static final String HOME_CLICK_NOTICE = "h.dbgg";
    /**
     * Unlike the neighbouring home codes, this value starts with zl rather than h, so it falls
     * outside the h prefix group.
     */
    public static final String HOME_CLICK_MAKONG = "zl.mak";

    public static final String HEADER_CHECKIN = "h.qd";
    public static final String HEADER_MORE = "h.gd";

    // 首页左侧
    public static final String HOME_LEFT_CIRCLE = "zc.c.qz";
    /**
     * All of these codes share the zc.c prefix and differ only in their last segment.
     */
    public static final String HOME_LEFT_FAQ = "zc.c.cjwd";
    public static final String HOME_LEFT_HOMEPAGE = "zc.c.sy";
    public static final String HOME_LEFT_PERIPHERY = "zc.c.zb";
    public static final String HOME_LEFT_RESOURCELIB = "zc.c.zlk";
    public static final String HOME_LEFT_SETTING = "zc.c.sz";
    public static final String HOME_LEFT_TAB = "zc.c.tab";

    // 口袋
    public static final String KOUDAI_GAME_MANAGER = "w.yxgl";
    /**
     * These codes mix three prefixes, c, cpa and kd, so they do not form one prefix group;
     * CPA_GAME below also uses cpa.
     */
    public static final String KOUDAI_OPEN = "c.kd";
    public static final String KOUDAI_CPA_GAME = "cpa.kd";
    public static final String KOUDAI_ADD_GAME = "kd.jrjy";
    public static final String KOUDAI_OPEN_GAME = "kd.qdyx";

    /**
     * Holds the same string as KOUDAI_GAME_MANAGER, so an event recorded with either field carries
     * an identical code and the value alone cannot tell them apart.
     */
    public static final String GAME_MANAGER = "w.yxgl";

    // cpa游戏
    public static final String CPA_GAME = "cpa.r";

    /**
     * The four codes here all share the mgr prefix.
     */
    public static final String MANAGER_ADMIN_DELETE = "mgr.scgly";
    public static final String MANAGER_NOTICE_DELETE = "mgr.scgg";
    public static final String MANAGER_CIRCLE_DELETE = "mgr.scqz";
    public static final String MANAGER_CIRCLE_ADD = "mgr.tjqz";

    // 收藏与皮肤管理
    public static final String FOVORITE_ADDED = "c.sc";
    public static final String FAVORITE_LOOK = "me.sc";
    public static final String SKIN_APPLY = "h.hf,";
    public static final String SKIN_MANAGER = "c.pfgl";

    // 关注列表
    public static final String PROIFLE_CLICK_FOLLOWERLIST = "c.grzx.gzlb";

    // 活动
    public static final String CAMPAIGN_APPLY = "c.hd,";
    public static final String CAMPAIGN_DETAIL = "jr.hd,";

    // 右侧菜单
    public static final String right_thread_bar = "qz.gl";

    /**
     * Starts with jr, not the qz used by right_thread_bar, so these two codes share no prefix.
     */
    public static final String right_side_refercode = "jr.wdzd";

    public static final String FIRSTPAGE_LOGIN = "f.l";
    public static final String FIRSTPAGE_REGSTER = "f.r";
    /**
     * These codes share zh.c, and the three avatar variants differ only in their final segment.
     */
    public static final String PROFILE_CANCEL = "zh.c.qx";
    public static final String PROFILE_SUBMIT = "zh.c.tj";
    public static final String PROFILE_CHECKNICKNAME = "zh.c.jcnc";
    public static final String PROFILE_CLICK_AVATAR = "zh.c.tx";
    public static final String PROFILE_CLICK_AVATAR_2 = "zh.c.txzx";
    public static final String PROFILE_CLICK_AVATAR_3 = "zh.c.txtp";
    public static final String PROFILE_CLICK_AVATAR_MASELECT = "zh.c.txmas";
    public static final String PROFILE_CLICK_EMOTION = "zh.c.bq";

    public static final String FORUM = "lt";
    /**
     * Unlike most codes, this one ends in a dot, so concatenating 9 onto it gives qgl.9 with no
     * extra separator.
     */
    public static final String REQ_RAIDER = "qgl.";

    public static final String create_notice = "cj.ggao";
    public static final String OPEN_WEIBO_URL = "weibo";

    /**
     * These share codes use fx, while the codes further down use fxd; share_with_circle has the
     * same value as EVENT_SHARE_GROUP.
     */
    public static final String share_with_circle = "fx.qz";
    public static final String share_with_news = "fx.xw";
    public static final String share_with_refercode = "fx.zdm";
    public static final String share_with_screen_shot = "fx.ft";
    public static final String share_with_wallpaper = "fx.bz";
    public static final String thread_search_id = "qz.ss";
    public static final String thread_sort = "qz.px";
    public static final String thread_notice = "c.ggao";

    /**
     * These four sit under the single-letter c prefix, which many unrelated codes in the class
     * also use, so c alone does not mark one group.
     */
    public static final String love_thread = "c.zan";
    public static final String pic_thread = "c.fp";
    public static final String post_thread = "c.ft";
    public static final String fresh_thread = "c.sx";

    public static final String OTHER_PROFILE = "avatar";

    // 分享界面
    public static final String share_via_friendcircle = "fxd.pyq";
    public static final String share_via_micromessage = "fxd.wx";
    public static final String share_via_weibo = "fxd.wb";

    // web页面
    public static final String WEB_THREAD_LIST = "web.ztlb";
    /**
     * Page codes here have two segments under web, while click codes insert a c segment, as in
     * web.c.sx, which differs from fresh_thread's c.sx only by the web prefix.
     */
    public static final String WEB_THREAD_DETAIL = "web.zt";
    public static final String WEB_THREAD_REPLY = "web.zthf";
    public static final String WEB_MYTHREAD_DETAIL = "web.mzt";
    public static final String WEB_MYREPLY_DETAIL = "web.mhf";
    public static final String WEB_REPLY_REPLY = "web.hfdhf";
    public static final String WEB_APPSTORE_DETAIL = "web.appstore";
    public static final String WEB_JIFEN_DETAIL = "web.jf";
    public static final String WEB_JIFENPOLICY_DETAIL = "web.jfgz";
    public static final String WEB_CLICK_REFRESH = "web.c.sx";
    public static final String WEB_CLICK_NEWTHREAD = "web.c.ft";
    public static final String WEB_CLICK_REPLY = "web.c.hf";
    public static final String WEB_CLICK_SETWALLPAPER = "web.c.szqz";
    public static final String WEB_CLICK_DOWNLOAD = "web.c.xztp";
    public static final String WEB_CIRCLES = "web.quanzi";
    public static final String WEB_INBOX_DETAIL = "web.yx";
    public static final String WEB_CIRCLE_MEMBER = "web.cy";

    // 菜单界面点击统计
    public static final String MENU_SETTING_NOTIFICATION_RECIEVE = "cd.sz.jstz";
    /**
     * Menu codes share cd; MENU_SETTING_NOTIFICATION_RECIEVE and MM_UI_OPENED go one level deeper
     * under cd.sz.
     */
    public static final String MENU_GIFT_ADDR = "cd.shdz";
    public static final String MENU_MODIFY_PWD = "cd.xgmm";
    public static final String MENU_FILL_PROFILE = "cd.wszl";
    public static final String MENU_FEEDBACK = "cd.wtfk";
    public static final String MENU_ABOUT = "cd.gy";
    public static final String MENU_CHECKVERSION = "cd.jcgx";

    // 通知
    public static final String NOTIFICATION_CLIENT_UPGRADE_SHOW = "n.androidclient.up";
    /**
     * Click variants insert a d segment after NOTIFICATION's n, so n.androidclient.up becomes
     * n.d.androidclient.up and n.tz becomes n.d.tz.
     */
    public static final String NOTIFICATION_CLIENT_UPGRADE_CLICK = "n.d.androidclient.up";
    public static final String NOTIFICATION_NOTIFY = "n.tz";
    public static final String NOTIFICATION_NOTIFY_CLICK = "n.d.tz";
    public static final String MM_UI_OPENED = "cd.sz.qtrj";

    // 搜索相关
    public static final String SEARCH_RESULT = "c.s";
    /**
     * These codes extend SEARCH's s, except SEARCH_RESULT, which is c.s; the geo and l variants
     * add a third segment to s.zpy and s.zyx.
     */
    public static final String SEARCH_REMARK_LIST = "s.pc";
    public static final String SEARCH_FINDFRIEND = "s.zpy";
    public static final String SEARCH_FINDFRIEND_GEO = "s.zpy.geo";
    public static final String SEARCH_FINDGAME = "s.zyx";
    public static final String SEARCH_GAMEREC = "s.zyx.l";
    public static final String SEARCH_INFORMATION_LIST = "s.zx";
    public static final String SEARCH_STRATEGY_LIST = "s.gl";
    public static final String SEARCH_GAME_LIST = "s.game";

    // 游戏详情
    public static final String GAME_ENTER_CAMPAIGN = "yxxq.hd";
    public static final String GAME_ENTER_BBS = "yxxq.zq";
    /**
     * Uses a three-part game prefix that no other code shares, unlike the yxxq codes around it.
     */
    public static final String GAME_DETAIL_CLICK = "game.icon.c";


    public static final String create_new_circle = "cj.qz";
    public static final String create_manager_circle = "c.cjgl";


    // 顶部tab点击事件
    public static final String TAB_PROFILE = "me";
    /**
     * MY_GAME and SEARCH are the single-letter roots that the w and s families elsewhere in the
     * class extend, and TAB_PROFILE is the me root.
     */
    public static final String MY_GAME = "w";
    public static final String RECOMMEND = "r";
    public static final String TREND_HOT_DISCUSS = "t.rmtl";
    public static final String TREND_PEOPLE_PLAYING = "t.qd";
    public static final String TREND_PEOPLE_SPEAKING = "t.djzs";
    public static final String TREND_ESSENCE_FRAGMENT = "t.jh";

    /**
     * Sits under c rather than t, although TREND_ESSENCE_FRAGMENT above ends in the same jh
     * segment.
     */
    public static final String TREND_ESSENCE_ITEM = "c.jh";
    public static final String SEARCH = "s";

    // 游戏列表点击量
    public static final String RANK_FILTER = "ph.{0}.{1}";

    // 游戏详情里面的tab点击量统计
    public static final String GAME_PALYER_FRAGMENT = "yxxq.dz";
    /**
     * This value and GAME_PALYER_FRAGMENT's are repeated by GAMEDETAIL_RANK and
     * GAMEDETAIL_LANDLORD further down.
     */
    public static final String GAME_WALLLIST_FRAGMENT = "yxxq.pl";

    // 主页
    public static final String MY_HALL = "t";
    /**
     * These list codes extend MY_HALL's t; MY_HALL_TREND_LIST_CLICKITEM adds a third segment to
     * t.dt.
     */
    public static final String MY_HALL_HOTRECOMMEND_LIST = "t.tj";
    public static final String MY_HALL_SORT_LIST = "t.ph";
    public static final String MY_HALL_LATEST_LIST = "t.zx";
    public static final String MY_HALL_TOPIC_LIST = "t.zt";
    public static final String MY_HALL_TREND_LIST = "t.dt";
    public static final String MY_HALL_TREND_LIST_CLICKITEM = "t.dt.dtxq";
    public static final String MY_HALL_CAMPAIGN = "t.hdzq";
    public static final String MY_HALL_CATEGORY_LIST = "t.fl";

    // 热门推荐
    public static final String EVENT_HOMEPAGE_TJ = "sy.tj";
    public static final String EVENT_HOMEPAGE_BL = "sy.bl";
    public static final String EVENT_HOMEPAGE_GW = "sy.gw";
    public static final String EVENT_HOMEPAGE_SP = "sy.sp";

    // 我的游戏
    public static final String MYGAME_MYGAME = "w.wdyx";
    /**
     * These codes extend w.wdyx. The guess and recommend codes get a c segment appended for their
     * download variants near the end of the class, so w.wdyx.g becomes w.wdyx.g.c.
     */
    public static final String MYGAME_RECOMMEND = "w.wdyx.r";
    public static final String MYGAME_SEARCH = "w.wdyx.s";
    public static final String MYGAME_SORT_NEW = "w.wdyx.z";
    public static final String MYGAME_SORT_NAME = "w.wdyx.mc";
    public static final String MYGAME_SORT_SIZE = "w.wdyx.kj";
    public static final String MYGAME_UPGRADE = "w.ksj";
    public static final String MYGAME_DOWNMANAGER = "w.xzgl";
    public static final String MYGAME_MY_GUESS = "w.wdyx.g";
    public static final String MYGAME_DOWN_GUESS = "w.xzgl.g";
    public static final String MYGAME_UPGRADE_GUESS = "w.ksj.g";
    /**
     * Both the MYCICLES and the REFERCOE fields use the rc prefix, so the prefix alone does not
     * separate them.
     */
    public static final String MYCICLES_TAB_1 = "rc.wdqz";
    public static final String MYCICLES_TAB_2 = "rc.wglqz";
    public static final String REFERCOE_TAB_1 = "rc.zd";
    public static final String REFERCOE_TAB_2 = "rc.bzd";
    public static final String REFERCOE_SUBMIT = "rc.tj";
    public static final String REFERCOE_SHARE = "rc.fx";
    public static final String REFERCOE_GIFT = "rc.lh";

    public static final String MY_CAMPAIGN = "w.wdhd";

    /**
     * Belongs with the d.px codes at the end of the class, which all share the d.px prefix.
     */
    public static final String EVENT_GROUP_BOUTIQUE = "d.px.jp";
    /**
     * Holds the same string as share_with_circle.
     */
    public static final String EVENT_SHARE_GROUP = "fx.qz";

    // 游戏详情
    public static final String GAMEDETAIL_INTRODUCE = "yxxq.js";
    public static final String GAMEDETAIL_STRATEGY = "yxxq.gl";
    /**
     * This field and GAMEDETAIL_RANK repeat the values of GAME_PALYER_FRAGMENT and
     * GAME_WALLLIST_FRAGMENT, so either field of a pair records the same code.
     */
    public static final String GAMEDETAIL_LANDLORD = "yxxq.dz";
    public static final String GAMEDETAIL_RANK = "yxxq.pl";
    public static final String GAMEDETAIL_MYGAME = "yxxq.wdyx";
    public static final String GAMEDETAIL_PLAYER = "yxxq.qdq";
    public static final String GAMEDETAIL_FEEDBACK = "yxxq.wtfk";
    public static final String GAMEDETAIL_GUESS = "yxxq.cnxh";
    public static final String GAMEDETAIL_DISCUSS = "yxxq.fqtl";

    public static final String MINI_TOPIC = "fqdt";

    // 顶部tab点击事件
    public static final String EVENT_TAB_GRZX = "d.grzx";


    /**
     * INFOMATION is the z root. Each list code adds one segment, and each coverflow variant
     * appends tjw, so z.jdxw becomes z.jdxw.tjw.
     */
    public static final String INFOMATION = "z";
    public static final String INFOMATION_HOTNEWS_LIST = "z.jdxw";
    public static final String INFOMATION_NEWGAME_LIST = "z.xypc";
    public static final String INFOMATION_HOTRECOMMEND_LIST = "z.rmgl";
    public static final String INFOMATION_WEBGAME_LIST = "z.wyhd";
    public static final String INFOMATION_DETAIL = "z.xqy";
    public static final String INFOMATION_HOTNEWS_LIST_COVERFLOW = "z.jdxw.tjw";
    public static final String INFOMATION_NEWGAME_LIST_COVERFLOW = "z.xypc.tjw";
    public static final String INFOMATION_HOTRECOMMEND_LIST_COVERFLOW = "z.rmgl.tjw";
    public static final String INFOMATION_WEBGAME_LIST_COVERFLOW = "z.wyhd.tjw";

    public static final String NOTIFICATION = "n";

    // me界面的
    public static final String ME_RECHARGE = "me.cz";
    /**
     * Root of the c.grzx codes below, which add one segment each; PROFILE_CLICK_FOLLOWERLIST
     * higher up also extends it.
     */
    public static final String PROFILE_CENTER_CLICK = "c.grzx";

    // 个人中心
    public static final String PROFILE_CLICK_FOLLOWING = "c.grzx.gz";
    public static final String PROFILE_CLICK_CANCELFOLLOWING = "c.grzx.qxgz";
    public static final String PROFILE_CLICK_NEWFOLLOWING = "c.grzx.zxgz";
    public static final String PROFILE_CLICK_MORE = "c.grzx.gd";
    public static final String PROFILE_CLICK_NEWREPLY = "c.grzx.zxhf";
    public static final String PROFILE_CLICK_NEWINVITE = "c.grzx.zxyq";
    public static final String PROFILE_CLICK_FOLLOWINGLIST = "c.grzx.fslb";


    // gamecenter登陆
    public static final String LOGIN_BYPHONE = "c.sjdl";
    public static final String LOGIN_BYACCOUNT = "c.zhdl";
    public static final String LOGIN_ONEKEY = "c.yjdl";
    // me主界面

    public static final String PROFILE_AVATAR = "me.c.touxiang";
    /**
     * These codes extend TAB_PROFILE's me with a c segment, while MY_SPACE and MY_RAIDER in the
     * same block use w instead.
     */
    public static final String PROFILE_MODIFY = "me.c.xiugai";
    public static final String PROFILE_INBOX = "me.c.xinxiang";
    public static final String PROFILE_TASK = "me.c.jinrirenwu";
    public static final String PROFILE_JIFEN = "me.c.jifen";
    public static final String PROFILE_CIRCLE = "me.c.quanzi";
    public static final String PROFILE_CIRCLE_EDIT = "me.c.quanzibianji";
    public static final String PROFILE_CIRCLE_ADD = "me.c.quanzitianjia";
    public static final String LATEST_CIRCLE = "me.c.zjqz";
    public static final String MY_SPACE = "w.kj";
    public static final String MY_RAIDER = "w.gl";
    public static final String PROFILE_THREAD = "me.c.zhuti";
    public static final String PROFILE_REPLY = "me.c.huifu";
    public static final String PROFILE_ACTIVITY = "me.c.huodong";
    public static final String PROFILE_GIFT = "me.c.liping";
    public static final String PROFILE_APPSTORE = "me.c.shangcheng";
    public static final String PROFILE_UNREGISTER = "me.c.zhuxiao";

    // 点赞
    public static final String LOVE_THREAD = "like";
    /**
     * Single words with no dot, like weibo and avatar, so they sit outside every prefix group.
     */
    public static final String UNLOVE_THREAD = "unlike";

    /**
     * Ends with a dot, so startsWith on this value is false for the tjxq codes below, even though
     * they also begin with tj.
     */
    public static final String EVENT_CLICK_ATTR = "tj.";
    public static final String EVENT_ACTIONBAR_GAME = "d.xz";
    public static final String EVENT_ACTIONBAR_PROFILE = "d.sz";
    public static final String EVENT_CLICK_COMMENT = "tjxq.tl";
    public static final String EVENT_CLICK_COMMENT_REPLY = "tjxq.fb";
    public static final String EVENT_CLICK_MORECOMMENT = "tjxq.gd";
    public static final String EVENT_SHARE_HANDBOOK = "fx.tjxq";
    public static final String EVENT_SHARE_HANDBOOK_IMAGE = "fx.tjdt";

    /**
     * These codes share the qd prefix. t.qd and h.qd only contain qd as a later segment, so they
     * fall outside it.
     */
    public static final String EVENT_CLICK_SPLASH_BG = "qd.dt";
    public static final String EVENT_CLICK_SPLASH_HANDBOOK = "qd.tj";
    public static final String EVENT_CLICK_SPLASH_DISSCUSSE = "qd.sq";

    public static final String EVENT_CLICK_SDK_CLOSE = "dl.gb";

    /**
     * Each appends c to another code: w.xzgl.g to w.xzgl.g.c, w.wdyx.g to w.wdyx.g.c, w.wdyx.r to
     * w.wdyx.r.c and w.ksj.g to w.ksj.g.c.
     */
    public static final String DOWNMGR_GUESS_DOWN = "w.xzgl.g.c";
    public static final String MYGAME_GUESS_DOWN = "w.wdyx.g.c";
    public static final String LOVE_GUESS_DOWN = "w.wdyx.r.c";
    public static final String UPGRADE_GUESS_DOWN = "w.ksj.g.c";

    /**
     * These codes sit under d beside the d.px codes, which add a second level; EVENT_TAB_GRZX and
     * the actionbar codes also use d.
     */
    public static final String EVENT_TAB_SY = "d.sy";
    public static final String EVENT_TAB_DT = "d.dt";
    public static final String EVENT_TAB_TL = "d.tl";
    public static final String EVENT_TAB_FL = "d.fl";
    public static final String EVENT_GROUP_NEW_REPLY = "d.px.zxpl";
    public static final String EVENT_GROUP_HOT = "d.px.zr";
    public static final String EVENT_GROUP_NEW_CREATE = "d.px.zxtz";
}
