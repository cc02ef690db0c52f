/*
 * Fetches the package list for an ICCID, sorts each package into a bucket by its cycleType code,
 * and flattens the non-empty buckets into one sectioned list of title headers, each followed by
 * its packages. The two load methods run the same grouping against different endpoints and differ
 * only in which LiveData they post to. Both reuse the same nine bucket lists and the one sections
 * list, clearing them at the start of each success callback. A failed request shows the error
 * message as a toast.
 */
package com.talmefen.app.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.entity.SectionEntity
import com.talmefen.app.base.MyApplication
import com.talmefen.app.home.bean.OrderPackageTitleBean
import com.talmefen.app.home.bean.PackageBean
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.base.viewmodel.BaseViewModel
import com.milarix.basemvvm.ext.request
import toast.ToastHelper

class OrderPackageFragmentViewModel : BaseViewModel() {

    /**
     * Receives the sections built by loadThisOrderPackages; the value posted is the shared
     * sections list itself, not a copy.
     */
    val thisOrderSections = MutableLiveData<List<SectionEntity>>()

    /**
     * Buckets keyed by cycleType; they are filled and emptied inside the load callbacks and only
     * hold data between grouping and flattening.
     */
    val monthPackages = mutableListOf<PackageBean>()
    val threeMonthPackages = mutableListOf<PackageBean>()
    val sixMonthPackages = mutableListOf<PackageBean>()
    val twelveMonthPackages = mutableListOf<PackageBean>()
    val flexiblePackages = mutableListOf<PackageBean>()
    val quarterPackages = mutableListOf<PackageBean>()
    val halfYearPackages = mutableListOf<PackageBean>()
    val yearPackages = mutableListOf<PackageBean>()
    val twentyFourMonthPackages = mutableListOf<PackageBean>()

    /**
     * Receives the sections built by loadNextOrderPackages, which is the same list instance posted
     * to thisOrderSections.
     */
    val nextOrderSections = MutableLiveData<List<SectionEntity>>()

    /**
     * Adapter data: each non-empty bucket adds one OrderPackageTitleBean header, then its packages
     * in the order the server sent them.
     */
    val sections = mutableListOf<SectionEntity>()

    /** Each load starts from empty buckets and sections, so nothing is listed twice. */
    private fun clearSections() {
        listOf(monthPackages, threeMonthPackages, sixMonthPackages, twelveMonthPackages, flexiblePackages,
            quarterPackages, halfYearPackages, yearPackages, twentyFourMonthPackages).forEach { it.clear() }
        sections.clear()
    }

    /**
     * request runs the first lambda as the API call, then either the success lambda with the
     * package list or the error lambda.
     */
    fun loadNextOrderPackages(iccid: String) {
        request({
            HttpRequestManger.apiService().getNextOrderPackages(iccid)
        }, {
            // Clearing happens only on success, so a failed request leaves the previous buckets
            // and sections as they were.
            clearSections()
            // Group packages by their billing cycle type
            it.forEach { packageBean ->
                when (packageBean.cycleType) {
                    "1" -> monthPackages.add(packageBean)
                    "2" -> threeMonthPackages.add(packageBean)
                    "3" -> sixMonthPackages.add(packageBean)
                    "4" -> twelveMonthPackages.add(packageBean)
                    "5" -> flexiblePackages.add(packageBean)
                    "6" -> quarterPackages.add(packageBean)
                    "7" -> halfYearPackages.add(packageBean)
                    "8" -> yearPackages.add(packageBean)
                    "9" -> twentyFourMonthPackages.add(packageBean)
                }
            }

            // Headers come in a fixed order that does not follow the code numbers: 1, 6, 7, 8, 5,
            // 2, 3, 4, 9. A cycleType outside "1" to "9" matches no branch and is dropped. For
            // example, codes "2", "1", "2" give the month header and the "1" package, then the
            // three-month header and both "2" packages. Only the month header passes an empty
            // second field, and every other header passes the same one.
            if (monthPackages.size > 0) {
                sections.add(OrderPackageTitleBean("月包", ""))
                sections.addAll(monthPackages)
            }
            if (quarterPackages.size > 0) {
                sections.add(OrderPackageTitleBean("季包", "基础包"))
                sections.addAll(quarterPackages)
            }

            if (halfYearPackages.size > 0) {
                sections.add(OrderPackageTitleBean("半年包", "基础包"))
                sections.addAll(halfYearPackages)
            }

            if (yearPackages.size > 0) {
                sections.add(OrderPackageTitleBean("年包", "基础包"))
                sections.addAll(yearPackages)
            }

            if (flexiblePackages.size > 0) {
                sections.add(OrderPackageTitleBean("灵活账期", "基础包"))
                sections.addAll(flexiblePackages)
            }

            if (threeMonthPackages.size > 0) {
                sections.add(OrderPackageTitleBean("3月包", "基础包"))
                sections.addAll(threeMonthPackages)
            }

            if (sixMonthPackages.size > 0) {
                sections.add(OrderPackageTitleBean("6月包", "基础包"))
                sections.addAll(sixMonthPackages)
            }
            if (twelveMonthPackages.size > 0) {
                sections.add(OrderPackageTitleBean("12月包", "基础包"))
                sections.addAll(twelveMonthPackages)
            }

            if (twentyFourMonthPackages.size > 0) {
                sections.add(OrderPackageTitleBean("24月包", "基础包"))
                sections.addAll(twentyFourMonthPackages)
            }
            // postValue, unlike setValue, may be called from a background thread, and observers
            // get the list on the main thread. A later load of either kind clears and refills this
            // same instance.
            nextOrderSections.postValue(sections)
        }, {
            // errorMsg is turned into a string, so a null message is shown as the text "null".
            ToastHelper(MyApplication.instance, it.errorMsg.toString()).show()
        })
    }

