/*
 * Groups the M3u8Task downloads that belong to one lesson, keyed by lessonId, which also defines
 * equals and hashCode. of, merge and addTask build a group and derive a single state from each
 * task's count. transitionState applies those counts by fixed precedence rules, while setState
 * overwrites the state directly and can push status 2 to the tasks. Tasks are handed out front
 * first by pollTask and can be pruned by removeFinished. When type is 1 the attached LessonTask's
 * taskInfos decide pending status and the percentage; for any other type only the task list
 * counts.
 */
package com.baidu.media;

import com.baidu.homework.download.zip.control.task.OffLineTaskInfo;
import com.baidu.homework.download.zip.offline.LessonTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class LessonDownloadGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long downloaded;
    public LessonTask task;
    public long total;
    /**
     * A value of 1 makes isPending, hasTaskInfos and getPercent consult task; for any other value
     * those methods ignore task.
     */
    public int type = 0;
    public String lessonId = "";
    /**
     * Kept in insertion order: pollTask takes from the front, and addTask moves a re-added task to
     * the back.
     */
    public List<M3u8Task> tasks = new ArrayList();
    /**
     * Assigned directly by of and setState, and only through transitionState's precedence rules in
     * merge and addTask.
     */
    private int state;

    /**
     * Copies the task's count straight into state without going through transitionState, so any
     * value is accepted here.
     */
    public static LessonDownloadGroup of(M3u8Task m3u8Task) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{m3u8Task}, null, changeQuickRedirect, true, 5467, new Class[]{M3u8Task.class}, LessonDownloadGroup.class);
        if (proxy.isSupported) {
            return (LessonDownloadGroup) proxy.result;
        }
        LessonDownloadGroup lessonDownloadGroup = new LessonDownloadGroup();
        lessonDownloadGroup.lessonId = m3u8Task.label;
        lessonDownloadGroup.tasks.add(m3u8Task);
        lessonDownloadGroup.state = m3u8Task.count;
        return lessonDownloadGroup;
    }

    /**
     * A null group is replaced by a new one, so the caller always gets a group back; a null list
     * leaves the group unchanged.
     */
    public static LessonDownloadGroup merge(LessonDownloadGroup lessonDownloadGroup, List<M3u8Task> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lessonDownloadGroup, list}, null, changeQuickRedirect, true, 5468, new Class[]{LessonDownloadGroup.class, List.class}, LessonDownloadGroup.class);
        if (proxy.isSupported) {
            return (LessonDownloadGroup) proxy.result;
        }
        if (lessonDownloadGroup == null) {
            lessonDownloadGroup = new LessonDownloadGroup();
        }
        if (list != null) {
            // The lessonId comes from the first task in the list, overwriting any id the group
            // already had.
            lessonDownloadGroup.lessonId = list.get(0).label;
            // Unlike addTask, tasks that are already present are not removed first, so the same
            // task can appear twice.
            lessonDownloadGroup.tasks.addAll(list);
            for (M3u8Task m3u8Task : list) {
                // Counts are applied in list order, so for a group in state 0 the counts [2, 3]
                // leave it at 2, because 3 only replaces 0 or 4.
                lessonDownloadGroup.transitionState(m3u8Task.count);
            }
        }
        return lessonDownloadGroup;
    }

    /**
     * Precedence rules for a new count i: a state of 5 never changes; i of 1 or 5 always replaces
     * any other state; 2 replaces only 0; 3 replaces only 0 or 4; any other value is ignored. This
     * method has no PatchProxy check of its own.
     */
    private void transitionState(int i) {
        int i2 = this.state;
        if (i2 == 5) {
            return;
        }
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 5) {
                        this.state = i;
                        return;
                    }
                    return;
                } else if (i2 != 0 && i2 != 4) {
                    return;
                } else {
                    this.state = i;
                    return;
                }
            } else if (i2 != 0) {
                return;
            } else {
                this.state = i;
                return;
            }
        }
        this.state = i;
    }

    /**
     * Overwrites state with no precedence rules, so it can leave or enter 5, which transitionState
     * never allows.
     */
    public void setState(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5466, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i == 3) {
            // Passes a fresh Exception so the logged stack trace shows which caller set state 3
            // for this lesson.
            Logger11.logException("setVideostate" + this.lessonId, new Exception());
        }
        this.state = i;
        // Setting state 2 also sets status 2 on every task whose getStatus is not 4, so those
        // tasks keep their status.
        if (i == 2) {
            for (M3u8Task m3u8Task : this.tasks) {
                if (m3u8Task.getStatus() != 4) {
                    m3u8Task.setStatus(2);
                }
            }
        }
    }

    /**
     * Keeps only tasks whose count is not 4, in their original order.
     */
    public void removeFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5465, new Class[0], Void.TYPE).isSupported || isEmpty()) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (M3u8Task m3u8Task : this.tasks) {
            if (m3u8Task.count != 4) {
                arrayList.add(m3u8Task);
            }
        }
        // Clearing and refilling keeps the same list object, so anyone holding a reference to
        // tasks sees the pruned contents.
        this.tasks.clear();
        this.tasks.addAll(arrayList);
    }

    /**
     * Removes and returns the front task, giving first-in, first-out order; returns null when the
     * group has no tasks.
     */
    public M3u8Task pollTask() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5464, new Class[0], M3u8Task.class);
        if (proxy.isSupported) {
            return (M3u8Task) proxy.result;
        }
        if (isEmpty()) {
            return null;
        }
        M3u8Task m3u8Task = this.tasks.get(0);
        this.tasks.remove(m3u8Task);
        return m3u8Task;
    }

    public int getState() {
        return this.state;
    }

    public boolean isEmpty() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5470, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !hasTasks();
    }

    /**
     * For type 1 the group is pending when either the LessonTask has no taskInfos or there are no
     * tasks; for other types it is pending only when there are no tasks.
     */
    public boolean isPending() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5471, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.type == 1 ? !hasTaskInfos() || !hasTasks() : !hasTasks();
    }

    public boolean hasTasks() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5473, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        List<M3u8Task> list = this.tasks;
        // A null list counts as having no tasks, the same as an empty one.
        return (list == null || list.isEmpty()) ? false : true;
    }

    public boolean hasTaskInfos() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5472, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only for type 1 with a LessonTask whose taskInfos list exists and is not empty.
        if (this.type == 1) {
            LessonTask lessonTask = this.task;
            if (lessonTask != null) {
                List<OffLineTaskInfo> taskInfos = lessonTask.taskInfos;
                if (taskInfos != null && !taskInfos.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns this so calls can be chained; a null task is ignored and leaves state unchanged.
     */
    public LessonDownloadGroup addTask(M3u8Task m3u8Task) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{m3u8Task}, this, changeQuickRedirect, false, 5469, new Class[]{M3u8Task.class}, LessonDownloadGroup.class);
        if (proxy.isSupported) {
            return (LessonDownloadGroup) proxy.result;
        }
        if (m3u8Task == null) {
            return this;
        }
        // Removing an equal task first means a re-added task ends up once, at the back of the
        // queue, and its count is still run through transitionState.
        if (this.tasks.contains(m3u8Task)) {
            this.tasks.remove(m3u8Task);
        }
        this.tasks.add(m3u8Task);
        transitionState(m3u8Task.count);
        return this;
    }

    public String getLessonId() {
        return this.lessonId;
    }

    /**
     * Reports the LessonTask's own percentage only under the same conditions as hasTaskInfos, and
     * 0 in every other case.
     */
    public int getPercent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5477, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.type == 1) {
            LessonTask lessonTask = this.task;
            if (lessonTask != null) {
                List<OffLineTaskInfo> taskInfos = lessonTask.taskInfos;
                if (taskInfos != null && !taskInfos.isEmpty()) {
                    return this.task.getTaskPercent();
                }
            }
        }
        return 0;
    }

    /**
     * Sums getDownloadedSize over the current tasks, so tasks already taken by pollTask or
     * removeFinished no longer count.
     */
    public long getTotalProgress() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5479, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long j = 0;
        List<M3u8Task> list = this.tasks;
        if (list != null && !list.isEmpty()) {
            for (M3u8Task m3u8Task : this.tasks) {
                j = j + m3u8Task.getDownloadedSize();
            }
        }
        return j;
    }

    public int getRemainingPercent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5478, new Class[0], Integer.TYPE);
        // Whenever getPercent falls back to 0, this reports 100.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : 100 - getPercent();
    }

    /**
     * Two groups are equal when their lessonId strings match; the task lists and state are not
     * compared.
     */
    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5475, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LessonDownloadGroup lessonDownloadGroup = (LessonDownloadGroup) obj;
        String str = this.lessonId;
        // A null lessonId makes the group unequal to every object except itself, even to another
        // group whose id is also null.
        if (str == null || !str.equals(lessonDownloadGroup.lessonId)) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the lessonId alone, with 0 for null, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5476, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        String str = this.lessonId;
        if (str == null) {
            return 0;
        }
        return str.hashCode();
    }

    public LessonDownloadGroup() {
    }

    public LessonDownloadGroup(String str) {
        this.lessonId = str;
    }
}
