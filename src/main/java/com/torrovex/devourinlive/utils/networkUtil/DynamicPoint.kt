/*
 * Retrofit Endpoint returning whichever URL setUrl last stored; empty before any call.
 */
package com.torrovex.devourinlive.utils.networkUtil

import retrofit.Endpoint

class DynamicPoint : Endpoint {

    var myUrl = ""

    fun setUrl(url:String) {
        myUrl = url
    }

    override fun getUrl(): String = myUrl

    override fun getName(): String =  TODO("not implemented")

}
