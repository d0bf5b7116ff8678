/*
 * Lists the device's local videos in a two-column grid and opens a tapped one in
 * VideoPlayerActivity. Loading needs storage access: on Android R and later that means all-files
 * access granted on a system settings screen, and on earlier versions the runtime storage
 * permissions. Without it, a placeholder asks the user to tap to request access. refreshVideos
 * reads the media store on a worker thread and applies the result on the main thread through
 * mMainHandler, with mIsRefreshing allowing one load at a time. Loads start after view creation,
 * after a permission result and on resuming from a pause; the last is deferred through
 * mPendingRefreshWhenUserVisible until the tab is shown.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.ui.main;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.FnRunnable;
import com.smart.app.jijia.xin.todayGoodPlayer.MyApplication;
import com.smart.app.jijia.xin.todayGoodPlayer.R;
import com.smart.app.jijia.xin.todayGoodPlayer.activity.VideoPlayerActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.binding.ActionBarListBinding;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.BaseFragment;
import com.smart.app.jijia.xin.todayGoodPlayer.ui.adapter.VideoMediaRvAdapter;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.CommonUtils;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.StatusBarUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.widget.SpacesItemDecoration;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.media.MediaStoreUtils;
import com.smart.system.commonlib.media.VideoMedia;

import java.io.File;
import java.util.List;

public class VideoMediaFragment extends BaseFragment {

    /**
     * Inflated once and kept, so the same root and child views are reused whenever the fragment's
     * view is recreated.
     */
    private ActionBarListBinding binding;

    /**
     * The bundle is empty, but setting it still gives the fragment a non-null arguments object.
     */
    public static VideoMediaFragment newInstance() {
        VideoMediaFragment fragment = new VideoMediaFragment();

        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private View mRootView;
    /**
     * Explanation panel added into mContentView while a pre-R runtime request is pending; it is
     * null whenever it is not shown.
     */
    private View mReqPermissionTipsView;
    private FrameLayout mContentView;
    private RecyclerView mRecyclerView;
    private VideoMediaRvAdapter mRecycleViewAdapter;

    /**
     * Requested together before R. The grant check and the result handling look only at the write
     * permission, which is the first entry.
     */
    private static final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Used both by the runtime request and by the all-files-access settings screen, so
     * onRequestPermissionsResult and onActivityResult recognise the same code.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 2001;
    private ViewGroup mVpNoVideo;
    private TextView mTvErrorMsg;

    /**
     * Set on pause so that onResume reloads only when coming back from a pause; on the first
     * resume onViewCreated has already loaded.
     */
    private boolean mIsPaused = false;
    /**
     * True from the start of a load until its main-thread callback runs; a refresh asked for in
     * between is dropped, not queued.
     */
    private boolean mIsRefreshing = false;
    /**
     * Set when the fragment resumes while hidden. setUserVisibleHint consumes it to run the
     * skipped refresh once the tab is shown, and onPause clears it.
     */
    private boolean mPendingRefreshWhenUserVisible = false;
    /**
     * Carries load results back to the main thread, where the adapter and views must be updated.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs only on the first call, so the view lookups and the action bar margin are set once
        // per fragment instance.
        if (binding == null) {
            binding = ActionBarListBinding.inflate(inflater, container, false);
            mRootView = binding.getRoot();
            mContentView =  mRootView.findViewById(R.id.content_container);
            mRecyclerView =  mRootView.findViewById(R.id.recycleView);
            mVpNoVideo = mRootView.findViewById(R.id.vp_no_video);
            mTvErrorMsg =  mRootView.findViewById(R.id.tv_error_msg);
            mVpNoVideo.setOnClickListener(mOnClickListener);

            // 顶部留出状态栏高度
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.actionBar.getLayoutParams();
            layoutParams.topMargin = ViewUtils.getStatusBarHeight(getContext());
            binding.actionBar.setLayoutParams(layoutParams);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every view creation, so the adapter is replaced each time and the item
        // decoration is guarded against duplicates.
        initRecycleView();

        boolean granted = hasPermissionsGranted();
        DebugLogUtil.debug(TAG, "onViewCreated granted:" + granted);
        if (granted) {
            refreshVideos();
        } else {
            // Without permission the empty-state panel shows a tap-to-grant prompt, and
            // mOnClickListener turns that tap into a permission request.
            showContentView(false, "点击获取读取存储器权限");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible either runs a refresh deferred in onResume or, without permission, asks
        // for it at once.
        if (isVisibleToUser) {
            boolean granted = hasPermissionsGranted();
            DebugLogUtil.debug(TAG, "setUserVisibleHint granted:" + granted);
            if (granted) {
                if (mPendingRefreshWhenUserVisible) {
                    mPendingRefreshWhenUserVisible = false;
                    refreshVideos();
                }
            } else {
                // Hints can arrive before the fragment is attached, when there is no activity to
                // make the request from.
                if (isAdded() && !isDetached()) {
                    requestPermissions();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLogUtil.debugFormat(TAG, "onActivityResult requestCode[%d], resultCode[%d], %s", requestCode, resultCode, data);
        // This is the return from the all-files-access settings screen on R and later; the grant
        // is checked again instead of being taken from resultCode.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            boolean granted = hasPermissionsGranted();
            DebugLogUtil.debug(TAG, "onActivityResult granted:" + granted);
            // The explanation panel is removed whatever the outcome.
            hideReqPermissionTips();
            if (granted) {
                refreshVideos();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DebugLogUtil.debugFormat(TAG, "onRequestPermissionsResult requestCode[%d]", requestCode);
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            hideReqPermissionTips();
            // Only the first result, the write permission, decides whether to load; a denial
            // leaves the prompt placeholder showing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                refreshVideos();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the pending flag cancels any refresh still waiting for visibility, and the next
        // resume decides again.
        mIsPaused = true;
        mPendingRefreshWhenUserVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume that follows a pause reloads, so the media store is read again when the
        // user returns to the app or comes back from the player.
        if (mIsPaused) {
            mIsPaused = false;
            // A hidden tab defers the load to setUserVisibleHint; a visible tab without permission
            // does nothing here.
            if (mIsVisibleToUser) {
                if (hasPermissionsGranted()) {
                    refreshVideos();
                }
            } else {
                mPendingRefreshWhenUserVisible = true;
            }
        }
    }

    private void initRecycleView() {
        // The same column count goes to SpacesItemDecoration so that its spacing matches the grid.
        int maxColumn = 2;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), maxColumn);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // An 8 dp gap, converted to pixels for the screen density.
        int margin = StatusBarUtil.dp2px(getContext(), 8);
        // The list outlives view recreation, so its gaps are added once.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new SpacesItemDecoration(margin, maxColumn));
        }

        // A fresh adapter starts empty, and the grid fills only when refreshVideos delivers data.
        mRecycleViewAdapter = new VideoMediaRvAdapter(getContext());
        mRecyclerView.setAdapter(mRecycleViewAdapter);

        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });


        // Each tap opens the chosen video in the player.
        mRecycleViewAdapter.setOnItemClickListener(new VideoMediaRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, VideoMedia videoMedia) {
                DebugLogUtil.debug(TAG, "onItemClick position:" + position + ", videoMedia:" + videoMedia);
                startVideoPlayerActivity(videoMedia);
            }
        });
    }

    private void refreshVideos() {
        // Calls made while a load is running return here; the callback clears the flag when the
        // load finishes.
        if (mIsRefreshing) {
            DebugLogUtil.debug(TAG, "refreshVideos mIsRefreshing return");
            return;
        }

        DebugLogUtil.debug(TAG, "refreshVideos ==start==");
        mIsRefreshing = true;
        getVideoList(new FnRunnable<List<VideoMedia>>() {
            @Override
            public void call(@Nullable List<VideoMedia> videoMedia) {
                DebugLogUtil.debug(TAG, "onViewCreated video list:" + videoMedia);
                // An empty result shows the no-videos message instead of the grid.
                if (!CommonUtils.isEmpty(videoMedia)) {
                    showContentView(true, null);
                    mRecycleViewAdapter.setData(videoMedia);
                } else {
                    showContentView(false, "没有视频文件哦");
                }
                // Cleared on the main thread after the views are updated, so a new refresh cannot
                // start before this one's result is shown.
                mIsRefreshing = false;
                DebugLogUtil.debug(TAG, "refreshVideos ==end==");
            }

        });
    }

    /**
     * Switches between the grid and the empty-state panel; errMsg is read only when the grid is
     * hidden, so null is accepted with true.
     */
    private void showContentView(boolean showRecyclerView, String errMsg) {
        if (showRecyclerView) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mVpNoVideo.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mVpNoVideo.setVisibility(View.VISIBLE);
            mTvErrorMsg.setText(errMsg);
        }
    }

    private void hideReqPermissionTips() {
        // A second call finds the field null and does nothing.
        if (mReqPermissionTipsView != null) {
            mContentView.removeView(mReqPermissionTipsView);
            mReqPermissionTipsView =  null;
        }
    }

    private void showReqPermissionTips() {
        // Added only once; repeated requests reuse the panel already shown.
        if (mReqPermissionTipsView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // With attach set to true, inflate adds the layout to mContentView and returns
            // mContentView, so the panel and its two texts are looked up from that container.
            View view = inflater.inflate(R.layout.layout_access_storage_note, mContentView, true);
            mReqPermissionTipsView = view.findViewById(R.id.vp_access_note);
            FrameLayout.MarginLayoutParams layoutParams = (FrameLayout.MarginLayoutParams) mReqPermissionTipsView.getLayoutParams();
            layoutParams.topMargin = ViewUtils.dp2px(getContext(), 20);
            mReqPermissionTipsView.setLayoutParams(layoutParams);

            TextView tvDesc = view.findViewById(R.id.tv_access_desc);
            TextView tvTitle = view.findViewById(R.id.tv_access_title);
            tvTitle.setText("手机存储权限使用说明");
            tvDesc.setText("当您需要使用播放本地视频时，我们读取您设备上的本地视频媒体文件");
        }
    }

    private void startVideoPlayerActivity( VideoMedia videoMedia) {
        // The file Uri comes straight from the media path and is typed as any video, so the player
        // gets the title and finish-on-completion extras along with it.
        Uri uri = Uri.fromFile(new File(videoMedia.getPath()));
        Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
        intent.setDataAndType(uri, "video/*");
        intent.putExtra("android.intent.extra.title", videoMedia.getTitle());
        intent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
        intent.putExtra("caller", "com.smart.app.jijia.xin.todayGoodPlayer");
        getActivity().startActivity(intent);
    }

    private void requestPermissions() {
        if (getActivity() == null) {
            return;
        }
        // On R and later, broad storage access is the all-files-access permission, which is
        // granted only from a settings screen, so the answer comes back through onActivityResult;
        // if access is already granted nothing happens. Earlier versions show the explanation
        // panel and request the runtime permissions, which are answered in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean isManager = Environment.isExternalStorageManager();
            DebugLogUtil.debugFormat(TAG, "requestPermissions %s", isManager);
            if (!isManager) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivityForResult(intent, PERMISSIONS_REQUEST_CODE);
            }
        } else {
            showReqPermissionTips();
            try {
                ActivityCompat.requestPermissions(getActivity(), permissions, PERMISSIONS_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    private boolean hasPermissionsGranted() {
        // Kept in step with requestPermissions: R and later check all-files access, and earlier
        // versions check the write permission alone. It uses the application context, so no
        // activity is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            Context context = MyApplication.getInstance();
            int granted =  ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return (granted == PackageManager.PERMISSION_GRANTED);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the empty-state panel uses this listener; if permission is already granted, the
            // tap does nothing.
            if (v == mVpNoVideo) {
                boolean granted = hasPermissionsGranted();
                DebugLogUtil.debugFormat(TAG, "click granted[%s]", granted);
                if (!granted) {
                    requestPermissions();
                }
            }
        }
    };

    // 在子线程读取视频列表，结果回到主线程处理
    private void getVideoList(@NonNull FnRunnable<List<VideoMedia>> callback) {
        // Each load gets a new thread, and mIsRefreshing keeps two loads from overlapping.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<VideoMedia> videos = MediaStoreUtils.getVideoMedia(MyApplication.getInstance(), 0, 1000);
                // The list is passed to the callback with setArg before it is posted, so call
                // receives it on the main thread.
                callback.setArg(videos);
                mMainHandler.post(callback);
            }
        }).start();
    }
}
