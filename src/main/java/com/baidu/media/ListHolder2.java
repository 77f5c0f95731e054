/*
 * Mutable holder for one raw ArrayList, stored and returned as the same reference.
 */
package com.baidu.media;

import java.util.ArrayList;

public class ListHolder2 {

    private ArrayList items;

    public ArrayList getItems() {
        return items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }
}
