/*
 * Renders one practice question and its result inside a RecyclerView row: the title, image and
 * audio, the correct and chosen answers, the explanation, notes, the favorite toggle, an error
 * report link and, for short-answer topics, per-point scores. getInstance inflates one shared
 * layout and picks a subclass from the type code. build must run first, because it stores the
 * topic that every other method reads. Each subclass calls the base build, then binds an option
 * list whose listeners keep its select state and topic.studentAnswerList in step. getSaveObject
 * packs the current selection and changeYourSelect displays it.
 */
package com.fs.ulearning.holder;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.pracitce.DoIntelligentByOneActivity;
import com.fs.ulearning.activity.pracitce.DoPracticeActivity;
import com.fs.ulearning.activity.pracitce.DoPracticeWithResultActivity;
import com.fs.ulearning.activity.pracitce.SendWrongActivity;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.weidget.AudioPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import me.tx.app.network.IData;
import me.tx.app.network.IPostString;
import me.tx.app.network.IPutString;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.ui.widget.EmptyHolder;
import me.tx.app.ui.widget.NoScrollRecycler;
import me.tx.app.utils.OneClicklistener;
import me.tx.app.utils.UploadHelper;

/**
 * Base holder that owns the view references and the shared build steps; subclasses add option
 * binding and getSaveObject.
 */
public abstract class QuestionWithResultHodler extends EmptyHolder {
    /**
     * Maps an option index to its display letter, so index 0 shows as A and index 2 as C; used for
     * option labels and for the your and right letters.
     */
    public String[] abcList = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N"};
    public TextView number;
    public TextView title;
    public ImageView title_img;
    public RecyclerView inside_recycler;
    public AudioPlayer audioPlayer;
    public TextView your;
    public TextView right;
    public LinearLayout right_layout;
    public TextView point;
    public TextView reason;
    public LinearLayout notes;
    public ImageView notes_img;
    public TextView notes_text;
    public LinearLayout input_layout;
    public EditText input;
    public TextView send;
    public NoScrollRecycler note_recycler;
    public LinearLayout star;
    public LinearLayout wrong;
    public LinearLayout check_reason;
    public ImageView reason_img;
    public LinearLayout reason_layout;
    public TextView reason_text;
    public ImageView reason_icon;
    public TextView star_text;
    public ImageView star_img;
    public LinearLayout point_layout;
    public TextView get;
    public NoScrollRecycler point_recycler;

    /**
     * Looks up each child view once from the inflated row; getInstance passes the same layout to
     * every subclass, so all of them share these references.
     */
    public QuestionWithResultHodler(View itemView) {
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
        check_reason = itemView.findViewById(R.id.check_reason);
        reason_img = itemView.findViewById(R.id.reason_img);
        reason_layout = itemView.findViewById(R.id.reason_layout);
        reason_text = itemView.findViewById(R.id.reason_text);
        reason_icon = itemView.findViewById(R.id.reason_icon);
        star_text = itemView.findViewById(R.id.star_text);
        star_img = itemView.findViewById(R.id.star_img);
        point_layout = itemView.findViewById(R.id.point_layout);
        get = itemView.findViewById(R.id.get);
        point_recycler = itemView.findViewById(R.id.point_recycler);
    }

    /**
     * Set by build and read by every other method and listener, so build must be called before
     * getSaveObject, changeYourSelect or containsScore.
     */
    DoPracticeActivity.PracticeInfo.Topic topic;

