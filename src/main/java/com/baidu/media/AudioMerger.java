/*
 * Concatenates the raw encoded audio samples of several media files into one output file, adding
 * no container or headers between them. For each input path in order, a MediaExtractor is opened,
 * findAudioTrackIndex picks its first track whose MIME type starts with "audio", and every sample
 * of that track is copied into one shared buffered stream. Both methods first ask PatchProxy and
 * return its result instead when it reports isSupported.
 */
package com.baidu.media;

import android.annotation.TargetApi;
import android.media.MediaExtractor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class AudioMerger {
    /**
     * Read by PatchProxy.proxy in each method here; when the proxy reports isSupported, its result
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @TargetApi(16)
    private static int findAudioTrackIndex(MediaExtractor mediaExtractor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mediaExtractor}, null, changeQuickRedirect, true, 32360, new Class[]{MediaExtractor.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Returns the first audio track, so tracks [video, audio, audio] give 1; -1 means the file
        // has none.
        for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
            if (mediaExtractor.getTrackFormat(i).getString("mime").startsWith("audio")) {
                return i;
            }
        }
        return -1;
    }

    public static void mergeAudioFiles(List<String> inputPaths, String outputPath, boolean append) throws IOException {
        if (!PatchProxy.proxy(new Object[]{inputPaths, outputPath, new Byte(append ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 32359, new Class[]{List.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            File file = new File(outputPath);
            if (file.exists()) {
                file.delete();
            }
            // outputPath must have a parent, since getParentFile() is dereferenced; the folders
            // are created first because FileOutputStream cannot create missing directories.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outputPath, append), 204800);
            try {
            for (int i = 0; i < inputPaths.size(); i++) {
                MediaExtractor mediaExtractor = new MediaExtractor();
                try {
                mediaExtractor.setDataSource(inputPaths.get(i));
                int trackIndex = findAudioTrackIndex(mediaExtractor);
                // A file without an audio track ends the whole merge: later inputs are skipped,
                // while both finally blocks still release the extractor and close the output.
                if (trackIndex < 0) {
                    return;
                }
                mediaExtractor.selectTrack(trackIndex);
                while (true) {
                    ByteBuffer buffer = ByteBuffer.allocate(204800);
                    int readSampleData = mediaExtractor.readSampleData(buffer, 0);
                    // readSampleData returns -1 once the selected track is exhausted, which ends
                    // this file's copy loop.
                    if (readSampleData <= 0) {
                        break;
                    }
                    byte[] sample = new byte[readSampleData];
                    buffer.get(sample, 0, readSampleData);
                    bufferedOutputStream.write(sample);
                    mediaExtractor.advance();
                }
                } finally {
                    // Releasing in finally frees the extractor even when setDataSource or a write
                    // throws.
                    mediaExtractor.release();
                }
            }
            } finally {
                bufferedOutputStream.close();
            }
        }
    }
}
