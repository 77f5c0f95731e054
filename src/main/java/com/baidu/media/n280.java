/*
 * Parses an AVC decoder configuration record into its parameter-set NAL units and NAL length size.
 * From the first SPS it also reads the frame size, pixel aspect ratio and codec string. parse()
 * reads the header, then each sequence and picture parameter set through readNalUnit(), which
 * advances the reader past each unit. Reads past the end of the data are reported as op4.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class n280 {
    public final int nalLengthSize;
    public final List<byte[]> nalUnits;
    @Nullable
    public final String codecs;
    public final int width;
    public final int height;
    public final float pixelAspectRatio;

    private n280(
            List<byte[]> nalUnits,
            int nalLengthSize,
            int width,
            int height,
            float pixelWidthHeightRatio,
            @Nullable String codecs) {
        this.nalUnits = nalUnits;
        this.nalLengthSize = nalLengthSize;
        this.width = width;
        this.height = height;
        this.pixelAspectRatio = pixelWidthHeightRatio;
        this.codecs = codecs;
    }

    private static byte[] readNalUnit(ByteBufferReader data) {
        // Each unit is preceded by its length; the start offset is taken before the reader skips
        // past the unit.
        int length = data.load();
        int offset = data.getPosition();
        data.skipBytes(length);
        return CodecDataUtil.buildNalUnit(data.getData(), offset, length);
    }


    public static n280 parse(ByteBufferReader data) throws op4 {
        try {
            // Skips the version, profile, compatibility and level bytes.
            data.skipBytes(4);
            // The low two bits hold the size minus one, giving 1, 2 or 4; a value of 3 is rejected
            // with an IllegalStateException that is not converted to op4.
            int nalLengthSize = (data.readUnsignedByte() & 3) + 1;

            if (nalLengthSize == 3) {
                throw new IllegalStateException();
            }

            List<byte[]> nalUnits = new ArrayList<>();
            // The low five bits give the SPS count, while the PPS count uses the full byte; all
            // units go into one list with the SPS entries first.
            int numSequenceParameterSets = data.readUnsignedByte() & 0x1F;
            for (int j = 0; j < numSequenceParameterSets; j++) {
                nalUnits.add(readNalUnit(data));
            }
            int numPictureParameterSets = data.readUnsignedByte();
            for (int j = 0; j < numPictureParameterSets; j++) {
                nalUnits.add(readNalUnit(data));
            }

            // Without an SPS, width and height stay -1, the ratio stays 1 and codecs stays null.
            int width = -1;
            int height = -1;
            float pixelWidthHeightRatio = 1;
            String codecs = null;
            if (numSequenceParameterSets > 0) {
                byte[] sps = nalUnits.get(0);
                NalParser.SpsInfo spsData =
                        NalParser.parseSps(nalUnits.get(0), nalLengthSize, sps.length);
                width = spsData.width;
                height = spsData.height;
                pixelWidthHeightRatio = spsData.pixelAspectRatio;
                codecs = CodecDataUtil.buildAvcCodecString(spsData.profileIdc, spsData.constraintFlags, spsData.levelIdc);
            }

            return new n280(
                    nalUnits,
                    nalLengthSize,
                    width,
                    height,
                    pixelWidthHeightRatio,
                    codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Only out-of-bounds reads are wrapped here.
            throw new op4("Error parsing AVC config", e);
        }
    }
}
