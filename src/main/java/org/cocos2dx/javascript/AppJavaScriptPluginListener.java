/*
 * Callback that receives a method name and argument string forwarded from script code.
 */
package org.cocos2dx.javascript;

public interface AppJavaScriptPluginListener
{
	void callFromJs(String fcn, String arg);
}
