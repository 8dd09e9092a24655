/*
 * Returns trade lists from in-memory AppVariable entities or, failing that, by parsing JSON saved
 * in SharePreUtils. Neither method writes the parsed entity back to AppVariable, so each miss
 * parses the preference again.
 */
package com.vallevex.shoubao.utils.loginutils;

import com.google.gson.Gson;
import com.vallevex.shoubao.entity.PublicVariable.AppVariable;
import com.vallevex.shoubao.entity.TradeEntity;
import com.vallevex.shoubao.utils.SharePreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取行业数据
 */
public class GetTradeData {

    private static SharePreUtils sharePreUtils = SharePreUtils.getInstance();

    /*
    * 返回11个二级行业集合
    * */
    public static List<TradeEntity.DataEntity> getTradeList() {
        List<TradeEntity.DataEntity> list;
        // Memory is used only when both the entity and its data are present; a missing
        // parent_trade preference yields null rather than an empty list.
        if (AppVariable.parentTrade == null || AppVariable.parentTrade.getData() == null) {
            list = new ArrayList<TradeEntity.DataEntity>();
            String json = sharePreUtils.getString("parent_trade", null);
            if (json != null) {
                TradeEntity trade = new Gson().fromJson(json, TradeEntity.class);
                list = trade.getData();
            } else {
                list = null;
            }
        } else {
            list = AppVariable.parentTrade.getData();
        }
        return list;
    }

    /*
    *
    * 返回根据三级行业parentId所获得的三级行业集合
    * */
    public static List<TradeEntity.DataEntity> getSonTreadeListByParentId() {
        // Takes no parentId. It returns whatever list was last stored in AppVariable.tradeEntity
        // or in the tradeEntity preference, and the memory entity wins even when its data is null.
        List<TradeEntity.DataEntity> list;
        if (AppVariable.tradeEntity == null) {
            list = new ArrayList<TradeEntity.DataEntity>();
            String json = sharePreUtils.getString("tradeEntity", null);
            if (json != null) {
                TradeEntity trade = new Gson().fromJson(json, TradeEntity.class);
                list = trade.getData();
            } else {
                list = null;
            }
        } else {
            list = AppVariable.tradeEntity.getData();
        }
        return list;
    }

}
