/*
 * Tracks a fixed list of named conditions and reports when every one of them is satisfied. A
 * caller runs startCheck, which clears all flags, then reports each finished condition to
 * markConditionDone and polls isAllChecked. resetAllConditions clears the flags again. Each
 * proxied method first asks PatchProxy, and when the returned result is marked supported, that
 * result replaces the body.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.List;

/**
 * 条件检查工具
 *
 */
public class ConditionChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String tag;
    private List<Condition2> conditions;
    private boolean checking = false;

    /**
     * Rejects a null or empty list, so isAllChecked never starts from an empty list. The list
     * itself is stored, not copied, so later changes by the caller show up here.
     */
    public ConditionChecker(String tag, List<Condition2> conditions) {
        if (conditions == null || conditions.isEmpty()) {
            throw new RuntimeException("不可检测空条件");
        }

        this.tag = tag;
        this.conditions = conditions;
    }

    public void markConditionDone(Condition2 condition) {
        if (PatchProxy.proxy(new Object[]{condition}, this, changeQuickRedirect, false, 42752, new Class[]{Condition2.class}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e(tag, "conditionDone = " + condition);
        // Matching is by name, not identity: every list entry whose name equals the argument's is
        // marked. With two entries named "a", both become satisfied, and the argument object
        // itself is untouched unless it is in the list. A null argument is only logged, and a
        // non-null argument needs a non-null name or equals throws.
        for (Condition2 conditionTemp : conditions) {
            if (condition != null && condition.conditionName.equals(conditionTemp.conditionName)) {
                conditionTemp.markSatisfied();
            }
        }
    }

    public void resetAllConditions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e(tag, "reset all condition");
        for (Condition2 condition : conditions) {
            condition.reset();
        }
        this.checking = false;
    }

    public boolean isAllChecked() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42750, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Stops at the first unsatisfied entry: for flags [true, false, true] the loop ends on the
        // second entry and returns false.
        boolean allChecked = true;
        Iterator<Condition2> it = this.conditions.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            if (!it.next().isSatisfied()) {
                allChecked = false;
                break;
            }
        }
        UnionPlayerUtil.mvpStreamLogger.e(this.tag, "isChecked = " + allChecked);
        return allChecked;
    }

    public void startCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42751, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resetting first means that flags marked before this call do not count toward the new
        // check.
        resetAllConditions();
        this.checking = true;
        UnionPlayerUtil.mvpStreamLogger.e(this.tag, "startCheck，condition = " + this.conditions);
    }

    public static class Condition2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String conditionName;
        public boolean satisfied = false;

        public Condition2(String conditionName) {
            this.conditionName = conditionName;
        }

        public void markSatisfied() {
            this.satisfied = true;
        }

        public void reset() {
            this.satisfied = false;
        }

        public boolean isSatisfied() {
            return this.satisfied;
        }

        @Override // java.lang.Object
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42753, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "CheckCondition{conditionName='" + this.conditionName + '\'' + '}';
        }
    }
}
