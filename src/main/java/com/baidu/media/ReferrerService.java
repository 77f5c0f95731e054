package com.baidu.media;

/**
 * Install-referrer service, registered with the router (com.dradenor.router.ServiceLoader) and
 * implemented by com.dradenor.util.ReferrerServiceImpl. No code of this tree calls a member of it,
 * so it declares none.
 */
public interface ReferrerService {
}
