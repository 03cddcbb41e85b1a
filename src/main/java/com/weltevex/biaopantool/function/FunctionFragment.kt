/*
 * Hosts the app's tool grid. The two image tools check storage permission and open the system
 * image picker, then hand the chosen image URI to ColorExtractorActivity or PixelModifierActivity;
 * the compass and wooden fish open their activities directly. The tool that was clicked is
 * remembered in position, so the picker can be reopened after a later permission grant. A Pro
 * overlay, shown when the SerialConfig flags ask for it, is unlocked by watching
 * SerialConfig.adNum rewarded ads. The infinite button animators are kept in fields so they can be
 * cancelled when the view is set up again and when it is destroyed.
 */
package com.weltevex.biaopantool.function

import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Toast
import com.drake.tooltip.toast
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.nenya.mhly.utils.PerMissionDialog
import com.weltevex.biaopantool.R
import com.weltevex.biaopantool.SerialConfig
import com.weltevex.biaopantool.ad.AdUtil
import com.weltevex.biaopantool.base.EngineFragment
import com.weltevex.biaopantool.base.throttleClick
import com.weltevex.biaopantool.databinding.FragmentWorkBinding

class FunctionFragment: EngineFragment<FragmentWorkBinding>(R.layout.fragment_work) {
    private var mPerMissionDialog: PerMissionDialog? = null
    /**
     * Request codes sent with the picker intent and matched in onActivityResult to choose which
     * activity gets the image; 1001 pairs with position 1 and 1002 with position 2.
     */
    val REQUEST_SELECT_IMAGE_COLOR = 1001

    val REQUEST_SELECT_IMAGE_PIXEL = 1002

    private var position = 1 // 1 指的是提取颜色，2是像素编辑

    /**
     * Counts successful rewarded ads for this fragment instance only, in memory, so it starts
     * again at 0 when the fragment is recreated; reaching the target also clears
     * SerialConfig.adShow1.
     */
    private var watchVideoCount = 0

    /**
     * Read once from SerialConfig.adNum when the fragment is constructed, so a later change to
     * adNum does not reach this instance.
     */
    private val requiredVideoCount = SerialConfig.adNum

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun initData() {
    }

    override fun initView() {
        // Overlay visibility is decided from SerialConfig each time initView runs, so an unlock
        // recorded by clearing adShow1 keeps the overlay hidden.
        checkProFeatureStatus()
        initButtonAnimation()
        // 观看视频按钮点击事件
        binding.btnWatchVideo.setOnClickListener {
            watchVideo()
        }


        // 初始化动画
        initAnimations()
        
        // 提取颜色
        binding.cardColorExtractor.setOnClickListener {
            // position must be set before the permission check, because when access is missing the
            // picker is reopened only from getPermissionList, which reads this field.
            position = 1
            checkManagePermissions { openImagePicker(REQUEST_SELECT_IMAGE_COLOR) }
        }
        
        // 像素点修改
        binding.cardPixelModifier.setOnClickListener {
            position = 2
            checkManagePermissions { openImagePicker(REQUEST_SELECT_IMAGE_PIXEL) }
        }

        // 指南针 - 直接打开CompassActivity
        binding.cardCompass.setOnClickListener {
            openCompassFeature()
        }

        // 电子木鱼 - 直接打开WoodenFishActivity
        binding.cardWoodenFish.setOnClickListener {
            openWoodenFishFeature()
        }

        // Pro功能遮罩点击事件（锁定状态下的提示）
        binding.proOverlay.throttleClick {
            showProFeatureLockedMessage()
        }
    }


