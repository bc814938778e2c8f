/*
 * Plays the addition quiz to its end and reads both news pages, checking the counters, dialogs and
 * points each one pays. answer() works out the sum from the question on screen, and shown() finds
 * a result dialog by its title. The points carry over from step to step within each test, so the
 * expected totals build on one another.
 */
package com.belnotix.rakibearningtwo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MathNewsTest extends AppTest {

    private static void answer(MathActivity quiz) {
        // A question shaped like "a+b=?" has "=?" stripped and is split on the plus sign, so
        // "67+5=?" gives 67 and 5, and 72 is typed.
        String[] sum = text(quiz, R.id.math_question).replace("=?", "").split("\\+");
        type(quiz, R.id.etQuizans, String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[1])));
        tap(quiz, R.id.quiz_ans_submit);
    }

    private static Dialog shown(String title) {
        // Returns the first dialog that is still showing and whose title matches exactly, or null
        // when there is none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.texttitle);
            if (dialog.isShowing() && text != null && text.getText().toString().equals(title)) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void rightAnswersPayMathPointsUntilTheLastQuestion() {
        account("100", "0");
        MathActivity quiz = start(MathActivity.class);
        assertEquals("67+5=?", text(quiz, R.id.math_question));
        assertEquals("1/16", text(quiz, R.id.quizcountid));
        // 71 is one short of 67+5, so the answer is refused and the counter stays at 1/16.
        type(quiz, R.id.etQuizans, "71");
        tap(quiz, R.id.quiz_ans_submit);
        assertEquals("False ans", toast());
        assertEquals("1/16", text(quiz, R.id.quizcountid));

        answer(quiz);
        assertEquals("2/16", text(quiz, R.id.quizcountid));
        shown("You Win 5 point").findViewById(R.id.buttonOk).performClick();
        // The 5 points reach the preferences only after the delay, so the clock is moved 20
        // seconds first.
        idle(20);
        assertEquals("105", prefs().getString("point", null));
        assertEquals("105", text(quiz, R.id.point_home_id_q));

        // Fifteen more correct answers cover questions 2 through 16, which brings up the
        // completion dialog.
        for (int question = 2; question <= 16; question++) {
            answer(quiz);
        }
        shown("You complet the al task ").findViewById(R.id.buttonOk).performClick();
        assertOpened(HomeActivity.class);

        // Submitting again after the last question shows the completion dialog again, and its OK
        // opens home again.
        tap(quiz, R.id.quiz_ans_submit);
        shown("You complet the al task ").findViewById(R.id.buttonOk).performClick();
        assertOpened(HomeActivity.class);
    }

    @Test
    public void readingEachNewsPagePaysReadNewsPoints() {
        account("100", "0");
        NewsActivity news = start(NewsActivity.class);
        tap(news, R.id.news_btn_one);
        assertOpened(NewsOneActivity.class);
        tap(news, R.id.news_btn_two);
        assertOpened(NewaTwoActivity.class);

        Object[][] pages = {{NewsOneActivity.class, "https://news-one.example/", "110"},
                {NewaTwoActivity.class, "https://news-two.example/", "120"}};
        for (Object[] page : pages) {
            Activity reader = start((Class<? extends Activity>) page[0]);
            assertEquals(page[1], shadowOf((WebView) reader.findViewById(R.id.webview)).getLastLoadedUrl());
            // The tap starts a countdown: after 10 seconds the button reads "10", and after
            // another 10 it reads "Read News" and 10 points have been added. So the total goes
            // from 100 to 110 on the first page and to 120 on the second.
            tap(reader, R.id.readnewsid);
            idle(10);
            assertEquals("10", text(reader, R.id.readnewsid));
            idle(10);
            assertEquals("Read News", text(reader, R.id.readnewsid));
            assertEquals(page[2], prefs().getString("point", null));
            // Back must return to the news list rather than simply finishing.
            reader.onBackPressed();
            assertOpened(NewsActivity.class);
        }
    }
}
