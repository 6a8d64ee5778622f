package com.elrivio.tipstricks;

public class config {
    /**
     * Same text as the "url" extra key the list screens send to Webview.
     */
    public static final String STR_KEY = "url";
    public static final String STR_MESSAGE = "message";
    public static final String STR_PUSH = "pushNotification";
}
