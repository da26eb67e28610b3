package com.alsatec.log;

import android.util.Log;

/**
 * Per-class logger over android.util.Log. The tag is the simple name of the owning class, and the
 * message is the string form of every argument joined without separators, so
 * d("size=", 3) logs "size=3".
 */
public class LOG {
    private final String tag;

    private LOG(String tag) {
        this.tag = tag;
    }

    public static LOG get(Class<?> clazz) {
        return new LOG(clazz == null ? "LOG" : clazz.getSimpleName());
    }

    public void d(Object... msg) {
        Log.d(tag, join(msg));
    }

    public void i(Object... msg) {
        Log.i(tag, join(msg));
    }

    public void w(Object... msg) {
        Log.w(tag, join(msg));
    }

    public void e(Object... msg) {
        Log.e(tag, join(msg));
    }

    /**
     * Logs the message with the stack trace of t. A call with only the throwable logs its own
     * message.
     */
    public void e(Throwable t, Object... msg) {
        String text = join(msg);
        if (text.length() == 0 && t != null) {
            text = String.valueOf(t.getMessage());
        }
        Log.e(tag, text, t);
    }

    /** The parts' text run together; "null" for no array. */
    public static String join(Object[] parts) {
        if (parts == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
