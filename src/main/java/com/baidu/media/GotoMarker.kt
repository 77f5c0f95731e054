/*
 * Marker interface that adds no members of its own to GotoBase.
 */
package com.baidu.media

interface GotoMarker : GotoBase
