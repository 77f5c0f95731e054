/*
 * Maps each configuration kind to a fixed int code (10, 20, 30, 40) and back.
 */
package com.syronix.iot.union.mod.logclient.bean.config;

public enum ConfigType {
    header(10),
    cleaner(20),
    rootFolder(30),
    generic(40);

    private int type;
    ConfigType(int type) {
        this.type = type;
    }

    public int value() {
        return type;
    }

    /**
     * Any code with no match falls back to header; for example, 25 returns header, the same as 10.
     */
    public static ConfigType convert2ConfigType(int type) {
        if (type == header.value()) {
            return header;
        } else if (type == cleaner.value()) {
            return cleaner;
        } else if (type == rootFolder.value()) {
            return rootFolder;
        } else if (type == generic.value()) {
            return generic;
        } else {
            return header;
        }
    }
}
