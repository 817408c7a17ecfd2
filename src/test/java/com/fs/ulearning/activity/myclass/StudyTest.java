package com.fs.ulearning.activity.myclass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.MainActivity;
import com.fs.ulearning.API;
import com.fs.ulearning.activity.pracitce.AnswerCardActivity;
import com.fs.ulearning.activity.pracitce.DoPracticeActivity;
import com.fs.ulearning.activity.pracitce.MyPracticeChapterActivity;
import com.fs.ulearning.fragment.home.myclass.MyClassExtraFragment;
import com.fs.ulearning.fragment.home.myclass.MyClassServerFragment;
import com.fs.ulearning.fragment.study.StudyV2Fragment;
import com.fs.ulearning.holder.ClassChapterFragmentHolder;
import com.fs.ulearning.holder.ClassChapterHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import me.tx.app.ui.fragment.RefreshRecyclerFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The Study tab: courses, chapters, the lesson player and its courseware, notes and Q&A. */
@Config(qualifiers = "w360dp-h1600dp")
public class StudyTest extends AppTestBase {

    @Test
    public void myCoursesByTypeAndFilterAndMajorNotice() throws Exception {
        StudyV2Fragment study = study(startLoggedIn());
        View school = page(study, 0);
        assertEquals("[]", rows(school).toString()); // 未学习
        school.findViewById(R.id.ing).performClick();
        until(() -> rows(school).size() == 1);
        assertEquals("基础会计 学习进度  72.5% 学习 作业 练习", rows(school).get(0));
        school.findViewById(R.id.over).performClick();
        until(() -> rows(school).isEmpty());

        tab(study.getView(), 1);
        View country = page(study, 1);
        country.findViewById(R.id.ing).performClick();
        until(() -> rows(country).size() == 1);
        assertEquals("大学英语 学习进度  50.0% 学习 练习", rows(country).get(0));
        tab(study.getView(), 2);
        until(() -> rows(page(study, 2)).size() == 1);
        assertEquals("职业素养 进入学习", rows(page(study, 2)).get(0));

        school.findViewById(R.id.notice_layout).performClick();
        MyMajorNoticeActivity notice = next(MyMajorNoticeActivity.class);
        until(() -> text(notice.major_score).equals("所需学分：80分"));
        assertEquals("会计学(专升本)", text(notice.major_name));
        assertTrue(text(notice.info).startsWith("本专业须修满80学分"));
    }

    @Test
    public void progressFiltersFollowWhatTheServerKeeps() throws Exception {
        // every lesson of 基础会计 watched, no exam taken: 待考试; 大学英语 never opened: 未学习
        record("lesson-kj-1-2").put("progress", "100");
        store().list("examRegs").clear();
        store().list("learnRecords").removeIf(r -> ((JSONObject) r).getString("lessonsUuid").startsWith("lesson-kj-2"));
        StudyV2Fragment study = study(startLoggedIn());
        View school = page(study, 0), country = page(study, 1);
        school.findViewById(R.id.toexam).performClick();
        until(() -> rows(school).size() == 1 && rows(school).get(0).contains("100.0%"));
        for (int id : new int[]{R.id.ing, R.id.over, R.id.tobe}) {
            school.findViewById(id).performClick();
            until(() -> rows(school).isEmpty());
        }
        until(() -> rows(country).size() == 1 && rows(country).get(0).startsWith("大学英语 学习进度  0.0%"));
        country.findViewById(R.id.ing).performClick();
        until(() -> rows(country).isEmpty());
    }

