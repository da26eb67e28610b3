/*
 * Stand-in for the renamed Gson (com.google.sndajson.Gson): hands every call on to the real
 * com.google.gson.Gson. JSON keys come from the com.google.sndajson.annotations.SerializedName
 * on a field when present, else from the field name. Errors from com.google.gson are rethrown as
 * com.google.sndajson.JsonSyntaxException / JsonParseException.
 */
package com.google.sndajson;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.GsonBuilder;
import com.google.sndajson.annotations.SerializedName;

import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;

public final class Gson {

    private final com.google.gson.Gson gson;

    public Gson() {
        gson = new GsonBuilder().setFieldNamingStrategy(new SerializedNameStrategy()).create();
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (com.google.gson.JsonParseException e) {
            throw wrap(e);
        }
    }

    public <T> T fromJson(String json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (com.google.gson.JsonParseException e) {
            throw wrap(e);
        }
    }

    public <T> T fromJson(Reader json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (com.google.gson.JsonParseException e) {
            throw wrap(e);
        }
    }

    public <T> T fromJson(Reader json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (com.google.gson.JsonParseException e) {
            throw wrap(e);
        }
    }

    public String toJson(Object src) {
        try {
            return gson.toJson(src);
        } catch (com.google.gson.JsonParseException e) {
            throw wrap(e);
        }
    }

    public String toJson(Object src, Type typeOfSrc) {
        try {
            return gson.toJson(src, typeOfSrc);
        } catch (com.google.gson.JsonParseException e) {
            throw wrap(e);
        }
    }

    private static JsonParseException wrap(com.google.gson.JsonParseException e) {
        if (e instanceof com.google.gson.JsonSyntaxException) {
            return new JsonSyntaxException(e.getMessage(), e);
        }
        return new JsonParseException(e.getMessage(), e);
    }

    /** Uses the sndajson @SerializedName value as the JSON key, else the field name. */
    private static final class SerializedNameStrategy implements FieldNamingStrategy {
        @Override
        public String translateName(Field f) {
            SerializedName name = f.getAnnotation(SerializedName.class);
            return name != null ? name.value() : f.getName();
        }
    }
}
