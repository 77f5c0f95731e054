/*
 * Marker interface that adds no members to FlexibleKotlinType.
 */
package com.baidu.media;

public interface PacketSink extends FlexibleKotlinType
{
}
