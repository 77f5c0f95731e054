/*
 * Holds a list of names, stored and returned as the same list object, without copying.
 */
package com.baidu.media;

import java.util.List;

public class NameList extends SerializableValue {

    private List<String> names;
    
    public void setNames(List<String> names) {
        this.names = names;
    }
    
    public List<String> getNames() {
        return names;
    }

}
