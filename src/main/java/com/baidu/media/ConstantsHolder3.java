/*
 * An empty final class that declares no fields, constructors or methods.
 */
package com.baidu.media;

public final class ConstantsHolder3 {
}
