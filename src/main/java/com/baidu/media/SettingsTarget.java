package com.baidu.media;

/**
 * Listener of a player's audio settings: attributes, audio session, skipping of silence and volume. Implementers
 * that do not care forward to the no-op defaults of {@link SettingsWriter}.
 */
public interface SettingsTarget {

    void onAudioAttributesChanged(Alignment2 audioAttributes);

    void onAudioSessionIdChanged(int sessionId);

    void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled);

    void onVolumeChanged(float volume);
}
