/*
 * Captures the generic List<Account> type at runtime through Gson's TypeToken subclass pattern.
 */
package com.eldatro.gamecenter.util;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.Account;

import java.util.List;

final class AccountListTypeToken extends TypeToken<List<Account>>{

}
