/*
 * Keeps the in-memory state shared by the food screens in one lazily created instance: the current
 * diet summary, calorie line and calendar lists, category lists, paged result lists for foods,
 * dishes and favorites keyed by an integer id, search results, and the current selection, search
 * text and category. Getters for most collections create an empty one on first access, so callers
 * get a list or map rather than null, while the per-id lookup getters return null instead. The set
 * methods empty the previously held list before swapping in the new reference, and the add methods
 * append a further page onto what is stored. Only getInstance is synchronized; the other members
 * have no locking.
 */
package com.jaldedor.m.apps.food;

import android.annotation.SuppressLint;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint would otherwise suggest SparseArray for the HashMaps keyed by Integer used below.
 */
@SuppressLint("UseSparseArrays")
public class JaldeDorFoodData {
	/**
	 * These values match the ones given to the two entries built in getMyCatalogList: 0 for the
	 * favorites entry and 1 for the history entry.
	 */
	public static final int FAVORITETYPE_FAVORITE = 0;
	public static final int FAVORITETYPE_HISTORY = 1;

	/** 餐的类型 **/
	public static final int MEALTYPE__BREAKFAST = 0;
	public static final int MEALTYPE__LUNCH = 1;
	public static final int MEALTYPE__DINNER = 2;
	public static final int MEALTYPE__EXTRA = 3;
	public static final int MEALTYPE__SNACKS = 4;
	// 饮食库的类别.
	public static final int DIET_TYPE = -1;
	/**
	 * Label for the catch-all entry with value DIET_TYPE (-1) that setFoodCatalogList and
	 * setDietCatalogList insert at position 0; m_nCurFoodType also starts at -1, so that entry is
	 * selected by default.
	 */
	public static final String DIET_TYPE_NAME = "全部分类";

	/** 分页获取条数 **/
	public static final int GET_NUM = 20;

	/** 主料辅料类型 **/
	public static final int MATERIALTYPE_FOOD = 0;
	public static final int MATERIALTYPE_DISH = 1;

	/** 收藏类型 **/
	public static final int FAVORITEFLAG_UNCOLLECT = 0;
	public static final int FAVORITEFLAG_COLLECT = 1;

	/** 当前总饮食基本信息 **/
	private AppFoodDietBaseInfo m_CurDietBaseInfo = null;
	private AppFoodDietBaseInfo m_TempDietBaseInfo = null;

	/** 热量线 **/
	private List<AppFoodLineInfo> m_LineInfoList;
	/** 日历信息 **/
	private List<AppFoodCalendarInfo> m_CalendarInfoList;

	/** 菜单种类 **/
	private List<AppFoodDietCatalog> m_FoodCatalogList;
	/**
	 * Filled only through setDietCatalogList, which prepends the catch-all entry;
	 * getDietCatalogList returns null until then.
	 */
	private List<AppFoodDietCatalog> m_DietCatalogList;
	/**
	 * Built on first get with two fixed entries unless a list is set first.
	 */
	private List<AppFoodDietCatalog> m_MyCatalogList;

	/** 饮食列表 **/
	private Map<Integer, List<AppFoodDietInfo>> m_FoodInfos = null;

	/** 菜列表 **/
	private Map<Integer, List<AppFoodDishInfo>> m_DishInfos = null;

	/** 收藏及历史列表 **/
	private Map<Integer, List<AppFoodFavoriteInfo>> m_MyInfos = null;

	/** 当前选中的食物,修改时用 **/
	private AppFoodDietInfo m_CurFoodInfo = null;
	private AppFoodDishInfo m_CurDishInfo = null;

	/** 搜索内容 **/
	private List<AppFoodDietInfo> m_SearchFoodList = null;
	private List<AppFoodDishInfo> m_SearchDishList = null;
	/**
	 * Starts as an empty string, so getCurSearchText never returns null unless null is set.
	 */
	private String m_strCurSearchText = "";

	/** 当前选中的饮食种类 **/
	private int m_nCurFoodType = DIET_TYPE;

