/*
 * Drives a full-screen overlay for a voice repeat exercise, inflated from the activity and added
 * to its content frame. The presenter calls the public show methods in turn: a word with a
 * pre-record countdown, a ready state with mic and close buttons, recording with a live wave,
 * uploading, and a result with stars and a closing countdown. Each show method first re-attaches
 * the root through ensureRootAttached, then switches child views on or off through
 * setVisibilityIfChanged. Widget callbacks report back to the presenter, in some cases by setting
 * a state code and calling onEnter. dismiss releases the widgets, detaches the root and nulls
 * their fields, so a later show method has to inflate everything again.
 */
package com.baidu.media;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.VoiceTestBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.voicerepeat.widget.BeforeRecordCountDownView;
import com.syronix.airclass.live.plugin.voicerepeat.widget.CloseCountDownView;
import com.syronix.airclass.live.plugin.voicerepeat.widget.UpLoadingView;
import com.syronix.airclass.live.plugin.voicerepeat.widget.VoiceLineWaveView;

public class VoiceRepeatPanel {
    /**
     * Static field passed to every PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Host activity taken from the presenter; it supplies the inflater, strings, colours and the
     * content frame.
     */
    private Activity activity;
    /**
     * The activity's android.R.id.content frame, which is the parent the overlay is added to and
     * removed from.
     */
    private FrameLayout contentFrame;
    /**
     * Inflated overlay root; it is null after dismiss until ensureRootAttached inflates it again.
     */
    private ViewGroup rootView;
    private VoiceRepeatPresenter presenter;
    private RelativeLayout resultContainer;
    private FrameLayout bottomLayout;
    private ImageView closeButton;
    private TextView scoreText;
    private CloseCountDownView closeCountDown;
    private TextView wordText;
    private TextView descText;
    private FrameLayout countdownLayout;
    private ImageView micButton;
    private BeforeRecordCountDownView beforeCountDown;
    private LinearLayout recordLayout;
    private VoiceLineWaveView waveView;
    private LinearLayout uploadLayout;
    private TextView statusText;
    private UpLoadingView upLoadingView;
    private LinearLayout resultLayout;
    private RatingBar ratingBar;
    private TextView statsText;

    /**
     * The presenter and its host must be non-null here, because both are dereferenced before the
     * views exist.
     */
    public VoiceRepeatPanel(VoiceRepeatPresenter presenter) {
        this.presenter = presenter;
        this.activity = presenter.getHost().mActivity;
        initViews();
    }

