package com.baidu.media;

import com.meituan.robust.Patch;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Where a hot-fix patch comes from: one local patch jar, given by its path without the ".jar"
 * ending, and the sign code it was delivered with (used as the patch name / version).
 */
public class PatchSource {
    private final String path;
    private final String signCode;

    public PatchSource(String path, String signCode) {
        this.path = path;
        this.signCode = signCode;
    }

    /** The single patch of this source: named by the sign code, stored at path + ".jar". */
    public List<Patch> fetchPatchList() {
        Patch patch = new Patch();
        patch.setName(signCode);
        patch.setLocalPath(path + ".jar");
        List<Patch> patches = new ArrayList<>(1);
        patches.add(patch);
        return patches;
    }

    /** True when the patch jar is present and not empty. */
    public boolean ensurePatchExist(Patch patch) {
        File file = new File(patch.getLocalPath());
        return file.isFile() && file.length() > 0;
    }
}
