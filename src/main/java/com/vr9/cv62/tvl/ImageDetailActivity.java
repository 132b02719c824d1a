/*
 * Builds the pages of a photo viewer from intent extras and one LitePal row, then attaches them to
 * a ViewPager whose counter shows "page/total". The "title" extra picks the path: "形象照" reads an
 * ImagePhoto row with a HistoryImageInfo extra, and any other title reads an IDPhoto row with a
 * HistoryInfo extra. The "type" extra then chooses between a page of the stored file and the
 * photo's bytes repeated over many background resources, sometimes followed by ExtraPages pages.
 * The page for the record's own background color ends up first, and the find helpers, which search
 * and shrink imageBeans, run only after the other pages are added.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HistoryImageInfo;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.IDPhoto;
import com.vr9.cv62.tvl.bean.ImageBean;
import com.vr9.cv62.tvl.bean.ImagePhoto;

import app.dialog.AppUtils;
import app.idphoto.common.core.adapter.ImageDetailAdapter;
import app.idphoto.common.core.util.ExtraPages;
import app.idphoto.common.core.util.FileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

/**
 * All page building happens in initView. The other methods are helpers it calls, or the handler
 * for the back button.
 */
public class ImageDetailActivity extends BaseActivity {

    /**
     * Pager that shows one ImageBean per page. Its adapter is set at the end of whichever initView
     * path runs.
     */
    @BindView(R.id.vp_detail)
    public ViewPager vp_detail;

    /**
     * Shows the one-based page number over the total, for example "3/9". It is set to "1/N" when
     * the adapter is attached and updated on every page selection.
     */
    @BindView(R.id.tv_page_num)
    public TextView tv_page_num;

    /**
     * Built from imageBeans together with the history record's single-buy flag and its pixel width
     * and height. It stays null if initView returns early because the history extra is missing.
     */
    public ImageDetailAdapter adapter;

    /**
     * Pages in display order. The list is filled only in initView, the find helpers remove one
     * entry from it while it is being built, and the counter reads its size.
     */
    public List<ImageBean> imageBeans = new ArrayList<>();
    /**
     * type comes from the "type" extra and selects how pages are built. position is the page to
     * open first. Both are 0 when the extra is absent.
     */
    public int type, position = 0;
    /**
     * idPhoto and imagePhoto are the first rows in each path whose currentTime equals the "time"
     * extra. Only their file paths are used, to fill idPhotoBytes or imageBytes.
     */
    public IDPhoto idPhoto;
    public ImagePhoto imagePhoto;
    /**
     * historyInfo and historyImageInfo are the "historyBean" extra, cast to the type of the chosen
     * path. Only one of the two is set per screen, and the find helpers compare page titles with
     * its background color.
     */
    public HistoryInfo historyInfo;
    public HistoryImageInfo historyImageInfo;
    /**
     * Photo bytes for each path. Every background page shares the same array, so one image is
     * drawn over different backgrounds. Each stays null when no row matches or the read throws.
     */
    public byte[] imageBytes = null;
    public byte[] idPhotoBytes = null;

