/*
 * Stand-in for the renamed Gson's JsonParseException: thrown by the stand-in Gson when JSON can
 * not be read or written. It wraps the com.google.gson exception that caused it.
 */
package com.google.sndajson;

public class JsonParseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public JsonParseException(String msg) {
        super(msg);
    }

    public JsonParseException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public JsonParseException(Throwable cause) {
        super(cause);
    }
}
