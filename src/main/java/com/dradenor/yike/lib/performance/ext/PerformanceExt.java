/*
 * Serializable payload holding coton and an EntracneRoomEnum, created only through the nested
 * Builder; fields never set stay 0 and null.
 */
package com.dradenor.yike.lib.performance.ext;

import com.dradenor.yike.lib.performance.EntracneRoomEnum;

import java.io.Serializable;

/**
 * 通信ext
 */
public class PerformanceExt implements Serializable {

    private int coton;//进房 cpu
    private EntracneRoomEnum entracneRoomEnum;//进入房间的位置


    public int getCoton() {
        return coton;
    }

    public EntracneRoomEnum getEntracneRoomEnum() {
        return entracneRoomEnum;
    }

    // 只能通过 Builder 创建
    private PerformanceExt() {
    }

    //===============构建者
    public static class Builder {

        private PerformanceExt performanceExt;

        public Builder() {
            // The builder makes one instance up front and build returns that same object, so
            // setters called after build still change it.
            performanceExt = new PerformanceExt();
        }

        public Builder setCoton(int coton) {
            performanceExt.coton = coton;
            return this;
        }

        public Builder setEntracneRoomEnum(EntracneRoomEnum entracneRoomEnum) {
            performanceExt.entracneRoomEnum = entracneRoomEnum;
            return this;
        }

        public PerformanceExt build() {
            return performanceExt;
        }
    }
}
