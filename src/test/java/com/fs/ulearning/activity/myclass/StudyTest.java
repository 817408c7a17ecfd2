/*
 * Drives the Study tab under Robolectric on a tall screen, so lists lay out many rows at once:
 * course lists by type and progress filter, a course's chapters and lessons, the lesson player
 * with its courseware, notes and Q&A pages, and the homework chapters. Tests change StubServer's
 * store first, then walk the screens with the static helpers: study opens the tab, chapters opens
 * the chapter screen of 基础会计, player opens a lesson on its service tab. rows turns each laid-out
 * child into its visible text, so assertions compare whole rows as strings. Loads finish
 * asynchronously, so most checks poll with until.
 */
package com.fs.ulearning.activity.myclass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.MainActivity;
import com.fs.ulearning.activity.pracitce.AnswerCardActivity;
import com.fs.ulearning.activity.pracitce.DoPracticeActivity;
import com.fs.ulearning.activity.pracitce.MyPracticeChapterActivity;
import com.fs.ulearning.fragment.home.myclass.MyClassExtraFragment;
import com.fs.ulearning.fragment.home.myclass.MyClassServerFragment;
import com.fs.ulearning.fragment.study.StudyV2Fragment;
import com.fs.ulearning.holder.ClassChapterHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import me.tx.app.ui.fragment.RefreshRecyclerFragment;

/** The Study tab: courses, chapters, the lesson player with its courseware, notes and Q&A, homework. */
@Config(qualifiers = "w360dp-h1600dp")
public class StudyTest extends AppTestBase {

    @Test
    public void myCoursesByTypeAndFilterAndMajorNotice() throws Exception {
        MainActivity main = startLoggedIn();
        StudyV2Fragment study = study(main);
        View school = page(study, 0);
        // Before any filter is tapped, the school page shows no course for the seeded student.
        assertEquals(0, rows(school).size()); // 未学习
        school.findViewById(R.id.ing).performClick();
        // A filter tap reloads the list from the server, so the row count is polled.
        until(() -> rows(school).size() == 1);
        // A row joins course name, progress and its entry buttons; the national course below has
        // no 作业 button.
        assertEquals("基础会计 学习进度  72.5% 学习 作业 练习", rows(school).get(0));
        tab(study.getView(), 1);
        page(study, 1).findViewById(R.id.ing).performClick();
        until(() -> rows(page(study, 1)).size() == 1);
        assertEquals("大学英语 学习进度  50.0% 学习 练习", rows(page(study, 1)).get(0));
        tab(study.getView(), 2);
        until(() -> rows(page(study, 2)).size() == 1);
        // The third type needs no filter tap and shows a single 进入学习 entry.
        assertEquals("职业素养 进入学习", rows(page(study, 2)).get(0));

        school.findViewById(R.id.notice_layout).performClick();
        MyMajorNoticeActivity notice = next(MyMajorNoticeActivity.class);
        // The notice fills in from a request; the credit line is awaited before the other fields
        // are read.
        until(() -> text(notice.major_score).equals("所需学分：80分"));
        assertEquals("会计学(专升本)", text(notice.major_name));
        assertTrue(text(notice.info).startsWith("本专业须修满80学分"));
        list(school).getChildAt(0).findViewById(R.id.to_practice).performClick();
        // The row's practice button switches the main screen to its third tab rather than starting
        // an activity.
        assertEquals(2, main.getCurrentItem());
    }

