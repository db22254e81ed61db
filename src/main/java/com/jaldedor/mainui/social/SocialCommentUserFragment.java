/*
 * Shows the users who commented on a social dynamic, with pull-to-refresh and load-more.
 * updateFragment creates a CommentUserHandler and hands it to the JaldeDorSocialManager singleton.
 * AnimationFinished then posts message 0, which sends the first refresh request using the mark ID
 * and comment type stored in that manager. Each reply first stops both refresh spinners, then
 * settles the list's loading state. It then calls updateUI, which shows either the list or the
 * empty view based on the manager's comment-user list. GoBack removes the handler from the
 * manager.
 */
package com.jaldedor.mainui.social;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.m.social.JaldeDorSocialManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.mainui.social.adapter.SocialFriendListBaseAdapter;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.widget.JaldeDorBaseList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the users who commented on the current dynamic. The mark id and comment type come from
 * JaldeDorSocialManager, and results come back as messages to CommentUserHandler.
 */
public class SocialCommentUserFragment extends JaldeDorBaseFragment implements View.OnClickListener {
    
    /**
     * Created only in updateFragment. AnimationFinished uses it without a null check, so
     * updateFragment must run first.
     */
    private CommentUserHandler mHandler;
    
    /** 点评人列表 */
    private JaldeDorBaseList mCommentUserList;
    
    /** 点评人列表适配器 */
    private SocialCommentUserListAdapter mCommentUserListAdapter;
    
    /** 点评人列表刷新 */
    private SwipeRefreshLayout mRefreshView;
    
    /** 点评人列表空时刷新 */
    private SwipeRefreshLayout mEmptyRefreshView;
    
    /** 标题返回按钮 */
    private ImageView mTitleBack;
    
    /** 标题文本 */
    private TextView mTitle;

