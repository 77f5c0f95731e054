/*
 * Declares an output that receives a track's Format, sample bytes read from a ByteReader2 or
 * copied from a ParsableByteArray2, and a commit of each sample's time, flags and optional
 * CryptoData. CryptoData is a value class for encryption settings.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

import java.io.IOException;
import java.util.Arrays;

public interface TrackOutput2 {
    void setFormat(Format format);

    int readSample(ByteReader2 input, int length, boolean loadingFinished) throws IOException;

    void appendSampleBytes(ParsableByteArray2 buffer, int length, int sampleDataPart);

    int readSampleAt(ByteReader2 input, int length, boolean loadingFinished, int sampleDataPart) throws IOException;

    void appendSampleData(ParsableByteArray2 buffer, int length);

    void commitSample(long timeUs, int sampleFlags, int timeStep, int sampleOffset, @Nullable CryptoData cryptoData);

    final class CryptoData {
        public final int clearBlocks;
        public final int cryptoMode;
        public final byte[] encryptionKey;
        public final int encryptedBlocks;

        /**
         * The arguments come in a different order from the field declarations, with the encrypted
         * block count before the clear block count. The key array is stored as passed, not copied.
         */
        public CryptoData(int cryptoMode, byte[] encryptionKey, int encryptedBlocks, int clearBlocks) {
            this.cryptoMode = cryptoMode;
            this.encryptionKey = encryptionKey;
            this.encryptedBlocks = encryptedBlocks;
            this.clearBlocks = clearBlocks;
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            CryptoData other = (CryptoData) object;
            // The key is compared by content, so instances holding separate arrays with equal
            // bytes are equal.
            return cryptoMode == other.cryptoMode
                    && encryptedBlocks == other.encryptedBlocks
                    && clearBlocks == other.clearBlocks
                    && Arrays.equals(encryptionKey, other.encryptionKey);
        }

        @Override
        public int hashCode() {
            // Uses the same four fields as equals, with Arrays.hashCode on the key, so equal
            // instances hash alike.
            int result = cryptoMode;
            result = 31 * result + Arrays.hashCode(encryptionKey);
            result = 31 * result + encryptedBlocks;
            result = 31 * result + clearBlocks;
            return result;
        }
    }
}
