/*
 * Stand-in for the renamed Gson's @SerializedName: names the JSON key of a model field. The
 * stand-in Gson in com.google.sndajson reads it through a FieldNamingStrategy.
 */
package com.google.sndajson.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerializedName {
    /** The JSON key this field is read from and written to. */
    String value();
}
