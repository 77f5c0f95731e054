/*
 * Open class with no members, usable only as a marker or base.
 */
package com.baidu.media

open class EmptyMarker20
