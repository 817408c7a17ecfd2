/*
 * Robolectric test that opens the exam centre, switches the join page to its national-exam tab and
 * checks the single listed exam's title, major and course texts. It then taps the row and checks
 * that a browser chooser wrapping a view intent for the exam website was started. openExamCentre
 * from ExamSignUpTest provides the logged-in start, and AppTestBase's waitFor, row and text read
 * the list.
 */
package com.fs.ulearning.fragment.examcenter;

import static com.fs.ulearning.activity.home.examcenter.ExamSignUpTest.openExamCentre;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.home.examcenter.ExamCenterV2Activity;

import org.junit.Test;

/** Exam centre: national exams open their website through a browser chooser. */
public class CountryExamTest extends AppTestBase {
    @Test
    public void nationalExamOpensItsWebsiteInABrowserChooser() throws Exception {
        ExamCenterV2Activity centre = openExamCentre();
        JoinExamV2Fragment join = (JoinExamV2Fragment) centre.baseFragments.get(0);
        // Tapping the country tab moves the join fragment's pager to page 1, so page 1 of
        // getBaseFragments is taken as the country list.
        join.getView().findViewById(R.id.country).performClick();
        assertEquals(1, join.viewPager.getCurrentItem());
        CountryExamFragment country = (CountryExamFragment) join.getBaseFragments().get(1);
        // The list fills after a server answer, so rows are read only once the adapter holds
        // exactly one item.
        waitFor(() -> country.getItemCount() == 1);
        View exam = row(country.recycler, 0).itemView;
        assertEquals("2030年4月全国高等教育自学考试", text(exam, R.id.title));
        assertEquals("专业：会计学", text(exam, R.id.major));
        assertEquals("课程名称：大学英语", text(exam, R.id.name));
        exam.performClick();
        // The chooser was started from the centre activity, so it is read from that activity's
        // shadow.
        Intent chooser = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("请选择浏览器", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The real view intent sits inside the chooser as its EXTRA_INTENT.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.neea.edu.cn/", view.getDataString());
    }
}
