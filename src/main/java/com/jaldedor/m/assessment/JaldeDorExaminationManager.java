/*
 * Loads one assessment paper and its visibility rules from per-user JSON files on a background
 * thread, tracks the user's answers and per-question visibility while answering, and uploads the
 * visible answers as JSON. ParseExamationFromFile resets the shared maps, reads PaperRule.json,
 * replays saved answers through the rules, then reads Examation.txt and reports the outcome
 * through ParseExamationComplete. Answer stores each answer set and applies matching rules to
 * m_PageVisible_Mapping. SubmitUserAnswer collects the answers of visible questions and posts
 * them, and responseReceived turns each server reply into Handler messages. The public maps are
 * shared state, and a parse must have created them before answers are submitted.
 */
package com.jaldedor.m.assessment;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.widget.Toast;

import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.FileUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;
import com.jaldedor.constant.Urls;
import com.jaldedor.listener.JaldeDorAssessmentAnswercallback;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.m.assessment.JaldeDorAssessmentRule.ExmationRule;
import com.jaldedor.m.assessment.home.JaldeDorAssessmentManager;
import com.jaldedor.m.assessment.useranswer.JaldeDorUserAnswer;
import com.jaldedor.m.assessment.useranswer.JaldeDorUserAnswer.UserAnswer;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.network.VolleyHttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Also serves as its own network listener: it passes itself to VolleyHttpManager, so every reply
 * arrives in responseReceived together with the NET_* event code of its request.
 */
public class JaldeDorExaminationManager extends JaldeDorBaseManager implements JaldeDorAssessmentAnswercallback
{
	private static JaldeDorExaminationManager m_JaldeDorExaminationManager = null;
	
	/**
	 * Paper parsed from Examation.txt; GetExaminationPagerSet reads its pages.
	 */
	private JaldeDorExamination m_JaldeDorExamination = null;
	private TreeSet<JaldeDorExaminationKind> m_JaldeDorExaminationKind = null;
	private ParseExamationComplete m_ParseExamationOb = null;
	//问卷规则
	private JaldeDorAssessmentRule m_JaldeDorAssessmentRule = null;
	private Context m_Context = null;
	private Handler m_Handler = null;
	//记录所有问题的可见性 key:问题序号,Value: 是否可见
	public SparseBooleanArray m_PageVisible_Mapping = null;
	
	//客户当前答卷的所有问题与选择项 key:问题序号,Value:该问题所有选项对应的答案
	public SparseArray<TreeSet<UserAnswer>> m_RecourdUserQuestion = null;
	
	
	//必选问题
	public SparseIntArray m_Required_Question_Mapping = null;
	/**
	 * A resume answer given through setEvaluationAnswer survives InitExamationData, which only
	 * creates a new one when none is set.
	 */
	private JaldeDorUserAnswer m_EvaluationAnswer = null; /**要提交的答案*/
	/**
	 * Filled from the last submit reply and sent by SendRequestForGetReportStatus, so that request
	 * depends on a submit reply having arrived first.
	 */
	public String m_ReportEvID;
	/**
	 * Highest question number that InitRUQ rebuilds from the saved answer set.
	 */
	public int m_UserAnswer_LastIndex = 0;
	/**
	 * Last JSON built by SubmitUserAnswer; ResetRuleAnswerRequistite clears it.
	 */
	String m_CurrentAnswerJson = null;
	//记录第一次解析的问题列表。用于分发规则时使用。
	public List<Examintion_Questions_Rule> m_QuestionsVisibleFromRule_List = null;
	/**
	 * Event codes passed with each request and echoed back to responseReceived, where they pick
	 * the handling branch.
	 */
	private static final int NET_SUBMIT_USERANSWER = 100;
	private static final int NET_SAVE_USERANSWER = 101;
	private static final int NET_REPORT_STATUS = 102;
	
	/**
	 * Fixed at construction from the user ID current at that moment; a later change of user does
	 * not move it.
	 */
	public String m_ExamationFilePath = null;
	private VolleyHttpManager m_VolleyHttpManager = null;

	/**
	 * Lazy singleton: the Context from the first call is kept and later arguments are ignored.
	 */
	public static JaldeDorExaminationManager getInstance(Context aContext)

	{

		if (m_JaldeDorExaminationManager == null)

		{

			m_JaldeDorExaminationManager = new JaldeDorExaminationManager(aContext);

		}
		return m_JaldeDorExaminationManager;

	}
	
