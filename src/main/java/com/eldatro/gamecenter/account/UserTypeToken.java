/*
 * Captures the User type for parsing the synchronous profile response.
 */
package com.eldatro.gamecenter.account;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.User;

final class UserTypeToken extends TypeToken<User> {

}
