package com.dradenor.api.entity;

/**
 * Answer of the token check: the server's time and veri values.
 */
public class TokenCheckStatus {
    public int time = 0;
    public int veri = 0;
}
