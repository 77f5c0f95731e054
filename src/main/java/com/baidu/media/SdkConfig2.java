/*
 * Holds an immutable set of SDK settings built through the nested Builder. The builder takes the
 * application context and a package name, falling back to the context's own package name when the
 * given one is null or empty. It collects the app id and auth key through chained setters, and
 * build checks both before copying every field into a new SdkConfig2. Timeouts, retry count, cache
 * size and the debug flag keep their builder defaults, since the builder declares no setters for
 * them.
 */
package com.baidu.media;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SdkConfig2 {
	public static ChangeQuickRedirect changeQuickRedirect;
	private final Context appContext;
	private final String packageName;
	private final String authKey;
	private final String appId;
	private final int retryCount;
	private final int connectTimeout;
	private final int readTimeout;
	private final int writeTimeout;
	private final int maxCacheSize;
	private final boolean debugEnabled;

	/**
	 * Private, so outside code must go through Builder.build to get an instance.
	 */
	private SdkConfig2(Builder builder) {
		this.appContext = builder.appContext;
		this.packageName = builder.packageName;
		this.authKey = builder.authKey;
		this.appId = builder.appId;
		this.retryCount = builder.retryCount;
		this.connectTimeout = builder.connectTimeout;
		this.readTimeout = builder.readTimeout;
		this.writeTimeout = builder.writeTimeout;
		this.maxCacheSize = builder.maxCacheSize;
		this.debugEnabled = builder.debugEnabled;
	}

	public Context getAppContext() {
		return this.appContext;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public String getAuthKey() {
		return this.authKey;
	}

	public String getAppId() {
		return this.appId;
	}

	public int getConnectTimeout() {
		return this.connectTimeout;
	}

	public int getReadTimeout() {
		return this.readTimeout;
	}

	public int getWriteTimeout() {
		return this.writeTimeout;
	}

	public int getMaxCacheSize() {
		return this.maxCacheSize;
	}

	public boolean isDebugEnabled() {
		return this.debugEnabled;
	}

	public static class Builder {
		public static ChangeQuickRedirect changeQuickRedirect;
		private Context appContext;
		private String packageName;
		private String authKey;
		private String appId;
		private int retryCount = 0;
		private int connectTimeout = 24;
		private int readTimeout = 30;
		private int writeTimeout = 60;
		/**
		 * 2097152 equals 2 * 1024 * 1024.
		 */
		private int maxCacheSize = 2097152;
		private boolean debugEnabled = true;

		public Builder(@NonNull Context context, String packageName) {
			// Only the application context is kept, so a passed Activity is not held by the
			// config.
			this.appContext = context.getApplicationContext();
			this.packageName = resolvePackageName(context, packageName);
		}

		private static String resolvePackageName(Context context, String packageName) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect,
					true, 43343, new Class[]{Context.class, String.class}, String.class);
			if (proxy.isSupported) {
				return (String) proxy.result;
			}
			// Passing "" or null yields context.getPackageName(), while a non-empty name is kept
			// as given.
			return TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName;
		}

		public Builder setAppId(@NonNull String appId) {
			this.appId = appId;
			return this;
		}

		public Builder setAuthKey(@NonNull String authKey) {
			this.authKey = authKey;
			return this;
		}

		public SdkConfig2 build() {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
					43344, new Class[0], SdkConfig2.class);
			if (patchProxyResult.isSupported) {
				return (SdkConfig2) patchProxyResult.result;
			}
			// The auth key is checked first, so when both values are missing only the auth key
			// error is thrown.
			if (TextUtils.isEmpty(this.authKey)) {
				throw new RuntimeException("AuthKey should not be null or empty");
			}
			if (TextUtils.isEmpty(this.appId)) {
				throw new RuntimeException("appId should not be null or empty");
			}
			return new SdkConfig2(this);
		}
	}
}
