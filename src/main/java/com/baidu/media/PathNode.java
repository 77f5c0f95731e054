/*
 * Extends NamedTreeNode with a getter for an Android graphics Path.
 */
package com.baidu.media;

import android.graphics.Path;

public interface PathNode extends NamedTreeNode {
    Path getPath();
}
