/*
 * Marker interface adding no members beyond ChildRoInterface.
 */
package com.baidu.media

interface Reflective : ChildRoInterface
