/*
 * Holds one device's id and display name, plus whether it is current.
 */
package com.weltevex.biaopantool.device

data class DeviceItem(
        val id: String,
    val name: String,
    val isConnected: Boolean = false
)
