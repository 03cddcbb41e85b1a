/*
 * Shows a tappable wooden-fish image. Each tap runs, in order, the sound, a scale animation, a
 * counter bump with a floating "+1" label and a random tip. The tap count lives only in the
 * counter field and is not saved to the instance state, so each new instance starts at zero. The
 * media player, if one is set, is released and cleared in onDestroy.
 */
package com.weltevex.biaopantool.function

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.drake.statusbar.darkMode
import com.drake.statusbar.statusBarColor
import com.weltevex.biaopantool.R

/**
 * 木鱼功能页面
 */
class WoodenFishActivity : AppCompatActivity() {

    /**
     * Assigned in initViews, which onCreate calls after setContentView; reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var ivWoodenFish: ImageView
    private lateinit var tvCounter: TextView
    private lateinit var tvTips: TextView

    // 计数器
    private var counter = 0
    // 音效播放器
    private var mediaPlayer: MediaPlayer? = null
    // 主线程Handler
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        /**
         * 启动木鱼页面
         */
        fun start(context: Context) {
            // Launches with a plain Intent that carries no extras.
            context.startActivity(Intent(context, WoodenFishActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wooden_fish)
        statusBarColor(ContextCompat.getColor(this, R.color.white))
        darkMode(true)


        // Must follow setContentView, because findViewById searches the layout inflated there.
        initViews()
    }

    /**
     * 初始化视图
     */
    private fun initViews() {
        ivWoodenFish = findViewById(R.id.ivWoodenFish)
        tvCounter = findViewById(R.id.tvCounter)
        tvTips = findViewById(R.id.tvTips)

        // 返回按钮点击事件
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        // 木鱼点击事件
        ivWoodenFish.setOnClickListener {
            // 播放音效
            playWoodenFishSound()
            // 执行动画
            animateWoodenFish()
            // 更新计数
            updateCounter()
            // 显示随机佛语
            showRandomTip()
        }
    }

    /**
     * 初始化媒体播放器（当前为空实现）
     */
    private fun initMediaPlayer() {
    }

    /**
     * 播放木鱼音效
     */
    private fun playWoodenFishSound() {
        // When mediaPlayer is null, the tap stays silent and nothing else is affected.
        mediaPlayer?.let {
            if (it.isPlaying) {
                // A stopped MediaPlayer must be prepared again before start, so rapid taps restart
                // the sound from the beginning instead of overlapping.
                it.stop()
                it.prepare()
            }
            it.start()
        }
    }

    /**
     * 木鱼缩放动画
     */
    private fun animateWoodenFish() {
        // 创建缩放动画
        val scale = ScaleAnimation(
            1f, 0.9f, 1f, 0.9f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // Shrinks to 90% around the image centre over 100 ms, then REVERSE with one repeat grows
        // it back, about 200 ms in all.
        scale.duration = 100
        scale.repeatMode = Animation.REVERSE
        scale.repeatCount = 1
        // 应用动画
        ivWoodenFish.startAnimation(scale)
    }

    /**
     * 更新计数器
     */
    private fun updateCounter() {
        counter++
        tvCounter.text = "${counter}"
        // Each tap creates a new label, and its end action removes it again, so labels do not pile
        // up in the container.
        val floatView = TextView(this).apply {
            text = "+1"
            setTextColor(ContextCompat.getColor(this@WoodenFishActivity, R.color.bg_main))
            textSize =16f
        }
        val container = findViewById<ViewGroup>(R.id.container)
        // If the container is missing, the safe call skips adding the label. Its x below is the
        // fish's left edge plus half its width minus 20 px, e.g. x=100 and width=200 give 180.
        container?.addView(floatView)
        // 设置位置（放在木鱼顶部）
        floatView.x = ivWoodenFish.x + ivWoodenFish.width / 2 - 20
        floatView.y = ivWoodenFish.y

        // 向上飘动效果
        val translateY = 100
        // Fades the label to alpha 0 over 1000 ms while it moves, then removes it from the
        // container.
        floatView.animate()
            .translationY(floatView.y - translateY)
            .alpha(0f)
            .setDuration(1000)
            .withEndAction {
                container?.removeView(floatView)
                }
            .start()
    }



    /**
     * 显示随机佛语
     */
    private fun showRandomTip() {
        val tips = arrayOf(
            "众生皆苦，唯有行善积德方能解脱",
            "心如木鱼，空而不空",
            "善事行千，善念无量",
            "一念清净，福慧无量",
            "心诚则灵，心净则明",
            "诚心念佛，功德无量",
            "心净即是福田",
            "心静即是清凉",
            "清心寡欲，返璞归真",
            "一念放下，万般自在"
        )

        // Picks one of the ten tips uniformly, so the same tip can come up twice in a row.
        val randomTip = tips.random()
        tvTips.text = randomTip

    }

    override fun onDestroy() {
        super.onDestroy()
        // 释放媒体播放器资源
        mediaPlayer?.release()
        // Clearing the field keeps later code from calling a released player.
        mediaPlayer = null
    }
}
