/*
 * Shows a practice's chapters as a list whose rows expand into nested lists of their lessons, with
 * one chapter open at a time. load fetches a PracticeChapter for the "id" extra and replaces
 * practiceChapter, and loadFinish then refreshes the open row's inner list. onBindViewHolder
 * records each holder in holderHashMap and decides which chapter opens on its own. clickChapter
 * switches or toggles the open row, and clickHolder and showP together track that row. Lesson rows
 * launch either the answer card or the practice screen.
 */
package com.fs.ulearning.activity.pracitce;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonRecyclerActivity;
import com.fs.ulearning.holder.ClassChapterHolder;
import com.fs.ulearning.holder.ClassChapterPracticeHolder;
import com.fs.ulearning.object.PracticeChapter;

import java.util.HashMap;

import me.tx.app.network.IGetObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseRefreshRecyclerActivity;
import me.tx.app.utils.OneClicklistener;

public class MyPracticeChapterActivity extends CommonRecyclerActivity<ClassChapterHolder> {

    /**
     * Position of the expanded chapter, or -1 when none is open. It is set by clickChapter and by
     * the auto-open branches, and read on rebind to reopen that row.
     */
    int showP = -1;
    /**
     * Replaced wholesale by each successful load, and a default instance until then.
     */
    PracticeChapter practiceChapter = new PracticeChapter();

    /**
     * Maps an adapter position to the holder last bound there. clickChapter finds rows only
     * through this map, so a position must have been bound before it can be opened. Holders are
     * compared by reference.
     */
    HashMap<Integer, ClassChapterHolder> holderHashMap = new HashMap<>();
    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;

    /**
     * Without lessonUuid, the chapter to open and the lesson to highlight come from the server's
     * lastSectionUuid and lastLessonsUuid.
     */
    public static void start(Context cxt, String uuid, String title) {
        Intent intent = new Intent(cxt, MyPracticeChapterActivity.class);
        intent.putExtra("id", uuid);
        intent.putExtra("title", title);
        cxt.startActivity(intent);
    }

    /**
     * With lessonUuid set, highlighting in showHolderP compares against it instead of
     * lastLessonsUuid.
     */
    public static void start(Context cxt, String uuid, String title, String lessonUuid) {
        Intent intent = new Intent(cxt, MyPracticeChapterActivity.class);
        intent.putExtra("id", uuid);
        intent.putExtra("title", title);
        intent.putExtra("lessonUuid", lessonUuid);//有值时展开包含这一课的章节并高亮该课
        cxt.startActivity(intent);
    }

    @Override
    public void setRefreshRecyclerActivity() {
        actionbar.init(this, getIntent().getStringExtra("title"));
    }


    @Override
    public int getItemCount() {
        // Counts chapters only; each inner adapter counts its own chapter's lessons.
        return practiceChapter.list.size();
    }

