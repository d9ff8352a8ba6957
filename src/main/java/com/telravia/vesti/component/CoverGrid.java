/*
 * Renders a product's pack order grid: a color strip, a header row of size labels, one row of size
 * cells per item, and a quantity stepper for closed packs. setData stores the item and packs and
 * re-inflates a fresh copy of the layout through startViews. renderGrid then draws each pack into
 * that copy and makes it this layout's sole child. Taps on open-pack cells and on the closed-pack
 * stepper write straight into the caller's Size and Packs objects, then report through
 * OnBoxChange; refused increments report through OnMaxReached. The item's pack type string chooses
 * the mode: "1" adds a color column, "3" to "6" are closed packs, and "4" to "6" also show the
 * color strip.
 */
package com.telravia.vesti.component;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.telravia.vesti.R;
import com.telravia.vesti.rest.models.api.BrandSalesItem;
import com.telravia.vesti.rest.models.api.Color;
import com.telravia.vesti.rest.models.api.Iten;
import com.telravia.vesti.rest.models.api.Packs;
import com.telravia.vesti.rest.models.api.Size;
import com.telravia.vesti.util.FontsOverride;
import com.telravia.vesti.util.Preferences;
import com.telravia.vesti.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CoverGrid extends LinearLayout {

    private static final String TAG = "CoverGrid";
    /**
     * Reassigned for every item in renderGrid's loop: col collects that item's header cells and
     * row its size cells, and the Each callbacks add to whichever pair is current.
     */
    private FlexboxLayout row, col;
    private View packBoxView;
    private View mainView;
    private View lessView;
    private View mButtonClear;
    private View moreView;
    private TextView viewUp;
    private TextView totalView;
    private String mType;
    private LinearLayout boxHeader;
    private LinearLayout gridHeaderView;
    private RelativeLayout rlItemCount;
    private LinearLayout baseView;
    private LinearLayout gridRowView;
    private OnBoxChange mBoxChange;
    private OnMaxReached mOnMaxReached;
    private Snackbar mSnack;

    private List<Color> mColors;

    private int mTotalAttended;
    private int mTotalRequested;
    /**
     * When false, closed packs show the attended quantity read-only without the -/+ buttons, and
     * cells of unsellable sizes are not greyed out.
     */
    private boolean mCanSell = true;
    private BrandSalesItem mItem;
    /**
     * Holds the caller's list itself. zeroAllData and hasQuantity walk it, and taps change its
     * Size and Packs objects in place.
     */
    private List<Packs> mPacks = new ArrayList<>();
    private View.OnClickListener mCancelListener;
    private boolean mDisableCancelButton = false;

    /**
     * Set by each setData call. While true, cells are built without their numbers and ignore taps
     * and long presses.
     */
    private boolean isLoading = false;
    /**
     * Only the four-argument setData changes it, so it carries over into later three-argument
     * calls such as the one in zeroAllData.
     */
    private boolean hideClear = false;
    /**
     * Chooses how a cell's maximum is applied; see checkTextColor and the cell click handler.
     */
    private boolean stockControllable = false;

    public CoverGrid(Context context) {
        super(context);
        init(null, 0, context);
    }

    public CoverGrid(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, context);
    }

    public CoverGrid(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CoverGrid(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, context);
    }

    private void init(AttributeSet attrs, int defStyle, Context context) {
        startViews();
    }

    /**
     * Each call inflates a new layout and rebinds every view field to it, so the grids start
     * empty. The new copy is not on screen until renderGrid attaches it.
     */
    private void startViews() {

        baseView = coverGridView();

        mainView = getPackMain(baseView);

        viewUp = getPackUp(baseView);

        lessView = getLess(baseView);

        moreView = getMore(baseView);

        rlItemCount = getItemCount(baseView);

        totalView = getPackTotal(baseView);

        packBoxView = getPackBox(baseView);

        gridRowView = getGridRows(baseView);

        gridHeaderView = getGridHeader(baseView);

        // A blank corner cell, used above the color column of open color packs.
        boxHeader = addBoxHeader("");

        mButtonClear = getButtonClear(baseView);
    }

    private View getButtonClear(LinearLayout baseView) {

        View view = baseView.findViewById(R.id.clear);
        TextView clearButton = (TextView) baseView.findViewById(R.id.clear_button);
        // OR-ing in the underline flag keeps the paint flags that are already set.
        clearButton.setPaintFlags(clearButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        clearButton.setTypeface(FontsOverride.fontMedium(getContext().getAssets()));

        return view;
    }

    private LinearLayout coverGridView() {
        // Inflated without a parent so renderGrid can attach it later, which is why layout params
        // are set by hand here.
        LinearLayout view = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.component_cover_grid, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private FlexboxLayout getGridColor(View view) {
        return (FlexboxLayout) view.findViewById(R.id.grid_color);
    }

    private LinearLayout getGridHeader(View view) {
        return (LinearLayout) view.findViewById(R.id.grid_header);
    }

    private LinearLayout getGridRows(View view) {
        return (LinearLayout) view.findViewById(R.id.grid_rows);
    }

    private View getPackBox(View view) {
        return view.findViewById(R.id.grid_rows);
    }

    private View getPackMain(View view) {
        return view.findViewById(R.id.pack_box);
    }

    private TextView getPackTotal(View view) {
        return (TextView) view.findViewById(R.id.pack_total);
    }

    private TextView getPackUp(View view) {
        return (TextView) view.findViewById(R.id.pack_text_up);
    }

    private View getLess(LinearLayout view) {
        return view.findViewById(R.id.pack_less);
    }

    private View getMore(LinearLayout view) {
        return view.findViewById(R.id.pack_more);
    }

    private RelativeLayout getItemCount(LinearLayout view) {
        return (RelativeLayout) view.findViewById(R.id.rl_item_count);
    }

    public void setCanSell(boolean canSell) {
        mCanSell = canSell;
    }

    public boolean isStockControllable(){
        return stockControllable;
    }

    public void setStockControllable(boolean stockControllable){
        this.stockControllable = stockControllable;
    }

    /**
     * hideClear is stored before rendering because showButtonClear reads it while cells are built.
     */
    public void setData(BrandSalesItem item, List<Packs> packs, Boolean isLoading, boolean hideClear) {
        this.hideClear = hideClear;
        setData(item, packs, isLoading);
    }

    /**
     * item and packs must be non-null, since item.getColors() and the for loop dereference them.
     * With an empty pack list renderGrid never runs, so the new baseView is not attached and the
     * layout keeps its current children.
     */
    public void setData(BrandSalesItem item, List<Packs> packs, Boolean isLoading) {
        this.isLoading = isLoading;
        mPacks = packs;
        mItem = item;
        mTotalAttended = 0;
        mTotalRequested = 0;
        this.mColors = item.getColors();
        this.mType = item.getPtype();
        //reset views
        startViews();
        //start filling
        for (Packs i : packs) {
            renderGrid(i);
        }
    }

    /**
     * With an attended list, sizes and attended values are paired by index, so attended must have
     * at least as many entries as sizes; without one, each size is passed alone. A null item or a
     * null or empty size list makes no calls.
     */
    private void loop(final Each callback, Iten item) {
        if (item == null || item.getSizes() == null || item.getSizes().isEmpty()) return;
        if (item.getAttended() != null) {
            for (int i = 0; i < item.getSizes().size(); i++) {
                callback.eachSizeAttended(item.getSizes().get(i), item.getAttended().get(i));
            }
        } else {
            for (Size i : item.getSizes()) {
                callback.eachSize(i);
            }
        }
    }

    /**
     * removeAllViews then addView(baseView) leaves baseView as the only child. Calls for further
     * packs just re-attach it, while their rows keep piling up in gridRowView and gridHeaderView.
     */
    private void renderGrid(final Packs packs) {
        removeAllViews();
        addView(baseView);

        // Clearing zeroes every size in every pack and re-renders the grid before the listener is
        // told.
        mButtonClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                zeroAllData();
                callBack();
            }
        });

        // Types "4" to "6" show the pack's colors as a strip of compact swatches.
        if (isColorPack(mType)) {
            if (mColors != null && !mColors.isEmpty()) {
                getGridColor(baseView).setVisibility(VISIBLE);
                // Each pack renders into the same strip, so it is emptied first.
                getGridColor(baseView).removeAllViews();
                for (final Color color : mColors) {
                    getGridColor(baseView).addView(addBoxColor(color, true));
                }
            }
        }

        // Makes sure the open-color corner cell is placed only once per pack.
        boolean firstTimeHeader = false;
        // size headers are only added while rendering the first item
        boolean sizeHeadersAdded = false;
        // Each item adds one header container and one row container. Size labels go only into the
        // first item's header container, so the later ones are added empty.
        for (final Iten p : packs.getItens()) {

            col = addBox();//controle de linhas

            row = addBox();//controle de celulas


            // For type "1" each row starts with its item's color swatch, and the blank corner cell
            // above that column keeps the size labels lined up with the cells.
            if (isOpenPackColor()) {
                if (!firstTimeHeader) {
                    // A later pack gets its own empty header; a view has one parent.
                    if (boxHeader.getParent() != null) boxHeader = addBoxHeader("");
                    col.addView(boxHeader);
                    firstTimeHeader = true;
                }
                row.addView(addBoxColor(p.getColor(), false));
            }

            // Copied into an effectively final local so the anonymous Each can read the value for
            // the current item.
            final boolean finalSizeHeadersAdded = sizeHeadersAdded;
            loop(new Each() {
                @Override
                public void eachSizeAttended(Size size, Size attended) {

                    // Any non-zero attended amount asks for the clear button, and
                    // showButtonClear's own checks still apply.
                    if (attended.getInt() != 0) {
                        showButtonClear(true);
                    }

                    if (!finalSizeHeadersAdded) {
                        col.addView(addBoxHeader(size.getKey()));
                    }

                    // When the attended amount differs from the requested one, the requested value
                    // is shown above it. For example, requested "3" and attended "2" shows 2 with
                    // 3 above. Attended cells are never clickable.
                    if (attended.getInt() != size.getInt()) {
                        row.addView(addBoxRow(attended, null, size.getValue(), false));
                    } else {
                        row.addView(addBoxRow(attended, null, null, false));
                    }

                }

                @Override
                public void eachSize(Size size) {

                    if (size.getInt() != 0) {
                        showButtonClear(true);
                    }

                    if (!finalSizeHeadersAdded) {
                        col.addView(addBoxHeader(size.getKey()));
                    }
                    // Cells without attended data are editable and limited by the size's own
                    // maximum.
                    row.addView(addBoxRow(size, size.getMaxValue(), null, true));
                }
            }, p);

            gridRowView.addView(row);
            gridHeaderView.addView(col);

            // The stepper is set up again for each item of the same pack with identical values and
            // listeners, so the result is the same as setting it up once.
            if (isClosedPack(mType)) {
                renderClosedPack(packs, p);
            }

            sizeHeadersAdded = true;
        }
    }

    /**
     * The button is shown only when b is true, cancelling is enabled, the item is present and not
     * out of stock, and the pack is open; instanceof is also false for a null item. For closed
     * packs this always hides it. INVISIBLE keeps its space in the layout. With hideClear set, the
     * visibility is left untouched.
     */
    private void showButtonClear(boolean b) {

        if (hideClear) return;

        boolean openPack = (!isClosedPack(mType));
        boolean cancelEnabled = (!mDisableCancelButton);
        boolean inStock = mItem instanceof BrandSalesItem && !mItem.isStockout();

        boolean showSafe = b && cancelEnabled && inStock && openPack;

        mButtonClear.setVisibility(showSafe ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * ************
     * PACK ITENS *****
     * *************
     */
    private void renderClosedPack(final Packs packs, Iten p) {

        mainView.setVisibility(View.VISIBLE);
        packBoxView.setVisibility(View.VISIBLE);
        totalView.setTypeface(FontsOverride.fontBook(getContext().getAssets()));

        // Selling mode shows the requested quantity, capped at the maximum for display only. For
        // example, qty 7 with maximum 5 shows 5 in the max color while the model keeps 7.
        if (mCanSell) {

            viewUp.setVisibility(GONE);
            totalView.setText(String.valueOf(packs.getQty()));
            if (packs.getQty() > packs.getMaxQtde()) {
                totalView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMaxValue));
                totalView.setText(String.valueOf(packs.getMaxQtde()));
            } else {
                totalView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorProductTitle));
            }

        } else {

            // View-only mode shows the attended quantity, plus the requested total above it when
            // the two differ and attended is non-zero. For example, requested 4 and attended 3
            // shows 3 with 4 above, while attended 0 shows just 0.
            int total = packs.getQty();
            int attended = packs.getQtyAttended();
            totalView.setText(String.valueOf(attended));
            rlItemCount.setBackground(getResources().getDrawable(R.drawable.shape_grid_pack));

            if (total != attended && attended != 0) {
                viewUp.setText(String.valueOf(total));
                viewUp.setTypeface(FontsOverride.fontBook(getContext().getAssets()));
                viewUp.setVisibility(VISIBLE);
            } else {
                viewUp.setVisibility(GONE);
            }

        }

        // An out-of-stock item in selling mode hides the whole stepper.
        if (mCanSell && mItem.isStockout()) {
            mainView.setVisibility(GONE);
        }

        lessView.setVisibility((mCanSell) ? VISIBLE : GONE);

        // Decrement first caps the value at the maximum, then floors it at zero. For example, qty
        // 7 with max 5 gives 4, and qty 0 stays 0.
        lessView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int qty = packs.getQty();
                // The quantity never goes above the maximum allowed.
                if (qty > packs.getMaxQtde()) {
                    qty = packs.getMaxQtde();
                }
                qty -= 1;
                // There isn't negative
                if (qty < 0) {
                    qty = 0;
                }

                showButtonClear(false);

                packs.setQty(qty);
                totalView.setText(String.valueOf(qty));

                callBack();
            }
        });

        moreView.setVisibility((!mCanSell) ? GONE : VISIBLE);
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Increments only while the result stays within the maximum. A stored qty already
                // above it, such as 7 with max 5, cannot grow and reports the maximum instead.
                if ((packs.getQty() + 1) <= packs.getMaxQtde()) {
                    int qty = packs.getQty() + 1;
                    packs.setQty(qty);

                    showButtonClear(true);
                    totalView.setText(String.valueOf(qty));
                    callBack();
                } else {
                    maxReachedCallBack();
                }

            }
        });
    }

    /**
     * Every change made in this view reaches the listener through here, after the model is
     * updated, always with onActivityResult false.
     */
    private void callBack() {
        if (mBoxChange != null) {
            mBoxChange.proccess(mItem, false);
        }
    }

    private void maxReachedCallBack() {
        if (mOnMaxReached != null) {
            mOnMaxReached.maxReached();
        }
    }

    //Load the small image into the view and preload the big one
    private void loadImage(String small, String big, ImageView imageView) {

        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(getContext())
                .load(small)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);

        Glide.with(getContext())
                .load(big)
                .apply(RequestOptions.circleCropTransform())
                .preload();
    }

    /**
     * With header true it builds a compact wrap-width swatch for the top strip, with 30 px right
     * padding. Otherwise it builds a full-width cell that starts a row. The Color is stored as a
     * view tag so the click handler can read it back and open PopColor.
     */
    private LinearLayout addBoxColor(final Color color, boolean header) {


        LinearLayout layout = (LinearLayout) inflate(getContext(), R.layout.component_cover_grid_color, null);

        if (header) {

            layout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_grid_white_no_border));
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.setPadding(0, 0, 30, 0);
        } else {
            layout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_grid_row_right));
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        }

        ImageView imageView = (ImageView) layout.findViewById(R.id.image);
        imageView.setTag(R.id.color, color);

        // Stamp colors load the small image into the view and preload the big one.
        if (color.isStamp()) {

            loadImage(color.getStampSmall(), color.getStamp(), imageView);

        } else {

            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_grid_color);
            // Other colors tint a shape drawable by multiplying it with the parsed color.
            drawable.setColorFilter(new PorterDuffColorFilter(Utils.parseColor(getContext(), color), PorterDuff.Mode.MULTIPLY));
            imageView.setImageDrawable(drawable);

        }

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Color color = (Color) v.getTag(R.id.color);
                PopColor.show(getContext(), color);
            }
        });

        return layout;
    }

    public FlexboxLayout addBox() {
        return (FlexboxLayout) inflate(getContext(), R.layout.component_cover_grid_flex_container, null);
    }

    /**
     * Changes only how the cell looks, never the Size value. With stockControllable, a value above
     * the maximum is shown as the maximum in the max color, e.g. value 6 with max 4 shows 4.
     * Otherwise only a maximum of 0 is flagged, and the cell then shows 0 whatever its value.
     */
    private void checkTextColor(TextView textView, int value, int maxValue) {

        if (stockControllable) {

            if (value > maxValue) {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMaxValue));
                textView.setText(String.valueOf(maxValue));
            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorProductTitle));
            }

        } else {

            if (maxValue == 0) {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMaxValue));
                textView.setText(String.valueOf(maxValue));

            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorProductTitle));
            }

        }
    }

    /**
     * text, when given, appears above the value. maxValue, when given, must parse as an integer,
     * or Integer.valueOf throws. Only clickable cells of sellable sizes in open packs get
     * handlers, and those write to size directly.
     */
    private ViewGroup addBoxRow(Size size, String maxValue, String text, Boolean clickable) {

        LinearLayout boxRowView = (LinearLayout) inflate(getContext(), R.layout.component_cover_grid_size, null);
        boxRowView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView textView = (TextView) boxRowView.findViewById(R.id.text);
        textView.setTypeface(FontsOverride.fontBook(getContext().getAssets()));
        if (!isLoading) textView.setText(size.getValue());

        if (text != null) {
            TextView textViewUp = (TextView) boxRowView.findViewById(R.id.text_up);
            textViewUp.setVisibility(VISIBLE);
            textViewUp.setTypeface(FontsOverride.fontBook(getContext().getAssets()));
            textViewUp.setText(text);
        }

        if (maxValue != null) {
            checkTextColor(textView, size.getInt(), Integer.valueOf(maxValue));
        }

        if (!clickable) return boxRowView;

        if (size.getSell() && !isClosedPack(mType)) {
            boxRowView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (isLoading) return;

                    // A null maxValue means no limit. A tap adds one when stock is not controlled
                    // and the maximum is positive, or when the next value fits. For example, with
                    // max 3 and value 3, uncontrolled stock goes to 4 but controlled stock reports
                    // the maximum; max 0 always reports.
                    int maximum = (maxValue == null) ? Integer.MAX_VALUE : Integer.valueOf(maxValue);

                    if ((!stockControllable && maximum > 0) || size.getInt() + 1 <= maximum) {

                        showTooltip(boxRowView);

                        size.setValue(size.getInt() + 1);
                        textView.setText(size.getValue());
                        showButtonClear(true);
                        callBack();

                    } else {
                        maxReachedCallBack();
                    }
                }
            });

            boxRowView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // Returning true consumes the long press, so no click follows. Only this cell
                    // is zeroed, and the clear button then depends on whether any quantity remains
                    // in any pack.
                    if (isLoading) return true;
                    size.setValue(0);
                    textView.setText("0");
                    showButtonClear((hasQuantity()));
                    callBack();
                    return true;
                }
            });

        } else if (mCanSell && (!isClosedPack(mType) || (mItem instanceof BrandSalesItem && mItem.isStockout()))) {
            boxRowView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorItemUnavailable));
            textView.setText(null);
        }

        return boxRowView;
    }

    /**
     * A new snackbar appears on each qualifying tap until its action stores the shown flag. mSnack
     * refers to the latest one and is returned by getSnackBar.
     */
    private void showTooltip(View boxRowView) {

        if (!Preferences.getToolTipShowed(false)) {
            mSnack = Snackbar.make(baseView, getContext().getString(R.string.long_press_to_zero), Snackbar.LENGTH_LONG)
                    .setAction(getContext().getString(R.string.allOk), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Preferences.setToolTipShowed(true);
                            mSnack.dismiss();
                        }
                    }).setActionTextColor(android.graphics.Color.WHITE);

            mSnack.show();
        }
    }

    /**
     * An empty label gives the blank corner cell.
     */
    private LinearLayout addBoxHeader(String text) {

        LinearLayout box_header = (LinearLayout) inflate(getContext(), R.layout.component_cover_grid_header, null);
        box_header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView textView = (TextView) box_header.findViewById(R.id.text);
        textView.setTypeface(FontsOverride.fontBook(getContext().getAssets()));
        textView.setText(text);

        return box_header;
    }

    /**
     * Re-renders with loading off while keeping hideClear. Pack-level quantities used by the
     * closed-pack stepper are not changed here.
     */
    public void zeroAllData() {
        if (mPacks == null || mPacks.isEmpty()) return;
        for (Packs p : mPacks) {
            for (Iten i : p.getItens()) {

                if (i == null || i.getSizes() == null) continue;
                for (Size s : i.getSizes()) {
                    s.setValue(0);
                }
            }
        }
        setData(mItem, mPacks, false);
    }

    /**
     * mType must be non-null, since equals is called on it. Types "3" to "6" count as closed.
     */
    public static boolean isClosedPack(String mType) {
        return mType.equals("3") | mType.equals("4") | mType.equals("5") || mType.equals("6") ;
    }

    /**
     * Every color pack type is also a closed pack type.
     */
    public static boolean isColorPack(String mType) {
        return mType.equals("4") || mType.equals("5") || mType.equals("6");
    }

    /**
     * Reads the field set by setData, so calling it before setData dereferences null.
     */
    public boolean isOpenPackColor() {
        return mType.equals("1");
    }

    public void setSizeChange(OnBoxChange boxChange) {
        mBoxChange = boxChange;
    }

    public void setOnMaxReached(OnMaxReached onMaxReached) {
        mOnMaxReached = onMaxReached;
    }

    /**
     * Returns true when any quantity is non-zero, or when a closed pack has an
     * attended quantity. Returns false when there are no packs.
     */
    public boolean hasQuantity() {

        boolean total = false;

        if (mPacks == null || mPacks.isEmpty()) return false;

        for (Packs p : mPacks) {

            for (Iten i : p.getItens()) {

                if (i == null || i.getSizes() == null) continue;

                for (Size s : i.getSizes()) {

                    if (s.getInt() != 0) {
                        total = true;
                    }

                }
            }

            // For closed packs, a non-zero attended pack quantity also counts; it is checked once
            // per pack.
            if (isClosedPack(mType) && p.getQtyAttended() != 0) {
                total = true;
            }
        }

        return total;
    }

    public Snackbar getSnackBar() {
        return mSnack;
    }

    private int countTotalAttended(Iten item) {
        return 0;
    }

    private int countTotalRequested(Iten item) {
        return 0;
    }

    /**
     * No code here resets the flag, so later showButtonClear calls never show the button.
     */
    public void disableCancelButton() {
        mDisableCancelButton = true;
        showButtonClear(false);
    }

    /**
     * Callbacks for loop: one call per size, carrying the attended Size when the item has attended
     * data.
     */
    public interface Each {
        void eachSizeAttended(Size size, Size attended);

        void eachSize(Size size);
    }

    public interface OnBoxChange {
        void proccess(BrandSalesItem item, boolean onActivityResult);
    }

    public interface OnMaxReached {
        void maxReached();
    }

}
