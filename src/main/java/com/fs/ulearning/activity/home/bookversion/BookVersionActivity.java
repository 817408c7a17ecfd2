/*
 * Shows the textbook versions for the user's stored major in a refreshable list. load requests
 * API.BOOK_VERSION with the major's uuid appended, replaces bookVersionArrayList with the parsed
 * result and calls loadFinish. getItemCount and onBindViewHolder read that same list to fill each
 * BookVersionHolder row with the specialty, book name, publisher and start time.
 */
package com.fs.ulearning.activity.home.bookversion;

import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonRecyclerActivity;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.holder.BookVersionHolder;
import com.fs.ulearning.object.BookVersion;

import java.util.ArrayList;

import me.tx.app.network.IGetArray;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseRefreshRecyclerActivity;

public class BookVersionActivity extends CommonRecyclerActivity<BookVersionHolder>{

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;

    /**
     * Backing list for the adapter methods, which index it by position; load replaces its contents
     * before calling loadFinish.
     */
    ArrayList<BookVersion> bookVersionArrayList = new ArrayList<>();

    @Override
    public void setRefreshRecyclerActivity() {
        actionbar.init(this, "教材版本");
    }

    @Override
    public int getItemCount() {
        return bookVersionArrayList.size();
    }

    @Override
    public BookVersionHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new BookVersionHolder(getLayoutInflater().inflate(R.layout.holder_book_version, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(BookVersionHolder holder, int position) {
        // The title joins specialty code and name with two spaces, for example "01  Math".
        holder.title.setText(bookVersionArrayList.get(position).specialtyCode + "  " + bookVersionArrayList.get(position).specialtyName);
        holder.name.setText("教材名称：" + bookVersionArrayList.get(position).bookName);
        holder.publish.setText("出版社：" + bookVersionArrayList.get(position).publish);
        holder.start.setText("启用时间：" + bookVersionArrayList.get(position).enableTime);

    }

    @Override
    public void load(int page, BaseRefreshRecyclerActivity.IResult iResult, boolean needClear) {
        // The major uuid is appended directly to the request path, so a major must be stored
        // before this screen opens.
        center.req(API.BOOK_VERSION + new ModelUserInfo().read(this).major.uuid, new ParamList(), new IGetArray(this) {
            @Override
            public void sucArray(JSONArray tList) {
                // The list is cleared and refilled in the same callback, so rows are never
                // appended twice.
                bookVersionArrayList.clear();
                bookVersionArrayList.addAll(tList.toJavaList(BookVersion.class));
                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                center.toast(msg);
                // loadFinish runs on the failure path as well; the list then keeps whatever it
                // held before.
                loadFinish();
            }
        });
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_simple_list_white;
    }
}
