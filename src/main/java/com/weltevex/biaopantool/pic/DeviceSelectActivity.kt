/*
 * Lists a fixed set of seven devices, marks the one whose id matches the stored current device,
 * and lets the user switch to another. Choosing a device that is not current saves it through
 * DeviceManager. It then sets an OK result carrying the name under selected_device_name and
 * rebuilds the list so the mark moves. The screen stays open after a switch, and closing it
 * delivers the last result set.
 */
package com.weltevex.biaopantool.pic

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.statusbar.immersive
import com.drake.tooltip.toast
import com.weltevex.biaopantool.databinding.ActivityDeviceSelectBinding
import com.weltevex.biaopantool.device.DeviceItem
import com.weltevex.biaopantool.device.DeviceManager

/**
 * 设备选择页面
 */
class DeviceSelectActivity : AppCompatActivity() {
    
    private lateinit var binding: ActivityDeviceSelectBinding
    private lateinit var adapter: DeviceAdapter
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // 沉浸式状态栏
        immersive(darkMode = true)
        
        // The adapter must exist before loadDevices, which passes the list to it.
        setupRecyclerView()
        setupClickListeners()
        loadDevices()
    }
    
    private fun setupRecyclerView() {
        adapter = DeviceAdapter { device ->
            onDeviceClick(device)
        }
        binding.rvDevices.layoutManager = LinearLayoutManager(this)
        binding.rvDevices.adapter = adapter
    }
    
    private fun setupClickListeners() {
        binding.ivBack.setOnClickListener { finish() }
    }
    
    private fun loadDevices() {
        val devices = createMockDevices()
        adapter.updateDevices(devices)
    }
    
    private fun createMockDevices(): List<DeviceItem> {
        // The stored id decides which entry is marked; no stored device, or an id outside 1 to 7,
        // leaves no row marked.
        val currentDevice = DeviceManager.getCurrentDevice(this)
        val currentId = currentDevice?.id
        
        return listOf(
            DeviceItem("1", "小米手环8", currentId == "1"),
            DeviceItem("2", "小米手环8 Pro", currentId == "2"),
            DeviceItem("3", "小米手环7", currentId == "3"),
            DeviceItem("4", "小米手环7 Pro", currentId == "4"),
            DeviceItem("5", "小米手环6", currentId == "5"),
            DeviceItem("6", "小米手环6 Pro", currentId == "6"),
            DeviceItem("7", "小米手环5", currentId == "7")
        )
    }
    
    private fun onDeviceClick(device: DeviceItem) {
        // Clicking the row that is already current only shows a toast and sets no result.
        if (device.isConnected) {
            toast("当前设备: ${device.name}")
        } else {
            // 保存当前设备
            DeviceManager.setCurrentDevice(this, device)
            
            toast("切换到: ${device.name}")
            
            val resultIntent = Intent()
            resultIntent.putExtra("selected_device_name", device.name)
            setResult(RESULT_OK, resultIntent)
            // The rebuild reads the device just saved, so the clicked row now shows as current.
            loadDevices() // 重新加载以更新状态
        }
    }
}
