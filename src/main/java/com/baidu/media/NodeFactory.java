/*
 * Creates a Node from a namespace, a name and their attributes.
 */
package com.baidu.media;

public interface NodeFactory {

    Node create
            (int namespace, int name,
             NodeAttributes attributes);
}
