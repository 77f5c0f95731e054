package com.baidu.media

/**
 * The body kinds of an IoT page's POST request, by the value the page sends ("bodyType").
 * Values: the content types they name (the tree does not list the page's values).
 */
enum class BodyType(val value: String) {
    FormBody("application/x-www-form-urlencoded"),
    ApplicationJson("application/json")
}
