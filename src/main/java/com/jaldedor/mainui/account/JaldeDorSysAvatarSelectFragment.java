/*
 * Lets the user pick one system avatar from a grid, either for their own profile or for the
 * assistant, depending on which fragment opened it. updateFragment registers the handler with the
 * shared UserInfoRequestManager and reads the source tag from the bundle. onFragmentShow, which
 * init also calls, then requests the matching avatar list. AvatarHandler reacts to numeric result
 * codes: it fills the grid from UserInfoManager's cached lists, goes back after a successful save,
 * or shows a toast. The right title button either carries the chosen avatar back to personal info
 * in a bundle or asks the server to save it as the assistant avatar.
 */
package com.jaldedor.mainui.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.norterio.utils.LogUtil;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.UserInfoRequestManager;
import com.jaldedor.m.account.serverdata.Avatar;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.widget.JaldeDorNetworkImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 系统头像选择界面.
 */
public class JaldeDorSysAvatarSelectFragment extends JaldeDorBaseFragment
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Used as the log tag when the assistant avatar save succeeds.
	 */
	private static final String TAG = JaldeDorSysAvatarSelectFragment.class.getName();
	// 用户管理实例
	private UserInfoManager mUserInfoManager;
	// 用户请求管理实例
	private UserInfoRequestManager mUserInfoRequestManager;
	// 消息处理
	private Handler mHandler = new AvatarHandler(this);

	// 头部返回
	private ImageView mIvBack;
	// 标题栏
	private TextView mTvTitle;
	// 保存按钮
	private TextView mTvRight;

	// 根容器
	private ViewGroup mRootParent;
	private GridView mGdAvatars;
	private AvatarsGridAdapter mGridAdapter;
	// 记录进入系统头像列表界面的来源.
	private FragmentTag mLastFragmentTag;

	@Override
	public void LoadResources(ViewGroup aParent) {
		mRootParent = aParent;
		init();
	}

	@Override
	public boolean GoBack() {
		// Unregisters this fragment's handler from the shared request manager before leaving.
		mUserInfoRequestManager.setHandler(null);
		return false;
	}

	
	private void init() {
		m_ContentView = m_Inflater.inflate(R.layout.account_user_select_sys_avatar_view, mRootParent, false);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		m_ContentView.setLayoutParams(lp);

		mIvBack = (ImageView) m_ContentView.findViewById(R.id.iv_id_account_title_back);
		mTvTitle = (TextView) m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
		mTvRight = (TextView) m_ContentView.findViewById(R.id.tv_id_account_title_right);
		if(mTvTitle != null)
		{
			mTvTitle.setText(m_Activity.getResources().getString(R.string.account_sys_avatar_select_string));
		}
		mTvRight.setVisibility(View.VISIBLE);
		mGdAvatars = (GridView) m_ContentView.findViewById(R.id.gd_id_select_sys_avatar_grid);
		mGridAdapter = new AvatarsGridAdapter();
		mGdAvatars.setAdapter(mGridAdapter);

		View mIvBackParent = (View) m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
		mIvBackParent.setOnClickListener(this);
		mGdAvatars.setOnItemClickListener(this);
		mTvRight.setOnClickListener(this);
		// Issues the first list request. It does nothing if updateFragment has not yet set the
		// request manager.
		onFragmentShow();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_id_account_title_back_parent:
			m_ViewManager.GoBack();
			break;
		case R.id.tv_id_account_title_right:
			Bundle bundle = new Bundle();
			// The bundle carries the selection, which may be null, plus this fragment's tag
			// ordinal under "lastfragment", the same key that updateFragment reads.
			bundle.putSerializable("avataritem", (Avatar) mGridAdapter.getSeletedItem());
			bundle.putInt("lastfragment", m_ViewManager.GetCurrentFragmentTag().ordinal());
			Avatar avatar = (Avatar) mGridAdapter.getSeletedItem();
			// For personal info, nothing is saved here and the avatar goes back in the bundle,
			// even when it is null. For the assistant, a server save is requested, and leaving
			// waits for code 33601. With no selection, nothing happens.
			if (mLastFragmentTag == FragmentTag.ACCOUNT_PERSONAL_INFO_FRAGMENT) {
				// 从个人设置过来的时候,把选择的系统头像带回个人设置界面.
				mUserInfoRequestManager.setHandler(null);
				m_ViewManager.ChangeFragment(mLastFragmentTag, false, bundle, true);
			}else if(mLastFragmentTag == FragmentTag.ACCOUNT_ASSISTENT_FRAGMENT){
				if (avatar != null) {
					mUserInfoRequestManager.requestSaveSysAssistantAvatar(mUserInfoManager.readCurrentJaldeDorIDFromSp(), avatar.getPhoto(),null);
				}
			}
			break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void updateFragment(Bundle aBundle) {
		// 获得用户请求管理实例
		mUserInfoRequestManager = UserInfoRequestManager.getInstance(m_Activity);
		// 设置handler,处理消息
		mUserInfoRequestManager.setHandler(mHandler);
		mUserInfoManager = UserInfoManager.getInstance(m_Activity);
		mBundle = aBundle;
		// Without a bundle, neither source matches, so no list is requested and the save button
		// does nothing. A bundle lacking the key yields getInt's default of 0, so values()[0] is
		// used.
		mLastFragmentTag = FragmentTag.NOFRAGMENT;
		if (aBundle != null) {
			int index = aBundle.getInt("lastfragment");
			mLastFragmentTag = FragmentTag.values()[index];
		}
		// When the view is reused, the previous list is dropped and the grid is scrolled to the
		// top, so old avatars are not shown before the new list arrives.
		if (m_ContentView != null) {
			mGridAdapter.clearData();
			mGdAvatars.scrollTo(0, 0);
		}

	}

	@Override
	public void hideFragment() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mGridAdapter.changeState(position);
	}

	@Override
	public void onFragmentShow() {
		if(mUserInfoRequestManager != null)
		{
			if(mLastFragmentTag==FragmentTag.ACCOUNT_PERSONAL_INFO_FRAGMENT){
				mUserInfoRequestManager.requestGetSysAvatars(mUserInfoManager.readCurrentJaldeDorIDFromSp(),null);
			}else if(mLastFragmentTag==FragmentTag.ACCOUNT_ASSISTENT_FRAGMENT){
				mUserInfoRequestManager.requestGetSysAssistantAvatars(mUserInfoManager.readCurrentJaldeDorIDFromSp(),null);
			}
		}

	}

	@Override
	public void onFragmentHide() {


	}

	@Override
	public void AnimationFinished() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		release();
	}

	private void release() {
		// 释放资源
		m_ContentView = null;
		mIvBack = null;
		mTvTitle = null;
		mTvRight = null;
		mGdAvatars = null;
		mGridAdapter = null;
		// Pending messages are removed here. Any that still arrive find mGridAdapter null and
		// return early.
		mHandler.removeCallbacksAndMessages(null);
		mUserInfoManager = null;
		mUserInfoRequestManager = null;
		mRootParent = null;
	}

	public class AvatarsGridAdapter extends BaseAdapter {

		private Vector<Boolean> mItemMarked;
		/**
		 * A value of -1 means nothing has been marked since the last setData or clearData.
		 */
		private int lastPosition;
		
		public AvatarsGridAdapter() {
			mItemMarked = new Vector<Boolean>();
			lastPosition = -1;
		}
		
		private List<Avatar> mAvatars = new ArrayList<Avatar>();
		
		/**
		 * 
		 * Sets data.<br/>
		 *    下次添加数据时，需要先清空原有数据，清空与原有数据有关的状态.
		 * 
		 * @param avatars
		 */
		public void setData(List<Avatar> avatars) {
			// The list is kept by reference, so clearData later empties that same list object. The
			// marks are rebuilt to match its size, all false.
			mAvatars = avatars;
			mItemMarked.clear();
			lastPosition = -1;
			for (int i = 0; i < mAvatars.size(); i++) {
				mItemMarked.add(false);
			}
			notifyDataSetChanged();
		}

		/**
		 * 
		 * Clears data.<br/>
		 * 清空数据与有关的状态
		 */
		public void clearData() {
			mAvatars.clear();
			mItemMarked.clear();
			lastPosition = -1;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return mAvatars != null ? mAvatars.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mAvatars != null && position >= 0 && position < mAvatars.size() ? mAvatars.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(m_Activity).inflate(R.layout.account_user_select_sys_avatar_item, null);
				holder.mRootView = convertView;
				holder.mIcon = (JaldeDorNetworkImageView) holder.mRootView.findViewById(R.id.iv_id_sys_avatar_icon);
				holder.mIcon.setRoundImageFlag(true);
				holder.mIconSelectedMark = (ImageView) holder.mRootView.findViewById(R.id.iv_id_sys_avatar_icon_selected_mark);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The image address is PERMISSIONS_BASIC_URL, then "/", then the avatar's photo value,
			// loaded through the disk-backed image loader.
			holder.mIcon.setImageUrl(
					Urls.PERMISSIONS_BASIC_URL + "/" + mAvatars.get(position).getPhoto(), 
					BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			// The mark is shown from the per-position flag. INVISIBLE rather than GONE keeps the
			// item's layout unchanged.
			setMarkVisible(holder.mIconSelectedMark, mItemMarked.elementAt(position));
			return convertView;
		}

		private void setMarkVisible(View v, boolean visible) {
			if (visible) {
				v.setVisibility(View.VISIBLE);
			} else {
				v.setVisibility(View.INVISIBLE);
			}
		}
		
		/**
		 * Keeps at most one flag true. With lastPosition 2, tapping 5 sets flag 2 to false and
		 * flag 5 to true. Tapping 5 again first sets it false and then toggles it back to true, so
		 * it stays selected.
		 */
		public void changeState(int position) {
			if(lastPosition != -1) {
				mItemMarked.setElementAt(false, lastPosition);
			}
			mItemMarked.setElementAt(!mItemMarked.elementAt(position), position);
			lastPosition = position;
			notifyDataSetChanged();
		}

		/**
		 * 返回当前选中的头像, 没有选中时返回 null.
		 */
		public Object getSeletedItem() {
			// Returns the avatar at the first true flag, or null when none is marked.
			Object selectedItem = null;
			for (int i = 0; i < mItemMarked.size(); i++) {
				Boolean selected = mItemMarked.elementAt(i);
				if (selected) {
					selectedItem = mAvatars.get(i);
					break;
				}
			}
			return selectedItem;
		}
	}
	
	class ViewHolder {
		public JaldeDorNetworkImageView mIcon;
		public ImageView mIconSelectedMark;
		public View mRootView;
	}
	
	public static class AvatarHandler extends Handler {

        /**
		 * 外类引用.
		 * */
        private WeakReference<JaldeDorSysAvatarSelectFragment> mOuterRef;

        public AvatarHandler(JaldeDorSysAvatarSelectFragment outer) {
            mOuterRef = new WeakReference<JaldeDorSysAvatarSelectFragment>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            JaldeDorSysAvatarSelectFragment outer = mOuterRef.get();
            if (null == outer || null == outer.mGridAdapter) {
                /** 外类销毁了. */
                return;
            }
            // A nonzero arg2 marks an error. The toast shows obj only when it is a String, and
            // otherwise gets null.
            if (msg.arg2 != 0) {
                // 表示有错误.
                String errorMsg = null;
                if(msg.obj instanceof String)
                {
                	errorMsg = (String)msg.obj;
                }
                
    			CommonUtils.showToast(outer.m_Activity, errorMsg);
                return;
            }
           // Codes come in success/failure pairs: 335xx for the personal save, 336xx for the
           // assistant save, 337xx for the system list and 338xx for the assistant list.
           switch (msg.what) {
			case 33501:// 保存个人头像成功
				outer.m_ViewManager.GoBack();
				break;
			case 33502:// 保存个人头像失败
				CommonUtils.showToast(outer.m_Activity, "保存用户头像失败");
				break;
				
			case 33601://保存助理头像成功
				LogUtil.d(TAG, "保存助理头像成功.");
				outer.m_ViewManager.GoBack();
				break;
			case 33602://保存助理头像失败
				CommonUtils.showToast(outer.m_Activity, "保存用户助理头像失败");
				break;
				
			case 33701://获取系统头像成功
				// The grid is filled from the manager's cached list. A null list leaves the grid
				// as it was.
				List<Avatar> avatarList = outer.mUserInfoManager.getSysAvatarList();
				if(avatarList != null)
				{
					outer.mGridAdapter.setData(avatarList);
				}
				break;
				
			case 33702://获取系统头像失败
				CommonUtils.showToast(outer.m_Activity, "获取系统头像失败");
				break;

			case 33801://获取系统助理头像成功
				avatarList = outer.mUserInfoManager.getSysAssistantAvatarList();
				if(avatarList != null)
				{
					outer.mGridAdapter.setData(avatarList);
				}
				break;

			case 33802://获取系统助理头像失败
				CommonUtils.showToast(outer.m_Activity, "获取系统助理头像失败");
				break;

			default:
				break;
			}

        }
    }
	
}
