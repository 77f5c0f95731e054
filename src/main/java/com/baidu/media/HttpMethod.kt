package com.baidu.media

/**
 * The request methods that an IoT page may ask for, by the value the page sends ("type").
 * Values: the HTTP method names (the tree does not list the page's values).
 */
enum class HttpMethod(val value: String) {
    Get("GET"),
    Post("POST")
}
