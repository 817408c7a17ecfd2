/*
 * Runs a paged practice session backed by one shared object. A static start method requests the
 * topic set and stores it in API.PRACTICE_INFO_SINGLE_INSTANCE. Only then does it open this
 * activity, which builds one DoPracticeFragment per top-level topic from that object. Fragments
 * call back through iDoPractice to change pages, save answers, open the answer card or commit.
 * Each save first rewrites the cached student answers and then posts them. Commit chains a save, a
 * confirmation dialog, a commit request and, for "zuo_ye", a pass or not-pass dialog, then opens
 * AnswerCardActivity and finishes. The answer card's result comes back through onActivityResult,
 * which jumps to a page or commits.
 */
package com.fs.ulearning.activity.pracitce;

import android.content.Intent;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonPagerActivity;
import com.fs.ulearning.dialog.practice.NotPassDialog;
import com.fs.ulearning.dialog.practice.PassDialog;
import com.fs.ulearning.dialog.practice.SureCommitDialog;
import com.fs.ulearning.fragment.dopractice.DoPracticeFragment;

import java.util.ArrayList;

import me.tx.app.network.IGetObject;
import me.tx.app.network.IPostString;
import me.tx.app.network.IPutObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.ui.fragment.BaseFragment;

/**
 * 做练习
 */
public class DoPracticeActivity extends CommonPagerActivity {

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;

    @Override
    public int getStartPage() {
        // lastDoTopicPageNum is treated as a page number counted from one, so one is subtracted to
        // get the pager index and the result is clamped at 0. For example 3 opens index 2, and 0
        // (no page recorded) opens index 0 rather than -1.
        return API.PRACTICE_INFO_SINGLE_INSTANCE.lastDoTopicPageNum-1 < 0 ? 0 : API.PRACTICE_INFO_SINGLE_INSTANCE.lastDoTopicPageNum-1;
    }

    @Override
    public int setPageLimit() {
        return  API.PRACTICE_LOAD_PAGE_LIMIT;
    }

    /**
     * Filled by fastjson from the topic request response, so field names must match the JSON keys.
     * Keys missing from the response keep these empty, non-null defaults.
     */
    public static class PracticeInfo {

        public ArrayList<Topic> doTopicDTOS = new ArrayList<>();
        public OtherInfo otherInfoDTO = new OtherInfo();
        public String lastDoTopicId = "";
        public int lastDoTopicNum = 0;
        public int lastDoTopicPageNum = 0;
        public String relationId = "";
        public String topicType = "";
        /**
         * The answer sheet data is kept as a raw string and is not parsed here.
         */
        public String answerSheetGroupDTOS = "";
        public String answerSheetTotal = "";

        public static class OtherInfo {
            public String passScore = "";
        }

        /**
         * One topic. Its own doTopicDTOS holds nested sub-topics, whose studentAnswerList save
         * replaces by matching each child SaveObject's topicId against the sub-topic's id.
         */
        public static class Topic {
            public ArrayList<ScorePoints> scorePoints = new ArrayList<>();
            public ArrayList<Answer> answerRight = new ArrayList<>();
            public ArrayList<Answer> answerList = new ArrayList<>();
            public Answer answerParse = new Answer();
            public String collegeId = "";
            public String courseUuid = "";
            public String createTime = "";
            public String createUserId = "";
            public String createUserName = "";
            public boolean isTopicFather = false;
            public ArrayList<Topic> doTopicDTOS = new ArrayList<>();
            public String id = "";
            public boolean isCollect = false;
            public String knowledgePoint = "";
            public Answer questionDetail = new Answer();
            public String lessonsUuid = "";
            public String majorUuid = "";
            public ArrayList<Notes> noteList = new ArrayList<>();
            public int questionScore = 0;
            public String questionType = "";
            public String questionTypeName = "";
            public String relationId = "";
            public String remark = "";
            /**
             * Replaced on every save, so a page revisited in the same session shows the answers
             * saved last, even before the server has replied.
             */
            public ArrayList<Answer> studentAnswerList = new ArrayList<>();
            public int topicNum = 0;
            public int questionTypeSort = 0;
            public String topicType = "";

            public static class ScorePoints {
                public String scorePoint = "";
                public ArrayList<String> scorePointKeyWords = new ArrayList<>();
                public int scorePointsScore = 0;
            }

