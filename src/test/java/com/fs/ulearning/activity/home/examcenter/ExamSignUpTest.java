/*
 * Robolectric tests of exam sign-up in the exam centre: choosing exams, the notice and
 * confirmation screens, then payment by bank transfer voucher, Alipay or WeChat. Each test edits
 * the shared stub store first, to change eligibility, open dates or the exam list, then drives the
 * screens and checks both the UI and the stored orders and carts. `openExamCentre`, `school`,
 * `toPay` and `myExams` are public or static, so other tests can reach the same screens.
 * `lastOrder` and `notifyPayment` read or update the server side of a payment.
 */
package com.fs.ulearning.activity.home.examcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.fs.ulearning.API;
import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.R;
import com.fs.ulearning.WeChat;
import com.fs.ulearning.activity.MainActivity;
import com.fs.ulearning.fragment.examcenter.JoinExamV2Fragment;
import com.fs.ulearning.fragment.examcenter.MyExamListFragment;
import com.fs.ulearning.fragment.examcenter.SchoolExamFragment;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.Store;
import stubserver.StubServer;

/** Exam centre: sign up for school exams and pay by bank card, Alipay or WeChat. */
public class ExamSignUpTest extends AppTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The stub server's store is shared with the app under test. Changes made before a screen
     * loads decide what that screen shows.
     */
    final Store store = StubServer.start().store;

    @Test
    public void signUpAndPayByBankCardShowsTheExamUnderReview() throws Exception {
        // Writes an 8×8 PNG into `pictures` under a temporary root, then points `stubs.input` at
        // that root, so the image picker has a voucher to return.
        File pictures = new File(tmp.getRoot(), "pictures");
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "voucher.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("stubs.input", tmp.getRoot().getPath());
        ExamCenterV2Activity centre = openExamCentre();
        SchoolExamFragment school = school(centre);
        // The school list holds two exams. The first is open for sign-up by default.
        waitFor(() -> school.getItemCount() == 2);
        assertEquals("报名中", text(row(school.recycler, 0).itemView, R.id.state));
        row(school.recycler, 0).itemView.performClick();
        school.getView().findViewById(R.id.join).performClick();

        ExamNoticeActivity notice = next(ExamNoticeActivity.class);
        assertTrue(notice.info.getText().toString().startsWith("考试报名须知"));
        // Agreement starts accepted, since `toPay` clicks next without touching it. The first tap
        // here clears it, so next starts nothing; the second tap sets it again.
        notice.agree.performClick();
        notice.next.performClick();
        assertNull(shadowOf(notice).peekNextStartedActivity());
        notice.agree.performClick();
        notice.next.performClick();
        ExamSureActivity sure = next(ExamSureActivity.class);
        assertEquals("张三", sure.username.getText().toString());
        assertEquals("会计学", sure.usermajor.getText().toString());
        sure.next.performClick();

        PayActivity pay = next(PayActivity.class);
        // One exam costs ￥50.00. This is the figure the later tests build on.
        waitFor(() -> pay.money.getText().toString().equals("￥50.00"));
        assertEquals("2030年春季学期期末考试", text(row(pay.recycler, 0).itemView, R.id.title));
        // Chooses bank transfer, which leads to the voucher upload screen instead of an online
        // payment.
        pay.findViewById(R.id.downpay).performClick();
        pay.ok.performClick();
        PayDownActivity down = next(PayDownActivity.class);
        waitFor(() -> down.school_info.getText().toString().contains("银行账户：6222 0000 1111 2222 333"));
        down.commit.performClick();
        assertEquals("请上传凭证", ShadowToast.getTextOfLatestToast());
        down.img.performClick();
        // The picker's intent is peeked before `next` takes the activity, because `receiveResult`
        // needs the original intent to route the picked image back.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ISListActivity picker = next(ISListActivity.class);
        shadowOf(down).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Thread.sleep(600); // the button ignores a second tap within 500 ms
        down.commit.performClick();

        PayFinishActivity finish = next(PayFinishActivity.class);
        assertEquals("提交成功，审核中", finish.state.getText().toString());
        JSONObject order = lastOrder();
        assertEquals("reviewing", order.getString("status"));
        // The voucher is stored as a URL under the stub server's `/files/`, so the image was
        // uploaded before the order was submitted.
        assertTrue(order.getString("voucher").startsWith(store.host + "/files/"));
        finish.ok.performClick();
        // Tapping OK returns to the centre and moves it to tab 1, the my-exams tab.
        waitFor(() -> centre.getCurrentItem() == 1);
        MyExamListFragment all = myExams(centre);
        // The list holds two entries: one already in the store and the new one under review. The
        // school list drops the signed-up exam, going from 2 rows to 1.
        waitFor(() -> all.myExamArrayList.size() == 2);
        assertEquals("审核中", text(row(all.recycler, 0).itemView, R.id.state));
        assertTrue(text(row(all.recycler, 0).itemView, R.id.time_run).endsWith("天"));
        waitFor(() -> school.getItemCount() == 1);
    }

    @Test
    public void onlyEligibleOpenExamsMaySignUp() throws Exception {
        // Sets the stored requirements above what the student has: a homework score of 100 for the
        // first exam and study hours of 100 for the second. Both then fail eligibility.
        store.find("examBasics", "uuid", "exam-kj-1").put("jobAverageScore", "100");
        store.find("examBasics", "uuid", "exam-kj-2").put("majorPeriodHour", "100");
        ExamCenterV2Activity centre = openExamCentre();
        SchoolExamFragment school = school(centre);
        waitFor(() -> school.getItemCount() == 2);
        school.getView().findViewById(R.id.join).performClick();
        // Pressing join with nothing selected gives a "select a subject" toast and starts nothing.
        assertEquals("请选择考试科目", ShadowToast.getTextOfLatestToast());

        // open but not qualified: not selectable
        assertEquals("不符合报考要求", text(row(school.recycler, 0).itemView, R.id.state));
        assertFalse(row(school.recycler, 0).itemView.findViewById(R.id.checkbox).isClickable());
        // The `need` view opens a dialog that lists the unmet requirement, here the homework score
        // of 100.
        row(school.recycler, 0).itemView.findViewById(R.id.need).performClick();
        Dialog need = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) need.findViewById(R.id.info)).getText().toString().contains("作业成绩需要达到100分"));
        need.findViewById(R.id.ok).performClick();

        // not open yet and not qualified: selectable, refused by the app
        assertEquals("未开始报名", text(row(school.recycler, 1).itemView, R.id.state));
        row(school.recycler, 1).itemView.performClick();
        // Each tap comes more than 500 ms after the last, as the other tests do for views that
        // drop quick repeats.
        Thread.sleep(600);
        school.getView().findViewById(R.id.join).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused != need && refused.isShowing());
        // The app refuses the second exam with a different dialog that has no `info` view. Because
        // the cart stays empty, nothing was sent to the server.
        assertNull(refused.findViewById(R.id.info));
        assertTrue(store.obj("carts").isEmpty());
        refused.findViewById(R.id.ok).performClick();

        // not open yet but qualified: refused by the server
        store.find("examBasics", "uuid", "exam-kj-2").put("majorPeriodHour", "1");
        school.load();
        settle();
        row(school.recycler, 1).itemView.performClick();
        Thread.sleep(600);
        school.getView().findViewById(R.id.join).performClick();
        waitFor(() -> "该考试未开始报名".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(centre).peekNextStartedActivity());
        assertTrue(store.obj("carts").isEmpty());
    }

    @Test
    public void alipayUnpaidStaysOnPayToPayAgainAndPaidFinishes() throws Exception {
        // Moves the second exam's application start into the past, so both exams are open and can
        // be chosen together.
        store.find("examBasics", "uuid", "exam-kj-2").put("applyStartDate", "2024-01-01");
        ExamCenterV2Activity centre = openExamCentre();
        PayActivity pay = toPay(centre, 0, 1);
        // Two exams total ￥80.00. With the first at 50, the second costs 30.
        waitFor(() -> pay.money.getText().toString().equals("￥80.00"));
        assertEquals(2, pay.recycler.getAdapter().getItemCount());
        // OK is pressed without choosing a method, so the default method, which the order records
        // as `alipay`, is used.
        pay.ok.performClick();
        waitFor(() -> lastOrder() != null && "alipay".equals(lastOrder().getString("method")));
        // The sleep and idle give the Alipay task time to answer on its own thread and post back.
        // The answer is not a success, so no result screen opens.
        Thread.sleep(300);
        idleFor(100);
        // the stand-in answers unpaid: no result screen, the order waits for payment
        assertNull(shadowOf(pay).peekNextStartedActivity());
        assertFalse(pay.isFinishing());
        JSONObject order = lastOrder();
        assertEquals("80.00", order.getString("sumPrice"));
        assertEquals("unpaid", order.getString("status"));

        // Sets `9000` as the Alipay task's answer for the next attempt. After it, the test expects
        // a paid result screen.
        PayTask.answerForTest("9000");
        Thread.sleep(600);
        pay.ok.performClick();
        PayFinishActivity finish = next(PayFinishActivity.class);
        assertEquals("支付已成功", finish.state.getText().toString());
        assertTrue(pay.isFinishing());
        // Paying again reuses the unpaid order: the last order's id is unchanged, so no second
        // order was created.
        assertEquals(order.getString("id"), lastOrder().getString("id"));
        // The client-side success screen does not change the stored order. The payment platform's
        // notice is sent to the server so that the exams appear as awaiting the exam.
        notifyPayment(order.getString("id"), "success");
        finish.ok.performClick();
        waitFor(() -> centre.getCurrentItem() == 1);
        MyExamListFragment all = myExams(centre);
        // Three entries: the one already in the store plus the two just paid for. The first two
        // rows show the awaiting-exam status.
        waitFor(() -> all.myExamArrayList.size() == 3);
        assertEquals("待考试", all.myExamArrayList.get(0).examStatusOperationTableDTO.value);
        assertEquals("待考试", all.myExamArrayList.get(1).examStatusOperationTableDTO.value);
    }

    @Test
    public void wechatPayFindsNoWechatAndStaysOnPay() throws Exception {
        ExamCenterV2Activity centre = openExamCentre();
        PayActivity pay = toPay(centre, 0);
        waitFor(() -> pay.money.getText().toString().equals("￥50.00"));
        pay.findViewById(R.id.wx).performClick();
        pay.ok.performClick();
        // Waits for the server to attach a `prepayId` to the order. Without an installed WeChat
        // client, the order stays unpaid and the pay screen remains open.
        waitFor(() -> lastOrder() != null && lastOrder().containsKey("prepayId"));
        idleFor(500);
        assertEquals("微信支付", lastOrder().getString("channel"));
        assertEquals("unpaid", lastOrder().getString("status"));
        assertNull(shadowOf(pay).peekNextStartedActivity());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void wechatPaidShowsPayFinishThenMyExams() throws Exception {
        // `WeChat.install` runs before the centre opens and `WeChat.paid` after OK. In this order,
        // the pay screen finishes and the paid result screen follows.
        WeChat.install();
        ExamCenterV2Activity centre = openExamCentre();
        PayActivity pay = toPay(centre, 0);
        waitFor(() -> pay.money.getText().toString().equals("￥50.00"));
        pay.findViewById(R.id.wx).performClick();
        pay.ok.performClick();
        WeChat.paid();
        PayFinishActivity finish = next(PayFinishActivity.class);
        assertEquals("支付已成功", finish.state.getText().toString());
        assertTrue(pay.isFinishing());
        notifyPayment(lastOrder().getString("id"), "success");
        finish.ok.performClick();
        waitFor(() -> centre.getCurrentItem() == 1);
        MyExamListFragment all = myExams(centre);
        waitFor(() -> all.myExamArrayList.size() == 2);
        assertEquals("待考试", all.myExamArrayList.get(0).examStatusOperationTableDTO.value);
    }

    /**
     * Grants camera and storage permissions, starts a logged-in main screen and taps the
     * exam-centre tile on its first fragment. It returns the exam centre that tap started.
     */
    public static ExamCenterV2Activity openExamCentre() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity main = startLoggedIn();
        main.baseFragments.get(0).getView().findViewById(R.id.kszx).performClick();
        return next(ExamCenterV2Activity.class);
    }

    /**
     * The school-exam list is the first child page of the centre's first fragment.
     */
    public static SchoolExamFragment school(ExamCenterV2Activity centre) {
        return (SchoolExamFragment) ((JoinExamV2Fragment) centre.baseFragments.get(0)).getBaseFragments().get(0);
    }

    /** Selects the rows, then 报名, the notice and the confirmation. */
    static PayActivity toPay(ExamCenterV2Activity centre, int... rows) {
        SchoolExamFragment school = school(centre);
        waitFor(() -> school.getItemCount() == 2);
        for (int i : rows) {
            row(school.recycler, i).itemView.performClick();
        }
        school.getView().findViewById(R.id.join).performClick();
        next(ExamNoticeActivity.class).next.performClick();
        next(ExamSureActivity.class).next.performClick();
        return next(PayActivity.class);
    }

    /** The 我的考试 tab's 全部 list. */
    static MyExamListFragment myExams(ExamCenterV2Activity centre) {
        // The my-exams page adds its child fragments later, so this waits until at least one
        // exists. It then returns the first.
        waitFor(() -> centre.baseFragments.get(1).getChildFragmentManager().getFragments().size() > 0);
        return (MyExamListFragment) centre.baseFragments.get(1).getChildFragmentManager().getFragments().get(0);
    }

    /**
     * Reads the student's orders in store order and takes the last. It returns null when that
     * order's id starts with `order-s`, which callers treat as no new order yet. An empty list
     * makes `get(-1)` throw.
     */
    JSONObject lastOrder() {
        List<JSONObject> orders = store.where("orders", "studentUuid", "stu-1");
        JSONObject last = orders.get(orders.size() - 1);
        return last.getString("id").startsWith("order-s") ? null : last;
    }

    /** The payment platform's answer for an order, as it reaches the server. */
    static void notifyPayment(String orderId, String result) throws Exception {
        Request request = new Request.Builder().url(API.HOST + "payment/notify")
                .post(new FormBody.Builder().add("order_id", orderId).add("result", result).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"code\":\"0\""));
        }
    }

    @Test
    public void aCheckedRowThenAShorterListOnRefreshSignsUpForTheRowCheckedAfter() throws Exception {
        // Both exams are opened, so both rows can be checked.
        store.find("examBasics", "uuid", "exam-kj-2").put("applyStartDate", "2024-01-01");
        ExamCenterV2Activity centre = openExamCentre();
        SchoolExamFragment school = school(centre);
        waitFor(() -> school.getItemCount() == 2);
        row(school.recycler, 1).itemView.performClick();
        // the school withdraws the first exam: the refresh lists the second alone, unchecked
        store.list("examBasics").remove(store.find("examBasics", "uuid", "exam-kj-1"));
        school.load();
        waitFor(() -> school.getItemCount() == 1);
        row(school.recycler, 0).itemView.performClick();
        school.getView().findViewById(R.id.join).performClick();
        next(ExamNoticeActivity.class);
        // The cart is stored per student uuid as a JSON array string. After clicking the single
        // row, only the second exam is in it.
        assertEquals("[\"exam-kj-2\"]", store.obj("carts").getString("stu-1"));
    }
}
