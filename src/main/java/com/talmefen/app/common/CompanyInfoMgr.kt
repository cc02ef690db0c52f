package com.talmefen.app.common

import app.mvvm.result.ApiResult
import com.talmefen.app.home.source.CompanyRepository
import com.talmefen.app.personal.bean.CompanyInfoBean

/**
 * Singleton that fetches company settings on first use and keeps them for the rest of the process,
 * so every getter after a successful fetch reads memory rather than the repository.
 */
object CompanyInfoMgr {

    /**
     * Stays null after a failed fetch, so the next call to any getter asks the repository again.
     */
    private var bean:CompanyInfoBean? = null

    private val  companyRepository = CompanyRepository()

    /**
     * Returns null when the fetch did not succeed, unlike the field getters, which fall back to
     * defaults.
     */
    suspend fun loadBeanData(): CompanyInfoBean? {
        if (bean == null) {
            bean = getBean()
        }
        return bean
    }

    /**
     * 获取悬浮窗图片地址
     */
    suspend fun getFloatingWindowImageUrl(): String {
        if (bean == null) {
            bean = getBean()
        }
        // Callers get an empty string, never null, when nothing is loaded.
        return bean?.floatingWindowImageUrl ?: ""
    }

    suspend fun getWechatWorkShow(): Boolean {
        if (bean == null) {
            bean = getBean()
        }
        // A failed fetch reads as false, so the feature stays hidden.
        return bean?.wechatWorkShow ?: false
    }

    suspend fun getFloatingWindowOpen(): Boolean{
        if (bean == null) {
            bean = getBean()
        }
        return bean?.floatingWindowOpen ?: false
    }

    suspend fun getWechatWorkShowImageUrl(): String {
        if (bean == null) {
            bean = getBean()
        }
        return bean?.wechatWorkShowImageUrl ?: ""
    }

    suspend fun getShowMallShareButton(): Boolean{
        if (bean == null) {
            bean = getBean()
        }
        return bean?.showMallShareButton ?: false
    }

    /**
     * 获取悬浮窗广告图片地址
     */
    suspend fun getFloatingWindowImageAdUrl(): String {
        if (bean == null) {
            bean = getBean()
        }
        return bean?.floatingWindowImageAdUrl ?: ""
    }

    /**
     * 获取投诉热线
     */
    suspend fun getComplaintsHotline(): String {
        if (bean == null) {
            bean = getBean()
        }
        return bean?.complaintsHotline ?: ""
    }

    /**
     * 获取第三方跳转地址
     */
    suspend fun getThirdJumpUrl(): String {
        if (bean == null) {
            bean = getBean()
        }
        return bean?.thirdJumpUrl ?: ""
    }

    suspend fun getActUrl(): String {
        if (bean == null) {
            bean = getBean()
        }

        return bean?.minePageActivityImageUrl?:""
    }

    /**
     * Any ApiResult other than Success, with its details, is reduced to null here.
     */
    private suspend fun getBean(): CompanyInfoBean? {
        val result = companyRepository.getCompanyInfo()
        return if (result is ApiResult.Success) {
            result.data
        } else {
            null
        }
    }




}
