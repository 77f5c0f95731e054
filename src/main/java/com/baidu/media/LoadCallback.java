/*
 * Reports the outcome of a load, either the parsing helpers or the failing sample data.
 */
package com.baidu.media;

public interface LoadCallback {
    void onSuccess(TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput, StreamPipeline.TrackIdGenerator idGenerator);
    void onFailure(ParsableByteArray2 sampleData);
}