    /**
     * Layout resource for this screen, meant to hold the pager and the counter bound above.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_image_detail;
    }

    /**
     * Reads the extras, builds imageBeans for one of the two photo kinds, then attaches the
     * adapter, the counter and the page listener, and jumps to the requested page. It returns
     * before any adapter is set when the history extra is missing.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // Key for the database lookup in both paths. The query compares it with the currentTime
        // column as a bound argument.
        String time = getIntent().getStringExtra("time");
        type = getIntent().getIntExtra("type", 0);
        // If this exceeds the number of pages built, ViewPager clamps it to the last page when
        // setCurrentItem runs. A negative value is clamped to the first page.
        position = getIntent().getIntExtra("position", 0);

        // Only the exact string "形象照" selects the first path, and any other title takes the
        // ID-photo path. The title extra must be present, since equals is called on it directly.
        if (getIntent().getStringExtra("title").equals("形象照")){

            // The row is found by matching currentTime to the "time" extra, and only the first row
            // is used. If there is no row or the read fails, imageBytes stays null and every
            // background page below carries null bytes; a failed read is told to the user.
            List<ImagePhoto> list = LitePal.where("currentTime=?", time).find(ImagePhoto.class);
            if (list.size() != 0) {
                imagePhoto = list.get(0);
                try {
                    imageBytes = FileUtil.readBytes(imagePhoto.getFilePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    AppUtils.showToast(this, "图片读取失败");
                }
            }

            // The history record is expected as a Serializable HistoryImageInfo. A missing extra
            // ends setup here, which leaves the pager without an adapter and the counter unset.
            historyImageInfo=(HistoryImageInfo) getIntent().getSerializableExtra("historyBean");
            if (historyImageInfo==null){
                return;
            }

            // Type 0 shows a single page: the file named by the history record, not the database
            // row, with no background applied.
            if (type==0){
                ImageBean imageBean = new ImageBean();
                imageBean.setType(type);
                try {
                    // Unlike the row read above, a failure here is only logged. The bean is still
                    // added, without its bytes having been set.
                    imageBean.setBytes(FileUtil.readBytes(historyImageInfo.getFilePath()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageBeans.add(imageBean);
            }else{
                // Holds the page for the record's own background, which ends up first in the list.
                ImageBean imageBean = null;
                // Type 1 offers the record's background plus five fixed ones: bg_subai,
                // bg_runhuang, bg_taihui, bg_hailan and bg_lenghui.
                if (type==1) {
                    // True when the stored background is none of the five fixed choices. In that
                    // case the record's page is built separately and placed before all five,
                    // giving six pages. Otherwise the matching fixed page is pulled out and moved
                    // to the front, giving five.
                    if (!historyImageInfo.getBackgroundColor()
                            .equals(getResources().getString(R.string.bg_subai))
                            && !historyImageInfo.getBackgroundColor()
                            .equals(getResources().getString(R.string.bg_runhuang))
                            && !historyImageInfo.getBackgroundColor()
                            .equals(getResources().getString(R.string.bg_taihui))
                            && !historyImageInfo.getBackgroundColor()
                            .equals(getResources().getString(R.string.bg_hailan))
                            && !historyImageInfo.getBackgroundColor()
                            .equals(getResources().getString(R.string.bg_lenghui))
                    ) {
                        // 当前背景色对应的照片放在最前面
                        imageBean = new ImageBean();
                        imageBean.setType(type);
                        imageBean.setBytes(imageBytes);
                        // Maps the stored background title to its mipmap and title. If no test
                        // matches, the bean keeps no background or title but is still added.
                        if (historyImageInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_subai))) {
                            imageBean.setBackground(R.mipmap.bg_subai);
                            imageBean.setTitle(getResources().getString(R.string.bg_subai));
                        } else if (historyImageInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_runhuang))) {
                            imageBean.setBackground(R.mipmap.bg_runhuang);
                            imageBean.setTitle(getResources().getString(R.string.bg_runhuang));
                        } else if (historyImageInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_taihui))) {
                            imageBean.setBackground(R.mipmap.bg_tanhui);
                            imageBean.setTitle(getResources().getString(R.string.bg_taihui));
                        } else if (historyImageInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_hailan))) {
                            imageBean.setBackground(R.mipmap.bg_hailan);
                            imageBean.setTitle(getResources().getString(R.string.bg_hailan));
                        } else if (historyImageInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_lenghui))) {
                            imageBean.setBackground(R.mipmap.bg_lenghui);
                            imageBean.setTitle(getResources().getString(R.string.bg_lenghui));
                        } else if (historyImageInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_yahong))) {
                            imageBean.setBackground(R.mipmap.bg_yahong);
                            imageBean.setTitle(getResources().getString(R.string.bg_yahong));
                        } else if (historyImageInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_chunlan))) {
                            imageBean.setBackground(R.mipmap.bg_chunlan);
                            imageBean.setTitle(getResources().getString(R.string.bg_chunlan));
                        } else if (historyImageInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_jiaohei))) {
                            imageBean.setBackground(R.mipmap.bg_jiaohei);
                            imageBean.setTitle(getResources().getString(R.string.bg_jiaohei));
                        } else if (historyImageInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_shelv))) {
                            imageBean.setBackground(R.mipmap.bg_shelv);
                            imageBean.setTitle(getResources().getString(R.string.bg_shelv));
                        } else if (historyImageInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_lengzi))) {
                            imageBean.setBackground(R.mipmap.bg_lengzi);
                            imageBean.setTitle(getResources().getString(R.string.bg_lengzi));
                        } else if (historyImageInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_fenxia))) {
                            imageBean.setBackground(R.mipmap.bg_fenxia);
                            imageBean.setTitle(getResources().getString(R.string.bg_fenxia));
                        } else if (historyImageInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_tianceng))) {
                            imageBean.setBackground(R.mipmap.bg_tianceng);
                            imageBean.setTitle(getResources().getString(R.string.bg_tianceng));
                        } else if (historyImageInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_chalv))) {
                            imageBean.setBackground(R.mipmap.bg_tea);
                            imageBean.setTitle(getResources().getString(R.string.bg_chalv));
                        } else if (historyImageInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_naihuang))) {
                            imageBean.setBackground(R.mipmap.bg_naihuang);
                            imageBean.setTitle(getResources().getString(R.string.bg_naihuang));
                        } else if (historyImageInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_yingzi))) {
                            imageBean.setBackground(R.mipmap.bg_yinzi);
                            imageBean.setTitle(getResources().getString(R.string.bg_yingzi));
                        } else if (historyImageInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_blue))) {
                            imageBean.setBackground(R.mipmap.bg_blue);
                            imageBean.setTitle(getResources().getString(R.string.standard_blue));
                        } else if (historyImageInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_white))) {
                            imageBean.setBackground(R.mipmap.bg_white);
                            imageBean.setTitle(getResources().getString(R.string.standard_white));
                        } else if (historyImageInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_red))) {
                            imageBean.setBackground(R.mipmap.bg_red);
                            imageBean.setTitle(getResources().getString(R.string.standard_red));
                        } else if (historyImageInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_blue_white))) {
                            imageBean.setBackground(R.mipmap.bg_gradient);
                            imageBean.setTitle(getResources().getString(R.string.standard_blue_white));
                        } else if (historyImageInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_gray_white))) {
                            imageBean.setBackground(R.mipmap.bg_gray);
                            imageBean.setTitle(getResources().getString(R.string.standard_gray_white));
                        }
                        // Added before the five fixed pages, so it becomes page 1 of 6.
                        imageBeans.add(imageBean);

                        // Uses the same five backgrounds, in the same order, as the loop in the
                        // other branch. When a color is added, both loops must change together.
                        for (int i = 0; i < 5; i++) {
                            ImageBean imageBea = new ImageBean();
                            imageBea.setType(type);
                            if (i==0) {
                                imageBea.setBackground(R.mipmap.bg_subai);
                                imageBea.setTitle(getResources().getString(R.string.bg_subai));
                            } else if (i==1) {
                                imageBea.setBackground(R.mipmap.bg_runhuang);
                                imageBea.setTitle(getResources().getString(R.string.bg_runhuang));
                            }else if (i==2){
                                imageBea.setBackground(R.mipmap.bg_tanhui);
                                imageBea.setTitle(getResources().getString(R.string.bg_taihui));
                            }else if (i==3){
                                imageBea.setBackground(R.mipmap.bg_hailan);
                                imageBea.setTitle(getResources().getString(R.string.bg_hailan));
                            }else if (i==4){
                                imageBea.setBackground(R.mipmap.bg_lenghui);
                                imageBea.setTitle(getResources().getString(R.string.bg_lenghui));
                            }

                            // Every background page gets the single imageBytes array read earlier,
                            // which may be null.
                            imageBea.setBytes(imageBytes);
                            imageBeans.add(imageBea);
                        }
                    }else {
                        // The five fixed pages are built first so that findBackgroundOfImage can
                        // find the one whose title equals the stored color.
                        for (int i = 0; i < 5; i++) {
                            ImageBean imageBea = new ImageBean();
                            imageBea.setType(type);
                            if (i==0) {
                                imageBea.setBackground(R.mipmap.bg_subai);
                                imageBea.setTitle(getResources().getString(R.string.bg_subai));
                            } else if (i==1) {
                                imageBea.setBackground(R.mipmap.bg_runhuang);
                                imageBea.setTitle(getResources().getString(R.string.bg_runhuang));
                            }else if (i==2){
                                imageBea.setBackground(R.mipmap.bg_tanhui);
                                imageBea.setTitle(getResources().getString(R.string.bg_taihui));
                            }else if (i==3){
                                imageBea.setBackground(R.mipmap.bg_hailan);
                                imageBea.setTitle(getResources().getString(R.string.bg_hailan));
                            }else if (i==4){
                                imageBea.setBackground(R.mipmap.bg_lenghui);
                                imageBea.setTitle(getResources().getString(R.string.bg_lenghui));
                            }

                            imageBea.setBytes(imageBytes);
                            imageBeans.add(imageBea);
                        }
                        // This bean gets no title, only the background taken from the removed
                        // page.
                        imageBean = new ImageBean();
                        imageBean.setType(type);
                        // Must run after the loop, because it scans imageBeans, removes the page
                        // titled with the stored color and returns that page's background.
                        // Example: for a stored bg_hailan, index 3 is removed, leaving subai,
                        // runhuang, taihui and lenghui.
                        imageBean.setBackground(findBackgroundOfImage());
                        imageBean.setBytes(imageBytes);
                        // 将该对象逆向
                        Collections.reverse(imageBeans);
                        // Reverse, add, then reverse puts the bean at index 0 and keeps the rest
                        // in order. Continuing the example: [lenghui, taihui, runhuang, subai]
                        // plus the bean, reversed back, gives [bean, subai, runhuang, taihui,
                        // lenghui].
                        imageBeans.add(imageBean);
                        // 逆向回来
                        Collections.reverse(imageBeans);
                    }
                } else {
                    // Any type other than 0 or 1 lists all twenty backgrounds: bg_subai through
                    // bg_lengzi, then bg_fenxia through bg_yingzi, then the five standard colors.
                    // This order differs from the one in applyBackgroundStyle, so the same index
                    // names different colors in the two paths.
                    for (int i = 0; i < 20; i++) {
                        ImageBean imageBea = new ImageBean();
                        // These pages are marked type 1 whatever type was requested, so each one
                        // is a background page like those built for type 1.
                        imageBea.setType(1);
                        if (i==0) {
                            imageBea.setBackground(R.mipmap.bg_subai);
                            imageBea.setTitle(getResources().getString(R.string.bg_subai));
                        } else if (i==1) {
                            imageBea.setBackground(R.mipmap.bg_runhuang);
                            imageBea.setTitle(getResources().getString(R.string.bg_runhuang));
                        }else if (i==2){
                            imageBea.setBackground(R.mipmap.bg_tanhui);
                            imageBea.setTitle(getResources().getString(R.string.bg_taihui));
                        }else if (i==3){
                            imageBea.setBackground(R.mipmap.bg_hailan);
                            imageBea.setTitle(getResources().getString(R.string.bg_hailan));
                        }else if (i==4){
                            imageBea.setBackground(R.mipmap.bg_lenghui);
                            imageBea.setTitle(getResources().getString(R.string.bg_lenghui));
                        }else if (i==5){
                            imageBea.setBackground(R.mipmap.bg_yahong);
                            imageBea.setTitle(getResources().getString(R.string.bg_yahong));
                        }else if (i==6){
                            imageBea.setBackground(R.mipmap.bg_chunlan);
                            imageBea.setTitle(getResources().getString(R.string.bg_chunlan));
                        }else if (i==7){
                            imageBea.setBackground(R.mipmap.bg_jiaohei);
                            imageBea.setTitle(getResources().getString(R.string.bg_jiaohei));
                        }else if (i==8){
                            imageBea.setBackground(R.mipmap.bg_shelv);
                            imageBea.setTitle(getResources().getString(R.string.bg_shelv));
                        }else if (i==9){
                            imageBea.setBackground(R.mipmap.bg_lengzi);
                            imageBea.setTitle(getResources().getString(R.string.bg_lengzi));
                        }else if (i==10){
                            imageBea.setBackground(R.mipmap.bg_fenxia);
                            imageBea.setTitle(getResources().getString(R.string.bg_fenxia));
                        }else if (i==11){
                            imageBea.setBackground(R.mipmap.bg_tianceng);
                            imageBea.setTitle(getResources().getString(R.string.bg_tianceng));
                        }else if (i==12){
                            imageBea.setBackground(R.mipmap.bg_tea);
                            imageBea.setTitle(getResources().getString(R.string.bg_chalv));
                        }else if (i==13){
                            imageBea.setBackground(R.mipmap.bg_naihuang);
                            imageBea.setTitle(getResources().getString(R.string.bg_naihuang));
                        }else if (i==14){
                            imageBea.setBackground(R.mipmap.bg_yinzi);
                            imageBea.setTitle(getResources().getString(R.string.bg_yingzi));
                        }else if (i==15){
                            imageBea.setBackground(R.mipmap.bg_blue);
                            imageBea.setTitle(getResources().getString(R.string.standard_blue));
                        }else if (i==16){
                            imageBea.setBackground(R.mipmap.bg_white);
                            imageBea.setTitle(getResources().getString(R.string.standard_white));
                        }else if (i==17){
                            imageBea.setBackground(R.mipmap.bg_red);
                            imageBea.setTitle(getResources().getString(R.string.standard_red));
                        }else if (i==18){
                            imageBea.setBackground(R.mipmap.bg_gradient);
                            imageBea.setTitle(getResources().getString(R.string.standard_blue_white));
                        }else if (i==19){
                            imageBea.setBackground(R.mipmap.bg_gray);
                            imageBea.setTitle(getResources().getString(R.string.standard_gray_white));
                        }

                        imageBea.setBytes(imageBytes);
                        imageBeans.add(imageBea);
                    }
                    imageBean = new ImageBean();
                    imageBean.setType(1);
                    // Every page here has a title, which findBackgroundOfImage needs. If the
                    // stored color matches none of the twenty, nothing is removed, the bean gets
                    // bg_subai and the list grows to 21 pages. Otherwise it stays at 20.
                    imageBean.setBackground(findBackgroundOfImage());
                    imageBean.setBytes(imageBytes);
                    // 将该对象逆向
                    Collections.reverse(imageBeans);
                    // Uses the same reverse, add, reverse step as type 1 to put the record's
                    // background first.
                    imageBeans.add(imageBean);
                    // 逆向回来
                    Collections.reverse(imageBeans);
                }
            }
            // Reached by every branch of this path that did not return early. The single-buy flag
            // and the pixel size come from the same history record.
            adapter = new ImageDetailAdapter(this, imageBeans,historyImageInfo.isSingleBuy(),historyImageInfo.getPixelWidth(),historyImageInfo.getPixelHeight());
            vp_detail.setAdapter(adapter);
            // The pager opens on its first page, so the counter starts at one.
            tv_page_num.setText("1/" + imageBeans.size());
            vp_detail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // position is zero-based, so the third page shows "3/N".
                    tv_page_num.setText(position + 1 + "/" + imageBeans.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The adapter must be set before this call, or the pager ignores it. The listener is
            // registered first, so a non-zero start page fires onPageSelected and the counter
            // shows that page instead of "1/N".
            vp_detail.setCurrentItem(position);


        }else {


            // ID-photo path: the same lookup by currentTime, but against the IDPhoto table. Only
            // the first match is used, and a failed read leaves idPhotoBytes null and shows a
            // toast.
            List<IDPhoto> list = LitePal.where("currentTime=?", time).find(IDPhoto.class);
            if (list.size() != 0) {
                idPhoto = list.get(0);
                try {
                    idPhotoBytes = FileUtil.readBytes(idPhoto.getFilePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    AppUtils.showToast(this, "图片读取失败");
                }
            }

            // A missing HistoryInfo extra ends setup before any page or adapter exists.
            historyInfo = (HistoryInfo) getIntent().getSerializableExtra("historyBean");
            if (historyInfo == null) {
                return;
            }

            // Types 0 and 2 both give two pages: the stored file itself, then one type 2 page
            // carrying ExtraPages.extraPage.
            if (type == 0 || type == 2) {
                ImageBean noHeadBean = new ImageBean();
                noHeadBean.setType(0);
                try {
                    // The file comes from the history record's path. A read failure is only
                    // logged, and the page is still added.
                    noHeadBean.setBytes(FileUtil.readBytes(historyInfo.getFilePath()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageBeans.add(noHeadBean);
                ImageBean ad = new ImageBean();
                // Type 2 pages hold ExtraPages byte arrays instead of the photo and are given no
                // title or background. This is why findBackgroundOfIdPhoto skips empty titles.
                ad.setType(2);
                ad.setBytes(ExtraPages.extraPage);
                imageBeans.add(ad);
            } else {
                // Set only by the branches that prepend the record's own background page.
                ImageBean imageBean = null;

                // For type 1, the five standard backgrounds come first, with the stored one at
                // index 0, followed by ExtraPages entries. Example: standard_red gives red, blue,
                // white, gradient and gray, then extraPage, whiteExtraPage and blueExtraPage.
                if (type == 1) {
                    // A blue record gets seven pages: the five standard backgrounds, then two
                    // extra pages ending with blueExtraPage. These background beans get a
                    // background but no title.
                    if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_blue))) {
                        for (int i = 0; i < 7; i++) {
                            ImageBean imageBea;
                            if (i == 6) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.blueExtraPage);
                            } else if (i == 5) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.extraPage);
                            } else {
                                imageBea = new ImageBean();
                                imageBea.setType(type);
                                if (i == 0) {
                                    imageBea.setBackground(R.mipmap.bg_blue);
                                } else if (i == 1) {
                                    imageBea.setBackground(R.mipmap.bg_white);
                                } else if (i == 2) {
                                    imageBea.setBackground(R.mipmap.bg_red);
                                } else if (i == 3) {
                                    imageBea.setBackground(R.mipmap.bg_gradient);
                                } else if (i == 4) {
                                    imageBea.setBackground(R.mipmap.bg_gray);
                                }
                                imageBea.setBytes(idPhotoBytes);
                            }
                            imageBeans.add(imageBea);
                        }
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_white))) {
                        for (int i = 0; i < 7; i++) {
                            ImageBean imageBea;
                            if (i == 6) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.whiteExtraPage);
                            } else if (i == 5) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.extraPage);
                            } else {
                                imageBea = new ImageBean();
                                imageBea.setType(type);
                                // The cases for index 0 and index 1 are swapped compared with the
                                // blue branch, so white comes first.
                                if (i == 1) {
                                    imageBea.setBackground(R.mipmap.bg_blue);
                                } else if (i == 0) {
                                    imageBea.setBackground(R.mipmap.bg_white);
                                } else if (i == 2) {
                                    imageBea.setBackground(R.mipmap.bg_red);
                                } else if (i == 3) {
                                    imageBea.setBackground(R.mipmap.bg_gradient);
                                } else if (i == 4) {
                                    imageBea.setBackground(R.mipmap.bg_gray);
                                }
                                imageBea.setBytes(idPhotoBytes);
                            }
                            imageBeans.add(imageBea);
                        }
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_red))) {
                        for (int i = 0; i < 8; i++) {
                            ImageBean imageBea;
                            if (i == 7) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.blueExtraPage);
                            } else if (i == 6) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.whiteExtraPage);
                            } else if (i == 5) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.extraPage);
                            } else {
                                imageBea = new ImageBean();
                                imageBea.setType(type);
                                if (i == 1) {
                                    imageBea.setBackground(R.mipmap.bg_blue);
                                } else if (i == 2) {
                                    imageBea.setBackground(R.mipmap.bg_white);
                                } else if (i == 0) {
                                    imageBea.setBackground(R.mipmap.bg_red);
                                } else if (i == 3) {
                                    imageBea.setBackground(R.mipmap.bg_gradient);
                                } else if (i == 4) {
                                    imageBea.setBackground(R.mipmap.bg_gray);
                                }
                                imageBea.setBytes(idPhotoBytes);
                            }
                            imageBeans.add(imageBea);
                        }
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_blue_white))) {
                        for (int i = 0; i < 8; i++) {
                            ImageBean imageBea;
                            if (i == 7) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.blueExtraPage);
                            } else if (i == 6) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.whiteExtraPage);
                            } else if (i == 5) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.extraPage);
                            } else {
                                imageBea = new ImageBean();
                                imageBea.setType(type);
                                if (i == 1) {
                                    imageBea.setBackground(R.mipmap.bg_blue);
                                } else if (i == 2) {
                                    imageBea.setBackground(R.mipmap.bg_white);
                                } else if (i == 3) {
                                    imageBea.setBackground(R.mipmap.bg_red);
                                } else if (i == 0) {
                                    // Index 0 maps to the gradient here, which puts the blue-white
                                    // background first.
                                    imageBea.setBackground(R.mipmap.bg_gradient);
                                } else if (i == 4) {
                                    imageBea.setBackground(R.mipmap.bg_gray);
                                }
                                imageBea.setBytes(idPhotoBytes);
                            }
                            imageBeans.add(imageBea);
                        }
                    } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_gray_white))) {
                        for (int i = 0; i < 8; i++) {
                            ImageBean imageBea;
                            if (i == 7) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.blueExtraPage);
                            } else if (i == 6) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.whiteExtraPage);
                            } else if (i == 5) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.extraPage);
                            } else {
                                imageBea = new ImageBean();
                                imageBea.setType(type);
                                if (i == 1) {
                                    imageBea.setBackground(R.mipmap.bg_blue);
                                } else if (i == 2) {
                                    imageBea.setBackground(R.mipmap.bg_white);
                                } else if (i == 3) {
                                    imageBea.setBackground(R.mipmap.bg_red);
                                } else if (i == 4) {
                                    imageBea.setBackground(R.mipmap.bg_gradient);
                                } else if (i == 0) {
                                    // Index 0 maps to gray here, which puts the gray-white
                                    // background first.
                                    imageBea.setBackground(R.mipmap.bg_gray);
                                }
                                imageBea.setBytes(idPhotoBytes);
                            }
                            imageBeans.add(imageBea);
                        }
                    } else {
                        for (int i = 0; i < 8; i++) {
                            ImageBean imageBea;
                            if (i == 7) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.blueExtraPage);
                            } else if (i == 6) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.whiteExtraPage);
                            } else if (i == 5) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.extraPage);
                            } else {
                                imageBea = new ImageBean();
                                imageBea.setType(type);
                                // Only indices 0 to 4 reach this call, so only the five standard
                                // backgrounds are used, each with a title.
                                applyBackgroundStyle(i, imageBea);
                                imageBea.setBytes(idPhotoBytes);
                            }
                            imageBeans.add(imageBea);
                        }
                        imageBean = new ImageBean();
                        imageBean.setType(type);
                        imageBean.setBytes(idPhotoBytes);
                        // The stored color is looked up directly instead of being searched for in
                        // the list, because it is not among the eight pages. If no test matches,
                        // the bean has bytes but no background or title.
                        if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_subai))) {
                            imageBean.setBackground(R.mipmap.bg_subai);
                            imageBean.setTitle(getResources().getString(R.string.bg_subai));
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_runhuang))) {
                            imageBean.setBackground(R.mipmap.bg_runhuang);
                            imageBean.setTitle(getResources().getString(R.string.bg_runhuang));
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_taihui))) {
                            imageBean.setBackground(R.mipmap.bg_tanhui);
                            imageBean.setTitle(getResources().getString(R.string.bg_taihui));
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_hailan))) {
                            imageBean.setBackground(R.mipmap.bg_hailan);
                            imageBean.setTitle(getResources().getString(R.string.bg_hailan));
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_lenghui))) {
                            imageBean.setBackground(R.mipmap.bg_lenghui);
                            imageBean.setTitle(getResources().getString(R.string.bg_lenghui));
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_yahong))) {
                            imageBean.setBackground(R.mipmap.bg_yahong);
                            imageBean.setTitle(getResources().getString(R.string.bg_yahong));
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_chunlan))) {
                            imageBean.setBackground(R.mipmap.bg_chunlan);
                            imageBean.setTitle(getResources().getString(R.string.bg_chunlan));
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_jiaohei))) {
                            imageBean.setBackground(R.mipmap.bg_jiaohei);
                            imageBean.setTitle(getResources().getString(R.string.bg_jiaohei));
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_shelv))) {
                            imageBean.setBackground(R.mipmap.bg_shelv);
                            imageBean.setTitle(getResources().getString(R.string.bg_shelv));
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_lengzi))) {
                            imageBean.setBackground(R.mipmap.bg_lengzi);
                            imageBean.setTitle(getResources().getString(R.string.bg_lengzi));
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_fenxia))) {
                            imageBean.setBackground(R.mipmap.bg_fenxia);
                            imageBean.setTitle(getResources().getString(R.string.bg_fenxia));
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_tianceng))) {
                            imageBean.setBackground(R.mipmap.bg_tianceng);
                            imageBean.setTitle(getResources().getString(R.string.bg_tianceng));
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_chalv))) {
                            imageBean.setBackground(R.mipmap.bg_tea);
                            imageBean.setTitle(getResources().getString(R.string.bg_chalv));
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_naihuang))) {
                            imageBean.setBackground(R.mipmap.bg_naihuang);
                            imageBean.setTitle(getResources().getString(R.string.bg_naihuang));
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.bg_yingzi))) {
                            imageBean.setBackground(R.mipmap.bg_yinzi);
                            imageBean.setTitle(getResources().getString(R.string.bg_yingzi));
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_blue))) {
                            imageBean.setBackground(R.mipmap.bg_blue);
                            imageBean.setTitle(getResources().getString(R.string.standard_blue));
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_white))) {
                            imageBean.setBackground(R.mipmap.bg_white);
                            imageBean.setTitle(getResources().getString(R.string.standard_white));
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_red))) {
                            imageBean.setBackground(R.mipmap.bg_red);
                            imageBean.setTitle(getResources().getString(R.string.standard_red));
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_blue_white))) {
                            imageBean.setBackground(R.mipmap.bg_gradient);
                            imageBean.setTitle(getResources().getString(R.string.standard_blue_white));
                        } else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_gray_white))) {
                            imageBean.setBackground(R.mipmap.bg_gray);
                            imageBean.setTitle(getResources().getString(R.string.standard_gray_white));
                        }
                        // 将该对象逆向
                        Collections.reverse(imageBeans);
                        // Reverse, add, then reverse places the stored-color page at index 0 of
                        // nine.
                        imageBeans.add(imageBean);
                        // 逆向回来
                        Collections.reverse(imageBeans);
                    }
                } else {
                    // Other types use the twenty backgrounds of applyBackgroundStyle plus
                    // ExtraPages entries, then move the stored-color page to the front with
                    // findBackgroundOfIdPhoto.
                    if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_blue))){
                        // Twenty-three slots: indices 0 to 19 are backgrounds, 20 is extraPage, 21
                        // is blueExtraPage and 22 is fullExtraPage.
                        for (int i = 0; i < 23; i++) {
                            ImageBean imageBea;
                            if (i == 21) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.blueExtraPage);
                            }
                            else if (i == 22) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.fullExtraPage);
                            }
                            else if (i == 20) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.extraPage);
                            }
                            else {
                                imageBea = new ImageBean();
                                imageBea.setType(1);
                                applyBackgroundStyle(i, imageBea);
                                imageBea.setBytes(idPhotoBytes);
                            }
                            imageBeans.add(imageBea);
                        }
                        imageBean = new ImageBean();
                        imageBean.setType(1);
                        // Standard blue is titled at index 0, so that page is removed and its
                        // background returned. The list drops to 22 pages, and prepending the bean
                        // brings it back to 23.
                        imageBean.setBackground(findBackgroundOfIdPhoto());
                        imageBean.setBytes(idPhotoBytes);
                    }else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_white))){
                        for (int i = 0; i < 23; i++) {
                            ImageBean imageBea;
                            if (i == 21) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.whiteExtraPage);
                            }
                            else if (i == 22) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.fullExtraPage);
                            }
                            else if (i == 20) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.extraPage);
                            }
                            else {
                                imageBea = new ImageBean();
                                imageBea.setType(1);
                                applyBackgroundStyle(i, imageBea);
                                imageBea.setBytes(idPhotoBytes);
                            }

                            imageBeans.add(imageBea);
                        }

                        imageBean = new ImageBean();
                        imageBean.setType(1);
                        imageBean.setBackground(findBackgroundOfIdPhoto());
                        imageBean.setBytes(idPhotoBytes);

                    }else if (historyInfo.getBackgroundColor().equals(getResources().getString(R.string.standard_red))){
                        for (int i = 0; i < 23; i++) {
                            ImageBean imageBea;
                            if (i == 21) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.whiteExtraPage);
                            }
                            else if (i == 22) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.blueExtraPage);
                            }
                            else if (i == 20) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.extraPage);
                            }
                            else {
                                imageBea = new ImageBean();
                                imageBea.setType(1);
                                applyBackgroundStyle(i, imageBea);
                                imageBea.setBytes(idPhotoBytes);
                            }

                            imageBeans.add(imageBea);
                        }

                        imageBean = new ImageBean();
                        imageBean.setType(1);
                        imageBean.setBackground(findBackgroundOfIdPhoto());
                        imageBean.setBytes(idPhotoBytes);

                    }else {
                        for (int i = 0; i < 24; i++) {
                            ImageBean imageBea;
                            if (i == 22) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.blueExtraPage);
                            } else if (i == 21) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.whiteExtraPage);
                            }
                            else if (i == 23) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.fullExtraPage);
                            }
                            else if (i == 20) {
                                imageBea = new ImageBean();
                                imageBea.setType(2);
                                imageBea.setBytes(ExtraPages.extraPage);
                            }
                            else {
                                imageBea = new ImageBean();
                                imageBea.setType(1);
                                applyBackgroundStyle(i, imageBea);
                                imageBea.setBytes(idPhotoBytes);
                            }

                            imageBeans.add(imageBea);
                        }

                        imageBean = new ImageBean();
                        imageBean.setType(1);
                        // If the stored color matches none of the twenty titles, nothing is
                        // removed and the bean gets bg_subai, so the pager shows twenty-five
                        // pages. A match such as standard_blue_white at index 3 leaves
                        // twenty-four.
                        imageBean.setBackground(findBackgroundOfIdPhoto());
                        imageBean.setBytes(idPhotoBytes);
                    }
                    // 将该对象逆向
                    Collections.reverse(imageBeans);
                    // Shared by all four branches above, and each of them sets imageBean before
                    // this point.
                    imageBeans.add(imageBean);
                    // 逆向回来
                    Collections.reverse(imageBeans);

                }
            }
            // Same adapter setup as the other path, but fed from historyInfo.
            adapter = new ImageDetailAdapter(this, imageBeans,historyInfo.isSingleBuy(),historyInfo.getPixelWidth(),historyInfo.getPixelHeight());
            vp_detail.setAdapter(adapter);
            // Counter text is built as in the other path, from the size of the fully built list.
            tv_page_num.setText("1/" + imageBeans.size());
            vp_detail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // position is zero-based, so the first page shows "1/N".
                    tv_page_num.setText(position + 1 + "/" + imageBeans.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // As in the other path, the jump to the requested page comes after the listener is in
            // place, so the counter follows it.
            vp_detail.setCurrentItem(position);

        }

    }

    /**
     * Bound to the back icon. It closes the screen without setting a result.
     */
    @OnClick({R.id.iv_edit_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_back:
                finish();
                break;
        }
    }