	public void setParseExamationCompleteOB(ParseExamationComplete aOb)
	{
		m_ParseExamationOb = aOb;
	}

	
	private JaldeDorExaminationManager(Context aContext)
	{
		m_Context = aContext;
		m_QuestionsVisibleFromRule_List = new ArrayList<Examintion_Questions_Rule>();
		
		m_ExamationFilePath = FileUtil.StoragePath(m_Context) + "/res/assessment/" + UserInfoManager.currentJaldeDorID() + "/";
		
		m_VolleyHttpManager = VolleyHttpManager.getInstance(m_Context);
	}
	/**
     * 将字符串写入到文本文件中
     * @param filename    文件名
     * @param content     内容
     */
    public void saveToSDCard(String filename, String content) throws Exception{
        //扩展卡的存在默认是存在的
        File file = new File(Environment.getExternalStorageDirectory(), filename);
        FileOutputStream os = null;
        try {
            //输出流
            os = new FileOutputStream(file);
            //利用我们的OutputStreamWriter特殊转换流
            OutputStreamWriter writer = new OutputStreamWriter(os, "utf-8");
            //写入将要保存的内容
            writer.write(content);
            //刷新，写入到我们的扩展卡中
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();            
            // Rethrown after logging so callers see the failure; the finally block still closes
            // os.
            throw e;
        } finally {
            if (os != null) {
                os.close();
            }
        }
    }    
	
	
	/**
	 * Only logs entry and exit.
	 */
	public void LoadExaminationComponents()
	{
		LogUtil.FunStart();
		LogUtil.FunEnd();
	}
	
	
	
	/**
	 * Returns 0 whatever paper is loaded.
	 */
	public  int GetQuestionCountSum()
	{
		return 0;
	}
	
