package com.tellalor.sdk;

/** The game's data for the Whale server, as the game last gave it. */
public class WhaleData {
    final String gameCode;
    final int gameId;
    final String appMark;
    final String loginUri;
    final String payUri;

    WhaleData() {
        this(null, 0, null, null, null);
    }

    WhaleData(String gameCode, int gameId, String appMark, String loginUri, String payUri) {
        this.gameCode = gameCode;
        this.gameId = gameId;
        this.appMark = appMark;
        this.loginUri = loginUri;
        this.payUri = payUri;
    }
}
