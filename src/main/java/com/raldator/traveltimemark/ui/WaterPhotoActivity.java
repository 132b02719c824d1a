/*
 * Lets the user stamp one of ten date, time and location watermark templates onto a background
 * photo and arrange the resulting images over it. initBaseView reads the photo path stored under
 * "customBg" and its EXIF rotation, then starts PhotoLoadTask, builds the template list and asks
 * once for a location fix. A fix or a confirmed time-picker choice calls refreshWatermark, which
 * fills the template chosen by watermarkId and posts generateWatermark. generateWatermark reuses a
 * cached PNG or starts WatermarkSaveTask, and addWatermarkImage loads the image with Glide and
 * hands a capped size to ImageSizeCallback. watermarkViews, watermarkPaths and the two center
 * lists are indexed in parallel, and selectedIndex holds 10000 when no view is selected.
 */
package com.raldator.traveltimemark.ui;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.zyyoona7.wheel.WheelView;

import app.weldanix.ActivityEvent;
import app.weldanix.ViewSize;
import app.weldanix.WatermarkItem;
import app.weldanix.TransformUtil;
import app.weldanix.AppUtil;
import app.weldanix.WatermarkSaveTask;
import app.weldanix.PhotoLoadTask;
import app.weldanix.ScaleRotateTouchListener;
import app.weldanix.ActivityWatermarkCallback;
import app.weldanix.SaveBitmapTask;
import app.weldanix.SaveResultTask;
import app.weldanix.WaterPhotoCallback;
import app.weldanix.SmallWatermarkAdapter;
import app.weldanix.ImageBytesHolder;
import app.weldanix.SaveFailedRunnable;
import app.weldanix.ImageSizeCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Acts as its own location listener: initBaseView and onResume both pass this to
 * requestLocationUpdates, and onLocationChanged removes it after the first reply, so each request
 * yields at most one fix.
 */
public class WaterPhotoActivity extends BFYBaseActivity implements TencentLocationListener {

    public Bitmap backgroundBitmap;

    /**
     * Receives the events that onMessageEvent forwards from EventBus; initBaseView installs one
     * that finishes the activity when the action is 4.
     */
    public interface MessageListener {
        void onMessageEvent(ActivityEvent event);
    }

    public ImageView ivScreen;
    public ImageView ivBg;
    public ConstraintLayout rootLayout;

    public ConstraintLayout editLayout;
    public ConstraintLayout pictureLayout;
    public ImageView ivUserTest;

    public ConstraintLayout blackLeftLayout;

    public ImageView ivLeft;
    public ImageView ivRight;
    public ImageView ivUserTest2;

    public ConstraintLayout blackBottomLayout;
    public ConstraintLayout bottomLayout;
    public ImageView closeButton;
    public TextView saveButton;
    public RecyclerView watermarkList;

    /**
     * refreshWatermark fills templates 0 to 4 into markLayout1 to markLayout5, and templates 5 to
     * 9 all into markLayout6 with a different title, background, line color and icon each.
     */
    public ConstraintLayout markLayout1;
    public TextView dateText1;

    public ConstraintLayout markLayout2;
    public TextView dateText2;

    public ConstraintLayout markLayout3;
    public TextView timeText3;
    public TextView dateText3;
    public TextView localText3;

    public ConstraintLayout markLayout4;
    public TextView dateText4;
    public TextView timeText4;
    public TextView localText4;

    public ConstraintLayout markLayout5;
    public TextView timeText5;
    public TextView localText5;
    public TextView localText5Sub;

    public ConstraintLayout markLayout6;
    public TextView timeText6;
    public TextView weekText6;
    public TextView dateText6;
    public TextView localText6;
    public TextView titleText6;

    public ImageView ivLine6;

    public TextView timeSetText;
    public String customBgPath;                    // path of the picked background photo
    public String savedFileName = "";     // file name of the image being saved
    /**
     * Cleared to "" at the start of each initBaseView.
     */
    public String albumPath = "";
    /**
     * Read by placeWatermark as the origin for a new view's center, so it must hold the picture
     * area's position before a view is placed.
     */
    public int[] viewLocation = new int[2];
    public int[] viewSize = new int[2];
    /**
     * A deleted watermark's entry is set to "" instead of removed, so later entries keep their
     * index.
     */
    public List<String> watermarkPaths = new ArrayList<>();
    /**
     * Lowered by one on each deletion through ivLeft or the time-picker confirm; openTimePicker
     * only deletes while it is at least 1.
     */
    public int watermarkCount = 0;
    // rotation in degrees read from the background photo's EXIF orientation
    public int exifRotation = 0;

