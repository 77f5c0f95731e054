/*
 * Declares an interface that only extends Controller and adds no members.
 */
package com.baidu.media;

public interface ExtendedInterface extends Controller {
}
