package com.exam.yingjie.mvp

/**
 * Every answer of the server: code "200" is success, any other code carries the reason in msg.
 */
class BaseResponseBean<T>(val code: String, val msg: String, val data: T) {
    companion object {
        const val SUCCESS_CODE = "200"
    }
}
