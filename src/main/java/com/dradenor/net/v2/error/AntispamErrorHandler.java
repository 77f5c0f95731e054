/*
 * Reacts to anti-spam error codes from a request. A sign error first resets the stored anti-spam
 * sign settings, and both sign and data errors then send a stat event and a failure log. The
 * okhttp request supplies the reported URL, and the InputExtra supplies the param string, sign and
 * sign map. Other error codes are ignored.
 */
package com.dradenor.net.v2.error;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.android.common.security.RC4;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.net.v2.InputExtra;
import com.dradenor.service.BaseUtilService;
import com.dradenor.service.NLogService;
import com.dradenor.utils.AntispamStatUtil;

import okhttp3.Request;

/**
 * Description: 防刷错误处理
 */
public class AntispamErrorHandler {

    private final Request request;
    private final InputExtra input;

    public AntispamErrorHandler(Request request, InputExtra input) {
        this.request = request;
        this.input = input;
    }

    @NonNull
    public String getParaString() {
        return input.getParamString();
    }

    public String getSign() {
        return input.getSign();
    }

    @NonNull
    public String getUrl() {
        return request.url()
                .newBuilder()
                .query(null)
                .fragment(null)
                .build()
                .toString();
    }

    public void handleAntispamError(ErrorCode error) {
        if (error == ErrorCode.ANTISPAM_SIGNERR) {
            try {
                // 签名错误时重置防刷签名配置
                BaseUtilService.getSService().resetAntispam(input.signMap());
            } catch (Throwable e) {
                ExceptionReporter.report(e);
            }
        }

        if (error == ErrorCode.ANTISPAM_SIGNERR || error == ErrorCode.ANTISPAM_DATAERR) {
            antispamErrorStat(error);
            // 打反作弊失败日志
            AntispamStatUtil.sendAntispamFail(error.getErrorNo(), getUrl(), error.getRemoteErrMsg(), getParaString());
        }
    }

    private void antispamErrorStat(ErrorCode error) {
        // The random key is sent RC4-encrypted and Base64-encoded without line breaks. An empty or
        // null key is passed on as it is.
        String privateKey = ApiHost.getRandomKey();
        String privateKeyEncypted = privateKey;
        if (!TextUtils.isEmpty(privateKey)) {
            RC4 mPrivatekey = new RC4("RC4_KEY_PLACEHOLDER");
            privateKeyEncypted = Base64.encodeToString(mPrivatekey.encrypt(privateKey.getBytes()), Base64.NO_WRAP);
        }

        String sign = getSign();
        // After the event name and count, the arguments alternate a short key with its value.
        NLogService.onNlogStatEvent("contentError",
                100,
                "eu",
                getUrl(),
                "ec",
                Integer.toString(error.getErrorNo()),
                "em",
                error.getErrorInfo(),
                "ep",
                getParaString(),
                "es",
                sign,
                "ak",
                privateKeyEncypted);
    }

}
