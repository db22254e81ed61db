/*
 * Shows and edits a user's health profile: body measurements, daily habits, liked and avoided
 * sports, family and personal illness, check-up and medication habits, air quality and home
 * surroundings. updateFragment must run before LoadResources, because it sets the managers and the
 * bundle that LoadResources and init read. The sections stay as ViewStubs until AnimationFinished
 * posts message 0; the handler then requests the profile, and the success message calls update()
 * to inflate, hide and fill them. Every tap edits the shared UserHealthInfoDto in place, with -1
 * meaning unset. The save button checks the required fields before sending the DTO, and the nested
 * handler routes each request result back.
 */
package com.jaldedor.mainui.account;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.norterio.utils.LogUtil;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.UserInfoRequestManager;
import com.jaldedor.m.account.serverdata.UserHealthInfoDto;
import com.jaldedor.m.assessment.JaldeDorExaminationManager;
import com.jaldedor.m.assessment.home.JaldeDorAssessmentManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.AppFoodAddNumDialog;
import com.jaldedor.widget.SingleWheelWidget;
import com.jaldedor.widget.JaldeDorWaitingDialog;
import com.jaldedor.widget.wheel.EntryWheelAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 健康信息界面
 */
public class JaldeDorHealthInfoFragment extends JaldeDorBaseFragment implements View.OnClickListener, HealthInfoGrid.OnItemClickListener{
	
	/**
	 * Sentinel for "unset". Choice codes equal to -1 show "请选择" and fail checkMandatoryFields. A
	 * measurement whose value plus one is below 0.000001 shows blank. Deselecting a sport also
	 * writes -1.
	 */
	public static final int NEGATIVE_ONE = -1;	
	/**
	 * On a sport field, 0 means the sport is marked as avoided, which is the taboo grid's selected
	 * state. Disease and environment flags are written as 0 when deselected.
	 */
	public static final int ZERO = 0;	
	/**
	 * Selected value. On a sport field it means liked; on a disease or environment flag it means
	 * present. Both update() and onItemClick compare against it exactly.
	 */
	public static final int ONE = 1;
    /**
     * Tags put on the five measurement rows. updateVisible shows a row only when its tag is in the
     * showitems list, and shows the card when any of the five is listed.
     */
    public static final String[] BODY_DATA = new String[]{"height","weight","waistline","bustline","hips"};
    /**
     * Tags for the daily activity and daily travel rows, matched against showitems in the same way
     * as BODY_DATA.
     */
    public static final String[] BODY_DATA1 = new String[]{"dailyActivityIntensity","dailyOutHabit"};
    /**
     * Sport field names in adapter position order. Index i here is the position that update() and
     * onItemClick map to the matching DTO getter and setter, for both sport grids; for example, 5
     * is fbv and 11 is yoga.
     */
    public static final String[] SPORT = new String[]{"walk","aerobics","climbMountain","cycle","dance","fbv","massSportsActivities","otherball","powerEquipment","run","swim","yoga"};
    /**
     * Family illness fields in the family grid's position order, positions 0 to 7.
     */
    public static final String[] FAMILY_DISEASE = new String[]{"fAngiocarpy","fCancerAndTumor","fCerebrovascular","fDiabetesMellitus","fHyperlipidemia","fHypertension","fHyperuricemia","fOsteoporosis"};
    /**
     * Personal illness fields in the personal grid's position order, positions 0 to 19.
     */
    public static final String[] PERSONAL_DISEASE = new String[]{"angiocarpy","cancerAndTumor","cerebrovascular","diabetesMellitus","hyperlipidemia","hypertension","hyperuricemia","osteoporosis","arthritis","cataract","dentalCaries","eczemaOrDermatitis","generalAnemia","hemolyticAnemia","megaloblasticAnemia","osteomalacia","ronDeficiencyAnemia","theThyroidGlandOrHypothyroidism","varicosity","beriberi"};
    /**
     * Row tags for the check-up frequency and doctor-visit rows.
     */
    public static final String[] PHYSICAL_EXAMINATION = new String[]{"physicalExaminationFrequency","seeDoctorHabit"};
    /**
     * Row tags for the six medication rows, in the order they are tagged in update().
     */
    public static final String[] MEDICINE_USE = new String[]{"chronicDisease","vitamin","antibiotic","tranquilizer","exhilarant","drug"};
    /**
     * Environment fields in the environment grid's position order, positions 0 to 13.
     */
    public static final String[] ENVIRONMENT = new String[]{"aroundNoice","badVentilationIndoor","closeAirportStation","closeArtery","closeBusinessCenter","closeGarbageDump","closeHeavyIndustry","communityGreeningRate","electromagneticRadiationStong","humidityUncomfortableIndoor","newFurniture","newRenovation","less20","morethan5"};
    /**
     * Single row tag for the air-quality card, so that card and its one row are shown together.
     */
    public static final String[] AIR_QUALITY = new String[]{"airQuality"};
    /**
     * Tags for whole sections. Each grid section is shown or hidden as one block by its single
     * tag, with no per-item visibility.
     */
    public static final String[] GRID_TAG = new String[]{"sportLove","sportTaboo","familyDisease","personalDisease","environment"};
    private static final String TAG = JaldeDorHealthInfoFragment.class.getName();
    
	UserInfoRequestManager mUserInfoRequestManager;
    
    private UserInfoManager mUserInfoManager;
    
    private JaldeDorWaitingDialog mWaitingDialog;
    
    private ImageView mIvBack;
    
	// 标题
	private TextView mTvTitle;
	private TextView mTvRight;
    
	// 身体数据
	private RelativeLayout mRlBodyData;
	private RelativeLayout mRlBodyDataHeight;
	private TextView mTvHeightValue;
	private RelativeLayout mRlBodyDataWeight;
	private TextView mTvWeightValue;
	private RelativeLayout mRlBodyDataWaistline;
	private TextView mTvWaistlineValue;
	private RelativeLayout mRlBodyDataBustline;
	private TextView mTvBustlineValue;
	private RelativeLayout mRlBodyDataHipline;
	private TextView mTvHiplineValue;
	// 生活规律和习惯
	private RelativeLayout mRlBodyData1;
	private RelativeLayout mRlBodyData1DailyAction;
	private TextView mTvBodyData1DailyActionValue;
	private RelativeLayout mRlBodyData1Dailytrip;
	private TextView mTvBodyData1DailytripValue;
	// 喜欢的运动
	private RelativeLayout mGvSportLove;
	private HealthInfoGrid mGvSportLoveGrid;
    // 禁忌的运动
	private RelativeLayout mGvSportTaboo;
	private HealthInfoGrid mGvSportTabooGrid;
	// 家族病史
	private RelativeLayout mRlFamilyDisease;
	private HealthInfoGrid mGvFamilyDiseaseGrid;
	// 个人病史
	private RelativeLayout mRlPersonalDisease;
	private HealthInfoGrid mGvPersonalDiseaseGrid;
	// 体检和医疗
	private RelativeLayout mRlPhysicalExamination;
	private RelativeLayout mRlPhysicalExaminationRate;
	private TextView mTvPhysicalExaminationRateValue;
	private RelativeLayout mRlSeeDoctorHabit;
	private TextView mTvSeeDoctorHabitValue;    	
	
	// 用药
	private RelativeLayout mRlMedicineUse;
	private RelativeLayout mRlChronicDisease;
	private TextView mTvChronicDiseaseValue;  
	private RelativeLayout mRlVitamine;
	private TextView mTvVitamineValue;    
	private RelativeLayout mRlAntibiotic;
	private TextView mTvAntibioticValue; 
	private RelativeLayout mRlSedative;
	private TextView mTvSedativeValue;  
	private RelativeLayout mRlStimulant;
	private TextView mTvStimulantValue; 
	private RelativeLayout mRlDrug;
	private TextView mTvDrugValue;    		
	
	// 空气质量和环境
	private RelativeLayout mRlAirQuality;
	private RelativeLayout mRlAirQualityItem;
	private TextView mTvAirQualityItemValue;
	
	// 环境
	private RelativeLayout mRlEnvironment;
	private HealthInfoGrid mGvEnvironmentGrid;
    
	private HealthInfoGridAdapter mSportLoveAdapter = null;
	private HealthInfoGridAdapter mSportTabooAdapter = null;
	private HealthInfoGridAdapter mFamilyDiseaseAdapter = null;
	private HealthInfoGridAdapter mPersonalDiseaseAdapter = null;
	private HealthInfoGridAdapter mEnvironmentAdapter = null;
    
    /**
     * Index read from the bundle's lastfragment key by init and updateFragment. It decides what
     * happens after a successful save.
     */
    private int mLastFragment = -1;
	
	/**
	 * showitems list copied in init() from the bundle. update() applies it once the sections
	 * exist; null or empty means every section and row is shown.
	 */
	String[] showTags = null;
	
    // 身体数据
    private ViewStub mBodyDataViewStub;
    // 身体数据1
    private ViewStub mBodyData1ViewStub;
    // 喜欢的运动
    private ViewStub mSportLoveViewStub;
    // 禁忌的运动
    private ViewStub mSportTabooViewStub;
    // 家族病史
    private ViewStub mFamilyDeseaseViewStub;
    // 个人病史
    private ViewStub mPersonalDeseaseViewStub;
    // 体检和医疗
    private ViewStub mPhysicalExaminationViewStub;
    // 用药
    private ViewStub mMedicineUseViewStub;
    // 空气质量和环境
    private ViewStub mAirQualityViewStub;
    // 环境
    private ViewStub mEnvironmentViewStub;
    
    private ScrollView mScrollView;
    
	/**
	 * Profile being edited. It is replaced by the manager's copy when message 30801 arrives, and
	 * created empty on the first tap if still null. Every click handler changes it in place before
	 * it is sent on save.
	 */
	private UserHealthInfoDto mHealthInfo;
	private String mJaldeDorID;
	private HealthInfoHandler mHandler;
	/**
	 * Label of the first missing required field. checkMandatoryFields writes it, and only the
	 * toast in onClick reads it.
	 */
	private String mNotFillField;

	/**
	 * Code-to-label maps filled by initData. Keys are the int codes stored in the DTO and offered
	 * by the wheel pickers. -1 has no entry, so update() tests for -1 before any lookup.
	 */
	private Map<Integer, String> mDailyAction = new HashMap<Integer, String>();// 日常活动强度
	private Map<Integer, String> mDailyTrip = new HashMap<Integer, String>();// 日常出行习惯
	private Map<Integer, String> mExamination = new HashMap<Integer, String>();// 体检频率
	private Map<Integer, String> mSeeDoctorHabit = new HashMap<Integer, String>();// 就医习惯
	private Map<Integer, String> mTakeMedicine = new HashMap<Integer, String>();// 服用药物情况
	private Map<Integer, String> mDrug = new HashMap<Integer, String>();// 毒品
	private Map<Integer, String> mAirQuality = new HashMap<Integer, String>();// 空气质量情况
	
	@Override
	public void LoadResources(ViewGroup aParent) {
        mWaitingDialog = new JaldeDorWaitingDialog(m_Activity, null, null, null, 0, null, null, null);
        mJaldeDorID = mUserInfoManager.readCurrentJaldeDorIDFromSp();
        m_ContentView = m_Inflater.inflate(R.layout.account_user_health_info_view,aParent,false);
        
        // Makes the content fill its parent in both directions, using LinearLayout parameters.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        m_ContentView.setLayoutParams(lp);
        
        // init() binds the header and copies showitems. initData() fills the label maps that
        // update() and the pickers look up. Both must finish before the first update().
        init();
        initData();
    }

