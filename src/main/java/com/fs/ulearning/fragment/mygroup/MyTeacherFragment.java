/*
 * Shows the contact card of the teacher for the user's major. load requests it by the major uuid,
 * maps the JSON to MyTeacher and fills the bound views on the UI thread. A feedback entry that
 * opens SendBackActivity is shown only when the host activity was started with the niming flag
 * set.
 */
package com.fs.ulearning.fragment.mygroup;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.me.SendBackActivity;
import com.fs.ulearning.base.CommonFragment;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.object.MyTeacher;

import me.tx.app.network.IGetObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.widget.banner.CircleImageView;

public class MyTeacherFragment extends CommonFragment {

  @BindView(R.id.head)
  CircleImageView head;
  @BindView(R.id.username)
  TextView username;
  @BindView(R.id.userjob)
  TextView userjob;
  @BindView(R.id.userqq)
  TextView userqq;
  @BindView(R.id.userphone)
  TextView userphone;
  @BindView(R.id.userwx)
  TextView userwx;
  @BindView(R.id.useraddress)
  TextView useraddress;
  @BindView(R.id.angry)
  LinearLayout angry;

 @Override
  public int getViewId() {
    return R.layout.fragment_teacher;
  }

  @Override
  public void load() {
    getBaseActivity().center.req(API.MY_GROUP_LEADER + new ModelUserInfo().read(getContext()).major.uuid, new ParamList(), new IGetObject(getBaseActivity()) {
      @Override
      public void sucObj(final JSONObject t) {
        // The whole response object is mapped onto MyTeacher by field name before any view is
        // touched.
        final MyTeacher teacher = t.toJavaObject(MyTeacher.class);
        getBaseActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // An empty headImage skips loading, leaving whatever the head view already shows.
            if (!teacher.headImage.isEmpty())
              getBaseActivity().center.loadImg(teacher.headImage, head);
            username.setText(teacher.teacherName);
            // The job line is a fixed label, not a value taken from the response.
            userjob.setText("班主任");
            // The address view is filled from the email field.
            useraddress.setText(teacher.email);
            userphone.setText(teacher.phone);
            userqq.setText(teacher.qqNumber);
            userwx.setText(teacher.wxNumber);
            // Reads the host activity's intent and defaults to false when the extra is absent, so
            // the entry stays GONE unless the caller sets the flag.
            if (getBaseActivity().getIntent().getBooleanExtra("niming", false)) {
              angry.setVisibility(View.VISIBLE);
              angry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  startActivity(new Intent(getContext(), SendBackActivity.class));
                }
              });
            } else {
              angry.setVisibility(View.GONE);
            }
          }
        });

      }

      @Override
      public void failed(String code, String msg) {
        // Failure only shows the message; the views keep their layout defaults.
        getBaseActivity().center.toast(msg);
      }
    });

  }

}