    @Test
    public void progressFiltersFollowWhatTheServerKeeps() throws Exception {
        // 基础会计 fully watched, no exam taken: 待考试 only; 大学英语 never opened: 未学习 only
        record("lesson-kj-1-2").put("progress", "100");
        store().list("examRegs").clear();
        // Removing every 大学英语 lesson record leaves that course at 0.0%.
        store().list("learnRecords").removeIf(r -> ((JSONObject) r).getString("lessonsUuid").startsWith("lesson-kj-2"));
        StudyV2Fragment study = study(startLoggedIn());
        View school = page(study, 0), country = page(study, 1);
        // The national page starts with its course at 0.0%; the 学习中 filter then hides it.
        until(() -> rows(country).size() == 1 && rows(country).get(0).contains(" 0.0%"));
        country.findViewById(R.id.ing).performClick();
        until(() -> rows(country).isEmpty());
        school.findViewById(R.id.toexam).performClick();
        // A course watched to 100% with no exam taken shows only under 待考试; the loop checks that
        // the other three filters come out empty.
        until(() -> rows(school).size() == 1 && rows(school).get(0).contains(" 100.0%"));
        for (int id : new int[]{R.id.ing, R.id.over, R.id.tobe}) {
            school.findViewById(id).performClick();
            until(() -> rows(school).isEmpty());
        }
    }

    @Test
    public void chaptersLessonStatesAndCourseNotice() throws Exception {
        MyClassChapterActivity chapters = chapters(study(startLoggedIn()));
        // Each lesson row reads type, title, duration, watch state, homework state and action, for
        // both lessons of the first section.
        assertEquals("[必修 第一章 总论 30:00 已完成 未完成作业 继续学习, 必修 第二章 会计要素 40:00 学习中 作业完成 继续学习]",
                rows(nested(chapters.recycler, 0)).toString());
        // Tapping the second section opens it and collapses the first; its lessons load on demand.
        chapters.recycler.getChildAt(1).performClick();
        until(() -> rows(nested(chapters.recycler, 1)).size() == 1);
        assertEquals(View.GONE, nested(chapters.recycler, 0).getVisibility());
        assertEquals("第三章 会计科目与账户 00:00 未开始 无作业 没有视频", rows(nested(chapters.recycler, 1)).get(0));
        // A lesson without a video gets no click listener, so it cannot open the player.
        assertFalse(nested(chapters.recycler, 1).getChildAt(0).hasOnClickListeners());

        chapters.notice_layout.performClick();
        MyLessonNoticeActivity notice = next(MyLessonNoticeActivity.class);
        // two replies: the progress and the course's description
        until(() -> text(notice.percent_time).equals("68%") && text(notice.info).startsWith("本课程介绍会计的基本概念"));
        assertEquals("73% 50%", text(notice.percent_class) + " " + text(notice.percent_work));
    }

    @Test
    public void watchingALessonToTheEndIsKept() throws Exception {
        MainActivity main = startLoggedIn();
        StudyV2Fragment study = study(main);
        MyClassChapterActivity chapters = chapters(study);
        // Time already on record, so the added watch time can be checked as a difference.
        long studied = record("lesson-kj-1-2").getLongValue("timeCost");
        // 第二章 会计要素, at 1080 s of 2400: watched for 300 s, left, then watched on to the end
        nested(chapters.recycler, 0).getChildAt(1).performClick();
        ActivityController<PlayClassActivity> first = open(PlayClassActivity.class);
        first.get().player.videoDuration = 2400; // the length the VOD service would tell the player
        // Playback resumes from the saved 1080 s; watching is counted only once it has moved past
        // that point.
        until(() -> first.get().studyNow > 1080);
        // Advances the clock by 300 s of watching before the player is left.
        idleFor(300 * 1000);
        // Leaving the player saves the position and the time watched.
        first.pause().stop().destroy();
        settle();
        nested(chapters.recycler, 0).getChildAt(1).performClick();
        ActivityController<PlayClassActivity> play = open(PlayClassActivity.class);
        play.get().player.videoDuration = 2400;
        // The second session resumes past 1380 s, which is 1080 + 300.
        until(() -> play.get().studyNow > 1380);
        idleFor(1000 * 1000);
        // after 1800 reports (15 minutes) the app pauses the player; the user plays on
        assertEquals(2, play.get().player.getPlayState());
        // onResume plays on after the app's pause.
        play.get().player.onResume();
        idleFor(500 * 1000);
        // Watching continues until the saved position reaches the full 2400 s.
        until(() -> record("lesson-kj-1-2").getLongValue("historyTime") == 2400);
        assertEquals("100", record("lesson-kj-1-2").getString("progress"));
        // 300 s in the first session plus 2400 − 1380 = 1020 s in the second gives 1320.
        assertEquals(studied + 1320, record("lesson-kj-1-2").getLongValue("timeCost")); // the 1320 s watched in all
        play.pause().stop().destroy();
        // The result is delivered by hand so the chapter screen reloads and marks the lesson 已完成.
        shadowOf(chapters).receiveResult(play.getIntent(), Activity.RESULT_CANCELED, null);
        until(() -> rows(nested(chapters.recycler, 0)).get(1).contains("已完成"));

        // the course is fully watched (its exam was taken): 已学完; the home page's latest lesson
        View school = page(study, 0);
        school.findViewById(R.id.over).performClick();
        until(() -> rows(school).size() == 1 && rows(school).get(0).contains(" 100.0%"));
        // Reloading the home fragment brings in the most recently watched lesson.
        main.baseFragments.get(0).load();
        until(() -> text(main.findViewById(R.id.chapter1)).equals("第二章 会计要素"));
    }

