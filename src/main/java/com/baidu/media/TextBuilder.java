/*
 * Encodes only when the reader's length is exactly 60: it appends a prefix with argument 5, then a
 * payload with 45 and 15. Any other length throws NotFoundException.
 */
package com.baidu.media;

public abstract class TextBuilder extends BarcodeEncoder {
    TextBuilder(BitRowReader bitRowReader) {
        super(bitRowReader);
    }

    @Override // com.baidu.media.BarcodeEncoder
    public String encode() throws NotFoundException {
        if (getReader().getLength() == 60) {
            StringBuilder sb = new StringBuilder();
            appendPrefix(sb, 5);
            appendPayload(sb, 45, 15);
            return sb.toString();
        }
        throw NotFoundException.create();
    }
}
