/*
 * Presenters attach to and detach from a view; every view can show an error with a code.
 */
package com.exam.yingjie.mvp

interface BaseContract {

    interface BasePresenter<T> {
        fun attachView(view: T)
        fun detachView()
    }

    interface BaseView {
        fun showErrorMsg(code: Int, message: String)
    }
}
