/*
 * Typed key-value storage contract for booleans, ints, longs and strings, plus a key check and a
 * store name; every operation also takes a second string and a boolean flag.
 */
package com.baidu.media;

public interface PreferenceStore extends BaseStore
{
	void putBoolean(String str, boolean z, String str2, boolean z2);

	void putInt(String str, int i, String str2, boolean z);

	boolean containsKey2(String str, String str2, boolean z);

	String getString(String str, String str2, boolean z);

	void putString(String str, String str2, boolean z);

	void putStringPair(String str, String str2, String str3, boolean z);

	String getName();

	boolean getBoolean(String str, String str2, boolean z, boolean z2);

	int getInt(String str, String str2, boolean z);

	long getLong(String str, String str2, boolean z);

	void putLong(String str, long j, String str2, boolean z);
}
