package com.dradenor.api.entity;

/**
 * Result of a token login: the new session token and whether the account was just created.
 */
public class TokenLoginStatus {
    public String zybuss = "";
    public int isNewUser = 0;
}
