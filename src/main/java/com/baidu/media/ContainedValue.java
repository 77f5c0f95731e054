/*
 * Generic abstract base with no members, tying a ProtoMessage containing type to a value type.
 */
package com.baidu.media;

public abstract class ContainedValue<ContainingType extends ProtoMessage, Type> {
}
