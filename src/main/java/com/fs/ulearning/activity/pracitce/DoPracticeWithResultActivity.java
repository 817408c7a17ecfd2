/*
 * Shows a student's already answered practice topics as a pager with one page per topic, and lets
 * the student change answers, save them and commit the practice. start fetches the topics, stores
 * the parsed PracticeInfo in the shared static API.PRACTICE_INFO_SINGLE_INSTANCE and only then
 * launches the activity, which reads that static when it builds its pages, so the static must be
 * filled first. Each page fragment calls back through iDoPractice to move between pages, save one
 * topic, open the answer card or commit. Saving updates the in-memory answers and then posts them,
 * and commit saves first before asking the server to commit. A result with request code 2345 and
 * result code 200 either jumps to a page and scroll offset or commits.
 */
package com.fs.ulearning.activity.pracitce;

import android.content.Intent;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.activity.pracitce.DoPracticeActivity.PracticeInfo.Topic;
import com.fs.ulearning.activity.pracitce.DoPracticeActivity.SaveObject;
import com.fs.ulearning.base.CommonPagerActivity;
import com.fs.ulearning.dialog.practice.NotPassDialog;
import com.fs.ulearning.dialog.practice.PassDialog;
import com.fs.ulearning.fragment.dopractice.DoPracticeWithResultFragment;

import java.util.ArrayList;

import me.tx.app.network.IGetObject;
import me.tx.app.network.IPostString;
import me.tx.app.network.IPutObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.ui.fragment.BaseFragment;

public class DoPracticeWithResultActivity extends CommonPagerActivity {
    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;

    /**
     * Filled from the commit response with fastjson, so any key the response lacks keeps the
     * default set here (false or an empty string).
     */
    public static class PracticeResult {
        public boolean isPass = false;
        public String relationId = "";
        public String studentScore = "";
        public String topicType = "";
    }

    @Override
    public int setPageLimit() {
        return API.PRACTICE_LOAD_PAGE_LIMIT;
    }

    /**
     * Requests the topics for relationId uuid and topicType type with isDone and isShowDetail both
     * "true". The activity starts only on success; on failure the caller just sees a toast and
     * nothing opens.
     */
    public static void start(BaseActivity context, final String title, String type, String uuid) {
        context.center.req(API.PRACTICE_V2_GET_TOPIC, new ParamList()
                        .add("isDone", "true")
                        .add("isShowDetail", "true")
                        .add("relationId", uuid)
                        .add("topicType", type),
                new IGetObject(context) {
                    @Override
                    public void sucObj(JSONObject t) {
                        // Must happen before startActivityForResult, because setFragment reads
                        // this static to build the pages when the activity is created.
                        API.PRACTICE_INFO_SINGLE_INSTANCE = t.toJavaObject(DoPracticeActivity.PracticeInfo.class);
                        Intent intent = new Intent(context, DoPracticeWithResultActivity.class);
                        intent.putExtra("title", title);
                        // The title travels as the "title" extra, which load and every answer-card
                        // launch read back; the result comes back to the caller under request code
                        // 1234.
                        context.startActivityForResult(intent, 1234);
                    }

                    @Override
                    public void failed(String code, String msg) {
                        context.center.toast(msg);
                    }
                });
    }

    DoPracticeActivity.PracticeInfo practiceInfo;

    public void getData() {
        // Takes the reference, not a copy, so the answer lists that save rewrites are the same
        // objects held by the static.
        practiceInfo = API.PRACTICE_INFO_SINGLE_INSTANCE;
    }

    ArrayList<BaseFragment> doPracticeFragmentArrayList = new ArrayList<>();

    @Override
    public ArrayList<BaseFragment> setFragment() {
        getData();
        // One fragment per top-level topic, each given its own index and size - 1, the last index:
        // with 5 topics the pages get (0,4) through (4,4). An empty list gives no pages.
        int size = practiceInfo.doTopicDTOS.size();
        for (int i = 0; i < size; i++) {
            DoPracticeWithResultFragment doPracticeWithResultFragment = DoPracticeWithResultFragment.getInstance(i, size - 1);
            // Every page shares the one iDoPractice callback and, through it, the same
            // practiceInfo.
            doPracticeWithResultFragment.setIDoPractice(iDoPractice);
            doPracticeFragmentArrayList.add(doPracticeWithResultFragment);
        }
        return doPracticeFragmentArrayList;
    }