	/** 修改后需要记录到历史记录中的餐 **/
	private int m_nRecordDietType = 0;

	/**
	 * Creates the list on first call, so the result is never null; callers may hold and change the
	 * same object.
	 */
	public List<AppFoodDishInfo> getSearchDishList() {
		if (m_SearchDishList == null) {
			m_SearchDishList = new ArrayList<AppFoodDishInfo>();
		}
		return m_SearchDishList;
	}

	public void setSearchDishList(List<AppFoodDishInfo> searchDishList) {
		if (m_SearchDishList == null) {
			m_SearchDishList = new ArrayList<AppFoodDishInfo>();
		}
		// Clearing happens before the reference is swapped, so a list obtained earlier from
		// getSearchDishList is emptied too; when no list existed yet, one is created only to be
		// cleared and dropped. The argument is stored as is, so passing null makes the next get
		// create a fresh empty list.
		m_SearchDishList.clear();
		m_SearchDishList = searchDishList;
	}

	public void addSearchDishList(List<AppFoodDishInfo> searchDishList) {
		if (m_SearchDishList == null) {
			m_SearchDishList = new ArrayList<AppFoodDishInfo>();
		}
		// Appends another page onto the held list; a null argument throws NullPointerException
		// from addAll.
		m_SearchDishList.addAll(searchDishList);
	}

	public void clearSearchDishList() {
		// Empties the list in place rather than dropping it, so references handed out earlier see
		// it empty.
		if (m_SearchDishList != null) {
			m_SearchDishList.clear();
		}
	}

	public List<AppFoodDietInfo> getSearchFoodList() {
		if (m_SearchFoodList == null) {
			m_SearchFoodList = new ArrayList<AppFoodDietInfo>();
		}
		return m_SearchFoodList;
	}

	public void setSearchFoodList(List<AppFoodDietInfo> searchFoodList) {
		if (m_SearchFoodList == null) {
			m_SearchFoodList = new ArrayList<AppFoodDietInfo>();
		}
		// Same order as setSearchDishList: the previous list is emptied before the new reference
		// replaces it.
		m_SearchFoodList.clear();
		m_SearchFoodList = searchFoodList;
	}

	public void addSearchFoodList(List<AppFoodDietInfo> searchFoodList) {
		if (m_SearchFoodList == null) {
			m_SearchFoodList = new ArrayList<AppFoodDietInfo>();
		}
		m_SearchFoodList.addAll(searchFoodList);
	}

	public void clearSearchFoodList() {
		if (m_SearchFoodList != null) {
			m_SearchFoodList.clear();
		}
	}

	@SuppressLint("UseSparseArrays")
	public Map<Integer, List<AppFoodFavoriteInfo>> getMyInfos() {
		if (m_MyInfos == null) {
			m_MyInfos = new HashMap<Integer, List<AppFoodFavoriteInfo>>();
		}
		return m_MyInfos;
	}

	/**
	 * Returns null both when no map exists yet and when the id has no list; unlike getMyInfos it
	 * never creates the map.
	 */
	public List<AppFoodFavoriteInfo> getMyInfoList(Integer id) {
		if (m_MyInfos == null) {
			return null;
		} else {
			return m_MyInfos.get(id);
		}
	}

	/**
	 * Replaces the map without clearing the old one, unlike setDishInfos and setFoodInfos.
	 */
	public void setMyInfos(Map<Integer, List<AppFoodFavoriteInfo>> myInfos) {
		m_MyInfos = myInfos;
	}

	public void setMyInfoList(Integer id, List<AppFoodFavoriteInfo> myInfoList) {
		if (m_MyInfos == null) {
			m_MyInfos = new HashMap<Integer, List<AppFoodFavoriteInfo>>();
		}
		// Any list already stored under the id is emptied before the new one replaces it, so
		// holders of the old list see it empty.
		List<AppFoodFavoriteInfo> infoListTemp = m_MyInfos.get(id);
		if (infoListTemp != null) {
			infoListTemp.clear();
		}
		m_MyInfos.put(id, myInfoList);
	}

