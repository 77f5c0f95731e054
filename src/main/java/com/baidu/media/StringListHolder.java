/*
 * Holds one public, mutable list of strings that each instance creates empty.
 */
package com.baidu.media;

import java.util.ArrayList;

public class StringListHolder {
    public ArrayList<String> names = new ArrayList<>();
}
