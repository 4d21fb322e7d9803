/*
 * Holds one sale master record as four strings with plain getters and setters, and keeps no logic
 * of its own.
 */
package com.torveto.dealer.bean;

public class SaleMasterBean extends BaseEntity {
		/**
		 * brandList is kept as a single String; this class does not split or parse it into
		 * separate brands.
		 */
		private String brandList;
    	private String masterId;
    	private String masterLogo;
    	private String masterName;
    	
    	public String getBrandList() {
			return brandList;
		}
		public void setBrandList(String brandList) {
			this.brandList = brandList;
		}
		
		public String getMasterId() {
			return masterId;
		}
		public void setMasterId(String masterId) {
			this.masterId = masterId;
		}
		public String getMasterLogo() {
			return masterLogo;
		}
		public void setMasterLogo(String masterLogo) {
			this.masterLogo = masterLogo;
		}
		public String getMasterName() {
			return masterName;
		}
		public void setMasterName(String masterName) {
			this.masterName = masterName;
		}
}
