/*
 * Callback pair through which a reply fragment reports submission success or failure.
 */
package com.alsatec.gchelper.common;

public interface CommonReplyFragment$PostsListener {
    public void onSuccess();

    public void onFailed();
}
