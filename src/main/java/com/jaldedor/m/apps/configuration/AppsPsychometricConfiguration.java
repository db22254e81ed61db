/*
 * Extends AppsBaseConfiguration with one text field, Summary, which getDetails and setDetails read
 * and write. It is null until set.
 */
package com.jaldedor.m.apps.configuration;

public class AppsPsychometricConfiguration extends AppsBaseConfiguration {

    private static final long serialVersionUID = 5189209090227686248L;

    private String Summary;
    
    
    public String getDetails()
    {
        return Summary;
    }

    public void setDetails(String summary)
    {
        Summary = summary;
    }
    
}
