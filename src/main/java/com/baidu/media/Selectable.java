package com.baidu.media;

import java.util.List;

/**
 * An entry of a picker list (e.g. province, city, district): its text and id, whether it is selected, and the entries
 * of the next level under it (null when it has none).
 */
public interface Selectable {

    String getItemText();

    int getItemId();

    boolean getItemSelected();

    void setItemSelected(boolean selected);

    List<? extends Selectable> getIItemData();
}
