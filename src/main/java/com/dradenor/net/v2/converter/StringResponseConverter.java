/*
 * Reads the response body as a string and, depending on the request's config, checks it for an
 * error payload before returning it. The InputBase given at construction supplies that config. An
 * error found is rethrown as ResponseContentErrorCompact so it travels as an IOException.
 */
package com.dradenor.net.v2.converter;

import androidx.annotation.NonNull;

import com.baidu.media.ConverterFilters;
import com.baidu.media.ErrorCodeException3;
import com.baidu.media.ResponseBody2;
import com.baidu.homework.common.net.core.ResponseHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.net.model.v1.common.InputConfigHelper;
import com.dradenor.net.v2.ResponseConverter;
import com.dradenor.net.v2.error.ResponseContentErrorCompact;

import java.io.IOException;

/**
 * Description: 读取String
 */
public class StringResponseConverter implements ResponseConverter {

    private final InputBase input;

    public StringResponseConverter(InputBase input) {
        this.input = input;
    }

    @Override
    public boolean canHandleResponse(ResponseBody2 response) {
        return ConverterFilters.accepts(this, response);
    }

    @NonNull
    @Override
    public String convert(final ResponseBody2 response) throws IOException {
        String body = response.string();
        // The input must be non-null, since its config is read on every convert.
        InputConfigHelper configHelper = this.input.getConfigHelper();
        // The check runs only when both conditions hold: the request is not a regular request and
        // checkResponseErr is on. For example, a regular request skips the check even with
        // checking enabled.
        if (configHelper.isRegularRequest() || !configHelper.checkResponseErr()) {
            // 正常的网络请求或未开启检测时不做错误检测
            return body;
        } else {
            try {
                // 针对非RegularRequest做错误检测
                ResponseHelper.checkResponseError(body, configHelper.getErrorToCheck());
                return body;
            } catch (ErrorCodeException3 ecx) {
                throw new ResponseContentErrorCompact(ecx.getErrorCode());
            }
        }
    }

    @Override
    public boolean skipClose() {
        return ConverterFilters.rejects(this);
    }

}