	public void clearMyInfoList(Integer id) {
		if (m_MyInfos != null) {
			List<AppFoodFavoriteInfo> infoListTemp = m_MyInfos.get(id);
			if (infoListTemp != null) {
				infoListTemp.clear();
			}
		}
	}

	public void addMyInfoList(Integer id, List<AppFoodFavoriteInfo> myInfoList) {
		if (m_MyInfos == null) {
			m_MyInfos = new HashMap<Integer, List<AppFoodFavoriteInfo>>();
		}
		// The first page for an id is stored as the caller's own list object, and later pages are
		// appended into it; for example add(5, A) then add(5, B) leaves A holding the items of
		// both.
		List<AppFoodFavoriteInfo> dishInfoListTemp = m_MyInfos.get(id);
		if (dishInfoListTemp == null) {
			m_MyInfos.put(id, myInfoList);
		} else {
			dishInfoListTemp.addAll(myInfoList);
		}
	}

	public Map<Integer, List<AppFoodDishInfo>> getDishInfos() {
		if (m_DishInfos == null) {
			m_DishInfos = new HashMap<Integer, List<AppFoodDishInfo>>();
		}
		return m_DishInfos;
	}

	public List<AppFoodDishInfo> getDishInfoList(Integer dishID) {
		if (m_DishInfos == null) {
			return null;
		} else {
			return m_DishInfos.get(dishID);
		}
	}

	public void setDishInfos(Map<Integer, List<AppFoodDishInfo>> dishInfos) {
		// The old map is cleared, not just replaced, so a map obtained earlier from getDishInfos
		// is emptied too.
		if (m_DishInfos != null) {
			m_DishInfos.clear();
		}
		m_DishInfos = dishInfos;
	}

	public void setDishInfoList(Integer dishID,
			List<AppFoodDishInfo> dishInfoList) {
		if (m_DishInfos == null) {
			m_DishInfos = new HashMap<Integer, List<AppFoodDishInfo>>();
		}
		List<AppFoodDishInfo> dishInfoListTemp = m_DishInfos.get(dishID);
		if (dishInfoListTemp != null) {
			dishInfoListTemp.clear();
		}
		m_DishInfos.put(dishID, dishInfoList);
	}

	public void clearDishInfoList(Integer dishID) {
		if (m_DishInfos != null) {
			List<AppFoodDishInfo> foodInfoListTemp = m_DishInfos.get(dishID);
			if (foodInfoListTemp != null) {
				foodInfoListTemp.clear();
			}
		}
	}

	public void addDishInfoList(Integer dishID,
			List<AppFoodDishInfo> dishInfoList) {
		if (m_DishInfos == null) {
			m_DishInfos = new HashMap<Integer, List<AppFoodDishInfo>>();
		}
		// Same paging rule as addMyInfoList: the first list passed for a dish id becomes the
		// stored list and later ones are appended to it.
		List<AppFoodDishInfo> dishInfoListTemp = m_DishInfos.get(dishID);
		if (dishInfoListTemp == null) {
			m_DishInfos.put(dishID, dishInfoList);
		} else {
			dishInfoListTemp.addAll(dishInfoList);
		}
	}

	public Map<Integer, List<AppFoodDietInfo>> getFoodInfos() {
		if (m_FoodInfos == null) {
			m_FoodInfos = new HashMap<Integer, List<AppFoodDietInfo>>();
		}
		return m_FoodInfos;
	}

	public List<AppFoodDietInfo> getFoodInfoList(Integer foodID) {
		if (m_FoodInfos == null) {
			return null;
		} else {
			return m_FoodInfos.get(foodID);
		}
	}

	public void setFoodInfos(Map<Integer, List<AppFoodDietInfo>> foodInfos) {
		if (m_FoodInfos != null) {
			m_FoodInfos.clear();
		}
		m_FoodInfos = foodInfos;
	}

