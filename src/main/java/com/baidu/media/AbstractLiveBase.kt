/*
 * Abstract base that extends CancelHandler2 and implements TtsMarker without adding members.
 */
package com.baidu.media

abstract class AbstractLiveBase : CancelHandler2(), TtsMarker
