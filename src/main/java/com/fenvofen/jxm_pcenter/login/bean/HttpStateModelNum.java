/*
 * Holds the isExit flag parsed from the phone lookup reply; vertifyOldUser treats 1 as an already
 * registered number.
 */
package com.fenvofen.jxm_pcenter.login.bean;

public class HttpStateModelNum {

	private int isExit;

	public int getIsExit() {
		return isExit;
	}

	public void setIsExit(int isExit) {
		this.isExit = isExit;
	}
}