	//得到该问卷第一个分组的所有页面
	public TreeSet<JaldeDorExaminationPage> GetExaminationPagerSet()
	{
		// Pages come from whichever kind the HashSet iterator yields first, so with several kinds
		// the choice depends on hash order. The set must hold at least one kind, because next() on
		// an empty set throws.
		if(m_JaldeDorExamination != null)
		{
			
			HashSet<JaldeDorExaminationKind> aKinds = m_JaldeDorExamination.getKindRepresentationSet();
			if(aKinds != null )
			{
				JaldeDorExaminationKind aKind =  aKinds.iterator().next();
				if(aKind != null)
				{
					return aKind.getPageRepresentationSet();
				}
				else
				{
					return null;
				}
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;
		}
	}
	/**
	 * Returns null regardless of state.
	 */
	public  Set<JaldeDorExaminationKind> GetExaminationKinds()
	{
		return null;
	}
	public void SaveUserAnswer()
	{
		
	}
	/**提交答卷*/
	public void SubmitUserAnswer(boolean isFormBtn)
	{
		LogUtil.d("Submit","SubmitUserAnswer start");
		// Question number of the last answer copied, which comes from the highest-numbered visible
		// answered question; it is sent as the resume point.
		int aLastQuestionNum = 0;
		// The loop runs from 1 to the largest key in m_RecourdUserQuestion, since SparseArray
		// keeps its keys sorted. A question whose visibility was never set reads as false and is
		// dropped. For example, keys {1,2,5} with question 5 hidden submit only the answers to 1
		// and 2.
		TreeSet<JaldeDorUserAnswer.UserAnswer> aTsu = new TreeSet<JaldeDorUserAnswer.UserAnswer>();
		//需过滤不可见问题的答案.可见并且答案不为null.
		for(int i = 1; i <= (m_RecourdUserQuestion.size() == 0 ? 0 : m_RecourdUserQuestion.keyAt(m_RecourdUserQuestion.size() - 1)); i++)
		{
			//过滤不可见问题的答案
			if((m_PageVisible_Mapping.get(i) == true))
			{
				if(m_RecourdUserQuestion.get(i) == null)
				{
					continue;
				}
				TreeSet<JaldeDorUserAnswer.UserAnswer> aTempU = m_RecourdUserQuestion.get(i);
				//如果该问题的答案为空。表示没有答案。跳过
				if(aTempU == null || aTempU.size() == 0)
					continue;
				else
				{
					 Iterator<JaldeDorUserAnswer.UserAnswer> aUIT = aTempU.iterator();
		             if(aUIT.hasNext())
		             {
		            	while(aUIT.hasNext())
		         		{
		            		UserAnswer aUA = aUIT.next();
		         			aTsu.add(aUA);
		         			aLastQuestionNum = aUA.getQuestionNumber();
		         		}
		             }
				}
				
			}
		}
		//每个问题需要包含最后问到第几题的最后选项,方便继续答卷
		m_EvaluationAnswer.setRecordUserAnswerSet(aTsu);
		// With nothing to send, the Handler gets message 10 and no request is made.
		if(m_EvaluationAnswer.getRecordUserAnswerSet().size() == 0)
		{
			if(m_Handler != null)
				m_Handler.sendEmptyMessage(10);
			return;
		}
		// The flag marks the answer finished (1) or in progress (0). It also picks the submit or
		// save event, which decides how the reply is reported.
		if(isFormBtn){
		m_EvaluationAnswer.setIsFinish(1);
		}
		else{
			m_EvaluationAnswer.setIsFinish(0);
		}
		m_EvaluationAnswer.setExamPaperVersionInfoID(JaldeDorAssessmentManager.getInstance(m_Context).getCurrentExamationVersion());
		
		String aJaldeDorID = UserInfoManager.currentJaldeDorID();
		// Without a user ID the submit is abandoned with the same message 10.
		if (aJaldeDorID == null || aJaldeDorID.length() == 0) {
			if(m_Handler != null)
				m_Handler.sendEmptyMessage(10);
			return;
		}
		LogUtil.d("SSS", "NiaoID :" + aJaldeDorID);
		m_EvaluationAnswer.setJaldeDorID(aJaldeDorID);
		
		m_EvaluationAnswer.setLastAnswerQuestionNo(aLastQuestionNum);
		// Serialized only after every field is set, because fields changed later would not reach
		// the request.
		m_CurrentAnswerJson = JsonTool.createJsonStr(m_EvaluationAnswer, false);
		if(m_CurrentAnswerJson != null)
			SendRquestSubmitUserAnswer(m_CurrentAnswerJson,isFormBtn);
		else
		{
			LogUtil.d("Submit","AnswerJson is NULL!!!");
			return;
		}
	}
	/**设置该题的答案*/
	@Override
	public void Answer(int aPageNum, int aQuestionNum,int aAnswerOrder, TreeSet<UserAnswer> aAnswerSet,int aRuleValue)
	{
		// Until a parse has created the map, answers are dropped and only a log line is written.
		if(m_RecourdUserQuestion == null)
		{
			LogUtil.d("Answer Map Is NUll!!");
			LogUtil.d("Answer : ", "Answer Map Is NUll!!");
			return;
		}
		else
		{
			// An empty set is not stored, so any earlier answer for this question stays. Only the
			// rule keyed to answer order 1 is applied.
			if(aAnswerSet == null || aAnswerSet.size() == 0)
			{
				LogUtil.d("aAnswerSet is Wrong!!");
				LogUtil.d("Answer : ", "Answer Map Is Wrong!!");
				SetExaminationRule(aQuestionNum,1, 0);
				return;
			}
			// Stored before the rule runs; SetExaminationRule changes only visibility, not this
			// map.
			m_RecourdUserQuestion.put(aQuestionNum, aAnswerSet);
			//设置Rule,此时可以提交Rule给Rule解析器来判断。
			SetExaminationRule(aQuestionNum,aAnswerOrder, aRuleValue);
			LogUtil.d("Answer : ", "QUN :" + aQuestionNum);			
		}
	}
	
	/**
	 * An existing non-empty set is kept. A
	 * null set is stored as an empty one, so the key always exists afterwards.
	 */
	public void SetUserQuestionAttributes(int aQuestionNum,TreeSet<UserAnswer> aUASet)
    {
		//该问题已有答案时不覆盖
		if(m_RecourdUserQuestion.indexOfKey(aQuestionNum) >= 0)
		{
			TreeSet<UserAnswer> aTemp = m_RecourdUserQuestion.get(aQuestionNum); 
			if(aTemp != null && aTemp.size() != 0)
			{				
				return;
			}
		}
		if(aUASet == null)
		{
			aUASet = new TreeSet<UserAnswer>();
		}
		m_RecourdUserQuestion.put(aQuestionNum, aUASet);
    }
	
	public int CheckRequiredInKind(int aKindIndex)
	{
		LogUtil.d("Required", "CheckRequiredInKind ---Kind index" + aKindIndex );
		//保存都传一个木有用的int
		return -200;
	}
	
	public void CleanRequiredKind()
	{
	}
	/**获得问题在答卷页面中的排列方式*/
	public JaldeDorAssessmentConstant.ExaminationArrangement GetArrangmentType(int aArrangment)
	{
		// Maps layout codes 0 to 14 onto the enum; for example, 6 gives CONFIGURATION_LINE_TWO.
		// Any other code returns null.
		JaldeDorAssessmentConstant.ExaminationArrangement aTempArrangement = null;
		switch (aArrangment)
		{
		case 0:
			aTempArrangement = JaldeDorAssessmentConstant.ExaminationArrangement.CONFIGURATION_VERTICAL;
			break;
		case 1:
			aTempArrangement = JaldeDorAssessmentConstant.ExaminationArrangement.CONFIGURATION_HORIZONTAL;
			break;
		case 2:
			aTempArrangement = JaldeDorAssessmentConstant.ExaminationArrangement.CONFIGURATION_LEFT;
			break;
		case 3:
			aTempArrangement = JaldeDorAssessmentConstant.ExaminationArrangement.CONFIGURATION_RIGHT;
			break;
		case 4:
			aTempArrangement = JaldeDorAssessmentConstant.ExaminationArrangement.CONFIGURATION_CENTER;
			break;
		case 5:
			aTempArrangement = JaldeDorAssessmentConstant.ExaminationArrangement.CONFIGURATION_LINE_ALL;
			break;
		case 6:
			aTempArrangement = JaldeDorAssessmentConstant.ExaminationArrangement.CONFIGURATION_LINE_TWO;
			break;	
		case 7:
			aTempArrangement = JaldeDorAssessmentConstant.ExaminationArrangement.CONFIGURATION_LINE_THREE;
			break;
		case 8:
			aTempArrangement = JaldeDorAssessmentConstant.ExaminationArrangement.CONFIGURATION_LINE_FOUR;
			break;
		case 9:
			aTempArrangement = JaldeDorAssessmentConstant.ExaminationArrangement.CONFIGURATION_ICON_LEFT_TEXT_RIGHT;
			break;
		case 10:
			aTempArrangement = JaldeDorAssessmentConstant.ExaminationArrangement.CONFIGURATION_TEXT_LEFT_ICON_RIGHT;
			break;
		case 11:
			aTempArrangement = JaldeDorAssessmentConstant.ExaminationArrangement.CONFIGURATION_ICON_TOP_TEXT_BOTTOM;
			break;	
		case 12:
			aTempArrangement = JaldeDorAssessmentConstant.ExaminationArrangement.CONFIGURATION_TEXT_TOP_ICON_BOTTOM;
			break;
		case 13:
			aTempArrangement = JaldeDorAssessmentConstant.ExaminationArrangement.CONFIGURATION_Question_LEFT_Widget_RIGHT;
			break;
		case 14:
			aTempArrangement = JaldeDorAssessmentConstant.ExaminationArrangement.CONFIGURATION_Question_TOP_Widget_BOTTOM;
			break;
		}
		return aTempArrangement;
	}
	
	
	//当答题目的时候检查问题规则并如果触发就通知设置其问题的可见性
	public void SetExaminationRule(int aQuestionOrder,int aAnswerOrder, int aUserAnswerValue)
	{

		LogUtil.d("SetRule", "aAnswerOrder :" + aAnswerOrder);
		// Each rule's No is compared, ignoring case, with the question and answer order joined by
		// "+"; question 3 with answer 2 gives "3+2". Every matching rule applies in list order,
		// its show list first and then its hide list. A question that is in both lists therefore
		// ends hidden, and later matches overwrite earlier ones. Entries are only set here, and
		// nothing reverts a rule's effect when a different answer is chosen. Requires
		// m_PageVisible_Mapping from InitExamationData.
		if(m_JaldeDorAssessmentRule != null)
		{
			List<ExmationRule> aRuleList = m_JaldeDorAssessmentRule.getRule();
			if(aRuleList != null && aRuleList.size() != 0)
			{
				for(int i = 0; i < aRuleList.size(); i++)
				{
					String No = aRuleList.get(i).getNo();					
					if(No != null)
					{
						if(No.compareToIgnoreCase(aQuestionOrder + "+" + aAnswerOrder) == 0)
						{
							List<Integer> aShow = aRuleList.get(i).getEffectShowQuestionNo();
							if(aShow != null)
							{
								//有可能是多个问题的可见性被操作
								for(int j = 0; j < aShow.size(); j++ )
								{
									m_PageVisible_Mapping.put(aShow.get(j), true);									
								}
							}
							List<Integer> aHide = aRuleList.get(i).getEffectHideQuestionNo();
							if(aHide != null)
							{
								//有可能是多个问题的可见性被操作
								for(int j = 0; j < aHide.size(); j++ )
								{
									m_PageVisible_Mapping.put(aHide.get(j), false);										
								}
							}							
						}
					}
				}
			}
		}	
		
	}
	
	/**
	 * Requires the maps from a parse, because clear() is called on m_RecourdUserQuestion directly.
	 * Afterwards m_EvaluationAnswer is null until setEvaluationAnswer or the next parse supplies
	 * one.
	 */
	public void ResetRuleAnswerRequistite()
	{
		
		m_CurrentAnswerJson = null;
		m_RecourdUserQuestion.clear();
		m_QuestionsVisibleFromRule_List.clear();
		ResetAndClearExamination();
	}
	
	private void ResetAndClearExamination()
	{
		if(m_JaldeDorExaminationKind != null)
		{
			m_JaldeDorExaminationKind.clear();
			m_JaldeDorExaminationKind = null;
		}
		m_EvaluationAnswer = null;
	}

	@Override
	public void ReceiveMessageFromSer(int aMessage) {
		
	}

	@Override
	public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus) {
		
	}
	
