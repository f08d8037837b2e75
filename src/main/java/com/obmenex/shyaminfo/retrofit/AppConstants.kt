package com.obmenex.shyaminfo.retrofit

/**
 * Global constants.
 *
 * BASE_URL is the API base used by [RestClient].
 */
object AppConstants {
    // Main ERP API base; the system property erp.base.url points it elsewhere
    val BASE_URL: String get() = System.getProperty("erp.base.url", "https://erp.school.example/")
}
