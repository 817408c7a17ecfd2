/*
 * Robolectric tests that drive the homework flow end to end against the in-process StubServer:
 * they log in, open a lesson's practice, answer each question style, and check what the server
 * keeps and what the answer card, result pages and dialogs show. The static helpers at the top are
 * shared by the tests and are public so other tests can reuse them. Each helper first waits
 * through until() for views that bind asynchronously and only then reads or taps them. The
 * server's store is read or seeded directly, before or after the UI steps, to set up cases and
 * check the saved state.
 */
package com.fs.ulearning.activity.pracitce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.MainActivity;
import com.fs.ulearning.fragment.dopractice.DoPracticeFragment;
import com.fs.ulearning.fragment.dopractice.WatchPracticeWithResultFragment;
import com.fs.ulearning.fragment.study.SchoolClassFragment;
import com.fs.ulearning.holder.AnswerCardHodler;
import com.fs.ulearning.holder.AnswerWithResultHodler;
import com.fs.ulearning.holder.ClassChapterHolder;
import com.fs.ulearning.holder.QuestionHodler;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/**
 * The tests assume the seeded course 基础会计 and its lesson relations, such as lesson-kj-1-1 with
 * topics t-kj11-01 to t-kj11-06, exist in the stub store before start() runs.
 */
public class DoPracticeTest extends AppTestBase {

