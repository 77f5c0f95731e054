/*
 * Supplies decoder infos for a MIME type under secure and tunneling requirements; the default
 * delegates to CodecListing.nextView.
 */
package com.baidu.media;

import java.util.List;

public interface DecoderLookup {
    DecoderLookup DEFAULT_LOOKUP = CodecListing::nextView;

    List<DecoderInfo> getDecoderInfos(String mimeType, boolean requiresSecureDecoder,
            boolean requiresTunnelingDecoder) throws CodecListing.CodecException;
}