    // index of the selected watermark view, 10000 when none is selected
    public int selectedIndex;
    /**
     * Stays -1 until placeWatermark first stores an index; copyFromLast reads
     * watermarkViews.get(lastSelectedIndex), so it may only be true after a view has been placed.
     */
    public int lastSelectedIndex = -1;
    public int centerX;
    public int centerY;
    /**
     * Copied from the static AppUtil.screenWidth, which initBaseView fills only while it is still
     * 0.
     */
    public int screenWidth;
    /**
     * When true, placeWatermark places the new view 40 px right of and below the last placed view
     * and copies that view's rotation and scale instead of centering it.
     */
    public boolean copyFromLast;

    public float scale = 1.0F;
    public float startDistance;
    public float startRotation = 0.0F;
    public float lastX;
    public float lastY;

    /**
     * These three lists share indices; placeWatermark calls set on the center lists, so an entry
     * must already exist at selectedIndex or set throws IndexOutOfBoundsException.
     */
    public List<ImageView> watermarkViews = new ArrayList<>();
    public List<Float> centerXList = new ArrayList<>();
    public List<Float> centerYList = new ArrayList<>();

    /**
     * Read from the "watermarkId" intent extra, defaulting to 0; only 0 to 9 match a case in
     * refreshWatermark, and the value also becomes part of the cached PNG's file name.
     */
    public int watermarkId;
    public TouchState touchState = TouchState.NONE;
    /**
     * Part of the cache file name in generateWatermark; the time-picker confirm resets it so a
     * watermark drawn for a new time never reuses the image drawn for the old one.
     */
    public long createdAtMillis;
    /**
     * Holds ten items, filled in initBaseView, that feed the horizontal template list.
     */
    public List<WatermarkItem> watermarkItems = new ArrayList<>();

    /**
     * Built by AppUtil.formatDateKey from year, 1-based month and day; weekday is derived from it.
     */
    public String dateKey;
    public String weekday;

    public enum TouchState {
        NONE, DOWN, MOVE
    }

    public Calendar calendar;

    /**
     * dateMonth is 1-based and dateHour uses the 24-hour clock; dateSecond is set only by the
     * constructor because the picker has no seconds wheel, so template 4 shows the construction
     * second.
     */
    public int dateYear;
    public int dateMonth;
    public int dateDay;
    public int dateMinute;
    public int dateHour;
    public int dateSecond;

    /**
     * Stays empty until the first successful fix, so templates rendered before then show no place.
     */
    public String locationText = "";
    /**
     * Set when a location request fails with error 1; the next onResume then retries.
     */
    public boolean locationRetry;
    /**
     * Cleared by the first successful fix; onResume shows the edit frame only after that.
     */
    public boolean locationMissing = true;
    public TencentLocationManager locationManager;

    /**
     * Formatted as "<latitude>°N, <longitude>°E" from the raw coordinates; shown only by template
     * 4.
     */
    public String latLonText = "";
    /**
     * Assigned only when initBaseView performs the EventBus registration, and onMessageEvent
     * dereferences it.
     */
    public MessageListener messageListener;
    public int extraFlag = 0;

    /**
     * Fields are filled when the object is created, before any lifecycle callback, so the stamped
     * time is the creation time until the picker changes it. For example, at 09:05:07 on day 3 of
     * month 4, dateMonth is 4 (Calendar.MONTH is 0-based, hence the +1), dateHour is 9, dateMinute
     * is 5 and dateSecond is 7. The same date key is written to three AppUtil stores.
     */
    public WaterPhotoActivity() {
        new Handler();
        createdAtMillis = System.currentTimeMillis();
        // 获取时间
        calendar = Calendar.getInstance();
        dateYear = calendar.get(Calendar.YEAR);
        dateMonth = calendar.get(Calendar.MONTH) + 1;
        dateDay = calendar.get(Calendar.DAY_OF_MONTH);
        dateMinute = calendar.get(Calendar.MINUTE);
        dateHour = calendar.get(Calendar.HOUR_OF_DAY);
        dateSecond = calendar.get(Calendar.SECOND);
        dateKey = AppUtil.formatDateKey(dateYear, dateMonth, dateDay);
        AppUtil.saveSelectedDate(dateKey);
        AppUtil.saveLastDate(dateKey);
        AppUtil.saveDisplayDate(dateKey);
        weekday = AppUtil.weekdayOf(dateKey);
    }

