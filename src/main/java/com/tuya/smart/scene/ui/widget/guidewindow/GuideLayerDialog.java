/*
 * Full-screen, non-cancellable dialog that pages through guide items, each with a title and an
 * optional image loaded through Fresco, under a row of dot indicators and one action button. The
 * Builder collects the items and a dismiss listener; the constructor copies the items and then
 * looks up views, builds the pager and dots, and attaches listeners, in that order. The selected
 * page is shared state in currentIndex. On each page change the adapter stops the old page's GIF
 * and starts the new one, then the dots and button icon are redrawn. The adapter keeps each page's
 * Fresco request id and loaded Animatable by position so it can start or stop them.
 */
package com.tuya.smart.scene.ui.widget.guidewindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.component.ScrollViewPager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CommonR;
import unnamed.SceneR;
import unnamed.ThemeManager;

/**
 * A common Guide Dialog.
 */

public class GuideLayerDialog extends Dialog {
    private ScrollViewPager contentPager;
    private ImageView[] indicators;
    private LinearLayout indicatorLayout;
    /**
     * Index of the selected page; set only in onPageSelected and read by the button, indicators,
     * icon and the adapter's image callback.
     */
    private int currentIndex = 0;

    private ImageView actionButton;

    /**
     * Holds its own copy of the Builder's array, so later changes to the caller's array do not
     * change the pages.
     */
    private final GuideItem[] items;
    private GuidePagerAdapter pagerAdapter;


    private GuideLayerDialog(Context context, GuideItem[] items, DialogInterface.OnDismissListener onDismissListener) {
        super(context, SceneR.style.UiSpec_Guide_Dialog_FullScreen_TranslucentStatus);
        // A null items array here throws; the Builder turns null, and a missing setItems, into an
        // empty array.
        this.items = new GuideItem[items.length];
        System.arraycopy(items, 0, this.items, 0, items.length);
        setOnDismissListener(onDismissListener);
        // The dialog cannot be closed by touching outside or by back; the action button on the
        // last page (or on a dialog with no pages) is the only way out it offers.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(SceneR.layout.scene_ui_activity_guide_layer);
        // initViews must run first, because setupPager and createIndicators use the pager and
        // indicator layout it looks up.
        initViews();
        setupPager();
        setupListeners();
    }


    private void initViews() {
        actionButton = (ImageView) findViewById(SceneR.id.iv_action_button);
        contentPager = (ScrollViewPager) findViewById(SceneR.id.svp_content);
        indicatorLayout = (LinearLayout) findViewById(SceneR.id.ll_circle_guide);
        // Leaves a 40-pixel gap between neighbouring pages while swiping.
        contentPager.setPageMargin(40);
        // SRC_IN keeps the icon's shape and alpha but paints it in the theme's primary color.
        actionButton.setColorFilter(ThemeManager.INSTANCE.getThemeConfig().getPrimaryColor(), PorterDuff.Mode.SRC_IN);
    }

    private void setupPager() {

        pagerAdapter = new GuidePagerAdapter();
        contentPager.setAdapter(pagerAdapter);
        createIndicators();
    }

