/*
 * Holds one medical-history entry for a user as a serializable bean: which sickness, under which
 * names and ID, what history type, whose record, and when it was last modified. Fields start null
 * and the setters store values unchecked.
 */
package com.jaldedor.m.account.serverdata;

import java.io.Serializable;
import java.util.Date;

public class UserMedicalHistory implements Serializable
{
    /**
     * Kept fixed so streams written earlier still deserialize. Changing it makes them fail with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 6609485430263009195L;
    
    private Integer medicalHistoryType;
    
    private Date modifyDate;
    
    private String sicknessCnName;
    
    private String sicknessID;
    
    private String sicknessName;
    
    private String userID;
    
    private String userMedicalhistoryID;

    /**
     * There is no sentinel default here. Null means unset, unlike the -1 used in
     * UserHealthInfoDto.
     */
    public Integer getMedicalHistoryType()
    {
        return medicalHistoryType;
    }

    public void setMedicalHistoryType(Integer medicalHistoryType)
    {
        this.medicalHistoryType = medicalHistoryType;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing the returned object also changes
     * this entry's modifyDate.
     */
    public Date getModifyDate()
    {
        return modifyDate;
    }

    public void setModifyDate(Date modifyDate)
    {
        this.modifyDate = modifyDate;
    }

    public String getSicknessCnName()
    {
        return sicknessCnName;
    }

    public void setSicknessCnName(String sicknessCnName)
    {
        this.sicknessCnName = sicknessCnName;
    }

    public String getSicknessID()
    {
        return sicknessID;
    }

    public void setSicknessID(String sicknessID)
    {
        this.sicknessID = sicknessID;
    }

    public String getSicknessName()
    {
        return sicknessName;
    }

    public void setSicknessName(String sicknessName)
    {
        this.sicknessName = sicknessName;
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public String getUserMedicalhistoryID()
    {
        return userMedicalhistoryID;
    }

    public void setUserMedicalhistoryID(String userMedicalhistoryID)
    {
        this.userMedicalhistoryID = userMedicalhistoryID;
    }
}