	/**检查问题答案有无*/
	public Boolean HasAnswerForQuestion(int aQuestionNum)
	{
		// An absent or empty set counts as unanswered.
		if(m_RecourdUserQuestion != null)
		{
			TreeSet<UserAnswer> aUSet = m_RecourdUserQuestion.get(aQuestionNum);
			if(aUSet == null)
				return false;
			else if(aUSet.size() == 0)
			{
				return false;
			}
			return true;
		}
		// Before a parse creates the map, every question counts as answered.
		return true;
	}
	
	public enum ExaminationConfigurationType
	{
		EXAMINATIONNULL,
		EXAMINATION,
		EXAMINATION_KIND,
		EXAMINATION_PAGER,
		EXAMINATION_QUESTIONSET,
		EXAMINATION_QUESTION,
		EXAMINATION_ANSWERSET,
		EXAMINATION_WIDGET
	}
	
	/**
	 * Per-question visibility snapshot; the manager only keeps instances in
	 * m_QuestionsVisibleFromRule_List and clears that list on reset.
	 */
	public static class Examintion_Questions_Rule implements Serializable
	{
		private static final long serialVersionUID = -4208467802694519207L;
		//问题序号
		public int m_QuestionNum;
		//问题是否可见,为true时其问题可见
		public boolean m_QuestionVisible;
		//选项触发规则所涉及的选项可见性,如果List size 为0 表示该问题没有触发任何选项。
		public List<Boolean> m_AnswerItemVisibleList;
		public int getQuestionNum() {
			return m_QuestionNum;
		}
		public void setQuestionNum(int aQuestionNum) {
			this.m_QuestionNum = aQuestionNum;
		}
		public boolean getQuestionVisible() {
			return m_QuestionVisible;
		}
		public void setQuestionVisible(boolean aQuestionVisible) {
			this.m_QuestionVisible = aQuestionVisible;
		}
		public List<Boolean> getAnswerItemVisibleList() {
			return m_AnswerItemVisibleList;
		}
		public void setAnswerItemVisibleList(List<Boolean> aAnswerItemVisibleList) {
			this.m_AnswerItemVisibleList = aAnswerItemVisibleList;
		}
		
		
	}
	
