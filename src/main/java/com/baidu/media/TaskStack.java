package com.baidu.media;

import com.alipay.sdk.m.c0.e;

import java.util.Stack;

/**
 * TaskStack 是一个任务堆栈类，用于管理 e 类型的任务。
 */
public class TaskStack {
    /**
     * Stack<e> 用于存储任务的堆栈。
     */
    public Stack<e> stack = new Stack<>();

    /**
     * 对所有任务调用 b() 并清空堆栈。
     */
    public void runAllAndClear() {
        if (isEmpty()) {
            return;
        }
        // 遍历堆栈中的所有任务并调用 b()，然后清空堆栈。
        for (e task : stack) {
            // Iterates from the bottom of the stack (first pushed) to the top, not in pop order.
            // If b() throws, the stack is not cleared.
            task.b();
        }
        stack.clear();
    }

    /**
     * 判断堆栈是否为空。
     * 
     * @return 如果堆栈为空返回 true，否则返回 false。
     */
    public boolean isEmpty() {
        return stack.isEmpty();
    }

    /**
     * 将一个任务压入堆栈。
     * 
     * @param task 要压入堆栈的任务。
     */
    public void push(e task) {
        stack.push(task);
    }

    /**
     * 从堆栈中弹出并返回一个任务。
     * 
     * @return 从堆栈中弹出的任务。
     */
    public e pop() {
        return stack.pop();
    }
}
