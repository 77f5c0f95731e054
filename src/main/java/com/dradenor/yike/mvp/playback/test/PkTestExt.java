/*
 * Builds a debug panel of buttons that drive the group PK feature without a live class session.
 * Each button does one of three things: it reconfigures the PK component service fetched from
 * ControllerProvider, it edits the per-lesson matching flag in MMKV, or it sends a hand-built JSON
 * message marked fake through MvpMessageDispather. All of this shares static state: the course and
 * lesson ids used by every payload and MMKV key, and running score counters that the score buttons
 * advance after each send, so repeated clicks build on one another. actionExt should run first, so
 * the ids are bound to the current room instead of the built-in defaults.
 */
package com.dradenor.yike.mvp.playback.test;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.baidu.media.ControllerProvider;
import com.baidu.media.PortDataProvider;
import com.baidu.media.ResultCallback16;
import com.baidu.media.WebActionDispatcher;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.tencent.mmkv.MMKV;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.plugin.group_pk.IGroupPkComponentService;
import com.dradenor.yike.mvp.plugin.group_pk.data.GroupPkConfig;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;

/**
 * Holds only static members, and its counters and ids are process-wide, so two panels in one
 * process would share and overwrite the same values.
 */
public class PkTestExt {

    /**
     * Each fake MediaMessage carries one of these values in sig_no, and receivers choose how to
     * handle it by that value. The settle value goes with result payloads, the stop-update value
     * goes with score payloads, and the question value goes with the question payload.
     */
    private static final int SIGNAL_PK_SETTLE = 36136;
    private static final int SIGNAL_PK_STOP_UPDATE = 36137;
    private static final int SIGNAL_PK_QUESTION = 36002;

    /**
     * These ids are not final because bindActiveRoomIdsFromActivity overwrites them. Every payload
     * builder, the cache lookups and the MMKV key "pk_matching_shown_" + lessonId read them when a
     * button runs, not when the button is created.
     */
    private static long TEST_LESSON_ID = 564259L;
    private static long TEST_COURSE_ID = 562086L;
    private static final String TEST_MY_GROUP_NAME = "木星组";
    private static final String TEST_MY_GROUP_ICON = "https://cdn.example/test/img/group_icon_mine.png";
    private static final String TEST_OPPONENT_GROUP_NAME = "火星组";
    private static final String TEST_OPPONENT_GROUP_ICON = "https://cdn.example/test/img/group_icon_opponent.png";

    /**
     * Delay in milliseconds that hidePanelAndRunDelayed waits, read through getTestDelayMs.
     */
    private static final long TEST_DELAY_MS = 2000;

    /**
     * Running score state for the score-update buttons. The counters start at 0 and are set by
     * resetTestScoreState, by the fixed score button, and by each increment after a message is
     * sent.
     */
    private static int testMyScore;
    private static int testOpponentScore;
    private static int testMyPersonalScore;
    private static int testMyRank;
    private static int testQuestionCount;

    /**
     * Binds the room ids once, then registers a single top-level entry. Only when that entry's
     * callback fires are all the PK buttons added to testView, so the buttons capture testView and
     * read the static ids at click time.
     */
    public static void actionExt(final TestView testView) {
        // Must come before any button can run, because every payload and MMKV key reads
        // TEST_LESSON_ID.
        bindActiveRoomIdsFromActivity(testView);
        testView.addNewClickFunction("分组PK", new ResultCallback16<Object>() {
            @Override
            public void callback(Object o) {
                testView.addClickFunction(buildE2ePrepareButtonLabel(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deferred through the main-thread Handler, so the reset runs 2000 ms
                        // after the click, once the panel is hidden.
                        hidePanelAndRunDelayed(testView, new Runnable() {
                            @Override
                            public void run() {
                                // Resets the service first and clears the matching flag, then
                                // zeroes the counters. The next score click then starts from
                                // myScore 0, rank 1 and questionCount 1.
                                resetPkStateToIdle();
                                resetTestScoreState();
                                Log.d("PkTestExt", "E2E-00 准备态(匹配前): 已重置到可匹配状态");
                            }
                        });
                    }
                });

                testView.addClickFunction(buildE2eMatchingButtonLabel(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePanelAndRunDelayed(testView, new Runnable() {
                            @Override
                            public void run() {
                                // Group size 6 produces six avatars per side, because
                                // createMyGroupAvatars cycles its four candidates as indices
                                // 0,1,2,3,0,1.
                                enablePkWithGroupSize(6);
                                Log.d("PkTestExt", "E2E-01 匹配流程: 已触发匹配链路");
                            }
                        });
                    }
                });

                testView.addClickFunction(buildE2eActiveButtonLabel(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePanelAndRunDelayed(testView, new Runnable() {
                            @Override
                            public void run() {
                                // The order here matters. The service is reset to idle and its
                                // flag removed, then enablePkDirect reinitialises it and writes
                                // the flag back to true, and only then are the counters cleared.
                                resetPkStateToIdle();
                                enablePkDirect();
                                resetTestScoreState();
                                Log.d("PkTestExt", "E2E-02 课堂态准备(ACTIVE): 已重置并进入课堂态");
                            }
                        });
                    }
                });

                testView.addClickFunction(buildE2eCollapseButtonLabel(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePanelAndRunDelayed(testView, new Runnable() {
                            @Override
                            public void run() {
                                // Runs no service or message call. After the delay it only writes
                                // a log line, and the same holds for the next button.
                                Log.d("PkTestExt", "E2E-03 HUD收起: 请由UI执行收起");
                            }
                        });
                    }
                });

