package com.zalbezo.gp.model;

/**
 * Stand-in for the SDK's payment parameters.
 */
public class PayParam {
	public String serverId;
	public String roleid;
	public String sdkuid;
	public String product;
	public String amount;
	public String googleSku;
	public String cpOrderId;
	public String ctext;
}
