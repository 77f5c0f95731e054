/*
 * Exposes one SecureRandom, typed as Random, through a public static field.
 */
package com.baidu.media;

import java.security.SecureRandom;
import java.util.Random;

public class SecureRandomUtil {
    public static Random secureRandom = new SecureRandom();
}
