/*
 * Receives the outcome of a login: either success or an error message.
 */
package com.eldatro.gamecenter.util;

interface AuthCallback
{
    void onAuthSuccess();
    void onAuthError(String errorMsg);
}
