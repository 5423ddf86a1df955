/*
 * Defines privilege keys for the app's screens as comma-separated label paths (page first, then
 * panel and action) and checks a key against the cached user. Callers pass one of these constants
 * to hasPrivilege. It refuses when no user is cached and otherwise defers to the cached user
 * object. The class holds no state of its own.
 */
package com.dorlarix.yangjiang.utils;

import com.dorlarix.yangjiang.base.UserCacheManager;

/**
 * Only the string value is passed on by hasPrivilege, so renaming a constant changes nothing, but
 * editing its text changes which key is checked.
 */
public class AppPrivilegeUtil {

    //我的页面
    public static final String COMPANY_APPROVE = "我的,企业认证";
    public static final String FINANCIAL_DATA = "我的,财务资料";
    public static final String DUTY_SETTING = "我的，休班设置";

    //今日计划页面
    public static final String PLAN = "今日计划";
    public static final String PLAN_TIME = "今日计划,认可时间";
    public static final String PLAN_IM = "今日计划,调度";


    //船舶动态页面
    public static final String SHIP = "船舶动态";
    public static final String SHIP_ALL_COMPOSE = "船舶动态,所有调度";
    public static final String SHIP_MY_COMPOSE = "船舶动态,我的调度";
    public static final String SHIP_HISTORY = "船舶动态,历史";

    //泊位一览页面
    public static final String BERTH = "泊位一览";
    public static final String BERTH_VIEW = "泊位一览,查看";
    public static final String BERTH_MODIFY = "泊位一览,删除";

    //港航圈页面
    public static final String MOMENT = "港航圈";
    public static final String MOMENT_VIEW = "港航圈,查看";
    public static final String MOMENT_DELETE = "港航圈,删除";

    //隐患随手拍页面
    public static final String SNAPSHOP = "隐患随手拍";
    public static final String SNAPSHOP_LIST = "隐患随手拍,查看列表";
    public static final String SNAPSHOP_SEND = "隐患随手拍,发布";
    public static final String SNAPSHOP_DELETE = "隐患随手拍,删除";

    //我的账单页面
    public static final String BILL = "我的账单";

    ///我的账单待取票
    public static final String BILL_QU= "我的账单,待取票";
    /**
     * Bill keys reach three levels, namely page, tab and action, so BILL_QU_DETAIL sits under the
     * BILL_QU tab key.
     */
    public static final String BILL_QU_DETAIL= "我的账单,待取票,详细信息";
    public static final String BILL_QU_CONFIRM= "我的账单,待取票,缴费凭证";
    public static final String BILL_QU_VISA= "我的账单,待取票,通知单";
    public static final String BILL_QU_FINISH= "我的账单,待取票,已取票";
    ///我的账单历史记录

    public static final String BILL_HISTORY= "我的账单,历史记录";
    public static final String BILL_HISTORY_CONFIRM= "我的账单,历史记录,缴费凭证";
    public static final String BILL_HISTORY_VISA= "我的账单,历史记录,通知单";
    //我的账单待缴费
    public static final String BILL_WAIT= "我的账单,待缴费";
    public static final String BILL_WAIT_DETAIL= "我的账单,待缴费,作业详细";
    public static final String BILL_WAIT_APPLY= "我的账单,待缴费,申请开票";
    public static final String BILL_WAIT_VISA= "我的账单,待缴费,通知单";

    //计费列表页面
    public static final String FEE_LIST = "计费列表";

    //计费列表 账单页面
    public static final String FEE_BILL= "计费列表,账单";
    public static final String FEE_BILL_FORM= "计费列表,账单,通知单";
    //计费列表 账单页面 通知取票
    public static final String FEE_BILL_QU= "计费列表,账单,通知取票";
    //计费列表 账单页面 回退
    public static final String FEE_BILL_ROLL= "计费列表,账单,回退";


    //计费列表，计费页面
    public static final String FEE_FEE= "计费列表,计费";
    //计费列表，计费页面，吨位证书
    public static final String FEE_CERT= "计费列表,计费,吨位证书";
    //计费列表，计费页面,修改计费
    public static final String FEE_MODIFY= "计费列表,计费,修改计费";
    //计费列表，计费页面，签证单
    public static final String FEE_VISA= "计费列表,计费,签证单";
    //计费列表，计费页面，确认计费
    public static final String FEE_CONFIRM= "计费列表,计费,确认计费";

    //计费历史页面
    public static final String HISTORY = "计费历史";
    //计费历史页面 凭证
    public static final String MHISTORY_CONFIRM = "计费历史,凭证";
    //计费历史页面 通知单
    public static final String HISTORY_VISA = "计费历史,通知单";


