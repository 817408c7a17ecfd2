/*
 * Robolectric tests for the home dashboard: school and major header, the four recent-lesson slots
 * and the major switch. Each test starts through startAllowed and reads HomeV2Framgent as page 0
 * of MainActivity. Because the page fills from server answers, each test waits for loaded text
 * before asserting. The second test shortens the stub store's learnRecords list in place and calls
 * load again, so each refetch sees fewer records.
 */
package com.fs.ulearning.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.MainActivity;
import com.fs.ulearning.activity.home.ChangeHomeTypeActivity;
import com.fs.ulearning.activity.myclass.PlayClassActivity;
import com.fs.ulearning.base.ModelSchoolInfo;
import com.fs.ulearning.base.ModelUserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

public class HomeTest extends AppTestBase {
    /** Starts the app logged in, the student having allowed storage and camera (the tiles' screens ask). */
    public static MainActivity startAllowed() throws Exception {
        // The permissions are granted on the application before the app starts, so later screens
        // find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return startLoggedIn();
    }

    @Test
    public void dashboardShowsSchoolMajorAndRecentLessons() throws Exception {
        MainActivity main = startAllowed();
        HomeV2Framgent home = (HomeV2Framgent) main.baseFragments.get(0);
        // Waiting for both the fourth slot's text and the logo image means the lessons and the
        // school info have both arrived.
        waitFor(() -> home.name4.getText().length() > 0 && home.school_logo.getDrawable() != null);
        assertEquals("演示开放大学", new ModelSchoolInfo().read(main).schoolName);
        assertEquals("会计学", home.major_name.getText().toString());
        assertEquals("[专升本]", home.major_level.getText().toString());
        assertEquals(View.GONE, home.norecord.getVisibility());
        // newest first, four of the five
        assertEquals("大学英语", home.name1.getText().toString());
        assertEquals("Unit 2 Campus Life", home.chapter1.getText().toString());
        assertEquals("第一讲 职业道德", home.chapter4.getText().toString());
        // Opening a record passes its lesson uuid and course id as the uuid and classid extras.
        home.record1.performClick();
        PlayClassActivity play = next(PlayClassActivity.class);
        assertEquals("lesson-kj-2-2", play.getIntent().getStringExtra("uuid"));
        assertEquals("course-kj-2", play.getIntent().getStringExtra("classid"));
    }

    @Test
    public void fewerRecordsLeaveStudySlotsAndNoneShowsGoStudy() throws Exception {
        List<Object> records = StubServer.start().store.list("learnRecords");
        // Only the first three records stay, leaving slot four empty. The list is the store's own,
        // so the server sees the change.
        records.subList(3, records.size()).clear();
        MainActivity main = startAllowed();
        HomeV2Framgent home = (HomeV2Framgent) main.baseFragments.get(0);
        // An empty slot shows 暂无数据 with a 快去学习 prompt, and tapping it moves MainActivity to page
        // 1.
        waitFor(() -> home.name4.getText().toString().equals("暂无数据"));
        assertEquals(View.VISIBLE, home.haverecord2.getVisibility());
        assertEquals("快去学习 ▶", home.state4.getText().toString());
        home.record4.performClick();
        assertEquals(1, main.getCurrentItem());

        // With one record left, slot two empties and the second slot row hides, which did not
        // happen with three records.
        records.subList(1, records.size()).clear();
        home.load();
        waitFor(() -> home.name2.getText().toString().equals("暂无数据"));
        assertEquals(View.GONE, home.haverecord2.getVisibility());

        // With no records the record rows give way to norecord.
        records.clear();
        home.load();
        waitFor(() -> home.norecord.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.haverecord1.getVisibility());
        // Going back to page 0 first makes the go button's jump to page 1 observable.
        main.setCurrentItem(0);
        home.go.performClick();
        assertEquals(1, main.getCurrentItem());
    }

    @Test
    public void switchMajorSavesPickAndReloadsTabs() throws Exception {
        MainActivity main = startAllowed();
        HomeV2Framgent home = (HomeV2Framgent) main.baseFragments.get(0);
        waitFor(() -> home.name4.getText().length() > 0);
        assertEquals(View.VISIBLE, home.change.getVisibility());
        home.major_layout.performClick();
        ChangeHomeTypeActivity change = next(ChangeHomeTypeActivity.class);
        RadioGroup group = change.findViewById(R.id.group);
        TextView now = change.findViewById(R.id.now);
        // The picker lists the student's two majors as radio buttons, and the current one is
        // checked.
        waitFor(() -> group.getChildCount() == 2);
        assertEquals("当前专业：会计学", now.getText().toString());
        assertEquals(true, ((RadioButton) group.getChildAt(0)).isChecked());
        // The pick is saved to ModelUserInfo and the header updated right away, before the screen
        // closes.
        group.getChildAt(1).performClick();
        assertEquals("major-jsj", new ModelUserInfo().read(main).major.uuid);
        assertEquals("当前专业：计算机科学与技术", now.getText().toString());

        change.finish();
        // The change screen's result is handed to MainActivity by hand, with no data intent, and
        // that makes the home page reload.
        shadowOf(main).receiveResult(change.getIntent(), shadowOf(change).getResultCode(), null);
        // The reload is done when the new level [高起专] shows and slot two is empty, as this major
        // has fewer than two records.
        waitFor(() -> "[高起专]".equals(home.major_level.getText().toString()) && home.name2.getText().toString().equals("暂无数据"));
        assertEquals("计算机科学与技术", home.major_name.getText().toString());
        assertEquals("数据结构", home.name1.getText().toString());
    }
}
