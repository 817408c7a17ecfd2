/*
 * Shows one lesson's notes and lets the user add a note, delete one, or flip a note's public
 * switch, and opens a screen with all notes. load() fetches the notes for the host activity's
 * "uuid" extra, refills classNotesArrayList, and then sets a new adapter inside runOnUiThread that
 * reads that list. Adding, deleting and toggling each send one request and call load() again on
 * success, so the list is rebuilt from the server instead of being edited in place. The add and
 * "all" click listeners are also set inside load(), so they are set again on every reload.
 */
package com.fs.ulearning.fragment.home.myclass;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.myclass.MyMajorNotesActivity;
import com.fs.ulearning.base.CommonFragment;
import com.fs.ulearning.holder.NoteHolder;
import com.fs.ulearning.object.ClassNotes;

import java.util.ArrayList;

import me.tx.app.network.IDeleteObject;
import me.tx.app.network.IGetArray;
import me.tx.app.network.IPostObject;
import me.tx.app.network.IPutObject;
import me.tx.app.network.ParamList;
import me.tx.app.utils.OneClicklistener;

public class MyClassNoteFragment extends CommonFragment {


    @BindView(R.id.note_recycler)
    RecyclerView recycler;
    @BindView(R.id.add_note)
    TextView add_note;

    @BindView(R.id.input_note)
    EditText input_note;

    @BindView(R.id.all)
    TextView all;

    /**
     * Backing list for the adapter, shared by the fetch callback and onBindViewHolder. Each
     * successful fetch clears and refills it, and a lone null entry marks the empty state.
     */
    ArrayList<ClassNotes> classNotesArrayList = new ArrayList<>();

    @Override
    public int getViewId() {
        return R.layout.fragment_my_class_note;
    }

    @Override
    public void load() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The request path is API.CLASS_NOTES with the lesson uuid from the host activity's intent
        // appended to it.
        getBaseActivity().center.req(API.CLASS_NOTES + getBaseActivity().getIntent().getStringExtra("uuid"), new ParamList(), new IGetArray(getBaseActivity()) {
            @Override
            public void sucArray(JSONArray tList) {
                classNotesArrayList.clear();
                // fastjson maps each array element to a ClassNotes by field name, so the list
                // keeps the server's order.
                classNotesArrayList.addAll(tList.toJavaList(ClassNotes.class));
                // a single null entry stands for the "no notes yet" row
                if (classNotesArrayList.size() == 0) {
                    classNotesArrayList.add(null);
                }
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter is built on every successful load instead of notifying the
                        // old one, so each refresh redraws the whole list.
                        recycler.setAdapter(new RecyclerView.Adapter<NoteHolder>() {
                            @Override
                            public NoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                return new NoteHolder(getLayoutInflater().inflate(R.layout.holder_notes, parent, false));
                            }

                            @Override
                            public void onBindViewHolder(NoteHolder holder, int position) {
                                // Placeholder row: hiding the bottom bar and the time also hides
                                // the delete button and the public switch, so a null entry can
                                // never reach delete() or change().
                                if (classNotesArrayList.get(position) == null) {
                                    holder.bottom.setVisibility(View.GONE);
                                    holder.time.setVisibility(View.GONE);
                                    holder.content.setText("当前还没有添加笔记");
                                } else {
                                    holder.bottom.setVisibility(View.VISIBLE);
                                    holder.time.setVisibility(View.VISIBLE);
                                    holder.content.setText(classNotesArrayList.get(position).content);
                                    holder.time.setText(classNotesArrayList.get(position).createTime);
                                    // The listener looks up the note by its bind-time position
                                    // when clicked, which stays correct because every change
                                    // reloads and rebinds the list.
                                    holder.delete.setOnClickListener(new OneClicklistener() {
                                        @Override
                                        public void click(View view) {
                                            delete(classNotesArrayList.get(position).uuid);
                                        }
                                    });
                                    // The old listener is removed before setChecked, so restoring
                                    // state on a recycled holder doesn't fire change() and send a
                                    // PUT for a note the user never touched.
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

                            @Override
                            public int getItemCount() {
                                return classNotesArrayList.size();
                            }
                        });
                    }
                });

            }

            @Override
            public void failed(String code, String msg) {
                // On failure only a toast is shown, and the list and adapter stay as they were.
                getBaseActivity().center.toast(msg);
            }
        });
        // setOnClickListener replaces any earlier listener, so reloading does not stack duplicate
        // add handlers.
        add_note.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                // Only a fully empty field is rejected; text made of spaces passes and is posted.
                if (input_note.getText().toString().isEmpty()) {
                    input_note.setError("不能为空");
                } else {
                    // New notes are always posted with isPublic "true", and lessonsUuid is the
                    // same intent extra used for fetching, so the reload that follows shows the
                    // new note.
                    getBaseActivity().center.req(API.ADD_CLASS_NOTES, new ParamList()
                                    .add("content", input_note.getText().toString())
                                    .add("isPublic", "true")
                                    .add("lessonsUuid", getBaseActivity().getIntent().getStringExtra("uuid")),
                            new IPostObject(getBaseActivity()) {
                                @Override
                                public void sucObj(JSONObject t) {
                                    getBaseActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The input is cleared before reloading so the posted
                                            // text can't be sent twice by tapping again.
                                            input_note.setText("");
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
        });
        all.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                // The notes screen gets the host activity's "title" and "uuid" extras as they are.
                MyMajorNotesActivity.start(getContext(), getBaseActivity().getIntent().getStringExtra("title"), getBaseActivity().getIntent().getStringExtra("uuid"));
            }
        });
    }

    /**
     * Sends a DELETE with the note uuid appended to the path. On success it reloads on the UI
     * thread, and on failure it only shows the server message.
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
     * Sends a PUT with the note uuid appended to the path and reloads on success, so the switch is
     * redrawn from the isPublic value the server returns.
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
