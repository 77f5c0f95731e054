package com.dradenor.yike.mvp.plugin.group;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.dradenor.yike.mvp.resourcedown.live.DownData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The group page, opened as the room's page dispatcher opens it: it asks for the groups of the
 * lesson and course its intent names, and a student who comes late sees the group the server put
 * them in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class GroupActivityTest {

    @Test
    public void aLateStudentSeesTheGroupOfTheLessonInTheIntent() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // the lesson's init, as the room's entry keeps it: a room of type 3, whose pages ask the
        // server (the other types' pages build theirs from the room's cached data)
        TeachingInit init = new TeachingInit();
        init.roomInfo.roomType = 3;
        InitCache.getInstance().storeValue(1001L, 2002L, init);
        try (LocalHost server = LocalHost.start()) {
            server.answerData("/icourse/group/infos", "{\"status\":1,\"classId\":7,\"duration\":300,\"signStatus\":1,"
                    + "\"groupInfos\":[{\"groupName\":\"火箭队\",\"groupId\":3,\"groupPos\":1,"
                    + "\"members\":[{\"uname\":\"小明\",\"uid\":11,\"pos\":1}]}]}");
            Intent intent = DownData.builderDownIntent(RuntimeEnvironment.getApplication(), GroupActivity.class,
                    2002L, 1001L, new RoomDownInfoList(), "permission");
            GroupActivity page = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();

            String request = server.await("/icourse/group/infos");
            assertNotNull("no group request", request);
            assertTrue(request, request.contains("lessonId=2002") && request.contains("courseId=1001"));
            for (int i = 0; i < 500 && !ViewTexts.visibleTexts(page.getWindow().getDecorView()).contains("火箭队"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            List<String> texts = ViewTexts.visibleTexts(page.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("火箭队"));
            assertTrue(texts.toString(), texts.contains("，下次早点来哦~"));
        } finally {
            InitCache.getInstance().storeValue(1001L, 2002L, null);
        }
    }
}
