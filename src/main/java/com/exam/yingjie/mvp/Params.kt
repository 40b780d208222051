/*
 * When a body goes through the Gson converter, each constructor property becomes a JSON key of the
 * same name. A class with no properties gives an empty object.
 */
package com.exam.yingjie.mvp

// The request bodies of BasicRequestContract.

class VerifyCodeParam(val mobile: String)
class PhoneLoginParam(val mobile: String, val code: String)
class ActivateCodeParam(val code: String, val course_id: String?, val card_no: String, val mobile: String)
class AgentBillSubmitBean(val name: String, val phone: String, val area: String?, val address: String, val purchase_count: String)
class ExtendQRcodeParam(val codeType: Int, val url: String)
class MessageInfoParam(val messageid: String?)
class MessageActInfoParam(val id: String?)
class UpdateSingleParam(val im_id: String)
class CourseInfoParam(val course_id: String, val course_resource_id: String, val type: Int)
class CoursePlayRecordParam(val course_id: String, val course_resource_id: String)
class CollectParam(val course_id: String, val course_resource_id: String, val sort_order: String, val course_resource_title: String)
class CollectDeleteParam(val ids: String)
class CollectDelSingleParam(val id: String?)
class AssigncardParam(val proxy_id: String?, val num: Int)
/**
 * proxy_id takes the distributor id that the card tabs read from their arguments.
 */
class LowerAssigncardParam(val proxy_id: String?)
/**
 * ids is one string; the not-activated card tab joins the ticked card ids with commas, e.g.
 * "12,15".
 */
class RecycleCardsParam(val ids: String)

class LoginPlatformParam
class NewVersionParam
class AntiFakeCodeParam
class AssistantTypeParam
class AssistantLowerParam
class ApplyRegulatorParam
class AgentReqBean
class AgentAddReqParam
class ActivateInfoParam
class SearchAstLowerParam
class AssistantSearchParam
class OtherDetailParam
class SearchOtherParam
