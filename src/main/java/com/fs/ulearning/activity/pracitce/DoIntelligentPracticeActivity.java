/*
 * Runs an intelligent practice session as a ViewPager with one fragment per topic. The static
 * start method requests the practice data, stores it in the shared
 * API.PRACTICE_INFO_SINGLE_INSTANCE and then launches the activity, and setFragment reads that
 * shared object back. So start must succeed before the pages are built. Fragments call back
 * through iDoPractice to move between pages, save answers both locally and to the server, open the
 * answer card or commit the whole session. Leaving a page releases and saves that page.
 */
package com.fs.ulearning.activity.pracitce;

import android.content.Intent;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonPagerActivity;
import com.fs.ulearning.dialog.practice.PercentDialog;
import com.fs.ulearning.fragment.dopractice.DoIntelligentPracticeFragment;

import java.util.ArrayList;

import me.tx.app.network.IPostObject;
import me.tx.app.network.IPostString;
import me.tx.app.network.ParamList;
import me.tx.app.ui.fragment.BaseFragment;

public class DoIntelligentPracticeActivity extends CommonPagerActivity {
        /**
         * Filled with one fragment per topic in setFragment and returned as the pager's page list.
         */
        ArrayList<BaseFragment> doPracticeFragmentArrayList = new ArrayList<>();
    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    /**
     * Points at the shared API instance once getData runs, and is null before that.
     */
    DoPracticeActivity.PracticeInfo practiceInfo;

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
        // The title comes from the "title" extra that start puts into the intent.
        actionbar.init(this, getIntent().getStringExtra("title"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A p of -1 means commit without saving any page. Otherwise p selects the page and n is
        // passed to that fragment's scrollTo: for example, p=3 and n=2 shows page 3 and scrolls
        // its fragment to 2.
        if (requestCode == 2345 && resultCode == 200) {
            int p = data.getIntExtra("p", 0);
            int n = data.getIntExtra("n", 0);
            if (p == -1) {
                iDoPractice.commit(-1, null);
            } else {
                setCurrentItem(p);
                ((DoIntelligentPracticeFragment) baseFragments.get(p)).scrollTo(n);
            }
        }
    }

    @Override
    public int setPageLimit() {
        return API.PRACTICE_LOAD_PAGE_LIMIT;
    }

    /**
     * Contract the page fragments use to drive paging and persist answers. Each p is an index into
     * practiceInfo.doTopicDTOS, matching the fragment's page position.
     */
    public interface IDoPractice {
        void goback();

        void next();

        void save(int p, DoPracticeActivity.SaveObject saveObject);

        void save(int p, DoPracticeActivity.SaveObject saveObject, DoPracticeActivity.ISaveFinish iSaveFinish);

        void commit(int p, DoPracticeActivity.SaveObject saveObject);

        DoPracticeActivity.PracticeInfo.Topic getTopicData(int position);

        void toAnswerCard(int p, DoPracticeActivity.SaveObject saveObject);
    }

    /**
     * 回调，用于ViewPager与Fragment来管理信息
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
        public void save(int p, DoPracticeActivity.SaveObject saveObject, DoPracticeActivity.ISaveFinish iSaveFinish) {
            // The local topic is updated before the request, so getTopicData returns the new
            // answers even while the server call is pending or after it fails.
            DoPracticeActivity.PracticeInfo.Topic topic = practiceInfo.doTopicDTOS.get(p);
            // For a composite topic, each sub-topic whose id matches a saved child's topicId has
            // its answers replaced. Children that match no sub-topic are ignored.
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
                // For a single topic, the top-level answer list is replaced wholesale.
                topic.studentAnswerList.clear();
                topic.studentAnswerList.addAll(saveObject.answer);
            }

            // The request always carries the top-level answer, relationId, topicId and topicType.
            // Children are added only for composite topics.
            ParamList paramList = new ParamList()
                    .addObject("answer", saveObject.answer)
                    .add("relationId", saveObject.relationId)
                    .add("topicId", saveObject.topicId)
                    .add("topicType", saveObject.topicType);
            if (saveObject.children.size() > 0) {
                paramList.addObject("children", saveObject.children);
            }


            center.req(API.PRACTICE_INTELLIGENT_SAVE, paramList,
                    new IPostString(DoIntelligentPracticeActivity.this, false) {
                        @Override
                        public void sucObj(JSONObject t) {
                            // iSaveFinish is null when the two-argument save is used, so success
                            // is then silent.
                            if (iSaveFinish != null) {
                                iSaveFinish.saveFinish();
                            }
                        }

                        @Override
                        public void failed(String code, String msg) {
                            // Reports the failure to the caller first, then shows the server's
                            // message.
                            if (iSaveFinish != null) {
                                iSaveFinish.saveFailed();
                            }
                            center.toast(msg);
                        }
                    });
        }

        @Override
        public void save(int p, DoPracticeActivity.SaveObject saveObject) {
            // Saves without a completion callback, so nothing follows up on success or failure.
            save(p, saveObject, null);
        }

        @Override
        public void commit(int p, DoPracticeActivity.SaveObject saveObject) {
            // The commit request is sent only from saveFinish, that is, after the current page's
            // save has succeeded.
            DoPracticeActivity.ISaveFinish iSaveFinish = new DoPracticeActivity.ISaveFinish() {
                @Override
                public void saveFinish() {
                    // Collects the id of every topic, in page order, for the commit request.
                    ArrayList<String> ids = new ArrayList<>();
                    for (DoPracticeActivity.PracticeInfo.Topic topic : practiceInfo.doTopicDTOS) {
                        ids.add(topic.id);
                    }
                    // courseUuid and questionTypeNames come from the extras that start put into
                    // the intent.
                    center.req(API.PRACTICE_INTELLIGENT_COMMIT, new ParamList()
                                    .add("courseUuid", getIntent().getStringExtra("courseUuid"))
                                    .addObject("questionTypeNames", getIntent().getStringArrayListExtra("questionTypeNames"))
                                    .addObject("topicIds", ids)
                            , new IPostString(DoIntelligentPracticeActivity.this) {

                                @Override
                                public void sucObj(JSONObject t) {
                                    // The dialog is built inside runOnUiThread, so it is always
                                    // shown on the UI thread.
                                    DoIntelligentPracticeActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Shows the response's "string" field. When the dialog
                                            // reports success, the answer card opens with false as
                                            // its last argument and this activity finishes.
                                            new PercentDialog(DoIntelligentPracticeActivity.this, t.getString("string"), new PercentDialog.ISuccess() {
                                                @Override
                                                public void suc() {
                                                    AnswerCardActivity.start(DoIntelligentPracticeActivity.this, getIntent().getStringExtra("title"), getIntent().getStringExtra("courseUuid"), practiceInfo.topicType,
                                                            false
                                                    );
                                                    finish();
                                                }
                                            });
                                        }
                                    });
                                }

                                @Override
                                public void failed(String code, String msg) {
                                    center.toast(msg);
                                }
                            });
                }

                @Override
                public void saveFailed() {
                    // A failed save stops the commit here, and no commit request is sent.
                    center.toast("保存失败");
                }
            };
            // A p of -1 skips the page save and commits directly, as in the onActivityResult path.
            if (p == -1) {
                iSaveFinish.saveFinish();
            } else {
                save(p, saveObject, iSaveFinish);
            }
        }

        @Override
        public DoPracticeActivity.PracticeInfo.Topic getTopicData(int position) {
            return practiceInfo.doTopicDTOS.get(position);
        }

        @Override
        public void toAnswerCard(int p, DoPracticeActivity.SaveObject saveObject) {
            // The answer card opens with true as its last argument, and only after the current
            // page saves. This activity stays open.
            DoPracticeActivity.ISaveFinish iSaveFinish = new DoPracticeActivity.ISaveFinish() {
                @Override
                public void saveFinish() {
                    AnswerCardActivity.start(DoIntelligentPracticeActivity.this, getIntent().getStringExtra("title"), getIntent().getStringExtra("courseUuid"), practiceInfo.topicType,
                            true);
                }

                @Override
                public void saveFailed() {
                    center.toast("保存失败");
                }
            };
            save(p, saveObject, iSaveFinish);
        }
    };

    public static void start(BaseFragment fragment, String title, String uuid, ArrayList<String> typeNameList) {
        fragment.getBaseActivity().center.req(API.PRACTICE_INTELLIGENT, new ParamList().add("courseUuid", uuid).addObject("questionTypeNames", typeNameList),
                new IPostObject(fragment.getBaseActivity()) {
            @Override
            public void sucObj(JSONObject t) {
                // Overwrites any earlier shared practice info. topicType is set to a fixed value
                // for this practice mode.
                API.PRACTICE_INFO_SINGLE_INSTANCE = t.toJavaObject(DoPracticeActivity.PracticeInfo.class);
                API.PRACTICE_INFO_SINGLE_INSTANCE.topicType = "zhi_neng_lian_xi";
                Intent intent = new Intent(fragment.getContext(), DoIntelligentPracticeActivity.class);
                intent.putExtra("courseUuid", uuid);
                intent.putExtra("questionTypeNames", typeNameList);
                intent.putExtra("title", title);
                // Started from the fragment with request code 1234, so the result is delivered to
                // that fragment.
                fragment.startActivityForResult(intent, 1234);
            }

            @Override
            public void failed(String code, String msg) {
                fragment.getBaseActivity().center.toast(msg);
            }
        });
    }

    public void getData() {
        // Shares the same object as the static field rather than a copy, so edits made in save are
        // visible through both.
        practiceInfo = API.PRACTICE_INFO_SINGLE_INSTANCE;
    }

    @Override
    public ArrayList<BaseFragment> setFragment() {
        getData();
        // Each fragment gets its own index and the last index. With 5 topics, the indices run from
        // 0 to 4 and each fragment gets 4 as the last index. An empty topic list builds no pages.
        int size = practiceInfo.doTopicDTOS.size();
        for (int i = 0; i < size; i++) {
            DoIntelligentPracticeFragment doPracticeFragment = DoIntelligentPracticeFragment.getInstance(i, size - 1);
            doPracticeFragment.setIDoPractice(iDoPractice);
            doPracticeFragmentArrayList.add(doPracticeFragment);
        }
        return doPracticeFragmentArrayList;
    }

    @Override
    public void onScroll(int i) {

    }

    @Override
    public void changePage(int last, int now) {
        // Only the page being left is released and saved. The newly shown page is not touched.
        hideSystemKeyBoard();
        ((DoIntelligentPracticeFragment) baseFragments.get(last)).release();
        ((DoIntelligentPracticeFragment) baseFragments.get(last)).save();
    }

}
