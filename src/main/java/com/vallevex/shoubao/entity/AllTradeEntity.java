package com.vallevex.shoubao.entity;

/**
 * 所有行业类. AppVariable keeps one in allTradeEntity, and no caller reads anything from it yet.
 */
public class AllTradeEntity {
}
