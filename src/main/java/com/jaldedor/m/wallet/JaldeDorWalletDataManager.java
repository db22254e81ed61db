/*
 * Holds the wallet state shared by the wallet screens in one lazily created instance: the wallet
 * summary, two paged bill lists, a paged friend list, and the latest goods list and goods detail.
 * Reply-handling code fills it through the set and add methods, and screens read it back through
 * the getters. A paged list is built by clearing it and then appending pages. The getters return
 * the stored list objects, so readers see later appends.
 */
package com.jaldedor.m.wallet;

import com.jaldedor.m.social.Friends;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class JaldeDorWalletDataManager {

	private static JaldeDorWalletDataManager mInstance;
	
	//账号的钱包信息
	private WalletInfoData m_WalletInfo;
	//账户的赚钱记录
	private List<WalletBillData> m_MakeMoneyBillList;
	//账户的使用记录
	private List<WalletBillData> m_LayOutBillList;
	private List<Friends> m_FriendsList;
	//当前转增的好友
	public Friends m_curFriend;
	private WalletGoodsListData m_WalletGoodsListData;
	private WalletGoodsDetailData m_WalletGoodsDetailData;
	
	public String m_strCurGoodsType;
	public WalletGoodsItemData m_CurBuyData;
	public Double m_dMoney;
	
	private JaldeDorWalletDataManager() {
		
	}

	/**
	 * Synchronized so two threads calling at once cannot each create an instance; the first call
	 * creates it and it is kept from then on.
	 */
	public static synchronized JaldeDorWalletDataManager getInstance() {
		if (mInstance == null) {
			mInstance = new JaldeDorWalletDataManager();
		}
		
		return mInstance;
	}
	
	/**
	 *  返回保留两位小数的字符串，值为0时返回"0"
	 * @param dHeat 金额
	 * @return 格式化后的字符串
	 */
	public static String formetMoneySize(Double dHeat)
	{
		DecimalFormat df = new DecimalFormat("0.00");
		String strWrongSize = "0";
		// The Double is unboxed here, so a null argument throws NullPointerException; zero,
		// including -0.0, gives the bare "0". Otherwise two decimals are always printed: 3.14159
		// gives "3.14", 12.5 gives "12.50", and 0.004 rounds to "0.00", not "0".
		if(dHeat == 0)
		{
			return strWrongSize;
		}
		else
		{
			String strHeatSize = df.format(dHeat);
			return strHeatSize;
		}
	}
	
	
	public WalletInfoData getWalletInfo() {
		return m_WalletInfo;
	}

	public void setWalletInfo(WalletInfoData walletInfo) {
		this.m_WalletInfo = walletInfo;
	}

	public List<WalletBillData> getMakeMoneyBillList() {
		return m_MakeMoneyBillList;
	}

	/**
	 * Stores the caller's list reference as is, so later clear and add calls change that same
	 * list.
	 */
	public void setMakeMoneyBillList(List<WalletBillData> makeMoneyBillList) {
		m_MakeMoneyBillList = makeMoneyBillList;
	}
	
	/**
	 * Empties the list but keeps the object; does nothing before any list exists.
	 */
	public void clearMakeMoneyBillList() {
		if (m_MakeMoneyBillList != null) {
			m_MakeMoneyBillList.clear();
		}
	}
	
	/**
	 * Creates the list on first use, then appends; a null page is ignored. Reloading page 1
	 * without a clear first leaves the old entries and adds the new ones after them.
	 */
	public void addMakeMoneyBillList(List<WalletBillData> makeMoneyBillList) {
		if (m_MakeMoneyBillList == null) {
			m_MakeMoneyBillList = new ArrayList<WalletBillData>();
		}
		
		if (makeMoneyBillList != null) {
			m_MakeMoneyBillList.addAll(makeMoneyBillList);
		}
	}

	public List<WalletBillData> getLayOutBillList() {
		return m_LayOutBillList;
	}

	public void setLayOutBillList(List<WalletBillData> layOutBillList) {
		m_LayOutBillList = layOutBillList;
	}
	
	public void clearLayOutBillList() {
		if (m_LayOutBillList != null) {
			m_LayOutBillList.clear();
		}
	}
	
	public void addLayOutBillList(List<WalletBillData> layOutBillList) {
		if (m_LayOutBillList == null) {
			m_LayOutBillList = new ArrayList<WalletBillData>();
		}
		
		if (layOutBillList != null) {
			m_LayOutBillList.addAll(layOutBillList);
		}
	}

	public List<Friends> getFriendsList() {
		return m_FriendsList;
	}

	public void setFriendsList(List<Friends> friendsList) {
		m_FriendsList = friendsList;
	}
	
	public void clearFriendsList() {
		if (m_FriendsList != null) {
			m_FriendsList.clear();
		}
	}
	
	public void addFriendsList(List<Friends> friendsList) {
		if (m_FriendsList == null) {
			m_FriendsList = new ArrayList<Friends>();
		}
		
		if (friendsList != null) {
			m_FriendsList.addAll(friendsList);
		}
	}
	
	public WalletGoodsListData getWalletGoodsListData() {
		return m_WalletGoodsListData;
	}

	public void setWalletGoodsListData(WalletGoodsListData walletGoodsListData) {
		this.m_WalletGoodsListData = walletGoodsListData;
	}

	public WalletGoodsDetailData getWalletGoodsDetailData() {
		return m_WalletGoodsDetailData;
	}

	public void setWalletGoodsDetailData(
			WalletGoodsDetailData walletGoodsDetailData) {
		this.m_WalletGoodsDetailData = walletGoodsDetailData;
	}
}
