package com.baidu.media;

/**
 * One speech-stream capability (session, pcm, text, ...) that SpeechStreams groups.
 */
public class Capability {
}
