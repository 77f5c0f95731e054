package com.baidu.homework.common.net.core;

import com.baidu.homework.common.net.ErrorCode;
import com.baidu.media.ErrorCodeException3;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * Checks an API answer {"errNo":..,"errstr":..,"data":..} for a server error: a non-zero errNo is
 * thrown as ErrorCodeException3 with its ErrorCode. A body that is not such a JSON object passes.
 */
public class ResponseHelper {

    /** Throws for any non-zero errNo. */
    public static void checkResponseError(String body) throws ErrorCodeException3 {
        checkResponseError(body, null);
    }

    /** Throws for a non-zero errNo that is among errorToCheck (any non-zero one when null). */
    public static void checkResponseError(String body, List<Integer> errorToCheck) throws ErrorCodeException3 {
        JsonObject root;
        try {
            JsonElement element = JsonParser.parseString(body == null ? "" : body);
            if (!element.isJsonObject()) {
                return;
            }
            root = element.getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        JsonElement errNoElement = root.has("errNo") ? root.get("errNo") : root.get("errno");
        if (errNoElement == null || !errNoElement.isJsonPrimitive()) {
            return;
        }
        int errNo;
        try {
            errNo = errNoElement.getAsInt();
        } catch (RuntimeException e) {
            return;
        }
        if (errNo == 0 || (errorToCheck != null && !errorToCheck.contains(errNo))) {
            return;
        }
        JsonElement errstr = root.get("errstr");
        String message = errstr == null || errstr.isJsonNull() ? "" : errstr.getAsString();
        throw new ErrorCodeException3(ErrorCode.valueOf(errNo, message));
    }
}
