/*
 * Loads the book versions for the user's stored major, keeps only those of one specialty type, and
 * shows them in a recycler list. The integer "p" argument set in getInstance picks the type. load
 * fetches the records and filters them into bookVersionArrayList, then calls loadFinish. The base
 * class then redraws, reading the row count from getItemCount and each row from onBindViewHolder.
 */
package com.fs.ulearning.fragment.studyplan;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.holder.BookVersionHolder;
import com.fs.ulearning.object.BookVersion;

import java.util.ArrayList;
import java.util.List;

import me.tx.app.network.IGetArray;
import me.tx.app.network.ParamList;
import me.tx.app.ui.fragment.RefreshRecyclerFragment;

public class BookVersionListFragment extends CommonRecyclerFragment<BookVersionHolder> {
    /**
     * Holds only the filtered records, and is replaced on every successful load.
     */
    ArrayList<BookVersion> bookVersionArrayList = new ArrayList<>();

    /**
     * A value of 0 keeps disGeneralExamination, 1 keeps generalExamination and 2 keeps elective;
     * the value is kept in the arguments bundle under "p".
     */
    public static BookVersionListFragment getInstance(int i) {
        Bundle bundle = new Bundle();
        bundle.putInt("p", i);
        BookVersionListFragment fragment = new BookVersionListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setSwipeRecyclerFragment(View view) {

    }

    @Override
    public int getItemCount() {
        return bookVersionArrayList.size();
    }

    @Override
    public BookVersionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookVersionHolder(getLayoutInflater().inflate(R.layout.holder_book_version, parent, false));
    }

    @Override
    public void onBindViewHolder(BookVersionHolder holder, int position) {
        // The title joins the specialty code and name with two spaces, and the other three rows
        // put labels for textbook name, publisher and start time before their values.
        holder.title.setText(bookVersionArrayList.get(position).specialtyCode + "  " + bookVersionArrayList.get(position).specialtyName);
        holder.name.setText("教材名称：" + bookVersionArrayList.get(position).bookName);
        holder.publish.setText("出版社：" + bookVersionArrayList.get(position).publish);
        holder.start.setText("启用时间：" + bookVersionArrayList.get(position).enableTime);
    }

    @Override
    public void load(int page, final RefreshRecyclerFragment.IResult iResult, boolean needClear) {
        // The URL is the BOOK_VERSION path with the major uuid from stored user info appended, and
        // no extra parameters are sent.
        getBaseActivity().center.req(API.BOOK_VERSION + new ModelUserInfo().read(getBaseActivity()).major.uuid, new ParamList(), new IGetArray(getBaseActivity()) {
            @Override
            public void sucArray(JSONArray tList) {
                // Clearing first means a refresh replaces the list rather than adding to it. For
                // example, with p = 1 and records typed generalExamination, elective and
                // disGeneralExamination, only the first is kept.
                bookVersionArrayList.clear();
                List<BookVersion> bookVersions = tList.toJavaList(BookVersion.class);
                for (BookVersion bookVersion : bookVersions) {
                    switch (getArguments().getInt("p")) {
                        case 0:
                            if (bookVersion.specialtyType.equals("disGeneralExamination"))
                                bookVersionArrayList.add(bookVersion);
                            break;
                        case 1:
                            if (bookVersion.specialtyType.equals("generalExamination"))
                                bookVersionArrayList.add(bookVersion);
                            break;
                        case 2:
                            if (bookVersion.specialtyType.equals("elective"))
                                bookVersionArrayList.add(bookVersion);
                            break;
                    }
                }
                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                // The server message is shown and loadFinish still runs, so loading ends and the
                // earlier rows stay in place.
                getBaseActivity().center.toast(msg);
                loadFinish();
            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.activity_simple_list_white;
    }
}
