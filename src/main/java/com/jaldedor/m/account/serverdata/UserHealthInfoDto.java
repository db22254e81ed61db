/*
 * Holds one user's health questionnaire answers as a serializable, cloneable bean with a getter
 * and setter per field. Every numeric answer starts at -1, which the code treats as unanswered,
 * and jaldeDorID starts null. Callers fill the bean through the setters, then call ICV to check
 * that a fixed subset of sixteen answers has moved off -1 before the data counts as complete.
 * clone gives a field-by-field copy that can be changed without touching the original, and
 * toString dumps every field for logging.
 */
package com.jaldedor.m.account.serverdata;

import java.io.Serializable;

/**
 * Wrapper types Double and Integer are used instead of primitives, so any field can also hold
 * null. The -1 defaults come from the field initializers. Setters do no range or unit checks and
 * store any value as given. A null in one of the fields ICV reads makes ICV throw a
 * NullPointerException on unboxing instead of returning false.
 */
public class UserHealthInfoDto implements Serializable,Cloneable
{
    /**
     * Kept fixed so instances serialized earlier can still be read. Changing it makes Java
     * deserialization reject old streams with an InvalidClassException.
     */
    private static final long serialVersionUID = 902540024654395019L;

    /** 身高cm */
    private Double height = -1d ;

    /** 体重kg */
    private Double weight = -1d;
    
    /** 腰围 */
    private Double waistline = -1d;


    /** 胸围 */
    private Double bustline = -1d;

    /** 臀围 */
    private Double hips = -1d;

    /** 每日活动强度 */
    private Integer dailyActivityIntensity = -1;

    /** 每日外出习惯 */
    private Integer dailyOutHabit = -1;

    /** 体检频次 */
    private Integer physicalExaminationFrequency = -1;

    /** 就诊习惯 */
    private Integer seeDoctorHabit = -1;

    /** 家族血管疾病 */
    private Integer fAngiocarpy = -1;

    /** 家族癌症或肿瘤 */
    private Integer fCancerAndTumor = -1;

    /** 家族脑血管疾病 */
    private Integer fCerebrovascular = -1;

    /** 家族糖尿病 */
    private Integer fDiabetesMellitus = -1;

    /** 家族高血脂 */
    private Integer fHyperlipidemia = -1;

    /** 家族高血压 */
    private Integer fHypertension = -1;

    /** 家族高尿酸血症 */
    private Integer fHyperuricemia = -1;

    /** 家族骨质疏松 */
    private Integer fOsteoporosis = -1;

    /** 血管疾病 */
    private Integer angiocarpy = -1;

    /** 肿瘤或癌症 */
    private Integer cancerAndTumor = -1;

    /** 脑血管疾病 */
    private Integer cerebrovascular = -1;

    /** 糖尿病 */
    private Integer diabetesMellitus = -1;

    /** 高血脂 */
    private Integer hyperlipidemia = -1;

    /** 高血压 */
    private Integer hypertension = -1;

    /** 高尿酸血症 */
    private Integer hyperuricemia = -1;

    /** 骨质疏松 */
    private Integer osteoporosis = -1;

    /** 慢性病 */
    private Integer chronicDisease = -1;

    /** 维生素或矿物质 */
    private Integer vitamin = -1;

    /** 抗肿瘤药或抗生素 */
    private Integer antibiotic = -1;

    /** 安定类药 */
    private Integer tranquilizer = -1;

    /** 兴奋剂 */
    private Integer exhilarant = -1;

    /** 中药或中成药 */
    private Integer drug = -1;

