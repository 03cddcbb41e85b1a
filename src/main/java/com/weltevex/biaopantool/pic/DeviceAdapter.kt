/*
 * Shows devices in a RecyclerView and labels and styles each row by whether it is the current
 * device. Each row's click goes to the caller's callback. updateDevices replaces the whole list
 * and redraws every row.
 */
package com.weltevex.biaopantool.pic

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltevex.biaopantool.R
import com.weltevex.biaopantool.databinding.ItemDeviceBinding
import com.weltevex.biaopantool.device.DeviceItem

class DeviceAdapter(
    private val onDeviceClick: (DeviceItem) -> Unit
) : RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {
    
    /**
     * Adapter-owned list; updateDevices copies the elements in, so later changes to the caller's
     * list are not seen here.
     */
    private var devices: MutableList<DeviceItem> = mutableListOf()
    
    fun updateDevices(newDevices: List<DeviceItem>) {
        devices.clear()
        devices.addAll(newDevices)
        // Full refresh because any position may have changed; no per-item diffing is done.
        notifyDataSetChanged()
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val binding = ItemDeviceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DeviceViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(devices[position])
    }
    
    override fun getItemCount() = devices.size
    
    inner class DeviceViewHolder(private val binding: ItemDeviceBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(device: DeviceItem) {
            binding.tvDeviceName.text = device.name
            
            if (device.isConnected) {
                binding.btnAction.text = "当前"
                binding.btnAction.setBackgroundResource(R.drawable.bg_switch_btn)
                binding.layout.setBackgroundResource(R.drawable.bg_using)
            } else {
                binding.btnAction.text = "切换"
                binding.btnAction.setBackgroundResource(R.drawable.bg_switch_btn)
                binding.layout.setBackgroundResource(R.drawable.bg_device_item)
            }
            
            // The listener captures this bind's device, so rebinding a recycled holder points it
            // at the new row's item.
            binding.root.setOnClickListener { onDeviceClick(device) }
        }
    }
}
