/*
 * Fetches the result data of an intelligent practice from the server and stores it in the shared
 * static API.PRACTICE_INFO_SINGLE_INSTANCE. It then opens this pager screen, which reads that
 * static in setFragment and builds one result page per topic. The static must be filled before the
 * activity creates its fragments, which is why start runs the request first and launches only on
 * success. Pages talk back through the shared iDoPractice callback to step the pager, look up
 * their topic by index, or close the screen. Leaving a page releases it, and a 2345 result jumps
 * to a page and scrolls within it.
 */
package com.fs.ulearning.activity.pracitce;

import android.content.Intent;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonPagerActivity;
import com.fs.ulearning.fragment.dopractice.WatchPracticeWithResultFragment;

import java.util.ArrayList;

import me.tx.app.network.IPostObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.ui.fragment.BaseFragment;

public class WatchIntelligentPracticeWithResultActivity extends CommonPagerActivity
{
    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;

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

    /**
     * 启动某个课程下的某部分练习
     */
    public static void start(final BaseActivity context, final String title, final String courseUuid, final ArrayList<String> questionTypeNames, final ArrayList<String> topicIds, final int startPage)
    {
        // The course uuid and both lists are posted as request parameters. On success the parsed
        // info is stored globally before the Intent is built, because the new activity reads it
        // from there and not from extras. Request code 1234 lets the launching screen recognise
        // the return, and a failure only toasts the server message without opening anything.
        context.center.req(API.PRACTICE_INTELLIGENT_RESULT,
                new ParamList().add("courseUuid", courseUuid).addObject("questionTypeNames", questionTypeNames).addObject("topicIds", topicIds),
                new IPostObject(context)
                {
                    @Override
                    public void sucObj(JSONObject t)
                    {
                        API.PRACTICE_INFO_SINGLE_INSTANCE = t.toJavaObject(DoPracticeActivity.PracticeInfo.class);
                        Intent intent = new Intent(context, WatchIntelligentPracticeWithResultActivity.class);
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
        // Takes whatever the last successful start stored, so this screen depends on start having
        // run before it is created.
        practiceInfo  = API.PRACTICE_INFO_SINGLE_INSTANCE;
    }

    @Override
    public ArrayList<BaseFragment> setFragment()
    {

        getData();
        int length = practiceInfo.doTopicDTOS.size();
        for (int i = 0; i < length; i++)
        {
            // Each page gets its own index and the last index; for example, 5 topics give indices
            // 0 to 4, each paired with 4.
            WatchPracticeWithResultFragment watchPracticeWithResultFragment = WatchPracticeWithResultFragment.getInstance(i, length - 1);
            watchPracticeWithResultFragment.setIDoPractice(iDoPractice);
            doPracticeFragmentArrayList.add(watchPracticeWithResultFragment);
        }
        return doPracticeFragmentArrayList;
    }

    /**
     * One callback is shared by every page. goback and next move the pager one page either way,
     * getTopicData indexes the shared topic list by page number, and toAnswerCard closes this
     * screen, returning to the launcher that used request code 1234.
     */
    WatchPracticeWithResultActivity.IDoPractice iDoPractice = new WatchPracticeWithResultActivity.IDoPractice()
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
        // The page being left is found by its old index and released.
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
        return R.layout.activity_do_practice_v2;
    }

    @Override
    public void load()
    {
        actionbar.closeAddMargin();
        actionbar.init(this, getIntent().getStringExtra("title"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2345 with result code 200 is handled. p picks the page and n is passed
        // to that page's scrollTo, while a p of -1 leaves the current page. Missing extras default
        // to 0, the first page.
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
     * Field-only holder whose defaults are false and empty strings, so a fresh instance carries no
     * nulls.
     */
    public static class PracticeResult
    {
        public boolean isPass = false;
        public String relationId = "";
        public String studentScore = "";
        public String topicType = "";
    }
}
