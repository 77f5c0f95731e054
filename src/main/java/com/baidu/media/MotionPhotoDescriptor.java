/*
 * Holds a motion photo's presentation timestamp and its container entries, and turns them into
 * metadata giving the offsets and sizes of the still photo and the video within an input of known
 * length.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.metadata.mp4.MotionPhotoMetadata;

import java.util.List;

/**
 * 动态照片描述
 *
 */
public final class MotionPhotoDescriptor {

  /** A motion photo container entry. */
  public static final class ContainerEntry {

    public final String mimeType;
    public final String containerId;
    public final long durationUs;
    public final long paddingUs;

    public ContainerEntry(String mimeType, String containerId, long durationUs, long paddingUs) {
      this.mimeType = mimeType;
      this.containerId = containerId;
      this.durationUs = durationUs;
      this.paddingUs = paddingUs;
    }
  }

  public final long presentationTimestampUs;
  public final List<ContainerEntry> entries;

  public MotionPhotoDescriptor(long presentationTimestampUs, List<ContainerEntry> entries) {
    this.presentationTimestampUs = presentationTimestampUs;
    this.entries = entries;
  }

  @Nullable
  public MotionPhotoMetadata getMotionPhotoMetadata(long inputLength) {
    // At least two entries are required; with fewer there is no photo and video pair to place, so
    // the result is null.
    if (entries.size() < 2) {
      return null;
    }
    long photoStartPosition = C.INDEX_UNSET;
    long photoSize = C.LENGTH_UNSET;
    long videoStartPosition = C.INDEX_UNSET;
    long videoSize = C.LENGTH_UNSET;
    long nextItemStartPosition = inputLength;
    boolean foundVideo = false;
    // Walks from the last entry to the first, placing each one to end where the next one starts
    // and using its durationUs as its length; e.g. length 1000 with entries [non-video, video/mp4
    // of 300] gives video at 700 size 300, then photo at 0 size 700.
    for (int i = entries.size() - 1; i >= 0; i--) {
      ContainerEntry entry = entries.get(i);
      foundVideo |= "video/mp4".equals(entry.mimeType);

      long startPosition;
      if (i == 0) {
        // The first entry starts at the beginning; its padding trims the end.
        nextItemStartPosition -= entry.paddingUs;
        startPosition = 0;
      } else {
        startPosition = nextItemStartPosition - entry.durationUs;
      }

      // A zero-length video entry leaves the flag set, so the next earlier entry with nonzero
      // length is taken as the video.
      if (foundVideo && startPosition != nextItemStartPosition) {
        videoStartPosition = startPosition;
        videoSize = nextItemStartPosition - startPosition;
        foundVideo = false;
      }

      if (i == 0) {
        photoStartPosition = startPosition;
        photoSize = nextItemStartPosition;
      }
      nextItemStartPosition = startPosition;
    }

    // If any position or size is still unset, the layout could not be resolved and no metadata is
    // returned.
    if (videoStartPosition == C.POSITION_UNSET
        || videoSize == C.LENGTH_UNSET
        || photoStartPosition == C.POSITION_UNSET
        || photoSize == C.LENGTH_UNSET) {
      return null;
    }

    return new MotionPhotoMetadata(
        photoStartPosition,
        photoSize,
        presentationTimestampUs,
        videoStartPosition,
        videoSize);
  }
}
