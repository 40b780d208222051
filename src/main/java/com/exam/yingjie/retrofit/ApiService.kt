/*
 * Declares the app's server calls for Retrofit. Every method is a POST to a path under api/,
 * resolved against the base URL that the Retrofit instance was built with. A token argument goes
 * out as the token header and a param argument as the request body, written by that instance's
 * converter; checkChannelVersion alone sends query parameters instead. Each call returns a cold
 * Flowable, so nothing is sent until it is subscribed, and it then emits the decoded
 * BaseResponseBean. RetrofitHelper delegates every method here, and rxSchedulerHelper moves such a
 * Flowable onto the io scheduler and its answer onto the main thread.
 */
package com.exam.yingjie.retrofit

import com.exam.yingjie.model.UserBean
import com.exam.yingjie.mvp.*
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's server: one call per presenter request. Member calls carry the token in a header;
 * every answer is a BaseResponseBean.
 */
interface ApiService {

    /**
     * Eleven calls, this one among them, send no token header, so their requests do not depend on
     * the member stored in ToolsUtil.
     */
    @POST("api/getBanners")
    fun getBanners(): Flowable<BaseResponseBean<List<BannerBean>>>

    /**
     * This list and getActivityMsglist both decode to List<MessageBean>, while getMsgActNew
     * decodes to a single MessageBean.
     */
    @POST("api/getMessagelist")
    fun getMessagelist(@Header("token") token: String): Flowable<BaseResponseBean<List<MessageBean>>>

    /**
     * getMessageInfo and getActMessageInfo decode to the same MessageInfoBean and differ only in
     * path and in the body type they serialize.
     */
    @POST("api/getMessageInfo")
    fun getMessageInfo(@Header("token") token: String, @Body param: MessageInfoParam): Flowable<BaseResponseBean<MessageInfoBean>>

    @POST("api/getActMessageInfo")
    fun getActMessageInfo(@Header("token") token: String, @Body param: MessageActInfoParam): Flowable<BaseResponseBean<MessageInfoBean>>

    @POST("api/getActivityMsglist")
    fun getActivityMsglist(@Header("token") token: String): Flowable<BaseResponseBean<List<MessageBean>>>

    /**
     * Token-only calls like this one send no body, so the token header is the only per-member
     * input.
     */
    @POST("api/getMsgCountAndNew")
    fun getMsgCountAndNew(@Header("token") token: String): Flowable<BaseResponseBean<MessageNewBean>>

    @POST("api/getMsgActNew")
    fun getMsgActNew(@Header("token") token: String): Flowable<BaseResponseBean<MessageBean>>

    /**
     * updateAllMsg carries only the token, while updateSingleMsg adds an UpdateSingleParam body;
     * both answer with a String in data.
     */
    @POST("api/updateAllMsg")
    fun updateAllMsg(@Header("token") token: String): Flowable<BaseResponseBean<String>>

    @POST("api/updateSingleMsg")
    fun updateSingleMsg(@Header("token") token: String, @Body param: UpdateSingleParam): Flowable<BaseResponseBean<String>>

    @POST("api/getMineInfo")
    fun getMineInfo(@Header("token") token: String): Flowable<BaseResponseBean<MineInfoBean>>

    /**
     * These four text calls share AboutInfoBean as their answer and take no arguments, so their
     * request never changes.
     */
    @POST("api/getAboutInfo")
    fun getAboutInfo(): Flowable<BaseResponseBean<AboutInfoBean>>

    @POST("api/getPrivacy")
    fun getPrivacy(): Flowable<BaseResponseBean<AboutInfoBean>>

    @POST("api/getFaceUserAggrement")
    fun getFaceUserAggrement(): Flowable<BaseResponseBean<AboutInfoBean>>

    @POST("api/getUserAggrement")
    fun getUserAggrement(): Flowable<BaseResponseBean<AboutInfoBean>>

    @POST("api/getAgainstRuleList")
    fun getAgainstRuleList(@Header("token") token: String): Flowable<BaseResponseBean<List<RuleRecordBean>>>

    /**
     * Like getPhoneLogin this answers with a UserBean, the type ToolsUtil.setUerBean stores, and
     * it sends no token header.
     */
    @POST("api/getLoginUserInfo")
    fun getLoginUserInfo(@Body param: LoginPlatformParam): Flowable<BaseResponseBean<UserBean>>

    /**
     * AppTestBase.loginAs shows the order. This call comes first, with the mobile. getPhoneLogin
     * follows with the same mobile and the code sent to it, and the UserBean in that answer's data
     * is then stored through ToolsUtil.setUerBean.
     */
    @POST("api/getVerifyCode")
    fun getVerifyCode(@Body param: VerifyCodeParam): Flowable<BaseResponseBean<String>>

    @POST("api/getPhoneLogin")
    fun getPhoneLogin(@Body param: PhoneLoginParam): Flowable<BaseResponseBean<UserBean>>

