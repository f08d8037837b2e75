package com.obmenex.shyaminfo.retrofit

/**
 * Global constants.
 *
 * BASE_URL is the API base used by [RestClient].
 */
object AppConstants {
    // Main ERP API base
    const val BASE_URL = "https://erp.school.example/"
}
