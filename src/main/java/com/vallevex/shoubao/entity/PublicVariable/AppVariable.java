/*
 * Holds app-wide state in public static fields that start out null, so readers must handle null
 * until some code assigns them, and any assignment is seen everywhere.
 */
package com.vallevex.shoubao.entity.PublicVariable;

import com.vallevex.shoubao.entity.AllTradeEntity;
import com.vallevex.shoubao.entity.LoginEntity;
import com.vallevex.shoubao.entity.TradeEntity;

import java.util.Map;

/**
 * 存放app运行中的变量实体，以供整个软件跑通
 */
public class AppVariable {
    public static TradeEntity tradeEntity; // 当前所在行业
    public static TradeEntity parentTrade; // 上一级行业
    public static AllTradeEntity allTradeEntity; // 所有行业类
    public static LoginEntity loginEntity; // 登陆信息

    public static Map<String, String> locationMap; //地址信息
}