    /**
     * getPhoneLogin, bindPhoneNum and changePhoneNum all serialize a PhoneLoginParam; the last two
     * add the token header and answer with a String instead of a UserBean.
     */
    @POST("api/bindPhoneNum")
    fun bindPhoneNum(@Header("token") token: String, @Body param: PhoneLoginParam): Flowable<BaseResponseBean<String>>

    @POST("api/changePhoneNum")
    fun changePhoneNum(@Header("token") token: String, @Body param: PhoneLoginParam): Flowable<BaseResponseBean<String>>

    @POST("api/logoutUser")
    fun logoutUser(@Header("token") token: String): Flowable<BaseResponseBean<String>>

    @POST("api/getBaiduToken")
    fun getBaiduToken(): Flowable<BaseResponseBean<BaiduTokenBean>>

    /**
     * checkNewVersion sends a NewVersionParam body and decodes a NewVersionBean, while
     * checkChannelVersion sends query values and decodes an Int.
     */
    @POST("api/checkNewVersion")
    fun checkNewVersion(@Body param: NewVersionParam): Flowable<BaseResponseBean<NewVersionBean>>

    @POST("api/checkChannelVersion")
    fun checkChannelVersion(@Query("type") type: String, @Query("curversion") curversion: String): Flowable<BaseResponseBean<Int>>

    /**
     * logoutUser and logoffAccount send just the token and answer with a String; the calls
     * themselves leave the member stored in ToolsUtil in place, and only clearUerBean removes it.
     */
    @POST("api/logoffAccount")
    fun logoffAccount(@Header("token") token: String): Flowable<BaseResponseBean<String>>

    @POST("api/getStatisticsData")
    fun getStatisticsData(@Header("token") token: String): Flowable<BaseResponseBean<StatisticsBean>>

    @POST("api/getAreaInfo")
    fun getAreaInfo(@Header("token") token: String): Flowable<BaseResponseBean<List<AreaBean>>>

    /**
     * getActivateUserData, getActivateYData, getActivateCardList and getActivateNoCardList all
     * send an ActivateInfoParam; the first two decode to ActivateListBean and the last two to
     * AssistantCardListBean.
     */
    @POST("api/getActivateUserData")
    fun getActivateUserData(@Header("token") token: String, @Body param: ActivateInfoParam): Flowable<BaseResponseBean<ActivateListBean>>

    @POST("api/getActivateYData")
    fun getActivateYData(@Header("token") token: String, @Body param: ActivateInfoParam): Flowable<BaseResponseBean<ActivateListBean>>

    /**
     * The same AgentReqBean body also drives getRelateAgentList, which decodes to AgentData
     * instead of AgentBillResBean.
     */
    @POST("api/getAgentOrderList")
    fun getAgentOrderList(@Header("token") token: String, @Body param: AgentReqBean): Flowable<BaseResponseBean<AgentBillResBean>>

    @POST("api/agreenAddAgent")
    fun agreenAddAgent(@Header("token") token: String, @Body param: AgentAddReqParam): Flowable<BaseResponseBean<String>>

    @POST("api/addAgentOrder")
    fun addAgentOrder(@Header("token") token: String, @Body param: AgentBillSubmitBean): Flowable<BaseResponseBean<String>>

    @POST("api/getAntiFakeCode")
    fun getAntiFakeCode(@Header("token") token: String, @Body param: AntiFakeCodeParam): Flowable<BaseResponseBean<AntiFakeCodeBean>>

    @POST("api/getRegulateHelperInfo")
    fun getRegulateHelperInfo(@Header("token") token: String): Flowable<BaseResponseBean<RegulateHelperBean>>

    @POST("api/getExistAgentList")
    fun getExistAgentList(@Header("token") token: String): Flowable<BaseResponseBean<List<RegulateAreaBean>>>

    /**
     * Decodes to Province objects, whereas getAreaInfo decodes to AreaBean and getExistAgentList
     * to RegulateAreaBean.
     */
    @POST("api/getAreaList")
    fun getAreaList(@Header("token") token: String): Flowable<BaseResponseBean<List<Province>>>

    @POST("api/applyRegulator")
    fun applyRegulator(@Header("token") token: String, @Body param: ApplyRegulatorParam): Flowable<BaseResponseBean<String>>

    @POST("api/getAgentQRcode")
    fun getAgentQRcode(@Header("token") token: String, @Body param: ExtendQRcodeParam): Flowable<BaseResponseBean<ExtendQRcodeBean>>

    /**
     * getAssistCardInfo takes an AssistantTypeParam and getAssistCardNum takes no body, yet both
     * decode to AssistantInfoBean.
     */
    @POST("api/getAssistCardInfo")
    fun getAssistCardInfo(@Header("token") token: String, @Body param: AssistantTypeParam): Flowable<BaseResponseBean<AssistantInfoBean>>

    @POST("api/getAssistCardNum")
    fun getAssistCardNum(@Header("token") token: String): Flowable<BaseResponseBean<AssistantInfoBean>>

