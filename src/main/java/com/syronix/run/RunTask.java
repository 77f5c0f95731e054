package com.syronix.run;

/**
 * Base type of the run tasks (BasicRunTask extends it); no member of it is called in the tree.
 */
public interface RunTask {
}
