package com.baidu.media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Keeps weighted samples of a stream within a maximum total weight, dropping the oldest first, and
 * reports percentiles of the kept values.
 */
public class PercentileTracker {

  /**
   * Sorting by index restores arrival order, so the first element is the oldest sample.
   */
  private static final Comparator<Sample> indexComparator = (s1, s2) -> s1.index - s2.index;
  private static final Comparator<Sample> valueComparator =
      (s1, s2) -> Float.compare(s1.value, s2.value);

  private final int maxWeight;
  private final Sample[] pool;
  private final ArrayList<Sample> samples;

  /**
   * Values are -1 for unknown, 0 for sorted by value, and 1 for sorted by index. A sort is skipped
   * when the list is already in the wanted order.
   */
  private int sortState;
  private int poolSize;
  private int nextIndex;
  private int totalWeight;

  /**
   * Constructs a PercentileTracker.
   *
   * @param maxWeight The maximum weight of the samples for which order statistics should be
   *     calculated.
   */
  public PercentileTracker(int maxWeight) {
    this.maxWeight = maxWeight;
    // Up to five evicted Sample objects are kept for reuse instead of allocating new ones.
    pool = new Sample[5];
    samples = new ArrayList<>();
    sortState = -1;
  }

  private void sortByValue() {
    if (sortState != 0) {
      Collections.sort(samples, valueComparator);
      sortState = 0;
    }
  }

  private void sortByIndex() {
    if (sortState != 1) {
      Collections.sort(samples, indexComparator);
      sortState = 1;
    }
  }

  /**
   * Must be called for each sample in the stream.
   *
   * @param weight The weight of the sample.
   * @param value The value of the sample.
   */
  public void addSample(int weight, float value) {
    // Eviction below takes from the front, which must be the oldest sample.
    sortByIndex();

    Sample sample = poolSize > 0 ? pool[--poolSize] : new Sample();
    sample.index = nextIndex++;
    sample.weight = weight;
    sample.value = value;
    samples.add(sample);
    totalWeight += weight;
    // The oldest sample is dropped while its weight fits in the excess. Otherwise it is only
    // trimmed. For example, with max 10, total 13 and an oldest weight of 5, that weight becomes 2
    // and the total becomes 10.
    while (totalWeight > maxWeight) {
      int excessWeight = totalWeight - maxWeight;
      Sample heaviest = samples.get(0);
      if (heaviest.weight <= excessWeight) {
        totalWeight -= heaviest.weight;
        samples.remove(0);
        // Samples that do not fit in the full pool are left for garbage collection.
        if (poolSize < pool.length) {
          pool[poolSize++] = heaviest;
        }
      } else {
        heaviest.weight -= excessWeight;
        totalWeight -= excessWeight;
      }
    }
  }

  /** Resets the tracker. */
  public void reset() {
    // The pool is kept, so its Samples are reused after a reset.
    samples.clear();
    sortState = -1;
    nextIndex = 0;
    totalWeight = 0;
  }

  /**
   * Calculates the value at the {@code percentile}'th percentile of the stream.
   *
   * @param percentile The requested percentile, where {@code 0 <= percentile <= 1}.
   * @return The value at that percentile, or {@link Float#NaN} if the stream has no samples.
   */
  public float getPercentile(float percentile) {
    sortByValue();
    // This is the weighted rank to reach. For example, 0.5 of a total weight of 10 is 5, so the
    // first value whose running weight reaches 5 is returned.
    float position = percentile * totalWeight;
    int count = 0;
    for (int i = 0; i < samples.size(); i++) {
      Sample nextSample = samples.get(i);
      count += nextSample.weight;
      if (count >= position) {
        return nextSample.value;
      }
    }
    // Reached only when the running weight never reaches position, or when there are no samples
    // (NaN).
    return samples.isEmpty() ? Float.NaN : samples.get(samples.size() - 1).value;
  }

  public static class Sample {
    public int index;
    public int weight;
    public float value;

    private Sample() {}
  }
}
