/*
 * Drives MainActivity's practice tab, and the screens it opens, against StubServer using helpers
 * shared with DoPracticeTest. Tests go from the tab's type and course tabs into chapter practice,
 * random and by-type intelligent practice and mock papers. They answer questions, hand them in,
 * and check answer cards, the scores shown back on the lists and what the store saved. Other tests
 * change store records before or during a run, hold the store's lock so replies arrive late, or
 * leave a screen right after a page turn; these pass as long as nothing throws. Store edits that
 * the app must see are made before start() or before the screen reloads.
 */
package com.fs.ulearning.fragment.dopractice;

import static com.fs.ulearning.activity.pracitce.DoPracticeTest.await;
import static com.fs.ulearning.activity.pracitce.DoPracticeTest.back;
import static com.fs.ulearning.activity.pracitce.DoPracticeTest.card;
import static com.fs.ulearning.activity.pracitce.DoPracticeTest.choose;
import static com.fs.ulearning.activity.pracitce.DoPracticeTest.dialog;
import static com.fs.ulearning.activity.pracitce.DoPracticeTest.picture;
import static com.fs.ulearning.activity.pracitce.DoPracticeTest.saved;
import static com.fs.ulearning.activity.pracitce.DoPracticeTest.slot;
import static com.fs.ulearning.activity.pracitce.DoPracticeTest.start;
import static com.fs.ulearning.activity.pracitce.DoPracticeTest.tap;
import static com.fs.ulearning.activity.pracitce.DoPracticeTest.texts;
import static com.fs.ulearning.activity.pracitce.DoPracticeTest.ticked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.MainActivity;
import com.fs.ulearning.activity.myclass.MyLessonNoticeActivity;
import com.fs.ulearning.activity.myclass.PlayClassActivity;
import com.fs.ulearning.activity.pracitce.AnswerCardActivity;
import com.fs.ulearning.activity.pracitce.BeforeDoPracticeCenterActivity;
import com.fs.ulearning.activity.pracitce.DoIntelligentByOneActivity;
import com.fs.ulearning.activity.pracitce.DoIntelligentPracticeActivity;
import com.fs.ulearning.activity.pracitce.DoPracticeActivity;
import com.fs.ulearning.activity.pracitce.DoPracticeWithResultActivity;
import com.fs.ulearning.activity.pracitce.IntelligentTypeAnswerCardActivity;
import com.fs.ulearning.activity.pracitce.WatchIntelligentPracticeWithResultActivity;
import com.fs.ulearning.activity.pracitce.WatchPracticeWithResultActivity;
import com.fs.ulearning.base.CommonPagerActivity;
import com.fs.ulearning.fragment.study.CountryClassFragment;
import com.fs.ulearning.holder.QuestionHodler;
import com.fs.ulearning.holder.QuestionWithResultHodler;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import me.tx.app.network.HttpBuilder;
import stubserver.StubServer;

public class PracticeCentreTest extends AppTestBase {

    static PracticeV2Fragment practiceTab(MainActivity main) {
        // The bottom bar's practice button shows baseFragments index 2. The wait lasts until the
        // type list has come and the first type's course tab is built.
        main.findViewById(R.id.practice).performClick();
        PracticeV2Fragment f = (PracticeV2Fragment) main.baseFragments.get(2);
        until(() -> f.typeV2ArrayList.size() > 0 && f.fragmentArrayList.get(0).tab != null);
        return f;
    }

    /**
     * The click listener sits on the title view's parent, and 100 ms of looper time lets the pager
     * follow the selection.
     */
    static void selectTab(com.flyco.tablayout.SlidingTabLayout tab, int i) {
        ((View) tab.getTitleView(i).getParent()).performClick();
        idleFor(100);
    }

