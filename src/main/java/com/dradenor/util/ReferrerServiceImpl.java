package com.dradenor.util;

import com.baidu.media.ReferrerService;
import com.dradenor.router.annotation.ServiceImpl;

/**
 * The ReferrerService registered in com.dradenor.router.ServiceLoader. The service has no members
 * that this tree calls.
 */
@ServiceImpl(ReferrerService.class)
public class ReferrerServiceImpl implements ReferrerService {
}
