/*
 * Home screen fragment that shows the student's current major, a set of shortcut tiles and up to
 * four recent learning records. setSwipFragment wires the tiles once; each tile opens another
 * activity, switches the host MainActivity to another page or, for wdbj, fetches account flags
 * first. load fills the major header from locally stored user and base info, then sends two
 * requests through the activity's center. One caches the school info locally and loads its logo
 * and background images. The other fetches the first page of learning records and fills the record
 * slots, with all view updates posted through runOnUiThread.
 */
package com.fs.ulearning.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.MainActivity;
import com.fs.ulearning.activity.home.ChangeHomeTypeActivity;
import com.fs.ulearning.activity.home.examcenter.ExamCenterV2Activity;
import com.fs.ulearning.activity.home.mygroup.MyGropuActivity;
import com.fs.ulearning.activity.home.myrecord.MyNotesActivity;
import com.fs.ulearning.activity.home.myrecord.MyStarActivity;
import com.fs.ulearning.activity.home.myrecord.PracticeRecordActivity;
import com.fs.ulearning.activity.home.myrecord.StudyRecordActivity;
import com.fs.ulearning.activity.home.myrecord.WrongPracticeActivity;
import com.fs.ulearning.activity.home.studyplan.StudyPlanV2Activity;
import com.fs.ulearning.activity.myclass.PlayClassActivity;
import com.fs.ulearning.base.CommonSwipeFragment;
import com.fs.ulearning.base.ModelBaseInfo;
import com.fs.ulearning.base.ModelSchoolInfo;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.fragment.message.MessageActivity;

import java.util.List;

import me.tx.app.network.IGetObject;
import me.tx.app.network.ParamList;
import me.tx.app.utils.OneClicklistener;

public class HomeV2Framgent extends CommonSwipeFragment {
    /**
     * Background and logo image targets; both are filled only from the SCHOOL_INFO response in
     * load, using its appBackground and logo fields.
     */
    @BindView(R.id.school_bg)
    ImageView school_bg;
    @BindView(R.id.school_logo)
    ImageView school_logo;
    /**
     * Header text for the current major. load fills it from stored data, and it becomes tappable
     * only when the user has more than one major.
     */
    @BindView(R.id.major_name)
    TextView major_name;
    @BindView(R.id.major_level)
    TextView major_level;
    /**
     * Shown only when the user has several majors, as the visible sign that the header can be
     * tapped to switch.
     */
    @BindView(R.id.change)
    TextView change;

    /**
     * Shortcut tiles, each given a click listener in setSwipFragment; none of them changes state
     * in this fragment.
     */
    @BindView(R.id.wdkc)
    LinearLayout wdkc;
    @BindView(R.id.znlx)
    LinearLayout znlx;
    @BindView(R.id.kszx)
    LinearLayout kszx;
    @BindView(R.id.wdbj)
    LinearLayout wdbj;
    @BindView(R.id.wdxx)
    LinearLayout wdxx;
    @BindView(R.id.jxjh)
    LinearLayout jxjh;
    @BindView(R.id.tkjl)
    LinearLayout tkjl;
    @BindView(R.id.ztjl)
    LinearLayout ztjl;
    @BindView(R.id.ctk)
    LinearLayout ctk;
    @BindView(R.id.wdsc)
    LinearLayout wdsc;
    @BindView(R.id.bj)
    LinearLayout bj;
    @BindView(R.id.major_layout)
    RelativeLayout major_layout;

    /**
     * Empty-state panel shown when the record request returns no records; its go button sends the
     * user to the study page.
     */
    @BindView(R.id.norecord)
    RelativeLayout norecord;
    /**
     * Holds record slots one and two; it is visible whenever at least one record arrives.
     */
    @BindView(R.id.haverecord1)
    LinearLayout haverecord1;
    /**
     * Visible only when more than two records arrive, the same case that fills slots three and
     * four.
     */
    @BindView(R.id.haverecord2)
    LinearLayout haverecord2;
    /**
     * Record slot one. Each slot has a clickable container plus name, chapter and state texts,
     * which load overwrites on every successful record response.
     */
    @BindView(R.id.record1)
    RelativeLayout record1;
    @BindView(R.id.name1)
    TextView name1;
    @BindView(R.id.chapter1)
    TextView chapter1;
    @BindView(R.id.state1)
    TextView state1;
    @BindView(R.id.record2)
    RelativeLayout record2;
    @BindView(R.id.name2)
    TextView name2;
    @BindView(R.id.chapter2)
    TextView chapter2;
    @BindView(R.id.state2)
    TextView state2;
    @BindView(R.id.record3)
    RelativeLayout record3;
    @BindView(R.id.name3)
    TextView name3;
    @BindView(R.id.chapter3)
    TextView chapter3;
    @BindView(R.id.state3)
    TextView state3;
    @BindView(R.id.record4)
    RelativeLayout record4;
    @BindView(R.id.name4)
    TextView name4;
    @BindView(R.id.chapter4)
    TextView chapter4;
    @BindView(R.id.state4)
    TextView state4;
    /**
     * Button in the empty-state panel; it gets its listener only when an empty list arrives.
     */
    @BindView(R.id.go)
    TextView go;

