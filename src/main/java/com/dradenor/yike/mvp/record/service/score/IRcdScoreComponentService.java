/*
 * Contract that components implement to receive score updates along with a pts value.
 */
package com.dradenor.yike.mvp.record.service.score;

import com.baidu.media.Marker21;

public interface IRcdScoreComponentService extends Marker21 {
    void updateScore(long pts, int scoreShow, int random);
}
