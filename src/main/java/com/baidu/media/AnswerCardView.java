package com.baidu.media;

import java.util.List;

/**
 * View side of the answer-card screen: receives the converted answer cards, the level (rank
 * letter a..d) and load errors from AnswerCardPresenter.
 */
public interface AnswerCardView {
    void showItems(List<PlayerSettings> items);

    void setLevel(String level);

    void showError(String message);
}