    private void setupListeners() {
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // With no items there is no page to move to, so the button closes the dialog.
                if (isLastPage()) {
                    GuideLayerDialog.this.dismiss();
                } else {
                    if (currentIndex < items.length - 1) {
                        // Moving the pager fires onPageSelected, which advances currentIndex and
                        // redraws dots and icon; the click itself changes no state.
                        contentPager.setCurrentItem(currentIndex + 1);
                    }
                }
            }
        });

        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Must run before currentIndex is overwritten, so the adapter still gets the old
                // index; moving from page 0 to 1 stops page 0's GIF and starts page 1's.
                pagerAdapter.updateAnimation(currentIndex, position);
                currentIndex = position;
                updateIndicators();
                updateActionIcon();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void createIndicators() {

        // One dot per item; with no items the row stays empty.
        indicators = new ImageView[items.length];
        for (int i = 0; i < indicators.length; i++) {
            ImageView indicator = new ImageView(getContext());
            int marginLeft = (int) getContext().getResources().getDimension(CommonR.dimen.dp_8);
            // Each dot is 25x25 pixels with a left margin of the dp_8 dimension, and only the
            // first starts checked to match the initial currentIndex of 0.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(25, 25);
            layoutParams.setMargins(marginLeft, 0, 0, 0);
            indicator.setLayoutParams(layoutParams);
            if (i == 0) {
                indicator.setBackgroundResource(SceneR.drawable.scene_ui_guide_layer_step_checked);
            } else {
                indicator.setBackgroundResource(SceneR.drawable.scene_ui_guide_layer_step_unchecked);
            }
            indicators[i] = indicator;
            indicatorLayout.addView(indicator);
        }
    }

    /**
     * Redraws every dot so that only the one at currentIndex shows the checked drawable.
     */
    private void updateIndicators() {
        for (int i = 0; i < indicators.length; i++) {
            if (currentIndex == i) {
                indicators[currentIndex].setBackgroundResource(SceneR.drawable.scene_ui_guide_layer_step_checked);
            } else {
                indicators[i].setBackgroundResource(SceneR.drawable.scene_ui_guide_layer_step_unchecked);
            }
        }
    }

    private void updateActionIcon() {
        // Runs only after a page change; before the first one the button shows whatever icon the
        // layout gives it.
        if (isLastPage()) {
            actionButton.setImageResource(SceneR.drawable.scene_ui_guide_close_icon);
        } else {
            actionButton.setImageResource(SceneR.drawable.scene_ui_guide_next_icon);
        }
    }

    private boolean isLastPage() {
        // With one item, index 0 is both first and last, so the first press closes the dialog;
        // with none, index 0 is past the last.
        return currentIndex >= items.length - 1;
    }

    public static class Builder {
        /**
         * Defaults to an empty array so build works even if setItems is never called.
         */
        private GuideItem[] items = new GuideItem[0];
        private DialogInterface.OnDismissListener listener;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItems(GuideItem[] items) {
            if (items == null) {
                // A null array becomes empty, giving a dialog with no pages whose button just
                // closes it.
                this.items = new GuideItem[0];
            } else {
                this.items = items;
            }
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The item array is copied here, at build, not when setItems is called.
         */
        public GuideLayerDialog build() {
            return new GuideLayerDialog(context, items, listener);
        }
    }

    /**
     * One page's title and image URL, either of which may be null; it can be passed through a
     * Parcel.
     */
    public static class GuideItem implements Parcelable {
        private String title;
        private String imageUrl;

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public GuideItem(String title, String imageUrl) {
            this.title = title;
            this.imageUrl = imageUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor reads fields in this same order, title then imageUrl, so both
            // must change together.
            dest.writeString(this.title);
            dest.writeString(this.imageUrl);
        }

        protected GuideItem(Parcel in) {
            this.title = in.readString();
            this.imageUrl = in.readString();
        }

        /**
         * Android finds this static field by name to rebuild GuideItem objects and arrays from a
         * Parcel.
         */
        public static final Creator<GuideItem> CREATOR = new Creator<GuideItem>() {
            @Override
            public GuideItem createFromParcel(Parcel source) {
                return new GuideItem(source);
            }

            @Override
            public GuideItem[] newArray(int size) {
                return new GuideItem[size];
            }
        };
    }


    class GuidePagerAdapter extends PagerAdapter {
        /**
         * For each page position, Fresco's request id and, once the final image arrives, its
         * Animatable (null before that or for still images). Entries are added when a load is
         * submitted, filled in on load and removed in destroyItem.
         */
        private Map<Integer, Pair<String, Animatable>> animatableCache = new ConcurrentHashMap<>();

        private GuidePagerAdapter() {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View contentLayout = LayoutInflater.from(container.getContext()).inflate(SceneR.layout.scene_ui_fragment_guide, null);
            container.addView(contentLayout);
            GuideItem item = items[position];
            // Pages without an image URL get no controller and no cache entry, so updateAnimation
            // finds nothing for them.
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                SimpleDraweeView guideIcon = (SimpleDraweeView) contentLayout.findViewById(SceneR.id.sdv_guide_icon);
                BaseControllerListener listener = new BaseControllerListener() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        // Records the request id with no Animatable yet, so onFinalImageSet can
                        // match the finished load back to this page.
                        animatableCache.put(position, new Pair<>(id, (Animatable) null));
                    }

                    @Override
                    public void onFinalImageSet(
                            String id,
                            @Nullable Object imageInfo,
                            @Nullable Animatable animatable) {
                        // Finds the page by matching the request id, stores the loaded Animatable
                        // in its entry and stops at the first match.
                        for (Map.Entry<Integer, Pair<String, Animatable>> entry : animatableCache.entrySet()) {
                            int pagePosition = entry.getKey();
                            Pair<String, Animatable> pageAnim = entry.getValue();
                            if (null == pageAnim) {
                                continue;
                            }
                            if (TextUtils.equals(pageAnim.first, id)) {
                                animatableCache.put(pagePosition, new Pair<>(id, animatable));
                                // Only the visible page starts playing on load; other pages start
                                // later through updateAnimation when selected. For a non-animated
                                // image animatable is null, so only a loaded Animatable of a GIF
                                // URL is started.
                                if (pagePosition == currentIndex && isGifAt(pagePosition) && null != animatable) {
                                    animatable.start();
                                }
                                break;
                            }
                        }
                    }
                };

                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(item.getImageUrl()))
                        .setControllerListener(listener)
                        .build();
                guideIcon.setController(controller);
            }
            TextView tvContent = (TextView) contentLayout.findViewById(SceneR.id.tv_guide_content);
            // The title is set whether or not the page has an image.
            tvContent.setText(item.getTitle());

            return contentLayout;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Skips objects that are not Views or are no longer children of the container;
            // otherwise drops the page's cached animation before removing its view.
            if (!(object instanceof View)) return;

            int index = container.indexOfChild((View) object);
            if (index == -1) return;

            animatableCache.remove(position);
            container.removeViewAt(index);
        }

        @Override
        public int getCount() {
            // The page count is the item count, so with no items the pager shows nothing.
            return items.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        private boolean isGifAt(int position) {
            // Only a URL ending exactly in ".gif" counts, case-sensitively: "a.GIF" or a URL with
            // a query string after ".gif" does not.
            return !TextUtils.isEmpty(items[position].getImageUrl())
                    && items[position].getImageUrl().endsWith(".gif");
        }

        /**
         * Each side acts only when its page is a GIF and its image has loaded into the cache.
         * Pages dropped by destroyItem have no entry and are skipped, and a page that loads after
         * being selected is started by onFinalImageSet instead.
         */
        void updateAnimation(int prePosition, int curPosition) {
            Pair<String, Animatable> preAnim = animatableCache.get(prePosition);
            if (isGifAt(prePosition) && null != preAnim && null != preAnim.second) {
                preAnim.second.stop();
            }

            Pair<String, Animatable> curAnim = animatableCache.get(curPosition);
            if (isGifAt(curPosition) && null != curAnim && null != curAnim.second) {
                curAnim.second.start();
            }
        }
    }
}
