/*
 * Empty sealed root type; subclasses must share its package and module.
 */
package com.baidu.media

sealed class SealedBase