    /** 空气质量不优 */
    private Integer airQuality = -1;
    /** 走 **/
    private Integer walk = -1;
    /** 有氧舞蹈 **/
    private Integer aerobics = -1;
    /** 爬高上山 **/
    private Integer climbMountain = -1;
    /** 骑行 **/
    private Integer cycle = -1;
    /** 舞蹈 **/
    private Integer dance = -1;
    /** 拳击 **/
    private Integer fbv = -1;
    /** 群体运动 **/
    private Integer massSportsActivities = -1;
    /** 球类运动 **/
    private Integer otherball = -1;
    /** 力量器械 **/
    private Integer powerEquipment = -1;
    /** 跑 **/
    private Integer run = -1;
    /** 游泳 **/
    private Integer swim = -1;
    /** 瑜伽 **/
    private Integer yoga = -1;
    /** 周围噪音大 **/
    private Integer aroundNoice = -1;
    /** 室内通风差 **/
    private Integer badVentilationIndoor = -1;
    /** 小区紧邻飞机机场 **/
    private Integer closeAirportStation = -1;
    /** 小区旁为快速交通动脉 **/
    private Integer closeArtery = -1;
    /** 小区紧邻商业中心 **/
    private Integer closeBusinessCenter = -1;
    /** 小区紧邻生活垃圾堆放场 **/
    private Integer closeGarbageDump = -1;
    /** 小区紧邻重工业 **/
    private Integer closeHeavyIndustry = -1;
    /** 社区绿色覆盖率 **/
    private Integer communityGreeningRate = -1;
    /** 小区旁有电磁辐射强的设备 **/
    private Integer electromagneticRadiationStong = -1;
    /** 室内湿度不舒适 **/
    private Integer humidityUncomfortableIndoor = -1;
    /** 新购家具 **/
    private Integer newFurniture = -1;
    /** 房屋刚装修 **/
    private Integer newRenovation = -1;
    /** 经常接触厨房油烟的人时间 < 20年 **/
    private Integer less20 = -1;
    /** 经常接触厨房油烟的人时间 > 5年 **/
    private Integer morethan5 = -1;
    /** 关节炎 **/
    private Integer arthritis = -1;
    /** 白内障 **/
    private Integer cataract = -1;
    /** 龋齿 **/
    private Integer dentalCaries = -1;
    /** 湿疹或皮炎 **/
    private Integer eczemaOrDermatitis = -1;
    /** 贫血 **/
    private Integer generalAnemia = -1;
    /** 溶血性贫血 **/
    private Integer hemolyticAnemia = -1;
    /** 巨幼细胞性贫血 **/
    private Integer megaloblasticAnemia = -1;
    /** 骨软化症 **/
    private Integer osteomalacia = -1;
    /** 缺铁性贫血 **/
    private Integer ronDeficiencyAnemia = -1;
    /** 甲状腺或甲减 **/
    private Integer theThyroidGlandOrHypothyroidism = -1;
    /** 静脉曲张 **/
    private Integer varicosity = -1;
    /** 脚气病 **/
    private Integer beriberi = -1;

    /**
     * The only field without a -1 default: it starts null, ICV never reads it, and toString prints
     * it last.
     */
    private String jaldeDorID ;

    /**
     * Returns -1.0 until setHeight is called, so a caller reading it directly must treat -1 as
     * unanswered rather than as a measurement.
     */
    public Double getHeight()
    {
        return height;
    }

    /**
     * Passing -1 marks height as unanswered again. Passing null makes the next ICV call throw when
     * it unboxes the value for the subtraction.
     */
    public void setHeight(Double height)
    {
        this.height = height;
    }

    public Double getWeight()
    {
        return weight;
    }

    /**
     * Same contract as setHeight. Weight is one of the five measurements ICV requires, so it must
     * end up greater than about -0.999999 for the record to pass.
     */
    public void setWeight(Double weight)
    {
        this.weight = weight;
    }

    public Double getWaistline()
    {
        return waistline;
    }

    public void setWaistline(Double waistline)
    {
        this.waistline = waistline;
    }

    public Double getBustline()
    {
        return bustline;
    }

    public void setBustline(Double bustline)
    {
        this.bustline = bustline;
    }

    /**
     * Returns -1.0 until set. hips is the last of the five Double measurements that ICV checks
     * with its tolerance test.
     */
    public Double getHips()
    {
        return hips;
    }

    public void setHips(Double hips)
    {
        this.hips = hips;
    }

    /**
     * Returns -1 until set. ICV requires this answer, and it is the first of the eleven Integer
     * fields that ICV checks.
     */
    public Integer getDailyActivityIntensity()
    {
        return dailyActivityIntensity;
    }

    /**
     * ICV compares this field with -1 after unboxing, so null stored here makes ICV throw rather
     * than count the answer as missing.
     */
    public void setDailyActivityIntensity(Integer dailyActivityIntensity)
    {
        this.dailyActivityIntensity = dailyActivityIntensity;
    }

    public Integer getDailyOutHabit()
    {
        return dailyOutHabit;
    }

    public void setDailyOutHabit(Integer dailyOutHabit)
    {
        this.dailyOutHabit = dailyOutHabit;
    }

