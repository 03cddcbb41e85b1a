package com.weltevex.biaopantool

import android.app.Application
import com.drake.net.NetConfig
import com.weltevex.biaopantool.net.converter.WholeEntityGsonConverter

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        NetConfig.app = this
        NetConfig.host = getString(R.string.host)
        NetConfig.converter = WholeEntityGsonConverter()
    }
}
