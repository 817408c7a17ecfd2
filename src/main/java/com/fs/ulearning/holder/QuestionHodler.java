/*
 * Shows one practice question in a list row and collects the student's answer for saving.
 * getInstance inflates the shared row layout and picks a concrete holder from the last digit of
 * the type code. build fills the number, the title with type name and score, and an optional image
 * and audio clip; each subclass then fills inside_recycler with option rows (checkboxes for single
 * and multiple choice, text inputs for short answer and writing, the latter also with image
 * upload). Each subclass keeps the student's choice in its own select field and mirrors it into
 * topic.studentAnswerList, which row binding reads back to restore state. getSaveObject packs
 * select with the topic's identifiers, so it must run after build has set topic.
 */
package com.fs.ulearning.holder;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.pracitce.DoIntelligentPracticeActivity;
import com.fs.ulearning.activity.pracitce.DoPracticeActivity;
import com.fs.ulearning.weidget.AudioPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.tx.app.network.IData;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.ui.widget.EmptyHolder;
import me.tx.app.utils.OneClicklistener;
import me.tx.app.utils.UploadHelper;

/**
 * Base holder for every question kind: the shared header views plus the topic last passed to
 * build.
 */
public abstract class QuestionHodler extends EmptyHolder {
    public TextView number;
    public TextView title;
    public ImageView title_img;
    /**
     * Holds the option or input rows that each subclass's build sets up under the shared header.
     */
    public RecyclerView inside_recycler;
    public AudioPlayer audioPlayer;
    /**
     * Set by build and read by getSaveObject and all listeners; it stays null until build runs.
     */
    DoPracticeActivity.PracticeInfo.Topic topic;

    public QuestionHodler(View itemView) {
        super(itemView);
        number = itemView.findViewById(R.id.number);
        title = itemView.findViewById(R.id.title);
        title_img = itemView.findViewById(R.id.title_img);
        number = itemView.findViewById(R.id.number);
        inside_recycler = itemView.findViewById(R.id.inside_recycler);
        audioPlayer = itemView.findViewById(R.id.inside_player);
    }

    /**
     * Fills the shared header; subclasses call this first and then set up inside_recycler. The
     * title joins the type name in blue brackets, the question text and the score, e.g. type name
     * X, text Y and score 5 give "[X]Y(5分)".
     */
    public void build(BaseActivity context, DoPracticeActivity.PracticeInfo.Topic topic) {
        this.topic = topic;
        number.setText(topic.topicNum + "");
        // Html.fromHtml renders the font tag, so only the bracketed type name is coloured.
        title.setText(Html.fromHtml("<font color='#2E58FF'>[" + topic.questionTypeName + "]</font>" + topic.questionDetail.name + "(" + topic.questionScore + "分)"));
        // Only the first image path is loaded. With none the view is GONE, so it takes no space,
        // and both branches reset visibility when a row is reused.
        if (topic.questionDetail.path.size() > 0) {
            title_img.setVisibility(View.VISIBLE);
            context.center.loadImg(topic.questionDetail.path.get(0), title_img);
        } else
            title_img.setVisibility(View.GONE);
        // As with the image, only the first audio clip is set up, and the player is hidden when
        // there is none.
        if (topic.questionDetail.audioPath.size() != 0) {
            audioPlayer.setVisibility(View.VISIBLE);
            audioPlayer.setUp(context, topic.questionDetail.audioPath.get(0));

        } else
            audioPlayer.setVisibility(View.GONE);
    }

    /**
     * Option letters by position, covering positions 0 to 13.
     */
    public String[] abcList = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N"};

    /**
     * Builds the save payload for this topic from the holder's current selection; each subclass
     * fills answer from its own select field.
     */
    public abstract DoPracticeActivity.SaveObject getSaveObject();

