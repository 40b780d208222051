/*
 * Declares the request interface and the callback interface of a model-view-presenter pair for
 * user, message, course, collection, assistant, agent and activation-card calls. Presenter methods
 * all return Unit, so nothing comes back from a call directly, and View declares result callbacks
 * whose names mostly mirror a request with a Success or Fail suffix. Most requests take a token
 * string as their first argument, and the rest take only a parameter object, plain strings or
 * nothing. Every View callback has an empty default body, so an implementer overrides only the
 * results it handles.
 */
package com.exam.yingjie.mvp

import com.exam.yingjie.model.UserBean

/**
 * Has no members of its own and only groups the Presenter and View types under one name.
 */
interface BasicRequestContract {

    /**
     * Inherits from BaseContract.BasePresenter with the same type argument T, and nothing in this
     * interface uses T directly.
     */
    interface Presenter<T>: BaseContract.BasePresenter<T>{
        /**
         * The five strings are all the data passed for a collect request, and addCollectSuccess or
         * addCollectFail below are the callbacks named for it.
         */
        fun addCollect(token: String, course_id: String,course_resource_id: String,sort_order: String,course_resource_title:String)
        fun getMessagelist(token: String) //获取消息列表
        fun getActivityMsglist(token: String) //获取活动消息列表
        fun getMessageInfo(token: String, messageid: String)
        fun getMsgCountAndNew(token: String) //获取未读消息数量和最新消息
        fun getMsgActNew(token: String)//获取最新活动消息
        fun updateSingleMsg(token: String,im_id: String) //更新单条消息
        fun updateAllMsg(token: String) //全部更新状态
        fun getLoginUserInfo(parm: LoginPlatformParam)//获取登录用户信息
        fun getMyCourseRecordList(token: String)//获取课程播放记录
        fun addPlayRecord(token: String,parm: CoursePlayRecordParam)//添加播放记录
        fun checkNewVersion(parm: NewVersionParam) //获取最新版本信息
        /**
         * Takes a type and current version as plain strings, unlike checkNewVersion, and its two
         * callbacks below carry no data, so only the outcome is reported.
         */
        fun checkChannelVersion(type: String,curversion: String) //获取渠道最新版本信息
        fun getMineInfo(token: String) //我的页面信息
        fun getActMessageInfo(token: String,param: MessageActInfoParam)
        fun logoffAccount(token: String)
        fun logoutUser(token: String)
        fun getCollectList(token: String) //获取收藏列表
        fun getAgainstRuleList(token: String) //获取规则防伪码列表
        /**
         * These five getters take no token, as do the login, verification-code, version and Baidu
         * token requests.
         */
        fun getAboutInfo() //获取关于
        fun getBanners()//获取banner
        fun getPrivacy()//获取隐私政策
        fun getUserAggrement() //获取用户协议
        fun getFaceUserAggrement() //获取刷脸用户协议
        fun getCatalogInfo(token: String,course_id:String,course_resource_id:String) //获取课程卷信息，判断又没有观看权限
        fun getAntiFakeCode(token: String,param: AntiFakeCodeParam) //获取防伪码查询信息
        fun getAssistCardNum(token: String) //获取助力卡数量
        fun getAssistCardInfo(token: String,param: AssistantTypeParam) //获取处理页助力卡数量
        /**
         * The same PhoneLoginParam type is reused by changePhoneNum and bindPhoneNum, with those
         * two also taking a token.
         */
        fun getPhoneLogin(parm: PhoneLoginParam) //手机号码登录
        fun changePhoneNum(token: String,parm: PhoneLoginParam) //修改绑定手机号
        fun getVerifyCode(parm: VerifyCodeParam) //获取验证码
        fun bindPhoneNum(token: String,parm: PhoneLoginParam) //绑定注册
        fun addLowerAssistant(token: String,param: AssistantLowerParam) //添加下级助理
        fun getLowerAssistantList(token: String) //获取下级助理
        fun getRegulateHelperInfo(token: String) //获取监管人信息
        fun applyRegulator(token: String,param: ApplyRegulatorParam) //申请成为监管者
        fun getAreaList(token: String) //获取地区列表
        fun getAgentQRcode(token: String,param: ExtendQRcodeParam) //拓展分享二维码
        fun getExistAgentList(token: String) //获取已存在监管人列表（新增代理商）
        fun addAgentOrder(token: String,param: AgentBillSubmitBean) //代理商添加订单
        fun getAgentOrderList(token: String, param: AgentReqBean) //获取代理商订单列表
        //获取代理商相关（新增监管关系）
        fun getRelateAgentList(token: String,param: AgentReqBean)
        //同意添加代理商
        fun agreenAddAgent(token: String,param: AgentAddReqParam)
        //活动课程激活
        fun activiteCourse(token: String,param: ActivateCodeParam)
        //激活列表查询
        fun getActivateUserData(token: String,param: ActivateInfoParam) //新版砍价
        fun getActivateYData(token: String,param: ActivateInfoParam) //新版砍价
        fun getActivateCardList(token: String,param: ActivateInfoParam) //解放路助力砍价
        fun getActivateNoCardList(token: String,param: ActivateInfoParam) //解放路没卡砍价
        //获取和百度连接的token
        fun getBaiduToken()
        //获取监管下级查询
        fun searchLowerAssistant(token: String,param: SearchAstLowerParam)
        //回收卡片列表
        fun recycleCardsList(token: String,param: RecycleCardsParam)
        //回收卡片列表查询
        fun searchActivateCard(token: String,param: AssistantSearchParam)
        //回收给助理
        fun assignToOther(token: String,param: AssigncardParam)
        //获取回收卡片列表
        fun getAssigncardlist(token: String)
        //获取下级已激活卡
        fun getLowerActivateList(token: String,param: LowerAssigncardParam)
        /**
         * Takes the same LowerAssigncardParam as getLowerActivateList above.
         */
        fun getLowerNoActivateList(token: String,param: LowerAssigncardParam)
        //统计数
        fun getStatisticsData(token: String)
        //真伪查询
        fun getOtherRdDetaillist(token: String,param: OtherDetailParam)
        //获取区域信息
        fun getAreaInfo(token: String)
        //搜索真伪统计纪录
        fun searchOtherRecord(token: String,param: SearchOtherParam)
        /**
         * Takes the ids as one string, while deleteSingleCollect takes a CollectDelSingleParam,
         * and deleteCollectSuccess is the only delete callback declared below.
         */
        fun deleteCollect(token: String,ids: String)
        fun deleteSingleCollect(token: String,parm: CollectDelSingleParam)
    }

