package com.baidu.media;

public final class CountDownListener extends Gs1128Encoder {
    CountDownListener(BitRowReader bitRowReader) {
        super(bitRowReader);
    }

    @Override
    public String decode() throws NotFoundException, DecodeException3 {
        StringBuilder sb = new StringBuilder();
        // The output starts with (01). length marks where the appended digits begin.
        sb.append("(01)");
        int length = sb.length();
        sb.append(getDecoder().extractNumericValue(4, 4));
        appendEncodedData(sb, 8, length);
        // Decoding resumes at position 48, after the fields appended above.
        return getDecoder().decodeAll(sb, 48);
    }
}
