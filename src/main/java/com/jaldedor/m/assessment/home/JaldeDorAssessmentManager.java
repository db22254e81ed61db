/*
 * Keeps one shared instance that handles the assessment screens: it sends the paged lists, paper
 * details, saved answers, user info, reports and comments to the server, and it holds the stored
 * download records for each assessment package. Each request goes out through the HTTP manager
 * with a request code. responseReceived switches on that code to parse the JSON reply, update the
 * lists, page counters and current-exam fields, and post an integer code to the registered
 * Handler. Most requests read the current exam ID and version, so one of the setters or
 * SendRequestForUserAnswer(int) must run first. A user-info reply builds a download record and
 * starts a zip download. DownLoadFinished then unzips the package into the user's folder and marks
 * the record local, and after that ParseExamation can read it.
 */
package com.jaldedor.m.assessment.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.DeviceInfoUtil;
import com.norterio.utils.FileUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;
import com.norterio.utils.ZipUtils;
import com.jaldedor.common.Comment;
import com.jaldedor.common.CommentPage;
import com.jaldedor.constant.Urls;
import com.jaldedor.downloader.JaldeDorDownLoadFinished;
import com.jaldedor.downloader.JaldeDorDownLoadInProcess;
import com.jaldedor.downloader.JaldeDorDownLoadTask;
import com.jaldedor.downloader.JaldeDorDownloadManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.m.assessment.JaldeDorExaminationManager;
import com.jaldedor.m.assessment.report.AssessmentReportData;
import com.jaldedor.m.assessment.useranswer.JaldeDorUserAnswer;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.mainui.assessment.JaldeDorAssessmentFragment;
import com.jaldedor.network.VolleyHttpManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * JaldeDorBaseManager AssessmentManager
 */

public class JaldeDorAssessmentManager extends JaldeDorBaseManager implements JaldeDorDownLoadFinished,JaldeDorDownLoadInProcess {
    
    /**
     * Shared exam manager. It receives parsed user answers and the folder that packages are
     * unzipped into, and ParseExamation asks it to parse the current exam.
     */
    private JaldeDorExaminationManager m_JaldeDorExaminationManager;
    
    /**
     * Paging flags read directly by callers. A first-page reply sets a flag true unless the server
     * reports exactly one page. A more-page reply sets it false once the page just loaded equals
     * totalPage.
     */
    public boolean m_AllListHasMore;
    public boolean m_MyListHasMore;
    /**
     * Comment page from the latest first-page or refresh reply. It becomes null whenever such a
     * reply arrives with a body, and more-page replies append their content into its content list.
     */
    public  CommentPage m_Assessment_Current_Comment;
    /**
     * True while the server's totalPage is greater than m_CurrentCommentNum. For example,
     * totalPage 3 gives true after page 1 and false after page 3.
     */
    public   boolean m_CommentHasMore;
    
    
    /**
     * Whether the user must confirm personal info before the exam. It comes from the user-info
     * reply (true only when confirmUserInfos is non-empty) or is copied from a stored record by
     * ExamationIsExist, and it is written into each new download record.
     */
    private boolean m_IsNeedPopUserInfo;
    
    /**
     * One-based page counters. A first-page request resets its counter to 1, a more request
     * increments it before sending, and a failed or empty more reply decrements it so the next
     * attempt asks for the same page. Every paged request uses the page size of 20.
     */
    private int m_CurrentPageNum_MyList = 1;
    private int m_CurrentPageNum_AllList = 1;
    private int m_CurrentCommentNum = 1;
    private int m_CurrentPageSize = 20;
    /**
     * Created lazily by getInstance and then reused for the rest of the process.
     */
    private  static  JaldeDorAssessmentManager  m_JaldeDorAssessmentManager; 
    
    
    /**
     * Request codes passed to postString and echoed back as fun in responseReceived, where they
     * select the parsing branch. The give-up request uses 0, which matches none of these.
     */
    private  static final  int NET_GET_MY_ASSESSMENT_LIST = 101; 
    private  static final  int NET_GET_ALL_ASSESSMENT_LIST = 102; 
    private  static final  int NET_GET_ASSESSMENT_DETAILS = 103; 
    private  static final  int NET_GET_ASSESSMENT_GETUSERANSWER = 104; 
    private  static final  int NET_GET_EXAMATIONUSERINFO = 105; 
    private  static final  int NET_GET_MY_ASSESSMENT_LIST_MORE= 106; 
    private  static final  int NET_GET_ALL_ASSESSMENT_LIST_MORE = 107; 
    private  static final  int NET_GET_ASSESSMENT_REPORT = 108; 
    private  static final  int NET_GET_ASSESSMENT_COMMENT = 109; 
    private  static final  int NET_SAVE_ASSESSMENT_COMMENT = 110; 
    private  static final  int NET_GET_ASSESSMENT_COMMENT_REFRESH = 111; 
    private  static final  int NET_GET_ASSESSMENT_COMMENT_MORE = 112; 
    
    
    /**
     * Current exam selection. The ID and version are sent with the detail, user-info, comment and
     * give-up requests, and the name is used by GetShareText.
     */
    private  String m_CurrentExamationID;
    private  String m_CurrentExamationVersion;
    private  String m_CurrentExamationName;
    
    private Context m_Context;
    private VolleyHttpManager m_VolleyHttpManager;
    private JaldeDorDownloadManager m_DownloadManager;
    /**
     * Live lists returned by the getters. First-page replies replace these references and
     * more-page replies append to them, so a caller still holding an earlier reference keeps the
     * old list.
     */
    private List<JaldeDorMyAssessmentItem> m_MyAssessmentList;
    private List<JaldeDorAllAssessmentItem> m_ALLAssessmentList;
    
    /**
     * Download records loaded from and saved to the current user's AssessmentConfig.txt. Each
     * record holds the owner's user ID, exam ID, version, resource URL, the need-user-info flag
     * and a download status.
     */
    List <JaldeDorExaminationConfig> m_JaldeDorExaminationConfig_List;
    
    
    private Handler m_Handler;
    /**
     * Every outcome is delivered as a Message whose what field is an integer code. Without a
     * handler, replies still update this object's state but nothing is reported.
     */
    public void setHandler(Handler aHandler)
    {
        m_Handler = aHandler;
    }
    
    
    
