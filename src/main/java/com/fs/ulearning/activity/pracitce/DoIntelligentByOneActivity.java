/*
 * Pages through the questions of one course and question type, one fragment per page. `setView`
 * fetches the answer card, sizes the pager from the highest `topicNum` and opens it at
 * `finallyPage`. Page `i` shows the entry whose `topicNum` is `i + 1`. Each page change broadcasts
 * `SAVE_TOPIC` with the id of the page being left, tracked in `lastPage`. Fragments can call
 * `next()` to advance. A result for request code 6666 with code 200 either closes the screen or
 * jumps to the returned page.
 */
package com.fs.ulearning.activity.pracitce;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonActivity;
import com.fs.ulearning.fragment.dopractice.DoIntelligentByOneFragment;

import java.util.ArrayList;

import me.tx.app.network.IGetObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.ui.fragment.BaseFragment;

public class DoIntelligentByOneActivity extends CommonActivity {
    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.pager)
    public ViewPager pager;
    IntelligentAnswerCardV2 answerCardV2;
    /**
     * `ViewPager` clamps the index, so calling this on the last page keeps the pager there.
     */
    public void next() {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    /**
     * Both `start` overloads put title, type and course and use request code 1234. The fragment
     * overload sends the result to that fragment.
     */
    public static void start(BaseFragment fragment, String title, String type, String course) {
        Intent intent = new Intent(fragment.getContext(), DoIntelligentByOneActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("courseUuid", course);
        fragment.startActivityForResult(intent, 1234);
    }

    public static void start(BaseActivity activity, String title, String type, String course) {
        Intent intent = new Intent(activity, DoIntelligentByOneActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("courseUuid", course);
        activity.startActivityForResult(intent, 1234);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_do_practice_by_one;
    }


    /**
     * Zero-based index of the page currently shown. The listener reads it to know which topic to
     * save before overwriting it with the new page.
     */
    int lastPage = 0;
    @Override
    public void setView() {
        actionbar.closeAddMargin();
        actionbar.init(this, getIntent().getStringExtra("title"));
        // The course and question type come from the `start` extras. A failed request toasts and
        // closes the screen.
        center.req(API.DO_INTELLIGENT_BY_TYPE_ANSWER_CARD_V2,
                new ParamList()
                        .add("courseUuid", getIntent().getStringExtra("courseUuid"))
                        .add("questionTypeName", getIntent().getStringExtra("type"))
                , new IGetObject(this) {
                    @Override
                    public void sucObj(JSONObject obj) {
                        answerCardV2 = obj.toJavaObject(IntelligentAnswerCardV2.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The page count is the highest topicNum, so entries numbered 1
                                // to 20 give 20 pages in whatever order they come.
                                int highest = 0;
                                for (IntelligentAnswerCardV2.AnswerCardChild child : answerCardV2.answerSheetGroupDTOS) {
                                    highest = Math.max(highest, child.topicNum);
                                }
                                // A separate local is needed because `highest` changes in the
                                // loop, and the anonymous adapter can capture only an effectively
                                // final variable.
                                int total = highest;
                                pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                                    @Override
                                    public Fragment getItem(int position) {
                                        // If no entry has number `position + 1`, the fragment gets
                                        // an empty id.
                                        String id = "";
                                        for (int i = 0; i < answerCardV2.answerSheetGroupDTOS.size(); i++) {
                                            if (answerCardV2.answerSheetGroupDTOS.get(i).topicNum == position + 1) {
                                                id = answerCardV2.answerSheetGroupDTOS.get(i).id;
                                                break;
                                            }
                                        }
                                        // Tells the fragment whether it is the first or last page.
                                        // For `total` = 20, position 19 is last.
                                        return DoIntelligentByOneFragment.getInstance(id, position == 0, position == total - 1);
                                    }

                                    @Override
                                    public int getCount() {
                                        return total;
                                    }
                                });
                                // The jump happens before the listener is added, so landing on the
                                // saved page broadcasts nothing. `lastPage` is set to match, so
                                // the first real change saves this starting page.
                                pager.setCurrentItem(answerCardV2.finallyPage - 1);
                                lastPage = answerCardV2.finallyPage - 1;
                                pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        Intent intent = new Intent();
                                        // The page being left, lastPage, shows the entry whose
                                        // topicNum is lastPage + 1, as in getItem. A page with no
                                        // entry has no topic to save, so nothing is sent.
                                        for (int i = 0; i < answerCardV2.answerSheetGroupDTOS.size(); i++) {
                                            if (answerCardV2.answerSheetGroupDTOS.get(i).topicNum == lastPage + 1) {
                                                intent.putExtra("id", answerCardV2.answerSheetGroupDTOS.get(i).id);
                                                intent.setAction("SAVE_TOPIC");
                                                sendBroadcast(intent);
                                                break;
                                            }
                                        }
                                        // Updated only after the broadcast, so the save targets
                                        // the page being left, not the one arriving.
                                        lastPage = position;
                                        Log.e("onPageSelected", "" + position);
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                            }
                        });

                    }

                    @Override
                    public void failed(String code, String msg) {
                        center.toast(msg);
                        finish();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // `data` must be present for code 200. A negative `p`, such as -1, closes the screen.
        // Otherwise `p` is taken as a zero-based pager index.
        if (requestCode == 6666 && resultCode == 200) {
            int p = data.getIntExtra("p", 0);
            if (p < 0) {
                finish();
            } else {
                pager.setCurrentItem(p);

            }
        }
    }

    /**
     * Response model parsed by fastjson. The field defaults stand in for any keys the response
     * leaves out. `finallyPage` is used as a one-based page, and each entry's `topicNum` maps it
     * to pager position `topicNum - 1`.
     */
    public static class IntelligentAnswerCardV2 {
        public int answerSheetTotal = 0;
        public int finallyPage = 0;
        public ArrayList<AnswerCardChild> answerSheetGroupDTOS = new ArrayList<>();

        public static class AnswerCardChild {
            public String id = "";
            public int topicNum = 0;
            public int questionTypeSort = 0;
            public String topicStatus = "";
            public String topicType = "";
        }
    }
}