    /**
     * Chooses the holder by type % 10: 2 gives multiple choice, 4 short-answer input, 5 writing
     * with image upload, and 1, 3, 6 or any other digit single choice. A type above 10 marks a
     * single-choice holder as father, which stops a tap from moving on; e.g. type 11 gives a
     * father single choice, type 1 one that advances.
     */
    public static QuestionHodler getInstance(ViewGroup viewGroup, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Every kind shares one outer layout; the subclasses differ only in what they put in
        // inside_recycler.
        View view = layoutInflater.inflate(R.layout.holder_do_practice_inside, viewGroup, false);
        QuestionHodler questionHodler = null;
        switch (type % 10) {
            case 1:
                //"单选题"
                questionHodler = new SingleSelectQuestionHolder(view, type > 10);
                break;
            case 2:
                //"多选题"
                questionHodler = new MultipSelectQuestionHolder(view);
                break;
            case 3:
                //"是非判断题"
                questionHodler = new SingleSelectQuestionHolder(view, type > 10);
                break;
            case 4:
                //"简答题"
                questionHodler = new InputSelectQuestionHolder(view);
                break;
            case 5:
                questionHodler = new IntroSelectQuestionHolder(view);
                //"写作题"
                break;
            case 6:
                //"阅读题"
                questionHodler = new SingleSelectQuestionHolder(view, type > 10);
                break;
            default:
                questionHodler = new SingleSelectQuestionHolder(view, type > 10);
                break;
        }
        return questionHodler;
    }

    /**
     * Single-choice holder: at most one option stays checked, tracked through lastCheck, and the
     * chosen Answer is kept in select.
     */
    public static class SingleSelectQuestionHolder extends QuestionHodler {
        /**
         * The box checked most recently; it is compared by tag, so a row rebound for the same
         * option is not unchecked.
         */
        CompoundButton lastCheck = null;
        /**
         * The chosen option, or null when none is checked; getSaveObject sends it as the only
         * answer.
         */
        DoPracticeActivity.PracticeInfo.Topic.Answer select = null;
        /**
         * When true, tapping an option does not call next(); it is set for type codes above 10.
         */
        boolean father = false;

        public SingleSelectQuestionHolder(View itemView) {
            super(itemView);
        }

        public SingleSelectQuestionHolder(View itemView, boolean father) {
            super(itemView);
            this.father = father;
        }

        @Override
        public DoPracticeActivity.SaveObject getSaveObject() {
            // Answer gets zero or one entry: it stays empty when nothing is selected.
            DoPracticeActivity.SaveObject saveObject = new DoPracticeActivity.SaveObject();
            if (select != null)
                saveObject.answer.add(select);
            // These three fields identify the topic the answer belongs to.
            saveObject.topicType = topic.topicType;
            saveObject.relationId = topic.relationId;
            saveObject.topicId = topic.id;
            return saveObject;
        }

        /**
         * Restores the check from the first saved student answer by comparing its JSON with the
         * row's tag; with no saved answer the box is left as it is.
         */
        public static void buildHistor(DoPracticeActivity.PracticeInfo.Topic topic, SelectSingleHolder holder, int position) {
            if (topic.studentAnswerList.size() > 0) {
                // Answers match only when their whole fastjson serialization is equal, so every
                // serialized field must agree.
                boolean checked = holder.checkBox.getTag().toString().equals(JSON.toJSONString(topic.studentAnswerList.get(0)));
                holder.checkBox.setChecked(checked);
            }
        }

        @Override
        public void build(BaseActivity context, DoPracticeActivity.PracticeInfo.Topic topic) {
            super.build(context, topic);
            // A one-column staggered grid in vertical orientation (orientation 1), so the options
            // stack in a single column.
            inside_recycler.setLayoutManager(new StaggeredGridLayoutManager(1, 1));
            inside_recycler.setAdapter(new RecyclerView.Adapter<SelectSingleHolder>() {
                @NonNull
                @Override
                public SelectSingleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                    View view = layoutInflater.inflate(R.layout.holder_practice_select_single, parent, false);
                    return new SelectSingleHolder(view);
                }

                @Override
                public void onBindViewHolder(@NonNull SelectSingleHolder holder, int position) {
                    // The label is the letter plus the option text, e.g. position 2 shows "C."
                    // followed by the text.
                    holder.checkBox.setText(abcList[position] + "." + topic.answerList.get(position).name);
                    if (topic.answerList.get(position).path.size() > 0) {
                        holder.img.setVisibility(View.VISIBLE);
                        context.center.loadImg(topic.answerList.get(position).path.get(0), holder.img);
                    } else {
                        holder.img.setVisibility(View.GONE);
                    }
                    // The tag carries the option's JSON; buildHistor and the checked listener
                    // compare tags to tell options apart across rebinds.
                    holder.checkBox.setTag(JSON.toJSONString(topic.answerList.get(position)));
                    // Tapping the row only ever checks its box, never unchecks it; unless father
                    // is set, it then asks a DoPracticeActivity or DoIntelligentPracticeActivity
                    // host to go to the next question.
                    holder.itemView.setOnClickListener(new OneClicklistener() {
                        @Override
                        public void click(View v) {
                            // setChecked fires the checked listener below, so select is updated
                            // before next() runs.
                            holder.checkBox.setChecked(true);
                            if (!father)
                                if (context instanceof DoPracticeActivity) {
                                    ((DoPracticeActivity) context).iDoPractice.next();
                                } else if (context instanceof DoIntelligentPracticeActivity) {
                                    ((DoIntelligentPracticeActivity) context).iDoPractice.next();
                                }
                        }
                    });
                    // Keeps one box checked: checking a box unchecks the previous one when it is
                    // another option and records the answer, and unchecking the current box clears
                    // select. Either way studentAnswerList is reset to hold just select, which can
                    // be null.
                    holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                // The same tag means the same option, so the previous box is left
                                // alone.
                                if (lastCheck == null || lastCheck.getTag().toString().equals(buttonView.getTag().toString())) {
                                } else {
                                    lastCheck.setChecked(false);
                                }
                                lastCheck = buttonView;
                                select = topic.answerList.get(position);
                            } else {
                                if (lastCheck.getTag().toString().equals(buttonView.getTag().toString())) {
                                    select = null;
                                }
                            }
                            topic.studentAnswerList.clear();
                            topic.studentAnswerList.add(select);
                        }
                    });

