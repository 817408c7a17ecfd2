/*
 * Sends a report for a practice topic. The user picks one type from six radio buttons split across
 * two RadioGroups and writes up to 150 characters. On commit, the checked button's tag becomes
 * errorType, the text becomes content and the host intent's "uuid" extra becomes topicId in a
 * PRACTICE_WRONG request. viewOnCheck clears the other group whenever a button is checked, so the
 * two groups act as one choice. On success the host, which must be a CommonPagerActivity, moves to
 * page 1.
 */
package com.fs.ulearning.fragment.dopractice.wrong;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonFragment;
import com.fs.ulearning.base.CommonPagerActivity;

import me.tx.app.network.IPostString;
import me.tx.app.network.ParamList;
import me.tx.app.utils.OneClicklistener;

public class SetWrongFragment extends CommonFragment {


    @BindView(R.id.g1)
    RadioGroup g1;
    @BindView(R.id.g2)
    RadioGroup g2;

    @BindView(R.id.t1)
    RadioButton t1;
    @BindView(R.id.t2)
    RadioButton t2;
    @BindView(R.id.t3)
    RadioButton t3;
    @BindView(R.id.t4)
    RadioButton t4;
    @BindView(R.id.t5)
    RadioButton t5;
    @BindView(R.id.t6)
    RadioButton t6;


    @BindView(R.id.input)
    EditText input;

    @BindView(R.id.limit)
    TextView limit;

    @BindView(R.id.commit)
    TextView commit;


    @Override
    public int getViewId() {
        return R.layout.fragment_set_wrong;
    }


    @Override
    public void load() {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Pasting 160 characters shows a toast, cuts the text to 150 and writes it back. That
            // write re-enters this watcher with 150 characters, which passes unchanged, and both
            // passes set the counter to "150/150".
            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
                if (value.length() > 150) {
                    getBaseActivity().center.toast("超过字数");
                    value = value.substring(0, 150);
                    input.setText(value);
                }
                limit.setText(value.length() + "/150");
            }
        });
        commit.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {

                // g1 is read first; if it has no checked button (id -1), the type comes from g2.
                // The checked RadioButton's tag is sent as the type string.
                String type = "";
                if (g1.getCheckedRadioButtonId() != -1) {
                    type = g1.findViewById(g1.getCheckedRadioButtonId()).getTag().toString();
                } else {
                    type = g2.findViewById(g2.getCheckedRadioButtonId()).getTag().toString();
                }
                getBaseActivity().center.req(API.PRACTICE_WRONG, new ParamList().add("errorType", type).add("content", input.getText().toString()).add("topicId", getBaseActivity().getIntent().getStringExtra("uuid")), new IPostString(getBaseActivity()) {
                    @Override
                    public void sucObj(JSONObject jsonObject) {
                        // The pager change is posted to the UI thread because it updates views
                        // from the request callback.
                        getBaseActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CommonPagerActivity) getBaseActivity()).setCurrentItem(1);
                            }
                        });

                    }

                    // The server's message is shown as a toast, and the form keeps its input for
                    // another try.
                    @Override
                    public void failed(String err, String msg) {
                        getBaseActivity().center.toast(msg);
                    }
                });
            }
        });
    }

    /**
     * Checking t1, t2 or t3 clears g2, and checking t4, t5 or t6 clears g1, so at most one button
     * across both groups stays checked. Uncheck events, including those caused by check(-1)
     * itself, are ignored, which stops the two groups from clearing each other in a loop.
     */
    @OnCheckedChanged({R.id.t1, R.id.t2, R.id.t3, R.id.t4, R.id.t5, R.id.t6})
    public void viewOnCheck(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.t1: {
                if (b) {
                    g2.check(-1);
                }
                break;
            }
            case R.id.t2: {
                if (b) {
                    g2.check(-1);
                }
                break;
            }
            case R.id.t3: {
                if (b) {
                    g2.check(-1);
                }
                break;
            }
            case R.id.t4: {
                if (b) {
                    g1.check(-1);
                }
                break;
            }
            case R.id.t5: {
                if (b) {
                    g1.check(-1);
                }
                break;
            }
            case R.id.t6: {
                if (b) {
                    g1.check(-1);
                }
                break;
            }
        }
    }
}
