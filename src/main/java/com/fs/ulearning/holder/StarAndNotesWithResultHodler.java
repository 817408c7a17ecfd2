/*
 * Shows one answered practice question with its result, either in a starred list with a star
 * toggle or in a notes list with a delete button. getInstance inflates one shared layout and picks
 * a subclass by question type. build fills the common parts: number, title, image, audio,
 * knowledge point, answer parse, report button, score points, then the star or notes section. Each
 * subclass calls super.build, then fills the answer list and the correct-answer line. build stores
 * the topic in a field that the click callbacks and setRightAnswer read later, so build must run
 * first; network callbacks change topic state and then update views on the UI thread.
 */
package com.fs.ulearning.holder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fs.ulearning.activity.pracitce.SendWrongActivity;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.weidget.AudioPlayer;

import me.tx.app.network.IDeleteString;
import me.tx.app.network.IPutString;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.ui.widget.EmptyHolder;
import me.tx.app.ui.widget.NoScrollRecycler;
import me.tx.app.utils.OneClicklistener;

/**
 * Base holder whose views are all looked up once in the constructor from the same layout, so every
 * subclass relies on the same view ids being present.
 */
public class StarAndNotesWithResultHodler extends EmptyHolder {
    public TextView number;
    public TextView title;
    public ImageView title_img;
    public RecyclerView inside_recycler;
    public AudioPlayer audioPlayer;
    public TextView right;
    public LinearLayout right_layout;
    public TextView point;
    public TextView reason;
    public LinearLayout notes;
    public ImageView notes_img;
    public TextView notes_text;
    public NoScrollRecycler note_recycler;
    public LinearLayout star;
    public LinearLayout wrong;
    public ImageView reason_img;
    public LinearLayout reason_layout;
    public TextView star_text;
    public ImageView star_img;
    public LinearLayout point_layout;
    public NoScrollRecycler point_recycler;
    public LinearLayout note_layout;
    /**
     * Set by build and read later by deleteNotes, unStar and the subclasses' setRightAnswer; it
     * stays null until build has run once.
     */
    Topic topic;
    public StarAndNotesWithResultHodler(View itemView) {
        super(itemView);
        number=itemView.findViewById(R.id.number);
        title=itemView.findViewById(R.id.title);
        title_img=itemView.findViewById(R.id.title_img);
        number=itemView.findViewById(R.id.number);
        inside_recycler=itemView.findViewById(R.id.inside_recycler);
        audioPlayer=itemView.findViewById(R.id.inside_player);
        right=itemView.findViewById(R.id.right);
        right_layout=itemView.findViewById(R.id.right_layout);
        point=itemView.findViewById(R.id.point);
        reason=itemView.findViewById(R.id.reason);
        notes=itemView.findViewById(R.id.notes);
        notes_img=itemView.findViewById(R.id.notes_img);
        notes_text=itemView.findViewById(R.id.notes_text);
        note_recycler=itemView.findViewById(R.id.note_recycler);
        star=itemView.findViewById(R.id.star);
        wrong=itemView.findViewById(R.id.wrong);
        reason_img=itemView.findViewById(R.id.reason_img);
        reason_layout=itemView.findViewById(R.id.reason_layout);
        star_img=itemView.findViewById(R.id.star_img);
        star_text=itemView.findViewById(R.id.star_text);
        point_layout=itemView.findViewById(R.id.point_layout);
        point_recycler=itemView.findViewById(R.id.point_recycler);
        note_layout=itemView.findViewById(R.id.note_layout);
    }

