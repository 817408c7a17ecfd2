/*
 * Robolectric tests of the wrong-question bank, the starred-question list and the notes list
 * reached from Home tiles. They also cover the wrong-practice answer card built from a
 * `PracticeResult`. Helpers from `DoPracticeTest` start the app, choose options, capture dialogs
 * and read the answer card. Each test checks its effect on the stub store's `wrongTopics`, `stars`
 * or `topicNotes` records.
 */
package com.fs.ulearning.activity.home.myrecord;

import static com.fs.ulearning.activity.pracitce.DoPracticeTest.card;
import static com.fs.ulearning.activity.pracitce.DoPracticeTest.cell;
import static com.fs.ulearning.activity.pracitce.DoPracticeTest.choose;
import static com.fs.ulearning.activity.pracitce.DoPracticeTest.dialog;
import static com.fs.ulearning.activity.pracitce.DoPracticeTest.reuse;
import static com.fs.ulearning.activity.pracitce.DoPracticeTest.start;
import static com.fs.ulearning.activity.pracitce.DoPracticeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.MainActivity;
import com.fs.ulearning.activity.pracitce.AnswerCardActivity;
import com.fs.ulearning.activity.pracitce.DoPracticeActivity;
import com.fs.ulearning.activity.pracitce.MyStarsAndNotesActivity;
import com.fs.ulearning.fragment.dopractice.MyStarsAndNotesFragment;
import com.fs.ulearning.holder.QuestionHodler;
import com.fs.ulearning.holder.StarAndNotesWithResultHodler;
import com.fs.ulearning.object.PracticeResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

public class QuestionBankTest extends AppTestBase {

    /** Opens the first course of a Home tile's list and returns its first question on the pager. */
    static StarAndNotesWithResultHodler question(RecyclerView courses, String row, String title) {
        View course = row(courses, 0).itemView;
        assertEquals(row, texts(course));
        course.performClick();
        MyStarsAndNotesActivity pager = next(MyStarsAndNotesActivity.class);
        assertEquals(title, pager.getIntent().getStringExtra("title"));
        return row(((MyStarsAndNotesFragment) pager.baseFragments.get(0)).recycler, 0);
    }