    /**
     * 通过遍历的方式找到原图应该展示的背景，并将对应的项从列表中移除
     * @return 背景图资源id
     */
    public final int findBackgroundOfImage() {
        // Fallback used when no page's title equals the stored color. In that case the list is
        // left unchanged.
        int background = R.mipmap.bg_subai;
        for (int i = 0; i < imageBeans.size(); i++) {
            // equals is called on every page's title, so every page in the list must have a
            // non-null title. The image path calls this method only on lists where every page was
            // given one.
            if (imageBeans.get(i).getTitle().equals(historyImageInfo.getBackgroundColor())) {
                background = imageBeans.get(i).getBackground();
                // After a removal, the next page shifts into slot i and is not checked. The lists
                // built here use each title once, so at most one page matches.
                imageBeans.remove(i);
            }
        }
        // Returns the background of the last matching page, or bg_subai when none matched.
        return background;
    }

    /**
     * 根据索引应用不同的图片背景样式
     * @param index 数组索引
     * @param imageBea 要设置背景和标题的对象
     */
    public final void applyBackgroundStyle(int index, ImageBean imageBea) {
        // Covers indices 0 to 19, and any other index leaves the bean without a background or
        // title. Example: index 7 gives bg_tea with the bg_chalv title, and index 12 gives
        // bg_tanhui with the bg_taihui title.
        if (index == 0) {
            imageBea.setBackground(R.mipmap.bg_blue);
            imageBea.setTitle(getResources().getString(R.string.standard_blue));
        }
        else if (index == 1) {
            imageBea.setBackground(R.mipmap.bg_white);
            imageBea.setTitle(getResources().getString(R.string.standard_white));
        }
        else if (index == 2) {
            imageBea.setBackground(R.mipmap.bg_red);
            imageBea.setTitle(getResources().getString(R.string.standard_red));
        }
        else if (index == 3) {
            imageBea.setBackground(R.mipmap.bg_gradient);
            imageBea.setTitle(getResources().getString(R.string.standard_blue_white));
        }
        else if (index == 4) {
            imageBea.setBackground(R.mipmap.bg_gray);
            imageBea.setTitle(getResources().getString(R.string.standard_gray_white));
        }
        else if (index == 10) {
            imageBea.setBackground(R.mipmap.bg_subai);
            imageBea.setTitle(getResources().getString(R.string.bg_subai));
        }
        else if (index == 11) {
            imageBea.setBackground(R.mipmap.bg_runhuang);
            imageBea.setTitle(getResources().getString(R.string.bg_runhuang));
        }
        else if (index == 12) {
            imageBea.setBackground(R.mipmap.bg_tanhui);
            imageBea.setTitle(getResources().getString(R.string.bg_taihui));
        }
        else if (index == 13) {
            imageBea.setBackground(R.mipmap.bg_hailan);
            imageBea.setTitle(getResources().getString(R.string.bg_hailan));
        }
        else if (index == 14) {
            imageBea.setBackground(R.mipmap.bg_lenghui);
            imageBea.setTitle(getResources().getString(R.string.bg_lenghui));
        }
        else if (index == 15) {
            imageBea.setBackground(R.mipmap.bg_yahong);
            imageBea.setTitle(getResources().getString(R.string.bg_yahong));
        }
        else if (index == 16) {
            imageBea.setBackground(R.mipmap.bg_chunlan);
            imageBea.setTitle(getResources().getString(R.string.bg_chunlan));
        }
        else if (index == 17) {
            imageBea.setBackground(R.mipmap.bg_jiaohei);
            imageBea.setTitle(getResources().getString(R.string.bg_jiaohei));
        }
        else if (index == 18) {
            imageBea.setBackground(R.mipmap.bg_shelv);
            imageBea.setTitle(getResources().getString(R.string.bg_shelv));
        }
        else if (index == 19) {
            imageBea.setBackground(R.mipmap.bg_lengzi);
            imageBea.setTitle(getResources().getString(R.string.bg_lengzi));
        }
        else if (index == 5) {
            imageBea.setBackground(R.mipmap.bg_fenxia);
            imageBea.setTitle(getResources().getString(R.string.bg_fenxia));
        }
        else if (index == 6) {
            imageBea.setBackground(R.mipmap.bg_tianceng);
            imageBea.setTitle(getResources().getString(R.string.bg_tianceng));
        }
        else if (index == 7) {
            imageBea.setBackground(R.mipmap.bg_tea);
            imageBea.setTitle(getResources().getString(R.string.bg_chalv));
        }
        else if (index == 8) {
            imageBea.setBackground(R.mipmap.bg_naihuang);
            imageBea.setTitle(getResources().getString(R.string.bg_naihuang));
        }
        else if (index == 9) {
            imageBea.setBackground(R.mipmap.bg_yinzi);
            imageBea.setTitle(getResources().getString(R.string.bg_yingzi));
        }
    }

    /**
     * 通过遍历的方式找到证件照应该展示的背景，并将对应的项从列表中移除
     * @return 背景图资源id
     */
    public final int findBackgroundOfIdPhoto() {
        // Fallback used when no titled page equals the stored color. Nothing is removed in that
        // case.
        int background = R.mipmap.bg_subai;
        for (int i = 0; i < imageBeans.size(); i++) {
            // Skips pages with a null or empty title, such as the type 2 ExtraPages pages. This
            // makes the method usable on the mixed lists of the ID-photo path.
            if (!TextUtils.isEmpty(imageBeans.get(i).getTitle())) {
                if (imageBeans.get(i).getTitle().equals(historyInfo.getBackgroundColor())) {
                    background = imageBeans.get(i).getBackground();
                    // Each title appears once in these lists, so removing inside the forward loop
                    // takes out exactly the stored color's page.
                    imageBeans.remove(i);
                }
            }
        }
        // Example: for standard_white in the 23-slot list, index 1 matches, that page is removed
        // and R.mipmap.bg_white is returned.
        return background;
    }
}
