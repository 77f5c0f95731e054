/*
 * Declares an empty sealed base type that extends GotoResult and implements Delayer.
 */
package com.baidu.media

sealed class AbstractLayoutBase : GotoResult(), Delayer {
}