    public Integer getPhysicalExaminationFrequency()
    {
        return physicalExaminationFrequency;
    }

    /**
     * One of the required answers. Any value other than -1 satisfies ICV, including 0 or other
     * negatives, because no range is enforced.
     */
    public void setPhysicalExaminationFrequency(Integer physicalExaminationFrequency)
    {
        this.physicalExaminationFrequency = physicalExaminationFrequency;
    }

    public Integer getSeeDoctorHabit()
    {
        return seeDoctorHabit;
    }

    public void setSeeDoctorHabit(Integer seeDoctorHabit)
    {
        this.seeDoctorHabit = seeDoctorHabit;
    }

    /**
     * The family-history fields, fAngiocarpy through fOsteoporosis, are never read by ICV, so they
     * can stay at -1 or be null without stopping a record from passing.
     */
    public Integer getFAngiocarpy()
    {
        return fAngiocarpy;
    }

    /**
     * Under the JavaBeans decapitalize rule, getFAngiocarpy and setFAngiocarpy map to a property
     * named FAngiocarpy rather than fAngiocarpy, because the two letters after get/set are both
     * capitals. The same applies to the other F-prefixed accessors, which matters to tools that
     * bind properties by name.
     */
    public void setFAngiocarpy(Integer fAngiocarpy)
    {
        this.fAngiocarpy = fAngiocarpy;
    }

    public Integer getFCancerAndTumor()
    {
        return fCancerAndTumor;
    }

    public void setFCancerAndTumor(Integer fCancerAndTumor)
    {
        this.fCancerAndTumor = fCancerAndTumor;
    }

    public Integer getFCerebrovascular()
    {
        return fCerebrovascular;
    }

    public void setFCerebrovascular(Integer fCerebrovascular)
    {
        this.fCerebrovascular = fCerebrovascular;
    }

    public Integer getFDiabetesMellitus()
    {
        return fDiabetesMellitus;
    }

    public void setFDiabetesMellitus(Integer fDiabetesMellitus)
    {
        this.fDiabetesMellitus = fDiabetesMellitus;
    }

    public Integer getFHyperlipidemia()
    {
        return fHyperlipidemia;
    }

    public void setFHyperlipidemia(Integer fHyperlipidemia)
    {
        this.fHyperlipidemia = fHyperlipidemia;
    }

    public Integer getFHypertension()
    {
        return fHypertension;
    }

    public void setFHypertension(Integer fHypertension)
    {
        this.fHypertension = fHypertension;
    }

    public Integer getFHyperuricemia()
    {
        return fHyperuricemia;
    }

    public void setFHyperuricemia(Integer fHyperuricemia)
    {
        this.fHyperuricemia = fHyperuricemia;
    }

    public Integer getFOsteoporosis()
    {
        return fOsteoporosis;
    }

    public void setFOsteoporosis(Integer fOsteoporosis)
    {
        this.fOsteoporosis = fOsteoporosis;
    }

    /**
     * The user's own disease fields, angiocarpy through osteoporosis, are also outside ICV's
     * checks.
     */
    public Integer getAngiocarpy()
    {
        return angiocarpy;
    }

    public void setAngiocarpy(Integer angiocarpy)
    {
        this.angiocarpy = angiocarpy;
    }

    public Integer getCancerAndTumor()
    {
        return cancerAndTumor;
    }

    public void setCancerAndTumor(Integer cancerAndTumor)
    {
        this.cancerAndTumor = cancerAndTumor;
    }

    public Integer getCerebrovascular()
    {
        return cerebrovascular;
    }

    public void setCerebrovascular(Integer cerebrovascular)
    {
        this.cerebrovascular = cerebrovascular;
    }

    public Integer getDiabetesMellitus()
    {
        return diabetesMellitus;
    }

    public void setDiabetesMellitus(Integer diabetesMellitus)
    {
        this.diabetesMellitus = diabetesMellitus;
    }

    public Integer getHyperlipidemia()
    {
        return hyperlipidemia;
    }

    public void setHyperlipidemia(Integer hyperlipidemia)
    {
        this.hyperlipidemia = hyperlipidemia;
    }

    public Integer getHypertension()
    {
        return hypertension;
    }

    public void setHypertension(Integer hypertension)
    {
        this.hypertension = hypertension;
    }

    public Integer getHyperuricemia()
    {
        return hyperuricemia;
    }

