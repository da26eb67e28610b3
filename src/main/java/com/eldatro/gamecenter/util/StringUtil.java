package com.eldatro.gamecenter.util;

import com.eldatro.gamecenter.AppContent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * String checks and the text formats shown in lists, cookies and URLs. Times are epoch
 * milliseconds.
 */
public class StringUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** Characters a URL may carry as they are; everything else gets percent-encoded. */
    private static final String URL_SAFE_CHARS = "-._~:/?#[]@!$&'()*+,;=%";

    /**
     * True for null and for "" only; blanks count as content.
     */
    public static boolean isEmptyOrNull(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * The string resource resId with its placeholders filled from args.
     */
    public static String format(int resId, Object... args) {
        return AppContent.getInstance().getString(resId, args);
    }

    /**
     * Counts as shown on badges and lists: up to 9999 as they are, then in units of ten thousand
     * with one decimal, e.g. 12345 gives "1.2万" and 30000 gives "3万". Negative counts show 0.
     */
    public static String formatReplyNum(long num) {
        if (num <= 0) {
            return "0";
        }
        if (num < 10000) {
            return String.valueOf(num);
        }
        long tenths = num / 1000;
        if (tenths % 10 == 0) {
            return (tenths / 10) + "万";
        }
        return (tenths / 10) + "." + (tenths % 10) + "万";
    }

    /**
     * How long ago a publish time was: "刚刚" under a minute (also for times slightly ahead of the
     * clock), then minutes, hours and days up to a week, then the date ("MM-dd" within the
     * current year, "yyyy-MM-dd" before). A time of 0 or less gives "".
     */
    public static String formatTimeIntevalViaPublishTime(long time) {
        if (time <= 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return (diff / MINUTE) + "分钟前";
        }
        if (diff < DAY) {
            return (diff / HOUR) + "小时前";
        }
        if (diff < 7 * DAY) {
            return (diff / DAY) + "天前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(now);
        String pattern = then.get(Calendar.YEAR) == current.get(Calendar.YEAR) ? "MM-dd"
                : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Same as the long form; null gives "".
     */
    public static String formatTimeIntevalViaPublishTime(Long time) {
        return time == null ? "" : formatTimeIntevalViaPublishTime(time.longValue());
    }

    /**
     * One year from now as a cookie "Expires" value, e.g. "Tue, 05 Mar 2030 08:00:00 GMT".
     */
    public static String getNextYearDateTime() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.add(Calendar.YEAR, 1);
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'",
                Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(calendar.getTime());
    }

    /**
     * A date in local time as "yyyy-MM-dd".
     */
    public static String millToDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A size in bytes for display: "512B", "12.5KB", "3.25MB" or "1.20GB".
     */
    public static String formatGameSize(long bytes) {
        if (bytes < 1024) {
            return Math.max(bytes, 0) + "B";
        }
        if (bytes < 1024L * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", bytes / (1024.0 * 1024 * 1024));
    }

    /**
     * The query parameters of a URL, decoded: "http://h/p?id=5&name=a%20b#top" gives {id=5,
     * name=a b}. Only the first '?' starts the query, so a value may itself hold one. A parameter
     * without '=' maps to "", and a repeated name keeps its last value. Never null; the map may
     * be changed by the caller.
     */
    public static Map<String, String> getUrlParameters(String url) {
        Map<String, String> params = new HashMap<String, String>();
        if (isEmptyOrNull(url)) {
            return params;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        String query = url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        parseQuery(query, params);
        return params;
    }

    /**
     * The parameters a web page hands over in its title. Pages write the title as a query string
     * with URL-encoded values, e.g. "title=%E5%9C%88%E5%AD%90&curPage=1&maxPage=5&groupId=12";
     * the visible title may also come first, before a '?': "圈子?curPage=1&maxPage=5". A title
     * without any parameter is kept whole under "title". Never null.
     */
    public static Map<String, String> getPageParameters(String pageTitle) {
        Map<String, String> params = new HashMap<String, String>();
        if (isEmptyOrNull(pageTitle)) {
            return params;
        }
        int mark = pageTitle.indexOf('?');
        int equals = pageTitle.indexOf('=');
        if (mark >= 0 && (equals < 0 || mark < equals)) {
            // Plain title in front of the parameters.
            params.put("title", pageTitle.substring(0, mark));
            parseQuery(pageTitle.substring(mark + 1), params);
        } else if (equals < 0) {
            params.put("title", pageTitle);
        } else {
            parseQuery(pageTitle, params);
        }
        return params;
    }

    /**
     * Percent-encodes, as UTF-8, the characters a URL may not carry (spaces, non-ASCII text,
     * quotes and the like) and leaves the rest, including existing %xx escapes, as it is. For
     * example "http://h/s?q=a b" becomes "http://h/s?q=a%20b".
     */
    public static String convertURL(String url) {
        if (isEmptyOrNull(url)) {
            return url;
        }
        String trimmed = url.trim();
        StringBuilder sb = null;
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            if (isUrlSafe(c)) {
                if (sb != null) {
                    sb.append(c);
                }
                continue;
            }
            if (sb == null) {
                sb = new StringBuilder(trimmed.length() + 16);
                sb.append(trimmed, 0, i);
            }
            int end = i + 1;
            if (Character.isHighSurrogate(c) && end < trimmed.length()
                    && Character.isLowSurrogate(trimmed.charAt(end))) {
                end++;
            }
            appendEncoded(sb, trimmed.substring(i, end));
            i = end - 1;
        }
        return sb == null ? trimmed : sb.toString();
    }

    private static boolean isUrlSafe(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                || URL_SAFE_CHARS.indexOf(c) >= 0;
    }

    private static void appendEncoded(StringBuilder sb, String text) {
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = text.getBytes();
        }
        for (byte b : bytes) {
            sb.append('%');
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0x0f, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(b & 0x0f, 16)));
        }
    }

    private static void parseQuery(String query, Map<String, String> params) {
        if (isEmptyOrNull(query)) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            if (name.length() == 0) {
                continue;
            }
            params.put(decode(name), decode(value));
        }
    }

    /**
     * URL-decodes as UTF-8; text that is not valid encoding is kept as it is.
     */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}
