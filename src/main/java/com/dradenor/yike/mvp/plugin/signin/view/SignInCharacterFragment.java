/*
 * Shows the cartoon-character sign-in page: the check-in data passed through the fragment
 * arguments supplies the character images paged in a ViewPager and the score shown on the sign
 * button. initView looks up the views, builds the button label, sets up the pager and then applies
 * any downloaded skin, so the skin step relies on the view fields already being set. onResume
 * later resizes the pager once the root view is laid out, centring a fixed-width page. Clicks go
 * to the activity's left-button handler, to the parent SignInFragment to switch to photo sign-in,
 * or to requestSign with the image of the page currently shown.
 */
package com.dradenor.yike.mvp.plugin.signin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.baidu.media.AppContext2;
import com.baidu.media.ConfigKeys;
import com.baidu.media.StatEventGroup;
import com.baidu.media.SwitchConfigs;
import com.baidu.homework.common.net.img.GlideApp;
import com.baidu.homework.common.net.model.v1.Checkinfo;
import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.dradenor.yike.mvp.R;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.signin.base.BaseSignFragment;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

public class SignInCharacterFragment extends BaseSignFragment implements View.OnClickListener
{
    /**
     * Assigned in initView and used by changeSkin and onClick; they stay null if initView returns
     * early for missing down data.
     */
    private ImageView mLeftIv, switchIv, mbgIv, mTitleBgIv;
    private TextView mTake;
    /** sign info*/
    private Checkinfo mResponse;
    /** pager */
    private ItemAdapter mAdapter;
    /**
     * Set in initPager; onResume checks it for null because initView may return before creating
     * it.
     */
    private ViewPager mCharacterPager;
    /**
     * Stores the check-in response as a Serializable argument under KEY_CHECK_INFO, which onCreate
     * reads back, so the data lives in the fragment arguments.
     */
    public static SignInCharacterFragment newInstance(Checkinfo response)
    {
        SignInCharacterFragment fragment = new SignInCharacterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CHECK_INFO", response);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentLayoutId()
    {
        return R.layout.mvp_sign_in_character_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // mResponse stays null when no arguments were set, as when the fragment is built without
        // newInstance.
        if (getArguments() != null)
        {
            mResponse = (Checkinfo) getArguments().getSerializable("KEY_CHECK_INFO");
        }
    }

    /** 更换皮肤 */
    private void changeSkin() {
        // Skin images are applied only when the download type is 1, the skin directory path is
        // non-empty and the character section of the skin config has content; otherwise the
        // layout's own images stay.
        if (ChangeSkinUtil.getSkinsDownloadType() == 1) {
            String skinPath = ChangeSkinUtil.getPreSkinPath();
            if (!TextUtils.isEmpty(skinPath)) {
                PreSkin.SignInCharacter signInCharacter = ChangeSkinUtil.getPreByJsonObject().signInCharacter;
                if (!signInCharacter.isEmpty()) {
                    // Each image is read from skinPath/<name>.png, with the name taken from the
                    // matching skin config field, so a bgImg of "bg" loads skinPath + "/bg.png".
                    Bitmap bitmap = ChangeSkinUtil.loadPic(skinPath + "/" + signInCharacter.bgImg + ".png");
                    GlideApp.with(mRootView.getContext()).load(bitmap).into(mbgIv);

                    Bitmap leftBgImgBmp = ChangeSkinUtil.loadPic(skinPath + "/" + signInCharacter.leftBgImg + ".png");
                    BitmapDrawable leftBgImgDrawable = new BitmapDrawable(getActivity().getResources(), leftBgImgBmp);

                    Bitmap leftBgPressedImgBmp = ChangeSkinUtil.loadPic(skinPath + "/" + signInCharacter.leftBgPressedImg + ".png");
                    BitmapDrawable leftBgPressedImgDrawable = new BitmapDrawable(getActivity().getResources(), leftBgPressedImgBmp);
                    // The left button gets both the pressed and the normal image, passed to
                    // setIvDrawable in separate slots with nulls for the other two.
                    ChangeSkinUtil.setIvDrawable(mLeftIv, leftBgPressedImgDrawable, null, null, leftBgImgDrawable);

                    Bitmap titleBgImgBmp = ChangeSkinUtil.loadPic(skinPath + "/" + signInCharacter.titleBgImg + ".png");
                    GlideApp.with(mRootView.getContext()).load(titleBgImgBmp).into(mTitleBgIv);
                    // The button background uses the skin's normal and pressed colours, empty
                    // strings for the remaining colour slots and an 80dp value converted to
                    // pixels; the text is then forced to opaque white.
                    ChangeSkinUtil.setBgColor(mTake, signInCharacter.signBtnBgColor, "",
                            signInCharacter.signBtnPressedBgColor, "", "", ScreenDensityUtil.dpToPxPrecise(80.0F));
                    mTake.setTextColor(0xFFFFFFFF);

                    Bitmap imageBmp = ChangeSkinUtil.loadPic(skinPath + "/" + signInCharacter.signInPhotoWithTextImg + ".png");
                    switchIv.setBackground(new BitmapDrawable(mRootView.getContext().getResources(), imageBmp));
                }
            }
        }
    }

    /**
     * Label for the sign button, built by generateSigninText and applied to mTake in initView.
     */
    private SpannableStringBuilder ssbSign;
    private void generateSigninText()
    {
        String sign = getString(R.string.mvp_sign_btn_sign_in);
        ssbSign = new SpannableStringBuilder(sign);
        // Without a score only the plain sign-in string is shown; with one, a space and the score
        // text follow.
        if (showScore())
        {
            ssbSign.append(" ");
            // getValueForce reads the cached preloading data for this course and lesson; its
            // currency name picks the score format.
            TeachingPreloading classPreloading = PreloadingCache.getInstance().getValueForce(downData.courseId, downData.lessonId);
            String currency = classPreloading.currency.currencyName;
            String link;
            // An empty currency name falls back to the formatted string resource; otherwise the
            // text is built directly, so score 5 with currency "coins" gives "+5coins".
            if (currency.isEmpty())
            {
                link = getString(R.string.mvp_sign_btn_sign_in_link, "" + mResponse.score);
            }
            else
            {
                link = "+" + mResponse.score + currency;
            }
            SpannableStringBuilder ssbLink = new SpannableStringBuilder(link);
            // The score text is sized 14dp over its whole length (true means device-independent
            // pixels), so it differs in size from the main label.
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(14, true);
            ssbLink.setSpan(span, 0, link.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ssbSign.append(ssbLink);
        }
    }

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Nothing is set up without down data, leaving every view field null.
        if (checkDownDataNull())
        {
            return;
        }
        mLeftIv = (ImageView) findViewById(R.id.mvp_sign_in_character_left);
        mLeftIv.setOnClickListener(this);

        switchIv = (ImageView) findViewById(R.id.mvp_sign_in_character_ivpic2);
        // The photo sign-in entry is visible and clickable only when the photo sign-in switch is
        // on for this lesson, the same switch SignInFragment checks before creating the photo
        // fragment.
        if (SwitchConfigs.isSwitchEnabled(downData.courseId, downData.lessonId, ConfigKeys.PHOTOSIGNINCONFIG_SWITCH))
        {
            switchIv.setVisibility(View.VISIBLE);
            switchIv.setOnClickListener(this);
        }
        else
        {
            switchIv.setVisibility(View.GONE);
        }

        mbgIv = (ImageView) findViewById(R.id.mvp_sign_in_character_ivpic3);
        mTitleBgIv = (ImageView) findViewById(R.id.mvp_sign_in_character_title_bg);
        mTake = (TextView) findViewById(R.id.mvp_sign_take);
        mTake.setOnClickListener(this);
        generateSigninText();
        mTake.setText(ssbSign);

        View rv = findViewById(R.id.rv);
        // Touches on rv are forwarded to the pager, so swipes there move pages even outside the
        // pager's narrowed bounds; mCharacterPager is assigned in initPager within this same call,
        // before any touch can arrive.
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mCharacterPager.dispatchTouchEvent(event);
            }
        });
        initPager();
        // Runs last because it writes into the views looked up above.
        changeSkin();
    }

    float density = 0;
    /**
     * Converts dp to px, rounding to the nearest pixel by adding 0.5 before truncation, so 290.5dp
     * at density 3 gives (int)(871.5 + 0.5) = 872. Density is read once, from the activity or from
     * the application when detached, and cached; 0 marks it unread.
     */
    public int dp2px(float dpValue) {
        if (density != 0) {
            return (int)(dpValue * density + 0.5f);
        } else {
            Context ctx = getActivity();
            if(ctx != null) {
                density = ctx.getResources().getDisplayMetrics().density;
                return (int)(dpValue * density + 0.5f);
            } else {
                density = AppContext2.getApplication().getResources().getDisplayMetrics().density;
                return (int)(dpValue * density + 0.5f);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers the sizing until the root view has been laid out.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                if (mCharacterPager == null) {
                    return;
                }
                // Using the larger screen side as the width gives the same result in either
                // orientation.
                int max = Math.max(ScreenDensityUtil.getScreenWidth(), ScreenDensityUtil.getScreenHeight());
                // Side margins narrow the pager to about 290.5dp centred on screen, and the page
                // margin puts a neighbour page's edge 138dp in from the screen edge. With max 2000
                // px at density 2: dp2px(290.5) = 581, halved to 290 by integer division,
                // dp2px(138) = 276, so the page margin is 1000 - 290 - 276 = 434, each side margin
                // 710, and the neighbour starts at 1290 + 434 = 1724 = 2000 - 276.
                mCharacterPager.setPageMargin(max / 2 - dp2px(290.5f) / 2 - dp2px(138f));
                ViewGroup.MarginLayoutParams rlp = (ViewGroup.MarginLayoutParams) mCharacterPager.getLayoutParams();
                rlp.leftMargin = max / 2 - dp2px(290.5f) / 2;
                rlp.rightMargin = max / 2 - dp2px(290.5f) / 2;
                mCharacterPager.setLayoutParams(rlp);
            }
        });
    }

    /** 初始化viewpager */
    private void initPager()
    {
        //create adapter
        mAdapter = new ItemAdapter(getActivity(), mResponse.imgs);
        mCharacterPager = (ViewPager) findViewById(R.id.mvp_sign_in_character_viewpager);
        // Keeps up to three pages on each side of the current one alive.
        mCharacterPager.setOffscreenPageLimit(3);
        mCharacterPager.setAdapter(mAdapter);
        // The adapter also listens for page changes, so it follows later selections itself.
        mCharacterPager.addOnPageChangeListener(mAdapter);

        int currentItem = 0;
        // Starts on the first image whose img equals defaultImg, so a match at index 2 opens page
        // 2; with no match, page 0.
        for (int i = 0; i < mResponse.imgs.size(); i++)
        {
            if (mResponse.imgs.get(i).img.equals(mResponse.defaultImg))
            {
                currentItem = i;
                break;
            }
        }
        mCharacterPager.setCurrentItem(currentItem);
        // The adapter gets the starting index directly, separate from its page-change callbacks.
        mAdapter.setCurrentItem(currentItem);
        // true reverses the drawing order, so pages are drawn from last to first.
        mCharacterPager.setPageTransformer(true, new ScaleInTransformer());
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.mvp_sign_in_character_left) {
            mActivity.onLiveLeftButtonClicked(v);
        } else if (id == R.id.mvp_sign_in_character_ivpic2) {
            StatEventGroup.onEvent(MvpStat.YK_N296_11_2);
            // The parent is cast to SignInFragment, which hosts this fragment and swaps to the
            // photo page via showPhoto.
            if (((SignInFragment) getParentFragment()) != null) {
                SignInFragment signInFragment = ((SignInFragment) getParentFragment());
                signInFragment.showPhoto();
            }
        } else if (id == R.id.mvp_sign_take) {
            // The selected pager index picks the image: its name goes to the stat event and its
            // img to requestSign with "1"; nothing is sent when the image list is missing or
            // empty.
            int currentItem = mCharacterPager.getCurrentItem();
            if (mResponse != null && mResponse.imgs != null && mResponse.imgs.size() > 0) {
                StatEventGroup.onEvent(MvpStat.YK_N297_1_2,"cartoon_id", mResponse.imgs.get(currentItem).name);
                requestSign("1", mResponse.imgs.get(currentItem).img);
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
