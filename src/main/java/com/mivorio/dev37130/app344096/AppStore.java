/*
 * Lists the supported app stores, each with an integer code; detectStore returns the first
 * constant whose code is zero, and falls back to GOOGLE_PLAY.
 */
package com.mivorio.dev37130.app344096;

public enum AppStore {
    GOOGLE_PLAY(0),
    AMAZON_APP_STORE(1),
    SAMSUNG_APP_STORE(2);
    
    private final int code;

    private AppStore(int code) {
        this.code = code;
    }

    public static AppStore detectStore() {
        if (GOOGLE_PLAY.code == 0) {
            return GOOGLE_PLAY;
        }
        if (AMAZON_APP_STORE.code == 0) {
            return AMAZON_APP_STORE;
        }
        if (SAMSUNG_APP_STORE.code == 0) {
            return SAMSUNG_APP_STORE;
        }
        return GOOGLE_PLAY;
    }
}
