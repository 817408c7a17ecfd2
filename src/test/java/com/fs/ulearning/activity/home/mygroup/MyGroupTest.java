/*
 * Robolectric tests of the my-class screen, which shows the teacher, the classmates and class
 * funds. The tests add an income with pictures, check how the school's config flags and the
 * student's role change the tabs and the complaint and add controls, and check the in/out form's
 * validation. Store edits made before the screen opens decide what it shows.
 */
package com.fs.ulearning.activity.home.mygroup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.MainActivity;
import com.fs.ulearning.activity.WatchPictureActivity;
import com.fs.ulearning.fragment.home.HomeTest;
import com.fs.ulearning.holder.MemberHolder;
import com.fs.ulearning.holder.MoneyChangeHolder;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

public class MyGroupTest extends AppTestBase {
    @Rule
    public TemporaryFolder input = new TemporaryFolder();

    /**
     * Starts the main screen through `HomeTest.startAllowed` and taps the my-class tile. It
     * returns the class screen that tap started.
     */
    static MyGropuActivity openMyClass() throws Exception {
        MainActivity main = HomeTest.startAllowed();
        main.findViewById(R.id.wdbj).performClick();
        return next(MyGropuActivity.class);
    }

    @Test
    public void myClassShowsTeacherClassmatesAndMoneyAndAddsAnIncomeWithPictures() throws Exception {
        MyGropuActivity group = openMyClass();
        // With the default config there are three tabs: teacher, classmates and money.
        assertEquals(3, group.tab.getTabCount());
        View teacher = group.baseFragments.get(0).getView();
        waitFor(() -> text(teacher, R.id.username).equals("周老师"));
        assertEquals("zhou@demo-edu.cn", text(teacher, R.id.useraddress));
        assertEquals("13700000001", text(teacher, R.id.userphone));
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.angry).getVisibility());

        // 张三 and three classmates, two to a row
        MemberHolder members = row(group.baseFragments.get(1).getView(), 1);
        // `name2` and `job2` are the second slot of a row. Row 1 holds the third and fourth
        // people.
        assertEquals("孙七", members.name2.getText().toString());
        assertEquals("学生", members.job2.getText().toString());

        group.setCurrentItem(2);
        View money = group.baseFragments.get(2).getView();
        // The balance of 1000.00 is income of 1500 minus spending of 500.
        waitFor(() -> text(money, R.id.total).equals("1000.00"));
        assertEquals("￥1500.00", text(money, R.id.in_total));
        assertEquals("￥500.00", text(money, R.id.out_total));

        // Three images are copied into `pictures` under `stubs.input`, and the picker returns all
        // three, so the form holds 3 pictures.
        File pictures = input.newFolder("pictures");
        for (String name : new String[]{"head.png", "logo.png", "receipt-1.png"}) {
            Files.copy(new File("stubs/server/static", name).toPath(), new File(pictures, name).toPath());
        }
        System.setProperty("stubs.input", input.getRoot().getPath());
        money.findViewById(R.id.in).performClick();
        InOutSetActivity form = next(InOutSetActivity.class);
        row(form.img_recyler, 0).itemView.findViewById(R.id.img).performClick();
        ISListActivity picker = next(ISListActivity.class);
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(3, form.pictureList.size());
        form.money.setText("200");
        form.title.setText("班级活动经费");
        form.input.setText("春游");
        // The action bar's button is matched by its exact text, including the surrounding spaces.
        clickText(form.actionbar, "  录入  ");
        waitFor(form::isFinishing);
        // The form's result is handed to the class screen, with null data, so that it reloads the
        // money tab.
        shadowOf(group).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
        // After the entry of 200, the balance goes from 1000 to 1200 and income from 1500 to 1700.
        // The new entry is the first row.
        waitFor(() -> text(money, R.id.total).equals("1200.00"));
        assertEquals("￥1700.00", text(money, R.id.in_total));
        MoneyChangeHolder entry = row(money, 0);
        assertEquals("班级活动经费", entry.title.getText().toString());
        assertEquals("+200.00", entry.money.getText().toString());
        // The third picture view is visible because the entry has three pictures. Tapping the
        // second opens it in the picture viewer.
        assertEquals(View.VISIBLE, entry.img3.getVisibility());
        entry.img2.performClick();
        WatchPictureActivity picture = next(WatchPictureActivity.class);
        waitFor(() -> ((ImageView) picture.findViewById(R.id.img)).getDrawable() != null);
    }

    @Test
    public void schoolFlagsAndRoleDecideTabsComplaintAndAddMenu() throws Exception {
        // The school's config object is changed in place in the store, so the later change applies
        // when the screen opens again. Setting `leader` to the ordinary student role affects the
        // money tab's menu.
        JSONObject config = StubServer.start().store.obj("school").getJSONObject("config");
        config.put("isClassService", false);
        config.put("isMessages", false);
        StubServer.start().store.find("students", "uuid", "stu-1").put("leader", "学生");
        MainActivity main = HomeTest.startAllowed();
        main.findViewById(R.id.wdbj).performClick();
        MyGropuActivity group = next(MyGropuActivity.class);
        // With both flags off, there are two tabs and the complaint view is gone.
        assertEquals(2, group.tab.getTabCount());
        View teacher = group.baseFragments.get(0).getView();
        waitFor(() -> text(teacher, R.id.username).equals("周老师"));
        assertEquals(View.GONE, teacher.findViewById(R.id.angry).getVisibility());

        // Turning back on only `isClassService` brings back the third tab.
        config.put("isClassService", true);
        main.findViewById(R.id.wdbj).performClick();
        MyGropuActivity again = next(MyGropuActivity.class);
        assertEquals(3, again.tab.getTabCount());
        again.setCurrentItem(2);
        View money = again.baseFragments.get(2).getView();
        waitFor(() -> text(money, R.id.total).equals("1000.00"));
        // For this role the add menu is hidden. The first row is a spending of 180, shown with a
        // minus sign in grey.
        assertEquals(View.GONE, money.findViewById(R.id.menu).getVisibility());
        MoneyChangeHolder expense = row(money, 0);
        assertEquals("-180.00", expense.money.getText().toString());
        assertEquals(again.getResources().getColor(R.color.grey), expense.money.getCurrentTextColor());
    }

    @Test
    public void inOutFormNeedsAmountAndReasonAndServerRefusesOverspending() throws Exception {
        MyGropuActivity group = openMyClass();
        group.setCurrentItem(2);
        View money = group.baseFragments.get(2).getView();
        waitFor(() -> text(money, R.id.total).equals("1000.00"));
        money.findViewById(R.id.out).performClick();
        InOutSetActivity form = next(InOutSetActivity.class);
        clickText(form.actionbar, "  录入  ");
        // An empty amount is refused before the reason is checked, and the reason is checked
        // before anything is sent.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        form.money.setText("1200");
        Thread.sleep(510); // the bar's click listener drops repeats within 500 ms
        clickText(form.actionbar, "  录入  ");
        assertEquals("请输入事由", ShadowToast.getTextOfLatestToast());
        // A reason of 17 characters triggers the too-long toast, and the counter shows 16/16.
        form.title.setText("一二三四五六七八九十一二三四五六七");
        assertEquals("超过字数", ShadowToast.getTextOfLatestToast());
        assertEquals("16/16", form.title_limit.getText().toString());
        Thread.sleep(510);
        clickText(form.actionbar, "  录入  ");
        // 1200 is more than the 1000 balance, so the server refuses with an insufficient-funds
        // toast and the form stays open.
        waitFor(() -> "班费余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, form.isFinishing());
    }

}
