/*
 * Gathers one user's donation summary for display: a total as text, a Long count and a page of
 * UserDonate entries wrapped in PageWrapper. All three start null and are replaced wholesale by
 * their setters.
 */
package com.jaldedor.m.benefit;

import com.jaldedor.m.plan.PageWrapper;

public class MyDonateDto {
    /**
     * Held as a String here, unlike the Integer sum in DonateDetail, so no arithmetic is done on
     * it in this class.
     */
    private String sum;
    private Long times;
    private PageWrapper<UserDonate> userDonates;

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public Long getTimes() {
        return times;
    }

    public void setTimes(Long times) {
        this.times = times;
    }

    public PageWrapper<UserDonate> getUserDonates() {
        return userDonates;
    }

    public void setUserDonates(PageWrapper<UserDonate> userDonates) {
        this.userDonates = userDonates;
    }
}
