package com.exam.yingjie.mvp

import io.reactivex.subscribers.ResourceSubscriber
import retrofit2.HttpException

/**
 * Sends an answer with the success code to onSuccess; any other code, and transport errors, go to
 * onFailure with a code and a message the user can read.
 */
abstract class BaseSubscriber<T : BaseResponseBean<*>>(protected val view: BaseContract.BaseView?) : ResourceSubscriber<T>() {

    abstract fun onSuccess(data: T)

    abstract fun onFailure(code: Int, message: String)

    override fun onNext(t: T) {
        if (t.code == BaseResponseBean.SUCCESS_CODE) {
            onSuccess(t)
        } else {
            onFailure(t.code.toIntOrNull() ?: -1, t.msg ?: "请求失败")
        }
    }

    override fun onError(t: Throwable) {
        if (t is HttpException) {
            onFailure(t.code(), "服务器错误(" + t.code() + ")")
        } else {
            onFailure(-1, "网络连接失败，请检查网络")
        }
    }

    override fun onComplete() {
    }
}