	/**
	 * Shape of the submit reply's result object; only evaluationAnswerID is read.
	 */
	public static class SubmitUaResult implements Serializable
	{
		private static final long serialVersionUID = 1918534938037631555L;
		private String evaluationAnswerID;

		public String getEvaluationAnswerID() {
			return evaluationAnswerID;
		}

		public void setEvaluationAnswerID(String evaluationAnswerID) {
			this.evaluationAnswerID = evaluationAnswerID;
		}
	}

	@Override
	public void responseReceived(int aErrorCode, int event, Object aObj) 
	{
	    // Every body is cast to String and parsed into ResultBean before the event is examined. A
	    // null body leaves resultBean null, which sends each branch down its failure path.
	    ResultBean<?> resultBean = null;
	    if(aObj != null){
			String aTemp = (String) aObj;
			resultBean =  JsonTool.getObject(aTemp, ResultBean.class);
	    }
		switch (event) {
		case NET_SUBMIT_USERANSWER://提交答卷
		{
			String aMsg = null;
			if( aErrorCode == 0 && aObj != null && resultBean != null)
			{
				long code = resultBean.getCode();
				Object resultData = resultBean.getResult();
				//result中只取evaluationAnswerID
				String aResultJson = JsonTool.createJsonStr(resultData);
				if(aResultJson != null){
					SubmitUaResult aEva = JsonTool.getObject(aResultJson, SubmitUaResult.class);
					if(aEva != null){
						m_ReportEvID = aEva.getEvaluationAnswerID();
					}
				}
				
				// Message 9 is sent only for server code 0 with a Handler present; otherwise the
				// failure message below runs.
				if (m_Handler != null && code == 0)
				{
					m_Handler.sendEmptyMessage(9);
					return;
				}
			}
			//收到网络请求是提交失败消息
			if (m_Handler != null)
			{
				// Message 10 carries the network error code in arg1. Its obj is aMsg, which this
				// method never assigns.
				Message aMg = m_Handler.obtainMessage();
				aMg.what = 10;
				aMg.obj = aMsg;
				aMg.arg1 = aErrorCode;
				m_Handler.sendMessage(aMg);
			}	
		}
			break;
		case NET_SAVE_USERANSWER://保存答案
		{
			// A save is checked the same way: message 91 for code 0, otherwise message 101.
			if( aErrorCode == 0 && aObj != null && resultBean != null)
			{
				long code = resultBean.getCode();
				if (m_Handler != null && code == 0)
				{
					if(m_Handler != null)
						m_Handler.sendEmptyMessage(91);
					return;
				}
			}
			//收到网络请求是保存失败消息
			if (m_Handler != null)
				m_Handler.sendEmptyMessage(101);
		}
			break;
		case NET_REPORT_STATUS://检查答案状态
			if( aErrorCode == 0 && aObj != null && resultBean != null ){
				// result must be an Integer here. A value of 1 sends message 1002; any other value
				// or a failed request sends nothing.
				int aResult = ((Integer) resultBean.getResult()).intValue();
				if(aResult == 1){//1已生成
					if (m_Handler != null)
						m_Handler.sendEmptyMessage(1002);
				}
			}
			break;
		}
	}	
	/**获得总页面*/
	public int getPageCount()
	{
		// Set by CalculateLastQuestionNum and 0 until that runs.
		return m_PageCount;
	}
	
