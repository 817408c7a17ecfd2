/*
 * Loads the detailed topics of a finished practice with a GET request, stores them in the shared
 * static API.PRACTICE_INFO_SINGLE_INSTANCE, and then opens this pager of result pages, one per
 * topic. setFragment reads that static, so start must have succeeded before the screen is created.
 * Pages drive the pager through the IDoPractice callback declared here, and the
 * intelligent-practice result screen implements the same interface. The action bar's answer-card
 * icon and toAnswerCard both close the screen, returning to the caller that used request code
 * 1234.
 */
package com.fs.ulearning.activity.pracitce;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleImgActionbar;
import com.fs.ulearning.base.CommonPagerActivity;
import com.fs.ulearning.fragment.dopractice.WatchPracticeWithResultFragment;

import java.util.ArrayList;

import me.tx.app.network.IGetObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.ui.fragment.BaseFragment;
import me.tx.app.utils.OneClicklistener;

public class WatchPracticeWithResultActivity extends CommonPagerActivity
{
    @BindView(R.id.actionbar)
    BackTitleImgActionbar actionbar;

    ArrayList<BaseFragment> doPracticeFragmentArrayList = new ArrayList<>();

    DoPracticeActivity.PracticeInfo practiceInfo;

    @Override
    public int getStartPage()
    {
        return getIntent().getIntExtra("startPage", 0);
    }

    @Override
    public int setPageLimit()
    {
        return API.PRACTICE_LOAD_PAGE_LIMIT;
    }

    public static void start(final BaseActivity context, final String title, final String type, final String uuid, final int startPage)
    {
        // Sends relationId and topicType with the flags isDone false and isShowDetail true. The
        // result is parsed and stored globally before the Intent is built; on failure only the
        // server message is toasted.
        context.center.req(API.PRACTICE_V2_GET_TOPIC,
                new ParamList().add("isDone", "false").add("isShowDetail", "true").add("relationId", uuid).add("topicType", type),
                new IGetObject(context)
                {
                    @Override
                    public void sucObj(JSONObject t)
                    {
                        API.PRACTICE_INFO_SINGLE_INSTANCE = t.toJavaObject(DoPracticeActivity.PracticeInfo.class);
                        Intent intent = new Intent(context, WatchPracticeWithResultActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("startPage", startPage);

                        context.startActivityForResult(intent, 1234);
                    }

                    @Override
                    public void failed(String code, String msg)
                    {
                        context.center.toast(msg);
                    }
                });
    }

    public void getData()
    {
        // Relies on the value that start stored just before launching.
        practiceInfo  = API.PRACTICE_INFO_SINGLE_INSTANCE;
    }

    @Override
    public ArrayList<BaseFragment> setFragment()
    {

        getData();
        int length = practiceInfo.doTopicDTOS.size();
        for (int i = 0; i < length; i++)
        {
            // Each page gets its index and the last index; 3 topics give pages 0, 1 and 2, each
            // with last index 2.
            WatchPracticeWithResultFragment watchPracticeWithResultFragment = WatchPracticeWithResultFragment.getInstance(i, length - 1);
            watchPracticeWithResultFragment.setIDoPractice(iDoPractice);
            doPracticeFragmentArrayList.add(watchPracticeWithResultFragment);
        }
        return doPracticeFragmentArrayList;
    }

    /**
     * Shared by all pages. goback and next change the current item by one, getTopicData returns
     * the topic at the given page index, and toAnswerCard finishes this screen.
     */
    IDoPractice iDoPractice = new IDoPractice()
    {

        @Override
        public void goback()
        {
            setCurrentItem(getCurrentItem() - 1);
        }

        @Override
        public void next()
        {
            setCurrentItem(getCurrentItem() + 1);

        }

        @Override
        public DoPracticeActivity.PracticeInfo.Topic getTopicData(int currentPage)
        {
            return practiceInfo.doTopicDTOS.get(currentPage);
        }

        @Override
        public void toAnswerCard()
        {
            finish();
        }
    };


    @Override
    public void changePage(int last, int now)
    {
        // Hides the keyboard, then releases the page being left, found by its old index.
        hideSystemKeyBoard();
        (((WatchPracticeWithResultFragment) baseFragments.get(last))).release();
    }

    @Override
    public void onScroll(int i)
    {
    }

    @Override
    public int getViewPagerId()
    {
        return R.id.pager;
    }

    @Override
    public int setContentViewId()
    {
        return R.layout.activity_watch_practice_result_v2;
    }

    @Override
    public void load()
    {
        actionbar.closeAddMargin();
        // Sets the title from the extras and adds the answer-card icon, whose click finishes the
        // screen just as toAnswerCard does.
        actionbar.init(this, getIntent().getStringExtra("title"), R.mipmap.answer_card, new OneClicklistener()
        {
            @Override
            public void click(View view)
            {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 2345 with result code 200. It moves to page p and asks that
        // page to scroll to n, but a p of -1 means stay put. Absent extras fall back to 0.
        if (requestCode == 2345 && resultCode == 200)
        {
            int p = data.getIntExtra("p", 0);
            int n = data.getIntExtra("n", 0);
            if (p != -1)
            {
                setCurrentItem(p);
                ((WatchPracticeWithResultFragment) baseFragments.get(p)).scrollTo(n);
            }
        }
    }

    /**
     * Holder whose fields start as false and empty strings rather than null.
     */
    public static class PracticeResult
    {
        public boolean isPass = false;
        public String relationId = "";
        public String studentScore = "";
        public String topicType = "";
    }

    /**
     * Contract a result page uses to reach its host activity, so pages never touch the pager or
     * the topic list directly. getTopicData takes the page index and returns that topic.
     */
    public interface IDoPractice
    {
        void goback();

        void next();

        DoPracticeActivity.PracticeInfo.Topic getTopicData(int currentPage);

        void toAnswerCard();
    }

}