    public void setHyperuricemia(Integer hyperuricemia)
    {
        this.hyperuricemia = hyperuricemia;
    }

    public Integer getOsteoporosis()
    {
        return osteoporosis;
    }

    public void setOsteoporosis(Integer osteoporosis)
    {
        this.osteoporosis = osteoporosis;
    }

    /**
     * Unlike the individual disease fields before it, chronicDisease is required by ICV and must
     * not stay at -1.
     */
    public Integer getChronicDisease()
    {
        return chronicDisease;
    }

    public void setChronicDisease(Integer chronicDisease)
    {
        this.chronicDisease = chronicDisease;
    }

    public Integer getVitamin()
    {
        return vitamin;
    }

    /**
     * vitamin, antibiotic, tranquilizer, exhilarant and drug are all required by ICV, so each
     * needs a value other than -1 for a complete record.
     */
    public void setVitamin(Integer vitamin)
    {
        this.vitamin = vitamin;
    }

    public Integer getAntibiotic()
    {
        return antibiotic;
    }

    public void setAntibiotic(Integer antibiotic)
    {
        this.antibiotic = antibiotic;
    }

    public Integer getTranquilizer()
    {
        return tranquilizer;
    }

    public void setTranquilizer(Integer tranquilizer)
    {
        this.tranquilizer = tranquilizer;
    }

    public Integer getExhilarant()
    {
        return exhilarant;
    }

    public void setExhilarant(Integer exhilarant)
    {
        this.exhilarant = exhilarant;
    }

    public Integer getDrug()
    {
        return drug;
    }

    public void setDrug(Integer drug)
    {
        this.drug = drug;
    }

    /**
     * airQuality is the last field ICV checks and the only environment answer it requires.
     */
    public Integer getAirQuality()
    {
        return airQuality;
    }

    public void setAirQuality(Integer airQuality)
    {
        this.airQuality = airQuality;
    }

    /**
     * The exercise answers, walk through yoga, are stored and printed but never checked by ICV.
     */
    public Integer getWalk()
    {
        return walk;
    }

    public void setWalk(Integer walk)
    {
        this.walk = walk;
    }

    public Integer getAerobics()
    {
        return aerobics;
    }

    public void setAerobics(Integer aerobics)
    {
        this.aerobics = aerobics;
    }

    public Integer getClimbMountain()
    {
        return climbMountain;
    }

    public void setClimbMountain(Integer climbMountain)
    {
        this.climbMountain = climbMountain;
    }

    public Integer getCycle()
    {
        return cycle;
    }

    public void setCycle(Integer cycle)
    {
        this.cycle = cycle;
    }

    public Integer getDance()
    {
        return dance;
    }

    public void setDance(Integer dance)
    {
        this.dance = dance;
    }

    /**
     * Returns the stored answer for the field named fbv, or -1 if it was never set. ICV does not
     * check it.
     */
    public Integer getFbv()
    {
        return fbv;
    }

    public void setFbv(Integer fbv)
    {
        this.fbv = fbv;
    }

    public Integer getMassSportsActivities()
    {
        return massSportsActivities;
    }

    public void setMassSportsActivities(Integer massSportsActivities)
    {
        this.massSportsActivities = massSportsActivities;
    }

    public Integer getOtherball()
    {
        return otherball;
    }

    public void setOtherball(Integer otherball)
    {
        this.otherball = otherball;
    }

    public Integer getPowerEquipment()
    {
        return powerEquipment;
    }

    public void setPowerEquipment(Integer powerEquipment)
    {
        this.powerEquipment = powerEquipment;
    }

    public Integer getRun()
    {
        return run;
    }

    public void setRun(Integer run)
    {
        this.run = run;
    }

    public Integer getSwim()
    {
        return swim;
    }

    public void setSwim(Integer swim)
    {
        this.swim = swim;
    }

    public Integer getYoga()
    {
        return yoga;
    }

    public void setYoga(Integer yoga)
    {
        this.yoga = yoga;
    }

    /**
     * The environment answers from aroundNoice through newRenovation are optional as far as ICV is
     * concerned. Unlike airQuality, they can stay at -1.
     */
    public Integer getAroundNoice()
    {
        return aroundNoice;
    }

    public void setAroundNoice(Integer aroundNoice)
    {
        this.aroundNoice = aroundNoice;
    }

