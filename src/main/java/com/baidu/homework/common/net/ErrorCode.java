/*
 * Builds a registry of numeric error codes, each paired with a message text, and maps error
 * numbers received at run time back to shared ErrorCode instances. Every constructor call records
 * the instance in the static errorCodes SparseArray, and a second instance for the same number
 * throws, so each number has one instance. valueOf looks a number up, creates and registers an
 * unknown-marked instance for numbers not yet registered, and writes the server message into the
 * shared instance. newErrorCode lets other code add codes without risking the duplicate-number
 * exception. The static methods and toString first offer the call to PatchProxy.
 */
package com.baidu.homework.common.net;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.utils.ResourceUtils;

public class ErrorCode {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Registry keyed by error number. It must stay declared above the constants: static fields
     * initialize in source order and each constant's constructor writes into this map, so moving
     * it lower would leave it null during those constructor calls.
     */
    private static final SparseArray<ErrorCode> errorCodes = new SparseArray<ErrorCode>();

    /**
     * 缺少参数
     */
    public static final ErrorCode PARAM_ERROR = new ErrorCode(1, ResourceUtils.getString(2131820841), true);
    /**
     * Passes no flag, so isUseServerStr is false and valueOf never overwrites this text with a
     * server message; only remoteErrMsg records that message.
     */
    public static final ErrorCode NETWORK_ERROR = new ErrorCode(2, ResourceUtils.getString(2131820819));
    /**
     * 用户登入出错
     */
    public static final ErrorCode USER_NOT_LOGIN = new ErrorCode(3, ResourceUtils.getString(2131820921));
    /**
     * 接口本身出错
     */
    public static final ErrorCode ACTION_CONF_ERROR = new ErrorCode(4, ResourceUtils.getString(2131820840));
    /**
     * 必传字段不存在
     */
    public static final ErrorCode PARAM_NOT_EXIST = new ErrorCode(5, ResourceUtils.getString(2131820840));
    /**
     * 签名错误
     */
    public static final ErrorCode ANTISPAM_SIGNERR = new ErrorCode(6, ResourceUtils.getString(2131820840));
    /**
     * server时间戳错误
     */
    public static final ErrorCode ANTISPAM_DATAERR = new ErrorCode(7, ResourceUtils.getString(2131820840));
    /**
     * 用户被封禁
     */
    public static final ErrorCode USER_BEEN_BANNED = new ErrorCode(8, ResourceUtils.getString(2131820920));
    /**
     * 需要验证码
     */
    public static final ErrorCode VCODE_NEED = new ErrorCode(9, ResourceUtils.getString(2131820930));
    /**
     * 验证码错误
     */
    public static final ErrorCode VCODE_ERROR = new ErrorCode(10, ResourceUtils.getString(2131820930));
    /**
     * The true flag lets valueOf replace this text with a non-empty server message, and the
     * replacement stays on the shared instance for later lookups.
     */
    public static final ErrorCode LOGOUT_ERROR = new ErrorCode(99, ResourceUtils.getString(2131820901), true);
    /**
     * One of four constants that pass true, together with PARAM_ERROR, LOGOUT_ERROR and
     * PASSWORD_CHECK_ERRROR; every other constant keeps its resource text.
     */
    public static final ErrorCode LOGOUT_LOGIN_ERROR = new ErrorCode(21005, ResourceUtils.getString(2131820883), true);
    public static final ErrorCode USERINFO_NOT_EXIST = new ErrorCode(10000, ResourceUtils.getString(2131820922));
    public static final ErrorCode USERINFO_EXIST = new ErrorCode(10001, ResourceUtils.getString(2131820919));
    public static final ErrorCode USER_NAME_HAS_SENSITIVITY = new ErrorCode(10028, ResourceUtils.getString(2131820814));
    public static final ErrorCode FAILED_ADD_USER = new ErrorCode(10002, ResourceUtils.getString(2131820783));
    /**
     * 邀请码不存在
     */
    public static final ErrorCode INVITE_CODE_NOT_EXIST = new ErrorCode(10003, ResourceUtils.getString(2131820801));
    public static final ErrorCode UPDATE_AVATAR_ERROR = new ErrorCode(10004, ResourceUtils.getString(2131820918));
    public static final ErrorCode UPDATE_SEX_ERROT = new ErrorCode(10005, ResourceUtils.getString(2131820778));
    public static final ErrorCode UPDATE_NAME_ERROT = new ErrorCode(10006, ResourceUtils.getString(2131820780));
    /**
     * 昵称包含非法输入
     */
    public static final ErrorCode NAME_FORM_ERROT = new ErrorCode(10024, ResourceUtils.getString(2131820797));
    // 昵称已绑定到其他邀请码设备
    public static final ErrorCode NAME_INVITE_CODE_BINDED_TO_DEVICE = new ErrorCode(10025, ResourceUtils.getString(2131820800));

