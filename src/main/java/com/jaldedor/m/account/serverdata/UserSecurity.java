/*
 * Holds a user's contact details for account security: email and mobile number, each with its own
 * integer verification status, plus the owning user ID, a record ID and a modify date. It is a
 * plain serializable bean whose fields start null and whose setters store values unchecked.
 */
package com.jaldedor.m.account.serverdata;

import java.io.Serializable;
import java.util.Date;

public class UserSecurity implements Serializable
{

    /**
     * Kept fixed so earlier serialized instances still deserialize. Changing it breaks reading
     * them.
     */
    private static final long serialVersionUID = 5963103427857001700L;

    private String email;
    
    private Integer emailVerificationStatus;
    
    private String mobile;
    
    private Integer mobileVerificationStatus;
    
    private Date modifyDate;
    
    private String userID;
    
    private String userSecurityID;

    public String getEmail()
    {
        return email;
    }

    /**
     * Stores the address as given, with no format check and no reset of emailVerificationStatus.
     * The two fields change independently.
     */
    public void setEmail(String email)
    {
        this.email = email;
    }

    public Integer getEmailVerificationStatus()
    {
        return emailVerificationStatus;
    }

    public void setEmailVerificationStatus(Integer emailVerificationStatus)
    {
        this.emailVerificationStatus = emailVerificationStatus;
    }

    public String getMobile()
    {
        return mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public Integer getMobileVerificationStatus()
    {
        return mobileVerificationStatus;
    }

    public void setMobileVerificationStatus(Integer mobileVerificationStatus)
    {
        this.mobileVerificationStatus = mobileVerificationStatus;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it also changes this record.
     */
    public Date getModifyDate()
    {
        return modifyDate;
    }

    public void setModifyDate(Date modifyDate)
    {
        this.modifyDate = modifyDate;
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public String getUserSecurityID()
    {
        return userSecurityID;
    }

    public void setUserSecurityID(String userSecurityID)
    {
        this.userSecurityID = userSecurityID;
    }
}
