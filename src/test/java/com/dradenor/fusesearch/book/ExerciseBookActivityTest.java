/*
 * Drives ExerciseBookActivity as it opens from the check result's tips button with a book handed
 * over in the intent. It checks the shown page, the bottom buttons, the first-visit tip, login on
 * share, back, and adding a question to the wrong book. Most tests build the screen through
 * open(), which hands over one page. The share and wrong-book tests swap global state, the correct
 * provider and ExerciseCache, and restore it in finally blocks.
 */
package com.dradenor.fusesearch.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.dradenor.fusesearch.R;
import com.dradenor.fusesearch.base.CommonPreference;
import com.dradenor.fusesearch.book.model.ExerciseBookInfo;
import com.dradenor.fusesearch.export.CorrectManager;
import com.dradenor.fusesearch.export.ICorrectProvider;
import com.dradenor.fusesearch.export.ILogin;
import com.dradenor.fusesearch.paipi.ZybCorrectProviderAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The check result's exercise-book tip opens the book screen, which shows the handed-over page with its answers button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ExerciseBookActivityTest {

    /**
     * Builds a one-page book whose page has sid-1. It starts the screen with the book in the
     * intent and runs pending main-looper work so the page is created before any check.
     */
    private static ExerciseBookActivity open() {
        BaseApplication.getBaseApplication().onCreateInit();
        ExerciseBookInfo book = new ExerciseBookInfo();
        book.setPageList(Collections.singletonList(new ExerciseBookInfo.PageInfo("sid-1", 1L, "pid-1", "", 1L, 800L, 600L, null)));

        ExerciseBookActivity screen = Robolectric.buildActivity(ExerciseBookActivity.class,
                ExerciseBookActivity.createIntent(RuntimeEnvironment.getApplication(), "book-7", ExerciseBookActivity.BOOK_FROM_CORRECT_RESULT_TIPS_BT, book, null)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void theHandedOverPageIsCreatedAndShown() {
        ExerciseBookActivity screen = open();

        assertFalse(screen.isFinishing());
        assertTrue(ViewTexts.visibleTexts(screen.getWindow().getDecorView()).toString(), ViewTexts.visibleTexts(screen.getWindow().getDecorView()).contains("查看答案"));
        // getCurrentBookPage(0) returns the page view for index 0, and its data must be the
        // handed-over page with sid-1.
        ExerciseBookPage page = screen.getMBookPageAdapter().getCurrentBookPage(0);
        assertNotNull("no page created", page);
        assertTrue(page.isShown());
        assertEquals("sid-1", page.getMPageDataExercise().getSid());
    }

    @Test
    public void theBottomButtonsShowTheirWordsAndTheTipClosesByATouch() {
        ExerciseBookActivity screen = open();
        List<String> texts = ViewTexts.visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("再拍一张", "查看其他结果")));

        // The tip closes only through its close view; after the tap it must be GONE, not just
        // hidden.
        Touch.tap(screen.findViewById(R.id.page_tips_close)); // the see-answer tip shows on the first visit
        assertEquals(View.GONE, screen.findViewById(R.id.page_tips).getVisibility());
    }

    @Test
    public void shareAsksALoggedOutUserToLogInAndBackCloses() {
        ExerciseBookActivity screen = open();
        // The current provider is saved so it can be put back after the test.
        ICorrectProvider app = CorrectManager.getCorrectProvider();
        int[] asked = {0};
        // Replaces the provider with one whose login reports a logged-out user and records the
        // request code it gets. Sharing must therefore ask for login instead of sharing.
        CorrectManager.init(CorrectManager.getCorrectConfig(), new ZybCorrectProviderAdapter() {
            @Override
            public ILogin getLoginImpl() {
                return new ILogin() {
                    public boolean isLogin() {
                        return false;
                    }

                    public void login(Activity ctx, int requestCode) {
                        asked[0] = requestCode;
                    }
                };
            }
        });
        try {
            Touch.tap(screen.findViewById(R.id.exercise_book_share_answers));
            // 3322 is the request code share passes to login.
            assertEquals(3322, asked[0]);
            Touch.tap(screen.findViewById(R.id.exercise_book_back));
            assertTrue(screen.isFinishing());
        } finally {
            // The old provider is restored only if there was one, since init would otherwise get
            // null.
            if (app != null) {
                CorrectManager.init(CorrectManager.getCorrectConfig(), app);
            }
        }
    }

    @Test
    public void theBackClosesABookOfTwoPagesByATouch() {
        BaseApplication.getBaseApplication().onCreateInit();
        // The slide guide is marked as already shown so it does not cover the screen and get in
        // the way of the back tap.
        PreferenceUtils.setBoolean(CommonPreference.KEY_EXERCISE_BOOK_LEFT_RIGHT_SLIDE_TIPS_SHOW, true); // the slide guide seen before
        ExerciseBookInfo book = new ExerciseBookInfo();
        book.setPageList(Arrays.asList(new ExerciseBookInfo.PageInfo("sid-1", 1L, "pid-1", "", 1L, 800L, 600L, null),
                new ExerciseBookInfo.PageInfo("sid-2", 2L, "pid-2", "", 1L, 800L, 600L, null)));
        ExerciseBookActivity screen = Robolectric.buildActivity(ExerciseBookActivity.class,
                ExerciseBookActivity.createIntent(RuntimeEnvironment.getApplication(), "book-7", ExerciseBookActivity.BOOK_FROM_CORRECT_RESULT_TIPS_BT, book, null)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // With two pages the indicator is shown.
        assertTrue(screen.findViewById(R.id.exercise_book_page_indicator).isShown());
        Touch.tap(screen.findViewById(R.id.exercise_book_back));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addingAQuestionWithoutAnswersToTheWrongBookLeavesNoWaitingDialog() {
        ExerciseBookActivity screen = open();
        // Puts one successfully loaded question for page 0 into the shared cache. The question has
        // empty JSON and no answers.
        ExerciseCache.INSTANCE.addQuestionCache(0, new ExerciseBookInfo.QuestionCache(ExerciseCache.DATA_STATUS_SUCCESS,
                Collections.singletonList(new ExerciseBookInfo.ExerciseQuestionInfo("{}", Collections.emptyList(), "sid-1", ""))));
        try {
            // These calls stand in for the page's questions arriving and a tap on the first
            // question, which shows the add-to-wrong-book button.
            screen.getMBookPageAdapter().getMQuestionResult().setQuestionDetailData(0); // the page's questions arrived
            screen.getMBookPageAdapter().onAreaTab(0, ExerciseCache.DATA_STATUS_SUCCESS); // a tap on the first question
            shadowOf(Looper.getMainLooper()).idle();

            Touch.tap(screen.findViewById(R.id.fl_add_wrong_book_btn));
            // After the tap, no dialog may stay showing; a null latest dialog also passes.
            assertFalse("a waiting dialog stays", getLatestDialog() != null && getLatestDialog().isShowing());
        } finally {
            // ExerciseCache is a singleton, so its question cache is cleared even if an assertion
            // fails.
            ExerciseCache.INSTANCE.clearQuestionCache();
        }
    }
}
