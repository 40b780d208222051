package com.exam.yingjie.retrofit

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The one entry to the server that the presenters share: every call of ApiService, handed on to
 * the Retrofit service that AppModule builds.
 */
@Singleton
class RetrofitHelper @Inject constructor(apiService: ApiService) : ApiService by apiService
