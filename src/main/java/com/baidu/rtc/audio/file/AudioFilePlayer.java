/*
 * Plays an audio file through a chain of decoder, then this node, then renderer, and optionally
 * feeds the decoded PCM into an AudioFilter input as well. play() resets the counters, lazily
 * creates the renderer and connects this node's out-port to it. startPlayback() lazily creates the
 * decoder, connects it to this node's in-port and decodes on a new thread from the seek position.
 * onAudioFrame copies each decoded frame to the renderer and, when loop is set, sends a
 * channel-converted copy to the filter. An end-of-stream frame (status -1) counts one play and
 * then either restarts from endPosition or stops; release() sets a flag that makes later frames be
 * ignored.
 */
package com.baidu.rtc.audio.file;

import android.media.MediaCodec;

import com.baidu.media.AndroidAudioDecoder;
import com.baidu.media.AudioFrame;
import com.baidu.media.AudioRenderer;
import com.baidu.rtc.audio.AudioConfig;
import com.baidu.rtc.audio.BaseAudioProcessor;
import com.baidu.rtc.cloud.mediaprocess.filter.AudioFilter;
import com.baidu.rtc.utils.FileUtils;
import com.baidu.rtc.utils.MediaUtils;
import com.quavito.Logging;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AudioFilePlayer extends BaseAudioProcessor {
    private static final String TAG = "AudioFileManager";

    private String currentFile;
    private AudioRenderer reader;
    private AndroidAudioDecoder player;
    private AudioFilter filter;
    /**
     * Filter input slot held by this player, or -1 for none; the reset, stop and restart paths
     * each hand the slot back and set it to -1.
     */
    private int filterIndex = -1;
    private boolean released = false;
    /**
     * -1 repeats without limit, 0 disables playback, and a positive n stops after the n-th end of
     * stream; other negative values stop at the first end.
     */
    private int maxPlays = -1;
    /**
     * When true, onAudioFrame also feeds each frame to the filter; repetition is governed by
     * maxPlays, not by this flag.
     */
    private boolean loop;
    private int playCount;
    private Thread thread;
    private long seekPosition;
    /**
     * play()'s startPos, reused as the restart position after each end of stream.
     */
    private long endPosition;
    /**
     * Channel count that frames for the filter are converted to; stays 1 when no config is given.
     */
    private int targetChannels = 1;

    private int startPlayback(final String path, long seekTo) {
        // A negative seek is clamped to 0.
        if (seekTo < 0) {
            seekTo = 0;
        }
        // If the same file is already decoding, it is kept and success is reported; a different
        // file is torn down first.
        if (player != null && player.isDecoding()) {
            if (path != null && path.equals(currentFile)) {
                return 1;
            }
            stopPlayback();
        }
        currentFile = path;
        seekPosition = seekTo;
        // The decoder is created once and wired to this node's in-port so that its frames reach
        // onAudioFrame; later calls reuse it.
        if (player == null) {
            player = new AndroidAudioDecoder();
            player.getOutPort().connect(getInPort());
        }
        final long startPos = seekTo;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A decode exception is only printed, never reported back to the caller of
                    // play().
                    player.decodeRange(path, startPos, -1, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        // The renderer exists only after play() has run, so a player never started through play()
        // skips this.
        if (reader != null) {
            reader.start();
        }
        return 1;
    }

    public AudioFilePlayer(AudioConfig config) {
        if (config != null) {
            targetChannels = config.getPlaybackChannelCount();
        }
    }

    /**
     * Returns 0 when times is 0 or the file is missing, otherwise 1. The counters and flags are
     * reset before those checks, so even a rejected call clears them.
     */
    public int play(String path, boolean loop, int times, long startPos) {
        released = false;
        maxPlays = times;
        this.loop = loop;
        playCount = 0;
        endPosition = startPos;
        if (times == 0) {
            return 0;
        }
        if (!FileUtils.isExists(path)) {
            return 0;
        }
        if (reader == null) {
            reader = new AudioRenderer();
            getOutPort().connect(reader.getInPort());
        }
        return startPlayback(path, startPos);
    }


    /**
     * Cancels decoding and pauses the renderer. Unlike stopPlayback, it neither interrupts the
     * thread nor stops the renderer, and the decoder's position stays available to resume().
     */
    public void reset() {
        if (player != null) {
            player.cancel();
        }
        if (reader != null) {
            reader.pause();
        }
        if (filter != null && filterIndex != -1) {
            filter.releaseInput(filterIndex);
            filterIndex = -1;
        }
    }


    private void stopPlayback() {
        if (player != null) {
            player.cancel();
        }
        if (reader != null) {
            reader.stop();
        }
        if (filter != null && filterIndex != -1) {
            filter.releaseInput(filterIndex);
            filterIndex = -1;
        }
        if (thread != null) {
            try {
                thread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void setFilter(AudioFilter filter) {
        this.filter = filter;
    }

    public void resume() {
        // The position comes from the decoder, or 0 if none was created. startPlayback also calls
        // reader.start(), so the renderer is started twice here.
        long seekTo = player == null ? 0 : player.getPositionMs();
        restart(seekTo);
        if (reader != null) {
            reader.start();
        }
    }

    /**
     * Does not cancel the decoder itself; if the decoder still reports decoding the same file,
     * startPlayback returns without seeking.
     */
    private void restart(long seekPosition) {
        if (filter != null && filterIndex != -1) {
            filter.releaseInput(filterIndex);
            filterIndex = -1;
        }
        if (thread != null) {
            try {
                thread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        startPlayback(currentFile, seekPosition);
    }

    /**
     * Requires setFilter() to have been called. The slot is obtained on the first frame and kept
     * until a stop path releases it, and onConfigure is sent with the index before every frame.
     */
    private void feedFilter(ByteBuffer buffer, int size) {
        if (released) {
            return;
        }
        if (filterIndex <= -1) {
            filterIndex = filter.obtainInputIndex();
        }
        filter.getInputPort(filterIndex).onConfigure(filterIndex);
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        bufferInfo.size = size;
        bufferInfo.offset = 0;
        filter.getInputPort(filterIndex).onFrame(new AudioFrame(buffer, bufferInfo));
    }

    @Override
    public void onAudioFrame(AudioFrame e) {
        try {
            if (released) {
                return;
            }
            // Status -1 marks the end of the stream, and frames with status -2 are neither
            // rendered nor filtered.
            if (e.status == -1) {
                playCount++;
                // With times=3, playCount reaches 1 and then 2 and playback restarts each time; at
                // 3 it stops.
                if (maxPlays == -1 || (maxPlays > 0 && playCount < maxPlays)) {
                    Logging.e(TAG, "Auido end and replay, current play=" + playCount + "-max=" + maxPlays);
                    restart(endPosition);
                } else {
                    Logging.e(TAG, "Auido end and stop, current play=" + playCount + "-max=" + maxPlays);
                    stopPlayback();
                }
            } else if (e.status != -2) {
                if (maxPlays != 0) {
                    if (maxPlays > 0 && playCount > maxPlays) {
                        return;
                    }
                    // Copies from offset to limit into a fresh buffer, so the frame sent
                    // downstream does not share the decoder's buffer.
                    byte[] bs = new byte[e.buffer.limit() - e.offset];
                    ((Buffer) e.buffer).position(e.offset);
                    e.buffer.get(bs);
                    int bufferSize = bs.length;
                    ByteBuffer byteBuffer = ByteBuffer.allocate(bufferSize);
                    byteBuffer.put(bs, 0, bufferSize);
                    AudioFrame audioFrame = new AudioFrame(byteBuffer, e.timestamp, bufferSize);
                    audioFrame.sampleRate = e.sampleRate;
                    audioFrame.channelCount = e.channelCount;
                    getOutPort().onFrame(audioFrame);
                }


                if (loop) {
                    // Feed a copy of the frame, converted to the target channel count, to the filter
                    byte[] bs = new byte[e.buffer.limit() - e.offset];
                    ((Buffer) e.buffer).position(e.offset);
                    // Position was left at the limit by the first copy, so it is set back to
                    // offset before reading again.
                    e.buffer.get(bs);
                    // Example: a stereo frame with targetChannels 1 is converted to one channel
                    // before reaching the filter.
                    if (e.channelCount != targetChannels) {
                        bs = MediaUtils.convertChannelCount(e.channelCount,
                                targetChannels, 2, bs);
                    }
                    int bufferSize = bs.length;

                    ByteBuffer byteBuffer = ByteBuffer.allocate(bufferSize);
                    byteBuffer.put(bs, 0, bufferSize);
                    ((Buffer) byteBuffer).flip();
                    feedFilter(byteBuffer, bufferSize);
                }
            }

        } catch (Exception e1) {
            // Exceptions stop here and do not travel back into the decoder's delivery path.
            e1.printStackTrace();
        }

    }


    @Override
    public void release() {
        // The flag is set first so that frames arriving during teardown are dropped. The out-port
        // is disconnected before the decoder and renderer are released.
        released = true;
        stopPlayback();
        super.release();
        if (player != null) {
            player.release();
        }
        if (reader != null) {
            reader.release();
        }
    }

}
