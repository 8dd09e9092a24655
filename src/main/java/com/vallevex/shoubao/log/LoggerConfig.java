/*
 * Holds a single compile-time boolean constant, DEBUG, currently set to true.
 */
package com.vallevex.shoubao.log;

/**
 * 日志配置
 *
 */
public class LoggerConfig
{
	public static final boolean DEBUG = true;
}