    public static final ErrorCode UPDATE_GRADE_ERROR = new ErrorCode(10007, ResourceUtils.getString(2131820779));
    /**
     * 每天修改名称不能超过三次
     */
    public static final ErrorCode UPDATE_NAME_DAILY_ERROR = new ErrorCode(10008, ResourceUtils.getString(2131820822));
    /**
     * 获取验证码出错
     */
    public static final ErrorCode GET_PHONE_VCODE_ERROR = new ErrorCode(10009, ResourceUtils.getString(2131820781));
    /**
     * 绑定手机近期出错
     */
    public static final ErrorCode BIND_PHONE_ERROR = new ErrorCode(10010, ResourceUtils.getString(2131820777));
    /**
     * 手机不是绑定手机
     */
    public static final ErrorCode ERRNO_BINDING_NOT_MATCH = new ErrorCode(10011, ResourceUtils.getString(2131820813));
    /**
     * 验证码错误(重发短信获取新 验证码)
     */
    public static final ErrorCode ERRNO_VCODE_INVALID = new ErrorCode(10012, ResourceUtils.getString(2131820931));
    /**
     * 手机号码错误
     */
    public static final ErrorCode BAD_PHONE_NUM = new ErrorCode(10013, ResourceUtils.getString(2131820798));
    /**
     * 当前用户已经绑定手机
     */
    public static final ErrorCode HAD_BIND_PHONE = new ErrorCode(10014, ResourceUtils.getString(2131820743));
    /**
     * 上报意见出错
     */
    public static final ErrorCode FEED_BACK_ERROR = new ErrorCode(10015, ResourceUtils.getString(2131820787));
    /**
     * 用户已经使用过邀请码
     */
    public static final ErrorCode HAD_USE_INVITE_CODE = new ErrorCode(10016, ResourceUtils.getString(2131820751));
    /**
     * 绑定邀请码出错
     */
    public static final ErrorCode ERROR_BIND_INVITE_CODE = new ErrorCode(10017, ResourceUtils.getString(2131820756));
    /**
     * 新增邀请码错误
     */
    public static final ErrorCode ADD_NEW_INVITE_CODE_ERROR = new ErrorCode(10018, ResourceUtils.getString(2131820791));
    /**
     * 已经绑定过当前手机号
     */
    public static final ErrorCode PHONE_HAD_BIND = new ErrorCode(10019, ResourceUtils.getString(2131820843));
    /**
     * 机型和product id不匹配
     */
    public static final ErrorCode PID_ERROR = new ErrorCode(10020, ResourceUtils.getString(2131820846));
    /**
     * 上报意见输入内容出错
     */
    public static final ErrorCode FEED_BACK_CONTENT_ERROR = new ErrorCode(10021, ResourceUtils.getString(2131820786));

    /**
     * 不能绑定自己的邀请码
     */
    public static final ErrorCode INVITE_CODE_IS_YOUR_SELF = new ErrorCode(10022, ResourceUtils.getString(2131820832));

