/*
 * Captures the TokenItem type through Gson's TypeToken pattern so the play-game token response can
 * be parsed into it.
 */
package com.eldatro.gamecenter.util;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.TokenItem;

class TokenItemTypeToken extends TypeToken<TokenItem> {

}