    /**
     * Same flow as loadNextOrderPackages, but it calls getThisOrderPackages and publishes to
     * thisOrderSections, so any change to the grouping or header order must be made in both.
     */
    fun loadThisOrderPackages(iccid: String) {
        request({
            HttpRequestManger.apiService().getThisOrderPackages(iccid)
        }, {
            clearSections()
            // Group packages by their billing cycle type
            it.forEach { packageBean ->
                when (packageBean.cycleType) {
                    "1" -> monthPackages.add(packageBean)
                    "2" -> threeMonthPackages.add(packageBean)
                    "3" -> sixMonthPackages.add(packageBean)
                    "4" -> twelveMonthPackages.add(packageBean)
                    "5" -> flexiblePackages.add(packageBean)
                    "6" -> quarterPackages.add(packageBean)
                    "7" -> halfYearPackages.add(packageBean)
                    "8" -> yearPackages.add(packageBean)
                    "9" -> twentyFourMonthPackages.add(packageBean)
                }
            }

            if (monthPackages.size > 0) {
                sections.add(OrderPackageTitleBean("月包", ""))
                sections.addAll(monthPackages)
            }
            if (quarterPackages.size > 0) {
                sections.add(OrderPackageTitleBean("季包", "基础包"))
                sections.addAll(quarterPackages)
            }

            if (halfYearPackages.size > 0) {
                sections.add(OrderPackageTitleBean("半年包", "基础包"))
                sections.addAll(halfYearPackages)
            }

            if (yearPackages.size > 0) {
                sections.add(OrderPackageTitleBean("年包", "基础包"))
                sections.addAll(yearPackages)
            }

            if (flexiblePackages.size > 0) {
                sections.add(OrderPackageTitleBean("灵活账期", "基础包"))
                sections.addAll(flexiblePackages)
            }

            if (threeMonthPackages.size > 0) {
                sections.add(OrderPackageTitleBean("3月包", "基础包"))
                sections.addAll(threeMonthPackages)
            }

            if (sixMonthPackages.size > 0) {
                sections.add(OrderPackageTitleBean("6月包", "基础包"))
                sections.addAll(sixMonthPackages)
            }
            if (twelveMonthPackages.size > 0) {
                sections.add(OrderPackageTitleBean("12月包", "基础包"))
                sections.addAll(twelveMonthPackages)
            }

            if (twentyFourMonthPackages.size > 0) {
                sections.add(OrderPackageTitleBean("24月包", "基础包"))
                sections.addAll(twentyFourMonthPackages)
            }
            thisOrderSections.postValue(sections)
        }, {
            ToastHelper(MyApplication.instance, it.errorMsg.toString()).show()
        })
    }
}
