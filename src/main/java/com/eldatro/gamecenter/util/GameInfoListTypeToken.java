/*
 * Captures the generic List<GameInfo> type at runtime through Gson's TypeToken subclass pattern.
 */
package com.eldatro.gamecenter.util;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.GameInfo;

import java.util.List;

final class GameInfoListTypeToken extends TypeToken<List<GameInfo>>{
}