    /**
     * 用户没有学校信息
     */
    public static final ErrorCode NO_SCHOOL_INFO = new ErrorCode(10030, ResourceUtils.getString(2131820834));

    public static final ErrorCode USER_OFF_GPS = new ErrorCode(10032, ResourceUtils.getString(2131820763));

    /**
     * 图片不是通过 HTTP POST 上传的文件
     */
    public static final ErrorCode PIC_IS_NOT_UPLOADED_FILE = new ErrorCode(11000, ResourceUtils.getString(2131820799));
    /**
     * 文件太大,超出了服务器设定,请换张图片上传
     */
    public static final ErrorCode ERROR_UPLOAD_ERR_INI_SIZE = new ErrorCode(11001, ResourceUtils.getString(2131820755));
    /**
     * 文件太大,超出了规定,请换张图片上传
     */
    public static final ErrorCode ERROR_UPLOAD_ERR_FORM_SIZE = new ErrorCode(11002, ResourceUtils.getString(2131820755));
    /**
     * 文件上传一半被终止了,请再试试
     */
    public static final ErrorCode ERROR_UPLOAD_ERR_PARTIAL = new ErrorCode(11003, ResourceUtils.getString(2131820784));
    /**
     * 没有找到要上传的文件
     */
    public static final ErrorCode ERROR_UPLOAD_ERR_NO_FILE = new ErrorCode(11004, ResourceUtils.getString(2131820784));
    /**
     * 找不到临时文件夹,上传过程出错
     */
    public static final ErrorCode ERROR_UPLOAD_ERR_NO_TMP_DIR = new ErrorCode(11005, ResourceUtils.getString(2131820784));
    /**
     * 上传文件失败，请再试试
     */
    public static final ErrorCode ERROR_UPLOAD_ERR_CANT_WRITE = new ErrorCode(11006, ResourceUtils.getString(2131820784));
    /**
     * 文件上传过程出错
     */
    public static final ErrorCode ERROR_UPLOAD_ERR_EXTENSION = new ErrorCode(11007, ResourceUtils.getString(2131820784));
    /**
     * Uses its own message resource, while 11003 through 11007 all share a single one.
     */
    public static final ErrorCode ERROR_UPLOAD_EXCEED_MAX = new ErrorCode(11008, ResourceUtils.getString(2131820796));
    /**
     * 文件不是图片，请重新上传
     */
    public static final ErrorCode ERROR_IS_NOT_A_PICTURE = new ErrorCode(11009, ResourceUtils.getString(2131820795));
    /**
     * 上传图片出错
     */
    public static final ErrorCode ERROR_UPLOAD_PIC_FAILED = new ErrorCode(11010, ResourceUtils.getString(2131820784));
    /**
     * 文本消息的内容超出限制的最大值
     */
    public static final ErrorCode DATA_EXCEED_MAX_LENGTH = new ErrorCode(11011, ResourceUtils.getString(2131820765));
    /**
     * 提问出错
     */
    public static final ErrorCode ASK_ERROR = new ErrorCode(11012, ResourceUtils.getString(2131820776));
    /**
     * 免费提问超过限制
     */
    public static final ErrorCode FREE_COUNT_EXCEED_LIMI = new ErrorCode(11013, ResourceUtils.getString(2131820829));
    /**
     * 发送消息错误
     */
    public static final ErrorCode SEND_MSG_ERROR = new ErrorCode(11014, ResourceUtils.getString(2131820876));
    /**
     * 问题不存在
     */
    public static final ErrorCode QUESTION_NOT_EXISTS = new ErrorCode(11015, ResourceUtils.getString(2131820902));
    /**
     * 习题不存在
     */
    public static final ErrorCode ECERCISE_NOT_EXISTS = new ErrorCode(50004, ResourceUtils.getString(2131820866));
    /**
     * 圈子删除
     */
    public static final ErrorCode ERROR_CIRCLE_DELETE = new ErrorCode(11053, ResourceUtils.getString(2131820837));
    /**
     * 问题已经解决
     */
    public static final ErrorCode QUESTION_HAS_SOLVED = new ErrorCode(11016, ResourceUtils.getString(2131820867));
    /**
     * 回答被设为优质
     */
    public static final ErrorCode ANSWER_SET_GOOD = new ErrorCode(11017, ResourceUtils.getString(2131820873));
    /**
     * 11025 and 11026 are declared before 11018. Only the uniqueness of the number matters to the
     * registry, not the order of declaration.
     */
    public static final ErrorCode ANSWER_HAD_THANKS = new ErrorCode(11025, ResourceUtils.getString(2131820874));
    /**
     * 答案已转发
     */
    public static final ErrorCode ANSWER_HAD_INVITE = new ErrorCode(11026, ResourceUtils.getString(2131820745));
    /**
     * 相同标题发送次数超限
     */
    public static final ErrorCode ERROR_ASK_REPEAT = new ErrorCode(11018, ResourceUtils.getString(2131820875));
    /**
     * 评为质量低
     */
    public static final ErrorCode QUALITY_LOW_EMAIL_INVALID = new ErrorCode(11019, ResourceUtils.getString(2131820865));
    /**
     * 问题已经存在或者已经给过指导
     */
    public static final ErrorCode ERRNO_Q_DELETED_UNCHANGE = new ErrorCode(11020, ResourceUtils.getString(2131820864));
    /**
     * 该问题已经被转发
     */
    public static final ErrorCode ERRNO_R_DELETED_UNCHANGE = new ErrorCode(11021, ResourceUtils.getString(2131820752));
    /**
     * 修改提问出错
     */
    public static final ErrorCode UPDATE_QUESTION_ERROR = new ErrorCode(11022, ResourceUtils.getString(2131820785));
    /**
     * 问题已经被删除
     */
    public static final ErrorCode QUESTION_HAS_DELETED = new ErrorCode(11023, ResourceUtils.getString(2131820863));
    /**
     * 礼品商品不存在
     */
    public static final ErrorCode Mall_GIFT_NOT_EXIST = new ErrorCode(12002, ResourceUtils.getString(2131820793));
    /**
     * 兑换条件不满足
     */
    public static final ErrorCode EXCHANGE_LIMIT_NOT_MATCH = new ErrorCode(12003, ResourceUtils.getString(2131820792));
    /**
     * 添加用户礼品失败
     */
    public static final ErrorCode ADD_USER_GIFT_FAILED = new ErrorCode(12004, ResourceUtils.getString(2131820792));
    /**
     * 操作用户经验，蜜豆出错
     */
    public static final ErrorCode MALL_OP_WEALTH_FAILED = new ErrorCode(12005, ResourceUtils.getString(2131820792));
    /**
     * 其他错误
     */
    public static final ErrorCode ERRNO_MALL_OTHER = new ErrorCode(12006, ResourceUtils.getString(2131820792));
    /**
     * 礼品库存不足
     */
    public static final ErrorCode ERRNO_GIFT_NOT_ENOUGH = new ErrorCode(12007, ResourceUtils.getString(2131820831));
    /**
     * 用户礼品不存在
     */
    public static final ErrorCode GIFT_NOT_EXIST = new ErrorCode(12008, ResourceUtils.getString(2131820911));

