/*
 * Lazily created singleton that holds the latest lottery draw result and lottery component info.
 * XiNianPrizeRequestManager writes both. Each setter replaces the previous value, and both getters
 * return null until they are first set.
 */
package com.jaldedor.m.prize;

public class JaldeDorPrizeDataManager
{
	private static JaldeDorPrizeDataManager	mInstance;
	private PrizeResultData			  m_ResultData;
	private PrizeInfoData 			  m_InfoData;
	private JaldeDorPrizeDataManager()
	{
	}

	/**
	 * Synchronized so concurrent first calls still create only one instance.
	 */
	public static synchronized JaldeDorPrizeDataManager getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new JaldeDorPrizeDataManager();
		}
		return mInstance;
	}

	public PrizeResultData getResultData() {
		return m_ResultData;
	}

	public void setResultData(PrizeResultData resultData) {
		m_ResultData = resultData;
	}

	public PrizeInfoData getInfoData() {
		return m_InfoData;
	}

	public void setInfoData(PrizeInfoData infoData) {
		m_InfoData = infoData;
	}
}
