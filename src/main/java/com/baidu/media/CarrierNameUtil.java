package com.baidu.media;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baidu.homework.activity.user.UserCenterService;
import com.netease.nis.quicklogin.util.ProtocolConstants;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.common.PageJumpService;

/**
 * Texts of the login pages' agreement lines: the carrier that authenticates a one-key login
 * (operator type of the one-key SDK: 1 China Telecom, 2 China Mobile, 3 China Unicom) and the
 * agreement titles, each title a link that opens its page. The TextViews showing them need a
 * LinkMovementMethod for the links to react.
 */
public final class CarrierNameUtil {
    private static final int LINK_COLOR = 0xFF3B8BFF;

    private CarrierNameUtil() {
    }

    /** "X 提供认证服务" for the operator, or "" when the operator is not one of the three. */
    public static String getOperatorName(Context context, int operator) {
        switch (operator) {
            case 1:
                return ProtocolConstants.ctAccountServiceName;
            case 2:
                return ProtocolConstants.cmServiceName;
            case 3:
                return ProtocolConstants.ctServiceName;
            default:
                return "";
        }
    }

    /** Title of the operator's authentication agreement, or "" for an unknown operator. */
    public static String getProtocol(int operator) {
        switch (operator) {
            case 1:
                return ProtocolConstants.ctAccountAgreementName;
            case 2:
                return ProtocolConstants.cmAgreementName;
            case 3:
                return ProtocolConstants.ctAgreementName;
            default:
                return "";
        }
    }

    private static String getProtocolUrl(int operator) {
        switch (operator) {
            case 1:
                return ProtocolConstants.ctAccountAgreementUrl;
            case 2:
                return ProtocolConstants.cmAgreementUrl;
            case 3:
                return ProtocolConstants.ctAgreementUrl;
            default:
                return "";
        }
    }

    /** One-key login: "登录即同意《operator agreement》", the title linking to its page. */
    public static CharSequence getAgreementText(Context context, int operator) {
        SpannableStringBuilder builder = new SpannableStringBuilder("登录即同意");
        String protocol = getProtocol(operator);
        if (protocol.length() > 0) {
            appendLink(builder, context, "《" + protocol + "》", getProtocolUrl(operator));
        }
        return builder;
    }

    /** One-key login: the app's "《用户协议》和《隐私政策》" links. */
    public static CharSequence getPrivacyText(Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendAppAgreements(builder, context);
        return builder;
    }

    /** SMS and password login: "我已阅读并同意《用户协议》和《隐私政策》". */
    public static CharSequence buildAgreementText(Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并同意");
        appendAppAgreements(builder, context);
        return builder;
    }

    private static void appendAppAgreements(SpannableStringBuilder builder, Context context) {
        UserCenterService userCenter = ServiceProvider.get(UserCenterService.class);
        appendLink(builder, context, "《用户协议》", userCenter != null ? userCenter.getUserServiceUrl() : "");
        builder.append("和");
        appendLink(builder, context, "《隐私政策》", userCenter != null ? userCenter.getUserPrivacyUrl() : "");
    }

    private static void appendLink(SpannableStringBuilder builder, Context context, String title, final String url) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final Context startContext = context;
        int start = builder.length();
        builder.append(title);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (url == null || url.length() == 0) {
                    return;
                }
                android.content.Intent intent = ServiceProvider.get(PageJumpService.class).createWebIntent(startContext, url);
                if (intent == null) {
                    return;
                }
                if (!(startContext instanceof android.app.Activity)) {
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                } else {
                    startContext.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(LINK_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
