/*
 * Contract for closing views, either by question item or by lowest level, and for reporting a view
 * index.
 */
package com.baidu.media;

public interface ViewStack {
    void close(CardInfo.QuestionItem questionItem);

    void closeLowestLevel();

    int getViewIndex();
}