    @Test
    public void coursewareIsDownloadedAndHandedToThePager() throws Exception {
        // Lesson 0 of the first section, which has courseware.
        PlayClassActivity play = player(chapters(study(startLoggedIn())), 0); // 第一章 总论
        View extra = server(play).getBaseFragments().get(0).getView();
        // The courseware download shows a percentage; 100% means the file is complete before the
        // pager is set up.
        until(() -> text(extra.findViewById(R.id.progress)).equals("加载中100%"));
        ViewGroup container = extra.findViewById(R.id.container);
        until(() -> ((MyClassExtraFragment.MyPdfPager) container.getChildAt(0)).getAdapter() instanceof PDFPagerAdapter);
        // PdfRenderer does not run under Robolectric, so the adapter has no pages: the file is compared
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/static/courseware-kj-1.pdf").toPath()),
                Files.readAllBytes(new File(play.getCacheDir(), "courseware-kj-1.pdf").toPath()));
        extra.findViewById(R.id.open_big).performClick();
        // The enlarge button shows the pages in a popup window.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // 课程目录: this lesson offers its homework, another one reopens the player; it has no courseware
        tab(play.getWindow().getDecorView(), 0);
        RecyclerView sections = play.baseFragments.get(0).getView().findViewById(R.id.recycler);
        until(() -> rows(nested(sections, 0)).size() == 2);
        assertEquals("第一章 总论 30:00 做作业", rows(nested(sections, 0)).get(0));
        // Tapping the other lesson finishes this player and starts a new one for that lesson.
        nested(sections, 0).getChildAt(1).performClick();
        assertTrue(play.isFinishing());
        // The lesson opened next has no courseware, so its page shows 无课件 and adds no pager.
        View none = server(open(PlayClassActivity.class).get()).getBaseFragments().get(0).getView();
        until(() -> text(none.findViewById(R.id.progress)).equals("无课件"));
        assertEquals(0, ((ViewGroup) none.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void notesAddToggleDeleteAndEveryonesPublicNotes() throws Exception {
        PlayClassActivity play = player(chapters(study(startLoggedIn())), 0);
        // Page 1 of the service fragment holds the notes.
        tab(server(play).getView(), 1);
        View notes = server(play).getBaseFragments().get(1).getView();
        RecyclerView mine = notes.findViewById(R.id.note_recycler);
        until(() -> rows(mine).size() == 2);
        assertEquals("复习时重点看会计信息质量要求。 2024-05-20 19:50:00 公开", rows(mine).get(0));
        // 公开 in the row text is the checkbox's label, present whether or not it is checked.
        assertFalse(((CheckBox) mine.getChildAt(0).findViewById(R.id.open)).isChecked());
        ((EditText) notes.findViewById(R.id.input_note)).setText("借贷记账法");
        notes.findViewById(R.id.add_note).performClick();
        // A new note goes to the top and starts out public.
        until(() -> rows(mine).size() == 3);
        assertTrue(rows(mine).get(0).startsWith("借贷记账法 "));
        assertTrue(((CheckBox) mine.getChildAt(0).findViewById(R.id.open)).isChecked());

        // everyone's notes: the public ones, with the writer's name
        notes.findViewById(R.id.all).performClick();
        MyMajorNotesActivity all = next(MyMajorNotesActivity.class);
        // The all-notes screen keeps my notes at fragment 0 and everyone's public notes at
        // fragment 1.
        RecyclerView everyone = ((RefreshRecyclerFragment<?>) all.baseFragments.get(1)).recycler;
        until(() -> rows(everyone).size() == 3);
        // The newest public note is the one just added, with the writer's name first and the
        // content last.
        assertTrue(rows(everyone).get(0).startsWith("张三 ") && rows(everyone).get(0).endsWith(" 借贷记账法"));
        assertTrue(rows(everyone).get(1).startsWith("李四 2024-05-21 08:30:00"));
        // my notes there: make the new one private, delete the oldest; everyone's list after a reload
        RecyclerView my = ((RefreshRecyclerFragment<?>) all.baseFragments.get(0)).recycler;
        until(() -> rows(my).size() == 3);
        // Unchecking makes the note private on the server; both the store and the checkbox are
        // awaited.
        my.getChildAt(0).findViewById(R.id.open).performClick();
        until(() -> !store().find("lessonNotes", "content", "借贷记账法").getBooleanValue("isPublic")
                && !((CheckBox) my.getChildAt(0).findViewById(R.id.open)).isChecked());
        // Row 2 is the oldest of my three notes, which are listed newest first.
        my.getChildAt(2).findViewById(R.id.delete).performClick();
        until(() -> rows(my).size() == 2);
        all.baseFragments.get(1).load();
        // After a reload, everyone's list has lost both the now-private note and the deleted one,
        // leaving one note by another writer.
        until(() -> rows(everyone).size() == 1 && rows(everyone).get(0).startsWith("李四"));
    }

    @Test
    public void questionsShowUnansweredAfterSendingAndPageByTwenty() throws Exception {
        PlayClassActivity play = player(chapters(study(startLoggedIn())), 0);
        tab(server(play).getView(), 2);
        View qa = server(play).getBaseFragments().get(2).getView();
        RecyclerView list = qa.findViewById(R.id.answer_recycler);
        until(() -> rows(list).size() == 2);
        assertEquals("问：持续经营假设有什么意义？", rows(list).get(0));
        // An answered question shows its answer after 答：.
        assertTrue(rows(list).get(1).startsWith("问：会计主体和法律主体有什么区别？ 答： 法律主体"));
        ((EditText) qa.findViewById(R.id.input_answer)).setText("会计分期的意义是什么？");
        qa.findViewById(R.id.add_answer).performClick();
        // The sent question appears at the top, unanswered, so its row holds only the question.
        until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list).size() == 3);
        assertEquals("问：会计分期的意义是什么？", rows(list).get(0));

        // Twenty-five copies of a question make 28 with the three already there.
        for (int i = 10; i < 35; i++) {
            JSONObject q = (JSONObject) store().list("lessonQuestions").getJSONObject(0).clone();
            q.put("createTime", "2024-01-01 00:00:" + i);
            store().list("lessonQuestions").add(q);
        }
        qa.findViewById(R.id.all).performClick();
        RecyclerView paged = next(MyAllAnswerActivity.class).findViewById(R.id.recycler);
        // The first page holds twenty.
        until(() -> paged.getAdapter().getItemCount() == 20);
        // Scrolling in steps with idle time lets each page request finish before the next scroll;
        // the loop stops once the list cannot scroll further.
        while (paged.canScrollVertically(1)) {
            paged.scrollBy(0, 1000);
            idleFor(20);
        }
        // 28 = 20 on the first page + 8 on the second.
        until(() -> paged.getAdapter().getItemCount() == 28);
    }

