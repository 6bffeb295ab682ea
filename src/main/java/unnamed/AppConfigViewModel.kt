/*
 * Holds app-wide state for the screens as LiveData: user identity, remote app config, ad flags,
 * coin config and theme. Requests run through movieRepository.remoteDataSource on the io scheduler
 * and deliver on the main-thread scheduler to inner ResultObserver subclasses. Those observers
 * cast the response, update LiveData and write selected values to appPreferences.preferences so
 * the values outlast the process. Each request's observer is added to compositeDisposable so its
 * subscription is tracked with the view model. The userId and userName getters read those stored
 * preferences back, so they reflect the last successful response rather than the in-memory
 * LiveData.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pririvio.base.api.model.AdData
import com.pririvio.base.api.model.AppConfigData
import com.pririvio.base.api.model.AppThemeConfig
import com.pririvio.base.api.model.CoinConfigData
import com.pririvio.base.api.model.Error
import com.pririvio.base.api.model.IPGeolocationData
import com.pririvio.base.api.model.SetUserNameRequest
import com.pririvio.base.api.model.UserInfo
import com.pririvio.base.datahandling.ResultObserver
import com.pririvio.base.datahandling.retrofitResponseToResult

class AppConfigViewModel(
    context: Context,
    val movieRepository: MovieRepository,
    val appPreferences: AppPreferences
) : BaseViewModel() {
    /** Set true to bring an open detail screen back to portrait. */
    val requestPortrait = MutableLiveData<Boolean>()
    val inReviewLiveData = MutableLiveData<Boolean>()
    val appConfigLiveData = MutableLiveData<AppConfigData>()
    val showAdsInPlayerLiveData = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()
    @JvmField
    var userInfoLiveData: MutableLiveData<UserInfo> = MutableLiveData()
    @JvmField
    var errorLiveData: MutableLiveData<Error> = MutableLiveData()
    val coinConfigLiveData = MutableLiveData<CoinConfigData>()
    val coinConfigLoadingLiveData = MutableLiveData<Boolean>()
    /**
     * Replaced by the config's userAgent when a response carries one; until then this default is
     * returned.
     */
    var userAgent: String =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36"
    @JvmField
    var adsEnabled: Boolean = false
    /**
     * 300000 ms is five minutes; a config's timeShowAdsDetail overwrites it with its raw number,
     * without unit conversion.
     */
    var adsIntervalMs: Long = 300000L
    val adDataLiveData = MutableLiveData<AdData>()
    val adsFlagLiveData = MutableLiveData<Boolean>()
    val castFlagLiveData = MutableLiveData<Boolean>()
    val sideFlagLiveData = MutableLiveData<Boolean>()
    val bannerFlagLiveData = MutableLiveData<Boolean>()
    val ipGeolocationLiveData = MutableLiveData<IPGeolocationData>()
    val appThemeLiveData = MutableLiveData<AppThemeConfig?>()

    // Other names the screens use for the members above.
    val fanInitializedLiveData get() = sideFlagLiveData
    /**
     * Each getter returns the same LiveData instance as the member it names, so observing either
     * name sees identical updates.
     */
    val admobInitializedLiveData get() = bannerFlagLiveData
    val tapjoyConnectedLiveData get() = adsFlagLiveData
    val fanEnabled get() = sideFlagLiveData
    val admobEnabled get() = bannerFlagLiveData
    val unityEnabled get() = castFlagLiveData
    /**
     * Read through a getter, so each call reports adsIntervalMs as it is at that moment, including
     * a value set by a later config.
     */
    val adInterval get() = adsIntervalMs

    /**
     * Seeds these two with false so observers get a defined value before any response arrives; the
     * other LiveData stay unset until their responses land.
     */
    init {
        inReviewLiveData.value = false
        loadingLiveData.value = false
    }

    fun loadUserInfo(deviceId: String) {
        var userId: Int? = appPreferences.getUserId()
        // -1 means no stored user id
        if (userId == -1) userId = null
        val remoteDataSource = movieRepository.remoteDataSource
        // getUserInfo receives null rather than -1 when no id is stored; subscribing on io and
        // observing on the main thread lets UserInfoObserver call setValue, which LiveData only
        // allows on the main thread.
        val result = remoteDataSource.movieApi.getUserInfo(userId, deviceId)
            .retrofitResponseToResult()
            .subscribeOn(remoteDataSource.schedulers.io())
            .observeOn(remoteDataSource.schedulers.androidMainThread())
        val observer = UserInfoObserver()
        result.subscribe(observer)
        // Registering the observer ties its subscription to compositeDisposable, so clearing that
        // container disposes it with the view model's other requests.
        compositeDisposable.add(observer)
    }

    /**
     * Read from appPreferences on each access, so it changes as soon as an observer stores a new
     * id.
     */
    val userId: Int
        get() = appPreferences.getUserId()

    @JvmName("currentUserId")
    fun getUserId() = userId

    val userName: String?
        get() = appPreferences.preferences.getString(KEY_USER_NAME, "")

    fun setLoading(isLoading: Boolean) {
        // Uses setValue, so it must be called on the main thread.
        loadingLiveData.value = isLoading
    }

    fun setUserName(username: String) {
        // Returns without sending a request when no user info has loaded yet or it has no userId,
        // so loadUserInfo must have succeeded first.
        val userId = userInfoLiveData.value?.userId ?: return
        val remoteDataSource = movieRepository.remoteDataSource
        val result = remoteDataSource.movieApi.setUserName(SetUserNameRequest(userId.toInt(), username))
            .retrofitResponseToResult()
            .subscribeOn(remoteDataSource.schedulers.io())
            .observeOn(remoteDataSource.schedulers.androidMainThread())
        val observer = SetUsernameObserver()
        result.subscribe(observer)
        compositeDisposable.add(observer)
    }

    inner class AppConfigObserver : ResultObserver<Any>() {
        override fun onSuccess(anyResponse: Any) {
            // Unchecked cast: a response of any other type throws ClassCastException here.
            val config = anyResponse as AppConfigData
            val data = config.data
            // Each field is applied only when non-null, so a partial config leaves earlier values
            // in place.
            data?.inReview?.let { inReviewLiveData.value = it }
            data?.showAdsInPlayer?.let {
                appPreferences.preferences.edit().putBoolean(
                    PREF_SHOW_ADS_IN_PLAYER, it
                ).apply()
            }
            data?.timeShowAdsDetail?.let {
                adsIntervalMs = it.toLong()
            }
            data?.castAppId?.let {
                CommonUtils.putStringPref(
                    appPreferences.preferences,
                    KEY_GOOGLE_CAST_APP_ID,
                    it
                )
            }
            data?.adData?.let { adData ->
                adDataLiveData.value = adData
                val admob = adData.admobData
                if (admob != null) {
                    // Both ids must be non-blank: appId "a" with bannerId " " gives false, since a
                    // string of only whitespace counts as blank.
                    adsEnabled = !admob.appId.isNullOrBlank() && !admob.bannerId.isNullOrBlank()
                }
            }
            data?.userAgent?.let {
                userAgent = it
            }
            // Posted after the fields above are updated, and postValue delivers later on the main
            // thread, so observers already see the new userAgent, interval and ad flags.
            appConfigLiveData.postValue(config)
        }

        /**
         * A failed config request changes nothing, so appConfigLiveData keeps its previous value
         * or stays unset.
         */
        override fun onError(err: Error) {
            // No-op
        }
    }

    inner class UserInfoObserver : ResultObserver<Any>() {
        override fun onError(err: Error) {
            errorLiveData.value = err
        }

        override fun onSuccess(anyResponse: Any) {
            val info = anyResponse as UserInfo
            userInfoLiveData.value = info
            info.userId?.let {
                // The stored id is what userId and loadUserInfo read on later calls.
                appPreferences.preferences.edit().putInt(KEY_USER_ID, it.toInt()).apply()
            }
            CommonUtils.putStringPref(
                appPreferences.preferences,
                KEY_USER_NAME,
                info.username ?: ""
            )
        }
    }

    /**
     * Handles setUserName responses exactly as UserInfoObserver handles loadUserInfo ones, so a
     * rename also refreshes userInfoLiveData and the stored id and name.
     */
    inner class SetUsernameObserver : ResultObserver<Any>() {
        override fun onError(err: Error) {
            errorLiveData.value = err
        }

        override fun onSuccess(anyResponse: Any) {
            val info = anyResponse as UserInfo
            userInfoLiveData.value = info
            info.userId?.let {
                appPreferences.preferences.edit().putInt(KEY_USER_ID, it.toInt()).apply()
            }
            CommonUtils.putStringPref(
                appPreferences.preferences,
                KEY_USER_NAME,
                info.username ?: ""
            )
        }
    }

    inner class CoinConfigObserver : ResultObserver<Any>() {
        override fun onSuccess(anyResponse: Any) {
            val config = anyResponse as CoinConfigData
            // postValue lets this be delivered to main-thread observers whichever thread calls
            // onSuccess.
            coinConfigLiveData.postValue(config)
        }

        override fun onError(err: Error) {
            // No-op
        }
    }

    inner class AppThemeConfigObserver : ResultObserver<Any>() {
        override fun onSuccess(anyResponse: Any) {
            val config = anyResponse as AppThemeConfig
            // Type values are stored as Int, while the normal and dark values below are stored as
            // strings; a null field leaves its previously stored value untouched.
            config.headerType?.let {
                appPreferences.preferences.edit().putInt(KEY_THEME_HEADER_TYPE, it.toInt()).apply()
            }
            config.headerNormalValue?.let {
                CommonUtils.putStringPref(
                    appPreferences.preferences,
                    KEY_THEME_HEADER_NORMAL_VALUE,
                    it
                )
            }
            config.headerDarkValue?.let {
                CommonUtils.putStringPref(
                    appPreferences.preferences,
                    KEY_THEME_HEADER_DARK_VALUE,
                    it
                )
            }
            config.sideMenuType?.let {
                appPreferences.preferences.edit().putInt(KEY_THEME_SIDE_MENU_TYPE, it.toInt()).apply()
            }
            config.sideMenuNormalValue?.let {
                CommonUtils.putStringPref(
                    appPreferences.preferences,
                    KEY_THEME_SIDE_MENU_NORMAL_VALUE,
                    it
                )
            }
            config.sideMenuDarkValue?.let {
                CommonUtils.putStringPref(
                    appPreferences.preferences,
                    KEY_THEME_SIDE_MENU_DARK_VALUE,
                    it
                )
            }
            // Posted after every field has been persisted, so observers reading preferences see
            // the new theme.
            appThemeLiveData.postValue(config)
        }

        override fun onError(err: Error) {
            // Posting null tells observers the theme request failed; the LiveData's type is
            // nullable for this case.
            appThemeLiveData.postValue(null)
        }
    }

    companion object {
        /**
         * These strings are preference names; changing one makes values already stored under the
         * old name unreadable.
         */
        private const val KEY_USER_ID = "user_id_key"
        private const val KEY_USER_NAME = "user_name_key"
        private const val PREF_SHOW_ADS_IN_PLAYER = "show_ads_id_player"
        private const val KEY_GOOGLE_CAST_APP_ID = "google_cast_app_id"
        private const val KEY_THEME_HEADER_TYPE = "theme_header_type"
        private const val KEY_THEME_HEADER_NORMAL_VALUE = "theme_header_normal_value"
        private const val KEY_THEME_HEADER_DARK_VALUE = "theme_header_dark_value"
        private const val KEY_THEME_SIDE_MENU_TYPE = "theme_side_menu_type"
        private const val KEY_THEME_SIDE_MENU_NORMAL_VALUE = "theme_side_menu_normal_value"
        private const val KEY_THEME_SIDE_MENU_DARK_VALUE = "theme_side_menu_dark_value"
    }

    fun setRequestPortrait(request: Boolean) {
        // Uses setValue, so it must be called on the main thread.
        requestPortrait.value = request
    }
}
