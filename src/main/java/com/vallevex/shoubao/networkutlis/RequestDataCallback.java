package com.vallevex.shoubao.networkutlis;

import com.lidroid.xutils.exception.HttpException;

/**
 * 请求服务器回调接口
 *
 */
public interface RequestDataCallback
{
	/** 成功返回 */
	void onSuccess(String result);

	/** 失败 */
	void onFailure(HttpException excep);
}
