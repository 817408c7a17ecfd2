/*
 * Records one income or expense entry for a class, found by the uuid extra. The entry has an
 * amount, a reason, a remark and up to three pictures. The picture strip reads the shared
 * pictureList, getPicture opens the picker, and onActivityResult adds the chosen files and
 * refreshes the strip. When the action-bar button is pressed, the input is checked, the pictures
 * are uploaded first if there are any, and then send posts the entry. After a successful post the
 * screen returns result 200 and closes.
 */
package com.fs.ulearning.activity.home.mygroup;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleTextActionbar;
import com.fs.ulearning.activity.WatchPictureActivity;
import com.fs.ulearning.base.CommonActivity;
import com.fs.ulearning.holder.PictureHolder;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.tx.app.network.IData;
import me.tx.app.network.IPostString;
import me.tx.app.network.ParamList;
import me.tx.app.ui.fragment.BaseFragment;
import me.tx.app.utils.OneClicklistener;
import me.tx.app.utils.UploadHelper;

import org.apache.commons.lang3.StringUtils;

public class InOutSetActivity extends CommonActivity {

    @BindView(R.id.actionbar)
    BackTitleTextActionbar actionbar;
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.img_recyler)
    RecyclerView img_recyler;
    @BindView(R.id.title_limit)
    TextView title_limit;
    @BindView(R.id.input_limit)
    TextView input_limit;
    /**
     * This list holds the local picture files picked for the entry. The adapter, the delete
     * buttons, the picker's remaining count and the upload all read it, so it holds at most three
     * files.
     */
    ArrayList<File> pictureList = new ArrayList<>();



    /**
     * The in flag picks which amount field is sent: true sends an income amount and false sends an
     * expense amount. Request code 1234 sends the result back to the starting fragment.
     */
    public static void start(BaseFragment context,String uuid, boolean in) {
        Intent intent = new Intent(context.getContext(), InOutSetActivity.class);
        intent.putExtra("inout", in);
        intent.putExtra("uuid", uuid);
        context.startActivityForResult(intent,1234);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_in_out_set;
    }

    /**
     * On success the screen sets result 200 before finishing, so the caller can tell a saved entry
     * from a plain back press. On failure it shows a toast and stays open, so the user can try
     * again.
     */
    public void send(ParamList paramList) {
        center.req(API.ADD_GROUP_IN_OUT, paramList, new IPostString(InOutSetActivity.this) {
            @Override
            public void sucObj(JSONObject jsonObject) {
                setResult(200);
                finish();
            }

            @Override
            public void failed(String code, String msg) {
                center.toast(msg);
            }
        });
    }

    @Override
    public void setView() {
        // The amount field accepts only the digits 0 to 9, so amounts are whole numbers with no
        // sign or decimal point.
        money.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        actionbar.init(this, "", "  录入  ", new OneClicklistener() {
            @Override
            public void click(View view) {
                // The amount is checked before the reason. When both are empty, only the amount
                // message is shown, and nothing is sent until both are filled.
                if (money.getText().toString().isEmpty()) {
                    center.toast("请输入金额");
                    return;
                }
                if (title.getText().toString().isEmpty()) {
                    center.toast("请输入事由");
                    return;
                }
                ParamList paramList = new ParamList();

                // The extra defaults to false, so a screen started without it records an expense.
                if (getIntent().getBooleanExtra("inout", false)) {
                    paramList.add("incomeAmount", money.getText().toString());
                } else {
                    paramList.add("expendAmount", money.getText().toString());
                }
                paramList.add("reasons", title.getText().toString());
                paramList.add("remark", input.getText().toString());
                paramList.add("gradeUuid", getIntent().getStringExtra("uuid"));
                // When there are pictures, the post waits for the upload. If the upload fails, a
                // toast is shown and nothing is posted.
                if (pictureList.size() != 0) {
                    center.getUploadHelper().uploadImgs(API.UPLOAD, InOutSetActivity.this, pictureList, new UploadHelper.IProgress() {
                        @Override
                        public void suc(IData iData) {
                            // The upload reply is read as a JSON array of path strings and joined
                            // with commas. For example, ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg",
                            // which is sent as imagePaths.
                            String imgPath = StringUtils.join(JSON.parseArray(iData.getData(), String.class), ",");
                            paramList.add("imagePaths", imgPath);
                            send(paramList);
                        }

                        @Override
                        public void fail(String message) {
                            center.toast(message);
                        }
                    });
                } else {
                    send(paramList);
                }


            }
        });
        // The time shown is the moment the screen was set up. It is only displayed and is not
        // added to the request.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        time.setText(sdf.format(new Date()));

        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Text longer than 16 characters is cut to its first 16. Calling setText runs this
                // watcher again, but the new text is exactly 16 long, so the toast appears only
                // once and the counter ends at 16/16.
                if (text.length() > 16) {
                    center.toast("超过字数");
                    text = text.substring(0, 16);
                    title.setText(text);
                }
                title_limit.setText(text.length() + "/16");
            }
        });

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // This is the same cut as for the title, with a limit of 150 characters for the
                // remark.
                if (text.length() > 150) {
                    center.toast("超过字数");
                    text = text.substring(0, 150);
                    input.setText(text);
                }
                input_limit.setText(text.length() + "/150");
            }
        });


        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        img_recyler.setLayoutManager(lm);
        img_recyler.setAdapter(new RecyclerView.Adapter<PictureHolder>() {
            @NonNull
            @Override
            public PictureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new PictureHolder(getLayoutInflater().inflate(R.layout.holder_sendback_picture, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull PictureHolder holder, int position) {

                // While there are two pictures or fewer, position 0 is the add tile and pictures
                // are shown shifted by one. For example, with two pictures, position 2 shows
                // pictureList[1]. With three pictures the add tile goes away and positions match
                // the list indexes directly.
                if (pictureList.size() <= 2) {
                    if (position == 0) {
                        holder.delete.setVisibility(View.GONE);
                        center.loadImg(R.drawable.empty_picture, holder.img);
                        holder.img.setOnClickListener(new OneClicklistener() {
                            @Override
                            public void click(View view) {
                                // The picker may return only as many pictures as there are free
                                // slots. For example, with one picture already chosen, the limit
                                // is 3 - 1 = 2.
                                getPicture(10000, 3 - pictureList.size());
                            }
                        });
                    } else {
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.delete.setOnClickListener(new OneClicklistener() {
                            @Override
                            public void click(View view) {
                                // The removal uses the position captured at bind time.
                                // notifyDataSetChanged then rebinds every tile, so each listener
                                // is rebuilt with the new offsets.
                                pictureList.remove(position - 1);
                                img_recyler.getAdapter().notifyDataSetChanged();
                            }
                        });

                        center.loadImg(pictureList.get(position-1), holder.img);
                        holder.img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                watchBigPicture(pictureList.get(position - 1).getAbsolutePath());
                            }
                        });
                    }
                } else {
                    holder.delete.setVisibility(View.VISIBLE);
                    holder.delete.setOnClickListener(new OneClicklistener() {
                        @Override
                        public void click(View view) {
                            // With three pictures there is no add tile, so the position is used as
                            // the list index without the offset.
                            pictureList.remove(position);
                            img_recyler.getAdapter().notifyDataSetChanged();
                        }
                    });
                    center.loadImg(pictureList.get(position), holder.img);
                    holder.img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            watchBigPicture(pictureList.get(position).getAbsolutePath());
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                // The strip shows the pictures plus one add tile, up to three tiles. For example,
                // 0 pictures gives 1 tile, 2 pictures give 3 tiles, and 3 pictures also give 3
                // tiles.
                return pictureList.size() <= 2 ? pictureList.size() + 1 : 3;
            }
        });

    }


    /**
     * 查看大图
     */
    public void watchBigPicture(String filePath) {
        WatchPictureActivity.startFile(InOutSetActivity.this,filePath);
    }

    /**
     * start picture select
     * number == 1 :单选
     */
    public void getPicture(int requestCode, int number) {
        // The picker opens only when loadPermission reports that camera and storage access are
        // available. Otherwise the tap does nothing here.
        if (center.loadPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            // Multi-select is turned off only when number is 1, and maxNum caps the selection at
            // number. btnBgColor is set twice, and the later white value is the one that applies.
            ISListConfig config = new ISListConfig.Builder().multiSelect(number != 1).rememberSelected(false).btnBgColor(Color.GRAY).btnTextColor(Color.BLUE).statusBarColor(Color.parseColor("#2E58FF"))
                    .btnBgColor(Color.parseColor("#FFFFFF")).backResId(R.drawable.ic_back)
                    .title("选择图片").titleColor(Color.WHITE).titleBgColor(Color.parseColor("#2E58FF"))
                    .needCrop(false).needCamera(true).maxNum(number).build();

            // The picker's image loader is set again on each call, so the picker's thumbnails use
            // this screen's image loading.
            ISNav.getInstance().init(new ImageLoader() {
                @Override
                public void displayImage(Context context, String path, ImageView imageView) {
                    center.loadImg(new File(path), imageView, 5, 5);
                }
            });
            ISNav.getInstance().toListActivity(this, config, requestCode);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The picker sends back the chosen file paths in the "result" extra. An empty
            // selection leaves the list and the strip unchanged.
            List<String> pathList = data.getStringArrayListExtra("result");
            if (pathList.size() == 0) return;
            if (requestCode == 10000) {
                for (String path : pathList) {
                    // Each path is inserted at index 0, so the new pictures go to the front in
                    // reverse order. For example, if the list is [a] and b then c are picked, the
                    // list becomes [c, b, a].
                    pictureList.add(0, new File(path));
                }
            }
            // The strip is refreshed for any successful result, but files are added only for
            // request code 10000, the code that getPicture uses.
            img_recyler.getAdapter().notifyDataSetChanged();
        }
    }


}