	private void InitExamationData()
	{
		// Keeps an answer given through setEvaluationAnswer so a resume survives the reset. The
		// maps are always replaced, and the rule stays null until PaperRule.json is read.
		if(m_EvaluationAnswer == null)
			m_EvaluationAnswer = new JaldeDorUserAnswer();
		
		m_PageVisible_Mapping = new SparseBooleanArray();
		m_Required_Question_Mapping = new SparseIntArray();
		m_RecourdUserQuestion = new SparseArray<TreeSet<UserAnswer>>();
		m_JaldeDorAssessmentRule = null;
	}
	
	//根据用户保存的答案来初始化一次答案存放数据。用作读取答案和延续答题时使用。
	private void InitRUQ()
	{
		// For each question from 1 to m_UserAnswer_LastIndex, the whole saved set is scanned for
		// answers with that number. Each match is replayed through SetExaminationRule so the
		// rule-driven visibility matches the saved answers, and every index gets an entry even
		// when it is empty. For example, last index 3 with saved answers for 1 and 3 yields
		// {1:[..], 2:[], 3:[..]}. A null set or a last index of 0 adds nothing.
		TreeSet<UserAnswer> aUaSet = m_EvaluationAnswer.getRecordUserAnswerSet();
		if(aUaSet != null)
		{
			for(int i = 1; i <= m_UserAnswer_LastIndex; i++)
			{
				TreeSet<UserAnswer> aThisQuestionUaSet = new TreeSet<UserAnswer>();
				UserAnswer aAs = null;
				Iterator<UserAnswer> aUaItor = aUaSet.iterator();
				while(aUaItor.hasNext())
				{
					aAs =aUaItor.next();
					if(aAs.getQuestionNumber() == i)
					{
						aThisQuestionUaSet.add(aAs);
						SetExaminationRule(i,aAs.getAnswerOrder(), 0);
					}
				}
				m_RecourdUserQuestion.put(i, aThisQuestionUaSet);
			}
		}
	}
	
