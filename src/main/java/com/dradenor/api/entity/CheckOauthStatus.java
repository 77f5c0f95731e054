package com.dradenor.api.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the OAuth check: the third-party account types bound to the account (never null).
 */
public class CheckOauthStatus {
    public List<String> oauthList;

    public CheckOauthStatus(List<String> oauthList) {
        this.oauthList = oauthList != null ? oauthList : new ArrayList<String>();
    }
}
