/*
 * Contract for holding a replaceable list of ProgressInfo items and reading it back.
 */
package com.baidu.media;

import java.util.List;

public interface LectureItemList {

    void setItems(List<ProgressInfo> lectureItems);

    List<ProgressInfo> getItems();
}
