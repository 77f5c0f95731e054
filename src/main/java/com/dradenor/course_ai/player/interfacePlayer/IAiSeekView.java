/*
 * Declares the operations a seek view exposes to the player. These cover progress and cache
 * progress updates, question markers built from AiInteractItem lists with ResultCallback16
 * callbacks, thumb and cover positioning, popup windows, and setting or updating the clock time
 * that limits seeking.
 */
package com.dradenor.course_ai.player.interfacePlayer;

import android.view.View;

import com.baidu.media.ResultCallback16;
import com.dradenor.course_ai.player.data.AiInteractItem;

import java.util.List;

public interface IAiSeekView {
    void changeCoverLeftMargin(float f);

    void dragUpAndSeek(long j);

    void hideSeekPopWindow();

    void initSeekPointView(long i, ResultCallback16<AiInteractItem> valueCallback3);

    void initSeekView();

    void setCurrentCacheProgress(int i);

    void setCurrentProgress(int i);

    void setQuestionItems(List<AiInteractItem> list);

    void setSeekBarProgressAndPreventClockTime(float f);

    void setThumbPos();

    void setThumbState(boolean z);

    void showKeyPointPopupWindow(boolean z, View view, AiInteractItem aiInteractItem, int i, ResultCallback16<AiInteractItem> valueCallback3);

    void updateClockTime(long j, boolean z);
}
