/*
 * Game moments for analytics, each paired with the lowercase key that getKey returns, such as
 * create_role for CREATE_ROLE.
 */
package com.gg.sdk;

public enum AnalysisScene {
    CREATE_ROLE("create_role"),
    ENTER_GAME("enter_game"),
    ENTERED_GAME("entered_game"),
    LEVEL_UP("level_up");

    private final String key;

    AnalysisScene(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