                    // Runs after the listener is set, so a restored check also passes through
                    // onCheckedChanged and refills select and lastCheck.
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
     * Multiple-choice holder: any number of options can be checked, and select maps each checked
     * option's position to its Answer.
     */
    public static class MultipSelectQuestionHolder extends QuestionHodler {
        HashMap<Integer, DoPracticeActivity.PracticeInfo.Topic.Answer> select = new HashMap<>();

        public MultipSelectQuestionHolder(View itemView) {
            super(itemView);
        }

        @Override
        public DoPracticeActivity.SaveObject getSaveObject() {
            DoPracticeActivity.SaveObject saveObject = new DoPracticeActivity.SaveObject();
            // Answers come in the map's iteration order, not in the order the boxes were checked.
            for (int key : select.keySet()) {
                saveObject.answer.add(select.get(key));
            }
            saveObject.topicType = topic.topicType;
            saveObject.relationId = topic.relationId;
            saveObject.topicId = topic.id;
            return saveObject;
        }

        /**
         * Checks the box when any saved student answer serializes the same as the row's tag, and
         * unchecks it otherwise.
         */
        public static void buildHistor(DoPracticeActivity.PracticeInfo.Topic topic, SelectHolder holder, int position) {
            boolean checked = false;
            for (DoPracticeActivity.PracticeInfo.Topic.Answer studentAnswer : topic.studentAnswerList)
                if (holder.checkBox.getTag().toString().equals(JSON.toJSONString(studentAnswer)))
                    checked = true;
            holder.checkBox.setChecked(checked);

        }


        @Override
        public void build(BaseActivity context, DoPracticeActivity.PracticeInfo.Topic topic) {
            super.build(context, topic);
            inside_recycler.setLayoutManager(new LinearLayoutManager(context));
            inside_recycler.setAdapter(new RecyclerView.Adapter<SelectHolder>() {
                @NonNull
                @Override
                public SelectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                    View view = layoutInflater.inflate(R.layout.holder_practice_select, parent, false);
                    return new SelectHolder(view);
                }

                @Override
                public void onBindViewHolder(@NonNull SelectHolder holder, int position) {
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
                            // Tapping the row toggles its box; this kind never moves on to the
                            // next question.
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
                            // select is keyed by position, so an option is stored once however
                            // often it is checked.
                            if (isChecked) {
                                select.put(position, topic.answerList.get(position));
                                topic.studentAnswerList.add(topic.answerList.get(position));
                            } else {
                                select.remove(position);
                            }
                        }
                    });
                    // setChecked here fires the listener, so select is refilled from the saved
                    // answers as rows are bound.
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
     * Short-answer holder: one text input per entry in answerList, with select mapping each slot
     * position to an Answer whose name is the typed text.
     */
    public static class InputSelectQuestionHolder extends QuestionHodler {
        /**
         * Slot position to typed Answer, filled from the saved answers in build and then by the
         * text watchers.
         */
        HashMap<Integer, DoPracticeActivity.PracticeInfo.Topic.Answer> select = new HashMap<>();

        public InputSelectQuestionHolder(View itemView) {
            super(itemView);
        }

