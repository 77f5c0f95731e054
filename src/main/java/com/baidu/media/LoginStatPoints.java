/*
 * Holds the login and password-page stat points as shared StringPair constants, each pairing a
 * label with an event code; no method here sends them, so each one only matters where other code
 * hands it to a reporter.
 */
package com.baidu.media;

public class LoginStatPoints {

    /**
     * These two and oneKeyLoginGiftClick use their own code forms instead of the YK_N pattern used
     * by the rest.
     */
    public static StringPair suyanLoginSdkError = new StringPair("速验一键登录失败", "SUYAN_LOGIN_SDK_ERROR");

    public static StringPair suyanLoginSuccess = new StringPair("速验一键登录成功", "SUYAN_LOGIN_SUCCESS");

    /**
     * Most codes read YK_N, a page number, an element number and an action digit. The action digit
     * is 1 for labels ending in 展现 (shown) and 2 for those ending in 点击 (clicked), so this one is
     * page 382, element 1, shown.
     */
    public static StringPair familyLoginSuccessShow = new StringPair("学伴全家桶登录成功展示", "YK_N382_1_1");

    /**
     * Element 0 is the page itself in every page group; here the page gets the click code 0_2,
     * while loginPageShow below gets the shown code 0_1.
     */
    public static StringPair loginRegisterPageClick = new StringPair("示例_APP_新登录注册页面_页面_点击", "YK_N383_0_2");

    public static StringPair loginPageShow = new StringPair("示例_APP_（新）登录页_页面_展现", "YK_N383_0_1");

    /**
     * Reset-password points share page 312, with elements 0 for the page, 1 for the input, 2 for
     * the done button and 3 for the success state.
     */
    public static StringPair resetPasswordSuccessShow = new StringPair("示例_APP_（新）重置密码页_登录成功态_展现", "YK_N312_3_1");

    public static StringPair resetPasswordDoneClick = new StringPair("示例_APP_（新）重置密码页_完成按钮_点击", "YK_N312_2_2");

    public static StringPair resetPasswordInputClick = new StringPair("示例_APP_（新）重置密码页_密码输入框_点击", "YK_N312_1_2");

    public static StringPair resetPasswordPageShow = new StringPair("示例_APP_（新）重置密码页_页面_展现", "YK_N312_0_1");

    /**
     * Show and click of one element differ only in the last digit, as with 11_1 and 11_2 for the
     * skip control on page 309.
     */
    public static StringPair codeLoginSkipClick = new StringPair("示例_APP_（新）验证码登录页_跳过_点击", "YK_N309_11_2");

    public static StringPair codeLoginSkipShow = new StringPair("示例_APP_（新）验证码登录页_跳过_展现", "YK_N309_11_1");

    public static StringPair passwordLoginSkipClick = new StringPair("示例_APP_（新）密码登录页_跳过_点击", "YK_N310_7_2");

    public static StringPair passwordLoginSkipShow = new StringPair("示例_APP_（新）密码登录页_跳过_展现", "YK_N310_7_1");

    public static StringPair passwordLoginSuccessShow = new StringPair("示例_APP_（新）密码登录页_登录成功态_展现", "YK_N310_6_1");

    /**
     * Page 311 lists its elements 6 down to 0, so field order in the file does not follow the code
     * numbers.
     */
    public static StringPair modifyPasswordSuccessShow = new StringPair("示例_APP_（新）修改密码页_修改密码登陆成功态_展现", "YK_N311_6_1");

    public static StringPair modifyPasswordInputClick = new StringPair("示例_APP_（新）修改密码页_密码输入框_点击", "YK_N311_5_2");

    public static StringPair modifyPasswordNextClick = new StringPair("示例_APP_（新）修改密码页_下一步按钮_点击", "YK_N311_4_2");

    public static StringPair modifyPasswordCodeInputClick = new StringPair("示例_APP_（新）修改密码页_验证码输入框_点击", "YK_N311_3_2");

    public static StringPair modifyPasswordGetCodeClick = new StringPair("示例_APP_（新）修改密码页_获取验证码按钮_点击", "YK_N311_2_2");

    public static StringPair modifyPasswordPhoneInputClick = new StringPair("示例_APP_（新）修改密码页_手机号输入框_点击", "YK_N311_1_2");

    public static StringPair modifyPasswordPageShow = new StringPair("示例_APP_（新）修改密码页_页面_展现", "YK_N311_0_1");

