/*
 * Lets the user place a portrait over a chosen backdrop, then export the composed picture or
 * record it as a history entry. initView reads the photo size and print fields from the launching
 * intent and the photo bytes from StoragePaths.keyData. It then builds four lists of five
 * backdrops each and wires two grids: a category grid that swaps the list shown, and a backdrop
 * grid that repaints the photo frame. The fields type, typeIndex and backgroundColor tie these
 * steps together, and the same typeIndex-to-list mapping is repeated in both click handlers and in
 * saveHistory's event choice. Exporting shows a blocking loading layer, renders the frame view to
 * a bitmap on a worker thread, and finishes with result 1001 once the write succeeds.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ParseException;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.vr9.cv62.tvl.adapter.BackgroundAdapter;
import com.vr9.cv62.tvl.adapter.CertificateTypeAdapter;
import com.vr9.cv62.tvl.aiface.MattingVipSaveActivity;
import com.vr9.cv62.tvl.aiface.WaterSaveActivity;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.CertificateType;
import com.vr9.cv62.tvl.bean.HistoryImageInfo;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.IDPhoto;
import com.vr9.cv62.tvl.bean.ImagePhoto;
import com.vr9.cv62.tvl.listener.OnItemClickListener;
import com.vr9.cv62.tvl.utils.CommonUtil;
import com.vr9.cv62.tvl.view.dialog.DialogHelper;
import com.vr9.cv62.tvl.view.dialog.SaveCallback;

import app.dialog.AppUtils;
import app.dialog.SpUtil;
import app.dialog.StoragePaths;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class PhotoEditActivity extends BaseActivity {
    @BindView(R.id.iv_edit_marker)
    public TextView iv_edit_marker;
    @BindView(R.id.csl_edit_alp)
    public ConstraintLayout csl_edit_alp;
    @BindView(R.id.csl_photo_background)
    public ConstraintLayout csl_photo_background;
    @BindView(R.id.iv_portrait)
    public ImageView iv_portrait;
    @BindView(R.id.iv_portrait_origin_photo)
    public ImageView iv_portrait_origin_photo;
    @BindView(R.id.rc_background_type)
    public RecyclerView rc_background_type;
    @BindView(R.id.rc_background)
    public RecyclerView rc_background;
    @BindView(R.id.iv_water)
    public ImageView iv_water;
    @BindView(R.id.tv_filter_tip)
    public TextView tv_filter_tip;
    @BindView(R.id.ll_filter_tip)
    public LinearLayout ll_filter_tip;

    //证件名称
    public String title;
    //底板
    public String background;
    //证件背景颜色
    public String backgroundColor;
    //像素宽
    public int pixelWidth;
    //像素高
    public int pixelHeight;
    //打印证件长
    public int printWidth;
    //打印证件宽
    public int printHeight;
    //打印标准
    public int printStandard;
    /**
     * Category tabs in display order; their order differs between type 8 and other types, and each
     * click handler relies on that order.
     */
    public List<CertificateType> certificateTypes = new ArrayList<>();
    /**
     * Starts as the same list object as subaiBackgrounds (type 8) or standardBackgrounds, so
     * select flags set on those lists show through it. Tab clicks hand other lists to the adapter
     * directly and do not reassign this field.
     */
    public ArrayList<BackgroundBean> currentBackgrounds = new ArrayList<>();
    public ArrayList<BackgroundBean> standardBackgrounds = new ArrayList<>();
    public ArrayList<BackgroundBean> fenxiaBackgrounds = new ArrayList<>();
    public ArrayList<BackgroundBean> subaiBackgrounds = new ArrayList<>();
    public ArrayList<BackgroundBean> formalBackgrounds = new ArrayList<>();
    /**
     * Tab adapter; its position is stored in typeIndex, which both this adapter's and
     * backgroundAdapter's click handlers read.
     */
    public CertificateTypeAdapter backgroundTypeAdapter;
    /**
     * Null while the tab adapter is built and until the backdrop grid is set up further down
     * initView; the tab handler returns early in that window.
     */
    public BackgroundAdapter backgroundAdapter;
    /**
     * Position of the selected category tab, 0 to 3. It starts at 0, which matches the list
     * initView first gives to backgroundAdapter in both modes.
     */
    public int typeIndex = 0;

    // 进行换背景
    public byte[] photoBytes;

    //是否是白底
    public int whiteBackground = 0;

    /**
     * The loading layer from the latest showLoadingDialog call; the save success and failure paths
     * dismiss it, and onSaved only proceeds while it is still shown.
     */
    public AnyLayer dialogLayer;
    /**
     * Mode from the intent extra "type"; 8 selects the alternate tab order, the alternate icons,
     * the subai default backdrop and the HistoryImageInfo/ImagePhoto records, and any other value
     * gives the certificate path.
     */
    public int type = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_photo_edit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // With no intent there is nothing to size or show, so the activity closes at once and
        // skips the rest of the setup.
        if (getIntent() == null) {
            finish();
            return;
        }

        // Missing int extras become 0. A zero width or height is handled below by the fallback
        // ratio; title and background are null when absent.
        type = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        background = getIntent().getStringExtra("background");
        pixelWidth = getIntent().getIntExtra("pixelWidth", 0);
        pixelHeight = getIntent().getIntExtra("pixelHeight", 0);
        printWidth = getIntent().getIntExtra("printWidth", 0);
        printHeight = getIntent().getIntExtra("printHeight", 0);
        printStandard = getIntent().getIntExtra("printStandard", 0);
        getIntent().getStringExtra("imgUrl");

        // Built in code so the frame can take a ratio from the intent: full width less 50dp on
        // each side, height bounded between the top bar and the bottom panel, and the ratio then
        // fixing the final size inside those bounds.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        );
        layoutParams.topToBottom = R.id.csl_edit_top;
        layoutParams.bottomToTop = R.id.csl_edit_alp;
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.leftMargin = SizeUtils.dp2px(50);
        layoutParams.rightMargin = SizeUtils.dp2px(50);
        // The ratio string is "width:height"; for example pixelWidth 295 and pixelHeight 413 give
        // "295:413", so the frame is shaped like the output photo.
        String dimensionRatio = pixelWidth + ":" + pixelHeight;
        // A zero side would give a degenerate ratio such as "0:413", so either zero falls back to
        // "1:1.4", a portrait frame 1.4 times as tall as it is wide.
        if(pixelWidth == 0 || pixelHeight == 0){
            dimensionRatio = "1:1.4";
        } else {
            Log.e("2004","dimensionRatio: "+dimensionRatio);
        }
        layoutParams.dimensionRatio = dimensionRatio;
        csl_photo_background.setLayoutParams(layoutParams);

        // The marker label is the app name with a suffix and is hidden straight away; saveToAlbum
        // sets it INVISIBLE again when the watermark is to be dropped.
        iv_edit_marker.setText(com.blankj.utilcode.util.AppUtils.getAppName() + "专属水印");
        iv_edit_marker.setVisibility(View.GONE);

        // Pro users never see the watermark image. For other users it stays visible, so it ends up
        // in the exported bitmap unless saveToAlbum hides it first.
        if (AppUtils.isProUnlocked()) {
            iv_water.setVisibility(View.INVISIBLE);
        }

        // The photo comes through StoragePaths rather than the intent. If it is null, both image views
        // stay empty.
        photoBytes = StoragePaths.keyData;

        if (photoBytes != null) {
            // Each image view gets its own decoded bitmap. BitmapFactory.decodeByteArray returns
            // null for bytes it cannot decode, which leaves that view blank instead of failing.
            iv_portrait.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
            iv_portrait_origin_photo.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
        }

        // Type 8 opens on the subai category and colour. Its tab order is professional, formal,
        // fashions, common, which the handlers below map to positions 0 subai, 1 formal, 2 fenxia,
        // 3 standard.
        if (type == 8) {
            backgroundColor = getResources().getString(R.string.bg_subai);
            CertificateType certificateType3 = new CertificateType();
            certificateType3.setTitle(getResources().getString(R.string.professional));
            certificateTypes.add(certificateType3);

            CertificateType certificateType2 = new CertificateType();
            certificateType2.setTitle(getResources().getString(R.string.bg_title_formal));
            certificateTypes.add(certificateType2);

            CertificateType certificateType4 = new CertificateType();
            certificateType4.setTitle(getResources().getString(R.string.fashions));
            certificateTypes.add(certificateType4);

            CertificateType certificateType1 = new CertificateType();
            certificateType1.setTitle(getResources().getString(R.string.bg_title_common));
            certificateTypes.add(certificateType1);

        } else {
            // Other types open on standard blue, with tabs common, fashions, professional, formal,
            // mapped to 0 standard, 1 fenxia, 2 subai, 3 formal.
            backgroundColor = getResources().getString(R.string.standard_blue);
            CertificateType certificateType1 = new CertificateType();
            certificateType1.setTitle(getResources().getString(R.string.bg_title_common));
            certificateTypes.add(certificateType1);

            CertificateType certificateType4 = new CertificateType();
            certificateType4.setTitle(getResources().getString(R.string.fashions));
            certificateTypes.add(certificateType4);

            CertificateType certificateType3 = new CertificateType();
            certificateType3.setTitle(getResources().getString(R.string.professional));
            certificateTypes.add(certificateType3);

            CertificateType certificateType2 = new CertificateType();
            certificateType2.setTitle(getResources().getString(R.string.bg_title_formal));
            certificateTypes.add(certificateType2);


        }

        // The trailing 0 is passed with the tab list, matching the initial typeIndex of 0.
        backgroundTypeAdapter = new CertificateTypeAdapter(PhotoEditActivity.this, certificateTypes, 0, new OnItemClickListener() {

            @Override
            public void onItemLongClick(int i) {

            }

            @Override
            public void onItemClick(int i) {
                // Recorded before the null guard, so a click made before backgroundAdapter exists
                // still changes which list the backdrop handler reads.
                typeIndex = i;
                if (type == 8) {
                    if (i == 0) {  //数码背景
                        // setData only swaps the list on display; the frame background and
                        // backgroundColor keep their values until a backdrop itself is clicked.
                        if (backgroundAdapter == null) return;
                        backgroundAdapter.setData(subaiBackgrounds);
                    } else if (i == 1) {  //影楼背景
                        if (backgroundAdapter == null) return;
                        backgroundAdapter.setData(formalBackgrounds);
                    } else if (i == 2) { //时尚背景
                        if (backgroundAdapter == null) return;
                        backgroundAdapter.setData(fenxiaBackgrounds);
                    } else if (i == 3) { //标准背景
                        if (backgroundAdapter == null) return;
                        backgroundAdapter.setData(standardBackgrounds);
                    }
                } else {   //标准
                    // Certificate mode uses the reverse mapping of type 8: tab 0 shows
                    // standardBackgrounds and tab 2 shows subaiBackgrounds.
                    if (i == 0) {
                        if (backgroundAdapter == null) return;
                        backgroundAdapter.setData(standardBackgrounds);
                    } else if (i == 1) {
                        if (backgroundAdapter == null) return;
                        backgroundAdapter.setData(fenxiaBackgrounds);
                    } else if (i == 2) {
                        if (backgroundAdapter == null) return;
                        backgroundAdapter.setData(subaiBackgrounds);
                    } else if (i == 3) {
                        if (backgroundAdapter == null) return;
                        backgroundAdapter.setData(formalBackgrounds);
                    }
                }
            }
        });

        // A background string containing "白底" overrides the default colour in either mode and
        // paints the frame white. The flag it sets also decides which standard entry starts
        // selected.
        if (background.contains("白底")) {
            whiteBackground = 1;
            csl_photo_background.setBackgroundResource(R.mipmap.bg_white);
            backgroundColor = getResources().getString(R.string.standard_white);
        } else {
            whiteBackground = 0;
            // Outside type 8 with a non-white backdrop the frame keeps whatever background the
            // layout gives it.
            if (type == 8) {
                csl_photo_background.setBackgroundResource(R.mipmap.bg_subai);
            }
        }

        // Four columns, so the four category tabs fit on one row.
        GridLayoutManager layoutManager = new GridLayoutManager(PhotoEditActivity.this, 4);
        rc_background_type.setLayoutManager(layoutManager);
        rc_background_type.setAdapter(backgroundTypeAdapter);

        // Standard list: blue, white, red, blue-white gradient and grey-white. Type 8 picks the
        // bg-style icons and other types the certificate-style icons, while the full-size backdrop
        // resource is the same in both modes.
        for (int i = 0; i < 5; i++) {
            BackgroundBean backgroundBean = new BackgroundBean();
            if (i == 0) {  //普通蓝
                // Blue starts selected only for a non-8, non-white start. For example, type 0 with
                // a "白底" background leaves blue unselected and marks white (index 1) instead.
                if (type == 8 || whiteBackground == 1) {
                    backgroundBean.setSelect(false);
                } else {
                    backgroundBean.setSelect(true);
                }
                backgroundBean.setTitle(getResources().getString(R.string.standard_blue));
                backgroundBean.setColor(type == 8 ? R.mipmap.icon_bg_fresh : R.mipmap.icon_certificate_fresh);
                backgroundBean.setOriginSrc(R.mipmap.bg_blue);
            } else if (i == 1) {  //纯白
                // White is pre-selected whenever whiteBackground is 1, even in type 8. In that
                // case subaiBackgrounds[0] is also marked, so two lists carry a selected entry at
                // the start.
                if (whiteBackground == 1) {
                    backgroundBean.setSelect(true);
                } else {
                    backgroundBean.setSelect(false);
                }
                backgroundBean.setTitle(getResources().getString(R.string.standard_white));
                backgroundBean.setColor(type == 8 ? R.mipmap.icon_bg_deep : R.mipmap.icon_certificate_deep);
                backgroundBean.setOriginSrc(R.mipmap.bg_white);
            } else if (i == 2) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.standard_red));
                backgroundBean.setColor(type == 8 ? R.mipmap.icon_bg_formal : R.mipmap.icon_certificate_formal);
                backgroundBean.setOriginSrc(R.mipmap.bg_red);
            } else if (i == 3) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.standard_blue_white));
                backgroundBean.setColor(type == 8 ? R.mipmap.icon_bg_lively : R.mipmap.icon_certificate_lively);
                backgroundBean.setOriginSrc(R.mipmap.bg_gradient);
            } else if (i == 4) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.standard_gray_white));
                backgroundBean.setColor(type == 8 ? R.mipmap.icon_bg_cute : R.mipmap.icon_certificate_cute);
                backgroundBean.setOriginSrc(R.mipmap.bg_gray);
            }
            standardBackgrounds.add(backgroundBean);
        }

        // Fashion list of five backdrops, none pre-selected in either mode.
        for (int i = 0; i < 5; i++) {
            BackgroundBean backgroundBean = new BackgroundBean();
            if (i == 0) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_fenxia));
                backgroundBean.setColor(type == 8 ? R.mipmap.icon_bg_fenxia : R.mipmap.icon_fashion_fenxia);
                backgroundBean.setOriginSrc(R.mipmap.bg_fenxia);
            } else if (i == 1) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_tianceng));
                backgroundBean.setColor(type == 8 ? R.mipmap.icon_bg_tianceng : R.mipmap.icon_fashion_tianceng);
                backgroundBean.setOriginSrc(R.mipmap.bg_tianceng);
            } else if (i == 2) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_chalv));
                backgroundBean.setColor(type == 8 ? R.mipmap.icon_bg_tea : R.mipmap.icon_fashion_tea);
                backgroundBean.setOriginSrc(R.mipmap.bg_tea);
            } else if (i == 3) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_naihuang));
                backgroundBean.setColor(type == 8 ? R.mipmap.icon_bg_naihuang : R.mipmap.icon_fashion_naihuang);
                backgroundBean.setOriginSrc(R.mipmap.bg_naihuang);
            } else if (i == 4) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_yingzi));
                backgroundBean.setColor(type == 8 ? R.mipmap.icon_bg_yinzi : R.mipmap.icon_fashion_yinzi);
                backgroundBean.setOriginSrc(R.mipmap.bg_yinzi);
            }
            fenxiaBackgrounds.add(backgroundBean);
        }

        for (int i = 0; i < 5; i++) {
            BackgroundBean backgroundBean = new BackgroundBean();
            if (i == 0) {
                // Type 8 marks the first subai entry as selected, matching the subai colour and
                // frame set earlier in initView.
                if(type == 8){
                    backgroundBean.setSelect(true);
                }else {
                    backgroundBean.setSelect(false);
                }
                backgroundBean.setTitle(getResources().getString(R.string.bg_subai));
                backgroundBean.setColor(type == 8 ? R.mipmap.icon_bg_subai : R.mipmap.icon_image_subai);
                backgroundBean.setOriginSrc(R.mipmap.bg_subai);
            } else if (i == 1) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_runhuang));
                backgroundBean.setColor(type == 8 ? R.mipmap.icon_bg_sunhuang : R.mipmap.icon_image_runhuang);
                backgroundBean.setOriginSrc(R.mipmap.bg_runhuang);
            } else if (i == 2) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_taihui));
                backgroundBean.setColor(type == 8 ? R.mipmap.icon_bg_tanhui : R.mipmap.icon_image_tanhui);
                backgroundBean.setOriginSrc(R.mipmap.bg_tanhui);
            } else if (i == 3) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_hailan));
                backgroundBean.setColor(type == 8 ? R.mipmap.icon_bg_hailan : R.mipmap.icon_image_hailan);
                backgroundBean.setOriginSrc(R.mipmap.bg_hailan);
            } else if (i == 4) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_lenghui));
                backgroundBean.setColor(type == 8 ? R.mipmap.icon_bg_lenghui : R.mipmap.icon_image_lenghui);
                backgroundBean.setOriginSrc(R.mipmap.bg_lenghui);
            }
            subaiBackgrounds.add(backgroundBean);
        }

        // Formal list of five backdrops, none pre-selected.
        for (int i = 0; i < 5; i++) {
            BackgroundBean backgroundBean = new BackgroundBean();
            if (i == 0) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_yahong));
                backgroundBean.setColor(type == 8 ? R.mipmap.icon_bg_yahong : R.mipmap.icon_formal_yahong);
                backgroundBean.setOriginSrc(R.mipmap.bg_yahong);
            } else if (i == 1) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_chunlan));
                backgroundBean.setColor(type == 8 ? R.mipmap.icon_bg_chunlan : R.mipmap.icon_formal_chunlan);
                backgroundBean.setOriginSrc(R.mipmap.bg_chunlan);
            } else if (i == 2) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_jiaohei));
                backgroundBean.setColor(type == 8 ? R.mipmap.icon_bg_jiaohei : R.mipmap.icon_formal_jiaohei);
                backgroundBean.setOriginSrc(R.mipmap.bg_jiaohei);
            } else if (i == 3) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_shelv));
                backgroundBean.setColor(type == 8 ? R.mipmap.icon_bg_shelv : R.mipmap.icon_formal_shelv);
                backgroundBean.setOriginSrc(R.mipmap.bg_shelv);
            } else if (i == 4) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_lengzi));
                backgroundBean.setColor(type == 8 ? R.mipmap.icon_bg_lengzi : R.mipmap.icon_formal_lengzi);
                backgroundBean.setOriginSrc(R.mipmap.bg_lengzi);
            }
            formalBackgrounds.add(backgroundBean);
        }

        // Type 8 shows subai first and other types show standard, matching tab position 0 in each
        // mode.
        currentBackgrounds = type == 8 ? subaiBackgrounds : standardBackgrounds;
        backgroundAdapter = new BackgroundAdapter(PhotoEditActivity.this, currentBackgrounds, new OnItemClickListener() {
            @Override
            public void onItemLongClick(int i) {

            }

            @Override
            public void onItemClick(int i) {
                // The list read here is chosen from typeIndex, not from the adapter, so it is only
                // correct while the tab handler keeps both in step. Index i is the clicked
                // position within that five-entry list.
                if (type == 8) {
                    if (typeIndex == 0) { //数码背景
                        // The three other lists are unselected so that a stale pick from an
                        // earlier category does not stay marked; flags in the clicked list are
                        // left unchanged here.
                        clearFenxiaSelection();
                        clearFormalSelection();
                        clearStandardSelection();
                        // The tip shows the backdrop title before hideFilterTip fades it out.
                        tv_filter_tip.setText(subaiBackgrounds.get(i).getTitle());
                        // backgroundColor holds the backdrop title, and saveHistory stores it as
                        // the record's colour.
                        backgroundColor = subaiBackgrounds.get(i).getTitle();
                        // The full-size resource replaces the frame background, which is what
                        // view2Bitmap later captures for export and history.
                        csl_photo_background.setBackgroundResource(subaiBackgrounds.get(i).getOriginSrc());
                        hideFilterTip();
                    } else if (typeIndex == 1) { //影楼背景
                        clearFenxiaSelection();
                        clearSubaiSelection();
                        clearStandardSelection();
                        tv_filter_tip.setText(formalBackgrounds.get(i).getTitle());
                        backgroundColor = formalBackgrounds.get(i).getTitle();
                        csl_photo_background.setBackgroundResource(formalBackgrounds.get(i).getOriginSrc());
                        hideFilterTip();
                    } else if (typeIndex == 2) { //时尚背景
                        clearSubaiSelection();
                        clearFormalSelection();
                        clearStandardSelection();
                        tv_filter_tip.setText(fenxiaBackgrounds.get(i).getTitle());
                        backgroundColor = fenxiaBackgrounds.get(i).getTitle();
                        csl_photo_background.setBackgroundResource(fenxiaBackgrounds.get(i).getOriginSrc());
                        hideFilterTip();
                    } else { //标准背景
                        clearFenxiaSelection();
                        clearSubaiSelection();
                        clearFormalSelection();
                        tv_filter_tip.setText(standardBackgrounds.get(i).getTitle());
                        backgroundColor = standardBackgrounds.get(i).getTitle();
                        csl_photo_background.setBackgroundResource(standardBackgrounds.get(i).getOriginSrc());
                        hideFilterTip();
                    }
                } else {
                    // Non-8 branch: same steps with the certificate mapping (0 standard, 1 fenxia,
                    // 2 subai, 3 formal).
                    if (typeIndex == 0) {
                        clearFenxiaSelection();
                        clearSubaiSelection();
                        clearFormalSelection();
                        tv_filter_tip.setText(standardBackgrounds.get(i).getTitle());
                        backgroundColor = standardBackgrounds.get(i).getTitle();
                        csl_photo_background.setBackgroundResource(standardBackgrounds.get(i).getOriginSrc());
                        hideFilterTip();
                    } else if (typeIndex == 1) {
                        clearSubaiSelection();
                        clearStandardSelection();
                        clearFormalSelection();
                        tv_filter_tip.setText(fenxiaBackgrounds.get(i).getTitle());
                        backgroundColor = fenxiaBackgrounds.get(i).getTitle();
                        csl_photo_background.setBackgroundResource(fenxiaBackgrounds.get(i).getOriginSrc());
                        hideFilterTip();
                    } else if (typeIndex == 2) {
                        clearFenxiaSelection();
                        clearStandardSelection();
                        clearFormalSelection();
                        tv_filter_tip.setText(subaiBackgrounds.get(i).getTitle());
                        backgroundColor = subaiBackgrounds.get(i).getTitle();
                        csl_photo_background.setBackgroundResource(subaiBackgrounds.get(i).getOriginSrc());
                        hideFilterTip();
                    } else {
                        clearFenxiaSelection();
                        clearStandardSelection();
                        clearSubaiSelection();
                        tv_filter_tip.setText(formalBackgrounds.get(i).getTitle());
                        backgroundColor = formalBackgrounds.get(i).getTitle();
                        csl_photo_background.setBackgroundResource(formalBackgrounds.get(i).getOriginSrc());
                        hideFilterTip();
                    }
                }
            }
        });

        // Five columns, one row per five-entry backdrop list.
        GridLayoutManager backgroundLayoutManager = new GridLayoutManager(PhotoEditActivity.this, 5);
        rc_background.setLayoutManager(backgroundLayoutManager);
        rc_background.setAdapter(backgroundAdapter);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1005) {
            setResult(1005);
            finish();
        } else if (resultCode == 1004) {
            setResult(1004);
            finish();
        } else if (resultCode == 1003) {
            setResult(1003);
            finish();
        } else if (resultCode == 1001) {
            setResult(1001);
            finish();
        }
    }

    /**
     * Writes the composed frame and the raw portrait to files, builds a history bean, and opens
     * the download screen with it. Type 8 builds HistoryImageInfo and ImagePhoto and opens
     * DownloadImageActivity; other types build HistoryInfo and IDPhoto and open DownloadActivity.
     */
    public final void saveHistory() {
        // One timestamp feeds both records and the intent's "time" extra, so the history entry and
        // the portrait file share the same time values.
        long time = System.currentTimeMillis();
        Serializable historyBean;
        Intent intent;
        AppUtils.reportEvent(this, "056_.2.0.0_function18");
        // The event reported depends on the category list in use: type 8 tab 0 (subai) sends the
        // same event as non-8 tab 2 (subai), and so on for each category.
        if (type == 8) {
            if (typeIndex == 0) {
                AppUtils.reportEvent(this, "042_.2.0.0_function19");
            } else if (typeIndex == 1) {
                AppUtils.reportEvent(this, "043_.2.0.0_function20");
            } else if (typeIndex == 2) {
                AppUtils.reportEvent(this, "041_.2.0.0_function18");
            } else {
                AppUtils.reportEvent(this, "040_.2.0.0_function17");
            }
            // Records the photo sizes and print fields taken from the intent, plus the colour from
            // the last backdrop click, or the default set in initView if no backdrop was clicked.
            HistoryImageInfo historyImageInfo = new HistoryImageInfo();
            historyImageInfo.setTime(CommonUtil.formatTime(time));
            historyImageInfo.setCurrentTime(CommonUtil.formatCurrentTime(time));
            historyImageInfo.setTitle(title);
            historyImageInfo.setBackgroundColor(backgroundColor);
            historyImageInfo.setPixelWidth(pixelWidth);
            historyImageInfo.setPixelHeight(pixelHeight);
            historyImageInfo.setPrintWidth(printWidth);
            historyImageInfo.setPrintHeight(printHeight);
            historyImageInfo.setPrintStandard(printStandard);
            // The frame view is rendered to a bitmap and PNG-encoded before saving, so the file
            // holds the portrait over its current backdrop, watermark view included if it is
            // visible.
            try {
                historyImageInfo.setFilePath(CommonUtil.saveImage(this,
                        AppUtils.bitmapToPngBytes(ImageUtils.view2Bitmap(csl_photo_background))));
            } catch (IOException e) {
                e.printStackTrace();
            }
            historyBean = historyImageInfo;
            //保存人像图
            ImagePhoto imagePhoto = new ImagePhoto();
            // The portrait record stores the untouched photo bytes, apart from the composed frame.
            imagePhoto.setTime(CommonUtil.formatTime(time));
            imagePhoto.setCurrentTime(CommonUtil.formatCurrentTime(time));
            try {
                imagePhoto.setFilePath(CommonUtil.saveImage(this, photoBytes));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Persisted before the download screen starts, so the portrait entry exists even if
            // that screen is left without a result.
            imagePhoto.save();
            intent = new Intent(this, DownloadImageActivity.class);
        } else {
            if (typeIndex == 0) {
                AppUtils.reportEvent(this, "040_.2.0.0_function17");
            } else if (typeIndex == 1) {
                AppUtils.reportEvent(this, "041_.2.0.0_function18");
            } else if (typeIndex == 2) {
                AppUtils.reportEvent(this, "042_.2.0.0_function19");
            } else {
                AppUtils.reportEvent(this, "043_.2.0.0_function20");
            }
            HistoryInfo historyInfo = new HistoryInfo();
            historyInfo.setTime(CommonUtil.formatTime(time));
            historyInfo.setCurrentTime(CommonUtil.formatCurrentTime(time));
            historyInfo.setTitle(title);
            historyInfo.setBackgroundColor(backgroundColor);
            historyInfo.setPixelWidth(pixelWidth);
            historyInfo.setPixelHeight(pixelHeight);
            historyInfo.setPrintWidth(printWidth);
            historyInfo.setPrintHeight(printHeight);
            historyInfo.setPrintStandard(printStandard);
            try {
                historyInfo.setFilePath(CommonUtil.saveImage(this,
                        AppUtils.bitmapToPngBytes(ImageUtils.view2Bitmap(csl_photo_background))));

            } catch (IOException e) {
                e.printStackTrace();
            }
            historyBean = historyInfo;
            //保存人像图
            IDPhoto idPhoto = new IDPhoto();
            idPhoto.setTime(CommonUtil.formatTime(time));
            idPhoto.setCurrentTime(CommonUtil.formatCurrentTime(time));
            try {
                idPhoto.setFilePath(CommonUtil.saveImage(this, photoBytes));
            } catch (IOException e) {
                e.printStackTrace();
            }
            idPhoto.save();
            // Other types open DownloadActivity; both branches send the same three extras below.
            intent = new Intent(this, DownloadActivity.class);
        }

        // "type" is sent as 0 whatever this activity's own type was.
        intent.putExtra("time", CommonUtil.formatCurrentTime(time));
        intent.putExtra("historyBean", historyBean);
        intent.putExtra("type", 0);
        // Request code 0; the screen's result comes back through onActivityResult, which forwards
        // codes 1001 and 1003 to 1005.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission in the request is checked. A storage denial shows the toast
        // whatever the request code; a grant runs saveHistory only for request 101.
        if (permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // grantResults[0] lines up with permissions[0], the storage permission checked above.
            // A grant under any request code other than 101 does nothing.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 101) {
                    //保存历史记录
                    saveHistory();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick({R.id.iv_edit_back, R.id.iv_edit_export})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_back:
                finish();
                break;
            case R.id.iv_edit_export:
                AppUtils.reportEvent(PhotoEditActivity.this, "054_.1.0.0_function23");
                if (AppUtils.isProUnlocked()) {
                    saveToAlbum(false);
                } else {
                    // Keeping the watermark saves at once with it. Removing it goes through the
                    // VIP dialog and then the success dialog, and saveToAlbum(false) runs only
                    // from that second dialog's confirm callback.
                    DialogHelper.showWatermarkDialog(PhotoEditActivity.this, new DialogHelper.WatermarkCallback() {
                        @Override
                        public void onKeepWatermark() {
                            saveToAlbum(true);
                        }

                        @Override
                        public void onRemoveWatermark() {
                            // The 4 is passed to DialogHelper.showVipDialog as given; only its
                            // confirm callback continues the save.
                            DialogHelper.showVipDialog(PhotoEditActivity.this, 4, new DialogHelper.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    DialogHelper.showVipSuccessDialog(PhotoEditActivity.this, new DialogHelper.DialogCallback() {
                                        @Override
                                        public void onConfirm() {
                                            saveToAlbum(false);
                                        }

                                    });
                                }
                            });
                        }
                    });

                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows a full-screen layer that cannot be closed by tapping outside or by the back key, so
     * only the save code's own dismiss calls remove it. Each call replaces dialogLayer, so only
     * the latest layer can be dismissed.
     */
    public final void showLoadingDialog(String loadingTips) {
        dialogLayer = AnyLayer.with(PhotoEditActivity.this)
                .contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_cc))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    // Runs when the layer binds its view; loadingTips is captured from the call,
                    // so each layer shows its own text.
                    TextView tv_id_content = layer.getView(R.id.tv_id_content);
                    tv_id_content.setText(loadingTips);
                    LinearLayout ll_dialog_production = layer.getView(R.id.ll_dialog_production);
                    // The rotate animation with a linear interpolator turns at a steady speed with
                    // no easing at the ends.
                    Animation operatingAnim = AnimationUtils.loadAnimation(PhotoEditActivity.this, R.anim.rotate);
                    operatingAnim.setInterpolator(new LinearInterpolator());
                    ll_dialog_production.startAnimation(operatingAnim);
                });
        // The layer is on screen before saveToAlbum starts the capture, so the user cannot change
        // the backdrop while the bitmap is taken.
        dialogLayer.show();
    }


    /**
     * Inner class so its worker thread can reach the activity's pixel size, dialogLayer and
     * runOnUiThread.
     */
    public class ImageSaver {
        public Context context;

        public ImageSaver(Context context) {
            this.context = context;
        }

        /**
         * Renders the view on the calling thread, then writes it on a new thread and reports
         * success through the callback from that worker thread, not the UI thread.
         */
        public void saveViewToAlbum(View view, int x, int y, int width, int height, SaveCallback callback) throws ParseException {
            // The capture happens here, before the thread starts, so it reflects the view's state
            // at the moment saveToAlbum calls in, with the watermark views already hidden if
            // requested.
            Bitmap bitmap = ImageUtils.view2Bitmap(view);
            Log.e("asfa", "2");

            // The file name comes from the bitmap's toString, so each new bitmap object gives a
            // different name with a .jpg suffix.
            String fileName = bitmap.toString() + ".jpg";
            // The name is kept in SpUtil under "mattingSaveFileName" so that later screens can
            // look the file up.
            SpUtil.putString("mattingSaveFileName", fileName);
            Log.e("asfa", "3");

            // 子线程中保存文件
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 保存相册
                        StoragePaths.keyData = AppUtils.bitmapToJpegBytes(bitmap);
                        // pixelWidth and pixelHeight go to the album writer with the bitmap, so
                        // the saved file can be sized to the photo specification.
                        CommonUtil.saveBitmapToAlbum(bitmap, fileName, PhotoEditActivity.this, pixelWidth,
                                pixelHeight);
                        Log.e("asfa", "4");

                        // The scan path is built from storageRoot, "/Pictures/" and the same file
                        // name, so that the new file is indexed where the album writer is expected
                        // to have put it.
                        CommonUtil.scanFile(PhotoEditActivity.this,
                                StoragePaths.storageRoot + "/Pictures/" + fileName);
                        // Reached only if both calls above return without an IOException, so the
                        // success path never runs after a failed write.
                        callback.onSaved();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed write closes the loading dialog and says so, as a synchronous
                        // failure does.
                        runOnUiThread(() -> {
                            dialogLayer.dismiss();
                            AppUtils.showToast(PhotoEditActivity.this, "存入相册失败");
                        });
                    }
                }
            }).start();
        }

    }

    /**
     * keepWatermark false hides both watermark views before the capture, because view2Bitmap only
     * draws visible children. The views are not shown again, since a successful save finishes the
     * activity.
     */
    public final void saveToAlbum(boolean keepWatermark) {
        // Shown first so that the success and failure paths both have a layer to dismiss.
        showLoadingDialog("正在存入相册");
        if (!keepWatermark) {
            iv_edit_marker.setVisibility(View.INVISIBLE);
            iv_water.setVisibility(View.INVISIBLE);
        }
        //保存到相册
        try {
            // The 0, 0, width and height are passed with the view but do not limit the capture,
            // since the whole view is rendered.
            new ImageSaver(PhotoEditActivity.this).saveViewToAlbum(csl_photo_background, 0, 0, csl_photo_background.getWidth(),
                    csl_photo_background.getHeight(), new SaveCallback() {
                        @Override
                        public void onSaved() {
                            // onSaved is called from the worker thread, so dialog and activity
                            // changes are posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // If the layer is no longer showing, the success steps are
                                    // skipped: no toast, no next screen and no finish.
                                    if (dialogLayer != null) {
                                        if (dialogLayer.isShow()) {
                                            dialogLayer.dismiss();
                                            AppUtils.showToast(PhotoEditActivity.this, "成功保存至相册");
                                            Intent imageSaveIntent;
                                            // The keep-watermark choice opens WaterSaveActivity; a
                                            // watermark-free save opens MattingVipSaveActivity.
                                            if (keepWatermark) {
                                                imageSaveIntent = new Intent(PhotoEditActivity.this, WaterSaveActivity.class);
                                            } else {
                                                imageSaveIntent = new Intent(PhotoEditActivity.this, MattingVipSaveActivity.class);
                                            }
                                            startActivity(imageSaveIntent);
                                            Intent intent = new Intent();
                                            // Result 1001 tells the caller the export finished;
                                            // onActivityResult uses the same code when a child
                                            // screen reports it.
                                            setResult(1001, intent);
                                            finish();
                                        }
                                    }
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            // Handles exceptions thrown on the calling thread, such as during the capture; errors
            // on the worker thread are handled inside ImageSaver.
            e.printStackTrace();
            if (dialogLayer != null) {
                if (dialogLayer.isShow()){
                    dialogLayer.dismiss();
                }
            }
            AppUtils.showToast(PhotoEditActivity.this, "存入相册失败");
        }
    }

    /**
     * The four clear methods only reset the select flag on every entry of one list; the backdrop
     * click handler calls the three that do not belong to the clicked category.
     */
    public final void clearStandardSelection() {
        for (int i = 0; i < standardBackgrounds.size(); i++) {
            standardBackgrounds.get(i).setSelect(false);
        }
    }


    public final void clearFenxiaSelection() {
        for (int i = 0; i < fenxiaBackgrounds.size(); i++) {
            fenxiaBackgrounds.get(i).setSelect(false);
        }
    }

    public final void clearSubaiSelection() {
        for (int i = 0; i < subaiBackgrounds.size(); i++) {
            subaiBackgrounds.get(i).setSelect(false);
        }
    }

    public final void clearFormalSelection() {
        for (int i = 0; i < formalBackgrounds.size(); i++) {
            formalBackgrounds.get(i).setSelect(false);
        }
    }

    /**
     * Shows the filter tip and fades it out over two seconds; the text must be set on
     * tv_filter_tip before this is called.
     */
    public final void hideFilterTip() {

        // FadeOut on ll_filter_tip with accelerate-decelerate easing, so the fade starts slowly,
        // speeds up and slows down at the end.
        YoYo.with(Techniques.FadeOut)
                .duration(2000)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // Making the tip visible at the start of the fade lets it appear even if
                        // it was hidden, and a later click starts a new fade on the same view.
                        if (ll_filter_tip != null)
                            ll_filter_tip.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .playOn(ll_filter_tip);

    }
}
