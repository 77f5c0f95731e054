/*
 * Integer error ids shared across the package. Two ranges appear: 600xx values and 9000xx values.
 * CommonSdk throws INNER, INNER_AGN_IN_USE, COMMON_SDK_INVOKE_ERR and COMMON_SDK_ENGINE_DELETED
 * itself, and elsewhere passes a nonzero engine error code straight through as errId, so these ids
 * share one number space with the engine's codes.
 */
package com.lanvatia.aiengine.inner;

public class EID {
    /**
     * UNDEF and OK sit outside both ranges.
     */
    public static final int UNDEF = -1;

    public static final int OK = 0;

    public static final int PARAM_NO_SAMPLE_RATE_OR_ERR = 60004;
    public static final int PARAM_NO_CHANNEL_OR_ERR = 60005;
    public static final int PARAM_NO_SAMPLE_BYTES_OR_ERR = 60006;
    public static final int PARAM_NO_AUDIO_TYPE = 60003;
    public static final int PARAM_NO_AUDIO = 60003;
    public static final int NO_CLOUD_CFG_OR_CLOUD_DISABLE = 60013;
    public static final int AUTH_FAIL = 60015;

    public static final int INNER = 900001;
    public static final int ARGUMENT_INVALID = 900002;
    public static final int MAKE_CFG_TEXT_ERR = 900003;
    public static final int MAKE_START_TEXT_ERR = 900004;
    public static final int ENGINE_CALL_ORDER_ERR = 900005;
    public static final int ENGINE_DESTROYED = 900006;
    public static final int NO_RECORD_PERMISSION = 900007;
    public static final int RECORDER_IN_USE = 900008;
    public static final int RECORDER_START_ERR = 900009;
    public static final int RECORDER_EXCEPTION = 900010;
    public static final int INNER_AGN_IN_USE = 900011;
    public static final int COMMON_SDK_INVOKE_ERR = 900012;
    public static final int COMMON_SDK_ENGINE_DELETED = 900013;
    public static final int RESULT_NOT_VALID_JSON = 900014;
    public static final int INNER_JSON_EXCEPTION = 900015;
    public static final int PARAM_NO_APPKEY = 900016;
    public static final int PARAM_APP_ERR_OR_NO_SECKEY = 900017;
    public static final int AUDIO_ENC_START_FAIL = 900018;
}
