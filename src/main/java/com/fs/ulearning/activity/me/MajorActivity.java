/*
 * Read-only screen that shows the student's school, an id, the major, the type and the level. The
 * values come from two profile models read back in setView, with no network request.
 */
package com.fs.ulearning.activity.me;

import android.widget.TextView;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonActivity;
import com.fs.ulearning.base.ModelBaseInfo;
import com.fs.ulearning.base.ModelUserInfo;

public class MajorActivity extends CommonActivity {

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.school)
    TextView school;
    @BindView(R.id.id)
    TextView id;
    @BindView(R.id.major)
    TextView major;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.level)
    TextView level;

    @Override
    public int setContentViewId() {
        return R.layout.activity_major;
    }

    @Override
    public void setView() {
        ModelUserInfo userInfo=new ModelUserInfo().read(this);
        ModelBaseInfo info=new ModelBaseInfo().read(this);
        actionbar.init(this, "专业信息");
        school.setText(info.schoolName);
        // Appending "" turns the value into a String, so the CharSequence overload of setText is
        // used.
        id.setText(info.id+"");
        // userInfo.major must be non-null here, or this line throws.
        major.setText(userInfo.major.majorName);
        type.setText(info.type);
        level.setText(info.level);
    }
}
