/*
 * Sets up process-wide state when the app starts: night mode from the stored dark-theme flag, a
 * dependency container holding the app's modules, a push topic subscription, a notification
 * channel and ad consent flags. The container steps run in a fixed order: register one global
 * context, create the application with a root scope definition, attach it, run the declaration
 * that sets the logger and loads modules, then start instances. All of this runs synchronously in
 * onCreate, before any activity exists.
 */
package com.pririvio.mainapp.application

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import com.google.firebase.messaging.FirebaseMessaging
import com.tapjoy.Tapjoy
import com.theartofdev.edmodo.cropper.CropImage
import com.unity3d.ads.metadata.MetaData
import com.pririvio.R
import unnamed.AdModules
import unnamed.ApiModules
import unnamed.AppLogger
import unnamed.AppModule
import unnamed.ApplicationContextDeclaration
import unnamed.ContextDeclaration
import unnamed.DatabaseModule
import unnamed.DefaultInjectionContext
import unnamed.InjectionApplication
import unnamed.InjectionContextHolder
import unnamed.InjectionModule
import unnamed.LogLevel
import unnamed.PlayerModules
import unnamed.PreferenceModules
import unnamed.RepositoryModules
import unnamed.ScopeSpec
import unnamed.StartInstancesTask
import unnamed.ViewModelModules

class MainApplication : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        // apply theme
        // This must run before any activity is created so the first one starts in the stored night
        // mode.
        val pref = applicationContext.getSharedPreferences("wiwi_pref", Context.MODE_PRIVATE)
        // A flag that was never stored reads as false, so the app starts in light mode.
        val isDarkTheme = pref.getBoolean("enable_dark_theme_key", false)
        if (isDarkTheme) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        // declaration of the dependency container, applied once the global context is registered
        val appDeclaration: (InjectionApplication) -> Unit = { app ->
            app.container.logger = AppLogger(LogLevel.ERROR)
            val application = this@MainApplication
            if (app.container.logger.isAt(LogLevel.INFO)) {
                app.container.logger.log(LogLevel.INFO, "[init] declare Android Context")
            }
            if (application is Application) {
                // The application instance is loaded twice, once wrapped in
                // ApplicationContextDeclaration here and once in ContextDeclaration below.
                app.container.loadModules(listOf(CropImage.I(false, false, ApplicationContextDeclaration(application), 3)))
            }

            app.container.loadModules(listOf(CropImage.I(false, false, ContextDeclaration(application), 3)))

            getModules()?.let { modules ->
                app.container.loadModules(modules)
            }

            val registry = app.container.scopeRegistry
            if (registry.rootScope == null) {
                // The root scope is created only if it is missing, so an existing root scope is
                // never replaced.
                registry.rootScope = registry.createScope("-Root-", ScopeSpec.ROOT_QUALIFIER, null)
            }
        }
        val globalContext = DefaultInjectionContext()
        // The holder lock makes the check and the set happen together, so a second start in the
        // same process throws instead of replacing the registered context.
        synchronized(InjectionContextHolder.lock) {
            if (InjectionContextHolder.context != null) {
                throw IllegalStateException("A KoinContext is already started")
            }
            InjectionContextHolder.context = globalContext
        }
        val injectionApp = InjectionApplication(null)
        val scopeRegistry = injectionApp.container.scopeRegistry
        val rootScopeSpec = ScopeSpec(ScopeSpec.ROOT_QUALIFIER, true)
        // The root scope definition is put in the registry before appDeclaration runs, and
        // appDeclaration is where the root scope itself gets created.
        scopeRegistry.definitions.put(ScopeSpec.ROOT_QUALIFIER.value, rootScopeSpec)
        val registeredContext = InjectionContextHolder.context
            ?: throw IllegalStateException("No Koin Context configured. Please use startKoin or koinApplication DSL. ")
        // The application is attached to the global context before any module is loaded into its
        // container.
        registeredContext.attach(injectionApp)
        appDeclaration(injectionApp)
        // Both branches start the container's instances; the DEBUG branch also logs the duration
        // it gets back, in milliseconds.
        if (injectionApp.container.logger.isAt(LogLevel.DEBUG)) {
            val duration = CropImage.G(StartInstancesTask(injectionApp))
            injectionApp.container.logger.log(LogLevel.DEBUG, "instances started in $duration ms")
        } else {
            injectionApp.container.startInstances()
        }

        // Every install subscribes to the topic named by this string resource, and the result of
        // the subscription is not checked.
        FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.topic_all))

        // create notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Notification channels exist only from API 26; looking the channel up by id first
            // stops it from being created again on every launch.
            val mNotificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            if (mNotificationManager != null && mNotificationManager.getNotificationChannel("WiWi Channel F") == null) {
                val channel =
                    NotificationChannel("WiWi Channel F", "WiWi Channel F", NotificationManager.IMPORTANCE_HIGH)
                // Configure the notification channel.
                channel.description = "WiWi TV Notification Channel"
                channel.enableLights(true)
                channel.enableVibration(true)
                // VISIBILITY_PRIVATE hides the content of this channel's notifications on a secure
                // lock screen.
                channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                mNotificationManager.createNotificationChannel(channel)
            }
        }
        // gdpr unity ads
        val metaData = MetaData(this)
        // The consent value is written as true on every start, and it takes effect only after
        // commit.
        metaData["gdpr.consent"] = true
        metaData.commit()
        Tapjoy.setUserConsent("1")
    }

    /**
     * Always returns the same eight modules and never null, so the let block in onCreate always
     * loads them.
     */
    private fun getModules(): List<InjectionModule>? = listOf<InjectionModule>(
        AppModule.module,
        ApiModules.module,
        DatabaseModule.module,
        RepositoryModules.module,
        ViewModelModules.module,
        PreferenceModules.module,
        PlayerModules.module,
        AdModules.module
    )
}
