/*
 * A ModelLoader from Uri to InputStream that accepts URIs for which
 * MediaUriUtils.isMediaStoreVideo is true. It builds load data keyed by the Uri itself, with a
 * fetcher from ContentFetcherFactory; Factory creates a new loader on each build call.
 */
package com.baidu.media;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

public class UriModelLoader implements ModelLoader<Uri, InputStream> {

  private final Context context;

  public UriModelLoader(Context context) {
    // Keeps only the application context, so the loader does not retain the caller's activity.
    this.context = context.getApplicationContext();
  }

  private boolean isLengthUnknown(RequestOptions options) {
    Long contentLength = options.get(OptionKeys.contentLength);
    // An unset option counts as a known length; only an explicit -1 passes.
    return contentLength != null && contentLength == -1;
  }

  @Nullable
  @Override
  public LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height, @NonNull RequestOptions options) {
    // Load data needs both a valid size and a contentLength of -1; in any other case the result is
    // null.
    if (MediaUriUtils.isValidSize(width, height) && isLengthUnknown(options)) {
      return new LoadData<>(new ObjectKey(model), ContentFetcherFactory.createFetcher(context, model));
    }
    return null;
  }

  @Override
  public boolean handles(@NonNull Uri model) {
    return MediaUriUtils.isMediaStoreVideo(model);
  }

  /**
   * Factory for {@link UriModelLoader}.
   */
  public static class Factory implements ViewModelFactory<Uri, InputStream> {
    private final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(RequestContext multiFactory) {
      return new UriModelLoader(context);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
