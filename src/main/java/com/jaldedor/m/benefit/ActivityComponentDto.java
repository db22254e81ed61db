/*
 * Pairs a list of public benefit activities with a Long count, both null until set. The setter
 * stores the caller's list reference itself, so later changes to that list show through the
 * getter.
 */
package com.jaldedor.m.benefit;

import java.util.List;

public class ActivityComponentDto {
    private List<PublicBenefitActivity> publicBenefitActivitys;
    private Long times;

    public List<PublicBenefitActivity> getPublicBenefitActivitys() {
        return publicBenefitActivitys;
    }

    public void setPublicBenefitActivitys(List<PublicBenefitActivity> publicBenefitActivitys) {
        this.publicBenefitActivitys = publicBenefitActivitys;
    }

    public Long getTimes() {
        return times;
    }

    public void setTimes(Long times) {
        this.times = times;
    }
}
