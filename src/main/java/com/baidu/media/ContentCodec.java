package com.baidu.media;

import java.io.IOException;

/**
 * 内容编码
 */

public interface ContentCodec {

  // write 写
  void write(ContentWriter writer) throws IOException;

  // read 读
  void read(ContentReader reader) throws IOException;
}
