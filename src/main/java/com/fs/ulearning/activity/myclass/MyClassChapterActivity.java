/*
 * Shows a class's sections as an expandable list, loaded from API.CLASS_DETAIL plus the intent's
 * id into a Chapter object. At most one section is open at a time. showP holds its position and
 * clickHolder its row holder. Opening a section gives its row a fresh nested adapter that lists
 * that section's lessons, with progress, homework state and a play action. onBindViewHolder,
 * clickChapter and load all share these fields. A result for request code 1234 triggers a reload
 * one second later.
 */
package com.fs.ulearning.activity.myclass;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonRecyclerActivity;
import com.fs.ulearning.holder.ClassChapterHolder;
import com.fs.ulearning.holder.ClassChapterLessonHolder;
import com.fs.ulearning.object.Chapter;
import com.fs.ulearning.utils.DurationToTime;

import java.util.HashMap;

import me.tx.app.network.IGetObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseRefreshRecyclerActivity;
import me.tx.app.utils.OneClicklistener;

public class MyClassChapterActivity extends CommonRecyclerActivity<ClassChapterHolder> {
    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.notice_layout)
    RelativeLayout notice_layout;
    /**
     * Position of the expanded section, or -1 when none is open; kept across reloads and rebinds.
     */
    int showP=-1;
    /**
     * getItemCount reads this object's sectionDtos, so the default instance is what is counted
     * until load replaces it.
     */
    Chapter chapter = new Chapter();
    /**
     * Maps each position to the holder last bound there. Recycled holders can sit under several
     * keys, so clickChapter compares entries by identity with clickHolder.
     */
    HashMap<Integer,ClassChapterHolder> holderHashMap = new HashMap<>();
    /**
     * id is the class id used for the detail request and passed on to the notice and play screens;
     * title labels the action bar.
     */
    public static void start(Context c,String id,String title)
    {
        Intent in = new Intent(c,MyClassChapterActivity.class);
        in.putExtra("id",id);
        in.putExtra("title",title);
        c.startActivity(in);
    }
    @Override
    public void setRefreshRecyclerActivity() {
        actionbar.init(this,getIntent().getStringExtra("title"));
        // Opens the notice screen with the class title as the lesson name and a non-null id, so
        // that screen also loads progress.
        notice_layout.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                MyLessonNoticeActivity.start(MyClassChapterActivity.this,"课程说明",getIntent().getStringExtra("title"),getIntent().getStringExtra("id"));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count is the section count of the loaded chapter.
        return chapter.sectionDtos.size();
    }

    @Override
    public ClassChapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassChapterHolder(getLayoutInflater().inflate(R.layout.holder_class_chapter,parent,false));
    }

    @Override
    public void onBindViewHolder(ClassChapterHolder holder, int position) {
        // Recorded before any clickChapter call below, which looks the holder up by position.
        holderHashMap.put(position,holder);
        // Every bind starts collapsed, because a recycled holder may still show the lesson list of
        // another section.
        hideHolderP(holder,position);
        // The open section's row, rebound after scrolling, becomes clickHolder, so clickChapter
        // below reopens it in place instead of scrolling it to the top.
        if(position==showP)
        {
            clickHolder = holder;
        }
        holder.title.setText(chapter.sectionDtos.get(position).title);
        // Until a section has been expanded, auto-expand section 0 if there is no last-studied
        // section, or else the section whose sectionUuid equals lastSectionUuid. lastSectionUuid
        // must be non-null.
        if(clickHolder==null&&chapter.lastSectionUuid.isEmpty()&&position==0)
        {
            showP = 0;
            clickChapter(position);
        }
        else if(clickHolder==null&&chapter.lastSectionUuid.equals(chapter.sectionDtos.get(position).sectionUuid))
        {
            showP = position;
            clickChapter(position);
        }
        else if(showP!=-1&&position==showP)
        {
            clickChapter(showP);
        }
        // The lambda captures position, so a tap always toggles the section this row was bound
        // for.
        holder.itemView.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                clickChapter(position);
            }
        });
    }

    @Override
    public void load(int page, BaseRefreshRecyclerActivity.IResult result, boolean clear) {
        // page and clear are ignored; each call fetches the whole class detail again.
        center.req(API.CLASS_DETAIL + getIntent().getStringExtra("id"), new ParamList(), new IGetObject(this,false) {
            @Override
            public void sucObj(JSONObject t) {
                // Replaces the whole chapter; showP and clickHolder are kept, so the open section
                // reopens when rows rebind.
                chapter = t.toJavaObject(Chapter.class);
                // Called on both success and failure so the refresh state always ends.
                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                center.toast(msg);
                loadFinish();
            }
        });
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_my_class_chapter;
    }

    /**
     * Holder of the open or last-tapped section row. It stays null until the first expansion,
     * which is what allows the auto-expand in onBindViewHolder.
     */
    public ClassChapterHolder clickHolder = null;
    /**
     * Tapping the current holder toggles its list in place. Tapping another holder closes the old
     * list, opens this one and scrolls it to the top. Example: section 2 open, tap 5: row 2 hides,
     * row 5 shows, showP=5, row 5 at offset 0. Tap 5 again: its list is visible, so it hides and
     * showP=-1.
     */
    public void clickChapter(int p)
    {
        if(clickHolder == holderHashMap.get(p))
        {
            clickHolder = holderHashMap.get(p);
            if(clickHolder.list.getVisibility()==View.VISIBLE)
            {
                hideHolderP(clickHolder,p);
                showP=-1;
            }
            else
            {
                showHolderP(clickHolder,p);
                showP=p;
            }

        }
        else
        {
            // Only the old holder's views are changed; p is passed but hideHolderP does not use
            // it.
            if(clickHolder!=null&&clickHolder!=holderHashMap.get(p))
                hideHolderP(clickHolder,p);
            clickHolder = holderHashMap.get(p);
            showHolderP(clickHolder,p);
            showP = p;
            recycler.scrollToPosition(p);
            LinearLayoutManager mLayoutManager =
                    (LinearLayoutManager) recycler.getLayoutManager();
            // An offset of 0 aligns the section header with the top edge of the list.
            mLayoutManager.scrollToPositionWithOffset(p, 0);
        }
    }

    /**
     * Builds a new adapter every time a section opens. The adapter captures p and reads
     * sectionDtos.get(p).studentLessonsDtos live, so it reflects the chapter as it is at each
     * bind.
     */
    private void showHolderP(ClassChapterHolder clickHolder, int p)
    {
        clickHolder.left_logo.setImageResource(R.drawable.chapter_open);
        clickHolder.updown.setImageResource(R.drawable.updown);
        clickHolder.list.setVisibility(View.VISIBLE);
        clickHolder.list.setLayoutManager(new LinearLayoutManager(this));
        clickHolder.list.setAdapter(new RecyclerView.Adapter<ClassChapterLessonHolder>() {
            @NonNull
            @Override
            public ClassChapterLessonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ClassChapterLessonHolder(getLayoutInflater().inflate(R.layout.holder_class_chapter_lesson,parent,false));
            }

            @Override
            public void onBindViewHolder(@NonNull ClassChapterLessonHolder holder, int position) {
               // Highlights the lesson whose lessonsUuid equals lastLessonsUuid, which must be
               // non-null.
               if(chapter.lastLessonsUuid.equals(chapter.sectionDtos.get(p).studentLessonsDtos.get(position).lessonsUuid))
                    holder.bg.setBackgroundResource(R.drawable.base_trans_10_selector);
                else
                   holder.bg.setBackgroundResource(R.drawable.background_10_selector);
                holder.name.setText(chapter.sectionDtos.get(p).studentLessonsDtos.get(position).title);
                holder.time.setText(DurationToTime.getTime(chapter.sectionDtos.get(p).studentLessonsDtos.get(position).duration));
                // Finished lessons (progress 100) hide the bar; any other value is shown as
                // progress.
                if(chapter.sectionDtos.get(p).studentLessonsDtos.get(position).studyProgress==100)
                    holder.learn_progress.setVisibility(View.GONE);
                else
                {
                    holder.learn_progress.setVisibility(View.VISIBLE);
                    holder.learn_progress.setProgress(chapter.sectionDtos.get(p).studentLessonsDtos.get(position).studyProgress);
                }

                // The must badge follows isJobComplete.
                if(chapter.sectionDtos.get(p).studentLessonsDtos.get(position).isJobComplete)
                    holder.must.setVisibility(View.VISIBLE);
                else
                    holder.must.setVisibility(View.GONE);

                // Homework label: done shows "作业完成" (homework done) in the base colour with an ok
                // icon. Otherwise the hint colour is used, with "无作业" (no homework) when workTotal
                // is 0 or "未完成作业" (homework not done) when it is not.
                if(chapter.sectionDtos.get(p).studentLessonsDtos.get(position).workFinish)
                {
                    holder.practice_text.setTextColor(getResources().getColor(R.color.base));
                    holder.practice_text.setText("作业完成");
                    holder.practice_state.setImageResource(R.drawable.ok);
                }
                else
                {
                    holder.practice_text.setTextColor(getResources().getColor(R.color.hint));
                    holder.practice_state.setImageResource(R.drawable.no);
                    if(chapter.sectionDtos.get(p).studentLessonsDtos.get(position).workTotal==0)
                        holder.practice_text.setText("无作业");
                    else
                        holder.practice_text.setText("未完成作业");
                }
                // Status from studyProgress: 0 gives 未开始 (not started), 100 gives 已完成 (finished),
                // and any other value, e.g. 45, gives 学习中 (studying) in green.
                switch(chapter.sectionDtos.get(p).studentLessonsDtos.get(position).studyProgress)
                {
                    case 0:
                        holder.state.setText("未开始");
                        holder.state.setTextColor(getResources().getColor(R.color.base));
                        break;
                    case 100:
                        holder.state.setText("已完成");
                        holder.state.setTextColor(getResources().getColor(R.color.orange));
                        break;
                    default:
                        holder.state.setText("学习中");
                        holder.state.setTextColor(getResources().getColor(R.color.green));
                }
                // videoid must be non-null. An empty id shows a grey "没有视频" (no video) button.
                if(chapter.sectionDtos.get(p).studentLessonsDtos.get(position).videoid.isEmpty())
                {
                    holder.go.setBackgroundResource(R.drawable.hint_5_selector);
                    holder.go.setText("没有视频");
                    // The listener is cleared because a recycled row may still carry a play
                    // listener from a lesson that has a video.
                    holder.itemView.setOnClickListener(null);
                }
                else
                {
                    holder.go.setBackgroundResource(R.drawable.base_5_selector);
                    // Progress 0 shows 开始学习 (start learning); any other value shows 继续学习 (continue
                    // learning).
                    holder.go.setText(chapter.sectionDtos.get(p).studentLessonsDtos.get(position).studyProgress==0?"开始学习":"继续学习");
                    holder.itemView.setOnClickListener(new OneClicklistener() {
                        @Override
                        public void click(View v) {
                            // Passes the lesson uuid and title plus the class id taken from the
                            // intent.
                            PlayClassActivity.start(MyClassChapterActivity.this,
                                    chapter.sectionDtos.get(p).studentLessonsDtos.get(position).lessonsUuid,
                                    chapter.sectionDtos.get(p).studentLessonsDtos.get(position).title,
                                    getIntent().getStringExtra("id"));
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                return chapter.sectionDtos.get(p).studentLessonsDtos.size();
            }
        });
        clickHolder.list.getAdapter().notifyDataSetChanged();
    }

    /**
     * Collapses a row by swapping the icons and hiding the list. The nested adapter is left in
     * place, and p is not used.
     */
    private void hideHolderP(ClassChapterHolder clickHolder,int p)
    {
        clickHolder.left_logo.setImageResource(R.drawable.chapter_close);
        clickHolder.updown.setImageResource(R.drawable.downup);
        clickHolder.list.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1234 triggers a refresh; other results just go to the superclass.
        if(requestCode==1234)
        {
            // The reload is posted on the decor view and delayed 1000 ms rather than run at once.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyClassChapterActivity.this.load();
                }
            },1000);
        }
    }
}
