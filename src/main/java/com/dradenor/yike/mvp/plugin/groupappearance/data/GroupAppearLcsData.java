/*
 * Keeps the list of group members for the appearance screen, one GroupStudentItem per uid, built
 * from UserStatusManager user items. addSuccessMeData and addNoReadyData insert ready and
 * not-ready entries into the instance list. The static updateData merges a cached instance into a
 * newly observed one: it refreshes names and avatars of members in both lists, appends members
 * found only in the cache, and carries over the teacher-stop flag. isAutoSuccess checks whether a
 * list has the expected size with everyone ready. A static Items list and counter serve the
 * generated test entries and are shared by all instances.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.data;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.groupappearance.state.GroupStateManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupAppearLcsData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so shared by every instance; only clear and the test methods touch it, and
     * testAddData caps it at six entries.
     */
    private static List<GroupStudentItem> Items = new ArrayList<>();
    /**
     * updateData(List) replaces this reference with the caller's list, and release sets it to null
     * when it was non-empty.
     */
    private List<GroupStudentItem> studentItems = new ArrayList<>();
    /**
     * updateData(cache, observe) copies the cache's value onto the observed instance.
     */
    private boolean isTeacherStop = false;

    public static class GroupStudentItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Defaults to true; createItem overwrites it with the value it is given.
         */
        public boolean isReady = true; //是否点了已准备
        public String name;
        public long uid;
        public String avatar;

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72265, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                // The avatar field is printed under the label pid.
                return "GroupStudentItem{name='" + this.name + '\'' + ", uid=" + this.uid + ", pid='" + this.avatar + '\'' + ", isReady=" + this.isReady + '}';
            }
        }
    }

    /**
     * Builds a row from a user item by copying uid, avatar and nickName, then masking the nickname
     * if needed and setting the ready flag.
     */
    private GroupStudentItem createItem(UserStatusManager.UserItem userItem, boolean isReady) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userItem, new Byte(isReady ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 72254, new Class[]{UserStatusManager.UserItem.class, Boolean.TYPE}, GroupStudentItem.class);
        if (result.isSupported) {
            return (GroupStudentItem) result.result;
        }
        GroupAppearLcsData.GroupStudentItem item = new GroupAppearLcsData.GroupStudentItem();
        item.uid = userItem.uid;
        item.avatar = userItem.avatar;
        item.name = userItem.nickName;
        //11位纯数字昵称隐去中间部分
        if (TextUtils.isDigitsOnly(item.name) && item.name.length() == 11) {
            String name = item.name;
            item.name = name.substring(0, 3) + "***" + name.substring(8);
        }

        item.isReady = isReady;
        return item;
    }

    /**
     * Static, so it keeps increasing across instances. Each testData call adds it to the name and
     * uid and then increments it, which keeps generated uids distinct.
     */
    private static int testDataCounter = 0;

    /**
     * Removes the first entry with the same uid, then appends a ready entry. The user therefore
     * ends up once, at the end of the list, marked ready even if they were listed as not ready
     * before.
     */
    public void addSuccessMeData(UserStatusManager.UserItem userItem) {
        if (PatchProxy.proxy(new Object[]{userItem}, this, changeQuickRedirect, false, 72252, new Class[]{UserStatusManager.UserItem.class}, Void.TYPE).isSupported) {
            return;
        }
        int index = -1;
        for (int i = 0; i < this.studentItems.size(); ++i) {
            GroupAppearLcsData.GroupStudentItem student = this.studentItems.get(i);
            if (student.uid == userItem.uid) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            this.studentItems.remove(index);
        }

        this.studentItems.add(this.createItem(userItem, true));
    }

    /**
     * Appends a not-ready entry for each user whose uid is not yet in the list; existing entries
     * keep their ready state.
     */
    public void addNoReadyData(ArrayList<UserStatusManager.UserItem> userList) {
        if (PatchProxy.proxy(new Object[]{userList}, this, changeQuickRedirect, false, 72253, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator userIterator = userList.iterator();

        UserStatusManager.UserItem userItem;
        while (userIterator.hasNext()) {
            userItem = (UserStatusManager.UserItem) userIterator.next();
            boolean exists = false;
            Iterator studentIterator = this.studentItems.iterator();

            while (studentIterator.hasNext()) {
                GroupAppearLcsData.GroupStudentItem student = (GroupAppearLcsData.GroupStudentItem) studentIterator.next();
                // Entries added earlier in this same loop are also checked, so a uid repeated in
                // userList is added only once.
                if (userItem.uid == student.uid) {
                    exists = true;
                    break;
                }
            }

            if (!exists) {
                this.studentItems.add(this.createItem(userItem, false));
                GroupStateManager.L.e("data", " addNoReadyData createItem " + userItem.uid);
            }
        }

    }

    /**
     * Splits mList against orgList by uid. Returns null when mList is null or empty, and returns
     * mList itself when orgList is empty. Otherwise, for each match the item in orgList takes the
     * new name, and the new avatar only when it is non-empty. The result lists the items of mList
     * not found in orgList. Example: mList uids {1, 2, 3} and orgList {2}: item 2 in orgList is
     * refreshed and the result is [1, 3].
     */
    public static List<GroupStudentItem> getNewData(List<GroupStudentItem> mList, List<GroupStudentItem> orgList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mList, orgList}, null, changeQuickRedirect, true, 72255, new Class[]{List.class, List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else if (mList != null && !mList.isEmpty()) {
            List<GroupStudentItem> result = new ArrayList<>();
            if (orgList.isEmpty()) {
                return mList;
            } else {
                Iterator newIterator = mList.iterator();
                while (newIterator.hasNext()) {
                    GroupStudentItem newItem = (GroupStudentItem) newIterator.next();
                    Iterator orgIterator = orgList.iterator();
                    boolean found = false;
                    while (orgIterator.hasNext()) {
                        GroupStudentItem orgItem = (GroupStudentItem) orgIterator.next();
                        if (newItem.uid == orgItem.uid) {
                            if (!TextUtils.isEmpty(newItem.avatar)) {
                                orgItem.avatar = newItem.avatar;
                            }
                            orgItem.name = newItem.name;
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        result.add(newItem);
                    }
                }
                return result;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the first non-null user whose uid matches. If nothing matches, or the list is null
     * or empty, it returns a new empty UserItem, so callers get a non-null value either way.
     */
    public static UserStatusManager.UserItem getUserInfoById(long uid, ArrayList<UserStatusManager.UserItem> userList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid, userList}, null, changeQuickRedirect, true, 72256, new Class[]{Long.TYPE, ArrayList.class}, UserStatusManager.UserItem.class);
        if (result.isSupported) {
            return (UserStatusManager.UserItem) result.result;
        } else {
            UserStatusManager.UserItem userItem = new UserStatusManager.UserItem();
            if (userList != null && !userList.isEmpty()) {
                Iterator userIterator = userList.iterator();
                UserStatusManager.UserItem item;
                do {
                    if (!userIterator.hasNext()) {
                        return userItem;
                    }
                    item = (UserStatusManager.UserItem) userIterator.next();
                } while (item == null || item.uid != uid);
                return item;
            } else {
                return userItem;
            }
        }
    }

    /**
     * Makes a ready item with an empty avatar, a name and uid offset by testDataCounter, so
     * consecutive calls give uids 243434413, 243434414, and so on.
     */
    public static GroupStudentItem testData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 72261, new Class[0], GroupStudentItem.class);
        if (result.isSupported) {
            return (GroupStudentItem) result.result;
        } else {
            GroupAppearLcsData.GroupStudentItem item = new GroupAppearLcsData.GroupStudentItem();
            item.name = " 张三 " + testDataCounter;
            item.uid = 243434413 + testDataCounter;
            item.avatar = "";
            item.isReady = true;
            ++testDataCounter;
            return item;
        }
    }

    /**
     * Only a non-empty list is cleared and set to null; an empty list stays in place.
     */
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72257, new Class[0], Void.TYPE).isSupported) {
            if (this.studentItems != null && !this.studentItems.isEmpty()) {
                this.studentItems.clear();
                this.studentItems = null;
            }
        }
    }

    /**
     * Empties only the static Items list; each instance's studentItems is left as it is.
     */
    public static void clear() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 72264, new Class[0], Void.TYPE).isSupported) {
            Items.clear();
        }
    }

    /**
     * Matches by uid, not by object identity. Returns false for a null item, a null list or an
     * empty list.
     */
    public static boolean isContainer(List<GroupStudentItem> list, GroupStudentItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, item}, null, changeQuickRedirect, true, 72258, new Class[]{List.class, GroupStudentItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (item != null && list != null && !list.isEmpty()) {

            Iterator iterator = list.iterator();
            GroupStudentItem mItem;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                mItem = (GroupStudentItem) iterator.next();
            } while (item.uid != mItem.uid);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps Items as a sliding window of at most six entries by dropping the oldest before
     * appending a new one. The instance list is then refilled with the same entries. The static
     * list itself is returned, so callers share it with every instance.
     */
    public List<GroupStudentItem> testAddData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72263, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            GroupAppearLcsData.GroupStudentItem test = testData();
            if (Items.size() >= 6) {
                Items.remove(0);
            }

            Items.add(test);
            this.studentItems.clear();
            this.studentItems.addAll(Items);
            return Items;
        }
    }

    /**
     * The same item object is added six times, so all six rows share one uid and one object.
     */
    public List<GroupStudentItem> testAllData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72262, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            GroupAppearLcsData.GroupStudentItem test = testData();
            Items.clear();
            for (int i = 0; i < 6; ++i) {
                Items.add(test);
            }

            this.studentItems.clear();
            this.studentItems.addAll(Items);
            return Items;
        }
    }

    public boolean isTeacherStop() {
        return this.isTeacherStop;
    }

    public void setTeacherStop(boolean teacherStop) {
        this.isTeacherStop = teacherStop;
    }

    public GroupAppearLcsData() {
    }

    public List<GroupStudentItem> getStudentItems() {
        return this.studentItems;
    }

    /**
     * Stores the given reference; the list is not copied.
     */
    public void updateData(List<GroupStudentItem> studentItems) {
        this.studentItems = studentItems;
    }

    /**
     * True only when the list has exactly num entries and every one is ready. Example: num 3 with
     * three ready rows gives true; the same rows with one not ready, or num 4, give false. An
     * empty list with num 0 gives true.
     */
    public static boolean isAutoSuccess(List<GroupStudentItem> list, int num) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, num}, null, changeQuickRedirect, true, 72259, new Class[]{List.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (list == null) {
            return false;
        } else if (list.size() == num) {
            Iterator iterator = list.iterator();

            GroupAppearLcsData.GroupStudentItem mItemData;
            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                mItemData = (GroupAppearLcsData.GroupStudentItem) iterator.next();
            } while (mItemData.isReady);

            return false;
        } else {
            return false;
        }
    }

    /**
     * Returns whichever argument is non-null when the other is null. With both present, the
     * observed instance is updated and returned, and the cache is read but its list may be handed
     * over.
     */
    public static GroupAppearLcsData updateData(GroupAppearLcsData cache, GroupAppearLcsData observe) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cache, observe}, null, changeQuickRedirect, true, 72260, new Class[]{GroupAppearLcsData.class, GroupAppearLcsData.class}, GroupAppearLcsData.class);
        if (result.isSupported) {
            return (GroupAppearLcsData) result.result;
        } else if (cache == null) {
            return observe;
        } else if (observe == null) {
            return cache;
        } else {
            // The cache's teacher-stop value overwrites the observed one.
            observe.setTeacherStop(cache.isTeacherStop());

            // Rows in both lists take the cache's name, and its avatar when that is non-empty. If
            // the observed list is empty, getNewData returns the cache's list itself, and all of
            // its rows are appended. If the cache list is null or empty, the result is null and
            // nothing is added.
            List<GroupStudentItem> diffList = getNewData(cache.studentItems, observe.studentItems);
            if (diffList != null && diffList.size() > 0) {
                List<GroupStudentItem> observeItems = observe.getStudentItems();
                // Example: cache [1, 2] and observe [2] leave observe as [2, 1], with row 2
                // refreshed from the cache.
                observeItems.addAll(diffList);
            }

            return observe;
        }
    }
}
