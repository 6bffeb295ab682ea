package com.theartofdev.edmodo.cropper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import android.text.Html
import android.view.View
import com.google.android.gms.ads.AdSize
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import unnamed.BeanDefinition
import unnamed.ClassQualifier
import unnamed.Episode
import unnamed.InjectionContextHolder
import unnamed.InjectionModule
import unnamed.ParametersHolder
import unnamed.Qualifier
import unnamed.Scope
import kotlin.reflect.KClass

/**
 * The app's own static helpers, merged under the image cropper's class name: view visibility,
 * the device id, html text, speed labels and the dependency-container calls. Its last block is
 * the cropper's own API as the app calls it, answered by the crop screen stand-in in stubs/sdk.
 */
object CropImage {

    /** Hides the view (GONE) when [gone] is true, else shows it. */
    @JvmStatic
    fun x(view: View, gone: Boolean) {
        view.visibility = if (gone) View.GONE else View.VISIBLE
    }

    /** Hides the view (GONE). */
    @JvmStatic
    fun v(view: View) {
        view.visibility = View.GONE
    }

    /** Shows the view (VISIBLE). */
    @JvmStatic
    fun X(view: View) {
        view.visibility = View.VISIBLE
    }

    /** The device id the server knows this install by (ANDROID_ID). */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun l(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "device_id"

    /** The adaptive banner size for the screen's width, in dp. */
    @JvmStatic
    fun h(activity: Activity): AdSize {
        val metrics = activity.resources.displayMetrics
        // The width in dp is pixels over density, truncated: 1080 px at density 2.625 gives 411.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (metrics.widthPixels / metrics.density).toInt())
    }

    /** Html text, such as "<b>500</b>", as styled text. */
    @JvmStatic
    fun g(html: String): CharSequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)

    /** A playback speed label such as "1.5x" as its factor, or null when it names none. */
    @JvmStatic
    fun r(label: String): Float? = label.trim().removeSuffix("x").toFloatOrNull()

    /**
     * The block of 50 episodes (the detail screen's page size) that holds episode [number] (1-based)
     * of [total], e.g. 57 of 120 gives 51-100.
     */
    @JvmStatic
    fun m(total: Int, number: Int): Episode {
        // Clamps number into 1..total (just 1 when total is 0 or less), then rounds down to the
        // block start: 57 gives (56 / 50) * 50 + 1 = 51, and 120 gives 101.
        val start = (number.coerceIn(1, maxOf(total, 1)) - 1) / 50 * 50 + 1
        // The end is the block's last number cut at total but never below start: 57 of 120 ends at
        // 100, 101 of 120 ends at 120, and a total of 0 gives 1-1.
        return Episode(start, minOf(start + 49, maxOf(total, start)))
    }

    private var declaring: InjectionModule? = null

    /** A module built by [declaration]; the flags are the module's default definition options. */
    @JvmStatic
    fun I(createdAtStart: Boolean, override: Boolean, declaration: (InjectionModule) -> Unit, mask: Int): InjectionModule {
        val module = InjectionModule(createdAtStart, override)
        val outer = declaring
        declaring = module
        declaration(module)
        declaring = outer
        return module
    }

    /** Includes [module] in the module being declared, so it loads with it. */
    @JvmStatic
    fun F(module: InjectionModule) {
        declaring?.includes?.add(module)
    }

    /** Marks the definition as a view model's. */
    @JvmStatic
    fun L(definition: BeanDefinition<*>) {
        definition.isViewModel = true
    }

    /** The application context the container was started with. */
    @JvmStatic
    fun a(scope: Scope): Context = scope.get(Context::class, null, null)

    /** Runs [block] and gives how long it took, in milliseconds. */
    @JvmStatic
    fun G(block: () -> Unit): Double {
        val start = System.nanoTime()
        block()
        // Elapsed nanoseconds over a million give fractional milliseconds: 2,500,000 ns yields
        // 2.5.
        return (System.nanoTime() - start) / 1_000_000.0
    }

    /** The scope of this fragment (keyed by its class), created on first use and closed with it. */
    @JvmStatic
    fun k(fragment: Fragment): Scope {
        val registry = InjectionContextHolder.get().container.scopeRegistry
        // The key joins the class name with the identity hash, so two live instances of one
        // fragment class get separate scopes, while a fragment always maps back to its own.
        val id = fragment.javaClass.name + "@" + System.identityHashCode(fragment)
        // The destroy observer is added only when the scope is created, so each scope is closed
        // once, when its fragment's lifecycle reaches ON_DESTROY.
        return registry.scopes[id] ?: registry.createScope(id, ClassQualifier(fragment::class), fragment).also { scope ->
            fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) scope.close()
            })
        }
    }

    /** The view model [clazz] of [owner], built from [scope] the first time. */
    @JvmStatic
    fun <T : ViewModel> u(
        scope: Scope, owner: ViewModelStoreOwner, clazz: KClass<T>, qualifier: Qualifier?,
        parameters: (() -> ParametersHolder)?
    ): T = ViewModelProvider(owner, object : ViewModelProvider.Factory {
        // The provider calls this factory only when the owner's store has no instance for clazz
        // yet; later calls return the stored one, so qualifier and parameters apply only to the
        // first build.
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
            modelClass.cast(scope.get(clazz, qualifier, parameters))!!
    }).get(clazz.java)

    /** The view model [clazz] shared by the fragment's activity, from the root scope. */
    @JvmStatic
    fun <T : ViewModel> s(fragment: Fragment, clazz: KClass<T>, qualifier: Qualifier?, parameters: (() -> ParametersHolder)?): T =
        t(fragment.requireActivity(), clazz, qualifier, parameters)

    /** The view model [clazz] of [owner], from the root scope. */
    @JvmStatic
    fun <T : ViewModel> t(owner: ViewModelStoreOwner, clazz: KClass<T>, qualifier: Qualifier?, parameters: (() -> ParametersHolder)?): T =
        u(InjectionContextHolder.get().container.rootScope(), owner, clazz, qualifier, parameters)

    /** The crop screen's request code and result extra, as the image cropper library names them. */
    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203
    const val CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT"

    /** A builder for the crop screen. */
    @JvmStatic
    fun activity() = ActivityBuilder()

    /**
     * Carries no options, so every start opens the same crop screen.
     */
    class ActivityBuilder {
        /** Opens the crop screen; its result comes back to [fragment]'s onActivityResult. */
        fun start(context: Context, fragment: Fragment) =
            fragment.startActivityForResult(Intent(context, CropImageActivity::class.java), CROP_IMAGE_ACTIVITY_REQUEST_CODE)
    }

    /** The crop screen's result: [b] is the cropped image. */
    class ActivityResult(@JvmField val b: Uri) : Parcelable {
        /**
         * Only the uri is written, so it is the whole parceled state that createFromParcel reads
         * back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeParcelable(b, flags)

        override fun describeContents() = 0

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field Android looks up
         * to rebuild the parcel.
         */
        companion object CREATOR : Parcelable.Creator<ActivityResult> {
            /**
             * The !! throws if the parcel held a null uri.
             */
            override fun createFromParcel(parcel: Parcel) =
                ActivityResult(parcel.readParcelable(Uri::class.java.classLoader)!!)

            override fun newArray(size: Int) = arrayOfNulls<ActivityResult>(size)
        }
    }
}
