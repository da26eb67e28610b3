/*
 * Captures List<Account> so Gson can write and read the stored list.
 */
package com.eldatro.gamecenter.account;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.Account;

import java.util.List;

final class AccountListTypeToken extends TypeToken<List<Account>> {
}
