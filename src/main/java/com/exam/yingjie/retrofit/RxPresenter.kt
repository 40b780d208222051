/*
 * Base presenter: attachView stores the view, addSubscribe gathers each request's Disposable, and
 * detachView drops the view and disposes them all.
 */
package com.exam.yingjie.retrofit

import com.exam.yingjie.mvp.BaseContract
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds the attached view and the running requests; detaching drops the view and cancels them.
 */
open class RxPresenter<T> : BaseContract.BasePresenter<T> {
    protected var mView: T? = null
    private var compositeDisposable: CompositeDisposable? = null

    protected fun addSubscribe(disposable: Disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable?.add(disposable)
    }

    override fun attachView(view: T) {
        mView = view
    }

    override fun detachView() {
        mView = null
        compositeDisposable?.dispose()
        // Nulling it lets addSubscribe start a fresh set; a disposed CompositeDisposable would
        // dispose anything added to it at once.
        compositeDisposable = null
    }
}