    @Test
    public void chaptersLessonStatesAndCourseNotice() throws Exception {
        MyClassChapterActivity chapters = chapters(study(startLoggedIn()));
        List<String> lessons = rows(section(chapters, 0).list);
        assertEquals("必修 第一章 总论 30:00 已完成 未完成作业 继续学习", lessons.get(0));
        assertEquals("必修 第二章 会计要素 40:00 学习中 作业完成 继续学习", lessons.get(1));
        chapters.recycler.getChildAt(1).performClick();
        until(() -> rows(section(chapters, 1).list).size() == 1);
        assertEquals(View.GONE, section(chapters, 0).list.getVisibility());
        assertEquals("第三章 会计科目与账户 00:00 未开始 无作业 没有视频", rows(section(chapters, 1).list).get(0));
        section(chapters, 1).list.getChildAt(0).performClick();
        idleFor(500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        chapters.notice_layout.performClick();
        MyLessonNoticeActivity notice = next(MyLessonNoticeActivity.class);
        until(() -> text(notice.percent_time).equals("68%"));
        assertEquals("73%", text(notice.percent_class));
        assertEquals("50%", text(notice.percent_work));
        assertEquals(50, notice.pb_work.getProgress());
        assertTrue(text(notice.info).startsWith("本课程介绍会计的基本概念"));
    }

    @Test
    public void watchingALessonToTheEndIsKept() throws Exception {
        MainActivity main = startLoggedIn();
        StudyV2Fragment study = study(main);
        MyClassChapterActivity chapters = chapters(study);
        section(chapters, 0).list.getChildAt(1).performClick(); // 第二章 会计要素, 45%
        ActivityController<PlayClassActivity> play = open(PlayClassActivity.class);
        PlayClassActivity p = play.get();
        p.player.videoDuration = lesson("lesson-kj-1-2").getLongValue("duration");
        until(() -> p.studyNow > 1080);
        idleFor(1400 * 1000);
        until(() -> record("lesson-kj-1-2").getLongValue("historyTime") == 2400);
        assertEquals(2400, record("lesson-kj-1-2").getLongValue("historyTime"));
        assertEquals("100", record("lesson-kj-1-2").getString("progress"));
        play.pause().stop().destroy();
        shadowOf(chapters).receiveResult(play.getIntent(), Activity.RESULT_CANCELED, null);
        until(() -> rows(section(chapters, 0).list).get(1).contains("已完成"));

        // the course is now fully watched (and its exam was taken); the home page's latest lesson
        View school = page(study, 0);
        school.findViewById(R.id.over).performClick();
        until(() -> rows(school).size() == 1 && rows(school).get(0).contains("100.0%"));
        main.baseFragments.get(0).load();
        until(() -> text(main.findViewById(R.id.chapter1)).equals("第二章 会计要素"));
    }

    @Test
    public void seekingStopsAtTheFurthestPointUnlessTheCourseAllowsIt() throws Exception {
        MainActivity main = startLoggedIn();
        grantStorage();
        // school course, 1080 s of 2400 watched: the bar stops at 45%
        PlayClassActivity.start(main, "lesson-kj-1-2", "第二章 会计要素", "course-kj-1");
        PlayClassActivity school = open(PlayClassActivity.class).get();
        school.player.videoDuration = 2400;
        until(() -> school.studyNow == 1081);
        school.player.seekTo(2300);
        idleFor(1000);
        assertEquals(1081, school.studyNow);
        // elective (isFast): dragging is free
        PlayClassActivity.start(main, "lesson-kj-3-1", "第一讲 职业道德", "course-kj-3");
        PlayClassActivity elective = open(PlayClassActivity.class).get();
        elective.player.videoDuration = 1200;
        until(() -> elective.studyNow == 721);
        elective.player.seekTo(1100);
        idleFor(1000);
        assertEquals(1101, elective.studyNow);
    }

    @Test
    public void coursewareIsDownloadedAndHandedToThePager() throws Exception {
        PlayClassActivity play = player(chapters(study(startLoggedIn())), 0); // 第一章 总论
        View extra = server(play).getBaseFragments().get(0).getView();
        until(() -> text(extra.findViewById(R.id.progress)).equals("加载中100%"));
        MyClassExtraFragment.MyPdfPager pager = (MyClassExtraFragment.MyPdfPager) ((ViewGroup) extra.findViewById(R.id.container)).getChildAt(0);
        until(() -> pager.getAdapter() instanceof PDFPagerAdapter);
        // PdfRenderer does not run under Robolectric: the adapter has no pages here, the file is checked
        byte[] served = Files.readAllBytes(new File("stubs/server/static/courseware-kj-1.pdf").toPath());
        assertArrayEquals(served, Files.readAllBytes(new File(play.getCacheDir(), "courseware-kj-1.pdf").toPath()));

        // 课程目录: another lesson reopens the player; it has no courseware
        tab(play.getWindow().getDecorView(), 0);
        View list = play.baseFragments.get(0).getView().findViewById(R.id.recycler);
        until(() -> rows(((ClassChapterFragmentHolder) ((RecyclerView) list).findViewHolderForAdapterPosition(0)).list).size() == 2);
        RecyclerView lessons = ((ClassChapterFragmentHolder) ((RecyclerView) list).findViewHolderForAdapterPosition(0)).list;
        assertEquals("第一章 总论 30:00 做作业", rows(lessons).get(0));
        lessons.getChildAt(1).performClick();
        assertTrue(play.isFinishing());
        PlayClassActivity other = open(PlayClassActivity.class).get();
        View none = server(other).getBaseFragments().get(0).getView();
        until(() -> text(none.findViewById(R.id.progress)).equals("无课件"));
        assertEquals(0, ((ViewGroup) none.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void notesAddToggleDeleteAndEveryonesPublicNotes() throws Exception {
        PlayClassActivity play = player(chapters(study(startLoggedIn())), 0);
        tab(server(play).getView(), 1);
        View notes = server(play).getBaseFragments().get(1).getView();
        RecyclerView mine = notes.findViewById(R.id.note_recycler);
        until(() -> rows(mine).size() == 2);
        assertEquals("复习时重点看会计信息质量要求。 2024-05-20 19:50:00 公开", rows(mine).get(0));
        assertFalse(((CheckBox) mine.getChildAt(0).findViewById(R.id.open)).isChecked());
        ((EditText) notes.findViewById(R.id.input_note)).setText("借贷记账法：有借必有贷，借贷必相等。");
        notes.findViewById(R.id.add_note).performClick();
        until(() -> rows(mine).size() == 3);
        assertTrue(rows(mine).get(0).startsWith("借贷记账法"));
        assertTrue(((CheckBox) mine.getChildAt(0).findViewById(R.id.open)).isChecked());

        // everyone's notes: public ones only, with the writer's name
        notes.findViewById(R.id.all).performClick();
        MyMajorNotesActivity all = next(MyMajorNotesActivity.class);
        RecyclerView everyone = ((RefreshRecyclerFragment<?>) all.baseFragments.get(1)).recycler;
        until(() -> rows(everyone).size() == 3);
        assertTrue(rows(everyone).get(0).startsWith("张三 ") && rows(everyone).get(0).endsWith(" 借贷记账法：有借必有贷，借贷必相等。"));
        assertTrue(rows(everyone).get(1).startsWith("李四 2024-05-21 08:30:00"));
        // my notes there: make the new one private, delete the oldest
        RecyclerView my = ((RefreshRecyclerFragment<?>) all.baseFragments.get(0)).recycler;
        until(() -> rows(my).size() == 3);
        my.getChildAt(0).findViewById(R.id.open).performClick();
        until(() -> !store().find("lessonNotes", "content", "借贷记账法：有借必有贷，借贷必相等。").getBooleanValue("isPublic"));
        until(() -> !((CheckBox) my.getChildAt(0).findViewById(R.id.open)).isChecked());
        my.getChildAt(2).findViewById(R.id.delete).performClick();
        until(() -> rows(my).size() == 2);
        all.baseFragments.get(1).load();
        until(() -> rows(everyone).size() == 1);
        assertTrue(rows(everyone).get(0).startsWith("李四"));
    }

    @Test
    public void questionsShowUnansweredAfterSendingAndPageByTwenty() throws Exception {
        PlayClassActivity play = player(chapters(study(startLoggedIn())), 0);
        tab(server(play).getView(), 2);
        View qa = server(play).getBaseFragments().get(2).getView();
        RecyclerView list = qa.findViewById(R.id.answer_recycler);
        until(() -> rows(list).size() == 2);
        assertEquals("问：持续经营假设有什么意义？", rows(list).get(0));
        assertTrue(rows(list).get(1).startsWith("问：会计主体和法律主体有什么区别？ 答："));
        ((EditText) qa.findViewById(R.id.input_answer)).setText("会计分期的意义是什么？");
        qa.findViewById(R.id.add_answer).performClick();
        until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list).size() == 3);
        assertEquals("问：会计分期的意义是什么？", rows(list).get(0));

        for (int i = 0; i < 25; i++) {
            JSONObject q = (JSONObject) store().list("lessonQuestions").getJSONObject(0).clone();
            q.put("question", "问题" + i);
            q.put("createTime", "2024-01-01 00:00:" + (10 + i));
            store().list("lessonQuestions").add(q);
        }
        qa.findViewById(R.id.all).performClick();
        MyAllAnswerActivity all = next(MyAllAnswerActivity.class);
        RecyclerView paged = all.findViewById(R.id.recycler);
        until(() -> paged.getAdapter().getItemCount() == 20);
        while (paged.canScrollVertically(1)) {
            paged.scrollBy(0, 1000);
            idleFor(20);
        }
        until(() -> paged.getAdapter().getItemCount() == 28);
    }

    @Test
    public void homeworkRowsOpenThePracticeScreens() throws Exception {
        View school = page(study(startLoggedIn()), 0);
        school.findViewById(R.id.ing).performClick();
        until(() -> rows(school).size() == 1);
        ((RecyclerView) school.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.to_work).performClick();
        MyPracticeChapterActivity work = next(MyPracticeChapterActivity.class);
        until(() -> work.recycler.getChildCount() == 2 && rows(homework(work, 0)).size() == 2);
        assertEquals("第一章 总论 未开始 得分：0.0分 开始作业", rows(homework(work, 0)).get(0));
        assertEquals("第二章 会计要素 已完成 得分：17.5分 2024-05-21 20:40:00 查看解析", rows(homework(work, 0)).get(1));

        homework(work, 0).getChildAt(0).performClick();
        Intent practice = started(DoPracticeActivity.class);
        assertEquals("第一章 总论", practice.getStringExtra("title"));
        assertEquals("lesson-kj-1-1", API.PRACTICE_INFO_SINGLE_INSTANCE.relationId);
        assertEquals("zuo_ye", API.PRACTICE_INFO_SINGLE_INSTANCE.topicType);
        homework(work, 0).getChildAt(1).performClick();
        Intent card = started(AnswerCardActivity.class);
        assertEquals("lesson-kj-1-2", card.getStringExtra("relationId"));
        assertEquals("zuo_ye", card.getStringExtra("topicType"));
        assertFalse(card.getBooleanExtra("isDone", true));

        work.recycler.getChildAt(1).performClick();
        until(() -> rows(homework(work, 1)).size() == 1);
        assertEquals("第三章 会计科目与账户 无作业", rows(homework(work, 1)).get(0));
        homework(work, 1).getChildAt(0).performClick();
        until(() -> "无作业".equals(ShadowToast.getTextOfLatestToast()));
    }

    static RecyclerView homework(MyPracticeChapterActivity a, int i) {
        return ((ClassChapterHolder) a.recycler.findViewHolderForAdapterPosition(i)).list;
    }

    /** The app starts an activity: its intent (the screen itself belongs to the practice area). */
    static Intent started(Class<?> type) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a lesson of the open section and opens the player, on its 课程服务 tab. */
    static PlayClassActivity player(MyClassChapterActivity chapters, int lesson) {
        section(chapters, 0).list.getChildAt(lesson).performClick();
        PlayClassActivity play = open(PlayClassActivity.class).get();
        tab(play.getWindow().getDecorView(), 1);
        until(() -> server(play).getView() != null);
        return play;
    }

    static MyClassServerFragment server(PlayClassActivity play) {
        return (MyClassServerFragment) play.baseFragments.get(1);
    }

    /** Grants what PlayClassActivity.start asks for, as the user answering the permission dialog. */
    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** Opens the Study tab of the main screen. */
    static StudyV2Fragment study(MainActivity main) {
        main.findViewById(R.id.study).performClick();
        StudyV2Fragment study = (StudyV2Fragment) main.baseFragments.get(1);
        until(() -> study.getView() != null && page(study, 2) != null);
        return study;
    }

    /** 学分认定课, 学习中, 学习 on 基础会计: its chapters, the first section open. */
    static MyClassChapterActivity chapters(StudyV2Fragment study) {
        View school = page(study, 0);
        school.findViewById(R.id.ing).performClick();
        until(() -> rows(school).size() == 1);
        ((RecyclerView) school.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.to_study).performClick();
        MyClassChapterActivity chapters = next(MyClassChapterActivity.class);
        until(() -> chapters.recycler.getChildCount() == 2 && rows(section(chapters, 0).list).size() == 2);
        grantStorage();
        return chapters;
    }

    static ClassChapterHolder section(MyClassChapterActivity a, int i) {
        return (ClassChapterHolder) a.recycler.findViewHolderForAdapterPosition(i);
    }

    static View page(StudyV2Fragment study, int i) {
        return study.getBaseFragments().get(i).getView();
    }

    /** Taps the i-th tab of the view's CommonTabLayout. */
    static void tab(View root, int i) {
        CommonTabLayout tab = root.findViewById(R.id.type_tab) != null ? root.findViewById(R.id.type_tab) : root.findViewById(R.id.tab);
        ((ViewGroup) tab.getChildAt(0)).getChildAt(i).performClick();
        idleFor(100);
    }

    /** The app starts an activity: open it as Android would and keep its controller. */
    static <T extends Activity> ActivityController<T> open(Class<T> type) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits while the screen's clock runs (replies, posted work, layout). */
    static void until(Callable<Boolean> c) {
        waitFor(() -> {
            idleFor(20);
            return c.call();
        });
    }

    /** The visible text of each row of the list in root (or root itself). */
    static List<String> rows(View root) {
        RecyclerView list = root instanceof RecyclerView ? (RecyclerView) root : root.findViewById(R.id.recycler);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i)));
        return out;
    }

    static String text(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) sb.append(sb.length() == 0 ? "" : " ").append(t);
        }
        return sb.toString();
    }

    static stubserver.Store store() {
        return StubServer.start().store;
    }

    static JSONObject lesson(String uuid) {
        return store().find("lessons", "uuid", uuid);
    }

    static JSONObject record(String lesson) {
        for (JSONObject r : store().where("learnRecords", "lessonsUuid", lesson)) {
            if (r.getString("studentUuid").equals("stu-1")) return r;
        }
        return null;
    }
}