	public void setFoodInfoList(Integer foodID,
			List<AppFoodDietInfo> foodInfoList) {
		if (m_FoodInfos == null) {
			m_FoodInfos = new HashMap<Integer, List<AppFoodDietInfo>>();
		}
		List<AppFoodDietInfo> foodInfoListTemp = m_FoodInfos.get(foodID);
		if (foodInfoListTemp != null) {
			foodInfoListTemp.clear();
		}
		m_FoodInfos.put(foodID, foodInfoList);
	}

	public void clearFoodInfoList(Integer foodID) {
		if (m_FoodInfos != null) {
			List<AppFoodDietInfo> foodInfoListTemp = m_FoodInfos.get(foodID);
			if (foodInfoListTemp != null) {
				foodInfoListTemp.clear();
			}
		}
	}

	public void addFoodInfoList(Integer foodID,
			List<AppFoodDietInfo> foodInfoList) {
		if (m_FoodInfos == null) {
			m_FoodInfos = new HashMap<Integer, List<AppFoodDietInfo>>();
		}
		List<AppFoodDietInfo> foodInfoListTemp = m_FoodInfos.get(foodID);
		if (foodInfoListTemp == null) {
			m_FoodInfos.put(foodID, foodInfoList);
		} else {
			foodInfoListTemp.addAll(foodInfoList);
		}
	}

	private static JaldeDorFoodData mInstance;

	private JaldeDorFoodData() {
	}

	/**
	 * Created on first call and kept for the life of the process; the constructor is private so
	 * this is the only way to get the instance.
	 */
	public static synchronized JaldeDorFoodData getInstance() {
		if (mInstance == null) {
			mInstance = new JaldeDorFoodData();
		}
		return mInstance;
	}

	/**
	 * @return the curDietBaseInfo
	 */
	public AppFoodDietBaseInfo getCurDietBaseInfo() {
		return m_CurDietBaseInfo;
	}

	/**
	 * @param dietBaseInfo
	 *            the curDietBaseInfo to set
	 */
	public void setCurDietBaseInfo(AppFoodDietBaseInfo dietBaseInfo) {
		this.m_CurDietBaseInfo = dietBaseInfo;
	}

	public AppFoodDietBaseInfo getTempDietBaseInfo() {
		return m_TempDietBaseInfo;
	}

	public void setTempDietBaseInfo(AppFoodDietBaseInfo dietBaseInfo) {
		this.m_TempDietBaseInfo = dietBaseInfo;
	}

	/**
	 * @return the lineInfoList
	 */
	public List<AppFoodLineInfo> getLineInfoList() {
		if (m_LineInfoList == null) {
			m_LineInfoList = new ArrayList<AppFoodLineInfo>();
		}
		return m_LineInfoList;
	}

	/**
	 * @param lineInfoList
	 *            the lineInfoList to set
	 */
	public void setLineInfoList(List<AppFoodLineInfo> lineInfoList) {
		this.m_LineInfoList = lineInfoList;
	}

	/**
	 * @return the calendarInfoList
	 */
	public List<AppFoodCalendarInfo> getCalendarInfoList() {
		if (m_CalendarInfoList == null) {
			m_CalendarInfoList = new ArrayList<AppFoodCalendarInfo>();
		}
		return m_CalendarInfoList;
	}

	/**
	 * @param calendarInfoList
	 *            the calendarInfoList to set
	 */
	public void setCalendarInfoList(List<AppFoodCalendarInfo> calendarInfoList) {
		this.m_CalendarInfoList = calendarInfoList;
	}

	/**
	 * 获取饮食分类
	 */
	public List<AppFoodDietCatalog> getFoodCatalogList() {
		return m_FoodCatalogList;
	}

