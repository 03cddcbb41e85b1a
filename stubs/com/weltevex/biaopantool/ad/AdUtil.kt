// Stand-in for the reward-video ad service, which is not rebuilt here: it shows no video and
// reports every request as watched.
package com.weltevex.biaopantool.ad

import android.app.Activity

object AdUtil {
    interface AdListener {
        fun onSuccess()
        fun onFailure()
    }

    fun requestRewardAd(activity: Activity, listener: AdListener) {
        activity.runOnUiThread { listener.onSuccess() }
    }
}
