/*
 * Lets the user pick a photo, pull up to six representative colors from it, and save those colors
 * as a palette image in the device gallery. A caller opens the screen through start with an image
 * URI. loadImage renders it with Glide and keeps the decoded bitmap in a field, and tapping the
 * image card opens the system picker to replace it. The extract button runs Palette off the bitmap
 * and fills six colored tiles; the save button then turns extractedColors and the cached bitmap
 * into a 1080x1920 image and writes it through MediaStore. The bitmap and extractedColors fields
 * are reset whenever a new image is chosen.
 */
package com.weltevex.biaopantool.function

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.drake.statusbar.darkMode
import com.drake.statusbar.statusBarColor
import com.weltevex.biaopantool.R

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min

class ColorExtractorActivity : AppCompatActivity() {

    private lateinit var cardImageContainer: CardView
    private lateinit var ivSelectedImage: ImageView
    private lateinit var btnExtractColors: Button
    private lateinit var btnSaveColors: Button
    private lateinit var tvPaletteTitle: TextView
    private lateinit var ivBack: ImageView
    private lateinit var progressBar: ProgressBar

    /**
     * Parallel arrays indexed 0 to 5: slot i of colorViews, colorTexts and colorLayouts all belong
     * to the same on-screen tile.
     */
    private lateinit var colorViews: Array<CardView>
    private lateinit var colorTexts: Array<TextView>
    private lateinit var colorLayouts: Array<LinearLayout>

    /**
     * Null when the launching intent had no URI extra or the picker returned no data; loadImage
     * then does nothing.
     */
    private var imageUri: Uri? = null
    /**
     * Set only by a successful Glide load and cleared on a failed one; createPaletteImage reads it
     * for the thumbnail.
     */
    private var bitmap: Bitmap? = null
    /**
     * Holds at most six colors, brightest first; an empty list means nothing has been extracted
     * for the current image, which the save button checks.
     */
    private var extractedColors: List<Int> = emptyList()

