/*
 * Reads typed query parameters from a url string through Uri.parse. It returns a default instead
 * of a value when the url is empty, and for numbers also when the parameter is missing, empty or
 * not all digits. The overloads without a default fall back to "", 0, 0L or false for an empty
 * url.
 */
package com.syronix.plugin.helper;

import android.net.Uri;
import android.text.TextUtils;

public class H5QueryParamsHelper {
    /**
     * Returns true for a non-empty url, and callers treat true as usable.
     */
    private static boolean checkInValidUrl(String uri) {
        return !TextUtils.isEmpty(uri);
    }

    public static String getQueryParameterString(String uri, String key) {
        if (!checkInValidUrl(uri)) {
            return "";
        }
        // getQueryParameter returns null when the key is absent, so for a non-empty url this
        // overload can return null rather than "".
        String result = Uri.parse(uri).getQueryParameter(key);
        TextUtils.isEmpty(result);
        return result;
    }

    public static String getQueryParameterString(String uri, String key, String defaultValue) {
        if (checkInValidUrl(uri)) {
            String result = Uri.parse(uri).getQueryParameter(key);
            if (!TextUtils.isEmpty(result)) {
                defaultValue = result;
            }
        }
        return defaultValue;
    }

    public static int getQueryParameterInt(String uri, String key) {
        if (!checkInValidUrl(uri)) {
            return 0;
        }
        int defaultValue = 0;
        String result = Uri.parse(uri).getQueryParameter(key);
        if (!TextUtils.isEmpty(result)) {
            // isDigitsOnly rejects a sign or a decimal point, so "-5" gives 0. A digit string
            // beyond int range, such as "3000000000", makes parseInt throw NumberFormatException.
            if (TextUtils.isDigitsOnly(result)) {
                defaultValue = Integer.parseInt(result);
            }
        }
        return defaultValue;
    }

    public static int getQueryParameterInt(String uri, String key, int defaultValue) {
        if (checkInValidUrl(uri)) {
            String result = Uri.parse(uri).getQueryParameter(key);
            if (!TextUtils.isEmpty(result)) {
                if (TextUtils.isDigitsOnly(result)) {
                    defaultValue = Integer.parseInt(result);
                }
            }
        }
        return defaultValue;
    }

    public static long getQueryParameterLong(String uri, String key) {
        if (!checkInValidUrl(uri)) {
            return 0L;
        }
        long defaultValue = 0L;
        String result = Uri.parse(uri).getQueryParameter(key);
        if (!TextUtils.isEmpty(result)) {
            if (TextUtils.isDigitsOnly(result)) {
                defaultValue = Long.parseLong(result);
            }
        }
        return defaultValue;
    }

    public static long getQueryParameterLongToLowerCase(String uri, String key) {
        if (!checkInValidUrl(uri)) {
            return 0L;
        }
        if (TextUtils.isEmpty(key)) {
            return 0L;
        }
        long defaultValue = 0L;
        // Both url and key are lowercased so that matching ignores case. For example, key "UID"
        // finds "uid=12" and yields 12. contains is only a text check, and the actual lookup is
        // done by getQueryParameterLong.
        uri = uri.toLowerCase();
        key = key.toLowerCase();

        if (uri.contains(key)) {
            defaultValue = getQueryParameterLong(uri, key);
        }
        return defaultValue;
    }

    public static boolean getQueryParameterBoolean(String uri, String key, boolean defValue) {
        if (!checkInValidUrl(uri)) {
            return defValue;
        }
        // Uri treats "false" or "0", in any case, as false and any other present value as true; an
        // absent key gives defValue.
        return Uri.parse(uri).getBooleanQueryParameter(key, defValue);
    }



    public static boolean getQueryParameterBoolean(String uri, String key) {
        if (!checkInValidUrl(uri)) {
            return false;
        }
        return Uri.parse(uri).getBooleanQueryParameter(key, false);
    }

}
