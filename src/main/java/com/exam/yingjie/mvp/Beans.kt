/*
 * Plain data holders filled by Gson, which matches property names to JSON keys, so renaming a
 * property breaks parsing unless the key changes too. ExamCourseBean is open and serves as the
 * base of CollectCatalogBean. The Serializable beans can travel in an Intent or Bundle. The
 * classes with no body have no fields and parse to empty objects.
 */
package com.exam.yingjie.mvp

import java.io.Serializable

// The result beans of BasicRequestContract and PrepareExamContract, as the server sends them.

open class ExamCourseBean : Serializable {
    var pic_url: String? = null
    var course_name: String? = null
    var coursecount: Int = 0
    var course_status: Int = 0 //0，未激活 1，已激活
    var course_study: String? = null
    var brief_title: String? = null
    var course_id: String? = null
    var course_resource_id: String? = null
}

class MainTypeCourseBean : Serializable {
    var pid: String? = null
    var cate_name: String? = null
    var tag_pic_url: String? = null
    var brief: String? = null
    /**
     * The empty default applies when Gson builds the object through the no-argument constructor
     * and the key is missing.
     */
    var course: List<ExamCourseBean> = ArrayList()
}

/** One entry of the member's collection: a course with the id of the entry itself. */
class CollectCatalogBean : ExamCourseBean() {
    var id: String? = null
}

class BannerBean(val pic: String?)

/**
 * addtime counts seconds; the message adapter multiplies it by 1000 before formatting.
 */
class MessageBean(val id: String?, val title: String?, val content: String?, val addtime: Long)

class MessageNewBean(val count: Int, val message: List<MessageBean>)

class MessageInfoBean(val title: String?, val content: String?, val addtime: Long)

/**
 * Flags are kept as ints, as the server sends them; UserBean carries isagent, area and proxyid
 * under the same names.
 */
class MineInfoBean(
    val nickname: String?, val avatar: String?, val stu_no: String?, val mobile: String?,
    val status: Int, val isoa: Int, val isproxy: Int, val isagent: Int, val area: String?, val proxyid: String?
)

class AntiFakeStateBean(val iscaptcha: Int)

class MyLearnCourseBean(
    val pic_url: String?, val course_resource_name: String?, val coursecount: Int,
    val course_resource_title: String?, val course_id: String?, val course_resource_id: String?
)

class AssistantLowerBean(val id: String?, val avatar: String?, val stu_no: String?, val nickname: String?)

class AssistantLowerData(val list: List<AssistantLowerBean>?)

/** One card: its number, the course it opens, and who activated it and when. */
class AssistantActivateBean(
    val id: String?, val card_no: String?, val course_name: String?,
    val activate_mobile: String?, val activate_time: Long
)

class AssistantCardListBean(val list: List<AssistantActivateBean>?)

class ManageTeacherBean(val pic: String?, val name: String?, val classify_name: String?, val brief: String?, val stars: String?)

/**
 * selected is a var, unlike the other fields, so it can change after parsing.
 */
class StudyMethordBean(val name: String?, var selected: Boolean)

class ExtendQRcodeBean(val qr_code: String?)

class AboutInfoBean(val title: String?, val content: String?)

class CourseInfoResultBean(
    val course_id: String?, val course_resource_id: String?, val course_resource_title: String?,
    val sort_order: String?, val video_url: String?
)

class RuleRecordBean(val title: String?, val content: String?, val addtime: Long)

/**
 * Four counts, each shown after its own label on the statistics screen.
 */
class StatisticsBean(val student_count: Int, val course_count: Int, val card_activated: Int, val card_no_activate: Int)

class LearnCourseBean
class OtherDetailBean
class OtherRecordBean
class RegulateHelperBean
class Province
class RegulateAreaBean
class AgentBillResBean
class AgentData
class AssistantInfoBean
class AntiFakeCodeBean
class NewVersionBean
class ActivateListBean
class BaiduTokenBean
class AreaBean