    @Override
    public void LoadResources(ViewGroup aParent) {
        // Inflated without attaching; aParent only supplies the layout params.
        m_ContentView = m_Inflater.inflate(R.layout.social_comment_user_view,
                aParent, false);
        
        mTitleBack = (ImageView) m_ContentView.findViewById(R.id.id_dynamic_state_page_title_left);
        mTitleBack.setImageResource(R.drawable.icon_top_back);
        View mTitleBackParent = m_ContentView.findViewById(R.id.id_dynamic_state_page_title_left_parent);
        mTitleBackParent.setOnClickListener(this);
        
        // ViewStub.inflate swaps the stub out of the hierarchy, so this lookup finds it only on
        // the first call. The setText below relies on mTitle having been set by then.
        ViewStub stub = (ViewStub) m_ContentView.findViewById(R.id.id_dynamic_state_page_title_text_title_viewstub);
        if (stub != null) {
            mTitle = (TextView) stub.inflate();
        }
        mTitle.setText("点评人");
        
        mRefreshView = (SwipeRefreshLayout) m_ContentView.findViewById(R.id.id_social_comment_user_list_refresh);
        // Both swipe layouts send the same refresh request, using the mark ID and comment type
        // currently held by the social manager. The spinner stops when any message reaches the
        // handler.
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForRefreshCommentUser(
                        JaldeDorSocialManager.GetInstance(m_Activity).getDynamicMarkID(), 
                        JaldeDorSocialManager.GetInstance(m_Activity).getDynamicCommentType(), null);
            }
            
        });
        mRefreshView.setColorScheme(
                R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        
        // Shown in place of the list when there are no commenters, so pull-to-refresh still works
        // on an empty page.
        mEmptyRefreshView = (SwipeRefreshLayout) m_ContentView.findViewById(R.id.id_social_comment_user_list_empty_refresh);
        mEmptyRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForRefreshCommentUser(
                        JaldeDorSocialManager.GetInstance(m_Activity).getDynamicMarkID(), 
                        JaldeDorSocialManager.GetInstance(m_Activity).getDynamicCommentType(), null);
            }
            
        });
        mEmptyRefreshView.setColorScheme(
                R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        
        mCommentUserList = (JaldeDorBaseList) m_ContentView.findViewById(R.id.id_social_comment_user_list);
        mCommentUserList.setLoadListener(new JaldeDorBaseList.LoadListener() {
            
            @Override
            public void onRefreshEvent() {
                // 实际的RefreshEvent，请参考mRefreshView的回调函数
            }
            
            @Override
            public void onLoadMore() {
                // Requests the next page for the same dynamic. Completion comes back through the
                // handler's success or failure case.
                JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForGetCommentUserLoadMore(
                        JaldeDorSocialManager.GetInstance(m_Activity).getDynamicMarkID(), JaldeDorSocialManager.GetInstance(m_Activity).getDynamicCommentType(), null);
            }
        });
        mCommentUserListAdapter = new SocialCommentUserListAdapter();
        mCommentUserList.setAdapter(mCommentUserListAdapter);
    }

    @Override
    public void hideFragment() {

    }

    @Override
    public boolean GoBack() {
        // Removes this fragment's handler from the manager so later replies are not delivered
        // here.
        JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
        
        return false;
    }

    @Override
    public void onFragmentShow() {

    }

    @Override
    public void onFragmentHide() {

    }

    @Override
    public void updateFragment(Bundle aBundle) {
        // A new handler is created on every call and given to the manager; replies then come back
        // through it. The bundle is only stored.
        mHandler = new CommentUserHandler(this);
        JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(mHandler);
        
        mBundle = aBundle;
    }

    @Override
    public void AnimationFinished() {
        // sendEmptyMessage posts what 0 with arg2 0, so the handler takes the request branch of
        // case 0 and starts the first refresh once the show animation ends.
        mHandler.sendEmptyMessage(0);
    }
    
    /**
     * 点评人列表适配器
     */
    public class SocialCommentUserListAdapter extends SocialFriendListBaseAdapter {
        
        /**
         * Replaces the whole list with the elements of users and redraws. The caller's list object
         * itself is not kept, so later changes to it need another setDatas call.
         */
        public void setDatas(List<User> users) {
            mDatas.clear();
            mDatas.addAll(users);
            
            notifyDataSetChanged();
        }
        
        /** 视图元素 */
        public class ViewHolder {
            /** 点评人头像 */
            NetworkImageView icon;
            
            /** 点评人用户名 */
            TextView userName;
            
            /** 点评人犀鸟号 */
            TextView jaldedorID;
        }
        /**
         * The adapter's own copy of the displayed rows, filled only through setDatas.
         */
        private List<User> mDatas = new ArrayList<User>();

        @Override
        public int getCount() {
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mDatas != null ? mDatas.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the ID, so an ID can point to a different user after
            // setDatas.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            
            // Holder reuse: a new row inflates social_friend_item and keeps its child views in the
            // tag, while a recycled row reads them back instead of calling findViewById again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = m_Inflater.inflate(R.layout.social_friend_item, parent, false);
                holder.icon = (NetworkImageView) convertView.findViewById(R.id.id_social_friend_item_icon);
                holder.userName = (TextView) convertView.findViewById(R.id.id_social_friend_item_user_name);
                holder.jaldedorID = (TextView) convertView.findViewById(R.id.id_social_friend_item_xiniaoid);
            
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            User user = mDatas.get(position);
            
            // The avatar URL is the permissions base URL plus "/" plus the photo path, loaded
            // through the disk-based image loader.
            String tmpString = Urls.PERMISSIONS_BASIC_URL + "/" + user.getPhoto();
            holder.icon.setImageUrl(tmpString
                    , BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
            
            holder.userName.setText(user.getNickName());
            
            // Puts the label in front of the user's ID; for example, ID 123 shows the label
            // followed by "123".
            String jaldedorID = String.format("犀鸟号: %s", user.getJaldeDorID());
            holder.jaldedorID.setText(jaldedorID);
            
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_dynamic_state_page_title_left_parent:
                m_ViewManager.GoBack();
                break;
        }
    }
    
    /**
     * Static, holding only a weak reference, so queued messages do not keep the fragment alive. If
     * the fragment has been collected, the message is dropped.
     */
    public static class CommentUserHandler extends Handler {
        private WeakReference<SocialCommentUserFragment> mOuterRef;
        public CommentUserHandler(SocialCommentUserFragment outer) {
            mOuterRef = new WeakReference<>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            SocialCommentUserFragment outer = mOuterRef.get();
            if (outer != null) {
                // Every message, whatever its what, first ends any pull-to-refresh animation.
                if (outer.mRefreshView != null) {
                    outer.mRefreshView.setRefreshing(false);
                }
                
                if (outer.mEmptyRefreshView != null) {
                    outer.mEmptyRefreshView.setRefreshing(false);
                }
                
                switch(msg.what) {
                    // 页面初始化，请求点评人数据
                    case 0:
                        // A non-zero arg2 marks an error with a String in obj: the text is shown
                        // and load-more is closed instead of sending a request. The message from
                        // AnimationFinished has arg2 0, so it always sends the request.
                        if (msg.arg2 != 0) {
                            CommonUtils.showToast(outer.m_Activity, (String) msg.obj);
                            outer.mCommentUserList.completeLoadMore();
                            break;
                        }
                        JaldeDorSocialManager.GetInstance(outer.m_Activity).sendRequestForRefreshCommentUser(
                                JaldeDorSocialManager.GetInstance(outer.m_Activity).getDynamicMarkID(),
                                JaldeDorSocialManager.GetInstance(outer.m_Activity).getDynamicCommentType(), null);
                        break;
                    // 请求点评人数据成功
                    case 74501:
                    {
                        // On success the refresh state ends first. Then arg1 == 1 calls
                        // completeLoadMore(), while any other value passes false, and finally the
                        // view is rebuilt from the manager's list.
                        outer.mCommentUserList.completeRefresh();
                        if (msg.arg1 == 1) {
                            outer.mCommentUserList.completeLoadMore();
                        } else {
                            outer.mCommentUserList.completeLoadMore(false);
                        }
                        
                        outer.updateUI();
                        break;
                    }
                
                    // 请求点评人数据失败
                    case 74502:
                    {
                        // On failure, the error text from obj is appended when present; for
                        // example, obj "timeout" shows the fixed prefix followed by "timeout".
                        // updateUI still runs, so the empty view appears if the manager holds no
                        // users.
                        String aErrorString = "";
                        if(msg.obj!=null) {
                            aErrorString = msg.obj.toString();
                        }
                        
                        CommonUtils.showToast(outer.m_Activity, 
                                "请求点评人数据失败. " + aErrorString);
                        
                        outer.mCommentUserList.completeLoadMore();
                        
                        outer.updateUI();
                        break;
                    }
                       
                    default:
                        break;
                }
            }
        }
    }
    
    private void updateUI() {
        // Does nothing until LoadResources has created the views.
        if (m_ContentView == null)
            return ;
        
        List<User> datas = JaldeDorSocialManager.GetInstance(m_Activity).getCommentUsersList();
        
        // A null or empty list shows the empty refresh layout and hides the list. The adapter is
        // not updated in this branch, so it keeps its old rows while hidden.
        if (datas == null || datas.size() == 0) {
            mEmptyRefreshView.setVisibility(View.VISIBLE);
            mRefreshView.setVisibility(View.GONE);
        } else {
            mEmptyRefreshView.setVisibility(View.GONE);
            mRefreshView.setVisibility(View.VISIBLE);
            
            // Passes the manager's current list, whose elements setDatas copies into the adapter.
            if (mCommentUserListAdapter != null)
                mCommentUserListAdapter.setDatas(JaldeDorSocialManager.GetInstance(m_Activity).getCommentUsersList());
        }
    }
}