        @Override
        public DoPracticeActivity.SaveObject getSaveObject() {
            DoPracticeActivity.SaveObject saveObject = new DoPracticeActivity.SaveObject();
            for (int key : select.keySet()) {
                saveObject.answer.add(select.get(key));
            }
            saveObject.topicType = topic.topicType;
            saveObject.relationId = topic.relationId;
            saveObject.topicId = topic.id;
            return saveObject;
        }

        /**
         * Fills the input from the saved answer at the same position. Once the list is non-empty,
         * it needs an entry for every position, which the watcher's one-entry-per-slot rebuild
         * provides.
         */
        public static void buildHistor(DoPracticeActivity.PracticeInfo.Topic topic, InputHolder holder, int position) {
            if (topic.studentAnswerList.size() > 0)
                holder.input.setText(topic.studentAnswerList.get(position).name);
        }

        @Override
        public void build(BaseActivity context, DoPracticeActivity.PracticeInfo.Topic topic) {
            super.build(context, topic);
            // The saved answers go into select first, so the rebuild after restoring one slot
            // keeps the slots not yet restored.
            for (int index = 0; index < topic.studentAnswerList.size(); index++)
                select.put(index, topic.studentAnswerList.get(index));
            inside_recycler.setLayoutManager(new LinearLayoutManager(context));
            inside_recycler.setAdapter(new RecyclerView.Adapter<InputHolder>() {
                @NonNull
                @Override
                public InputHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                    View view = layoutInflater.inflate(R.layout.holder_practice_input_select, parent, false);
                    return new InputHolder(view);
                }

                @Override
                public void onBindViewHolder(@NonNull InputHolder holder, int position) {
                    // The watcher fires on every edit, including the setText from buildHistor, so
                    // restored text is written back to select as well.
                    holder.input.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // An emptied input drops its slot. Any other text, or empty text for a
                            // slot never stored, puts a new Answer holding only that text.
                            if (s.toString().isEmpty() && select.containsKey(position))
                                select.remove(position);
                            else {
                                DoPracticeActivity.PracticeInfo.Topic.Answer answer = new DoPracticeActivity.PracticeInfo.Topic.Answer();
                                answer.name = s.toString();
                                select.put(position, answer);
                            }
                            // Rebuilds studentAnswerList with exactly one entry per slot and blank
                            // Answers for empty slots; e.g. with three slots and text only in slot
                            // 1 it holds blank, text, blank.
                            topic.studentAnswerList.clear();
                            for (int index = 0; index < topic.answerList.size(); index++) {
                                if (select.get(index) == null)
                                    topic.studentAnswerList.add(new DoPracticeActivity.PracticeInfo.Topic.Answer());
                                else
                                    topic.studentAnswerList.add(select.get(index));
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
     * Writing holder: each slot has a text input and an image button, and an answer can carry text
     * in name, an uploaded image URL in path, or both.
     */
    public static class IntroSelectQuestionHolder extends QuestionHodler {
        /**
         * Slot position to Answer, filled from the saved answers in build and then by text edits
         * and uploads.
         */
        HashMap<Integer, DoPracticeActivity.PracticeInfo.Topic.Answer> select = new HashMap<>();

        public IntroSelectQuestionHolder(View itemView) {
            super(itemView);
        }

        @Override
        public DoPracticeActivity.SaveObject getSaveObject() {
            DoPracticeActivity.SaveObject saveObject = new DoPracticeActivity.SaveObject();
            for (int key : select.keySet()) {
                saveObject.answer.add(select.get(key));
            }
            saveObject.topicType = topic.topicType;
            saveObject.relationId = topic.relationId;
            saveObject.topicId = topic.id;
            return saveObject;
        }

        /**
         * Reads the student answer at the slot's position, like the fill-in holder.
         */
        public static void buildHistor(DoPracticeActivity.PracticeInfo.Topic topic, InputHolder holder, int position) {
            if (topic.studentAnswerList.size() > 0)
                holder.input.setText(topic.studentAnswerList.get(position).name);
        }

        @Override
        public void build(BaseActivity context, DoPracticeActivity.PracticeInfo.Topic topic) {
            super.build(context, topic);
            // The saved answers, image paths included, go into select first, so restoring a
            // slot's text keeps its image and the slots not yet restored.
            for (int index = 0; index < topic.studentAnswerList.size(); index++)
                select.put(index, topic.studentAnswerList.get(index));
            inside_recycler.setLayoutManager(new LinearLayoutManager(context));
            inside_recycler.setAdapter(new RecyclerView.Adapter<InputHolder>() {
                @NonNull
                @Override
                public InputHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                    View view = layoutInflater.inflate(R.layout.holder_practice_intro_select, parent, false);
                    return new InputHolder(view);
                }

                @Override
                public void onBindViewHolder(@NonNull InputHolder holder, int position) {
                    // Shows the previously uploaded image, the first path of this slot's student
                    // answer, if there is one.
                    if (topic.studentAnswerList.size() > position && topic.studentAnswerList.get(position).path.size() > 0) {
                        context.center.loadImg(topic.studentAnswerList.get(position).path.get(0), holder.add_img);
                    }
                    // Tapping the image lets the student pick an image through the activity. It is
                    // then uploaded, shown and stored as the slot's only path.
                    holder.add_img.setOnClickListener(new OneClicklistener() {
                        @Override
                        public void click(View v) {
                            // For a positive id, id % 100 keeps the code in 100..199; for example,
                            // id 2131230837 gives 137.
                            int id = holder.add_img.getId();
                            // request code derived from the view id
                            context.getImgWithListener(100 + id % 100, new BaseActivity.ImgUploadCallBack() {
                                @Override
                                public void getPath(String path) {
                                    ArrayList<File> files = new ArrayList<>();
                                    files.add(new File(path));
                                    // Uploads the single picked file to API.UPLOAD. The success
                                    // data is parsed as a JSON array of URL strings, and only the
                                    // first is used.
                                    context.center.getUploadHelper().uploadImgs(API.UPLOAD, context, files, new UploadHelper.IProgress() {
                                        @Override
                                        public void suc(IData iData) {
                                            List<String> list = JSON.parseArray(iData.getData(), String.class);
                                            // Only the image load is posted to the UI thread; the
                                            // select and studentAnswerList updates after it run on
                                            // the calling thread.
                                            context.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    context.center.loadImg(list.get(0), holder.add_img);
                                                }
                                            });
                                            // Reuses the slot's existing Answer, so typed text is
                                            // kept while its image is replaced by the new one.
                                            DoPracticeActivity.PracticeInfo.Topic.Answer answer = select.get(position);
                                            if (answer == null)
                                                answer = new DoPracticeActivity.PracticeInfo.Topic.Answer();
                                            answer.path.clear();
                                            answer.path.add(list.get(0));
                                            select.put(position, answer);
                                            // The same one-entry-per-slot rebuild as the text
                                            // watcher, blank Answers filling the empty slots.
                                            topic.studentAnswerList.clear();
                                            for (int i = 0; i < topic.answerList.size(); i++) {
                                                if (select.get(i) == null)
                                                    topic.studentAnswerList.add(new DoPracticeActivity.PracticeInfo.Topic.Answer());
                                                else
                                                    topic.studentAnswerList.add(select.get(i));
                                            }
                                        }

                                        @Override
                                        public void fail(String msg) {
                                            // On failure only a toast is shown, and select and the
                                            // image stay unchanged.
                                            context.center.toast(msg);
                                        }
                                    });
                                }
                            });
                        }
                    });
                    holder.input.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Clearing the text removes the entry unless it holds an uploaded
                            // image, which stays as the answer (a restored picture-only answer too).
                            if (s.toString().isEmpty() && select.containsKey(position) && select.get(position).path.isEmpty())
                                select.remove(position);
                            else {
                                // Reuses the slot's Answer, so its image path is kept while the
                                // text changes.
                                DoPracticeActivity.PracticeInfo.Topic.Answer answer = select.get(position);
                                if (answer == null)
                                    answer = new DoPracticeActivity.PracticeInfo.Topic.Answer();
                                answer.name = s.toString();
                                select.put(position, answer);
                            }
                            // Rebuilds studentAnswerList with one entry per slot, so buildHistor
                            // and the image check in binding can read it by position.
                            topic.studentAnswerList.clear();
                            for (int index = 0; index < topic.answerList.size(); index++) {
                                if (select.get(index) == null)
                                    topic.studentAnswerList.add(new DoPracticeActivity.PracticeInfo.Topic.Answer());
                                else
                                    topic.studentAnswerList.add(select.get(index));
                            }
                        }
                    });
                    // Runs after the watcher is added, so the restored text also passes through
                    // afterTextChanged and reaches select.
                    buildHistor(topic, holder, position);
                }

                @Override
                public int getItemCount() {
                    return topic.answerList.size();
                }
            });
        }
    }
}
