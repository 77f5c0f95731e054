/*
 * Final class with no members, carrying no state or behavior.
 */
package com.baidu.media;

final public class EmptyHolder82 {

}