    /**
     * 已经设置收货地址信息，不允许从设
     */
    public static final ErrorCode HAD_SET_ADDRESS = new ErrorCode(12009, ResourceUtils.getString(2131820749));
    /**
     * Reuses the message resource of GIFT_NOT_EXIST, so these two codes differ only by number.
     */
    public static final ErrorCode SET_ADDRESS_FAILED = new ErrorCode(12010, ResourceUtils.getString(2131820911));

    /**
     * 已经上线的照片
     */
    public static final ErrorCode PHOTO_SHOW_ALREADY_EXIST = new ErrorCode(13100, ResourceUtils.getString(2131820750));
    /**
     * 频率过高
     */
    public static final ErrorCode PHOTO_SHOW_SPAMED = new ErrorCode(13101, ResourceUtils.getString(2131820835));

    /**
     * 无权获取学生首页动态
     */
    public static final ErrorCode NOT_FRIEND = new ErrorCode(14003, ResourceUtils.getString(2131820833));

    /**
     * 现在的财富值已经足够
     */
    public static final ErrorCode WEALTH_NET_ENOUGH = new ErrorCode(11029, ResourceUtils.getString(2131820803));

    /**
     * 预约满送未生成领取红包
     */
    public static final ErrorCode TASK_NO_PACKAGE = new ErrorCode(16003, ResourceUtils.getString(2131820824));

