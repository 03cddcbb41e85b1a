/*
 * Shows one image full screen, taken by URL from an intent extra, and lets the user save it to the
 * public Pictures folder or set it as the device wallpaper. When SerialConfig.adFlag is 1, both
 * buttons go through showPop, which offers a reward ad and then runs the chosen action whether the
 * ad succeeds or fails; otherwise the action runs at once. Download is also gated on the
 * manage-storage permission: if it is missing, a rationale dialog leads to a system request, and a
 * grant runs the same ad-or-download branch. Wallpaper decoding happens off the main thread inside
 * the activity's lifecycle scope.
 */
package com.weltevex.biaopantool.pic

import android.app.DownloadManager
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.drake.statusbar.darkMode
import com.drake.statusbar.statusBarColor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.nenya.mhly.utils.PerMissionDialog
import com.weltevex.biaopantool.R
import com.weltevex.biaopantool.SerialConfig
import com.weltevex.biaopantool.ad.AdUtil
import com.weltevex.biaopantool.dial.CustomDialog
import com.weltevex.biaopantool.utils.ImageLoadUtil

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PicDetailActivity : AppCompatActivity() {
    /**
     * Built on the first denied check and reused afterwards; its callback is replaced each time it
     * is shown.
     */
    private var mPerMissionDialog: PerMissionDialog? = null
    companion object {
        private const val EXTRA_IMAGE_URL = "extra_image_url"
        private const val PERMISSION_REQUEST_CODE = 100
        /**
         * Other screens open this activity through here, and imageUrl is the only data it
         * receives.
         */
        fun start(context: Context, imageUrl: String) {
            val intent = Intent(context, PicDetailActivity::class.java).apply {
                putExtra(EXTRA_IMAGE_URL, imageUrl)
            }
            context.startActivity(intent)
        }
    }
    private lateinit var imageUrl: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pic_detail)
        statusBarColor(ContextCompat.getColor(this, android.R.color.transparent))
        darkMode(true)
        // Defaulting to an empty string keeps the lateinit imageUrl initialised before initViews
        // and the click handlers read it.
        imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL) ?: ""
        initViews()
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        val ivPicDetail = findViewById<ImageView>(R.id.ivPicDetail)
        ImageLoadUtil.showImgWithDefault(ivPicDetail, imageUrl)
        findViewById<TextView>(R.id.btnDownload).setOnClickListener {
            // The permission check comes before the ad prompt, so a user without storage access
            // never sees the ad dialog for download.
            checkManagePermissions {
                if (SerialConfig.adFlag == 1) {
                    showPop(1)
                }else{
                    downloadImage()
                }
            }
        }
        // Unlike download, wallpaper goes straight to the ad branch with no storage permission
        // check.
        findViewById<TextView>(R.id.btnSetWallpaper).setOnClickListener {
            if (SerialConfig.adFlag == 1) {
                showPop(2)
            }else{
                setAsWallpaper()
            }
        }
    }

    private fun downloadImage() {
        try {
            val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            val uri = Uri.parse(imageUrl)
            // The name is built at one-second resolution, so a download started at 14:05:09 gets a
            // file name ending in _140509.jpg.
            val timestamp =
                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val fileName = "pic_$timestamp.jpg"
            val request = DownloadManager.Request(uri).apply {
                setTitle("下载图片")
                setDescription("正在下载图片...")
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // The file lands in a subfolder of the shared Pictures directory, not in
                // app-private storage.
                setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_PICTURES,
                    "壁纸/$fileName"
                )
            }
            // enqueue returns at once, so the toast below means the download was queued, not
            // finished; the system notification reports completion.
            downloadManager.enqueue(request)
            Toast.makeText(this, "开始下载图片", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            // Any exception from building or queuing the request ends here as a toast instead of
            // crashing the screen.
            Toast.makeText(this, "下载失败: ${e.message}", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    private fun setAsWallpaper() {
        Toast.makeText(this, "正在设置壁纸...", Toast.LENGTH_SHORT).show()
        // Tied to this screen: leaving it cancels the load and nothing runs after it is gone.
        lifecycleScope.launch {
            try {
                // submit().get() blocks until the bitmap is decoded, so it runs on the IO
                // dispatcher; the result comes back to the main thread for WallpaperManager and
                // the toasts.
                val bitmap = withContext(Dispatchers.IO) {
                    Glide.with(this@PicDetailActivity)
                        .asBitmap()
                        .load(imageUrl)
                        .submit()
                        .get()
                }
                val wallpaperManager = WallpaperManager.getInstance(this@PicDetailActivity)
                // This inner catch covers only the IOException from setBitmap, so a failed write
                // and a failed load show different messages.
                try {
                    wallpaperManager.setBitmap(bitmap)
                    Toast.makeText(this@PicDetailActivity, "壁纸设置成功", Toast.LENGTH_SHORT).show()
                } catch (e: IOException) {
                    Toast.makeText(
                        this@PicDetailActivity,
                        "壁纸设置失败: ${e.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                    e.printStackTrace()
                }

            } catch (e: Exception) {
                // Rethrowing keeps coroutine cancellation from being shown to the user as a load
                // failure.
                if (e is CancellationException) throw e
                Toast.makeText(
                    this@PicDetailActivity,
                    "图片加载失败: ${e.message}",
                    Toast.LENGTH_SHORT
                ).show()
                e.printStackTrace()
            }
        }
    }

    /**
     * Only MANAGE_EXTERNAL_STORAGE is checked. When it is missing, the lambda is dropped, and
     * getPermissionList repeats the same branch after a grant.
     */
    private fun checkManagePermissions( getPermissionSuccess: () -> Unit) {
        val permission = mutableListOf<String>()
        permission.add(Permission.MANAGE_EXTERNAL_STORAGE)
        if (!XXPermissions.isGranted(this, permission)) {
            showPerMissionDialog()
        }else{
            getPermissionSuccess()
        }
    }

    private fun showPerMissionDialog() {
        if (mPerMissionDialog == null) {
            mPerMissionDialog = PerMissionDialog.buildDialog(this)
        }
        // The callback is set again on every showing. Cancelling the dialog does nothing further.
        mPerMissionDialog?.setTipsDialogCallBack(object : PerMissionDialog.TipsDialogCallBack {
            override fun onAction() {
                val permission = mutableListOf<String>()
                permission.add(Permission.MANAGE_EXTERNAL_STORAGE)
                getPermissionList(permission)
            }

            override fun onCancel() {
            }
        })
        mPerMissionDialog?.setTips("尊敬的用户，用于图片下载等场景体验，需要您的存储权限")
        mPerMissionDialog?.show()
    }

    private fun getPermissionList(permissionList: MutableList<String>) {
        XXPermissions.with(this).permission(permissionList)
            .request(object : OnPermissionCallback {
                // This repeats the download click branch because the lambda given to
                // checkManagePermissions is not kept. allGranted is ignored, so any grant
                // proceeds.
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (SerialConfig.adFlag == 1) {
                        showPop(1)
                    }else{
                        downloadImage()
                    }
                }

                // A denial ends the flow silently, and the user has to tap download again.
                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                }
            })
    }

    private fun showPop(position: Int) {
        // A new dialog is created on every call.
        val normalTipsDialog: CustomDialog = CustomDialog(this,R.style.customDialog,R.layout.medium_pop_with_title)
        normalTipsDialog.show()
        val cancel = normalTipsDialog.findViewById<TextView>(R.id.cancel)
        val ok = normalTipsDialog.findViewById<TextView>(R.id.ok)
        val content = normalTipsDialog.findViewById<TextView>(R.id.tv_content)
        normalTipsDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val tvTitle = normalTipsDialog.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "系统提示"
        content.text = "看视频解锁此功能"
        ok.text = "确定"
        cancel.text = "取消"
        ok.setOnClickListener {
            normalTipsDialog.dismiss()
            // Success and failure run the same action, so an ad that fails to load never blocks
            // the feature. position 1 means download, 2 means wallpaper, and any other value does
            // nothing.
            AdUtil.requestRewardAd(this, object : AdUtil.AdListener {
                override fun onSuccess() {
                    when (position){
                        1 -> downloadImage()
                        2 -> setAsWallpaper()
                    }
                }

                override fun onFailure() {
                    when (position){
                        1 -> downloadImage()
                        2 -> setAsWallpaper()
                    }
                }
            })
        }
        cancel.setOnClickListener {
            normalTipsDialog.dismiss()
        }
    }
}
