package com.baidu.media;

/**
 * One named step of application start-up. The start-up config runs run() in the processes that
 * runOnProcess() selects: 0 for every process, 1 for the main process (the default), 2 for the live process.
 */
public abstract class BaseTask2 implements Runnable {
    private final String name;

    public BaseTask2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Which process runs this task: 0 every process, 1 the main process, 2 the live process. */
    public int runOnProcess() {
        return 1;
    }

    @Override
    public abstract void run();
}
