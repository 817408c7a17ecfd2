/*
 * Shows every note posted for one lesson in a white single-list layout. The notes come from one
 * request whose URL ends with the lesson uuid from the intent's "uuid" extra. load replaces
 * classAllNotesArrayList with the returned array and then calls loadFinish. The recycler methods
 * read that list for counts and rows.
 */
package com.fs.ulearning.fragment.home.myclass;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.holder.AllNotesHolder;
import com.fs.ulearning.object.ClassAllNotes;

import java.util.ArrayList;

import me.tx.app.network.IGetArray;
import me.tx.app.network.ParamList;
import me.tx.app.ui.fragment.RefreshRecyclerFragment;

public class MyClassAllNotesListFragment extends CommonRecyclerFragment<AllNotesHolder> {
    ArrayList<ClassAllNotes> classAllNotesArrayList = new ArrayList<>();

    /**
     * This screen has no extra views to wire, so this hook does nothing.
     */
    @Override
    public void setSwipeRecyclerFragment(View v) {

    }

    @Override
    public int getViewId() {
        return R.layout.fragment_simple_list_white;
    }

    @Override
    public int getItemCount() {
        return classAllNotesArrayList.size();
    }

    @Override
    public AllNotesHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AllNotesHolder(getLayoutInflater().inflate(R.layout.holder_all_notes_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(AllNotesHolder allNotesHolder, int i) {
        // A note with an empty avatarPath shows the bundled head drawable instead of loading from
        // the path. Setting the image in both branches keeps a recycled row from showing the
        // previous avatar.
        if (!classAllNotesArrayList.get(i).avatarPath.isEmpty()) {
            getBaseActivity().center.loadImg(classAllNotesArrayList.get(i).avatarPath, allNotesHolder.head);
        } else {
            allNotesHolder.head.setImageResource(R.drawable.head);
        }
        allNotesHolder.name.setText(classAllNotesArrayList.get(i).studentName);
        allNotesHolder.time.setText(classAllNotesArrayList.get(i).createTime);
        allNotesHolder.content.setText(classAllNotesArrayList.get(i).content);
    }

    /**
     * Each call sends an empty parameter list, whatever page is passed, and on success replaces
     * the whole list with the response.
     */
    @Override
    public void load(int page, RefreshRecyclerFragment.IResult it, boolean clear) {
        //全班笔记
        getBaseActivity().center.req(API.ALL_CLASS_NOTES + getBaseActivity().getIntent().getStringExtra("uuid"), new ParamList(), new IGetArray(getBaseActivity()) {
            @Override
            public void sucArray(JSONArray tList) {
                classAllNotesArrayList.clear();
                classAllNotesArrayList.addAll(tList.toJavaList(ClassAllNotes.class));
                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                getBaseActivity().center.toast(msg);
                // loadFinish also runs after a failure, which leaves the notes from the previous
                // load in place.
                loadFinish();
            }
        });
    }

}
