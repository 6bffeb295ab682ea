// The app's names for the Google Cast framework stand-ins (shrunk names and the names it spells out).
package unnamed

typealias ru = com.google.android.gms.cast.framework.CastContext
typealias CastContext = com.google.android.gms.cast.framework.CastContext
typealias su = com.google.android.gms.cast.framework.CastSession
typealias CastSession = com.google.android.gms.cast.framework.CastSession
typealias gv<T> = com.google.android.gms.cast.framework.SessionManagerListener<T>
typealias SessionManagerListener<T> = com.google.android.gms.cast.framework.SessionManagerListener<T>
typealias tu = com.google.android.gms.cast.framework.CastStateListener
typealias CastStateListener = com.google.android.gms.cast.framework.CastStateListener
typealias uu = com.google.android.gms.cast.framework.OptionsProvider
typealias hv = com.google.android.gms.cast.framework.SessionProvider
typealias lv = com.google.android.gms.cast.framework.media.ImagePicker
