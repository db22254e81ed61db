package com.jaldedor.m.apps.lbs;

/**
 * A closed range of speeds [low, high] used by MatMatchTable.
 */
public class Range
{
    private double m_Low;
    private double m_High;

    public Range(double aLow, double aHigh)
    {
        m_Low = aLow;
        m_High = aHigh;
    }

    /**
     * Bigger-or-equal the low bound and less-or-equal the high bound.
     */
    public boolean containsBELE(double aValue)
    {
        return aValue >= m_Low && aValue <= m_High;
    }

    public double getLow()
    {
        return m_Low;
    }

    public double getHigh()
    {
        return m_High;
    }
}
