/*
 * Base fragment that inflates getLayoutId() without attaching to the container, runs the
 * subclass's finishCreateView, and then creates a presenter if none was set. onDestroyView unbinds
 * any bindings held in bind, detaches the presenter and unregisters from EventBus. It mirrors
 * BaseActivity's helpers: an EventBus bridge to one listener, a press-scale effect, batch click
 * wiring, its own static 500 ms click guard, and the "screenTopH" spacer logic, here run against
 * the host activity.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.Unbinder;

import com.raldator.zh.bafenyilib.base.BFYBaseFragment;

import app.dialog.EventMessage;
import app.dialog.SpUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.smarx.notchlib.NotchScreenManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<PRESENTER extends BasePresenter> extends BFYBaseFragment {
    public PRESENTER mPresenter;
    public OnEventBusListener onEventBusListener;
    public Unbinder bind;
    public boolean isUIVisible;
    public boolean isViewCreated;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With attachToRoot false, the container is used only for layout params, and the fragment
        // machinery adds the view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public int getBaseLayoutId() {
        return getLayoutId();
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // finishCreateView runs first, so a presenter assigned there wins over createPresenter().
        finishCreateView(savedInstanceState);
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
    }
    public void addScaleTouchTime(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: //按下
                        // Only ACTION_DOWN is handled. The view shrinks to 0.95 and is restored
                        // 500 ms later on the thread that received the touch, whether or not the
                        // finger has lifted.
                        view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the restore when the fragment was removed during the 500
                                // ms delay.
                                if (isAdded()){
                                    if (view != null) {
                                        view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                                    }
                                }
                            }
                        }, 500);
                        break;
                }
                return false;
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // bind is never assigned in this class; views are unbound here only when a subclass stores
        // its Unbinder in it.
        if (bind != null) {
            bind.unbind();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Called on every view teardown, whether or not createEventBus ran.
        EventBus.getDefault().unregister(this);
    }
    public abstract void finishCreateView(Bundle savedInstanceState);
    public PRESENTER createPresenter() {
        return null;
    }
    public void createEventBus(OnEventBusListener onEventBusListener) {
        // There is no isRegistered check, so call this at most once per view lifetime. EventBus
        // throws when an already registered subscriber registers again.
        EventBus.getDefault().register(this);
        this.onEventBusListener = onEventBusListener;
    }
    public void postEventBus(int msg) {
        EventBus.getDefault().post(new EventMessage(msg));
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        onEventBusListener.onMessageEvent(eventMessage);
    }
    public interface OnEventBusListener {
        void onMessageEvent(EventMessage eventMessage);
    }
    @LayoutRes
    public abstract int getLayoutId();
    public interface ClickListener {
        void onClick(View view);
    }
    public static long lastClickTime;
    /**
     * This static stamp is separate from BaseActivity.lastClickTime. A time earlier than the stamp
     * gives a negative difference, which also counts as fast.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    public void addClick(@IdRes int[] ids, BaseActivity.ClickListener clickListener) {
        for (int id : ids) {
            // Lookup goes through the host activity's whole view tree, so it works only once this
            // fragment's views are attached, and each id must exist there.
            requireActivity().findViewById(id).setOnClickListener(view -> clickListener.onClick(view));
        }
    }



    /**
     * 设置状态栏高度
     */
    public void setStatusHeight(View view){
        if (SpUtil.getInt("screenTopH",0)>0){
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = SpUtil.getInt("screenTopH",0);
            view.setLayoutParams(lp);
        }else {
            // requireActivity() throws IllegalStateException if the fragment is not attached, so
            // call this only while it is attached. Otherwise it follows
            // BaseActivity.setStatusHeight, sharing the same "screenTopH" cache.
            NotchScreenManager.getInstance().setDisplayInNotch(requireActivity());
            NotchScreenManager.getInstance().getNotchInfo(requireActivity(), screenInfo -> {
                if (screenInfo.hasNotch && screenInfo.notchRects.size() > 0) {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.height = screenInfo.notchRects.get(0).bottom;
                    int h = screenInfo.notchRects.get(0).bottom;
                    if (h > 0) {
                        SpUtil.putInt("screenTopH",h);
                        Log.e("asfasf13",h+" w");
                    } else {
                        lp.height = SizeUtils.dp2px(10);
                    }
                    view.setLayoutParams(lp);
                }
            });
            if (SpUtil.getInt("screenTopH",0) == 0){
                SpUtil.putInt("screenTopH",SizeUtils.dp2px(10));
            }
        }

    }
}
