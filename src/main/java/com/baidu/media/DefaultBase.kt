/*
 * Open subclass of ApiBase that adds no members of its own.
 */
package com.baidu.media

open class DefaultBase : ApiBase() {
}