    public Integer getBadVentilationIndoor()
    {
        return badVentilationIndoor;
    }

    public void setBadVentilationIndoor(Integer badVentilationIndoor)
    {
        this.badVentilationIndoor = badVentilationIndoor;
    }

    public Integer getCloseAirportStation()
    {
        return closeAirportStation;
    }

    public void setCloseAirportStation(Integer closeAirportStation)
    {
        this.closeAirportStation = closeAirportStation;
    }

    public Integer getCloseArtery()
    {
        return closeArtery;
    }

    public void setCloseArtery(Integer closeArtery)
    {
        this.closeArtery = closeArtery;
    }

    public Integer getCloseBusinessCenter()
    {
        return closeBusinessCenter;
    }

    public void setCloseBusinessCenter(Integer closeBusinessCenter)
    {
        this.closeBusinessCenter = closeBusinessCenter;
    }

    public Integer getCloseGarbageDump()
    {
        return closeGarbageDump;
    }

    public void setCloseGarbageDump(Integer closeGarbageDump)
    {
        this.closeGarbageDump = closeGarbageDump;
    }

    public Integer getCloseHeavyIndustry()
    {
        return closeHeavyIndustry;
    }

    public void setCloseHeavyIndustry(Integer closeHeavyIndustry)
    {
        this.closeHeavyIndustry = closeHeavyIndustry;
    }

    /**
     * Held as an Integer like the yes/no style answers around it. Nothing here limits its range,
     * so any integer or null is accepted.
     */
    public Integer getCommunityGreeningRate()
    {
        return communityGreeningRate;
    }

    public void setCommunityGreeningRate(Integer communityGreeningRate)
    {
        this.communityGreeningRate = communityGreeningRate;
    }

    public Integer getElectromagneticRadiationStong()
    {
        return electromagneticRadiationStong;
    }

    public void setElectromagneticRadiationStong(Integer electromagneticRadiationStong)
    {
        this.electromagneticRadiationStong = electromagneticRadiationStong;
    }

    public Integer getHumidityUncomfortableIndoor()
    {
        return humidityUncomfortableIndoor;
    }

    public void setHumidityUncomfortableIndoor(Integer humidityUncomfortableIndoor)
    {
        this.humidityUncomfortableIndoor = humidityUncomfortableIndoor;
    }

    public Integer getNewFurniture()
    {
        return newFurniture;
    }

    public void setNewFurniture(Integer newFurniture)
    {
        this.newFurniture = newFurniture;
    }

    public Integer getNewRenovation()
    {
        return newRenovation;
    }

    public void setNewRenovation(Integer newRenovation)
    {
        this.newRenovation = newRenovation;
    }

    /**
     * less20 and morethan5 are separate fields with no link enforced between them. Each is set and
     * read on its own, and neither is checked by ICV.
     */
    public Integer getLess20()
    {
        return less20;
    }

    public void setLess20(Integer less20)
    {
        this.less20 = less20;
    }

    public Integer getMorethan5()
    {
        return morethan5;
    }

    public void setMorethan5(Integer morethan5)
    {
        this.morethan5 = morethan5;
    }

    /**
     * The conditions from arthritis through varicosity, and beriberi, are optional to ICV and keep
     * -1 until set.
     */
    public Integer getArthritis()
    {
        return arthritis;
    }

    public void setArthritis(Integer arthritis)
    {
        this.arthritis = arthritis;
    }

    public Integer getCataract()
    {
        return cataract;
    }

    public void setCataract(Integer cataract)
    {
        this.cataract = cataract;
    }

    public Integer getDentalCaries()
    {
        return dentalCaries;
    }

    public void setDentalCaries(Integer dentalCaries)
    {
        this.dentalCaries = dentalCaries;
    }

    public Integer getEczemaOrDermatitis()
    {
        return eczemaOrDermatitis;
    }

    public void setEczemaOrDermatitis(Integer eczemaOrDermatitis)
    {
        this.eczemaOrDermatitis = eczemaOrDermatitis;
    }

    public Integer getGeneralAnemia()
    {
        return generalAnemia;
    }

    public void setGeneralAnemia(Integer generalAnemia)
    {
        this.generalAnemia = generalAnemia;
    }

    public Integer getHemolyticAnemia()
    {
        return hemolyticAnemia;
    }

    public void setHemolyticAnemia(Integer hemolyticAnemia)
    {
        this.hemolyticAnemia = hemolyticAnemia;
    }

