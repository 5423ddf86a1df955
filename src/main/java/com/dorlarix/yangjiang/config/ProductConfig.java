package com.dorlarix.yangjiang.config;

/**
 * Each code constant holds the text after "CODE_", for example CODE_ZC_SH00 holds "ZC_SH00".
 * identity is the only int constant here.
 */
public class ProductConfig {
    //班组长
    public static final int identity = 0;

    //风险管控 MV01
    public static final String CODE_MV01 = "MV01";

    //今日工作
    public static final String CODE_PLAN01 = "PLAN01";

    //隐患排查  N01
    public static final String CODE_NOTICE01 = "N01";

    //安全学习 D00
    public static final String CODE_D00 = "D00";

    //安全教育 MJ01
    public static final String CODE_MJ01 = "MJ01";

    //安全交底 REN01
    public static final String CODE_REN01 = "REN01";

    //资产设备巡检 M01
    public static final String CODE_M01 = "M01";

    //安全检查 CJ01
    public static final String CODE_CJ01 = "CJ01";

    //违章行为上报 KP00
    public static final String CODE_KP00 = "KP00";

    //班前OK确认 ZC_SH00
    public static final String CODE_ZC_SH00 = "ZC_SH00";

    //班后OK确认 ZC_SH01
    public static final String CODE_ZC_SH01 = "ZC_SH01";

    //安全提醒 D01
    public static final String CODE_D01 = "D01";

    //工作票 MJ02
    public static final String CODE_MJ02 = "MJ02";

    //工作负责人执票确认 JF01
    public static final String CODE_JF01 = "JF01";

    //工作票签发 MJ03
    public static final String CODE_MJ03 = "MJ03";

    //履约判定 JF00
    public static final String CODE_JF00 = "JF00";

    //安全反馈 D02
    public static final String CODE_D02 = "D02";
}
