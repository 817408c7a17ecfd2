/*
 * Checks the teaching-plan and textbook screens. StudyPlanV2Activity holds two CommonPagerFragment
 * pagers, plans then textbooks, each with a school page and a national page switched by
 * R.id.country. The helpers page and rows reach into a pager's child fragment views, so they work
 * only once the activity is set up and the fragments have views. The second test opens the older
 * StudyPlanActivity and BookVersionActivity directly.
 */
package com.fs.ulearning.activity.home.studyplan;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.MainActivity;
import com.fs.ulearning.activity.home.bookversion.BookVersionActivity;
import com.fs.ulearning.base.CommonPagerFragment;
import com.fs.ulearning.fragment.home.HomeTest;
import com.fs.ulearning.holder.BookVersionHolder;
import com.fs.ulearning.holder.StudyPlanHolder;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StudyPlanTest extends AppTestBase {
    static View page(CommonPagerFragment f, int i) {
        // Returns the view of the pager's i-th child fragment; it is null until that fragment has
        // been created and laid out.
        return f.getBaseFragments().get(i).getView();
    }

    static int rows(View page) {
        // Counts the adapter's items rather than laid-out children, so rows off screen are counted
        // too.
        return ((RecyclerView) page.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    @Test
    public void teachingPlanAndTextbooksSplitIntoSchoolAndNational() throws Exception {
        MainActivity main = HomeTest.startAllowed();
        main.findViewById(R.id.jxjh).performClick();
        StudyPlanV2Activity plan = next(StudyPlanV2Activity.class);
        CommonPagerFragment plans = (CommonPagerFragment) plan.baseFragments.get(0);
        StudyPlanHolder school = row(page(plans, 0), 0);
        assertEquals("00041  基础会计", school.title.getText().toString());
        assertEquals("成绩构成：考试60%+课时20%+平时20%", school.need.getText().toString());
        assertEquals("学分：4分", school.score.getText().toString());
        assertEquals(1, rows(page(plans, 0)));
        // The country switch moves the pager to its second page, which the next assertion
        // confirms.
        plans.getView().findViewById(R.id.country).performClick();
        assertEquals(1, plans.viewPager.getCurrentItem());
        StudyPlanHolder national = row(page(plans, 1), 0);
        assertEquals("00012  大学英语", national.title.getText().toString());
        assertEquals("课程总成绩：以国家考试规定为准", national.total.getText().toString());

        // Both the tab strip and the activity page are set so the highlighted tab and the shown
        // pager agree.
        plan.type_tab.setCurrentTab(1);
        plan.setCurrentItem(1);
        CommonPagerFragment books = (CommonPagerFragment) plan.baseFragments.get(1);
        BookVersionHolder book = row(page(books, 0), 0);
        assertEquals("教材名称：基础会计（第六版）", book.name.getText().toString());
        assertEquals("出版社：东北财经大学出版社", book.publish.getText().toString());
        books.getView().findViewById(R.id.country).performClick();
        book = row(page(books, 1), 0);
        // National textbook rows carry the course code and name in the same two-space format as
        // the plan rows.
        assertEquals("00012  大学英语", book.title.getText().toString());
        assertEquals(1, rows(page(books, 1)));
    }

    @Test
    public void olderPlanAndTextbookScreensOpen() throws Exception {
        HomeTest.startAllowed();
        StudyPlanActivity plan = Robolectric.buildActivity(StudyPlanActivity.class).setup().get();
        // The older screen's third page lists the electives; it is selected first so its fragment
        // has a laid-out list.
        plan.setCurrentItem(2);
        StudyPlanHolder elective = row(plan.baseFragments.get(2).getView(), 0);
        assertEquals("03708  职业素养", elective.title.getText().toString());
        BookVersionActivity books = Robolectric.buildActivity(BookVersionActivity.class).setup().get();
        BookVersionHolder book = row(books.findViewById(R.id.recycler), 2);
        assertEquals("教材名称：职业素养教程", book.name.getText().toString());
    }
}