    @Override
    public ClassChapterHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new ClassChapterHolder(getLayoutInflater().inflate(R.layout.holder_class_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ClassChapterHolder holder, final int position) {
        // Stored before any clickChapter call below, because clickChapter reads this map for the
        // same position.
        holderHashMap.put(position, holder);
        // The holder may be recycled from an expanded row, so every bind starts collapsed and the
        // branches below reopen it when needed.
        hideHolderP(holder, position);
        // The open chapter's row, rebound after scrolling, becomes clickHolder, so clickChapter
        // below reopens it in place instead of scrolling it to the top.
        if (position == showP) {
            clickHolder = holder;
        }
        // Each time a chapter containing the lesson is bound, clickChapter opens it. If the row is
        // not already clickHolder, it is also scrolled to the top.
        if (getIntent().hasExtra("lessonUuid")) {
            boolean hasChoice = false;
            // Scans every lesson of the chapter with no early exit. Any single match is enough.
            for (PracticeChapter.PracticeCourse p : practiceChapter.list.get(position).courseList) {
                if (p.uuid.equals(getIntent().getStringExtra("lessonUuid"))) {
                    hasChoice = true;
                }
            }
            if (hasChoice) {
                clickChapter(position);
            }
        } else {
            // Until a chapter has been opened, open the chapter matching lastSectionUuid, or
            // position 0 when that is empty. After that, binds only reopen showP, so a chapter
            // the user closed stays closed.
            if (clickHolder == null && practiceChapter.lastSectionUuid.isEmpty() && position == 0) {
                showP = 0;
                clickChapter(position);
            } else if (clickHolder == null && practiceChapter.list.get(position).uuid.equals(practiceChapter.lastSectionUuid)) {
                showP = position;
                clickChapter(position);
            } else {
                // The hideHolderP call above collapsed this row and clickHolder already equals it,
                // so clickChapter takes its toggle branch, finds the list GONE, and shows it
                // without scrolling.
                if (showP != -1 && position == showP) {
                    clickChapter(showP);
                }
            }
        }
        holder.title.setText(practiceChapter.list.get(position).title);
        // position is captured at bind time, so a tap toggles or switches to the chapter this
        // holder showed when bound.
        holder.itemView.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                clickChapter(position);
            }
        });
    }

    @Override
    public void load(int page, BaseRefreshRecyclerActivity.IResult iResult, boolean isLoadMore) {
        // The whole chapter list comes from one request to PRACTICE_CHAPTER plus the practice id.
        center.req(API.PRACTICE_CHAPTER + getIntent().getStringExtra("id"), new ParamList(), new IGetObject(this, false) {
            @Override
            public void sucObj(JSONObject obj) {
                // Inner adapters read practiceChapter on each bind, so they pick up the new data
                // once loadFinish notifies them.
                practiceChapter = obj.toJavaObject(PracticeChapter.class);
                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                // On failure the old data stays. loadFinish still runs so the refresh can end.
                center.toast(msg);
                loadFinish();
            }
        });
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_my_practice_chapter;
    }

    /**
     * Holder of the open or last opened chapter, null until the first open. The auto-open branches
     * require null, so they fire only until some chapter has been opened.
     */
    public ClassChapterHolder clickHolder = null;

    /**
     * If p's holder is clickHolder, this flips its list between shown and hidden. Otherwise it
     * collapses the old holder, expands p's, and pins row p to the top. Example: with chapter 2
     * open, tapping 5 collapses 2, opens 5, sets showP to 5 and scrolls 5 to offset 0.
     */
    public void clickChapter(int p) {
        if (clickHolder == holderHashMap.get(p)) {
            clickHolder = holderHashMap.get(p);
            if (clickHolder.list.getVisibility() == View.VISIBLE) {
                hideHolderP(clickHolder, p);
                // Reset so later rebinds do not reopen the closed chapter.
                showP = -1;
            } else {
                showHolderP(clickHolder, p);
                showP = p;
            }
        } else {
            if (clickHolder != null && clickHolder != holderHashMap.get(p)) {
                hideHolderP(clickHolder, p);
            }
            clickHolder = holderHashMap.get(p);
            showHolderP(clickHolder, p);
            showP = p;
            // scrollToPositionWithOffset with offset 0 aligns the row's top with the list's top.
            // The cast requires the outer list to use a LinearLayoutManager.
            recycler.scrollToPosition(p);
            ((LinearLayoutManager) recycler.getLayoutManager()).scrollToPositionWithOffset(p, 0);
        }
    }

    /**
     * Expands a row and installs a fresh inner adapter for chapter p each time. That adapter
     * indexes practiceChapter.list by p on every bind.
     */
    private void showHolderP(final ClassChapterHolder clickHolder, final int p) {
        clickHolder.left_logo.setImageResource(R.drawable.chapter_open);
        clickHolder.updown.setImageResource(R.drawable.updown);
        clickHolder.list.setVisibility(View.VISIBLE);
        clickHolder.list.setLayoutManager(new LinearLayoutManager(this));
        clickHolder.list.setAdapter(new RecyclerView.Adapter<ClassChapterPracticeHolder>() {
            @Override
            public ClassChapterPracticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ClassChapterPracticeHolder(getLayoutInflater().inflate(R.layout.holder_class_chapter_practice, parent, false));
            }

            @Override
            public void onBindViewHolder(ClassChapterPracticeHolder holder, int position) {
                // The highlighted lesson is the lessonUuid extra when present, otherwise the
                // server's lastLessonsUuid. Every other lesson gets the plain background.
                if (!getIntent().hasExtra("lessonUuid")) {
                    if (practiceChapter.list.get(p).courseList.get(position).uuid.equals(practiceChapter.lastLessonsUuid)) {
                        holder.bg.setBackgroundResource(R.drawable.base_trans_10_selector);
                    } else {
                        holder.bg.setBackgroundResource(R.drawable.background_10_selector);
                    }
                } else {
                    if (practiceChapter.list.get(p).courseList.get(position).uuid.equals(getIntent().getStringExtra("lessonUuid"))) {
                        holder.bg.setBackgroundResource(R.drawable.base_trans_10_selector);
                    } else {
                        holder.bg.setBackgroundResource(R.drawable.background_10_selector);
                    }
                }
                holder.name.setText(practiceChapter.list.get(p).courseList.get(position).title);
                holder.time.setText(practiceChapter.list.get(p).courseList.get(position).lastWorkTime);
                // The bar is hidden when score equals scoreTotal. Otherwise its progress is score
                // divided by scoreTotal.
                if (practiceChapter.list.get(p).courseList.get(position).scoreTotal == practiceChapter.list.get(p).courseList.get(position).score) {
                    holder.learn_progress.setVisibility(View.GONE);
                } else {
                    holder.learn_progress.setVisibility(View.VISIBLE);
                    holder.learn_progress.setProgress((practiceChapter.list.get(p).courseList.get(position).score / practiceChapter.list.get(p).courseList.get(position).scoreTotal));
                }
                holder.state.setText(practiceChapter.list.get(p).courseList.get(position).performance);
                holder.score.setText("得分：" + practiceChapter.list.get(p).courseList.get(position).score + "分");
                // Only these five performance labels set a color. Any other value leaves the text
                // color unchanged.
                switch (practiceChapter.list.get(p).courseList.get(position).performance) {
                    case "已完成":
                        holder.state.setTextColor(getResources().getColor(R.color.orange));
                        break;
                    case "未开始":
                        holder.state.setTextColor(getResources().getColor(R.color.base));
                        break;
                    case "未完成":
                        holder.state.setTextColor(getResources().getColor(R.color.base));
                        break;
                    case "练习中":
                        holder.state.setTextColor(getResources().getColor(R.color.green));
                        break;
                    case "已满分":
                        holder.state.setTextColor(getResources().getColor(R.color.red));
                        break;
                }
                // A positive scoreTotal means the lesson has work. Its button shows buttonValue,
                // and a tap opens AnswerCardActivity when buttonValue is the "查看解析" label, or
                // DoPracticeActivity otherwise. With zero or less the row is greyed and a tap only
                // shows a toast.
                if (practiceChapter.list.get(p).courseList.get(position).scoreTotal > 0) {

                    holder.go.setText(practiceChapter.list.get(p).courseList.get(position).buttonValue);
                    holder.go.setBackgroundResource(R.drawable.base_5_selector);
                    holder.itemView.setOnClickListener(new OneClicklistener() {
                        @Override
                        public void click(View view) {
                            if (practiceChapter.list.get(p).courseList.get(position).buttonValue.equals("查看解析")) {
                                AnswerCardActivity.start(MyPracticeChapterActivity.this, practiceChapter.list.get(p).courseList.get(position).title, practiceChapter.list.get(p).courseList.get(position).uuid, practiceChapter.list.get(p).courseList.get(position).topicType, false);
                            } else {
                                DoPracticeActivity.start(MyPracticeChapterActivity.this, practiceChapter.list.get(p).courseList.get(position).title, practiceChapter.list.get(p).courseList.get(position).topicType, practiceChapter.list.get(p).courseList.get(position).uuid);
                            }
                        }
                    });

                } else {
                    // Clears the state and score text set above, since a lesson without work shows
                    // neither.
                    holder.state.setTextColor(getResources().getColor(R.color.grey));
                    holder.state.setText("");
                    holder.score.setText("");
                    holder.go.setText("无作业");
                    holder.go.setBackgroundResource(R.drawable.hint_5_selector);
                    holder.itemView.setOnClickListener(new OneClicklistener() {
                        @Override
                        public void click(View view) {
                            center.toast("无作业");
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                // p is fixed when the adapter is created, so this adapter stays tied to that
                // chapter index.
                return practiceChapter.list.get(p).courseList.size();
            }
        });
    }

    /**
     * Collapses by hiding the inner list and swapping both icons. The inner adapter stays
     * attached.
     */
    private void hideHolderP(ClassChapterHolder clickHolder, int p) {
        clickHolder.left_logo.setImageResource(R.drawable.chapter_close);
        clickHolder.updown.setImageResource(R.drawable.downup);
        clickHolder.list.setVisibility(View.GONE);
    }

    @Override
    public void loadFinish() {
        super.loadFinish();
        // runOnUiThread puts the adapter notification on the main thread, whichever thread
        // loadFinish is called from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (clickHolder != null) {
                    // Only the open chapter's inner list is refreshed here.
                    clickHolder.list.getAdapter().notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1234 is the request code DoPracticeActivity's start methods use. Returning from a
        // practice reloads the chapters.
        if (requestCode == 1234) {
            load();
        }
    }
}
