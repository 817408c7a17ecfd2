/*
 * Lays out a fixed-height row inside a padded RelativeLayout. Two LinearLayouts pinned left and
 * right collect the image and text slots, and a title sits in the centre. Subclasses call init
 * with the slot arrays. The colour and height setters then patch the views already built, and the
 * stored colours and height also apply to the next init.
 */
package me.tx.app.ui.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.utils.OneClicklistener;

/**
 * Action bar built in code from parallel arrays: left images (LI) on the left, the title (T)
 * centred, right images (RI) and right texts (RT) on the right. By default it pads its top by the
 * status bar height, since screens draw under a transparent status bar.
 */
public class BaseActionbar extends RelativeLayout {
    /**
     * Slot kinds: left image, title, right image and right text.
     */
    public enum TYPE {
        LI, T, RI, RT
    }

    /** Finishes the activity. */
    public static class FinishClick extends OneClicklistener {
        BaseActivity activity;

        public FinishClick(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void click(View v) {
            activity.finish();
        }
    }

    /**
     * Row height in px for every slot; it is 48dp unless setHeight changes it.
     */
    int barHeight;
    int textColor = Color.BLACK;
    int titleColor = Color.BLACK;
    TextView title;
    LinearLayout left;
    LinearLayout right;

    public BaseActionbar(Context context) {
        super(context);
        setUp();
    }

    public BaseActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public BaseActionbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    void setUp() {
        barHeight = dp(48);
        // The platform's status bar height dimen; an id of 0 means it was not found, and no
        // padding is added.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        setPadding(0, id > 0 ? getResources().getDimensionPixelSize(id) : 0, 0, 0);
    }

    int dp(float v) {
        // Converts dp to px with the display density and truncates; at density 2.0, dp(48) gives
        // 96.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** entry i of each array describes slot i: image 0 = none, text null = none, click null = none */
    protected void init(TYPE[] types, int[] images, String[] texts, OneClicklistener[] clicks) {
        // Building from scratch lets init be called again; title is reset so colour changes never
        // reach a removed view.
        removeAllViews();
        title = null;
        left = new LinearLayout(getContext());
        right = new LinearLayout(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(left, lp);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(right, lp);
        // All four arrays are indexed by the same i, so images, texts and clicks must be at least
        // as long as types.
        for (int i = 0; i < types.length; i++) {
            View v;
            if (types[i] == TYPE.T) {
                title = new TextView(getContext());
                title.setText(texts[i]);
                title.setTextColor(titleColor);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                title.setGravity(Gravity.CENTER);
                title.setSingleLine(true);
                title.setEllipsize(TextUtils.TruncateAt.END);
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
                lp.addRule(CENTER_HORIZONTAL);
                // Each side keeps 56dp, room for one 48dp icon slot; a longer title is cut with an
                // ellipsis because it is single-line.
                lp.leftMargin = dp(56);
                lp.rightMargin = dp(56);
                addView(title, lp);
                v = title;
            } else if (types[i] == TYPE.RT) {
                TextView text = new TextView(getContext());
                text.setText(texts[i]);
                text.setTextColor(textColor);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                text.setGravity(Gravity.CENTER);
                text.setPadding(dp(12), 0, dp(12), 0);
                right.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, barHeight));
                v = text;
            } else {
                // LI and RI both come here; only LI goes to the left container, and every other
                // kind goes to the right.
                ImageView img = new ImageView(getContext());
                if (images[i] != 0) {
                    img.setImageResource(images[i]);
                }
                img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // 12dp padding on each side of a 48dp-wide slot leaves 24dp of width for the
                // image.
                img.setPadding(dp(12), dp(12), dp(12), dp(12));
                (types[i] == TYPE.LI ? left : right).addView(img, new LinearLayout.LayoutParams(dp(48), barHeight));
                v = img;
            }
            // A null click leaves the slot with no listener.
            if (clicks[i] != null) {
                v.setOnClickListener(clicks[i]);
            }
        }
    }

    public void changeTitleColor(int color) {
        titleColor = color;
        // Before the first init there is no title, so the colour is only stored and used when a
        // title is built.
        if (title != null) {
            title.setTextColor(color);
        }
    }

    /** colour resource of the right texts */
    public void setTextColor(int colorResId) {
        // Takes a colour resource id, not a colour value, and applies it to the right texts
        // already built and to later ones.
        textColor = getResources().getColor(colorResId);
        // Only direct children of right that are TextViews change; images are skipped.
        if (right != null) {
            for (int i = 0; i < right.getChildCount(); i++) {
                if (right.getChildAt(i) instanceof TextView) {
                    ((TextView) right.getChildAt(i)).setTextColor(textColor);
                }
            }
        }
    }

    /** drops the status bar padding */
    public void closeAddMargin() {
        // Clears the top padding set by setUp; nothing in this class sets it again.
        setPadding(0, 0, 0, 0);
    }

    /** height of the row below the status bar padding, in px (0 leaves only the padding) */
    public void setHeight(int px) {
        // Stored so that slots built by a later init use the new height.
        barHeight = px;
        for (int i = 0; i < getChildCount(); i++) {
            // Only the direct children change: the left and right containers and the title.
            getChildAt(i).getLayoutParams().height = px;
        }
        requestLayout();
    }
}
