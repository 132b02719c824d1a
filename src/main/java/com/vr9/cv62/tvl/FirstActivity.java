/*
 * Plays a timed intro and moves on to MainActivity when tv_start is tapped. initView posts
 * stageRunnable after 500 ms. Each run advances stage, applies it through applyStage and posts
 * itself again, until stage passes 6 or iv_first_bg is null. Tapping start stores isFirst as "1",
 * removes pending runs, opens MainActivity and finishes. onDestroy also removes pending runs, so
 * no queued stage runs after the screen is gone.
 */
package com.vr9.cv62.tvl;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.dialog.SpUtil;

/**
 * 首次启动运行的页面
 */
public class FirstActivity extends BaseActivity {

    @BindView(R.id.tv_start)
    public TextView tv_start;
    @BindView(R.id.iv_first_bg)
    public ImageView iv_first_bg;
    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.iv_first_picture)
    public ImageView iv_first_picture;

    @Override
    public int getLayout() {
        return R.layout.activity_first;
    }

    public boolean navigating = false;
    /**
     * Last stage applied: 0 before the first run and 7 at most.
     */
    public int stage;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the activity.
     */
    public Handler handler = new Handler();

    @Override
    public void initView(Bundle savedInstanceState) {
        stage = 0;
        handler.postDelayed(stageRunnable, 500);
        addScaleTouch(tv_start);
        // The swipe-back gesture is turned off on this screen.
        getSwipeBackLayout().setEnableGesture(false);
    }

    public Runnable stageRunnable = new Runnable() {
        @Override
        public void run() {
            // The null check ends the chain once the views are unbound. Starting from 0, stages 1
            // to 7 run at about 500, 800, 1100, 1400, 2900, 4400 and 5900 ms. The run posted after
            // stage 7 finds stage above 6 and stops.
            if (stage <= 6 && iv_first_bg != null) {
                Log.e("asf", "a1");
                stage++;
                applyStage(stage);
                // The image-flip stages 1 to 3 use a 300 ms gap. Later stages wait 1500 ms, the
                // same as the slide duration.
                if (stage <= 3) {
                    handler.postDelayed(stageRunnable, 300);
                } else {
                    handler.postDelayed(stageRunnable, 1500);
                }
            }
        }
    };

    /**
     * Stages 1 and 3 show one picture and stage 2 another. Stage 4 reveals iv_bg and starts the
     * slides. In stages 5 and 6, iv_bg takes the image iv_first_bg had in the stage before, so the
     * old picture stays behind the new one as it slides in. Other values do nothing.
     */
    public final void applyStage(int stage) {
        switch (stage) {
            case 1:
            case 3:
                iv_first_picture.setImageResource(R.mipmap.icon_mb_people_0_s);
                break;
            case 4:
                iv_bg.setVisibility(View.VISIBLE);
                iv_first_bg.setImageResource(R.mipmap.touming_big);
                iv_first_picture.setImageResource(R.mipmap.icon_mb_people_0);
                slideInFromRight(iv_first_bg);
                break;
            case 2:
                iv_first_picture.setImageResource(R.mipmap.icon_mb_people_0);
                break;
            case 5:
                iv_bg.setImageResource(R.mipmap.touming_big);
                iv_first_bg.setImageResource(R.mipmap.icon_first_bg_2);
                slideInFromLeft(iv_first_bg);
                break;
            case 6:
                iv_bg.setImageResource(R.mipmap.icon_first_bg_2);
                iv_first_bg.setImageResource(R.mipmap.icon_common_bg);
                slideInFromRight(iv_first_bg);
                break;
            case 7:
                iv_bg.setImageResource(R.mipmap.touming_big);
                iv_first_bg.setImageResource(R.mipmap.icon_first_bg_4);
                slideInFromLeft(iv_first_bg);
                break;
            default:
                // 其他情况下不需要做任何操作
                break;
        }
    }

    public final void slideInFromLeft(ImageView imageView) {
        if (imageView != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            //设置动画：1.5s 内沿 x 轴从左侧一个视图宽度处移动到原位置
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "translationX", -imageView.getWidth(), 0);
            animator.setDuration(1500);
            //animatorSet播放
            animatorSet.play(animator);
            animatorSet.start();
        }
    }

    public final void slideInFromRight(ImageView imageView) {
        if (imageView != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            //设置动画：1.5s 内沿 x 轴从右侧一个视图宽度处移动到原位置
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "translationX", imageView.getWidth(), 0);
            animator.setDuration(1500);
            //animatorSet播放
            animatorSet.play(animator);
            animatorSet.start();
        }
    }

    @OnClick(R.id.tv_start)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                // Stops a double tap from opening MainActivity twice. onResume clears the flag.
                if (navigating) return;
                navigating = true;
                SpUtil.putString("isFirst", "1");
                // 移除回调，避免跳转后再执行注册的回调方法
                if (handler != null) {
                    handler.removeCallbacks(stageRunnable);
                }
                startActivity(new Intent(FirstActivity.this, MainActivity.class));
                finish();

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        navigating = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also covers leaving without tapping start, so pending stages are dropped when the screen
        // is destroyed.
        if (handler != null) {
            handler.removeCallbacks(stageRunnable);
        }
    }
}
