/*
 * Tests the device repository calls through BaseRepository.executeRequest against the backend
 * fake. The calls cover card info, change-order checks, the device-auth popup and unbinding.
 * Successes and failures come back as ApiResult. The file also holds loginWithDevice, which the
 * other device tests use to create a signed-in user with a current device.
 */
package com.talmefen.app.device

import app.mvvm.result.ApiResult
import com.milarix.basemvvm.base.repository.BaseRepository
import com.talmefen.app.backend.Backend
import com.talmefen.app.base.network.AppData
import com.talmefen.app.device.repository.deviceAuthentication
import com.talmefen.app.device.repository.deviceCheckChange
import com.talmefen.app.device.repository.deviceGetCardInfo
import com.talmefen.app.device.repository.unbind
import com.talmefen.backend.DeviceApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Logs [phone] in, gives it a device [sn] with [cards] (iccid, operator pairs) and makes that the current device. */
fun loginWithDevice(phone: String, sn: String, vararg cards: String): DeviceApi.Device {
    Backend.signIn(phone)
    // The SN becomes the app's current device, which the pages under test read.
    AppData.instance.deviceId = sn
    // Cards are given as iccid and operator pairs in one flat list, so "8986001", "1" is one card.
    return Backend.server.addDevice(phone, sn, *cards)
}

@RunWith(RobolectricTestRunner::class)
class DeviceRepositoryTest {
    private val repo = BaseRepository()

    @Test
    fun deviceCallsReachTheirEndpoints() = runBlocking {
        loginWithDevice("13900001401", "SN1401", "8986001", "1")
        // Each call is cast to the result it must give. A Success where an Error was expected, or
        // the other way round, fails with a ClassCastException.
        val info = (repo.executeRequest { deviceGetCardInfo("SN1401") } as ApiResult.Success).data!!
        assertEquals("8986001", info.iccid)
        assertEquals("中国移动", info.dmeDeviceCardList!![0].echoMap?.packageGroupOperator)
        // The check is false until a change order is opened for the device, and true after.
        assertEquals(false, (repo.executeRequest { deviceCheckChange("SN1401") } as ApiResult.Success).data)
        Backend.server.openDeviceChange("SN1401")
        assertEquals(true, (repo.executeRequest { deviceCheckChange("SN1401") } as ApiResult.Success).data)
        // A card without its real name gets the device-auth popup; once real-named, none.
        assertNotNull((repo.executeRequest { deviceAuthentication("8986001") } as ApiResult.Success).data)
        // Server state is changed inside locked, as in the other device tests.
        Backend.server.locked { Backend.server.device("SN1401").card("8986001").realNameStatus = "2" }
        assertNull((repo.executeRequest { deviceAuthentication("8986001") } as ApiResult.Success).data)
        // Another user's number cannot unbind the device.
        val refused = repo.executeRequest { unbind("SN1401", "13900009999") } as ApiResult.Error
        assertEquals("手机号与当前账号不一致", refused.throwable.message)
    }
}
