/*
 * Schedules the oral video job, checks that the pending job targets the job service, and plants a
 * two-day-old task folder that holds only a source video. It then starts the service by hand and
 * waits for it to report the job finished. The folder must be gone by then. The job parameters are
 * made without a constructor, because the class offers no public one.
 */
package com.dradenor.yike.mvp.aioral.video.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The oral-answer video job: scheduled by the upload, it wakes, clears what an interrupted recording left and finishes. */
@RunWith(RobolectricTestRunner.class)
public class AiOralVideoJobServiceTest {

    @Test
    public void theScheduledJobClearsAStaleRecordingAndFinishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ensureScheduled returns true once the job is in the system's scheduler.
        assertTrue("the job was not scheduled", AiOralVideoJobScheduler.INSTANCE.ensureScheduled(app));
        List<JobInfo> pending = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        // The first pending job must target the job service class.
        assertEquals(AiOralVideoJobService.class.getName(), pending.get(0).getService().getClassName());

        // A recording interrupted two days ago: its folder holds a video but neither job nor handoff.
        File base = app.getExternalFilesDir(null) != null ? app.getExternalFilesDir(null) : app.getFilesDir();
        // The folder is placed under the store's root directory, so the job's cleanup looks in the
        // same place.
        File stale = new File(new File(base, AiOralVideoJobStore.ROOT_DIRECTORY), "task-stale");
        assertTrue(stale.mkdirs() && new File(stale, AiOralVideoJobStore.SOURCE_VIDEO_FILE).createNewFile());
        // Moves the folder's modified time two days back, giving it the age of an interrupted
        // recording.
        assertTrue(stale.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)));

        // create() runs the service's onCreate before onStartJob is called directly.
        AiOralVideoJobService service = Robolectric.buildService(AiOralVideoJobService.class).create().get();
        // A true result means the job's work goes on after the call returns, so the test must wait
        // for jobFinished.
        assertTrue("the job did not start", service.onStartJob(newJobParameters()));
        // Waits up to 500 times 20 ms, about 10 seconds; the shadow records when the service calls
        // jobFinished.
        for (int i = 0; i < 500 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(20);
        }
        assertTrue("the job never finished", shadowOf(service).getIsJobFinished());
        assertFalse("the stale recording is still there", stale.exists());
    }

    /** The system's parameters of one run (no public constructor: an empty instance stands for them). */
    private static JobParameters newJobParameters() throws Exception {
        // Gets the JVM's single Unsafe instance through its private static field.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        // allocateInstance makes the object without running any constructor, so all its fields
        // keep their default values.
        return (JobParameters) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, JobParameters.class);
    }
}
