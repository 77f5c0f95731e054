/*
 * Turns a throwable from a network call into a NetError, after first running side effects.
 * convertNetError shows a set-time prompt on the default executor when the error or its root cause
 * is a not-yet-valid or expired certificate. It then records the failure with NetErrorAnalyser and
 * finally picks the error code. Stats are recorded only when the request URL contains
 * ApiHost.getHost4().
 */
package com.dradenor.net.v2.error;

import com.baidu.media.ApiHost;
import com.baidu.media.ExecutorPools;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.core.NetErrorAnalyser;
import com.baidu.homework.common.utils.ThrowableUtil;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Request;

/**
 * Description: 处理证书错误并统计网络错误，将异常转为NetError
 */
public class HWCommonErrorHandler {

    private final Request request;

    public HWCommonErrorHandler(Request request) {
        this.request = request;
    }

    private void handleCertError(Throwable error) {
        Throwable rootCause = ThrowableUtil.getRootCause(error);
        // Both the error itself and its deepest cause are checked, so a certificate exception
        // wrapped inside another exception still triggers the prompt.
        if (!isCertException(error) && !isCertException(rootCause)) {
            return;
        }
        ExecutorPools.getDefaultSink().execute(Net::showSetTimePrompt);
    }

    private void handleError(Throwable error) {
        String url = request.url().toString();
        if (isTimeoutError(error)) {
            // 仅统计指定域名的请求错误
            if (url.contains(ApiHost.getHost4())) {
                NetErrorAnalyser.analyse(ErrorCode.CLIENT_TIMEOUT_EXCEPTION, ThrowableUtil.getStackTrace(error));
            }
        } else if (error instanceof SSLHandshakeException) {
            // 仅统计指定域名的请求错误
            if (url.contains(ApiHost.getHost4())) {
                NetErrorAnalyser.analyse(ErrorCode.CLIENT_SSL_EXCEPTION, ThrowableUtil.getStackTrace(error));
            }
        } else {
            // 仅统计指定域名的请求错误
            if (url.contains(ApiHost.getHost4())) {
                NetErrorAnalyser.analyse(ErrorCode.CLIENT_NET_EXCEPTION, ThrowableUtil.getStackTrace(error));
            }
        }
    }

    private boolean isCertException(Throwable error) {
        return error instanceof CertificateNotYetValidException || error instanceof CertificateExpiredException;
    }

    private boolean isOkhttpTimeout(Throwable error) {
        // Matches the exact message "timeout", so an InterruptedIOException with any other message
        // is not treated as a timeout.
        return error instanceof InterruptedIOException && "timeout".equals(error.getMessage());
    }

    private boolean isTimeoutError(Throwable error) {
        // ConnectException also counts as a timeout, so a refused connection maps to
        // CLIENT_TIMEOUT_EXCEPTION.
        return (error instanceof SocketTimeoutException)
                || isOkhttpTimeout(error)
                || (error instanceof ConnectException);
    }

    public NetError convertNetError(Throwable error) {
        // 处理网络请求中的异常
        handleCertError(error);
        handleError(error);
        if (isTimeoutError(error)) {
            return new NetError(ErrorCode.CLIENT_TIMEOUT_EXCEPTION, error);
        } else if (error instanceof ResponseContentErrorCompact) {
            return new NetError(((ResponseContentErrorCompact) error).getErrorCode(), error);
        } else {
            return new NetError(ErrorCode.CLIENT_NET_EXCEPTION, error);
        }
    }

}
