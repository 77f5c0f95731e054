/*
 * A checked exception type that adds nothing to what Exception already provides.
 */
package com.baidu.media;

public final class FailureException extends Exception {
}
