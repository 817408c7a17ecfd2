/*
 * Drives the home screen's study-record and practice-record tiles under Robolectric and checks
 * what each list shows and which screen a tapped row opens. Each test starts from
 * HomeTest.startAllowed, taps a tile through openTile and reads holders from the opened activity's
 * recycler. Tests that need more data add JSON rows to StubServer's store first, so the additions
 * must come before the tile is tapped for the first load to see them. Rows are ordered newest
 * first, which decides the row index each test reads.
 */
package com.fs.ulearning.activity.home.myrecord;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.MainActivity;
import com.fs.ulearning.activity.myclass.PlayClassActivity;
import com.fs.ulearning.activity.pracitce.BeforeDoPracticeCenterActivity;
import com.fs.ulearning.activity.pracitce.DoIntelligentByOneActivity;
import com.fs.ulearning.activity.pracitce.MyPracticeChapterActivity;
import com.fs.ulearning.fragment.home.HomeTest;
import com.fs.ulearning.holder.PracticeRecordHolder;
import com.fs.ulearning.holder.StudyRecordHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

public class RecordTest extends AppTestBase {
    /**
     * Taps a home tile and returns the activity it starts, typed as the caller asks. startAllowed
     * runs first so the main screen exists before the tile is looked up by id.
     */
    static <T extends android.app.Activity> T openTile(int tile, Class<T> screen) throws Exception {
        MainActivity main = HomeTest.startAllowed();
        main.findViewById(tile).performClick();
        return next(screen);
    }

    @Test
    public void studyRecordsShowLessonsByDayAndReopenTheLesson() throws Exception {
        StudyRecordActivity records = openTile(R.id.tkjl, StudyRecordActivity.class);
        // Row 0 is the newest day, so its date header is shown; the other fields add the screen's
        // prefixes to the record's major, lesson name and progress.
        StudyRecordHolder first = row(records.recycler, 0);
        assertEquals("2024-05-22", first.time.getText().toString());
        assertEquals("大学英语", first.major.getText().toString());
        assertEquals("课程：Unit 2 Campus Life", first.name.getText().toString());
        assertEquals("已学习：20%", first.progress.getText().toString());
        assertEquals(5, records.getItemCount());
        first.itemView.performClick();
        // Tapping a study row reopens that lesson: the player gets the record's lesson uuid as its
        // "uuid" extra.
        assertEquals("lesson-kj-2-2", next(PlayClassActivity.class).getIntent().getStringExtra("uuid"));
    }

    @Test
    public void studyRecordsPageByTwentyAndShowEachDayOnce() throws Exception {
        Store store = StubServer.start().store;
        // Twenty records at minutes 10 to 29 of one day are newer than the seeded ones and fill
        // exactly the first page.
        for (int i = 10; i < 30; i++) {
            store.list("learnRecords").add(JSON.parseObject("{\"studentUuid\":\"stu-1\",\"lessonsUuid\":\"lesson-kj-1-3\",\"progress\":\"10\","
                    + "\"timeCost\":\"60\",\"watchTime\":\"2024-05-23 10:" + i + ":00\",\"historyTime\":60}"));
        }
        StudyRecordActivity records = openTile(R.id.tkjl, StudyRecordActivity.class);
        StudyRecordHolder second = row(records.recycler, 1);
        // The second row falls on the same day as the first, so its date header is hidden; a day's
        // header appears once.
        assertEquals(View.GONE, second.time_layout.getVisibility());
        // Only the first page of twenty is loaded, though the store now holds 25 records.
        assertEquals(20, records.getItemCount());
        RecyclerView list = records.recycler;
        // The recycler needs a size before it can scroll; without measure and layout Robolectric
        // lays out no children and no scroll reaches the end.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 600);
        // Scrolling far past the end triggers the next page: 20 loaded plus the 5 seeded records
        // gives 25.
        list.scrollBy(0, 100000);
        waitFor(() -> records.getItemCount() == 25);
        StudyRecordHolder older = row(list, 20);
        // Row 20 opens the second page and starts an older day, so its header shows again.
        assertEquals("2024-05-22", older.time.getText().toString());
    }

