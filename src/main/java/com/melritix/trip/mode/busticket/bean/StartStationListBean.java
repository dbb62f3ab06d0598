/*
 * Mutable holder for the start-city response, with a getter and setter on every field.
 */
package com.melritix.trip.mode.busticket.bean;

import java.util.List;

/**
 * startStationNew.action 的应答：flag 为 "1" 表示成功，data 为可出发的城市（名称和编号），msg 为失败时的提示。
 */
public class StartStationListBean {
	/**
	 * The flag is kept as text, so success means the string "1", not a number.
	 */
	private String flag;
	private String msg;
	private List<DataEntity> data;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	/**
	 * 一个出发城市，字段名即接口的键。
	 */
	public static class DataEntity {
		/**
		 * Upper-case field names mirror the response keys, so renaming them changes which key
		 * fills them.
		 */
		private String BUSYCITYNAME;
		private String BUSYCITYID;

		public String getBUSYCITYNAME() {
			return BUSYCITYNAME;
		}

		public void setBUSYCITYNAME(String BUSYCITYNAME) {
			this.BUSYCITYNAME = BUSYCITYNAME;
		}

		public String getBUSYCITYID() {
			return BUSYCITYID;
		}

		public void setBUSYCITYID(String BUSYCITYID) {
			this.BUSYCITYID = BUSYCITYID;
		}
	}
}
