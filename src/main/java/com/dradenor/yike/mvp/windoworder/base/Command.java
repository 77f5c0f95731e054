/*
 * Single-method contract that every window command implements to start its work.
 */
package com.dradenor.yike.mvp.windoworder.base;

/**
 * 命令接口类
 */
public interface Command {
    void doCommand();
}
