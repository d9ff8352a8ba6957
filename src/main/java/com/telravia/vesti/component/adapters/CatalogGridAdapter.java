/*
 * Shows catalog products in a RecyclerView grid and adds paging rows around them. Every row reads
 * from one list, and a row's adapter position is its index in that list. Positions 0 and 1 are
 * drawn as blank gap rows. The other positions are product cells showing the name, a price state,
 * an out-of-stock label and the first image. A loading footer is an empty BrandSalesItem added to
 * the end of the same list, with the isLoadingAdded flag set. removeLoadingFooter takes off
 * whatever entry is last, so no add should come between addLoadingFooter and it.
 */
package com.telravia.vesti.component.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.telravia.vesti.R;
import com.telravia.vesti.rest.models.api.BrandSalesItem;
import com.telravia.vesti.util.FontsOverride;
import com.telravia.vesti.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CatalogGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int GAP = 0;
    private static final int ITEM = 1;
    private static final int LOADING = 2;
    /**
     * True while the last list entry is the placeholder footer; getItemViewType reads it to give
     * that position the LOADING type.
     */
    private boolean isLoadingAdded = false;

    /**
     * Holds products, the gap positions and any footer placeholder in one list, so adapter
     * position and list index are the same number.
     */
    private List<BrandSalesItem> brandSalesItems;
    private Activity activity;

    /**
     * Passed to each CatalogVH on bind; it receives the clicked view and the position the row was
     * bound at.
     */
    private CustomItemClickListener listener;

    public CatalogGridAdapter(Activity activity, CustomItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        brandSalesItems = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for a view type outside the three codes, and getItemViewType never
        // returns such a code.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // Gap rows reuse LoadingVH because they carry no bound data.
        switch(viewType) {
            case GAP:
                // attachToRoot is false because RecyclerView adds the row to its parent itself.
                View gap = layoutInflater.inflate(R.layout.item_list_catalog_gap, parent, false);
                viewHolder = new LoadingVH(gap);
                break;
            case ITEM:
                viewHolder = getViewHolder(parent, layoutInflater);
                break;
            case LOADING:
                View loading = layoutInflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(loading);
                break;
        }
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View v1 = inflater.inflate(R.layout.item_list_catalog_grid, parent, false);
        return new CatalogVH(v1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        // Gap and loading rows have nothing to bind; only ITEM rows read data from the list.
        switch (getItemViewType(pos)) {
            case GAP:
                break;
            case ITEM:
                CatalogVH catalogVH = (CatalogVH) holder;

                // pos indexes the list directly because positions and list indices match.
                BrandSalesItem item = brandSalesItems.get(pos);
                // The click handler captures pos as it is at this bind; a later rebind replaces
                // it.
                catalogVH.bind(pos, listener);

                catalogVH.mItemName.setText(item.getName());
                // There are three price states: a null price shows the "see price" layout, a
                // promotion shows the struck-out old price plus getPriceOff, and otherwise the
                // normal price shows. Every branch sets all three layouts because recycled holders
                // keep the visibility from the last item they showed.
                if (item.getPrice() != null) {
                    catalogVH.mSeePriceLayout.setVisibility(View.GONE);
                    if (!item.isPromotion()) {
                        catalogVH.mNormalPriceLayout.setVisibility(View.VISIBLE);
                        catalogVH.mPromoPriceLayout.setVisibility(View.GONE);
                        catalogVH.mPrice.setText(Utils.getFormattedPrice(item.getPrice()));
                    } else {
                        catalogVH.mNormalPriceLayout.setVisibility(View.GONE);
                        catalogVH.mPromoPriceLayout.setVisibility(View.VISIBLE);
                        catalogVH.mOldPrice.setText(Utils.getFormattedPrice(item.getPrice()));
                        catalogVH.mPromoPrice.setText(Utils.getFormattedPrice(item.getPriceOff()));
                    }
                } else {
                    catalogVH.mNormalPriceLayout.setVisibility(View.GONE);
                    catalogVH.mPromoPriceLayout.setVisibility(View.GONE);
                    catalogVH.mSeePriceLayout.setVisibility(View.VISIBLE);
                }

                // Both branches set the label, so a recycled cell never keeps another item's
                // out-of-stock state.
                if(item.isStockout()){
                    catalogVH.productOutOfStockInfo.setVisibility(View.VISIBLE);
                }else{
                    catalogVH.productOutOfStockInfo.setVisibility(View.GONE);
                }

                // DiskCacheStrategy.ALL lets Glide cache both the fetched data and the resized
                // image on disk.
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                // An item with no images, for example an empty list, throws here; the row's image
                // is then cleared, so a recycled view shows no other item's image.
                try {
                    // The URL is the first image's url followed directly by its filename, with no
                    // separator added between them.
                    String imageUrl = item.getImages().get(0).getUrl() + item.getImages().get(0).getFilename();
                    Glide.with(activity)
                            .load(imageUrl)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .apply(options)
                            .into(catalogVH.mCatalogImage);
                } catch (Exception e) {
                    Glide.with(activity).clear(catalogVH.mCatalogImage);
                }
                break;
            case LOADING:
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the two gap positions and the footer placeholder, not just products.
        return brandSalesItems == null ? 0 : brandSalesItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are gaps in every case, so the list entries at those indices are never
        // drawn as products.
        if(position <= 1){
            return GAP;
        } else {
            // LOADING is chosen only for the last position, and only while the flag is set. For
            // example, with 6 entries and the flag true, position 5 is LOADING and positions 2 to
            // 4 are ITEM.
            return (position == brandSalesItems.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
        }
    }

    /**
     * indexOf uses equals, so this removes the first matching entry. An item that isn't in the
     * list changes nothing and sends no notification.
     */
    public void remove(BrandSalesItem item) {
        int position = brandSalesItems.indexOf(item);
        if (position > -1) {
            brandSalesItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The flag is cleared first. Entries are then removed from the front one at a time, and each
     * removal sends its own notifyItemRemoved(0).
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * Looks up the cell's views once and applies its fixed styling (paint flags, image size,
     * typefaces) in the constructor, so bind time only sets data.
     */
    protected class CatalogVH extends RecyclerView.ViewHolder {

        private TextView mItemName;
        private ImageView mCatalogImage;
        private TextView mSeePrice;
        private TextView mCurrency;
        private TextView mPrice;
        private TextView mOldCurrency;
        private TextView mOldPrice;
        private TextView mPromoCurrency;
        private TextView mPromoPrice;
        private TextView productOutOfStockInfo;

        private LinearLayout mSeePriceLayout;
        private LinearLayout mNormalPriceLayout;
        private LinearLayout mPromoPriceLayout;

        private CatalogVH(View itemView) {
            super(itemView);

            mItemName = itemView.findViewById(R.id.tvName);
            mCatalogImage = itemView.findViewById(R.id.ivCatalogImage);
            mSeePrice = itemView.findViewById(R.id.tvSeePrice);
            mCurrency = itemView.findViewById(R.id.tvCurrency);
            mPrice = itemView.findViewById(R.id.tvPrice);
            mOldCurrency = itemView.findViewById(R.id.tvOldCurrency);
            mOldPrice = itemView.findViewById(R.id.tvOldPrice);
            mPromoCurrency = itemView.findViewById(R.id.tvPromoCurrency);
            mPromoPrice = itemView.findViewById(R.id.tvPromoPrice);
            mSeePriceLayout = itemView.findViewById(R.id.llSeePrice);
            mNormalPriceLayout = itemView.findViewById(R.id.llNormalPrice);
            mPromoPriceLayout = itemView.findViewById(R.id.llPromoPrice);

            productOutOfStockInfo = itemView.findViewById(R.id.productOutOfStockInfo);

            // OR-ing keeps the TextView's existing paint flags and adds underline or strikethrough
            // to them.
            mSeePrice.setPaintFlags(mSeePrice.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mOldCurrency.setPaintFlags(mOldCurrency.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mOldPrice.setPaintFlags(mOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // the image should have ratio of 5:4
            setImageSize(mCatalogImage);
            // setImageSize changes the layout params object in place, so a new layout pass is
            // requested to apply the size.
            mCatalogImage.requestLayout();

            // The typefaces come from the activity's assets through FontsOverride once per holder,
            // not once per bind.
            mItemName.setTypeface(FontsOverride.fontMedium(activity.getAssets()));
            mSeePrice.setTypeface(FontsOverride.fontHeavy(activity.getAssets()));
            mCurrency.setTypeface(FontsOverride.fontHeavy(activity.getAssets()));
            mPrice.setTypeface(FontsOverride.fontHeavy(activity.getAssets()));
            mOldCurrency.setTypeface(FontsOverride.fontMedium(activity.getAssets()));
            mOldPrice.setTypeface(FontsOverride.fontMedium(activity.getAssets()));
            mPromoCurrency.setTypeface(FontsOverride.fontHeavy(activity.getAssets()));
            mPromoPrice.setTypeface(FontsOverride.fontHeavy(activity.getAssets()));
            productOutOfStockInfo.setTypeface(FontsOverride.fontHeavy(activity.getAssets()));
        }

        /**
         * setImageSize
         * Definir o tamanho do Image
         *
         * @param imageView
         */
        private void setImageSize(ImageView imageView) {
            // 5 : 4 ratio for image size, 3 times 10dp for item margin
            Display display = activity.getWindowManager().getDefaultDisplay();
            // getSize fills this Point with the display size in pixels; only the width is used.
            Point size = new Point();

            display.getSize(size);
            // Subtracts three 10dp margins and halves the rest for two columns. For example, a
            // width of 1080px at 480dpi gives 10dp = 30px and 30*3 = 90, so (1080-90)/2 = 495px.
            int imageWidth = (size.x - convertDpToPixel(5f * 2) * 3) / 2;
            // Height is 1.25 times the width, so 495px wide gives 618.75, which the int cast below
            // makes 618px.
            double imageHeight = 1.25 * imageWidth;

            // Writes straight into the existing layout params, without calling setLayoutParams.
            imageView.getLayoutParams().width = imageWidth;
            imageView.getLayoutParams().height = (int) imageHeight;
        }

        /**
         * Scales dp by densityDpi/160 and truncates. For example, 480dpi gives a factor of 3, so
         * 10dp becomes 30px.
         */
        private int convertDpToPixel(float dp) {
            Resources resources = activity.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            return (int) (dp * (metrics.densityDpi / 160f));
        }

        /**
         * Sets a new click listener on the whole row each time, replacing the one from the
         * previous bind.
         */
        public void bind(final int pos, final CustomItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.rowItemClick(view, pos);
                }
            });
        }
    }

    /**
     * Holds no views; gap rows and the footer share it because neither binds data.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adds each item through add, which sends one insert notification per item. The items go after
     * the current last entry, even when that entry is the footer.
     */
    public void addAll(List<BrandSalesItem> brandSalesItems) {
        for (BrandSalesItem result : brandSalesItems) {
            add(result);
        }
    }

    public void add(BrandSalesItem item) {
        brandSalesItems.add(item);
        // The new item is the last entry, so its position is size - 1.
        notifyItemInserted(brandSalesItems.size() - 1);
    }

    public boolean isLoadingAdded() {
        return isLoadingAdded;
    }

    public BrandSalesItem getItem(int position) {
        return brandSalesItems.get(position);
    }

    /**
     * The flag is set before the placeholder is added, so when the insert is notified its position
     * already reads as LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new BrandSalesItem());
    }

    public void removeLoadingFooter() {
        // The flag is cleared first, so positions rebound from here on read as ITEM again.
        isLoadingAdded = false;

        int position = brandSalesItems.size() - 1;
        BrandSalesItem item = getItem(position);

        // An item created by addLoadingFooter is non-null, so this check passes for the footer.
        if (item != null) {
            brandSalesItems.remove(position);
            notifyItemRemoved(position);
        }
    }
}
