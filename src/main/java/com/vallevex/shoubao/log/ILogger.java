package com.vallevex.shoubao.log;

/**
 * One method for each Android log level, plus open and close to switch logging on and off.
 */
public interface ILogger
{

	/**
	 * 关闭日志系统
	 * 
	 */
	void close();

	/**
	 * d级别日志
	 * 
	 * @param tag
	 * @param msg
	 */
	void d(String tag, String msg);

	/**
	 * e级别日志
	 * 
	 * @param tag
	 * @param msg
	 */
	void e(String tag, String msg);

	/**
	 * i级别日志
	 * 
	 * @param tag
	 * @param msg
	 */
	void i(String tag, String msg);

	/**
	 * Turns logging back on after close.
	 */
	void open();

	/**
	 * println
	 * 
	 * @param priority
	 * @param tag
	 * @param msg
	 */
	void println(int priority, String tag, String msg);

	/**
	 * v级别日志
	 * 
	 * @param tag
	 * @param msg
	 */
	void v(String tag, String msg);

	/**
	 * w级别日志
	 * 
	 * @param tag
	 * @param msg
	 */
	void w(String tag, String msg);
}
