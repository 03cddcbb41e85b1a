/*
 * Keeps the current device in memory and in private shared preferences, and loads it from
 * preferences on the first read that finds the cache empty. setCurrentDevice updates the in-memory
 * copy at once and writes with apply, so reads in the same process see the new device before the
 * write finishes.
 */
package com.weltevex.biaopantool.device

import android.content.Context

object DeviceManager {
    
    private const val PREFS_NAME = "device_prefs"
    private const val KEY_CURRENT_DEVICE = "current_device"
    private const val KEY_CURRENT_DEVICE_NAME = "current_device_name"
    
    /**
     * Stays null until a device is set or a read finds both keys stored.
     */
    private var currentDevice: DeviceItem? = null
    
    fun getCurrentDevice(context: Context): DeviceItem? {
        if (currentDevice == null) {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val deviceId = prefs.getString(KEY_CURRENT_DEVICE, null)
            val deviceName = prefs.getString(KEY_CURRENT_DEVICE_NAME, null)
            // Id and name must both be present; a restored device is always marked connected.
            if (deviceId != null && deviceName != null) {
                currentDevice = DeviceItem(deviceId, deviceName, true)
            }
        }
        return currentDevice
    }
    
    fun setCurrentDevice(context: Context, device: DeviceItem) {
        currentDevice = device.copy(isConnected = true)
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit()
            .putString(KEY_CURRENT_DEVICE, device.id)
            .putString(KEY_CURRENT_DEVICE_NAME, device.name)
            .apply()
    }
    
    fun getCurrentDeviceName(context: Context): String {
        return getCurrentDevice(context)?.name ?: "设备"
    }
}