	/**
	 * Inflates each section while its ViewStub is still present, binds its rows, tags and
	 * adapters, applies showTags, then copies mHealthInfo into every bound widget. A ViewStub
	 * replaces itself in the hierarchy when inflated, so on later calls the stub lookups find
	 * nothing, the binding blocks are skipped, and only the value copy runs again.
	 */
	public void update() {
		// 身体数据
		mBodyDataViewStub = ((ViewStub) m_ContentView.findViewById(R.id.rl_id_health_info_body_data_viewstub));
		if (mBodyDataViewStub != null) {
			mRlBodyData = (RelativeLayout) mBodyDataViewStub.inflate();
			mRlBodyDataHeight = (RelativeLayout) m_ContentView.findViewById(R.id.rl_id_health_info_body_data_height);
			// Value TextViews are kept in fields so that both update() and the number dialogs in
			// onClick can write into them.
			mTvHeightValue = ((TextView) m_ContentView.findViewById(R.id.tv_id_health_info_body_data_height_value));
			mRlBodyDataHeight.setOnClickListener(this);
			                
            mRlBodyDataWeight = (RelativeLayout) m_ContentView.findViewById(R.id.rl_id_health_info_body_data_weight);
            mTvWeightValue = ((TextView)m_ContentView.findViewById(R.id.tv_id_health_info_body_data_weight_value));
            mRlBodyDataWeight.setOnClickListener(this);
            			
			mRlBodyDataWaistline = (RelativeLayout)m_ContentView.findViewById(R.id.rl_id_health_info_body_data_waistline);
			mTvWaistlineValue = ((TextView)m_ContentView.findViewById(R.id.tv_id_health_info_body_data_waistline_value));
			mRlBodyDataWaistline.setOnClickListener(this);
			
			mRlBodyDataBustline = (RelativeLayout) m_ContentView.findViewById(R.id.rl_id_health_info_body_data_bustline);
			mTvBustlineValue = ((TextView)m_ContentView.findViewById(R.id.tv_id_health_info_body_data_bustline_value));
			mRlBodyDataBustline.setOnClickListener(this);
			
			mRlBodyDataHipline = (RelativeLayout) m_ContentView.findViewById(R.id.rl_id_health_info_body_data_hipline);
			mTvHiplineValue = ((TextView)m_ContentView.findViewById(R.id.tv_id_health_info_body_data_hipline_value));
			mRlBodyDataHipline.setOnClickListener(this);
			
			// Tags are set before updateVisible runs at the end of this method, because isShowItem
			// calls equals on each tag.
			mRlBodyDataHeight.setTag(BODY_DATA[0]);
			mRlBodyDataWeight.setTag(BODY_DATA[1]);
			mRlBodyDataWaistline.setTag(BODY_DATA[2]);
			mRlBodyDataBustline.setTag(BODY_DATA[3]);
			mRlBodyDataHipline.setTag(BODY_DATA[4]);
		}
		
		// 生活规律和习惯1
		mBodyData1ViewStub = ((ViewStub) m_ContentView.findViewById(R.id.rl_id_health_info_daily_action_parent_viewstub));
		// Same pattern for the daily rows: inflate once, bind the row and value views, and tag
		// them from BODY_DATA1.
		if (mBodyData1ViewStub != null) {
			mRlBodyData1 = (RelativeLayout) mBodyData1ViewStub.inflate();
			mRlBodyData1DailyAction = (RelativeLayout) m_ContentView.findViewById(R.id.rl_id_health_info_daily_action);
			mTvBodyData1DailyActionValue = ((TextView)m_ContentView.findViewById(R.id.tv_id_health_info_body_data_dailyaction_value));
			mRlBodyData1DailyAction.setOnClickListener(this);

			mRlBodyData1Dailytrip = (RelativeLayout) m_ContentView.findViewById(R.id.rl_id_health_info_body_data_dailytrip);
			mTvBodyData1DailytripValue = ((TextView)m_ContentView.findViewById(R.id.tv_id_health_info_body_data_dailytrip_value));			

			mRlBodyData1Dailytrip.setOnClickListener(this);
			
            mRlBodyData1DailyAction.setTag(BODY_DATA1[0]);
            mRlBodyData1Dailytrip.setTag(BODY_DATA1[1]);		
		}
		
		// Both sport grids share these resource arrays. The names, ids and selected-state ids are
		// read once and passed to each adapter.
		String[] tempSportName = getResources().getStringArray(R.array.sport_texts);
		TypedArray tempSportIds = getResources().obtainTypedArray(R.array.sport_ids);
		TypedArray tempSportSelectedIds = getResources().obtainTypedArray(R.array.selected_sport_ids);
		// 喜欢的运动
		mSportLoveViewStub = ((ViewStub) m_ContentView.findViewById(R.id.rl_id_health_info_sport_love_viewstub));
		if(mSportLoveViewStub != null){
			mGvSportLove = (RelativeLayout)mSportLoveViewStub.inflate();
			// The section root carries the tag, so updateVisible hides or shows the whole grid
			// rather than single sports.
			mGvSportLove.setTag(GRID_TAG[0]);
			mGvSportLoveGrid = (HealthInfoGrid)m_ContentView.findViewById(R.id.gv_id_health_info_sport_love_grid);
			// Every grid shares onItemClick, which tells the grids apart by the grid view's id.
			mGvSportLoveGrid.setOnItemClickListener(this);
			
			mSportLoveAdapter = new HealthInfoGridAdapter(m_Activity);
			
			mSportLoveAdapter.setData(tempSportIds,tempSportSelectedIds,tempSportName);
			
			mGvSportLoveGrid.setAdapter(mSportLoveAdapter);
		}
		// 禁忌的运动
		mSportTabooViewStub = ((ViewStub) m_ContentView.findViewById(R.id.rl_id_health_info_sport_taboo_viewstub));
		// The taboo grid is built from the same arrays as the liked grid, so positions mean the
		// same sport in both. onItemClick relies on this to link the two grids.
		if (mSportTabooViewStub != null) {
			mGvSportTaboo = (RelativeLayout)mSportTabooViewStub.inflate();
			mGvSportTaboo.setTag(GRID_TAG[1]);
			mGvSportTabooGrid = (HealthInfoGrid)m_ContentView.findViewById(R.id.gv_id_health_info_sport_taboo_grid);
			mGvSportTabooGrid.setOnItemClickListener(this);
			mSportTabooAdapter = new HealthInfoGridAdapter(m_Activity);
			mSportTabooAdapter.setData(tempSportIds,tempSportSelectedIds,tempSportName);
			mGvSportTabooGrid.setAdapter(mSportTabooAdapter);
		}
		// Recycled only after both sport adapters have received setData. A TypedArray must not be
		// read after recycle(), so these calls stay below the taboo block.
		tempSportIds.recycle();
		tempSportSelectedIds.recycle();
		
		// 家族病史
		mFamilyDeseaseViewStub = ((ViewStub) m_ContentView.findViewById(R.id.rl_id_health_info_family_disease_viewstub));
		if(mFamilyDeseaseViewStub != null){
			mRlFamilyDisease = (RelativeLayout) mFamilyDeseaseViewStub.inflate();
			mRlFamilyDisease.setTag(GRID_TAG[2]);
			mGvFamilyDiseaseGrid = (HealthInfoGrid)m_ContentView.findViewById(R.id.gv_id_health_info_family_disease_grid);
			mGvFamilyDiseaseGrid.setOnItemClickListener(this);
			mFamilyDiseaseAdapter = new HealthInfoGridAdapter(m_Activity);
			String[] tempFamilyName = getResources().getStringArray(R.array.family_disease_texts);
			TypedArray tempFamilyIds =  getResources().obtainTypedArray(R.array.family_disease_ids);
			TypedArray tempFamilySelectedIds = getResources().obtainTypedArray(R.array.selected_family_disease_ids);
			mFamilyDiseaseAdapter.setData(tempFamilyIds,tempFamilySelectedIds,tempFamilyName);
			mGvFamilyDiseaseGrid.setAdapter(mFamilyDiseaseAdapter);
			// These arrays are fetched inside the block, so they are recycled there too and only
			// when the family section was inflated.
			tempFamilyIds.recycle();
			tempFamilySelectedIds.recycle();
		}
		
		// 个人病史
		mPersonalDeseaseViewStub = ((ViewStub) m_ContentView.findViewById(R.id.rl_id_health_info_personal_disease_viewstub));
		if(mPersonalDeseaseViewStub != null){
			mRlPersonalDisease = (RelativeLayout) mPersonalDeseaseViewStub.inflate();
			mRlPersonalDisease.setTag(GRID_TAG[3]);
			mGvPersonalDiseaseGrid = (HealthInfoGrid)m_ContentView.findViewById(R.id.gv_id_health_info_personal_disease_grid);
			mGvPersonalDiseaseGrid.setOnItemClickListener(this);
			mPersonalDiseaseAdapter = new HealthInfoGridAdapter(m_Activity);
			String[] tempPersonalName = getResources().getStringArray(R.array.personal_disease_texts);
			TypedArray tempPersonalIds = getResources().obtainTypedArray(R.array.personal_disease_ids);
			TypedArray tempPersonalSelectedIds = getResources().obtainTypedArray(R.array.selected_personal_disease_ids);
			mPersonalDiseaseAdapter.setData(tempPersonalIds,tempPersonalSelectedIds,tempPersonalName);
			mGvPersonalDiseaseGrid.setAdapter(mPersonalDiseaseAdapter);
			tempPersonalIds.recycle();
			tempPersonalSelectedIds.recycle();
		}
		
		// 体检和医疗
		mPhysicalExaminationViewStub = ((ViewStub) m_ContentView.findViewById(R.id.rl_id_health_info_physical_examination_viewstub));
		// Check-up section: two rows, each opening a wheel picker in onClick.
		if(mPhysicalExaminationViewStub != null){		
			mRlPhysicalExamination = (RelativeLayout) mPhysicalExaminationViewStub.inflate();
			mRlPhysicalExaminationRate = (RelativeLayout)m_ContentView.findViewById(R.id.rl_id_health_info_physical_examination_rate);
			mTvPhysicalExaminationRateValue = ((TextView)m_ContentView.findViewById(R.id.tv_id_health_info_physical_examination_rate_value));
			mRlPhysicalExaminationRate.setOnClickListener(this);
			
			mRlSeeDoctorHabit = (RelativeLayout)m_ContentView.findViewById(R.id.rl_id_health_info_see_doctor_habit);
			mTvSeeDoctorHabitValue = ((TextView)m_ContentView.findViewById(R.id.tv_id_health_info_see_doctor_habit_value));
			mRlSeeDoctorHabit.setOnClickListener(this);
            
            mRlPhysicalExaminationRate.setTag(PHYSICAL_EXAMINATION[0]);
            mRlSeeDoctorHabit.setTag(PHYSICAL_EXAMINATION[1]);        
		}
		
		// 用药
		mMedicineUseViewStub = ((ViewStub) m_ContentView.findViewById(R.id.rl_id_health_info_medicine_use_viewstub));
		// Medication section: six rows. Five of them pick from mTakeMedicine, and the drug row
		// picks from mDrug.
		if(mMedicineUseViewStub != null){	
			mRlMedicineUse = (RelativeLayout) mMedicineUseViewStub.inflate();
			mRlChronicDisease = (RelativeLayout)m_ContentView.findViewById(R.id.rl_id_health_info_chronic_disease);
			mTvChronicDiseaseValue = ((TextView)m_ContentView.findViewById(R.id.tv_id_health_info_chronic_disease_value));
			mRlChronicDisease.setOnClickListener(this);
			
			mRlVitamine = (RelativeLayout)m_ContentView.findViewById(R.id.rl_id_health_info_vitamine);
			mTvVitamineValue = ((TextView)m_ContentView.findViewById(R.id.tv_id_health_info_vitamine_value));
			mRlVitamine.setOnClickListener(this);
			
			mRlAntibiotic = (RelativeLayout)m_ContentView.findViewById(R.id.rl_id_health_info_antibiotic);
			mTvAntibioticValue = ((TextView)m_ContentView.findViewById(R.id.tv_id_health_info_antibiotic_value));
			mRlAntibiotic.setOnClickListener(this);			
			
			mRlSedative = (RelativeLayout)m_ContentView.findViewById(R.id.rl_id_health_info_sedative);
			mTvSedativeValue = ((TextView)m_ContentView.findViewById(R.id.tv_id_health_info_sedative_value));
			mRlSedative.setOnClickListener(this);			
			
			mRlStimulant = (RelativeLayout)m_ContentView.findViewById(R.id.rl_id_health_info_stimulant);
			mTvStimulantValue = ((TextView)m_ContentView.findViewById(R.id.tv_id_health_info_stimulant_value));
			mRlStimulant.setOnClickListener(this);
			
			mRlDrug = (RelativeLayout)m_ContentView.findViewById(R.id.rl_id_health_info_drug);
			mTvDrugValue = ((TextView)m_ContentView.findViewById(R.id.tv_id_health_info_drug_value));
			mRlDrug.setOnClickListener(this);			
            
            mRlChronicDisease.setTag(MEDICINE_USE[0]);
            mRlVitamine.setTag(MEDICINE_USE[1]);
            mRlAntibiotic.setTag(MEDICINE_USE[2]);
            mRlSedative.setTag(MEDICINE_USE[3]);
            mRlStimulant.setTag(MEDICINE_USE[4]);
            mRlDrug.setTag(MEDICINE_USE[5]);        
		}
		
		
		// 空气质量
		mAirQualityViewStub = ((ViewStub) m_ContentView.findViewById(R.id.rl_id_health_info_air_quality_viewstub));
		// Air-quality card with one row.
		if(mAirQualityViewStub != null){	
			mRlAirQuality = (RelativeLayout)mAirQualityViewStub.inflate();
			mRlAirQualityItem = (RelativeLayout)m_ContentView.findViewById(R.id.rl_id_health_info_air_quality_item);
			mTvAirQualityItemValue = ((TextView)m_ContentView.findViewById(R.id.tv_id_health_info_air_quality_item_value));
			mRlAirQualityItem.setOnClickListener(this);
			mRlAirQualityItem.setTag(AIR_QUALITY[0]);
		}
		

		// 环境
		mEnvironmentViewStub = ((ViewStub) m_ContentView.findViewById(R.id.rl_id_health_info_environment_viewstub));
		// Environment grid. Its visibility is handled inside the air-quality branch of
		// updateVisible.
		if(mEnvironmentViewStub != null){	
			mRlEnvironment = (RelativeLayout) mEnvironmentViewStub.inflate();
			mRlEnvironment.setTag(GRID_TAG[4]);
			mGvEnvironmentGrid = (HealthInfoGrid)m_ContentView.findViewById(R.id.gv_id_health_info_environment_grid);
			mGvEnvironmentGrid.setOnItemClickListener(this);
			mEnvironmentAdapter = new HealthInfoGridAdapter(m_Activity);
			
			String[] tempAName = getResources().getStringArray(R.array.environment_texts);
			TypedArray tempAIds = getResources().obtainTypedArray(R.array.environment_ids);
			TypedArray tempASelectedIds =  getResources().obtainTypedArray(R.array.selected_environment_ids);

			mEnvironmentAdapter.setData(tempAIds,tempASelectedIds,tempAName);
			mGvEnvironmentGrid.setAdapter(mEnvironmentAdapter);
			tempAIds.recycle();
			tempASelectedIds.recycle();
		}		

        	
        // Applies the bundle's showitems now that the sections exist. The call in updateFragment
        // has no effect before the first update(), because the section fields are still null
        // there.
        updateVisible(showTags);
        
        // Without a profile the sections stay inflated but empty, and the grid adapters keep the
        // state setData gave them.
        if(mHealthInfo != null){
        	
        	// Measurement rule: height + 1 below 0.000001 counts as unset, so -1 or anything lower
        	// shows blank. Other values are rounded to whole numbers; for example, 172.6 shows as
        	// 173 and 0 shows as 0.
        	if (mTvHeightValue != null) {
        		if(mHealthInfo.getHeight()-(double) NEGATIVE_ONE<0.000001){
        			mTvHeightValue.setText("");
        		}else{
        			mTvHeightValue.setText(String.valueOf(Math.round(mHealthInfo.getHeight())));
        		}
        	}
        	if (mTvWeightValue != null) {
				if (mHealthInfo.getWeight() - (double) NEGATIVE_ONE < 0.000001) {
					mTvWeightValue.setText("");
				} else {
					mTvWeightValue.setText(String.valueOf(Math.round(mHealthInfo
							.getWeight())));
				}
			}
        	if (mTvWaistlineValue != null) {
				if (mHealthInfo.getWaistline() - (double) NEGATIVE_ONE < 0.000001) {
					mTvWaistlineValue.setText("");
				} else {
					mTvWaistlineValue.setText(String.valueOf(Math
							.round(mHealthInfo.getWaistline())));
				}
			}        	
        	if (mTvBustlineValue != null) {
				if (mHealthInfo.getBustline() - (double) NEGATIVE_ONE < 0.000001) {
					mTvBustlineValue.setText("");
				} else {
					mTvBustlineValue.setText(String.valueOf(Math.round(mHealthInfo
							.getBustline())));
				}
			}
        	if (mTvHiplineValue != null) {
				if (mHealthInfo.getHips() - (double) NEGATIVE_ONE < 0.000001) {
					mTvHiplineValue.setText("");
				} else {
					mTvHiplineValue.setText(String.valueOf(Math.round(mHealthInfo
							.getHips())));
				}
			}        	
        	
        	// Choice rows show "请选择" for -1 and the map label otherwise. A code that is not a key
        	// of mDailyAction gives null, which a TextView shows as empty text.
        	if (mTvBodyData1DailyActionValue != null) {
				mTvBodyData1DailyActionValue
						.setText((mHealthInfo.getDailyActivityIntensity() == NEGATIVE_ONE) ? "请选择"
								: mDailyAction.get(mHealthInfo
										.getDailyActivityIntensity()));
			}
        	if (mTvBodyData1DailytripValue != null) {
				mTvBodyData1DailytripValue
						.setText((mHealthInfo.getDailyOutHabit() == NEGATIVE_ONE) ? "请选择"
								: mDailyTrip.get(mHealthInfo
										.getDailyOutHabit()));
			}        	
        	
        	if (mTvPhysicalExaminationRateValue != null) {
				mTvPhysicalExaminationRateValue
						.setText((mHealthInfo
								.getPhysicalExaminationFrequency() == NEGATIVE_ONE) ? "请选择"
								: mExamination
										.get(mHealthInfo
												.getPhysicalExaminationFrequency()));
			}
        	if (mTvSeeDoctorHabitValue != null) {
				mTvSeeDoctorHabitValue
						.setText((mHealthInfo.getSeeDoctorHabit() == NEGATIVE_ONE) ? "请选择"
								: mSeeDoctorHabit.get(mHealthInfo
										.getSeeDoctorHabit()));
			}        	
        	
        	// The five medicine rows all read labels from mTakeMedicine, while the drug row uses
        	// its own mDrug labels.
        	if (mTvChronicDiseaseValue != null) {
				mTvChronicDiseaseValue
						.setText((mHealthInfo.getChronicDisease() == NEGATIVE_ONE) ? "请选择"
								: mTakeMedicine
										.get(mHealthInfo.getChronicDisease()));
			}
        	if (mTvVitamineValue != null) {
				mTvVitamineValue
						.setText((mHealthInfo.getVitamin() == NEGATIVE_ONE) ? "请选择"
								: mTakeMedicine.get(mHealthInfo.getVitamin()));
			}        	
        	if (mTvAntibioticValue != null) {
				mTvAntibioticValue
						.setText((mHealthInfo.getAntibiotic() == NEGATIVE_ONE) ? "请选择"
								: mTakeMedicine.get(mHealthInfo.getAntibiotic()));
			}
        	if (mTvSedativeValue != null) {
				mTvSedativeValue
						.setText((mHealthInfo.getTranquilizer() == NEGATIVE_ONE) ? "请选择"
								: mTakeMedicine
										.get(mHealthInfo.getTranquilizer()));
			}
        	if (mTvStimulantValue != null) {
				mTvStimulantValue
						.setText((mHealthInfo.getExhilarant() == NEGATIVE_ONE) ? "请选择"
								: mTakeMedicine.get(mHealthInfo.getExhilarant()));
			}
        	if (mTvDrugValue != null) {
				mTvDrugValue
						.setText((mHealthInfo.getDrug() == NEGATIVE_ONE) ? "请选择"
								: mDrug.get(mHealthInfo.getDrug()));
			}    
        	
        	// Air-quality codes 0 to 5 have labels; -1 shows the prompt.
        	if(mTvAirQualityItemValue != null){
				mTvAirQualityItemValue
				.setText((mHealthInfo.getAirQuality() == NEGATIVE_ONE) ? "请选择"
						: mAirQuality.get(mHealthInfo.getAirQuality()));        		
        	}
        	       	
        	// 喜欢的运动
        	//walk,aerobics,climbMountain,cycle,dance,fbv,massSportsActivities
        	//otherball,powerEquipment,run,swim,yoga
			if(mSportLoveAdapter != null){	
				// Liked grid: a sport is selected only when its field is exactly 1. Index order
				// follows SPORT.
				mSportLoveAdapter.setItemState(0,ONE==mHealthInfo.getWalk());
				
				mSportLoveAdapter.setItemState(1,ONE == mHealthInfo.getAerobics());
				
            	mSportLoveAdapter.setItemState(2,ONE == mHealthInfo.getClimbMountain());
            	
            	mSportLoveAdapter.setItemState(3,ONE == mHealthInfo.getCycle());
            	
            	mSportLoveAdapter.setItemState(4,ONE == mHealthInfo.getDance());
            	
            	mSportLoveAdapter.setItemState(5,ONE == mHealthInfo.getFbv());
            	
            	mSportLoveAdapter.setItemState(6,ONE == mHealthInfo.getMassSportsActivities());
            	
            	mSportLoveAdapter.setItemState(7,ONE == mHealthInfo.getOtherball());
            	
            	mSportLoveAdapter.setItemState(8,ONE == mHealthInfo.getPowerEquipment());
            	
            	mSportLoveAdapter.setItemState(9,ONE == mHealthInfo.getRun());
            	
            	mSportLoveAdapter.setItemState(10,ONE == mHealthInfo.getSwim());
            	
            	mSportLoveAdapter.setItemState(11,ONE == mHealthInfo.getYoga());
            	
				// Redraws the grid after all twelve states are set, rather than once per item.
				mSportLoveAdapter.notifyDataSetChanged();
						
			}
			// 禁忌的运动
			if(mSportTabooAdapter != null){	
				// The taboo grid reads the same fields but is selected only when the value is 0.
				// So one int per sport holds three states: 1 liked, 0 avoided, -1 neither. After
				// loading, no sport shows in both grids.
				mSportTabooAdapter.setItemState(0,ZERO==mHealthInfo.getWalk());
				
				mSportTabooAdapter.setItemState(1,ZERO == mHealthInfo.getAerobics());
				
				mSportTabooAdapter.setItemState(2,ZERO == mHealthInfo.getClimbMountain());
				
				mSportTabooAdapter.setItemState(3,ZERO == mHealthInfo.getCycle());
				
				mSportTabooAdapter.setItemState(4,ZERO == mHealthInfo.getDance());
				
				mSportTabooAdapter.setItemState(5,ZERO == mHealthInfo.getFbv());
				
				mSportTabooAdapter.setItemState(6,ZERO == mHealthInfo.getMassSportsActivities());
				
				mSportTabooAdapter.setItemState(7,ZERO == mHealthInfo.getOtherball());
				
				mSportTabooAdapter.setItemState(8,ZERO == mHealthInfo.getPowerEquipment());
				
				mSportTabooAdapter.setItemState(9,ZERO == mHealthInfo.getRun());
				
				mSportTabooAdapter.setItemState(10,ZERO == mHealthInfo.getSwim());
				
		        mSportTabooAdapter.setItemState(11,ZERO == mHealthInfo.getYoga());
				
				mSportTabooAdapter.notifyDataSetChanged();
						
			}
        	// 家族病史
        	//fAngiocarpy,fCancerAndTumor,fCerebrovascular,fDiabetesMellitus,fHyperlipidemia,fHypertension,fHyperuricemia,fOsteoporosis
			if(mFamilyDiseaseAdapter != null){	
	           
	        	// Disease and environment items are selected only when exactly 1; 0 and -1 both
	        	// show as unselected. Positions follow FAMILY_DISEASE.
	        	mFamilyDiseaseAdapter.setItemState(0,ONE == mHealthInfo.getFAngiocarpy());
	        	
	        	mFamilyDiseaseAdapter.setItemState(1,ONE == mHealthInfo.getFCancerAndTumor());
	        	
	        	mFamilyDiseaseAdapter.setItemState(2,ONE == mHealthInfo.getFCerebrovascular());
	        	
	        	mFamilyDiseaseAdapter.setItemState(3,ONE == mHealthInfo.getFDiabetesMellitus());
	        	
	        	mFamilyDiseaseAdapter.setItemState(4,ONE == mHealthInfo.getFHyperlipidemia());
	        	
	        	mFamilyDiseaseAdapter.setItemState(5,ONE == mHealthInfo.getFHypertension());
	        	
	        	mFamilyDiseaseAdapter.setItemState(6, ONE == mHealthInfo.getFHyperuricemia());
	        	
	        	mFamilyDiseaseAdapter.setItemState(7, ONE == mHealthInfo.getFOsteoporosis());
				
				mFamilyDiseaseAdapter.notifyDataSetChanged();

			}
        	// 个人病史
        	//angiocarpy,cancerAndTumor,cerebrovascular,diabetesMellitus,hyperlipidemia,hypertension,hyperuricemia
        	//,osteoporosis,arthritis,cataract,dentalCaries,eczemaOrDermatitis,generalAnemia,hemolyticAnemia,megaloblasticAnemia,
        	//osteomalacia,ronDeficiencyAnemia,theThyroidGlandOrHypothyroidism,varicosity,beriberi
			if(mPersonalDiseaseAdapter != null){	
				
				// Positions follow PERSONAL_DISEASE. All twenty are set before the single notify
				// below.
				mPersonalDiseaseAdapter.setItemState(0,ONE == mHealthInfo.getAngiocarpy());
				
				mPersonalDiseaseAdapter.setItemState(1,ONE == mHealthInfo.getCancerAndTumor());
				
				mPersonalDiseaseAdapter.setItemState(2, ONE == mHealthInfo.getCerebrovascular());
				
				mPersonalDiseaseAdapter.setItemState(3,ONE == mHealthInfo.getDiabetesMellitus());
				
				mPersonalDiseaseAdapter.setItemState(4,ONE == mHealthInfo.getHyperlipidemia());
				
	            mPersonalDiseaseAdapter.setItemState(5,ONE == mHealthInfo.getHypertension());
	            
	            mPersonalDiseaseAdapter.setItemState(6, ONE == mHealthInfo.getHyperuricemia());
	            
	            mPersonalDiseaseAdapter.setItemState(7, ONE == mHealthInfo.getOsteoporosis());
	            
	            mPersonalDiseaseAdapter.setItemState(8, ONE == mHealthInfo.getArthritis());
	            
	            mPersonalDiseaseAdapter.setItemState(9, ONE == mHealthInfo.getCataract());
	            
	            mPersonalDiseaseAdapter.setItemState(10, ONE == mHealthInfo.getDentalCaries());
	            
	            mPersonalDiseaseAdapter.setItemState(11, ONE == mHealthInfo.getEczemaOrDermatitis());
	            
	            mPersonalDiseaseAdapter.setItemState(12, ONE == mHealthInfo.getGeneralAnemia());
	            
	            mPersonalDiseaseAdapter.setItemState(13, ONE == mHealthInfo.getHemolyticAnemia());
	            
	            mPersonalDiseaseAdapter.setItemState(14, ONE == mHealthInfo.getMegaloblasticAnemia());
	            
	            mPersonalDiseaseAdapter.setItemState(15, ONE == mHealthInfo.getOsteomalacia());
	            
	            mPersonalDiseaseAdapter.setItemState(16, ONE == mHealthInfo.getRonDeficiencyAnemia());
	            
	            mPersonalDiseaseAdapter.setItemState(17, ONE == mHealthInfo.getTheThyroidGlandOrHypothyroidism());
	            
	            mPersonalDiseaseAdapter.setItemState(18, ONE == mHealthInfo.getVaricosity());
	            
	            mPersonalDiseaseAdapter.setItemState(19, ONE == mHealthInfo.getBeriberi());

				mPersonalDiseaseAdapter.notifyDataSetChanged();

			}


    		// 环境
        	//aroundNoice,badVentilationIndoor,closeAirportStation,closeArtery,closeBusinessCenter,
        	//closeGarbageDump,closeHeavyIndustry,communityGreeningRate,electromagneticRadiationStong,
        	//humidityUncomfortableIndoor,newFurniture,newRenovation,less20,morethan5
			if(mEnvironmentAdapter != null){	
				// Positions follow ENVIRONMENT; less20 and morethan5 are positions 12 and 13.
				mEnvironmentAdapter.setItemState(0,ONE ==  mHealthInfo.getAroundNoice());
				
				mEnvironmentAdapter.setItemState(1,ONE == mHealthInfo.getBadVentilationIndoor());
	            
				mEnvironmentAdapter.setItemState(2,ONE == mHealthInfo.getCloseAirportStation());
	            
				mEnvironmentAdapter.setItemState(3,ONE == mHealthInfo.getCloseArtery());
	            
				mEnvironmentAdapter.setItemState(4,ONE == mHealthInfo.getCloseBusinessCenter());
	            
				mEnvironmentAdapter.setItemState(5,ONE == mHealthInfo.getCloseGarbageDump());
	            
				mEnvironmentAdapter.setItemState(6,ONE == mHealthInfo.getCloseHeavyIndustry());
	            
				mEnvironmentAdapter.setItemState(7,ONE == mHealthInfo.getCommunityGreeningRate());
	            
				mEnvironmentAdapter.setItemState(8,ONE == mHealthInfo.getElectromagneticRadiationStong());
	            
				mEnvironmentAdapter.setItemState(9,ONE == mHealthInfo.getHumidityUncomfortableIndoor());
	            
				mEnvironmentAdapter.setItemState(10,ONE == mHealthInfo.getNewFurniture());
	            
				mEnvironmentAdapter.setItemState(11,ONE == mHealthInfo.getNewRenovation());
	            
				mEnvironmentAdapter.setItemState(12,ONE == mHealthInfo.getLess20());
	            
	            mEnvironmentAdapter.setItemState(13,ONE == mHealthInfo.getMorethan5());
	            
				mEnvironmentAdapter.notifyDataSetChanged();
						
			}
				        	
        }
          
	}

