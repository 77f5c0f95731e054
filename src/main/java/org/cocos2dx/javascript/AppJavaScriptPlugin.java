/*
 * Forwards calls from script code to one static listener and lets Java run script through the
 * bridge. setPluginListener must be called before callFromJs, or the call is only logged as an
 * error. release clears the listener again.
 */
package org.cocos2dx.javascript;

import com.zybruntime.lib.CL;
import com.zybruntime.lib.Cocos2dxJavascriptJavaBridge;

public class AppJavaScriptPlugin
{
	private static final String TAG = "bridge";

	private static AppJavaScriptPluginListener pluginListener;

	public static void callFromJs(String methodName, String jsonParam)
	{
		if (pluginListener != null) {
			pluginListener.callFromJs(methodName, jsonParam);
		} else {
			CL.e(TAG, "listener is null");
		}
	}

	public static void setPluginListener(AppJavaScriptPluginListener listener) {
		pluginListener = listener;
	}

	public static void release()
	{
		pluginListener = null;
		CL.d(TAG, "release()"); 
	}

	public static void runScript(String script) {
		Cocos2dxJavascriptJavaBridge.evalString(script);
	}
}
