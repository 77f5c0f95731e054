/*
 * Static helpers that pass sample bytes to a Media3 TrackOutput, from a parsable byte array or a
 * DataReader, always as sample data part 0.
 */
package com.baidu.media;

import androidx.media3.common.DataReader;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput;

import java.io.IOException;

public final class SampleWriter {
/*
* 写data sample data */
public static void writeSampleData(TrackOutput trackOutput, ParsableByteArray parsableByteArray, int bytesAppended) {
    trackOutput.sampleData(parsableByteArray, bytesAppended, 0);
}
/*
 * 写input data  sample data  */
public static int readSampleData(TrackOutput trackOutput, DataReader dataReader, int length, boolean allowEndOfInput) throws IOException {
    // Returns the count from TrackOutput, which can be the end-of-input result when
    // allowEndOfInput is true.
    int bytesWritten = trackOutput.sampleData(dataReader, length, allowEndOfInput, 0);
    return bytesWritten;
}
}
