/*
 * Row widget that plays one audio url with a single button. setUp stores the url and resets both
 * texts. The first tap builds a MediaPlayer and prepares it in the background, onPrepared starts
 * playback, and later taps pause or resume. While playing, tick reposts itself every 500 ms to
 * update the position text. setUp, fail and release all tear the player down through release.
 */
package com.fs.ulearning.weidget;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fs.ulearning.R;
import com.fs.ulearning.utils.DurationToTime;

import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.utils.OneClicklistener;

/**
 * Audio of a question: a play/pause button and a "position / length" text. The MediaPlayer is
 * only made on the first tap, and setUp may be called again when a recycled row is reused.
 */
public class AudioPlayer extends LinearLayout {
    TextView button;
    TextView progress;
    BaseActivity activity;
    String url = "";
    MediaPlayer player;
    /**
     * False from creating the player until onPrepared. Position and duration are read only once it
     * is true, and taps during loading do nothing.
     */
    boolean prepared = false;

    // Refreshes the progress text twice a second while playing.
    Runnable tick = new Runnable() {
        @Override
        public void run() {
            showProgress();
            // Stops rescheduling once playback is paused, finished or released. playOrPause and
            // onPrepared restart it with post.
            if (player != null && prepared && player.isPlaying()) {
                postDelayed(this, 500);
            }
        }
    };

    public AudioPlayer(Context context) {
        super(context);
        build(context);
    }

    public AudioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    public AudioPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build(context);
    }

    private void build(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp in pixels, for example 24 px at density 3.0.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        button = new TextView(context);
        button.setText("播放");
        button.setTextColor(getResources().getColor(R.color.white));
        button.setBackgroundColor(getResources().getColor(R.color.base));
        button.setPadding(pad * 2, pad, pad * 2, pad);
        addView(button);

        progress = new TextView(context);
        progress.setTextColor(getResources().getColor(R.color.grey));
        progress.setPadding(pad * 2, 0, 0, 0);
        progress.setText("00:00 / 00:00");
        addView(progress);

        button.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                playOrPause();
            }
        });
    }

    /**
     * Sets the audio to play; any earlier audio is stopped and freed first.
     */
    public void setUp(BaseActivity activity, String url) {
        // Frees any player left from a previous url, so a reused row never plays the old audio.
        release();
        this.activity = activity;
        // Null is stored as empty, which playOrPause treats as nothing to play.
        this.url = url == null ? "" : url;
        button.setText("播放");
        progress.setText("00:00 / 00:00");
    }

    private void playOrPause() {
        // An empty url means setUp was never called or was given null, so the tap is ignored.
        if (url.isEmpty()) {
            return;
        }
        // A player that exists but is not yet prepared matches none of the branches, so taps
        // during loading are ignored.
        if (player == null) {
            start();
        } else if (prepared && player.isPlaying()) {
            player.pause();
            button.setText("播放");
        } else if (prepared) {
            player.start();
            button.setText("暂停");
            post(tick);
        }
    }

    private void start() {
        player = new MediaPlayer();
        prepared = false;
        // Marks the stream as speech for the audio system.
        player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // mp is the same player. Starting here means the first tap plays as soon as
                // loading ends, without a second tap.
                mp.start();
                button.setText("暂停");
                post(tick);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is kept prepared, so the next tap replays without loading. This final
                // showProgress shows the end position, because tick stops on its own.
                button.setText("播放");
                showProgress();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
            // Shown until onPrepared. setDataSource throws on an unusable url, which lands in
            // fail.
            button.setText("加载中");
        } catch (Exception e) {
            fail();
        }
    }

    private void fail() {
        // Releases first, so the next tap builds a fresh player.
        release();
        // No toast is shown when setUp never supplied an activity.
        if (activity != null) {
            activity.center.toast("音频播放失败");
        }
    }

    private void showProgress() {
        if (player == null || !prepared) {
            return;
        }
        // Both values are milliseconds cut to whole seconds, so 65400 ms shows as 01:05.
        progress.setText(DurationToTime.getTime(player.getCurrentPosition() / 1000) + " / "
                + DurationToTime.getTime(player.getDuration() / 1000));
    }

    /**
     * Stops and frees the player. Safe when nothing was set up and when called twice.
     */
    public void release() {
        // Removed first, so a pending tick cannot touch the freed player.
        removeCallbacks(tick);
        if (player != null) {
            MediaPlayer p = player;
            // The field is cleared before p.release, so any callback that checks player sees null.
            player = null;
            prepared = false;
            p.release();
        }
        button.setText("播放");
    }
}
