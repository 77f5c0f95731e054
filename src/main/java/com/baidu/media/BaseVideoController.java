package com.baidu.media;

import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

import java.util.Map;

/**
 * Common base of the app's media players (the ZMS video controllers and the ZMS audio player):
 * pages hold a player through this type and drive it with the calls below.
 *
 * <p>The players name several operations differently (startPlay / start, setSpeed / setPlaySpeed,
 * capturePicture / takeScreenshot / takeSnapshot ...). Each such group of names is one operation:
 * every name of a group forwards to the next one, and each player overrides at least one name of
 * every group, so a call through any name reaches the player's own implementation. Operations
 * that only some players have come with the behaviour of a player that lacks them.
 */
public abstract class BaseVideoController {

    // ---------------------------------------------------------------- operations of every player

    public abstract void setVideoConfig(VideoConfig config);

    public abstract void seekTo(long position);

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void pause();

    public abstract void resume();

    public abstract void release();

    public abstract boolean isPlaying();

    // ---------------------------------------------------------------- one operation, several names

    /** Starts playing the stream set before. */
    public void startPlay() {
        start();
    }

    public void start() {
        startPlay();
    }

    /** Adds a listener of the player's events (state, progress, errors). */
    public void addListener(PlayerEventListener listener) {
        addVideoListener(listener);
    }

    public void addVideoListener(PlayerEventListener listener) {
        addListener(listener);
    }

    /** Sets the stream addresses (CDN alternatives) and the index of the one to play first. */
    public void playStream(String[] urls, int index) {
        playUrls(urls, index);
    }

    public void playUrls(String[] urls, int index) {
        setStreamUrls(urls, index);
    }

    public void setStreamUrls(String[] urls, int index) {
        playStream(urls, index);
    }

    /** Playback speed (1.0 is normal). */
    public void setSpeed(float speed) {
        setPlaySpeed(speed);
    }

    public void setPlaySpeed(float speed) {
        setSpeed(speed);
    }

    public float getDefaultSpeed() {
        return getSpeed();
    }

    public float getSpeed() {
        return getPlaySpeed();
    }

    public float getPlaySpeed() {
        return getDefaultSpeed();
    }

    /** Switches the stream to another definition. */
    public void switchDefinition(ZmsEngineStreamDefinition definition) {
        setStreamDefinition(definition);
    }

    public void setStreamDefinition(ZmsEngineStreamDefinition definition) {
        switchDefinition(definition);
    }

    /** Mutes or unmutes the sound of the stream. */
    public void setAudioMuted(boolean mute) {
        setMute(mute);
    }

    public void setMute(boolean mute) {
        muteAudio(mute);
    }

    public void muteAudio(boolean mute) {
        setAudioMuted(mute);
    }

    /** Saves the current frame to path and reports the result to the callback. */
    public void capturePicture(String path, PlayerCallback callback) {
        takeScreenshot(path, callback);
    }

    public void takeScreenshot(String path, PlayerCallback callback) {
        takeSnapshot(path, callback);
    }

    public void takeSnapshot(String path, PlayerCallback callback) {
        capturePicture(path, callback);
    }

    /**
     * Marks the companion-study (banxue) playback as started or not; a player without that mode
     * ignores it.
     */
    public void setStarted(boolean started) {
    }

    public void setBanxueStarted(boolean started) {
        setStarted(started);
    }

    // ---------------------------------------------------------------- operations of some players

    /** Stops playing; a player without a separate stop pauses. */
    public void stop() {
        pause();
    }

    /** Gets the player ready for a new stream; a player that needs no preparation has nothing to do. */
    public void prepare() {
    }

    /** Back to the state before playing: a player without a reset stops. */
    public void reset() {
        stop();
    }

    /** Position up to which the stream is buffered; without buffer information, the play position. */
    public long getBufferedPosition() {
        return getCurrentPosition();
    }

    /** Offset of the stream clock to NTP time; 0 for a player that does not sync to NTP. */
    public long getNtpOffset() {
        return 0L;
    }

    /** Called when the player has nothing to play; a player without idle handling ignores it. */
    public void onIdle() {
    }

    /** Hides the play views while paused; a player without views has none to hide. */
    public void hidePlayViewsOnPause() {
    }

    public void hidePlayViewOnPause() {
        hidePlayViewsOnPause();
    }

    /** Shows the play views again; a player without views has none to show. */
    public void makePlayViewsVisible() {
    }

    public void showPlayViewOnResume() {
        makePlayViewsVisible();
    }

    /** Map of AI teaching positions (video time to lesson time); only AI teaching players use it. */
    public void updateAiPositionMap(Map<Long, Long> positionMap) {
    }

    /** Whether the start is delayed until the page is ready; only players with a delayed start use it. */
    public void setNeedDelay(boolean needDelay) {
    }

    /** Starts the microphone listener (tagged with the caller); a player without microphone ignores it. */
    public void startAudioListener(String tag) {
    }

    public void stopAudioListener() {
    }

    public void setAudioListener(AudioEngineListener listener) {
    }

    /** Starts playing as soon as the stream is ready; a player without autoplay ignores it. */
    public void setAutoPlay(boolean autoPlay) {
    }

    /** Plays the stream again from the start when it ends; a player without looping ignores it. */
    public void setLooping(boolean looping) {
    }
}
