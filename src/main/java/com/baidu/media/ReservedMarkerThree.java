/*
 * Final class with an empty body and no declared members.
 */
package com.baidu.media;

public final class ReservedMarkerThree {}
