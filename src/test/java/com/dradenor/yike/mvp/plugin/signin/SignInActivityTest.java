package com.dradenor.yike.mvp.plugin.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.dradenor.yike.mvp.plugin.group.GroupActivity;
import com.dradenor.yike.mvp.resourcedown.live.DownData;
import com.rennoren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * The sign-in page, opened as the room's page dispatcher opens it: it asks for the sign-in pictures
 * of the lesson and course its intent names and, once they come, shows the cartoon sign-in with its
 * sign-in button and the score that signing in gives; a finger's tap on that button signs in and the result (the
 * course's lessons) shows over the sign-in, at the screen's size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class SignInActivityTest {

    @Test
    public void theSignInOfTheLessonInTheIntentIsShownAndItsTapSignsIn() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // the lesson's init, as the room's entry keeps it: a room of type 3, whose pages ask the
        // server (the other types' pages build theirs from the room's cached data)
        TeachingInit init = new TeachingInit();
        init.roomInfo.roomType = 3;
        InitCache.getInstance().storeValue(1001L, 2002L, init);
        PreloadingCache.getInstance().storeValue(1001L, 2002L, new TeachingPreloading()); // its currency: 学分
        try (LocalHost server = LocalHost.start()) {
            server.answerData("/icourse/signin/checkinfo", "{\"score\":5,\"defaultImg\":\"\",\"lastImg\":\"\","
                    + "\"imgs\":[{\"img\":\"\",\"bigImg\":\"\",\"name\":\"cat\",\"desc\":\"A cat\"}]}");
            Intent intent = DownData.builderDownIntent(RuntimeEnvironment.getApplication(), SignInActivity.class,
                    2002L, 1001L, new RoomDownInfoList(), "permission");
            SignInActivity page = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
            assertTrue(page.downData.lessonId == 2002L && page.downData.courseId == 1001L);

            String request = server.await("/icourse/signin/checkinfo");
            assertNotNull("no sign-in request", request);
            assertTrue(request, request.contains("lessonId=2002") && request.contains("courseId=1001"));
            // the sign-in button with the score the sign-in gives in the lesson's currency
            String signIn = page.getString(R.string.mvp_sign_btn_sign_in) + " +5学分";
            awaitText(page, signIn);

            // the tap signs in: the result page (the course's lessons) shows with the button that goes on
            server.answerData("/icourse/signin/submitdata", "{\"detail\":[{\"lessonName\":\"第1讲\",\"score\":5,"
                    + "\"isSignin\":1,\"img\":\"\",\"currentLesson\":1},{\"lessonName\":\"第2讲\",\"score\":0}]}");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // laid out at the window's size
            View pictures = page.findViewById(R.id.mvp_sign_in_character_viewpager);
            assertTrue("the pictures are " + pictures.getWidth() + "x" + pictures.getHeight(), pictures.getWidth() > 0 && pictures.getHeight() > 0);
            Touch.tap(page.findViewById(R.id.mvp_sign_take)); // a finger on the sign-in button
            request = server.await("/icourse/signin/submitdata");
            assertTrue(String.valueOf(request), request != null && request.contains("signinType=1"));
            awaitText(page, page.getString(R.string.sign_in_enter_next_class));
            // laid out at the window's size, the result page lies over the whole sign-in, its lesson grid in rows
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View content = page.findViewById(android.R.id.content);
            View signInPage = page.findViewById(0x7f0a0e83), resultPage = page.findViewById(0x7f0a0e94);
            assertEquals(content.getWidth() + "x" + content.getHeight(), resultPage.getWidth() + "x" + resultPage.getHeight());
            assertTrue("the sign-in is not covered", resultPage.getParent() == signInPage.getParent()
                    && new Rect(resultPage.getLeft(), resultPage.getTop(), resultPage.getRight(), resultPage.getBottom())
                    .contains(signInPage.getLeft(), signInPage.getTop(), signInPage.getRight(), signInPage.getBottom()));
            GridView grid = page.findViewById(R.id.grid_container);
            assertTrue("the lesson grid shows no row", grid.getChildCount() == 2 && grid.getChildAt(0).getHeight() > 0);
            // a finger on the button that goes on opens the group page
            Touch.tap(page.findViewById(R.id.btn_unsign_in));
            Intent next = shadowOf(page).getNextStartedActivity();
            assertTrue(String.valueOf(next), next != null && GroupActivity.class.getName().equals(next.getComponent().getClassName()));
        } finally {
            InitCache.getInstance().storeValue(1001L, 2002L, null);
            PreloadingCache.getInstance().storeValue(1001L, 2002L, null);
        }
    }

    /** Waits (running the main looper, at most 10 s) until the page shows this text. */
    private static void awaitText(SignInActivity page, String text) throws InterruptedException {
        for (int i = 0; i < 500 && !ViewTexts.visibleTexts(page.getWindow().getDecorView()).contains(text); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> texts = ViewTexts.visibleTexts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(text));
    }
}