	private int m_LastQuestionNumber = 0;
	private int m_PageCount = 0;
	
	public int  GetLastQuestionNum()
	{
		return m_LastQuestionNumber;
	}
	
	/**
	 * Walks pages from the end. The 1-based position of the last page with default display 1
	 * becomes the last question, and each page's visibility is keyed by position + 1; a page a
	 * rule has already shown or hidden (a resumed answer) keeps that. E.g.
	 * defaults [1,0,1,0] give last = 3, visible {1,3} and hidden {2,4}. If no page qualifies, the
	 * previous value stays.
	 */
	public void CalculateLastQuestionNum(List<JaldeDorExaminationPage> aExaminationPage)
	{
		boolean isfind = false;
		for(int i = aExaminationPage.size() - 1; i >= 0; i--)
		{
			if(aExaminationPage.get(i).getDefaultDisplay() == 1)
			{
				if(!isfind)
				{
					m_LastQuestionNumber = i + 1;
					isfind = true;
				}
				m_PageVisible_Mapping.put(i + 1, m_PageVisible_Mapping.get(i + 1, true));	
			}
			else
			{
				m_PageVisible_Mapping.put(i + 1, m_PageVisible_Mapping.get(i + 1, false));	
			}
		}
		//获得页面的总量
		m_PageCount = m_LastQuestionNumber;
	}
	
	class QuestionRequired
	{
		private int m_QuestionNum;
		private int m_AnswerCount;
		public QuestionRequired() {
			super();
		}
		public void setQuestionNum(int aQuestionNum) {
			m_QuestionNum = aQuestionNum;
		}
		public int getQuestionNum() {
			return m_QuestionNum;
		}
		public void setAnswerCount(int aAnswerCount) {
			m_AnswerCount = aAnswerCount;
		}
		public int getAnswerCount() {
			return m_AnswerCount;
		}
	}
	
	/**
	 * Both callbacks run on the parse thread, not the UI thread.
	 */
	public interface ParseExamationComplete
	{
		/**解析某份问卷完成*/
		public void ParseExamationCompletely();
		public void ParseExamationFailed();
	}
	
