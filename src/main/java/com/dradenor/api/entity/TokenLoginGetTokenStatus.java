/*
 * Plain value holder for a token login step: the carrier name, the token string and an int flag
 * for showing the password-free login page.
 */
package com.dradenor.api.entity;

public class TokenLoginGetTokenStatus {

    public String provider; // 运营商
    public String token;
    public int show; // 是否显示免密登录页

    public TokenLoginGetTokenStatus(String provider, String token, int show) {
        this.provider = provider;
        this.token = token;
        this.show = show;
    }
}
