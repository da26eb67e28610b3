package com.eldatro.gamecenter.http;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * String parameters for one request, kept in insertion order. AsyncHttpClient appends them to the
 * URL of a GET, or sends them as a form body.
 */
public class RequestParams {

    private static final String ENCODING = "UTF-8";

    /**
     * A null key or value is never stored, so every entry encodes to key=value.
     */
    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();

    public RequestParams() {
    }

    public RequestParams(Map<String, String> source) {
        if (source != null) {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Putting a key again replaces its value; a null value is ignored.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    /**
     * URL-encoded in UTF-8, without the leading '?': {a=1, b=x y} gives "a=1&b=x+y".
     */
    public String getParamString() {
        return URLEncodedUtils.format(getParamsList(), ENCODING);
    }

    /**
     * An application/x-www-form-urlencoded body; null if UTF-8 is not supported.
     */
    public HttpEntity getEntity() {
        try {
            return new UrlEncodedFormEntity(getParamsList(), ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    private List<NameValuePair> getParamsList() {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    @Override
    public String toString() {
        return getParamString();
    }
}