    public Integer getMegaloblasticAnemia()
    {
        return megaloblasticAnemia;
    }

    public void setMegaloblasticAnemia(Integer megaloblasticAnemia)
    {
        this.megaloblasticAnemia = megaloblasticAnemia;
    }

    public Integer getOsteomalacia()
    {
        return osteomalacia;
    }

    public void setOsteomalacia(Integer osteomalacia)
    {
        this.osteomalacia = osteomalacia;
    }

    /**
     * Returns the field ronDeficiencyAnemia as named, -1 until set. The accessor names follow the
     * field name exactly.
     */
    public Integer getRonDeficiencyAnemia()
    {
        return ronDeficiencyAnemia;
    }

    public void setRonDeficiencyAnemia(Integer ronDeficiencyAnemia)
    {
        this.ronDeficiencyAnemia = ronDeficiencyAnemia;
    }

    public Integer getTheThyroidGlandOrHypothyroidism()
    {
        return theThyroidGlandOrHypothyroidism;
    }

    public void setTheThyroidGlandOrHypothyroidism(Integer theThyroidGlandOrHypothyroidism)
    {
        this.theThyroidGlandOrHypothyroidism = theThyroidGlandOrHypothyroidism;
    }

    public Integer getVaricosity()
    {
        return varicosity;
    }

    public void setVaricosity(Integer varicosity)
    {
        this.varicosity = varicosity;
    }

    /**
     * Returns null until setJaldeDorID is called, since this field has no -1 default.
     */
    public String getJaldeDorID()
    {
        return jaldeDorID;
    }

    /**
     * Accepts any string or null. Nothing in this class checks its format or links it to the other
     * fields.
     */
    public void setJaldeDorID(String jaldeDorID)
    {
        this.jaldeDorID = jaldeDorID;
    }

    /**
     * Declared last among the health fields even though its accessors follow jaldeDorID's.
     * toString still lists beriberi before jaldeDorID.
     */
    public Integer getBeriberi()
    {
        return beriberi;
    }

    public void setBeriberi(Integer beriberi)
    {
        this.beriberi = beriberi;
    }

    /**
     * Returns a shallow copy made by Object.clone. Every field is a Double, Integer or String, all
     * immutable, so setting a field on the copy never changes the original. It is protected, so
     * only this package and subclasses can call it.
     */
    @Override
    protected UserHealthInfoDto clone()
    {
        // Stays null only if super.clone throws. Object.clone does not throw for a class that
        // implements Cloneable, as this one does.
        UserHealthInfoDto ret = null;
        
        try {
            // Object.clone copies every field value, including the -1 defaults and jaldeDorID,
            // without running constructors or field initializers.
            ret = (UserHealthInfoDto)super.clone();
        } catch (CloneNotSupportedException e) {
            // The exception is printed and swallowed, so this method never throws it. It would
            // return null instead.
            e.printStackTrace();
        }
        
        return ret;
    }

    /*
     * Whether all required fields have been filled in (none still at -1).
     */
    public boolean ICV()
    {
        // Checks run in order and return false at the first missing answer. For a Double the test
        // works out to value + 1 < 0.000001. Height -1.0 gives 0 and fails, height 175.0 gives 176
        // and passes, and height -3.0 gives -2 and also fails. So any value below about -0.999999
        // counts as missing, not only -1 exactly.
        if(this.height-(-1)<0.000001)
            return false;
        if(this.weight-(-1)<0.000001)
            return false;
        // Same tolerance test as height. A waistline of 0.0 gives 1, which is not below 0.000001,
        // so it passes.
        if(this.waistline-(-1)<0.000001)
            return false;
       
        // bustline and hips use the same test, so a negative measurement below about -1 is
        // rejected exactly as -1 is.
        if(this.bustline-(-1)<0.000001)
            return false;
        if(this.hips-(-1)<0.000001)
            return false;
       
        // Integer answers are compared exactly. The Integer unboxes and only -1 itself fails,
        // while 0, -2 or any other value passes and null throws a NullPointerException.
        if(this.dailyActivityIntensity==-1)
            return false;
        if(this.dailyOutHabit==-1)
            return false;
        if(this.physicalExaminationFrequency==-1)
            return false;
       
        if(this.seeDoctorHabit==-1)
            return false;
        // chronicDisease is the only condition answer checked here. The family and individual
        // disease fields are skipped.
        if(this.chronicDisease==-1)
            return false;
        // The five medication answers, from vitamin down to drug, are all required.
        if(this.vitamin==-1)
            return false;
        if(this.antibiotic==-1)
            return false;
        if(this.tranquilizer==-1)
            return false;
       
        if(this.exhilarant==-1)
            return false;
        if(this.drug==-1)
            return false;
        // airQuality is the only environment answer required. The exercise fields, the other
        // environment fields, the later conditions and jaldeDorID are never read here.
        if(this.airQuality==-1)
            return false;
        // Reached only when all sixteen checks pass: five Double measurements and eleven Integer
        // answers.
        return true;
    }

