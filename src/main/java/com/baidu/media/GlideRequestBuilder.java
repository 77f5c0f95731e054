/*
 * Declares an empty TransitionOptions subtype that names itself as the self type.
 */
package com.baidu.media;

import com.bumptech.glide.TransitionOptions;

public final class GlideRequestBuilder<TranscodeType> extends TransitionOptions<GlideRequestBuilder<TranscodeType>,
        TranscodeType> {
}
