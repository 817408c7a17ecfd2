/*
 * Fetches the chapter list for the course uuid in the arguments and shows each chapter as a
 * collapsible row whose nested list holds that chapter's practice entries. At most one chapter is
 * expanded at a time: clickHolder is the expanded row's holder, showP is its position or -1, and
 * holderHashMap lets clickChapter find the holder bound at a position. On first binding, the
 * chapter last studied expands by itself, or the first chapter if none is recorded. Tapping an
 * entry opens its answer card or the practice screen, and returning from practice reloads the
 * list.
 */
package com.fs.ulearning.fragment.dopractice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.myclass.MyLessonNoticeActivity;
import com.fs.ulearning.activity.pracitce.AnswerCardActivity;
import com.fs.ulearning.activity.pracitce.DoPracticeActivity;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.holder.ClassChapterHolder;
import com.fs.ulearning.holder.ClassChapterPracticeHolder;
import com.fs.ulearning.object.PracticeChapter;

import java.util.HashMap;

import me.tx.app.network.IGetObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.fragment.RefreshRecyclerFragment;
import me.tx.app.utils.OneClicklistener;

public class PracticeChapterFragment extends CommonRecyclerFragment<ClassChapterHolder> {


    /**
     * uuid is appended to the chapter request URL; name is shown on the notice screen.
     */
    public static PracticeChapterFragment getInstance(String uuid, String name) {
        PracticeChapterFragment fragment = new PracticeChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.notice_layout)
    RelativeLayout notice_layout;

