/*
 * Shows a class's sections as a collapsible list, where each expanded row holds a nested list of
 * that section's lessons. load fetches the class detail for the classid extra into the shared
 * chapter field, and every adapter callback reads sections and lessons from that field by index.
 * onBindViewHolder records each bound holder by position so clickChapter can look it up.
 * clickHolder marks the expanded row, and the section containing the lesson whose uuid matches the
 * uuid extra expands automatically when it first binds. Tapping a lesson either opens its exercise
 * or plays it, depending on whether it is that current lesson.
 */
package com.fs.ulearning.fragment.home.myclass;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.myclass.PlayClassActivity;
import com.fs.ulearning.activity.pracitce.AnswerCardActivity;
import com.fs.ulearning.activity.pracitce.DoPracticeActivity;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.holder.ClassChapterFragmentHolder;
import com.fs.ulearning.holder.ClassChapterLessonFragmentHolder;
import com.fs.ulearning.object.Chapter;
import com.fs.ulearning.utils.DurationToTime;

import java.util.HashMap;

import me.tx.app.network.IGetObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.fragment.RefreshRecyclerFragment;
import me.tx.app.utils.DPPX;
import me.tx.app.utils.OneClicklistener;

public class MyClassChapterFragment extends CommonRecyclerFragment<ClassChapterFragmentHolder> {
    /**
     * Replaced wholesale by each successful load; getItemCount and both adapters index into
     * sectionDtos, so every position they use refers to this object's current lists.
     */
    Chapter chapter = new Chapter();

    @Override
    public int getItemCount() {
        return chapter.sectionDtos.size();
    }

    @Override
    public void setSwipeRecyclerFragment(View view) {

    }

