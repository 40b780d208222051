package com.exam.yingjie.model

/**
 * The logged-in member as the login answer gives it; ToolsUtil stores it.
 */
class UserBean {
    var membertoken: String? = null
    var mobile: String? = null
    var area: String? = null
    var proxyid: String? = null
    var isagent: Int = 0
}