    /** distance between the first two pointers */
    public static float pointerDistance(WaterPhotoActivity activity, MotionEvent event) {
        // Pointer index 1 exists only while two or more pointers are down. For example, pointers
        // at (0,0) and (3,4) give dx -3, dy -4 and a distance of 5.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** angle in degrees of the line through the first two pointers */
    public static float pointerAngle(WaterPhotoActivity activity, MotionEvent event) {
        double dx = event.getX(0) - event.getX(1);
        // atan2 returns -180 to 180 degrees after conversion; dx 1 and dy 1 give 45, and dx -1 and
        // dy 0 give 180.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), dx));
    }

    public static int decreaseWatermarkCount(WaterPhotoActivity activity) {
        // Postfix decrement returns the count before the change: with 3 watermarks it returns 3
        // and leaves the field at 2.
        return activity.watermarkCount--;
    }

    /**
     * Does nothing when the activity is finishing or the bitmap is null. Otherwise it names the
     * file after the bitmap's toString plus ".png" and runs SaveResultTask with a
     * WaterPhotoCallback on a new thread.
     */
    public static void saveBitmap(WaterPhotoActivity activity, Bitmap bitmap) {
        if (!activity.isFinishing() && bitmap != null) {
            AppUtil.showToast(activity, "正在存入相册");
            try {
                // BitmapSaveRequest is an inner class, so it needs an enclosing instance, supplied
                // by activity.new.
                BitmapSaveRequest request = activity.new BitmapSaveRequest(activity, bitmap);
                WaterPhotoCallback callback = new WaterPhotoCallback(activity);
                activity.savedFileName = request.bitmap.toString() + ".png";
                new Thread(new SaveResultTask(request, callback)).start();
            } catch (Exception e) {
                e.printStackTrace();
                activity.runOnUiThread(new SaveFailedRunnable(activity));
            }
        }
    }

    public static void showTimePicker(WaterPhotoActivity activity) {
        activity.openTimePicker();
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_water_photo_travel;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        ivScreen = findViewById(R.id.iv_screen);
        ivBg = findViewById(R.id.iv_bg);
        rootLayout = findViewById(R.id.flRoot);
        editLayout = findViewById(R.id.cl_edit);
        pictureLayout = findViewById(R.id.cl_picture);
        ivUserTest = findViewById(R.id.ivUserTest);
        ivUserTest2 = findViewById(R.id.ivUserTest2);
        blackLeftLayout = findViewById(R.id.cl_black_left);
        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivBRight);
        blackBottomLayout = findViewById(R.id.cl_black_bottom);
        bottomLayout = findViewById(R.id.cl_bottom);
        closeButton = findViewById(R.id.iv_close);
        saveButton = findViewById(R.id.iv_save);
        ConstraintLayout cancelLayout = findViewById(R.id.cl_cancel);
        watermarkList = findViewById(R.id.rl_watermark);

        markLayout1 = findViewById(R.id.cl_mark_1);
        dateText1 = findViewById(R.id.tv_date_1);
        markLayout2 = findViewById(R.id.cl_mark_2);
        dateText2 = findViewById(R.id.tv_date_2);
        markLayout3 = findViewById(R.id.cl_mark_3);
        timeText3 = findViewById(R.id.tv_time_3);
        dateText3 = findViewById(R.id.tv_date_3);
        localText3 = findViewById(R.id.tv_local_3);
        markLayout4 = findViewById(R.id.cl_mark_4);
        dateText4 = findViewById(R.id.tv_date_4);
        timeText4 = findViewById(R.id.tv_time_4);
        localText4 = findViewById(R.id.tv_local_4);
        markLayout5 = findViewById(R.id.cl_mark_5);
        timeText5 = findViewById(R.id.tv_time_5);
        localText5 = findViewById(R.id.tv_local_5);
        localText5Sub = findViewById(R.id.tv_local_5_2);
        markLayout6 = findViewById(R.id.cl_mark_6);
        timeText6 = findViewById(R.id.tv_time_6);
        weekText6 = findViewById(R.id.tv_week_6);
        dateText6 = findViewById(R.id.tv_date_6);
        localText6 = findViewById(R.id.tv_local_6);
        titleText6 = findViewById(R.id.tv_title_6);
        ivLine6 = findViewById(R.id.iv_line_6);
        timeSetText = findViewById(R.id.tv_time_set);
        AppUtil.applyScreenFit(this, ivScreen);
        AppUtil.applyTypeface(saveButton);

        // reset the shared save state for this editing session
        ImageBytesHolder.pngBytes = null;
        albumPath = "";

        if (getIntent() != null) {
            // EXIF rotation of the background photo
            String bgPath = PreferenceUtil.getString("customBg", "");
            int rotation = 0;
            if (bgPath != null) {
                ExifInterface exif;
                try {
                    exif = new ExifInterface(bgPath);
                    // Only the three rotation tags map to an angle; normal, missing and mirrored
                    // orientations all fall to the default and give 0.
                    switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotation = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotation = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotation = 270;
                            break;
                        default:
                            rotation = 0;
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            exifRotation = rotation;
            // Without the extra, template 0 is used.
            watermarkId = getIntent().getIntExtra("watermarkId", 0);
        }

        // cache the screen width once
        if (AppUtil.screenWidth == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            AppUtil.screenWidth = dm.widthPixels;
        }
        screenWidth = AppUtil.screenWidth;

        /* === photo loader =============================== */
        customBgPath = PreferenceUtil.getString("customBg", "");
        // An empty path means no background was picked, so PhotoLoadTask is not started; otherwise
        // it runs off the main thread.
        if (!customBgPath.equals("")) {
            new Thread(new PhotoLoadTask(this)).start();
        }

        ivRight.setOnTouchListener(new ScaleRotateTouchListener(this));

        // close this screen when an event with action 4 arrives
        MessageListener listener = new MessageListener() {
            public void onMessageEvent(ActivityEvent activityEvent) {
                if (activityEvent.action != 4) return;
                finish();
            }
        };
        // The guard stops a second registration of the same subscriber, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            messageListener = listener;
        }

        // Item indices run from 0 to 9, the same range that refreshWatermark handles.
        for (int i = 0; i < 10; i++) {
            WatermarkItem watermarkItem = new WatermarkItem(i);
            watermarkItems.add(watermarkItem);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        watermarkList.setLayoutManager(layoutManager);
        // Selections in the list reach this activity through ActivityWatermarkCallback.
        SmallWatermarkAdapter watermarkAdapter = new SmallWatermarkAdapter(watermarkItems, this, new ActivityWatermarkCallback(this));
        watermarkList.setAdapter(watermarkAdapter);

        // start locating
        locationRetry = false;
        // The request is effectively one-shot because onLocationChanged removes this listener on
        // any reply.
        TencentLocationRequest locationRequest = TencentLocationRequest.create();
        locationManager = TencentLocationManager.getInstance(this);
        locationRequest.setRequestLevel(4);
        locationManager.requestLocationUpdates(locationRequest, this);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops rapid repeated taps so only one SaveBitmapTask starts.
                if (AppUtil.isFastClick()) return;
                // Clearing the selection and hiding the edit frame happen on the UI thread before
                // the save thread starts.
                selectedIndex = 10000;
                editLayout.setVisibility(View.INVISIBLE);
                if (rootLayout != null) {
                    AppUtil.showToast(WaterPhotoActivity.this, "图片生成中");
                    new Thread(new SaveBitmapTask(WaterPhotoActivity.this)).start();
                }
            }
        });

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 10000 means nothing is selected, so there is no view to delete.
                if (selectedIndex == 10000) {
                    return;
                }
                pictureLayout.removeView(watermarkViews.get(selectedIndex));
                // The removed view stays in watermarkViews and its path is blanked rather than
                // removed, so indices in watermarkViews, watermarkPaths and the center lists keep
                // pointing at the same watermark. watermarkPaths may be shorter than watermarkViews,
                // hence the bound check.
                if (selectedIndex < watermarkPaths.size()) {
                    watermarkPaths.set(selectedIndex, "");
                }
                watermarkCount--;
                selectedIndex = 10000;
                editLayout.setVisibility(View.INVISIBLE);
            }
        });

        timeSetText.setOnClickListener(v -> {
            openTimePicker();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The edit frame appears only once a location has been found.
        if (!locationMissing) {
            editLayout.setVisibility(View.VISIBLE);
        }
        // Each resume selects the most recently added view, or nothing (10000) when there is none
        // or it was deleted.
        selectedIndex = watermarkViews.isEmpty() || watermarkViews.get(watermarkViews.size() - 1).getParent() == null ? 10000 : watermarkViews.size() - 1;
        // After a failed request, on API 23 and higher the retry waits until the GPS provider is
        // enabled, treating a missing LocationManager as enabled. Returning early leaves
        // locationRetry true, so every later resume checks again; below API 23 the retry runs at
        // once.
        if (locationRetry) {
            if (Build.VERSION.SDK_INT >= 23) {
                LocationManager gpsManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (!(gpsManager != null ? gpsManager.isProviderEnabled(LocationManager.GPS_PROVIDER) : true)) {
                    return;
                }
            }
            locationRetry = false;
            TencentLocationRequest locationRequest = TencentLocationRequest.create();
            locationManager = TencentLocationManager.getInstance(this);
            locationRequest.setRequestLevel(4);
            locationManager.requestLocationUpdates(locationRequest, this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the EventBus registration and the location listener from initBaseView.
        EventBus.getDefault().unregister(this);
        locationManager.removeUpdates(this);
    }

    /* === local callbacks ========================================= */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActivityEvent event) {
        messageListener.onMessageEvent(event);
    }

    /**
     * Shows a centered, fading dialog whose wheels are filled by bindTimePicker. Confirming copies
     * the picked values into the date fields and rebuilds the watermark; cancel, back or an
     * outside tap closes it unchanged.
     */
    public final void openTimePicker() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_choice_time)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg_travel))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .bindData(this::bindTimePicker)
                .onClickToDismiss(R.id.tv_sure, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // When watermarks exist, the selected one is removed in the same way as
                        // ivLeft does, so the rebuilt watermark replaces it. If none is selected,
                        // the confirm returns without applying the new time.
                        if (watermarkCount >= 1) {
                            if (selectedIndex == 10000){
                                return;
                            }
                            pictureLayout.removeView(watermarkViews.get(selectedIndex));
                            if (selectedIndex < watermarkPaths.size()) watermarkPaths.set(selectedIndex, "");
                            watermarkCount--;
                            selectedIndex = 10000;
                            editLayout.setVisibility(View.INVISIBLE);
                        }

                        dateYear = pickedYear;
                        dateMonth = pickedMonth;
                        // The day wheel offers 31 days for every month, so a later day becomes
                        // the month's last.
                        dateDay = Math.min(pickedDay, new GregorianCalendar(pickedYear, pickedMonth - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
                        dateHour = pickedHour;
                        dateMinute = pickedMinute;
                        // A new timestamp gives generateWatermark a new cache path, so an image
                        // drawn for the old time is not reused.
                        createdAtMillis = System.currentTimeMillis();
                        dateKey = AppUtil.formatDateKey(dateYear, pickedMonth, dateDay);
                        AppUtil.saveSelectedDate(dateKey);
                        AppUtil.saveLastDate(dateKey);
                        AppUtil.saveDisplayDate(dateKey);
                        weekday = AppUtil.weekdayOf(dateKey);
                        // rebuild the watermark with the chosen time
                        refreshWatermark();
                    }
                })
                .onClickToDismiss(R.id.tv_cancel)
                .show();
    }

    // the time-picker wheels feed these; they are committed when the dialog is confirmed
    public int pickedYear;
    public int pickedMonth;
    public int pickedDay;
    public int pickedHour;
    public int pickedMinute;

    private void bindTimePicker(AnyLayer anyLayer) {
        List<Integer> years = new ArrayList<>();
        // Years 1900 to 2099 are offered as Integers; the other wheels hold zero-padded strings,
        // with months and days starting at 1 and hours and minutes at 0.
        for (int i = 0; i < 200; i++) years.add(1900 + i);
        List<String> months = new ArrayList<>();
        for (int i = 1; i < 13; i++) months.add(i < 10 ? "0" + i : String.valueOf(i));
        List<String> days = new ArrayList<>();
        for (int i = 1; i < 32; i++) days.add(i < 10 ? "0" + i : String.valueOf(i));
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) hours.add(i < 10 ? "0" + i : String.valueOf(i));
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) minutes.add(i < 10 ? "0" + i : String.valueOf(i));

        WheelView yearView = anyLayer.getView(R.id.wheelYearView);
        WheelView monthView = anyLayer.getView(R.id.wheelMonthView);
        WheelView dayView = anyLayer.getView(R.id.wheelDayView);
        WheelView hourView = anyLayer.getView(R.id.wheelHourView);
        WheelView minuteView = anyLayer.getView(R.id.wheelMinuteView);

        yearView.setTypeface(null);
        yearView.setData(years);
        monthView.setTypeface(null);
        monthView.setData(months);
        dayView.setTypeface(null);
        dayView.setData(days);
        hourView.setTypeface(null);
        hourView.setData(hours);
        minuteView.setTypeface(null);
        minuteView.setData(minutes);

        yearView.setOnItemSelectedListener((wheel, data, position) -> onYearSelected(wheel, (Integer) data, position));
        monthView.setOnItemSelectedListener((wheel, data, position) -> onMonthSelected(wheel, (String) data, position));
        dayView.setOnItemSelectedListener((wheel, data, position) -> onDaySelected(wheel, (String) data, position));
        hourView.setOnItemSelectedListener((wheel, data, position) -> onHourSelected(wheel, (String) data, position));
        minuteView.setOnItemSelectedListener((wheel, data, position) -> onMinuteSelected(wheel, (String) data, position));

        // Wheel positions are the offsets of the current values; for example, hour 9 selects
        // position 9 and month 4 selects position 3.
        yearView.setSelectedItemPosition(dateYear - 1900);
        monthView.setSelectedItemPosition(dateMonth - 1);
        dayView.setSelectedItemPosition(dateDay - 1);
        hourView.setSelectedItemPosition(dateHour);
        minuteView.setSelectedItemPosition(dateMinute);
    }

    private void onYearSelected(WheelView wheelView, Integer data, int position) {
        // Each selection listener inverts the offsets used above: position 0 means year 1900,
        // month 1, day 1, hour 0 and minute 0.
        pickedYear = position + 1900;
    }

    private void onMonthSelected(WheelView wheelView, String data, int position) {
        pickedMonth = position + 1;
    }

    private void onDaySelected(WheelView wheelView, String data, int position) {
        pickedDay = position + 1;
    }

    private void onHourSelected(WheelView wheelView, String data, int position) {
        pickedHour = position;
    }

    private void onMinuteSelected(WheelView wheelView, String data, int position) {
        pickedMinute = position;
    }

    /** two-digit zero-padded "MM" / "DD" so single digits render as 05 / 09 */
    public final String twoDigits(int value) {
        return (value < 10 ? "0" : "") + value;
    }

    /** rebuilds the chosen watermark template with the current date and location */
    public final void refreshWatermark() {
        Log.e("bdiagugduyg", "" + watermarkId);
        // Each case hides its layout with INVISIBLE, which keeps it in layout with a measured
        // size, writes the current values and posts generateWatermark. The post runs the
        // generation in a later main-thread message, after the new text has been applied; any id
        // outside 0 to 9 renders nothing.
        switch (watermarkId) {
            case 0: {
                markLayout1.setVisibility(View.INVISIBLE);
                // Stacks month and day on three lines; month 4 and day 9 give "04", "  /" and
                // "09".
                dateText1.setText(twoDigits(dateMonth) + "\n" + "  /" + "\n" + twoDigits(dateDay));
                markLayout1.post(new Runnable() {
                    @Override
                    public void run() {
                        generateWatermark(WaterPhotoActivity.this, markLayout1);
                    }
                });
                break;
            }
            case 1: {
                markLayout2.setVisibility(View.INVISIBLE);
                dateText2.setText(dateYear + "/" + twoDigits(dateMonth) + "/" + twoDigits(dateDay));
                markLayout2.post(new Runnable() {
                    @Override
                    public void run() {
                        generateWatermark(WaterPhotoActivity.this, markLayout2);
                    }
                });
                break;
            }
            case 2: {
                markLayout3.setVisibility(View.INVISIBLE);
                timeText3.setText(twoDigits(dateHour) + ":" + twoDigits(dateMinute));
                dateText3.setText(dateYear + "." + twoDigits(dateMonth) + "." + twoDigits(dateDay) + "  " + this.weekday);
                localText3.setText(locationText);
                markLayout3.post(new Runnable() {
                    @Override
                    public void run() {
                        generateWatermark(WaterPhotoActivity.this, markLayout3);
                    }
                });
                break;
            }
            case 3: {
                markLayout4.setVisibility(View.INVISIBLE);
                dateText4.setText(dateYear + "." + twoDigits(dateMonth) + "." + twoDigits(dateDay) + "  " + this.weekday);
                timeText4.setText(twoDigits(dateHour) + ":" + twoDigits(dateMinute));
                localText4.setText(locationText);
                markLayout4.post(new Runnable() {
                    @Override
                    public void run() {
                        generateWatermark(WaterPhotoActivity.this, markLayout4);
                    }
                });
                break;
            }
            case 4: {
                markLayout5.setVisibility(View.INVISIBLE);
                // The only template that shows seconds, together with the latitude and longitude
                // line.
                timeText5.setText("时间：" + dateYear + "." + twoDigits(dateMonth) + "." + twoDigits(dateDay) + "  " + twoDigits(dateHour) + ":" + twoDigits(dateMinute) + ":" + twoDigits(dateSecond));
                localText5.setText("地点：" + locationText);
                localText5Sub.setText("经纬度：" + latLonText);
                markLayout5.post(new Runnable() {
                    @Override
                    public void run() {
                        generateWatermark(WaterPhotoActivity.this, markLayout5);
                    }
                });
                break;
            }
            // Cases 5 to 9 share markLayout6, so each one sets every styled part (title text,
            // title background, line color and location icon) to avoid keeping the styling of the
            // previous template.
            case 5: {
                titleText6.setBackgroundResource(R.drawable.bg_mark_travel_6);
                ivLine6.setImageResource(R.color.color_018BFE);
                localText6.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_mark_travel_bg_5, 0, 0, 0);
                titleText6.setText("我在这里");
                markLayout6.setVisibility(View.INVISIBLE);
                timeText6.setText(twoDigits(dateHour) + ":" + twoDigits(dateMinute));
                weekText6.setText(weekday);
                dateText6.setText(dateYear + "." + twoDigits(dateMonth) + "." + twoDigits(dateDay));
                localText6.setText(locationText);
                markLayout6.post(new Runnable() {
                    @Override
                    public void run() {
                        generateWatermark(WaterPhotoActivity.this, markLayout6);
                    }
                });
                break;
            }
            case 6: {
                markLayout6.setVisibility(View.INVISIBLE);
                titleText6.setBackgroundResource(R.drawable.bg_mark_travel_7);
                titleText6.setText("在这里");
                ivLine6.setImageResource(R.color.color_fe3300);
                localText6.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_mark_travel_bg_6, 0, 0, 0);
                timeText6.setText(twoDigits(dateHour) + ":" + twoDigits(dateMinute));
                weekText6.setText(weekday);
                dateText6.setText(dateYear + "." + twoDigits(dateMonth) + "." + twoDigits(dateDay));
                localText6.setText(locationText);
                markLayout6.post(new Runnable() {
                    @Override
                    public void run() {
                        generateWatermark(WaterPhotoActivity.this, markLayout6);
                    }
                });
                break;
            }
            case 7: {
                markLayout6.setVisibility(View.INVISIBLE);
                titleText6.setBackgroundResource(R.mipmap.ic_mark_travel_bg_7_2);
                ivLine6.setImageResource(R.color.color_3c3cee);
                titleText6.setText("I am here");
                localText6.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_mark_travel_bg_7, 0, 0, 0);
                timeText6.setText(twoDigits(dateHour) + ":" + twoDigits(dateMinute));
                weekText6.setText(weekday);
                dateText6.setText(dateYear + "." + twoDigits(dateMonth) + "." + twoDigits(dateDay));
                localText6.setText(locationText);
                markLayout6.post(new Runnable() {
                    @Override
                    public void run() {
                        generateWatermark(WaterPhotoActivity.this, markLayout6);
                    }
                });
                break;
            }
            case 8: {
                markLayout6.setVisibility(View.INVISIBLE);
                titleText6.setText("留下足迹");
                titleText6.setBackgroundResource(R.mipmap.ic_mark_travel_bg_8_2);
                ivLine6.setImageResource(R.color.color_2ae019);
                localText6.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_mark_travel_bg_8, 0, 0, 0);
                timeText6.setText(twoDigits(this.dateHour) + ":" + twoDigits(this.dateMinute));
                weekText6.setText(weekday);
                dateText6.setText(dateYear + "." + twoDigits(this.dateMonth) + "." + twoDigits(this.dateDay));
                localText6.setText(locationText);
                markLayout6.post(new Runnable() {
                    @Override
                    public void run() {
                        generateWatermark(WaterPhotoActivity.this, markLayout6);
                    }
                });
                break;
            }
            case 9: {
                markLayout6.setVisibility(View.INVISIBLE);
                titleText6.setText("记录美好");
                titleText6.setBackgroundResource(R.drawable.bg_mark_travel_10);
                ivLine6.setImageResource(R.color.color_ffb301);
                localText6.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_mark_travel_bg_9, 0, 0, 0);
                timeText6.setText(twoDigits(this.dateHour) + ":" + twoDigits(this.dateMinute));
                weekText6.setText(weekday);
                dateText6.setText(dateYear + "." + twoDigits(this.dateMonth) + "." + twoDigits(this.dateDay));
                localText6.setText(locationText);
                markLayout6.post(new Runnable() {
                    @Override
                    public void run() {
                        generateWatermark(WaterPhotoActivity.this, markLayout6);
                    }
                });
                break;
            }
        }
    }

    /** shows the cached watermark image for this moment, or renders it from the given view first */
    public static void generateWatermark(WaterPhotoActivity activity, View markLayout) {
        // The path joins the cache directory, "/travel/watermark", the timestamp and the template
        // id with no separator; for example, timestamp 123456 and id 3 give
        // "watermark1234563.png".
        String path = activity.getExternalCacheDir() + "/travel/watermark" + activity.createdAtMillis + activity.watermarkId + ".png";
        // A cached image for this timestamp and template is added directly; otherwise the layout
        // and target path go to WatermarkSaveTask on a new thread.
        if (new File(path).exists()) {
            Log.e("afafaf", "1");
            activity.addWatermarkImage(path);
        } else {
            Log.e("afafaf", "2");
            AppUtil.showToast(activity, "水印生成中");
            new Thread(new WatermarkSaveTask(activity, markLayout, path)).start();
        }
    }

    /**
     * places a newly added watermark view and moves the edit frame onto it
     */
    public final void placeWatermark(ImageView view, ViewSize size) {
        if (ivScreen == null) {
            return;
        }
        // With nothing selected, the last view in watermarkViews becomes the selection, and an
        // empty list yields -1 and stops here. The assignment inside the condition changes
        // selectedIndex as a side effect.
        if (selectedIndex == 10000 && (selectedIndex = watermarkViews.size() - 1) == -1) {
            return;
        }
        // The center uses the view's untranslated position; the translation set below is added
        // when it is stored in the center lists.
        centerX = viewLocation[0] + view.getWidth() / 2;
        centerY = viewLocation[1] + view.getHeight() / 2;
        if (copyFromLast) {
            // offset the new view from the previously selected one
            TransformUtil.setTranslationX(view, TransformUtil.getTranslationX(watermarkViews.get(lastSelectedIndex)) + 40.0F);
            TransformUtil.setTranslationY(view, TransformUtil.getTranslationY(watermarkViews.get(lastSelectedIndex)) + 40.0F);
        } else {
            // Centers the view: with screenWidth 1080, a width of 300 and a left bar of 0, X is
            // 390; with a root height of 1800 and a view height of 200, Y is 800.
            TransformUtil.setTranslationX(view, (screenWidth - size.width) / 2.0F - blackLeftLayout.getWidth());
            TransformUtil.setTranslationY(view, rootLayout.getHeight() / 2.0F - size.height / 2.0F);
        }
        centerXList.set(selectedIndex, centerX + view.getTranslationX());
        centerYList.set(selectedIndex, centerY + view.getTranslationY());
        // The edit frame sits 13 dp up and to the left of the view, so it surrounds the view
        // rather than starting at its corner.
        TransformUtil.setTranslationX(editLayout, TransformUtil.getTranslationX(view) - SizeUtils.dp2px(13.0F));
        TransformUtil.setTranslationY(editLayout, TransformUtil.getTranslationY(view) - SizeUtils.dp2px(13.0F));
        editLayout.setVisibility(View.VISIBLE);
        if (!copyFromLast) {
            editLayout.setScaleX(view.getScaleX());
            editLayout.setScaleY(view.getScaleY());
            editLayout.setRotation(view.getRotation());
        }
        if (copyFromLast) {
            float rotation = watermarkViews.get(lastSelectedIndex).getRotation();
            float scaleX = watermarkViews.get(lastSelectedIndex).getScaleX();
            // The copied view takes the last view's scaleX for both axes, so it keeps a uniform
            // scale.
            view.setRotation(rotation);
            view.setScaleX(scaleX);
            view.setScaleY(scaleX);
        }
        // Stored so that the next copy offsets from this view.
        lastSelectedIndex = selectedIndex;
    }

    /**
     * loads the image at path
     */
    public static void showImage(WaterPhotoActivity activity, String path) {
        activity.addWatermarkImage(path);
    }

    /**
     * loads the image at path and hands its capped display size to ImageSizeCallback
     */
    public final void addWatermarkImage(String path) {
        // A null or empty path adds nothing.
        if (TextUtils.isEmpty(path)) return;
        // Clears the "firstTips3" flag once any watermark image is added.
        if (PreferenceUtil.getBoolean("firstTips3", true)) {
            PreferenceUtil.put("firstTips3", false);
        }
        Glide.with(this).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The 250 by 250 fallback is used only when the bitmap reports a zero size.
                int[] finalSize = {250, 250};//初始化高宽
                if (resource != null) {
                    int bitMapWidth = resource.getWidth();//图片第一次加载的真实宽
                    int bitMapHeight = resource.getHeight();//图片第一次加载的真实高
                    if (bitMapWidth > 0 && bitMapHeight > 0) {
                        // Integer arithmetic caps the width at 350 and then the height at 700,
                        // keeping the aspect ratio. For example, 700x400 becomes 350x200, and
                        // 100x1400 becomes 50x700. The height step can only shrink the width
                        // further, so both caps hold at the end.
                        if (bitMapWidth > 1050 / 3) {
                            bitMapHeight = bitMapHeight * (1050 / 3) / bitMapWidth;
                            bitMapWidth = 1050 / 3;
                        }
                        if (bitMapHeight > 2100 / 3) {
                            bitMapWidth = bitMapWidth * (2100 / 3) / bitMapHeight;
                            bitMapHeight = 2100 / 3;
                        }
                        finalSize[0] = bitMapWidth;
                        finalSize[1] = bitMapHeight;
                    }
                }
                Log.e("aasfasf", "10size=" + finalSize[0]);
                // Glide delivers onResourceReady on the main thread, so runOnUiThread runs
                // ImageSizeCallback immediately.
                runOnUiThread(new ImageSizeCallback(WaterPhotoActivity.this, path, finalSize));
            }
        });
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Error 0 is a successful fix; error 1 marks the request for a retry on the next onResume.
        // Any other code only removes the listener.
        if (error == 0) {
            String city = tencentLocation.getCity();
            String district = tencentLocation.getDistrict();
            String town = tencentLocation.getTown();
            String street = tencentLocation.getStreet();
            latLonText = tencentLocation.getLatitude() + "°N, " + tencentLocation.getLongitude() + "°E";
            // The place is city, district and town. An "Unknown" town is replaced by the street,
            // and an "Unknown" street reduces the text to city and district even when the town is
            // known, because that check runs last.
            locationText = city + district + town;
            if (town.equals("Unknown")) {
                locationText = city + district + street;
            }
            if (street.equals("Unknown")) {
                locationText = city + district;
            }
            locationMissing = false;
            // Rebuilds the current template so the new place appears on it.
            refreshWatermark();
        } else if (error == 1) {
            locationRetry = true;
            AppUtil.showTip(WaterPhotoActivity.this, "请检查网络状态");
        }
        // Removing the listener after any reply keeps each request to a single answer.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    /** activity and bitmap handed to the save task */
    public class BitmapSaveRequest {
        public WaterPhotoActivity activity;
        public Bitmap bitmap;

        public BitmapSaveRequest(WaterPhotoActivity activity, Bitmap bitmap) {
            this.activity = activity;
            this.bitmap = bitmap;
        }
    }

}
