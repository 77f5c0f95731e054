package com.syronix.common.web;

import android.webkit.ConsoleMessage;

/**
 * Browser-side callbacks of a {@link WebView} (engine-independent form of the platform's
 * WebChromeClient). By default console messages are left to the engine.
 */
public class WebChromeClient {

    /** True when the message was handled and the engine need not log it. */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }
}