            public static class Notes {
                public String content = "";
                public String courseName = "";
                public String courseUuid = "";
                public String createTime = "";
                public String isPublic = "";
                public String lessonsUuid = "";
                public String majorUuid = "";
                public String relationId = "";
                public String studentUuid = "";
                public String topicId = "";
                public String topicIndexSort = "";
                public String uuid = "";
            }

            /**
             * A shared shape for answer options, correct answers, the parse, the question detail
             * and student answers: a text name plus lists of path and audioPath strings.
             */
            public static class Answer {
                public ArrayList<String> audioPath = new ArrayList<>();
                public String name = "";
                public ArrayList<String> path = new ArrayList<>();
            }
        }
    }

    /**
     * The same reference as API.PRACTICE_INFO_SINGLE_INSTANCE, assigned in getData, so edits made
     * by save are also seen through the static field.
     */
    PracticeInfo practiceInfo;
    /**
     * Filled once in setFragment, so index i here matches index i in practiceInfo.doTopicDTOS and
     * the p passed to iDoPractice.
     */
    ArrayList<BaseFragment> doPracticeFragmentArrayList = new ArrayList<>();

    /**
     * The callback contract handed to every fragment. In it, p is the index of a top-level topic
     * in practiceInfo.doTopicDTOS.
     */
    public interface IDoPractice {
        void goback();
        void next();

        //保存但是不会跳转
        void save(int p, SaveObject saveObject,ISaveFinish iSaveFinish);
        /**
         * Same as the three-argument save with no completion callback.
         */
        void save(int p, SaveObject saveObject);
        //跳转到答题卡并保存
        void toAnswerCard(int p, SaveObject saveObject);
        /**
         * A p of -1 skips the save and goes straight to the confirmation dialog.
         */
        void commit(int p, SaveObject saveObject);
        PracticeInfo.Topic getTopicData(int p);
    }

    /**
     * The activity is started only after the topic request succeeds, so practiceInfo is never read
     * before the static field is set. On failure the server message is toasted and nothing opens.
     * Request code 1234 returns the result to the calling activity.
     */
    public static void start(BaseActivity context, String title,
                             String type, String relationId) {
        context.center.req(API.PRACTICE_V2_GET_TOPIC, new ParamList()
                        .add("isDone", "true")
                        .add("isShowDetail", "false")
                        .add("relationId", relationId)
                        .add("topicType", type),
                new IGetObject(context) {
                    @Override
                    public void sucObj(JSONObject t) {
                        API.PRACTICE_INFO_SINGLE_INSTANCE = t.toJavaObject(PracticeInfo.class);
                        Intent intent = new Intent(context, DoPracticeActivity.class);
                        intent.putExtra("title", title);
                        context.startActivityForResult(intent, 1234);
                    }

                    @Override
                    public void failed(String code, String msg) {
                        context.center.toast(msg);
                    }
                });
    }

    /**
     * Same flow as the activity overload. Here startActivityForResult is called on the fragment,
     * so the result is delivered to that fragment.
     */
    public static void start(BaseFragment context, String title, String type, String relationId) {
        context.getBaseActivity().center.req(API.PRACTICE_V2_GET_TOPIC, new ParamList()
                        .add("isDone", "true")
                        .add("isShowDetail", "false")
                        .add("relationId", relationId)
                        .add("topicType", type),
                new IGetObject(context.getBaseActivity()) {
                    @Override
                    public void sucObj(JSONObject t) {
                        API.PRACTICE_INFO_SINGLE_INSTANCE = t.toJavaObject(PracticeInfo.class);
                        Intent intent = new Intent(context.getContext(), DoPracticeActivity.class);
                        intent.putExtra("title", title);
                        context.startActivityForResult(intent, 1234);
                    }

                    @Override
                    public void failed(String code, String msg) {
                        context.getBaseActivity().center.toast(msg);
                    }
                });
    }

    /**
     * Must run before practiceInfo is used, which is why setFragment calls it first.
     */
    public void getData() {
        practiceInfo = API.PRACTICE_INFO_SINGLE_INSTANCE;
    }

