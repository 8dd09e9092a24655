/*
 * Converts server JSON responses into entity lists with Gson. Most methods unwrap an envelope of
 * the form {"data":{"resultList":[...]}}: org.json pulls out "data" and parses it again, then
 * takes the list field as text. Gson then binds that text to a list type captured by an anonymous
 * TypeToken. A few methods bind the whole response directly instead. Each call creates its own
 * Gson, and the methods share no state.
 */
package com.vallevex.shoubao.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallevex.shoubao.activity.More.AddWeInfo;
import com.vallevex.shoubao.entity.BusinessDetailInfo;
import com.vallevex.shoubao.entity.CommentEntity.CommentInfo;
import com.vallevex.shoubao.entity.EvaluationWordInfo;
import com.vallevex.shoubao.entity.OnLineIntegralInfo;
import com.vallevex.shoubao.entity.OrderAllInfo;
import com.vallevex.shoubao.entity.ResultCode;
import com.vallevex.shoubao.entity.WordInfo;
import com.vallevex.shoubao.entity.adentity.NewsInfo;
import com.vallevex.shoubao.entity.personalcenterentity.MyHandIncomeInfo;
import com.vallevex.shoubao.entity.personalcenterentity.UpgradeInfo;
import com.vallevex.shoubao.utils.pay.RechargeInfo;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper
{
	/**
	 * Example: {"data":{"resultList":[{...},{...}]}} yields a two-element list. If "data" or
	 * "resultList" is missing, or the text is not JSON, the JSONException is printed and null is
	 * returned, so callers must check for null.
	 */
	public static List<OrderAllInfo> GetOrderInfo(String result)
	{
		List<OrderAllInfo> list = null;
		try
		{
			JSONObject jsonObject = new JSONObject(result);
			// getString returns the nested object's JSON text, which is why it is parsed again on
			// the next line. A "data" value that is itself a JSON string also works.
			String dataInfo = jsonObject.getString("data");
			JSONObject json = new JSONObject(dataInfo);
			// The anonymous subclass keeps the generic argument at runtime, so Gson knows the
			// element type.
			Type type = new TypeToken<List<OrderAllInfo>>()
			{
			}.getType();
			Gson gson = new Gson();
			// Gson parse errors are not JSONExceptions, so a malformed list element throws out of
			// this method.
			list = gson.fromJson(json.getString("resultList"), type);

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Binds the entire response, envelope included, to ResultCode with no exception handling, so
	 * invalid JSON throws to the caller.
	 */
	public static ResultCode GetResultCode(String result)
	{
		Gson gson = new Gson();
		return gson.fromJson(result, new TypeToken<ResultCode>()
		{
		}.getType());
	}

	public static List<CommentInfo> GetComment(String result)
	{
		List<CommentInfo> list = null;
		try
		{
			JSONObject jsonObject = new JSONObject(result);
			String dataInfo = jsonObject.getString("data");
			JSONObject json = new JSONObject(dataInfo);
			Type type = new TypeToken<List<CommentInfo>>()
			{
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json.getString("resultList"), type);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Expects the response itself to be a JSON array with no data wrapper. GetOnLineIntegralInfo
	 * and GetBusinessDetailInfo do the same.
	 */
	public static List<RechargeInfo> GetRechargeInfo(String result)
	{
		Type type = new TypeToken<List<RechargeInfo>>()
		{
		}.getType();
		Gson gson = new Gson();
		return gson.fromJson(result, type);
	}

	public static List<OnLineIntegralInfo> GetOnLineIntegralInfo(String result)
	{
		Type type = new TypeToken<List<OnLineIntegralInfo>>()
		{
		}.getType();
		Gson gson = new Gson();
		return gson.fromJson(result, type);
	}

	public static List<BusinessDetailInfo> GetBusinessDetailInfo(String result)
	{
		Type type = new TypeToken<List<BusinessDetailInfo>>()
		{
		}.getType();
		Gson gson = new Gson();
		return gson.fromJson(result, type);
	}

	/**
	 * Unwraps the same way as GetOrderInfo, but it catches every Exception, so Gson errors also
	 * end in a null return.
	 */
	public static List<EvaluationWordInfo> GetEvaluationWordInfo(String result)
	{
		List<EvaluationWordInfo> list = null;
		try
		{
			JSONObject jsonObject = new JSONObject(result);
			String dataInfo = jsonObject.getString("data");
			JSONObject json = new JSONObject(dataInfo);
			Type type = new TypeToken<List<EvaluationWordInfo>>()
			{
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json.getString("resultList"), type);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return list;

	}

	/**
	 * GetNewsInfo, GetAddWeInfo, GetWordInfo and GetUpgrade repeat GetOrderInfo's steps with their
	 * own element type, and each returns null on a JSONException.
	 */
	public static List<NewsInfo> GetNewsInfo(String result)
	{
		List<NewsInfo> list = null;
		try
		{
			JSONObject jsonObject = new JSONObject(result);
			String dataInfo = jsonObject.getString("data");
			JSONObject json = new JSONObject(dataInfo);
			Type type = new TypeToken<List<NewsInfo>>()
			{
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json.getString("resultList"), type);

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	public static List<AddWeInfo> GetAddWeInfo(String result)
	{
		List<AddWeInfo> list = null;
		try
		{
			JSONObject jsonObject = new JSONObject(result);
			String dataInfo = jsonObject.getString("data");
			JSONObject json = new JSONObject(dataInfo);
			Type type = new TypeToken<List<AddWeInfo>>()
			{
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json.getString("resultList"), type);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	public static List<WordInfo> GetWordInfo(String result)
	{
		List<WordInfo> list = null;
		try
		{
			JSONObject jsonObject = new JSONObject(result);
			String dataInfo = jsonObject.getString("data");
			JSONObject json = new JSONObject(dataInfo);
			Type type = new TypeToken<List<WordInfo>>()
			{
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json.getString("resultList"), type);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Reads the list from "branchIntegralList" inside "data" rather than from "resultList", e.g.
	 * {"data":{"branchIntegralList":[...]}}.
	 */
	public static List<MyHandIncomeInfo> GetHandIncome(String result)
	{
		List<MyHandIncomeInfo> list = null;
		try
		{
			JSONObject jsonObject = new JSONObject(result);
			String dataInfo = jsonObject.getString("data");
			JSONObject json = new JSONObject(dataInfo);
			Type type = new TypeToken<List<MyHandIncomeInfo>>()
			{
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json.getString("branchIntegralList"), type);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	public static List<UpgradeInfo> GetUpgrade(String result)
	{
		List<UpgradeInfo> list = null;
		try
		{
			JSONObject jsonObject = new JSONObject(result);
			String dataInfo = jsonObject.getString("data");
			JSONObject json = new JSONObject(dataInfo);
			Type type = new TypeToken<List<UpgradeInfo>>()
			{
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(json.getString("resultList"), type);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return list;
	}

}
