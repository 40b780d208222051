/*
 * Each request follows one pattern. It takes the Flowable from RetrofitHelper, applies
 * rxSchedulerHelper, subscribes with a BaseSubscriber and registers the subscription through
 * addSubscribe. BaseSubscriber has already split code "200" from every other code and from
 * transport errors, so onSuccess and onFailure only forward to the view. Every callback goes
 * through mView?, so it does nothing while mView is null.
 */
package com.exam.yingjie.mvp

import com.exam.yingjie.retrofit.RetrofitHelper
import com.exam.yingjie.retrofit.RxPresenter
import com.exam.yingjie.rx.rxSchedulerHelper

import javax.inject.Inject

/**
 * Presenter of the home tab: banners, the course list, the unread count, activation and whether
 * the first-run guide may show.
 */
class PrepareExamPresenter @Inject constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<PrepareExamContract.View>(), PrepareExamContract.Presenter {

    override fun getBanners() {
        addSubscribe(retrofitHelper.getBanners()
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<BannerBean>>>(mView){
                override fun onSuccess(data: BaseResponseBean<List<BannerBean>>) {
                    // A null data list becomes an empty one, so the view never gets null here.
                    mView?.getBannersSuccess(data.data ?: ArrayList())
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.getBannersFail(message)
                }
            }))
    }

    override fun getPrepareExamList(token: String) {
        addSubscribe(retrofitHelper.getPrepareExamList(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<MainTypeCourseBean>>>(mView){
                override fun onSuccess(data: BaseResponseBean<List<MainTypeCourseBean>>) {
                    mView?.getPrepareExamListSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.getPrepareExamListFail()
                    // Of these five requests, only this failure also goes to showErrorMsg with its
                    // code. For example, an HTTP 500 arrives as 500, and a body code that is not a
                    // number arrives as -1.
                    mView?.showErrorMsg(code, message)
                }
            }))
    }

    override fun getMsgCountAndNew(token: String) {
        addSubscribe(retrofitHelper.getMsgCountAndNew(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<MessageNewBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<MessageNewBean>) {
                    mView?.getMsgCountAndNewSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.getMsgCountAndNewFail(message)
                }
            }))
    }

    override fun activiteCourse(token: String, param: ActivateCodeParam) {
        addSubscribe(retrofitHelper.activiteCourse(token, param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    mView?.activiteCourseSuccess(data.code)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.activiteCourseFail(message)
                }
            }))
    }

    override fun getAntiFakeState(token: String) {
        addSubscribe(retrofitHelper.getAntiFakeState(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<AntiFakeStateBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<AntiFakeStateBean>) {
                    // A success with null data calls nothing, and failures are ignored, so the
                    // view keeps whatever guide state it had.
                    data.data?.let { mView?.showAntiFakeStateSuccess(it) }
                }

                override fun onFailure(code: Int, message: String) {
                }
            }))
    }
}
