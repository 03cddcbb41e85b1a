package com.weltevex.biaopantool

import android.content.Context
import com.drake.net.NetConfig
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The server's app config, kept in SharedPreferences across restarts.
 */
object SerialConfig {
    private val prefs
        get() = NetConfig.app.getSharedPreferences("serial_config", Context.MODE_PRIVATE)

    var adFlag by pref(0)
    var adNum by pref(0)
    var adShow by pref(false)
    /** True while the Pro features are still locked. */
    var adShow1 by pref(true)
    var versionCode by pref(0)
    var versionNote by pref("")
    var pathUrl by pref("")

    fun setTokenExpired(expired: Boolean) {
        prefs.edit().putBoolean("tokenExpired", expired).apply()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> pref(default: T) = object : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            prefs.all[property.name] as T? ?: default

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            val editor = prefs.edit()
            when (value) {
                is Int -> editor.putInt(property.name, value)
                is Boolean -> editor.putBoolean(property.name, value)
                else -> editor.putString(property.name, value as String?)
            }
            editor.apply()
        }
    }
}
