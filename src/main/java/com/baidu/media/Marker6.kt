/*
 * Declares Marker6, a subtype of Marker that adds no members.
 */
package com.baidu.media

interface Marker6 : Marker
