/*
 * Collects a feedback message with optional pictures and a contact number, uploads any pictures
 * first and then posts the message to the chosen receiver. pictureList drives a horizontal
 * RecyclerView in which a null entry is the add-picture tile, and picker results come back through
 * onActivityResult keyed by request code. The commit button drops the null tile, uploads the
 * remaining files, joins the strings the upload returns with commas and hands them to commit.
 * commit sends the form and, on success, switches the hosting pager activity to page index 1.
 */
package com.fs.ulearning.fragment.me;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonFragment;
import com.fs.ulearning.base.CommonPagerActivity;
import com.fs.ulearning.base.ModelSchoolInfo;
import com.fs.ulearning.holder.PictureHolder;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.tx.app.network.IData;
import me.tx.app.network.IPostString;
import me.tx.app.network.ParamList;
import me.tx.app.utils.OneClicklistener;
import me.tx.app.utils.UploadHelper;

import org.apache.commons.lang3.StringUtils;

public class CommitSendBackFragment extends CommonFragment {

    /**
     * Picked image files in display order, plus one null entry that the adapter renders as the add
     * tile; new picks are inserted at index 0, so the null tile stays last.
     */
    ArrayList<File> pictureList = new ArrayList();

    @BindView(R.id.picture)
    RecyclerView picture;

    @BindView(R.id.commit)
    TextView commit;

    @BindView(R.id.input)
    EditText input;

    @BindView(R.id.group)
    RadioGroup group;

    @BindView(R.id.phone)
    EditText phone;

    @BindView(R.id.limit)
    TextView limit;

    @Override
    public int getViewId() {
        return R.layout.fragment_commit_send_back;
    }