    /**
     * Inflates the layout and looks up every child view; calling it again replaces all the child
     * fields, including those that dismiss set to null.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21497, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        contentFrame = activity.findViewById(android.R.id.content);
        // attachToRoot is false, so the root is only parented by the contentFrame.addView call in
        // ensureRootAttached, not here.
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.zybvoice_dialog, contentFrame, false);

        resultContainer = rootView.findViewById(R.id.result_container);
        
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        closeButton = rootView.findViewById(R.id.close_icon);
        scoreText = rootView.findViewById(R.id.score_text);
        closeCountDown = rootView.findViewById(R.id.close_countdown);
        wordText = rootView.findViewById(R.id.word_text);
        descText = rootView.findViewById(R.id.word_desc);
        countdownLayout = rootView.findViewById(R.id.voice_countdown_layout);
        micButton = rootView.findViewById(R.id.mic_icon);
        beforeCountDown = rootView.findViewById(R.id.before_record_countdown);
        recordLayout = rootView.findViewById(R.id.record_layout);
        waveView = rootView.findViewById(R.id.record_wave);
        uploadLayout = rootView.findViewById(R.id.uploading_layout);
        statusText = rootView.findViewById(R.id.upload_status_text);
        upLoadingView = rootView.findViewById(R.id.upload_loading);
        resultLayout = rootView.findViewById(R.id.result_layout);
        ratingBar = rootView.findViewById(R.id.score_stars);
        statsText = rootView.findViewById(R.id.statistics_text);
    
        // The root is marked visible here, but it appears only once ensureRootAttached adds it to
        // the content frame.
        setVisibilityIfChanged(rootView, View.VISIBLE);

        // bindings
        bindListeners();
    }

    /**
     * Wires the overlay's touch blocking and its two buttons to the presenter; called only from
     * initViews, so each newly inflated root gets fresh listeners.
     */
    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        rootView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the overlay, so touches on it do not
                // reach views beneath it in the content frame.
                return true;
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21517, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The close button moves the presenter to state 1 and then re-enters it, in that
                // order, so onEnter sees the new state.
                if (presenter != null) {
                    presenter.setState(1);
                    presenter.onEnter();
                }
            }
        });
        micButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21518, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (presenter != null) {
                    // The mic button asks the presenter to submit again; the button is only
                    // visible in showRecordReady, showResult and showUploading leave it alone.
                    presenter.retrySubmit();
                }
            }
        });
    }

    /**
     * Fills the score line, word and description from the bean; a null bean leaves every view as
     * it was.
     */
    private void bindWord(VoiceTestBean word) {
        if (PatchProxy.proxy(new Object[]{word}, this, changeQuickRedirect, false, 21505, new Class[]{VoiceTestBean.class}, Void.TYPE).isSupported) {
            return;
        }
        
        if (word == null) {
            return;
        }
        Logger11.log("" + word);

        // A score of 0 hides the score line instead of showing a zero score.
        if (word.getScore() == 0) {
            scoreText.setVisibility(View.GONE);
        } else {
            scoreText.setVisibility(View.VISIBLE);
            // The pre-score string resource is formatted with the score, and characters 8 through
            // 11 of the result are then coloured.
            String scoreFormat = String.format(activity.getString(R.string.zybvoice_pre_score), word.getScore());
            SpannableStringBuilder builder = new SpannableStringBuilder(scoreFormat);
            
            ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.zybvoice_score_color));
            builder.setSpan(span, 8, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            scoreText.setText(builder);
        }
        
        // Word type 1 uses 25sp text and type 2 uses 20sp, each with its own description colour;
        // any other type leaves the word text, size and colour as previously bound.
        if (word.getWordType() == 1) {
            wordText.setText(word.getWord() + "");
            wordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            descText.setTextColor(activity.getResources().getColor(R.color.zybvoice_word_desc_color1));
        } else if (word.getWordType() == 2) {
            wordText.setText(word.getWord() + "");
            wordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            descText.setTextColor(activity.getResources().getColor(R.color.zybvoice_word_desc_color2));
        }

        // Empty or null descriptions hide the description view; otherwise the text is shown.
        if (TextUtils.isEmpty(word.getDesc())) {
            descText.setVisibility(View.GONE);
        } else {
            descText.setVisibility(View.VISIBLE);
            descText.setText(word.getDesc() + "");
        }
    }

    /**
     * Shows the star rating and statistics for an evaluation result and plays a matching sound; a
     * null result changes nothing.
     */
    private void bindResult(EvaluateResult2 result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 21511, new Class[]{EvaluateResult2.class}, Void.TYPE).isSupported) {
            return;
        }
        
        if (result == null) {
            return;
        }
        int score = result.getScore();
        if (presenter != null) {
            // The presenter maps the raw score to a star count; with no presenter both the rating
            // and the sound are skipped.
            int starCount = presenter.getSentenceScore(score);
            ratingBar.setRating((float) starCount);
            reportStars(starCount);
        }
        Logger11.log("" + result + "");
        
        // Status 1 hides the statistics line and status 2 shows it; any other status leaves its
        // visibility unchanged.
        if (result.getStatus() == 1) {
            statsText.setVisibility(View.GONE);
        } else if (result.getStatus() == 2) {
            statsText.setVisibility(View.VISIBLE);
            statsText.setText(String.format("", result.getCorrectCount(), result.getWrongCount(), result.getTotalCount()));
        }
    }

    /**
     * Plays a cheer chosen by star count: 1 or 2 play the come-on sound, 3 plays good, 4 or 5 play
     * excellent, and any other count, such as 0, plays nothing.
     */
    private void reportStars(int starCount) {
        if (PatchProxy.proxy(new Object[]{starCount}, this, changeQuickRedirect, false, 21512, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        
        if (starCount == 1 || starCount == 2) {
            SoundManager.getInstance().playResource(VoiceRepeatType.VOICE_REPEAT_COME_ON.getRawId());
        } else if (starCount == 3) {
            SoundManager.getInstance().playResource(VoiceRepeatType.VOICE_REPEAT_GOOD.getRawId());
        } else if (starCount == 4 || starCount == 5) {
            SoundManager.getInstance().playResource(VoiceRepeatType.VOICE_REPEAT_EXCELLECT.getRawId());
        }
    }

    /**
     * Writes a view's visibility only when it differs from the current value; used by every show
     * method for its child toggles.
     */
    private void setVisibilityIfChanged(View view, int visibility) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(visibility)}, this, changeQuickRedirect, false, 21513, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Precondition for every show method: makes sure a root exists, is added to the content frame
     * and is visible.
     */
    private void ensureRootAttached() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        // After dismiss the root is null, so it is inflated again here, which also restores the
        // child fields that dismiss cleared.
        if (rootView == null) {
            initViews();
        }
        // Only a root with no parent is added, so repeated show calls never add it to the frame
        // twice.
        if (rootView.getParent() == null) {
            contentFrame.addView(rootView);
        }
        setVisibilityIfChanged(rootView, View.VISIBLE);
        Logger11.log("");
    }

    /**
     * Word stage: hides close controls, the mic, recording, upload and result views, shows the
     * pre-record countdown, then binds the word, which sets the score line.
     */
    public void showWordState(VoiceTestBean voiceTestBean) {
        if (PatchProxy.proxy(new Object[]{voiceTestBean}, this, changeQuickRedirect, false, 21500, new Class[]{VoiceTestBean.class}, Void.TYPE).isSupported) {
            return;
        }
        
        ensureRootAttached();
        setVisibilityIfChanged(closeButton, View.GONE);
        setVisibilityIfChanged(closeCountDown, View.GONE);
        setVisibilityIfChanged(countdownLayout, View.VISIBLE);
        setVisibilityIfChanged(beforeCountDown, View.VISIBLE);
        setVisibilityIfChanged(micButton, View.GONE);
        setVisibilityIfChanged(recordLayout, View.GONE);
        setVisibilityIfChanged(uploadLayout, View.GONE);
        setVisibilityIfChanged(resultLayout, View.GONE);
        bindWord(voiceTestBean);
        Logger11.log("");
    }

    /**
     * Runs the pre-record countdown and notifies the presenter when it ends; the countdown view is
     * null after dismiss.
     */
    public void startRecordCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21506, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        // With no countdown view, a live flag is sent instead, using null host and zero index and
        // start time when there is no presenter, and no countdown runs.
        if (beforeCountDown == null) {
            LiveLessonRouter.sendLiveFlag(presenter == null ? null : presenter.getHost(), presenter != null ? presenter.index : 0, presenter != null ? presenter.startTime : 0, "", true);
            return;
        }
        
        // A countdown of 3 is started with a listener that fires once it finishes.
        beforeCountDown.startCountDown(3, new BeforeRecordCountDownView.CountDownListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void countDownFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21519, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                
                Logger11.log("");
                if (presenter != null) {
                    long startTime = 0;
                    int index = 0;
                    if (presenter != null) {
                        index = presenter.index;
                        startTime = presenter.startTime;
                    }
                    // The live tag is sent before onCountdownEnd, so it records the presenter's
                    // index and start time first.
                    LiveLessonRouter.sendLiveTag(presenter.getHost(), index, startTime, "");
                    presenter.onCountdownEnd();
                }
            }
        });
    }

    /**
     * Ready stage: hides the score and the pre-record countdown and shows the close and mic
     * buttons, so the user can close or submit again.
     */
    public void showRecordReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        ensureRootAttached();
        setVisibilityIfChanged(scoreText, View.GONE);
        setVisibilityIfChanged(closeButton, View.VISIBLE);
        setVisibilityIfChanged(closeCountDown, View.GONE);
        setVisibilityIfChanged(countdownLayout, View.VISIBLE);
        setVisibilityIfChanged(beforeCountDown, View.GONE);
        setVisibilityIfChanged(micButton, View.VISIBLE);
        setVisibilityIfChanged(recordLayout, View.GONE);
        setVisibilityIfChanged(uploadLayout, View.GONE);
        setVisibilityIfChanged(resultLayout, View.GONE);
        Logger11.log("");
    }

    /**
     * Shows the TipOverlay singleton over the content frame at the given position.
     */
    public void openTarget(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 21516, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TipOverlay.getInstance().show(activity, contentFrame, position);
    }

    /**
     * Recording stage: shows the record layout, hides the countdown, upload and result views, then
     * starts the wave and its listener.
     */
    public void showWaitingState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21501, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        ensureRootAttached();
        setVisibilityIfChanged(closeButton, View.GONE);
        setVisibilityIfChanged(closeCountDown, View.GONE);
        setVisibilityIfChanged(recordLayout, View.VISIBLE);
        setVisibilityIfChanged(countdownLayout, View.GONE);
        setVisibilityIfChanged(uploadLayout, View.GONE);
        setVisibilityIfChanged(resultLayout, View.GONE);
        startRecording();
        Logger11.log("");
    }

    /**
     * Upload stage: shows the upload layout and the close button and starts the loading animation,
     * which showResult and dismiss stop.
     */
    public void showUploading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        ensureRootAttached();
        setVisibilityIfChanged(scoreText, View.GONE);
        setVisibilityIfChanged(closeButton, View.VISIBLE);
        setVisibilityIfChanged(closeCountDown, View.GONE);
        setVisibilityIfChanged(uploadLayout, View.VISIBLE);
        setVisibilityIfChanged(countdownLayout, View.GONE);
        setVisibilityIfChanged(recordLayout, View.GONE);
        setVisibilityIfChanged(resultLayout, View.GONE);
        upLoadingView.startUpLoading();
        Logger11.log("");
    }

    /**
     * Starts the wave view and forwards its progress and stop events to the presenter.
     */
    private void startRecording() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        Logger11.log("");
        waveView.startRecord();
        waveView.setStopRecordListener(new VoiceLineWaveView.RecordProgressListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgress(long duration) {
                if (PatchProxy.proxy(new Object[]{new Long(duration)}, this, changeQuickRedirect, false, 21521, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                
                if (presenter != null) {
                    // Each progress tick passes the elapsed duration from the wave view on to the
                    // presenter.
                    presenter.onRecordTimeChanged(duration);
                }
            }

            @Override
            public void stopRecord() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21520, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                
                Logger11.log("");
                if (presenter != null) {
                    // When the wave view stops recording on its own, the presenter is told with
                    // false.
                    presenter.stopRecord(false);
                }
            }
        });
    }

    /**
     * Passes a microphone volume level to the wave view, but only while the view exists and is
     * visible; after dismiss the field is null and the call does nothing.
     */
    public void setVolume(int volume) {
        if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 21508, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        
        Logger11.log("" + volume + "");
        if (waveView != null && waveView.getVisibility() == View.VISIBLE) {
            Logger11.log("" + volume + "");
            waveView.setVolume(volume);
        }
    }

    /**
     * Starts the closing countdown at 11; when it finishes, the presenter moves to state 2 and
     * re-enters it.
     */
    private void startCloseCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21509, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        Logger11.log("");
        closeCountDown.start(11);
        // The finish listener is attached after start, and the closing countdown view is only
        // shown in showResult.
        closeCountDown.setOnFinishListener(new CloseCountDownView.OnFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void finish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21522, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                
                if (presenter != null) {
                    Logger11.log("");
                    presenter.setState(2);
                    presenter.onEnter();
                }
            }
        });
    }

    /**
     * Result stage: stops the upload animation, shows the close controls and the result layout,
     * binds the result, then starts the closing countdown.
     */
    public void showResult(EvaluateResult2 result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 21503, new Class[]{EvaluateResult2.class}, Void.TYPE).isSupported) {
            return;
        }
        
        ensureRootAttached();
        upLoadingView.stopLoading();
        setVisibilityIfChanged(scoreText, View.GONE);
        setVisibilityIfChanged(closeButton, View.VISIBLE);
        setVisibilityIfChanged(closeCountDown, View.VISIBLE);
        setVisibilityIfChanged(uploadLayout, View.GONE);
        setVisibilityIfChanged(countdownLayout, View.GONE);
        setVisibilityIfChanged(recordLayout, View.GONE);
        setVisibilityIfChanged(resultLayout, View.VISIBLE);
        bindResult(result);
        startCloseCountDown();
        Logger11.log("");
    }

    /**
     * Dismisses the overlay 3000 ms after this call by posting to the root view.
     */
    public void scheduleDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        try {
            rootView.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21523, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Logger11.log("");
                    dismiss();
                }
            }, 3000L);
        } catch (Exception e) {
            Logger11.log("" + e.toString() + "");
            dismiss();
        }
    }

    /**
     * A proxied result is returned when supported; otherwise the overlay counts as showing only if
     * the root exists and View.isShown holds, which needs it attached and visible along with its
     * ancestors.
     */
    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21499, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        
        return rootView != null && rootView.isShown();
    }

    /**
     * Tears down the overlay; each widget is checked for null first, so calling it twice is
     * harmless.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21515, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        try {
            // Widgets are released and their fields nulled before the root is removed, so later
            // calls such as setVolume or startRecordCountDown find them null.
            if (beforeCountDown != null) {
                beforeCountDown.release();
                beforeCountDown = null;
            }
            if (closeCountDown != null) {
                closeCountDown.release();
                closeCountDown = null;
            }
            if (upLoadingView != null) {
                upLoadingView.stopLoading();
                upLoadingView = null;
            }
            if (waveView != null) {
                waveView.stopRecord();
                waveView = null;
            }
            // The root is hidden, removed from its parent if it has one, and nulled, so the next
            // show method inflates a fresh one.
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
                if (rootView.getParent() != null) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                }
                rootView = null;
            }
            Logger11.log("");
        } catch (Exception e) {
            Logger11.log("" + e.toString());
        }
    }
}