	/**
	 * Works on a new thread, and InitExamationData replaces the shared maps there. Answers
	 * recorded while it runs can therefore be lost.
	 */
	public void ParseExamationFromFile(final String aExamationID)
	{
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				InitExamationData();
								
				// The rule file is optional, and without it parsing continues with no rules. A
				// read or parse error here reports failure but does not delete the config.
				if( FileUtil.isFileExist(m_ExamationFilePath  + aExamationID + "/PaperRule.json"))
				{
					try 
					{
						String aExamationJson = FileUtil.ReadJson(m_ExamationFilePath,aExamationID + "/PaperRule.json");
						if(aExamationJson != null)
						{
							m_JaldeDorAssessmentRule = (JaldeDorAssessmentRule)JsonTool.getObject(aExamationJson, JaldeDorAssessmentRule.class);
						}
					} 
					catch (Exception e)
					{
						e.printStackTrace();
						if(m_ParseExamationOb != null)
						{
							m_ParseExamationOb.ParseExamationFailed();
						}
						return;
					}
				}
				// Runs after the rules are loaded so replayed answers can set visibility.
				InitRUQ();
				if( FileUtil.isFileExist(m_ExamationFilePath  + aExamationID + "/Examation.txt"))
				{
					try 
					{
						String aExamationJson = FileUtil.ReadJson(m_ExamationFilePath,aExamationID + "/Examation.txt");
						if(aExamationJson != null)
						{
							m_JaldeDorExamination = (JaldeDorExamination)JsonTool.getObject(aExamationJson, JaldeDorExamination.class);
							// Returns early only when the paper parsed and an observer is set.
							// Every other path falls through to the failure callback and the
							// config deletion below.
							if(m_JaldeDorExamination != null && m_ParseExamationOb != null)
							{
								m_ParseExamationOb.ParseExamationCompletely();
								return;
							}
							
						}
					} 
					catch (Exception e)
					{
						JaldeDorAssessmentManager.getInstance(m_Context).DeleteAssessmentConfig(aExamationID);//解析不完全。删除文件
						e.printStackTrace();
						LogUtil.d("aExamationJson has Wrong !!!");
					}
					
					if(m_ParseExamationOb != null)
					{
						m_ParseExamationOb.ParseExamationFailed();
					}
					JaldeDorAssessmentManager.getInstance(m_Context).DeleteAssessmentConfig(aExamationID);//解析不完全。删除文件
				}
				else
				{
					// With no paper file, the config is deleted before failure is reported.
					JaldeDorAssessmentManager.getInstance(m_Context).DeleteAssessmentConfig(aExamationID);//问卷文件不存在。删除配置
					if(m_ParseExamationOb != null)
					{
						m_ParseExamationOb.ParseExamationFailed();
					}
				}	
			}
		}).start();
		
	}
	
	public Handler getHandler() {
		return m_Handler;
	}

	public void setHandler(Handler m_Handler) {
		this.m_Handler = m_Handler;
	}

	public String GetRecordUserAnswerID(int aQuestionNum)
	{
		return null;		
	}
	
	public void SendRquestSubmitUserAnswer(String aJson,final boolean isFormBtn)
	{
		// Without a manager or JSON nothing is sent and no message is posted.
		if(m_VolleyHttpManager == null || aJson == null)
			return;
		// 提交给服务器
		if(m_Handler != null)
		{
			m_Handler.sendEmptyMessage(111);//显示进度条 
		}
		
		// Both modes post the same URL and parameters. Only the event code differs, and it routes
		// the reply to the submit or save branch of responseReceived.
		HashMap<String,String> aParams = new HashMap<String,String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("jsonStr", aJson);
		if(isFormBtn)
		{
			m_VolleyHttpManager.postString(Urls.EXAMATION_SUBMITUSERANSWER, aParams, NET_SUBMIT_USERANSWER,
					this, null);
		}
		else
		{
			m_VolleyHttpManager.postString(Urls.EXAMATION_SUBMITUSERANSWER, aParams, NET_SAVE_USERANSWER,
					this, null);
		}
		// Toast.makeText needs a thread with a Looper, so this method is expected to run on the
		// main thread.
		Toast at = Toast.makeText(m_Context, "上传答案", Toast.LENGTH_SHORT);
		at.show();
		LogUtil.d("SendRquestSubmitUserAnswer : " + Urls.EXAMATION_SUBMITUSERANSWER);
		
	}
	
	public void SendRequestForGetReportStatus()
	{
		if(m_VolleyHttpManager != null)
		{
			HashMap<String,String> aParams = new HashMap<String,String>();
			aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
			// m_ReportEvID comes from the last submit reply and is null before one arrives.
			aParams.put("examPaperVersionInfoID", m_ReportEvID);
			m_VolleyHttpManager.postString(Urls.ASSESSMENT_GET_REPORT_STATUS, aParams, NET_REPORT_STATUS, this, null);
		}
	}

	public JaldeDorUserAnswer getEvaluationAnswer() {
		return m_EvaluationAnswer;
	}

	public int getEvaluationAnswerLastIndex() {
		return m_UserAnswer_LastIndex;
	}
	
	/**
	 * InitRUQ reads this answer and index during the next parse, so to resume call this before
	 * ParseExamationFromFile.
	 */
	public void setEvaluationAnswer(JaldeDorUserAnswer m_EvaluationAnswer,
			int aLastIndex) 
	{
		this.m_EvaluationAnswer = m_EvaluationAnswer;
		m_UserAnswer_LastIndex = aLastIndex;
	}
	
	public void CleanEvaluationAnswerSet()
	{
		// Leaves InitRUQ no saved answers to replay; requires m_EvaluationAnswer to be non-null.
		m_EvaluationAnswer.setRecordUserAnswerSet(null);
		m_UserAnswer_LastIndex = 0;
	}
	/**保存答案*/
	@Override
	public void Save() 
	{
	}
}
