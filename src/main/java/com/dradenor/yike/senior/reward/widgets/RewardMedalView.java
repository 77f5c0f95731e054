/*
 * Content view for a medal reward: it shows the medal's title and tips, then loads a Lottie
 * animation from JSON and plays a medal sound. The JSON is read from a local file named by the MD5
 * of the medal URL when the option reports the download finished and the file exists. Otherwise it
 * is fetched with Net.download. A loading layout stays visible until the animation is set, and a
 * fail icon replaces it on a network error or bad JSON.
 */
package com.dradenor.yike.senior.reward.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.media.SoundManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.senior.reward.common.BaseDialogOption;
import com.dradenor.yike.senior.reward.common.RewardMedalOption;
import com.dradenor.yike.senior.sound.SoundType;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 勋章dialog
 */

public class RewardMedalView extends BaseRewardDialogView  {

    private LottieAnimationView mLottieAnimView;
    private RewardMedalOption mOption;
    private TextView mTitleView;
    private TextView mTipsView;
    private LinearLayout loadingLayout;
    private View mFailIv;
    private View mContainerLayout;


    public RewardMedalView(Context context) {
        super(context);
    }

    public RewardMedalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardMedalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        mContainerLayout = this.findViewById(R.id.rl_container);
        mLottieAnimView = (LottieAnimationView) findViewById(R.id.juniro_reward_medal_view);
        mTitleView = findViewById(R.id.juniro_reward_medal_title_txt_view);
        mTipsView = findViewById(R.id.juniro_reward_medal_tips_txt_view);
        loadingLayout =  (LinearLayout)findViewById(R.id.loading_layout);
        mFailIv = findViewById(R.id.juniro_reward_medal_fail_iv);
        //退出按钮
        findViewById(R.id.iv_exit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a RewardDialog as delegate, applyClick closes the dialog and then reports
                // onApplyClick.
                if (mDelegate != null) {
                    mDelegate.applyClick();
                }
            }
        });
        mLottieAnimView.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
        mContainerLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.juniro_reward_reward_enter));
    }

    @Override
    public void setOption(BaseDialogOption option) {
        // Throws ClassCastException unless the option is a RewardMedalOption.
        setOption((RewardMedalOption) option);
    }

    /**
     * 设置勋章信息
     */
    public void setOption(RewardMedalOption option) {
        // option must be non-null; a null medal sets nothing, not even the loading layout.
        mOption = option;
        if (mOption.medal != null) {
            mTipsView.setText(mOption.medal.medalTips);
            mTitleView.setText(mOption.medal.medalDesc);
            loadingLayout.setVisibility(VISIBLE);
            // The name matches the cache key used below, so each medal URL maps to one file and
            // one cached composition.
            File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.DATA), TextUtil.md5(mOption.medal.medalUrl));
            // Both checks are needed: the option may report a finished download while the file is
            // missing, which falls back to a fresh download.
            if (mOption.checkResDownloadFinished(mOption.medal.medalUrl) && file.exists()) {
                showAnimFromFile(file);
            }
            else {
                Net.download(this.getContext(), mOption.medal.medalUrl, new Net.SuccessListener<File>() {
                    @Override
                    public void onResponse(File file) {
                        showAnimFromFile(file);
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        showFailView();
                    }
                });
            }
        }
    }

    /**
     * 加载本地勋章动画
     */
    private void showAnimFromFile(File file) {
        // Decodes with the platform default charset; an empty file goes straight to the fail view.
        String json = new String(FileUtils.readFile(file));
        if (TextUtils.isEmpty(json)) {
            showFailView();
            return;
        }
        try {
            // Parsed only to validate; text that is not a JSON object shows the fail view before
            // the loading state changes.
            new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            showFailView();
            return;
        }
        loadingLayout.setVisibility(GONE);
        mFailIv.setVisibility(GONE);
        // A failure here is only logged; the loading and fail views are already hidden, so the
        // view stays blank.
        try {
            mLottieAnimView.setAnimationFromJson(json, TextUtil.md5(mOption.medal.medalUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sound starts 10 ms after the animation is handed over, whether or not setting it
        // succeeded.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                SoundManager.getInstance().playResource(SoundType.MEDAL.getRawId());
            }
        },10);
    }

    private void showFailView() {
        loadingLayout.setVisibility(GONE);
        mFailIv.setVisibility(VISIBLE);
    }
}
