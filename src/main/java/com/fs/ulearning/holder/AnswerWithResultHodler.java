/*
 * Binds one practice question and its graded result into a list row. The base build fills the
 * stem, the first image and audio, the knowledge point, the answer analysis, the notes, the star
 * state and, for qualifying short-answer questions, a breakdown by scoring point. Each nested
 * subclass then overrides build to fill the correct and student answers and the inner option list.
 * getInstance inflates the shared row layout and picks the subclass from an integer type code. The
 * Topic given to build is kept in a field that the answer setters, the scoring code and the star
 * and note requests all read or change, so build must run before any of them.
 */
package com.fs.ulearning.holder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.pracitce.DoPracticeActivity.PracticeInfo.Topic;
import com.fs.ulearning.activity.pracitce.DoPracticeActivity.PracticeInfo.Topic.Answer;
import com.fs.ulearning.activity.pracitce.SendWrongActivity;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.weidget.AudioPlayer;

import java.util.regex.Pattern;

import me.tx.app.network.IPostString;
import me.tx.app.network.IPutString;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.ui.widget.EmptyHolder;
import me.tx.app.ui.widget.NoScrollRecycler;
import me.tx.app.utils.OneClicklistener;

public class AnswerWithResultHodler extends EmptyHolder {


    //题号，第几题
    public TextView number;
    //题干
    public TextView title;
    //题图  有图就展示，无图就隐藏
    public ImageView title_img;
    //内容容器，用来装单选多选/录入/选词/简答的集合
    public RecyclerView inside_recycler;

    /**
     * Shown only when the question has at least one audio path, and set up with the first one.
     */
    public AudioPlayer audioPlayer;

    /**
     * Filled by the subclass setters with the student's answer and the correct answer as text;
     * right sits inside right_layout, which IntroSelectQuestionHolder hides.
     */
    public TextView your;
    public TextView right;

    public TextView point;
    public TextView reason;
    public ImageView reason_img;

    /**
     * Tapping notes shows or hides input_layout; send posts the text in input, and on success the
     * new note is appended to note_recycler.
     */
    public LinearLayout notes;
    public ImageView notes_img;
    public TextView notes_text;
    public LinearLayout input_layout;
    public EditText input;
    public TextView send;
    public NoScrollRecycler note_recycler;


    public LinearLayout right_layout;
    /**
     * The star icon and text colour follow topic.isCollect: the star drawable with orange text
     * when collected, unstar with the hint colour otherwise.
     */
    public LinearLayout star;
    public TextView star_text;
    public ImageView star_img;
    public LinearLayout wrong;
    public LinearLayout reason_layout;
    /**
     * point_layout wraps get, which shows the containsScore total, and point_recycler, which has
     * one row per scoring point; it is visible only for short-answer topics that have scoring
     * points.
     */
    public LinearLayout point_layout;

    public TextView get;

    public NoScrollRecycler point_recycler;


    /**
     * Option letters by position, so index 0 is A. There are only 14 letters, so lettering an
     * option list longer than 14 entries runs past the end of the array.
     */
    public String[] abcList = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N"};


    /**
     * Set by build and then read by the answer setters, containsScore, the adapters and the star
     * and note requests; isCollect and noteList are changed in place.
     */
    Topic topic;

    /**
     * Looks up every child view once by id; the layout inflated in getInstance must contain each
     * id, otherwise findViewById returns null for that field.
     */
    public AnswerWithResultHodler(View itemView) {
        super(itemView);
        number = itemView.findViewById(R.id.number);
        title = itemView.findViewById(R.id.title);
        title_img = itemView.findViewById(R.id.title_img);

        number = itemView.findViewById(R.id.number);
        inside_recycler = itemView.findViewById(R.id.inside_recycler);
        audioPlayer = itemView.findViewById(R.id.inside_player);

        your = itemView.findViewById(R.id.your);
        right = itemView.findViewById(R.id.right);

        right_layout = itemView.findViewById(R.id.right_layout);

        point = itemView.findViewById(R.id.point);
        reason = itemView.findViewById(R.id.reason);

        notes = itemView.findViewById(R.id.notes);
        notes_img = itemView.findViewById(R.id.notes_img);
        notes_text = itemView.findViewById(R.id.notes_text);
        input_layout = itemView.findViewById(R.id.input_layout);
        input = itemView.findViewById(R.id.input);
        send = itemView.findViewById(R.id.send);
        note_recycler = itemView.findViewById(R.id.note_recycler);
        star = itemView.findViewById(R.id.star);
        wrong = itemView.findViewById(R.id.wrong);
        reason_img = itemView.findViewById(R.id.reason_img);
        reason_layout = itemView.findViewById(R.id.reason_layout);
        star_text = itemView.findViewById(R.id.star_text);
        star_img = itemView.findViewById(R.id.star_img);
        point_layout = itemView.findViewById(R.id.point_layout);
        get = itemView.findViewById(R.id.get);
        point_recycler = itemView.findViewById(R.id.point_recycler);
    }