    @Override
    public void load() {
        // Clearing first means a reload neither keeps earlier picks nor adds a second null tile.
        pictureList.clear();
        pictureList.add(null);

        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        picture.setLayoutManager(layout);
        picture.setAdapter(new RecyclerView.Adapter<PictureHolder>() {
            @Override
            public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new PictureHolder(getLayoutInflater().inflate(R.layout.holder_sendback_picture, parent, false));
            }

            @Override
            public void onBindViewHolder(PictureHolder holder, int position) {
                // The null slot shows the placeholder image with no delete button and opens a
                // multi-select picker for up to 9 images under request code 11111.
                if (pictureList.get(position) == null) {
                    holder.delete.setVisibility(View.GONE);
                    getBaseActivity().center.loadImg(R.drawable.empty_picture, holder.img);
                    holder.img.setOnClickListener(new OneClicklistener() {
                        @Override
                        public void click(View view) {
                            getPicture(11111, 9);
                        }
                    });
                } else {
                    holder.delete.setVisibility(View.VISIBLE);
                    holder.delete.setOnClickListener(new OneClicklistener() {
                        @Override
                        public void click(View view) {
                            // Deleting drops the file from pictureList and redraws every row, so
                            // later tiles shift left by one.
                            pictureList.remove(position);
                            picture.getAdapter().notifyDataSetChanged();
                        }
                    });
                    getBaseActivity().center.loadImg(pictureList.get(position), holder.img);
                    holder.img.setOnClickListener(new OneClicklistener() {
                        @Override
                        public void click(View view) {
                            // Tapping an existing picture opens a single-select picker; for the
                            // third tile the request code is 10000 + 2 = 10002, which
                            // onActivityResult turns back into slot 2.
                            getPicture(10000 + position, 1);
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                return pictureList.size();
            }
        });

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Caps the text at 150 characters: a 160-character paste is toasted, cut to its
                // first 150 and written back. That setText re-enters this watcher, which then sees
                // exactly 150 and only updates the counter.
                String str = editable.toString();
                if (str.length() > 150) {
                    getBaseActivity().center.toast("超过字数");
                    str = str.substring(0,150);
                    input.setText(str);
                }
                limit.setText(str.length() + "/150");
            }
        });

        commit.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {

                // Skips the null add tile so only real files are uploaded.
                List<File> sendPicFileList = new ArrayList();
                for (File f : pictureList) {
                    if (f != null)sendPicFileList.add(f);
                }

                // With files, the upload result data is parsed as a JSON array of strings, so
                // ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg" for the file parameter; with none,
                // commit gets an empty string. A failed upload only shows a toast and never calls
                // commit.
                if (sendPicFileList.size() > 0) {
                    getBaseActivity().center.getUploadHelper().uploadImgs(API.UPLOAD, getBaseActivity(), sendPicFileList, new UploadHelper.IProgress() {
                        @Override
                        public void suc(IData result) {
                            List<String> imgs = JSON.parseArray(result.getData(), String.class);
                            commit(StringUtils.join(imgs,","));
                        }

                        @Override
                        public void fail(String msg) {
                            getBaseActivity().center.toast(msg);
                        }
                    });
                } else {
                    commit("");
                }
            }
        });
    }

    /**
     * Sends the feedback form, where str is the comma-joined uploaded file list or empty. The
     * receiver follows the checked radio button: pingtai sends the fixed value admin, and
     * schoolteacher sends the uuid read from ModelSchoolInfo. With neither checked, the receiver
     * stays empty.
     */
    public void commit(String str) {
        String target = "";
        switch (group.getCheckedRadioButtonId()) {
            case R.id.pingtai:
                target = "admin";
                break;
            case R.id.schoolteacher:
                target = new ModelSchoolInfo().read(getContext()).uuid;
                break;
        }
        getBaseActivity().center.req(API.SEND_BACK, new ParamList()
                .add("receiver", target)
                .add("content", input.getText().toString())
                .add("file", str)
                .add("contact", phone.getText().toString()), new IPostString(getBaseActivity()) {
            @Override
            public void sucObj(JSONObject json) {
                // The pager change is posted through runOnUiThread so it runs on the main thread;
                // the cast requires the host activity to be a CommonPagerActivity.
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((CommonPagerActivity)getBaseActivity()).setCurrentItem(1);
                    }
                });

            }

            @Override
            public void failed(String errorCode, String msg) {
                getBaseActivity().center.toast(msg);
            }
        });
    }

    /**
     * Opens the image picker only when loadPermission reports camera and storage permissions as
     * granted; otherwise the call does nothing. n is the maximum selection, and an n of 1 also
     * turns multi-select off. request is passed through to onActivityResult.
     */
    public void getPicture(int request, int n) {
        if (getBaseActivity().center.loadPermission(
                new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            ISListConfig.Builder builder = new ISListConfig.Builder();
            builder.multiSelect(n != 1);
            // Camera capture is offered and cropping is off, so the returned paths point to the
            // picked or captured files as they are.
            builder.rememberSelected(false).btnBgColor(Color.GRAY)
                    .btnTextColor(Color.BLUE)
                    .statusBarColor(Color.parseColor("#2E58FF"))
                    .btnBgColor(Color.parseColor("#FFFFFF"))
                    .backResId(R.drawable.ic_back)
                    .title("选择图片")
                    .titleColor(Color.WHITE)
                    .titleBgColor(Color.parseColor("#2E58FF"))
                    .needCrop(false)
                    .needCamera(true)
                    .maxNum(n);
            ISListConfig config = builder.build();
            // The picker's shared image loader is reinstalled on every call so its thumbnails go
            // through the same loadImg helper, with the two 5f arguments.
            ISNav.getInstance().init(new ImageLoader() {
                @Override
                public void displayImage(Context context, String path, ImageView imageView) {
                    getBaseActivity().center.loadImg(new File(path), imageView, 5f, 5f);
                }
            });


            ISNav.getInstance().toListActivity(this, config, request);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves pictureList unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<String> list = data.getStringArrayListExtra("result");
            if (list.size() == 0) return;
            // 11111 adds new pictures; 10000 + position replaces the picture at that position
            if (requestCode == 11111) {
                // Each path is inserted at index 0, so picks land before the add tile in reverse
                // order: a result of [p1, p2] yields [p2, p1, null].
                for (String path : list) {
                    pictureList.add(0, new File(path));
                }
            } else {
                // requestCode % 10000 recovers the slot, for example 10002 % 10000 = 2, and only
                // the first returned path is used.
                pictureList.set(requestCode % 10000, new File(list.get(0)));
            }
            // Redraws all tiles after either kind of change.
            picture.getAdapter().notifyDataSetChanged();
        }
    }
}
