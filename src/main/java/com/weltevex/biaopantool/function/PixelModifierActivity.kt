package com.weltevex.biaopantool.function

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.drake.statusbar.darkMode
import com.drake.statusbar.statusBarColor
import com.weltevex.biaopantool.R

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 像素修改页面：把图片缩放到给定宽高，按给定质量存为 JPEG 到相册
 */
class PixelModifierActivity : AppCompatActivity() {

    private lateinit var ivSelectedImage: ImageView
    private lateinit var etWidth: EditText
    private lateinit var etHeight: EditText
    private lateinit var etQuality: EditText
    private lateinit var progressBar: ProgressBar

    private var bitmap: Bitmap? = null

    companion object {
        private const val EXTRA_IMAGE_URI = "extra_image_uri"
        private const val DEFAULT_QUALITY = 90

        fun start(context: Context, imageUri: Uri) {
            val intent = Intent(context, PixelModifierActivity::class.java).apply {
                putExtra(EXTRA_IMAGE_URI, imageUri.toString())
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pixel_modifier)
        statusBarColor(ContextCompat.getColor(this, R.color.white))
        darkMode(true)

        ivSelectedImage = findViewById(R.id.ivSelectedImage)
        etWidth = findViewById(R.id.etWidth)
        etHeight = findViewById(R.id.etHeight)
        etQuality = findViewById(R.id.etQuality)
        progressBar = findViewById(R.id.progressBar)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.btnModifyPixels).setOnClickListener {
            modifyPixels()
        }
        intent.getStringExtra(EXTRA_IMAGE_URI)?.let { loadImage(Uri.parse(it)) }
    }

    private fun loadImage(uri: Uri) {
        progressBar.visibility = View.VISIBLE
        Glide.with(this).asBitmap().load(uri).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                progressBar.visibility = View.GONE
                bitmap = resource
                ivSelectedImage.setImageBitmap(resource)
                etWidth.setText(resource.width.toString())
                etHeight.setText(resource.height.toString())
                etQuality.setText(DEFAULT_QUALITY.toString())
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                progressBar.visibility = View.GONE
                Toast.makeText(this@PixelModifierActivity, "加载图片失败", Toast.LENGTH_SHORT).show()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    private fun modifyPixels() {
        val source = bitmap
        if (source == null) {
            Toast.makeText(this, "请先选择图片", Toast.LENGTH_SHORT).show()
            return
        }
        val width = etWidth.text.toString().toIntOrNull()
        val height = etHeight.text.toString().toIntOrNull()
        val quality = etQuality.text.toString().toIntOrNull()
        if (width == null || height == null || width <= 0 || height <= 0) {
            Toast.makeText(this, "请输入有效的宽度和高度", Toast.LENGTH_SHORT).show()
            return
        }
        if (quality == null || quality !in 1..100) {
            Toast.makeText(this, "质量需在1到100之间", Toast.LENGTH_SHORT).show()
            return
        }
        val scaled = Bitmap.createScaledBitmap(source, width, height, true)
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        if (saveBitmapToGallery(scaled, "Pixel_${width}x${height}_$timeStamp", quality)) {
            Toast.makeText(this, "图片已保存到相册", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show()
        }
    }

    private fun saveBitmapToGallery(bitmap: Bitmap, title: String, quality: Int): Boolean {
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "$title.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/PixelModifier")
            }
        }
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            ?: return false
        return try {
            contentResolver.openOutputStream(uri)?.use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            } ?: false
        } catch (e: IOException) {
            e.printStackTrace()
            contentResolver.delete(uri, null, null)
            false
        }
    }
}