	/**
	 * Walks the required fields in a fixed order and stops at the first unset one, so the toast
	 * names only that field. Measurements use the same "below -1" test as update(), every choice
	 * field is unset at exactly -1, and the grids are never checked. Rows hidden by showitems are
	 * still checked. Returns true when nothing is missing, and also when mHealthInfo is null.
	 */
	private boolean checkMandatoryFields()
	{
		boolean tempVaule=true;
		if(mHealthInfo != null)
		{
			// Example: height 170 and weight -1 pass this test, fail the next one, and set " 体重 "
			// with a false result.
			if((mHealthInfo.getHeight()-(double) NEGATIVE_ONE)<0.000001)
			{
				// The measurement labels are literal text with a space on each side, so the toast
				// "必填项"+label+"未填" reads with gaps. The later labels come from string resources.
				mNotFillField=" 身高 ";
				tempVaule=false;
			}
			else if ((mHealthInfo.getWeight()-(double) NEGATIVE_ONE)<0.000001) {
				mNotFillField=" 体重 ";
				tempVaule=false;
			}	
			else if ((mHealthInfo.getWaistline()-(double) NEGATIVE_ONE)<0.000001) {
				mNotFillField=" 腰围 ";
				tempVaule=false;
			}	
			else if ((mHealthInfo.getBustline()-(double) NEGATIVE_ONE)<0.000001) {
				mNotFillField=" 胸围 ";
				tempVaule=false;
			}					
			else if ((mHealthInfo.getHips()-(double) NEGATIVE_ONE)<0.000001) {
				mNotFillField=" 臀围 ";
				tempVaule=false;
			}			
			// 日常活动强度
			else if (mHealthInfo.getDailyActivityIntensity() == NEGATIVE_ONE) {			
				mNotFillField=getString(R.string.string_daily_action_strength);
				tempVaule=false;
			}	
			// 日常出行习惯
			else if (mHealthInfo.getDailyOutHabit() == NEGATIVE_ONE) {			
				mNotFillField=getString(R.string.string_daily_out_habit);
				tempVaule=false;
			}		
			// 体检频率
			else if (mHealthInfo.getPhysicalExaminationFrequency() == NEGATIVE_ONE) {			
				mNotFillField=getString(R.string.string_physical_examination_rate);
				tempVaule=false;
			}			
			// 就医习惯
			else if (mHealthInfo.getSeeDoctorHabit() == NEGATIVE_ONE) {			
				mNotFillField=getString(R.string.string_see_doctor_habit);
				tempVaule=false;
			}				
			// 服用慢病药物
			else if (mHealthInfo.getChronicDisease() == NEGATIVE_ONE) {			
				mNotFillField=getString(R.string.string_take_chronic_desease_drug);
				tempVaule=false;
			}				
			// 服用维生素
			else if (mHealthInfo.getVitamin() == NEGATIVE_ONE) {			
				mNotFillField=getString(R.string.string_take_vitamin);
				tempVaule=false;
			}				
			// 服用抗生素
			else if (mHealthInfo.getAntibiotic() == NEGATIVE_ONE) {			
				mNotFillField=getString(R.string.string_take_antibiotic);
				tempVaule=false;
			}		
			// 服用镇静剂
			else if (mHealthInfo.getTranquilizer() == NEGATIVE_ONE) {			
				mNotFillField=getString(R.string.string_take_sedative);
				tempVaule=false;
			}							
			// 服用兴奋剂
			else if (mHealthInfo.getExhilarant() == NEGATIVE_ONE) {			
				mNotFillField=getString(R.string.string_take_stimulant);
				tempVaule=false;
			}
			// 滥用毒品
			else if (mHealthInfo.getDrug() == NEGATIVE_ONE) {			
				mNotFillField=getString(R.string.string_drug_abuse);
				tempVaule=false;
			}	
			// 空气质量情况
			else if (mHealthInfo.getAirQuality() == NEGATIVE_ONE) {			
				mNotFillField=getString(R.string.string_air_quality_status);
				tempVaule=false;
			}				    			
		}
		
		return tempVaule;
		
	}
    