    /**
     * Called with the inflated view to attach the static tile listeners. Every handler that casts
     * getBaseActivity() to MainActivity requires the host to be a MainActivity, otherwise the tap
     * throws ClassCastException.
     */
    @Override
    public void setSwipFragment(View mView) {
        wdkc.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                ((MainActivity) getBaseActivity()).studyToPage();
            }
        });
        znlx.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                ((MainActivity) getBaseActivity()).practiceToPage("intelligent_exercise",null);
            }
        });
        kszx.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                startActivity(new Intent(getContext(), ExamCenterV2Activity.class));
            }
        });
        // Uses a plain View.OnClickListener rather than OneClicklistener, so every tap sends a new
        // SCHOOL_ACCOUNT request before anything opens.
        wdbj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaseActivity().center.req(API.SCHOOL_ACCOUNT, new ParamList(), new IGetObject(getBaseActivity()) {
                    @Override
                    public void sucObj(JSONObject t) {
                        // Opens the group screen with three flags read from the account response,
                        // passed in the order isClassService, isGiveTeacher, isMessages.
                        MyGropuActivity.start(getContext(), t.getBoolean("isClassService"), t.getBoolean("isGiveTeacher"), t.getBoolean("isMessages"));
                    }

                    @Override
                    public void failed(String code, String msg) {
                        // On failure the group screen is not opened; only the server message is
                        // shown.
                        getBaseActivity().center.toast(msg);
                    }
                });
            }
        });
        wdxx.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                startActivity(new Intent(getContext(), MessageActivity.class));
            }
        });
        jxjh.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                startActivity(new Intent(getContext(), StudyPlanV2Activity.class));
            }
        });
        tkjl.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                startActivity(new Intent(getBaseActivity(), StudyRecordActivity.class));
            }
        });
        ztjl.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                startActivity(new Intent(getBaseActivity(), PracticeRecordActivity.class));
            }
        });
        ctk.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                startActivity(new Intent(getBaseActivity(), WrongPracticeActivity.class));
            }
        });
        wdsc.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                startActivity(new Intent(getBaseActivity(), MyStarActivity.class));
            }
        });
        bj.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                startActivity(new Intent(getBaseActivity(), MyNotesActivity.class));
            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_home_v2;
    }

    /**
     * Refreshes all data-driven views. It reads the stored models first, so the header appears
     * before either request answers. It then sends the school-info and learning-record requests
     * and calls loadFinish. The record and header listeners are set again on each run.
     */
    @Override
    public void load() {
        // Both models are read from local storage; modelUserInfo.major must be present, since its
        // majorName and uuid are used without a null check.
        ModelUserInfo modelUserInfo = new ModelUserInfo().read(getContext());
        ModelBaseInfo modelBaseInfo = new ModelBaseInfo().read(getContext());
        // The level is wrapped in square brackets, so a level of A displays as [A].
        major_level.setText("[" + modelBaseInfo.level + "]");
        major_name.setText(modelUserInfo.major.majorName);
        // With several majors the header opens ChangeHomeTypeActivity; otherwise its listener is
        // cleared, so one left from an earlier load with manyMajor set cannot still fire.
        if (modelUserInfo.manyMajor) {
            change.setVisibility(View.VISIBLE);
            major_layout.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View view) {
                    ChangeHomeTypeActivity.start(getBaseActivity());
                }
            });
        } else {
            change.setVisibility(View.GONE);
            major_layout.setOnClickListener(null);
        }
        getBaseActivity().center.req(API.SCHOOL_INFO, new ParamList(), new IGetObject(getBaseActivity()) {
            @Override
            public void sucObj(JSONObject t) {
                // The response is converted and saved locally before the images are requested, so
                // the stored school info is updated even if image loading does not finish.
                ModelSchoolInfo modelSchoolInfo = t.toJavaObject(ModelSchoolInfo.class);
                modelSchoolInfo.save(getContext());
                // Image loading touches views, so it is posted to the UI thread rather than run
                // directly in the callback.
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getBaseActivity().center.loadImg(modelSchoolInfo.logo, school_logo);
                        getBaseActivity().center.loadImg(modelSchoolInfo.appBackground, school_bg);
                    }
                });
            }

            @Override
            public void failed(String code, String msg) {
                getBaseActivity().center.toast(msg);
            }
        });
        // Requests the first page (start 1) of at most ten records for the current major, whose
        // uuid is read again from stored user info.
        getBaseActivity().center.req(API.LEARN_RECORD, new ParamList()
                .add("majorUuid", new ModelUserInfo().read(getBaseActivity()).major.uuid)
                .add("perPage", "10")
                .add("start", "1"), new IGetObject(getBaseActivity()) {
            @Override
            public void sucObj(JSONObject t) {
                // Parses the "records" array into LearnRecord objects in server order; index 0
                // fills slot one, index 1 slot two, and so on.
                List<LearnRecord> learnRecordList = JSON.parseArray(t.getString("records")).toJavaList(LearnRecord.class);
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result is split by size into five cases: none, one, two, three, or
                        // four or more records. Only the first four records are ever shown,
                        // although up to ten are requested.
                        if (learnRecordList.size() > 0) {
                            norecord.setVisibility(View.GONE);
                            // Three or more records show both rows. Four or more fill all four
                            // slots from indexes 0 to 3; exactly three fill slots one to three and
                            // make slot four a placeholder.
                            if (learnRecordList.size() > 2) {
                                haverecord1.setVisibility(View.VISIBLE);
                                haverecord2.setVisibility(View.VISIBLE);
                                if (learnRecordList.size() >= 4) {
                                    name1.setText(learnRecordList.get(0).specialtyName);
                                    chapter1.setText(learnRecordList.get(0).lessonsName);
                                    // Each record listener reads its fixed index from the captured
                                    // list at tap time and opens PlayClassActivity with that
                                    // record's lessonsUuid, lessonsName and specialtyUuid.
                                    record1.setOnClickListener(new OneClicklistener() {
                                        @Override
                                        public void click(View view) {
                                            PlayClassActivity.start(getBaseActivity(), learnRecordList.get(0).lessonsUuid, learnRecordList.get(0).lessonsName, learnRecordList.get(0).specialtyUuid);
                                        }
                                    });
                                    // Real records get the "立即查看 ▶" state label; placeholder slots
                                    // get "快去学习 ▶" instead.
                                    state1.setText("立即查看 ▶");
                                    name2.setText(learnRecordList.get(1).specialtyName);
                                    chapter2.setText(learnRecordList.get(1).lessonsName);
                                    record2.setOnClickListener(new OneClicklistener() {
                                        @Override
                                        public void click(View view) {
                                            PlayClassActivity.start(getBaseActivity(), learnRecordList.get(1).lessonsUuid, learnRecordList.get(1).lessonsName, learnRecordList.get(1).specialtyUuid);
                                        }
                                    });
                                    state2.setText("立即查看 ▶");
                                    name3.setText(learnRecordList.get(2).specialtyName);
                                    chapter3.setText(learnRecordList.get(2).lessonsName);
                                    record3.setOnClickListener(new OneClicklistener() {
                                        @Override
                                        public void click(View view) {
                                            PlayClassActivity.start(getBaseActivity(), learnRecordList.get(2).lessonsUuid, learnRecordList.get(2).lessonsName, learnRecordList.get(2).specialtyUuid);
                                        }
                                    });
                                    state3.setText("立即查看 ▶");
                                    name4.setText(learnRecordList.get(3).specialtyName);
                                    chapter4.setText(learnRecordList.get(3).lessonsName);
                                    record4.setOnClickListener(new OneClicklistener() {
                                        @Override
                                        public void click(View view) {
                                            PlayClassActivity.start(getBaseActivity(), learnRecordList.get(3).lessonsUuid, learnRecordList.get(3).lessonsName, learnRecordList.get(3).specialtyUuid);
                                        }
                                    });
                                    state4.setText("立即查看 ▶");
                                } else {
                                    name1.setText(learnRecordList.get(0).specialtyName);
                                    chapter1.setText(learnRecordList.get(0).lessonsName);
                                    record1.setOnClickListener(new OneClicklistener() {
                                        @Override
                                        public void click(View view) {
                                            PlayClassActivity.start(getBaseActivity(), learnRecordList.get(0).lessonsUuid, learnRecordList.get(0).lessonsName, learnRecordList.get(0).specialtyUuid);
                                        }
                                    });
                                    state1.setText("立即查看 ▶");
                                    name2.setText(learnRecordList.get(1).specialtyName);
                                    chapter2.setText(learnRecordList.get(1).lessonsName);
                                    record2.setOnClickListener(new OneClicklistener() {
                                        @Override
                                        public void click(View view) {
                                            PlayClassActivity.start(getBaseActivity(), learnRecordList.get(1).lessonsUuid, learnRecordList.get(1).lessonsName, learnRecordList.get(1).specialtyUuid);
                                        }
                                    });
                                    state2.setText("立即查看 ▶");
                                    name3.setText(learnRecordList.get(2).specialtyName);
                                    chapter3.setText(learnRecordList.get(2).lessonsName);
                                    record3.setOnClickListener(new OneClicklistener() {
                                        @Override
                                        public void click(View view) {
                                            PlayClassActivity.start(getBaseActivity(), learnRecordList.get(2).lessonsUuid, learnRecordList.get(2).lessonsName, learnRecordList.get(2).specialtyUuid);
                                        }
                                    });
                                    state3.setText("立即查看 ▶");
                                    // Slot four becomes a placeholder: "暂无数据" as the name, an
                                    // empty chapter, and a tap that switches MainActivity to its
                                    // study page.
                                    name4.setText("暂无数据");
                                    chapter4.setText("");
                                    record4.setOnClickListener(new OneClicklistener() {
                                        @Override
                                        public void click(View view) {
                                            ((MainActivity) getBaseActivity()).studyToPage();
                                        }
                                    });
                                    state4.setText("快去学习 ▶");
                                }

                            } else {
                                haverecord1.setVisibility(View.VISIBLE);
                                haverecord2.setVisibility(View.GONE);
                                // Exactly two records fill both slots of the first row.
                                if (learnRecordList.size() >= 2) {
                                    name1.setText(learnRecordList.get(0).specialtyName);
                                    chapter1.setText(learnRecordList.get(0).lessonsName);
                                    record1.setOnClickListener(new OneClicklistener() {
                                        @Override
                                        public void click(View view) {
                                            PlayClassActivity.start(getBaseActivity(), learnRecordList.get(0).lessonsUuid, learnRecordList.get(0).lessonsName, learnRecordList.get(0).specialtyUuid);
                                        }
                                    });
                                    state1.setText("立即查看 ▶");
                                    name2.setText(learnRecordList.get(1).specialtyName);
                                    chapter2.setText(learnRecordList.get(1).lessonsName);
                                    record2.setOnClickListener(new OneClicklistener() {
                                        @Override
                                        public void click(View view) {
                                            PlayClassActivity.start(getBaseActivity(), learnRecordList.get(1).lessonsUuid, learnRecordList.get(1).lessonsName, learnRecordList.get(1).specialtyUuid);
                                        }
                                    });
                                    state2.setText("立即查看 ▶");
                                } else {
                                    name1.setText(learnRecordList.get(0).specialtyName);
                                    chapter1.setText(learnRecordList.get(0).lessonsName);
                                    record1.setOnClickListener(new OneClicklistener() {
                                        @Override
                                        public void click(View view) {
                                            PlayClassActivity.start(getBaseActivity(), learnRecordList.get(0).lessonsUuid, learnRecordList.get(0).lessonsName, learnRecordList.get(0).specialtyUuid);
                                        }
                                    });
                                    state1.setText("立即查看 ▶");
                                    name2.setText("暂无数据");
                                    chapter2.setText("");
                                    record2.setOnClickListener(new OneClicklistener() {
                                        @Override
                                        public void click(View view) {
                                            ((MainActivity) getBaseActivity()).studyToPage();
                                        }
                                    });
                                    state2.setText("快去学习 ▶");
                                }
                            }
                        } else {
                            // Empty list: both record rows are hidden and only the empty-state
                            // panel with its go button is shown.
                            norecord.setVisibility(View.VISIBLE);
                            haverecord2.setVisibility(View.GONE);
                            haverecord1.setVisibility(View.GONE);
                            go.setOnClickListener(new OneClicklistener() {
                                @Override
                                public void click(View view) {
                                    ((MainActivity) getBaseActivity()).studyToPage();
                                }
                            });
                        }
                    }
                });
            }

            // A failed record request only shows the server message; views from an earlier
            // successful load are left as they were.
            @Override
            public void failed(String code, String msg) {
                getBaseActivity().center.toast(msg);
            }
        });
        // Called after both req calls return, without waiting for their callbacks; the callbacks
        // update their views later through runOnUiThread.
        loadFinish();
    }

    /**
     * Target type for fastjson's toJavaList. Fields missing from the JSON keep their empty-string
     * defaults. This fragment reads only specialtyName, lessonsName, lessonsUuid and
     * specialtyUuid.
     */
    public static class LearnRecord {
        public String lessonsName = "";
        public String lessonsUuid = "";
        public String progress = "";
        public String specialtyName = "";
        public String specialtyUuid = "";
        public String teacherName = "";
        public String timeCost = "";
        public String type = "";
        public String videoid = "";
        public String watchTime = "";
    }
}
