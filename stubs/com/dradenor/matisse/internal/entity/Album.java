// Stand-in for an album of the relabelled Matisse picker library (package com.dradenor.matisse, outside code that no
// registry serves). The id "-1" stands for all media.
package com.dradenor.matisse.internal.entity;

public class Album {
    public static final String ALBUM_ID_ALL = "-1";

    private final String mId;
    private final String mCoverPath;
    private final String mDisplayName;
    private final long mCount;

    public Album(String id, String coverPath, String displayName, long count) {
        mId = id;
        mCoverPath = coverPath;
        mDisplayName = displayName;
        mCount = count;
    }

    public String getId() {
        return mId;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(mId);
    }
}
