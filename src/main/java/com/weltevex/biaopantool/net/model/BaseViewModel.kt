package com.weltevex.biaopantool.net.model

import androidx.lifecycle.ViewModel

/**
 * 基础ViewModel类
 */
class BaseViewModel : ViewModel()