    //缴费明细页面
    public static final String DETAIL= "缴费明细";
    public static final String DETAIL_CHECK= "缴费明细,审核";
    //缴费明细页面，凭证
    public static final String DETAIL_CONFIRM= "缴费明细,凭证";
    //缴费明细页面，通知单
    public static final String DETAIL_VISA= "缴费明细,通知单";

    //im页面
    public static final String IM = "im页面";
    public static final String IM_FANGAN_MAKE = "im页面,生成方案";
    public static final String IM_FANGAN = "im页面,查看方案";
    /**
     * IM keys nest up to three levels: page, panel, then action, as in IM_BOAT_VIEW under the 子船
     * panel.
     */
    public static final String IM_BOAT_VIEW = "im页面,子船,查看子船";
    public static final String IM_BOAT_ALTER = "im页面,子船,修改子船";
    public static final String IM_ADD= "im页面,作业单";
    public static final String IM_ADD_VIEW= "im页面,作业单,查看作业单";
    public static final String IM_ADD_MODIFY= "im页面,作业单,修改作业单";
    //im页面，申请单
    public static final String IM_APPLICATION= "im页面,申请单,查看申请单";
    /**
     * IM_APPLICATION holds the view-level key while IM_APPLICATION_P holds its two-part parent,
     * and the _P constants for 排班, 装卸进度 and 拖轮 follow the same pattern.
     */
    public static final String IM_APPLICATION_P= "im页面,申请单";

    public static final String IM_APPLICATION_MODIFY= "im页面,申请单,修改申请单";
    //im页面，更改记录
    public static final String IM_CHANGES= "im页面,更改记录";
    //im页面，取消作业
    public static final String IM_CANCEL= "im页面,取消作业";
    public static final String IM_CANCEL_MODIFY= "im页面,取消作业,修改取消作业";
    public static final String IM_CANCEL_VIEW= "im页面,取消作业,查看取消作业";
    //im页面，时间
    public static final String IM_TIME= "im页面,时间";
    public static final String IM_TIME_MODIFY= "im页面,时间,修改时间";
    /**
     * Unlike its neighbours, IM_TIME_CONFIRM sits directly under the page rather than under the 时间
     * panel, so its text has only two parts.
     */
    public static final String IM_TIME_CONFIRM= "im页面,确认时间";
    public static final String IM_TIME_VIEW= "im页面,时间,查看时间";
    //im页面，排班
    public static final String IM_COMPOSE= "im页面,排班,查看排班";
    public static final String IM_COMPOSE_MODIFY= "im页面,排班,确认排班";
    public static final String IM_COMPOSE_P= "im页面,排班";



    //im页面，群组用户
    public static final String IM_USERS= "im页面,群组用户";
    public static final String IM_USERS_PHONE= "im页面,群组用户,拨打电话";
    public static final String IM_USERS_VIEW= "im页面,群组用户,查看";
    //im页面，装卸进度
    public static final String IM_PROCESS= "im页面,装卸进度,查看装卸进度";
    public static final String IM_PROCESS_P= "im页面,装卸进度";

    public static final String IM_PROCESS_MODIFY= "im页面,装卸进度,修改装卸进度";
    //im页面，交通
    public static final String IM_TENDER_MODIFY= "im页面,交通,修改交通";
    public static final String IM_TENDER_VIEW= "im页面,交通,查看交通";
    //im页面，拖轮
    public static final String IM_TUG= "im页面,拖轮,查看拖轮";
    public static final String IM_TUG_P= "im页面,拖轮";

    public static final String IM_TUG_MODIFY= "im页面,拖轮,修改拖轮";

    //im页面，签证单
    public static final String IM_VISA_MODIFY= "im页面,签证单,修改签证单";
    public static final String IM_VISA_VIEW= "im页面,签证单,查看签证单";
    /**
     * IM_VISA is the two-part parent of the two 签证单 keys above.
     */
    public static final String IM_VISA= "im页面,签证单";

    //im页面，结束作业
    public static final String IM_FINISH= "im页面,结束作业";

    //证书管理
    public static final String CENT = "证书管理";
    public static final String CENT_ADD = "证书管理,新增";
    public static final String CENT_VIEW = "证书管理,查看";

    //船代管理
    public static final String AGENT = "船代管理";
    public static final String AGENT_VIEW = "船代管理,查看船代列表";
    public static final String AGENT_FREEZE = "船代管理,冻结";


    /**
     * Answers whether the currently cached user may use the given key string.
     */
    public static boolean hasPrivilege(String privilege){
        // With no cached user every key is refused, and nothing else is consulted.
        if (UserCacheManager.getUser()==null){
            return false;
        }
        // Otherwise the result is whatever the cached user's own hasPrivilege returns for the
        // exact key text.
        return UserCacheManager.getUser().hasPrivilege(privilege);
    }




}
