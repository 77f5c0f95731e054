/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.baidu.media;

public final class Stub
{
}
