/*
 * The same lesson note list as MyClassNoteFragment, built on CommonRecyclerFragment: the base
 * class owns the recycler and calls getItemCount, onCreateViewHolder, onBindViewHolder and
 * load(page, result, needClear). load replaces classNotesArrayList with the server's notes and
 * calls loadFinish(). delete and change send their request and on success call the no-argument
 * load() on the UI thread to fetch again. There is no input for adding notes here.
 */
package com.fs.ulearning.fragment.home.myclass;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.holder.NoteHolder;
import com.fs.ulearning.object.ClassNotes;

import java.util.ArrayList;

import me.tx.app.network.IDeleteObject;
import me.tx.app.network.IGetArray;
import me.tx.app.network.IPutObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.fragment.RefreshRecyclerFragment;
import me.tx.app.utils.OneClicklistener;

public class MyClassNotesListFragment extends CommonRecyclerFragment<NoteHolder> {

    /**
     * Read by getItemCount and onBindViewHolder and replaced by each fetch; a single null entry
     * means there are no notes.
     */
    ArrayList<ClassNotes> classNotesArrayList = new ArrayList<>();

    @Override
    public int getViewId() {
        return R.layout.fragment_simple_list_white;
    }

    /**
     * Left empty: this fragment adds no setup for the swipe view.
     */
    @Override
    public void setSwipeRecyclerFragment(View v) {
    }

    @Override
    public int getItemCount() {
        return classNotesArrayList.size();
    }


    @Override
    public NoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses holder_notes_list, not the holder_notes layout of the other note fragment, but
        // binds through the same NoteHolder fields.
        return new NoteHolder(getLayoutInflater().inflate(R.layout.holder_notes_list, parent, false));
    }

    @Override
    public void onBindViewHolder(NoteHolder holder, int position) {
        // A null entry shows the empty-state text and hides the time and the bottom bar, so delete
        // and the switch can't be used on it.
        if (classNotesArrayList.get(position) == null) {
            holder.bottom.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
            holder.content.setText("当前还没有添加笔记");
        } else {
            holder.bottom.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.VISIBLE);
            holder.content.setText(classNotesArrayList.get(position).content);
            holder.time.setText(classNotesArrayList.get(position).createTime);
            holder.delete.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View view) {
                    delete(classNotesArrayList.get(position).uuid);
                }
            });
            // The listener is removed first so that setChecked while rebinding a recycled holder
            // doesn't call change().
            holder.open.setOnCheckedChangeListener(null);
            if (classNotesArrayList.get(position).isPublic) {
                holder.open.setChecked(true);
            } else {
                holder.open.setChecked(false);
            }
            holder.open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    change(classNotesArrayList.get(position).uuid, isChecked);
                }
            });
        }
    }


    /**
     * page and needClear are not used. Every call fetches the whole list for the lesson "uuid" extra
     * and replaces it.
     */
    @Override
    public void load(int page, RefreshRecyclerFragment.IResult result, boolean needClear) {
        getBaseActivity().center.req(API.CLASS_NOTES + getBaseActivity().getIntent().getStringExtra("uuid"), new ParamList(), new IGetArray(getBaseActivity()) {
            @Override
            public void sucArray(JSONArray tList) {
                classNotesArrayList.clear();
                classNotesArrayList.addAll(tList.toJavaList(ClassNotes.class));
                // a single null entry stands for the "no notes yet" row
                if (classNotesArrayList.size() == 0) {
                    classNotesArrayList.add(null);
                }
                // loadFinish() runs on both success and failure, so the base class is told the
                // load ended either way.
                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                getBaseActivity().center.toast(msg);
                loadFinish();
            }
        });
    }


    /**
     * Sends a DELETE with the note uuid in the path and fetches again on success; on failure it
     * only shows a toast.
     */
    public void delete(String uuid) {
        getBaseActivity().center.req(API.DELETE_CLASS_NOTES + uuid, new ParamList(), new IDeleteObject(getBaseActivity()) {
            @Override
            public void sucObj(JSONObject t) {
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        load();
                    }
                });
            }

            @Override
            public void failed(String code, String msg) {
                getBaseActivity().center.toast(msg);
            }
        });

    }

    /**
     * Sends a PUT with the note uuid in the path, then fetches again so the switch shows the
     * isPublic value the server holds.
     */
    public void change(String uuid, boolean open) {
        getBaseActivity().center.req(API.CHANGE_CLASS_NOTES + uuid, new ParamList(), new IPutObject(getBaseActivity()) {
            @Override
            public void sucObj(JSONObject t) {
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        load();
                    }
                });
            }

            @Override
            public void failed(String code, String msg) {
                getBaseActivity().center.toast(msg);
            }
        });
    }


}
