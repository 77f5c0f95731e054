/*
 * Declares a playback chat service type that adds no members to Marker21.
 */
package com.dradenor.yike.mvp.mix.service.chat2.playback

import com.baidu.media.Marker21

interface IPlaybackChatService:Marker21