    /**
     * 有红包错误码
     */
    public static final ErrorCode TASK_HAS_PACKAGE = new ErrorCode(16002, ResourceUtils.getString(2131820747));

    /**
     * 抽红包不是领红包红包
     */
    public static final ErrorCode TASK_NOT_PACKAGE = new ErrorCode(16001, ResourceUtils.getString(2131820821));

    /**
     * 任务中没有红包，算领取成功
     */
    public static final ErrorCode TASK_NOT_NULL = new ErrorCode(16000, ResourceUtils.getString(2131820898));

    /**
     * 红包领取次数超过限制
     */
    public static final ErrorCode SCAN_MORE_THAN_LIMIT = new ErrorCode(18000, ResourceUtils.getString(2131820910));
    /**
     * 老师不是好友
     */
    public static final ErrorCode FRIEND_ID_NOT_FOUND = new ErrorCode(14008, ResourceUtils.getString(2131820764));
    /**
     * 给ID赠送鲜花时，同好友ID判断是重复的
     */
    public static final ErrorCode FRIEND_ID_IS_FRIEND = new ErrorCode(14005, ResourceUtils.getString(2131820746));

    /**
     * 用户赠送游戏能量不足
     */
    public static final ErrorCode GAME_POINT_NOTENOUGH = new ErrorCode(81200, ResourceUtils.getString(2131820802));

    // 用户账号已经在passport注册
    public static final ErrorCode PASSPORT_REGISTERED = new ErrorCode(21000, ResourceUtils.getString(2131820845));

    /**
     * 用户未注册
     */
    public static final ErrorCode PASSPORT_NO_REGISTER = new ErrorCode(21001, ResourceUtils.getString(2131820844));

    /**
     * 发送验证码失败
     */
    public static final ErrorCode SEND_VERIFY_CODE_ERROR = new ErrorCode(21002, ResourceUtils.getString(2131820782));

    public static final ErrorCode PASSPORT_REGISTER_BAIDU = new ErrorCode(21008, ResourceUtils.getString(2131820748));

    /**
     * 登录内容密码错误或者当前用户未注册
     */
    public static final ErrorCode PASSWORD_CHECK_ERRROR = new ErrorCode(21004, ResourceUtils.getString(2131820842), true);

    /**
     * 7日计划只能购买一次网络错误
     */
    public static final ErrorCode SEVEN_DAY_PLAN_PURCHASE_REPEAT = new ErrorCode(19006, ResourceUtils.getString(2131820744));

    /**
     * 作文评改已买但上传页没有拉到用户信息
     */
    public static final ErrorCode COMPOSITION_UPLOAD_NO_USER_DATA = new ErrorCode(24003, "");
    /**
     * Shares its message resource with VCODE_NEED and VCODE_ERROR. The distinct number 21003 is
     * what keeps the registry free of duplicates.
     */
    public static final ErrorCode VERIFY_CODE_ERROR = new ErrorCode(21003, ResourceUtils.getString(2131820930));

