/*
 * Shows the version and release note from SerialConfig in a window sized to 80% of the screen
 * width and 60% of its height. A throttled tap on the update button downloads the APK from
 * SerialConfig.pathUrl and passes the file to CommonUtils.installApp. The download runs in
 * scopeNetLife, so it is tied to the activity's lifecycle.
 */
package com.weltevex.biaopantool.homepage

import android.content.Context
import android.content.Intent
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import com.drake.net.Get
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.utils.scopeNetLife
import com.weltevex.biaopantool.R
import com.weltevex.biaopantool.SerialConfig
import com.weltevex.biaopantool.base.EngineActivity
import com.weltevex.biaopantool.base.throttleClick
import com.weltevex.biaopantool.databinding.ActivityUpgradeBinding
import com.weltevex.biaopantool.utils.CommonUtils

import java.io.File

class UpgradeActivity : EngineActivity<ActivityUpgradeBinding>(R.layout.activity_upgrade) {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, UpgradeActivity::class.java))
        }
    }

    override fun initData() {
    }

    override fun initView() {
        setDisplay()
        binding.tvVersion.text = "v${SerialConfig.versionCode}"
        // Lets a long release note scroll inside the TextView.
        binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        binding.tvContent.text = SerialConfig.versionNote
        binding.tvUpdate.throttleClick {
            upgrade()
        }
    }

    private fun upgrade() {
            scopeNetLife {
                val pathUrl = SerialConfig.pathUrl
                val appName = CommonUtils.getAppName()
                // For example, app name "Tool" with versionCode 12 gives "Tool_v12.apk".
                val appFileName = "${appName}_v${SerialConfig.versionCode}"
                Get<File>(pathUrl) {
                    setDownloadFileName("$appFileName.apk")
                    // Uses internal filesDir when externalCacheDir is null, for example when
                    // external storage is unavailable.
                    setDownloadDir(requireActivity().externalCacheDir ?: requireActivity().filesDir)

                    addDownloadListener(object : ProgressListener() {
                        override fun onProgress(p: Progress) {
                            // Progress may arrive off the main thread, so the text update is
                            // posted to the view.
                            binding.tvUpdate.post {
                                binding.tvUpdate.text = "${getString(R.string.upgrade_downloading)}${p.progress()}%"
                            }
                        }
                    })
                }.await().apply {
                    // await returns the downloaded File. It is installed through the authority
                    // made of the package name plus ".fileprovider".
                    finishTransition()
                    CommonUtils.installApp(this,
                        CommonUtils.getAppPackageName() + ".fileprovider"
                    )

                }
            }
    }

    private fun setDisplay() {
        val dm = DisplayMetrics()
        window.windowManager.defaultDisplay.getMetrics(dm)
        val params = window.attributes
        val widthPixels = dm.widthPixels
        val heightPixels = dm.heightPixels
        // For example, a 1080×2340 screen gives an 864×1404 window.
        params.width = (widthPixels * 0.8).toInt()
        params.height = (heightPixels * 0.6).toInt()
        window.attributes = params
    }
}
