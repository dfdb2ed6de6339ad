/*
 * Finds the ApiVersion annotation on the Retrofit service method behind an OkHttp request, or
 * returns null.
 */
@file:JvmName("ApiVersionKt")

package com.zalrofen.services.api.annotations

import okhttp3.Request

import retrofit2.Invocation

fun Request.getAnnotation(): ApiVersion? {
	return this.tag(Invocation::class.java)
		?.method()
		?.annotations
		?.filter { it is ApiVersion }
		?.firstOrNull() as ApiVersion?
}
