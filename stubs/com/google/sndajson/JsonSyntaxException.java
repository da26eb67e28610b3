/*
 * Stand-in for the renamed Gson's JsonSyntaxException: the input is not well-formed JSON or does
 * not fit the requested type.
 */
package com.google.sndajson;

public class JsonSyntaxException extends JsonParseException {

    private static final long serialVersionUID = 1L;

    public JsonSyntaxException(String msg) {
        super(msg);
    }

    public JsonSyntaxException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public JsonSyntaxException(Throwable cause) {
        super(cause);
    }
}
