package com.jaldedor.m.benefit;

/**
 * Carries a project's name, signature and two amounts for a donation screen. The amounts are
 * primitive floats, so an unset amount reads as 0.0f and cannot be told apart from a real zero.
 */
public class ProjectDonateInfo {
    private String name;
    /**
     * Defaults to 0.0f; the setter accepts any float, including negative values.
     */
    private float residueSum;
    private String signature;
    private float walletSum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getResidueSum() {
        return residueSum;
    }

    public void setResidueSum(float residueSum) {
        this.residueSum = residueSum;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public float getWalletSum() {
        return walletSum;
    }

    public void setWalletSum(float walletSum) {
        this.walletSum = walletSum;
    }
}
