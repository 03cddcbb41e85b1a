package com.weltevex.biaopantool.function

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.drake.statusbar.darkMode
import com.drake.statusbar.statusBarColor
import com.weltevex.biaopantool.R

/**
 * 指南针页面：由加速度计和磁场传感器计算朝向
 */
class CompassActivity : AppCompatActivity(), SensorEventListener {

    private lateinit var compassImage: ImageView
    private lateinit var tvDegree: TextView
    private lateinit var tvDirection: TextView
    private lateinit var sensorManager: SensorManager

    private var gravity: FloatArray? = null
    private var geomagnetic: FloatArray? = null

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CompassActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compass)
        statusBarColor(ContextCompat.getColor(this, R.color.white))
        darkMode(true)

        compassImage = findViewById(R.id.compassImage)
        tvDegree = findViewById(R.id.tvDegree)
        tvDirection = findViewById(R.id.tvDirection)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    override fun onResume() {
        super.onResume()
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        if (accelerometer == null || magnetic == null) {
            Toast.makeText(this, "设备不支持指南针", Toast.LENGTH_SHORT).show()
            return
        }
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
        sensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI)
    }

    override fun onPause() {
        super.onPause()
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> gravity = event.values.clone()
            Sensor.TYPE_MAGNETIC_FIELD -> geomagnetic = event.values.clone()
        }
        val g = gravity ?: return
        val m = geomagnetic ?: return
        val rotation = FloatArray(9)
        if (!SensorManager.getRotationMatrix(rotation, null, g, m)) return
        val orientation = SensorManager.getOrientation(rotation, FloatArray(3))
        // 方位角：0 为北，顺时针 0–359
        val degree = Math.round((Math.toDegrees(orientation[0].toDouble()) + 360) % 360).toInt() % 360
        compassImage.rotation = -degree.toFloat()
        tvDegree.text = "$degree°"
        tvDirection.text = directionName(degree)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    private fun directionName(degree: Int): String {
        val names = arrayOf("北", "东北", "东", "东南", "南", "西南", "西", "西北")
        return names[((degree + 22.5) / 45).toInt() % 8]
    }
}
