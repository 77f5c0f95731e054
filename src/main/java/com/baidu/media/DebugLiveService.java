package com.baidu.media;

import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.common.PageJumpService;

/**
 * The live side of the debug tool ({@link ActionManager#getLiveService}): how a room is entered from a route. The
 * route is opened as any app link is, through the {@link PageJumpService}.
 */
public class DebugLiveService {
    private final ILiveEnterRequest enterRequest = router -> {
        PageJumpService pageJump = ServiceProvider.get(PageJumpService.class);
        if (pageJump != null) {
            pageJump.jump(router);
        }
    };

    public ILiveEnterRequest getEnterRequest() {
        return enterRequest;
    }
}
