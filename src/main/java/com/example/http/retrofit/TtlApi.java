/*
 * Declares the app's HTTP client API as a Retrofit service interface: each method stands for one
 * server endpoint, named by a relative path ending in ".do" that is resolved against the base URL
 * of the Retrofit instance that builds it. All but one endpoint use GET, and most pass their whole
 * request as a single "mapStr" query value that callers serialize beforehand. The version checks
 * and findMachineById send separate query fields instead, and a few endpoints take no arguments.
 * Image upload is the only POST, sent as a multipart body. Most replies are decoded into
 * JsonResult wrapping a bean, while some payment and game entry calls return a bare bean or a raw
 * ResponseBody that callers read themselves.
 */
package com.example.http.retrofit;

import com.example.bean.ActivityBean;
import com.example.bean.CardVoucherBean;
import com.example.bean.CheckHeadTokenModelBean;
import com.example.bean.CheckUserBean;
import com.example.bean.CouponBean;
import com.example.bean.CunQianGuanBean;
import com.example.bean.CunQianGuanBeanRule;
import com.example.bean.CunQianGuanRecordBean;
import com.example.bean.EmailDetailBean;
import com.example.bean.EmptyBean;
import com.example.bean.ExperienceLevelBean;
import com.example.bean.FindQuanZiBean;
import com.example.bean.GameDescriptionBean;
import com.example.bean.GameMachineBean;
import com.example.bean.GameRecordBean;
import com.example.bean.GetCunQianGuanBean;
import com.example.bean.HaoYunJiaBeiBean;
import com.example.bean.HaoYunJiaBeiRollBean;
import com.example.bean.HappyTimeBean;
import com.example.bean.HomeEmailData;
import com.example.bean.HomeHelpBean;
import com.example.bean.HomeTaskBean;
import com.example.bean.IdCardBean;
import com.example.bean.IndexBean;
import com.example.bean.IntegralDetailData;
import com.example.bean.IntegralExchangeBean;
import com.example.bean.IntegralRankBean;
import com.example.bean.JackpotBean;
import com.example.bean.JpWheelBean;
import com.example.bean.JpWheelRollBean;
import com.example.bean.LuckyTreeBean;
import com.example.bean.NewPlayerSignBean;
import com.example.bean.NoviceWelfareBean;
import com.example.bean.OnlineServiceBean;
import com.example.bean.PersonalBean;
import com.example.bean.QaqBean;
import com.example.bean.QaqGroupBean;
import com.example.bean.QuanZiBean;
import com.example.bean.QuanZiForbidBean;
import com.example.bean.QuanZiLikeBean;
import com.example.bean.QuanZiReportBean;
import com.example.bean.QuanZiTitleBean;
import com.example.bean.RealNameBean;
import com.example.bean.RechargeBean;
import com.example.bean.SerchMachineBean;
import com.example.bean.ShareModelBean;
import com.example.bean.SignInBean;
import com.example.bean.TeenagerModeBean;
import com.example.bean.TiXingBean;
import com.example.bean.UploadImgBean;
import com.example.bean.UserInfo;
import com.example.bean.VersionBean;
import com.example.bean.WWJRecord;
import com.example.bean.XuHangGiftBean;
import com.example.bean.XuHangGiftBoxBean;
import com.example.bean.ZhiKanKongXianBean;
import com.example.http.bean.AboutUsBean;
import com.example.http.bean.BaoJiGifBean;
import com.example.http.bean.EveryDayGifBean;
import com.example.http.bean.FuYouPayBean;
import com.example.http.bean.KqPayBean;
import com.example.http.bean.MemberCenterBean;
import com.example.http.bean.MyCodeBean;
import com.example.http.bean.WechatBean;
import com.example.http.bean.WechatMiniPayBean;
import com.example.http.bean.YbPayBean;
import com.example.http.bean.YinShengPayBean;
import com.example.http.bean.banner.IndexBannerData;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface TtlApi {

    //微信登录
    @GET("login_loginIdentifyingDataWX.do")
    Call<JsonResult<UserInfo>> wechatLogin(@Query("mapStr") String param);

    //微信登录
    @GET("login_by_weixin.do")
    Call<JsonResult<UserInfo>> wechatLoginByCode(@Query("mapStr") String param);

    //验证码登录
    @GET("login_by_code.do")
    Call<JsonResult<UserInfo>> loginByCode(@Query("mapStr") String param);

    //更新版本
    @GET("app_upgrade_check.do")
    Call<JsonResult<VersionBean>> appUpgradeCheck(@Query("version_num") String version_num,
                                                  @Query("phoneSys") String phoneSys,
                                                  @Query("channel_id") String channel_id);

    //游客登录
    @GET("visitor_login.do")
    Call<JsonResult<UserInfo>> visitorLogin(@Query("mapStr") String param);

    //手机登录注册
    @GET("phone_login.do")
    Call<JsonResult<UserInfo>> phoneLogin(@Query("mapStr") String param);

    //验证码验证
    @GET("userIndex_phoneVerify.do")
    Call<JsonResult<Object>> phoneVerify(@Query("mapStr") String param);

    //获取手机验证码
    @GET("userIndex_megSendCode.do")
    Call<JsonResult<Object>> getPhoneCode(@Query("mapStr") String param);

    //刷新token
    @GET("refresh_token.do ")
    Call<JsonResult<CheckHeadTokenModelBean>> checkHeaderToken();

    //检查版本新号 区分渠道
    @GET("login_updateVersion.do")
    Call<JsonResult<VersionBean>> loginUpdateVersion(@Query("user_id") String user_id,
                                                     @Query("version_num") String version_num,
                                                     @Query("phoneSys") String phoneSys,
                                                     @Query("channel_id") String channel_id);

    //首页
    @GET("index_getIndex.do")
    Call<JsonResult<IndexBean>> getIndexData(@Query("mapStr") String param);

    //青少年模式
    @GET("index_qsnlock.do")
    Call<JsonResult<TeenagerModeBean>> setTeenagerMode(@Query("mapStr") String param);

    //首页轮播图
    @GET("index_getCarousel.do")
    Call<JsonResult<List<IndexBannerData>>> getHomeBanner();

    //首页任务接口
    @GET("task_getTaskList.do")
    Call<JsonResult<HomeTaskBean>> getTaskList(@Query("mapStr") String param);

    //首页任务接口
    @GET("task_addTask.do")
    Call<JsonResult<Object>> receiveTaskReward(@Query("mapStr") String param);

    //查询用户奖券
    @GET("userIndex_getUserCardVoucher.do")
    Call<JsonResult<CardVoucherBean>> getCardVoucherList(@Query("mapStr") String param);

    //每日赠品
    @GET("userIndex_getDailyGifts.do")
    Call<JsonResult<EveryDayGifBean>> getEveryDayGift(@Query("mapStr") String param);

    //首页经验等级
    @GET("task_getExperienceCenter.do")
    Call<JsonResult<ExperienceLevelBean>> getExperienceLevel(@Query("mapStr") String param);

    //首页领取经验等级奖励
    @GET("task_updateExperienceRewards.do")
    Call<JsonResult<Object>> receiveExperienceRewards(@Query("mapStr") String param);

    //首页新手任务接口
    @GET("task_addTaskV2.do")
    Call<JsonResult<Object>> receiveNewTaskReward(@Query("mapStr") String param);

    //首页的用户签到初始化接口
    @GET("userIndex_getSigninData.do")
    Call<JsonResult<SignInBean>> getSigninData(@Query("mapStr") String param);

    //首页新手福利彩金
    @GET("task_getUtilNoviceWelfare.do")
    Call<JsonResult<List<NoviceWelfareBean>>> getUtilNoviceWelfare(@Query("mapStr") String param);

    //首页新手福利彩金领取按钮
    @GET("task_updateUtilNoviceWelfare.do")
    Call<JsonResult<Object>> receiveNoviceWelfare(@Query("mapStr") String param);

    //首页新手福利彩金充值
    @GET("userIndex_getRechargeList.do")
    Call<JsonResult<RechargeBean>> getRechargeList(@Query("mapStr") String param);

    //首页新手福利彩金充值
    @GET("userIndex_getRechargeList.do")
    Call<JsonResult<BaoJiGifBean>> getRecharge_BaojiList(@Query("mapStr") String param);


    //首页签到领取接口
    @GET("userIndex_updateUser_signin.do")
    Call<JsonResult<Object>> addSigninData(@Query("mapStr") String param);

    //查询机台提醒
    @GET("query_machine_idle_reminder.do")
    Call<JsonResult<TiXingBean>> queryMachineReminder(@Query("mapStr") String param);

    //设置机台提醒
    @GET("set_machine_idle_reminder.do")
    Call<JsonResult<EmptyBean>> setMachineReminder(@Query("mapStr") String param);

    //取消机台提醒
    @GET("cancel_machine_idle_reminder.do")
    Call<JsonResult<EmptyBean>> cancelMachineReminder(@Query("mapStr") String param);

    //查看空闲机台接口
    @GET("machine_checkFindIdle.do")
    Call<JsonResult<ZhiKanKongXianBean>> zhiKanKongXian(@Query("mapStr") String param);

    //查询活动
    @GET("query_promotion.do")
    Call<JsonResult<LuckyTreeBean>> luckyTree(@Query("mapStr") String param);

    //初始化数据
    @GET("util_getUtilInitData.do")
    Call<JsonResult<AboutUsBean.AboutUsData>> getUtilInitData(@Query("mapStr") String param);

    //首页新手福利彩金
    @GET("task_getUtilNoviceRecharge.do")
    Call<JsonResult<List<NoviceWelfareBean>>> getUtilNoviceRecharge(@Query("mapStr") String param);

    //首页新手福利彩金领取按钮
    @GET("task_updateUtilNoviceRecharge.do")
    Call<JsonResult<Object>> receiveNoviceRecharge(@Query("mapStr") String param);

    //查询有效活动
    @GET("query_promotion_valid.do")
    Call<JsonResult<ActivityBean>> activityList(@Query("mapStr") String param);

    //查询礼物盒
    @GET("get_rc_gift_treasure_box.do")
    Call<JsonResult<XuHangGiftBoxBean>> getXuHangBox(@Query("mapStr") String param);

    //查询礼物盒
    @GET("query_rc_gift_detail.do")
    Call<JsonResult<XuHangGiftBean>> xuHangGift(@Query("mapStr") String param);

    //获取福利码
    @GET("userIndex_getWelfareCode.do")
    Call<JsonResult<MyCodeBean>> getWelfareCode();

    //转动转盘
    @GET("luck_lottery.do")
    Call<JsonResult<HaoYunJiaBeiRollBean>> haoYunJiaBeiRoll(@Query("mapStr") String param);

    //查询转盘奖池
    @GET("luck_lottery_detail.do")
    Call<JsonResult<HaoYunJiaBeiBean>> haoYunJiaBei(@Query("mapStr") String param);

    //转动转盘
    @GET("jp_lottery.do")
    Call<JsonResult<JpWheelRollBean>> jpWheelRoll(@Query("mapStr") String param);

    //查询jp转盘
    @GET("jp_lottery_detail.do")
    Call<JsonResult<JpWheelBean>> getJpWheelInfo(@Query("mapStr") String param);


    //查询滚动转盘
    @GET("happy_time_list.do")
    Call<JsonResult<HappyTimeBean>> happyTime(@Query("mapStr") String param);

    //查询龙珠转盘
    @GET("dragonBall_lottery_detail.do")
    Call<JsonResult<HaoYunJiaBeiBean>> longZhuZhuanPan(@Query("mapStr") String param);

    //转盘
    @GET("dragonBall_lottery.do")
    Call<JsonResult<HaoYunJiaBeiRollBean>> longZhuZhuanPanRoll(@Query("mapStr") String param);

    //新手签到
    @GET("userIndex_updateFirstUser_signin.do")
    Call<JsonResult<EmptyBean>> playerSign(@Query("mapStr") String param);

    //获取新手签到信息
    @GET("getFirstUser_signinList_V2.do")
    Call<JsonResult<NewPlayerSignBean>> getNewPlayerSign(@Query("mapStr") String param);

    //领取新手彩金
    @GET("userIndex_updateFirstUser_signin_V2.do")
    Call<JsonResult<EmptyBean>> newPlayerSign(@Query("mapStr") String param);


    //收藏机台
    @GET("collect_machine.do")
    Call<JsonResult<EmptyBean>> collectMachine(@Query("mapStr") String param);

    //取消收藏
    @GET("cancel_collect_machine.do")
    Call<JsonResult<EmptyBean>> cancelCollectMachine(@Query("mapStr") String param);

    //线上支付
    @GET("wx_online_payApp.do")
    Call<JsonResult<WechatBean>> newWechatPay(@Query("mapStr") String param);

    //昱魔线上支付
    @GET("wx_yumo_online_payApp.do")
    Call<JsonResult<WechatBean>> newYuMoWechatPay(@Query("mapStr") String param);


    //支付宝银行卡支付
    @GET("ali_pay.do")
    Call<ResponseBody> alipay(@Query("mapStr") String param);

    //银联支付
    @GET("union_payApp.do")
    Call<ResponseBody> unionpay(@Query("mapStr") String param);

    //微信支付
    @GET("wx_payApp.do")
    Call<WechatBean> wechatPay(@Query("mapStr") String param);

    //充值彩金非金
    @GET("userIndex_getUserGoldDetail.do")
    Call<JsonResult<List<IntegralDetailData>>> getUserGoldDetail(@Query("mapStr") String param);

    //充值彩金非金
    @GET("userIndex_getUserIntegralDetail.do")
    Call<JsonResult<List<IntegralDetailData>>> getUserIntegralDetail(@Query("mapStr") String param);

    //汇付天下张支付
    @GET("hftx_payApp.do")
    Call<KqPayBean> hftxPay(@Query("mapStr") String param);

    //快钱支付
    @GET("kq_payApp.do")
    Call<KqPayBean> kqPay(@Query("mapStr") String param);

    //易宝
    @GET("yibao_payApp.do")
    Call<YbPayBean> ybPay(@Query("mapStr") String param);

    //银盛
    @GET("yinsheng_payApp.do")
    Call<YinShengPayBean> yinShengPay(@Query("mapStr") String param);

    //银盛
    @GET("yinsheng_yumo_payApp.do")
    Call<YinShengPayBean> yinShengYuMoPay(@Query("mapStr") String param);

    //银盛
    @GET("yinsheng_datu_payApp.do")
    Call<YinShengPayBean> yinShengDaTuPay(@Query("mapStr") String param);

    //福友扫到
    @GET("fuyou_payApp.do")
    Call<JsonResult<FuYouPayBean>> fuYouPay(@Query("mapStr") String param);

    //微信小程序支付
    @GET("xcx_pay.do")
    Call<JsonResult<WechatMiniPayBean>> wechatMiniPay(@Query("mapStr") String param);


    //检查用户是否在游戏中
    @GET("login_checkUserGame.do")
    Call<JsonResult<CheckUserBean>> checkUserIsInGame(@Query("mapStr") String param);

    //检查会员
    @GET("check_vip.do")
    Call<JsonResult<CheckUserBean>> checkUserVip(@Query("mapStr") String param);

    //实名认证
    @GET("userIndex_updateRealNameAuthentication.do")
    Call<JsonResult<IdCardBean>> getRealNameAuthentication(@Query("mapStr") String param);

    //获取实名提示
    @GET("userIndex_getRealNameAuthenticationTip.do")
    Call<JsonResult<RealNameBean>> getRealNameAuthenticationTip(@Query("mapStr") String param);


    //在线客服
    @GET("userIndex_getCoustomer.do")
    Call<JsonResult<OnlineServiceBean>> getOnlineCustomService(@Query("mapStr") String param);

    //获取转存关接口
    @GET("query_money_box_total.do")
    Call<JsonResult<CunQianGuanBean>> cunQianGuan(@Query("mapStr") String param);

    //领取存钱罐
    @GET("get_money_box.do")
    Call<JsonResult<GetCunQianGuanBean>> getCunQianGuan(@Query("mapStr") String param);

    //存钱罐规则
    @GET("money_box_instruction.do")
    Call<JsonResult<CunQianGuanBeanRule>> qunQianGuanRule(@Query("mapStr") String param);

    //存钱罐记录
    @GET("query_money_box_detail.do")
    Call<JsonResult<CunQianGuanRecordBean>> qunQianGuanRecord(@Query("mapStr") String param);

    //领取宝箱奖励
    @GET("task_getTreasureV2.do")
    Call<JsonResult<Object>> receiveBoxReward(@Query("mapStr") String param);

    //问题反馈
    @GET("problem_addReport.do")
    Call<JsonResult<EmptyBean>> sendQaqProblem(@Query("mapStr") String param);

    //问题反馈
    @GET("problem_typeList.do")
    Call<JsonResult<QaqGroupBean>> getQaqGroup(@Query("mapStr") String param);

    //问题反馈
    @GET("problem_getCommon.do")
    Call<JsonResult<QaqBean>> getQaqProblem(@Query("mapStr") String param);

    //领取每日彩金
    @GET("userIndex_updateGoldCoins.do")
    Call<JsonResult<String>> receivedGoldCoins(@Query("mapStr") String param);

    //领取推广奖励
    @GET("userIndex_updateShareMoney.do")
    Call<JsonResult<Object>> receivedReward(@Query("mapStr") String param);

    /*-----------------------------我的--start------------------------------*/
    //获取用户信息
    @GET("userIndex_getUserPersonal.do")
    Call<JsonResult<PersonalBean>> getUserPersonal(@Query("mapStr") String param);

    //邀请
    @GET("invite.do")
    Call<JsonResult<ShareModelBean>> getShareUrl(@Query("mapStr") String param);

    //更新设置
    @GET("userIndex_updateUserSetUp.do")
    Call<JsonResult<Object>> updateUserSetUp(@Query("mapStr") String param);

    //更新个人信息
    @GET("userIndex_updateUserPersonalInfo.do")
    Call<JsonResult<Object>> updateUserPersonalInfo(@Query("mapStr") String param);

    //查询优惠券
    @GET("userIndex_getUserCardVoucher.do")
    Call<JsonResult<CouponBean>> getUserCoupon(@Query("mapStr") String param);

    //查询会员信息
    @GET("userIndex_getMemberCenter.do")
    Call<JsonResult<MemberCenterBean>> getMemberCenter(@Query("mapStr") String param);

    //查询用户积分转换信息
    @GET("userIndex_getIntegralConversion.do")
    Call<JsonResult<IntegralExchangeBean>> getIntegralExchange(@Query("mapStr") String param);

    //积分兑换金币
    @GET("userIndex_updateExchangeGold.do")
    Call<JsonResult<String>> updateExchangeGold(@Query("mapStr") String param);

    //查询关于我们
    @GET("userIndex_AboutUs.do")
    Call<JsonResult<AboutUsBean>> getAboutUsList();

    //刷新游戏
    @GET("machine_getMachineList.do")
    Call<JsonResult<GameMachineBean>> getMachineList(@Query("mapStr") String param);

    //刷新收藏
    @GET("machine_getCollectMachineList.do")
    Call<JsonResult<GameMachineBean>> getCollectMachineList(@Query("mapStr") String param);
    /*-----------------------------我的--end------------------------------*/

    /*-----------------------------记录--start------------------------------*/
    @GET("machine_getMachineGameLog.do")
    Call<JsonResult<GameRecordBean>> getGameRecord(@Query("mapStr") String param);

    /**
     * Reads a different game-log endpoint from getGameRecord but decodes it into the same
     * GameRecordBean, so any change to that bean's fields affects both record calls.
     */
    @GET("machine_getMachineGameLogClass.do")
    Call<JsonResult<GameRecordBean>> getGameRecordLog(@Query("mapStr") String param);
    /*-----------------------------记录--end------------------------------*/

    //玩法说明
    @GET("machine_getUtilPlayInstructions.do")
    Call<JsonResult<GameDescriptionBean>> getGameDescription(@Query("mapStr") String param);


    //查询数据
    @GET("machine_getSearchDetail.do")
    Call<JsonResult<SerchMachineBean>> getSearchDetail(@Query("mapStr") String param);

    //查询收藏 记录 机台接口
    @GET("machine_searchMachineList.do")
    Call<JsonResult<SerchMachineBean>> searchMachineList(@Query("mapStr") String param);

    //领取每日彩
    @GET("task_getDailyPoints.do")
    Call<JsonResult<IntegralRankBean>> getDailyPoints(@Query("mapStr") String param);

    //查看每周大奖
    @GET("task_getWeeklyJackpot.do")
    Call<JsonResult<JackpotBean>> getWeeklyJackpot();

    //获取消息
    @GET("mail_getMailList.do")
    Call<JsonResult<HomeEmailData>> getEmailList(@Query("mapStr") String param);

    //邮件详情
    @GET("mail_updateMailDetails.do")
    Call<JsonResult<EmailDetailBean.EmailDetailData>> getEmailDetails(@Query("mapStr") String param);

    //领取邮箱里的币
    @GET("mail_updateMailReceive.do")
    Call<JsonResult<String>> getEmailCoin(@Query("mapStr") String param);

    //删除已读邮件
    @GET("mail_delMailBatch.do")
    Call<JsonResult<EmptyBean>> delReadEmail(@Query("mapStr") String param);

    //查找题型
    @GET("question_getQuestionGroup.do")
    Call<JsonResult<HomeHelpBean>> getQuestionGroup();

    //查找新手帮助列表
    @GET("question_getQuestion.do")
    Call<JsonResult<HomeHelpBean>> getQuestionGroupItem(@Query("mapStr") String param);

    //上传图片
    @POST("otherFile_fileEntityUploadImg.do")
    @Multipart
    Call<JsonResult<UploadImgBean>> uploadFile(@Part MultipartBody.Part type);

    //获取圈子列表
    @GET("community_findPost.do")

    Call<JsonResult<QuanZiBean>> getQuanZiList(@Query("mapStr") String param);

    //获取圈子提示
    @GET("community_circle.do")
    Call<JsonResult<QuanZiTitleBean>> getQuanZiTitle(@Query("mapStr") String param);


    //发帖
    @GET("community_addPost.do")
    Call<JsonResult<EmptyBean>> fatie(@Query("mapStr") String param);

    //查看自己的帖子
    @GET("community_findPostByUser.do")
    Call<JsonResult<FindQuanZiBean>> findQuanZi(@Query("mapStr") String param);

    //删除帖子
    @GET("community_delPost.do")
    Call<JsonResult<EmptyBean>> deleteQuanZi(@Query("mapStr") String param);

    //屏蔽帖子
    @GET("community_shieldPost.do")
    Call<JsonResult<QuanZiForbidBean>> forbidQuanZi(@Query("mapStr") String param);

    //点赞
    @GET("community_likePost.do")
    Call<JsonResult<QuanZiLikeBean>> likeQuanZi(@Query("mapStr") String param);

    //举报
    @GET("community_reportPost.do")
    Call<JsonResult<QuanZiReportBean>> reportQuanZi(@Query("mapStr") String param);

    //取消点赞
    @GET("community_likePost.do")
    Call<JsonResult<EmptyBean>> unLikeQuanZi(@Query("mapStr") String param);

    //获取url
    @GET("doll_findMachineById.do")
    Call<ResponseBody> findMachineById(@Query("mapStr") String param, @Query("version_num") String version_num, @Query("phoneSys") String phoneSys);


    //进入H5游戏
    @GET("xxlUp.do")
    Call<ResponseBody> h5GameXXlLogin(@Query("mapStr") String param);

    //退出H5游戏
    @GET("xxlDown.do")
    Call<ResponseBody> h5GameXXlOutLogin(@Query("mapStr") String param);

    //获取抓娃娃记录
    @GET("machine_dollCatchingRecord.do")
    Call<JsonResult<WWJRecord>> dollCatchingRecord(@Query("mapStr") String param);

    //注销用户
    @GET("userIndex_deleteUser_info.do")
    Call<JsonResult<Object>> deleteUser(@Query("mapStr") String param);
}
