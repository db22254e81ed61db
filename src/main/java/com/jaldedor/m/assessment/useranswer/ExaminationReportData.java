/*
 * Holds the figures an assessment report shows for one user: body measures (bmi, bmr, whr,
 * fatThan), each with a trend code and an explanatory text, two nutrition indexes with a rank and
 * a trend, and a row of per-dimension Integer results. The class only stores values. Each accessor
 * reads or writes one field with no checks, and toString flattens the whole record into a single
 * line. Because it implements Serializable, all of its fields, the Date included, travel with a
 * serialized instance.
 */
package com.jaldedor.m.assessment.useranswer;

import java.io.Serializable;
import java.util.Date;

/**
 * [评估报告中用到的各项分析数据]
 * 
 */

public class ExaminationReportData implements Serializable {

	/**
	 * Fixed stamp for Java serialization. Keeping it unchanged lets instances written before a
	 * field is added still be read; changing it makes earlier serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -3361221378871911069L;

	/**
	 * Unlike the measure fields this has no default, so it is null until its setter runs.
	 */
	private String examinationReportDataID;

	/**
	 * 关联Users表中的ID
	 */
	private String userID;

	/**
	 * Refers to an assessment result only by its String ID; nothing here checks that such a result
	 * exists, and it stays null until set.
	 */
	private String examinationResultID;
	
	/**
	 * 体质指数
	 */
	private Double bmi=0.00;

	/**
	 * 较上次结果的变化
	 */
	private Integer bmiTrend = 0;

	/**
	 * 体质指数结果说明
	 */
	private String bmiSuggest = "";

	/**
	 * 基础代谢
	 */
	private Double bmr=0.00;

	/**
	 * 较上次结果的变化
	 */
	private Integer bmrTrend = 0;
	/**
	 * 基础代谢结果说明
	 */
	private String bmrSuggest = "";

	/**
	 * 腰臀比
	 */
	private Double whr=0.00;

	/**
	 * 较上次结果的变化
	 */
	private Integer whrTrend = 0;

	/**
	 * 腰臀比结果说明
	 */
	private String whrSuggest = "";

	/**
	 * 脂肪率
	 */
	private Double fatThan=0.00;

	/**
	 * 较上次结果的变化
	 */
	private Integer fatThanTrend = 0;

	/**
	 * 脂肪率说明
	 */
	private String fatThanSuggest = "";

	/**
	 * 个人营养指数
	 */
	private Double personalIndex=0.00;
	
	/**
	 * Rank for personalIndex, starting at 0.0 like the other numeric fields, so an unfilled report
	 * shows zero rather than null; no range is enforced on what the setter stores.
	 */
	private Double personalIndexRank=0.0;

	/**
	 * 较上次结果的变化
	 */
	private Integer personalIndexTrend = 0;

	/**
	 * 环境营养指数
	 */
	private Double environmentIndex=0.00;
	
	/**
	 * Rank for environmentIndex, also starting at zero; the setter accepts any Double, null
	 * included.
	 */
	private Double environmentIndexRank=0.00;

	/**
	 * 较上次结果的变化
	 */
	private Integer environmentIndexTrend = 0;

	/**
	 * 营养评估各维度的结果
	 */
	private Integer va = 0;
	/**
	 * Every dimension result in this row starts at 0 and follows one pattern: an Integer that its
	 * setter can replace with any value or with null, printed as-is by toString.
	 */
	private Integer vb = 0;
	private Integer vc = 0;
	private Integer vd = 0;
	private Integer ve = 0;
	private Integer vb1 = 0;
	private Integer vb2 = 0;
	private Integer vb3 = 0;
	private Integer vb5 = 0;
	private Integer vb6 = 0;
	private Integer vb12 = 0;
	private Integer folic = 0;
	private Integer biotin = 0;
	private Integer ca = 0;
	private Integer mg = 0;
	private Integer iron = 0;
	private Integer zn = 0;
	private Integer se = 0;
	private Integer iodine = 0;
	private Integer mn = 0;
	private Integer cr = 0;
	private Integer omega = 0;

	/**
	 * 报告更新时间
	 */
	private Date modifyDate;

	/**
	 * Accessors like this pass the boxed value straight through, so a caller that unboxes the
	 * result into a double gets a NullPointerException if null was stored with the setter.
	 */
	public Double getBmi() {
		return bmi;
	}