    /**
     * Each callback has an empty default body, so a View that overrides none of them compiles and
     * simply ignores every result.
     */
    interface View: BaseContract.BaseView{
        /**
         * These two generic callbacks take a non-null message, unlike showRequestFail, which
         * accepts null.
         */
        fun requestSuccess(msg: String){}
        fun requestFail(msg: String){}
        //显示网络连接错误
        fun showRequestFail(msg: String?){}
        //课程播放，活动课程失败
        fun activiteCourseFail(msg: String){}
        fun activiteCourseSuccess(activiteCode:String?){}
        fun getLowerAssistantListSuccess(data: AssistantLowerData?) {}
        //添加下级助理成功
        fun addLowerAssistantSuccess(msg: String?) {}
        fun getRegulateHelperInfoSuccess(data: RegulateHelperBean?){}
        fun getAreaListSuccess(data: List<Province>?){}
        //获取拓展分享二维码
        fun getAgentQRcodeSuccess(data: ExtendQRcodeBean?){}
        fun getExistAgentListSuccess(data: List<RegulateAreaBean>?){}
        fun addAgentOrderSuccess(msg: String){}
        /**
         * The parameter is non-null, so an override can use it without a null check, unlike most
         * list and bean callbacks here.
         */
        fun getAgentOrderListSuccess(mineInfoBean: AgentBillResBean){}
        fun getRelateAgentListSuccess(data: AgentData?){}
        fun getRelateAgentListFail(msg: String){}
        fun getVerifyCodeSuccess(){}
        fun getPhoneLoginSuccess(userBean: UserBean?){}
        fun bindPhoneNumSuccess(msg: String?){}
        fun getAssistCardInfoSuccess(assistantInfoBean: AssistantInfoBean?){}
        fun getAntiFakeCodeFail(){}
        fun getAntiFakeCodeSuccess(data: AntiFakeCodeBean?){}
        fun getCatalogInfoSuccess(courseInfoBean: CourseInfoResultBean?){}
        /**
         * Both take non-null beans, while the neighbouring callbacks take nullable ones.
         */
        fun getAboutInfoSuccess(aboutInfoBean: AboutInfoBean){}
        fun getMineInfoSuccess(mineInfoBean: MineInfoBean){}
        fun getMessagelistSuccess(messageList: List<MessageBean>?){}
        fun updateAllMsgSuccess(message: String?){}
        fun getLoginUserInfoSuccess(userBean: UserBean?){}
        fun getMyCourseListSuccess(myLearnCourseList: List<MyLearnCourseBean>?){}
        fun addPlayRecordSuccess(msg: String?){}
        fun checkNewVersionSuccess(data: NewVersionBean?){}
        fun logoffAccountSuccess(){}
        fun logoffAccountFail(msg: String?){}
        fun logoutUserSuccess(msg: String?){}
        fun getCollectListSuccess(list: List<CollectCatalogBean>?){}
        /**
         * Declared with a non-null list, unlike getCollectListSuccess just above it.
         */
        fun getAgainstRuleListSuccess(list: List<RuleRecordBean>){}
        fun checkNewVersionFail(){}
        fun checkChannelVersionSuccess(){}
        fun checkChannelVersionFail(){}
        fun getMessageInfoSuccess(messageInfoBean: MessageInfoBean?){}
        fun getBannersSuccess(bannerBeanList: List<BannerBean>?){}
        fun getAssigncardlistSuccess(list: List<AssistantActivateBean>?){}
        fun searchActivateCardSuccess(assistantSearchList: List<AssistantActivateBean>?){}
        fun assignToOtherSuccess(msg: String?){}
        fun recycleCardsListSuccess(msg: String?){}
        /**
         * Passes both the result bean and a message, and either may be null.
         */
        fun searchLowerAssistantSuccess(data: AssistantLowerBean?,msg:String?){}
        fun getLowerActivateListSuccess(data: AssistantLowerBean?){}
        fun getActivateUserDataSuccess(dataList: ActivateListBean?){}
        fun getMsgCountAndNewSuccess(messageNewBean: MessageNewBean?){}
        fun getMsgActNewSuccess(messageBean: MessageBean?){}
        fun getActivateCardListSuccess(assistantCardListBean: AssistantCardListBean?){}
        fun getActivityMsglistSuccess(messageList: List<MessageBean>?){}
        fun getBaiduTokenSuccess(baiduTokenBean: BaiduTokenBean?){}
        fun getBaiduTokenFail(){}
        //统计信息数据
        fun getStatisticsDataSuccess(statisticsBean: StatisticsBean?){}
        /**
         * Takes a non-null bean, while the area and record callbacks after it accept null.
         */
        fun getOtherRdDetaillistSuccess(data: OtherDetailBean){}
        fun getAreaInfoSuccess(areaList: List<AreaBean>?){}
        fun searchOtherRecordSuccess(otherRecordBean: OtherRecordBean?){}
        /**
         * The failure message is non-null here, but the success message may be null.
         */
        fun addCollectFail(msg: String){}
        fun addCollectSuccess(msg:String?){}
        fun deleteCollectSuccess(msg:String?){}
    }

}
