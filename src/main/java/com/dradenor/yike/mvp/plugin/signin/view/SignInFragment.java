/*
 * Hosts the sign-in page: it builds a SignInPresenter from the activity and down data, loads the
 * check-in data and switches a load-state view among loading, error and main content. When content
 * arrives it places a photo sign-in fragment, only when the photo switch is on, and a cartoon
 * character sign-in fragment in their child containers, then shows one and hides the other. The
 * no-network and error views both retry through the presenter. The character fragment calls
 * showPhoto here to swap pages.
 */
package com.dradenor.yike.mvp.plugin.signin.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.media.ConfigKeys;
import com.baidu.media.StatEventGroup;
import com.baidu.media.SwitchConfigs;
import com.baidu.homework.common.net.model.v1.Checkinfo;
import com.dradenor.yike.mvp.R;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.signin.SignInActivity;
import com.dradenor.yike.mvp.plugin.signin.base.BaseSignFragment;
import com.dradenor.yike.mvp.plugin.signin.presenter.SignInPresenter;
import com.dradenor.yike.mvp.view.load.MvpViewUtil;
import com.dradenor.yike.mvp.view.load.ViewType;

public class SignInFragment extends BaseSignFragment
{
    private SignInPresenter mPresenter;
    private FragmentManager mManager;
    private MvpViewUtil mvpViewUtil;
    private Checkinfo checkInfo;
    /** 图片签到*/
    private SignInPhotoFragment photoFragment;
    /** 卡通签到*/
    private SignInCharacterFragment characterFragment;

    @Override
    public int getFragmentLayoutId()
    {
        return R.layout.mvp_sign_in_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The child manager nests the photo and character fragments in this fragment's lifecycle;
        // it is set in onCreate so it exists before initView.
        mManager = getChildFragmentManager();
    }

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Without down data neither presenter nor view util is created, leaving mPresenter and
        // mvpViewUtil null.
        if (checkDownDataNull())
        {
            return;
        }
        mActivity = (SignInActivity)getLiveBaseActivity();
        mPresenter = new SignInPresenter(mActivity, this, downData);
        mvpViewUtil = new MvpViewUtil(mActivity, findViewById(R.id.mvp_view_layout));
        // One listener serves both the no-network and the error view, each retrying by reloading.
        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mPresenter.loadData();
            }
        };
        mvpViewUtil.setNoNetViewListener(listener);
        mvpViewUtil.setErrorViewListener(listener);
        // The first load starts as soon as the view is set up.
        mPresenter.loadData();
    }

    /** 显示loading */
    public void showLoading()
    {
        mvpViewUtil.showView(ViewType.LOADING_VIEW);
    }

    /** 显示error */
    public void showError()
    {
        mvpViewUtil.showView(ViewType.ERROR_VIEW);
    }

    /** 显示主要页面 */
    public void showMain()
    {
        mvpViewUtil.showView(ViewType.MAIN_VIEW);
    }

    /** 展示数据 */
    public void showContent(Checkinfo checkInfo)
    {
        this.checkInfo = checkInfo;
        // The photo fragment is created only when the switch is on; the character fragment is
        // created every time.
        boolean isShowPhoto = SwitchConfigs.isSwitchEnabled(downData.courseId, downData.lessonId, ConfigKeys.PHOTOSIGNINCONFIG_SWITCH);
        if (isShowPhoto)
        {
            photoFragment = SignInPhotoFragment.newInstance(checkInfo);
        }
        characterFragment = SignInCharacterFragment.newInstance(checkInfo);
        FragmentTransaction ft = mManager.beginTransaction();
        if (photoFragment != null)
        {
            ft.replace(com.dradenor.yike.mvp.R.id.mvp_fragment_sign_in_photo, photoFragment);
        }
        ft.replace(com.dradenor.yike.mvp.R.id.mvp_fragment_sign_in_character, characterFragment);
        // commitAllowingStateLoss lets the transaction commit even after the host state has been
        // saved, at the cost of losing it if that state is later restored; every transaction here
        // uses it.
        ft.commitAllowingStateLoss();
        // Photo sign-in is the default page when enabled; otherwise the character page is shown.
        if (isShowPhoto)
        {
            showPhoto();
        }
        else
        {
            showCharacter();
        }
    }

    /** 展示图片签到 */
    public void showPhoto()
    {
        // Logs the photo-view stat on each call, including when no photo fragment exists.
        StatEventGroup.onEvent(MvpStat.YK_N296_1_1);
        if (photoFragment != null)
        {
            mManager.beginTransaction().show(photoFragment).commitAllowingStateLoss();
        }
        if (characterFragment != null)
        {
            mManager.beginTransaction().hide(characterFragment).commitAllowingStateLoss();
        }
    }

    /** 展示卡通签到 */
    public void showCharacter()
    {
        StatEventGroup.onEvent(MvpStat.YK_N297_0_1);
        // If showContent has not yet created the character fragment, it is built from the stored
        // checkInfo and added rather than shown.
        if (characterFragment == null)
        {
            characterFragment = SignInCharacterFragment.newInstance(checkInfo);
            mManager.beginTransaction()
                    .add(R.id.mvp_fragment_sign_in_character, characterFragment)
                    .commitAllowingStateLoss();
        }
        else
        {
            mManager.beginTransaction().show(characterFragment).commitAllowingStateLoss();
        }
        if (photoFragment != null)
        {
            mManager.beginTransaction().hide(photoFragment).commitAllowingStateLoss();
        }
    }
}
