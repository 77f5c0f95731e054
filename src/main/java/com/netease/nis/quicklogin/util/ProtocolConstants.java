/*
 * Holds the display text and agreement link for each carrier's authentication service, as a
 * service name, an agreement name and an agreement URL per carrier. The fields are public, static
 * and non-final, so any code can replace them at run time.
 */
package com.netease.nis.quicklogin.util;

public class ProtocolConstants {
    /**
     * 移动SDK协议文本
     */
    public static String cmServiceName = "中国移动提供认证服务";
    public static String cmAgreementName = "中国移动认证服务协议";
    public static String cmAgreementUrl = "https://wap.cmpassport.com/resources/html/contract.html";

    /**
     * 联通SDK协议文本
     */
    public static String ctServiceName = "中国联通提供认证服务";
    public static String ctAgreementName = "中国联通认证服务协议";
    public static String ctAgreementUrl = "https://msv6.wosms.cn/html/oauth/protocol2.html";

    /**
     * 电信SDK协议文本
     */
    public static String ctAccountServiceName = "天翼账号提供认证服务";
    public static String ctAccountAgreementName = "天翼账号服务协议与隐私政策";
    public static String ctAccountAgreementUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
}
