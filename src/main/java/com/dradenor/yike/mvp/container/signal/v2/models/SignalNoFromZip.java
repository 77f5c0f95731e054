/*
 * Carries the signalNo integer list; with no initializer it stays null until assigned.
 */
package com.dradenor.yike.mvp.container.signal.v2.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SignalNoFromZip implements Serializable {

    @SerializedName("signalNo")
    public List<Integer> signalNo;
}
