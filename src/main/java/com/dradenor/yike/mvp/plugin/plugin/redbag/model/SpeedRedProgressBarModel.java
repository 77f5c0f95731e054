/*
 * Progress bar data with maxSize 25 and times 5 by default, plus items holding xuefen and
 * position.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.model;

import java.util.ArrayList;

public class SpeedRedProgressBarModel {

    public int maxSize = 25;
    public int times = 5;
    public ArrayList<Item> items = new ArrayList<>();

    public static class Item{
        public int xuefen;
        public int position;
    }
}
