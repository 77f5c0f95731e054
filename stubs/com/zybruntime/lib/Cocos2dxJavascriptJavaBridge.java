// Stand-in for the Cocos runtime's Java layer (com.zybruntime.lib), outside code that no registry serves; no native engine runs.
package com.zybruntime.lib;

/**
 * Runs JavaScript in the runtime's script engine. This is a plain stand-in: the native script engine is
 * not part of the build, so nothing is evaluated and evalString answers NOT_EVALUATED.
 */
public final class Cocos2dxJavascriptJavaBridge {
    /** evalString result when the script was not run. */
    public static final int NOT_EVALUATED = -1;

    private Cocos2dxJavascriptJavaBridge() {
    }

    public static int evalString(String script) {
        CL.d("Cocos2dxJavascriptJavaBridge", "script engine not available, not evaluated: " + script);
        return NOT_EVALUATED;
    }
}