    @Override
    public void setSwipeRecyclerFragment(View view) {
        // The notice row opens the chapter practice notice screen for this course name.
        notice_layout.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                MyLessonNoticeActivity.start(getBaseActivity(), "章节练习说明", getArguments().getString("name"), null);
            }
        });
    }

    PracticeChapter practiceChapter = new PracticeChapter();

    @Override
    public int getItemCount() {
        return practiceChapter.list.size();
    }

    @Override
    public ClassChapterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new ClassChapterHolder(getLayoutInflater().inflate(R.layout.holder_class_chapter, viewGroup, false));
    }

    /**
     * Holders are recycled, so each key holds the holder most recently bound at that position.
     */
    HashMap<Integer, ClassChapterHolder> holderHashMap = new HashMap<>();

    /**
     * -1 means no chapter is expanded; otherwise this is the expanded position, and it survives
     * reloads.
     */
    int showP = -1;

    @Override
    public void onBindViewHolder(ClassChapterHolder holder, final int p) {
        holderHashMap.put(p, holder);
        // Collapsing first resets a recycled holder that may still show another chapter's list.
        hideHolderP(holder, p);

        holder.title.setText(practiceChapter.list.get(p).title);

        // With no last section recorded, row 0 expands. Once showP is set, later bindings only
        // re-expand that position; for example, after a reload rebinds row 3 while showP is 3.
        if (showP == -1 && practiceChapter.lastSectionUuid.isEmpty() && p == 0) {
            showP = 0;
            clickChapter(p);
        } else if (showP == -1 && practiceChapter.list.get(p).uuid.equals(practiceChapter.lastSectionUuid)) {
            //当人打开时候，显示最后学习的章节
            showP = p;
            clickChapter(p);
        } else if (showP != -1 && p == showP) {
            //产生了刷新后，保持刚才的状态
            clickChapter(showP);
        }


        holder.itemView.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                clickChapter(p);
            }
        });
    }

    @Override
    public void load(int pageNumber, RefreshRecyclerFragment.IResult resultClass, boolean needClear) {
        // The URL is the chapter endpoint plus the course uuid. Success replaces the whole
        // practiceChapter; failure toasts the message and keeps the old data. Both paths end in
        // loadFinish.
        getBaseActivity().center.req(API.PRACTICE_CHAPTER + getArguments().getString("uuid"), new ParamList(), new IGetObject(getBaseActivity(), false) {
            @Override
            public void sucObj(JSONObject t) {
                practiceChapter = t.toJavaObject(PracticeChapter.class);
                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                getBaseActivity().center.toast(msg);
                loadFinish();
            }
        });

    }

    @Override
    public int getViewId() {
        return R.layout.fragment_practice_chapter;
    }

    /**
     * Holder of the expanded chapter, or null before any chapter has opened.
     */
    public ClassChapterHolder clickHolder = null;

    /**
     * Toggles the expanded chapter or switches to another one. The holder for p must already be in
     * holderHashMap; onBindViewHolder puts it there before calling this.
     */
    public void clickChapter(final int p) {


        // When this is the holder already expanded, flip its list and set showP to match, without
        // scrolling.
        if (clickHolder == holderHashMap.get(p)) {
            //再次点击
            clickHolder = holderHashMap.get(p);
            if (clickHolder.list.getVisibility() == View.VISIBLE) {
                hideHolderP(clickHolder, p);
                showP = -1;
            } else {
                showHolderP(clickHolder, p);
                showP = p;
            }
            return;
        }
        // Collapses the previously expanded row; only its holder matters here, since hideHolderP
        // ignores p.
        if (clickHolder != null && clickHolder != holderHashMap.get(p)) {
            hideHolderP(clickHolder, p);
        }


        clickHolder = holderHashMap.get(p);
        showHolderP(clickHolder, p);
        showP = p;
        // Scrolling with offset 0 puts the opened chapter at the top of the list.
        recycler.scrollToPosition(p);
        ((LinearLayoutManager) recycler.getLayoutManager()).scrollToPositionWithOffset(p, 0);

    }

    /**
     * Sets a fresh inner adapter over the chapter's courses each time the row opens. The adapter
     * reads practiceChapter at bind time, so after a reload notifyDataSetChanged shows the new
     * data.
     */
    private void showHolderP(ClassChapterHolder holder, final int p) {
        holder.left_logo.setImageResource(R.drawable.chapter_open);
        holder.updown.setImageResource(R.drawable.updown);


        holder.list.setVisibility(View.VISIBLE);

        holder.list.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        holder.list.setAdapter(new RecyclerView.Adapter<ClassChapterPracticeHolder>() {
            @Override
            public ClassChapterPracticeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                return new ClassChapterPracticeHolder(getLayoutInflater().inflate(R.layout.holder_class_chapter_practice, viewGroup, false));
            }

            @Override
            public void onBindViewHolder(ClassChapterPracticeHolder practiceHolder, final int position) {

                //判断是否是上次学习的那个
                if (practiceChapter.list.get(p).courseList.get(position).uuid.equals(practiceChapter.lastLessonsUuid)) {
                    practiceHolder.bg.setBackgroundResource(R.drawable.base_trans_10_selector);
                } else {
                    practiceHolder.bg.setBackgroundResource(R.drawable.background_10_selector);
                }


                practiceHolder.name.setText(practiceChapter.list.get(p).courseList.get(position).title);
                practiceHolder.time.setText(practiceChapter.list.get(p).courseList.get(position).lastWorkTime);

                // A full score hides the bar; otherwise the progress is score divided by
                // scoreTotal.
                if (practiceChapter.list.get(p).courseList.get(position).scoreTotal == practiceChapter.list.get(p).courseList.get(position).score) {
                    practiceHolder.learn_progress.setVisibility(View.GONE);
                } else {
                    practiceHolder.learn_progress.setVisibility(View.VISIBLE);
                    practiceHolder.learn_progress.setProgress(practiceChapter.list.get(p).courseList.get(position).score / practiceChapter.list.get(p).courseList.get(position).scoreTotal);
                }
                practiceHolder.state.setText(practiceChapter.list.get(p).courseList.get(position).performance);

                practiceHolder.score.setText("得分：" + practiceChapter.list.get(p).courseList.get(position).score + "分");

                // The colour follows the performance text; an unlisted value leaves the colour
                // unchanged.
                switch (practiceChapter.list.get(p).courseList.get(position).performance) {
                    case "未开始":
                        practiceHolder.state.setTextColor(getResources().getColor(R.color.base));
                        break;
                    case "练习中":
                        practiceHolder.state.setTextColor(getResources().getColor(R.color.green));
                        break;
                    case "已满分":
                        practiceHolder.state.setTextColor(getResources().getColor(R.color.red));
                        break;
                    case "已完成":
                        practiceHolder.state.setTextColor(getResources().getColor(R.color.orange));
                        break;
                    case "未完成":
                        practiceHolder.state.setTextColor(getResources().getColor(R.color.base));
                        break;
                }

                // Only entries with a positive total score can be opened; the others get a
                // hint-styled "无练习" button that just shows a toast.
                if (practiceChapter.list.get(p).courseList.get(position).scoreTotal > 0) {
                    practiceHolder.go.setText(practiceChapter.list.get(p).courseList.get(position).buttonValue);
                    practiceHolder.go.setBackgroundResource(R.drawable.base_5_selector);
                    practiceHolder.itemView.setOnClickListener(new OneClicklistener() {
                        @Override
                        public void click(View view) {

                            //进行练习
                            if (practiceChapter.list.get(p).courseList.get(position).buttonValue.equals("查看解析")) {
                                // A "查看解析" label opens the answer card; any other label starts the
                                // practice screen, with this fragment passed in.
                                AnswerCardActivity.start(getBaseActivity(), practiceChapter.list.get(p).courseList.get(position).title,
                                        practiceChapter.list.get(p).courseList.get(position).uuid, "lian_xi", false);
                            } else {
                                DoPracticeActivity.start(PracticeChapterFragment.this, practiceChapter.list.get(p).courseList.get(position).title,
                                        "lian_xi", practiceChapter.list.get(p).courseList.get(position).uuid);
                            }

                        }
                    });
                } else {
                    practiceHolder.state.setTextColor(getResources().getColor(R.color.grey));
                    practiceHolder.state.setText("");
                    practiceHolder.score.setText("");
                    practiceHolder.go.setText("无练习");
                    practiceHolder.go.setBackgroundResource(R.drawable.hint_5_selector);
                    practiceHolder.itemView.setOnClickListener(new OneClicklistener() {
                        @Override
                        public void click(View view) {
                            getBaseActivity().center.toast("无练习");
                        }
                    });
                }

            }

            @Override
            public int getItemCount() {
                return practiceChapter.list.get(p).courseList.size();
            }


        });

    }


    /**
     * Only the icons and the list's visibility change; the inner adapter stays until the row opens
     * again.
     */
    private void hideHolderP(ClassChapterHolder holder, final int p) {
        holder.left_logo.setImageResource(R.drawable.chapter_close);
        holder.updown.setImageResource(R.drawable.downup);
        holder.list.setVisibility(View.GONE);
    }


    /**
     * After a reload, the expanded row's inner list is refreshed on the UI thread so its entries
     * show the replaced practiceChapter.
     */
    @Override
    public void loadFinish() {
        super.loadFinish();
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (clickHolder != null)
                    clickHolder.list.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading refetches the chapters so scores and states update; because showP is kept, the
        // same chapter re-expands when it is rebound.
        if (requestCode == 1234) {
            //练习返回
            load();
        }
    }
}
