package com.baidu.media;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start-up config runs a task in the processes its runOnProcess() names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppConfigTest {

    @Test
    public void theMainProcessRunsItsTasksAndThoseOfEveryProcessButNotTheLiveOnes() {
        List<String> ran = new ArrayList<>();
        AppConfig.Companion.with(RuntimeEnvironment.getApplication()).setDebug(false);
        AppConfig config = AppConfig.Companion.build();
        config.add(task("every", 0, ran));
        config.add(task("main", 1, ran));
        config.add(task("live", 2, ran));

        config.start();

        assertEquals(Arrays.asList("every", "main"), ran);
    }

    private static BaseTask2 task(String name, int process, List<String> ran) {
        return new BaseTask2(name) {
            @Override
            public int runOnProcess() {
                return process;
            }

            @Override
            public void run() {
                ran.add(getName());
            }
        };
    }
}
