/*
 * Combines several BufferLoaders into one by taking the earliest buffered and next-load positions
 * across them, where Long.MIN_VALUE means a loader has no position to report. continueLoading()
 * uses that earliest position to choose which loaders to advance, and repeats until a pass makes
 * no progress.
 */
package com.baidu.media;

/**
 * A {@link BufferLoader} that encapsulates multiple other {@link BufferLoader}s.
 */
public class CompositeLoader implements BufferLoader {

  /**
   * The loaders.
   */
  protected final BufferLoader[] loaders;

  /**
   * Keeps the given array itself, so later changes to its elements are seen here.
   */
  public CompositeLoader(BufferLoader[] loaders) {
    this.loaders = loaders;
  }

  @Override
  public final long getBufferedPositionUs() {
    // Loaders reporting Long.MIN_VALUE are skipped. For example, 5000, MIN_VALUE and 3000 give
    // 3000, while all MIN_VALUE or an empty array give MIN_VALUE.
    long bufferedPositionUs = Long.MAX_VALUE;
    for (BufferLoader loader : loaders) {
      long rendererBufferedPositionUs = loader.getBufferedPositionUs();
      if (rendererBufferedPositionUs != Long.MIN_VALUE) {
        bufferedPositionUs = Math.min(bufferedPositionUs, rendererBufferedPositionUs);
      }
    }
    return bufferedPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : bufferedPositionUs;
  }

  @Override
  public final long getNextLoadPositionUs() {
    long nextLoadPositionUs = Long.MAX_VALUE;
    for (BufferLoader loader : loaders) {
      long rendererNextLoadPositionUs = loader.getNextLoadPositionUs();
      if (rendererNextLoadPositionUs != Long.MIN_VALUE) {
        nextLoadPositionUs = Math.min(nextLoadPositionUs, rendererNextLoadPositionUs);
      }
    }
    return nextLoadPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : nextLoadPositionUs;
  }

  @Override
  public boolean continueLoading(long positionUs) {
    boolean madeProgressThisIteration;
    boolean madeProgress = false;
    do {
      madeProgressThisIteration = false;
      // Positions are recomputed on each pass because loading moves them. For example, with
      // positionUs 10000 and loaders at 4000 and 8000, both load: the first is the minimum and the
      // second is not past positionUs. With positionUs 6000, only the first loads.
      long nextLoadPositionUs = getNextLoadPositionUs();
      if (nextLoadPositionUs == Long.MIN_VALUE) {
        break;
      }
      for (BufferLoader loader : loaders) {
        long loaderNextLoadPositionUs = loader.getNextLoadPositionUs();
        boolean loaderNeedsContinueLoading =
            loaderNextLoadPositionUs == nextLoadPositionUs
                || (loaderNextLoadPositionUs != Long.MIN_VALUE
                && loaderNextLoadPositionUs <= positionUs);
        if (loaderNeedsContinueLoading) {
          madeProgressThisIteration |= loader.continueLoading(positionUs);
        }
      }
      madeProgress |= madeProgressThisIteration;
    } while (madeProgressThisIteration);
    return madeProgress;
  }

  @Override
  public final void reevaluateBuffer(long positionUs) {
    for (BufferLoader loader : loaders) {
      loader.reevaluateBuffer(positionUs);
    }
  }

  @Override
  public boolean isLoading() {
    for (BufferLoader loader : loaders) {
      if (loader.isLoading()) {
        return true;
      }
    }
    return false;
  }
}
