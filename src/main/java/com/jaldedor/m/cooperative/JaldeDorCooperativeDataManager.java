/*
 * Holds the cooperative race data in one shared, lazily built instance: the race lists, the
 * current race, the group, its messages and the award and prize lists. Each list is kept by
 * reference, so a getter hands out the live list and a clear method empties it in place rather
 * than replacing it. The four paged lists also grow through add methods, which build an empty
 * ArrayList on first use and append each new batch after the earlier ones.
 */
package com.jaldedor.m.cooperative;

import java.util.ArrayList;
import java.util.List;

public class JaldeDorCooperativeDataManager {

	private static JaldeDorCooperativeDataManager mInstance;
	
	private List<CooperativeRaceInfoData> m_RaceInfoDataList;
	private List<CooperativeGroupUserData> m_AwardUserList;
	private CooperativeRaceInfoData m_CurRaceInfoData;
	private CooperativeGroupData m_GroupData;
	private List<CooperativeMsgData> m_MsgList;
	
	public String m_cooperationRaceExpectID;
	public String m_name;
	public String m_time;
	public int m_status;

	private List<CooperativeRaceInfoData> m_HisRaceList;
	private List<CooperativeRaceInfoData> m_HisMyRaceList;
	private List<CooperativePrizeInfoData> m_HisMyPrizeList;
	
	/**
	 * Synchronized so that two threads calling at once cannot each build an instance; the first
	 * call creates it and every later call returns the same object.
	 */
	public static synchronized JaldeDorCooperativeDataManager getInstance() {
		
		if (mInstance == null) {
			mInstance = new JaldeDorCooperativeDataManager();
		}
		
		return mInstance;
	}
	
	/**
	 * Private so getInstance is the only way to get the manager; every field starts null, so
	 * getters return null until a set or add call fills them.
	 */
	private JaldeDorCooperativeDataManager() {
		
	}

	public List<CooperativeRaceInfoData> getRaceInfoDataList() {
		return m_RaceInfoDataList;
	}

	public void setRaceInfoDataList(List<CooperativeRaceInfoData> raceInfoDataList) {
		m_RaceInfoDataList = raceInfoDataList;
	}
	
	public CooperativeRaceInfoData getCurRaceInfoData() {
		return m_CurRaceInfoData;
	}

	public void setCurRaceInfoData(CooperativeRaceInfoData curRaceInfoData) {
		m_CurRaceInfoData = curRaceInfoData;
	}
	
	public List<CooperativeGroupUserData> getAwardUserList() {
		return m_AwardUserList;
	}
	
	public void setAwardUserList(List<CooperativeGroupUserData> awardUserList) {
		m_AwardUserList = awardUserList;
	}
	
	public List<CooperativeRaceInfoData> getHisRaceList() {
		return m_HisRaceList;
	}

	public void setHisRaceList(List<CooperativeRaceInfoData> hisRaceList) {
		this.m_HisRaceList = hisRaceList;
	}
	
	/**
	 * Empties the list in place, so a list already returned by getHisRaceList sees the change; if
	 * the list was never created it stays null.
	 */
	public void clearHisRaceList() {
		if (m_HisRaceList != null) {
			m_HisRaceList.clear();
		}
	}
	
	/**
	 * Appends rather than replaces: loading a page of two rows and then another of two leaves four
	 * rows, so starting over needs clearHisRaceList first. A null argument still leaves an empty
	 * list behind when none existed.
	 */
	public void addHisRaceList(List<CooperativeRaceInfoData> hisRaceList) {
		if (m_HisRaceList == null) {
			m_HisRaceList = new ArrayList<CooperativeRaceInfoData>();
		}
		
		if (hisRaceList != null) {
			m_HisRaceList.addAll(hisRaceList);
		}
	}
	
	public List<CooperativeRaceInfoData> getHisMyRaceList() {
		return m_HisMyRaceList;
	}

	public void setHisMyRaceList(List<CooperativeRaceInfoData> hisMyRaceList) {
		this.m_HisMyRaceList = hisMyRaceList;
	}
	
	public void clearHisMyRaceList() {
		if (m_HisMyRaceList != null) {
			m_HisMyRaceList.clear();
		}
	}
	
	public void addHisMyRaceList(List<CooperativeRaceInfoData> hisMyRaceList) {
		if (m_HisMyRaceList == null) {
			m_HisMyRaceList = new ArrayList<CooperativeRaceInfoData>();
		}
		
		if (hisMyRaceList != null) {
			m_HisMyRaceList.addAll(hisMyRaceList);
		}
	}
	
	public List<CooperativePrizeInfoData> getHisMyPrizeList() {
		return m_HisMyPrizeList;
	}

	/**
	 * Stores the given list itself, so later add or clear calls change the caller's list too;
	 * passing null makes the next addHisMyPrizeList build a fresh list.
	 */
	public void setHisMyPrizeList(List<CooperativePrizeInfoData> hisMyPrizeList) {
		this.m_HisMyPrizeList = hisMyPrizeList;
	}
	
	public void clearHisMyPrizeList() {
		if (m_HisMyPrizeList != null) {
			m_HisMyPrizeList.clear();
		}
	}
	
	public void addHisMyPrizeList(List<CooperativePrizeInfoData> hisMyPrizeList) {
		if (m_HisMyPrizeList == null) {
			m_HisMyPrizeList = new ArrayList<CooperativePrizeInfoData>();
		}
		
		if (hisMyPrizeList != null) {
			m_HisMyPrizeList.addAll(hisMyPrizeList);
		}
	}
	
	public List<CooperativeMsgData> getMsgList() {
		return m_MsgList;
	}

	public void setMsgList(List<CooperativeMsgData> msgList) {
		this.m_MsgList = msgList;
	}	
	
	public void clearMsgList() {
		if (m_MsgList != null) {
			m_MsgList.clear();
		}
	}
	
	public void addMsgList(List<CooperativeMsgData> msgList) {
		if (m_MsgList == null) {
			m_MsgList = new ArrayList<CooperativeMsgData>();
		}
		
		if (msgList != null) {
			m_MsgList.addAll(msgList);
		}
	}

	public CooperativeGroupData getGroupData() {
		return m_GroupData;
	}

	public void setGroupData(CooperativeGroupData groupData) {
		this.m_GroupData = groupData;
	}

}
