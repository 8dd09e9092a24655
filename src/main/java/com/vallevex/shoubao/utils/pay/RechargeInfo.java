/*
 * Plain bean carrying the data for one recharge: payment id, order number, note, points, the
 * current money-to-points scale, channel, the recharged amount and the amount actually to pay.
 * Every value, including amounts and the scale, is kept as a String. Nothing here parses, converts
 * or checks them, so their format is whatever the caller stores, and unset fields stay null.
 */
package com.vallevex.shoubao.utils.pay;

public class RechargeInfo {
	/** 充值 */
	private String paymentid;
	// 用户生成的订单号
	private String reChargeNumber;
	// 自定义备注
	private String note;
	/** 积分 */
	private String integral;
	/** 当前充值积分比例, 即xx元==xx积分(string) */
	private String currentScale;
	/** 充值渠道 */
	private String channel;
	/** 充值的金额 */
	private String rechargeMoney;
	/** 实际需要付款的金额 */
	private String money;

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * This is the payable amount, which is a separate field from rechargeMoney. No code here keeps
	 * the two in step.
	 */
	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getReChargeNumber() {
		return reChargeNumber;
	}

	public void setReChargeNumber(String reChargeNumber) {
		this.reChargeNumber = reChargeNumber;
	}

	public String getPaymentid() {
		return paymentid;
	}

	public void setPaymentid(String paymentid) {
		this.paymentid = paymentid;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getCurrentScale() {
		return currentScale;
	}

	public void setCurrentScale(String currentScale) {
		this.currentScale = currentScale;
	}

	public String getRechargeMoney() {
		return rechargeMoney;
	}

	public void setRechargeMoney(String rechargeMoney) {
		this.rechargeMoney = rechargeMoney;
	}

}
