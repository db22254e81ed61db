/*
 * Models one public benefit activity: its descriptive text and images, schedule, donation targets
 * and progress, and the current user's donation state. It also holds the activity's donation
 * details, award rates and a set of photos. Apart from getPhotoByStyleID, every method is a plain
 * accessor, so values such as finishRate and the string forms of the sums are stored as given and
 * never derived from the numeric fields. getPhotoByStyleID reads androidPhotoSet, so
 * setAndroidPhotoSet must run first or the lookup returns null.
 */
package com.jaldedor.m.benefit;

import com.jaldedor.m.plan.Photo;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PublicBenefitActivity {
    private String descp;// 活动描述
    /**
     * The four progress counters and status start at 0 rather than null, so their getters return 0
     * until set; the setters still accept null, which callers unboxing these values would then
     * hit.
     */
    private Integer donatedSum = 0;// 已捐赠鸟币
    private Integer donateDuration = 0;// 已持续多少天
    private Integer donatePersonTime = 0;// 已捐赠人次，该项目已被捐赠的次数
    private Integer donateStatus = 0;// 当前用户的捐赠状态，是否已经捐赠
    private Date endTime;// 结束时间
    private String expect;// 项目名称- 第x期
    private String name;
    private Integer orderNo;// 序号
    /**
     * Has no initializer, so, like planSum, it is null until set, unlike the counters above.
     */
    private Integer planDonateDuration;// 计划持续多少天完成
    private Integer planSum;// 计划达到鸟币数
    private String simpleDesc;//项目目标描述
    private Date startTime;//开始时间
    private Integer status = 0;//状态
    private String titlePic;//标题图片
    private String descpPic;//描述图片
    private String publicBenefitActivityID;//ID
    
    /**
     * Public as well as exposed through accessors, so direct field writes and setter calls replace
     * the same reference.
     */
    public List<DonateDetail> donateDetails;//该项目的捐款明细
    public List<AwardRate> awardRates;//捐款后,可获得的抽奖率
    
    /**
     * Stored as given; nothing here computes it from donatedSum and planSum.
     */
    private Double finishRate;//完成度
    /**
     * Text forms of planSum and donatedSum, filled separately and not updated when the Integer
     * fields change.
     */
    private String planSumStr;
    private String donatedSumStr;

    /**
     * The only collection getPhotoByStyleID searches; null until setAndroidPhotoSet is called.
     */
    private Set<Photo> androidPhotoSet;

    public String getTitlePic() {
        return this.titlePic;
    }

    public void setTitlePic(String aTitlePic) {
        this.titlePic = aTitlePic;
    }
    
    public String getDescpPic() {
        return this.descpPic;
    }

    public void setDescpPic(String aDescpPic) {
        this.descpPic = aDescpPic;
    }
    
    public String getPublicBenefitActivityID() {
        return this.publicBenefitActivityID;
    }

    public void setPublicBenefitActivityID(String publicBenefitActivityID) {
        this.publicBenefitActivityID = publicBenefitActivityID;
    }
    
    public String getDescp() {
        return this.descp;
    }

    public void setDescp(String aDescp) {
        this.descp = aDescp;
    }

    public Integer getDonatedSum() {
        return this.donatedSum;
    }

    public void setDonatedSum(Integer donatedSum) {
        this.donatedSum = donatedSum;
    }

    public Integer getDonateDuration() {
        return this.donateDuration;
    }

    public void setDonateDuration(Integer aDonateDuration) {
        this.donateDuration = aDonateDuration;
    }

    public Integer getDonatePersonTime() {
        return this.donatePersonTime;
    }

    public void setDonatePersonTime(Integer aDonatePersonTime) {
        this.donatePersonTime = aDonatePersonTime;
    }

    public Integer getDonateStatus() {
        return this.donateStatus;
    }

    public void setDonateStatus(Integer aDonateStatus) {
        this.donateStatus = aDonateStatus;
    }

    public Date getEndTime() {
        return this.endTime;
    }

    public void setEndTime(Date aEndTime) {
        this.endTime = aEndTime;
    }

    public String getExpect() {
        return this.expect;
    }

    public void setExpect(String aExpect) {
        this.expect = aExpect;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String aName) {
        this.name = aName;
    }

    public Integer getOrderNo() {
        return this.orderNo;
    }

    public void setOrderNo(Integer aOrderNo) {
        this.orderNo = aOrderNo;
    }

    public Integer getPlanDonateDuration() {
        return this.planDonateDuration;
    }

    public void setPlanDonateDuration(Integer aPlanDonateDuration) {
        this.planDonateDuration = aPlanDonateDuration;
    }

    public Integer getPlanSum() {
        return this.planSum;
    }

    public void setPlanSum(Integer aPlanSum) {
        this.planSum = aPlanSum;
    }

    public String getSimpleDesc() {
        return this.simpleDesc;
    }

    public void setSimpleDesc(String aSimpleDesc) {
        this.simpleDesc = aSimpleDesc;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    public void setStartTime(Date aStartTime) {
        this.startTime = aStartTime;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer aStatus) {
        this.status = aStatus;
    }

	public List<AwardRate> getAwardRates() {
		return awardRates;
	}

	public void setAwardRates(List<AwardRate> awardRates) {
		this.awardRates = awardRates;
	}

	public List<DonateDetail> getDonateDetails() {
		return donateDetails;
	}

	public void setDonateDetails(List<DonateDetail> donateDetails) {
		this.donateDetails = donateDetails;
	}

	public Double getFinishRate() {
		return finishRate;
	}

	public void setFinishRate(Double finishRate) {
		this.finishRate = finishRate;
	}

    public String getPlanSumStr() {
        return planSumStr;
    }

    public void setPlanSumStr(String planSumStr) {
        this.planSumStr = planSumStr;
    }

    public String getDonatedSumStr() {
        return donatedSumStr;
    }

    public void setDonatedSumStr(String donatedSumStr) {
        this.donatedSumStr = donatedSumStr;
    }

    public Set<Photo> getAndroidPhotoSet() {
    	return this.androidPhotoSet;
    }
    
    public void setAndroidPhotoSet(Set<Photo> aPhotoSet) {
    	this.androidPhotoSet = aPhotoSet;
    }
    
    /**
     * Scans the photo set linearly and returns the first photo whose style ID equals aStyleID. It
     * returns null when the set is null, empty or has no match. If several photos share the style
     * ID, which one comes back depends on the Set's iteration order.
     */
    public Photo getPhotoByStyleID(String aStyleID) {
    	if (this.androidPhotoSet != null) {
    	    Iterator<Photo> iterator = androidPhotoSet.iterator();
    	    while (iterator.hasNext()) {
                Photo tempPhoto = iterator.next();
                // equals is called on aStyleID, so a photo with a null style ID never matches, but
                // aStyleID itself must be non-null whenever the set has elements.
                if (aStyleID.equals(tempPhoto.getPhotoStyleID())) {
                    return tempPhoto;
                }
            }    		
    	}
    	return null;
    }
    
}
