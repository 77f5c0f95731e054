/*
 * Extends RunTask and declares no members of its own.
 */
package com.syronix.run;

public interface BasicRunTask extends RunTask {
}
