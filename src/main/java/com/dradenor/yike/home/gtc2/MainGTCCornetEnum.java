package com.dradenor.yike.home.gtc2;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds only the ErrorCode annotation. With source retention, these codes are plain ints at
 * runtime and nothing restricts which values appear.
 */
public class MainGTCCornetEnum {

    /**
     * 断网详细错误码
     */
    @IntDef({ErrorCode.ERR_CONNECTION_CLOSED, ErrorCode.ERR_CONNECTION_RESET, ErrorCode.ERR_CONNECTION_REFUSED, ErrorCode.ERR_CONNECTION_ABORTED,
            ErrorCode.ERR_TIMED_OUT, ErrorCode.ERR_CONNECTION_TIMED_OUT,ErrorCode.ERR_NETWORK_CHANGED, ErrorCode.ERR_CERT_AUTHORITY_INVALID, ErrorCode.ERR_SSL_BAD_RECORD_MAC_ALERT,
            ErrorCode.ERR_HTTP2_PROTOCOL_ERROR,ErrorCode.ERR_HTTP2_PING_FAILED,
            ErrorCode.ERR_INTERNET_DISCONNECTED, ErrorCode.ERR_NAME_NOT_RESOLVED, ErrorCode.ERR_ADDRESS_UNREACHABLE,ErrorCode.ERR_NETWORK_ACCESS_DENIED,})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {
        // 网络错误
        int ERR_TIMED_OUT = -7;                    /* The operation timed out. */

        // Every constant is listed in the IntDef set, so lint accepts each of them. A new code
        // must be added both as a constant and to that list.
        int ERR_CONNECTION_CLOSED = -100;            /* endpoint hung up in the middle of a commnuication exchange */
        int ERR_CONNECTION_RESET = -101;            /* endpoint forcefully dropped connection */
        int ERR_CONNECTION_REFUSED = -102;            /* endpoint reject connection, server might closed */
        int ERR_CONNECTION_ABORTED = -103;            /* connection established before,requested timed out or unknown failure */
        int ERR_INTERNET_DISCONNECTED = -106;           /* Retry operation when network interface status change, eg:wifi-4g. */
        int ERR_NAME_NOT_RESOLVED = -105;           /* Hostname could not be resolved */
        int ERR_ADDRESS_UNREACHABLE = -109;           /* IP address cannot be reached */
        int ERR_CONNECTION_TIMED_OUT = -118;           /* A connection timeout has occurred. */
        // Declaration order does not follow the numbers; -21 sits between -118 and -126, and -106
        // comes before -105.
        int ERR_NETWORK_CHANGED = -21;            /* Connection closed before sending or receiving a response.Network change event received. */
        int ERR_SSL_BAD_RECORD_MAC_ALERT = -126;           /* A TLS/SSL server has sent an incorrect SSL record-level integrity check. */
        int ERR_NETWORK_ACCESS_DENIED = -138;
        int ERR_CERT_AUTHORITY_INVALID = -202;
        /*HTTP2*/
        int ERR_HTTP2_PROTOCOL_ERROR = -337;   /* Tried to create a stream after receiving a goaway  */
        // Constants are compared by value, so these numbers must equal the codes the network layer
        // reports.
        int ERR_HTTP2_PING_FAILED = -352;    /* Closing the streams and the session due to an error */

    }
}