    /** MainActivity after the auto-login, with its storage-permission prompt set aside. */
    public static MainActivity start() throws Exception {
        MainActivity main = startLoggedIn();
        // Empties Robolectric's queue of started activities, so later lookups see only the
        // activities the test itself opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** Waits for a resumed fragment of this type anywhere under the activity. */
    public static <T extends Fragment> T await(androidx.fragment.app.FragmentActivity a, Class<T> type) {
        // The lookup runs once inside the wait and once more to return, so the fragment returned
        // is the one still resumed at that moment.
        until(() -> find(a.getSupportFragmentManager(), type) != null);
        return find(a.getSupportFragmentManager(), type);
    }

    /**
     * Depth-first search that returns the first fragment which is both of the type and resumed; a
     * matching fragment that is not resumed is passed over, and its children are still searched.
     */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
            // Child managers are searched only for fragments that have a view, so fragments not
            // yet created or already torn down are skipped.
            T in = f.getView() == null ? null : find(f.getChildFragmentManager(), type);
            if (in != null) return in;
        }
        return null;
    }

    /** Runs the action and waits for the dialog it shows. */
    public static Dialog dialog(Runnable action) {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        // Compares by reference with the dialog that was latest before the action, so a new dialog
        // is caught even if it has the same content; if the action shows none, the wait never
        // succeeds.
        until(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /** Hands a finished activity's result to the one that started it, as Android does. */
    public static void back(Activity done, Activity to) {
        assertTrue(done.isFinishing());
        // The result is read from the finished activity's shadow and delivered with its original
        // intent, so the receiver sees the same request this activity was started for.
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Taps the options (choice rows) with these texts. */
    public static void choose(RecyclerView options, String... names) {
        // Options bind after the question view does, so it waits for at least one row before
        // matching.
        until(() -> options.getChildCount() > 0);
        for (String name : names) {
            boolean found = false;
            for (int i = 0; i < options.getChildCount(); i++) {
                String text = ((TextView) options.getChildAt(i).findViewById(R.id.checkbox)).getText().toString();
                // The first two characters of a row's text are dropped before comparing, so a row
                // reading "B、空间范围" matches the name 空间范围.
                if (text.substring(2).equals(name)) {
                    options.getChildAt(i).performClick();
                    found = true;
                    break;
                }
            }
            // Fails with the missing option's text as the message when no row matches.
            assertTrue(name, found);
        }
    }

    /** Each group of an answer card with its numbers and the colour of each number's circle. */
    public static String card(RecyclerView groups) {
        // Output reads like "单选题: 1base 2base;多选题: 3base;", with a group's type, then each number
        // followed by the resource entry name of its circle drawable.
        until(() -> groups.getChildCount() > 0);
        StringBuilder out = new StringBuilder();
        for (int g = 0; g < groups.getAdapter().getItemCount(); g++) {
            // Scrolls each group into view and idles so its view holder is bound;
            // findViewHolderForAdapterPosition returns null for groups that are off screen.
            groups.scrollToPosition(g);
            idleFor(100);
            View row = groups.findViewHolderForAdapterPosition(g).itemView;
            ViewGroup grid = row.findViewById(R.id.grid);
            out.append(((TextView) row.findViewById(R.id.type)).getText()).append(":");
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                // The colour is read back from the resource id the drawable was created from, so
                // the entry name such as green, orange, red, hint or base stands for the state.
                int colour = shadowOf(((ImageView) cell.findViewById(R.id.circle)).getDrawable()).getCreatedFromResId();
                out.append(" ").append(((TextView) cell.findViewById(R.id.number)).getText())
                        .append(cell.getResources().getResourceEntryName(colour));
            }
            out.append(";");
        }
        return out.toString();
    }

    /** Waits until the server keeps this many answers in the newest attempt at the practice. */
    public static void saved(String relationId, int answers) {
        until(() -> {
            JSONObject last = null;
            // Keeps the last attempt the store returns for the relation, so a newer attempt
            // replaces an older one and its answer count alone decides.
            for (JSONObject a : StubServer.start().store.where("attempts", "relationId", relationId)) last = a;
            return last != null && last.getJSONObject("answers").size() == answers;
        });
    }

    /** Taps the answer card's number. */
    public static void tap(RecyclerView groups, String number) {
        // Scrolls through the groups in order and clicks the first cell whose number text matches
        // exactly, so "1" does not match "10".
        for (int g = 0; g < groups.getAdapter().getItemCount(); g++) {
            groups.scrollToPosition(g);
            idleFor(100);
            ViewGroup grid = groups.findViewHolderForAdapterPosition(g).itemView.findViewById(R.id.grid);
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((TextView) grid.getChildAt(i).findViewById(R.id.number)).getText().toString().equals(number)) {
                    grid.getChildAt(i).performClick();
                    return;
                }
            }
        }
        // Reached only when no group holds the number.
        throw new AssertionError("no number " + number);
    }

    /** All the words a view shows. */
    public static String texts(View v) {
        // A TextView adds its text and a trailing space, or nothing when it is empty; visibility
        // is checked only for ViewGroups, so a hidden TextView still counts.
        if (v instanceof TextView) return ((TextView) v).getText().length() == 0 ? "" : ((TextView) v).getText() + " ";
        StringBuilder out = new StringBuilder();
        // Hidden groups contribute nothing, so texts in collapsed sections are left out.
        if (v instanceof ViewGroup && v.isShown()) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** The question at row of the practice's page. */
    static QuestionHodler question(DoPracticeActivity d, int page, int row) {
        // Pages are indexed in baseFragments order, and row is the adapter position within that
        // page's question list.
        return row(((DoPracticeFragment) d.baseFragments.get(page)).recycler, row);
    }

    /**
     * Writes into the first input of the question's inside list, which is the only blank for a
     * single-blank fill-in or essay.
     */
    static void type(QuestionHodler q, String text) {
        // The input row is bound after the question, so it waits for at least one child.
        until(() -> q.inside_recycler.getChildCount() > 0);
        ((EditText) q.inside_recycler.getChildAt(0).findViewById(R.id.input)).setText(text);
    }

    /**
     * Clicks the next button of the page that is current; on the last page the same button reads
     * 交卷.
     */
    static void nextPage(DoPracticeActivity d) {
        ((DoPracticeFragment) d.baseFragments.get(d.getCurrentItem())).next.performClick();
    }

    /** Study tab, 基础会计 (studying), 作业, the first chapter's first lesson: its homework. */
    static DoPracticeActivity homework(MainActivity main) {
        // Lesson 0 of the first chapter opens a DoPracticeActivity, so that homework is still
        // being answered.
        lesson(main, 0);
        return next(DoPracticeActivity.class);
    }

    /** Taps the homework row of the first chapter's lesson i of 基础会计 (Study tab, studying, 作业). */
    static void lesson(MainActivity main, int lesson) {
        main.findViewById(R.id.study).performClick();
        SchoolClassFragment courses = await(main, SchoolClassFragment.class);
        // The ing tab selects the courses being studied, whose first row is 基础会计.
        courses.getView().findViewById(R.id.ing).performClick();
        until(() -> courses.recycler.getChildCount() > 0);
        courses.recycler.getChildAt(0).findViewById(R.id.to_work).performClick();
        MyPracticeChapterActivity chapters = next(MyPracticeChapterActivity.class);
        // The chapter list binds asynchronously, so it waits until position 0 has a view holder
        // before reading its lesson list.
        until(() -> chapters.recycler.findViewHolderForAdapterPosition(0) != null);
        RecyclerView lessons = ((ClassChapterHolder) chapters.recycler.findViewHolderForAdapterPosition(0)).list;
        // Waits until the row for the requested lesson exists; lesson 1 is used elsewhere for a
        // homework already handed in.
        until(() -> lessons.getChildCount() > lesson);
        lessons.getChildAt(lesson).performClick();
    }

    @Test
    public void homeworkOfEveryStyleIsSavedHandedInAndPassed() throws Exception {
        picture();
        DoPracticeActivity d = homework(start());
        // Eight pages for ten questions: the reading-judgement and multi-question pages each hold
        // two questions.
        assertEquals(8, d.baseFragments.size());
        assertEquals(0, d.getCurrentItem());

        choose(question(d, 0, 0).inside_recycler, "核算和监督");
        // Picking a single-choice option moves to the next page by itself, while the multi-choice,
        // judgement, fill-in and essay pages are left with nextPage.
        assertEquals(1, d.getCurrentItem());
        choose(question(d, 1, 0).inside_recycler, "空间范围");
        choose(question(d, 2, 0).inside_recycler, "会计主体", "持续经营", "会计分期");
        // Multi-choice does not advance on a choice, so the page is left explicitly.
        nextPage(d);
        choose(question(d, 3, 0).inside_recycler, "错误");
        type(question(d, 4, 0), "权责发生制");
        nextPage(d);
        QuestionHodler essay = question(d, 5, 0);
        type(essay, "可靠性、相关性、可理解性、可比性");
        essay.inside_recycler.getChildAt(0).findViewById(R.id.add_img).performClick();
        Activity picker = next(ISListActivity.class);
        back(picker, d);
        // The picture's upload finishes asynchronously, and leaving the page earlier would save
        // the essay without it.
        until(() -> !essay.getSaveObject().answer.isEmpty());
        nextPage(d);
        choose(question(d, 6, 0).inside_recycler, "正确");
        choose(question(d, 6, 1).inside_recycler, "错误");
        nextPage(d);
        choose(question(d, 7, 0).inside_recycler, "60万元");
        type(question(d, 7, 1), "所有者权益");
        // The last page's button reads 交卷 instead of moving on.
        assertEquals("交卷", ((DoPracticeFragment) d.baseFragments.get(7)).next.getText().toString());

        // the answer card while answering: every number done; a number leads back to its page
        saved("lesson-kj-1-1", 8);
        ((DoPracticeFragment) d.baseFragments.get(7)).practice_card.performClick();
        AnswerCardActivity doing = next(AnswerCardActivity.class);
        assertEquals("单选题: 1base 2base;多选题: 3base;判断题: 4base;填空题: 5base;简答题: 6base;"
                + "阅读判断题: 7base 8base;一题多问: 9base 10base;", card(doing.recycler));
        // While answering, the card offers handing in and hides the result check; after a hand-in
        // the reverse holds.
        assertTrue(doing.send_practice.isShown() && !doing.check_result.isShown());
        tap(doing.recycler, "6");
        back(doing, d);
        // Tapping number 6 returns the zero-based page 5, which holds the essay.
        assertEquals(5, d.getCurrentItem());
        ((DoPracticeFragment) d.baseFragments.get(5)).practice_card.performClick();
        AnswerCardActivity doing2 = next(AnswerCardActivity.class);
        until(() -> doing2.recycler.getChildCount() > 0);
        doing2.send_practice.performClick();

        // The confirmation dialog appears only once the card's result reaches the practice, so the
        // dialog is awaited around back().
        Dialog sure = dialog(() -> back(doing2, d));
        assertEquals("是否确定提交作业", ((TextView) sure.findViewById(R.id.title)).getText().toString());
        assertEquals("请仔细检查，成绩高于18分才算已完成", ((TextView) sure.findViewById(R.id.info)).getText().toString());
        Dialog pass = dialog(() -> sure.findViewById(R.id.ok).performClick());
        // Score 28 is above the pass mark of 18 shown in the confirmation, so the pass dialog is
        // shown.
        assertEquals("28", ((TextView) pass.findViewById(R.id.score)).getText().toString());
        pass.findViewById(R.id.ok).performClick();
        AnswerCardActivity card = next(AnswerCardActivity.class);
        assertEquals("单选题: 1green 2green;多选题: 3green;判断题: 4green;填空题: 5green;简答题: 6orange;"
                + "阅读判断题: 7green 8green;一题多问: 9green 10green;", card(card.recycler));

        // the server kept each page's answers, the essay's picture among them
        JSONObject kept = StubServer.start().store.find("attempts", "relationId", "lesson-kj-1-1").getJSONObject("answers");
        // The multi-choice answer keeps its three chosen options as three entries.
        assertEquals(3, kept.getJSONArray("t-kj11-03").size());
        assertEquals("权责发生制", kept.getJSONArray("t-kj11-05").getJSONObject(0).getString("name"));
        String picture = kept.getJSONArray("t-kj11-06").getJSONObject(0).getJSONArray("path").getString(0);
        // The essay's picture was uploaded, so its path points at the stub server's files route
        // and not at the local file.
        assertTrue(picture, picture.startsWith(StubServer.start().host + "/files/"));

        // the essay's explanation counts its score points by their key words, as the server did
        tap(card.recycler, "6");
        WatchPracticeWithResultActivity results = next(WatchPracticeWithResultActivity.class);
        RecyclerView rows = ((WatchPracticeWithResultFragment) results.baseFragments.get(5)).recycler;
        until(() -> rows.getChildCount() > 0);
        AnswerWithResultHodler q = (AnswerWithResultHodler) rows.findViewHolderForAdapterPosition(0);
        assertEquals("6分", q.get.getText().toString());
        // Each score point lists its key words with their marks and what was earned: the answer
        // names four key words, so the first two points get 3 each and the third gets 0.
        assertEquals("可靠性、相关性(3分) 得3分 可理解性、可比性(3分) 得3分 实质重于形式、谨慎性(2分) 得0分 ", texts(q.point_recycler));
    }

    @Test
    public void homeworkResumesAtItsLastPageAndBelowThePassScoreFails() throws Exception {
        // six more single-choice questions, so the card's first group has eight numbers in two rows
        JSONArray topics = StubServer.start().store.list("topics");
        // The copies are inserted at index 1, so they follow t-kj11-01 and the first group grows
        // to eight single-choice numbers.
        for (int i = 0; i < 6; i++) {
            JSONObject t = (JSONObject) StubServer.start().store.find("topics", "id", "t-kj11-01").clone();
            t.put("id", "t-kj11-01-" + i);
            // Each copy gets a new id so the server treats it as a separate topic.
            topics.add(1, t);
        }
        MainActivity main = start();
        DoPracticeActivity d = homework(main);
        choose(question(d, 0, 0).inside_recycler, "预测和决策");
        choose(question(d, 1, 0).inside_recycler, "分析和考核");
        assertEquals(2, d.getCurrentItem());
        saved("lesson-kj-1-1", 2);
        d.finish();
        Thread.sleep(550); // a second tap on 作业 within half a second would be ignored

        DoPracticeActivity again = homework(main);
        // Resumes at zero-based page 1, the last page answered, rather than at page 2 where the
        // practice had moved.
        assertEquals(1, again.getCurrentItem());
        RecyclerView options = question(again, 1, 0).inside_recycler;
        until(() -> options.getChildCount() == 4);
        // The fourth option is the one chosen on that page before leaving, so the resumed page
        // shows it ticked again.
        assertTrue(((CompoundButton) options.getChildAt(3).findViewById(R.id.checkbox)).isChecked());
        ((DoPracticeFragment) again.baseFragments.get(1)).practice_card.performClick();
        AnswerCardActivity doing = next(AnswerCardActivity.class);
        // Answered numbers show base and unanswered ones hint, so only 1 and 2 are base.
        assertTrue(card(doing.recycler), card(doing.recycler).startsWith("单选题: 1base 2base 3hint 4hint 5hint 6hint 7hint 8hint;多选题: 9hint;"));
        doing.send_practice.performClick();
        Dialog sure = dialog(() -> back(doing, again));
        // With more questions the pass mark shown rises from 18 to 25.2.
        assertTrue(texts(sure.getWindow().getDecorView()).contains("成绩高于25.2分才算已完成"));
        Dialog fail = dialog(() -> sure.findViewById(R.id.ok).performClick());
        assertTrue(texts(fail.getWindow().getDecorView()).contains("很遗憾，未通过"));
        assertEquals("0", ((TextView) fail.findViewById(R.id.score)).getText().toString());
        fail.findViewById(R.id.ok).performClick();
        AnswerCardActivity result = next(AnswerCardActivity.class);
        assertTrue(card(result.recycler).startsWith("单选题: 1red 2red 3hint"));
    }

    @Test
    public void handedInHomeworkShowsResultsAndItsQuestionsAreStarredNotedAndReported() throws Exception {
        lesson(start(), 1);
        AnswerCardActivity card = next(AnswerCardActivity.class);
        assertEquals("单选题: 1green;多选题: 2orange;判断题: 3green;填空题: 4green;", card(card.recycler));
        // A handed-in homework opens straight to its answer card, with the result check shown and
        // hand-in hidden.
        assertTrue(card.check_result.isShown() && !card.send_practice.isShown());
        tap(card.recycler, "2");
        WatchPracticeWithResultActivity results = next(WatchPracticeWithResultActivity.class);
        // Tapping number 2 opens the results on the zero-based page 1.
        assertEquals(1, results.getCurrentItem());
        RecyclerView rows = ((WatchPracticeWithResultFragment) results.baseFragments.get(1)).recycler;
        until(() -> rows.getChildCount() > 0);
        AnswerWithResultHodler q = (AnswerWithResultHodler) rows.findViewHolderForAdapterPosition(0);
        assertEquals("A、B", q.your.getText().toString());
        assertEquals("A、B、C", q.right.getText().toString());
        assertEquals("应付账款属于负债。", q.reason.getText().toString());

        // the seeded star is taken off by the server's toggle
        q.star.performClick();
        // The icon switches only after the server answers the toggle, so it waits on the
        // drawable's resource id.
        until(() -> shadowOf(q.star_img.getDrawable()).getCreatedFromResId() == R.drawable.unstar);
        assertEquals(null, StubServer.start().store.find("stars", "topicId", "t-kj12-02"));
        q.notes.performClick();
        q.input.setText("实收资本、资本公积、盈余公积");
        q.send.performClick();
        // Two notes after one is sent; the store also holds two for the topic.
        until(() -> q.note_recycler.getAdapter().getItemCount() == 2);
        assertEquals(2, StubServer.start().store.where("topicNotes", "topicId", "t-kj12-02").size());

        // an error report: one of six types across two groups, then the thanks page
        q.wrong.performClick();
        SendWrongActivity report = next(SendWrongActivity.class);
        report.findViewById(R.id.t4).performClick();
        report.findViewById(R.id.t2).performClick();
        // After tapping t4 and then t2, the second group has nothing checked, so the six types act
        // as a single choice across both groups.
        assertEquals(-1, ((RadioGroup) report.findViewById(R.id.g2)).getCheckedRadioButtonId());
        ((EditText) report.findViewById(R.id.input)).setText("答案少了一项");
        report.findViewById(R.id.commit).performClick();
        // Page 1 of the report activity is the thanks page, reached only after the commit.
        until(() -> report.getCurrentItem() == 1);
        JSONObject kept = StubServer.start().store.find("topicErrors", "topicId", "t-kj12-02");
        assertEquals("答案错误", kept.getString("errorType"));
        assertEquals("答案少了一项", kept.getString("content"));
    }

    /** The text box of a question's slot i (its inside_recycler's row i). */
    public static EditText slot(RecyclerView slots, int i) {
        // Waits until row i is bound before returning its input, so asking for slot 1 of a
        // two-blank question waits for both rows.
        until(() -> slots.getChildCount() > i);
        return slots.getChildAt(i).findViewById(R.id.input);
    }

    /** The positions of the ticked options once a choice list is bound again with four. */
    public static String ticked(RecyclerView options) {
        idleFor(100);
        until(() -> options.getChildCount() == 4);
        String ticked = "";
        // Collects the indexes of ticked options as digits, so "02" means the first and third are
        // checked.
        for (int i = 0; i < 4; i++) ticked += ((CompoundButton) options.getChildAt(i).findViewById(R.id.checkbox)).isChecked() ? i : "";
        return ticked;
    }

    /** A picture for the image selector to offer (stubs.input is put back after each test). */
    public static void picture() throws Exception {
        // Each call makes a new temporary folder and writes a small answer.png under its pictures
        // folder for the selector to list.
        File input = Files.createTempDirectory("stubs-input").toFile();
        new File(input, "pictures").mkdirs();
        Files.write(new File(input, "pictures/answer.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        System.setProperty("stubs.input", input.getPath());
    }

    @Test
    public void answersComeBackInTheirOwnSlotsAfterARefreshAndAResume() throws Exception {
        // the fill-in has two blanks and the essay two parts
        for (String id : new String[]{"t-kj11-05", "t-kj11-06"}) {
            JSONArray slots = store().find("topics", "id", id).getJSONArray("answerList");
            // Cloning the first answer slot gives the topic a second slot, so the fill-in has two
            // blanks and the essay two parts.
            slots.add(slots.getJSONObject(0).clone());
        }
        picture();
        MainActivity main = start();
        DoPracticeActivity d = homework(main);
        // Jumps straight to the multi-choice page without answering the earlier ones.
        d.setCurrentItem(2);
        RecyclerView options = question(d, 2, 0).inside_recycler;
        choose(options, "会计主体", "会计分期");
        ((DoPracticeFragment) d.baseFragments.get(2)).load(); // a pull to refresh binds the question again
        // After the reload rebinds the question, the options chosen before are still ticked at
        // positions 0 and 2.
        assertEquals("02", ticked(options));

        d.setCurrentItem(4);
        slot(question(d, 4, 0).inside_recycler, 0).setText("权责发生制");
        slot(question(d, 4, 0).inside_recycler, 1).setText("收付实现制");
        d.setCurrentItem(5);
        QuestionHodler essay = question(d, 5, 0);
        essay.inside_recycler.getChildAt(0).findViewById(R.id.add_img).performClick();
        back(next(ISListActivity.class), d);
        until(() -> !essay.getSaveObject().answer.isEmpty());
        slot(essay.inside_recycler, 1).setText("可理解性");
        d.setCurrentItem(6);
        saved("lesson-kj-1-1", 4);
        d.finish();
        Thread.sleep(550); // a second tap on 作业 within half a second would be ignored

        DoPracticeActivity again = homework(main);
        // Resumes at zero-based page 5, the essay, not at page 6 where the practice was left.
        assertEquals(5, again.getCurrentItem());
        assertEquals("权责发生制 收付实现制", slot(question(again, 4, 0).inside_recycler, 0).getText() + " " + slot(question(again, 4, 0).inside_recycler, 1).getText());
        QuestionHodler essay2 = question(again, 5, 0);
        // the first part is a picture alone
        assertEquals(" 可理解性", slot(essay2.inside_recycler, 0).getText() + " " + slot(essay2.inside_recycler, 1).getText());
        // the next save sends both parts again, the picture with the first
        slot(essay2.inside_recycler, 1).setText("可理解性、可比性");
        again.setCurrentItem(4);
        // The edit on page 5 is saved when the page changes, so the test waits on the store until
        // the second part holds the new text.
        until(() -> "可理解性、可比性".equals(store().find("attempts", "relationId", "lesson-kj-1-1").getJSONObject("answers").getJSONArray("t-kj11-06").getJSONObject(1).getString("name")));
        JSONObject first = store().find("attempts", "relationId", "lesson-kj-1-1").getJSONObject("answers").getJSONArray("t-kj11-06").getJSONObject(0);
        // The first part still carries its single picture path after the second part's resave.
        assertEquals(1, first.getJSONArray("path").size());
    }

    /** Group g's grid asked for its question i with question j's cell to reuse, as a grid does with cells it recycles. */
    public static View reuse(RecyclerView groups, int g, int i, int j) {
        GridView grid = ((AnswerCardHodler) row(groups, g)).grid;
        // Passes the cell at position j as the view to reuse for position i, so the adapter must
        // rebind a recycled cell to the other question.
        return grid.getAdapter().getView(i, grid.getChildAt(j), grid);
    }

    /** An answer card cell's number and the colour of its circle, as card() writes them. */
    public static String cell(View cell) {
        // Same number and colour format as card() writes for one cell.
        int colour = shadowOf(((ImageView) cell.findViewById(R.id.circle)).getDrawable()).getCreatedFromResId();
        return ((TextView) cell.findViewById(R.id.number)).getText() + cell.getResources().getResourceEntryName(colour);
    }

    @Test
    public void answerCardCellsReusedForAnotherQuestionShowAndOpenThatQuestion() throws Exception {
        MainActivity main = start();
        DoPracticeActivity d = homework(main);
        choose(question(d, 0, 0).inside_recycler, "核算和监督");
        saved("lesson-kj-1-1", 1);
        ((DoPracticeFragment) d.baseFragments.get(1)).practice_card.performClick();
        AnswerCardActivity card = next(AnswerCardActivity.class);
        View second = reuse(card.recycler, 0, 1, 0);
        assertEquals("2hint", cell(second));
        second.performClick();
        // The reused cell opens question 2, whose zero-based index 1 is returned under the extra
        // p.
        assertEquals(1, shadowOf(card).getResultIntent().getIntExtra("p", -1));

        // the by-type card, its first question answered wrongly
        store().list("intelligentAnswers").add(JSON.parseObject("{\"studentUuid\":\"stu-1\",\"topicId\":\"t-kj11-01\",\"courseUuid\":\"course-kj-1\","
                + "\"questionTypeName\":\"单选题\",\"answers\":{},\"status\":\"error\"}"));
        IntelligentTypeAnswerCardActivity.start(main, "单选题", "course-kj-1");
        IntelligentTypeAnswerCardActivity byType = next(IntelligentTypeAnswerCardActivity.class);
        View other = reuse(byType.recycler, 0, 1, 0);
        assertEquals("2hint", cell(other));
        other.performClick();
        // The by-type card rebinds and opens reused cells in the same way as the per-practice
        // card.
        assertEquals(1, shadowOf(byType).getResultIntent().getIntExtra("p", -1));
    }
}
