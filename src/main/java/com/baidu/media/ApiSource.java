/*
 * Value argument that also exposes a key template and a primary key name.
 */
package com.baidu.media;

public interface ApiSource extends ValueArgument {
    ClassIdentifier getKeyTemplate();

    DescriptorName getPrimaryKey();
}
