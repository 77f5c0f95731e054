package com.baidu.media;

import java.util.List;

/**
 * A titled group of a drop-down menu (e.g. "年级", "学科"): its id, its title, and its text entries.
 */
public class MenuGroup implements Selectable {
    private final int id;
    private final String title;
    private List<TextMenuItem> items;
    private boolean selected;

    public MenuGroup(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public void setItems(List<TextMenuItem> items) {
        this.items = items;
    }

    @Override
    public String getItemText() {
        return title;
    }

    @Override
    public int getItemId() {
        return id;
    }

    @Override
    public boolean getItemSelected() {
        return selected;
    }

    @Override
    public void setItemSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public List<? extends Selectable> getIItemData() {
        return items;
    }
}
