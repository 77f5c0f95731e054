// Stand-in for the Robust hot-fix runtime (com.meituan.robust), which no registry serves.
package com.meituan.robust;

/** One patch file: its name and where it lies on the device. */
public class Patch {
    private String name;
    private String localPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
