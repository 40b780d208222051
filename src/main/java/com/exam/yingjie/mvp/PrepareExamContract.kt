/*
 * Pairs the home tab presenter with its view. Each request of Presenter ends in a success or
 * failure callback of View, and View extends BaseView so errors can also reach showErrorMsg.
 */
package com.exam.yingjie.mvp

interface PrepareExamContract {

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getBanners()
        fun getPrepareExamList(token: String) //首页栏目与课程
        fun getMsgCountAndNew(token: String)
        fun activiteCourse(token: String, param: ActivateCodeParam)
        fun getAntiFakeState(token: String) //是否显示首页引导
    }

    interface View : BaseContract.BaseView {
        fun showAntiFakeStateSuccess(bean: AntiFakeStateBean)
        fun getBannersSuccess(result: List<BannerBean>)
        fun getBannersFail(error: String)
        /**
         * The list may be null when the answer's data is null; the presenter passes it on
         * unchanged.
         */
        fun getPrepareExamListSuccess(result: List<MainTypeCourseBean>?)
        fun getPrepareExamListFail()
        /**
         * On success this receives the answer's code, which is always "200" at that point, not the
         * answer's data.
         */
        fun activiteCourseSuccess(result: String?)
        fun activiteCourseFail(error: String)
        fun getMsgCountAndNewSuccess(result: MessageNewBean?)
        fun getMsgCountAndNewFail(error: String)
        fun searchOtherRecordSuccess(result: OtherRecordBean?)
        fun getOtherRdDetaillistSuccess(result: OtherDetailBean?)
        fun saveStudyPlanSuccess(result: String?)
        fun saveStudyPlanFail(error: String)
        fun getManagerStudyPlanSuccess(result: List<StudyMethordBean>?)
        fun getManagerStudyPlanFail()
        fun getMemberrecordSuccess(result: LearnCourseBean?)
        fun getMemberrecordFail()
        fun getManagerlistSuccess(result: List<ManageTeacherBean>?)
        fun getManagerlistFail()
        fun getMyCourseListSuccess(result: List<MyLearnCourseBean>?)
        fun getMyCourseListFail(error: String)
        fun showRequestFail(message: String?)
    }
}