    /**
     * Fills the parts shared by all question types; subclasses call this first and then fill their
     * own answer views and inside_recycler.
     */
    public void build(BaseActivity context, Topic topic) {
        this.topic = topic;

        number.setText(topic.topicNum + "");
        // Builds the title from the bracketed type name in colour #2E58FF, then the question text,
        // then the score in parentheses followed by 分. For example, type name T, text Q and score
        // 2 read as [T]Q(2分).
        title.setText(Html.fromHtml("<font color='#2E58FF'>[" + topic.questionTypeName + "]</font>" + topic.questionDetail.name + "(" + topic.questionScore + "分)"));

        // Only the first image path is shown; an empty path list hides the image view.
        if (topic.questionDetail.path.size() > 0) {
            title_img.setVisibility(View.VISIBLE);
            context.center.loadImg(topic.questionDetail.path.get(0), title_img);

        } else {
            title_img.setVisibility(View.GONE);
        }


        if (topic.questionDetail.audioPath.size() == 0) {
            audioPlayer.setVisibility(View.GONE);
        } else {
            audioPlayer.setVisibility(View.VISIBLE);
            audioPlayer.setUp(context, topic.questionDetail.audioPath.get(0));
        }

        point.setText(topic.knowledgePoint.isEmpty() ? "无" : topic.knowledgePoint);
        reason.setText(topic.answerParse.name);

        // The analysis image follows the same rule: the first path is loaded, and an empty list
        // hides it.
        if (topic.answerParse.path.size() > 0) {
            reason_img.setVisibility(View.VISIBLE);
            context.center.loadImg(topic.answerParse.path.get(0), reason_img);
        } else {
            reason_img.setVisibility(View.GONE);
        }

        // The note adapter reads topic.noteList directly rather than a copy, so writeNot only has
        // to append to that list and notify the adapter.
        note_recycler.setLayoutManager(new LinearLayoutManager(context));
        note_recycler.setAdapter(new RecyclerView.Adapter<PracticeNotHolder>() {
            @NonNull
            @Override
            public PracticeNotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new PracticeNotHolder(context.getLayoutInflater().inflate(R.layout.practice_note_holder, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull PracticeNotHolder holder, int position) {

                holder.time.setText(topic.noteList.get(position).createTime);
                holder.content.setText(topic.noteList.get(position).content);
            }

            @Override
            public int getItemCount() {
                return topic.noteList.size();
            }
        });

        notes.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {

                // Each tap flips input_layout between GONE and VISIBLE: the open icon with orange
                // text when it is shown, the closed icon with the hint colour when it is hidden.
                if (input_layout.getVisibility() == View.GONE) {
                    input_layout.setVisibility(View.VISIBLE);
                    notes_img.setImageResource(R.drawable.open_notes);
                    notes_text.setTextColor(context.getResources().getColor(R.color.orange));
                } else {
                    input_layout.setVisibility(View.GONE);
                    notes_img.setImageResource(R.drawable.close_notes);
                    notes_text.setTextColor(context.getResources().getColor(R.color.hint));
                }

            }
        });
        send.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {

                // Empty input only shows a toast, and no request is sent.
                if (input.getText().toString().length() > 0) {
                    writeNot(context);
                } else {
                    context.center.toast("请填写笔记内容");
                }
            }
        });

        // The initial star look comes from topic.isCollect; startOrUnStar repeats these two
        // branches after a successful toggle.
        if (topic.isCollect) {
            star_img.setImageResource(R.drawable.star);
            star_text.setTextColor(context.getResources().getColor(R.color.orange));

        } else {
            star_img.setImageResource(R.drawable.unstar);
            star_text.setTextColor(context.getResources().getColor(R.color.hint));
        }
        star.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                startOrUnStar(context);
            }
        });
        wrong.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                SendWrongActivity.start(context, topic.id);
            }
        });

        // The scoring breakdown appears only when questionType is exactly "简答题样式" and at least one
        // scoring point exists; otherwise point_layout is hidden.
        if (topic.questionType.equals("简答题样式") && topic.scorePoints.size() > 0) {
            point_layout.setVisibility(View.VISIBLE);

            get.setText(containsScore());

            point_recycler.setLayoutManager(new LinearLayoutManager(context));
            point_recycler.setAdapter(new RecyclerView.Adapter<ScorePointHolder>() {
                @NonNull
                @Override
                public ScorePointHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                    return new ScorePointHolder(context.getLayoutInflater().inflate(R.layout.holder_score_point, parent, false));

                }

                @Override
                public void onBindViewHolder(@NonNull ScorePointHolder holder, int position) {
                    // Each row shows the scoring point text followed by its score and 分 in
                    // parentheses.
                    holder.point.setText(topic.scorePoints.get(position).scorePoint + "(" + topic.scorePoints.get(position).scorePointsScore + "分)");

                    // With no student answer every point shows 0; otherwise only the first student
                    // answer's text is scored.
                    if (topic.studentAnswerList.size() == 0) {
                        holder.get_point.setText("得0分");
                    } else {
                        // inputMain holds the text after the keywords of earlier fully matched
                        // points were consumed; input is the working copy for the point being
                        // tested.
                        String inputMain = topic.studentAnswerList.get(0).name;
                        String input = inputMain;

                        // 依次扣除前面得分点已匹配的关键词，避免同一关键词被重复计分
                        for (int i = 0; i < position; i++) {
                            boolean allContain = true;
                            for (String key : topic.scorePoints.get(i).scorePointKeyWords) {

                                if (!input.contains(key)) {
                                    allContain = false;

                                } else {
                                    // The first occurrence of a matched keyword is overwritten
                                    // with one fixed character, so a later point cannot match that
                                    // same occurrence again; a keyword that appears twice can
                                    // still satisfy two points.
                                    input = input.replaceFirst(Pattern.quote(key), "\u6b01");
                                }

                            }
                            // A point missing any keyword rolls back its partial replacements, and
                            // a full match commits them into inputMain. This mirrors
                            // containsScore, so each row's verdict agrees with the total shown in
                            // get.
                            if (!allContain) {
                                input = inputMain;

                            } else {
                                inputMain = input;
                            }

                        }

                        // The current point is tested against the text left over by earlier
                        // points. Its own replacements are discarded after the verdict.
                        boolean allContain = true;

                        for (String key : topic.scorePoints.get(position).scorePointKeyWords) {

                            if (!input.contains(key)) {
                                allContain = false;

                            } else {
                                input = input.replaceFirst(Pattern.quote(key), "\u6b01");
                            }

                        }

                        // Every keyword must be present to earn the point's full score, and a
                        // partial match earns nothing. A point with no keywords keeps allContain
                        // true and always earns its score.
                        if (!allContain) {

                            holder.get_point.setText("得0分");
                        } else {

                            holder.get_point.setText("得" + topic.scorePoints.get(position).scorePointsScore + "分");
                        }
                    }


                }

                @Override
                public int getItemCount() {
                    return topic.scorePoints.size();
                }
            });

        } else {
            point_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Adds up scorePointsScore over the scoring points in list order, with each full match
     * consuming the keyword occurrences it used. Example: for the answer "ab", point 1 has
     * keywords [a] worth 2 and point 2 has keywords [a, b] worth 3. Point 1 matches and consumes
     * a, point 2 no longer finds a, so it rolls back and adds nothing, and the result is "2分".
     */
    public String containsScore() {

        // With no student answer the result is "0分", and the scoring points are not examined.
        if (topic.studentAnswerList.size() == 0) {
            return "0分";
        }

        String inputMain = topic.studentAnswerList.get(0).name;
        String input = inputMain;
        int point = 0;

        for (int i = 0; i < topic.scorePoints.size(); i++) {

            boolean allContain = true;

            for (String key : topic.scorePoints.get(i).scorePointKeyWords) {

                if (!input.contains(key)) {
                    allContain = false;

                } else {
                    input = input.replaceFirst(Pattern.quote(key), "\u6b01");
                }

            }
            if (!allContain) {
                input = inputMain;

            } else {
                inputMain = input;
                point += topic.scorePoints.get(i).scorePointsScore;
            }


        }
        return (point + "分");
    }

    /**
     * Sends a PUT to STAR_PRACTICE with the major uuid and topic id in the path and no parameters.
     * The same call both stars and unstars, and isCollect flips locally only after the server
     * reports success.
     */
    private void startOrUnStar(BaseActivity context) {

        ModelUserInfo user = new ModelUserInfo().read(context);
        context.center.req(API.STAR_PRACTICE + user.major.uuid + "/" + topic.id, new ParamList(), new IPutString(context) {
            @Override
            public void sucObj(JSONObject t) {
                // Android views may only be changed on the UI thread, so the flip and the icon
                // update are posted there.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        topic.isCollect = !topic.isCollect;
                        if (topic.isCollect) {
                            star_img.setImageResource(R.drawable.star);
                            star_text.setTextColor(context.getResources().getColor(R.color.orange));

                        } else {
                            star_img.setImageResource(R.drawable.unstar);
                            star_text.setTextColor(context.getResources().getColor(R.color.hint));
                        }
                    }
                });

            }

            @Override
            public void failed(String code, String msg) {
                // On failure the message is shown as a toast, and isCollect and the icon stay as
                // they were.
                context.center.toast(msg);
            }
        });
    }


    /**
     * POSTs the input text with the major uuid and topic id to WRITE_NOTE; the note is added to
     * the local list only after success.
     */
    public void writeNot(BaseActivity context) {

        ModelUserInfo user = new ModelUserInfo().read(context);
        context.center.req(API.WRITE_NOTE, new ParamList()
                .add("content", input.getText().toString())
                .add("majorUuid", user.major.uuid)
                .add("topicId", topic.id)
            , new IPostString(context) {
                @Override
                public void sucObj(JSONObject t) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            input_layout.setVisibility(View.GONE);
                            // The note content is read from input before input is cleared two
                            // lines below; swapping those steps would store an empty note.
                            // createTime is set to the fixed text 刚刚 instead of a server time.
                            Topic.Notes noteItem = new Topic.Notes();
                            noteItem.content = input.getText().toString();
                            noteItem.createTime = "刚刚";
                            input.setText("");
                            topic.noteList.add(noteItem);
                            // A full refresh of note_recycler picks up the appended entry, because
                            // its adapter reads noteList directly.
                            note_recycler.getAdapter().notifyDataSetChanged();
                        }
                    });

                }

                @Override
                public void failed(String code, String msg) {
                    context.center.toast(msg);
                }
            });
    }


    /**
     * Every type inflates holder_answer_with_result_inside. Type 4 gives
     * InputSelectQuestionHolder, type 5 gives IntroSelectQuestionHolder, and 1, 2, 3, 6 or any
     * other value give SingleSelectQuestionHolder.
     */
    public static AnswerWithResultHodler getInstance(ViewGroup vg, int type) {

        AnswerWithResultHodler questionHodler ;


        // The parent is passed so that layout params come from vg, but the view is not attached,
        // because RecyclerView attaches holder views itself.
        View view = LayoutInflater.from(vg.getContext()).inflate(R.layout.holder_answer_with_result_inside, vg, false);

        switch (type) {

            case 1:
                questionHodler = new SingleSelectQuestionHolder(view);
                break;
            case 2:
                questionHodler = new SingleSelectQuestionHolder(view);
                break;
            case 3:
                questionHodler = new SingleSelectQuestionHolder(view);
                break;
            case 4:
                questionHodler = new InputSelectQuestionHolder(view);
                break;
            case 5:
                questionHodler = new IntroSelectQuestionHolder(view);
                break;

            case 6:
                questionHodler = new SingleSelectQuestionHolder(view);
                break;

            default:
                questionHodler = new SingleSelectQuestionHolder(view);
                break;


        }

        return questionHodler;

    }


    /**
     * For option-based questions: options are lettered from abcList and compared with the right
     * and student answers.
     */
    public static class SingleSelectQuestionHolder extends AnswerWithResultHodler {

        public SingleSelectQuestionHolder(View itemView) {
            super(itemView);

        }

        /**
         * Collects, in option order, the letters of the options that appear in answerRight and
         * joins them with 、. Two Answer objects count as equal when their fastjson serializations
         * are identical strings. Example: options X, Y, Z with right answers Y and Z produce
         * "B、C、", which is trimmed to "B、C".
         */
        public void setRightAnswer() {

            String rightString = "";
            for (int i = 0; i < topic.answerList.size(); i++) {

                for (Answer answerRight : topic.answerRight) {

                    if (JSON.toJSONString(topic.answerList.get(i)).equals(JSON.toJSONString(answerRight))) {
                        rightString += abcList[i] + "、";
                    }


                }

            }

            // Drops the trailing separator; when nothing matched, the text stays empty.
            if (rightString.endsWith("、")) {
                rightString = rightString.substring(0, rightString.length() - 1);
            }
            right.setText(rightString);
        }

        /**
         * Matches studentAnswerList against the options the same way as setRightAnswer; a student
         * answer equal to no option adds no letter, and no match at all shows 未填写.
         */
        public void setYourAnswer() {

            String yourString = "";
            for (int i = 0; i < topic.answerList.size(); i++) {
                for (Answer yourAnswer : topic.studentAnswerList) {


                    if (JSON.toJSONString(topic.answerList.get(i)).equals(JSON.toJSONString(yourAnswer))) {
                        yourString += abcList[i] + "、";
                    }
                }


            }

            if (yourString.endsWith("、")) {
                yourString = yourString.substring(0, yourString.length() - 1);
            }

            if (yourString.isEmpty()) {
                yourString = "未填写";
            }
            your.setText(yourString);
        }


        @Override
        public void build(BaseActivity context, Topic topic) {
            // super.build must run first because it stores topic, which the setters and the
            // adapter below read.
            super.build(context, topic);
            setRightAnswer();
            setYourAnswer();
            // A one-column vertical staggered grid, so the options stack as a single list.
            inside_recycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

            inside_recycler.setAdapter(new RecyclerView.Adapter<SelectResultHolder>() {
                @NonNull
                @Override
                public SelectResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new SelectResultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_practice_select_result, parent, false));
                }

                @Override
                public void onBindViewHolder(@NonNull SelectResultHolder holder, int position) {

                    holder.text.setText(abcList[position] + "." + topic.answerList.get(position).name);

                    if (topic.answerList.get(position).path.size() > 0) {
                        holder.img.setVisibility(View.VISIBLE);
                        context.center.loadImg(topic.answerList.get(position).path.get(0), holder.img);
                    } else {
                        holder.img.setVisibility(View.GONE);
                    }

                    // 0 未选，1 正确答案，2 选错
                    int state = 0;

                    Answer thisAnswer = topic.answerList.get(position);

                    // Membership in answerRight sets state 1 first, and a student pick can only
                    // turn an option still at 0 into 2. So right options stay green whether or not
                    // they were picked, wrong picks turn red, and all other options stay white.
                    for (Answer answerRight : topic.answerRight) {
                        if (JSON.toJSONString(answerRight).equals(JSON.toJSONString(thisAnswer))) {
                            state = 1;
                        }
                    }
                    for (Answer answer : topic.studentAnswerList) {


                        if (JSON.toJSONString(answer).equals(JSON.toJSONString(thisAnswer))) {
                            if (state == 1) {

                            } else {
                                if (state == 0) {

                                    state = 2;
                                }

                            }
                        }
                    }

                    switch (state) {
                        case 0:
                            holder.select_state.setImageResource(R.color.white);
                            break;
                        case 1:
                            holder.select_state.setImageResource(R.color.green);
                            break;
                        case 2:
                            holder.select_state.setImageResource(R.color.red);
                            break;
                    }


                }

                @Override
                public int getItemCount() {
                    return topic.answerList.size();
                }
            });


        }
    }


    /**
     * For typed answers: the right and your lines join the name of each answer with 、, and the
     * inner list shows the student's text at each option position.
     */
    public static class InputSelectQuestionHolder extends AnswerWithResultHodler {

        public InputSelectQuestionHolder(View itemView) {
            super(itemView);

        }

        /**
         * Unlike the option holder, the correct answer names are listed directly, not as letters;
         * an empty answerRight leaves the text blank.
         */
        public void setRightAnswer() {

            String rightString = "";
            for (Answer answerRight : topic.answerRight) {

                rightString += (answerRight.name + "、");

            }

            if (rightString.endsWith("、")) {
                rightString = rightString.substring(0, rightString.length() - 1);
            }
            right.setText(rightString);
        }

        public void setYourAnswer() {

            String yourString = "";


            for (Answer yourAnswer : topic.studentAnswerList) {

                yourString += (yourAnswer.name + "、");

            }

            if (yourString.endsWith("、")) {
                yourString = yourString.substring(0, yourString.length() - 1);
            }

            if (yourString.isEmpty()) {
                yourString = "未填写";
            }
            your.setText(yourString);
        }


        /**
         * Puts the p-th student answer into inputHolder.input when any student answers exist; p
         * must then be less than the size of studentAnswerList.
         */
        public static void buildHistor(Topic topic, InputHolder inputHolder, int p) {

            if (topic.studentAnswerList.size() > 0) {

                inputHolder.input.setText(topic.studentAnswerList.get(p).name);

            }


        }


        @Override
        public void build(BaseActivity context, Topic topic) {
            super.build(context, topic);

            setRightAnswer();
            setYourAnswer();
            inside_recycler.setLayoutManager(new LinearLayoutManager(context));
            inside_recycler.setAdapter(new RecyclerView.Adapter<InputResutlHolder>() {
                @NonNull
                @Override
                public InputResutlHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new InputResutlHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_practice_input_result, parent, false));

                }

                @Override
                public void onBindViewHolder(@NonNull InputResutlHolder holder, int position) {

                    if (topic.studentAnswerList.size() > 0) {
                        holder.input.setText(topic.studentAnswerList.get(position).name);
                    }


                }

                @Override
                public int getItemCount() {
                    return topic.answerList.size();
                }
            });


        }

    }


    /**
     * Hides the correct-answer line and shows only the student's answers; each inner row shows the
     * first student answer's text and, if it has one, its first image.
     */
    public static class IntroSelectQuestionHolder extends AnswerWithResultHodler {

        public IntroSelectQuestionHolder(View itemView) {
            super(itemView);

        }
        public void setYourAnswer() {

            String yourString = "";
            for (Answer yourAnswer : topic.studentAnswerList) {
                yourString += (yourAnswer.name + "、");

            }

            if (yourString.endsWith("、")) {
                yourString = yourString.substring(0, yourString.length() - 1);
            }

            if (yourString.isEmpty()) {
                yourString = "未填写";
            }
            your.setText(yourString);
        }
        @Override
        public void build(BaseActivity context, Topic topic) {
            super.build(context, topic);

            // Hidden after super.build has run, so this subclass never shows the correct answer.
            right_layout.setVisibility(View.GONE);
            setYourAnswer();

            inside_recycler.setLayoutManager(new LinearLayoutManager(context));
            inside_recycler.setAdapter(new RecyclerView.Adapter<InputResutlHolder>() {
                @NonNull
                @Override
                public InputResutlHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new InputResutlHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_practice_intro_select, parent, false));

                }

                @Override
                public void onBindViewHolder(@NonNull InputResutlHolder holder, int position) {

                    if (topic.studentAnswerList.size() > 0) {
                        holder.input.setText(topic.studentAnswerList.get(0).name);
                        if (topic.studentAnswerList.get(0).path.size() > 0) {

                            context.center.loadImg(topic.studentAnswerList.get(0).path.get(0), holder.add_img);

                        }
                    }


                }

                @Override
                public int getItemCount() {
                    return topic.answerList.size();
                }
            });


        }

    }


}
