/*
 * Service interface extending Marker21; its L field is an implicitly static, final logger tagged
 * videoMic.
 */
package com.dradenor.yike.mvp.plugin.plugin.micing.service;

import com.baidu.media.Marker21;
import com.baidu.media.TaggedLogger;

public interface IVideoInteractComponentService extends Marker21 {
    TaggedLogger L = new TaggedLogger("videoMic", true);

}
