/*
 * Robolectric tests for the student's own exams, reached from the exam centre's second tab and
 * from the older MyExamActivity. seed first adds three registrations to the stub server's store,
 * so the app finds them when it loads. The tests then read each status page's rows: state text,
 * countdown, time visibility and button. They also check what each button does: open scores, show
 * the contact dialog, or cancel a failed payment and reopen the centre. list finds a status page
 * by its type key once its view exists, because the pager builds those pages lazily.
 */
package com.fs.ulearning.fragment.examcenter;

import static com.fs.ulearning.activity.home.examcenter.ExamSignUpTest.openExamCentre;
import static com.fs.ulearning.activity.home.examcenter.ExamSignUpTest.school;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.home.examcenter.ExamCenterV2Activity;
import com.fs.ulearning.activity.home.examcenter.MyExamActivity;
import com.fs.ulearning.activity.me.MyUnScoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.Store;
import stubserver.StubServer;

/** Exam centre: my exams by status, their countdowns and row actions. */
public class MyExamTest extends AppTestBase {
    /**
     * JUnit builds a fresh instance for each test, so each test method takes the store from its
     * own StubServer.start call; seed writes into it directly.
     */
    final Store store = StubServer.start().store;

    @Test
    public void myExamsShowStatusCountdownAndActions() throws Exception {
        seed();
        ExamCenterV2Activity centre = openExamCentre();
        tab(centre.findViewById(R.id.type_tab), 1);
        MyExamFragment my = (MyExamFragment) centre.baseFragments.get(1);
        MyExamListFragment all = list(my, "quan_bu");
        // Four rows: the three seeded registrations plus the finished one already in the store.
        // The expected order, waiting, failed, missed, finished, matches the seeded createTime
        // days falling from 06-03 to 06-01.
        waitFor(() -> all.myExamArrayList.size() == 4);
        View soon = row(all.recycler, 0).itemView;
        assertEquals("待考试", text(soon, R.id.state));
        String clock = text(soon, R.id.time_run);
        // The start time was stored to the minute, two hours ahead. At 10:15:40 it becomes 12:15,
        // so about 1:59:20 remains and the clock reads 01:59:xx. The clock itself is the failure
        // message.
        assertTrue(clock, clock.matches("01:5\\d:\\d\\d"));
        assertEquals(View.GONE, soon.findViewById(R.id.button).getVisibility());
        // clock holds the first reading; waiting for a different text proves the countdown keeps
        // ticking.
        waitFor(() -> !clock.equals(text(row(all.recycler, 0).itemView, R.id.time_run)));
        assertEquals("缴费失败", text(row(all.recycler, 1).itemView, R.id.state));
        // A failed payment shows its time as a number of days, not a clock.
        assertTrue(text(row(all.recycler, 1).itemView, R.id.time_run).matches("\\d+天"));
        assertEquals("缺考", text(row(all.recycler, 2).itemView, R.id.state));
        // A missed exam hides its whole time block.
        assertEquals(View.GONE, row(all.recycler, 2).itemView.findViewById(R.id.time_layout).getVisibility());
        View done = row(all.recycler, 3).itemView;
        assertEquals("考试完成", text(done, R.id.state));
        assertEquals("查看成绩", text(done, R.id.button));
        done.findViewById(R.id.button).performClick();
        // The finished exam's 查看成绩 button starts MyUnScoreActivity from the centre.
        assertEquals(MyUnScoreActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        // Status tabs are picked by index: 2 is the missed page keyed que_kao, 5 the
        // failed-payment page keyed jiao_fei_shi_bai.
        tab(my.tab, 2);
        MyExamListFragment missed = list(my, "que_kao");
        waitFor(() -> missed.myExamArrayList.size() == 1);
        assertEquals("联系客服", text(row(missed.recycler, 0).itemView, R.id.button));
        row(missed.recycler, 0).itemView.findViewById(R.id.button).performClick();
        // The contact dialog shows the hotline text and is closed so it does not linger into later
        // steps.
        Dialog contact = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) contact.findViewById(R.id.info)).getText().toString().startsWith("客服热线"));
        contact.findViewById(R.id.close).performClick();

        // a failed payment is signed up for again: the exam is back in the school list
        tab(my.tab, 5);
        MyExamListFragment failed = list(my, "jiao_fei_shi_bai");
        waitFor(() -> failed.myExamArrayList.size() == 1);
        // The school list starts empty, so the exam that appears later can only come from the
        // cancelled registration.
        assertEquals(0, school(centre).getItemCount());
        row(failed.recycler, 0).itemView.findViewById(R.id.button).performClick();
        ExamCenterV2Activity again = next(ExamCenterV2Activity.class);
        // The button cancels reg-t2 in the store and opens a new ExamCenterV2Activity, whose
        // school list is then checked.
        assertEquals("cancelled", store.find("examRegs", "uuid", "reg-t2").getString("payState"));
        waitFor(() -> school(again).getItemCount() == 1);
        assertEquals("2030年秋季学期补考", text(row(school(again).recycler, 0).itemView, R.id.title));
    }

    @Test
    public void olderMyExamActivityListsEveryMajorAndFilters() throws Exception {
        seed();
        startLoggedIn();
        MyExamActivity old = Robolectric.buildActivity(MyExamActivity.class).setup().get();
        // The older screen lists five registrations, the four above plus one in 数据结构, without a
        // major filter.
        waitFor(() -> old.showList.size() == 5);
        old.findViewById(R.id.exam_missed).performClick();
        // The missed filter keeps two: the seeded missed one first, then the 数据结构 one.
        waitFor(() -> old.showList.size() == 2);
        assertEquals("缺考", old.showList.get(0).examStatusOperationTableDTO.value);
        assertEquals("数据结构", old.showList.get(1).specialtyName);
    }

    /** The student's registrations in 会计学 besides the seeded finished one: waiting (starts in 2 hours), payment failed, missed. */
    void seed() {
        // 7200_000 ms is two hours. The minute-only format drops the seconds, so the exam starts
        // between 1:59 and 2:00 from this moment.
        String soon = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 7200_000));
        store.find("examBasics", "uuid", "exam-kj-1").put("examStartTime", soon);
        // The clone keeps exam-kj-0's times under a new uuid, so reg-t3 gets its own exam and
        // seed's comment counts it as missed.
        JSONObject past = (JSONObject) store.find("examBasics", "uuid", "exam-kj-0").clone();
        past.put("uuid", "exam-kj-9");
        store.list("examBasics").add(past);
        reg("reg-t1", "exam-kj-1", "paid", "2024-06-03");
        reg("reg-t2", "exam-kj-2", "failed", "2024-06-02");
        reg("reg-t3", "exam-kj-9", "paid", "2024-06-01");
    }

    void reg(String uuid, String exam, String payState, String day) {
        // A registration as the store keeps it: for student stu-1, unsubmitted, empty score, order
        // id derived from its uuid, created at 10:00 on the given day.
        JSONObject g = new JSONObject();
        g.put("uuid", uuid);
        g.put("studentUuid", "stu-1");
        g.put("examBasicUuid", exam);
        g.put("orderId", "order-" + uuid);
        g.put("payState", payState);
        g.put("submitted", false);
        g.put("score", "");
        g.put("createTime", day + " 10:00:00");
        store.list("examRegs").add(g);
    }

    /** The status page with the given key, once it shows its list. */
    static MyExamListFragment list(MyExamFragment my, String type) {
        // A one-element array lets the lambda hand back its match, as captured locals must be
        // effectively final.
        MyExamListFragment[] found = new MyExamListFragment[1];
        waitFor(() -> {
            for (Fragment f : my.getChildFragmentManager().getFragments()) {
                // Both the type key and a non-null recycler must match, so a page created before
                // its view exists is skipped; the last match wins.
                if (type.equals(f.getArguments().getString("type")) && ((MyExamListFragment) f).recycler != null) {
                    found[0] = (MyExamListFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
