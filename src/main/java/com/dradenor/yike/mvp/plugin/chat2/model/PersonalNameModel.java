/*
 * Pairs a styled text builder with an integer total width value.
 */
package com.dradenor.yike.mvp.plugin.chat2.model;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

public class PersonalNameModel implements Serializable {

    public SpannableStringBuilder spannableStringBuilder;
    public int totalWidth;
}
