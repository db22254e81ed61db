/*
 * Holds one app's configuration as a serializable bean: an id, a belong type, a URL and two
 * AppConfigStatus values. Each field starts null and is read and written through plain getters and
 * setters, with no checks.
 */
package com.jaldedor.m.apps;

import java.io.Serializable;

public class JaldeDorApplicationConifg implements Serializable
{

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 5659203181195869113L;
    
    /**
     * Both m_AppConfigStatus and m_AppStatus take values from this two-value enum.
     */
    public enum AppConfigStatus
    {
        AppConfiStatus_Location,
        AppConfiStatus_Remote
    }
    
    /**
     * No field in this class uses AppType.
     */
    public enum AppType
    {
        
        AppType_LBS,
        AppType_MicroSport,
        AppType_PsychologySport,
        AppType_InputSport,
        AppType_DrinkWater,
        AppType_AlarmClock
    }
    
    private AppConfigStatus m_AppConfigStatus = null;
    
    private String          m_AppID           = null;
    
    private String          m_BelongType      = null;

    /**
     * This field has the same type as m_AppConfigStatus but is stored and read independently
     * through getAppStatus and setAppStatus.
     */
    private AppConfigStatus m_AppStatus       = null;
    
    private String          m_AppUrl          = null;
    
    public AppConfigStatus getAppConfigStatus()
    {
        return m_AppConfigStatus;
    }

    public void setAppConfigStatus(AppConfigStatus m_AppConfigStatus)
    {
        this.m_AppConfigStatus = m_AppConfigStatus;
    }

    public String getAppID()
    {
        return m_AppID;
    }

    public void setAppID(String m_AppID)
    {
        this.m_AppID = m_AppID;
    }

    public String getBelongType()
    {
        return m_BelongType;
    }

    public void setBelongType(String m_BelongType)
    {
        this.m_BelongType = m_BelongType;
    }

    public AppConfigStatus getAppStatus()
    {
        return m_AppStatus;
    }

    public void setAppStatus(AppConfigStatus m_AppStatus)
    {
        this.m_AppStatus = m_AppStatus;
    }

    public String getAppUrl()
    {
        return m_AppUrl;
    }

    public void setAppUrl(String m_AppUrl)
    {
        this.m_AppUrl = m_AppUrl;
    }



}