    companion object {
        private const val PERMISSION_REQUEST_CODE = 100
        private const val REQUEST_SELECT_IMAGE = 1001
        private const val EXTRA_IMAGE_URI = "extra_image_uri"

        // Passes the URI as a string extra, which onCreate parses back into a Uri.
        fun start(context: Context, imageUri: Uri) {
            val intent = Intent(context, ColorExtractorActivity::class.java).apply {
                putExtra(EXTRA_IMAGE_URI, imageUri.toString())
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_color_extractor)

        statusBarColor(ContextCompat.getColor(this, android.R.color.white))
        darkMode(true)
        // A missing extra leaves imageUri null, so the screen opens with no image loaded.
        intent.getStringExtra(EXTRA_IMAGE_URI)?.let { uriString ->
            imageUri = Uri.parse(uriString)
        }
        initViews()
        loadImage()
    }

    private fun initViews() {
        ivSelectedImage = findViewById(R.id.ivSelectedImage)
        btnExtractColors = findViewById(R.id.btnExtractColors)
        btnSaveColors = findViewById(R.id.btnSaveColors)
        tvPaletteTitle = findViewById(R.id.tvPaletteTitle)
        ivBack = findViewById(R.id.ivBack)
        cardImageContainer = findViewById(R.id.cardImageContainer)
        progressBar = findViewById(R.id.progressBar)

        // 初始化颜色视图
        colorViews = arrayOf(
            findViewById(R.id.color1),
            findViewById(R.id.color2),
            findViewById(R.id.color3),
            findViewById(R.id.color4),
            findViewById(R.id.color5),
            findViewById(R.id.color6)
        )

        colorTexts = arrayOf(
            findViewById(R.id.tvColor1),
            findViewById(R.id.tvColor2),
            findViewById(R.id.tvColor3),
            findViewById(R.id.tvColor4),
            findViewById(R.id.tvColor5),
            findViewById(R.id.tvColor6)
        )

        // Each layout is looked up inside its own card, so the ids only need to be unique within
        // that card.
        colorLayouts = arrayOf(
            colorViews[0].findViewById(R.id.colorLayout1),
            colorViews[1].findViewById(R.id.colorLayout2),
            colorViews[2].findViewById(R.id.colorLayout3),
            colorViews[3].findViewById(R.id.colorLayout4),
            colorViews[4].findViewById(R.id.colorLayout5),
            colorViews[5].findViewById(R.id.colorLayout6)
        )

        // 设置点击事件
        btnExtractColors.setOnClickListener {
            extractColors()
        }

        // The empty check keeps createPaletteImage from being reached with no colors, since it
        // would return null and nothing would be saved.
        btnSaveColors.setOnClickListener {
            if (extractedColors.isNotEmpty()) {
                checkPermissionAndSaveColors()
            } else {
                Toast.makeText(this, "请先提取配色", Toast.LENGTH_SHORT).show()
            }
        }

        ivBack.setOnClickListener {
            finish()
        }

        // 设置图片区域点击事件（重新选择图片）
        cardImageContainer.setOnClickListener {
            openImagePicker()
        }

        // 初始隐藏结果区域
        tvPaletteTitle.visibility = View.GONE
        // The grid, title and save button stay hidden until extractColors shows them.
        findViewById<View>(R.id.colorGrid).visibility = View.GONE
        btnSaveColors.visibility = View.GONE
    }

    /**
     * Loads asynchronously; the listener callbacks update the bitmap field and the progress bar
     * once Glide finishes, while Glide itself places the image into ivSelectedImage.
     */
    private fun loadImage() {
        imageUri?.let { uri ->
            Toast.makeText(this, "正在加载图片...", Toast.LENGTH_SHORT).show()

            // 显示加载进度条
            progressBar.visibility = View.VISIBLE

            Glide.with(this)
                .asBitmap()
                .load(uri)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        // 上一张图片不再显示，提取和保存也不再用它
                        bitmap = null
                        progressBar.visibility = View.GONE
                        Toast.makeText(this@ColorExtractorActivity, "加载图片失败", Toast.LENGTH_SHORT).show()
                        // Returning false lets Glide go on with its normal failure handling for
                        // the ImageView target.
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        // A null resource leaves the previous bitmap value in place.
                        if (resource != null) {
                            bitmap = resource
                        }
                        progressBar.visibility = View.GONE
                        Toast.makeText(this@ColorExtractorActivity, "图片加载完成，点击图片区域可重新选择", Toast.LENGTH_SHORT).show()
                        // Returning false lets Glide still set the bitmap into ivSelectedImage.
                        return false
                    }
                })
                .into(ivSelectedImage)
        }
    }

    /**
     * The result comes back in onActivityResult, matched by REQUEST_SELECT_IMAGE.
     */
    private fun openImagePicker() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        startActivityForResult(intent, REQUEST_SELECT_IMAGE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled picks or other request codes leave the current image and results untouched.
        if (requestCode == REQUEST_SELECT_IMAGE && resultCode == RESULT_OK && data != null) {
            // 重置提取的颜色
            extractedColors = emptyList()

            // 隐藏结果区域
            tvPaletteTitle.visibility = View.GONE
            findViewById<View>(R.id.colorGrid).visibility = View.GONE
            btnSaveColors.visibility = View.GONE

            // 加载新图片
            imageUri = data.data
            // If the picker returned no URI, imageUri becomes null and loadImage does nothing, so
            // the screen keeps the old image but with its results cleared.
            loadImage()
        }
    }

    /**
     * Falls back to the ImageView's drawable when the field is null; if that drawable is not a
     * BitmapDrawable there is no source and the click does nothing.
     */
    private fun extractColors() {
        // 如果bitmap为空，尝试从ivSelectedImage获取
        val source = bitmap ?: (ivSelectedImage.drawable as? BitmapDrawable)?.bitmap
        // Palette's listener form of generate works in the background and calls back later, so the
        // tiles update after this method returns; a null palette leaves the screen unchanged.
        source?.let {
            // 使用Palette提取颜色
            Palette.from(it)
                .maximumColorCount(24) // 最大颜色数量
                .generate { palette ->
                    palette?.let {
                        // 显示提取结果区域
                        tvPaletteTitle.visibility = View.VISIBLE
                        findViewById<View>(R.id.colorGrid).visibility = View.VISIBLE
                        btnSaveColors.visibility = View.VISIBLE

                        // 提取多个颜色
                        val colors = mutableListOf<Palette.Swatch>()

                        // 按优先级添加颜色
                        it.vibrantSwatch?.let { swatch -> colors.add(swatch) }
                        // Named swatches are taken in a fixed order and each one may be missing,
                        // so this list can hold anywhere from zero to six entries.
                        it.lightVibrantSwatch?.let { swatch -> colors.add(swatch) }
                        it.darkVibrantSwatch?.let { swatch -> colors.add(swatch) }
                        it.mutedSwatch?.let { swatch -> colors.add(swatch) }
                        it.lightMutedSwatch?.let { swatch -> colors.add(swatch) }
                        it.darkMutedSwatch?.let { swatch -> colors.add(swatch) }

                        // 如果还不够6个，添加其他颜色
                        if (colors.size < 6) {
                            // Tops the list up from all swatches, skipping ones already added
                            // (compared by equals), and stops at six.
                            val allColors = it.swatches
                            for (swatch in allColors) {
                                if (!colors.contains(swatch) && colors.size < 6) {
                                    colors.add(swatch)
                                }
                            }
                        }

                        // 按颜色亮度从高到低排序
                        if (colors.size > 1) {
                            // Sorts by luma, 0.299R + 0.587G + 0.114B; for example white scores
                            // 255 and pure red about 76, so white comes first.
                            colors.sortByDescending {
                                0.299 * Color.red(it.rgb) + 0.587 * Color.green(it.rgb) + 0.114 * Color.blue(it.rgb)
                            }
                        }

                        // 保存提取的颜色
                        extractedColors = colors.map { swatch -> swatch.rgb }

                        // 显示到界面
                        val displayCount = min(colors.size, 6)
                        // Because the list never exceeds six, displayCount equals colors.size and
                        // every extracted color gets a tile.
                        for (i in 0 until displayCount) {
                            val swatch = colors[i]
                            val color = swatch.rgb

                            val r = Color.red(color)
                            val g = Color.green(color)
                            val b = Color.blue(color)

                            // 设置颜色
                            colorLayouts[i].setBackgroundColor(color)

                            // 设置RGB文本
                            val rgbText = "rgb($r, $g, $b)"
                            colorTexts[i].text = rgbText

                            // 根据背景色调整文字颜色
                            val brightness = (0.299 * r + 0.587 * g + 0.114 * b) / 255
                            // Brightness is luma scaled to 0..1: rgb(200, 200, 200) gives about
                            // 0.78 and gets gray text, while rgb(0, 0, 255) gives about 0.11 and
                            // gets white text.
                            if (brightness > 0.5) {
                                colorTexts[i].setTextColor(Color.parseColor("#666666"))
                            } else {
                                colorTexts[i].setTextColor(Color.WHITE)
                            }
                        }
                        // 清空本次没有用到的色块，不留上一张图片的颜色
                        for (i in displayCount until colorLayouts.size) {
                            // Tiles past displayCount would otherwise keep a color and label from
                            // an earlier image.
                            colorLayouts[i].setBackgroundColor(Color.TRANSPARENT)
                            colorTexts[i].text = ""
                        }
                    }
                }
        }
    }

    /**
     * From Android 10 on, writing through MediaStore needs no storage permission, so saving starts
     * at once; older versions need WRITE_EXTERNAL_STORAGE first.
     */
    private fun checkPermissionAndSaveColors() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ 使用MediaStore API
            saveColorsAsPalette()
        } else if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Saving then resumes in onRequestPermissionsResult, not here.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PERMISSION_REQUEST_CODE
            )
        } else {
            saveColorsAsPalette()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked because only one permission was requested; an empty
            // result array counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveColorsAsPalette()
            } else {
                Toast.makeText(this, "需要存储权限才能保存配色方案", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * createPaletteImage returns null for an empty color list, in which case nothing is written
     * and no toast is shown.
     */
    private fun saveColorsAsPalette() {
        // 创建包含配色信息的Bitmap
        val paletteBitmap = createPaletteImage(extractedColors)

        paletteBitmap?.let {
            // 按时间生成文件名
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            // The timestamp has one-second resolution, for example Color_Palette_20240101_093015,
            // with saveBitmapToGallery adding the .jpg extension.
            val fileName = "Color_Palette_$timeStamp"

            // 保存到相册
            val saved = saveBitmapToGallery(paletteBitmap, fileName)

            if (saved) {
                Toast.makeText(this, "配色方案已保存到相册", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "配色方案保存失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun createPaletteImage(colors: List<Int>): Bitmap? {
        // Callers get null instead of an image with no color blocks.
        if (colors.isEmpty()) return null

        // The layout coordinates below are fixed pixel values tuned to this 1080x1920 canvas.
        val width = 1080
        val height = 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // 背景
        canvas.drawColor(Color.WHITE)

        // 绘制标题
        val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = 40f
        }

        val title = "Color Palette"
        val titleBounds = Rect()
        // Text bounds give the title width so it can be centered; 100 is the text baseline, not
        // its top.
        titlePaint.getTextBounds(title, 0, title.length, titleBounds)

        canvas.drawText(
            title,
            width / 2f - titleBounds.width() / 2f,
            100f,
            titlePaint
        )

        // 绘制原图缩略图
        this.bitmap?.let {
            // The thumbnail box spans x 108 to 972 and y 150 to 630 (150 + 1920 * 0.25).
            val imageRect = RectF(
                width * 0.1f,
                150f,
                width * 0.9f,
                150f + height * 0.25f
            )

            // Drawing the whole source into the fixed box stretches it to fill the box, without
            // keeping the aspect ratio.
            val srcRect = Rect(0, 0, it.width, it.height)
            val dstRect = Rect(
                imageRect.left.toInt(),
                imageRect.top.toInt(),
                imageRect.right.toInt(),
                imageRect.bottom.toInt()
            )

            // this.bitmap is the field, not the local canvas bitmap; when the image came only from
            // the ImageView fallback the field is null and no thumbnail is drawn.
            canvas.drawBitmap(it, srcRect, dstRect, null)
        }

        // 绘制颜色块
        val colorSize = width / 3f
        // Blocks are 360 px squares starting at y 768, three per row.
        val startY = height * 0.4f

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 40f
            color = Color.WHITE
        }

        // Only the first six colors are drawn, filling at most two rows that end at y 1488.
        colors.forEachIndexed { index, colorInt ->
            if (index >= 6) return@forEachIndexed

            val row = index / 3
            val col = index % 3
            val left = col * colorSize
            // Example: index 4 gives row 1, col 1, so left 360 and top 768 + 360 = 1128.
            val top = startY + row * colorSize

            // 绘制颜色块
            paint.color = colorInt
            canvas.drawRect(left, top, left + colorSize, top + colorSize, paint)

            // 绘制颜色值
            val r = Color.red(colorInt)
            val g = Color.green(colorInt)
            val b = Color.blue(colorInt)

            val rgbText = "RGB: $r, $g, $b"

            // 根据背景色选择文字颜色
            val brightness = (0.299 * r + 0.587 * g + 0.114 * b) / 255
            textPaint.color = if (brightness > 0.5) Color.BLACK else Color.WHITE

            // The label starts 20 px inside the block with its baseline at the block's vertical
            // middle, for example y 1308 for index 4.
            canvas.drawText(
                rgbText,
                left + 20,
                top + colorSize / 2,
                textPaint
            )
        }

        // 绘制底部信息
        val infoPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.GRAY
            textSize = 30f
        }

        val info = "Generated by Color Extractor"
        // The x position is a fixed 200 px left of center rather than measured from the text
        // width; the baseline sits 50 px above the bottom edge.
        canvas.drawText(
            info,
            width / 2f - 200f,
            height - 50f,
            infoPaint
        )

        return bitmap
    }

    /**
     * Returns true only after the JPEG is written and, on Android 10 or later, the entry is
     * published.
     */
    private fun saveBitmapToGallery(bitmap: Bitmap, title: String): Boolean {
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "$title.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The subfolder is set only on Android 10 or later, where RELATIVE_PATH exists;
                // older versions use MediaStore's default location.
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/ColorExtractor")
                // IS_PENDING 1 keeps the entry hidden from other apps until it is cleared after
                // writing.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }

        val uri = contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )

        // If the MediaStore insert returns no URI, the save reports failure. A stream that cannot
        // be opened or an IOException while writing also fails, and the unfinished entry is
        // deleted.
        return uri?.let {
            try {
                // JPEG has no alpha channel; the canvas was filled with white first, so the image
                // is fully opaque anyway.
                contentResolver.openOutputStream(it)?.use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                } ?: throw IOException("无法打开输出流")

                // Clearing the values before the update means only IS_PENDING is changed, which
                // makes the saved image visible in the gallery.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    contentValues.clear()
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                    contentResolver.update(it, contentValues, null, null)
                }

                true
            } catch (e: IOException) {
                e.printStackTrace()
                // Only IOException is caught here; other exceptions from the resolver propagate to
                // the caller.
                contentResolver.delete(it, null, null)
                false
            }
        } ?: false
    }
}
