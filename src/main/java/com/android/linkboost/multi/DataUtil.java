/*
 * Two static helpers: one rounds a float half-up to two decimals through BigDecimal, the other
 * writes each Bundle entry into a JSON object string.
 */
package com.android.linkboost.multi;

import android.os.Bundle;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

public class DataUtil {
    public static float roundToTwoDecimals(float f) {
        try {
            // BigDecimal(double) throws NumberFormatException for NaN or infinity, so those inputs
            // come back unchanged.
            return new BigDecimal((double) f).setScale(2, RoundingMode.HALF_UP).floatValue();
        } catch (NumberFormatException unused) {
            return f;
        }
    }

    public static String bundleToJson(Bundle bundle) {
        JSONObject jSONObject = new JSONObject();
        try {
            for (String next : bundle.keySet()) {
                jSONObject.put(next, JSONObject.wrap(bundle.get(next)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString();
    }
}