                testView.addClickFunction(buildE2eExpandButtonLabel(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePanelAndRunDelayed(testView, new Runnable() {
                            @Override
                            public void run() {
                                Log.d("PkTestExt", "E2E-04 HUD展开: 请由UI执行展开");
                            }
                        });
                    }
                });

                testView.addClickFunction(buildE2eWinSettleButtonLabel(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePanelAndRunDelayed(testView, new Runnable() {
                            @Override
                            public void run() {
                                // The E2E settle buttons send the same payloads as the VAP settle
                                // buttons below, but only after hiding the panel and waiting for
                                // the delay.
                                dispatchSettlePayload(buildSettlePayload("win", true));
                            }
                        });
                    }
                });

                testView.addClickFunction(buildE2eLoseSettleButtonLabel(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePanelAndRunDelayed(testView, new Runnable() {
                            @Override
                            public void run() {
                                dispatchSettlePayload(buildSettlePayload("lose", true));
                            }
                        });
                    }
                });

                testView.addClickFunction(buildE2eDrawSettleButtonLabel(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePanelAndRunDelayed(testView, new Runnable() {
                            @Override
                            public void run() {
                                dispatchSettlePayload(buildSettlePayload("draw", true));
                            }
                        });
                    }
                });

                // Each shouldExpose… method below returns a fixed false, so as written actionExt
                // skips adding this button and the other buttons guarded the same way.
                if (shouldExposeForceSetPkConfigButton()) {
                    testView.addClickFunction("X.强制设置PK配置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hidePanelAndRunDelayed(testView, new Runnable() {
                                @Override
                                public void run() {
                                    injectPkConfigAndReinit();
                                    Log.d("PkTestExt", "X.强制设置PK配置: 已注入假数据并重新初始化");
                                }
                            });
                        }
                    });
                }

                if (shouldExposeForceStartPkButton()) {
                    testView.addClickFunction("0.强制启用PK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hidePanelAndRunDelayed(testView, new Runnable() {
                                @Override
                                public void run() {
                                    enablePkDirect();
                                    Log.d("PkTestExt", "0.强制启用PK: 已激活 PK 模块");
                                }
                            });
                        }
                    });
                }

                if (shouldExposeResetStateToIdleButton()) {
                    testView.addClickFunction("重置PK状态(IDLE)", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hidePanelAndRunDelayed(testView, new Runnable() {
                                @Override
                                public void run() {
                                    resetPkStateToIdle();
                                    Log.d("PkTestExt", "重置PK状态(IDLE): 已重置状态");
                                }
                            });
                        }
                    });
                }

                // Group size 5 makes createMyGroupAvatars return candidates at indices 0,1,2,3,0,
                // so each side gets five avatars.
                testView.addClickFunction(buildOddMatchButtonLabel(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePanelAndRunDelayed(testView, new Runnable() {
                            @Override
                            public void run() {
                                enablePkWithGroupSize(5);
                                Log.d("PkTestExt", "VAP匹配(奇数组): 已配置为奇数组");
                            }
                        });
                    }
                });

                testView.addClickFunction(buildEvenMatchButtonLabel(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePanelAndRunDelayed(testView, new Runnable() {
                            @Override
                            public void run() {
                                enablePkWithGroupSize(6);
                                Log.d("PkTestExt", "VAP匹配(偶数组): 已配置为偶数组");
                            }
                        });
                    }
                });

                // Unlike the E2E buttons, these settle buttons neither hide the panel nor wait;
                // the message is sent on the click itself.
                testView.addClickFunction("VAP结算(胜利-MVP)", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchSettlePayload(buildSettlePayload("win", true));
                    }
                });

                testView.addClickFunction("VAP结算(胜利-非MVP)", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchSettlePayload(buildSettlePayload("win", false));
                    }
                });

                testView.addClickFunction("VAP结算(失败)", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchSettlePayload(buildSettlePayload("lose", false));
                    }
                });

                testView.addClickFunction("VAP结算(平局)", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchSettlePayload(buildSettlePayload("draw", true));
                    }
                });

                if (shouldExposeVapRewardButton()) {
                    testView.addClickFunction("VAP奖励", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchSettlePayload(buildSettlePayload("win", false));
                        }
                    });
                }

                testView.addClickFunction("1.分数更新(我方+3)", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePanelAndRunDelayed(testView, new Runnable() {
                            @Override
                            public void run() {
                                MediaMessage message = new MediaMessage();
                                message.isFake = true;
                                message.sig_no = SIGNAL_PK_STOP_UPDATE;
                                // The payload is built from the counters before they change, and
                                // the builder adds the deltas itself. From a reset state (0, 0,
                                // rank 1, question 1) it sends myScore 37, groupScoreDelta 37,
                                // questionCount 2, personalScore 74 and rank 1. When rank is still
                                // 0 the payload uses 1.
                                message.msg = buildMyScoreUpdatePayload(testMyScore, testOpponentScore,
                                        37, 37, testMyRank <= 0 ? 1 : testMyRank, testQuestionCount);
                                MvpMessageDispather.getInstance().dispatchMessage(message);
                                // The counters are advanced after sending, so they now match the
                                // values just sent (myScore 37, questionCount 2) and the next
                                // click continues from there. testMyPersonalScore grows by 37
                                // here, but the payload's personalScore comes from the delta
                                // argument alone.
                                testMyScore += 37;
                                testMyPersonalScore += 37;
                                testMyRank = testMyRank <= 0 ? 1 : testMyRank;
                                testQuestionCount++;
                            }
                        });
                    }
                });

                testView.addClickFunction("1.1分数更新(对方+3)", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePanelAndRunDelayed(testView, new Runnable() {
                            @Override
                            public void run() {
                                MediaMessage message = new MediaMessage();
                                message.isFake = true;
                                message.sig_no = SIGNAL_PK_STOP_UPDATE;
                                // Continuing the example, this sends myScore 37, opponentScore
                                // 0+32=32, groupScoreDelta 0 and questionCount 3. A rank of 0 is
                                // sent as 2.
                                message.msg = buildOpponentScoreUpdatePayload(testMyScore, testOpponentScore,
                                        32, testMyRank <= 0 ? 2 : testMyRank, testQuestionCount);
                                MvpMessageDispather.getInstance().dispatchMessage(message);
                                testOpponentScore += 32;
                                // Keeps any positive rank. Only an unset rank of 0 becomes 2,
                                // matching what the payload above sent.
                                testMyRank = testMyRank > 0 ? testMyRank : 2;
                                testQuestionCount++;
                            }
                        });
                    }
                });

                testView.addClickFunction("2.收题加分", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePanelAndRunDelayed(testView, new Runnable() {
                            @Override
                            public void run() {
                                MediaMessage message = new MediaMessage();
                                message.isFake = true;
                                message.sig_no = SIGNAL_PK_STOP_UPDATE;
                                // Falls back to 0 when the cached init-room data or its student
                                // info is missing, so the member entry may carry uid 0.
                                long currentStudentUid = resolveCurrentStudentUidFromCache();
                                // A fixed snapshot with no counter arithmetic. The lesson id and
                                // uid are the only parts filled in at runtime.
                                message.msg = "{\n" +
                                        "  \"lessonId\": " + TEST_LESSON_ID + ",\n" +
                                        "  \"myScore\": 395,\n" +
                                        "  \"groupScoreDelta\": 16,\n" +
                                        "  \"opponentScore\": 231,\n" +
                                        "  \"opponentDelta\": 8,\n" +
                                        "  \"questionCount\": 24,\n" +
                                        "  \"members\": [{\n" +
                                        "    \"uid\": " + currentStudentUid + ",\n" +
                                        "    \"personalScore\": 112,\n" +
                                        "    \"scoreDelta\": 16,\n" +
                                        "    \"rank\": 2\n" +
                                        "  }]\n" +
                                        "}";
                                MvpMessageDispather.getInstance().dispatchMessage(message);
                                // Overwrites every counter to match the snapshot just sent. A
                                // following "my score" click then sends myScore 395+37=432 and
                                // questionCount 25 at rank 2.
                                testMyScore = 395;
                                testOpponentScore = 231;
                                testMyPersonalScore = 112;
                                testMyRank = 2;
                                testQuestionCount = 24;
                            }
                        });
                    }
                });

                if (shouldExposeLegacyWinSettleButton()) {
                    testView.addClickFunction("3.结算(胜)", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchSettlePayload(buildSettlePayload("win", true));
                        }
                    });
                }

                if (shouldExposeLegacyLoseSettleButton()) {
                    testView.addClickFunction("4.结算(负)", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchSettlePayload(buildSettlePayload("lose", false));
                        }
                    });
                }

                // Sent at once, with no panel hide or delay.
                testView.addClickFunction("5.PK题下发", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MediaMessage message = new MediaMessage();
                        message.isFake = true;
                        message.sig_no = SIGNAL_PK_QUESTION;
                        message.msg = buildPkQuestionPayload();
                        // Attaches an extra "knowledgeAttr" value of 1 to the message besides its
                        // JSON body.
                        message.setExt("knowledgeAttr", 1);
                        MvpMessageDispather.getInstance().dispatchMessage(message);
                    }
                });

                testView.addClickFunction("5.1groupPkShowGuid action", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hidePanelAndRunDelayed(testView, new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The cast and the dispatch sit inside the try. If the root
                                    // view is null or its context is not an Activity, the
                                    // exception is caught and logged, and nothing is dispatched.
                                    Activity activity = (Activity) testView.getRootView().getContext();
                                    WebActionDispatcher.dispatch(activity, "groupPkShowGuid", "{}");
                                    Log.d("PkTestExt", "groupPkShowGuid action triggered");
                                } catch (Exception e) {
                                    Log.e("PkTestExt", "groupPkShowGuid action trigger failed", e);
                                }
                            }
                        });
                    }
                });

                testView.addClickFunction("6.清除匹配标记", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MMKV mmkv = MMKV.defaultMMKV();
                        // The key must match the one used in enablePkDirect, enablePkWithGroupSize
                        // and resetPkStateToIdle. Removing it is immediate and does not touch the
                        // PK service.
                        String key = "pk_matching_shown_" + TEST_LESSON_ID;
                        mmkv.remove(key);
                        Log.d("PkTestExt", "已清除匹配标记");
                    }
                });
            }
        });
    }

    // Hides the test panel, then runs the action on the main thread after a delay.
    private static void hidePanelAndRunDelayed(TestView testView, Runnable action) {
        // A null testView skips hiding the panel but still schedules the action.
        if (testView != null) {
            testView.setPanelVisible(false);
        }
        // Creates a Handler on the main looper per call, so the action runs on the UI thread even
        // if this is called from another thread. Each click schedules its own run, and several
        // quick clicks run in click order.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (action != null) {
                    action.run();
                }
            }
        }, getTestDelayMs());
    }

    /**
     * Rebinds the course and lesson ids for the room shown in testView's root context, falling
     * back to fixed defaults.
     */
    private static void bindActiveRoomIdsFromActivity(TestView testView) {
        // Defaults are restored on every call, so ids from an earlier room never carry over when
        // the current context yields none.
        TEST_COURSE_ID = 562086L;
        TEST_LESSON_ID = 564259L;
        try {
            Context context = testView.getRootView() == null ? null : testView.getRootView().getContext();
            // Only a context that implements PortDataProvider can supply ids. Any other context,
            // or a null root view, keeps the defaults.
            if (context instanceof PortDataProvider) {
                PortDataProvider.PortData portData = ((PortDataProvider) context).getPortData();
                if (portData != null) {
                    // Each id is replaced only when positive, so a port data object holding 0 or
                    // negative values keeps that id's default while the other id may still change.
                    if (portData.courseId > 0) {
                        TEST_COURSE_ID = portData.courseId;
                    }
                    if (portData.lessonId > 0) {
                        TEST_LESSON_ID = portData.lessonId;
                    }
                    Log.d("PkTestExt", "bindActiveRoomIds: courseId=" + TEST_COURSE_ID + ", lessonId=" + TEST_LESSON_ID);
                }
            }
        } catch (Exception e) {
            // An exception thrown after the course id was set leaves that new value in place; only
            // fields not yet assigned keep their defaults.
            Log.w("PkTestExt", "bindActiveRoomIds failed, keep defaults", e);
        }
    }

    /**
     * Each label method returns a fixed string used as a button label.
     */
    static String buildE2ePrepareButtonLabel() {
        return "E2E-00 准备态(匹配前)";
    }

    static String buildE2eMatchingButtonLabel() {
        return "E2E-01 匹配流程";
    }

    static String buildE2eActiveButtonLabel() {
        return "E2E-02 课堂态准备(ACTIVE)";
    }

    static String buildE2eCollapseButtonLabel() {
        return "E2E-03 HUD收起";
    }

    static String buildE2eExpandButtonLabel() {
        return "E2E-04 HUD展开";
    }

    static String buildE2eWinSettleButtonLabel() {
        return "E2E-05 结算(胜)";
    }

    static String buildE2eLoseSettleButtonLabel() {
        return "E2E-06 结算(负)";
    }

    static String buildE2eDrawSettleButtonLabel() {
        return "E2E-07 结算(平)";
    }

    static String buildOddMatchButtonLabel() {
        return "VAP匹配(奇数组)";
    }

    static String buildEvenMatchButtonLabel() {
        return "VAP匹配(偶数组)";
    }

    /**
     * Puts the PK service straight into its configured state, skipping the matching step that
     * enablePkWithGroupSize triggers.
     */
    private static void enablePkDirect() {
        try {
            IGroupPkComponentService service = ControllerProvider.getInstance()
                    .getManager(IGroupPkComponentService.class);
            if (service != null) {
                // Differs from enablePkWithGroupSize's config only in the second argument, 1
                // instead of 0. The group size is fixed at 6, but each side gets just four
                // avatars.
                GroupPkConfig config = new GroupPkConfig(
                    true, 1, 0, 0, 0, 0, 0, 6,
                    TEST_MY_GROUP_NAME, TEST_MY_GROUP_ICON, createMyGroupAvatars(4),
                    TEST_OPPONENT_GROUP_NAME, TEST_OPPONENT_GROUP_ICON, createOpponentGroupAvatars(4)
                );
                service.forceReinitConfig(config, TEST_LESSON_ID);
                // Marks the matching step as already shown for this lesson. This is the only place
                // in this class that writes the flag as true.
                MMKV.defaultMMKV().encode("pk_matching_shown_" + TEST_LESSON_ID, true);
                Log.d("PkTestExt", "enablePkDirect: success, pkState=1");
            } else {
                Log.w("PkTestExt", "enablePkDirect: IGroupPkComponentService not found");
            }
        } catch (Exception e) {
            Log.e("PkTestExt", "enablePkDirect failed", e);
        }
    }

    /**
     * Reinitialises the service with a config of the given size, clears the matching flag, then
     * calls onRealNameDismissed. If the service lookup returns null, nothing is done and nothing
     * is logged.
     */
    private static void enablePkWithGroupSize(int groupSize) {
        try {
            IGroupPkComponentService service = ControllerProvider.getInstance()
                    .getManager(IGroupPkComponentService.class);
            if (service != null) {
                GroupPkConfig config = new GroupPkConfig(
                    true, 0, 0, 0, 0, 0, 0, groupSize,
                    TEST_MY_GROUP_NAME, TEST_MY_GROUP_ICON, createMyGroupAvatars(groupSize),
                    TEST_OPPONENT_GROUP_NAME, TEST_OPPONENT_GROUP_ICON, createOpponentGroupAvatars(groupSize)
                );
                service.forceReinitConfig(config, TEST_LESSON_ID);
                // Cleared after the reinit and before onRealNameDismissed, so the flag is already
                // removed by the time that call runs.
                MMKV.defaultMMKV().remove("pk_matching_shown_" + TEST_LESSON_ID);
                // shouldTriggerMatchingAfterForceInit returns a fixed true, so this call always
                // runs.
                if (shouldTriggerMatchingAfterForceInit()) {
                    service.onRealNameDismissed();
                }
                Log.d("PkTestExt", "enablePkWithGroupSize: groupSize=" + groupSize);
            }
        } catch (Exception e) {
            Log.e("PkTestExt", "enablePkWithGroupSize failed", e);
        }
    }

    /**
     * Same as enablePkDirect's config except the second argument is 0, and it neither reads nor
     * writes the MMKV flag. It is reached only from injectPkConfigAndReinit.
     */
    private static void forceReinitPkModule() {
        try {
            IGroupPkComponentService service = ControllerProvider.getInstance()
                    .getManager(IGroupPkComponentService.class);
            if (service != null) {
                GroupPkConfig config = new GroupPkConfig(
                    true, 0, 0, 0, 0, 0, 0, 6,
                    TEST_MY_GROUP_NAME, TEST_MY_GROUP_ICON, createMyGroupAvatars(4),
                    TEST_OPPONENT_GROUP_NAME, TEST_OPPONENT_GROUP_ICON, createOpponentGroupAvatars(4)
                );
                service.forceReinitConfig(config, TEST_LESSON_ID);
                Log.d("PkTestExt", "forceReinitPkModule: success");
            } else {
                Log.w("PkTestExt", "forceReinitPkModule: IGroupPkComponentService not found");
            }
        } catch (Exception e) {
            Log.e("PkTestExt", "forceReinitPkModule failed", e);
        }
    }

    /**
     * Writes a PK config into the cached init-room data for the current course and lesson, stores
     * it back, and then reinitialises the service.
     */
    private static void injectPkConfigAndReinit() {
        try {
            TeachingInitroom initroom = InitRoomCache.getInstance()
                    .getValue_2(TEST_COURSE_ID, TEST_LESSON_ID);
            // A cache miss is replaced by an empty init-room object, so the store below creates an
            // entry where none existed.
            if (initroom == null) {
                initroom = createMinimalInitRoom();
            }
            if (initroom.appConfig == null) {
                initroom.appConfig = new TeachingInitroom.AppConfig();
            }

            // appConfig is guaranteed non-null here, but groupPKConfig is not checked. If it is
            // null, the next write throws into the catch, and neither the store nor the reinit
            // happens.
            TeachingInitroom.AppConfig.GroupPKConfig groupPKConfig = initroom.appConfig.groupPKConfig;
            groupPKConfig.pkEnabled = true;
            groupPKConfig.pkState = 0;
            groupPKConfig.myScore = 0;
            groupPKConfig.opponentScore = 0;
            groupPKConfig.myPersonalScore = 0;
            groupPKConfig.myRank = 0;
            groupPKConfig.questionCount = 0;
            groupPKConfig.myGroupIcon = TEST_MY_GROUP_ICON;
            groupPKConfig.myGroupName = TEST_MY_GROUP_NAME;
            groupPKConfig.opponentGroupIcon = TEST_OPPONENT_GROUP_ICON;
            groupPKConfig.opponentGroupName = TEST_OPPONENT_GROUP_NAME;
            // Only the opponent's avatar list is set here. myGroupAvatars keeps whatever value the
            // cached object already had.
            groupPKConfig.opponentGroupAvatars = createOpponentGroupAvatars(4);

            // Stored before forceReinitPkModule runs, so anything that reads this cache entry
            // during the reinit sees the injected values.
            InitRoomCache.getInstance().storeValue(TEST_COURSE_ID, TEST_LESSON_ID, initroom);
            Log.d("PkTestExt", "injectPkConfig: pkEnabled=" + groupPKConfig.pkEnabled);

            forceReinitPkModule();
        } catch (Exception e) {
            Log.e("PkTestExt", "injectPkConfigAndReinit failed", e);
        }
    }

    /**
     * Asks the service to return to idle and removes the matching flag. If the service lookup
     * returns null, both steps are skipped.
     */
    private static void resetPkStateToIdle() {
        try {
            IGroupPkComponentService service = ControllerProvider.getInstance()
                    .getManager(IGroupPkComponentService.class);
            if (service != null) {
                service.resetStateToIdleForTest();
                MMKV.defaultMMKV().remove("pk_matching_shown_" + TEST_LESSON_ID);
            }
        } catch (Exception e) {
            Log.e("PkTestExt", "resetPkStateToIdle failed", e);
        }
    }

    /**
     * Rank and questionCount start at 1, not 0. That is why the score builders' fallback rank
     * (rank ≤ 0) is not used after a reset.
     */
    private static void resetTestScoreState() {
        testMyScore = 0;
        testOpponentScore = 0;
        testMyPersonalScore = 0;
        testMyRank = 1;
        testQuestionCount = 1;
    }

    /**
     * Holds only an empty AppConfig. Student info stays unset, so resolveCurrentStudentUid returns
     * 0 for it.
     */
    private static TeachingInitroom createMinimalInitRoom() {
        TeachingInitroom initroom = new TeachingInitroom();
        initroom.appConfig = new TeachingInitroom.AppConfig();
        return initroom;
    }

    /**
     * Wraps a settle payload in a fake message carrying the settle signal and sends it
     * synchronously on the calling thread.
     */
    private static void dispatchSettlePayload(String msg) {
        MediaMessage message = new MediaMessage();
        message.isFake = true;
        message.sig_no = SIGNAL_PK_SETTLE;
        message.msg = msg;
        MvpMessageDispather.getInstance().dispatchMessage(message);
    }

    /**
     * Cycles the four candidates by index modulo 4, so count 6 gives indices 0,1,2,3,0,1. A count
     * of 0 or less gives an empty list.
     */
    private static ArrayList<String> createMyGroupAvatars(int count) {
        ArrayList<String> list = new ArrayList<>();
        String[] candidates = new String[] {
                "https://cdn.example/img/avatar_1.png",
                "https://cdn.example/img/avatar_1.png",
                "https://img.example/avatar_2.jpg",
                "https://img.example/avatar_2.jpg"
        };
        for (int i = 0; i < count; i++) {
            list.add(candidates[i % candidates.length]);
        }
        return list;
    }

    /**
     * Works like createMyGroupAvatars but with four distinct opponent candidates, so counts up to
     * 4 give no repeats.
     */
    private static ArrayList<String> createOpponentGroupAvatars(int count) {
        ArrayList<String> list = new ArrayList<>();
        String[] candidates = new String[] {
                "https://cdn.example/img/avatar_3.png",
                "https://cdn.example/img/avatar_4.png",
                "https://cdn.example/img/avatar_5.png",
                "https://cdn.example/img/avatar_6.png"
        };
        for (int i = 0; i < count; i++) {
            list.add(candidates[i % candidates.length]);
        }
        return list;
    }

    /**
     * Builds a JSON string array by hand, with a comma and space between elements. An empty list
     * yields "[]".
     */
    private static String toJsonArray(ArrayList<String> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            // Elements are wrapped in quotes without escaping, so an element containing a quote or
            // backslash would produce invalid JSON.
            sb.append("\"").append(list.get(i)).append("\"");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Builds a config payload with groupSize avatars on each side and pkState 0. For example,
     * groupSize 5 gives five avatars per side.
     */
    static String buildMatchingConfigPayload(int groupSize) {
        return "{\n" +
                "  \"pkEnabled\": true,\n" +
                "  \"myGroupIcon\": \"" + TEST_MY_GROUP_ICON + "\",\n" +
                "  \"myGroupName\": \"" + TEST_MY_GROUP_NAME + "\",\n" +
                "  \"myGroupAvatars\": " + toJsonArray(createMyGroupAvatars(groupSize)) + ",\n" +
                "  \"opponentGroupIcon\": \"" + TEST_OPPONENT_GROUP_ICON + "\",\n" +
                "  \"opponentGroupName\": \"" + TEST_OPPONENT_GROUP_NAME + "\",\n" +
                "  \"opponentGroupAvatars\": " + toJsonArray(createOpponentGroupAvatars(groupSize)) + ",\n" +
                "  \"pkState\": 0\n" +
                "}";
    }

    /**
     * The question id is fixed; only the lesson id varies.
     */
    static String buildPkQuestionPayload() {
        return "{\n" +
                "  \"lessonId\": " + TEST_LESSON_ID + ",\n" +
                "  \"questionId\": 123456\n" +
                "}";
    }

    /**
     * Every total it sends is the input plus the delta, and the caller must advance its own
     * counters afterwards. personalScore is groupPersonalDelta doubled (37 gives 74) and ignores
     * any running personal score. opponentDelta is always 2, while the opponent total is sent
     * unchanged.
     */
    static String buildMyScoreUpdatePayload(int myScore, int opponentScore, int scoreDelta,
                                            int groupPersonalDelta, int myRank, int questionCount) {
        long currentStudentUid = resolveCurrentStudentUidFromCache();
        return "{\n" +
                "  \"lessonId\": " + TEST_LESSON_ID + ",\n" +
                "  \"myScore\": " + (myScore + scoreDelta) + ",\n" +
                "  \"groupScoreDelta\": " + scoreDelta + ",\n" +
                "  \"opponentScore\": " + opponentScore + ",\n" +
                "  \"opponentDelta\": 2,\n" +
                "  \"questionCount\": " + (questionCount + 1) + ",\n" +
                "  \"myGroupName\": \"" + TEST_MY_GROUP_NAME + "\",\n" +
                "  \"myGroupIcon\": \"" + TEST_MY_GROUP_ICON + "\",\n" +
                "  \"myGroupAvatars\": " + toJsonArray(createMyGroupAvatars(4)) + ",\n" +
                "  \"opponentGroupName\": \"" + TEST_OPPONENT_GROUP_NAME + "\",\n" +
                "  \"opponentGroupIcon\": \"" + TEST_OPPONENT_GROUP_ICON + "\",\n" +
                "  \"opponentGroupAvatars\": " + toJsonArray(createOpponentGroupAvatars(4)) + ",\n" +
                "  \"members\": [{\n" +
                "    \"uid\": " + currentStudentUid + ",\n" +
                "    \"personalScore\": " + (groupPersonalDelta + groupPersonalDelta) + ",\n" +
                "    \"scoreDelta\": " + scoreDelta + ",\n" +
                "    \"rank\": " + myRank + "\n" +
                "  }]\n" +
                "}";
    }

    /**
     * Sends the opponent total as opponentScore + opponentDelta and questionCount + 1. The group
     * delta, personalScore and scoreDelta are always 0, and the caller's myScore is passed through
     * unchanged.
     */
    static String buildOpponentScoreUpdatePayload(int myScore, int opponentScore, int opponentDelta,
                                                  int myRank, int questionCount) {
        long currentStudentUid = resolveCurrentStudentUidFromCache();
        return "{\n" +
                "  \"lessonId\": " + TEST_LESSON_ID + ",\n" +
                "  \"myScore\": " + myScore + ",\n" +
                "  \"groupScoreDelta\": 0,\n" +
                "  \"opponentScore\": " + (opponentScore + opponentDelta) + ",\n" +
                "  \"opponentDelta\": " + opponentDelta + ",\n" +
                "  \"questionCount\": " + (questionCount + 1) + ",\n" +
                "  \"myGroupName\": \"" + TEST_MY_GROUP_NAME + "\",\n" +
                "  \"myGroupIcon\": \"" + TEST_MY_GROUP_ICON + "\",\n" +
                "  \"myGroupAvatars\": " + toJsonArray(createMyGroupAvatars(4)) + ",\n" +
                "  \"opponentGroupName\": \"" + TEST_OPPONENT_GROUP_NAME + "\",\n" +
                "  \"opponentGroupIcon\": \"" + TEST_OPPONENT_GROUP_ICON + "\",\n" +
                "  \"opponentGroupAvatars\": " + toJsonArray(createOpponentGroupAvatars(4)) + ",\n" +
                "  \"members\": [{\n" +
                "    \"uid\": " + currentStudentUid + ",\n" +
                "    \"personalScore\": 0,\n" +
                "    \"scoreDelta\": 0,\n" +
                "    \"rank\": " + myRank + "\n" +
                "  }]\n" +
                "}";
    }

    /**
     * Fills the member entry from isMvp first, then replaces all values for "lose" and "draw". Win
     * with MVP gives 20/15, rank 1, 15 coins (10 + 5). Win without MVP gives rank 2, 10 coins (10
     * + 0). Lose gives 59/77, rank 4, 3 coins (0 + 3). Draw gives 300/300, rank 2, 8 coins (8 +
     * 0).
     */
    static String buildSettlePayload(String result, boolean isMvp) {
        int rank = isMvp ? 1 : 2;
        int myScore = 20;
        int opponentScore = 15;
        int coinAmount = isMvp ? 15 : 10;
        // result.equals is called on the argument, so a null result throws here. Any string other
        // than "lose" or "draw" is treated as a win, but its text is still copied into the
        // "result" field.
        int baseScore = result.equals("lose") ? 3 : 10;
        int rankBonus = isMvp ? 5 : 0;

        if ("lose".equals(result)) {
            myScore = 59;
            opponentScore = 77;
            // These lose values apply whatever isMvp is, but the isMVP field below still reports
            // the isMvp argument.
            rank = 4;
            coinAmount = 3;
            baseScore = 0;
            rankBonus = 3;
        } else if ("draw".equals(result)) {
            myScore = 300;
            opponentScore = 300;
            rank = 2;
            coinAmount = 8;
            baseScore = 8;
            rankBonus = 0;
        }

        // Looked up on every call, so each payload carries the uid cached for the current ids, or
        // 0.
        long currentStudentUid = resolveCurrentStudentUidFromCache();
        return "{\n" +
                "  \"lessonId\": " + TEST_LESSON_ID + ",\n" +
                "  \"result\": \"" + result + "\",\n" +
                "  \"myScore\": " + myScore + ",\n" +
                "  \"opponentScore\": " + opponentScore + ",\n" +
                "  \"myGroupName\": \"" + TEST_MY_GROUP_NAME + "\",\n" +
                "  \"myGroupIcon\": \"" + TEST_MY_GROUP_ICON + "\",\n" +
                "  \"opponentGroupName\": \"" + TEST_OPPONENT_GROUP_NAME + "\",\n" +
                "  \"opponentGroupIcon\": \"" + TEST_OPPONENT_GROUP_ICON + "\",\n" +
                "  \"members\": [{\n" +
                "    \"uid\": " + currentStudentUid + ",\n" +
                "    \"rank\": " + rank + ",\n" +
                "    \"coinAmount\": " + coinAmount + ",\n" +
                "    \"coinBreakdown\": {\n" +
                "      \"baseScore\": " + baseScore + ",\n" +
                "      \"rankBonus\": " + rankBonus + "\n" +
                "    },\n" +
                "    \"isMVP\": " + isMvp + ",\n" +
                "    \"tieNextRank\": 0\n" +
                "  }]\n" +
                "}";
    }

    /**
     * Returns 0 when initroom or its studentInfo is null; otherwise it returns studentUid as
     * stored.
     */
    static long resolveCurrentStudentUid(TeachingInitroom initroom) {
        if (initroom != null && initroom.studentInfo != null) {
            return initroom.studentInfo.studentUid;
        }
        return 0L;
    }

    /**
     * This and the other shouldExpose… methods return constants, and actionExt checks them to
     * decide whether to add the matching button.
     */
    static boolean shouldExposeForceSetPkConfigButton() {
        return false;
    }

    static boolean shouldExposeForceStartPkButton() {
        return false;
    }

    static boolean shouldExposeResetStateToIdleButton() {
        return false;
    }

    static boolean shouldExposeLegacyWinSettleButton() {
        return false;
    }

    static boolean shouldExposeLegacyLoseSettleButton() {
        return false;
    }

    static boolean shouldExposeVapRewardButton() {
        return false;
    }

    /**
     * A fixed true, read by enablePkWithGroupSize before it calls onRealNameDismissed.
     */
    static boolean shouldTriggerMatchingAfterForceInit() {
        return true;
    }

    static boolean shouldResetBeforeEnableActive() {
        return true;
    }

    /**
     * The delay, 2000 ms, used by every deferred button.
     */
    static long getTestDelayMs() {
        return TEST_DELAY_MS;
    }

    /**
     * Catches Throwable, not just Exception, so any failure during the cache lookup yields uid 0
     * instead of breaking the payload being built.
     */
    private static long resolveCurrentStudentUidFromCache() {
        try {
            return resolveCurrentStudentUid(InitRoomCache.getInstance()
                    .getValue_2(TEST_COURSE_ID, TEST_LESSON_ID));
        } catch (Throwable t) {
            Log.w("PkTestExt", "resolveCurrentStudentUidFromCache failed", t);
            return 0L;
        }
    }
}