    /**
     * 初始化view
     */
    private void init() {
    	// Binds the header. The back area triggers the view manager's GoBack, and the right-hand
    	// text is made visible as the save action handled in onClick. It also re-reads showitems
    	// and lastfragment from mBundle, which updateFragment has already set.
    	mScrollView=(ScrollView)m_ContentView.findViewById(R.id.sv_id_health_info_scroll);
    	
        mIvBack = (ImageView)m_ContentView.findViewById(R.id.iv_id_account_title_back);
        // The listener goes on the parent around the back icon, so onClick matches the parent's
        // id, not the icon's.
        View mIvBackParent = m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
        mIvBackParent.setOnClickListener(this);
        mTvTitle = (TextView)m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
        
        if (mTvTitle != null) {
        	mTvTitle.setText(m_Activity.getResources().getString(R.string.string_health_info));
        }
        
        mTvRight = (TextView)m_ContentView.findViewById(R.id.tv_id_account_title_right);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setOnClickListener(this);
        
        if(mBundle != null ){
        	showTags = mBundle.getStringArray("showitems");
        	mLastFragment = mBundle.getInt("lastfragment",-1);
        }
    }
        
	/**
	 * Returns VISIBLE if any tag in tagList appears in showItems, otherwise GONE. A null or empty
	 * showItems means show all. The labelled break leaves both loops on the first match. Example:
	 * with showItems {"weight"}, BODY_DATA matches at i=1, so the body card is VISIBLE;
	 * MEDICINE_USE finds nothing, so that card is GONE.
	 */
	private int isShowCard(String[] tagList,String[] showItems)
	{
		int tempResult=View.GONE;
		if (showItems != null && showItems.length != 0) {
			outer:for(int i=0;i<tagList.length;i++){
			
				Object tempTag = tagList[i];
				for(int j=0;j<showItems.length;j++){
					if(tempTag.equals(showItems[j])){
						tempResult=View.VISIBLE;
						break outer;
					}	
				}
			}
		} else {
			tempResult = View.VISIBLE;
		}
		
		return tempResult;
	}
	
