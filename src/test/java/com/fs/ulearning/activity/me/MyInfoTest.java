/*
 * Edits the student's personal info from the Me tab and checks both the screens and StubServer's
 * copy of stu-1. The helper edit opens ChangeInfoActivity for a row, types, confirms and hands the
 * result back to MyInfoActivity; each change is then awaited on the server record because saves
 * finish asynchronously. Numbers are shown masked: an eleven-digit phone keeps its first three and
 * last four digits, an eighteen-character ID keeps four and four, and the eight-digit number stays
 * as it is.
 */
package com.fs.ulearning.activity.me;

import static com.fs.ulearning.fragment.me.MeTest.handBack;
import static com.fs.ulearning.fragment.me.MeTest.openMe;
import static com.fs.ulearning.fragment.me.MeTest.pick;
import static com.fs.ulearning.fragment.me.MeTest.pictures;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.MainActivity;
import com.fs.ulearning.base.ModelBaseInfo;
import com.fs.ulearning.fragment.me.MeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class MyInfoTest extends AppTestBase {
    @Rule
    public TemporaryFolder input = new TemporaryFolder();


    /**
     * Reads the live server record, so a put on it changes what later requests return.
     */
    static JSONObject student() {
        return StubServer.start().store.find("students", "uuid", "stu-1");
    }

    /** Opens the editor from a row, types the text and confirms; the editor's answer goes back to the info page. */
    static void edit(MyInfoActivity info, int row, String text) {
        info.findViewById(row).performClick();
        ChangeInfoActivity edit = next(ChangeInfoActivity.class);
        edit.input.setText(text);
        // The confirm button's label is matched together with its surrounding spaces.
        clickText(edit.actionbar, "  确定  ");
        handBack(info, edit);
    }

    @Test
    public void editAvatarPhoneAddressAndUrgentPhone() throws Exception {
        // Prepares a picture named me.png for the picker before the info screen opens.
        pictures(input, "me.png");
        MainActivity main = startLoggedIn();
        MeFragment me = openMe(main);
        me.getView().findViewById(R.id.grxx).performClick();
        MyInfoActivity info = next(MyInfoActivity.class);
        assertEquals("138****0001", info.phone.getText().toString());
        assertEquals("1101**********1234", info.usernumber.getText().toString());
        assertEquals("139****0001", info.important_tel.getText().toString());

        info.head.performClick();
        pick(info);
        // The avatar upload is done once the server stores a URL under its own /files/ path.
        waitFor(() -> student().getString("headImage").startsWith(StubServer.start().host + "/files/"));
        edit(info, R.id.edit_phone, "13800000009");
        // Right after the edit, the info page shows the typed phone in full.
        assertEquals("13800000009", info.phone.getText().toString());
        waitFor(() -> "13800000009".equals(student().getString("phone")));
        edit(info, R.id.edit_address, "上海市徐汇区漕溪北路2号");
        waitFor(() -> "上海市徐汇区漕溪北路2号".equals(student().getString("detailed")));
        edit(info, R.id.edit_important, "13900000002");
        waitFor(() -> "13900000002".equals(student().getString("urgentPhone")));

        // Back on the Me tab the app reads the user info again.
        settle();
        info.onBackPressed();
        handBack(main, info);
        TextView phone = me.getView().findViewById(R.id.phone);
        // The Me tab shows the new phone masked the same way: 13800000009 becomes 138****0009.
        waitFor(() -> "138****0009".equals(phone.getText().toString()));
        ModelBaseInfo base = new ModelBaseInfo().read(main);
        // The locally stored base info takes the avatar URL the server saved.
        assertEquals(student().getString("headImage"), base.headImage);
        Thread.sleep(510); // the row ignores a second tap within 500 ms
        me.getView().findViewById(R.id.grxx).performClick();
        info = next(MyInfoActivity.class);
        // Reopening the page reads the saved address and the new urgent phone, masked to
        // 139****0002.
        assertEquals("上海市徐汇区漕溪北路2号", info.address.getText().toString());
        assertEquals("139****0002", info.important_tel.getText().toString());
    }

    @Test
    public void majorInfo() throws Exception {
        MeFragment me = openMe(startLoggedIn());
        me.getView().findViewById(R.id.zyxx).performClick();
        MajorActivity major = next(MajorActivity.class);
        // All five fields are joined with '|' into one assertion, so a mismatch shows every field
        // at once.
        assertEquals("演示开放大学|20190001|会计学|业余|专升本", major.school.getText() + "|" + major.id.getText() + "|"
                + major.major.getText() + "|" + major.type.getText() + "|" + major.level.getText());
    }

    @Test
    public void otherLengthsUnmaskedAndPhoneEditorChecksThenServerRefusal() throws Exception {
        // Both values are set on the server before login, so the first load of the info page sees
        // them.
        student().put("urgentPhone", "62345678");
        student().put("card", "11010119900101123X"); // an ID number whose check character is X is masked as well
        MeFragment me = openMe(startLoggedIn());
        me.getView().findViewById(R.id.grxx).performClick();
        MyInfoActivity info = next(MyInfoActivity.class);
        assertEquals("62345678", info.important_tel.getText().toString());
        assertEquals("1101**********123X", info.usernumber.getText().toString());
        info.edit_phone.performClick();
        ChangeInfoActivity edit = next(ChangeInfoActivity.class);
        // Each pair is an input and the toast the editor must give while staying open: empty
        // input, then seven digits against the required eleven.
        String[][] tries = {{"", "请输入内容"}, {"1380000", "限制输入长度11位"}};
        for (String[] t : tries) {
            edit.input.setText(t[0]);
            clickText(edit.actionbar, "  确定  ");
            assertEquals(t[1], ShadowToast.getTextOfLatestToast());
            assertFalse(edit.isFinishing());
            Thread.sleep(510); // OneClicklistener ignores a second tap within half a second
        }
        // Eleven digits pass the editor's own checks, but the server refuses this number: its
        // message is toasted and the stored phone keeps its old value.
        edit.input.setText("23800000000");
        clickText(edit.actionbar, "  确定  ");
        handBack(info, edit);
        waitFor(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000001", student().getString("phone"));
    }
}
