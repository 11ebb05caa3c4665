/*
 * Turns accelerometer readings into shake callbacks: start registers this object with the sensor
 * manager, each reading at least 100 ms after the last accepted one is compared with the previous
 * one, and a large enough change per millisecond notifies the listener, while stop unregisters.
 */
package com.cyrevo.smartscale.shake

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * 通过加速度传感器检测摇动手机
 */
class ShakeDetector(private val context: Context) : SensorEventListener {
    interface OnShakeListener {
        fun onShake()
    }

    /**
     * Must be set before start, since a detected shake dereferences it with !!.
     */
    @JvmField var listener: OnShakeListener? = null
    val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    var accelerometer: Sensor? = null
    companion object {
        private val tag = "ShakeListener"
        private const val shakeThreshold = 2000
        private const val minIntervalMs = 100
    }

    private var lastX: Float = 0f
    private var lastY: Float = 0f
    private var lastZ: Float = 0f
    /**
     * Starting at zero makes the first reading's interval huge, so that reading only seeds the
     * stored values.
     */
    private var lastTime: Long = 0

    init {
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    fun start() {
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
    }

    fun stop() {
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            val currentTime = System.currentTimeMillis()
            val diff = currentTime - lastTime
            if (diff < minIntervalMs) return
            lastTime = currentTime

            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]

            val deltaX = x - lastX
            val deltaY = y - lastY
            val deltaZ = z - lastZ

            lastX = x
            lastY = y
            lastZ = z

            // The length of the change vector is divided by the elapsed ms and multiplied by
            // 10000, so a change of length 20 over 100 ms gives 20 / 100 * 10000 = 2000, which
            // just reaches the threshold.
            val speed = Math.sqrt((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ).toDouble()) / diff * 10000

            if (speed >= shakeThreshold) {
                listener!!.onShake()
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
