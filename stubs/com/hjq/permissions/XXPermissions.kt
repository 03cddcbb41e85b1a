// Replacement for XXPermissions (com.hjq.permissions), which no registry here serves: written
// from this app's calls, doing the real checks and requests through the framework and androidx.
package com.hjq.permissions

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object Permission {
    const val MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE"
}

class XXPermissions private constructor(private val activity: FragmentActivity) {
    private val permissions = mutableListOf<String>()

    fun permission(permissions: List<String>) = apply { this.permissions.addAll(permissions) }

    /**
     * Asks for what is not granted yet: all-files access through the system's settings page for
     * this app (Android 11 on), the runtime permissions through the system prompt. When the user
     * comes back the permissions are checked again.
     */
    fun request(callback: OnPermissionCallback) {
        val wanted = permissions.toList()
        val registry = activity.activityResultRegistry
        val deliver = {
            val granted = wanted.filter { isGranted(activity, listOf(it)) }
            if (granted.size == wanted.size) callback.onGranted(granted, true)
            else callback.onDenied(wanted - granted.toSet(), false)
        }
        if (wanted.all { isGranted(activity, listOf(it)) }) return deliver()
        val key = "xxpermissions#" + System.nanoTime()
        if (Permission.MANAGE_EXTERNAL_STORAGE in wanted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                .setData(Uri.parse("package:" + activity.packageName))
            var launcher: androidx.activity.result.ActivityResultLauncher<Intent>? = null
            launcher = registry.register(key, ActivityResultContracts.StartActivityForResult()) {
                launcher?.unregister()
                deliver()
            }
            launcher.launch(intent)
        } else {
            val runtime = wanted.flatMap(::runtimePermissions).toTypedArray()
            var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
            launcher = registry.register(key, ActivityResultContracts.RequestMultiplePermissions()) {
                launcher?.unregister()
                deliver()
            }
            launcher.launch(runtime)
        }
    }

    companion object {
        fun with(activity: FragmentActivity) = XXPermissions(activity)

        fun with(fragment: Fragment) = XXPermissions(fragment.requireActivity())

        fun isGranted(context: Context, permissions: List<String>): Boolean = permissions.all {
            if (it == Permission.MANAGE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Environment.isExternalStorageManager()
            } else {
                runtimePermissions(it).all { p ->
                    ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED
                }
            }
        }

        /** Before Android 11, all-files access is the two storage permissions. */
        private fun runtimePermissions(permission: String) =
            if (permission == Permission.MANAGE_EXTERNAL_STORAGE) listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) else listOf(permission)
    }
}
