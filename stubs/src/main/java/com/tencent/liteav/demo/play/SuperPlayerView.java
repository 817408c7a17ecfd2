// Stand-in for the (customised) Tencent SuperPlayer demo's SuperPlayerView. It plays no video (there
// is no renderer): it shows the title and counts play time on the main thread from the start
// position, reporting IProgress.progress(now, total, 1) twice a second (the app counts 0.5 s of study
// a report) and finish() at the end. Times are
// in seconds. The length of the video cannot be read from a stream here, so it is the public field
// videoDuration, set by whoever drives the player (0: unknown, the count then never ends).
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SuperPlayerView extends FrameLayout {

    // Play states as SuperPlayerConst numbers them.
    private static final int PLAYSTATE_PLAYING = 1;
    private static final int PLAYSTATE_PAUSE = 2;
    private static final int PLAYSTATE_END = 4;

    public interface IProgress {
        /** big: the play speed (always 1 here) */
        void progress(long now, long total, float big);

        void finish();
    }

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }

    /** Length of the video in seconds. */
    public long videoDuration;

    private final TextView titleView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (half) {
                position++;
            }
            half = !half;
            boolean end = videoDuration > 0 && position >= videoDuration;
            if (end) {
                position = videoDuration;
                playState = PLAYSTATE_END;
            } else {
                handler.postDelayed(this, 500);
            }
            if (iProgress != null) {
                iProgress.progress(position, videoDuration, 1f);
                if (end)
                    iProgress.finish();
            }
        }
    };

    private SuperPlayerModel model;
    private long position;
    // true when the next report completes a second
    private boolean half;
    /**
     * Never PLAYSTATE_LOADING (3), which the library's view reports while buffering.
     */
    private int playState = PLAYSTATE_PAUSE;
    private IProgress iProgress;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(24, 16, 24, 16);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * Prepares the native VOD player; there is none here.
     */
    public void initVodPlayer(Context context) {
    }

    /**
     * Starts counting from position (seconds) when seek is true, from 0 otherwise.
     */
    public void playWithModel(SuperPlayerModel model, boolean seek, long position, int maxDragPercent) {
        handler.removeCallbacks(tick);
        this.model = model;
        this.position = seek ? position : 0;
        half = false;
        titleView.setText(model.title);
        playState = PLAYSTATE_PLAYING;
        handler.postDelayed(tick, 500);
    }

    public int getPlayState() {
        return playState;
    }

    public void onPause() {
        if (playState == PLAYSTATE_PLAYING) {
            handler.removeCallbacks(tick);
            playState = PLAYSTATE_PAUSE;
        }
    }

    public void onResume() {
        if (model != null && playState == PLAYSTATE_PAUSE) {
            playState = PLAYSTATE_PLAYING;
            handler.postDelayed(tick, 500);
        }
    }

    /**
     * Limits how far the seek bar may be dragged; the stand-in has no seek bar.
     */
    public void changeMaxDrag(int maxDragPercent) {
    }

    /**
     * Hides the speed button; the stand-in has none.
     */
    public void hideSpeed() {
    }

    public void setiProgress(IProgress iProgress) {
        this.iProgress = iProgress;
    }

    /**
     * For the full-screen controls, which the stand-in does not have.
     */
    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
    }

    /**
     * For the full-screen "write note" button, which the stand-in does not have.
     */
    public void setFullScreenClickWriteNote(View.OnClickListener listener) {
    }

    /**
     * Stops playback and forgets the video.
     */
    public void resetPlayer() {
        handler.removeCallbacks(tick);
        model = null;
        position = 0;
        playState = PLAYSTATE_PAUSE;
        titleView.setText("");
    }

    /**
     * Stops counting and drops the listener.
     */
    public void release() {
        handler.removeCallbacks(tick);
        iProgress = null;
    }
}