    /**
     * FunctionDescription: getInstance
     * parameters:
     * @param aContext
     */
    public static  JaldeDorAssessmentManager getInstance( Context aContext )
    {
        // Only the first call's context is stored. Later calls return the same instance and ignore
        // their argument.
        if(  m_JaldeDorAssessmentManager ==null)
        {
            m_JaldeDorAssessmentManager = new JaldeDorAssessmentManager(aContext);
        }
        return m_JaldeDorAssessmentManager;
    }
    
    
    /**
     * Takes the shared HTTP, download and exam managers, then loads the stored records for
     * whichever user is current at construction.
     */
    private JaldeDorAssessmentManager( Context aContext )
    {
        m_Context = aContext;
        m_VolleyHttpManager = VolleyHttpManager.getInstance(m_Context);
        m_MyAssessmentList = new ArrayList<JaldeDorMyAssessmentItem>();
        m_ALLAssessmentList = new ArrayList<JaldeDorAllAssessmentItem>();
        m_DownloadManager = JaldeDorDownloadManager.GetInstance();
        m_JaldeDorExaminationManager = JaldeDorExaminationManager.getInstance(aContext);
        
        
        GetAssessmentConfigList();
        // When no file exists on the first load, GetAssessmentConfigList leaves the list null, so
        // an empty list is created here. StartDownLoadAssessment and DownLoadFinished iterate the
        // list without a null check.
        if( m_JaldeDorExaminationConfig_List==null)
        {
            m_JaldeDorExaminationConfig_List = new ArrayList<JaldeDorExaminationConfig>();
        }
        
    }

   
    /**
     * Server push codes and connection changes reported through the base class are not acted on
     * here.
     */
    @Override
    public void ReceiveMessageFromSer(int code) {
    }

    
    @Override
    public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus cs) {
        
    }

    
    /**
     * Returns the live list itself, so later appends from more-page replies are visible through
     * it.
     */
    public List<JaldeDorMyAssessmentItem>  getMyAssessmentList()
    {
        return m_MyAssessmentList;
    }
    public List<JaldeDorAllAssessmentItem>  getAllAssessmentList()
    {
        return m_ALLAssessmentList;
    }
   
   
    /**
     * MethodName: SendRequestForGetMyAssessmentList
     */
    public void SendRequestForGetMyAssessmentList()
    {
        // Each list request sends the current user ID plus pageNum and pageSize as strings. The
        // reply comes back through responseReceived, with this object as the listener and the
        // request code given here.
        if( m_VolleyHttpManager != null )
        {
            // Restarting at page 1 means the next more request asks for page 2.
            m_CurrentPageNum_MyList = 1;
            HashMap<String,String> aParams = new HashMap<String, String>();
            aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
            aParams.put("pageNum",Integer.toString(1));//1号页
            aParams.put("pageSize",Integer.toString(m_CurrentPageSize));//20条记录
            m_VolleyHttpManager.postString(Urls.ASSESSMENT_GETMYLIST, aParams, NET_GET_MY_ASSESSMENT_LIST, this, null);
        }
    }
    /**
     * MethodName: SendRequestForGetMyAssessmentListMore
     */
    public void SendRequestForGetMyAssessmentListMore()
    {
        // The counter is raised before sending so that the reply handler can compare the server's
        // totalPage with the page that was just requested.
        m_CurrentPageNum_MyList++;
        if( m_VolleyHttpManager != null )
        {
            HashMap<String,String> aParams = new HashMap<String, String>();
            aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
            aParams.put("pageNum",Integer.toString(m_CurrentPageNum_MyList));
            aParams.put("pageSize",Integer.toString(m_CurrentPageSize));
            m_VolleyHttpManager.postString(Urls.ASSESSMENT_GETMYLIST, aParams, NET_GET_MY_ASSESSMENT_LIST_MORE, this, null);
        }
    }
    /**
     * MethodName: SendRequestForGetAllAssessmentList
     */
    public void SendRequestForGetAllAssessmentList()
    {
        // Resets the all-list counter. Unlike the my-list request, this one also sends the fixed
        // platform field "1".
        m_CurrentPageNum_AllList = 1;
        if( m_VolleyHttpManager != null )
        {
            HashMap<String,String> aParams = new HashMap<String, String>();
            aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
            aParams.put("pageNum",Integer.toString(1));//1号页
            aParams.put("pageSize",Integer.toString(m_CurrentPageSize));//20条记录
            aParams.put("platform","1");
            m_VolleyHttpManager.postString(Urls.ASSESSMENT_GETALLLIST, aParams, NET_GET_ALL_ASSESSMENT_LIST, this, null);
        }
    }
    /**
     * MethodName: SendRequestForGetAllAssessmentListMore
     */
    public void SendRequestForGetAllAssessmentListMore()
    {
        // Mirrors the my-list more request. Failed or empty replies to
        // NET_GET_ALL_ASSESSMENT_LIST_MORE decrement this counter again.
        m_CurrentPageNum_AllList++;
        if( m_VolleyHttpManager != null )
        {
            HashMap<String,String> aParams = new HashMap<String, String>();
            aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
            aParams.put("pageNum",Integer.toString(m_CurrentPageNum_AllList));
            aParams.put("pageSize",Integer.toString(m_CurrentPageSize));
            aParams.put("platform","1");
            m_VolleyHttpManager.postString(Urls.ASSESSMENT_GETALLLIST, aParams, NET_GET_ALL_ASSESSMENT_LIST_MORE, this, null);
        }
    }
    
   
    /**
     * MethodName: SendRequestForExamationDetails
     */

    public void SendRequestForExamationDetails()
    {
        // Sends nothing until an exam ID has been set through setCurrentExamationID,
        // SendRequestForUserAnswer(int) or a finished download. A successful reply stores the
        // paper name and posts 7 with the parsed detail as obj; any failure posts 8.
        if( m_CurrentExamationID !=null)
        {
            HashMap<String,String> aParams = new HashMap<String, String>();
            aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
            aParams.put("examinationPaperID",m_CurrentExamationID);
            aParams.put("platform","1");
            try 
            {
                m_VolleyHttpManager.postString(Urls.ASSESSMENT_GET_DETAILS, aParams, NET_GET_ASSESSMENT_DETAILS, this, null);
            }
            catch (Exception e) 
            {
                // An exception thrown while queuing the request is only printed. The caller gets
                // no signal and no handler message is posted.
                e.printStackTrace();
            }
        }
    }
    /**
     * MethodName: SendRequestForUserAnswer
     */
    public void SendRequestForUserAnswer(int aItemIndex)
    {
        // Takes the ID and version from the my-list item at aItemIndex. An index outside the list
        // throws from List.get, and both values are stored even when null, so later requests use
        // whatever was read.
        m_CurrentExamationID  = m_MyAssessmentList.get(aItemIndex).getExaminationPaperID();
        m_CurrentExamationVersion = m_MyAssessmentList.get(aItemIndex).getExamPaperVersionInfoID();
        if( m_CurrentExamationID != null && m_CurrentExamationVersion != null && m_VolleyHttpManager != null  )
        {
            // Sends the version ID. The reply is parsed even when type is nonzero, because
            // responseReceived exempts this request code from its error check, and it ends in
            // message 9 or 10.
            SendRequestForUserAnswer(m_MyAssessmentList.get(aItemIndex).getExamPaperVersionInfoID());
        }
    }
    
    
     /**
     * MethodName: SendRequestForUserAnswer
     * parameters:
     * @param aVersionID
     */
    public void SendRequestForUserAnswer(String aVersionID)
    {
        HashMap<String,String> aParams = new HashMap<String, String>();
        aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
        aParams.put("examPaperVersionInfoID",aVersionID);
        // This overload has no null checks of its own, so the HTTP manager must already exist.
        m_VolleyHttpManager.postString(Urls.ASSESSMENT_GET_USERANSWER, aParams, NET_GET_ASSESSMENT_GETUSERANSWER, this, null);
    }
    
    
    /**
     * Delegates to the no-argument overload, which reads m_CurrentExamationID rather than the item
     * at aItemIndex.
     */
    public void SendRequestForExamationUserInfo(int aItemIndex)
    {
        SendRequestForExamationUserInfo();
    }
    
    
    
    /**
     * MethodName: SendRequestForExamationUserInfo
     */
    public void SendRequestForExamationUserInfo()
    {
        // A successful reply chooses a package URL, builds a download record and calls
        // StartDownLoadAssessment. Every failure posts 12.
        if(  m_CurrentExamationID != null && m_VolleyHttpManager != null     )
        {
            HashMap<String,String> aParams = new HashMap<String, String>();
            aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
            aParams.put("examinationPaperID",m_CurrentExamationID);
            aParams.put("platform","1");
            m_VolleyHttpManager.postString(Urls.ASSESSMENT_GET_EXAMATIONUSERINFO, aParams, NET_GET_EXAMATIONUSERINFO, this, null);
        }
    }
    
    
    /**
     * MethodName: SendRequestForReport
     * parameters:
     * @param aAnswerID
     */
    public void SendRequestForReport(String aAnswerID)
    {
        // Report request keyed by the answer ID. Failure paths post 8, the same code a failed
        // detail request posts.
        HashMap<String,String> aParams = new HashMap<String, String>();
        aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
        aParams.put("evaluationAnswerID",aAnswerID);
        m_VolleyHttpManager.postString(Urls.ASSESSMENT_GET_REPORT, aParams, NET_GET_ASSESSMENT_REPORT, this, null);
    }
    /**
     * description:SendRequestForGiveUpAnswer
     * MethodName: SendRequestForGiveUpAnswer 
     */
    public void SendRequestForGiveUpAnswer()
    {
        // Reads the current version, so the exam must be selected first. Request code 0 matches no
        // switch case, so the only possible reply message is 400, when type is nonzero.
        HashMap<String,String> aParams = new HashMap<String, String>();
        aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
        aParams.put("examPaperVersionInfoID",getCurrentExamationVersion());
        m_VolleyHttpManager.postString(Urls.ASSESSMENT_GIVEUP_ANSWER, aParams, 0, this, null);
    }
    /**
     * description:SendRequestForComment
     * MethodName: SendRequestForComment 
     */
    public void SendRequestForComment()
    {
        // Comment requests use the current exam ID as commentObject. This request and the refresh
        // request both restart at page 1 and differ only in the request code, so success posts 22
        // here and 222 for a refresh.
        m_CurrentCommentNum = 1;
        HashMap<String,String> aParams = new HashMap<String, String>();
        aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
        aParams.put("commentObject",m_CurrentExamationID);
        aParams.put("pageNum",Integer.toString(1));//1号页
        aParams.put("pageSize",Integer.toString(m_CurrentPageSize));
        m_VolleyHttpManager.postString(Urls.ASSESSMENT_GET_COMMENT, aParams, NET_GET_ASSESSMENT_COMMENT, this, null);
    }
    /**
     * description:SendRequestForCommentMore
     * MethodName: SendRequestForCommentMore 
     */
    public void SendRequestForCommentMore()
    {
        // Advances the comment page before sending. The reply's content is appended to the page
        // held in m_Assessment_Current_Comment.
        m_CurrentCommentNum++;
        HashMap<String,String> aParams = new HashMap<String, String>();
        aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
        aParams.put("commentObject",m_CurrentExamationID);
        aParams.put("pageNum",Integer.toString(m_CurrentCommentNum));
        aParams.put("pageSize",Integer.toString(m_CurrentPageSize));
        m_VolleyHttpManager.postString(Urls.ASSESSMENT_GET_COMMENT, aParams, NET_GET_ASSESSMENT_COMMENT_MORE, this, null);
    }
   
    
    /**
     * description:SendRequestForCommentRefresh
     * MethodName: SendRequestForCommentRefresh 
     */
    public void SendRequestForCommentRefresh()
    {
        // Behaves like SendRequestForComment; only its success code differs.
        m_CurrentCommentNum = 1;
        HashMap<String,String> aParams = new HashMap<String, String>();
        aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
        aParams.put("commentObject",m_CurrentExamationID);
        aParams.put("pageNum",Integer.toString(1));//1号页
        aParams.put("pageSize",Integer.toString(m_CurrentPageSize));
        m_VolleyHttpManager.postString(Urls.ASSESSMENT_GET_COMMENT, aParams, NET_GET_ASSESSMENT_COMMENT_REFRESH, this, null);
    }
    
    
    
    /**
     * description:SumbitComment
     * MethodName: SumbitComment 
     * @param aContent
     * @param aScorce
     */
    public void SumbitComment(String aContent,float aScorce)
    {
        // The comment carries the current exam ID, the score and the text. It is serialized to
        // JSON and sent as the single comment form field; success posts 23 and failure posts 231.
        Comment aComment = new Comment();
        aComment.setObjectID(m_CurrentExamationID);
        aComment.setScore(aScorce);
        aComment.setCommentContent(aContent);
        if(aComment !=null)
        {
            String aCommentStr = JsonTool.createJsonStr(aComment);
            if( aCommentStr != null)
            {
                HashMap<String,String> aParams = new HashMap<String, String>();
                aParams.put("jaldeDorID",UserInfoManager.currentJaldeDorID());
                aParams.put("comment",aCommentStr);
                m_VolleyHttpManager.postString(Urls.ASSESSMENT_SAVE_COMMENT, aParams, NET_SAVE_ASSESSMENT_COMMENT, this, null);
            }
        }
    }

    @Override
    public void responseReceived(int type, int fun, Object result) 
    {
        // A nonzero type is treated as a server error for every request except the user-answer
        // request, which continues into the switch and reports its own failure. Message 400
        // carries type in arg1.
        if( type !=0  && fun !=NET_GET_ASSESSMENT_GETUSERANSWER )
        {
            if( m_Handler != null )
            {
                Message aMg = m_Handler.obtainMessage();
                aMg.what = 400;
                aMg.arg1 = type;//type 是服务器的 错误码
                m_Handler.sendMessage(aMg);
            }
            // Undoes the increment made by the more request. For example, the counter is 2, the
            // more request raises it to 3, and this failure returns it to 2 so a retry asks for
            // page 3 again.
            if( fun == NET_GET_MY_ASSESSMENT_LIST_MORE )
            {
                m_CurrentPageNum_MyList--;
            }
            if( fun == NET_GET_ALL_ASSESSMENT_LIST_MORE )
            {
                m_CurrentPageNum_AllList--;
            }
            return;
        }
        // The reply body is expected to be a JSON string. When result is null, resultBean stays
        // null and every branch takes its failure path. On success the inner result is serialized
        // back to JSON and parsed into the branch's own bean type.
        ResultBean<?> resultBean = null;
        if( result !=null)
        {
            String aTemp = (String)result;
            resultBean = JsonTool.getObject(aTemp, ResultBean.class);
        }
        
        switch(fun)
        {
            // First page of the user's own list. Non-empty content replaces the list and posts 3.
            // Empty content, a parse failure or a nonzero code posts 4 and keeps the previous
            // list.
            case NET_GET_MY_ASSESSMENT_LIST :
               if(  result != null && resultBean !=null && resultBean.getCode()== 0 )
               {
                   String aResultJson =  JsonTool.createJsonStr(resultBean.getResult() );
                   if( aResultJson != null )
                   {
                       MyAssessmentResultBean aResult = JsonTool.getObject(aResultJson, MyAssessmentResultBean.class);
                       if( aResult != null  && aResult.getContent()!=null && aResult.getContent().size() !=0 )
                       {
                           if( m_Handler != null )
                           {
                               m_Handler.sendEmptyMessage(3);
                           }
                           m_MyAssessmentList =  aResult.getContent();
                           // The flag is false only when the server reports exactly one page; for
                           // example, totalPage 4 gives true.
                           if(aResult.getTotalPage() == 1)
                           {
                               m_MyListHasMore = false;
                           }
                           else
                           {
                               m_MyListHasMore = true;
                           }
                       }
                       else
                       {
                           LogUtil.d("responseReceived - NET_GET_MY_ASSESSMENT_LIST -resultBean is null!!!");
                           if( m_Handler != null )
                           {
                               m_Handler.sendEmptyMessage(4);
                           }
                       }
                   }
                   else
                   {
                       LogUtil.d("responseReceived - NET_GET_MY_ASSESSMENT_LIST -resultBean is null!!!");
                       if( m_Handler != null )
                       {
                           m_Handler.sendEmptyMessage(4);
                       }
                   }
               }
               else
               {
                   LogUtil.d("responseReceived - NET_GET_MY_ASSESSMENT_LIST -resultBean is null!!!");
                   if( m_Handler != null )
                   {
                       m_Handler.sendEmptyMessage(4);
                   }
               }
                break;
            // First page of the full list, with the same rules as the user's own list but posting
            // 5 on success and 6 on failure.
            case NET_GET_ALL_ASSESSMENT_LIST :
                if(  result != null && resultBean !=null && resultBean.getCode()== 0 )
                {
                    String aResultJson =  JsonTool.createJsonStr(resultBean.getResult() );
                    if( aResultJson != null )
                    {
                        AllAssessmentResultBean aResult = JsonTool.getObject(aResultJson, AllAssessmentResultBean.class);
                        if( aResult != null  && aResult.getContent()!=null && aResult.getContent().size() !=0 )
                        {
                            if( m_Handler != null )
                            {
                                m_Handler.sendEmptyMessage(5);
                            }
                            m_ALLAssessmentList =  aResult.getContent();
                            if(aResult.getTotalPage() == 1)
                            {
                                m_AllListHasMore = false;
                            }
                            else
                            {
                                m_AllListHasMore = true;
                            }
                        }
                        else
                        {
                            LogUtil.d("responseReceived - NET_GET_ALL_ASSESSMENT_LIST - null!!!");
                            if( m_Handler != null )
                            {
                                m_Handler.sendEmptyMessage(6);
                            }
                        }
                    }
                    else
                    {
                        LogUtil.d("responseReceived - NET_GET_ALL_ASSESSMENT_LIST - null!!!");
                        if( m_Handler != null )
                        {
                            m_Handler.sendEmptyMessage(6);
                        }
                    }
                }
                else
                {
                    LogUtil.d("responseReceived - NET_GET_ALL_ASSESSMENT_LIST - null!!!");
                    if( m_Handler != null )
                    {
                        m_Handler.sendEmptyMessage(6);
                    }
                }
                break;
            // Paper details. The parsed detail object is passed to the handler as obj, so the
            // receiver reads the fields it needs from it.
            case NET_GET_ASSESSMENT_DETAILS:
                if(  result != null && resultBean !=null && resultBean.getCode()== 0 )
                {
                    String aResultJson =  JsonTool.createJsonStr(resultBean.getResult() );
                    if( aResultJson != null )
                    {
                        ExmationDetail aEd = JsonTool.getObject(aResultJson, ExmationDetail.class);
                        if( aEd != null)
                        {
                            // This stored name is what GetShareText appends.
                            m_CurrentExamationName = aEd.getExaminationPaperName();
                            if(m_Handler !=null)
                            {
                                Message aMg = m_Handler.obtainMessage();
                                aMg.what = 7;
                                aMg.obj = aEd;
                                m_Handler.sendMessage(aMg);
                            }
                        }
                        else
                        {
                            if(m_Handler !=null)
                            {
                                m_Handler.sendEmptyMessage(8);
                            }
                        }
                    }
                    else
                    {
                        if(m_Handler !=null)
                        {
                            m_Handler.sendEmptyMessage(8);
                        }
                    }
                }
                else
                {
                    if(m_Handler !=null)
                    {
                        m_Handler.sendEmptyMessage(8);
                    }
                }
                break;
            // Saved answers. Success hands the answer and its last answered question number to the
            // exam manager and posts 9; every failure posts 10.
            case NET_GET_ASSESSMENT_GETUSERANSWER:
                if(  result != null && resultBean !=null && resultBean.getCode()== 0 )
                {
                    String aResultJson =  JsonTool.createJsonStr(resultBean.getResult() );
                    if( aResultJson != null )
                    {
                        JaldeDorUserAnswer aUA = JsonTool.getObject(aResultJson, JaldeDorUserAnswer.class);
                        if(aUA !=null)
                        {
                           m_JaldeDorExaminationManager.setEvaluationAnswer(aUA, aUA.getLastAnswerQuestionNo());
                           if( m_Handler !=null)
                           {
                               m_Handler.sendEmptyMessage(9);
                           }
                        }
                        else
                        {
                            LogUtil.d("GetUserAnswer --> return null !!!");
                            if( m_Handler !=null)
                            {
                                m_Handler.sendEmptyMessage(10);
                            }
                        }
                    }
                    else
                    {
                        LogUtil.d("GetUserAnswer --> return null !!!");
                        if( m_Handler !=null)
                        {
                            m_Handler.sendEmptyMessage(10);
                        }
                    }
                }
                else
                {
                    LogUtil.d("GetUserAnswer --> return null !!!");
                    if( m_Handler !=null)
                    {
                        m_Handler.sendEmptyMessage(10);
                    }
                }
                break;
            // Any reply that has a body first resets the need-user-info flag to false. A reply
            // without confirmation entries therefore clears a value left over from an earlier
            // exam.
            case NET_GET_EXAMATIONUSERINFO:
                if(  result != null  )
                {
                    m_IsNeedPopUserInfo = false;
                    if( resultBean !=null && resultBean.getCode()== 0   )
                    {
                        String aResultJson =  JsonTool.createJsonStr(resultBean.getResult() );
                        if( aResultJson != null )
                        {
                            ExmationUserInfoBean aUserInfo = JsonTool.getObject(aResultJson, ExmationUserInfoBean.class);
                            if( aUserInfo != null )
                            {
                                if( aUserInfo.getConfirmUserInfos() !=null && aUserInfo.getConfirmUserInfos().size() !=0)
                                {
                                    m_IsNeedPopUserInfo = true;
                                }
                                // Picks one entry from a comma-separated URL list based on screen
                                // size. Messages 11 and 13 are posted before the download is
                                // submitted.
                                String aUrl = GetSuitedDownLoadUrl(aUserInfo.getUrl());
                                if(m_Handler !=null)
                                {
                                    m_Handler.sendEmptyMessage(11);
                                }
                                if( m_Handler !=null)
                                {
                                    m_Handler.sendEmptyMessage(13);
                                }
                                // Builds a new record for the current user, exam ID and version,
                                // with the resource URL formed as the base URL followed by the
                                // chosen path. Status Ass_Null makes StartDownLoadAssessment
                                // submit a download.
                                JaldeDorExaminationConfig aEC = new JaldeDorExaminationConfig();
                                aEC.setExaminationID(m_CurrentExamationID);
                                aEC.setVerstion(m_CurrentExamationVersion);
                                aEC.setExaminationResourceUrl(Urls.PERMISSIONS_BASIC_URL+aUrl);
                                aEC.setIsNeedUserInfo(m_IsNeedPopUserInfo);
                                aEC.setJaldeDorID(UserInfoManager.currentJaldeDorID());
                                // The display name is read from the list the fragment last used,
                                // at the fragment's static press index. If that index is outside
                                // the list, the name stays unset.
                                if( JaldeDorAssessmentFragment.m_ItemType == JaldeDorAssessmentFragment.Assessment_ItemType.Assessment_ExamationMy)
                                {
                                    if( m_MyAssessmentList !=null   && JaldeDorAssessmentFragment.m_ListPressIndex < m_MyAssessmentList.size())
                                    {
                                        aEC.setExaminationName(m_MyAssessmentList.get(JaldeDorAssessmentFragment.m_ListPressIndex).getExaminationPaperName());
                                    }
                                }
                                else
                                {
                                    if( m_ALLAssessmentList !=null   && JaldeDorAssessmentFragment.m_ListPressIndex < m_ALLAssessmentList.size())
                                    {
                                        aEC.setExaminationName(m_ALLAssessmentList.get(JaldeDorAssessmentFragment.m_ListPressIndex).getExaminationPaperName());
                                    }
                                }
                                aEC.setExaminationStatus(JaldeDorExaminationConfig.Examination_Status.Ass_Null);
                                StartDownLoadAssessment(aEC);
                            }
                            else
                            {
                                if( m_Handler !=null)
                                {
                                    m_Handler.sendEmptyMessage(12);
                                }
                            }
                        }
                        else
                        {
                            if( m_Handler !=null)
                            {
                                m_Handler.sendEmptyMessage(12);
                            }
                        }
                    }
                    else
                    {
                        if( m_Handler !=null)
                        {
                            m_Handler.sendEmptyMessage(12);
                        }
                    }
                }
                else
                {
                    if( m_Handler !=null)
                    {
                        m_Handler.sendEmptyMessage(12);
                    }
                }
                break;
            // Later page of the user's own list. When totalPage is below the requested page (for
            // example, totalPage 2 and counter 3), this posts 312 and leaves the counter
            // unchanged. Non-empty content is appended and posts 311; empty or failed replies post
            // 411 and roll the counter back.
            case NET_GET_MY_ASSESSMENT_LIST_MORE :
                if(  result != null  && resultBean !=null   && resultBean.getCode()== 0   )
                {
                    String aResultJson =  JsonTool.createJsonStr(resultBean.getResult() );
                    if( aResultJson != null )
                    {
                        MyAssessmentResultBean aResult = JsonTool.getObject(aResultJson, MyAssessmentResultBean.class);
                        if( aResult != null && aResult.getTotalPage() < m_CurrentPageNum_MyList  )
                        {
                            if( m_Handler !=null)
                            {
                                m_Handler.sendEmptyMessage(312);
                            }
                        }
                        else
                        {
                            if( aResult != null  && aResult.getContent()!=null && aResult.getContent().size() !=0 )
                            {
                                if( m_Handler !=null)
                                {
                                    m_Handler.sendEmptyMessage(311);
                                }
                                m_MyAssessmentList.addAll( aResult.getContent());
                                // Marks the end once the page just loaded is the last one; for
                                // example, page 3 of 3 gives false.
                                if(aResult.getTotalPage() == m_CurrentPageNum_MyList)
                                {
                                    m_MyListHasMore = false;
                                }
                                else
                                {
                                    m_MyListHasMore = true;
                                }
                            }
                            else
                            {
                                LogUtil.d("responseReceived - NET_GET_MY_ASSESSMENT_LIST -resultBean is null!!!");
                                if( m_Handler != null )
                                {
                                    m_Handler.sendEmptyMessage(411);
                                }
                                m_CurrentPageNum_MyList--;
                            }
                        }
                    }
                    else
                    {
                        LogUtil.d("responseReceived - NET_GET_MY_ASSESSMENT_LIST -resultBean is null!!!");
                        if( m_Handler != null )
                        {
                            m_Handler.sendEmptyMessage(411);
                        }
                        m_CurrentPageNum_MyList--;
                    }
                }
                else
                {
                    LogUtil.d("responseReceived - NET_GET_MY_ASSESSMENT_LIST -resultBean is null!!!");
                    if( m_Handler != null )
                    {
                        m_Handler.sendEmptyMessage(411);
                    }
                    m_CurrentPageNum_MyList--;
                }
                break;
            // Later page of the full list. Past the end it posts 512 and then 611, without a
            // rollback. Appended content posts 511; empty or failed replies post 611 and roll the
            // counter back.
            case NET_GET_ALL_ASSESSMENT_LIST_MORE :
                if(  result != null   && resultBean !=null   && resultBean.getCode()== 0 )
                {
                    String aResultJson =  JsonTool.createJsonStr(resultBean.getResult() );
                    if( aResultJson != null )
                    {
                        AllAssessmentResultBean aResult = JsonTool.getObject(aResultJson, AllAssessmentResultBean.class);
                        if(aResult !=null && aResult.getTotalPage() < m_CurrentPageNum_AllList)
                        {
                            if( m_Handler !=null)
                            {
                                m_Handler.sendEmptyMessage(512);
                            }
                            LogUtil.d("responseReceived - NET_GET_ALL_ASSESSMENT_LIST -getresult List is null!!!");
                            if( m_Handler !=null)
                            {
                                m_Handler.sendEmptyMessage(611);
                            }
                        }
                        else
                        {
                            if( aResult != null  && aResult.getContent()!=null && aResult.getContent().size() !=0 )
                            {
                                if( m_Handler !=null)
                                {
                                    m_Handler.sendEmptyMessage(511);
                                }
                                m_ALLAssessmentList.addAll( aResult.getContent());
                                if(m_CurrentPageNum_AllList == aResult.getTotalPage())
                                {
                                    m_AllListHasMore = false;
                                }
                                else
                                {
                                    m_AllListHasMore = true;
                                }
                            }
                            else
                            {
                                if( m_Handler !=null)
                                {
                                    m_Handler.sendEmptyMessage(611);
                                }
                                m_CurrentPageNum_AllList--;
                            }
                        }
                    }
                    else
                    {
                        if( m_Handler !=null)
                        {
                            m_Handler.sendEmptyMessage(611);
                        }
                        m_CurrentPageNum_AllList--;
                      
                    }
                }
                else
                {
                    if( m_Handler !=null)
                    {
                        m_Handler.sendEmptyMessage(611);
                    }
                    m_CurrentPageNum_AllList--;
                }
                break;
            // Report reply. A failure at any step posts 8.
            case NET_GET_ASSESSMENT_REPORT:
                if(  result != null && resultBean !=null   && resultBean.getCode()== 0 )
                {
                    String aResultJson =  JsonTool.createJsonStr(resultBean.getResult() );
                    if( aResultJson != null )
                    {
                        AssessmentReportData aARD = JsonTool.getObject(aResultJson, AssessmentReportData.class);
                        if(aARD ==null)
                        {
                            if(m_Handler !=null)
                            {
                                m_Handler.sendEmptyMessage(8);
                            }
                        }
                    }
                    else
                    {
                        if(m_Handler !=null)
                        {
                            m_Handler.sendEmptyMessage(8);
                        }
                    }
                }
                else
                {
                    if(m_Handler !=null)
                    {
                        m_Handler.sendEmptyMessage(8);
                    }
                }
                break;
            // First-page and refresh replies both replace the stored comment page. Clearing it
            // before parsing means a failed parse leaves no page, so a later more-page reply posts
            // 241.
            case NET_GET_ASSESSMENT_COMMENT:
            case NET_GET_ASSESSMENT_COMMENT_REFRESH:
                if(  result != null  )
                {
                    m_Assessment_Current_Comment = null;
                    if( resultBean !=null   && resultBean.getCode()== 0 )
                    {
                        String aResultJson =  JsonTool.createJsonStr(resultBean.getResult() );
                        if( aResultJson != null )
                        {
                            m_Assessment_Current_Comment = JsonTool.getObject(aResultJson, CommentPage.class);
                            if( m_Assessment_Current_Comment != null )
                            {
                                // For example, totalPage 2 after page 1 sets the flag true.
                                if( m_Assessment_Current_Comment.getTotalPage() > m_CurrentCommentNum)
                                {
                                    m_CommentHasMore = true;
                                }
                                else
                                {
                                    m_CommentHasMore = false ;
                                }
                                if( m_Handler !=null)
                                {
                                    // Both requests post 221 on failure, so only the success codes
                                    // tell a refresh from a first load.
                                    if(fun == NET_GET_ASSESSMENT_COMMENT_REFRESH)
                                    {
                                        m_Handler.sendEmptyMessage(222);
                                    }
                                    else
                                    {
                                        m_Handler.sendEmptyMessage(22);
                                    }
                                }
                            }
                            else
                            {
                                if( m_Handler !=null)
                                {
                                    m_Handler.sendEmptyMessage(221);
                                }
                            }
                        }
                        else
                        {
                            if( m_Handler !=null)
                            {
                                m_Handler.sendEmptyMessage(221);
                            }
                        }
                    }
                    else
                    {
                        if( m_Handler !=null)
                        {
                            m_Handler.sendEmptyMessage(221);
                        }
                    }
                }
                else
                {
                    if( m_Handler !=null)
                    {
                        m_Handler.sendEmptyMessage(221);
                    }
                }
                break;
            // Saving a comment changes no local state and only reports 23 or 231.
            case NET_SAVE_ASSESSMENT_COMMENT:
                if(  result != null && resultBean !=null    && resultBean.getCode()== 0 )
                {
                    if( m_Handler !=null)
                    {
                        m_Handler.sendEmptyMessage(23);
                    }
                }
                else
                {
                    if( m_Handler !=null)
                    {
                        m_Handler.sendEmptyMessage(231);
                    }
                }
                break;
            // Later comment page. The new page is parsed into a local variable and its content is
            // appended to the stored page's content list. If no stored page exists, this posts
            // 241.
            case NET_GET_ASSESSMENT_COMMENT_MORE:
                if(  result != null  && resultBean !=null   && resultBean.getCode()== 0 )
                {
                    String aResultJson =  JsonTool.createJsonStr(resultBean.getResult() );
                    if( aResultJson != null )
                    {
                        CommentPage Assessment_Current_Comment = JsonTool.getObject(aResultJson, CommentPage.class);
                        if( m_Assessment_Current_Comment != null )
                        {
                            m_Assessment_Current_Comment.getContent().addAll(Assessment_Current_Comment.getContent());
                            // Uses totalPage from the stored first page and compares it with the
                            // advanced comment counter.
                            if( m_Assessment_Current_Comment.getTotalPage() > m_CurrentCommentNum)
                            {
                                m_CommentHasMore = true;
                            }
                            else
                            {
                                m_CommentHasMore = false ;
                            }
                            if( m_Handler !=null)
                            {
                                m_Handler.sendEmptyMessage(24);
                            }
                        }
                        else
                        {
                            if( m_Handler !=null)
                            {
                                m_Handler.sendEmptyMessage(241);
                            }
                        }
                    }
                    else
                    {
                        if( m_Handler !=null)
                        {
                            m_Handler.sendEmptyMessage(241);
                        }
                    }
                }
                else
                {
                    if( m_Handler !=null)
                    {
                        m_Handler.sendEmptyMessage(241);
                    }
                }
                break;
                 
        }
    }
    
    
    /**
     * Splits a comma-separated list of package URLs and picks one entry based on the screen size
     * in pixels.
     */
    private String GetSuitedDownLoadUrl( String aUrl)
    {
        if( aUrl != null && aUrl.length() !=0)
        {
            String[] aUrlArray =   aUrl.split(",");
            if( aUrlArray != null && aUrlArray.length > 1)
            {
                int aWidth =  DeviceInfoUtil.GetDevcieDisplay(m_Context).widthPixels;
                int aHeight =  DeviceInfoUtil.GetDevcieDisplay(m_Context).heightPixels;
                // The first entry is used only when the screen is at least 760 wide and 1280 high;
                // otherwise the second is used. For example, "a,b" on a 720x1280 screen returns
                // "b". Entries after the second are never chosen.
                if( aWidth >= 760 && aHeight >=1280)
                {
                    aUrl = aUrlArray[0];
                }
                else
                {
                    aUrl = aUrlArray[1];
                }  
            }
        }
        // A null, empty or single-entry string is returned unchanged.
        return aUrl;
    }
    
    
    /**
     * FunctionDescription:  GetAssessmentConfigList
     * MethodName: GetAssessmentConfigList
     */
    public void GetAssessmentConfigList()
    {
        // The config file is per user: Config/Assessment/<jaldeDorID>/AssessmentConfig.txt under app
        // storage. It is read for whichever user is current at call time.
        String aAppStoragePath = FileUtil.StoragePath(m_Context);
        // Reads the whole file as a string, or gets null when it cannot be read.
        String aJList =  FileUtil.ReadJson( aAppStoragePath+"/"+"Config"+"/"+
                                            "Assessment"+"/"+
                                            UserInfoManager.currentJaldeDorID(),
                                            "AssessmentConfig.txt");
        if( aJList != null )
        {
            // Parses the JSON array into record objects and replaces the list reference, so any
            // reference taken earlier keeps the old list.
            m_JaldeDorExaminationConfig_List = JsonTool.getListObj(aJList, JaldeDorExaminationConfig.class); 
        }
        else 
        {
            // With no file, an existing list is cleared in place. During the constructor's first
            // load the list is still null here and is left as is.
            if( m_JaldeDorExaminationConfig_List !=null)
            {
                m_JaldeDorExaminationConfig_List.clear();
                m_JaldeDorExaminationConfig_List.size();
            }
            LogUtil.d("GetAssessmentConfigList is Null !!!");
        }
    }
    
    
    /**
     * description: saves the assessment config list
     * MethodName: SaveAssessmentConfigList
     */
    public void     SaveAssessmentConfigList()
    {
        // Builds the same per-user path used by GetAssessmentConfigList, so saving after a user
        // switch writes into the new user's folder.
        String  aAppStoragePath = FileUtil.StoragePath(m_Context);
        aAppStoragePath =  aAppStoragePath+"/"+"Config"+"/"+
                        "Assessment"+"/"+
                        UserInfoManager.currentJaldeDorID();
        // Serializes the whole list. If serialization returns null, nothing is written; a failed
        // write is only logged.
        String aConfigJS = JsonTool.createJsonStr(m_JaldeDorExaminationConfig_List);
        if( aConfigJS != null)
        {
            if(!FileUtil.SaveJson( aAppStoragePath,
                        "AssessmentConfig.txt", 
                        aConfigJS, 
                        "utf-8",
                        false))//false--表示非追加
            {
                LogUtil.d("SaveAssessmentConfigList is Wrong !!!");
            }
        }
    }
    
    
    
    /**
     * Returns a status for the first record that matches both the current user and aAppID,
     * ignoring case; with no match it returns 3. aAppID must be non-null because equalsIgnoreCase
     * is called on it.
     */
    public   int ExamationIsExist( String aAppID )
    {
        if( m_JaldeDorExaminationConfig_List !=null)
        {
            for( int i = 0; i<m_JaldeDorExaminationConfig_List.size();i++)
            {
                if( UserInfoManager.currentJaldeDorID().equalsIgnoreCase(m_JaldeDorExaminationConfig_List.get(i).getJaldeDorID()))
                {
                    if( aAppID.equalsIgnoreCase(m_JaldeDorExaminationConfig_List.get(i).getExaminationID()))
                    {
                        // Ass_Location is the status DownLoadFinished sets after a successful
                        // unzip. Any other status returns 2.
                        if( m_JaldeDorExaminationConfig_List.get(i).getExaminationStatus()==JaldeDorExaminationConfig.Examination_Status.Ass_Location)
                        {
                            // Side effect: copies the record's need-user-info flag into this
                            // manager, which GetIsNeedUserInfo then returns.
                            m_IsNeedPopUserInfo = m_JaldeDorExaminationConfig_List.get(i).getIsNeedUserInfo() ;
                            // The record's version is compared with m_CurrentExamationVersion, so
                            // the version must be set beforehand. A null current or stored version
                            // gives 1, as does a mismatch; for example, stored "2" against current
                            // "3" gives 1.
                            if( m_CurrentExamationVersion != null)
                            {
                                if( m_JaldeDorExaminationConfig_List.get(i).getVerstion() == null)
                                {
                                    return 1;// 版本更新下载
                                }
                                if( m_JaldeDorExaminationConfig_List.get(i).getVerstion().equalsIgnoreCase(m_CurrentExamationVersion ))
                                {
                                    // On an exact version match, the stored name becomes the
                                    // current name used for sharing.
                                    m_CurrentExamationName = m_JaldeDorExaminationConfig_List.get(i).getExaminationName();
                                    return 0;//文件存在,版本匹配
                                }
                                else
                                {
                                    return  1;// 版本更新下载
                                }
                            }
                            else
                            {
                                return 1;// 版本更新下载
                            }
                        }
                        else
                        {
                            return 2;//数据库存在，没有下载完，继续下载
                        }
                    }
                }
            }
        }
        return 3;//不存在
    }
    
    
    /**
     * description: StartDownLoadAssessment :DownLoadAssessment 
     * MethodName: StartDownLoadAssessment
     * @param aAssessmentConfig--->配置文件
     */
    public void  StartDownLoadAssessment(JaldeDorExaminationConfig aAssessmentConfig)
    {
        // Requires an exam ID and a resource URL; otherwise it only logs.
        if( aAssessmentConfig != null && aAssessmentConfig.getExaminationID() != null && aAssessmentConfig.getExaminationResourceUrl() != null  )
        {
            boolean aFind = false;
            // Searches by exam ID alone, without comparing user IDs. A record counts as found only
            // when both versions are non-null, and its stored version is then overwritten with the
            // new one. The list is not saved here; it is saved when the download finishes or when
            // Save runs.
            for(  int i= 0;i< m_JaldeDorExaminationConfig_List.size();i++)
            {
                JaldeDorExaminationConfig aTempAssC = m_JaldeDorExaminationConfig_List.get(i);
                if( aTempAssC == null  )
                {
                    continue;
                }
                if(   aAssessmentConfig.getExaminationID().equalsIgnoreCase(aTempAssC.getExaminationID()))
                {
                    if( aAssessmentConfig.getVerstion() != null && aTempAssC.getVerstion() != null )
                    {
                        aFind = true;
                        if( !aAssessmentConfig.getVerstion().equalsIgnoreCase(aTempAssC.getVerstion()  ))
                        {
                            aTempAssC.setVerstion(aAssessmentConfig.getVerstion()); 
                        }
                        break;
                    }
                }
            }
            if( !aFind)//没找到相对应的AppID和 version,说明数据库中无记录
            {
                // When nothing is found, the passed object itself joins the list, and
                // DownLoadFinished later updates that same object.
                m_JaldeDorExaminationConfig_List.add(aAssessmentConfig);
            }
            // The download decision uses the passed record's status, not the stored record's. The
            // user-info path always passes Ass_Null.
            if( aAssessmentConfig.getExaminationStatus() !=  JaldeDorExaminationConfig.Examination_Status.Ass_Location)
            {              
                // Clears the shared static stop flag that StopCurrentDownLoadEvent sets.
                JaldeDorDownloadManager.m_Stop = false;
                JaldeDorDownLoadTask.DownLoadTaskParms aDp = new JaldeDorDownLoadTask.DownLoadTaskParms();
                aDp.m_DownLoadType = JaldeDorDownloadManager.DownLoadType.DLT_PACKAGE;
                // The package is saved as <examID>.zip under temp/zip, which is the path
                // DownLoadFinished unzips. The exam ID is also passed as m_MatchArg2, and it comes
                // back in the result so the matching record can be found. This object receives
                // both progress and completion callbacks.
                aDp.m_FileName =aAssessmentConfig.getExaminationID()+".zip";
                aDp.m_FinishOB = this;
                aDp.m_ProcessOB = this;
                aDp.m_MatchArg2 = aAssessmentConfig.getExaminationID();
                aDp.m_NeedCache = false;
                aDp.m_Url = aAssessmentConfig.getExaminationResourceUrl();
                aDp.m_SavePath =FileUtil.StoragePath(m_Context)+"/temp/zip";
                m_CurrentExamationName = aAssessmentConfig.getExaminationName();
                m_DownloadManager.SubmitDownloadTask(aDp);   
                if( m_Handler !=null)
                {
                    // Posts 2 once the task has been submitted.
                    m_Handler.sendEmptyMessage(2);
                }
            }
        }
        else
        {
            LogUtil.d("aAssessmentConfig is null !!!");
        }
    }


    /**
     * @return m_CurrentExamationID 
     */
    public String getCurrentExamationID() {
        return m_CurrentExamationID;
    }


    /**
     * @param m_CurrentExamationID the m_CurrentExamationID to set
     */
    public void setCurrentExamationID(String m_CurrentExamationID) {
        // The ID set here is used as the key for later detail, user-info and comment requests.
        this.m_CurrentExamationID = m_CurrentExamationID;
    }


    /**
     * @return m_CurrentExamationVersion 
     */
    public String getCurrentExamationVersion() {
        return m_CurrentExamationVersion;
    }


    /**
     * @param m_CurrentExamationVersion the m_CurrentExamationVersion to set
     */
    public void setCurrentExamationVersion(String m_CurrentExamationVersion) {
        // This version is sent by the give-up request and compared by ExamationIsExist.
        this.m_CurrentExamationVersion = m_CurrentExamationVersion;
    }

    
    
    /**
     * MethodName: DownLoadFinished<br>
     * @param aDownloadReult
     * @see com.jaldedor.downloader.JaldeDorDownLoadFinished#DownLoadFinished(com.jaldedor.downloader.JaldeDorDownloadManager.DownloadReult)
     */
    @Override
    public void DownLoadFinished(JaldeDorDownloadManager.DownloadReult aDownloadReult) 
    {
        // Only a DRC_FINISH result proceeds to unzipping. If no record matches the current user
        // and the returned exam ID, nothing is posted.
        if( aDownloadReult !=null && aDownloadReult.m_ResultCode == JaldeDorDownloadManager.DownLoadResultCode.DRC_FINISH)
        {
            String aAssessmentID = aDownloadReult.m_MatchArg2;
            if( aAssessmentID !=null)
            {
                for( int i = 0;i<m_JaldeDorExaminationConfig_List.size();i++)
                {
                    JaldeDorExaminationConfig aAssC =  m_JaldeDorExaminationConfig_List.get(i);
                    // Calls getJaldeDorID on every non-null record, so stored records need a
                    // non-null user ID.
                    if( aAssC != null &&
                        aAssC.getJaldeDorID().equalsIgnoreCase(UserInfoManager.currentJaldeDorID()) &&
                        aAssessmentID.equalsIgnoreCase(aAssC.getExaminationID()))
                    {
                        // Posts 16 before unzipping begins.
                        StartUnZip();
                        try 
                        {
                            // Unzips into the current user's res/assessment folder and stores that
                            // path on the exam manager, where the exam is later parsed from.
                            m_JaldeDorExaminationManager.m_ExamationFilePath =  FileUtil.StoragePath(m_Context)+"/res/assessment/"+
                                                                                UserInfoManager.currentJaldeDorID()+"/";
                            ZipUtils.upZipFile(new File(FileUtil.StoragePath(m_Context)+"/temp/zip/",aAssessmentID+".zip"),
                                               m_JaldeDorExaminationManager.m_ExamationFilePath);
                        }
                        catch (Exception e) 
                        {
                            e.printStackTrace();
                            // When a handler is set, an unzip failure removes this user's record
                            // for the exam, saves the list, and posts 15 with the exception text
                            // appended to a fixed prefix.
                            if( m_Handler !=null)
                            {
                                DeleteAssessmentConfig(aAssessmentID);
                                SaveAssessmentConfigList();
                                Message aMg = m_Handler.obtainMessage();
                                aMg.obj =  "解压失败！"+e.getMessage();
                                aMg.what = 15;
                                m_Handler.sendMessage(aMg);
                            }
                            LogUtil.d("UnZip was Wrong ! + AssessmentID :"+aAssessmentID);
                            return;
                        }
                        // Marking the record local makes ExamationIsExist return 0 or 1 instead of
                        // 2. The list is then saved, the exam becomes current, and 14 is posted.
                        aAssC.setExaminationStatus(JaldeDorExaminationConfig.Examination_Status.Ass_Location);
                        SaveAssessmentConfigList();
                        m_CurrentExamationID = aAssessmentID;
                        if( m_Handler !=null)
                        {
                            m_Handler.sendEmptyMessage(14);
                        }
                        return;
                    }
                }
            }
        }
        else
        {
            // Any result other than a finished download posts 15 with the downloader's result info
            // as obj.
            if( m_Handler !=null)
            {
                Message aMg =m_Handler.obtainMessage();
                aMg.obj = aDownloadReult.m_ResultInfo;
                aMg.what = 15;
                m_Handler.sendMessage(aMg);
            }
        }
    }
   
   
    /**
     * Only notifies the handler with 16; the unzip itself runs in DownLoadFinished.
     */
    private void StartUnZip()
    {
        if(m_Handler !=null)
        {
            m_Handler.sendEmptyMessage(16);
        }
    }
    
    
    
    /**
     * MethodName: ParseExamation
     */
    public void ParseExamation()
    {
        // Parses the exam for the current ID, which after a download is the ID that
        // DownLoadFinished stored.
        m_JaldeDorExaminationManager.ParseExamationFromFile(m_CurrentExamationID);
    }

    
    /**
     * MethodName: StopCurrentDownLoadEvent
     */
    public void StopCurrentDownLoadEvent()
    {
        // Sets the shared static stop flag; the next StartDownLoadAssessment clears it again.
        JaldeDorDownloadManager.m_Stop =true;
    }
    
    
    
    
    /**
     * MethodName: DownLoadProgress<br>
     * @param aDownLoadUpdateParm
     * @see com.jaldedor.downloader.JaldeDorDownLoadInProcess#DownLoadProgress(com.jaldedor.downloader.JaldeDorDownloadManager.DownLoadUpdateParm)
     */
    @Override
    public void DownLoadProgress(JaldeDorDownloadManager.DownLoadUpdateParm aDownLoadUpdateParm) 
    {
        // Forwards each progress update to the handler as message 21, with the update object as
        // obj.
        if( m_Handler !=null)
        {
            Message ag =  m_Handler.obtainMessage();
            ag.what = 21;
            ag.obj = aDownLoadUpdateParm;
            m_Handler.sendMessage(ag);
        }
    }

    @Override
    public void Save() 
    {
        // Base-class save hook; it persists the download records to the current user's file.
        SaveAssessmentConfigList();
    }
    
    
    /**
     * getIsNeedUserInfo:获取是否包含 用户信息 
     * MethodName: GetIsNeedUserInfo
     */
    public  boolean GetIsNeedUserInfo()
    {
        // Returns the value last set by a user-info reply or by ExamationIsExist.
        return m_IsNeedPopUserInfo ;
    }
    
    /**
     * GetShareText:获取分享的文本
     * MethodName: GetShareText
     */
    public  String GetShareText()
    {
        // Appends the current exam name, set by a detail reply, a version match in
        // ExamationIsExist or StartDownLoadAssessment, to a fixed prefix.
        String aShareText = "我在犀鸟健康中完成了"+m_CurrentExamationName; 
        return aShareText;
    }
    /**
     * MethodName: GetExamationVersion
     * parameters:
     * @param aExamationID
     */
    public String GetExamationVersion(String aExamationID )
    {
        // Returns the version of the first record whose exam ID matches, ignoring case and without
        // filtering by user. It returns null for a null argument or when no record matches, and
        // every record needs a non-null exam ID.
        if( aExamationID !=null && m_JaldeDorExaminationConfig_List !=null)
        {
            if( m_JaldeDorExaminationConfig_List.size() > 0)
            {
                for( int i = 0;i< m_JaldeDorExaminationConfig_List.size();i++)
                {
                    if(  m_JaldeDorExaminationConfig_List.get(i).getExaminationID().equalsIgnoreCase(aExamationID))
                    {
                        return  m_JaldeDorExaminationConfig_List.get(i).getVerstion();
                    }
                }
            }
        }
        return null;
    }
    
    
    /**
     * MethodName: DeleteAssessmentConfig
     * @param aAssessmentID
     */
    public void DeleteAssessmentConfig(String aAssessmentID)
    {
        if(m_JaldeDorExaminationConfig_List !=null)
        {
            for( int i = 0;i<m_JaldeDorExaminationConfig_List.size();i++)
            {
                if( UserInfoManager.currentJaldeDorID().equalsIgnoreCase(m_JaldeDorExaminationConfig_List.get(i).getJaldeDorID()))
                {
                    if( aAssessmentID.equalsIgnoreCase(m_JaldeDorExaminationConfig_List.get(i).getExaminationID()))
                    {
                        // Removes every record for the current user and this exam. Stepping i back
                        // rechecks the element that shifted into slot i; for example, with [A, A,
                        // B], removing index 0 sets i to -1, and the loop then checks the second A
                        // at index 0.
                        m_JaldeDorExaminationConfig_List.remove(i);
                        i--;
                    }
                }
                
            }
        }
        // Saves even when nothing was removed, rewriting the user's file with the current list.
        SaveAssessmentConfigList();
    }
 
}
