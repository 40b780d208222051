/*
 * Turns each presenter call from the view into one network request on the injected RetrofitHelper,
 * then reports the outcome back to the attached view. Every method uses the same pipeline. The
 * helper's stream is passed through the shared rxSchedulerHelper transformer and subscribed with
 * an anonymous BaseSubscriber built from mView. The subscriber that subscribeWith returns is then
 * handed to addSubscribe, which comes from RxPresenter. On success, each method unwraps the
 * BaseResponseBean and forwards its data, msg or code field to one view callback. On failure, it
 * calls requestFail, a dedicated failure callback, or nothing at all. Apart from the helper and
 * the inherited view, the class holds no state, and nothing here stops a method from being called
 * again before its earlier request finishes; each call adds its own subscription.
 */
package com.exam.yingjie.mvp

import com.exam.yingjie.model.UserBean
import com.exam.yingjie.retrofit.RetrofitHelper
import com.exam.yingjie.retrofit.RxPresenter
import com.exam.yingjie.rx.rxSchedulerHelper

import javax.inject.Inject

class BasicRequestPresenter @Inject constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<BasicRequestContract.View>(),BasicRequestContract.Presenter<BasicRequestContract.View>{

    /**
     * 轮播图
     * */
    override fun getBanners() {
        // The reference shape for every method below: compose applies the shared scheduler
        // transformer before subscription, and subscribeWith subscribes and returns that same
        // BaseSubscriber, which is what addSubscribe receives. The banner request is one of the
        // few that takes no token.
        addSubscribe(retrofitHelper.getBanners()
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<BannerBean>>>(mView){
                // data.data is forwarded without a null check here. Any guarding for an empty or
                // missing payload has to happen in BaseSubscriber or in the view's
                // getBannersSuccess.
                override fun onSuccess(data: BaseResponseBean<List<BannerBean>>) {
                    mView?.getBannersSuccess(data.data)
                }

                // A banner failure stops here: neither the code nor the message reaches the view,
                // so the view gets no signal that the banners did not load.
                override fun onFailure(code: Int, message: String) {
                }
            }))
    }

    /**
     * 消息列表
     * */
    override fun getMessagelist(token: String){
        // The token is passed through unchanged, as in every token-taking method of this class.
        // None of these methods check, trim or refresh it.
        addSubscribe(retrofitHelper.getMessagelist(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<MessageBean>>>(mView){
                // The element type is the same MessageBean as in getActivityMsglist, but each list
                // has its own view callback, so the view can tell which list a result belongs to.
                override fun onSuccess(data: BaseResponseBean<List<MessageBean>>) {
                    mView?.getMessagelistSuccess(data.data)
                }

                // requestFail receives only the message and drops the numeric code from
                // BaseSubscriber. This is the default failure route for most methods in this
                // class.
                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 消息详情
     * */
    override fun getMessageInfo(token: String, messageid:String){
        // Callers pass a bare messageid string, which is wrapped in a MessageInfoParam here.
        // getActMessageInfo, by contrast, takes a request object the caller has already built.
        addSubscribe(retrofitHelper.getMessageInfo(token, MessageInfoParam(messageid))
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<MessageInfoBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<MessageInfoBean>) {
                    // This shares getMessageInfoSuccess with getActMessageInfo, and the
                    // MessageInfoBean itself does not say which endpoint produced it. A view that
                    // issues both requests must therefore track which one it is waiting for.
                    mView?.getMessageInfoSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    override fun getActMessageInfo(token: String, param: MessageActInfoParam){
        // The caller's MessageActInfoParam is sent as is. The answer arrives through the same view
        // method as the plain message detail above.
        addSubscribe(retrofitHelper.getActMessageInfo(token, param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<MessageInfoBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<MessageInfoBean>) {
                    mView?.getMessageInfoSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 活动消息列表
     * */
    override fun getActivityMsglist(token: String){
        addSubscribe(retrofitHelper.getActivityMsglist(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<MessageBean>>>(mView){
                override fun onSuccess(data: BaseResponseBean<List<MessageBean>>) {
                    // The result is delivered through getActivityMsglistSuccess, kept separate
                    // from the plain message list even though both carry List<MessageBean>.
                    mView?.getActivityMsglistSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 消息数量站内信/活动
     * */
    override fun getMsgCountAndNew(token: String){
        addSubscribe(retrofitHelper.getMsgCountAndNew(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<MessageNewBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<MessageNewBean>) {
                    // A single MessageNewBean is expected, not a list. It goes to its own view
                    // method, so the view can update counts without touching the message lists.
                    mView?.getMsgCountAndNewSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 活动消息未读通知
     * */
    override fun getMsgActNew(token: String){
        addSubscribe(retrofitHelper.getMsgActNew(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<MessageBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<MessageBean>) {
                    // A single MessageBean is expected rather than a list, so an empty answer
                    // shows up as whatever data.data holds, not as an empty collection.
                    mView?.getMsgActNewSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 一键已读状态
     * */
    override fun updateAllMsg(token: String){
        addSubscribe(retrofitHelper.updateAllMsg(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    // For this mark-all-read call, the String in data is forwarded. Most
                    // String-typed write calls further down forward msg instead, so the view sees
                    // a different field here.
                    mView?.updateAllMsgSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 单个消息已读
     * */
    override fun updateSingleMsg(token: String, im_id: String){
        // The im_id string is wrapped in an UpdateSingleParam before sending.
        addSubscribe(retrofitHelper.updateSingleMsg(token, UpdateSingleParam(im_id))
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                // Both handlers of this call are empty. The view is never told the outcome of a
                // single-message read, whether it succeeds or fails.
                override fun onSuccess(data: BaseResponseBean<String>) {
                }

                override fun onFailure(code: Int, message: String) {
                }
            }))
    }

    /**
     * 个人信息
     * */
    override fun getMineInfo(token: String){
        addSubscribe(retrofitHelper.getMineInfo(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<MineInfoBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<MineInfoBean>) {
                    // The MineInfoBean is forwarded directly. The token is the only input, so the
                    // server decides whose info is returned.
                    mView?.getMineInfoSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 关于
     * */
    override fun getAboutInfo() {
        // This request takes no token.
        addSubscribe(retrofitHelper.getAboutInfo()
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<AboutInfoBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<AboutInfoBean>) {
                    mView?.getAboutInfoSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    // Here the failure goes to showErrorMsg with both code and message, so the
                    // view can branch on the code. getPrivacy does the same, while the two
                    // agreement requests below fall back to requestFail.
                    mView?.showErrorMsg(code,message)
                }
            }))
    }

    /**
     * 隐私条款
     * */
    override fun getPrivacy() {
        addSubscribe(retrofitHelper.getPrivacy()
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<AboutInfoBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<AboutInfoBean>) {
                    // Privacy terms arrive as the same AboutInfoBean through getAboutInfoSuccess.
                    // One view method therefore handles the about text, the privacy terms and both
                    // agreements, and cannot tell them apart from the payload type alone.
                    mView?.getAboutInfoSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.showErrorMsg(code,message)
                }
            }))
    }

    /**
     * 人脸识别用户协议
     * */
    override fun getFaceUserAggrement() {
        // This is the third of four requests that answer through getAboutInfoSuccess. If a screen
        // fires more than one of them, the last response to arrive is the one the view handles
        // last.
        addSubscribe(retrofitHelper.getFaceUserAggrement()
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<AboutInfoBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<AboutInfoBean>) {
                    mView?.getAboutInfoSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    // Unlike getAboutInfo and getPrivacy, failures here use requestFail, so the
                    // numeric code is lost.
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 用户协议
     * */
    override fun getUserAggrement() {
        addSubscribe(retrofitHelper.getUserAggrement()
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<AboutInfoBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<AboutInfoBean>) {
                    mView?.getAboutInfoSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    // This failure path is the same as for the face agreement: only the message
                    // reaches the view.
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 违规记录
     * */
    override fun getAgainstRuleList(token: String){
        addSubscribe(retrofitHelper.getAgainstRuleList(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<RuleRecordBean>>>(mView){
                override fun onSuccess(data: BaseResponseBean<List<RuleRecordBean>>) {
                    // The list of RuleRecordBean is passed straight through. Any empty-list
                    // display is left to getAgainstRuleListSuccess.
                    mView?.getAgainstRuleListSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 第三方平台用户信息
     * */
    override fun getLoginUserInfo(parm : LoginPlatformParam){
        // There is no token argument here; everything the request needs travels in the
        // LoginPlatformParam.
        addSubscribe(retrofitHelper.getLoginUserInfo(parm)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<UserBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<UserBean>) {
                    // The UserBean is the same type that getPhoneLogin returns, but it is
                    // delivered to a different view method, so the view knows which login path
                    // completed.
                    mView?.getLoginUserInfoSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 短信发送
     * */
    override fun getVerifyCode(parm : VerifyCodeParam){
        addSubscribe(retrofitHelper.getVerifyCode(parm)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    // Only the fact of success reaches the view. Both the String payload and msg
                    // are ignored, so getVerifyCodeSuccess takes no arguments.
                    mView?.getVerifyCodeSuccess()
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 手机登录
     * */
    override fun getPhoneLogin(parm: PhoneLoginParam){
        addSubscribe(retrofitHelper.getPhoneLogin(parm)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<UserBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<UserBean>) {
                    // The UserBean from the phone login is forwarded as data, with no token
                    // argument. The parm alone identifies the user.
                    mView?.getPhoneLoginSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 绑定手机号
     * */
    override fun bindPhoneNum(token: String, parm: PhoneLoginParam){
        addSubscribe(retrofitHelper.bindPhoneNum(token, parm)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    // bindPhoneNum and changePhoneNum both report through bindPhoneNumSuccess with
                    // the response's msg, not its data. The view receives the server's message in
                    // either case and cannot tell from the callback which operation ran.
                    mView?.bindPhoneNumSuccess(data.msg)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 修改手机号
     * */
    override fun changePhoneNum(token: String, parm: PhoneLoginParam){
        addSubscribe(retrofitHelper.changePhoneNum(token, parm)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    // This is the same callback and the same msg field as bindPhoneNum above. Only
                    // the RetrofitHelper method and the endpoint behind it differ.
                    mView?.bindPhoneNumSuccess(data.msg)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 退出登录
     * */
    override fun logoutUser(token: String){
        addSubscribe(retrofitHelper.logoutUser(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    // For logout, the String in data is forwarded, not msg.
                    mView?.logoutUserSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 百度token
     * */
    override fun getBaiduToken() {
        addSubscribe(retrofitHelper.getBaiduToken()
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<BaiduTokenBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<BaiduTokenBean>) {
                    // No token is sent. The BaiduTokenBean from data goes to its own success
                    // callback.
                    mView?.getBaiduTokenSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    // This failure has a dedicated callback that carries neither code nor message,
                    // so the view only learns that the token was not obtained.
                    mView?.getBaiduTokenFail()
                }
            }))
    }

    /**
     * 版本更新
     * */
    override fun checkNewVersion(parm : NewVersionParam){
        addSubscribe(retrofitHelper.checkNewVersion(parm)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<NewVersionBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<NewVersionBean>) {
                    // The NewVersionBean is forwarded whole. Deciding whether it actually
                    // describes a newer version is left to the view.
                    mView?.checkNewVersionSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    // A failed check is reported without code or message, the same shape as
                    // getBaiduTokenFail.
                    mView?.checkNewVersionFail()
                }
            }))
    }

    /**
     * 渠道更新
     * */
    override fun checkChannelVersion(type: String, curversion: String){
        // The type and the current version are sent as two plain strings, not wrapped in a param
        // object.
        addSubscribe(retrofitHelper.checkChannelVersion(type,curversion)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<Int>>(mView){
                override fun onSuccess(data: BaseResponseBean<Int>) {
                    // The Int payload is never read. The view learns only that the call succeeded,
                    // not the value the server returned.
                    mView?.checkChannelVersionSuccess()
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.checkChannelVersionFail()
                }
            }))
    }

    /**
     * 注销账号
     * */
    override fun logoffAccount(token: String){
        addSubscribe(retrofitHelper.logoffAccount(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    mView?.logoffAccountSuccess()
                }

                override fun onFailure(code: Int, message: String) {
                    // The failure message goes to logoffAccountFail rather than the shared
                    // requestFail, so the account-closing screen can handle it separately.
                    mView?.logoffAccountFail(message)
                }
            }))
    }

    /**
     * 首页统计数据
     * */
    override fun getStatisticsData(token: String){
        addSubscribe(retrofitHelper.getStatisticsData(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<StatisticsBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<StatisticsBean>) {
                    // The StatisticsBean is forwarded as data.
                    mView?.getStatisticsDataSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 上级区域信息
     * */
    override fun getAreaInfo(token: String){
        addSubscribe(retrofitHelper.getAreaInfo(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<AreaBean>>>(mView){
                override fun onSuccess(data: BaseResponseBean<List<AreaBean>>) {
                    // The list of AreaBean is forwarded directly to getAreaInfoSuccess.
                    mView?.getAreaInfoSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 激活用户列表
     * */
    override fun getActivateUserData(token: String, param : ActivateInfoParam){
        // This request and getActivateYData take the same ActivateInfoParam and both deliver
        // through getActivateUserDataSuccess. A screen that runs both at once cannot tell the two
        // results apart by callback alone.
        addSubscribe(retrofitHelper.getActivateUserData(token,param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<ActivateListBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<ActivateListBean>) {
                    mView?.getActivateUserDataSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 激活用户本月数据统计
     * */
    override fun getActivateYData(token: String, param : ActivateInfoParam){
        // This is the same payload type and the same view method as getActivateUserData. Only the
        // helper method and its endpoint differ.
        addSubscribe(retrofitHelper.getActivateYData(token,param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<ActivateListBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<ActivateListBean>) {
                    mView?.getActivateUserDataSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 代理账单
     * */
    override fun getAgentOrderList(token: String, param: AgentReqBean){
        addSubscribe(retrofitHelper.getAgentOrderList(token,param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<AgentBillResBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<AgentBillResBean>) {
                    // The AgentBillResBean from data is forwarded. The AgentReqBean given by the
                    // caller is sent unchanged.
                    mView?.getAgentOrderListSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 同意加盟
     * */
    override fun agreenAddAgent(token: String, param: AgentAddReqParam){
        addSubscribe(retrofitHelper.agreenAddAgent(token,param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    // For this write call, success forwards msg through the generic
                    // requestSuccess, which applyRegulator also uses.
                    mView?.requestSuccess(data.msg)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 添加代理账单
     * */
    override fun addAgentOrder(token: String, param: AgentBillSubmitBean){
        addSubscribe(retrofitHelper.addAgentOrder(token,param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    // Success forwards the server's msg; the String in data is not read.
                    mView?.addAgentOrderSuccess(data.msg)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 防伪编码
     * */
    override fun getAntiFakeCode(token: String, param: AntiFakeCodeParam){
        addSubscribe(retrofitHelper.getAntiFakeCode(token,param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<AntiFakeCodeBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<AntiFakeCodeBean>) {
                    // The AntiFakeCodeBean is forwarded as data.
                    mView?.getAntiFakeCodeSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    // This failure has its own callback with no code or message, separate from
                    // requestFail.
                    mView?.getAntiFakeCodeFail()
                }
            }))
    }

    /**
     * 获取监管部门信息
     * */
    override fun getRegulateHelperInfo(token: String){
        addSubscribe(retrofitHelper.getRegulateHelperInfo(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<RegulateHelperBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<RegulateHelperBean>) {
                    // The RegulateHelperBean is forwarded as data.
                    mView?.getRegulateHelperInfoSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 已有上级代理
     * */
    override fun getExistAgentList(token: String){
        addSubscribe(retrofitHelper.getExistAgentList(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<RegulateAreaBean>>>(mView){
                override fun onSuccess(data: BaseResponseBean<List<RegulateAreaBean>>) {
                    // The list of RegulateAreaBean is forwarded directly.
                    mView?.getExistAgentListSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 行政区域
     * */
    override fun getAreaList(token: String){
        addSubscribe(retrofitHelper.getAreaList(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<Province>>>(mView){
                override fun onSuccess(data: BaseResponseBean<List<Province>>) {
                    // The list of Province is forwarded directly to getAreaListSuccess.
                    mView?.getAreaListSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 申请成为监管机构
     * */
    override fun applyRegulator(token: String, param: ApplyRegulatorParam){
        addSubscribe(retrofitHelper.applyRegulator(token,param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    // This shares requestSuccess with agreenAddAgent, so the view receives only
                    // the msg and must know for itself which request it made.
                    mView?.requestSuccess(data.msg)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 代理二维码
     * */
    override fun getAgentQRcode(token: String, param: ExtendQRcodeParam){
        addSubscribe(retrofitHelper.getAgentQRcode(token,param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<ExtendQRcodeBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<ExtendQRcodeBean>) {
                    // The ExtendQRcodeBean from data is forwarded.
                    mView?.getAgentQRcodeSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 卡片信息
     * */
    override fun getAssistCardInfo(token: String, param: AssistantTypeParam){
        addSubscribe(retrofitHelper.getAssistCardInfo(token,param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<AssistantInfoBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<AssistantInfoBean>) {
                    // The AssistantInfoBean is forwarded through getAssistCardInfoSuccess.
                    mView?.getAssistCardInfoSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 个人卡片数量
     * */
    override fun getAssistCardNum(token: String){
        // This request takes only the token, yet it answers through getAssistCardInfoSuccess with
        // the same AssistantInfoBean as getAssistCardInfo. A view running both gets two calls to
        // one method.
        addSubscribe(retrofitHelper.getAssistCardNum(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<AssistantInfoBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<AssistantInfoBean>) {
                    mView?.getAssistCardInfoSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 检索已激活智卡
     * */
    override fun searchActivateCard(token: String, param: AssistantSearchParam){
        addSubscribe(retrofitHelper.searchActivateCard(token, param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<AssistantActivateBean>>>(mView){
                override fun onSuccess(data: BaseResponseBean<List<AssistantActivateBean>>) {
                    // This list of AssistantActivateBean has the same type as the one from
                    // getAssigncardlist, but the two go to different view methods.
                    mView?.searchActivateCardSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 已激活卡片列表
     * */
    override fun getActivateCardList(token: String, param: ActivateInfoParam){
        // Four methods end in getActivateCardListSuccess with an AssistantCardListBean: this one,
        // getActivateNoCardList, getLowerNoActivateList and getLowerActivateList. The first two
        // take ActivateInfoParam and the last two take LowerAssigncardParam.
        addSubscribe(retrofitHelper.getActivateCardList(token, param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<AssistantCardListBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<AssistantCardListBean>) {
                    mView?.getActivateCardListSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 已激活无智卡
     * */
    override fun getActivateNoCardList(token: String, param: ActivateInfoParam){
        addSubscribe(retrofitHelper.getActivateNoCardList(token, param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<AssistantCardListBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<AssistantCardListBean>) {
                    // This uses the same callback as getActivateCardList, so the view must know
                    // which of the two lists it asked for.
                    mView?.getActivateCardListSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 下级智慧助手
     * */
    override fun getLowerAssistantList(token: String){
        addSubscribe(retrofitHelper.getLowerAssistantList(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<AssistantLowerData>>(mView){
                override fun onSuccess(data: BaseResponseBean<AssistantLowerData>) {
                    // The AssistantLowerData is forwarded as data.
                    mView?.getLowerAssistantListSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 检索下级智慧助手
     * */
    override fun searchLowerAssistant(token: String, param: SearchAstLowerParam){
        addSubscribe(retrofitHelper.searchLowerAssistant(token, param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<AssistantLowerBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<AssistantLowerBean>) {
                    // Both data and msg are passed, so the view receives the payload and the
                    // server message together. This is the only method in the class that does so.
                    mView?.searchLowerAssistantSuccess(data.data,data.msg)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 添加下级智慧助手
     * */
    override fun addLowerAssistant(token: String, param: AssistantLowerParam){
        addSubscribe(retrofitHelper.addLowerAssistant(token, param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    // Success forwards msg; the String in data is not read.
                    mView?.addLowerAssistantSuccess(data.msg)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 再分配卡片款型列表
     * */
    override fun getAssigncardlist(token: String){
        addSubscribe(retrofitHelper.getAssigncardlist(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<AssistantActivateBean>>>(mView){
                override fun onSuccess(data: BaseResponseBean<List<AssistantActivateBean>>) {
                    // The list of AssistantActivateBean is forwarded through its own callback.
                    mView?.getAssigncardlistSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 再分配其他智慧助手
     * */
    override fun assignToOther(token: String, param: AssigncardParam){
        addSubscribe(retrofitHelper.assignToOther(token,param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    // Success forwards the server's msg to assignToOtherSuccess.
                    mView?.assignToOtherSuccess(data.msg)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 下级未激活列表
     * */
    override fun getLowerNoActivateList(token: String, param: LowerAssigncardParam){
        addSubscribe(retrofitHelper.getLowerNoActivateList(token,param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<AssistantCardListBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<AssistantCardListBean>) {
                    // This also ends in getActivateCardListSuccess, taking a LowerAssigncardParam
                    // rather than an ActivateInfoParam.
                    mView?.getActivateCardListSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 下级已激活列表
     * */
    override fun getLowerActivateList(token: String, param: LowerAssigncardParam){
        addSubscribe(retrofitHelper.getLowerActivateList(token,param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<AssistantCardListBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<AssistantCardListBean>) {
                    // This uses the same callback and param type as getLowerNoActivateList. The
                    // two differ only in the helper method they call.
                    mView?.getActivateCardListSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 回收记录列表
     * */
    override fun recycleCardsList(token: String, param: RecycleCardsParam){
        addSubscribe(retrofitHelper.recycleCardsList(token, param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    // The response type is BaseResponseBean<String>, and only its msg is forwarded
                    // to recycleCardsListSuccess.
                    mView?.recycleCardsListSuccess(data.msg)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 关联上级代理
     * */
    override fun getRelateAgentList(token: String, param: AgentReqBean){
        // This takes the same AgentReqBean as getAgentOrderList but expects an AgentData payload,
        // delivered to a separate view method.
        addSubscribe(retrofitHelper.getRelateAgentList(token, param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<AgentData>>(mView){
                override fun onSuccess(data: BaseResponseBean<AgentData>) {
                    mView?.getRelateAgentListSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 目录信息
     * */
    override fun getCatalogInfo(token: String, course_id: String,course_resource_id : String){
        // CourseInfoParam is built from the two ids in the order given, plus a third argument
        // fixed at 1 on every call, so callers cannot choose it. For example, getCatalogInfo(t,
        // "12", "34") sends CourseInfoParam("12", "34", 1).
        addSubscribe(retrofitHelper.getCatalogInfo(token, CourseInfoParam(course_id,course_resource_id,1))
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<CourseInfoResultBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<CourseInfoResultBean>) {
                    // The CourseInfoResultBean from data is forwarded.
                    mView?.getCatalogInfoSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 播放记录
     * */
    override fun addPlayRecord(token: String, parm: CoursePlayRecordParam){
        addSubscribe(retrofitHelper.addPlayRecord(token,parm)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    // Success forwards the String in data, not msg.
                    mView?.addPlayRecordSuccess(data.data)
                }

                // A failed play record is dropped without reaching the view, so the view is never
                // told that recording failed.
                override fun onFailure(code: Int, message: String) {
                }
            }))
    }

    /**
     * 收藏
     * */
    override fun addCollect(token: String, course_id: String, course_resource_id: String, sort_order: String, course_resource_title: String){
        // The four strings go into CollectParam in the order course_id, course_resource_id,
        // sort_order, course_resource_title, matching this method's parameter order. All four are
        // String, so arguments swapped at a call site still compile.
        addSubscribe(retrofitHelper.addCollect(token, CollectParam(course_id,course_resource_id,sort_order,course_resource_title))
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    mView?.addCollectSuccess(data.msg)
                }

                override fun onFailure(code: Int, message: String) {
                    // The message goes to addCollectFail rather than requestFail, giving collect
                    // failures their own handling in the view.
                    mView?.addCollectFail(message)
                }
            }))
    }

    /**
     * 收藏列表
     * */
    override fun getCollectList(token: String){
        addSubscribe(retrofitHelper.getCollectList(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<CollectCatalogBean>>>(mView){
                override fun onSuccess(data: BaseResponseBean<List<CollectCatalogBean>>) {
                    // The list of CollectCatalogBean is forwarded directly.
                    mView?.getCollectListSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 删除收藏
     * */
    override fun deleteCollect(token: String, ids: String){
        // ids is passed as one String wrapped in a CollectDeleteParam. This method does not split,
        // check or trim it.
        addSubscribe(retrofitHelper.deleteCollect(token, CollectDeleteParam(ids))
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    // Success forwards msg through deleteCollectSuccess, which deleteSingleCollect
                    // also uses.
                    mView?.deleteCollectSuccess(data.msg)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 删除单个收藏
     * */
    override fun deleteSingleCollect(token: String, parm: CollectDelSingleParam){
        addSubscribe(retrofitHelper.deleteSingleCollect(token,parm)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    // This uses the same callback and the same msg field as deleteCollect, so the
                    // view receives one kind of notice for both bulk and single deletion.
                    mView?.deleteCollectSuccess(data.msg)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 个人播放记录
     * */
    override fun getMyCourseRecordList(token: String){
        addSubscribe(retrofitHelper.getMyCourseRecordList(token)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<List<MyLearnCourseBean>>>(mView){
                override fun onSuccess(data: BaseResponseBean<List<MyLearnCourseBean>>) {
                    // The result is delivered through getMyCourseListSuccess, whose name differs
                    // from the request method that produced it.
                    mView?.getMyCourseListSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    mView?.requestFail(message)
                }
            }))
    }

    /**
     * 下级播放记录
     * */
    override fun getOtherRdDetaillist(token: String, param: OtherDetailParam){
        addSubscribe(retrofitHelper.getOtherRdDetaillist(token, param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<OtherDetailBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<OtherDetailBean>) {
                    // The OtherDetailBean from data is forwarded.
                    mView?.getOtherRdDetaillistSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    // Failures here go to showRequestFail instead of requestFail. This route is
                    // used only by this method and searchOtherRecord.
                    mView?.showRequestFail(message)
                }
            }))
    }

    /**
     * 下级播放记录搜索
     * */
    override fun searchOtherRecord(token: String, param: SearchOtherParam){
        addSubscribe(retrofitHelper.searchOtherRecord(token,param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<OtherRecordBean>>(mView){
                override fun onSuccess(data: BaseResponseBean<OtherRecordBean>) {
                    // The OtherRecordBean from data is forwarded.
                    mView?.searchOtherRecordSuccess(data.data)
                }

                override fun onFailure(code: Int, message: String) {
                    // This uses the same showRequestFail route as getOtherRdDetaillist, so the
                    // message only.
                    mView?.showRequestFail(message)
                }
            }))
    }

    /**
     * 激活课程
     * */
    override fun activiteCourse(token: String, param: ActivateCodeParam){
        addSubscribe(retrofitHelper.activiteCourse(token, param)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubscriber<BaseResponseBean<String>>(mView){
                override fun onSuccess(data: BaseResponseBean<String>) {
                    // Success forwards data.code, not data or msg. The view receives the
                    // response's code and can branch on it even though BaseSubscriber has already
                    // treated the response as a success.
                    mView?.activiteCourseSuccess(data.code)
                }

                override fun onFailure(code: Int, message: String) {
                    // The failure message goes to activiteCourseFail rather than the shared
                    // requestFail.
                    mView?.activiteCourseFail(message)
                }
            }))
    }


}
