/*
 * Generic single-field editor: a caller opens it for a result with a title, the current text, an
 * input type and an optional exact length, and gets the typed text back. The confirm button on the
 * action bar checks the input, then returns it under "str" with result code 200 and closes the
 * screen.
 */
package com.fs.ulearning.activity.me;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleTextActionbar;
import com.fs.ulearning.base.CommonActivity;

import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.utils.OneClicklistener;

public class ChangeInfoActivity extends CommonActivity {

    /**
     * The request code is what the caller's onActivityResult matches on. A length of zero or less
     * turns off the length check, as MyInfoActivity does by passing -1 for the address.
     */
    public static void start(final BaseActivity context,String title,String before,int code,int type,int length) {
        Intent intent = new Intent(context, ChangeInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("before", before);
        intent.putExtra("type",type);
        intent.putExtra("length",length);
        context.startActivityForResult(intent,code);
    }

    @BindView(R.id.actionbar)
    BackTitleTextActionbar actionbar;
    @BindView(R.id.input)
    EditText input;

    @Override
    public int setContentViewId() {
        return R.layout.activity_change_info;
    }

    @Override
    public void setView() {
        actionbar.init(this, getIntent().getStringExtra("title"), "  确定  " ,new OneClicklistener() {
            @Override
            public void click(View v) {
                // Empty input is refused with a toast and the screen stays open.
                if(input.getText().toString().isEmpty())
                {
                    center.toast("请输入内容");
                    return;
                }
                int size=getIntent().getIntExtra("length",-1);
                // Only a positive length is enforced, and it must match exactly: with length 11, a
                // 10-character entry is refused.
                if(size>0)
                {
                 if(input.getText().toString().length()!=size)
                 {
                    center.toast("限制输入长度"+size+"位");
                     return;
                 }
                }
                Intent intent=new Intent();
                intent.putExtra("str",input.getText().toString());
                // MyInfoActivity applies the returned text only when the result code is 200.
                setResult(200,intent);
                finish();
            }
        });
        // The previous value is prefilled. When no type extra is present, plain text input is
        // used.
        input.setText(getIntent().getStringExtra("before"));
        input.setInputType(getIntent().getIntExtra("type",InputType.TYPE_CLASS_TEXT));
    }



}