    @Override
    public ArrayList<BaseFragment> setFragment() {
        getData();
        int size = practiceInfo.doTopicDTOS.size();
        for (int i = 0; i < size; i++) {
            // Each fragment gets its own position and the last index. For example, with 5 topics
            // the fragments get 0 to 4, and each is told the last is 4.
            DoPracticeFragment doPracticeFragment = DoPracticeFragment.getInstance(i, size - 1);
            // iDoPractice is an instance field initialised at construction, so it already exists
            // when the base class calls setFragment.
            doPracticeFragment.setIDoPractice(iDoPractice);
            doPracticeFragmentArrayList.add(doPracticeFragment);
        }
        return doPracticeFragmentArrayList;
    }

    @Override
    public void changePage(int last, int now) {
        // The page being left is released and then saved, so swiping away from a topic persists
        // its answers through iDoPractice without any button press.
        hideSystemKeyBoard();
        ((DoPracticeFragment) baseFragments.get(last)).release();
        ((DoPracticeFragment) baseFragments.get(last)).save();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2345 with result code 200 is handled; every other result is ignored.
        if(requestCode==2345&&resultCode==200){
            int p = data.getIntExtra("p",0);
            int n = data.getIntExtra("n",0);
            // An extra p of -1 means commit without saving any page. Otherwise the pager moves to
            // page p and that fragment scrolls to position n, so choosing item n of page 2 on the
            // card lands exactly there.
            if(p==-1){
                iDoPractice.commit(-1,null);
            }else {
                setCurrentItem(p);
                ((DoPracticeFragment) baseFragments.get(p)).scrollTo(n);
            }

        }
    }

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
        public void save(int p, SaveObject data, ISaveFinish iSaveFinish) {
            //更新practiceInfo缓存,需要处理大题和小题两层关系
            PracticeInfo.Topic topic = practiceInfo.doTopicDTOS.get(p);
            // A non-empty children list marks a composite topic. For example, if the topic has
            // sub-topics A and B and data.children holds only B, B's answers are replaced and A's
            // are left untouched.
            if(data.children.size()>0){
                //大题
                for (int i = 0; i<topic.doTopicDTOS.size(); i++) {
                    for (int j = 0; j<data.children.size(); j++) {
                        if(topic.doTopicDTOS.get(i).id.equals(data.children.get(j).topicId)){
                            topic.doTopicDTOS.get(i).studentAnswerList.clear();
                            topic.doTopicDTOS.get(i).studentAnswerList.addAll(data.children.get(j).answer);
                        }
                    }
                }
            }else{
                //小题和简答
                topic.studentAnswerList.clear();
                // A plain or short-answer topic stores its answers directly on the top-level
                // entry.
                topic.studentAnswerList.addAll(data.answer);
            }

            // 提交网络请求
            center.req(API.PRACTICE_SAVE_V2, new ParamList()
                            .addObject("answer", data.answer)
                            .addObject("children", data.children)
                            .add("relationId", data.relationId)
                            .add("topicId", data.topicId)
                            .add("topicType", data.topicType)
                    , new IPostString(DoPracticeActivity.this,false) {
                        @Override
                        public void sucObj(JSONObject t) {
                            // The callback is null when the two-argument save is used, so
                            // completion is reported only to callers that supply one.
                            if(iSaveFinish!=null){
                                iSaveFinish.saveFinish();
                            }
                        }

                        @Override
                        public void failed(String code, String msg) {
                            if(iSaveFinish!=null){
                                iSaveFinish.saveFailed();
                            }
                            // The failure callback runs before the server message is toasted.
                            center.toast(msg);
                        }
                    });
        }

        @Override
        public void save(int p, SaveObject data) {
            save(p,data,null);
        }

