/*
 * Holds one assessment's identifier, display name, resource path and participation status as a
 * mutable, serializable bean. Each getter returns the field as last set, with no checks or
 * defaults.
 */
package com.jaldedor.m.assessmentconfig;

import java.io.Serializable;

public class JaldeDorAssessmentConfig implements Serializable {
    /**
     * The fixed serialVersionUID lets stored instances deserialize after recompiling, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = -4739109098105445656L;
    private String m_AssessmentID;//测评的id
    private String m_AssessmentName;//测评的名称
    private String m_ResourceUrl;//测评资源路径
    /**
     * Has no initializer, so the status is null rather than Ass_Null until setAssessmentStatus is
     * called.
     */
    private Assessment_Status m_Status;//该测评的参加情况

    /**
     * Java serializes enum constants by name, so renaming a constant breaks reading objects stored
     * with the old name.
     */
    public static enum Assessment_Status{
        Ass_Null,//未开始
        Ass_Location,//本地已经参加
        Ass_Remote,//线上已经参加
    }

    public void setAssessmentID(String aAssessmentID) {
        m_AssessmentID = aAssessmentID;
    }

    public String getAssessmentID() {
        return m_AssessmentID;
    }

    public void setAssessmentName(String aAssessmentName) {
        m_AssessmentName = aAssessmentName;
    }

    public String getAssessmentName() {
        return m_AssessmentName;
    }

    public void setAssessmentStatus(Assessment_Status aStatus)  {
        m_Status = aStatus;
    }

    public Assessment_Status getAssessmentStatus() {
        return m_Status;
    }

    public void setAssessmentResourceUrl(String aResUrl) {
        m_ResourceUrl = aResUrl;
    }

    public String getAssessmentResourceUrl() {
        return m_ResourceUrl;
    }
}