    @Test
    public void practiceRecordsResumeTheHomework() throws Exception {
        PracticeRecordActivity records = openTile(R.id.ztjl, PracticeRecordActivity.class);
        PracticeRecordHolder homework = row(records.recycler, 0);
        assertEquals("[课程作业]第二章 会计要素", homework.title.getText().toString());
        assertEquals("4/4", homework.progress.getText().toString());
        homework.itemView.performClick();
        // A homework record resumes in the course's chapter screen, which receives the course id
        // and the homework's lesson uuid.
        MyPracticeChapterActivity chapter = next(MyPracticeChapterActivity.class);
        assertEquals("course-kj-1", chapter.getIntent().getStringExtra("id"));
        assertEquals("lesson-kj-1-2", chapter.getIntent().getStringExtra("lessonUuid"));
    }

    @Test
    public void practiceRecordKindDecidesWhereATapResumes() throws Exception {
        Store store = StubServer.start().store;
        // This paper attempt is older than both intelligent answers added below, so it lands at
        // row 2 after rows for the answers timed on the 26th and 25th.
        store.list("attempts").add(JSON.parseObject("{\"id\":\"att-t1\",\"studentUuid\":\"stu-1\",\"relationId\":\"paper-kj-1\",\"topicType\":\"shi_juan_lian_xi\","
                + "\"courseUuid\":\"course-kj-1\",\"topicIds\":[\"t-pkj1-01\",\"t-pkj1-02\"],\"answers\":{},\"submitted\":false,"
                + "\"createTime\":\"2024-05-24 10:00:00\",\"lastTime\":\"2024-05-24 10:05:00\",\"lastTopicId\":\"t-pkj1-01\",\"lastPage\":1}"));
        String answer = "{\"studentUuid\":\"stu-1\",\"topicId\":\"%s\",\"courseUuid\":\"%s\",\"questionTypeName\":\"单选题\",\"answers\":{},\"status\":\"error\",\"time\":\"%s\"}";
        store.list("intelligentAnswers").add(JSON.parseObject(String.format(answer, "t-kj11-01", "course-kj-1", "2024-05-25 09:00:00")));
        store.list("intelligentAnswers").add(JSON.parseObject(String.format(answer, "t-kj31-01", "course-kj-3", "2024-05-26 09:00:00")));
        // A specialty name holding a space still shows in the row title, but tapping that row
        // gives the 做题记录异常 toast and opens nothing.
        store.find("courses", "uuid", "course-kj-3").put("specialtyName", "职业 素养");
        PracticeRecordActivity records = openTile(R.id.ztjl, PracticeRecordActivity.class);
        PracticeRecordHolder spaced = row(records.recycler, 0);
        assertEquals("[智能练习]职业 素养 - 单选题", spaced.title.getText().toString());
        spaced.itemView.performClick();
        assertEquals("做题记录异常", ShadowToast.getTextOfLatestToast());

        PracticeRecordHolder intelligent = row(records.recycler, 1);
        intelligent.itemView.performClick();
        DoIntelligentByOneActivity byType = next(DoIntelligentByOneActivity.class);
        // An intelligent-practice row resumes by question type: the practice screen gets the
        // course name as title, the type and the course uuid.
        assertEquals("基础会计", byType.getIntent().getStringExtra("title"));
        assertEquals("单选题", byType.getIntent().getStringExtra("type"));
        assertEquals("course-kj-1", byType.getIntent().getStringExtra("courseUuid"));

        PracticeRecordHolder paper = row(records.recycler, 2);
        assertEquals("[试卷练习]基础会计模拟试卷一", paper.title.getText().toString());
        paper.itemView.performClick();
        // A paper-practice row opens the pre-practice screen with the paper's uuid.
        assertEquals("paper-kj-1", next(BeforeDoPracticeCenterActivity.class).getIntent().getStringExtra("uuid"));
    }

    @Test
    public void myRecordScreenOpensAndLeadsToStudyRecords() throws Exception {
        HomeTest.startAllowed();
        // MyRecordActivity is built directly once the logged-in home is running; its class entry
        // must lead to the study records.
        MyRecordActivity mine = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        mine.my_class.performClick();
        next(StudyRecordActivity.class);
    }
}
