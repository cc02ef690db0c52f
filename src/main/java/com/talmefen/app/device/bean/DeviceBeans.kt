package com.talmefen.app.device.bean

class DeviceChangeFunBean
