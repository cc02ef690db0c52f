/*
 * Holds one package record with its prices, flow limits, status and audit fields. It implements
 * the SectionEntity interface from BaseRecyclerViewAdapterHelper, so a sectioned RecyclerView
 * adapter can list it either as an item or as a section header.
 */
package com.talmefen.app.home.bean

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * All fields must be supplied except isHeader, which defaults to false, so an instance built
 * without it is an ordinary item rather than a header. Because this is a data class, equals and
 * hashCode compare every constructor property, isHeader included.
 */
data class PackageBean(var agentId : String,
                       var agentPackageName : String,
                       var billFlow : Int,
                       var billLimitFlow : Int,
                       var billRealFlow : Int,
                       var billType : String,
                       var costPrice : Int,
                       var createBy : String,
                       var createTime : String,
                       var cycleType : String,
                       var dayLimitFlow : Int,
                       var delFlag : Boolean,
                       var effective : Int,
                       var id : String,
                       var limitType : String,
                       var operator : String,
                       var packageId : String,
                       var packageUserType : String,
                       var remark : String,
                       var salePrice : Int,
                       var speedLimit : Int,
                       var status : String,
                       var superId : String,
                       var superiorStatus : String,
                       var updateBy : String,
                       var updateTime : String,
                       var virtualAmount : Int,
                       override val isHeader: Boolean = false): SectionEntity {



}