    /**
     * Fills the shared parts of the row from topic and wires their listeners; each subclass calls
     * it first, then sets up its own option list in inside_recycler.
     */
    public void build(BaseActivity context, DoPracticeActivity.PracticeInfo.Topic topic) {
        this.topic = topic;
        number.setText(topic.topicNum + "");
        // The question type name is wrapped in a colored font tag, followed by the question text
        // and its score with a points suffix, and the whole string is parsed as HTML.
        title.setText(Html.fromHtml("<font color='#2E58FF'>[" + topic.questionTypeName + "]</font>" + topic.questionDetail.name + "(" + topic.questionScore + "分)"));
        // Only the first image path, and below it the first audio path, is shown; an empty list
        // hides the view.
        if (topic.questionDetail.path.size() > 0) {
            title_img.setVisibility(View.VISIBLE);
            context.center.loadImg(topic.questionDetail.path.get(0), title_img);
        } else {
            title_img.setVisibility(View.GONE);
        }
        if (topic.questionDetail.audioPath.size() != 0) {
            audioPlayer.setVisibility(View.VISIBLE);
            audioPlayer.setUp(context, topic.questionDetail.audioPath.get(0));
        } else {
            audioPlayer.setVisibility(View.GONE);
        }
        // Toggles the explanation panel: GONE opens it with the highlighted icon and base color,
        // VISIBLE closes it with the hint color, and any other visibility is left as is.
        check_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reason_layout.getVisibility() == View.GONE) {
                    reason_layout.setVisibility(View.VISIBLE);
                    reason_icon.setImageResource(R.drawable.check_reason);
                    reason_text.setTextColor(context.getResources().getColor(R.color.base));
                } else if (reason_layout.getVisibility() == View.VISIBLE) {
                    reason_layout.setVisibility(View.GONE);
                    reason_icon.setImageResource(R.drawable.uncheck_reason);
                    reason_text.setTextColor(context.getResources().getColor(R.color.hint));
                }
            }
        });
        // An empty knowledge point shows a fixed "none" label instead of blank text.
        point.setText(topic.knowledgePoint.isEmpty() ? "无" : topic.knowledgePoint);
        // Explanation text and its first image, both inside the panel toggled by check_reason.
        reason.setText(topic.answerParse.name);
        if (topic.answerParse.path.size() > 0) {
            reason_img.setVisibility(View.VISIBLE);
            context.center.loadImg(topic.answerParse.path.get(0), reason_img);
        } else {
            reason_img.setVisibility(View.GONE);
        }
        // The note adapter reads topic.noteList on every call, so writeNot only has to append to
        // that list and notify the adapter for a new note to appear.
        note_recycler.setLayoutManager(new LinearLayoutManager(context));
        note_recycler.setAdapter(new RecyclerView.Adapter<PracticeNotHolder>() {
            @Override
            public PracticeNotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new PracticeNotHolder(context.getLayoutInflater().inflate(R.layout.practice_note_holder, parent, false));
            }

            @Override
            public void onBindViewHolder(PracticeNotHolder holder, int position) {
                holder.time.setText(topic.noteList.get(position).createTime);
                holder.content.setText(topic.noteList.get(position).content);
            }

            @Override
            public int getItemCount() {
                return topic.noteList.size();
            }
        });
        // Opens or closes the note input row and swaps the icon and text color to match.
        notes.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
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
        // Sends the note only when the input has text; empty input shows a toast and makes no
        // request.
        send.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                if (input.getText().toString().length() > 0) {
                    writeNot(context);
                } else {
                    context.center.toast("请填写笔记内容");
                }
            }
        });
        // The favorite state is drawn from topic.isCollect here; startOrUnStar flips it only after
        // the server accepts the change.
        if (topic.isCollect) {
            star_img.setImageResource(R.drawable.star);
            star_text.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            star_img.setImageResource(R.drawable.unstar);
            star_text.setTextColor(context.getResources().getColor(R.color.hint));
        }
        star.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                startOrUnStar(context);
            }
        });
        // Opens the error report screen for this topic id.
        wrong.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                SendWrongActivity.start(context, topic.id);
            }
        });
        // Per-point scoring is shown only for the short-answer question type and only when the
        // topic has scoring points; get shows the total from containsScore.
        if (topic.questionType.equals("简答题样式") && topic.scorePoints.size() > 0) {
            point_layout.setVisibility(View.VISIBLE);
            get.setText(containsScore());
            point_recycler.setLayoutManager(new LinearLayoutManager(context));
            point_recycler.setAdapter(new RecyclerView.Adapter<ScorePointHolder>() {
                @Override
                public ScorePointHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new ScorePointHolder(context.getLayoutInflater().inflate(R.layout.holder_score_point, parent, false));
                }

                @Override
                public void onBindViewHolder(ScorePointHolder holder, int position) {
                    // Each row shows the point text with its score; the earned score below reuses
                    // the same keyword matching as containsScore, so the rows add up to the total.
                    holder.point.setText(topic.scorePoints.get(position).scorePoint + "(" + topic.scorePoints.get(position).scorePointsScore + "分)");
                    // With no student answer, every point earns zero.
                    if (topic.studentAnswerList.size() == 0) {
                        holder.get_point.setText("得0分");
                    } else {
                        String inputMain = topic.studentAnswerList.get(0).name;
                        String input = inputMain;
                        // Replays the points before this row first, so keywords they consumed are
                        // no longer free here; a point that fails is rolled back by restoring
                        // inputMain. Example: answer AB, point 0 needs A and point 1 also needs A;
                        // point 0 replaces the only A, so row 1 finds no A and shows zero.
                        for (int i = 0; i < position; i++) {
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
                            }
                        }
                        boolean allContain = true;

                        // Then tests this row's own keywords against what is left; every one of
                        // them must occur for the row to show its full score.
                        for (String key : topic.scorePoints.get(position).scorePointKeyWords) {
                            if (!input.contains(key)) {
                                allContain = false;
                            } else {
                                input = input.replaceFirst(Pattern.quote(key), "\u6b01");
                            }
                        }
                        if (allContain) {
                            holder.get_point.setText("得" + topic.scorePoints.get(position).scorePointsScore + "分");
                        } else {
                            holder.get_point.setText("得0分");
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
     * Totals the scores of the points whose keywords all occur in the first student answer,
     * walking the points in list order, and returns the total with the points suffix.
     */
    public String containsScore() {
        int point = 0;
        // No student answer gives zero without looking at the points.
        if (topic.studentAnswerList.size() == 0) {
            return "0分";
        }
        // A scoring point counts only when all its keywords occur; matched keywords are
        // replaced so they cannot be counted again by a later point.
        String inputMain = topic.studentAnswerList.get(0).name;
        String input = inputMain;
        // Example: answer ABAC; point 0 needs A and B for 2, point 1 needs A for 1, point 2 needs
        // D for 3. Point 0 replaces the first A and the B and adds 2; point 1 replaces the second
        // A and adds 1; point 2 misses D, so input reverts to inputMain and the total stays 3.
        for (int i = 0; i < topic.scorePoints.size(); i++) {
            boolean allContain = true;
            for (String key : topic.scorePoints.get(i).scorePointKeyWords) {
                if (!input.contains(key)) {
                    allContain = false;
                } else {
                    // Pattern.quote makes the keyword match literally, so regex characters in it
                    // are not read as pattern syntax; only the first occurrence is replaced.
                    input = input.replaceFirst(Pattern.quote(key), "\u6b01");
                }
            }
            // A failed point may have replaced some keywords before it missed one; resetting input
            // to inputMain undoes those partial replacements, while a passing point commits them
            // by copying input into inputMain.
            if (!allContain) {
                input = inputMain;
            } else {
                inputMain = input;
                point += topic.scorePoints.get(i).scorePointsScore;
            }
        }
        return point + "分";
    }


    /**
     * Sends a PUT to the favorite endpoint, built from the saved user's major uuid and the topic
     * id; the local flag and icon change only on success.
     */
    private void startOrUnStar(BaseActivity context) {
        ModelUserInfo user = new ModelUserInfo().read(context);
        context.center.req(API.STAR_PRACTICE + user.major.uuid + "/" + topic.id, new ParamList(), new IPutString(context) {
            @Override
            public void sucObj(JSONObject data) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The new state comes from inverting the local flag; the reply data is not
                        // read.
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

            // Failures only show the server message and leave the favorite state unchanged.
            @Override
            public void failed(String code, String msg) {
                context.center.toast(msg);
            }
        });
    }


    /**
     * Posts the input text with the major uuid and topic id; on success the note is added locally,
     * so the list updates without reloading the topic.
     */
    public void writeNot(BaseActivity context) {
        ModelUserInfo user = new ModelUserInfo().read(context);
        context.center.req(API.WRITE_NOTE, new ParamList().add("content", input.getText().toString()).add("majorUuid", user.major.uuid).add("topicId", topic.id), new IPostString(context) {
            @Override
            public void sucObj(JSONObject data) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        input_layout.setVisibility(View.GONE);
                        // The text is read into the new note before the input is cleared; swapping
                        // these two steps would store an empty note. The creation time is a fixed
                        // "just now" label, not a server time.
                        DoPracticeActivity.PracticeInfo.Topic.Notes noteItem = new DoPracticeActivity.PracticeInfo.Topic.Notes();
                        noteItem.content = input.getText().toString();
                        noteItem.createTime = "刚刚";
                        input.setText("");
                        topic.noteList.add(noteItem);
                        note_recycler.getAdapter().notifyDataSetChanged();
                    }
                });
            }

            // On failure the note text stays in the input, since it is cleared only on success.
            @Override
            public void failed(String code, String msg) {
                context.center.toast(msg);
            }
        });
    }

    /**
     * Each subclass builds a fresh SaveObject from its current selection plus the topic's type,
     * relation, course and topic ids; changeYourSelect reads it to show the chosen answer.
     */
    public abstract DoPracticeActivity.SaveObject getSaveObject();

    /**
     * Single-choice holder; getInstance also uses it for type codes ending in 3 or 6 and for any
     * unmatched code.
     */
    public static class SingleSelectQuestionHolder extends QuestionWithResultHodler {
        /**
         * lastCheck is the box checked most recently, so it can be unchecked when another option
         * is chosen; select is the chosen option or null; when father is true, a correct pick does
         * not advance to the next question.
         */
        CompoundButton lastCheck = null;
        DoPracticeActivity.PracticeInfo.Topic.Answer select = null;
        boolean father = false;

        public SingleSelectQuestionHolder(View itemView) {
            super(itemView);
        }

        /**
         * The one-argument constructor above leaves father false.
         */
        public SingleSelectQuestionHolder(View itemView, boolean father) {
            super(itemView);
            this.father = father;
        }

        /**
         * Finds each option whose JSON form equals an entry of answerRight and shows its letter;
         * if more than one matches, the letter of the later index is the one left shown.
         */
        public void setRightAnswer() {
            for (int i = 0; i < topic.answerList.size(); i++) {
                for (DoPracticeActivity.PracticeInfo.Topic.Answer answerRgith : topic.answerRight) {
                    // Answers are compared by their fastjson string form throughout, so two Answer
                    // objects match only when every serialized field is equal.
                    if (JSON.toJSONString(topic.answerList.get(i)).equals(JSON.toJSONString(answerRgith))) {
                        right.setText(abcList[i]);
                    }
                }
            }
        }

        /**
         * Shows the letter of the option in the current selection, found by JSON comparison, or
         * the not-filled label when nothing is selected.
         */
        public void changeYourSelect() {
            DoPracticeActivity.SaveObject saveObject = getSaveObject();
            if (saveObject.answer.size() > 0) {
                for (int i = 0; i < topic.answerList.size(); i++) {
                    if (JSON.toJSONString(saveObject.answer.get(0)).equals(JSON.toJSONString(topic.answerList.get(i)))) {
                        your.setText(abcList[i]);
                    }
                }
            } else {
                your.setText("未填写");
            }
        }

        /**
         * Checks the row whose tag equals the JSON of the first stored student answer; an empty
         * list leaves the box as it is.
         */
        public static void buildHistor(DoPracticeActivity.PracticeInfo.Topic topic, SelectSingleHolder selectHolder, int position) {
            if (topic.studentAnswerList.size() > 0) {
                boolean check = selectHolder.checkBox.getTag().toString().equals(JSON.toJSONString(topic.studentAnswerList.get(0)));
                selectHolder.checkBox.setChecked(check);
            }
        }

        /**
         * The answer list holds at most one entry, the current select, and is empty when nothing
         * is chosen.
         */
        @Override
        public DoPracticeActivity.SaveObject getSaveObject() {
            DoPracticeActivity.SaveObject saveObject = new DoPracticeActivity.SaveObject();
            if (select != null) {
                saveObject.answer.add(select);
            }
            saveObject.topicType = topic.topicType;
            saveObject.relationId = topic.relationId;
            saveObject.courseId = topic.courseUuid;
            saveObject.topicId = topic.id;

            return saveObject;
        }

        @Override
        public void build(BaseActivity context, DoPracticeActivity.PracticeInfo.Topic topic) {
            super.build(context, topic);
            setRightAnswer();
            // A one-column staggered grid, which lays the options out as a vertical list.
            inside_recycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            inside_recycler.setAdapter(new RecyclerView.Adapter<SelectSingleHolder>() {
                @Override
                public SelectSingleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new SelectSingleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_practice_select_single, parent, false));
                }

                @Override
                public void onBindViewHolder(SelectSingleHolder holder, int position) {
                    // The label is the option letter, a dot and the option text; only the first
                    // option image is shown.
                    holder.checkBox.setText(abcList[position] + "." + topic.answerList.get(position).name);
                    if (topic.answerList.get(position).path.size() > 0) {
                        holder.img.setVisibility(View.VISIBLE);
                        context.center.loadImg(topic.answerList.get(position).path.get(0), holder.img);
                    } else {
                        holder.img.setVisibility(View.GONE);
                    }

                    // The tag carries the option's JSON, so the listeners and buildHistor can tell
                    // rows apart and match stored answers.
                    holder.checkBox.setTag(JSON.toJSONString(topic.answerList.get(position)));
                    // A row tap always checks the box. In the two practice screens that give
                    // instant feedback, the chosen option, wrapped in a one-element list, is then
                    // compared with answerRight as a whole. A match moves on unless father is set;
                    // a mismatch opens the explanation panel the same way check_reason does. Other
                    // screens only check the box.
                    holder.itemView.setOnClickListener(new OneClicklistener() {
                        @Override
                        public void click(View v) {
                            holder.checkBox.setChecked(true);
                            if (context instanceof DoPracticeWithResultActivity) {
                                ArrayList<DoPracticeActivity.PracticeInfo.Topic.Answer> answers = new ArrayList<>();
                                answers.add(topic.answerList.get(position));
                                // Example: if answerRight holds only option B, tapping B matches;
                                // if answerRight lists two options, no single tap can match and
                                // the explanation opens.
                                if (JSON.toJSONString(topic.answerRight).equals(JSON.toJSONString(answers))) {
                                    if(!father){
                                        ((DoPracticeWithResultActivity) context).iDoPractice.next();
                                    }
                                } else {
                                    reason_layout.setVisibility(View.VISIBLE);
                                    reason_icon.setImageResource(R.drawable.check_reason);
                                    reason_text.setTextColor(context.getResources().getColor(R.color.base));
                                }
                            }  else if (context instanceof DoIntelligentByOneActivity) {
                                // The same check as above, but a match calls next on this screen
                                // directly.
                                ArrayList<DoPracticeActivity.PracticeInfo.Topic.Answer> answers = new ArrayList<>();
                                answers.add(topic.answerList.get(position));
                                if (JSON.toJSONString(topic.answerRight).equals(JSON.toJSONString(answers))) {
                                    if(!father){
                                        ((DoIntelligentByOneActivity) context).next();
                                    }
                                } else {
                                    reason_layout.setVisibility(View.VISIBLE);
                                    reason_icon.setImageResource(R.drawable.check_reason);
                                    reason_text.setTextColor(context.getResources().getColor(R.color.base));
                                }
                            }
                        }
                    });
                    // Keeps one box checked. When a new box is checked, it unchecks the old box
                    // first, and the old box's callback clears select because it is still
                    // lastCheck. Then the new box records itself as lastCheck, sets select and
                    // rewrites studentAnswerList, so the final state holds the new option.
                    holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                if (lastCheck != null && !lastCheck.getTag().toString().equals(buttonView.getTag().toString())) {
                                    lastCheck.setChecked(false);
                                }
                                lastCheck = buttonView;
                                select = topic.answerList.get(position);
                                changeYourSelect();
                            } else {
                                if (lastCheck.getTag().toString().equals(buttonView.getTag().toString())) {
                                    select = null;
                                }
                            }
                            // studentAnswerList is replaced with the current select after every
                            // change, so a rebind restores the same option.
                            topic.studentAnswerList.clear();
                            topic.studentAnswerList.add(select);
                        }
                    });
                    // Runs after the listener is attached, so a restored check goes through
                    // onCheckedChanged and fills select, lastCheck and the your letter.
                    buildHistor(topic, holder, position);
                }

                @Override
                public int getItemCount() {
                    return topic.answerList.size();
                }
            });
        }
    }

    /**
     * Multiple-choice holder; select maps option position to Answer, so each option appears in it
     * at most once.
     */
    public static class MultipSelectQuestionHolder extends QuestionWithResultHodler {
        HashMap<Integer, DoPracticeActivity.PracticeInfo.Topic.Answer> select = new HashMap<>();

        public MultipSelectQuestionHolder(View itemView) {
            super(itemView);
        }

        /**
         * Lists the letters of every option found in answerRight, in option order, joined by the
         * list separator with the trailing one removed. Example: options 0 and 2 correct gives
         * A、C.
         */
        public void setRightAnswer() {
            String rightString = "";
            for (int i = 0; i < topic.answerList.size(); i++) {
                for (DoPracticeActivity.PracticeInfo.Topic.Answer answerRgith : topic.answerRight) {
                    if (JSON.toJSONString(topic.answerList.get(i)).equals(JSON.toJSONString(answerRgith))) {
                        rightString = rightString + abcList[i] + "、";
                    }
                }
            }
            if (rightString.endsWith("、")) {
                rightString = rightString.substring(0, rightString.length() - 1);
            }
            right.setText(rightString);
        }

        /**
         * Letters come out in option order because the outer loop walks answerList, whatever order
         * getSaveObject returned; for example, choosing C and then A still shows A、C.
         */
        public void changeYourSelect() {
            DoPracticeActivity.SaveObject saveObject = getSaveObject();
            if (saveObject.answer.size() > 0) {
                String yourString = "";
                for (int i = 0; i < topic.answerList.size(); i++) {
                    for (int j = 0; j < saveObject.answer.size(); j++) {
                        if (JSON.toJSONString(saveObject.answer.get(j)).equals(JSON.toJSONString(topic.answerList.get(i)))) {
                            yourString = yourString + abcList[i] + "、";
                        }
                    }
                }
                if (yourString.endsWith("、")) {
                    yourString = yourString.substring(0, yourString.length() - 1);
                }
                your.setText(yourString);
            } else {
                your.setText("未填写");
            }
        }

        /**
         * Checks the box when any stored student answer serializes equal to this row's tag and
         * unchecks it otherwise; a change of state also fires the checked listener.
         */
        public static void buildHistor(DoPracticeActivity.PracticeInfo.Topic topic, SelectHolder selectHolder, int position) {
            boolean check = false;
            for (DoPracticeActivity.PracticeInfo.Topic.Answer answer : topic.studentAnswerList) {
                if (selectHolder.checkBox.getTag().toString().equals(JSON.toJSONString(answer))) {
                    check = true;
                }
            }
            selectHolder.checkBox.setChecked(check);
        }

        @Override
        public DoPracticeActivity.SaveObject getSaveObject() {
            DoPracticeActivity.SaveObject saveObject = new DoPracticeActivity.SaveObject();
            // Entries follow the HashMap's iteration order, not the order in which options were
            // checked.
            for (int key : select.keySet()) {
                saveObject.answer.add(select.get(key));
            }
            saveObject.topicType = topic.topicType;
            saveObject.relationId = topic.relationId;
            saveObject.courseId = topic.courseUuid;
            saveObject.topicId = topic.id;
            return saveObject;
        }

        @Override
        public void build(BaseActivity context, DoPracticeActivity.PracticeInfo.Topic topic) {
            super.build(context, topic);
            setRightAnswer();
            inside_recycler.setLayoutManager(new LinearLayoutManager(context));
            inside_recycler.setAdapter(new RecyclerView.Adapter<SelectHolder>() {
                @Override
                public SelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new SelectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_practice_select, parent, false));
                }

                @Override
                public void onBindViewHolder(SelectHolder holder, int position) {
                    holder.checkBox.setText(abcList[position] + "." + topic.answerList.get(position).name);
                    if (topic.answerList.get(position).path.size() > 0) {
                        holder.img.setVisibility(View.VISIBLE);
                        context.center.loadImg(topic.answerList.get(position).path.get(0), holder.img);
                    } else {
                        holder.img.setVisibility(View.GONE);
                    }
                    holder.checkBox.setTag(JSON.toJSONString(topic.answerList.get(position)));
                    holder.itemView.setOnClickListener(new OneClicklistener() {
                        @Override
                        public void click(View v) {
                            // A row tap toggles the box, and the checked listener does the
                            // bookkeeping.
                            holder.checkBox.setChecked(!holder.checkBox.isChecked());
                        }
                    });
                    holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // studentAnswerList follows the boxes, so a row bound again restores
                            // the current choices: this option's entry is dropped, and added back
                            // when checked.
                            for (int i = topic.studentAnswerList.size() - 1; i >= 0; i--) {
                                if (buttonView.getTag().toString().equals(JSON.toJSONString(topic.studentAnswerList.get(i)))) {
                                    topic.studentAnswerList.remove(i);
                                }
                            }
                            // Checking adds the option to both select and studentAnswerList;
                            // unchecking removes it from select, since the loop above has already
                            // removed it from studentAnswerList.
                            if (isChecked) {
                                select.put(position, topic.answerList.get(position));
                                topic.studentAnswerList.add(topic.answerList.get(position));
                                changeYourSelect();
                            } else {
                                select.remove(position);
                                changeYourSelect();
                            }
                        }
                    });
                    buildHistor(topic, holder, position);
                }

                @Override
                public int getItemCount() {
                    return topic.answerList.size();
                }
            });
        }
    }

    /**
     * Holder whose rows each take free text and an optional uploaded image; select maps row
     * position to the Answer being built, and studentAnswerList is rebuilt from it with one entry
     * per option.
     */
    public static class IntroSelectQuestionHolder extends QuestionWithResultHodler {
        HashMap<Integer, DoPracticeActivity.PracticeInfo.Topic.Answer> select = new HashMap<>();

        public IntroSelectQuestionHolder(View itemView) {
            super(itemView);
        }

        /**
         * Joins the non-empty answer names with the list separator, so a slot holding only an
         * image adds nothing, then refreshes the score total and the point rows when the topic has
         * scoring points.
         */
        public void changeYourSelect() {
            DoPracticeActivity.SaveObject saveObject = getSaveObject();
            if (saveObject.answer.size() > 0) {
                String yourString = "";
                for (int j = 0; j < saveObject.answer.size(); j++) {
                    if (!saveObject.answer.get(j).name.isEmpty()) {
                        yourString = yourString + saveObject.answer.get(j).name + "、";
                    }
                }
                if (yourString.endsWith("、")) {
                    yourString = yourString.substring(0, yourString.length() - 1);
                }
                your.setText(yourString);
            } else {
                your.setText("未填写");
            }
            if (topic.scorePoints.size() > 0) {
                get.setText(containsScore());
                point_recycler.getAdapter().notifyDataSetChanged();
            }
        }

        /**
         * Each row is filled from the stored answer at its own position.
         */
        public static void buildHistor(DoPracticeActivity.PracticeInfo.Topic topic, InputHolder inputHolder, int position) {
            // Nothing is restored while the stored list is empty.
            if (topic.studentAnswerList.size() > 0) {
                inputHolder.input.setText(topic.studentAnswerList.get(position).name);
            }
        }

        @Override
        public DoPracticeActivity.SaveObject getSaveObject() {
            DoPracticeActivity.SaveObject saveObject = new DoPracticeActivity.SaveObject();
            for (int key : select.keySet()) {
                saveObject.answer.add(select.get(key));
            }
            saveObject.topicType = topic.topicType;
            saveObject.relationId = topic.relationId;
            saveObject.courseId = topic.courseUuid;
            saveObject.topicId = topic.id;
            return saveObject;
        }

        @Override
        public void build(BaseActivity context, DoPracticeActivity.PracticeInfo.Topic topic) {
            super.build(context, topic);
            // This type shows no correct answer.
            right_layout.setVisibility(View.GONE);
            // The stored answers, image paths included, go into select first, so restoring a
            // row's text keeps its image and the rows not yet restored.
            for (int n = 0; n < topic.studentAnswerList.size(); n++) {
                select.put(n, topic.studentAnswerList.get(n));
            }
            inside_recycler.setLayoutManager(new LinearLayoutManager(context));
            inside_recycler.setAdapter(new RecyclerView.Adapter<InputHolder>() {
                @Override
                public InputHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new InputHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_practice_intro_select, parent, false));
                }

                @Override
                public void onBindViewHolder(InputHolder holder, int position) {
                    // A stored image for this slot is loaded only when the list reaches this
                    // position and the entry has a path.
                    if (topic.studentAnswerList.size() > position && topic.studentAnswerList.get(position).path.size() > 0) {
                        context.center.loadImg(topic.studentAnswerList.get(position).path.get(0), holder.add_img);
                    }
                    holder.add_img.setOnClickListener(new OneClicklistener() {
                        @Override
                        public void click(View v) {
                            // The request code passed to the image picker is 100 plus the last two
                            // digits of the view id; for example, an id ending in 37 gives 137.
                            int id = holder.add_img.getId();
                            context.getImgWithListener(100 + (id % 100), new BaseActivity.ImgUploadCallBack() {
                                @Override
                                public void getPath(String path) {
                                    // The picked file is uploaded on its own; the reply data is
                                    // parsed as a JSON array of strings, and its first entry is
                                    // shown in the slot and stored as the slot's image.
                                    ArrayList<File> fileArrayList = new ArrayList<>();
                                    fileArrayList.add(new File(path));
                                    context.center.getUploadHelper().uploadImgs(API.UPLOAD, context, fileArrayList, new UploadHelper.IProgress() {
                                        @Override
                                        public void suc(IData data) {
                                            List<String> imgs = JSON.parseArray(data.getData(), String.class);
                                            context.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    context.center.loadImg(imgs.get(0), holder.add_img);
                                                }
                                            });
                                            // An existing slot Answer is reused so its typed name
                                            // survives; a new one is created for an empty slot.
                                            DoPracticeActivity.PracticeInfo.Topic.Answer answer = select.get(position);
                                            if (answer == null) {
                                                answer = new DoPracticeActivity.PracticeInfo.Topic.Answer();
                                            }
                                            // The slot keeps only the newest uploaded image.
                                            answer.path.clear();
                                            answer.path.add(imgs.get(0));
                                            select.put(position, answer);
                                            // Rebuilt with one entry per option, using an empty
                                            // Answer for slots missing from select, so indexes
                                            // match the rows buildHistor reads by position. Unlike
                                            // a text edit, an upload does not call
                                            // changeYourSelect.
                                            topic.studentAnswerList.clear();
                                            for (int n = 0; n < topic.answerList.size(); n++) {
                                                if (select.get(n) == null) {
                                                    topic.studentAnswerList.add(new DoPracticeActivity.PracticeInfo.Topic.Answer());
                                                } else {
                                                    topic.studentAnswerList.add(select.get(n));
                                                }
                                            }
                                        }

                                        // A failed upload leaves the slot's image and select
                                        // unchanged and shows the message.
                                        @Override
                                        public void fail(String msg) {
                                            context.center.toast(msg);
                                        }
                                    });
                                }
                            });
                        }
                    });
                    // Each edit updates this slot in select, rebuilds studentAnswerList and
                    // refreshes the shown answer and score.
                    holder.input.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Empty text removes an existing entry that holds no uploaded image.
                            // Otherwise empty text falls through to the else branch and stores an
                            // Answer with an empty name, which changeYourSelect skips. An existing
                            // entry is reused, so an uploaded image path is kept when the text
                            // changes or is cleared.
                            if (s.toString().isEmpty() && select.containsKey(position) && select.get(position).path.isEmpty()) {
                                select.remove(position);
                            } else {
                                DoPracticeActivity.PracticeInfo.Topic.Answer answer = select.get(position);
                                if (answer == null) {
                                    answer = new DoPracticeActivity.PracticeInfo.Topic.Answer();
                                }
                                answer.name = s.toString();
                                select.put(position, answer);
                            }
                            // Example with three options where only slot 1 has text: the rebuilt
                            // list is an empty Answer, the slot 1 Answer, then an empty Answer, so
                            // indexes keep matching rows.
                            topic.studentAnswerList.clear();
                            for (int n = 0; n < topic.answerList.size(); n++) {
                                if (select.get(n) == null) {
                                    topic.studentAnswerList.add(new DoPracticeActivity.PracticeInfo.Topic.Answer());
                                } else {
                                    topic.studentAnswerList.add(select.get(n));
                                }
                            }
                            changeYourSelect();
                        }
                    });
                    // Setting the restored text fires the watcher above, which rebuilds
                    // studentAnswerList from select.
                    buildHistor(topic, holder, position);
                }

                @Override
                public int getItemCount() {
                    return topic.answerList.size();
                }
            });
        }
    }

    /**
     * Fill-in holder: each row is a text slot, and select maps row position to an Answer holding
     * only the typed name.
     */
    public static class InputSelectQuestionHolder extends QuestionWithResultHodler {
        HashMap<Integer, DoPracticeActivity.PracticeInfo.Topic.Answer> select = new HashMap<>();

        public InputSelectQuestionHolder(View itemView) {
            super(itemView);
        }

        /**
         * Shows the names of the correct answers in list order, joined by the list separator with
         * the trailing one removed.
         */
        public void setRightAnswer() {
            String rightString = "";
            for (DoPracticeActivity.PracticeInfo.Topic.Answer answerRgith : topic.answerRight) {
                rightString = rightString + answerRgith.name + "、";
            }
            if (rightString.endsWith("、")) {
                rightString = rightString.substring(0, rightString.length() - 1);
            }
            right.setText(rightString);
        }

        /**
         * Shows the non-empty typed names joined by the separator; when select has no entries it
         * shows the not-filled label.
         */
        public void changeYourSelect() {
            DoPracticeActivity.SaveObject saveObject = getSaveObject();
            if (saveObject.answer.size() > 0) {
                String yourString = "";
                for (int j = 0; j < saveObject.answer.size(); j++) {
                    if (!saveObject.answer.get(j).name.isEmpty()) {
                        yourString = yourString + saveObject.answer.get(j).name + "、";
                    }
                }
                if (yourString.endsWith("、")) {
                    yourString = yourString.substring(0, yourString.length() - 1);
                }
                your.setText(yourString);
            } else {
                your.setText("未填写");
            }
        }

        /**
         * Fills the row's text from the stored answer at the same position whenever any answer is
         * stored.
         */
        public static void buildHistor(DoPracticeActivity.PracticeInfo.Topic topic, InputHolder inputHolder, int position) {
            if (topic.studentAnswerList.size() > 0) {
                inputHolder.input.setText(topic.studentAnswerList.get(position).name);
            }
        }

        @Override
        public DoPracticeActivity.SaveObject getSaveObject() {
            DoPracticeActivity.SaveObject saveObject = new DoPracticeActivity.SaveObject();
            for (int key : select.keySet()) {
                saveObject.answer.add(select.get(key));
            }
            saveObject.topicType = topic.topicType;
            saveObject.relationId = topic.relationId;
            saveObject.courseId = topic.courseUuid;
            saveObject.topicId = topic.id;
            return saveObject;
        }

        @Override
        public void build(BaseActivity context, DoPracticeActivity.PracticeInfo.Topic topic) {
            super.build(context, topic);
            setRightAnswer();
            // The stored answers go into select first, so the rebuild after restoring one row
            // keeps the rows not yet restored.
            for (int n = 0; n < topic.studentAnswerList.size(); n++) {
                select.put(n, topic.studentAnswerList.get(n));
            }
            inside_recycler.setLayoutManager(new LinearLayoutManager(context));
            inside_recycler.setAdapter(new RecyclerView.Adapter<InputHolder>() {
                @Override
                public InputHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new InputHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_practice_input_select, parent, false));
                }

                @Override
                public void onBindViewHolder(InputHolder holder, int position) {
                    holder.input.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Clearing the text removes the slot's entry. Otherwise a new Answer
                            // holding only the typed name replaces it, so each edit drops any
                            // other fields. Empty text with no entry stores an Answer with an
                            // empty name, which changeYourSelect then skips.
                            if (s.toString().isEmpty() && select.containsKey(position)) {
                                select.remove(position);
                            } else {
                                DoPracticeActivity.PracticeInfo.Topic.Answer answer = new DoPracticeActivity.PracticeInfo.Topic.Answer();
                                answer.name = s.toString();
                                select.put(position, answer);
                            }
                            // Rebuilt with one entry per option, with empty Answers filling the
                            // gaps, so its indexes match the rows buildHistor reads.
                            topic.studentAnswerList.clear();
                            for (int n = 0; n < topic.answerList.size(); n++) {
                                if (select.get(n) == null) {
                                    topic.studentAnswerList.add(new DoPracticeActivity.PracticeInfo.Topic.Answer());
                                } else {
                                    topic.studentAnswerList.add(select.get(n));
                                }
                            }
                            changeYourSelect();
                        }
                    });
                    // Runs after the watcher is attached, so restoring the text goes through
                    // afterTextChanged like a typed edit.
                    buildHistor(topic, holder, position);
                }

                @Override
                public int getItemCount() {
                    return topic.answerList.size();
                }
            });

        }
    }

    /**
     * Creates the holder for a type code: the last digit picks the subclass, and a code above 10
     * sets father on single-choice holders. Example: 11 gives single choice with father true, 2
     * gives multiple choice and 14 gives fill-in. Codes whose last digit is 1, 3 or 6, or matches
     * no case, all give single choice.
     */
    public static QuestionWithResultHodler getInstance(ViewGroup vg, int type) {
        LayoutInflater inflater = LayoutInflater.from(vg.getContext());
        View view = inflater.inflate(R.layout.holder_do_practice_with_result_inside, vg, false);
        QuestionWithResultHodler questionHodler;
        switch (type % 10) {
            case 1:
                questionHodler = new SingleSelectQuestionHolder(view, type > 10);
                break;
            case 2:
                questionHodler = new MultipSelectQuestionHolder(view);
                break;
            case 3:
                questionHodler = new SingleSelectQuestionHolder(view, type > 10);
                break;
            case 4:
                questionHodler = new InputSelectQuestionHolder(view);
                break;
            case 5:
                questionHodler = new IntroSelectQuestionHolder(view);
                break;
            case 6:
                questionHodler = new SingleSelectQuestionHolder(view, type > 10);
                break;
            default:
                questionHodler = new SingleSelectQuestionHolder(view, type > 10);
        }
        return questionHodler;
    }
}
