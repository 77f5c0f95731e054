package com.baidu.homework.common.net.model.v1.common;

import java.io.Serializable;

/**
 * The "guideCourse" object of the student in-class index response (Stuinclassindex). The app reads
 * none of its fields, so it declares none; JSON fields the server sends are skipped when parsing.
 */
public class GuideCourse implements Serializable {
}
