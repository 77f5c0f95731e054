package com.dradenor.parent.liveeventbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveEventBusTest {
    /** A page in the foreground, as an activity would be. */
    private static final class Page implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void postedValueReachesTheObserversOfItsKeyOnly() {
        Page page = new Page();
        page.registry.setCurrentState(Lifecycle.State.RESUMED);
        List<String> received = new ArrayList<>();
        LiveEventBus.get("login_done", String.class).observe(page, received::add);
        LiveEventBus.get("logout_done", String.class).observe(page, value -> received.add("logout " + value));

        LiveEventBus.get("login_done", String.class).postValue("user1", false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("user1"), received);
    }
}
