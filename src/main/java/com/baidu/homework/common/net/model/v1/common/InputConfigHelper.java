package com.baidu.homework.common.net.model.v1.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-request settings of InputBase read by the response converters: a regular request gets no
 * body error check; other requests are checked for the error codes in getErrorToCheck when
 * checkResponseErr is on.
 */
public class InputConfigHelper {
    private boolean regularRequest = true;
    private boolean checkResponseErr;
    private final List<Integer> errorToCheck = new ArrayList<Integer>();

    public boolean isRegularRequest() {
        return regularRequest;
    }

    public boolean checkResponseErr() {
        return checkResponseErr;
    }

    public List<Integer> getErrorToCheck() {
        return errorToCheck;
    }
}
