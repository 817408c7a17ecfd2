/*
 * Checks the school score list and its detail screen, including recheck requests and replies, the
 * exam states that change the detail lines, and the national score list. openRow waits for a
 * laid-out row and taps it after the half-second tap guard; shown joins the detail's six texts so
 * one assertion covers them. Tests change examRegs and courses records before reopening the list,
 * so each reopen loads the changed data.
 */
package com.fs.ulearning.activity.me;

import static com.fs.ulearning.fragment.me.MeTest.openMe;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.MainActivity;
import com.fs.ulearning.activity.home.examcenter.ExamCenterV2Activity;
import com.fs.ulearning.fragment.me.MeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

public class ScoreTest extends AppTestBase {

    /** Waits for the list's rows and taps one; returns the detail screen it opens. */
    static MyClassScoreDetailActivity openRow(MyUnScoreActivity list, int row) throws InterruptedException {
        // Rows exist only after the list's request returns and the recycler lays them out.
        waitFor(() -> list.recycler.getChildCount() > row);
        Thread.sleep(510); // a row ignores a second tap within half a second (OneClicklistener)
        list.recycler.getChildAt(row).performClick();
        return next(MyClassScoreDetailActivity.class);
    }

    /** Total, usual, exam, video, final and the formula line (empty when hidden). */
    static String shown(MyClassScoreDetailActivity d) {
        // The formula line counts only while visible; otherwise its part is empty, as in the last
        // expected string of examStatesAndWhenRecheckAndRedoShow.
        return text(d.total_score) + "|" + text(d.normal_score) + "|" + text(d.exam_score) + "|" + text(d.study_percent) + "|"
                + text(d.final_score) + "|" + (d.info.getVisibility() == View.VISIBLE ? text(d.info) : "");
    }

    @Test
    public void schoolScoreRecheckAndReply() throws Exception {
        MainActivity main = startLoggedIn();
        MeFragment me = openMe(main);
        me.getView().findViewById(R.id.xkcj).performClick();
        MyUnScoreActivity list = next(MyUnScoreActivity.class);
        MyClassScoreDetailActivity detail = openRow(list, 0);
        // The final score follows the formula shown: 78 × 60% + 87.5 × 20% + 72.5 × 20% = 46.8 +
        // 17.5 + 14.5 = 78.8.
        assertEquals("100分|87.5分|78分|72.5%|78.8分|（最终成绩=考试成绩60%+平时成绩20%+学时成绩20%）", shown(detail));
        waitFor(() -> detail.recheck.getVisibility() == View.VISIBLE);
        assertEquals("复查", text(detail.recheck));
        detail.recheck.performClick();
        waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // The recheck is stored against the exam registration id, with teacher-1 as its first
        // receiver.
        JSONObject rc = store().find("rechecks", "paperId", "reg-s1");
        assertEquals("teacher-1", rc.getJSONArray("receivers").getString(0));
        // Waits past the button's half-second guard so the second tap counts.
        Thread.sleep(510);
        detail.recheck.performClick();
        waitFor(() -> "已申请过复查，请等待老师回复".equals(ShadowToast.getTextOfLatestToast()));

        // Applied and unanswered: no recheck button.
        MyClassScoreDetailActivity again = openRow(list, 0);
        settle();
        // While a recheck is pending and unanswered, a reopened detail hides the button.
        assertEquals(View.GONE, again.recheck.getVisibility());

        String reply = "{\"paper_id\":\"reg-s1\",\"content\":\"已复查，分数无误。\"}";
        // The reply is posted straight to the server's reply endpoint for the same paper id.
        new OkHttpClient().newCall(new Request.Builder().url(StubServer.start().apiUrl() + "msg/message/reply")
                .post(RequestBody.create(MediaType.parse("application/json"), reply)).build()).execute().close();
        MyClassScoreDetailActivity answered = openRow(list, 0);
        // Once a reply exists the button reads 查看回复 and opens a dialog holding the reply text.
        waitFor(() -> "查看回复".equals(text(answered.recheck)));
        answered.recheck.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("已复查，分数无误。", text(dialog.findViewById(R.id.info)));

        assertEquals("重考", text(answered.redo));
        answered.redo.performClick();
        // Redo starts the exam center; the intent is read from the application's queue of started
        // activities.
        Intent exams = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExamCenterV2Activity.class.getName(), exams.getComponent().getClassName());
    }

    @Test
    public void examStatesAndWhenRecheckAndRedoShow() throws Exception {
        MainActivity main = startLoggedIn();
        JSONObject reg = store().find("examRegs", "uuid", "reg-s1");
        // An empty score on a submitted paper means marking is still under way: the exam line
        // shows 阅卷中 and the final score 0.
        reg.put("score", "");
        reg.put("submitted", true);
        String[] expected = {
                "100分|87.5分|阅卷中|72.5%|0|（最终成绩=考试成绩60%+平时成绩20%+学时成绩20%）",
                "100分|87.5分|缺考|72.5%|32分|（最终成绩=考试成绩60%+平时成绩20%+学时成绩20%）",
                "100分|87.5分|未报名|72.5%|0|（最终成绩=考试成绩60%+平时成绩20%+学时成绩20%）",
                "100分|87.5分|无考核|72.5%|0|"};
        for (int i = 0; i < expected.length; i++) {
            // Each pass adds one change and keeps the earlier ones. Unsubmitted gives 缺考 with
            // final 32, which is 87.5 × 20% + 72.5 × 20% with the exam counted as 0; a cancelled
            // payment gives 未报名; a test percentage of 0 gives 无考核 and hides the formula.
            if (i == 1) reg.put("submitted", false);
            if (i == 2) reg.put("payState", "cancelled");
            if (i == 3) store().find("courses", "uuid", "course-kj-1").put("testPercentage", "0");
            // The list is started afresh each pass so the changed records are loaded.
            MyUnScoreActivity.start(main);
            MyClassScoreDetailActivity detail = openRow(next(MyUnScoreActivity.class), 0);
            settle();
            assertEquals(expected[i], shown(detail));
            // In none of these states are recheck or redo offered.
            assertEquals(View.GONE, detail.recheck.getVisibility());
            assertEquals(View.GONE, detail.redo.getVisibility());
        }
    }

    @Test
    public void nationalScores() throws Exception {
        MeFragment me = openMe(startLoggedIn());
        me.getView().findViewById(R.id.gkcj).performClick();
        MyScoreActivity list = next(MyScoreActivity.class);
        // The seeded student has exactly one national score row.
        waitFor(() -> list.recycler.getChildCount() == 1);
        View row = list.recycler.getChildAt(0);
        assertEquals("00012", text(row.findViewById(R.id.number)));
        assertEquals("大学英语", text(row.findViewById(R.id.name)));
        assertEquals("72", text(row.findViewById(R.id.score)));
    }
}