    @Test
    public void practiceTabHasATabPerTypeAndCourseAndEntriesOpenTheirPage() throws Exception {
        MainActivity main = start();
        PracticeV2Fragment f = practiceTab(main);
        // texts joins the labels with a trailing space. The order is intelligent, chapter, mock
        // paper.
        assertEquals("智能练习 章节练习 模拟试卷 ", texts(f.tab));
        assertEquals("基础会计 大学英语 职业素养 ", texts(f.fragmentArrayList.get(0).tab));
        selectTab(f.tab, 2);
        until(() -> f.fragmentArrayList.get(2).tab != null);
        // The mock paper type lists only two of the three courses.
        assertEquals("基础会计 大学英语 ", texts(f.fragmentArrayList.get(2).tab));
        // both courses' paper lists have come before the tab is left
        until(() -> f.fragmentArrayList.get(2).getChildFragmentManager().getFragments().size() == 2
                && f.fragmentArrayList.get(2).getChildFragmentManager().getFragments().stream()
                .allMatch(p -> ((PracticePaperFragment) p).info.getText().length() > 0));

        // Home's 智能练习 tile comes back to the intelligent page
        main.findViewById(R.id.znlx).performClick();
        assertEquals(2, main.getCurrentItem());
        // Index 2 of the main pager is practice, and index 0 of its inner pager is the intelligent
        // page.
        assertEquals(0, f.pager.getCurrentItem());

        // a national course's 练习 opens the intelligent page on that course
        main.findViewById(R.id.study).performClick();
        CommonTabLayout kinds = main.baseFragments.get(1).getView().findViewById(R.id.type_tab);
        ((View) kinds.getTitleView(1).getParent()).performClick();
        CountryClassFragment national = await(main, CountryClassFragment.class);
        national.getView().findViewById(R.id.ing).performClick();
        until(() -> national.recycler.getChildCount() > 0);
        // The first national course row must be 大学英语 for the next assertion to hold.
        assertTrue(texts(national.recycler.getChildAt(0)).contains("大学英语"));
        national.recycler.getChildAt(0).findViewById(R.id.to_practice).performClick();
        assertEquals(2, main.getCurrentItem());
        assertEquals(0, f.pager.getCurrentItem());
        // The intelligent page's course pager is on index 1, 大学英语, the second course tab seen
        // earlier.
        assertEquals(1, f.fragmentArrayList.get(0).pager.getCurrentItem());
    }

