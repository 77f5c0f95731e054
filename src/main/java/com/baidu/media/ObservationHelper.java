package com.baidu.media;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Records what became of a user-facing action of a lesson (for example the real-name display
 * choice sent to the server): an observation is opened when the action starts and reports its
 * outcome once, with the time it took. Also records that a dialog of the lesson was shown.
 */
public final class ObservationHelper {
    private static final TaggedLogger logger = new TaggedLogger("Observation", true);

    private ObservationHelper() {
    }

    /** Opens an observation of action for the lesson; the activity names the page it runs on. */
    public static Observation createObservation(Activity activity, long lessonId, String action) {
        return new Observation(pageName(activity), lessonId, action);
    }

    /** Records that the page's dialog of the lesson was shown. */
    public static void reportShown(Activity activity, long lessonId) {
        logger.i(pageName(activity), "shown lessonId=" + lessonId);
    }

    private static String pageName(Activity activity) {
        return activity == null ? "unknown" : activity.getClass().getSimpleName();
    }

    /** One started action; only its first outcome is recorded. */
    public static final class Observation {
        private final String page;
        private final long lessonId;
        private final String action;
        private final long startTime = SystemClock.elapsedRealtime();
        private boolean reported;

        Observation(String page, long lessonId, String action) {
            this.page = page;
            this.lessonId = lessonId;
            this.action = action;
        }

        public synchronized void report(String result, String reason) {
            if (reported) {
                return;
            }
            reported = true;
            long duration = SystemClock.elapsedRealtime() - startTime;
            logger.i(page, new KeyValueBuilder("observation")
                    .append("lessonId", lessonId)
                    .append("action", action)
                    .append("result", result)
                    .append("reason", reason)
                    .append("duration", duration)
                    .build());
        }
    }
}
