/*
 * Formats by handing its source a fresh StringBuilder and the fixed value 5, then returns whatever
 * that call returns.
 */
package com.baidu.media;

public final class ToStringFormatter extends BaseFormatter {
    ToStringFormatter(final FormatterSource formatterSource) {
        super(formatterSource);
    }

    @Override
    public String format() throws NotFoundException, DecodeException {
        final StringBuilder sb = new StringBuilder();
        int offset = 5;
        return getSource().format(sb, offset);
    }
}
