package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.service;

import com.baidu.media.IComponentService;

/**
 * Component service of the voice danmu (bullet comments spoken by the students) of the live room.
 */
public interface IVoiceDanmuComponentService extends IComponentService {
}