        @Override
        public void commit(int p, SaveObject saveObject) {
            //提交
            //先保存，再提交，能保存，就commit，否则，弹Toast，题目保存失败
            ISaveFinish iSaveFinish = new ISaveFinish() {
                @Override
                public void saveFinish() {
                    // The dialog is built through runOnUiThread, so it is created on the main
                    // thread whichever thread delivered the save callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new SureCommitDialog(DoPracticeActivity.this,
                                    practiceInfo.topicType,
                                    practiceInfo.otherInfoDTO.passScore,
                                    new SureCommitDialog.ISuccess() {
                                        @Override
                                        public void suc() {
                                            // The commit uses the session-wide relationId and
                                            // topicType from practiceInfo, not the values in the
                                            // SaveObject.
                                            center.req(API.PRACTICE_COMMIT_V2,
                                                    new ParamList()
                                                            .add("relationId",practiceInfo.relationId)
                                                            .add("topicType",practiceInfo.topicType),
                                                    new IPutObject(DoPracticeActivity.this) {
                                                        @Override
                                                        public void sucObj(JSONObject t) {
                                                            PracticeResult practiceResult = t.toJavaObject(PracticeResult.class);
                                                            // Only "zuo_ye" shows a score dialog, passed or not
                                                            // according to isPass. Every other type goes
                                                            // straight to the answer card.
                                                            if (practiceInfo.topicType.equals("zuo_ye")) {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        if (!practiceResult.isPass) {
                                                                            new NotPassDialog(DoPracticeActivity.this,practiceResult.studentScore, new NotPassDialog.ISuccess() {
                                                                                @Override
                                                                                public void suc() {
                                                                                    //进入答题卡
                                                                                    AnswerCardActivity.start(DoPracticeActivity.this,
                                                                                            getIntent().getStringExtra("title"),
                                                                                            practiceResult.relationId,
                                                                                            practiceResult.topicType,false);
                                                                                    // The answer card is opened before this activity
                                                                                    // finishes, so the user lands on it after closing
                                                                                    // the dialog.
                                                                                    finish();
                                                                                }
                                                                            });
                                                                        } else {
                                                                            new PassDialog(DoPracticeActivity.this,practiceResult.studentScore, new PassDialog.ISuccess() {
                                                                                @Override
                                                                                public void suc() {
                                                                                    //进入答题卡
                                                                                    AnswerCardActivity.start(DoPracticeActivity.this,
                                                                                            getIntent().getStringExtra("title"),
                                                                                            practiceResult.relationId,
                                                                                            practiceResult.topicType,false);
                                                                                    finish();
                                                                                }
                                                                            });
                                                                        }
                                                                    }
                                                                });
                                                            } else {
                                                                AnswerCardActivity.start(DoPracticeActivity.this,
                                                                        getIntent().getStringExtra("title"),
                                                                        practiceResult.relationId,
                                                                        practiceResult.topicType,false);
                                                                finish();
                                                            }
                                                        }

                                                        @Override
                                                        public void failed(String code, String msg) {
                                                            center.toast(msg);
                                                        }
                                                    });
                                        }
                                    });
                        }
                    });
                }

                @Override
                public void saveFailed() {
                    //Toast 保存失败
                    center.toast("保存失败");
                }
            };
            // onActivityResult passes -1 with a null SaveObject, which is why the save step, the
            // only step that reads it, is skipped.
            if(p==-1){
                //p为-1时不保存，直接提交
                iSaveFinish.saveFinish();
            }else {
                save(p, saveObject, iSaveFinish);
            }

        }

        @Override
        public PracticeInfo.Topic getTopicData(int p) {
            // ArrayList.get throws IndexOutOfBoundsException for a p outside the topic list.
            return practiceInfo.doTopicDTOS.get(p);
        }

        @Override
        public void toAnswerCard(int p, SaveObject saveObject) {
            ISaveFinish iSaveFinish = new ISaveFinish() {
                @Override
                public void saveFinish() {
                    // Unlike the commit paths, this activity is not finished here, and the last
                    // argument is true rather than false.
                    AnswerCardActivity.start(DoPracticeActivity.this,
                            getIntent().getStringExtra("title"),
                            practiceInfo.relationId,
                            practiceInfo.topicType,true);
                }

                @Override
                public void saveFailed() {
                    //Toast 保存失败
                    center.toast("保存失败");
                }
            };
            save(p, saveObject,iSaveFinish);
        }
    };

    /**
     * Completion callbacks for save. Exactly one of the two is called per request, and only when a
     * callback was supplied.
     */
    public interface ISaveFinish {
        void saveFinish();
        void saveFailed();
    }

    /**
     * Parsed from the commit response. studentScore is kept as a string and passed as-is to the
     * dialogs.
     */
    public static class PracticeResult {
        public boolean isPass = false;
        public String relationId = "";
        public String studentScore = "";
        public String topicType = "";
    }

    /**
     * The save request body. children nests the same type for sub-topics of a composite topic.
     * courseId is never put into the request by save.
     */
    public static class SaveObject{
        public ArrayList<PracticeInfo.Topic.Answer> answer = new ArrayList<>();
        public ArrayList<SaveObject> children = new ArrayList<>();
        public String relationId = "";
        public String topicId = "";
        public String topicType = "";
        public String courseId ="";
    }
}
