package com.mobvista.sdk;

/**
 * Error passed to AdListener.onAdError: a status code and its text.
 */
public class Msg {
	private int status;
	private String msg;

	/**
	 * The shown handlers set 500 as the status for every error.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