    /**
     * Same rule for one tag: VISIBLE if it equals an entry of showItems, or if the list is null or
     * empty. Example: {"weight"} keeps the weight row and hides height, waistline, bustline and
     * hips.
     */
    private int isShowItem(Object tag,String[] showItems){
    	int tempResult=View.GONE;
    	if (showItems != null && showItems.length != 0) {
			for(int i=0;i<showItems.length;i++){
			
				if(tag.equals(showItems[i])){
					tempResult=View.VISIBLE;
					break;
				}
			}
		} else {
			tempResult = View.VISIBLE;
		}
    	
    	return tempResult;
    }

	@Override
	public boolean GoBack() {
        mUserInfoRequestManager.setHandler(null);    
        return false;
	}

	@Override
	public void updateFragment(Bundle aBundle) {
        mHandler = new HealthInfoHandler(this);
        mUserInfoRequestManager = UserInfoRequestManager.getInstance(m_Activity);
        mUserInfoRequestManager.setHandler(mHandler);
        mUserInfoManager = UserInfoManager.getInstance(m_Activity);
        
        mBundle = aBundle;
        
        String[] tempTags = null;
        if(aBundle != null){
        	tempTags = aBundle.getStringArray("showitems");
        	mLastFragment = aBundle.getInt("lastfragment",-1);
        }	
        
        // Uses the bundle's tags directly rather than showTags. On a first call every section
        // field is still null, so nothing changes until update() has inflated them.
        updateVisible(tempTags);
	}

	@Override
	public void hideFragment() {
		
	}

	/**
	 * Applies a showitems list to whichever sections exist; sections not yet inflated are skipped.
	 * Multi-row sections are shown when any row tag is listed, and then each row by its own tag.
	 * Grid sections are shown or hidden whole by their GRID_TAG.
	 */
	private void updateVisible(String[] tempTags) {
		if(mRlBodyData != null){
			int tempResult = isShowCard(BODY_DATA,tempTags);
			mRlBodyData.setVisibility(tempResult);
			// Rows are only updated while the card is visible. Rows of a hidden card keep their
			// earlier visibility but are hidden along with the card.
			if(tempResult == View.VISIBLE){
				mRlBodyDataHeight.setVisibility(isShowItem(mRlBodyDataHeight.getTag(),tempTags));
				mRlBodyDataWeight.setVisibility(isShowItem(mRlBodyDataWeight.getTag(),tempTags));
				mRlBodyDataWaistline.setVisibility(isShowItem(mRlBodyDataWaistline.getTag(),tempTags));
				mRlBodyDataBustline.setVisibility(isShowItem(mRlBodyDataBustline.getTag(),tempTags));
				mRlBodyDataHipline.setVisibility(isShowItem(mRlBodyDataHipline.getTag(),tempTags));				
			}			
		}
		
		if(mRlBodyData1 != null){
			int tempResult = isShowCard(BODY_DATA1,tempTags);
			mRlBodyData1.setVisibility(tempResult);
			if(tempResult == View.VISIBLE){
				mRlBodyData1DailyAction.setVisibility(isShowItem(mRlBodyData1DailyAction.getTag(),tempTags));
				mRlBodyData1Dailytrip.setVisibility(isShowItem(mRlBodyData1Dailytrip.getTag(),tempTags));
			}	
		}
		
		if(mGvSportLove != null){
			mGvSportLove.setVisibility(isShowItem(mGvSportLove.getTag(),tempTags));
		}
		
		if(mGvSportTaboo != null){
			mGvSportTaboo.setVisibility(isShowItem(mGvSportTaboo.getTag(),tempTags));
		}
		
		if(mRlFamilyDisease != null){
			mRlFamilyDisease.setVisibility(isShowItem(mRlFamilyDisease.getTag(),tempTags));
		}
		
		if(mRlPersonalDisease != null){
			mRlPersonalDisease.setVisibility(isShowItem(mRlPersonalDisease.getTag(),tempTags));
		}			
		
		if(mRlPhysicalExamination != null){
			int tempResult = isShowCard(PHYSICAL_EXAMINATION,tempTags);
			mRlPhysicalExamination.setVisibility(tempResult);
			if(tempResult == View.VISIBLE){
				mRlPhysicalExaminationRate.setVisibility(isShowItem(mRlPhysicalExaminationRate.getTag(),tempTags));
				mRlSeeDoctorHabit.setVisibility(isShowItem(mRlSeeDoctorHabit.getTag(),tempTags));
			}	
		}
		
		if(mRlMedicineUse != null){
			int tempTesult = isShowCard(MEDICINE_USE,tempTags);
			mRlMedicineUse.setVisibility(tempTesult);
			if(tempTesult == View.VISIBLE){
				mRlChronicDisease.setVisibility(isShowItem(mRlChronicDisease.getTag(),tempTags));
				mRlVitamine.setVisibility(isShowItem(mRlVitamine.getTag(),tempTags));
				mRlAntibiotic.setVisibility(isShowItem(mRlAntibiotic.getTag(),tempTags));
				mRlSedative.setVisibility(isShowItem(mRlSedative.getTag(),tempTags));
				mRlStimulant.setVisibility(isShowItem(mRlStimulant.getTag(),tempTags));
				mRlDrug.setVisibility(isShowItem(mRlDrug.getTag(),tempTags));
			}	
		}
		
		if(mRlAirQuality != null){
			int temp = isShowCard(AIR_QUALITY,tempTags);
			mRlAirQuality.setVisibility(temp);
			if(temp == View.VISIBLE){
				mRlAirQualityItem.setVisibility(isShowItem(mRlAirQualityItem.getTag(),tempTags));
			}	
			
			// The environment section's visibility is set inside the air-quality block, so it is
			// only applied when mRlAirQuality has been inflated.
			mRlEnvironment.setVisibility(isShowItem(mRlEnvironment.getTag(),tempTags));

		}
		
	}    


	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
        // 空对象判断
		if (mHealthInfo == null) {
        	// Ensures the handlers below always have a DTO to write into, even if the profile
        	// request has not answered yet.
        	mHealthInfo = new UserHealthInfoDto();
		}
		
    	int id = v.getId();
		switch (id) {
		//返回
		case R.id.iv_id_account_title_back_parent:				
			m_ViewManager.GoBack();
			break;
		case R.id.tv_id_account_title_right:
			if(checkMandatoryFields())
			{
				// Sends the profile for the user id read again from shared preferences. The
				// handler dismisses the waiting dialog when the save result arrives.
				mUserInfoRequestManager.requestSaveUserHealthInfo(mUserInfoManager.readCurrentJaldeDorIDFromSp(),mHealthInfo,null);
				mWaitingDialog.show();
			}
			else
			{
				// Example text: "必填项" + " 身高 " + "未填" when height is missing.
				CommonUtils.showToast(m_Activity, "必填项"+mNotFillField+"未填");
			}
			break;
		//空气质量情况	
		case R.id.rl_id_health_info_air_quality_item:
			SingleWheelWidget tempSingleWheelWidget = new SingleWheelWidget(m_Activity,"空气质量情况","",0,5,new SingleWheelWidget.OnSingleWheelSelectListener(){
				@Override
				public void onSelected(int valueIndex,String value,Object objValue){
					
					// The wheel returns the chosen Map.Entry from the EntryWheelAdapter built
					// below. The key is the code stored in the DTO and the value is the label
					// shown on the row.
					Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) objValue;
					if(entry != null){

						mTvAirQualityItemValue.setText(entry.getValue());
						mHealthInfo.setAirQuality(entry.getKey());						
					}		
				}
			}, 1);
			
			// The picker lists the entries of mAirQuality, codes 0 to 5.
			EntryWheelAdapter entryWheelAdapter = new EntryWheelAdapter(mAirQuality.entrySet());
			tempSingleWheelWidget.setAdapter(entryWheelAdapter);
			tempSingleWheelWidget.setCyclic(false);
			tempSingleWheelWidget.show();

			break;			
		// 身高
		case R.id.rl_id_health_info_body_data_height:
					AppFoodAddNumDialog tempHeightDialog = new AppFoodAddNumDialog(m_Activity,new AppFoodAddNumDialog.OnNumAddListener() {
						@Override
						public void onSelected(String num) {
							// Empty input is ignored. The row shows the text as typed, while the
							// DTO gets Double.valueOf(num); update() later redisplays stored
							// values rounded to whole numbers.
							if(num!=null&&num.length()>=1)
							{
								if(mTvHeightValue!=null)
									mTvHeightValue.setText(num);
								mHealthInfo.setHeight(Double.valueOf(num));
							}
						}
					});
					
					// Gives the dialog the 50 to 230 bound shown in its hint, plus the button
					// text, label and unit.
					tempHeightDialog.setInfo(50, 230, "设置", "身高：", "厘米", "请输入身高（50-230）", "");
					tempHeightDialog.show();
					
				break;		
		//体重
		case R.id.rl_id_health_info_body_data_weight:
				AppFoodAddNumDialog tempWeightDialog = new AppFoodAddNumDialog(m_Activity,new AppFoodAddNumDialog.OnNumAddListener() {
					@Override
					public void onSelected(String num) {
						if(num!=null&&num.length()>=1)
						{
							if(mTvWeightValue!=null)
								mTvWeightValue.setText(num);
							mHealthInfo.setWeight(Double.valueOf(num));
						}
					}
				});
				// Weight uses bounds 10 to 150 and the kilogram unit; the result is stored through
				// setWeight in the same way as height.
				tempWeightDialog.setInfo(10, 150, "设置", "体重：", "公斤", "请输入体重（10-150）", "");
				tempWeightDialog.show();
			break;	
		//腰围
		case R.id.rl_id_health_info_body_data_waistline:
			AppFoodAddNumDialog tempWaistlingDialog = new AppFoodAddNumDialog(m_Activity,new AppFoodAddNumDialog.OnNumAddListener() {
				@Override
				public void onSelected(String num) {
					if(num!=null&&num.length()>=1)
					{
						if(mTvWaistlineValue!=null)
							mTvWaistlineValue.setText(num);
						mHealthInfo.setWaistline(Double.valueOf(num));
					}
				}
			});
			
			// Waistline bounds are 30 to 150 centimetres.
			tempWaistlingDialog.setInfo(30, 150, "设置", "腰围：", "厘米", "请输入腰围（30-150）", "");
			tempWaistlingDialog.show();
			break;		
		//胸围	
		case R.id.rl_id_health_info_body_data_bustline:
			AppFoodAddNumDialog tempBustlingDialog = new AppFoodAddNumDialog(m_Activity,new AppFoodAddNumDialog.OnNumAddListener() {
				@Override
				public void onSelected(String num) {
					if(num!=null&&num.length()>=1)
					{
						if(mTvBustlineValue!=null)
							mTvBustlineValue.setText(num);
						mHealthInfo.setBustline(Double.valueOf(num));
					}
				}
			});
			