	/**
	 * Storing null here replaces the 0.00 default, and toString will then print bmi=null.
	 */
	public void setBmi(Double bmi) {
		this.bmi = bmi;
	}

	public Integer getBmiTrend() {
		return bmiTrend;
	}

	public void setBmiTrend(Integer bmiTrend) {
		this.bmiTrend = bmiTrend;
	}

	public String getBmiSuggest() {
		return bmiSuggest;
	}

	/**
	 * The default is an empty string, so a report without an explanation prints bmiSuggest=
	 * followed by nothing rather than null.
	 */
	public void setBmiSuggest(String bmiSuggest) {
		this.bmiSuggest = bmiSuggest;
	}

	public Double getBmr() {
		return bmr;
	}

	public void setBmr(Double bmr) {
		this.bmr = bmr;
	}

	public Integer getBmrTrend() {
		return bmrTrend;
	}

	public void setBmrTrend(Integer bmrTrend) {
		this.bmrTrend = bmrTrend;
	}

	public String getBmrSuggest() {
		return bmrSuggest;
	}

	public void setBmrSuggest(String bmrSuggest) {
		this.bmrSuggest = bmrSuggest;
	}

	public Double getWhr() {
		return whr;
	}

	public void setWhr(Double whr) {
		this.whr = whr;
	}

	public Integer getWhrTrend() {
		return whrTrend;
	}

	public void setWhrTrend(Integer whrTrend) {
		this.whrTrend = whrTrend;
	}

	public String getWhrSuggest() {
		return whrSuggest;
	}

	public void setWhrSuggest(String whrSuggest) {
		this.whrSuggest = whrSuggest;
	}

	public Double getFatThan() {
		return fatThan;
	}

	public void setFatThan(Double fatThan) {
		this.fatThan = fatThan;
	}

	public Integer getFatThanTrend() {
		return fatThanTrend;
	}

	public void setFatThanTrend(Integer fatThanTrend) {
		this.fatThanTrend = fatThanTrend;
	}

	public String getFatThanSuggest() {
		return fatThanSuggest;
	}

	public void setFatThanSuggest(String fatThanSuggest) {
		this.fatThanSuggest = fatThanSuggest;
	}

	public Double getPersonalIndex() {
		return personalIndex;
	}

	public void setPersonalIndex(Double personalIndex) {
		this.personalIndex = personalIndex;
	}

	public Integer getPersonalIndexTrend() {
		return personalIndexTrend;
	}

	public void setPersonalIndexTrend(Integer personalIndexTrend) {
		this.personalIndexTrend = personalIndexTrend;
	}

	public Double getEnvironmentIndex() {
		return environmentIndex;
	}

	public void setEnvironmentIndex(Double environmentIndex) {
		this.environmentIndex = environmentIndex;
	}

	public Integer getEnvironmentIndexTrend() {
		return environmentIndexTrend;
	}

	public void setEnvironmentIndexTrend(Integer environmentIndexTrend) {
		this.environmentIndexTrend = environmentIndexTrend;
	}

	public Integer getVa() {
		return va;
	}

	public void setVa(Integer va) {
		this.va = va;
	}

	public Integer getVb() {
		return vb;
	}

	public void setVb(Integer vb) {
		this.vb = vb;
	}

	public Integer getVc() {
		return vc;
	}

	public void setVc(Integer vc) {
		this.vc = vc;
	}

	public Integer getVd() {
		return vd;
	}

	public void setVd(Integer vd) {
		this.vd = vd;
	}

	public Integer getVe() {
		return ve;
	}

	public void setVe(Integer ve) {
		this.ve = ve;
	}

	public Integer getVb1() {
		return vb1;
	}

	public void setVb1(Integer vb1) {
		this.vb1 = vb1;
	}

	public Integer getVb2() {
		return vb2;
	}

	public void setVb2(Integer vb2) {
		this.vb2 = vb2;
	}

	public Integer getVb3() {
		return vb3;
	}

	public void setVb3(Integer vb3) {
		this.vb3 = vb3;
	}

	public Integer getVb5() {
		return vb5;
	}

	public void setVb5(Integer vb5) {
		this.vb5 = vb5;
	}

	public Integer getVb6() {
		return vb6;
	}

	public void setVb6(Integer vb6) {
		this.vb6 = vb6;
	}

	public Integer getVb12() {
		return vb12;
	}

	public void setVb12(Integer vb12) {
		this.vb12 = vb12;
	}

	public Integer getFolic() {
		return folic;
	}

