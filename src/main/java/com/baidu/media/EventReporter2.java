/*
 * Turns stream callbacks into updates of one reused PlayerState3, setting fields and a numeric
 * progress code, then hands that same object to the sink. Because the instance is shared, a sink
 * that keeps it sees later callbacks overwrite it. An error set earlier also stays until another
 * error callback replaces it.
 */
package com.baidu.media;

public class EventReporter2 implements StreamListener {
    private PlayerState3 event;
    private ResultCallback8 sink;

    public EventReporter2(ResultCallback8 sink, TaskCallback taskCallback) {
        this.sink = sink;
        this.event = new PlayerState3();
        this.event.setDecodeResult(taskCallback);
    }

    @Override
    public void onStarted2() {
        this.event.setProgress(101);
        // The only callback that skips the sink; it goes to the task callback given to the
        // constructor instead.
        this.event.getDecodeResult().onStarted();
    }

    @Override
    public void onHeaderReady(DownloadError error) {
        this.event.setError(error);
        this.event.setProgress(108);
        this.sink.onResult(this.event);
    }

    @Override
    public void onProgress(long positionMs, long durationMs, int decodeState) {
        this.event.setPositionMs(positionMs);
        this.event.setDurationMs(durationMs);
        this.event.setDecodeState(decodeState);
        this.event.setProgress(104);
        this.sink.onResult(this.event);
    }

    @Override
    public void onSampleReady(DownloadError error) {
        this.event.setError(error);
        this.event.setProgress(109);
        this.sink.onResult(this.event);
    }

    @Override
    public void onMessage(String url) {
        this.event.setProgress(105);
        this.event.setSourceUrl(url);
        this.sink.onResult(this.event);
    }
}