    /**
     * 直播系统购物车支付错误码
     */
    public static final ErrorCode LIVE_CART_PAY_ERROR = new ErrorCode(50206, ResourceUtils.getString(2131820899));

    /**
     * 服务器繁忙
     */
    public static final ErrorCode SERVER_BUSY = new ErrorCode(18007, ResourceUtils.getString(2131820881));

    // 网络可用性异常
    // 客户端无网络异常
    public static final ErrorCode CLIENT_NO_NETWORK_EXCEPTION = new ErrorCode(-100680000, ResourceUtils.getString(2131820817));

    // 网络异常
    public static final ErrorCode CLIENT_NET_EXCEPTION = new ErrorCode(-100680001, ResourceUtils.getString(2131820815));

    // 客户端解析异常
    public static final ErrorCode CLIENT_PARSE_EXCEPTION = new ErrorCode(-100680002, ResourceUtils.getString(2131820766));

    // 网络超时
    public static final ErrorCode CLIENT_TIMEOUT_EXCEPTION = new ErrorCode(-100680003, ResourceUtils.getString(2131820906));

    // 网络url不合理
    public static final ErrorCode CLIENT_URL_INVALID_EXCEPTION = new ErrorCode(-100680004, ResourceUtils.getString(2131820794));

    // 网络pb解析异常
    public static final ErrorCode CLIENT_PB_PARSE_EXCEPTION = new ErrorCode(-100680005, ResourceUtils.getString(2131820766));

    // 网络鉴权异常
    public static final ErrorCode CLIENT_AUTH_EXCEPTION = new ErrorCode(-100680006, ResourceUtils.getString(2131820753));

    /**
     * Shares its message resource with CLIENT_NET_EXCEPTION, so their toString output differs only
     * in the number before the colon, -100680007 versus -100680001.
     */
    public static final ErrorCode CLIENT_OOM_EXCEPTION = new ErrorCode(-100680007, ResourceUtils.getString(2131820815));

    // 服务器维护异常
    public static final ErrorCode CLIENT_SERVER_EXCEPTION = new ErrorCode(-100680008, ResourceUtils.getString(2131820882));

    // SSL认证异常
    public static final ErrorCode CLIENT_SSL_EXCEPTION = new ErrorCode(-100680009, ResourceUtils.getString(2131820896));

    // 未知错误
    public static final ErrorCode CLIENT_UNKNOWN_EXCEPTION = new ErrorCode(-100680010, ResourceUtils.getString(2131820915));

    /**
     * Registry key. It is final because it identifies the instance in errorCodes.
     */
    private final int errNo;

    /**
     * Message text. It is not final because valueOf overwrites it for codes built with
     * isUseServerStr true, and every holder of the shared instance sees that change.
     */
    private String info;

    /**
     * When true, a non-empty server message passed to valueOf replaces info. Instances that
     * valueOf creates for unregistered numbers always get true.
     */
    private final boolean isUseServerStr;

    /**
     * Last server message passed to valueOf for this number, including null or empty values. It
     * stays null on an instance until valueOf finds it already registered.
     */
    private String remoteErrMsg;

    /**
     * Set only by valueOf, on the instance it creates for an unregistered number. Because that
     * instance is registered, later lookups of the same number return it with the flag still true.
     */
    private boolean isUnknown;

    /**
     * Defaults isUseServerStr to false, so the stored text is kept whatever the server sends.
     */
    private ErrorCode(final int errNo, final String info) {
        this(errNo, info, false);
    }

    /**
     * Construction registers the instance under errNo, a side effect on the shared registry. The
     * constructors are private, so within this class new codes come only from the constants,
     * newErrorCode and valueOf.
     */
    @SuppressLint("DefaultLocale")
    private ErrorCode(final int errNo, final String info, boolean isUseServerStr) {
        super();
        this.errNo = errNo;
        this.info = info;
        this.isUseServerStr = isUseServerStr;

        // A repeated number throws a RuntimeException that names the number and text. For a static
        // constant this fails class initialization of ErrorCode, so every constant number must be
        // unique.
        if (errorCodes.get(errNo) != null) {
            throw new RuntimeException(String.format("Error code repeated: %d:%s", errNo, info));
        }
        errorCodes.put(errNo, this);
    }

