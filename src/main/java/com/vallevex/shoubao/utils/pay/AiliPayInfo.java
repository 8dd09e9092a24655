/*
 * Holds four string settings for a payment SDK: a seller, a partner, and RSA public and private
 * key text. It has only plain getters and setters with no checks, and every field starts as null.
 */
package com.vallevex.shoubao.utils.pay;

public class AiliPayInfo {
	/**
	 * paysdk的申请下来参数
	 */

	private String seller;
	private String rsapublic;
	private String partner;
	private String rsaprivate;

	public String getSeller() {
		return seller;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public String getRsapublic() {
		return rsapublic;
	}

	public void setRsapublic(String rsapublic) {
		this.rsapublic = rsapublic;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getRsaprivate() {
		return rsaprivate;
	}

	public void setRsaprivate(String rsaprivate) {
		this.rsaprivate = rsaprivate;
	}

}