    @Test
    public void wrongQuestionAnsweredRightLeavesTheBank() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.ctk).performClick();
        WrongPracticeActivity bank = next(WrongPracticeActivity.class);
        View course = row(bank.recycler, 0).itemView;
        // The row text joins the course's date, course name and question-type count, separated by
        // spaces.
        assertEquals("[2024-05-21] 基础会计 多选题1 ", texts(course));
        course.performClick();

        DoPracticeActivity d = next(DoPracticeActivity.class);
        // The bank holds one wrong question, so practice has a single page.
        assertEquals(1, d.baseFragments.size());
        QuestionHodler q = row(((com.fs.ulearning.fragment.dopractice.DoPracticeFragment) d.baseFragments.get(0)).recycler, 0);
        // The chosen options are the ones that make this question correct. Confirming the dialog
        // then shows question 1 as green on the answer card.
        choose(q.inside_recycler, "实收资本", "资本公积", "盈余公积");
        Dialog sure = dialog(() -> ((com.fs.ulearning.fragment.dopractice.DoPracticeFragment) d.baseFragments.get(0)).next.performClick());
        sure.findViewById(R.id.ok).performClick();
        assertEquals("多选题: 1green;", card(next(AnswerCardActivity.class).recycler));
        // Answering correctly removes the question's record from `wrongTopics`.
        assertNull(StubServer.start().store.find("wrongTopics", "topicId", "t-kj12-02"));
    }

    @Test
    public void starredQuestionIsUnstarredAndStarredAgain() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.wdsc).performClick();
        StarAndNotesWithResultHodler q = question(next(MyStarActivity.class).recycler, "基础会计 多选题1 ", "我的收藏");
        assertEquals("[多选题]下列属于所有者权益的有（ ）。(5分)", q.title.getText().toString());
        // The notes view is hidden on the starred page.
        assertEquals(View.GONE, q.notes.getVisibility());
        q.star.performClick();
        // Unstarring deletes the star record, and the label changes to restar. Starring again
        // recreates the record, and the label changes to unstar.
        until(() -> q.star_text.getText().toString().equals("重新收藏"));
        assertNull(StubServer.start().store.find("stars", "topicId", "t-kj12-02"));
        Thread.sleep(550); // a tap within half a second of the last is ignored
        q.star.performClick();
        until(() -> q.star_text.getText().toString().equals("取消收藏"));
        assertNotNull(StubServer.start().store.find("stars", "topicId", "t-kj12-02"));
    }

    @Test
    public void questionNotesAreShownAndDeleted() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.bj).performClick();
        StarAndNotesWithResultHodler q = question(next(MyNotesActivity.class).recycler, "基础会计 多选题1 ", "我的笔记");
        // On the notes page the star control is hidden, and the question's one note is listed with
        // its timestamp.
        assertEquals(View.GONE, q.star.getVisibility());
        until(() -> q.note_recycler.getChildCount() == 1);
        assertEquals("应付账款是负债，不是所有者权益。 2024-05-21 20:46:00 ", texts(q.note_recycler));
        // The notes button deletes the notes, hides the notes layout and removes the `topicNotes`
        // record.
        q.notes.performClick();
        until(() -> q.note_layout.getVisibility() == View.GONE);
        assertNull(StubServer.start().store.find("topicNotes", "topicId", "t-kj12-02"));
        // a pull to refresh binds the row again: the deleted notes and their button stay gone
        ((MyStarsAndNotesFragment) ((MyStarsAndNotesActivity) q.itemView.getContext()).baseFragments.get(0)).load();
        idleFor(100);
        assertEquals(View.GONE, q.note_layout.getVisibility());
        assertEquals(View.GONE, q.notes.getVisibility());
    }

    @Test
    public void wrongPracticeAnswerCardOpensWhenStarted() {
        // Builds a practice of four topics typed single, single, multiple, single, and passes it
        // as the `data` extra.
        PracticeResult practice = new PracticeResult();
        for (String type : new String[]{"单选题样式", "单选题样式", "多选题样式", "单选题样式"}) {
            PracticeResult.TopicList t = new PracticeResult.TopicList();
            t.questionType = type;
            practice.topicList.add(t);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrongPracticeAnswerCardActivity.class).putExtra("data", practice);
        WrongPracticeAnswerCardActivity card = Robolectric.buildActivity(WrongPracticeAnswerCardActivity.class, intent).setup().get();
        // the list starts at its second question
        assertEquals("单选题样式: 1base 3base;多选题样式: 2base;", card(card.recycler));
        // a cell the grid hands back for another question shows that one and returns its number
        View third = reuse(card.recycler, 0, 1, 0);
        // `reuse` has the grid bind an existing cell to another position. That cell then shows
        // question 3 with the base style.
        assertEquals("3base", cell(third));
        third.performClick();
        // Tapping the cell sets the result's `p` extra to that question's number, 3.
        assertEquals(3, shadowOf(card).getResultIntent().getIntExtra("p", -1));
    }

    @Test
    public void unstarredQuestionKeepsItsLookWhenItsPageIsShownAgain() throws Exception {
        // four more starred questions, so the pager can leave the first one's page behind
        for (String id : new String[]{"t-kj11-01", "t-kj11-02", "t-kj11-04", "t-kj11-05"}) {
            // Each copy is cloned from the existing star and given another topic id, so the star
            // list holds five questions over four types.
            JSONObject star = (JSONObject) store().find("stars", "topicId", "t-kj12-02").clone();
            star.put("topicId", id);
            store().list("stars").add(star);
        }
        MainActivity main = start();
        main.findViewById(R.id.wdsc).performClick();
        StarAndNotesWithResultHodler q = question(next(MyStarActivity.class).recycler, "基础会计 填空题1/多选题1/单选题2/判断题1 ", "我的收藏");
        q.star.performClick();
        until(() -> q.star_text.getText().toString().equals("重新收藏"));
        MyStarsAndNotesActivity pager = (MyStarsAndNotesActivity) q.itemView.getContext();
        MyStarsAndNotesFragment first = (MyStarsAndNotesFragment) pager.baseFragments.get(0);
        pager.viewPager.setCurrentItem(4, false); // swiped to the last page and back
        // The first page's `recycler` becomes null when the pager drops that page's view, and set
        // again when the page is shown once more.
        until(() -> first.recycler == null);
        pager.viewPager.setCurrentItem(0, false);
        until(() -> first.recycler != null);
        StarAndNotesWithResultHodler again = row(first.recycler, 0);
        // The rebound row keeps the unstarred label and is drawn with the `unstar` drawable.
        assertEquals("重新收藏", again.star_text.getText().toString());
        assertEquals(R.drawable.unstar, shadowOf(again.star_img.getDrawable()).getCreatedFromResId());
    }
}
