/*
 * Shows one product's detail screen from the item passed in its arguments: image pager, prices,
 * texts and a quantity grid whose changes are written to the cart database on a worker thread.
 * onCreate reads the arguments, starts the worker thread and builds the view model. onViewCreated
 * then runs setupComponents, and setupComponents calls its steps in a fixed order. Two database
 * observers drive the grid: one from CartManager, which follows the view's lifetime, and one made
 * when the cart opens, which follows the activity. onDestroyView removes that second one and
 * releases the view-bound state. onResume refreshes the stock-control flag from the remote
 * configs.
 */
package com.telravia.vesti.search

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.telravia.vesti.R
import com.telravia.vesti.cart.CartManager
import com.telravia.vesti.cart.CartUtil
import com.telravia.vesti.component.CoverGrid
import com.telravia.vesti.component.WrapContentViewPager
import com.telravia.vesti.component.adapters.CustomItemClickListener
import com.telravia.vesti.component.adapters.FilterAdapter
import com.telravia.vesti.component.adapters.SlideImagesAdapter
import com.telravia.vesti.databinding.FragmentProductBinding
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Resource
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.api.BrandSalesItem
import com.telravia.vesti.rest.models.api.ConfigResponse
import com.telravia.vesti.rest.models.api.Image
import com.telravia.vesti.room.CartDataBase
import com.telravia.vesti.room.DbWorkerThread
import com.telravia.vesti.util.ConfigsHelper
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Preferences
import com.telravia.vesti.util.Utils

import me.relex.circleindicator.CircleIndicator

class ProductFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener,
    CustomItemClickListener {

    /**
     * onCreate reads BUNDLE_PRODUCT and SCHEME_URL from the arguments; onItemClick writes the two
     * image keys for the zoom screen. The cart button writes the literal "scheme_url", which has
     * the same value as SCHEME_URL.
     */
    companion object {

        const val BUNDLE_PRODUCT = "product"
        const val BUNDLE_PRODUCT_IMAGE = "product_images"
        const val BUNDLE_PRODUCT_IMAGE_CURRENT_POSITION = "current_position"
        const val SCHEME_URL = "scheme_url"
    }

    private lateinit var myActivity: BaseActivity
    private lateinit var product: BrandSalesItem
    private lateinit var cartManager: CartManager
    /**
     * Made and started in onCreate and quit only in onDestroy, so one thread serves every view
     * this fragment creates.
     */
    private lateinit var dbWorkerThread: DbWorkerThread
    /**
     * Nullable because onDestroyView sets it to null; startDataBase fills it again in onCreate and
     * onViewCreated.
     */
    private var dataBase: CartDataBase? = null
    /**
     * When true, the next change that leaves the product non-empty animates the cart icon once and
     * resets the flag.
     */
    private var runAnnimation: Boolean = false
    /**
     * Set only by initDataBaseObserver; null means no activity-scoped cart observer is attached.
     */
    private var ldDataBaseObserver: LiveData<BrandSalesItem>? = null
    private var ldObserver: Observer<BrandSalesItem>? = null
    /**
     * Filled from product.images by setupImageViewPager and emptied in onDestroyView, so each new
     * view refills it without duplicates.
     */
    private var imageArrayList = ArrayList<Image>()
    /**
     * Rebuilt on each share; it holds only the images that loaded and gave a local URI.
     */
    private val imageUriArray = ArrayList<Uri>()
    lateinit var viewModel: ProductViewModel
    private lateinit var brandSchemeUrl: String


    /**
     * Starts from the cached preference, with false as the default, until onResume gets a fresh
     * config.
     */
    private var hasStockControl: Boolean = Preferences.getHasStockControl(false)

    protected inline fun <reified VM : ViewModel> viewModelFactory(crossinline f: () -> VM): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T = f() as T
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both arguments are required: a missing bundle or product makes the !! or the cast throw.
        product = arguments!!.getSerializable(BUNDLE_PRODUCT) as BrandSalesItem
        brandSchemeUrl = arguments!!.getString(SCHEME_URL)

        dbWorkerThread = DbWorkerThread("dbWorkerThread")
        dbWorkerThread.start()
        // Must run before the factory below, since that factory reads dataBase!! when it builds
        // ProductViewModel.
        startDataBase()

        // The factory runs only when the provider has no ProductViewModel stored for this
        // fragment, so a kept model keeps the database and scheme URL it was built with.
        viewModel = ViewModelProviders.of(
            this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    return ProductViewModel(
                        activity!!.application,
                        dataBase!!,
                        brandSchemeUrl) as T
                }
            }).get(ProductViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val binding: FragmentProductBinding =
                DataBindingUtil.inflate(layoutInflater, R.layout.fragment_product, container, false)
            binding.viewModel = viewModel
            // Lets LiveData in the view model update the bound layout while this fragment is
            // active.
            binding.lifecycleOwner = this
            return binding.root


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        myActivity = activity as BaseActivity
        // onDestroyView drops dataBase; a view created again (back from the back stack) takes it again.
        startDataBase()

        view.findViewById<ProgressBar>(R.id.product_progress_bar).visibility = View.GONE
        view.findViewById<ScrollView>(R.id.product_scroll_view).visibility =
                View.VISIBLE
        // Runs only after myActivity is set, because the listener and font steps read it.
        setupComponents()


    }

    /**
     * The order matters: setupCartManager must come before setupGridProduct, because the grid's
     * change callback uses the lateinit cartManager. setupImageViewPager fills imageArrayList,
     * which onItemClick later passes on.
     */
    fun setupComponents(){
        setupOnClickListeners()
        setupFontOverride()
        setupImageViewPager()
        setupProductPrice()
        setupCartManager()
        setupGridProduct()
        setOnScrollViewBehavior()
    }

    override fun onResume() {
        super.onResume()
        // Fetched again on every resume. The observer removes itself after the first SUCCESS or
        // ERROR, and any other status leaves it attached.
        val liveData = ApiUtil.getConfigs(context!!, getString(R.string.schemeUrl))
        liveData.observe(this, object : Observer<Resource<ConfigResponse>> {
            override fun onChanged(configsResponse: Resource<ConfigResponse>?) {
                when (configsResponse!!.status) {
                    Status.SUCCESS -> {
                        configsResponse.data?.let {
                            // Cached values from these calls are read elsewhere, for example
                            // shouldShowBrandName in setupProductPrice on the next view built.
                            hasStockControl = ConfigsHelper.hasStockControl(it)
                            Preferences.setHasStockControl(hasStockControl)
                            Preferences.setFreightAuction(ConfigsHelper.getFrightAuction(it))
                            Preferences.setShowBrandName(ConfigsHelper.getShowBrandName(it))
                        }
                        // The grid gets the stock-control flag of this response, or with no data
                        // the cached preference or the value from an earlier response.
                        view!!.findViewById<CoverGrid>(R.id.grid_product).setStockControllable(hasStockControl)
                        liveData.removeObserver(this)

                    }
                    Status.ERROR -> {
                        // On error the grid keeps the stock-control flag it already had.
                        liveData.removeObserver(this)
                    }
                    else -> {}
                }
            }

        })

    }





    private fun setupOnClickListeners() {
        view!!.findViewById<ImageButton>(R.id.back_home).setOnClickListener(myActivity.homeBackListener)
        view!!.findViewById<ImageButton>(R.id.productShareButton).setOnClickListener { shareImages() }

        // Besides opening the cart, this attaches the activity-scoped observer, so this fragment's
        // product stays in step with cart edits while its view waits on the back stack.
        view!!.findViewById<ImageButton>(R.id.cart_icon).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("scheme_url", brandSchemeUrl)
            val frag = CartFragment()
            frag.arguments = bundle
            myActivity.replaceFragment(frag)
            initDataBaseObserver()

        }


        view!!.findViewById<Button>(R.id.buttonContinueShopping)
                .setOnClickListener {
                    it.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale))
                    // Runs the scale animation and the back action together; the animation may be
                    // cut off as the screen leaves.
                    myActivity.backPressed()
                }
    }

    private fun setupFontOverride() {
        view!!.findViewById<TextView>(R.id.productCompanyNameTextView).typeface = FontsOverride.fontHeavy(myActivity.assets)
        view!!.findViewById<TextView>(R.id.productBrandNameTextView).typeface = FontsOverride.fontHeavy(myActivity.assets)
        view!!.findViewById<TextView>(R.id.productTitleTextView).typeface = FontsOverride.fontMedium(myActivity.assets)
        view!!.findViewById<TextView>(R.id.productReferenceTextView).typeface = FontsOverride.fontBook(myActivity.assets)
        view!!.findViewById<TextView>(R.id.productCompositionTextView).typeface = FontsOverride.fontBook(myActivity.assets)
        view!!.findViewById<TextView>(R.id.productDescriptionTextView).typeface = FontsOverride.fontBook(myActivity.assets)
        view!!.findViewById<Button>(R.id.buttonContinueShopping)
                .typeface = FontsOverride.fontHeavy(myActivity.assets)
    }

    private fun setupImageViewPager() {
        Glide.with(myActivity)
            .load(product.icon)
            .apply(RequestOptions.circleCropTransform())
            .into(view!!.findViewById<ImageView>(R.id.brandIconImageView))
        view!!.findViewById<TextView>(R.id.productCompanyNameTextView).text = product.companyName
        // Appends rather than replaces, which relies on onDestroyView having cleared the list.
        for (image in product.images) {
            imageArrayList.add(image)
        }
        view!!.findViewById<WrapContentViewPager>(R.id.productImageViewPager).adapter =
                SlideImagesAdapter(activity!!, imageArrayList, this)
        view!!.findViewById<CircleIndicator>(R.id.circleIndicator)
                .setViewPager(view!!.findViewById<WrapContentViewPager>(R.id.productImageViewPager))
        // The indicator is hidden only for exactly one image; with zero or several images it stays
        // visible.
        if (imageArrayList.size == 1) {
            view!!.findViewById<CircleIndicator>(R.id.circleIndicator).visibility = View.GONE
        }
    }

    private fun setupProductPrice() {
        view!!.findViewById<TextView>(R.id.productCurrencyTextView).typeface = FontsOverride.fontHeavy(myActivity.assets)
        view!!.findViewById<TextView>(R.id.productPriceTextView).typeface = FontsOverride.fontHeavy(myActivity.assets)
        // Without a promotion, only the normal price shows, in the normal price colour. With one,
        // product.price becomes the struck-through old price and priceOff becomes the main price.
        // For example, price 100 and priceOff 80 show a struck 100 beside 80.
        if (!product.isPromotion) {
            view!!.findViewById<TextView>(R.id.productOldCurrencyTextView).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.productOldPriceTextView).visibility =
                    View.GONE
            view!!.findViewById<TextView>(R.id.productCurrencyTextView)
                    .setTextColor(resources.getColor(R.color.colorNormalPrice))
            view!!.findViewById<TextView>(R.id.productPriceTextView)
                    .setTextColor(resources.getColor(R.color.colorNormalPrice))
            view!!.findViewById<TextView>(R.id.productPriceTextView).text =
                Utils.getFormattedPrice(product.price)
        } else {
            // Adds the strike-through bit with OR, keeping any paint flags already set.
            view!!.findViewById<TextView>(R.id.productOldCurrencyTextView).paintFlags =
            view!!.findViewById<TextView>(R.id.productOldCurrencyTextView).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            view!!.findViewById<TextView>(R.id.productOldPriceTextView).paintFlags =
            view!!.findViewById<TextView>(R.id.productOldPriceTextView).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            view!!.findViewById<TextView>(R.id.productOldCurrencyTextView).typeface = FontsOverride.fontMedium(myActivity.assets)
            view!!.findViewById<TextView>(R.id.productOldPriceTextView).typeface = FontsOverride.fontMedium(myActivity.assets)
            view!!.findViewById<TextView>(R.id.productOldPriceTextView).text =
                Utils.getFormattedPrice(product.price)
            view!!.findViewById<TextView>(R.id.productPriceTextView).text =
                Utils.getFormattedPrice(product.priceOff)
        }
        // Reads the flag that onResume stores, so a change appears only when the view is built
        // again.
        if (Preferences.shouldShowBrandName())
            view!!.findViewById<TextView>(R.id.productBrandNameTextView).text = product.brandName
        else
            view!!.findViewById<TextView>(R.id.productBrandNameTextView).visibility = View.GONE
        // Each optional text below is hidden when null or empty, so no blank row is left in the
        // layout.
        if (product.name.isNullOrEmpty()) {
            view!!.findViewById<TextView>(R.id.productTitleTextView).visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(R.id.productTitleTextView).text = product.name
        }
        if (product.code.isNullOrEmpty()) {
            view!!.findViewById<TextView>(R.id.productReferenceTextView).visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(R.id.productReferenceTextView).text = product.code
        }
        if (product.composition.isNullOrEmpty()) {

            view!!.findViewById<TextView>(R.id.productCompositionTextView).visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(R.id.productCompositionTextView).text =
                product.composition
        }
        if (product.description.isNullOrEmpty()) {
            view!!.findViewById<TextView>(R.id.productDescriptionTextView).visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(R.id.productDescriptionTextView).text = product.description
        }
    }

    /**
     * The observer follows this fragment's lifetime. A stored cart row puts its quantities into
     * the grid; no row zeroes the product's quantities first, so the grid shows an empty
     * selection. Both calls pass false where the first fill in setupGridProduct passes true.
     */
    private fun setupCartManager() {
        cartManager = CartManager(dataBase!!, dbWorkerThread, brandSchemeUrl)
        cartManager.getCartItem(product.id).observe(this, object : Observer<BrandSalesItem> {
            override fun onChanged(item: BrandSalesItem?) {
                if (item != null) {
                    view!!.findViewById<CoverGrid>(R.id.grid_product)
                            .setData(item, item.packs, false)
                } else {
                    clearProductItems(product)
                    view!!.findViewById<CoverGrid>(R.id.grid_product)
                            .setData(product, product.packs, false)
                }
            }
        })
    }

    private fun setupGridProduct() {
        // First fill from the passed product; the cart observer above may replace it as soon as
        // its data arrives.
        view!!.findViewById<CoverGrid>(R.id.grid_product).setData(product, product.packs, true)
        if (CartUtil.isProductEmpty(product)) {
            runAnnimation = true
        }
        view!!.findViewById<CoverGrid>(R.id.grid_product)
                .setSizeChange(object : CoverGrid.OnBoxChange {
                    override fun proccess(item: BrandSalesItem, fromUser: Boolean) {

                        // Drops the activity-scoped observer before writing, so after this edit
                        // only the CartManager observer follows the row.
                        if (ldDataBaseObserver != null) {
                            ldDataBaseObserver!!.removeObserver(ldObserver!!)
                            ldDataBaseObserver = null
                        }
                        // The freight record is deleted on every quantity change, before the
                        // product row is written or removed.
                        cartManager.deleteFreightInDatabase()
                        // An empty selection deletes the row and re-arms the animation; a
                        // non-empty one inserts the row and animates the icon only on the change
                        // from empty.
                        if (CartUtil.isProductEmpty(item)) {
                            runAnnimation = true
                            cartManager.removeProductDataInDataBase(item.id)
                        } else {
                            cartManager.insertProductDataInDataBase(item)
                            if (runAnnimation) {
                                runAnnimation = false
                                val myAnim = AnimationUtils.loadAnimation(context, R.anim.cart_anim)
                                view!!.findViewById<ImageButton>(
                                    R.id.cart_icon
                                ).startAnimation(myAnim)
                            }
                        }
                    }
                })
        view!!.findViewById<CoverGrid>(R.id.grid_product)
                .setOnMaxReached(object : CoverGrid.OnMaxReached {
                    override fun maxReached() {
                        val toast =
                                Toast.makeText(context, getString(R.string.grid_maximum_reached), Toast.LENGTH_SHORT)
                        // Shown at the top, centred, 200 pixels below the top edge.
                        toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 200)
                        toast.show()
                    }
                })
    }

    private fun setOnScrollViewBehavior() {
        // Any scroll of the detail view closes a snackbar the grid is showing.
        view!!.findViewById<ScrollView>(R.id.product_scroll_view).viewTreeObserver
                .addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
                    override fun onScrollChanged() {
                        if (view!!.findViewById<CoverGrid>(R.id.grid_product) != null) {
                            if (view!!.findViewById<CoverGrid>(R.id.grid_product).snackBar != null) {
                                if (view!!.findViewById<CoverGrid>(R.id.grid_product).snackBar.isShown) {
                                    view!!.findViewById<CoverGrid>(R.id.grid_product).snackBar.dismiss()
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Sets each pack's qty to 0. Only when ptype is "1" or "2" are the size values inside each
     * pack's itens also set to "0". For ptype "3", for example, only the pack totals are reset.
     */
    private fun clearProductItems(product: BrandSalesItem) {
        for (packs in product.packs) {
            packs.qty = 0
            if (product.ptype != "1" && product.ptype != "2") continue
            for (iten in packs.itens) {
                for (size in iten.sizes) {
                    size.value = "0"
                }
            }
        }
    }

    private fun initDataBaseObserver() {
        // Registers at most once until onDestroyView or a grid change clears the field, so
        // repeated cart opens add no second observer.
        if (ldDataBaseObserver != null) return
        ldDataBaseObserver = dataBase!!.cartDataDao().getCartItem(product.id)

        ldObserver = object : Observer<BrandSalesItem> {
            override fun onChanged(item: BrandSalesItem?) {
                if (item != null) {
                    // Replacing product means later shares, grid fills and observers use the
                    // stored cart row instead of the passed argument.
                    product = item
                } else {
                    clearProductItems(product)
                }
                // Also sets runAnnimation when the product is empty, so the next addition animates
                // the cart icon again.
                if (view!!.findViewById<CoverGrid>(R.id.grid_product) != null) {

                    if (CartUtil.isProductEmpty(product)) {
                        runAnnimation = true
                    }
                    view!!.findViewById<CoverGrid>(R.id.grid_product)
                            .setData(product, product.packs, false)

                }

            }

        }
        // Bound to the activity rather than this fragment, so it stays active after the fragment's
        // view goes away. That is why onDestroyView and the grid callback remove it explicitly.
        ldDataBaseObserver!!.observe(activity!!, ldObserver!!)

    }

    private fun startDataBase() {
        dataBase = CartDataBase.getInstance(activity!!)
    }

    /**
     * Sends every collected URI in one multi-item share intent, grants read access to the receiver
     * and limits the intent to one package. If startActivity throws, for example because that
     * package is not installed, a long toast is shown.
     */
    private fun sendToWhatsApp() {
        val whatsappIntent = Intent()
        whatsappIntent.action = Intent.ACTION_SEND_MULTIPLE
        whatsappIntent.type = "image/*"
        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        whatsappIntent.setPackage("com.whatsapp")
        whatsappIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray)

        try {
            startActivity(whatsappIntent)
        } catch (ex: Exception) {
            Toast.makeText(
                activity,
                "É necessário que o WhatsApp esteja instalado para poder compartilhar imagens",
                Toast.LENGTH_LONG
            ).show()
        }

    }

    private fun shareImages() {
        imageUriArray.clear()
        // Counts finished loads, failed or successful; the share goes out when the count reaches
        // the number of images.
        var cont = 0
        // With no images there is nothing to share, and no load would hide the indicator.
        if (product.images.isEmpty()) return
        // Hidden again in whichever callback brings cont up to the image count.
        myActivity.showLoading()
        for (image in product.images) {
            // Each image loads on its own request, so callbacks can arrive in any order. With 3
            // images where one fails, cont reaches 3 and the share holds the 2 that loaded.
            Glide.with(context!!)
                .asBitmap()
                .load(image.url + image.filename)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        cont++
                        if (cont == product.images.size) {
                            myActivity.hideLoading()
                            sendToWhatsApp()
                        }
                        // Returning false lets Glide go on with its normal handling after this
                        // callback.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        cont++
                        val uri: Uri? = Utils.getLocalBitmapUri(resource, activity)
                        if (uri != null) {
                            imageUriArray.add(uri)
                        }
                        if (cont == product.images.size) {
                            myActivity.hideLoading()
                            sendToWhatsApp()
                        }

                        return false
                    }


                })
                .submit()
        }
    }

    override fun onRefresh() {
        TODO("not implemented")
    }

    /**
     * Opens the zoom pager with the full image list and the tapped index, so it opens on the image
     * that was touched.
     */
    override fun onItemClick(v: View?, position: Int) {
        val bundle = Bundle()
        bundle.putSerializable(BUNDLE_PRODUCT_IMAGE, imageArrayList)
        bundle.putInt(BUNDLE_PRODUCT_IMAGE_CURRENT_POSITION, position)
        val frag = ProductZoomViewPager()
        frag.arguments = bundle
        myActivity.replaceFragment(frag)
    }

    override fun rowItemClick(v: View?, position: Int) {
        TODO("not implemented")
    }

    override fun onFilterItemClick(v: View?, position: Int, adapter: FilterAdapter?) {
        TODO("not implemented")
    }

    override fun onCartItemClick(view: View?, position: Int) {
        TODO("not implemented")
    }

    /**
     * Runs before super so view is still non-null for the lookups below. Everything released here
     * is rebuilt by onViewCreated and setupComponents when the view is created again.
     */
    override fun onDestroyView() {
        if (ldDataBaseObserver != null) {
            ldDataBaseObserver!!.removeObserver(ldObserver!!)
        }
        view!!.findViewById<ImageButton>(R.id.back_home).setOnClickListener(null)
        view!!.findViewById<ImageButton>(R.id.productShareButton).setOnClickListener(null)
        view!!.findViewById<ImageButton>(R.id.cart_icon).setOnClickListener(null)
        ldDataBaseObserver = null
        ldObserver = null
        imageArrayList.clear()
        imageUriArray.clear()
        dataBase = null
        // Detaching the adapter and indicator releases the pager's links to this fragment and its
        // image list.
        view!!.findViewById<WrapContentViewPager>(R.id.productImageViewPager).adapter = null
        view!!.findViewById<CircleIndicator>(R.id.circleIndicator).setViewPager(null)
        Glide.get(context!!).clearMemory()
        Runtime.getRuntime().gc()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Quit here rather than in onDestroyView because the same thread serves every view of this
        // fragment instance.
        dbWorkerThread.quit()
        super.onDestroy()
    }


}
