package com.baidu.media;

import com.bumptech.glide.Registry;

/**
 * The registry of image-loading components (model loaders, decoders, encoders, transcoders) that a
 * {@link GlideModule2} adds to in registerComponents: Glide's own Registry, under the name this package uses.
 */
public class GlideRegistry extends Registry {
}
