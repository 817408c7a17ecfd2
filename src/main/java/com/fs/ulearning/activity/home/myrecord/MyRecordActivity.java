/*
 * Menu screen for the learning-record section: it sets the toolbar title and gives each of five
 * rows a click handler that starts its own list activity. my_class opens StudyRecordActivity,
 * my_practice PracticeRecordActivity, my_star MyStarActivity, my_note MyNotesActivity and my_wrong
 * WrongPracticeActivity. No data is loaded or kept here, and all wiring happens in setView, which
 * needs the bound row views to be non-null.
 */
package com.fs.ulearning.activity.home.myrecord;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonActivity;

import me.tx.app.utils.OneClicklistener;

public class MyRecordActivity extends CommonActivity {
    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;

    /**
     * Each row field is filled by MyRecordActivity_ViewBinding from the view of the same id, so
     * names and ids must stay in step with that binder.
     */
    @BindView(R.id.my_class)
    RelativeLayout my_class;
    @BindView(R.id.my_practice)
    RelativeLayout my_practice;
    @BindView(R.id.my_wrong)
    RelativeLayout my_wrong;
    @BindView(R.id.my_star)
    RelativeLayout my_star;
    @BindView(R.id.my_note)
    RelativeLayout my_note;

    @Override
    public int setContentViewId() {
        return R.layout.activity_my_record;
    }

    @Override
    public void setView() {
        actionbar.init(this, "学习记录");

        // Plain intents with no extras; the study, practice, star and notes screens read the major
        // from ModelUserInfo in their own load.
        my_class.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                startActivity(new Intent(MyRecordActivity.this, StudyRecordActivity.class));
            }
        });

        my_practice.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                startActivity(new Intent(MyRecordActivity.this, PracticeRecordActivity.class));
            }
        });

        my_star.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                startActivity(new Intent(MyRecordActivity.this, MyStarActivity.class));
            }
        });

        my_note.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                startActivity(new Intent(MyRecordActivity.this, MyNotesActivity.class));
            }
        });

        my_wrong.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                startActivity(new Intent(MyRecordActivity.this, WrongPracticeActivity.class));
            }
        });
    }
}