			// Bustline and hips share the bounds 40 to 160 centimetres.
			tempBustlingDialog.setInfo(40, 160, "设置", "胸围：", "厘米", "请输入胸围（40-160）", "");
			tempBustlingDialog.show();
			break;	
		//臀围
		case R.id.rl_id_health_info_body_data_hipline:
			AppFoodAddNumDialog tempHiplineDialog = new AppFoodAddNumDialog(m_Activity,new AppFoodAddNumDialog.OnNumAddListener() {
				@Override
				public void onSelected(String num) {
					if(num!=null&&num.length()>=1)
					{
						if(mTvHiplineValue!=null)
							mTvHiplineValue.setText(num);
						mHealthInfo.setHips(Double.valueOf(num));
					}
				}
			});
			
			tempHiplineDialog.setInfo(40, 160, "设置", "臀围：", "厘米", "请输入臀围（40-160）", "");
			tempHiplineDialog.show();
			break;
		// 日常活动强度
		case R.id.rl_id_health_info_daily_action:
			SingleWheelWidget tempSingleWheelWidget2 = new SingleWheelWidget(m_Activity,"日常活动强度","",0,0,new SingleWheelWidget.OnSingleWheelSelectListener(){
				@Override
				public void onSelected(int valueIndex,String value,Object objValue){
					
					Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) objValue;
					if(entry != null){		
						// The row text and the DTO code are updated together, so the next update()
						// shows the same label from mDailyAction.
						mTvBodyData1DailyActionValue.setText(entry.getValue());
						mHealthInfo.setDailyActivityIntensity(entry.getKey());		
					}		
				}
			}, 1);
			
			// Lists codes 0 to 3 from mDailyAction.
			EntryWheelAdapter entryWheelAdapter2 = new EntryWheelAdapter(mDailyAction.entrySet());
			tempSingleWheelWidget2.setAdapter(entryWheelAdapter2);
			tempSingleWheelWidget2.setCyclic(false);
			tempSingleWheelWidget2.show();			
			break;	
		// 日常出行习惯
		case R.id.rl_id_health_info_body_data_dailytrip:
			SingleWheelWidget tempSingleWheelWidget3 = new SingleWheelWidget(m_Activity,"日常出行习惯","",0,0,new SingleWheelWidget.OnSingleWheelSelectListener(){
				@Override
				public void onSelected(int valueIndex,String value,Object objValue){
					
					Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) objValue;
					if(entry != null){
						mTvBodyData1DailytripValue.setText(entry.getValue());
						mHealthInfo.setDailyOutHabit(entry.getKey());		
					}		
				}
			}, 1);
			
			// Lists codes 0 to 3 from mDailyTrip.
			EntryWheelAdapter entryWheelAdapter3 = new EntryWheelAdapter(mDailyTrip.entrySet());
			tempSingleWheelWidget3.setAdapter(entryWheelAdapter3);
			tempSingleWheelWidget3.setCyclic(false);
			tempSingleWheelWidget3.show();
			break;
		// 服用慢病药物	
		case R.id.rl_id_health_info_chronic_disease:
			SingleWheelWidget tempSingleWheelWidget4 = new SingleWheelWidget(m_Activity,"服用治疗慢病的药物","",0,5,new SingleWheelWidget.OnSingleWheelSelectListener(){
				@Override
				public void onSelected(int valueIndex,String value,Object objValue){
					
					Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) objValue;
					if(entry != null){						
						mTvChronicDiseaseValue.setText(entry.getValue());
						mHealthInfo.setChronicDisease(entry.getKey());		
					}		
				}
			}, 1);
			
			// The chronic-disease, vitamin, antibiotic, tranquilizer and exhilarant rows all pick
			// from mTakeMedicine, codes 0 to 2. They differ only in the title and the DTO setter.
			EntryWheelAdapter entryWheelAdapter4 = new EntryWheelAdapter(mTakeMedicine.entrySet());
			tempSingleWheelWidget4.setAdapter(entryWheelAdapter4);
			tempSingleWheelWidget4.setCyclic(false);
			tempSingleWheelWidget4.show();			
			break;
		// 服用维生素	
		case R.id.rl_id_health_info_vitamine:
			SingleWheelWidget tempSingleWheelWidget5 = new SingleWheelWidget(m_Activity,"服用维生素","",0,5,new SingleWheelWidget.OnSingleWheelSelectListener(){
				@Override
				public void onSelected(int valueIndex,String value,Object objValue){
					
					Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) objValue;
					if(entry != null){						
						mTvVitamineValue.setText(entry.getValue());
						mHealthInfo.setVitamin(entry.getKey());		
					}		
				}
			}, 1);
			
			EntryWheelAdapter entryWheelAdapter5 = new EntryWheelAdapter(mTakeMedicine.entrySet());
			tempSingleWheelWidget5.setAdapter(entryWheelAdapter5);
			tempSingleWheelWidget5.setCyclic(false);
			tempSingleWheelWidget5.show();		
			break;
		// 服用抗生素	
		case R.id.rl_id_health_info_antibiotic:
			SingleWheelWidget tempSingleWheelWidget6 = new SingleWheelWidget(m_Activity,"服用抗生素","",0,5,new SingleWheelWidget.OnSingleWheelSelectListener(){
				@Override
				public void onSelected(int valueIndex,String value,Object objValue){
					
					Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) objValue;
					if(entry != null){						
						mTvAntibioticValue.setText(entry.getValue());
						mHealthInfo.setAntibiotic(entry.getKey());		
					}		
				}
			}, 1);
			
			EntryWheelAdapter entryWheelAdapter6 = new EntryWheelAdapter(mTakeMedicine.entrySet());
			tempSingleWheelWidget6.setAdapter(entryWheelAdapter6);
			tempSingleWheelWidget6.setCyclic(false);
			tempSingleWheelWidget6.show();				
			break;			
		// 服用镇静剂	
		case R.id.rl_id_health_info_sedative:
			SingleWheelWidget tempSingleWheelWidget7 = new SingleWheelWidget(m_Activity,"服用含镇静剂的药物","",0,5,new SingleWheelWidget.OnSingleWheelSelectListener(){
				@Override
				public void onSelected(int valueIndex,String value,Object objValue){
					
					Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) objValue;
					if(entry != null){						
						mTvSedativeValue.setText(entry.getValue());
						// The sedative row writes the tranquilizer field, the one update() reads
						// back into mTvSedativeValue.
						mHealthInfo.setTranquilizer(entry.getKey());			
					}		
				}
			}, 1);
			
			EntryWheelAdapter entryWheelAdapter7 = new EntryWheelAdapter(mTakeMedicine.entrySet());
			tempSingleWheelWidget7.setAdapter(entryWheelAdapter7);
			tempSingleWheelWidget7.setCyclic(false);
			tempSingleWheelWidget7.show();				
			break;		
		// 服用兴奋剂	
		case R.id.rl_id_health_info_stimulant:
			SingleWheelWidget tempSingleWheelWidget8 = new SingleWheelWidget(m_Activity,"服用含兴奋剂的药物","",0,5,new SingleWheelWidget.OnSingleWheelSelectListener(){
				@Override
				public void onSelected(int valueIndex,String value,Object objValue){
					
					Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) objValue;
					if(entry != null){						
						mTvStimulantValue.setText(entry.getValue());
						// The stimulant row writes the exhilarant field, matching update() and
						// checkMandatoryFields.
						mHealthInfo.setExhilarant(entry.getKey());		
					}		
				}
			}, 1);
			
			EntryWheelAdapter entryWheelAdapter8 = new EntryWheelAdapter(mTakeMedicine.entrySet());
			tempSingleWheelWidget8.setAdapter(entryWheelAdapter8);
			tempSingleWheelWidget8.setCyclic(false);
			tempSingleWheelWidget8.show();				
			break;		
		// 滥用毒品	
		case R.id.rl_id_health_info_drug:
			SingleWheelWidget tempSingleWheelWidget9 = new SingleWheelWidget(m_Activity,"滥用毒品","",0,5,new SingleWheelWidget.OnSingleWheelSelectListener(){
				@Override
				public void onSelected(int valueIndex,String value,Object objValue){
					
					Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) objValue;
					if(entry != null){						
						mTvDrugValue.setText(entry.getValue());
						mHealthInfo.setDrug(entry.getKey());		
					}		
				}
			}, 1);
			
			// Drug use has its own label map, mDrug, codes 0 to 2.
			EntryWheelAdapter entryWheelAdapter9 = new EntryWheelAdapter(mDrug.entrySet());
			tempSingleWheelWidget9.setAdapter(entryWheelAdapter9);
			tempSingleWheelWidget9.setCyclic(false);
			tempSingleWheelWidget9.show();				
			break;		
		// 体检频率	
		case R.id.rl_id_health_info_physical_examination_rate:
			SingleWheelWidget tempSingleWheelWidget10 = new SingleWheelWidget(m_Activity,"体检频率","",1,5,new SingleWheelWidget.OnSingleWheelSelectListener(){
				@Override
				public void onSelected(int valueIndex,String value,Object objValue){
					
					Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) objValue;
					if(entry != null){						
						mTvPhysicalExaminationRateValue.setText(entry.getValue());
						mHealthInfo.setPhysicalExaminationFrequency(entry.getKey());		
					}		
				}
			}, 1);
			
			// Check-up frequency codes 0 to 3 from mExamination.
			EntryWheelAdapter entryWheelAdapter10 = new EntryWheelAdapter(mExamination.entrySet());
			tempSingleWheelWidget10.setAdapter(entryWheelAdapter10);
			tempSingleWheelWidget10.setCyclic(false);
			tempSingleWheelWidget10.show();				
			break;			
		// 就医习惯
		case R.id.rl_id_health_info_see_doctor_habit:
			SingleWheelWidget tempSingleWheelWidget11 = new SingleWheelWidget(m_Activity,"就医习惯","",0,5,new SingleWheelWidget.OnSingleWheelSelectListener(){
				@Override
				public void onSelected(int valueIndex,String value,Object objValue){
					
					Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) objValue;
					if(entry != null){						
						mTvSeeDoctorHabitValue.setText(entry.getValue());
						mHealthInfo.setSeeDoctorHabit(entry.getKey());		
					}		
				}
			}, 1);
			
			// Doctor-visit habit codes 0 to 2 from mSeeDoctorHabit.
			EntryWheelAdapter entryWheelAdapter11 = new EntryWheelAdapter(mSeeDoctorHabit.entrySet());
			tempSingleWheelWidget11.setAdapter(entryWheelAdapter11);
			tempSingleWheelWidget11.setCyclic(false);
			tempSingleWheelWidget11.show();				
			break;	
			
		}
		
	}

	// 初始化数据
	private void initData() {
		// 日常活动强度
		mDailyAction.put(0, "卧床休息");
		// These codes are stored in the DTO and sent on save, and update() turns a stored code
		// back into its label. Renumbering an entry changes the label shown for profiles saved
		// earlier.
		mDailyAction.put(1, "轻体力劳动");
		mDailyAction.put(2, "中等体力劳动");
		mDailyAction.put(3, "重体力劳动");
		
		// 日常出行习惯
		mDailyTrip.put(0, "自驾车");
		mDailyTrip.put(1, "公共交通");
		mDailyTrip.put(2, "自行车");
		mDailyTrip.put(3, "走路");
		
		// 体检频率
		mExamination.put(0, "一年2次");
		// Check-up codes 0 to 3; the picker for this row is built with different start arguments
		// from the others.
		mExamination.put(1, "一年1次");
		mExamination.put(2, "两年1次");
		mExamination.put(3, "从不体检");
		
		// 就医习惯
		mSeeDoctorHabit.put(0, "积极就医");
		mSeeDoctorHabit.put(1, "勉强就医");
		mSeeDoctorHabit.put(2, "拒绝就医");
		
		// 服用慢病药物
		mTakeMedicine.put(0, "遵医嘱");
		// One label set serves all five medicine questions.
		mTakeMedicine.put(1, "自主服用");
		mTakeMedicine.put(2, "随意服用");
		
		// 毒品
		mDrug.put(0, "不接触");
		mDrug.put(1, "未成瘾");
		mDrug.put(2, "成瘾");
		
		// 空气质量情况
		mAirQuality.put(0, "一级优");
		// Air quality has six levels, codes 0 to 5, the most of any map.
		mAirQuality.put(1, "二级良");
		mAirQuality.put(2, "三级轻度污染");
		mAirQuality.put(3, "四级中度污染");
		mAirQuality.put(4, "五级重度污染");
		mAirQuality.put(5, "六级严重污染");
	}
	private void initModuleData()
	{

	}
	
	@Override
	public void onFragmentShow(){
		
	}

	@Override
	public void onFragmentHide(){
		
	}   
	
	@Override
    public void AnimationFinished(){
        mHandler.sendEmptyMessage(0);
    }

	@Override
	public void onItemClick(View parent, View view, int position, int id) {
        // 空对象判断
		if (mHealthInfo == null) {
        	// Same lazy creation as in onClick, so taps made before the profile arrives still have
        	// a DTO.
        	mHealthInfo = new UserHealthInfoDto();
		}   
		int parentID = parent.getId();
		switch (parentID) {
		// 喜欢的运动		
		case R.id.gv_id_health_info_sport_love_grid:
			// Toggle first, then clear the same sport in the taboo grid if it was selected there.
			// Example: walk was 0 (avoided); tapping it here turns liked on and avoided off and
			// stores 1. Tapping again stores -1 with neither selected.
			mSportLoveAdapter.changeState(position);
			boolean ifSelect3 = mSportTabooAdapter.getSelectState(position);
			// 禁忌的运动联动
			if(ifSelect3){
				mSportTabooAdapter.changeState(position);
			}	
			
			// Read after the toggle, so the new liked state decides between 1 and -1.
			boolean ifSelect = mSportLoveAdapter.getSelectState(position);
			
			switch(position)
			{
			case 0:
				if(ifSelect)
					mHealthInfo.setWalk(ONE);
				else 
					mHealthInfo.setWalk(NEGATIVE_ONE);
				break;
			case 1:
				if(ifSelect)
					mHealthInfo.setAerobics(ONE);
				else 
					mHealthInfo.setAerobics(NEGATIVE_ONE);
				break;
			case 2:
				if(ifSelect)
					mHealthInfo.setClimbMountain(ONE);
				else 
					mHealthInfo.setClimbMountain(NEGATIVE_ONE);
				break;
			case 3:
				if(ifSelect)
					mHealthInfo.setCycle(ONE);
				else 
					mHealthInfo.setCycle(NEGATIVE_ONE);
				break;
			case 4:
				if(ifSelect)
					mHealthInfo.setDance(ONE);
				else 
					mHealthInfo.setDance(NEGATIVE_ONE);
				break;
			case 5:
				if(ifSelect)
					mHealthInfo.setFbv(ONE);
				else 
					mHealthInfo.setFbv(NEGATIVE_ONE);
				break;
			case 6:
				if(ifSelect)
					mHealthInfo.setMassSportsActivities(ONE);
				else 
					mHealthInfo.setMassSportsActivities(NEGATIVE_ONE);
				break;
			case 7:
				if(ifSelect)
					mHealthInfo.setOtherball(ONE);
				else 
					mHealthInfo.setOtherball(NEGATIVE_ONE);
				break;
			case 8:
				if(ifSelect)
					mHealthInfo.setPowerEquipment(ONE);
				else 
					mHealthInfo.setPowerEquipment(NEGATIVE_ONE);
				break;
			case 9:
				if(ifSelect)
					mHealthInfo.setRun(ONE);
				else 
					mHealthInfo.setRun(NEGATIVE_ONE);
				break;
			case 10:
				if(ifSelect)
					mHealthInfo.setSwim(ONE);
				else 
					mHealthInfo.setSwim(NEGATIVE_ONE);
				break;
			case 11:
				if(ifSelect)
					mHealthInfo.setYoga(ONE);
				else 
					mHealthInfo.setYoga(NEGATIVE_ONE);
				break;
					
			}
			break;
			
		// 禁忌的运动
		case R.id.gv_id_health_info_sport_taboo_grid:
			// Mirror of the liked grid: selecting here drops any liked selection at the same
			// position.
			mSportTabooAdapter.changeState(position);
            // 喜欢的运动联动
			boolean ifSelect2 = mSportLoveAdapter.getSelectState(position);
			if(ifSelect2){
				mSportLoveAdapter.changeState(position);
			}	
			// New taboo state after the toggle: selected stores 0, deselected stores -1.
			boolean ifSelect4 = mSportTabooAdapter.getSelectState(position);
			
			switch(position)
			{
			case 0:
				if(ifSelect4)
					mHealthInfo.setWalk(ZERO);
				else 
					mHealthInfo.setWalk(NEGATIVE_ONE);
				break;
			case 1:
				if(ifSelect4)
					mHealthInfo.setAerobics(ZERO);
				else 
					mHealthInfo.setAerobics(NEGATIVE_ONE);
				break;
			case 2:
				if(ifSelect4)
					mHealthInfo.setClimbMountain(ZERO);
				else 
					mHealthInfo.setClimbMountain(NEGATIVE_ONE);
				break;
			case 3:
				if(ifSelect4)
					mHealthInfo.setCycle(ZERO);
				else 
					mHealthInfo.setCycle(NEGATIVE_ONE);
				break;
			case 4:
				if(ifSelect4)
					mHealthInfo.setDance(ZERO);
				else 
					mHealthInfo.setDance(NEGATIVE_ONE);
				break;
			case 5:
				if(ifSelect4)
					mHealthInfo.setFbv(ZERO);
				else 
					mHealthInfo.setFbv(NEGATIVE_ONE);
				break;
			case 6:
				if(ifSelect4)
					mHealthInfo.setMassSportsActivities(ZERO);
				else 
					mHealthInfo.setMassSportsActivities(NEGATIVE_ONE);
				break;
			case 7:
				if(ifSelect4)
					mHealthInfo.setOtherball(ZERO);
				else 
					mHealthInfo.setOtherball(NEGATIVE_ONE);
				break;
			case 8:
				if(ifSelect4)
					mHealthInfo.setPowerEquipment(ZERO);
				else 
					mHealthInfo.setPowerEquipment(NEGATIVE_ONE);
				break;
			case 9:
				if(ifSelect4)
					mHealthInfo.setRun(ZERO);
				else 
					mHealthInfo.setRun(NEGATIVE_ONE);
				break;
			case 10:
				if(ifSelect4)
					mHealthInfo.setSwim(ZERO);
				else 
					mHealthInfo.setSwim(NEGATIVE_ONE);
				break;
			case 11:
				if(ifSelect4)
					mHealthInfo.setYoga(ZERO);
				else 
					mHealthInfo.setYoga(NEGATIVE_ONE);
				break;
					
			}
			
			break;

		// 家族病史
		case R.id.gv_id_health_info_family_disease_grid:
			// The family grid has no linked grid; its new state maps to 1 or 0. Positions follow
			// FAMILY_DISEASE.
			mFamilyDiseaseAdapter.changeState(position);
			
			boolean ifSelect5 = mFamilyDiseaseAdapter.getSelectState(position);
			switch(position)
			{
			// 心血管情况1
			case 0:
				if(ifSelect5)
					mHealthInfo.setFAngiocarpy(ONE);
				else 
					mHealthInfo.setFAngiocarpy(0);				
				break;
			// 癌症和肿瘤2
			case 1:
				if(ifSelect5)
					mHealthInfo.setFCancerAndTumor(ONE);
				else 
					mHealthInfo.setFCancerAndTumor(0);		
				break;
			// 脑血管3	
			case 2:
				if(ifSelect5)
					mHealthInfo.setFCerebrovascular(ONE);
				else 
					mHealthInfo.setFCerebrovascular(0);		
				break;
			// 糖尿病4	
			case 3:
				if(ifSelect5)
					mHealthInfo.setFDiabetesMellitus(ONE);
				else 
					mHealthInfo.setFDiabetesMellitus(0);		
				break;
			// 血脂异常5	
			case 4:
				if(ifSelect5)
					mHealthInfo.setFHyperlipidemia(ONE);
				else 
					mHealthInfo.setFHyperlipidemia(0);		
				break;	
			// 高血压6	
			case 5:
				if(ifSelect5)
					mHealthInfo.setFHypertension(ONE);
				else 
					mHealthInfo.setFHypertension(0);		
				break;	
			// 高尿酸血症7	
			case 6:
				if(ifSelect5)
					mHealthInfo.setFHyperuricemia(ONE);
				else 
					mHealthInfo.setFHyperuricemia(0);		
				break;	
			// 骨质疏松8	
			case 7:
				if(ifSelect5)
					mHealthInfo.setFOsteoporosis(ONE);
				else 
					mHealthInfo.setFOsteoporosis(0);		
				break;					
			}
			
			break;
		// 个人病史
		case R.id.gv_id_health_info_personal_disease_grid:
			// Positions follow PERSONAL_DISEASE, 0 to 19. The state maps to 1 or 0, as in the
			// family grid.
			mPersonalDiseaseAdapter.changeState(position);
			
			boolean ifSelect6 = mPersonalDiseaseAdapter.getSelectState(position);
			switch(position)
			{
			// 心血管情况1
			case 0:
				if(ifSelect6)
					mHealthInfo.setAngiocarpy(ONE);
				else 
					mHealthInfo.setAngiocarpy(0);					
				break;
			// 癌症和肿瘤2
			case 1:
				if(ifSelect6)
					mHealthInfo.setCancerAndTumor(ONE);
				else 
					mHealthInfo.setCancerAndTumor(0);			
				break;
			// 脑血管3	
			case 2:
				if(ifSelect6)
					mHealthInfo.setCerebrovascular(ONE);
				else 
					mHealthInfo.setCerebrovascular(0);			
				break;
			// 糖尿病4	
			case 3:
				if(ifSelect6)
					mHealthInfo.setDiabetesMellitus(ONE);
				else 
					mHealthInfo.setDiabetesMellitus(0);			
				break;
			// 血脂异常5	
			case 4:
				if(ifSelect6)
					mHealthInfo.setHyperlipidemia(ONE);
				else 
					mHealthInfo.setHyperlipidemia(0);			
				break;	
			// 高血压6	
			case 5:
				if(ifSelect6)
					mHealthInfo.setHypertension(ONE);
				else 
					mHealthInfo.setHypertension(0);			
				break;	
			// 高尿酸血症7	
			case 6:
				if(ifSelect6)
					mHealthInfo.setHyperuricemia(ONE);
				else 
					mHealthInfo.setHyperuricemia(0);			
				break;	
			// 骨质疏松8	
			case 7:
				if(ifSelect6)
					mHealthInfo.setOsteoporosis(ONE);
				else 
					mHealthInfo.setOsteoporosis(0);			
				break;					
			// 关节炎9	
			case 8:
				if(ifSelect6)
					mHealthInfo.setArthritis(ONE);
				else 
					mHealthInfo.setArthritis(0);			
				break;					
			// 白内障10	
			case 9:
				if(ifSelect6)
					mHealthInfo.setCataract(ONE);
				else 
					mHealthInfo.setCataract(0);			
				break;					
			// 龋齿11	
			case 10:
				if(ifSelect6)
					mHealthInfo.setDentalCaries(ONE);
				else 
					mHealthInfo.setDentalCaries(0);			
				break;					
			// 湿疹或皮炎12	
			case 11:
				if(ifSelect6)
					mHealthInfo.setEczemaOrDermatitis(ONE);
				else 
					mHealthInfo.setEczemaOrDermatitis(0);			
				break;					
			// 全身性贫血症13	
			case 12:
				if(ifSelect6)
					mHealthInfo.setGeneralAnemia(ONE);
				else 
					mHealthInfo.setGeneralAnemia(0);			
				break;					
			// 溶血性贫血14	
			case 13:
				if(ifSelect6)
					mHealthInfo.setHemolyticAnemia(ONE);
				else 
					mHealthInfo.setHemolyticAnemia(0);			
				break;					
			// 巨幼细胞性贫血15	
			case 14:
				if(ifSelect6)
					mHealthInfo.setMegaloblasticAnemia(ONE);
				else 
					mHealthInfo.setMegaloblasticAnemia(0);			
				break;					
			// 骨软化症16	
			case 15:
				if(ifSelect6)
					mHealthInfo.setOsteomalacia(ONE);
				else 
					mHealthInfo.setOsteomalacia(0);			
				break;					
			// 缺铁性贫血17	
			case 16:
				if(ifSelect6)
					mHealthInfo.setRonDeficiencyAnemia(ONE);
				else 
					mHealthInfo.setRonDeficiencyAnemia(0);			
				break;					
			// 甲状腺或甲状腺功能减退18	
			case 17:
				if(ifSelect6)
					mHealthInfo.setTheThyroidGlandOrHypothyroidism(ONE);
				else 
					mHealthInfo.setTheThyroidGlandOrHypothyroidism(0);			
				break;					
			// 静脉曲张19	
			case 18:
				if(ifSelect6)
					mHealthInfo.setVaricosity(ONE);
				else 
					mHealthInfo.setVaricosity(0);			
				break;		
			// 脚气病20	
			case 19:
				if(ifSelect6)
					mHealthInfo.setBeriberi(ONE);
				else 
					mHealthInfo.setBeriberi(0);			
				break;						
			}
			
			break;
		// 环境
		case R.id.gv_id_health_info_environment_grid:
			// Positions follow ENVIRONMENT, 0 to 13. The state maps to 1 or 0.
			mEnvironmentAdapter.changeState(position);
			
			boolean ifSelect7 = mEnvironmentAdapter.getSelectState(position);

			switch(position)
			{
			// 噪音1
			case 0:
				if(ifSelect7)
					mHealthInfo.setAroundNoice(ONE);
				else 
					mHealthInfo.setAroundNoice(0);		
				break;
			// 通风不良2
			case 1:
				if(ifSelect7)
					mHealthInfo.setBadVentilationIndoor(ONE);
				else 
					mHealthInfo.setBadVentilationIndoor(0);			
				break;
			// 邻近机场3	
			case 2:
				if(ifSelect7)
					mHealthInfo.setCloseAirportStation(ONE);
				else 
					mHealthInfo.setCloseAirportStation(0);			
				break;
			// 邻近铁路、公路、干道4	
			case 3:
				if(ifSelect7)
					mHealthInfo.setCloseArtery(ONE);
				else 
					mHealthInfo.setCloseArtery(0);			
				break;
			// 邻近商业中心5	
			case 4:
				if(ifSelect7)
					mHealthInfo.setCloseBusinessCenter(ONE);
				else 
					mHealthInfo.setCloseBusinessCenter(0);			
				break;	
			// 邻近垃圾场6	
			case 5:
				if(ifSelect7)
					mHealthInfo.setCloseGarbageDump(ONE);
				else 
					mHealthInfo.setCloseGarbageDump(0);			
				break;	
			// 邻近重工业厂7	
			case 6:
				if(ifSelect7)
					mHealthInfo.setCloseHeavyIndustry(ONE);
				else 
					mHealthInfo.setCloseHeavyIndustry(0);			
				break;	
			// 所在小区绿化率8	
			case 7:
				if(ifSelect7)
					mHealthInfo.setCommunityGreeningRate(ONE);
				else 
					mHealthInfo.setCommunityGreeningRate(0);			
				break;					
			// 所在小区附近有大功率无线9	
			case 8:
				if(ifSelect7)
					mHealthInfo.setElectromagneticRadiationStong(ONE);
				else 
					mHealthInfo.setElectromagneticRadiationStong(0);			
				break;					
			// 室内湿度不适10	
			case 9:
				if(ifSelect7)
					mHealthInfo.setHumidityUncomfortableIndoor(ONE);
				else 
					mHealthInfo.setHumidityUncomfortableIndoor(0);			
				break;					
			// 添置了新家具11	
			case 10:
				if(ifSelect7)
					mHealthInfo.setNewFurniture(ONE);
				else 
					mHealthInfo.setNewFurniture(0);			
				break;					
			// 刚装修12	
			case 11:
				if(ifSelect7)
					mHealthInfo.setNewRenovation(ONE);
				else 
					mHealthInfo.setNewRenovation(0);			
				break;					
			// 居住室内人均面积小于20平米13	
			case 12:
				if(ifSelect7)
					mHealthInfo.setLess20(ONE);
				else 
					mHealthInfo.setLess20(0);			
				break;					
			// 居住室内人均数大于5人14	
			case 13:
				if(ifSelect7)
					mHealthInfo.setMorethan5(ONE);
				else 
					mHealthInfo.setMorethan5(0);			
				break;					
								
			}
			
			break;	
		}
	
	}

	@Override
	public void onDestroy() {		
		super.onDestroy();
	}
	
	private void release(){
		m_ContentView = null;
		mUserInfoRequestManager = null;
		mUserInfoManager = null;
		mWaitingDialog = null;
		mIvBack  = null;	    
		mTvTitle  = null;
		mTvRight  = null;   
		// 身体数据
		mRlBodyData  = null;
		mRlBodyDataHeight  = null;
		mTvHeightValue  = null;
		mRlBodyDataWeight  = null;
		mTvWeightValue  = null;
		mRlBodyDataWaistline  = null;
		mTvWaistlineValue  = null;
		mRlBodyDataBustline  = null;
		mTvBustlineValue  = null;
		mRlBodyDataHipline  = null;
		mTvHiplineValue  = null;
		// 生活规律和习惯
		mRlBodyData1 = null;
		mRlBodyData1DailyAction  = null;
		mTvBodyData1DailyActionValue  = null;
		mRlBodyData1Dailytrip  = null;
		mTvBodyData1DailytripValue  = null;
		// 喜欢的运动
		mGvSportLove  = null;
		mGvSportLoveGrid  = null;
		// 禁忌的运动
		mGvSportTaboo  = null;
		mGvSportTabooGrid  = null;
		// 家族病史
		mRlFamilyDisease = null;
		mGvFamilyDiseaseGrid = null;
		// 个人病史
		mRlPersonalDisease  = null;
		mGvPersonalDiseaseGrid = null;
		// 体检和医疗
		mRlPhysicalExamination  = null;
		mRlPhysicalExaminationRate  = null;
		mTvPhysicalExaminationRateValue  = null;
		mRlSeeDoctorHabit  = null;
		mTvSeeDoctorHabitValue  = null;    	
		// 用药
		mRlMedicineUse  = null;
		mRlChronicDisease  = null;
		mTvChronicDiseaseValue  = null;  
		mRlVitamine  = null;
		mTvVitamineValue  = null;    
		mRlAntibiotic  = null;
		mTvAntibioticValue  = null; 
		mRlSedative  = null;
		mTvSedativeValue  = null;  
		mRlStimulant  = null;
		mTvStimulantValue  = null; 
		mRlDrug  = null;
		mTvDrugValue  = null;    		
		// 空气质量和环境
		mRlAirQuality  = null;
		mRlAirQualityItem  = null;
		mTvAirQualityItemValue  = null;
		mRlEnvironment  = null;
		mGvEnvironmentGrid  = null;
		mScrollView = null;
		mHealthInfo = null;
		mJaldeDorID = null;
        mHandler = null;
	}
	
    /**
     * Receives request results from UserInfoRequestManager and the message posted by
     * AnimationFinished. It reaches the fragment through a weak reference, so queued messages do
     * not keep a discarded fragment reachable; once the fragment is collected, messages are
     * dropped.
     */
    static class HealthInfoHandler extends Handler{
        
        private WeakReference<JaldeDorHealthInfoFragment> mOuterRef;    
        
        public HealthInfoHandler(JaldeDorHealthInfoFragment outer)
        {
            mOuterRef = new WeakReference<JaldeDorHealthInfoFragment>(outer);
        }
        
        @Override
        public void handleMessage(Message msg) {
            final JaldeDorHealthInfoFragment outer = mOuterRef.get();
            if (outer != null) {
                // Every message closes the waiting dialog first, including errors and message 0;
                // case 0 reopens it for the new request.
                outer.mWaitingDialog.dismiss();
                // 处理异常情况
                if (msg.arg2 != 0) {
                    String detailedError = null;
                    if (msg.obj instanceof String) {
                        detailedError = (String)msg.obj;
                    }
                    CommonUtils.showToast(outer.m_Activity, detailedError);
                    return;
                }
                switch (msg.what) {
                    // 界面动画结束后请求健康信息
                    case 0: {
                        // Skips the request once m_ContentView has been cleared.
                        if(outer.m_ContentView != null)
                        {
	                        outer.mUserInfoRequestManager.requestGetUserHealthInfo(outer.mUserInfoManager.readCurrentJaldeDorIDFromSp(), null);
	                        outer.mWaitingDialog.show();
                        }
                    }
                    break;
                    // 请求获取用户健康信息成功
                    case 30801: {
			            	
			            // Takes the profile from UserInfoManager rather than from msg.obj, then
			            // refills the screen through update(), which also inflates the sections on
			            // its first call.
			            outer.mHealthInfo = outer.mUserInfoManager.getUserHealthInfo();
						outer.initModuleData();	                    
		            	outer.update();	
		            	// Returns the view to the top after the sections are filled.
		            	if(outer.mScrollView != null)
		            		outer.mScrollView.scrollTo(0, 0);
                    }
                    break;
                    // 请求获取用户健康信息失败
                    case 30802: 
                        // Only a toast: the screen keeps whatever it showed, with sections still
                        // uninflated if this was the first load.
                        CommonUtils.showToast(outer.m_Activity, "请求获取用户健康信息失败");
                        break;
                         
                //保存用户健康信息成功
                case 32501: 		                	
                        LogUtil.d(TAG, "保存用户健康信息成功");
                        // mLastFragment is used as an index into
                        // JaldeDorFragmentManager.FragmentTag.values(); -1, the default, means the
                        // bundle named no caller. Reordering that enum changes which screen a
                        // given index refers to.
                        if(outer.mLastFragment != -1)
                        {
		                    // From either assessment screen the handler stays attached. A
		                    // HealthInfoParseObserver built with this handler and the fragment is
		                    // registered before ParseExamation runs, so it is in place when
		                    // parsing reports back.
		                    JaldeDorFragmentManager.FragmentTag tempFragmentTag = JaldeDorFragmentManager.FragmentTag.values()[outer.mLastFragment];
		                    
		                    if(tempFragmentTag == JaldeDorFragmentManager.FragmentTag.ASSESSMENTFRAGMENT
		                    		|| tempFragmentTag == JaldeDorFragmentManager.FragmentTag.ASSESSMENT_DETAILS_FRAGMENT)
		                    {
		                    	// 评估解析完成后进入答题界面，解析失败则返回
		                    	JaldeDorExaminationManager.getInstance(outer.m_Activity).setParseExamationCompleteOB(new HealthInfoParseObserver(this, outer));
		                    	
	                			JaldeDorAssessmentManager.getInstance(outer.m_Activity).ParseExamation();
		                    }else{
		                    	// Any other caller: detach the handler, then leave the screen.
		                    	outer.mUserInfoRequestManager.setHandler(null);	                    	 
		                    	outer.m_ViewManager.GoBack();
		                    }	                            
                        }else{
                        	outer.mUserInfoRequestManager.setHandler(null);                    	 
	                        outer.m_ViewManager.GoBack();
                        }		                  
			            	
                    
                    break;
                    //保存用户健康信息失败
                case 32502:
                    // The handler stays attached and mHealthInfo keeps the edits, so pressing save
                    // again resends the same profile.
                    CommonUtils.showToast(outer.m_Activity, "保存用户健康信息失败");
                    break;

                }
            }
        }
    }

}
