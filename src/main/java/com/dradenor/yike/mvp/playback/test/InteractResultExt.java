/*
 * Adds a debug group to a TestView which, once its callback runs, fills the view with buttons that
 * preview live-room feedback effects. One button raises the current user's score by one through
 * the presenter's UserStatusManager. Three buttons call the single-praise service with the same
 * text and a differing integer. Every other button builds an InteractResultInfo from fixed sample
 * values and starts a new AnswerResultPlugin on the activity. The buttons share no state, and
 * every lookup (presenter, service, image host) happens inside a click handler, so the activity
 * only has to be usable when a button is pressed, not when the buttons are registered.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.baidu.media.AppContext2;
import com.baidu.media.ArgHelper;
import com.baidu.media.ControllerProvider;
import com.baidu.media.ResultCallback16;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.AnswerResultPlugin;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.service.IXQSinglePraiseComponentService;

/**
 * Holds only a static helper and no fields, so callers never create an instance.
 */
public class InteractResultExt {

    /**
     * Both parameters are final because the anonymous callback and listeners below capture them
     * and use them later, when the callback runs or a button is clicked.
     */
    static void actionExt(final AbsLiveRoomActivity activity, final TestView testView) {
        // The value passed to the callback is ignored. Each run of this callback makes every
        // addClickFunction call below again, in the order written.
        testView.addNewClickFunction("结果反馈", new ResultCallback16<Object>() {
            @Override
            public void callback(Object value) {
                // Both the presenter and the user status manager are read at click time through
                // activity.mPresenter, so they are not captured while the buttons are being set
                // up.
                testView.addClickFunction("加学分", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new score is the current user's stored score plus one, so a score of
                        // 5 is sent as 6. It is sent under the uid from AppContext2 rather than
                        // one taken from the user info.
                        UserStatusManager userStatusManager = activity.mPresenter.getUserStatusManager();
                        userStatusManager.updateUserScore(AppContext2.getInstance().getUid(), userStatusManager.getOwnUserInfo().score + 1);
                    }
                });
                // This handler and the next two pass identical text and a null second argument to
                // show(), and differ only in the third argument: 0, 1 or 2. The service is looked
                // up from ControllerProvider on each click.
                testView.addClickFunction("点赞", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ControllerProvider.getInstance().getManager(IXQSinglePraiseComponentService.class).show("陈一一，老师为你点赞", null, 0);
                    }
                });
                testView.addClickFunction("摸头", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ControllerProvider.getInstance().getManager(IXQSinglePraiseComponentService.class).show("陈一一，老师为你点赞", null, 1);
                    }
                });
                testView.addClickFunction("比心", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ControllerProvider.getInstance().getManager(IXQSinglePraiseComponentService.class).show("陈一一，老师为你点赞", null, 2);
                    }
                });
                testView.addClickFunction("积极参与全都有", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(3).setCreditClerk("+3学分").setTipsContent("大宝下次要努力哦").setEnergyClerk("+30小组能量").setLabelUrl("https://" + ArgHelper.INSTANCE.resolveHost("images.example") + "/zyb_92c2a3c12333fd04fa32f931952ee049.png").setLabelPosition(1).setRightAnswer("30").setSelfAnswer("25").build()).start(activity);
                    }

                });
                testView.addClickFunction("继续努力", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses builder argument 8 and never calls setEnergyClerk, setRightAnswer
                        // or setSelfAnswer, so those fields keep whatever the builder starts with.
                        // This is different from the later cases that set them to "".
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(8).setTipsContent("大宝继续努力").setCreditClerk("积极答题：10学分").setLabelUrl("https://" + ArgHelper.INSTANCE.resolveHost("images.example") + "/zyb_92c2a3c12333fd04fa32f931952ee049.png").setLabelPosition(1).build()).start(activity);
                    }
                });
                testView.addClickFunction("浣熊fighting", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same as the first plugin case apart from builder argument 6 and the tips
                        // text. It keeps the credit, energy, label and answers, so the only
                        // difference tested is the type.
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(6).setCreditClerk("+3学分").setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("+30小组能量").setLabelUrl("https://" + ArgHelper.INSTANCE.resolveHost("images.example") + "/zyb_92c2a3c12333fd04fa32f931952ee049.png").setLabelPosition(1).setRightAnswer("30").setSelfAnswer("25").build()).start(activity);
                    }
                });
                testView.addClickFunction("积极参与没有学分", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same values as the first plugin case except that the credit text is set
                        // to the empty string, to compare against the filled "+3学分".
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(3).setCreditClerk("").setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("+30小组能量").setLabelUrl("https://" + ArgHelper.INSTANCE.resolveHost("images.example") + "/zyb_92c2a3c12333fd04fa32f931952ee049.png").setLabelPosition(1).setRightAnswer("30").setSelfAnswer("25").build()).start(activity);
                    }
                });
                testView.addClickFunction("学霸,已对10题，继续加油", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This case and the next two set label position 0 where the others use 1.
                        // All three use the same tips, energy and answers but a different label
                        // image path each, so only the label differs between them.
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(3).setCreditClerk("").setTipsContent("已对10题，继续加油").setEnergyClerk("+30小组能量").setLabelUrl("https://" + ArgHelper.INSTANCE.resolveHost("images.example") + "/zyb_f358b167c60847635e3bd9b81f6629dc.png").setLabelPosition(0).setRightAnswer("30").setSelfAnswer("25").build()).start(activity);
                    }
                });
                testView.addClickFunction("优秀,已对10题，继续加油", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(3).setCreditClerk("").setTipsContent("已对10题，继续加油").setEnergyClerk("+30小组能量").setLabelUrl("https://" + ArgHelper.INSTANCE.resolveHost("images.example") + "/zyb_92c2a3c12333fd04fa32f931952ee049.png").setLabelPosition(0).setRightAnswer("30").setSelfAnswer("25").build()).start(activity);
                    }
                });
                testView.addClickFunction("精英,已对10题，继续加油", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(3).setCreditClerk("").setTipsContent("已对10题，继续加油").setEnergyClerk("+30小组能量").setLabelUrl("https://" + ArgHelper.INSTANCE.resolveHost("images.example") + "/zyb_51a4feab65c06644f5fd879a82dc73c2.png").setLabelPosition(0).setRightAnswer("30").setSelfAnswer("25").build()).start(activity);
                    }
                });
                testView.addClickFunction("积极参与没有能量", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keeps the credit text and sets the energy text to "", the reverse of the
                        // earlier case that keeps energy and blanks the credit.
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(3).setCreditClerk("+3学分").setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("").setLabelUrl("https://" + ArgHelper.INSTANCE.resolveHost("images.example") + "/zyb_f358b167c60847635e3bd9b81f6629dc.png").setLabelPosition(1).setRightAnswer("30").setSelfAnswer("25").build()).start(activity);
                    }
                });
                testView.addClickFunction("积极参与没有学分能量", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both credit and energy are "", so only the tips, label and answers carry
                        // content.
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(3).setCreditClerk("").setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("").setLabelUrl("https://" + ArgHelper.INSTANCE.resolveHost("images.example") + "/zyb_92c2a3c12333fd04fa32f931952ee049.png").setLabelPosition(1).setRightAnswer("30").setSelfAnswer("25").build()).start(activity);
                    }
                });
                testView.addClickFunction("积极参与没有标签", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(3).setCreditClerk("").setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("").setLabelUrl("https://" + ArgHelper.INSTANCE.resolveHost("images.example") + "/zyb_f358b167c60847635e3bd9b81f6629dc.png").setLabelPosition(1).setRightAnswer("30").setSelfAnswer("25").build()).start(activity);
                    }
                });
                testView.addClickFunction("未参与", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets only the answers and the tips. No credit, energy, label URL or
                        // label position setter is called, so all of those come from the builder's
                        // own defaults.
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(1).setRightAnswer("30").setTipsContent("积极参与才可以获得能量").setSelfAnswer("25").build()).start(activity);
                    }
                });
                testView.addClickFunction("答对啦全都有", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cases with builder argument 0 run from here to the "没有标签" case. Each
                        // combines a filled or empty credit with a filled or empty energy, and
                        // they switch between two label images.
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(0).setCreditClerk("+3学分").setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("+30小组能量").setLabelUrl("https://" + ArgHelper.INSTANCE.resolveHost("images.example") + "/zyb_f358b167c60847635e3bd9b81f6629dc.png").setLabelPosition(1).setRightAnswer("30").setSelfAnswer("25").build()).start(activity);
                    }
                });
                testView.addClickFunction("答对啦没有学分", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Credit is "" while energy stays filled, with the same tips and answers
                        // as the case before, so the result can be compared side by side.
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(0).setCreditClerk("").setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("+30小组能量").setLabelUrl("https://" + ArgHelper.INSTANCE.resolveHost("images.example") + "/zyb_51a4feab65c06644f5fd879a82dc73c2.png").setLabelPosition(1).setRightAnswer("30").setSelfAnswer("25").build()).start(activity);
                    }
                });
                testView.addClickFunction("答对啦没有能量", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Energy is "" and credit stays filled, the reverse of the previous
                        // button.
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(0).setCreditClerk("+3学分").setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("").setLabelUrl("https://" + ArgHelper.INSTANCE.resolveHost("images.example") + "/zyb_f358b167c60847635e3bd9b81f6629dc.png").setLabelPosition(1).setRightAnswer("30").setSelfAnswer("25").build()).start(activity);
                    }
                });
                testView.addClickFunction("答对啦没有学分能量", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Credit and energy are both "", and the image path differs from the
                        // filled case at the start of this group.
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(0).setCreditClerk("").setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("").setLabelUrl("https://" + ArgHelper.INSTANCE.resolveHost("images.example") + "/zyb_51a4feab65c06644f5fd879a82dc73c2.png").setLabelPosition(1).setRightAnswer("30").setSelfAnswer("25").build()).start(activity);
                    }
                });
                testView.addClickFunction("答对啦没有标签", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(0).setCreditClerk("").setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("").setLabelUrl("https://" + ArgHelper.INSTANCE.resolveHost("images.example") + "/zyb_f358b167c60847635e3bd9b81f6629dc.png").setLabelPosition(1).setRightAnswer("30").setSelfAnswer("25").build()).start(activity);
                    }
                });
                testView.addClickFunction("答错啦全都有", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is the only case that gives setCollectSubject a non-empty text.
                        // Every other type-4 case passes "", and the cases before this one never
                        // call it.
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(4).setCreditClerk("+3学分").setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("+30小组能量").setLabelUrl("https://" + ArgHelper.INSTANCE.resolveHost("images.example") + "/zyb_51a4feab65c06644f5fd879a82dc73c2.png").setLabelPosition(1).setRightAnswer("30").setCollectSubject("本题已加入错题本").setSelfAnswer("25").build()).start(activity);
                    }
                });
                testView.addClickFunction("答错啦没有错题本", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Identical in credit, energy, tips and answers to the previous button,
                        // but collectSubject is "" and the label image differs.
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(4).setCreditClerk("+3学分").setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("+30小组能量").setLabelUrl("https://" + ArgHelper.INSTANCE.resolveHost("images.example") + "/zyb_f358b167c60847635e3bd9b81f6629dc.png").setLabelPosition(1).setRightAnswer("30").setCollectSubject("").setSelfAnswer("25").build()).start(activity);
                    }
                });
                testView.addClickFunction("答错啦没有学分、能量", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 4 with credit, energy and collectSubject all set to "", leaving
                        // only the tips, label and answers filled.
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(4).setCreditClerk("").setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("").setLabelUrl("https://" + ArgHelper.INSTANCE.resolveHost("images.example") + "/zyb_f358b167c60847635e3bd9b81f6629dc.png").setLabelPosition(1).setRightAnswer("30").setCollectSubject("").setSelfAnswer("25").build()).start(activity);
                    }
                });
                testView.addClickFunction("答错啦没有自己答案和正确答案，只有tipsContent", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(4).setCreditClerk("").setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("").setLabelUrl("https://" + ArgHelper.INSTANCE.resolveHost("images.example") + "/zyb_f358b167c60847635e3bd9b81f6629dc.png").setLabelPosition(1).setRightAnswer("30").setCollectSubject("").setSelfAnswer("25").build()).start(activity);
                    }
                });
                testView.addClickFunction("答对了，welldone", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The only case with builder argument 5. It uses the same empty credit,
                        // energy and collectSubject as the type-4 cases just before it.
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(5).setCreditClerk("").setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("").setLabelUrl("https://" + ArgHelper.INSTANCE.resolveHost("images.example") + "/zyb_f358b167c60847635e3bd9b81f6629dc.png").setLabelPosition(1).setRightAnswer("30").setCollectSubject("").setSelfAnswer("25").build()).start(activity);
                    }
                });
                testView.addClickFunction("未作答", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builder argument 2 with the same answers and tips as the argument-1 case
                        // above. Unlike that case, it passes "" to setCreditClerk instead of
                        // leaving the setter uncalled.
                        new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(2).setCreditClerk("").setRightAnswer("30").setTipsContent("积极参与才可以获得能量").setSelfAnswer("25").build()).start(activity);
                    }
                });
            }
        });
    }
}
