package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;

/**
 * The module that Glide's annotation processor generates for the app (Glide looks it up by this
 * name): it hands Glide the factory of the app's GlideRequests. The app's own @GlideModule
 * (CommonAppGlideModule) is not in the build, so Glide keeps its default options and components,
 * and manifest parsing stays off as that module has it.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    @NonNull
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
