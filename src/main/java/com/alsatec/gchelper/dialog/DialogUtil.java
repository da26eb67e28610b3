/*
 * Declares an empty public class with no fields or methods.
 */
package com.alsatec.gchelper.dialog;

public class DialogUtil {
}
