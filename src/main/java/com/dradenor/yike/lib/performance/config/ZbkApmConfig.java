/*
 * Serializable configuration tree with five sections: LaggyMonitor, Db, a top-level Performance
 * and Signal, and Upload, which carries its own Performance and Signal. Every leaf section has the
 * same two int fields, match and time, with plain getters and setters, and the root adds the int
 * total_match. Unset ints read as 0 and unset sections as null, so callers must check each section
 * before reading it.
 */
package com.dradenor.yike.lib.performance.config;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class ZbkApmConfig implements Serializable {
    private LaggyMonitor laggyMonitor;
    private Db db;
    private Performance pf;
    private Signal signal;
    private Upload upload;
    private int total_match;

    public static ChangeQuickRedirect changeQuickRedirect;
    public Db getDb() {
        return db;
    }

    public LaggyMonitor getLaggyMonitor() {
        return laggyMonitor;
    }

    public Performance getPf() {
        return pf;
    }

    public Signal getSignal() {
        return signal;
    }

    public int getTotal_match() {
        return total_match;
    }

    public Upload getUpload() {
        return upload;
    }

    public void setDb(Db db) {
        this.db = db;
    }

    public void setLaggyMonitor(LaggyMonitor laggyMonitor) {
        this.laggyMonitor = laggyMonitor;
    }

    public void setPf(Performance pf) {
        this.pf = pf;
    }

    public void setSignal(Signal signal) {
        this.signal = signal;
    }

    public void setTotal_match(int total_match) {
        this.total_match = total_match;
    }

    public void setUpload(Upload upload) {
        this.upload = upload;
    }

    /**
     * Non-static inner class: each instance keeps a hidden reference to an enclosing ZbkApmConfig,
     * so it can only be built through an outer instance (outer.new Performance()), and serializing
     * it also serializes that outer object.
     */
    public class Performance implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int match;
        private int time;

        public int getMatch() {
            return match;
        }

        public int getTime() {
            return time;
        }

        public void setMatch(int match) {
            this.match = match;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * Same shape as Performance but a distinct type, so the two cannot be assigned to each other's
     * fields.
     */
    public class Signal implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int match;
        private int time;

        public int getMatch() {
            return match;
        }

        public int getTime() {
            return time;
        }

        public void setMatch(int match) {
            this.match = match;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    public class Upload implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Upload's pf and signal are separate objects from the top-level pf and signal fields;
         * setting one pair leaves the other unchanged.
         */
        private Performance pf;
        private Signal signal;

        public Performance getPf() {
            return pf;
        }

        public Signal getSignal() {
            return signal;
        }

        public void setPf(Performance pf) {
            this.pf = pf;
        }

        public void setSignal(Signal signal) {
            this.signal = signal;
        }
    }

    /**
     * Like the other inner sections, it needs an enclosing ZbkApmConfig instance to be created.
     */
    public class Db implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int match;
        private int time;

        public int getMatch() {
            return match;
        }

        public int getTime() {
            return time;
        }

        public void setMatch(int match) {
            this.match = match;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * Last of the four match/time sections; its values are independent of Db, Performance and
     * Signal.
     */
    public class LaggyMonitor implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int match;
        private int time;

        public int getMatch() {
            return match;
        }

        public int getTime() {
            return time;
        }

        public void setMatch(int match) {
            this.match = match;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }
}
