/*
 * Static helpers whose bodies ignore their arguments. The finders return null, isEnabled and
 * isCancelled return false, and resolveFlag returns the default it was given, so resolveFlag("x",
 * true) returns true. logEvent, setHeader and recordRequest do nothing.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import com.baidu.homework.activity.web.actions.WebAction;
import com.meituan.robust.ChangeQuickRedirect;

public final class WebActionUtil {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Nullable
	static FaultInjector.FaultResponse findRequest(FaultInjector.RequestInfo request, FaultInjector.FaultResponse response) {
		return null;
	}

	@Nullable
	static FaultInjector.FaultRule findHandler(FaultInjector.RequestInfo request) {
		return null;
	}

	static boolean isEnabled() {
		return false;
	}

	@Nullable
	static WebAction findAction(String path, WebAction action) {
		return null;
	}

	static boolean resolveFlag(String flagName, boolean defaultValue) {
		return defaultValue;
	}

	static void logEvent(String tag, @Nullable String message) {
	}

	static boolean isCancelled(FaultInjector.RequestInfo request) {
		return false;
	}

	static void setHeader(FaultInjector.RequestInfo request, String name, String value) {
	}

	static void recordRequest(FaultInjector.RequestInfo request, FaultInjector.FaultResponse response) {
	}
}