    /**
     * zeroStarOneNotes picks the lower section: 1 shows the notes list and delete button, 0 shows
     * the star toggle. Any other value touches neither, so those views keep whatever an earlier
     * bind left.
     */
    public void build(BaseActivity activity, Topic topic, int zeroStarOneNotes){
        this.topic=topic;
        number.setText(topic.topicNum+"");
        // Html.fromHtml renders the type name in blue brackets, then the question text, then the
        // score in parentheses with a unit character. For example, type "X", name "Q" and score 5
        // give "[X]Q(5分)". Markup inside the question name is parsed as well.
        title.setText(Html.fromHtml("<font color='#2E58FF'>["+topic.questionTypeName+"]</font>"+topic.questionDetail.name+"("+topic.questionScore+"分)"));
        // Only the first image path is shown. The view is set to GONE when there is none, so a
        // recycled row does not keep an older question's image on screen.
        if (topic.questionDetail.path.size()>0){
            title_img.setVisibility(View.VISIBLE);
            activity.center.loadImg(topic.questionDetail.path.get(0),title_img);
        }else {
            title_img.setVisibility(View.GONE);
        }
        // Likewise, only the first audio path is given to the player, and the player is hidden
        // when the list is empty.
        if (topic.questionDetail.audioPath.size()!= 0){
            audioPlayer.setVisibility(View.VISIBLE);
            audioPlayer.setUp(activity,topic.questionDetail.audioPath.get(0));
        }else {
            audioPlayer.setVisibility(View.GONE);
        }
        // An empty knowledge point shows a fixed placeholder text instead of a blank line.
        point.setText(topic.knowledgePoint.isEmpty()?"无":topic.knowledgePoint);
        reason.setText(topic.answerParse.name);
        if (topic.answerParse.path.size()>0){
            reason_img.setVisibility(View.VISIBLE);
            activity.center.loadImg(topic.answerParse.path.get(0),reason_img);
        }else {
            reason_img.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a tap always opens SendWrongActivity with the
        // id of the topic bound last.
        wrong.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                SendWrongActivity.start(activity,topic.id);
            }
        });
        // Score points appear only when questionType equals that exact string and the list has
        // entries. The adapter reads topic.scorePoints on each call, so three points give three
        // rows, each "point(score分)".
        if(topic.questionType.equals("简答题样式")&&topic.scorePoints.size()>0){
            point_layout.setVisibility(View.VISIBLE);
            point_recycler.setLayoutManager(new LinearLayoutManager(activity));
            point_recycler.setAdapter(new RecyclerView.Adapter<ScorePointHolder>() {
                @NonNull
                @Override
                public ScorePointHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new ScorePointHolder(activity.getLayoutInflater().inflate(R.layout.holder_score_no_point,parent,false));
                }

                @Override
                public void onBindViewHolder(@NonNull ScorePointHolder holder, int position) {
                    holder.point.setText(topic.scorePoints.get(position).scorePoint+"("+topic.scorePoints.get(position).scorePointsScore+"分)");
                }

                @Override
                public int getItemCount() {
                    return topic.scorePoints.size();
                }
            });
        }else {
            point_layout.setVisibility(View.GONE);
        }
        // Notes mode: the star toggle is always hidden here.
        if (zeroStarOneNotes==1){
            star.setVisibility(View.GONE);
            // Deleted notes leave noteList empty, so a row bound again keeps them and the delete
            // button hidden.
            notes.setVisibility(topic.noteList.size()>0?View.VISIBLE:View.GONE);
            note_layout.setVisibility(topic.noteList.size()>0?View.VISIBLE:View.GONE);
            // This adapter also reads topic.noteList on each call, so its row count follows the
            // list at the moment the recycler lays out.
            note_recycler.setLayoutManager(new LinearLayoutManager(activity));
            note_recycler.setAdapter(new RecyclerView.Adapter<PracticeNotHolder>() {
                @NonNull
                @Override
                public PracticeNotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new PracticeNotHolder(activity.getLayoutInflater().inflate(R.layout.practice_note_holder,parent,false));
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
            // A tap removes this topic's notes on the server through deleteNotes. The local list
            // is cleared only after a success reply.
            notes.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View v) {
                    deleteNotes(activity);
                }
            });
        }else if (zeroStarOneNotes==0){
            star.setVisibility(View.VISIBLE);
            note_layout.setVisibility(View.GONE);
            notes.setVisibility(View.GONE);
            // The star look and label follow the topic, as unStar sets them, since holders are
            // recycled.
            if (topic.isCollect){
                star_img.setImageResource(R.drawable.star);
                star_text.setTextColor(activity.getResources().getColor(R.color.orange));
                star_text.setText("取消收藏");
            }else {
                star_img.setImageResource(R.drawable.unstar);
                star_text.setTextColor(activity.getResources().getColor(R.color.hint));
                star_text.setText("重新收藏");
            }
            // A tap sends the star request; the look changes only after the server answers with
            // success.
            star.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View v) {
                    unStar(activity);
                }
            });
        }
    }

    /**
     * Sends a DELETE for this topic's notes. On success it empties the topic's note list and hides
     * the notes button and list. View changes are posted to the UI thread, whichever thread runs
     * the callback.
     */
    private void deleteNotes(BaseActivity activity) {
        // The request URL is API.MY_NOTES with the topic id appended, sent with an empty parameter
        // list.
        activity.center.req(API.MY_NOTES+topic.id, new ParamList(), new IDeleteString(activity) {
            @Override
            public void sucObj(JSONObject t) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        topic.noteList.clear();
                        notes.setVisibility(View.GONE);
                        note_layout.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void failed(String code, String msg) {
                // On failure the server message is shown as a toast, and the note list and views
                // stay unchanged.
                activity.center.toast(msg);
            }
        });
    }
    /**
     * These letters label options by position: index 0 is A and index 2 is C. The array holds 14
     * letters, A to N.
     */
    public String[] abcList=new String[]{"A","B","C","D","E","F","G","H","I","J","K","L","M","N"};
    /**
     * Reads the stored user info to get the major uuid, then sends a PUT to STAR_PRACTICE + uuid +
     * "/" + topic id. The same request is sent whatever isCollect is. Only after success does the
     * local flag flip and the star image, colour and label get redrawn to match. On failure the
     * message is toasted and nothing changes.
     */
    private void unStar(BaseActivity activity) {
        ModelUserInfo userInfo=new ModelUserInfo().read(activity);
        activity.center.req(API.STAR_PRACTICE+userInfo.major.uuid+"/"+ topic.id, new ParamList(), new IPutString(activity) {
            @Override
            public void sucObj(JSONObject t) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is flipped first, so the branch below draws the new state. It
                        // uses the same look build uses for that state.
                        topic.isCollect=!topic.isCollect;
                        if (topic.isCollect){
                            star_img.setImageResource(R.drawable.star);
                            star_text.setTextColor(activity.getResources().getColor(R.color.orange));
                            star_text.setText("取消收藏");
                        }else {
                            star_img.setImageResource(R.drawable.unstar);
                            star_text.setTextColor(activity.getResources().getColor(R.color.hint));
                            star_text.setText("重新收藏");
                        }
                    }
                });
            }

            @Override
            public void failed(String code, String msg) {
                activity.center.toast(msg);
            }
        });
    }

    /**
     * Types 1, 2, 3, 6 and any unlisted value get the single-select holder, 4 gets the input
     * holder and 5 the intro holder. All share one layout; the subclass only decides how build
     * fills inside_recycler and the correct-answer line.
     */
    public static StarAndNotesWithResultHodler getInstance(ViewGroup vg, int questionType) {
        StarAndNotesWithResultHodler questionHodler;
        View view= LayoutInflater.from(vg.getContext()).inflate(R.layout.holder_star_and_notes_result_inside,vg,false);
        switch (questionType){
            case 1:
                questionHodler=new SingleSelectQuestionHolder(view);
                break;
            case 2:
                questionHodler=new SingleSelectQuestionHolder(view);
                break;
            case 3:
                questionHodler=new SingleSelectQuestionHolder(view);
                break;
            case 4:
                questionHodler=new InputSelectQuestionHolder(view);
                break;
            case 5:
                questionHodler=new IntroSelectQuestionHolder(view);
                break;
            case 6:
                questionHodler=new SingleSelectQuestionHolder(view);
                break;
            default:
                questionHodler=new SingleSelectQuestionHolder(view);
                break;
        }
        return questionHodler;
    }

    /**
     * Shows the options as lettered rows, each with a colour marker for correct or wrongly chosen.
     */
    public static class SingleSelectQuestionHolder extends StarAndNotesWithResultHodler {
        public SingleSelectQuestionHolder(View itemView) {
            super(itemView);
        }
        /**
         * Walks the options in their own order and compares each with every correct answer. Each
         * match adds the option's letter and a separator, and the last separator is cut off. With
         * options [a,b,c,d] and correct [d,b], the text is "B、D", because the order follows
         * answerList, not answerRight. An empty correct list gives an empty text.
         */
        public void setRightAnswer(){
            String rightString="";
            for (int i=0;i<topic.answerList.size();i++){
                for (Topic.Answer right:topic.answerRight){
                    // Answers are compared by their full JSON form, so every serialized field must
                    // match, not just the name.
                    if (JSON.toJSONString(topic.answerList.get(i)).equals(JSON.toJSONString(right))){
                        rightString=rightString+abcList[i]+"、";
                    }
                }
            }
            if (rightString.endsWith("、")){
                rightString=rightString.substring(0, rightString.length()-1);
            }
            right.setText(rightString);
        }

        @Override
        public void build(BaseActivity context, Topic topic, int type) {
            super.build(context, topic, type);
            setRightAnswer();
            // A one-column vertical staggered grid, which lays the options out as a single list.
            inside_recycler.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
            inside_recycler.setAdapter(new RecyclerView.Adapter<SelectResultHolder>() {
                @NonNull
                @Override
                public SelectResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new SelectResultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_practice_select_result,parent,false));
                }

                @Override
                public void onBindViewHolder(@NonNull SelectResultHolder holder, int position) {
                    // Each row reads "letter.name", for example "B.some option" at position 1;
                    // only the option's first image is shown.
                    holder.text.setText(abcList[position]+"."+topic.answerList.get(position).name);
                    if (topic.answerList.get(position).path.size()>0){
                        holder.img.setVisibility(View.VISIBLE);
                        context.center.loadImg(topic.answerList.get(position).path.get(0),holder.img);
                    }else {
                        holder.img.setVisibility(View.GONE);
                    }
                    // 0: not chosen, 1: correct option, 2: wrongly chosen by the student
                    int state=0;
                    Topic.Answer thisAnswer=topic.answerList.get(position);
                    // A correct option gets state 1 whether or not the student chose it. A
                    // student's choice marks state 2 only on an option that is not correct. With
                    // correct B and student choice C, B is green, C red, and A and D white.
                    for (Topic.Answer right:topic.answerRight){
                        if (JSON.toJSONString(right).equals(JSON.toJSONString(thisAnswer))){
                            state=1;
                        }
                    }
                    for (Topic.Answer answer:topic.studentAnswerList){
                        if (JSON.toJSONString(answer).equals(JSON.toJSONString(thisAnswer))&&state!=1){
                            if (state==0){
                                state=2;
                            }
                        }
                    }
                    // The state picks a colour resource set as the marker image; any other value
                    // would leave the marker unchanged.
                    switch (state){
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
     * Lists every correct answer's name on the correct-answer line, and shows the student's
     * written answer in the rows.
     */
    public static class InputSelectQuestionHolder extends StarAndNotesWithResultHodler {
        public InputSelectQuestionHolder(View itemView) {
            super(itemView);
        }

        /**
         * Joins the correct answer names in list order with a separator and drops the trailing
         * one. Names "x" and "y" give "x、y", and an empty list gives "".
         */
        public void setRightAnswer(){
            String rightString="";
            for (Topic.Answer answer:topic.answerRight){
                rightString=rightString+answer.name+"、";
            }
            if (rightString.endsWith("、")){
                rightString=rightString.substring(0, rightString.length()-1);
            }
            right.setText(rightString);
        }

        /**
         * Fills an input row with the student answer at index p. It does nothing when the student
         * gave no answer, and p must be below that list's size.
         */
        public static void buildHistor(Topic topic, InputHolder inputHolder,int p){
            if (topic.studentAnswerList.size()  >0){
                inputHolder.input.setText(topic.studentAnswerList.get(p).name);
            }
        }

        @Override
        public void build(BaseActivity context, Topic topic, int type) {
            super.build(context, topic, type);
            setRightAnswer();
            inside_recycler.setLayoutManager(new LinearLayoutManager(context));
            inside_recycler.setAdapter(new RecyclerView.Adapter<InputResutlHolder>() {
                @NonNull
                @Override
                public InputResutlHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new InputResutlHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_practice_input_result,parent,false));
                }

                @Override
                public void onBindViewHolder(@NonNull InputResutlHolder holder, int position) {
                    // The row count follows answerList, but every row shows the first student
                    // answer's text and its first image. With no student answer the row is left as
                    // inflated.
                    if (topic.studentAnswerList.size()  >0){
                        holder.input.setText(topic.studentAnswerList.get(0).name);
                        if (topic.studentAnswerList.get(0).path.size()  >0){
                            context.center.loadImg(topic.studentAnswerList.get(0).path.get(0),holder.add_img);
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

    /**
     * Shows the student's answers row by row with no correct-answer line, using the intro-select
     * row layout.
     */
    public static class IntroSelectQuestionHolder extends StarAndNotesWithResultHodler {
        public IntroSelectQuestionHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void build(BaseActivity context, Topic topic, int type) {
            super.build(context, topic, type);
            // The base build never makes right_layout visible again, so for this holder type the
            // correct-answer line always stays hidden.
            right_layout.setVisibility(View.GONE);
            inside_recycler.setLayoutManager(new LinearLayoutManager(context));
            inside_recycler.setAdapter(new RecyclerView.Adapter<InputResutlHolder>() {
                @NonNull
                @Override
                public InputResutlHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new InputResutlHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_practice_intro_select,parent,false));
                }

                @Override
                public void onBindViewHolder(@NonNull InputResutlHolder holder, int position) {
                    if (topic.studentAnswerList.size()  >0){
                        // The row text comes from the student answer at the same position, while
                        // the image always comes from the first student answer.
                        holder.input.setText(topic.studentAnswerList.get(position).name);
                        if (topic.studentAnswerList.get(0).path.size()  >0){
                            context.center.loadImg(topic.studentAnswerList.get(0).path.get(0),holder.add_img);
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
