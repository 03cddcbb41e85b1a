/*
 * Builds a watch-face mock-up screen. The user picks a background image from the gallery,
 * optionally fixes the preview to one of two dp sizes, and taps icons from three categories to
 * drop draggable stickers onto the image. The result can be exported as a JPEG into the gallery.
 * selectedImageUri gates both adding stickers and exporting. stickerViews mirrors the sticker
 * views inside imagePreviewContainer. stickerHistory holds full snapshots, pushed after each
 * placement, each finger lift and each preview resize, and undo rebuilds the views from them. When
 * SerialConfig.adFlag is 1, the health and heart-rate categories and the DEVICE_TYPE_MI_9 size are
 * only applied after the reward popup reports success.
 */
package com.weltevex.biaopantool.homepage

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.nenya.mhly.utils.PerMissionDialog
import com.weltevex.biaopantool.R
import com.weltevex.biaopantool.SerialConfig
import com.weltevex.biaopantool.ad.AdUtil
import com.weltevex.biaopantool.base.EngineFragment
import com.weltevex.biaopantool.databinding.FragmentHomepageBinding
import com.weltevex.biaopantool.databinding.ItemComponentBinding
import com.weltevex.biaopantool.dial.CustomDialog
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Stack
import kotlin.math.max
import kotlin.math.min

/**
 * All view access goes through binding from EngineFragment. Every method here reads or writes the
 * shared sticker, device and category fields below, so they assume the view exists.
 */
class HomePageFragment : EngineFragment<FragmentHomepageBinding>(R.layout.fragment_homepage) {

    /**
     * Built on first use in showPerMissionDialog and reused afterwards. Only its callback and tip
     * text are set again on each show.
     */
    private var mPerMissionDialog: PerMissionDialog? = null

    // 图片选择相关
    private var selectedImageUri: Uri? = null

    // 贴图管理相关
    private val stickerViews = mutableListOf<ImageView>()
    /**
     * Each entry lists every sticker on screen at that moment, not a single change. The top entry
     * is the current layout, so undo must pop it and then restore the entry beneath it.
     */
    private val stickerHistory = Stack<List<StickerState>>() // 用于撤销操作的贴图历史
    /**
     * Set to the newest sticker on add and to the touched sticker on ACTION_DOWN. Reset to null
     * whenever all stickers are removed.
     */
    private var activeSticker: ImageView? = null

    // 拖动处理相关变量
    private var lastX = 0f
    /**
     * lastX/lastY hold the raw screen point of the previous touch event, so each ACTION_MOVE
     * shifts the sticker only by the change since that event.
     */
    private var lastY = 0f
    /**
     * Sticker position captured at ACTION_DOWN.
     */
    private var initialX = 0f
    private var initialY = 0f
    /**
     * Reset to false on every ACTION_DOWN. Once set during a gesture it stays true until the next
     * press.
     */
    private var isDragging = false
    /**
     * Raw point of ACTION_DOWN. The slop test measures total distance from here, so many small
     * moves still count as a drag once they add up to more than TOUCH_SLOP pixels.
     */
    private var startX = 0f
    private var startY = 0f
    /**
     * Compared with CLICK_TIME_THRESHOLD at ACTION_UP: a press shorter than 200 ms without a drag
     * is treated as a tap.
     */
    private var touchStartTime = 0L // 触摸开始时间，用于区分点击和拖动

    // 点击时间阈值（毫秒），用于区分点击和拖动操作
    private val CLICK_TIME_THRESHOLD = 200L

    // 触摸移动阈值，手指在屏幕上的移动距离超过此值才视为拖动
    private val TOUCH_SLOP = 10f

    // 职能组件相关
    private var currentComponentType = 1 // 默认选中时间类别
    /**
     * Assigned in setupComponentRecyclerView. updateComponentIcons dispatches diffs to it, so it
     * must not run before that setup, which is the order initView uses.
     */
    private lateinit var componentAdapter: ComponentAdapter
    /**
     * The adapter keeps a reference to this very list. Category switches therefore clear and
     * refill it in place rather than assigning a new list.
     */
    private val componentItems = mutableListOf<ComponentItem>()

    // 设备类型定义
    companion object {
        // 设备类型常量
        const val DEVICE_TYPE_MI_NO = 0        // 未选择设备类型
        // adjustBackgroundSize only tests for DEVICE_TYPE_MI_9, so both DEVICE_TYPE_MI_NO and
        // DEVICE_TYPE_MI_8PRO produce the MI_8PRO size when it runs.
        const val DEVICE_TYPE_MI_8PRO = 1      // 小米8Pro
        const val DEVICE_TYPE_MI_9 = 2         // 小米9

        // 组件类型定义
        const val COMPONENT_TYPE_TIME = 1      // 时间类别
        // showPop uses its own codes (1, 2, 3) and maps them back to these values in its success
        // callback.
        const val COMPONENT_TYPE_HEALTH = 2    // 健康类别
        const val COMPONENT_TYPE_HEART_RATE = 3 // 心率类别

        // 表盘尺寸常量
        const val MI_8PRO_WIDTH = 336  // 小米8Pro表盘宽度
        // Values are in dp and go through dpToPx. At density 2.0, 336×480 dp becomes a 672×960 px
        // preview.
        const val MI_8PRO_HEIGHT = 480 // 小米8Pro表盘高度
        const val MI_9_WIDTH = 198     // 小米9表盘宽度
        const val MI_9_HEIGHT = 456    // 小米9表盘高度
    }

    // 当前设备类型
    private var currentDeviceType = DEVICE_TYPE_MI_NO

    // 贴图状态数据类
    data class StickerState(
        val resourceId: Int,
        val x: Float,
        val y: Float,
        val width: Int,
        val height: Int
    )

    /**
     * Fills componentItems with the time icons. The adapter built in initView shows this list.
     */
    override fun initData() {
        // 初始化组件数据
        initComponentItems()
    }

    // 初始化组件数据
    private fun initComponentItems() {
        // 清空并重新填充组件列表，默认显示时间类别
        componentItems.clear()

        // 时间类别 - 6个图标
        componentItems.add(ComponentItem(R.mipmap.time1))
        // These match the COMPONENT_TYPE_TIME branch of updateComponentIcons. If this list is
        // already filled when initView calls updateComponentIcons(COMPONENT_TYPE_TIME), the diff
        // finds nothing to change.
        componentItems.add(ComponentItem(R.mipmap.time2))
        componentItems.add(ComponentItem(R.mipmap.time3))
        componentItems.add(ComponentItem(R.mipmap.time4))
        componentItems.add(ComponentItem(R.mipmap.time5))
        componentItems.add(ComponentItem(R.mipmap.time6))
    }