    /**
     * Page 310 elements 4 and 5 appear out of numeric order; each field stands alone, so file
     * order does not affect any code.
     */
    public static StringPair passwordLoginCodeLoginClick = new StringPair("示例_APP_（新）密码登录页_验证码登录按钮_点击", "YK_N310_4_2");

    public static StringPair passwordLoginForgetClick = new StringPair("示例_APP_（新）密码登录页_忘记密码按钮_点击", "YK_N310_5_2");

    public static StringPair passwordLoginButtonClick = new StringPair("示例_APP_（新）密码登录页_登录按钮点击_点击", "YK_N310_3_2");

    public static StringPair passwordLoginPasswordInputClick = new StringPair("示例_APP_（新）密码登录页_密码输入框_点击", "YK_N310_2_2");

    public static StringPair passwordLoginPhoneInputClick = new StringPair("示例_APP_（新）密码登录页_手机号输入框_点击", "YK_N310_1_2");

    public static StringPair passwordLoginPageShow = new StringPair("示例_APP_（新）密码登录页_页面_展现", "YK_N310_0_1");

    /**
     * One-key login page 308 uses element 5 for its skip/close control, separate from element 3
     * for the close button.
     */
    public static StringPair oneKeyLoginButtonClick = new StringPair("示例_APP_（新）一键登录页_一键登录按钮_点击", "YK_N308_1_2");

    public static StringPair oneKeyLoginSkipClick = new StringPair("示例_APP_（新）一键登录页_跳过/关闭_点击", "YK_N308_5_2");

    public static StringPair oneKeyLoginSkipShow = new StringPair("示例_APP_（新）一键登录页_跳过/关闭_展现", "YK_N308_5_1");

    public static StringPair oneKeyLoginSuccessShow = new StringPair("示例_APP_（新）一键登录页_登录成功态_展现", "YK_N308_4_1");

    public static StringPair oneKeyLoginCloseClick = new StringPair("示例_APP_（新）一键登录页_关闭按钮_点击", "YK_N308_3_2");

    public static StringPair oneKeyLoginOtherAccountClick = new StringPair("示例_APP_（新）一键登录页_其他账号登录_点击", "YK_N308_2_2");

    public static StringPair oneKeyLoginPageShow = new StringPair("示例_APP_（新）一键登录页_页面_展现", "YK_N308_0_1");

    public static StringPair codeLoginSuccessShow = new StringPair("示例_APP_（新）验证码登录页_登陆成功态_展现", "YK_N309_7_1");

    public static StringPair codeLoginGetCodeClick = new StringPair("示例_APP_（新）验证码登录页_获取验证码按钮_点击", "YK_N309_2_2");

    public static StringPair codeLoginPhoneInputClick = new StringPair("示例_APP_（新）验证码登录页_手机号输入框_点击", "YK_N309_1_2");

    public static StringPair codeLoginPageShow = new StringPair("示例_APP_（新）验证码登录页_页面_展现", "YK_N309_0_1");

    public static StringPair codeLoginCodeInputClick = new StringPair("示例_APP_（新）验证码登录页_验证码输入框_点击", "YK_N309_3_2");

    public static StringPair codeLoginCloseClick = new StringPair("示例_APP_（新）验证码登录页_关闭按钮_点击", "YK_N309_6_2");

    public static StringPair codeLoginPasswordEntryClick = new StringPair("示例_APP_（新）验证码登录页_密码登录入口_点击", "YK_N309_5_2");

    public static StringPair codeLoginButtonClick = new StringPair("示例_APP_（新）验证码登录页_登录按钮_点击", "YK_N309_4_2");

    public static StringPair oneKeyLoginGiftClick = new StringPair("一键登录享好礼-按钮点击", "BVC_043");

    /**
     * The three code-login failure cases are shown-only points, elements 8, 9 and 10 of page 309,
     * with no click counterpart.
     */
    public static StringPair codeLoginNoDataShow = new StringPair("示例_APP_（新）验证码登录页_验证码登录失败-未反数据_展现", "YK_N309_10_1");

    public static StringPair codeLoginUserApiFailShow = new StringPair("示例_APP_（新）验证码登录页_验证码登录失败-用户接口失败_展现", "YK_N309_9_1");

    public static StringPair codeLoginVerifyFailShow = new StringPair("示例_APP_（新）验证码登录页_验证码登录失败-校验失败_展现", "YK_N309_8_1");

    /**
     * The class holds only static fields, so an instance carries no state of its own.
     */
    public LoginStatPoints() {
    }
}
