/*
 * Keeps an ordered list of LessonDownloadGroup entries used as a queue: addIfAbsent appends only
 * when no equal entry is present, poll takes from the front, and entries can be found or removed
 * by lessonId or by equality. Every method except getItems first asks PatchProxy.isSupport about
 * changeQuickRedirect; when it answers true, the call goes to accessDispatch and the method's own
 * body is skipped. getItems returns the live list itself, so changes made through it bypass the
 * duplicate check in addIfAbsent.
 */
package com.baidu.media;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ItemList {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<LessonDownloadGroup> items = new ArrayList<>();

    public LessonDownloadGroup poll() {
        // Each guard passes the arguments, their classes and the return type, so a dispatched call
        // can stand in for the body and its result can be cast back.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10355, new Class[0], LessonDownloadGroup.class)) {
            return (LessonDownloadGroup) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10355, new Class[0], LessonDownloadGroup.class);
        }
        // On an empty list remove(0) throws IndexOutOfBoundsException; the catch logs it and makes
        // poll return null instead.
        try {
            return this.items.remove(0);
        } catch (Exception e) {
            Log.e("devtag", "返回了null");
            return null;
        }
    }

    public boolean hasItem(LessonDownloadGroup item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 10359, new Class[]{LessonDownloadGroup.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 10359, new Class[]{LessonDownloadGroup.class}, Boolean.TYPE)).booleanValue();
        }
        return this.items.contains(item);
    }

    public LessonDownloadGroup findByName(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, 10360, new Class[]{String.class}, LessonDownloadGroup.class)) {
            return (LessonDownloadGroup) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, 10360, new Class[]{String.class}, LessonDownloadGroup.class);
        }
        try {
            for (int j = 0; j < this.items.size(); j++) {
                // Calls equals on the stored lessonId, so an entry whose lessonId is null throws,
                // and the catch turns that into a null result.
                if (this.items.get(j).lessonId.equals(name)) {
                    return this.items.get(j);
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public boolean removeByName(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, 10358, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, 10358, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        for (int j = 0; j < this.items.size(); j++) {
            // Here name.equals is called, so a null name throws rather than returning false; only
            // the first entry with that lessonId is removed.
            if (name.equals(this.items.get(j).lessonId)) {
                this.items.remove(j);
                return true;
            }
        }
        return false;
    }

    public List<LessonDownloadGroup> getItems() {
        return this.items;
    }

    public boolean removeItem(LessonDownloadGroup item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 10357, new Class[]{LessonDownloadGroup.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 10357, new Class[]{LessonDownloadGroup.class}, Boolean.TYPE)).booleanValue();
        }
        // hasItem and remove both test equality, so a missing item gives false and only the first
        // equal entry is removed.
        if (hasItem(item)) {
            return this.items.remove(item);
        }
        return false;
    }

    public void addIfAbsent(LessonDownloadGroup mItem) {
        if (!PatchProxy.isSupport(new Object[]{mItem}, this, changeQuickRedirect, false, 10354, new Class[]{LessonDownloadGroup.class}, Void.TYPE)) {
            int j = 0;
            // Linear scan for an equal entry; a match returns without adding, so entries added
            // here stay unique under equals.
            while (true) {
                if (j >= this.items.size()) {
                    break;
                } else if (mItem.equals(this.items.get(j))) {
                    return;
                } else {
                    j++;
                }
            }
            this.items.add(mItem);
            return;
        }
        // Reached only when the guard answered true; the dispatched call then replaces the scan
        // and append.
        PatchProxy.accessDispatch(new Object[]{mItem}, this, changeQuickRedirect, false, 10354, new Class[]{LessonDownloadGroup.class}, Void.TYPE);
    }

    public void clear() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10361, new Class[0], Void.TYPE)) {
            try {
                this.items.clear();
            } catch (Exception e) {
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10361, new Class[0], Void.TYPE);
        }
    }
}
