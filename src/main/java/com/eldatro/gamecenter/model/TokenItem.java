package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A game id with its token: reported for installed games (token null) and returned when a game
 * is played.
 */
public class TokenItem implements Serializable {
    @SerializedName("game_id")
    private int gameId;
    @SerializedName("token")
    private String token;

    public TokenItem(int gameId, String token) {
        this.gameId = gameId;
        this.token = token;
    }
}
