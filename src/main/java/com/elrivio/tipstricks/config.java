package com.elrivio.tipstricks;

public class config {
    /**
     * The "url" extra key that the list screens send to Webview.
     */
    public static final String STR_KEY = "url";
    public static final String STR_MESSAGE = "message";
    public static final String STR_PUSH = "pushNotification";
}
