package com.baidu.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * 元数据提取器接口。
 */
public interface MetadataExtractor2 {
  /**
   * 从输入中提取元数据，可能返回 null。
   */
  @Nullable
  Metadata extractMetadata(MetadataInput input);
}
