/*
 * Writes each incoming data buffer as one sample into an extractor track whose format carries the
 * given type. onSuccess must run first: it stores the clock, opens a track on the output and sets
 * the initial format. onFailure then rebuilds the format whenever the clock's offset changes, and
 * commits all remaining bytes as a single sample.
 */
package com.baidu.media;

import com.google.android.exoplayer2.Format;

public final class FormatTrackWriter implements LoadCallback {
    private wz6 clock;
    private Format format;
    private TrackOutput2 trackOutput;

    public FormatTrackWriter(String type) {
        this.format = new Format.j7i9().d5t7(type).mmmmm();
    }

    private void assertReady() {
        __vq.jzkjipz(this.clock);
        InflaterHelper.requireNonNull(this.trackOutput);
    }

    @Override // com.baidu.media.LoadCallback
    public void onSuccess(wz6 clock, pw0 extractorOutput, StreamPipeline.pxja idGenerator) {
        this.clock = clock;
        idGenerator.ddddd();
        TrackOutput2 output = extractorOutput.track(idGenerator.gtk(), 5);
        this.trackOutput = output;
        output.setFormat(this.format);
    }

    @Override // com.baidu.media.LoadCallback
    public void onFailure(ByteBufferReader data) {
        // Relies on the clock and track output that onSuccess stored; both are checked here.
        this.assertReady();
        long offsetUs = this.clock.Wkb();
        // When the clock returns Long.MIN_VALUE + 1, the buffer is skipped and nothing is written.
        if(offsetUs == -9223372036854775807L) {
            return;
        }

        // Rebuild the format when the offset has changed
        if(offsetUs != this.format.zsgfx$) {
            this.format = this.format.j7i9().h5op7sn(offsetUs).mmmmm();
            this.trackOutput.setFormat(this.format);
        }

        int size = data.bytesLeft();
        this.trackOutput.appendSampleData(data, size);
        // The size committed must equal the number of bytes appended just above, which is why
        // bytesLeft is read once.
        this.trackOutput.commitSample(this.clock.pxja(), 1, size, 0, null);
    }
}