	public void setFolic(Integer folic) {
		this.folic = folic;
	}

	public Integer getBiotin() {
		return biotin;
	}

	public void setBiotin(Integer biotin) {
		this.biotin = biotin;
	}

	public Integer getCa() {
		return ca;
	}

	public void setCa(Integer ca) {
		this.ca = ca;
	}

	public Integer getMg() {
		return mg;
	}

	public void setMg(Integer mg) {
		this.mg = mg;
	}

	public Integer getIron() {
		return iron;
	}

	public void setIron(Integer iron) {
		this.iron = iron;
	}

	public Integer getZn() {
		return zn;
	}

	public void setZn(Integer zn) {
		this.zn = zn;
	}

	public Integer getSe() {
		return se;
	}

	public void setSe(Integer se) {
		this.se = se;
	}

	public Integer getIodine() {
		return iodine;
	}

	public void setIodine(Integer iodine) {
		this.iodine = iodine;
	}

	public Integer getMn() {
		return mn;
	}

	public void setMn(Integer mn) {
		this.mn = mn;
	}

	public Integer getCr() {
		return cr;
	}

	public void setCr(Integer cr) {
		this.cr = cr;
	}

	public Integer getOmega() {
		return omega;
	}

	public void setOmega(Integer omega) {
		this.omega = omega;
	}

	/**
	 * No default stands behind the ID fields, so this returns null until
	 * setExaminationReportDataID has run.
	 */
	public String getExaminationReportDataID() {
		return examinationReportDataID;
	}

	public void setExaminationReportDataID(String examinationReportDataID) {
		this.examinationReportDataID = examinationReportDataID;
	}

	public String getExaminationResultID() {
		return examinationResultID;
	}

	public void setExaminationResultID(String examinationResultID) {
		this.examinationResultID = examinationResultID;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * Returns the stored Date object itself, so changing it through the returned reference also
	 * changes this record's modifyDate.
	 */
	public Date getModifyDate() {
		return modifyDate;
	}

	/**
	 * Keeps the caller's Date reference as given; modifyDate starts null, and once set toString
	 * prints it through Date.toString in the default time zone.
	 */
	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public Double getPersonalIndexRank() {
		return personalIndexRank;
	}

	public void setPersonalIndexRank(Double personalIndexRank) {
		this.personalIndexRank = personalIndexRank;
	}

	public Double getEnvironmentIndexRank() {
		return environmentIndexRank;
	}

	public void setEnvironmentIndexRank(Double environmentIndexRank) {
		this.environmentIndexRank = environmentIndexRank;
	}

	@Override
	public String toString() {
		// Builds the text by plain concatenation, so any null field appears as the word null;
		// examinationResultID is printed before userID, which differs from their declaration
		// order.
		return "ExaminationReportData [examinationReportDataID=" + examinationReportDataID + ", examinationResultID="
				+ examinationResultID + ", userID=" + userID + ", bmi=" + bmi + ", bmiTrend=" + bmiTrend
				+ ", bmiSuggest=" + bmiSuggest + ", bmr=" + bmr + ", bmrTrend=" + bmrTrend + ", bmrSuggest="
				+ bmrSuggest + ", whr=" + whr + ", whrTrend=" + whrTrend + ", whrSuggest=" + whrSuggest + ", fatThan="
				+ fatThan + ", fatThanTrend=" + fatThanTrend + ", fatThanSuggest=" + fatThanSuggest + ", personalIndex="
				+ personalIndex + ", personalIndexRank=" + personalIndexRank + ", personalIndexTrend="
				+ personalIndexTrend + ", environmentIndex=" + environmentIndex + ", environmentIndexRank="
				+ environmentIndexRank + ", environmentIndexTrend=" + environmentIndexTrend + ", va=" + va + ", vb="
				+ vb + ", vc=" + vc + ", vd=" + vd + ", ve=" + ve + ", vb1=" + vb1 + ", vb2=" + vb2 + ", vb3=" + vb3
				+ ", vb5=" + vb5 + ", vb6=" + vb6 + ", vb12=" + vb12 + ", folic=" + folic + ", biotin=" + biotin
				+ ", ca=" + ca + ", mg=" + mg + ", iron=" + iron + ", zn=" + zn + ", se=" + se + ", iodine=" + iodine
				+ ", mn=" + mn + ", cr=" + cr + ", omega=" + omega + ", modifyDate=" + modifyDate + "]";
	}
	
	

}