    private fun openImagePicker(requestCode: Int) {
        // ACTION_PICK with an image MIME type asks the gallery to return the chosen image's URI in
        // the result intent's data.
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, requestCode)
    }

    // 打开指南针功能
    private fun openCompassFeature() {
        // context is null once the fragment is detached, and then the click does nothing.
        context?.let { ctx ->
            CompassActivity.start(ctx)
        }
    }

    // 打开电子木鱼功能
    private fun openWoodenFishFeature() {
        context?.let { ctx ->
            WoodenFishActivity.start(ctx)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result with no data URI, such as a cancelled pick, starts nothing, and request codes
        // other than the two above are ignored too.
        data?.data?.let { imageUri ->
            when (requestCode) {
                REQUEST_SELECT_IMAGE_COLOR -> {
                    // 直接启动颜色提取页面
                    processColorExtraction(imageUri)
                }

                REQUEST_SELECT_IMAGE_PIXEL -> {
                    // 直接启动像素修改页面
                    processPixelModification(imageUri)
                }
            }
        }
    }

    private fun processColorExtraction(imageUri: Uri) {
        context?.let { ctx ->
            ColorExtractorActivity.start(ctx, imageUri)
        }
    }

    private fun processPixelModification(imageUri: Uri) {
        context?.let { ctx ->
            PixelModifierActivity.start(ctx, imageUri)
        }
    }

    /**
     * The action runs only when access is already granted. Otherwise the dialog is shown and the
     * action is dropped, and the picker is reopened later from position.
     */
    private fun checkManagePermissions(getPermissionSuccess: () -> Unit) {
        val permissionList = mutableListOf<String>()
        permissionList.add(Permission.MANAGE_EXTERNAL_STORAGE)

        if (!XXPermissions.isGranted(requireActivity(), permissionList)) {
            showPerMissionDialog()
        } else {
            getPermissionSuccess.invoke()
        }
    }

    private fun showPerMissionDialog() {
        // The dialog is built once and reused, but its callback and tips are set again on every
        // show, so each show is wired to the same storage request.
        if (mPerMissionDialog == null) mPerMissionDialog =
            PerMissionDialog.buildDialog(requireActivity())
        mPerMissionDialog?.setTipsDialogCallBack(object : PerMissionDialog.TipsDialogCallBack {
            override fun onAction() {
                val permissionList = mutableListOf<String>()
                permissionList.add(Permission.MANAGE_EXTERNAL_STORAGE)
                getPermissionList(permissionList)
            }

            // Cancelling leaves the chosen tool unopened; clicking a card again starts the whole
            // check over.
            override fun onCancel() {}

        })

        mPerMissionDialog?.setTips("尊敬的用户，用于图片编辑等场景体验，需要您的存储权限")
        mPerMissionDialog?.show()
    }

    private fun getPermissionList(permissionList: MutableList<String>) {
        XXPermissions.with(this)
            .permission(permissionList)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // Reopens the picker for the tool clicked last; any position other than 1 or 2
                    // opens nothing.
                    when (position) {
                        1 -> openImagePicker(REQUEST_SELECT_IMAGE_COLOR)
                        2 -> openImagePicker(REQUEST_SELECT_IMAGE_PIXEL)
                    }
                }

                // A denial, even with doNotAskAgain, does nothing, so the user sees neither the
                // picker nor a message.
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {}
            })
    }
    
    private fun checkProFeatureStatus() {
        // 显示Pro功能遮罩（如果需要通过广告解锁Pro功能）
        if (SerialConfig.adFlag == 1 && SerialConfig.adShow && SerialConfig.adShow1) {
            showProOverlay()
        } else {
            hideProOverlay()
        }
    }
    
    private fun showProOverlay() {
        // proOverlay takes taps on the locked area and shows the locked toast, and layoutPro is
        // shown and hidden together with it.
        binding.proOverlay.visibility = View.VISIBLE
        binding.layoutPro.visibility = View.VISIBLE

    }
    
    private fun hideProOverlay() {
        binding.proOverlay.visibility = View.GONE
        binding.layoutPro.visibility = View.GONE
    }
    
    private fun showProFeatureLockedMessage() {
        toast("请先观看视频解锁Pro功能")
    }
    
    private fun watchVideo() {
        // 播放动画
        playVideoAnimation()

        // 延迟后请求激励视频
        binding.btnWatchVideo.postDelayed({
            // The delay matches playVideoAnimation: repeatCount 3 gives 4 runs of 500 ms, which is
            // 2000 ms, so the ad is requested after the animation ends. If the user has left the
            // screen by then, the view is gone and no ad is requested.
            if (view != null) requestRewardVideo()
        }, 2000)
    }
    
    /**
     * 播放视频动画
     */
    private fun playVideoAnimation() {
        // 缩放动画
        val scaleXAnimator = ObjectAnimator.ofFloat(binding.btnWatchVideo, "scaleX", 1f, 1.1f, 1f).apply {
            duration = 500
            repeatCount = 3
            interpolator = LinearInterpolator()
        }
        
        // Runs together with the scale animator on the same timing, fading the button to half
        // opacity and back in each 500 ms run.
        val alphaAnimator = ObjectAnimator.ofFloat(binding.btnWatchVideo, "alpha", 1f, 0.5f, 1f).apply {
            duration = 500
            repeatCount = 3
            interpolator = LinearInterpolator()
        }
        
        scaleXAnimator.start()
        alphaAnimator.start()
    }
    
    /**
     * 播放解锁成功动画
     */
    private fun playUnlockSuccessAnimation() {
        // 旋转动画
        val rotationAnimator = ObjectAnimator.ofFloat(binding.btnWatchVideo, "rotation", 0f, 360f).apply {
            duration = 600
            interpolator = LinearInterpolator()
        }
        
        // 缩放动画
        val scaleXAnimator = ObjectAnimator.ofFloat(binding.btnWatchVideo, "scaleX", 1f, 1.2f, 1f).apply {
            duration = 300
            interpolator = LinearInterpolator()
        }
        
        val scaleYAnimator = ObjectAnimator.ofFloat(binding.btnWatchVideo, "scaleY", 1f, 1.2f, 1f).apply {
            duration = 300
            interpolator = LinearInterpolator()
        }
        
        // The rotation takes 600 ms while both scales finish in 300 ms, so the button grows to
        // 1.2x and back during the first half of the spin.
        rotationAnimator.start()
        scaleXAnimator.start()
        scaleYAnimator.start()
    }
    
    private fun requestRewardVideo() {
        // 请求激励视频广告
        AdUtil.requestRewardAd(requireActivity(), object : AdUtil.AdListener {
            override fun onSuccess() {
                // An ad that ends after the user has left this screen no longer touches it.
                if (view == null) return
                watchVideoCount++

                if (watchVideoCount < requiredVideoCount) {
                    val remaining = requiredVideoCount - watchVideoCount
                    binding.tvWatchVideo.text = "观看${remaining}次视频解锁"
                }

                // 显示观看进度
                Toast.makeText(requireContext(), "已观看 $watchVideoCount/$requiredVideoCount 个视频", Toast.LENGTH_SHORT).show()
                // 检查是否达到观看次数
                if (watchVideoCount >= requiredVideoCount) {
                    // Runs on the success that brings the count up to adNum and on every success
                    // after that, since the count keeps rising; the cleared adShow1 makes
                    // checkProFeatureStatus hide the overlay the next time initView runs.
                    Toast.makeText(requireContext(), "恭喜！Pro功能已解锁", Toast.LENGTH_LONG).show()
                    SerialConfig.adShow1 = false
                    hideProOverlay()
                    // 停止发光效果
                    stopGlowAnimation()
                    // 播放解锁成功动画
                    playUnlockSuccessAnimation()
                    // 视频观看完成后不显示任何图标
                    binding.layoutPro.visibility = View.GONE
                }
            }

            // A failed ad request leaves the count, the label and the overlay unchanged.
            override fun onFailure() {

            }
        })
    }

    /**
     * Infinite animators are kept here so stopGlowAnimation can cancel them; each stays null until
     * the method that creates it has run.
     */
    private var pulseAnimator: ObjectAnimator? = null
    private var glowAnimator: ObjectAnimator? = null
    private var glowScaleAnimator: ObjectAnimator? = null
    
    private fun initButtonAnimation() {
        // initView runs twice, so the animators of the first run are stopped before new ones start
        stopGlowAnimation()
        // 初始化按钮发光动画
        createGlowEffect()
    }
    
    private fun initAnimations() {
        // 创建脉冲动画
        pulseAnimator = ObjectAnimator.ofFloat(binding.btnWatchVideo, "scaleX", 1f, 1.05f, 1f).apply {
            duration = 2000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        
        // 开始发光动画
        startGlowAnimation()
    }
    
    private fun startGlowAnimation() {
        pulseAnimator?.start()
    }
    
    private fun stopGlowAnimation() {
        // Fields that are still null are skipped by the safe calls, so this works both before the
        // first animators exist and when the view is torn down.
        pulseAnimator?.cancel()
        glowScaleAnimator?.cancel()
        glowAnimator?.cancel()
    }
    
    private fun createGlowEffect() {
        // 创建自定义发光效果动画
        val scaleAnimator = ObjectAnimator.ofFloat(binding.btnWatchVideo, "scaleX", 1f, 1.05f, 1f).apply {
            duration = 2000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        
        // 设置动画
        scaleAnimator.start()
        glowScaleAnimator = scaleAnimator
        
        // 轻微摇摆动画
        val rotationAnimator = ObjectAnimator.ofFloat(binding.btnWatchVideo, "rotation", 0f, 1f, 0f, -1f, 0f).apply {
            duration = 3000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        
        rotationAnimator.start()
        glowAnimator = rotationAnimator
    }
    
    /**
     * Cancels the infinite pulse and glow so they do not keep running on the released view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 停止动画
        stopGlowAnimation()
    }
}
