package com.vallevex.shoubao.listener;

/**
 * 网络回掉
 *
 * @param <T>
 *            数据类型
 */
public interface NetworkCallBack<T> {
	/**
	 * 连接服务器成功
	 * 
	 * @param result
	 *            返回的数据
	 */
	public void onSuccess(T result);

	/**
	 * 连接服务器失败
	 * 
	 * @param error
	 *            返回失败信息
	 */
	public void onFailure(String error);
}