    @Override
    public String toString()
    {
        // Lists every field in declaration order, ending with jaldeDorID. A new field must be added
        // here by hand to appear. Unanswered numbers print as -1 and unset ones as null.
        return "UserHealthInfoDto [height=" + height + ", weight=" + weight + ", waistline=" + waistline + ", bustline="
                + bustline + ", hips=" + hips + ", dailyActivityIntensity=" + dailyActivityIntensity
                + ", dailyOutHabit=" + dailyOutHabit + ", physicalExaminationFrequency=" + physicalExaminationFrequency
                + ", seeDoctorHabit=" + seeDoctorHabit + ", fAngiocarpy=" + fAngiocarpy + ", fCancerAndTumor="
                + fCancerAndTumor + ", fCerebrovascular=" + fCerebrovascular + ", fDiabetesMellitus="
                + fDiabetesMellitus + ", fHyperlipidemia=" + fHyperlipidemia + ", fHypertension=" + fHypertension
                + ", fHyperuricemia=" + fHyperuricemia + ", fOsteoporosis=" + fOsteoporosis + ", angiocarpy="
                + angiocarpy + ", cancerAndTumor=" + cancerAndTumor + ", cerebrovascular=" + cerebrovascular
                + ", diabetesMellitus=" + diabetesMellitus + ", hyperlipidemia=" + hyperlipidemia + ", hypertension="
                + hypertension + ", hyperuricemia=" + hyperuricemia + ", osteoporosis=" + osteoporosis
                + ", chronicDisease=" + chronicDisease + ", vitamin=" + vitamin + ", antibiotic=" + antibiotic
                + ", tranquilizer=" + tranquilizer + ", exhilarant=" + exhilarant + ", drug=" + drug + ", airQuality="
                + airQuality + ", walk=" + walk + ", aerobics=" + aerobics + ", climbMountain=" + climbMountain
                + ", cycle=" + cycle + ", dance=" + dance + ", fbv=" + fbv + ", massSportsActivities="
                + massSportsActivities + ", otherball=" + otherball + ", powerEquipment=" + powerEquipment + ", run="
                + run + ", swim=" + swim + ", yoga=" + yoga + ", aroundNoice=" + aroundNoice + ", badVentilationIndoor="
                + badVentilationIndoor + ", closeAirportStation=" + closeAirportStation + ", closeArtery=" + closeArtery
                + ", closeBusinessCenter=" + closeBusinessCenter + ", closeGarbageDump=" + closeGarbageDump
                + ", closeHeavyIndustry=" + closeHeavyIndustry + ", communityGreeningRate=" + communityGreeningRate
                + ", electromagneticRadiationStong=" + electromagneticRadiationStong + ", humidityUncomfortableIndoor="
                + humidityUncomfortableIndoor + ", newFurniture=" + newFurniture + ", newRenovation=" + newRenovation
                + ", less20=" + less20 + ", morethan5=" + morethan5 + ", arthritis=" + arthritis + ", cataract="
                + cataract + ", dentalCaries=" + dentalCaries + ", eczemaOrDermatitis=" + eczemaOrDermatitis
                + ", generalAnemia=" + generalAnemia + ", hemolyticAnemia=" + hemolyticAnemia + ", megaloblasticAnemia="
                + megaloblasticAnemia + ", osteomalacia=" + osteomalacia + ", ronDeficiencyAnemia="
                + ronDeficiencyAnemia + ", theThyroidGlandOrHypothyroidism=" + theThyroidGlandOrHypothyroidism
                + ", varicosity=" + varicosity + ", beriberi=" + beriberi + ", jaldeDorID=" + jaldeDorID + "]";
    }
}