    // 图片选择器
    private val getContent = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK result carrying a Uri is handled. A cancelled pick leaves the
            // current image, stickers and history as they were.
            result.data?.data?.let { uri ->
                // 重新上传图片时，先清空所有贴图和历史记录
                clearAllStickers()
                // Clearing the history as well means undo cannot bring back stickers that were
                // placed over the previous image.
                stickerHistory.clear()

                // A non-null Uri here is what lets addStickerToPreview and exportImage proceed.
                selectedImageUri = uri
                binding.imagePreview.setImageURI(uri)
                // With no device chosen, the image keeps the 200dp default box from initView.
                // Otherwise the next line stretches it to the chosen size.
                binding.uploadPlaceholder.visibility = View.GONE
                // 已先选了设备时，图片也要铺满该表盘尺寸
                if (currentDeviceType != DEVICE_TYPE_MI_NO) adjustBackgroundSize()
            }
        }
    }

    // 适配器用于展示组件图标
    inner class ComponentAdapter(
        private val items: List<ComponentItem>,
        private val onItemClick: (Int) -> Unit
    ) : RecyclerView.Adapter<ComponentAdapter.ViewHolder>() {

        /**
         * The listener is attached once per holder and reads adapterPosition at click time, so it
         * indexes the current list even after DiffUtil has moved items. Clicks on a holder that is
         * being removed report NO_POSITION and are dropped.
         */
        inner class ViewHolder(val binding: ItemComponentBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                // 点击事件处理 - 使用adapterPosition避免索引越界问题
                binding.root.setOnClickListener {
                    // 只有position有效时才处理点击事件
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        onItemClick(adapterPosition)
                    }
                }
            }
        }

        /**
         * attachToRoot is false because RecyclerView adds the item view itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemComponentBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ViewHolder(binding)
        }

        /**
         * Only the icon is bound. items is the fragment's componentItems, so binding reads
         * whichever category was loaded last.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.binding.componentImage.setImageResource(item.resourceId)
        }

        /**
         * Always six in practice, since every category fills exactly six entries.
         */
        override fun getItemCount(): Int = items.size
    }

    // 组件项数据类
    data class ComponentItem(
        val resourceId: Int
    )

    /**
     * Sets both the container and the image to a 200dp-high, full-width box. resetImage restores
     * the same values.
     */
    override fun initView() {
        // 固定图片预览容器的大小为200dp高，宽度自适应
        val layoutParams = binding.imagePreviewContainer.layoutParams
        /**
         * dpToPx truncates, so at density 2.625 this gives 525 px.
         */
        layoutParams.height = dpToPx(200)
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        binding.imagePreviewContainer.layoutParams = layoutParams

        // 初始化预览图片大小，确保有默认大小
        val imageLayoutParams = binding.imagePreview.layoutParams
        imageLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        imageLayoutParams.height = dpToPx(200)
        binding.imagePreview.layoutParams = imageLayoutParams

        // 导出按钮点击事件 - 保存图片到相册
        binding.btnUpload.setOnClickListener {
            exportImage()
        }

        // 图片预览区域点击事件 - 点击时上传图片
        binding.imagePreviewContainer.setOnClickListener {
            // Once an image is chosen, taps on the empty part of the preview do nothing. A new
            // image can then only be picked through the placeholder, which is hidden until reset.
            if (selectedImageUri == null) {
                openGallery()
            }
        }

        // 上传占位符点击事件 - 点击时上传图片
        binding.uploadPlaceholder.setOnClickListener {
            openGallery()
        }

        // 设置撤销按钮点击事件
        binding.btnUndo.setOnClickListener {
            undoLastSticker()
        }

        // 设置重置按钮点击事件
        binding.btnDelete.setOnClickListener {
            resetImage()
        }

        // 初始化按钮样式 - 确保健康类别和心率类别按钮都是未选中状态
        initButtonStyles()

        // 设置职能组件区域点击事件 - 切换时只更新图标
        binding.btnTimeComponent.setOnClickListener {  updateComponentSelection(COMPONENT_TYPE_TIME) }
        binding.btnHealthComponent.setOnClickListener {
            // With adFlag at 1, the category only switches inside showPop's success callback.
            // Dismissing the popup or a failed ad leaves the current category.
            if (SerialConfig.adFlag == 1){
                showPop(1)
            }else {
                updateComponentSelection(COMPONENT_TYPE_HEALTH)
            }
        }
        binding.btnHeartRateComponent.setOnClickListener {
            if (SerialConfig.adFlag == 1){
                showPop(2)
            }else {
                updateComponentSelection(COMPONENT_TYPE_HEART_RATE)
            }
        }

        // 设置小米8Pro卡片点击事件
        binding.deviceXiaomi8.setOnClickListener {
            // currentDeviceType is assigned before selectDevice because selectDevice calls
            // adjustBackgroundSize, which reads it to choose the target size.
            if (currentDeviceType != DEVICE_TYPE_MI_8PRO) { // 防止重复点击
                resetDevicesImmediately() // 立即重置所有设备状态
                currentDeviceType = DEVICE_TYPE_MI_8PRO // 更新设备类型
                selectDevice(binding.deviceXiaomi8, R.id.tv_device_xiaomi8, "") // 动画过渡选中当前设备
            }
        }

        // 设置小米9卡片点击事件
        binding.deviceXiaomi9.setOnClickListener {
            // 防止重复点击
            if (currentDeviceType != DEVICE_TYPE_MI_9) {
                // Only this size is gated. Tapping it again while it is already selected skips
                // both the popup and the reselect.
                if (SerialConfig.adFlag == 1){
                    showPop(3)
                }else{
                    resetDevicesImmediately() // 立即重置所有设备状态
                    currentDeviceType = DEVICE_TYPE_MI_9 // 更新设备类型
                    selectDevice(binding.deviceXiaomi9, R.id.tv_device_xiaomi9, "") // 动画过渡选中当前设备
                }
            }
        }

        // 设置组件RecyclerView
        setupComponentRecyclerView()

        // 确保初始状态正确设置时间类别
        updateComponentIcons(COMPONENT_TYPE_TIME)
    }

    // 初始化按钮样式
    private fun initButtonStyles() {
        // 重置所有组件按钮为未选中状态
        binding.btnHealthComponent.apply {
            setBackgroundResource(R.drawable.bg_button_unselected)
            setTextColor(resources.getColor(R.color.text_dark, null))
            backgroundTintList = null
        }

        binding.btnHeartRateComponent.apply {
            setBackgroundResource(R.drawable.bg_button_unselected)
            setTextColor(resources.getColor(R.color.text_dark, null))
            backgroundTintList = null
        }

        // 设置默认选中时间类别按钮
        binding.btnTimeComponent.apply {
            // Same selected look that updateComponentSelection applies, so the screen starts with
            // the time button highlighted and the others plain.
            setBackgroundResource(R.drawable.bg_button_selected)
            backgroundTintList = resources.getColorStateList(R.color.bg_main, null)
            setTextColor(resources.getColor(R.color.white, null))
        }
    }

    // 初始化设备选择状态
    private fun initDeviceSelection() {
        // 确保立即重置所有设备状态，不带动画
        resetDevicesImmediately()

        // 设置当前设备类型为小米8Pro并无动画选中
        currentDeviceType = DEVICE_TYPE_MI_8PRO
        // The type is set first because selectDeviceImmediately resizes the preview from
        // currentDeviceType. The line after it then runs the same resize again.
        selectDeviceImmediately(binding.deviceXiaomi8, R.id.tv_device_xiaomi8)

        adjustBackgroundSize()
    }

    // 更新设备选择状态
    private fun updateDeviceSelection(deviceType: Int) {
        // 防止重复选择
        if (currentDeviceType == deviceType) return

        // 更新设备类型
        currentDeviceType = deviceType

        // 重置所有设备状态
        resetDevicesImmediately()

        // 根据设备类型选中对应设备
        when (deviceType) {
            // Any other value, such as DEVICE_TYPE_MI_NO, still sets currentDeviceType but leaves
            // both cards in the unselected look.
            DEVICE_TYPE_MI_8PRO -> selectDevice(binding.deviceXiaomi8, R.id.tv_device_xiaomi8, "")
            DEVICE_TYPE_MI_9 -> selectDevice(binding.deviceXiaomi9, R.id.tv_device_xiaomi9, "")
        }
    }

    // 立即重置所有设备状态（无动画）
    fun resetDevicesImmediately() {
        // 重置小米8Pro设备状态
        binding.deviceXiaomi8.apply {
            // Scale is written back to 1 so a card enlarged by selectDevice's 1.05 pop is drawn at
            // normal size. Stroke, background and label colour return to the unselected style.
            clearAnimation()
            scaleX = 1.0f
            scaleY = 1.0f
            setCardBackgroundColor(resources.getColor(R.color.white, null))
            setStrokeColor(ResourcesCompat.getColor(resources, R.color.color_ee, null))
            setStrokeWidth(resources.getDimensionPixelSize(R.dimen.device_stroke_width_normal))

            // 设置文本颜色为黑色
            findViewById<TextView>(R.id.tv_device_xiaomi8).setTextColor(
                ResourcesCompat.getColor(resources, R.color.text_dark, null)
            )
        }

        // 重置小米9设备状态
        binding.deviceXiaomi9.apply {
            clearAnimation()
            scaleX = 1.0f
            scaleY = 1.0f
            setCardBackgroundColor(resources.getColor(R.color.white, null))
            setStrokeColor(ResourcesCompat.getColor(resources, R.color.color_ee, null))
            setStrokeWidth(resources.getDimensionPixelSize(R.dimen.device_stroke_width_normal))

            // 设置文本颜色为黑色
            findViewById<TextView>(R.id.tv_device_xiaomi9).setTextColor(
                ResourcesCompat.getColor(resources, R.color.text_dark, null)
            )
        }
    }

    // 无动画选中设备
    private fun selectDeviceImmediately(cardView: MaterialCardView, textViewId: Int) {
        // Same end look as selectDevice, applied in one step. adjustBackgroundSize inside apply
        // resolves to the fragment's method and resizes the preview to currentDeviceType.
        cardView.apply {
            // 清除所有动画状态
            clearAnimation()

            // 重置缩放比例
            scaleX = 1.0f
            scaleY = 1.0f

            // 设置选中状态
            setCardBackgroundColor(resources.getColor(R.color.device_bg_selected, null))
            setStrokeColor(ResourcesCompat.getColor(resources, R.color.bg_main, null))
            setStrokeWidth(resources.getDimensionPixelSize(R.dimen.device_stroke_width_selected))

            // 设置选中文本颜色
            findViewById<TextView>(textViewId).setTextColor(
                ResourcesCompat.getColor(resources, R.color.bg_main, null)
            )

            // 立即更新背景尺寸
            adjustBackgroundSize()
        }
    }

    // 选中设备 - 添加动画效果
    fun selectDevice(cardView: MaterialCardView, textViewId: Int, toastMessage: String) {
        // 先清除所有动画状态
        cardView.clearAnimation()

        // 添加缩放动画
        cardView.animate()
            .scaleX(1.05f)
            .scaleY(1.05f)
            .setDuration(200)
            .withEndAction {
                // 设置选中状态
                cardView.setCardBackgroundColor(cardView.resources.getColor(R.color.device_bg_selected, null))
                // The selected colours are only applied once the 200 ms grow step ends, followed
                // by a 150 ms shrink back to 1. The preview resize below starts at once, so it
                // runs alongside the card animation.
                cardView.setStrokeColor(ResourcesCompat.getColor(cardView.resources, R.color.bg_main, null))
                cardView.setStrokeWidth(cardView.resources.getDimensionPixelSize(R.dimen.device_stroke_width_selected))

                // 设置选中文本颜色
                cardView.findViewById<TextView>(textViewId).setTextColor(
                    ResourcesCompat.getColor(cardView.resources, R.color.bg_main, null)
                )

                // 恢复原始大小
                cardView.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(150)
                    .start()
            }
            .start()

        // 立即更新背景尺寸
        adjustBackgroundSize()

        // Every call in this fragment passes an empty string, so no toast appears on device
        // selection.
        if (toastMessage.isNotEmpty()) {
            Toast.makeText(requireContext(), toastMessage, Toast.LENGTH_SHORT).show()
        }
    }

    // 设置组件RecyclerView - 简化版本，直接点击添加贴图
    private fun setupComponentRecyclerView() {
        // 创建适配器 - 使用adapterPosition避免索引问题
        componentAdapter = ComponentAdapter(componentItems) { position ->
            // 获取当前位置的组件项的资源ID并添加贴图
            val resourceId = componentItems[position].resourceId
            // position comes from adapterPosition and indexes the list of the category currently
            // shown. The icon's drawable becomes the sticker, and addStickerToPreview refuses it
            // until an image is chosen.
            addStickerToPreview(resourceId)
        }

        // 设置RecyclerView
        binding.componentsRecyclerView.apply {
            // With three columns, the six icons of any category fill exactly two rows.
            val layoutManager = GridLayoutManager(requireContext(), 3)
            layoutManager.isSmoothScrollbarEnabled = true
            this.layoutManager = layoutManager
            adapter = componentAdapter

            this.setHasFixedSize(true) // 告知系统尺寸固定，优化性能

            // 设置列表项动画时长
            val animator = DefaultItemAnimator()
            // These durations apply to the removals and insertions that DiffUtil dispatches when
            // the category changes.
            animator.addDuration = 300
            animator.removeDuration = 300
            animator.moveDuration = 300
            animator.changeDuration = 300
            this.itemAnimator = animator

            // 添加滚动监听器，滚动时保持布局高度不变
            val scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // If anything replaced the height with a fixed value, each scroll callback
                    // writes WRAP_CONTENT back into the same params object.
                    if (recyclerView.layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        recyclerView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // 不处理滚动状态变化
                }
            }
            addOnScrollListener(scrollListener)

            this.overScrollMode = View.OVER_SCROLL_ALWAYS

            this.isNestedScrollingEnabled = true

            // With splitting off, one multi-touch gesture goes to a single child, so two icons
            // cannot be tapped at the same moment.
            this.setMotionEventSplittingEnabled(false)
        }
    }

    // 打开相册
    private fun openGallery() {
            // When the permission is missing, this lambda is never run. The picker is then
            // launched from getPermissionList's onGranted, and either way the chosen image arrives
            // in getContent.
            checkManagePermissions {
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                getContent.launch(intent)
            }
        }
    // 更新组件选择状态 - 只更新图标和按钮显示状态，不添加图标到预览
    fun updateComponentSelection(componentType: Int) {
        // All three buttons are first reset to the unselected look and then one is highlighted. An
        // unknown type leaves all three plain, does not touch the icons, but is still stored here.
        currentComponentType = componentType

        // 重置所有按钮状态
        binding.btnTimeComponent.apply {
            setBackgroundResource(R.drawable.bg_button_unselected)
            setTextColor(resources.getColor(R.color.text_dark, null))
            backgroundTintList = null
        }

        binding.btnHealthComponent.apply {
            setBackgroundResource(R.drawable.bg_button_unselected)
            setTextColor(resources.getColor(R.color.text_dark, null))
            backgroundTintList = null
        }

        binding.btnHeartRateComponent.apply {
            setBackgroundResource(R.drawable.bg_button_unselected)
            setTextColor(resources.getColor(R.color.text_dark, null))
            backgroundTintList = null
        }

        // 设置选中状态
        when (componentType) {
            COMPONENT_TYPE_TIME -> {
                binding.btnTimeComponent.apply {
                    setBackgroundResource(R.drawable.bg_button_selected)
                    backgroundTintList = resources.getColorStateList(R.color.bg_main, null)
                    setTextColor(resources.getColor(R.color.white, null))
                }
                updateComponentIcons(componentType)
            }
            COMPONENT_TYPE_HEALTH -> {
                binding.btnHealthComponent.apply {
                    setBackgroundResource(R.drawable.bg_button_selected)
                    backgroundTintList = resources.getColorStateList(R.color.bg_main, null)
                    setTextColor(resources.getColor(R.color.white, null))
                }

                updateComponentIcons(componentType)
            }
            COMPONENT_TYPE_HEART_RATE -> {
                binding.btnHeartRateComponent.apply {
                    setBackgroundResource(R.drawable.bg_button_selected)
                    backgroundTintList = resources.getColorStateList(R.color.bg_main, null)
                    setTextColor(resources.getColor(R.color.white, null))
                }

                updateComponentIcons(componentType)
            }
        }
    }

    // 更新组件图标 - 使用RecyclerView的DiffUtil优化性能
    private fun updateComponentIcons(componentType: Int) {
        // 保存旧列表用于DiffUtil比较
        val oldItems = ArrayList(componentItems)
        // oldItems is a copy taken before componentItems is overwritten. The diff must compare
        // this copy, because the adapter's list and componentItems are the same object. An unknown
        // type leaves newItems empty, so all six icons are removed.
        val newItems = mutableListOf<ComponentItem>()

        // 根据组件类型准备新图标
        when (componentType) {
            COMPONENT_TYPE_TIME -> {
                // 时间类别图标
                newItems.add(ComponentItem(R.mipmap.time1))
                newItems.add(ComponentItem(R.mipmap.time2))
                newItems.add(ComponentItem(R.mipmap.time3))
                newItems.add(ComponentItem(R.mipmap.time4))
                newItems.add(ComponentItem(R.mipmap.time5))
                newItems.add(ComponentItem(R.mipmap.time6))
            }
            COMPONENT_TYPE_HEALTH -> {
                // 健康类别图标
                newItems.add(ComponentItem(R.mipmap.walk1))
                newItems.add(ComponentItem(R.mipmap.walk2))
                newItems.add(ComponentItem(R.mipmap.walk3))
                newItems.add(ComponentItem(R.mipmap.walk4))
                newItems.add(ComponentItem(R.mipmap.walk5))
                newItems.add(ComponentItem(R.mipmap.walk6))
            }
            COMPONENT_TYPE_HEART_RATE -> {
                // 心率类别图标
                newItems.add(ComponentItem(R.mipmap.heart1))
                newItems.add(ComponentItem(R.mipmap.heart2))
                newItems.add(ComponentItem(R.mipmap.heart3))
                newItems.add(ComponentItem(R.mipmap.heart4))
                newItems.add(ComponentItem(R.mipmap.heart5))
                newItems.add(ComponentItem(R.mipmap.heart6))
            }
        }

        // 使用DiffUtil计算差异，自动更新RecyclerView
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size

            override fun getNewListSize(): Int = newItems.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // 通过资源ID判断是否是同一个item
                return oldItems[oldItemPosition].resourceId == newItems[newItemPosition].resourceId
            }

            // ComponentItem has only a resource id, so content equality is the same test as
            // identity. Switching TIME to HEALTH matches no ids and yields six removals and six
            // insertions.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // 通过对象内容判断是否有变化
                val oldItem = oldItems[oldItemPosition]
                val newItem = newItems[newItemPosition]
                return oldItem.resourceId == newItem.resourceId
            }
        }
        // The shared list is refilled before dispatching, so when the adapter rebinds after the
        // dispatch it reads the new icons.
        componentItems.clear()
        componentItems.addAll(newItems)

        // 应用DiffUtil结果
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(componentAdapter)
    }

    // 添加贴图到预览
    private fun addStickerToPreview(drawableRes: Int) {
        // 检查是否已上传背景图片
        if (selectedImageUri == null) {
            // Guards against stickers with no background. The same check and message appear in
            // exportImage.
            Toast.makeText(requireContext(), "请先上传背景图片", Toast.LENGTH_SHORT).show()
            return
        }

        // 创建新的贴图视图
        val stickerView = ImageView(requireContext()).apply {
            setImageResource(drawableRes)
            // The tag keeps the drawable id so saveCurrentState can record it and undo can rebuild
            // an identical sticker.
            tag = drawableRes

            // 设置默认尺寸，避免LayoutParams错误
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // 确保ImageView有最小尺寸
            layoutParams.width = 100
            // A fixed 100×100 in raw pixels, not dp, so the sticker looks smaller on denser
            // screens.
            layoutParams.height = 100

            // 设置初始位置（居中）- 等待视图尺寸确定后执行
            post {
                // 确保stickerView已经测量
                x = (binding.imagePreviewContainer.width - width) / 2f
                // Centres once sizes are known. For a 672 px wide container and a 100 px sticker,
                // x = (672 − 100) / 2 = 286. The snapshot is pushed after positioning, so the
                // history entry already holds the new sticker.
                y = (binding.imagePreviewContainer.height - height) / 2f
                // 贴图就位后记录操作后的状态到历史栈（用于撤销功能）
                saveCurrentState()
            }

            // 设置拖动监听器
            setOnTouchListener { view, event ->
                handleStickerTouch(view as ImageView, event)
            }
        }

        // 添加到预览容器
        binding.imagePreviewContainer.addView(stickerView)
        // 将贴图ImageView添加到列表中
        stickerViews.add(stickerView)
        // The sticker joins stickerViews right away, but its first history entry only appears when
        // the posted block runs.
        activeSticker = stickerView

        // 添加添加贴图的动画效果
        stickerView.alpha = 0f
        // Starts transparent at 0.8 scale and grows to full over 200 ms. Scale and alpha do not
        // change x, y or layout size, so snapshots are unaffected.
        stickerView.scaleX = 0.8f
        stickerView.scaleY = 0.8f
        stickerView.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(200)
            .start();
    }

    // 处理贴图触摸事件（拖动和点击）
    private fun handleStickerTouch(sticker: ImageView, event: MotionEvent): Boolean {
        // event.action is compared directly, so only single-pointer actions match. Returning true
        // on ACTION_DOWN claims the gesture so the MOVE and UP events reach this handler.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                activeSticker = sticker
                startX = event.rawX
                startY = event.rawY
                initialX = sticker.x
                initialY = sticker.y
                lastX = event.rawX
                lastY = event.rawY
                // Resetting the drag flag and start time here gives each press a fresh tap-or-drag
                // decision.
                touchStartTime = System.currentTimeMillis()
                isDragging = false

                // 将贴图置于顶层
                sticker.bringToFront()

                // 添加触摸反馈动画
                sticker.animate()
                    .scaleX(1.05f)
                    .scaleY(1.05f)
                    .setDuration(100)
                    .start();

                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // 计算相对上次触摸位置的偏移
                val deltaX = event.rawX - lastX
                // Deltas are taken from the previous event, not from ACTION_DOWN, so clamping at
                // an edge does not make the sticker jump when the finger comes back.
                val deltaY = event.rawY - lastY

                // 移动距离超过阈值时标记为拖动
                if (!isDragging && (Math.abs(event.rawX - startX) > TOUCH_SLOP || Math.abs(event.rawY - startY) > TOUCH_SLOP)) {
                    // The decision is one-way: after 10 px of travel, returning to the start point
                    // still counts as a drag.
                    isDragging = true
                }

                // 直接更新位置，确保跟手
                sticker.x += deltaX * 0.95f // 感度稍微降低，提高控制精度
                // Each step moves 95% of the finger travel. A 20 px move shifts the sticker 19 px,
                // so over a long drag the sticker falls behind the finger.
                sticker.y += deltaY * 0.95f

                // 确保贴图不会超出预览区域
                sticker.x = max(0f, min(sticker.x, binding.imagePreviewContainer.width - sticker.width.toFloat()))
                // Keeps the sticker fully inside the container. With width 672 and sticker 100, x
                // stays within 0..572. If the sticker is wider than the container, min goes
                // negative and max pins it to 0.
                sticker.y = max(0f, min(sticker.y, binding.imagePreviewContainer.height - sticker.height.toFloat()))

                // 更新最后记录的触摸位置
                lastX = event.rawX
                lastY = event.rawY

                return true
            }

            // A tap is not dragged and lasts under 200 ms, and it gets a 1.2× pulse. Anything else
            // is treated as the end of a drag and checked against the edges again.
            MotionEvent.ACTION_UP -> {
                // 恢复原始大小
                sticker.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(100)
                    .start();

                // 判断是否是点击还是拖动
                if (!isDragging && (System.currentTimeMillis() - touchStartTime) < CLICK_TIME_THRESHOLD) {
                    // 点击反馈动画
                    sticker.animate()
                        .scaleX(1.2f)
                        .scaleY(1.2f)
                        .setDuration(100)
                        .withEndAction {
                            // ImageView恢复原状
                            sticker.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(100)
                                .start();
                        }
                        .start();
                } else {
                    // 拖动结束时将贴图约束在预览区域内
                    val constrainedX = max(0f, min(sticker.x, binding.imagePreviewContainer.width - sticker.width.toFloat()))
                    // Recomputed at release because the container may have been resized since the
                    // last move. Moves already clamp, so this usually matches the current
                    // position.
                    val constrainedY = max(0f, min(sticker.y, binding.imagePreviewContainer.height - sticker.height.toFloat()))

                    // 如果位置需要调整，添加平滑过渡
                    if (constrainedX != sticker.x || constrainedY != sticker.y) {
                        // The snap animates over 100 ms, while the snapshot pushed just after
                        // reads x and y before that animation moves the view.
                        sticker.animate()
                            .x(constrainedX)
                            .y(constrainedY)
                            .setDuration(100)
                            .start();
                    }
                }

                // 保存状态到历史栈
                saveCurrentState()
                // A snapshot is pushed for taps as well as drags. An undo right after a tap
                // therefore rebuilds the same layout it removed.
                return true
            }

            // No snapshot on cancel. The sticker stays wherever the moves left it, and that
            // position is only recorded at the next save.
            MotionEvent.ACTION_CANCEL -> {
                // 恢复原始大小
                sticker.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(100)
                    .start();
                return true
            }

            else -> return false
        }
    }

    // 保存当前所有贴图的状态到历史栈
    private fun saveCurrentState() {
        // Records id, position and measured pixel size of every sticker in list order.
        // restoreStickersWithAnimation rebuilds views from exactly these fields.
        val currentState = mutableListOf<StickerState>()

        for (sticker in stickerViews) {
            // Every sticker created here carries an Int tag. The fallback 0 applies only to a tag
            // that is not an Int.
            currentState.add(StickerState(
                resourceId = (sticker.tag as? Int) ?: 0,
                x = sticker.x,
                y = sticker.y,
                width = sticker.width,
                height = sticker.height
            ))
        }

        // 将当前状态压入历史栈
        stickerHistory.push(currentState)
    }

    // 撤销上一次贴图操作
    private fun undoLastSticker() {
        // 检查历史栈是否为空
        if (stickerHistory.isEmpty()) {
            // Empty happens before any sticker is placed, after reset, after a new image is
            // picked, or once undo has consumed every entry.
            Toast.makeText(requireContext(), "没有可撤销的操作", Toast.LENGTH_SHORT).show()
            return
        }

        // 从历史栈中获取上一个状态（当前状态已经在栈中）
        val currentState = stickerHistory.pop()

        // 如果弹出的是空状态且没有更多历史记录，清空所有贴图
        if (currentState.isEmpty() && stickerHistory.isEmpty()) {
            // 已经撤销到最初状态，清空所有贴图
            removeAllStickersWithAnimation()
            // Nothing is left to restore, so the stickers are only faded out.
            return
        }

        // With stack [[A], [A,B]], pop removes [A,B] and peek returns [A]. [A] stays on the stack
        // as the new current entry, so the next undo goes from [A] to nothing.
        val previousState = if (stickerHistory.isNotEmpty()) {
            stickerHistory.peek() // 获取上一个历史状态
        } else {
            emptyList() // 没有历史状态，清空所有贴图
        }

        // 移除所有现有贴图（使用动画）
        removeAllStickersWithAnimation {
            // 动画完成后恢复到上一个状态
            restoreStickersWithAnimation(previousState)
        }
    }

    // 使用动画移除所有贴图
    private fun removeAllStickersWithAnimation(onComplete: (() -> Unit)? = null) {
        // With no stickers there are no end actions to wait for, so the callback runs at once.
        // This lets undo and resetImage continue their work.
        if (stickerViews.isEmpty()) {
            onComplete?.invoke()
            return
        }

        // The last end action to finish clears stickerViews and runs onComplete. Until then,
        // stickerViews still lists views that are fading out.
        val totalStickers = stickerViews.size
        var completedAnimations = 0

        // 创建贴图列表副本以避免并发修改异常
        val stickersToRemove = ArrayList(stickerViews)

        // The loop works on a copy so that stickerViews can be cleared inside an end action
        // without disturbing it.
        stickersToRemove.forEach { sticker ->
            sticker.animate()
                .alpha(0f)
                .scaleX(0.8f)
                .scaleY(0.8f)
                .setDuration(150)
                .withEndAction {
                    binding.imagePreviewContainer.removeView(sticker)
                    completedAnimations++

                    // 所有动画完成后执行回调
                    if (completedAnimations == totalStickers) {
                        // Cleared only once, after all fades finish. A clear on each removal would
                        // leave the count check meaningless.
                        stickerViews.clear()
                        activeSticker = null
                        onComplete?.invoke()
                    }
                }
                .start()
        }
    }

    // 使用动画恢复贴图到指定状态
    private fun restoreStickersWithAnimation(states: List<StickerState>) {
        // Builds new ImageViews from the snapshot instead of reusing the removed ones. Order in
        // states is kept, so later entries are drawn on top.
        states.forEach { state ->
            val stickerView = ImageView(requireContext()).apply {
                setImageResource(state.resourceId)
                tag = state.resourceId

                // 确保ImageView有有效的LayoutParams
                layoutParams = ViewGroup.LayoutParams(state.width, state.height)

                // Width and height come from the snapshot's measured pixels, and x/y are set
                // before the view is added, so it appears in its saved place.
                x = state.x
                y = state.y

                // 设置初始状态为透明，用于动画
                alpha = 0f
                scaleX = 0.8f
                scaleY = 0.8f

                // 设置拖动监听器
                setOnTouchListener { view, event ->
                    handleStickerTouch(view as ImageView, event)
                }
            }

            // 添加到预览容器
            binding.imagePreviewContainer.addView(stickerView)
            // Restored stickers join stickerViews at once, so their positions can be snapshotted
            // again on the next touch. The fade-in is staggered 50 ms per index, so the third
            // sticker starts after 100 ms.
            stickerViews.add(stickerView)

            // 添加恢复动画
            stickerView.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(200)
                .setStartDelay((states.indexOf(state) * 50).toLong()) // 错开动画时间
                .start()
        }
    }

    // 移除所有现有贴图（不带动画，用于重置等场景）
    private fun clearAllStickers() {
        // Removes immediately with no animation, unlike removeAllStickersWithAnimation. Used when
        // a new image replaces the old one.
        stickerViews.forEach { sticker ->
            binding.imagePreviewContainer.removeView(sticker)
        }

        stickerViews.clear()
        activeSticker = null
    }

    // 导出图片（包含贴图）
    private fun exportImage() {
        // exportImage only checks that an image is set. Stickers are optional.
        if (selectedImageUri == null) {
            Toast.makeText(requireContext(), "请先上传背景图片", Toast.LENGTH_SHORT).show()
            return
        }

        // 生成包含贴图的最终图片
        val bitmap = createBitmapFromView(binding.imagePreviewContainer)

        // 保存到相册
        saveBitmapToGallery(bitmap)
    }

    // 从视图创建位图（包含贴图）
    private fun createBitmapFromView(view: View): Bitmap {
        // 创建与视图相同尺寸的位图
        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )

        // 将视图绘制到位图上
        val canvas = Canvas(bitmap)
        // draw renders the container with all its children, so the stickers are baked into the
        // bitmap. The bitmap matches the container's pixel size: 672×960 at ARGB_8888 uses
        // 2,580,480 bytes. Bitmap.createBitmap throws on zero width or height, so the container
        // must already have been laid out.
        view.draw(canvas)

        return bitmap
    }

    // 保存位图到相册
    private fun saveBitmapToGallery(bitmap: Bitmap) {
        // 创建文件名：BiaopanTool_日期时间.jpg
        val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
        // The name carries a timestamp to the second, so two exports within the same second get
        // the same display name.
        val dateStr = sdf.format(Date())
        val fileName = "BiaopanTool_$dateStr.jpg"

        var outputStream: OutputStream? = null
        var uri: Uri? = null

        try {
            // From Android 10 the image goes through MediaStore into Pictures/BiaopanTool. Older
            // versions write a file into the public Pictures directory and then ask the media
            // scanner to index it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "BiaopanTool")
                }

                // If insert returns null, nothing is written and no toast is shown.
                uri = requireContext().contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )

                if (uri != null) {
                    outputStream = requireContext().contentResolver.openOutputStream(uri)
                    // Quality 100 is the highest JPEG setting. The !! throws when no stream opens,
                    // which lands in the catch below.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream!!)

                    Toast.makeText(requireContext(), "图片已保存到相册", Toast.LENGTH_SHORT).show()
                }
            } else {
                // Android 10以下
                val picturesDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES + File.separator + "BiaopanTool"
                )

                // mkdirs creates the BiaopanTool folder and any missing parents on first export.
                if (!picturesDir.exists()) {
                    picturesDir.mkdirs()
                }

                val imageFile = File(picturesDir, fileName)
                outputStream = FileOutputStream(imageFile)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)

                // 通知图库更新
                val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                val contentUri = Uri.fromFile(imageFile)
                mediaScanIntent.data = contentUri
                // Without this broadcast, older gallery apps would not list the new file until the
                // next scan.
                requireContext().sendBroadcast(mediaScanIntent)

                Toast.makeText(requireContext(), "图片已保存到相册", Toast.LENGTH_SHORT).show()
            }

        } catch (e: Exception) {
            // uri is only assigned on the MediaStore path, so only that path deletes its partly
            // written entry.
            e.printStackTrace()
            // 写入失败的相册条目随之删除
            uri?.let { requireContext().contentResolver.delete(it, null, null) }
            Toast.makeText(requireContext(), "保存失败: ${e.message}", Toast.LENGTH_SHORT).show()
        } finally {
            // Runs on success and on failure. The stream is null when no stream was opened.
            outputStream?.close()
        }
    }

    // 重置图片
    private fun resetImage() {
        // 使用动画移除所有贴图
        removeAllStickersWithAnimation {
            // 清空贴图历史记录以便重新开始撤销操作
            stickerHistory.clear()

            // 重置预览容器尺寸
            val layoutParams = binding.imagePreviewContainer.layoutParams
            // resetImage does its work inside the removal callback, so these steps wait until the
            // sticker fades finish, or run at once when there are none. The history is emptied,
            // both views return to 200dp, and the device goes back to DEVICE_TYPE_MI_NO.
            layoutParams.height = dpToPx(200) // 默认高度200dp
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT // 宽度占满父容器
            binding.imagePreviewContainer.layoutParams = layoutParams

            // 重置图片视图尺寸 - 确保使用dp单位
            val imageLayoutParams = binding.imagePreview.layoutParams
            imageLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT // 宽度自适应
            imageLayoutParams.height = dpToPx(200) // 高度固定为200dp
            binding.imagePreview.layoutParams = imageLayoutParams

            // resetDevicesImmediately does not read currentDeviceType, so either order of these
            // two lines gives the same result.
            resetDevicesImmediately() // 立即重置所有设备状态
            currentDeviceType = DEVICE_TYPE_MI_NO // 重置设备类型为未选择状态

            // 清除图片并重置UI状态
            binding.imagePreview.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction {
                    // selectedImageUri is only set back to null here, after the 300 ms fade. Until
                    // then, sticker adds and exports still see an image.
                    binding.imagePreview.setImageDrawable(null) // 清除图片
                    binding.imagePreview.alpha = 1f

                    // 重置图片选择状态
                    selectedImageUri = null

                    // 显示上传占位符（添加淡入动画）
                    binding.uploadPlaceholder.alpha = 0f
                    binding.uploadPlaceholder.visibility = View.VISIBLE
                    binding.uploadPlaceholder.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .start()

                    Toast.makeText(requireContext(), "已重置", Toast.LENGTH_SHORT).show()
                }
                .start()
        }
    }

    /**
     * 调整预览图片大小和背景大小匹配选择的设备尺寸
     */
    private fun adjustBackgroundSize() {
        // Sets the container, and the image if one is chosen, to the selected dial size. Sticker
        // positions are then scaled by the ratio of new to old container size.
        val container = binding.imagePreviewContainer
        val imageView = binding.imagePreview

        // 存储当前容器的尺寸信息
        val oldWidth = container.width.toFloat()
        // Captured before new layout params are set, so these are the last laid-out pixel sizes.
        // They are 0 if the container has never been laid out.
        val oldHeight = container.height.toFloat()

        val layoutParams = container.layoutParams

        // 确定表盘尺寸 - 根据设备类型选择合适的尺寸（dp单位）
        val targetWidth = if (currentDeviceType == DEVICE_TYPE_MI_9) {
            // Only DEVICE_TYPE_MI_9 picks the narrow size. Every other value, including no
            // selection, gets the MI_8PRO size.
            dpToPx(MI_9_WIDTH)  // 小米9表盘尺寸
        } else {
            dpToPx(MI_8PRO_WIDTH) // 小米8Pro表盘尺寸
        }

        val targetHeight = if (currentDeviceType == DEVICE_TYPE_MI_9) {
            dpToPx(MI_9_HEIGHT)  // 小米9表盘尺寸
        } else {
            dpToPx(MI_8PRO_HEIGHT) // 小米8Pro表盘尺寸
        }

        // 直接设置容器尺寸为目标表盘尺寸
        layoutParams.width = targetWidth
        layoutParams.height = targetHeight

        container.layoutParams = layoutParams

        // 如果有图片，调整图片大小为相同的表盘尺寸
        if (selectedImageUri != null) {
            // Without an image, the image view keeps its current params and only the container
            // changes.
            val imageLayoutParams = imageView.layoutParams
            imageLayoutParams.width = targetWidth
            imageLayoutParams.height = targetHeight
            imageView.layoutParams = imageLayoutParams
            imageView.requestLayout()
        }

        // 等待布局完成后再处理贴图位置调整，确保此时容器和贴图已经创建并测量完成
        container.post {
            // Skipped when there was no earlier size to scale from or no stickers exist. In that
            // case no snapshot is pushed.
            if (oldWidth > 0 && oldHeight > 0 && stickerViews.isNotEmpty()) {
                val scaleX = container.width / oldWidth
                // From a 1080×600 px default to 1008×1440 px, scaleX ≈ 0.933 and scaleY = 2.4. A
                // sticker at (490, 250) moves to about (457, 600) and is then clamped. Only
                // positions change, never sticker sizes.
                val scaleY = container.height / oldHeight

                stickerViews.forEach { sticker ->
                    // 按新旧容器比例缩放贴图位置
                    sticker.x = sticker.x * scaleX
                    sticker.y = sticker.y * scaleY

                    // 确保贴图不会超出新尺寸的容器边界
                    sticker.x = max(0f, min(sticker.x, container.width - sticker.width.toFloat()))
                    sticker.y = max(0f, min(sticker.y, container.height - sticker.height.toFloat()))
                }

                // 状态保存放在最后，只在布局调整完成后执行一次
                if (stickerViews.isNotEmpty()) {
                    // One snapshot covers the whole resize, so a single undo returns every sticker
                    // to its place before the resize.
                    saveCurrentState()
                }
            }
        }
    }

    // 将dp转换为px的辅助方法
    private fun dpToPx(dp: Int): Int {
        // Truncates toward zero: 198 dp at density 2.75 is 544.5 and becomes 544 px.
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * Only MANAGE_EXTERNAL_STORAGE is checked. When it is missing, the explanation dialog is shown
     * and getPermissionSuccess is dropped.
     */
    private fun checkManagePermissions(getPermissionSuccess: () -> Unit) {
            if (!XXPermissions.isGranted(requireActivity(), mutableListOf(Permission.MANAGE_EXTERNAL_STORAGE))) {
                showPerMissionDialog()
            } else {
                getPermissionSuccess.invoke()
            }
        }

        /**
         * The dialog is created once per fragment instance. Its callback is set again on every
         * call, so the latest one is used.
         */
        private fun showPerMissionDialog(){
            if (mPerMissionDialog == null) {
                mPerMissionDialog = PerMissionDialog.buildDialog(requireActivity())
            }
            // onAction starts the system request, and onCancel does nothing, so cancelling leaves
            // the gallery closed.
            mPerMissionDialog?.setTipsDialogCallBack(object: PerMissionDialog.TipsDialogCallBack {
                override fun onAction() {
                    getPermissionList(mutableListOf(Permission.MANAGE_EXTERNAL_STORAGE))
                }

                override fun onCancel() {

                }

            })
            mPerMissionDialog?.setTips("尊敬的用户，用于图片编辑等场景体验，需要您的存储权限")
            mPerMissionDialog?.show()
        }

        /**
         * The request is tied to this fragment through XXPermissions.with(this). onGranted opens
         * the same picker as openGallery whatever allGranted says. onDenied does nothing.
         */
        private fun getPermissionList(permissionList: MutableList<String>) {
            XXPermissions.with(this)
                .permission(permissionList)
                .request(object : OnPermissionCallback {
                    // The picked image arrives in getContent exactly as when the permission was
                    // already granted.
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        getContent.launch(intent)
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {

                    }
                });
        }
        /**
         * position is 1 for health, 2 for heart rate and 3 for the DEVICE_TYPE_MI_9 size. Each
         * code is mapped back in onSuccess.
         */
        private fun showPop(position: Int) {
            val dialog =
                CustomDialog(requireActivity(), R.style.customDialog, R.layout.medium_pop_with_title)
            // The views are looked up after show() and then filled with title, message and button
            // text.
            dialog.show()
            val btnCancel = dialog.findViewById<TextView>(R.id.cancel);
            val btnConfirm = dialog.findViewById<TextView>(R.id.ok)
            val tv_content = dialog.findViewById<TextView>(R.id.tv_content)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val tv_title = dialog.findViewById<TextView>(R.id.tv_title)

            tv_title.text = "系统提示"
            tv_content.text = "看视频解锁此功能"
            btnConfirm.text = "确定"
            btnCancel.text = "取消"

            // The popup closes before the ad is requested, so a cancelled or failed ad leaves the
            // screen unchanged. Nothing in this fragment records an unlock, so later taps with
            // adFlag at 1 show the popup again.
            btnConfirm.setOnClickListener {
                dialog.dismiss()
                AdUtil.requestRewardAd(requireActivity(), object : AdUtil.AdListener {
                    override fun onSuccess() {
                        // An ad that ends after the user has left this screen no longer touches it.
                        if (view == null) return
                        when (position) {
                            1 -> updateComponentSelection(COMPONENT_TYPE_HEALTH)
                            2 -> updateComponentSelection(COMPONENT_TYPE_HEART_RATE)
                            // Repeats the card-click steps in the same order: reset both cards,
                            // set the type, then select. selectDevice's resize reads the new type.
                            3 -> {
                                resetDevicesImmediately()
                                currentDeviceType = DEVICE_TYPE_MI_9
                                selectDevice(binding.deviceXiaomi9, R.id.tv_device_xiaomi9, "")
                            }
                        }
                    }

                    // Failure only shows a toast. The category or device stays as it was.
                    override fun onFailure() {
                        if (view == null) return
                        Toast.makeText(requireContext(), "视频加载失败", Toast.LENGTH_SHORT).show()
                    }
                })
            }

            // Cancel closes the popup and requests no ad.
            btnCancel.setOnClickListener {
                dialog.dismiss()
            }
        }

    // 根据组件类型和序号获取对应的图标资源
    private fun getComponentIconResource(componentType: Int, index: Int): Int {
        // Maps a category and a zero-based index to an icon. Indexes outside 0..4, negative ones
        // included, give the sixth icon, and an unknown category gives R.mipmap.time1.
        return when (componentType) {
            COMPONENT_TYPE_TIME -> when (index) {
                0 -> R.mipmap.time1
                1 -> R.mipmap.time2
                2 -> R.mipmap.time3
                3 -> R.mipmap.time4
                4 -> R.mipmap.time5
                else -> R.mipmap.time6
            }
            COMPONENT_TYPE_HEALTH -> when (index) {
                0 -> R.mipmap.walk1
                1 -> R.mipmap.walk2
                2 -> R.mipmap.walk3
                3 -> R.mipmap.walk4
                4 -> R.mipmap.walk5
                else -> R.mipmap.walk6
            }
            COMPONENT_TYPE_HEART_RATE -> when (index) {
                0 -> R.mipmap.heart1
                1 -> R.mipmap.heart2
                2 -> R.mipmap.heart3
                3 -> R.mipmap.heart4
                4 -> R.mipmap.heart5
                else -> R.mipmap.heart6
            }
            else -> R.mipmap.time1
        }
    }

}
