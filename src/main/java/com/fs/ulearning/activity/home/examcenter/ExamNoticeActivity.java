/*
 * Shows exam sign-up notes, passed in as the "info" extra and rendered as HTML, behind an
 * agreement checkbox. Next opens ExamSureActivity and closes this screen. Toggling the checkbox
 * switches Next between an enabled style with a click handler and a hint style with none.
 */
package com.fs.ulearning.activity.home.examcenter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonActivity;

public class ExamNoticeActivity extends CommonActivity {

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;

    @BindView(R.id.agree)
    CheckBox agree;
    @BindView(R.id.next)
    TextView next;

    @BindView(R.id.info)
    TextView info;


    /**
     * info is rendered as HTML in setView.
     */
    public static void start(Context context, String info) {
        Intent intent = new Intent(context, ExamNoticeActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_exam_notice;
    }

    @Override
    public void setView() {
        actionbar.init(this, "报考须知");
        // Until the checkbox is first toggled, this initial listener keeps Next clickable.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                goNext();
            }
        });
        agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unchecked: hint background and no click listener. Checked: base background and a
                // listener that calls goNext.
                if (!b) {
                    next.setBackgroundResource(R.drawable.hint_5_selector);
                    next.setOnClickListener(null);
                } else {
                    next.setBackgroundResource(R.drawable.base_5_selector);
                    next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goNext();
                        }
                    });
                }
            }
        });
        info.setText(Html.fromHtml(getIntent().getStringExtra("info")));
    }

    /**
     * finish means Back from the confirmation screen does not return to these notes.
     */
    public void goNext() {
        ExamSureActivity.start(this);
        finish();
    }

}
