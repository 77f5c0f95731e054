package com.syronix.rlog.logger;

/**
 * A performance event: up to ten measured values t1..t10 (times, sizes...) under one name; t1 is
 * the main value and is given at creation. Unset values stay 0.
 */
public class AppPerformanceEvent extends CommonBaseEvent {

    public static final String TYPE = "performance";

    private long t1;
    private long t2;
    private long t3;
    private long t4;
    private long t5;
    private long t6;
    private long t7;
    private long t8;
    private long t9;
    private long t10;

    public AppPerformanceEvent(String name, long t1) {
        super(TYPE, name);
        this.t1 = t1;
    }

    public long getT1() {
        return t1;
    }

    public void setT1(long t1) {
        this.t1 = t1;
    }

    public long getT2() {
        return t2;
    }

    public void setT2(long t2) {
        this.t2 = t2;
    }

    public long getT3() {
        return t3;
    }

    public void setT3(long t3) {
        this.t3 = t3;
    }

    public long getT4() {
        return t4;
    }

    public void setT4(long t4) {
        this.t4 = t4;
    }

    public long getT5() {
        return t5;
    }

    public void setT5(long t5) {
        this.t5 = t5;
    }

    public long getT6() {
        return t6;
    }

    public void setT6(long t6) {
        this.t6 = t6;
    }

    public long getT7() {
        return t7;
    }

    public void setT7(long t7) {
        this.t7 = t7;
    }

    public long getT8() {
        return t8;
    }

    public void setT8(long t8) {
        this.t8 = t8;
    }

    public long getT9() {
        return t9;
    }

    public void setT9(long t9) {
        this.t9 = t9;
    }

    public long getT10() {
        return t10;
    }

    public void setT10(long t10) {
        this.t10 = t10;
    }
}