    /**
     * searchActivateCard and getAssigncardlist both answer with List<AssistantActivateBean>; only
     * the first sends a body, an AssistantSearchParam.
     */
    @POST("api/searchActivateCard")
    fun searchActivateCard(@Header("token") token: String, @Body param: AssistantSearchParam): Flowable<BaseResponseBean<List<AssistantActivateBean>>>

    @POST("api/getActivateCardList")
    fun getActivateCardList(@Header("token") token: String, @Body param: ActivateInfoParam): Flowable<BaseResponseBean<AssistantCardListBean>>

    @POST("api/getActivateNoCardList")
    fun getActivateNoCardList(@Header("token") token: String, @Body param: ActivateInfoParam): Flowable<BaseResponseBean<AssistantCardListBean>>

    @POST("api/getLowerAssistantList")
    fun getLowerAssistantList(@Header("token") token: String): Flowable<BaseResponseBean<AssistantLowerData>>

    @POST("api/searchLowerAssistant")
    fun searchLowerAssistant(@Header("token") token: String, @Body param: SearchAstLowerParam): Flowable<BaseResponseBean<AssistantLowerBean>>

    @POST("api/addLowerAssistant")
    fun addLowerAssistant(@Header("token") token: String, @Body param: AssistantLowerParam): Flowable<BaseResponseBean<String>>

    @POST("api/getAssigncardlist")
    fun getAssigncardlist(@Header("token") token: String): Flowable<BaseResponseBean<List<AssistantActivateBean>>>

    @POST("api/assignToOther")
    fun assignToOther(@Header("token") token: String, @Body param: AssigncardParam): Flowable<BaseResponseBean<String>>

    /**
     * getLowerNoActivateList and getLowerActivateList send the same LowerAssigncardParam and
     * decode the same AssistantCardListBean; only the path tells them apart.
     */
    @POST("api/getLowerNoActivateList")
    fun getLowerNoActivateList(@Header("token") token: String, @Body param: LowerAssigncardParam): Flowable<BaseResponseBean<AssistantCardListBean>>

    @POST("api/getLowerActivateList")
    fun getLowerActivateList(@Header("token") token: String, @Body param: LowerAssigncardParam): Flowable<BaseResponseBean<AssistantCardListBean>>

    @POST("api/recycleCardsList")
    fun recycleCardsList(@Header("token") token: String, @Body param: RecycleCardsParam): Flowable<BaseResponseBean<String>>

    @POST("api/getRelateAgentList")
    fun getRelateAgentList(@Header("token") token: String, @Body param: AgentReqBean): Flowable<BaseResponseBean<AgentData>>

    @POST("api/getCatalogInfo")
    fun getCatalogInfo(@Header("token") token: String, @Body param: CourseInfoParam): Flowable<BaseResponseBean<CourseInfoResultBean>>

    @POST("api/addPlayRecord")
    fun addPlayRecord(@Header("token") token: String, @Body param: CoursePlayRecordParam): Flowable<BaseResponseBean<String>>

    /**
     * addCollect, deleteCollect and deleteSingleCollect each answer with a String; the two deletes
     * take different bodies, CollectDeleteParam and CollectDelSingleParam.
     */
    @POST("api/addCollect")
    fun addCollect(@Header("token") token: String, @Body param: CollectParam): Flowable<BaseResponseBean<String>>

    @POST("api/getCollectList")
    fun getCollectList(@Header("token") token: String): Flowable<BaseResponseBean<List<CollectCatalogBean>>>

    @POST("api/deleteCollect")
    fun deleteCollect(@Header("token") token: String, @Body param: CollectDeleteParam): Flowable<BaseResponseBean<String>>

    @POST("api/deleteSingleCollect")
    fun deleteSingleCollect(@Header("token") token: String, @Body param: CollectDelSingleParam): Flowable<BaseResponseBean<String>>

    @POST("api/getMyCourseRecordList")
    fun getMyCourseRecordList(@Header("token") token: String): Flowable<BaseResponseBean<List<MyLearnCourseBean>>>

    @POST("api/getOtherRdDetaillist")
    fun getOtherRdDetaillist(@Header("token") token: String, @Body param: OtherDetailParam): Flowable<BaseResponseBean<OtherDetailBean>>

    @POST("api/searchOtherRecord")
    fun searchOtherRecord(@Header("token") token: String, @Body param: SearchOtherParam): Flowable<BaseResponseBean<OtherRecordBean>>

    @POST("api/activiteCourse")
    fun activiteCourse(@Header("token") token: String, @Body param: ActivateCodeParam): Flowable<BaseResponseBean<String>>

    @POST("api/getPrepareExamList")
    fun getPrepareExamList(@Header("token") token: String): Flowable<BaseResponseBean<List<MainTypeCourseBean>>>

    /**
     * Decodes an AntiFakeStateBean; ToolsUtil separately holds an in-memory anti-fake flag set
     * through setVisibleAntiFake.
     */
    @POST("api/getAntiFakeState")
    fun getAntiFakeState(@Header("token") token: String): Flowable<BaseResponseBean<AntiFakeStateBean>>
}
