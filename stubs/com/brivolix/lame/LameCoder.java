// Stand-in for the LAME MP3 encoder binding: hands the work on to jump3r (de.sciss:jump3r), a pure-Java LAME port.
package com.brivolix.lame;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

/**
 * One MP3 encoding session over 16-bit PCM: init, encode chunks, flush the tail, close.
 * encode and flush return the number of MP3 bytes written to the output buffer, or a negative
 * LAME error code (-1 too small a buffer, -3 not initialised...).
 */
public class LameCoder {

    private Lame lame;
    private LameGlobalFlags flags;
    private int channels;

    /**
     * Sets up the encoder: input rate and channel count, output rate, constant bit rate in kbps and
     * quality (0 best .. 9 fastest). Returns 0 on success, a negative LAME code otherwise.
     */
    public synchronized int init(int inSampleRate, int inChannels, int outSampleRate, int outBitRate, int quality) {
        close();
        Lame newLame = new Lame();
        GainAnalysis ga = new GainAnalysis();
        BitStream bs = new BitStream();
        Presets presets = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version ver = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        MPGLib mpg = new MPGLib();
        Interface intf = new Interface();
        Common common = new Common();
        // jump3r's modules are wired by hand, as its own encoder front end does.
        newLame.setModules(ga, bs, presets, qupvt, qu, vbr, ver, id3, mpg);
        bs.setModules(ga, mpg, ver, vbr);
        id3.setModules(bs, ver);
        presets.setModules(newLame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, newLame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(newLame, bs, ver);
        mpg.setModules(intf, common);
        intf.setModules(vbr, common);

        LameGlobalFlags gf = newLame.lame_init();
        gf.num_channels = inChannels;
        gf.in_samplerate = inSampleRate;
        gf.out_samplerate = outSampleRate;
        gf.mode = inChannels == 1 ? MPEGMode.MONO : MPEGMode.JOINT_STEREO;
        gf.brate = outBitRate;
        gf.quality = quality;
        gf.bWriteVbrTag = false;
        id3.id3tag_init(gf);
        gf.write_id3tag_automatic = false;
        int ret = newLame.lame_init_params(gf);
        if (ret < 0) {
            return ret;
        }
        lame = newLame;
        flags = gf;
        channels = inChannels;
        return 0;
    }

    /**
     * Encodes samples 16-bit samples per channel (right is ignored for mono input) into mp3buf.
     * Returns the MP3 bytes written (0 while LAME is still buffering), or a negative LAME code.
     */
    public synchronized int encode(short[] left, short[] right, int samples, byte[] mp3buf) {
        if (lame == null) {
            return -3;
        }
        int[] l = new int[samples];
        int[] r = new int[samples];
        short[] rightIn = channels == 1 ? left : right;
        for (int i = 0; i < samples; i++) {
            // LAME's int interface takes samples scaled to the full 32-bit range.
            l[i] = left[i] << 16;
            r[i] = rightIn[i] << 16;
        }
        return lame.lame_encode_buffer_int(flags, l, r, samples, mp3buf, 0, mp3buf.length);
    }

    /** Writes the last buffered frames into mp3buf; returns the bytes written or a negative LAME code. */
    public synchronized int flush(byte[] mp3buf) {
        if (lame == null) {
            return -3;
        }
        return lame.lame_encode_flush(flags, mp3buf, 0, mp3buf.length);
    }

    /** Releases the encoder; init may be called again afterwards. */
    public synchronized void close() {
        if (lame != null) {
            lame.lame_close(flags);
            lame = null;
            flags = null;
        }
    }
}
