/*
 * Keeps a list of recent search texts, loaded once from the FoodSetting SharedPreferences file
 * when the single instance is created and capped at five by addSearchText. addSearchText and
 * clearSearchList change only the in-memory list, and save writes it back as one string joined
 * with ",,,".
 */
package com.jaldedor.m.apps.food;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JaldeDorFoodSetting {

	//静态变量 -------------------------------------------------------
	private static final String FOOD_SETTING_FILE = "FoodSetting";
	private static final String FOOD_SEARCH_LIST = "SEARCH_LIST";
	/**
	 * A search text that itself contains ",,," is split into several entries on the next load.
	 */
	private static final String FOOD_SEARCH_SPLIT = ",,,";
	private static final int FOOD_SEARCH_NUM = 5;
	

	private static JaldeDorFoodSetting mInstance;
	private SharedPreferences mSp;
	
	//变量 -------------------------------------------------------
	private String m_strSearchInfo;
	private List<String> m_SearchList;
	
	private JaldeDorFoodSetting(Context context) {
		init(context);
	}
	
	/**
	 * The Context is used only on the first call; later calls ignore it.
	 */
	public static synchronized JaldeDorFoodSetting getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new JaldeDorFoodSetting(context);
		}
		return mInstance;
	}
	
	private void init(Context context){
		
		mSp = context.getSharedPreferences(FOOD_SETTING_FILE, Context.MODE_PRIVATE);
		if(mSp != null){
			m_strSearchInfo = mSp.getString(FOOD_SEARCH_LIST, "");
			m_SearchList = new ArrayList<String>();
			// Skipping split for an empty string keeps the list empty, since splitting "" would
			// yield one empty entry.
			if(m_strSearchInfo.length()>0){
				String[] aTemp = m_strSearchInfo.split(FOOD_SEARCH_SPLIT);
				m_SearchList.addAll(Arrays.asList(aTemp));
			}
		}
	}
	
	public String getSearchText(int index){
		
		// An index at or past the end returns ""; a negative index reaches get and throws.
		if(m_SearchList.size()>index){
			return m_SearchList.get(index);
		}else{
			return "";
		}
	}
	
	/**
	 * 获取搜索列表
	 */
	public List<String> getSearchList(){
		return m_SearchList;
	}
	
	/**
	 * 清空搜索历史
	 */
	public void clearSearchList(){
		m_SearchList.clear();
	}
	
	/**
	 * 添加进去
	 * @param text
	 */
	public void addSearchText(String text){
		
		//去除重复的,以及超多数量的.
		if(text == null || text.length()<1)
			return;
		
		// Only the first equal entry is removed, so a repeated text moves to the front instead of
		// appearing twice.
		for(int i=0;i< m_SearchList.size();++i){
			String aTemp = m_SearchList.get(i);
			if(text.equals(aTemp)){
				m_SearchList.remove(i);
				break;
			}
		}
		
		// Drops the last, oldest entry so a five-entry list stays at five; for example adding f to
		// [a,b,c,d,e] gives [f,a,b,c,d], while adding c gives [c,a,b,d,e] because the earlier
		// removal already made room.
		if(m_SearchList.size()>=FOOD_SEARCH_NUM){
			m_SearchList.remove(m_SearchList.size()-1);
		}
		
		m_SearchList.add(0, text);
	}
	
	/**
	 * 保存搜索历史
	 */
	public void save(){
		String aTemp="";
		for(int i=0;i<m_SearchList.size();++i){
			if(i==0){
				aTemp = m_SearchList.get(i);
			}else{
				aTemp = aTemp+FOOD_SEARCH_SPLIT+m_SearchList.get(i);
			}
		}
		
		if(mSp!=null){
			SharedPreferences.Editor editor = mSp.edit();
			editor.putString(FOOD_SEARCH_LIST, aTemp);
			// commit writes to storage synchronously on the calling thread.
			editor.commit();
		}
	}
}
