/*
 * Shows a group's money ledger: a paged list of fee records, each with up to three receipt images,
 * plus balance, income and expense totals. setSwipeRecyclerFragment uses the bound views to hide
 * the add menu for the student role. It also resolves gradeUuid from the stored base info and the
 * user's major, and the income and expense buttons pass that uuid to InOutSetActivity. load posts
 * a Condition holding the same grade uuid with a page number, then replaces or extends
 * feeArrayList and refreshes the totals. The adapter methods read feeArrayList by position, and a
 * matching activity result triggers a reload.
 */
package com.fs.ulearning.fragment.mygroup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.WatchPictureActivity;
import com.fs.ulearning.activity.home.mygroup.InOutSetActivity;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.base.ModelBaseInfo;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.holder.MoneyChangeHolder;
import com.fs.ulearning.object.Fee;
import com.fs.ulearning.object.MajorGrade;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;

import me.tx.app.network.IPostObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.fragment.RefreshRecyclerFragment;
import me.tx.app.utils.OneClicklistener;

public class GroupMoneyFragment extends CommonRecyclerFragment<MoneyChangeHolder> {

    /**
     * Backing list for the adapter; load either clears it or appends to it, and getItemCount and
     * onBindViewHolder index into it.
     */
    ArrayList<Fee> feeArrayList = new ArrayList<>();
    /**
     * Stays empty until setSwipeRecyclerFragment finds a grade whose major matches the user's;
     * while it is empty the in and out buttons get no click listener.
     */
    String gradeUuid = "";
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.in_total)
    TextView in_total;
    @BindView(R.id.out_total)
    TextView out_total;
    @BindView(R.id.menu)
    FloatingActionMenu menu;
    @BindView(R.id.in)
    FloatingActionButton in;
    @BindView(R.id.out)
    FloatingActionButton out;

    @Override
    public void setSwipeRecyclerFragment(View view) {
        final ModelBaseInfo baseInfo = new ModelBaseInfo().read(getContext());
        ModelUserInfo modelUserInfo = new ModelUserInfo().read(getContext());
        // Users whose stored role equals the student text get no menu at all, so the income and
        // expense buttons are reachable only for other roles.
        if (baseInfo.leader.equals("学生")) {
            menu.setVisibility(View.GONE);
        } else {
            menu.setVisibility(View.VISIBLE);
            // The menu icon is not rotated; instead the toggle listener swaps colors: base color
            // with a white icon when open, white with a base-colored icon when closed.
            menu.setIconAnimated(false);
            menu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
                @Override
                public void onMenuToggle(boolean opened) {
                    if (opened) {
                        menu.setMenuButtonColorNormal(getResources().getColor(R.color.base));
                        menu.getMenuIconView().setImageResource(R.mipmap.menu_white);
                    } else {
                        menu.setMenuButtonColorNormal(getResources().getColor(R.color.white));
                        menu.getMenuIconView().setImageResource(R.mipmap.menu_base);
                    }
                }
            });
        }

        // Every entry is checked and a later match overwrites an earlier one, so the last grade
        // listed for the user's major wins.
        for (MajorGrade mg : baseInfo.majorAndGrade) {
            if (mg.majorUuid.equals(modelUserInfo.major.uuid)) {
                gradeUuid = mg.gradeUuid;
            }
        }

        // With no grade found, neither button gets a listener, so taps on them do nothing.
        if (!gradeUuid.isEmpty()) {
            in.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View view) {
                    // The boolean passed to InOutSetActivity.start is true for the income button
                    // and false for the expense button below.
                    menu.close(true);
                    InOutSetActivity.start(GroupMoneyFragment.this, gradeUuid, true);
                }
            });

            out.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View view) {
                    menu.close(true);
                    InOutSetActivity.start(GroupMoneyFragment.this, gradeUuid, false);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return feeArrayList.size();
    }

    @Override
    public MoneyChangeHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new MoneyChangeHolder(getLayoutInflater().inflate(R.layout.holder_money_change, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(MoneyChangeHolder holder, final int position) {
        holder.time.setText(feeArrayList.get(position).createTime);
        holder.title.setText(feeArrayList.get(position).reasons);
        holder.info.setText(feeArrayList.get(position).remark);
        String money = feeArrayList.get(position).amount;
        // The sign decides the color: an amount like "-50.00" starts with a minus and is grey,
        // while "50.00" uses base_trans2.
        int color = feeArrayList.get(position).amount.startsWith("-") ? R.color.grey : R.color.base_trans2;
        holder.money.setText(money);
        holder.money.setTextColor(getResources().getColor(color));
        // Each image listener splits imagePaths again when clicked and opens the path at its own
        // index (0, 1 or 2) in WatchPictureActivity.
        holder.img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] path = feeArrayList.get(position).imagePaths.split(",");
                WatchPictureActivity.startPath(getContext(), path[0]);
            }
        });
        holder.img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] path = feeArrayList.get(position).imagePaths.split(",");
                WatchPictureActivity.startPath(getContext(), path[1]);
            }
        });
        holder.img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] path = feeArrayList.get(position).imagePaths.split(",");
                WatchPictureActivity.startPath(getContext(), path[2]);
            }
        });
        // Rows are recycled, so an empty path list hides the image strip and also clears each
        // image, so a previous row's picture cannot reappear.
        if (feeArrayList.get(position).imagePaths.isEmpty()) {
            holder.img_layout.setVisibility(View.GONE);
            holder.img2.setVisibility(View.GONE);
            holder.img3.setVisibility(View.GONE);
            holder.img1.setVisibility(View.GONE);
            holder.img2.setImageResource(0);
            holder.img3.setImageResource(0);
            holder.img1.setImageResource(0);
        } else {
            holder.img_layout.setVisibility(View.VISIBLE);
            // "a.jpg,b.jpg" splits into two paths, so case 2 loads img1 and img2 and blanks img3;
            // String.split drops trailing empty pieces, so "a.jpg," counts as one path.
            String[] path = feeArrayList.get(position).imagePaths.split(",");
            switch (path.length) {
                case 1:
                    // Unused slots are INVISIBLE rather than GONE, so they still take up their
                    // space in the strip.
                    holder.img2.setVisibility(View.INVISIBLE);
                    holder.img3.setVisibility(View.INVISIBLE);
                    holder.img1.setVisibility(View.VISIBLE);
                    getBaseActivity().center.loadImg(path[0], holder.img1);
                    holder.img3.setImageResource(0);
                    holder.img2.setImageResource(0);
                    break;
                case 2:
                    holder.img2.setVisibility(View.VISIBLE);
                    holder.img3.setVisibility(View.INVISIBLE);
                    holder.img1.setVisibility(View.VISIBLE);
                    getBaseActivity().center.loadImg(path[0], holder.img1);
                    getBaseActivity().center.loadImg(path[1], holder.img2);
                    holder.img3.setImageResource(0);
                    break;
                case 3:
                    holder.img2.setVisibility(View.VISIBLE);
                    holder.img3.setVisibility(View.VISIBLE);
                    holder.img1.setVisibility(View.VISIBLE);
                    getBaseActivity().center.loadImg(path[0], holder.img1);
                    getBaseActivity().center.loadImg(path[1], holder.img2);
                    getBaseActivity().center.loadImg(path[2], holder.img3);
                    break;
                // With more than three paths, only the first three are shown.
                default:
                    holder.img2.setVisibility(View.VISIBLE);
                    holder.img3.setVisibility(View.VISIBLE);
                    holder.img1.setVisibility(View.VISIBLE);
                    getBaseActivity().center.loadImg(path[0], holder.img1);
                    getBaseActivity().center.loadImg(path[1], holder.img2);
                    getBaseActivity().center.loadImg(path[2], holder.img3);
            }
        }
    }

    @Override
    public void load(int page, RefreshRecyclerFragment.IResult result, final boolean needClear) {

        // The start parameter is the page number passed in, and perPage is fixed at 20; the filter
        // is a new Condition, which looks up the grade uuid again from stored info.
        getBaseActivity().center.req(API.MY_GROUP_MONEY, new ParamList()
                .addObject("conditionModel", new Condition(getContext()))
                .add("perPage", "20")
                .add("start", page + ""), new IPostObject(getBaseActivity()) {
            @Override
            public void sucObj(final JSONObject t) {
                // When needClear is true the list is replaced; otherwise the new page is appended
                // after the records already held.
                if (needClear) feeArrayList.clear();
                feeArrayList.addAll(
                        JSON.parseArray(t.getString("records"), Fee.class)
                );
                // The totals come from the map object and are set through runOnUiThread;
                // loadFinish is called on success and failure alike.
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = JSON.parseObject(t.getString("map"));
                        // Missing values fall back to zero: a null balance shows "0.0" and a null
                        // incomeTotal shows "￥0.0", while incomeTotal "120.5" shows "￥120.5". The
                        // balance gets no currency sign.
                        total.setText(jsonObject.getString("balance") == null ? "0.0" : jsonObject.getString("balance"));
                        in_total.setText(jsonObject.getString("incomeTotal") == null ? "￥0.0" : "￥" + jsonObject.getString("incomeTotal"));
                        out_total.setText(jsonObject.getString("expendTotal") == null ? "￥0.0" : "￥" + jsonObject.getString("expendTotal"));
                    }
                });

                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                getBaseActivity().center.toast(msg);
                loadFinish();
            }
        });
    }


    @Override
    public int getViewId() {
        return R.layout.fragment_group_money;
    }

    /**
     * Request filter sent as conditionModel; it repeats the grade lookup from
     * setSwipeRecyclerFragment, so gradeUuid is the last matching grade, or empty when none
     * matches.
     */
    public static class Condition {
        public String gradeUuid = "";

        public Condition(Context context) {
            ModelBaseInfo baseInfo = new ModelBaseInfo().read(context);
            ModelUserInfo modelUserInfo = new ModelUserInfo().read(context);
            for (MajorGrade mg : baseInfo.majorAndGrade) {
                if (mg.majorUuid.equals(modelUserInfo.major.uuid)) {
                    gradeUuid = mg.gradeUuid;
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancelled editor, leaves the current list and totals
        // untouched.
        if (requestCode == 1234 && resultCode == 200) {
            load();
        }
    }
}
