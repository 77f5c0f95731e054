/*
 * Supplies a ByteSource on demand; obtaining it may fail with IOException.
 */
package com.baidu.media;

import java.io.IOException;

public interface ResourceProvider2 {
    ByteSource obtain() throws IOException;
}