    @Override
    public void changePage(int last, int now) {
        // Only the page being left (last) is touched: it is released and then saved, so answers
        // persist when the student swipes away; now is not used.
        hideSystemKeyBoard();
        ((DoPracticeWithResultFragment) baseFragments.get(last)).release();
        ((DoPracticeWithResultFragment) baseFragments.get(last)).save();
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
        actionbar.closeAddMargin();
        actionbar.init(this, getIntent().getStringExtra("title"));
    }

    /**
     * The callback every page fragment uses; page indexes passed to it are positions in
     * practiceInfo.doTopicDTOS.
     */
    public IDoPractice iDoPractice = new IDoPractice() {
        @Override
        public void goback() {
            setCurrentItem(getCurrentItem() - 1);
        }

        @Override
        public void next() {
            setCurrentItem(getCurrentItem() + 1);
        }

        @Override
        public void save(int position, SaveObject saveObject, final ISaveFinish iSaveFinish) {
            // The in-memory topic is updated before the request, so getTopicData returns the new
            // answers even if the post later fails.
            Topic topic = practiceInfo.doTopicDTOS.get(position);
            // A non-empty children list marks a topic with sub-topics: each sub-topic whose id
            // matches a child's topicId has its answers replaced, and sub-topics with no match
            // keep theirs. If two children share a topicId the later one wins. Example: sub-topics
            // A, B, C with children only for B replace only B's answers.
            if (saveObject.children.size() > 0) {
                for (int i = 0; i < topic.doTopicDTOS.size(); i++) {
                    for (int j = 0; j < saveObject.children.size(); j++) {
                        if (topic.doTopicDTOS.get(i).id.equals(saveObject.children.get(j).topicId)) {
                            topic.doTopicDTOS.get(i).studentAnswerList.clear();
                            topic.doTopicDTOS.get(i).studentAnswerList.addAll(saveObject.children.get(j).answer);
                        }
                    }
                }
            } else {
                topic.studentAnswerList.clear();
                topic.studentAnswerList.addAll(saveObject.answer);
            }
            // Both answer and children are always sent, and the ids come from saveObject rather
            // than practiceInfo.
            center.req(API.PRACTICE_SAVE_V2,
                    new ParamList()
                            .addObject("answer", saveObject.answer)
                            .addObject("children", saveObject.children)
                            .add("relationId", saveObject.relationId)
                            .add("topicId", saveObject.topicId)
                            .add("topicType", saveObject.topicType),
                    new IPostString(DoPracticeWithResultActivity.this, false) {
                        @Override
                        public void sucObj(JSONObject t) {
                            // iSaveFinish is null when the two-argument save is used, which saves
                            // without any follow-up.
                            if (iSaveFinish != null)
                                iSaveFinish.saveFinish();
                        }

                        @Override
                        public void failed(String code, String msg) {
                            if (iSaveFinish != null)
                                iSaveFinish.saveFailed();
                            center.toast(msg);
                        }
                    });
        }

        @Override
        public void save(int position, SaveObject saveObject) {
            save(position, saveObject, null);
        }

        @Override
        public void commit(int position, SaveObject saveObject) {
            // The commit request runs only after the save succeeds; a failed save shows a toast
            // and nothing is committed.
            ISaveFinish iSaveFinish = new ISaveFinish() {
                @Override
                public void saveFinish() {
                    // Commits the whole practice using practiceInfo's relationId and topicType,
                    // not the ids in saveObject.
                    center.req(API.PRACTICE_COMMIT_V2, new ParamList()
                                    .add("relationId", practiceInfo.relationId)
                                    .add("topicType", practiceInfo.topicType),
                            new IPutObject(DoPracticeWithResultActivity.this) {
                                @Override
                                public void sucObj(JSONObject t) {
                                    final PracticeResult practiceResult = t.toJavaObject(PracticeResult.class);
                                    // Only topicType "zuo_ye" shows a pass or not-pass dialog with
                                    // the score before the answer card opens; every other type
                                    // goes straight to the answer card and finishes.
                                    if (practiceInfo.topicType.equals("zuo_ye")) {
                                        // The dialogs are created on the UI thread through
                                        // runOnUiThread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!practiceResult.isPass) {
                                                    new NotPassDialog(DoPracticeWithResultActivity.this, practiceResult.studentScore, new NotPassDialog.ISuccess() {
                                                        @Override
                                                        public void suc() {
                                                            // Both dialog buttons lead to the same place: the
                                                            // answer card for the committed result, with false
                                                            // as the last argument, and then this activity
                                                            // closes.
                                                            AnswerCardActivity.start(DoPracticeWithResultActivity.this, getIntent().getStringExtra("title"), practiceResult.relationId, practiceResult.topicType, false);
                                                            finish();
                                                        }
                                                    });
                                                } else {
                                                    new PassDialog(DoPracticeWithResultActivity.this, practiceResult.studentScore, new PassDialog.ISuccess() {
                                                        @Override
                                                        public void suc() {
                                                            AnswerCardActivity.start(DoPracticeWithResultActivity.this, getIntent().getStringExtra("title"), practiceResult.relationId, practiceResult.topicType, false);
                                                            finish();
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                    } else {
                                        AnswerCardActivity.start(DoPracticeWithResultActivity.this, getIntent().getStringExtra("title"), practiceResult.relationId, practiceResult.topicType, false);
                                        finish();
                                    }
                                }

                                @Override
                                public void failed(String code, String msg) {
                                    center.toast(msg);
                                }
                            });
                }

                @Override
                public void saveFailed() {
                    center.toast("保存失败");
                }
            };
            // Position -1 means there is no page to save and the commit goes straight out;
            // onActivityResult uses this with a null saveObject, which is never read on this path.
            if (position == -1) {
                iSaveFinish.saveFinish();
            } else {
                save(position, saveObject, iSaveFinish);
            }
        }

        @Override
        public Topic getTopicData(int position) {
            return practiceInfo.doTopicDTOS.get(position);
        }

        // Saves the current page first and opens the answer card only after that succeeds. This
        // activity stays open, and the last argument is true, unlike the launches after commit.
        @Override
        public void toAnswerCard(int position, SaveObject saveObject) {
            ISaveFinish iSaveFinish = new ISaveFinish() {
                @Override
                public void saveFinish() {
                    AnswerCardActivity.start(DoPracticeWithResultActivity.this, getIntent().getStringExtra("title"), practiceInfo.relationId, practiceInfo.topicType, true);
                }

                @Override
                public void saveFailed() {
                    center.toast("保存失败");
                }
            };
            save(position, saveObject, iSaveFinish);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Extra "p" is a page index and "n" an offset passed to the fragment's scrollTo, both 0
        // when missing. Example: p=3, n=120 selects page 3 and scrolls it to 120; p=-1 commits
        // without saving any page.
        if (requestCode == 2345 && resultCode == 200) {
            int position = data.getIntExtra("p", 0);
            int offset = data.getIntExtra("n", 0);
            if (position == -1) {
                iDoPractice.commit(-1, null);
            } else {
                setCurrentItem(position);
                ((DoPracticeWithResultFragment) baseFragments.get(position)).scrollTo(offset);
            }
        }
    }

    /**
     * The contract between the page fragments and this activity; here it is implemented only by
     * iDoPractice.
     */
    public interface IDoPractice {
        void goback();

        void next();

        void save(int position, SaveObject saveObject, ISaveFinish iSaveFinish);

        void save(int position, SaveObject saveObject);

        void commit(int position, SaveObject saveObject);

        Topic getTopicData(int position);

        void toAnswerCard(int position, SaveObject saveObject);
    }

    /**
     * After each save request with a callback, saveFinish runs on success or saveFailed on
     * failure.
     */
    public interface ISaveFinish {
        void saveFinish();

        void saveFailed();
    }
}
