/*
 * Needs at least 48 information bits, then builds text from the GTIN, "(392" with the number read
 * at position 48, and the general-purpose field decoded from position 50.
 */
package com.baidu.media;

public final class BarcodeStringCommand extends NumberFormatterBase  {

    BarcodeStringCommand(BitRowReader row) {
        super(row);
    }

    @Override
    public String parseInformation() throws BarcodeNotFoundException, DecodeException3 {
        if (getInformation().getSize() < 48) {
            throw BarcodeNotFoundException.getInstance();
        }

        StringBuilder buf = new StringBuilder();
        appendGtin(buf, 8);

        int lastAIdigit = getGeneralDecoder().extractNumericValue(48, 2);
        buf.append("(392").append(lastAIdigit).append(')');

        DecodeException4 info = getGeneralDecoder().decodeGeneralPurposeField(50, null);
        buf.append(info.getText());

        return buf.toString();
    }

}
