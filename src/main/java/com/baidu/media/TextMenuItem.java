package com.baidu.media;

import java.util.List;

/**
 * A text entry of a drop-down menu: its text, whether it is selected, and its id.
 */
public class TextMenuItem implements Selectable {
    private final String text;
    private boolean selected;
    private final int id;

    public TextMenuItem(String text, boolean selected, int id) {
        this.text = text;
        this.selected = selected;
        this.id = id;
    }

    @Override
    public String getItemText() {
        return text;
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
        return null;
    }
}