    @Override
    public ClassChapterFragmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ClassChapterFragmentHolder(getLayoutInflater().inflate(R.layout.holder_class_chapter_fragment, parent, false));
    }

    /**
     * Position of the expanded section, or -1 when none is expanded; written alongside clickHolder
     * in clickChapter.
     */
    int              showP      =-1;
    /**
     * Maps an adapter position to the holder last bound there; a recycled holder is stored under
     * its new position while its old key still points at it.
     */
    HashMap<Integer, ClassChapterFragmentHolder> holderHashMap=new HashMap<>();
    /**
     * Holder whose lesson list is currently expanded, or null before any section has been opened;
     * while it is null, onBindViewHolder may expand the current lesson's section on its own.
     */
    public ClassChapterFragmentHolder clickHolder=null;
    @Override
    public void onBindViewHolder(ClassChapterFragmentHolder holder, int position) {
        // Recorded first so clickChapter(position), reached below either automatically or from the
        // click listener, can find this holder.
        holderHashMap.put(position,holder);
        // Every bind starts collapsed, so a recycled view never keeps showing another section's
        // lesson list.
        hideHolderP(holder,position);
        // The first row's top line is 28dp tall. The others use MATCH_PARENT.
        if (position == 0) {
            holder.topline.getLayoutParams().height = DPPX.dip2px(getContext(), 28);
        } else
            holder.topline.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        // in becomes true when any lesson of this section has the uuid the activity was opened
        // with; for example, a match on the section's second lesson expands the whole section.
        boolean in=false;
        String uuid=getBaseActivity().getIntent().getStringExtra("uuid");
        for (Chapter.StudentLessonsDtos dto:chapter.sectionDtos.get(position).studentLessonsDtos){
            if (dto.lessonsUuid.equals(uuid)){
               in=true;
            }
        }
        // Expands automatically only while nothing is expanded yet, so scrolling the matching
        // section back into view later does not override the user's choice.
        if (in&&clickHolder==null){
            clickChapter(position);
        }
        holder.title.setText(chapter.sectionDtos.get(position).title);
        // The position is captured per bind, so a rebind replaces the listener with one for the
        // new position.
        holder.itemView.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                clickChapter(position);
            }
        });
    }

    @Override
    public void load(int page, RefreshRecyclerFragment.IResult result, boolean needClear) {
        // Reloads the whole class detail for the "classid" extra on every call; `page` and
        // `needClear` are ignored.
        getBaseActivity().center.req(API.CLASS_DETAIL + getBaseActivity().getIntent().getStringExtra("classid"), new ParamList(), new IGetObject(getBaseActivity(), false) {
            @Override
            public void sucObj(JSONObject t) {
                // The whole response is parsed into a new Chapter; loadFinish then lets the list
                // pick up the new data.
                chapter = t.toJavaObject(Chapter.class);
                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                getBaseActivity().center.toast(msg);
                // Also called on failure so the loading cycle completes, with the previous chapter
                // left in place.
                loadFinish();
            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_simple_list;
    }

    public void clickChapter(int p) {
       // Returns when the fragment is no longer attached to an activity, since expanding reads
       // intent extras and inflates views.
       if (getBaseActivity()==null)
           return ;
       // Tapping the already expanded holder toggles it, and the list's visibility decides the
       // direction; for example, tapping an open section hides it and resets showP to -1.
       if (clickHolder==holderHashMap.get(p)){
           clickHolder=holderHashMap.get(p);
           if (clickHolder.list.getVisibility()==View.VISIBLE){
               hideHolderP(clickHolder,p);
               showP=-1;
           }
           else{
               showHolderP(clickHolder,p);
               showP=p;
           }
           return ;
       }
        // A different section was open, so it is collapsed first and at most one lesson list stays
        // visible.
        if (clickHolder!=null&&clickHolder!=holderHashMap.get(p)){
          hideHolderP(clickHolder,p);
        }
       clickHolder=holderHashMap.get(p);
       showHolderP(clickHolder,p);
       showP=p;
       // Brings the expanded section into view, then aligns its top with the list's top edge using
       // offset 0; the cast requires the recycler to use a LinearLayoutManager.
       recycler.scrollToPosition(p);
        ((LinearLayoutManager) recycler.getLayoutManager()).scrollToPositionWithOffset(p, 0);
    }

    /**
     * Expands holder h for section p, giving its nested list a fresh layout manager and adapter
     * each time; the adapter reads chapter.sectionDtos.get(p) on every bind.
     */
    private void showHolderP(ClassChapterFragmentHolder h, int p) {
        h.updown.setImageResource(R.drawable.updown);
        h.list.setVisibility(View.VISIBLE);
        h.list.setLayoutManager(new LinearLayoutManager(getContext()));
        h.list.setAdapter(new RecyclerView.Adapter<ClassChapterLessonFragmentHolder>() {
            @Override
            public ClassChapterLessonFragmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ClassChapterLessonFragmentHolder(getLayoutInflater().inflate(R.layout.holder_class_chapter_lesson_fragment, parent, false));
            }

            @Override
            public void onBindViewHolder(ClassChapterLessonFragmentHolder holder, int position) {
                holder.name.setText(chapter.sectionDtos.get(p).studentLessonsDtos.get(position).title);
                holder.time.setText(DurationToTime.getTime(chapter.sectionDtos.get(p).studentLessonsDtos.get(position).duration));
                // The lesson the activity was opened for shows the action button instead of the
                // progress display.
                if (chapter.sectionDtos.get(p).studentLessonsDtos.get(position).lessonsUuid.equals(getBaseActivity().getIntent().getStringExtra("uuid"))) {
                    holder.bg.setBackgroundResource(R.drawable.base_trans_10_selector);
                    holder.go.setVisibility(View.VISIBLE);
                    holder.learn_progress_layout.setVisibility(View.GONE);
                    String type = chapter.sectionDtos.get(p).studentLessonsDtos.get(position).topicType;
                    // With no work items, the button gets the hint-style background and the row's
                    // listener is removed, which also clears any listener left on a recycled row.
                    if (chapter.sectionDtos.get(p).studentLessonsDtos.get(position).workTotal == 0) {
                        // A topicType equal to zuo_ye selects the first label, and any other value
                        // selects the second.
                        holder.go.setText(type.equals("zuo_ye") ? "无作业" : "无练习");
                        holder.go.setBackgroundResource(R.drawable.hint_5_selector);
                        holder.itemView.setOnClickListener(null);
                    } else {
                        holder.go.setText(type.equals("zuo_ye") ? "做作业" : "做练习");
                        holder.go.setBackgroundResource(R.drawable.base_5_selector);
                        holder.itemView.setOnClickListener(new OneClicklistener() {
                            @Override
                            public void click(View view) {
                                // A lesson whose performance equals this exact string opens the
                                // answer card, with last argument false, instead of starting a new
                                // practice session.
                                if (chapter.sectionDtos.get(p).studentLessonsDtos.get(position).performance.equals("已满分"))
                                    AnswerCardActivity.start(getBaseActivity(), getBaseActivity().getIntent().getStringExtra("title"), chapter.sectionDtos.get(p).studentLessonsDtos.get(position).lessonsUuid, type,false);
                                else
                                    DoPracticeActivity.start(getBaseActivity(), getBaseActivity().getIntent().getStringExtra("title"), type, chapter.sectionDtos.get(p).studentLessonsDtos.get(position).lessonsUuid);
                            }
                        });
                    }
                } else {
                    holder.bg.setBackgroundResource(R.drawable.background_10_selector);
                    holder.go.setVisibility(View.GONE);
                    holder.learn_progress_layout.setVisibility(View.VISIBLE);
                    // A studyProgress of 100 shows the finished mark; anything else, for example
                    // 40, shows the bar set to that value.
                    if (chapter.sectionDtos.get(p).studentLessonsDtos.get(position).studyProgress == 100) {
                        holder.learn_progress.setVisibility(View.GONE);
                        holder.play_finish.setVisibility(View.VISIBLE);
                    } else {
                        holder.play_finish.setVisibility(View.GONE);
                        holder.learn_progress.setVisibility(View.VISIBLE);
                        holder.learn_progress.setProgress(chapter.sectionDtos.get(p).studentLessonsDtos.get(position).studyProgress);
                    }
                    holder.itemView.setOnClickListener(new OneClicklistener() {
                        @Override
                        public void click(View view) {
                            PlayClassActivity.start(getBaseActivity(), chapter.sectionDtos.get(p).studentLessonsDtos.get(position).lessonsUuid, chapter.sectionDtos.get(p).studentLessonsDtos.get(position).title, getBaseActivity().getIntent().getStringExtra("classid"));
                            // Finishes the current activity after starting playback, so the player
                            // replaces it.
                            getBaseActivity().finish();
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                return chapter.sectionDtos.get(p).studentLessonsDtos.size();
            }
        });
        // Makes the newly set adapter bind its rows right away.
        h.list.getAdapter().notifyDataSetChanged();
    }

    private void hideHolderP(ClassChapterFragmentHolder h, int p) {
        // Collapses a section row by swapping the arrow icon and hiding its lesson list; p is not
        // read here.
        h.updown.setImageResource(R.drawable.downup);
        h.list.setVisibility(View.GONE);

    }
}