	/**
	 * 设置饮食分类
	 */
	public void setFoodCatalogList(List<AppFoodDietCatalog> foodCatalogList) {

		// The catch-all entry is inserted into the caller's own list, so passing the same list
		// twice leaves it with two such entries; a null argument is stored as null and
		// getFoodCatalogList then returns null.
		if (foodCatalogList != null) {
			AppFoodDietCatalog atemp = new AppFoodDietCatalog();
			atemp.setName(DIET_TYPE_NAME);
			atemp.setValue(DIET_TYPE);
			foodCatalogList.add(0, atemp);
		}
		m_FoodCatalogList = foodCatalogList;
	}

	public List<AppFoodDietCatalog> getDietCatalogList() {
		return m_DietCatalogList;
	}

	public void setDietCatalogList(List<AppFoodDietCatalog> dietCatalogList) {
		if (dietCatalogList != null) {
			AppFoodDietCatalog atemp = new AppFoodDietCatalog();
			atemp.setName(DIET_TYPE_NAME);
			atemp.setValue(DIET_TYPE);
			dietCatalogList.add(0, atemp);
		}
		m_DietCatalogList = dietCatalogList;
	}

	public List<AppFoodDietCatalog> getMyCatalogList() {
		if (m_MyCatalogList == null) {
			m_MyCatalogList = new ArrayList<AppFoodDietCatalog>();

			// History is added first with value 1 and favorites second with value 0, matching
			// FAVORITETYPE_HISTORY and FAVORITETYPE_FAVORITE; these entries exist only when no
			// list has been set before the first get.
			AppFoodDietCatalog atemp = new AppFoodDietCatalog();
			atemp.setName("历史添加");
			atemp.setValue(1);
			m_MyCatalogList.add(atemp);

			AppFoodDietCatalog atemp1 = new AppFoodDietCatalog();
			atemp1.setName("我的收藏");
			atemp1.setValue(0);
			m_MyCatalogList.add(atemp1);
		}
		return m_MyCatalogList;
	}

	public void setMyCatalogList(List<AppFoodDietCatalog> myCatalogList) {
		m_MyCatalogList = myCatalogList;
	}

	public static String formetHeatSize(Double dHeat) {

		DecimalFormat df = new DecimalFormat("0.00");

		String strWrongSize = "0";
		// The Double is unboxed here, so null throws NullPointerException; exactly zero returns
		// "0" without decimals, and negative values pass this check and are raised to 10 below.
		if (dHeat != 0) {
			// 最少为10卡
			if (dHeat < 10) {
				dHeat = 10.0;
			}
			double hea = dHeat / 1000;

			df.format(hea);

			// Shown in thousands with two decimals: 2500 becomes "2.50", and values below 10 are
			// raised to 10 first, giving "0.01".
			strWrongSize = df.format(hea);
		}
		return strWrongSize;
	}

	/**
	 * @return the curFoodInfo
	 */
	public AppFoodDietInfo getCurFoodInfo() {
		return m_CurFoodInfo;
	}

	/**
	 * @param curFoodInfo
	 *            the curFoodInfo to set
	 */
	public void setCurFoodInfo(AppFoodDietInfo curFoodInfo) {
		this.m_CurFoodInfo = curFoodInfo;
	}

	/**
	 * @return the curDishInfo
	 */
	public AppFoodDishInfo getCurDishInfo() {
		return m_CurDishInfo;
	}

	/**
	 * @param curDishInfo
	 *            the curDishInfo to set
	 */
	public void setCurDishInfo(AppFoodDishInfo curDishInfo) {
		this.m_CurDishInfo = curDishInfo;
	}

	public String getCurSearchText() {
		return m_strCurSearchText;
	}

	public void setCurSearchText(String strCurSearchText) {
		m_strCurSearchText = strCurSearchText;
	}

	/**
	 * Defaults to DIET_TYPE (-1), the value of the catch-all catalog entry.
	 */
	public int getCurFoodType() {
		return m_nCurFoodType;
	}

	public void setCurFoodType(int nCurFoodType) {
		this.m_nCurFoodType = nCurFoodType;
	}

	public int getRecordDietType() {
		return m_nRecordDietType;
	}

	public void setRecordDietType(int nRecordDietType) {
		this.m_nRecordDietType = nRecordDietType;
	}

}