    /**
     * Returns the registered instance for errNo if one exists, logging an error and ignoring the
     * passed info and flag; otherwise it constructs and registers a new one. This is the route for
     * codes added outside this class, because reusing a number with the constructor would throw.
     */
    public static ErrorCode newErrorCode(final int errNo, final String info, boolean isUseServerStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errNo), info, new Byte(isUseServerStr ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6106, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, ErrorCode.class);
        if (result.isSupported) {
            return (ErrorCode) result.result;
        }
        ErrorCode errorCode = errorCodes.get(errNo);
        if (errorCode != null) {
            Log.e("ErrorCode", "errorCode redefined code = " + errNo + " errorInfo = " + info);
            return errorCode;
        } else {
            return new ErrorCode(errNo, info, isUseServerStr);
        }
    }

    /**
     * Maps a number received with a response to its ErrorCode and records the server message. For
     * example, valueOf(1, "msg") finds PARAM_ERROR, whose flag is true, and sets both info and
     * remoteErrMsg to "msg". A later valueOf(1, null) keeps info as "msg" but sets remoteErrMsg to
     * null. valueOf(2, "x") leaves NETWORK_ERROR's info unchanged and only sets remoteErrMsg.
     */
    public static ErrorCode valueOf(final int errNo, final String remoteErrMsg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errNo), remoteErrMsg}, null, changeQuickRedirect, true, 6108, new Class[]{Integer.TYPE, String.class}, ErrorCode.class);
        if (result.isSupported) {
            return (ErrorCode) result.result;
        }
        ErrorCode errorCode;
        errorCode = errorCodes.get(errNo);

        // For an unregistered number, the new instance goes through the constructor and so becomes
        // registered. The method returns before remoteErrMsg is set, so it is null after this
        // first call and filled in on the next call for the same number.
        if (errorCode == null) {
            // 未定义的错误码新建一个并标记为Unknown
            ErrorCode unknownErrorCode;
            // With a null or empty server message the text is resource 2131820914 followed by a
            // colon and the number, ending in ":12345" for errNo 12345; otherwise it is the server
            // message itself.
            unknownErrorCode = new ErrorCode(errNo, TextUtils.isEmpty(remoteErrMsg) ? ResourceUtils.getString(2131820914) + ":" + errNo : remoteErrMsg, true);
            unknownErrorCode.isUnknown = true;
            return unknownErrorCode;
        } else if (errorCode.isUseServerStr) {
            // A null or empty server message keeps the current info. That value may be a server
            // text stored by an earlier call rather than the original resource text.
            errorCode.info = TextUtils.isEmpty(remoteErrMsg) ? errorCode.info : remoteErrMsg;
        }
        // Written for every registered code whatever its flag, so getRemoteErrMsg reflects the
        // most recent valueOf call for this number.
        errorCode.remoteErrMsg = remoteErrMsg;

        return errorCode;
    }

    /**
     * Returns the current text, which valueOf may have replaced for codes whose flag is true.
     */
    public String getErrorInfo() {
        return info;
    }

    public int getErrorNo() {
        return errNo;
    }

    public String getRemoteErrMsg() {
        return remoteErrMsg;
    }

    /**
     * True only for instances that valueOf created for numbers not registered at the time.
     */
    public boolean isUnknown() {
        return isUnknown;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6107, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        // Formats as number, colon, text, for example "2:" followed by NETWORK_ERROR's resource
        // text. For a code whose flag is true it shows the latest server text that valueOf stored.
        sb.append(errNo).append(":").append(info);
        return sb.toString();
    }
}
