package com.talmefen.app.pay

/** 云闪付结果（onActivityResult 的 pay_result） */
enum class CloudQuickPayResult { SUCCESS, FAIL, CANCEL, UNKNOWN }