    @Test
    public void homeworkRowsOpenThePracticeScreens() throws Exception {
        View school = page(study(startLoggedIn()), 0);
        school.findViewById(R.id.ing).performClick();
        until(() -> rows(school).size() == 1);
        // The row's 作业 button opens the course's homework chapters.
        list(school).getChildAt(0).findViewById(R.id.to_work).performClick();
        MyPracticeChapterActivity work = next(MyPracticeChapterActivity.class);
        until(() -> work.recycler.getChildCount() == 2 && rows(nested(work.recycler, 0)).size() == 2);
        // An unstarted homework offers 开始作业; a finished one shows its score, submit time and 查看解析.
        assertEquals("[第一章 总论 未开始 得分：0.0分 开始作业, 第二章 会计要素 已完成 得分：17.5分 2024-05-21 20:40:00 查看解析]",
                rows(nested(work.recycler, 0)).toString());

        nested(work.recycler, 0).getChildAt(0).performClick();
        assertEquals("第一章 总论", started(DoPracticeActivity.class).getStringExtra("title"));
        // Starting a homework fills API.PRACTICE_INFO_SINGLE_INSTANCE with the lesson's relation
        // id and topic type zuo_ye.
        assertEquals("lesson-kj-1-1 zuo_ye", API.PRACTICE_INFO_SINGLE_INSTANCE.relationId + " " + API.PRACTICE_INFO_SINGLE_INSTANCE.topicType);
        nested(work.recycler, 0).getChildAt(1).performClick();
        Intent card = started(AnswerCardActivity.class);
        // A finished homework opens the answer card; reading isDone with default true makes a
        // missing extra fail the check.
        assertEquals("lesson-kj-1-2 zuo_ye false", card.getStringExtra("relationId") + " "
                + card.getStringExtra("topicType") + " " + card.getBooleanExtra("isDone", true));

        // The second section holds one lesson without homework; tapping it only toasts 无作业.
        work.recycler.getChildAt(1).performClick();
        until(() -> rows(nested(work.recycler, 1)).size() == 1);
        assertEquals("第三章 会计科目与账户 无作业", rows(nested(work.recycler, 1)).get(0));
        nested(work.recycler, 1).getChildAt(0).performClick();
        until(() -> "无作业".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the Study tab of the main screen. */
    static StudyV2Fragment study(MainActivity main) {
        main.findViewById(R.id.study).performClick();
        StudyV2Fragment study = (StudyV2Fragment) main.baseFragments.get(1);
        // Tests read all three pages, so this waits until the third one has a view.
        until(() -> study.getView() != null && page(study, 2) != null);
        return study;
    }

    /** 学分认定课, 学习中, 学习 on 基础会计: its chapters, the first section open. */
    static MyClassChapterActivity chapters(StudyV2Fragment study) {
        View school = page(study, 0);
        school.findViewById(R.id.ing).performClick();
        until(() -> rows(school).size() == 1);
        // The first row is 基础会计, the only course under 学习中.
        list(school).getChildAt(0).findViewById(R.id.to_study).performClick();
        MyClassChapterActivity chapters = next(MyClassChapterActivity.class);
        until(() -> chapters.recycler.getChildCount() == 2 && rows(nested(chapters.recycler, 0)).size() == 2);
        // Permissions are granted here so later player starts need no prompt.
        grantStorage();
        return chapters;
    }

    /** Taps a lesson of the open section: the player, on its 课程服务 tab. */
    static PlayClassActivity player(MyClassChapterActivity chapters, int lesson) {
        nested(chapters.recycler, 0).getChildAt(lesson).performClick();
        PlayClassActivity play = open(PlayClassActivity.class).get();
        tab(play.getWindow().getDecorView(), 1);
        // The service fragment's view exists only once its tab has been shown.
        until(() -> server(play).getView() != null);
        return play;
    }

    static MyClassServerFragment server(PlayClassActivity play) {
        // The service fragment is the player's second page; its own pages are courseware, notes
        // and Q&A, in that order.
        return (MyClassServerFragment) play.baseFragments.get(1);
    }

    /** PlayClassActivity.start asks for storage: the user allows it. */
    static void grantStorage() {
        // Grants both storage permissions, then discards every activity start queued so far, so
        // the next started activity a test reads is one it triggered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    static View page(StudyV2Fragment study, int i) {
        // Null until that fragment has a view.
        return study.getBaseFragments().get(i).getView();
    }

    static RecyclerView list(View page) {
        return page.findViewById(R.id.recycler);
    }

    /** The lesson list inside a section row. */
    static RecyclerView nested(RecyclerView sections, int i) {
        // Only sections currently laid out can be reached by child index.
        return sections.getChildAt(i).findViewById(R.id.list);
    }

    /** Opens the activity the app starts, keeping its controller (to leave it later). */
    static <T extends Activity> ActivityController<T> open(Class<T> type) {
        // Builds the activity from the intent the app started, so it gets the same extras; the
        // controller lets the test pause, stop and destroy it.
        return Robolectric.buildActivity(type, started(type)).setup();
    }

    /** The visible text of each row of a list (or of the page's list). */
    static List<String> rows(View v) {
        // Accepts either a list itself or a page holding one at R.id.recycler.
        RecyclerView list = v instanceof RecyclerView ? (RecyclerView) v : list(v);
        List<String> out = new ArrayList<>();
        // Only laid-out children are read, so rows scrolled off screen are missing.
        for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i)));
        return out;
    }

    /** stu-1's record of a lesson on the server. */
    static JSONObject record(String lesson) {
        // Returns the first stu-1 record for the lesson, or null when the student has none.
        for (JSONObject r : store().where("learnRecords", "lessonsUuid", lesson)) {
            if (r.getString("studentUuid").equals("stu-1")) return r;
        }
        return null;
    }

    @Test
    public void aCollapsedSectionStaysCollapsedWhenScrolledBackTo() throws Exception {
        StudyV2Fragment study = study(startLoggedIn());
        MyClassChapterActivity chapters = chapters(study);
        for (int i = 0; i < 40; i++) { // enough sections that the first row is scrolled out and bound again
            JSONObject section = (JSONObject) store().list("sections").getJSONObject(1).clone();
            section.put("uuid", "sec-more-" + i);
            store().list("sections").add(section);
        }
        // The screen is reloaded so it picks up the added sections: 2 + 40 = 42.
        chapters.load();
        until(() -> chapters.recycler.getAdapter().getItemCount() == 42);
        // Row 0 is collapsed by the user; reaching row 41 then forces it to be bound again.
        row(chapters.recycler, 0).itemView.performClick(); // collapsed by the user
        row(chapters.recycler, 41);
        // Row 0 reads back as collapsed after rebinding, so the state is kept per section rather
        // than lost with the view.
        assertEquals(View.GONE, ((ClassChapterHolder) row(chapters.recycler, 0)).list.getVisibility());

        // and in the course's homework chapters
        list(page(study, 0)).getChildAt(0).findViewById(R.id.to_work).performClick();
        MyPracticeChapterActivity work = next(MyPracticeChapterActivity.class);
        until(() -> work.recycler.getAdapter().getItemCount() == 42 && rows(nested(work.recycler, 0)).size() == 2);
        row(work.recycler, 0).itemView.performClick();
        row(work.recycler, 41);
        assertEquals(View.GONE, ((ClassChapterHolder) row(work.recycler, 0)).list.getVisibility());
    }
}
