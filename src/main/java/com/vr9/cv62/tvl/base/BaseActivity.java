/*
 * Base activity for screens whose layout comes from getLayout() and whose setup runs in
 * initView(). initBaseView binds ButterKnife views, runs initView, and falls back to
 * createPresenter() when no presenter was assigned. It then hides the status bar, marks the window
 * secure, and runs SpecificationUtil.check for every subclass outside a fixed exclusion list.
 * onDestroy detaches the presenter, unbinds the views and unregisters from EventBus. Helpers
 * provide an EventBus bridge to a single listener, a notch-based top spacer cached under
 * "screenTopH", a press-scale animation, batch click wiring and a static 500 ms double-click
 * guard.
 */
package com.vr9.cv62.tvl.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.AboutActivity;
import com.vr9.cv62.tvl.FirstActivity;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.aiface.AllPhotoActivity;
import com.vr9.cv62.tvl.aiface.CutCameraActivity;
import com.vr9.cv62.tvl.aiface.MattingActivity;
import com.vr9.cv62.tvl.template.SaveActivity;

import app.dialog.EventMessage;
import app.dialog.SpecificationUtil;
import app.dialog.SpUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.BarHide;
import com.smarx.notchlib.NotchScreenManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.AnyLayer;

public abstract class BaseActivity<PRESENTER extends BasePresenter> extends BFYBaseActivity
{
    /**
     * Filled lazily by hideSoftKeyBoard and set back to null in onDestroy, so it is only a cache
     * of the system service.
     */
    public InputMethodManager imm;
    /**
     * May stay null for the whole lifetime, because createPresenter() returns null unless a
     * subclass overrides it; every use must null-check it, as onDestroy does.
     */
    public PRESENTER mPresenter;
    /**
     * Set only by createEventBus, which is also the only place this activity registers with
     * EventBus, so onMessageEvent has a listener whenever it can be called.
     */
    public OnEventBusListener onEventBusListener;
    public AnyLayer mAnyLayer;
    /**
     * Points to this activity once initBaseView has run and is null before that.
     */
    public Activity activity;
    public Unbinder bind;
    @Override
    public int getBaseLayout()
    {
        return getLayout();
    }

    @Override
    public void initBaseView(Bundle savedInstanceState)
    {
        // ButterKnife binds before initView, so the bound fields are ready inside it; mPresenter is
        // set there only if the subclass assigned it.
        bind = ButterKnife.bind(this);
        activity = this;
        initView(savedInstanceState);
        // The factory is consulted only when initView did not assign a presenter itself.
        if (mPresenter == null)
        {
            mPresenter = createPresenter();
        }
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        getSwipeBackLayout();
         // Because this flag is added in the shared setup, screenshots and screen recording are
         // blocked for every activity built on this class.
         getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Every subclass not named here gets the check. Both AllPhotoActivity classes, from two
        // packages, are excluded, and a new screen is checked unless it is added to this list.
        if (!(this instanceof MainActivity)&& !(this instanceof SplashActivity)&& !(this instanceof AboutActivity)&& !(this instanceof FirstActivity)&&!(this instanceof CutCameraActivity)&&!(this instanceof MattingActivity)&&!(this instanceof AllPhotoActivity)&&!(this instanceof com.vr9.cv62.tvl.template.AllPhotoActivity)&&!(this instanceof SaveActivity)){
            SpecificationUtil.check(activity);

        }


    }

    @Override
    public void initAnylayerShow() {

    }

    /**
     * 设置状态栏高度，结果缓存在 "screenTopH" 中
     */

    public void setStatusHeight(View view){
        // Example: once a notch bottom of 80 px has been cached, each later call sets the view to
        // 80 px at once without querying the notch library.
        if (SpUtil.getInt("screenTopH",0)>0){
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = SpUtil.getInt("screenTopH",0);
            view.setLayoutParams(lp);
        }else {
            NotchScreenManager.getInstance().setDisplayInNotch(this);
            NotchScreenManager.getInstance().getNotchInfo(this, screenInfo -> {
                // Without a notch, or with an empty rect list, the view's height is left as it
                // was, and only the fallback below is cached.
                if (screenInfo.hasNotch && screenInfo.notchRects.size() > 0) {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.height = screenInfo.notchRects.get(0).bottom;
                    int h = screenInfo.notchRects.get(0).bottom;
                    // A non-positive bottom is not cached, and the view gets SizeUtils.dp2px(10) instead.
                    if (h > 0) {
                        SpUtil.putInt("screenTopH",h);
                        Log.e("asfasf13",h+" w");
                    } else {
                        lp.height = SizeUtils.dp2px(10);
                    }
                    view.setLayoutParams(lp);
                }
            });
            // If nothing has been stored by this point, SizeUtils.dp2px(10) is cached so later calls take
            // the cached branch.
            if (SpUtil.getInt("screenTopH",0) == 0){
                SpUtil.putInt("screenTopH",SizeUtils.dp2px(10));
            }
        }

    }


    private void initFitsSystemWindows() {
        // Sets fitsSystemWindows on the first child of the content frame. It does nothing if no
        // content view has been set yet.
        ViewGroup contentFrameLayout = findViewById(Window
                .ID_ANDROID_CONTENT);
        View parentView = contentFrameLayout.getChildAt(0);
        if (parentView != null) {
            parentView.setFitsSystemWindows(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onPrepareCreate() {
    }

    public void addScaleTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The listener returns false, so the view's own click handling still
                        // receives the event. Only DOWN and UP change the scale.
                        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).start();
                        break;
                }
                return false;
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown goes presenter, then view bindings, then EventBus, so the presenter is detached
        // while the bound views still exist.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (bind != null) {
            bind.unbind();
        }
        EventBus.getDefault().unregister(this);
        imm = null;
    }
    public void switchAccount() {

    }

    public abstract void initView(Bundle savedInstanceState);

    public PRESENTER createPresenter() {
        return null;
    }

    public void createEventBus(OnEventBusListener onEventBusListener) {
        // The guard makes repeated calls harmless, but a second call while registered keeps the
        // first listener and ignores the new one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            this.onEventBusListener = onEventBusListener;
        }
    }

    public void postEventBus(int msg) {
        EventBus.getDefault().post(new EventMessage(msg));
    }

    public void hideSoftKeyBoard() {
        //隐藏软键盘
        View localView = getCurrentFocus();
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        if (localView != null && imm != null) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    @Override
    public void finish() {
        // The keyboard is hidden after super.finish(); getCurrentFocus() still returns the focused
        // view at that point because the window has not been torn down yet.
        super.finish();
        hideSoftKeyBoard();
    }
    @LayoutRes
    public abstract int getLayout();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        onEventBusListener.onMessageEvent(eventMessage);
    }

    public interface OnEventBusListener {
        void onMessageEvent(EventMessage eventMessage);
    }
    public interface ClickListener {
        void onClick(View view);
    }
    public static long lastClickTime;
    /**
     * The static timestamp is shared by all activities built on this class. Example: accepted at
     * 1000 ms, a tap at 1300 ms returns true and leaves the stamp at 1000, and a tap at 1600 ms
     * returns false and records 1600. Math.abs also treats a clock that moved back less than 500
     * ms as fast.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    public void addClick(@IdRes int[] ids, ClickListener clickListener) {
        for (int id : ids) {
            // Each id must resolve in this activity's current layout; findViewById returns null
            // otherwise, and setting the listener then throws.
            findViewById(id).setOnClickListener(view -> clickListener.onClick(view));
        }
    }


}
