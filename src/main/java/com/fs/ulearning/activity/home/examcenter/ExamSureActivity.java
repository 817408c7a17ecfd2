/*
 * Confirmation step before payment: it shows the stored profile from ModelBaseInfo and the major
 * from ModelUserInfo. The head image is either loaded from a URL or decoded from an inline base64
 * string. Cancel just closes; next opens PayActivity and closes this screen so Back skips it.
 */
package com.fs.ulearning.activity.home.examcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonActivity;
import com.fs.ulearning.base.ModelBaseInfo;
import com.fs.ulearning.base.ModelUserInfo;

import me.tx.app.utils.OneClicklistener;

public class ExamSureActivity extends CommonActivity {

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;

    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.userphone)
    TextView userphone;
    @BindView(R.id.userschool)
    TextView userschool;
    @BindView(R.id.usermajor)
    TextView usermajor;
    @BindView(R.id.usercard)
    TextView usercard;
    @BindView(R.id.userid)
    TextView userid;


    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.next)
    TextView next;


    /**
     * Opened from ExamNoticeActivity.goNext once the notes were accepted.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ExamSureActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_exam_sure;
    }

    @Override
    public void setView() {
        actionbar.init(this, "信息确认");
        ModelBaseInfo base = new ModelBaseInfo().read(this);
        ModelUserInfo user = new ModelUserInfo().read(this);
        // An empty string leaves the image view unchanged. A value starting with "http" is loaded
        // as a URL; anything else is treated as base64 image data.
        if (!base.frontCardImg.isEmpty()) {
            if (base.frontCardImg.startsWith("http")) {
                center.loadImg(base.frontCardImg, head);
            } else {
                // strip a data-URI prefix before decoding
                if (base.frontCardImg.contains(",")) {
                    // Only when splitting yields exactly two parts is the text after the comma
                    // kept, for example "data:image/png;base64,AAAA" → "AAAA". Otherwise the whole
                    // string is decoded. The change affects only this in-memory copy and is not
                    // saved here.
                    String[] base64ImgArray = base.frontCardImg.split(",");
                    if (base64ImgArray.length == 2)
                        base.frontCardImg = base64ImgArray[1];
                }
                byte[] imageBytes = Base64.decode(base.frontCardImg, Base64.DEFAULT);
                // decodeByteArray returns null if the bytes are not an image, which leaves the
                // view with no bitmap.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                head.setImageBitmap(bitmap);
            }
        }
        username.setText(base.studentName);
        userphone.setText(base.phone);
        userschool.setText(base.schoolName);
        usermajor.setText(user.major.majorName);
        // Concatenating with "" passes text to setText whatever type id has.
        usercard.setText("" + base.id);
        userid.setText(base.card);

        // OneClicklistener wraps both buttons and calls click instead of onClick.
        cancel.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                finish();
            }
        });
        next.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                // Closing after starting payment means Back from PayActivity does not return here.
                PayActivity.start(ExamSureActivity.this);
                finish();
            }
        });
    }

}