    @Test
    public void leavingAScreenBeforeItsReplyComesDoesNotCrash() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start();
        PracticeV2Fragment f = practiceTab(main);
        synchronized (StubServer.start().store) { // the server answers once the user has moved on
            selectTab(f.tab, 2); // 模拟试卷, then at once 智能练习: the paper lists' views are gone
            selectTab(f.tab, 0);
            // home's latest lesson, left before its lists come
            main.findViewById(R.id.record1).performClick();
            // The PlayClassActivity that the lesson tile started is built, paused, stopped and
            // destroyed while the store is still locked, so its replies can only arrive after it
            // is gone.
            Robolectric.buildActivity(PlayClassActivity.class, shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity()).setup().pause().stop().destroy();
        }
        // settle lets the held replies reach the views that are now gone. The test passes if
        // nothing throws.
        settle();
    }

    @Test
    public void chapterPracticeIsHandedInAndItsRowLeadsToTheResults() throws Exception {
        // the first question has a recording, played with the framework's player
        String audio = StubServer.start().host + "/files/greeting.mp3";
        // Adds an audio URL to the first question of the chapter lesson.
        StubServer.start().store.find("topics", "id", "t-kj21-01").getJSONObject("questionDetail").getJSONArray("audioPath").add(audio);
        // Registers a 65-second length for that URL with the framework's player, which is why the
        // player later reads 01:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(65000, 0));
        MainActivity main = start();
        PracticeV2Fragment f = practiceTab(main);
        selectTab(f.tab, 1);
        until(() -> f.fragmentArrayList.get(1).tab != null);
        assertEquals("大学英语 职业素养 ", texts(f.fragmentArrayList.get(1).tab));
        PracticeChapterFragment chapters = await(main, PracticeChapterFragment.class);
        assertEquals("大学英语", chapters.getArguments().getString("name"));
        chapters.notice_layout.performClick();
        MyLessonNoticeActivity notice = next(MyLessonNoticeActivity.class);
        assertTrue(texts(notice.findViewById(R.id.info)).startsWith("1，章节练习只针对于国考课程"));
        until(() -> chapters.clickHolder != null && chapters.clickHolder.list.getChildCount() > 0);
        View lesson = chapters.clickHolder.list.getChildAt(0);
        // The first lesson row starts with no attempt and a score of 0.0.
        assertEquals("Unit 1 Greetings 未开始 得分：0.0分 开始练习 ", texts(lesson));
        lesson.performClick();

        DoPracticeActivity d = next(DoPracticeActivity.class);
        // One page per question, four in all.
        assertEquals(4, d.baseFragments.size());
        QuestionHodler listen = row(((DoPracticeFragment) d.baseFragments.get(0)).recycler, 0);
        assertEquals(View.VISIBLE, listen.audioPlayer.getVisibility());
        // The player's first child toggles play. After 100 ms it shows 暂停 with the elapsed time
        // and the 65-second length.
        listen.audioPlayer.getChildAt(0).performClick();
        idleFor(100);
        assertEquals("暂停 00:00 / 01:05 ", texts(listen.audioPlayer));
        choose(listen.inside_recycler, "How do you do.");
        // Unlike single choice, the multi-select page does not turn by itself, so its next button
        // is tapped.
        choose(((QuestionHodler) row(((DoPracticeFragment) d.baseFragments.get(1)).recycler, 0)).inside_recycler, "Hello.", "Good morning.");
        ((DoPracticeFragment) d.baseFragments.get(1)).next.performClick();
        choose(((QuestionHodler) row(((DoPracticeFragment) d.baseFragments.get(2)).recycler, 0)).inside_recycler, "错误");
        QuestionHodler blank = row(((DoPracticeFragment) d.baseFragments.get(3)).recycler, 0);
        until(() -> blank.inside_recycler.getChildCount() > 0);
        ((EditText) blank.inside_recycler.getChildAt(0).findViewById(R.id.input)).setText("meet");
        saved("lesson-kj-2-1", 3);
        // dialog runs the click and returns the dialog it opens, here the hand-in confirmation.
        Dialog sure = dialog(() -> ((DoPracticeFragment) d.baseFragments.get(3)).next.performClick());
        assertEquals("是否确定提交练习", ((TextView) sure.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, sure.findViewById(R.id.info).getVisibility());
        sure.findViewById(R.id.ok).performClick();
        AnswerCardActivity card = next(AnswerCardActivity.class);
        // The card lists each type with its question number and colour. Only question 2, the
        // multi-select, is orange.
        assertEquals("单选题: 1green;多选题: 2orange;判断题: 3green;填空题: 4green;", card(card.recycler));

        // back on the list the lesson shows its score and opens the results' card
        back(d, main);
        until(() -> texts(chapters.clickHolder.list.getChildAt(0)).contains("查看解析"));
        // The lesson row now shows the attempt as finished with a score of 7.0.
        assertTrue(texts(chapters.clickHolder.list.getChildAt(0)).contains("已完成 得分：7.0分"));
        chapters.clickHolder.list.getChildAt(0).performClick();
        // A finished lesson's row opens its answer card with topicType lian_xi.
        assertEquals("lian_xi", next(AnswerCardActivity.class).getIntent().getStringExtra("topicType"));
    }

    @Test
    public void randomIntelligentPracticeIsGradedAsAPercentageAndShowsItsResults() throws Exception {
        MainActivity main = start();
        practiceTab(main);
        IntelligentPracticeFragment intelligent = await(main, IntelligentPracticeFragment.class);
        intelligent.getView().findViewById(R.id.by_random).performClick();
        ByRandomIntelligentFragment types = await(main, ByRandomIntelligentFragment.class);
        View judge = row(types.recycler, 2).itemView;
        // The third row is the judgement type, with none of its three questions answered yet.
        assertEquals("判断题 0/3 正确率0.0% 已打败0.0%学生 ", texts(judge));
        // The first start tap comes before any type is chosen. The practice screen picked up below
        // is opened by the second tap, after the judgement row is chosen.
        types.getView().findViewById(R.id.start).performClick();
        judge.performClick();
        types.getView().findViewById(R.id.start).performClick();

        DoIntelligentPracticeActivity d = next(DoIntelligentPracticeActivity.class);
        // Only the judgement type was chosen, so there are three pages, one per question.
        assertEquals(3, d.baseFragments.size());
        choose(((QuestionHodler) row(((DoIntelligentPracticeFragment) d.baseFragments.get(0)).recycler, 0)).inside_recycler, "错误");
        choose(((QuestionHodler) row(((DoIntelligentPracticeFragment) d.baseFragments.get(1)).recycler, 0)).inside_recycler, "错误");
        choose(((QuestionHodler) row(((DoIntelligentPracticeFragment) d.baseFragments.get(2)).recycler, 0)).inside_recycler, "正确");
        saved("course-kj-1", 2);
        Dialog percent = dialog(() -> ((DoIntelligentPracticeFragment) d.baseFragments.get(2)).next.performClick());
        // The percentage in the hand-in dialog is whatever the server returns for this attempt.
        assertEquals("58%", ((TextView) percent.findViewById(R.id.percent)).getText().toString());
        percent.findViewById(R.id.ok).performClick();
        AnswerCardActivity card = next(AnswerCardActivity.class);
        assertEquals("判断题: 1green 2red 3green;", card(card.recycler));
        // Tapping number 2 opens the results screen on that question, pager index 1 because the
        // index counts from zero.
        tap(card.recycler, "2");
        WatchIntelligentPracticeWithResultActivity results = next(WatchIntelligentPracticeWithResultActivity.class);
        assertEquals(1, results.getCurrentItem());

        back(d, main);
        // All three judgement questions are now answered. Two right out of three gives 66.7%.
        until(() -> texts(row(types.recycler, 2).itemView).startsWith("判断题 3/3 正确率66.7%"));
    }

    /** The by-type pager's page i, once its question is loaded. */
    static DoIntelligentByOneFragment page(DoIntelligentByOneActivity one, int i) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". The first
        // wait is for page i's fragment to exist, and the second is for its recycler to show the
        // question.
        until(() -> one.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i) != null);
        DoIntelligentByOneFragment f = (DoIntelligentByOneFragment) one.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
        until(() -> f.recycler != null && f.recycler.getChildCount() > 0);
        return f;
    }

    static int finallyPage() {
        // The page the store keeps for resuming single-choice by-type practice.
        return StubServer.start().store.find("intelligentPages", "questionTypeName", "单选题").getIntValue("finallyPage");
    }

    @Test
    public void practiceByTypeShowsEachAnswerAtOnceAndResumes() throws Exception {
        MainActivity main = start();
        practiceTab(main);
        ByTypeIntelligentFragment types = await(main, ByTypeIntelligentFragment.class);
        until(() -> types.recycler.getChildCount() > 0);
        assertEquals("单选题 0/4 正确率0.0% 已打败0.0%学生 ", texts(types.recycler.getChildAt(0)));
        types.recycler.getChildAt(0).performClick();

        DoIntelligentByOneActivity one = next(DoIntelligentByOneActivity.class);
        QuestionWithResultHodler q = row(page(one, 0).recycler, 0);
        choose(q.inside_recycler, "核算和监督");
        // Choosing turns the pager to index 1 at once, while the first question's holder still
        // shows the chosen A.
        assertEquals(1, one.pager.getCurrentItem());
        assertEquals("A", q.your.getText().toString());
        // leaving the page saved it
        until(() -> StubServer.start().store.find("intelligentAnswers", "topicId", "t-kj11-01") != null);
        QuestionWithResultHodler q2 = row(page(one, 1).recycler, 0);
        choose(q2.inside_recycler, "时间范围");
        // On the second question the pager stays at index 1 after the choice. The explanation with
        // the right answer B is shown instead, and this answer is the red one on the card.
        assertEquals(1, one.pager.getCurrentItem());
        assertEquals(View.VISIBLE, q2.reason_layout.getVisibility());
        assertEquals("B", q2.right.getText().toString());

        page(one, 1).practice_card.performClick();
        IntelligentTypeAnswerCardActivity card = next(IntelligentTypeAnswerCardActivity.class);
        RecyclerView groups = card.findViewById(R.id.recycler);
        // The card groups questions by where they come from: 1 right, 2 wrong, 3 and 4 not yet
        // answered.
        assertEquals("来自章节: 1green 2red 3hint;来自试卷: 4hint;", card(groups));
        // The second question's saved record is kept so a later save can be detected as a
        // different object.
        Object second = StubServer.start().store.find("intelligentAnswers", "topicId", "t-kj11-02");
        // Tapping 3 on the card leads back to the by-type screen at index 2, the third question.
        tap(groups, "3");
        back(card, one);
        assertEquals(2, one.pager.getCurrentItem());
        // leaving the second question saved it again
        until(() -> StubServer.start().store.find("intelligentAnswers", "topicId", "t-kj11-02") != second);
        page(one, 2).practice_card.performClick();
        IntelligentTypeAnswerCardActivity card2 = next(IntelligentTypeAnswerCardActivity.class);
        // quit leaves the card, and both screens are then closed back to MainActivity.
        card2.findViewById(R.id.quit).performClick();
        back(card2, one);
        back(one, main);
        // Two of four questions are answered and one is right, so the row shows 2/4 and 50.0%.
        until(() -> texts(types.recycler.getChildAt(0)).startsWith("单选题 2/4 正确率50.0%"));

        // the card button saved the third question's page, where the practice resumes
        until(() -> finallyPage() == 3);
        types.recycler.getChildAt(0).performClick();
        DoIntelligentByOneActivity again = next(DoIntelligentByOneActivity.class);
        until(() -> again.pager.getAdapter() != null);
        // The stored finallyPage 3 counts from one, so the resumed pager opens at index 2, the
        // third question.
        assertEquals(2, again.pager.getCurrentItem());
    }

    @Test
    public void mockPaperIsHandedInAndTheListShowsItsScore() throws Exception {
        MainActivity main = start();
        selectTab(practiceTab(main).tab, 2);
        PracticePaperFragment papers = await(main, PracticePaperFragment.class);
        until(() -> papers.recycler.getChildCount() > 0);
        assertEquals("当前课程共1套试卷", papers.info.getText().toString());
        // The only paper is listed as not yet taken.
        assertEquals("基础会计模拟试卷一 未做过 ", texts(papers.recycler.getChildAt(0)));
        papers.recycler.getChildAt(0).performClick();

        BeforeDoPracticeCenterActivity notice = next(BeforeDoPracticeCenterActivity.class);
        until(() -> texts(notice.findViewById(R.id.number)).equals("共计：4道题 "));
        // Time, total score and pass mark come from three separate views joined into one string.
        assertEquals("考试总时长：60分钟  总分：20分 合格分：12分 ", texts(notice.findViewById(R.id.time)) + texts(notice.findViewById(R.id.score)) + texts(notice.findViewById(R.id.okscore)));
        notice.findViewById(R.id.begin).performClick();

        DoPracticeWithResultActivity d = next(DoPracticeWithResultActivity.class);
        assertEquals(4, d.baseFragments.size());
        choose(((QuestionWithResultHodler) row(((DoPracticeWithResultFragment) d.baseFragments.get(0)).recycler, 0)).inside_recycler, "有借必有贷，借贷必相等");
        // A single-choice answer turns the paper's pager to index 1 by itself.
        assertEquals(1, d.getCurrentItem());
        choose(((QuestionWithResultHodler) row(((DoPracticeWithResultFragment) d.baseFragments.get(1)).recycler, 0)).inside_recycler, "资产类账户", "成本类账户", "费用类账户");
        ((DoPracticeWithResultFragment) d.baseFragments.get(1)).next.performClick();
        choose(((QuestionWithResultHodler) row(((DoPracticeWithResultFragment) d.baseFragments.get(2)).recycler, 0)).inside_recycler, "正确");
        saved("paper-kj-1", 3);
        ((DoPracticeWithResultFragment) d.baseFragments.get(3)).next.performClick();
        AnswerCardActivity card = next(AnswerCardActivity.class);
        // The unanswered essay, question 4, is shown as a hint on the card.
        assertEquals("单选题: 1green;多选题: 2green;判断题: 3green;简答题: 4hint;", card(card.recycler));

        back(d, notice);
        back(notice, main);
        // Back on the list, the paper row shows the score of this attempt, 15.
        until(() -> texts(papers.recycler.getChildAt(0)).equals("基础会计模拟试卷一 得分：15分 "));
    }

    /** The question of a paper's page. */
    static QuestionWithResultHodler question(DoPracticeWithResultActivity d, int page) {
        return row(((DoPracticeWithResultFragment) d.baseFragments.get(page)).recycler, 0);
    }

    @Test
    public void mockPaperAnswersComeBackWholeAndKeyWordsCountAsWritten() throws Exception {
        // the essay has two parts and key words in brackets; a fill-in with two blanks ends the paper
        JSONObject essay = store().find("topics", "id", "t-pkj1-04");
        // Duplicating the first entry of answerList gives the essay two answer parts.
        essay.getJSONArray("answerList").add(essay.getJSONArray("answerList").getJSONObject(0).clone());
        essay.getJSONArray("scorePoints").getJSONObject(0).put("scorePointKeyWords", JSON.parseArray("[\"借(Dr)\", \"贷(Cr)\"]"));
        essay.getJSONArray("scorePoints").getJSONObject(1).put("scorePointKeyWords", JSON.parseArray("[\"借(Dr)\"]"));
        // A JSON round trip copies the fill-in topic so the original t-kj11-05 stays as it was.
        // The copy is then given a new id and attached to paper-kj-1 as its fifth question.
        JSONObject blanks = JSON.parseObject(store().find("topics", "id", "t-kj11-05").toJSONString());
        blanks.putAll(JSON.parseObject("{\"id\": \"t-pkj1-05\", \"relationId\": \"paper-kj-1\", \"topicType\": \"shi_juan_lian_xi\"}"));
        blanks.getJSONArray("answerList").add(blanks.getJSONArray("answerList").getJSONObject(0).clone());
        store().list("topics").add(blanks);
        picture();
        MainActivity main = start();
        selectTab(practiceTab(main).tab, 2);
        PracticePaperFragment papers = await(main, PracticePaperFragment.class);
        until(() -> papers.recycler.getChildCount() > 0);
        papers.recycler.getChildAt(0).performClick();
        BeforeDoPracticeCenterActivity notice = next(BeforeDoPracticeCenterActivity.class);
        notice.findViewById(R.id.begin).performClick();
        DoPracticeWithResultActivity d = next(DoPracticeWithResultActivity.class);

        // the ticks of the multi-select survive a pull to refresh
        d.setCurrentItem(1);
        QuestionWithResultHodler multi = question(d, 1);
        choose(multi.inside_recycler, "资产类账户", "成本类账户", "费用类账户");
        Thread.sleep(550); // a second tap on a row within half a second would be ignored
        choose(multi.inside_recycler, "成本类账户");
        ((DoPracticeWithResultFragment) d.baseFragments.get(1)).load();
        assertEquals("03", ticked(multi.inside_recycler));

        // the essay: a picture, then the text; the key words are counted as written
        d.setCurrentItem(3);
        QuestionWithResultHodler q = question(d, 3);
        slot(q.inside_recycler, 0);
        // add_img opens the image picker. Returning from it puts a picture path into the first
        // answer part, which is what the wait checks.
        q.inside_recycler.getChildAt(0).findViewById(R.id.add_img).performClick();
        back(next(ISListActivity.class), d);
        until(() -> !q.getSaveObject().answer.isEmpty());
        slot(q.inside_recycler, 0).setText("以借(Dr)、贷(Cr)为记账符号");
        assertEquals(1, q.getSaveObject().answer.get(0).path.size());
        // With both bracketed key words written, the first part already shows a score of 2分.
        assertEquals("2分", q.get.getText().toString());
        slot(q.inside_recycler, 1).setText("可以试算平衡");
        // Turning to page 4 and back fills and leaves the two-blank question, and saved is then
        // checked for four answers.
        d.setCurrentItem(4);
        slot(question(d, 4).inside_recycler, 0).setText("借方");
        slot(question(d, 4).inside_recycler, 1).setText("贷方");
        d.setCurrentItem(3);
        saved("paper-kj-1", 4);
        // The screen is closed without handing in, so the reopened one must restore every answer
        // from what was saved.
        d.finish();
        Thread.sleep(550); // a second tap on the same button within half a second would be ignored

        notice.findViewById(R.id.begin).performClick();
        DoPracticeWithResultActivity again = next(DoPracticeWithResultActivity.class);
        again.setCurrentItem(3);
        // The two blanks of the fifth question come back in their own slots.
        assertEquals("借方 贷方", slot(question(again, 4).inside_recycler, 0).getText() + " " + slot(question(again, 4).inside_recycler, 1).getText());
        QuestionWithResultHodler q2 = question(again, 3);
        assertEquals("以借(Dr)、贷(Cr)为记账符号 可以试算平衡", slot(q2.inside_recycler, 0).getText() + " " + slot(q2.inside_recycler, 1).getText());
        // the next save sends both parts again, the picture with the first
        slot(q2.inside_recycler, 1).setText("可以进行试算平衡");
        // Turning away from the essay sends its answer again. The wait is for the store's second
        // part to hold the edited text, and the first part still has its one picture path.
        again.setCurrentItem(2);
        until(() -> "可以进行试算平衡".equals(store().find("attempts", "relationId", "paper-kj-1").getJSONObject("answers").getJSONArray("t-pkj1-04").getJSONObject(1).getString("name")));
        assertEquals(1, store().find("attempts", "relationId", "paper-kj-1").getJSONObject("answers").getJSONArray("t-pkj1-04").getJSONObject(0).getJSONArray("path").size());
    }

    /** Turns the pager to page 1 and leaves the screen at once, before the page the turn added is laid out. */
    static void turnAndLeave(Class<? extends CommonPagerActivity> type) {
        // setCurrentItem and pause run with no looper idle between them, so the page the turn adds
        // has not been laid out when the screen is left.
        ActivityController<? extends CommonPagerActivity> screen = Robolectric.buildActivity(type, started(type)).setup();
        screen.get().setCurrentItem(1);
        screen.pause();
    }

    @Test
    public void practiceLeftRightAfterTurningAPageDoesNotCrash() throws Exception {
        MainActivity main = start();
        // the homework's eight pages: four are laid out at first, the fifth comes with the turn
        DoPracticeActivity.start(main, "基础会计", "zuo_ye", "lesson-kj-1-1");
        turnAndLeave(DoPracticeActivity.class);
        // Marks the homework attempt as submitted before its results screen is opened.
        store().find("attempts", "relationId", "lesson-kj-1-1").put("submitted", true);
        WatchPracticeWithResultActivity.start(main, "基础会计", "zuo_ye", "lesson-kj-1-1", 0);
        turnAndLeave(WatchPracticeWithResultActivity.class);
        // a paper of five questions
        JSONObject fifth = (JSONObject) store().find("topics", "id", "t-pkj1-01").clone();
        fifth.put("id", "t-pkj1-05");
        store().list("topics").add(fifth);
        DoPracticeWithResultActivity.start(main, "基础会计模拟试卷一", "shi_juan_lian_xi", "paper-kj-1");
        turnAndLeave(DoPracticeWithResultActivity.class);
        // a random practice of the seven single and multiple choice questions
        practiceTab(main);
        await(main, IntelligentPracticeFragment.class).getView().findViewById(R.id.by_random).performClick();
        ByRandomIntelligentFragment types = await(main, ByRandomIntelligentFragment.class);
        // Rows 0 and 1, the single and multiple choice types, are chosen together.
        row(types.recycler, 0).itemView.performClick();
        row(types.recycler, 1).itemView.performClick();
        types.getView().findViewById(R.id.start).performClick();
        turnAndLeave(DoIntelligentPracticeActivity.class);

        // by type: on to the third question, back to the second and on again, which brings the
        // fourth page back with its question
        DoIntelligentByOneActivity.start(main, "基础会计", "单选题", "course-kj-1");
        // Opening at index 0 and then jumping to index 2 makes the pager create page 3 as the
        // neighbour, which page(one, 3) waits for before the back and forth.
        ActivityController<DoIntelligentByOneActivity> one = Robolectric.buildActivity(DoIntelligentByOneActivity.class, started(DoIntelligentByOneActivity.class)).setup();
        page(one.get(), 0);
        one.get().pager.setCurrentItem(2);
        page(one.get(), 3);
        one.get().pager.setCurrentItem(1);
        one.get().pager.setCurrentItem(2);
        // Pausing straight after the last turn leaves the brought-back page's work pending.
        one.pause();
    }

    @Test
    public void randomTypesReloadedFewerAfterAPracticeStartUnchosen() throws Exception {
        MainActivity main = start();
        practiceTab(main);
        await(main, IntelligentPracticeFragment.class).getView().findViewById(R.id.by_random).performClick();
        ByRandomIntelligentFragment types = await(main, ByRandomIntelligentFragment.class);
        // the type at the top once the list is scrolled to its end
        row(types.recycler, 6);
        // The chosen type is the one at the top after the scroll, so it is not single choice, and
        // the removal below takes away all its questions.
        types.recycler.getChildAt(0).performClick();
        types.getView().findViewById(R.id.start).performClick();
        DoIntelligentPracticeActivity d = next(DoIntelligentPracticeActivity.class);
        // meanwhile all but the single choice questions are taken off
        store().list("topics").removeIf(t -> !"单选题".equals(((JSONObject) t).getString("questionTypeName")));
        d.finish();
        back(d, main);
        // On return, the list is reloaded from the reduced store and shows only the single-choice
        // type.
        until(() -> types.recycler.getChildCount() == 1);
        assertEquals("单选题 0/4 正确率0.0% 已打败0.0%学生 ", texts(types.recycler.getChildAt(0)));
        // With the chosen type gone, start has no listener, because no chosen type remains.
        assertTrue(!types.getView().findViewById(R.id.start).hasOnClickListeners());
    }

    @Test
    public void practiceByTypeTurnedPastAQuestionBeforeItComesDoesNotCrash() throws Exception {
        DoIntelligentByOneActivity.start(start(), "基础会计", "单选题", "course-kj-1");
        DoIntelligentByOneActivity one = next(DoIntelligentByOneActivity.class);
        page(one, 1);
        synchronized (StubServer.start().store) { // the third question has not come when the user turns past it
            // Both turns happen while the third question's reply is held, so the user is already
            // past it when it arrives.
            one.pager.setCurrentItem(2);
            one.pager.setCurrentItem(3);
            idleFor(100);
        }
        // the fourth comes, and the user turns back before it is laid out
        while (HttpBuilder.CLIENT.dispatcher().runningCallsCount() > 0) {
            Thread.sleep(10);
        }
        // Turning back to index 2 before that reply's page is laid out. settle then runs the
        // pending work, and the test passes if it does not throw.
        one.pager.setCurrentItem(2);
        settle();
    }
}
