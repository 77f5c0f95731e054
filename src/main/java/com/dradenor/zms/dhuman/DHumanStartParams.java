/*
 * Plain holder of start settings that DHuman.init passes to native code. hasAlpha defaults to true
 * and audioRecord to false, and the five-argument constructor leaves audioRecord at false.
 */
package com.dradenor.zms.dhuman;

public class DHumanStartParams {
    public String model;
    public String avatarId;
    public boolean hasAlpha = true;
    public String tts;
    public String voiceId;
    public boolean audioRecord = false;

    public DHumanStartParams() {
    }

    public DHumanStartParams(String model, String avatarId, boolean hasAlpha, String tts, String voiceId) {
        this.model = model;
        this.avatarId = avatarId;
        this.hasAlpha = hasAlpha;
        this.tts = tts;
        this.voiceId = voiceId;
    }
}
