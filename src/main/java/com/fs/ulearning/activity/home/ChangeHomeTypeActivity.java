/*
 * Lets the user switch their major by picking from a list fetched from the server, and stores the
 * choice in the saved user info. load shows the current major read from ModelUserInfo, then
 * requests API.ALL_MAJOR. On success it builds one radio button per major in the RadioGroup and
 * checks the one whose uuid matches the stored major. A later change of selection writes the
 * chosen Major back through save, refreshes the label and sets result code 200 for the caller that
 * opened the screen with request code 1234.
 */
package com.fs.ulearning.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonActivity;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.object.Major;

import java.util.ArrayList;

import me.tx.app.network.IGetArray;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.utils.DPPX;

public class ChangeHomeTypeActivity extends CommonActivity {

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;

    @BindView(R.id.now)
    TextView now;

    @BindView(R.id.group)
    RadioGroup group;

    /**
     * Starts the screen for a result with request code 1234; result code 200 is set only when the
     * checked button changes.
     */
    public static void start(BaseActivity context) {
        Intent intent = new Intent(context, ChangeHomeTypeActivity.class);
        context.startActivityForResult(intent, 1234);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_change_home_type;
    }

    @Override
    public void setView() {
        actionbar.init(this, "切换专业");


    }

    @Override
    public void load() {
        // The stored user must already hold a major here, because its majorName is read at once.
        ModelUserInfo user = new ModelUserInfo().read(this);
        now.setText("当前专业：" + user.major.majorName);
        center.req(API.ALL_MAJOR, new ParamList(), new IGetArray(this) {
            @Override
            public void sucArray(JSONArray tList) {
                // Both the button loop and the change listener below capture this list; the
                // listener maps a button's tag back to an entry in it.
                ArrayList<Major> majorArrayList = (ArrayList<Major>) tList.toJavaList(Major.class);

                // Buttons are added through runOnUiThread so that view changes happen on the main
                // thread, whatever thread delivers sucArray.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < majorArrayList.size(); i++) {
                            RadioButton tempButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_ok, null);
                            tempButton.setText(majorArrayList.get(i).majorName);
                            // A fresh id per button lets the listener find the button again with
                            // findViewById(checkedId), and lets the RadioGroup tell its buttons
                            // apart.
                            tempButton.setId(View.generateViewId());

                            // the tag holds the major's index in the list
                            tempButton.setTag(i + "");

                            // The match is by uuid against a fresh read of the stored user; this
                            // check is set before the change listener is attached, so it does not
                            // trigger a save.
                            if (majorArrayList.get(i).uuid.equals(new ModelUserInfo().read(ChangeHomeTypeActivity.this).major.uuid)){
                                tempButton.setChecked(true);
                            }
                            group.addView(tempButton, RadioGroup.LayoutParams.MATCH_PARENT, DPPX.dip2px(ChangeHomeTypeActivity.this, 40));
                        }

                        // The listener is attached only after every button exists and the current
                        // major is pre-checked, so the listener reacts only to the user's own
                        // choices.
                        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                RadioButton tempButton = findViewById(checkedId);

                                ModelUserInfo user = new ModelUserInfo().read(ChangeHomeTypeActivity.this);
                                // The tag is turned back into a list index, for example tag "2" →
                                // parseInt gives 2 → majorArrayList.get(2) becomes the stored
                                // major.
                                user.major = majorArrayList.get(Integer.parseInt(tempButton.getTag().toString()));
                                user.save(ChangeHomeTypeActivity.this);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        now.setText("当前专业：" + user.major.majorName);
                                    }
                                });

                                // Lets the caller that started this screen for request code 1234
                                // see that the major changed.
                                setResult(200);
                            }
                        });
                    }
                });
            }

            @Override
            public void failed(String code, String msg) {
                // On failure only a toast is shown and the group stays without buttons.
                center.toast(msg);
            }
        });
    }
}
