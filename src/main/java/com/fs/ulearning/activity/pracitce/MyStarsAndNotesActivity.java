/*
 * Pages through a user's starred or noted practice topics, one fragment per topic. startMyStar and
 * startMyNote fetch the topic list and store it in the static API.TOPIC_LIST_SINGLE_INSTANCE
 * before starting this activity. setFragment later reads that list through getData, so the fetch
 * must finish before the activity is created. Each MyStarsAndNotesFragment gets iDoPractice, which
 * lets it move the pager and look up its topic by index.
 */
package com.fs.ulearning.activity.pracitce;

import android.content.Intent;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonPagerActivity;
import com.fs.ulearning.fragment.dopractice.MyStarsAndNotesFragment;

import java.util.ArrayList;

import me.tx.app.network.IGetArray;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.ui.fragment.BaseFragment;

public class MyStarsAndNotesActivity extends CommonPagerActivity {

    /**
     * The same list object as API.TOPIC_LIST_SINGLE_INSTANCE, and null until getData runs.
     */
    ArrayList<DoPracticeActivity.PracticeInfo.Topic> topicArrayList;

    ArrayList<BaseFragment> doPracticeFragmentArrayList = new ArrayList<>();

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;

    @Override
    public int getStartPage() {
        // Page to show first, taken from the "startPage" extra. Both start methods set it to 0.
        return getIntent().getIntExtra("startPage", 0);
    }

    @Override
    public int setPageLimit() {
        return API.PRACTICE_LOAD_PAGE_LIMIT;
    }


    public static void startMyStar(BaseActivity cxt, String uuid) {
        // The URL is MY_STAR_AND_NOTE plus the starred-topics path segment and uuid. The activity
        // opens only on success; a failure only shows the server's message.
        cxt.center.req(API.MY_STAR_AND_NOTE + "wo_de_shou_cang/" + uuid, new ParamList(), new IGetArray(cxt) {
            @Override
            public void sucArray(JSONArray list) {
                API.TOPIC_LIST_SINGLE_INSTANCE = (ArrayList<DoPracticeActivity.PracticeInfo.Topic>) list.toJavaList(DoPracticeActivity.PracticeInfo.Topic.class);
                Intent intent = new Intent(cxt, MyStarsAndNotesActivity.class);
                intent.putExtra("title", "我的收藏");
                intent.putExtra("startPage", 0);
                // Started for result with code 1234. MyPracticeChapterActivity reloads its
                // chapters on that code when it is the caller.
                cxt.startActivityForResult(intent, 1234);
            }

            @Override
            public void failed(String code, String msg) {
                cxt.center.toast(msg);
            }
        });

    }

    public static void startMyNote(BaseActivity cxt, String uuid) {
        // Same as startMyStar, with the notes path segment and the notes title.
        cxt.center.req(API.MY_STAR_AND_NOTE + "wo_de_bi_ji/" + uuid, new ParamList(), new IGetArray(cxt) {
            @Override
            public void sucArray(JSONArray list) {
                API.TOPIC_LIST_SINGLE_INSTANCE = (ArrayList<DoPracticeActivity.PracticeInfo.Topic>) list.toJavaList(DoPracticeActivity.PracticeInfo.Topic.class);
                Intent intent = new Intent(cxt, MyStarsAndNotesActivity.class);
                intent.putExtra("title", "我的笔记");
                intent.putExtra("startPage", 0);
                cxt.startActivityForResult(intent, 1234);
            }

            @Override
            public void failed(String code, String msg) {
                cxt.center.toast(msg);
            }
        });

    }


    /**
     * Must run before topicArrayList is used; setFragment calls it first.
     */
    public void getData() {
        topicArrayList = API.TOPIC_LIST_SINGLE_INSTANCE;
    }


    /**
     * Callbacks each fragment uses to step the pager and fetch its topic by index.
     */
    public interface IDoPractice {

        void goback();

        void next();

        DoPracticeActivity.PracticeInfo.Topic getTopicData(int p);
    }

    IDoPractice iDoPractice = new IDoPractice() {
        @Override
        public void goback() {
            setCurrentItem(getCurrentItem() - 1);
        }

        @Override
        public void next() {
            setCurrentItem(getCurrentItem() + 1);
        }

        @Override
        public DoPracticeActivity.PracticeInfo.Topic getTopicData(int p) {
            // p indexes topicArrayList, so it must lie between 0 and the list size minus one.
            return topicArrayList.get(p);
        }
    };

    @Override
    public ArrayList<BaseFragment> setFragment() {
        getData();
        int size = topicArrayList.size();
        for (int i = 0; i < size; i++) {
            // Each fragment gets its own index and the last index. Example: 5 topics give indices
            // 0 to 4, each with 4 as the last. An empty list builds no fragments.
            MyStarsAndNotesFragment doPracticeFragment = MyStarsAndNotesFragment.getInstance(i, size - 1);
            doPracticeFragment.setIDoPractice(iDoPractice);
            doPracticeFragmentArrayList.add(doPracticeFragment);
        }
        return doPracticeFragmentArrayList;
    }

    @Override
    public void onScroll(int i) {

    }


    @Override
    public int getViewPagerId() {
        return R.id.pager;
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_do_practice_v2;
    }

    @Override
    public void load() {
        // closeAddMargin runs before init sets the title from the "title" extra.
        actionbar.closeAddMargin();
        actionbar.init(this, getIntent().getStringExtra("title"));
    }

    @Override
    public void changePage(int pre, int now) {
        // Hides the keyboard and calls release on the fragment being left, the one at pre.
        hideSystemKeyBoard();
        ((MyStarsAndNotesFragment) baseFragments.get(pre)).release();
    }

    /**
     * Outcome of submitting one topic. The fields start as false and empty strings.
     */
    public static class PracticeResult {

        //是否当前这个题结束了
        public boolean isPass = false;

        //提交了之后得到的id
        public String relationId = "";

        //当前得分
        public String studentScore = "";

        //题目类型-多选的这种
        public String topicType = "";

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request 2345 with result 200, jumps to page p and scrolls that fragment to n. A p of
        // -1 means no jump, and missing extras default to 0.
        if (requestCode == 2345) {
            if (resultCode == 200) {
                int p = data.getIntExtra("p", 0);
                int n = data.getIntExtra("n", 0);
                if (p != -1) {
                    setCurrentItem(p);
                    ((MyStarsAndNotesFragment) baseFragments.get(p)).scrollTo(n);
                }
            }
        }
    }
}
