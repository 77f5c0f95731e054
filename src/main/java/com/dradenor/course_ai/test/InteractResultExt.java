/*
 * Adds a debug menu to a TestView whose buttons each open AiAnswerResultPlugin on the given
 * activity with hard-coded result data. actionExt first asks the Robust PatchProxy whether to run
 * at all, then registers one top-level entry, 结果反馈. The per-case buttons are added only when that
 * entry's callback runs, not when actionExt returns. Each button click builds a fresh
 * InteractResultInfo through its chained builder, wraps it in a new plugin and starts it on the
 * activity that actionExt captured. Apart from the captured activity and view, no state is shared
 * between clicks.
 */
package com.dradenor.course_ai.test;

import android.app.Activity;
import android.view.View;

import com.baidu.media.HostSwitcher;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.course_ai.service.interact.AiAnswerResultPlugin;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;

/**
 * Holds only static members and declares no constructor of its own, so callers reach it through
 * actionExt without creating an instance.
 */
public class InteractResultExt {

    /**
     * Public static hook handed to PatchProxy.proxy in actionExt; nothing in this class assigns
     * it, so its value is set from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only classes in com.dradenor.course_ai.test can call it. Both parameters
     * are captured by the anonymous listeners below, so the activity stays referenced for as long
     * as those listeners are kept.
     */
    static void actionExt(Activity activity, TestView testView) {
        // The Object array and the Class array must stay in step with the parameter list
        // (Activity, then TestView), and void.class with the return type, if the signature ever
        // changes; the number is passed through unchanged.
        if (PatchProxy.proxy(new Object[]{activity, testView}, null, changeQuickRedirect, true, 47441,
                new Class[]{Activity.class, TestView.class}, void.class).isSupported) {
            // On this path no entry and no button is registered, because everything below is
            // skipped.
            return;
        }

        // Each button starts the answer result plugin with a sample result type and sample data
        testView.addNewClickFunction("结果反馈", new ResultCallback16<Object>() {
            // Runs when the 结果反馈 entry fires, and its Object argument is ignored. Each run calls
            // addClickFunction once for each of the 23 buttons below, in the order they appear in
            // the source.
            @Override
            public void callback(Object o) {
                // Type 9 case: energy, label URL and label position are never set, and credit is
                // an explicit empty string. It is the only button that uses the tip 每一次努力都有意义.
                testView.addClickFunction("已作答", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new InteractResultInfo and a new plugin are created on every click, so
                        // repeated taps never reuse a result object. build() must finish before
                        // the plugin is constructed, and start receives the activity captured from
                        // actionExt.
                        new AiAnswerResultPlugin(new InteractResultInfo
                                .InteractResultBuilder(9)
                                .setCreditClerk("")
                                .setRightAnswer("30").setSelfAnswer("25").setTipsContent("每一次努力都有意义").build()).start(activity);
                    }
                });


                // Type 3 with every optional field filled: credit, energy, tip, label URL, label
                // position 1, and right and self answers of 30 and 25.
                testView.addClickFunction("积极参与全都有", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AiAnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(3)
                                .setCreditClerk("+3学分")
                                .setTipsContent("大宝下次要努力哦").setEnergyClerk("+30小组能量").setLabelUrl("https://" + HostSwitcher.INSTANCE.resolveHost("assets.example") +
                                        "/label_92c2a3c12333fd04fa32f931952ee049.png").setLabelPosition(1).setRightAnswer("30")
                                .setSelfAnswer("25").build()).start(activity);
                    }
                });

                // Type 8 sets the tip, a credit text worded differently from the +3学分 pattern, a
                // label URL and position 1. Neither answer and no energy is set.
                testView.addClickFunction("继续努力", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each setter returns the builder, which is what lets the whole result be
                        // described in one chained expression ending in build().
                        new AiAnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(8)
                                .setTipsContent("大宝继续努力").setCreditClerk("积极答题：10学分").setLabelUrl("https://" + HostSwitcher.INSTANCE.resolveHost("assets.example") +
                                        "/label_92c2a3c12333fd04fa32f931952ee049.png").setLabelPosition(1).build()).start(activity);
                    }
                });

                // Type 6 is the only case that sets a label position without a label URL. It still
                // sets credit, energy and both answers.
                testView.addClickFunction("浣熊fighting", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The right answer is 30 and the self answer is 25 here, the same as in
                        // most buttons, so cases differ mainly in the type code and the optional
                        // fields.
                        new AiAnswerResultPlugin(new InteractResultInfo
                                .InteractResultBuilder(6)
                                .setCreditClerk("+3学分").setTipsContent("已答对2题，再对3题可获得")
                                .setEnergyClerk("+30小组能量").setLabelPosition(1)
                                .setRightAnswer("30").setSelfAnswer("25").build()).start(activity);
                    }
                });

                // Same type as 积极参与全都有, but with an empty credit text and a different tip; energy,
                // label file and position are unchanged.
                testView.addClickFunction("积极参与没有学分", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setCreditClerk is still called, with an empty string, instead of being
                        // left out of the chain.
                        new AiAnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(3)
                                .setCreditClerk("")
                                .setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("+30小组能量").setLabelUrl("https://" + HostSwitcher.INSTANCE.resolveHost("assets.example") +
                                        "/label_92c2a3c12333fd04fa32f931952ee049.png").setLabelPosition(1).setRightAnswer("30")
                                .setSelfAnswer("25").build()).start(activity);
                    }
                });

                // This button and the next two share type 3, tip, energy, answers and label
                // position 0. They differ only in the label image file, and they are the only
                // buttons that use position 0.
                testView.addClickFunction("学霸,已对10题，继续加油", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Label file for the first of the three position 0 cases.
                        new AiAnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(3)
                                .setCreditClerk("")
                                .setTipsContent("已对10题，继续加油").setEnergyClerk("+30小组能量").setLabelUrl("https://" + HostSwitcher.INSTANCE.resolveHost("assets.example") +
                                        "/label_f358b167c60847635e3bd9b81f6629dc.png").setLabelPosition(0).setRightAnswer("30")
                                .setSelfAnswer("25").build()).start(activity);
                    }
                });

                // Second position 0 case. Its label file is the same one used by 积极参与全都有.
                testView.addClickFunction("优秀,已对10题，继续加油", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the label path differs from the chain above.
                        new AiAnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(3)
                                .setCreditClerk("")
                                .setTipsContent("已对10题，继续加油").setEnergyClerk("+30小组能量").setLabelUrl("https://" + HostSwitcher.INSTANCE.resolveHost("assets.example") +
                                        "/label_92c2a3c12333fd04fa32f931952ee049.png").setLabelPosition(0).setRightAnswer("30")
                                .setSelfAnswer("25").build()).start(activity);
                    }
                });

                // Third position 0 case, with its own label image file.
                testView.addClickFunction("精英,已对10题，继续加油", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the label path differs from the two chains above.
                        new AiAnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(3)
                                .setCreditClerk("")
                                .setTipsContent("已对10题，继续加油").setEnergyClerk("+30小组能量").setLabelUrl("https://" + HostSwitcher.INSTANCE.resolveHost("assets.example") +
                                        "/label_51a4feab65c06644f5fd879a82dc73c2.png").setLabelPosition(0).setRightAnswer("30")
                                .setSelfAnswer("25").build()).start(activity);
                    }
                });

                // Keeps +3学分 credit but passes an empty string for energy rather than omitting the
                // setter.
                testView.addClickFunction("积极参与没有能量", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses label position 1, like every type 3 button outside the three
                        // position 0 cases.
                        new AiAnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(3)
                                .setCreditClerk("+3学分")
                                .setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("").setLabelUrl("https://" + HostSwitcher.INSTANCE.resolveHost("assets.example") +
                                        "/label_f358b167c60847635e3bd9b81f6629dc.png").setLabelPosition(1).setRightAnswer("30")
                                .setSelfAnswer("25").build()).start(activity);
                    }
                });

                // Both credit and energy are empty strings. The label and answers are still set.
                testView.addClickFunction("积极参与没有学分能量", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same label file as 积极参与全都有.
                        new AiAnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(3)
                                .setCreditClerk("")
                                .setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("").setLabelUrl("https://" + HostSwitcher.INSTANCE.resolveHost("assets.example") +
                                        "/label_92c2a3c12333fd04fa32f931952ee049.png").setLabelPosition(1).setRightAnswer("30")
                                .setSelfAnswer("25").build()).start(activity);
                    }
                });

                // The builder chain matches the previous button except for the label image file.
                testView.addClickFunction("积极参与没有标签", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty credit and energy, label position 1.
                        new AiAnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(3)
                                .setCreditClerk("")
                                .setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("").setLabelUrl("https://" + HostSwitcher.INSTANCE.resolveHost("assets.example") +
                                        "/label_f358b167c60847635e3bd9b81f6629dc.png").setLabelPosition(1).setRightAnswer("30")
                                .setSelfAnswer("25").build()).start(activity);
                    }
                });


                // Type 1 sets only the right answer, the tip and the self answer. No credit,
                // energy or label setter is called, so those fields keep whatever defaults the
                // builder gives them.
                testView.addClickFunction("未参与", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The build call split across two lines is still a single no-argument
                        // call.
                        new AiAnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(1)

                                .setRightAnswer("30").setTipsContent("积极参与才可以获得能量").setSelfAnswer("25").build
                                        ()).start(activity);
                    }
                });

                // Type 0 with credit, energy, label and both answers. The five 答对啦 buttons all use
                // type 0 and differ only in which optional fields are emptied and which label file
                // is used.
                testView.addClickFunction("答对啦全都有", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The image path literal is split into two concatenated pieces. The
                        // resulting URL is the same as with one literal.
                        new AiAnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(0)
                                .setCreditClerk("+3学分")
                                .setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("+30小组能量").setLabelUrl("https://" +
                                        HostSwitcher.INSTANCE.resolveHost("assets.example") +
                                        "/label_f358b167c60847635e3bd9b81f6629dc" +
                                        ".png").setLabelPosition(1).setRightAnswer("30")
                                .setSelfAnswer("25").build()).start(activity);
                    }
                });

                // Credit becomes an empty string while energy is kept. The label image file also
                // changes.
                testView.addClickFunction("答对啦没有学分", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 0 again, label position 1, with answers 30 and 25.
                        new AiAnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(0)
                                .setCreditClerk("")
                                .setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("+30小组能量").setLabelUrl("https://" +
                                        HostSwitcher.INSTANCE.resolveHost("assets.example") +
                                        "/label_51a4feab65c06644f5fd879a82dc73c2" +
                                        ".png").setLabelPosition(1).setRightAnswer("30")
                                .setSelfAnswer("25").build()).start(activity);
                    }
                });

                // Energy becomes an empty string while +3学分 credit is kept.
                testView.addClickFunction("答对啦没有能量", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same label file as 答对啦全都有.
                        new AiAnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(0)
                                .setCreditClerk("+3学分")
                                .setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("").setLabelUrl("https://" +
                                        HostSwitcher.INSTANCE.resolveHost("assets.example") +
                                        "/label_f358b167c60847635e3bd9b81f6629dc" +
                                        ".png").setLabelPosition(1).setRightAnswer("30")
                                .setSelfAnswer("25").build()).start(activity);
                    }
                });

                // Both credit and energy are empty strings.
                testView.addClickFunction("答对啦没有学分能量", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label file here matches 答对啦没有学分.
                        new AiAnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(0)
                                .setCreditClerk("")
                                .setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("").setLabelUrl("https://" +
                                        HostSwitcher.INSTANCE.resolveHost("assets.example") +
                                        "/label_51a4feab65c06644f5fd879a82dc73c2" +
                                        ".png").setLabelPosition(1).setRightAnswer("30")
                                .setSelfAnswer("25").build()).start(activity);
                    }
                });

                // Same chain as 答对啦没有学分能量 apart from the label image file.
                testView.addClickFunction("答对啦没有标签", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty credit and energy, label position 1, answers 30 and 25.
                        new AiAnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(0)
                                .setCreditClerk("")
                                .setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("").setLabelUrl("https://" +
                                        HostSwitcher.INSTANCE.resolveHost("assets.example") +
                                        "/label_f358b167c60847635e3bd9b81f6629dc" +
                                        ".png").setLabelPosition(1).setRightAnswer("30")
                                .setSelfAnswer("25").build()).start(activity);
                    }
                });

                // Type 4 with every field filled, including setCollectSubject. Only the type 4
                // buttons and the type 5 button call that setter.
                testView.addClickFunction("答错啦全都有", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setCollectSubject is chained between setRightAnswer and setSelfAnswer.
                        // Because the builder methods are chained, their order in the chain does
                        // not affect which fields end up set.
                        new AiAnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(4)
                                .setCreditClerk("+3学分")
                                .setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("+30小组能量").setLabelUrl("https://" +
                                        HostSwitcher.INSTANCE.resolveHost("assets.example") +
                                        "/label_51a4feab65c06644f5fd879a82dc73c2" +
                                        ".png").setLabelPosition(1).setRightAnswer("30")
                                .setCollectSubject("本题已加入错题本").setSelfAnswer("25").build()).start(activity);
                    }
                });

                // setCollectSubject receives an empty string and the label file changes. Every
                // other field matches the previous button.
                testView.addClickFunction("答错啦没有错题本", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Credit and energy are both non-empty here, as in 答错啦全都有.
                        new AiAnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(4)
                                .setCreditClerk("+3学分")
                                .setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("+30小组能量").setLabelUrl("https://" +
                                        HostSwitcher.INSTANCE.resolveHost("assets.example") +
                                        "/label_f358b167c60847635e3bd9b81f6629dc" +
                                        ".png").setLabelPosition(1).setRightAnswer("30")
                                .setCollectSubject("").setSelfAnswer("25").build()).start(activity);
                    }
                });

                // Credit, energy and collect subject are all empty strings. The label and both
                // answers are still set.
                testView.addClickFunction("答错啦没有学分、能量", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 4 with label position 1.
                        new AiAnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(4)
                                .setCreditClerk("")
                                .setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("").setLabelUrl("https://" +
                                        HostSwitcher.INSTANCE.resolveHost("assets.example") +
                                        "/label_f358b167c60847635e3bd9b81f6629dc" +
                                        ".png").setLabelPosition(1).setRightAnswer("30")
                                .setCollectSubject("").setSelfAnswer("25").build()).start(activity);
                    }
                });

                // The builder chain is identical to the previous button's, including both answers.
                testView.addClickFunction("答错啦没有自己答案和正确答案，只有tipsContent", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Right answer 30 and self answer 25 are passed, as in the other type 4
                        // cases.
                        new AiAnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(4)
                                .setCreditClerk("")
                                .setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("").setLabelUrl("https://" +
                                        HostSwitcher.INSTANCE.resolveHost("assets.example") +
                                        "/label_f358b167c60847635e3bd9b81f6629dc" +
                                        ".png").setLabelPosition(1).setRightAnswer("30")
                                .setCollectSubject("").setSelfAnswer("25").build()).start(activity);
                    }
                });

                // Type 5 appears only here. Apart from the type code, its chain is the same as the
                // two buttons before it.
                testView.addClickFunction("答对了，welldone", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty credit, energy and collect subject, label position 1.
                        new AiAnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(5)
                                .setCreditClerk("")
                                .setTipsContent("已答对2题，再对3题可获得").setEnergyClerk("").setLabelUrl("https://" +
                                        HostSwitcher.INSTANCE.resolveHost("assets.example") +
                                        "/label_f358b167c60847635e3bd9b81f6629dc" +
                                        ".png").setLabelPosition(1).setRightAnswer("30")
                                .setCollectSubject("").setSelfAnswer("25").build()).start(activity);
                    }
                });

                // Type 2 passes an empty credit text but never sets energy or a label, and it
                // shares its tip text with 未参与. It is the last button added in each run of the
                // callback.
                testView.addClickFunction("未作答", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with type 1, the split build call is one no-argument call that
                        // finishes the builder before the plugin starts.
                        new AiAnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(2)
                                .setCreditClerk("")
                                .setRightAnswer("30").setTipsContent("积极参与才可以获得能量").setSelfAnswer("25").build
                                        ()).start(activity);
                    }
                });

            }
        });

    }
}
