package com.dradenor.zms.constants;

/**
 * Options of one transcode job run by ZmsTransCoder: the source file, the file to write, and the
 * size of the output video.
 */
public class TransCodeOptions {
    public String inputPath = "";
    public String outputPath = "";
    public int videoWidth;
    public int videoHeight;
}
