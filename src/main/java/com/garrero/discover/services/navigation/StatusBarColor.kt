/*
 * Declares a marker annotation that is kept only in source, not compiled output.
 */
package com.garrero.discover.services.navigation

@Retention(AnnotationRetention.SOURCE)
annotation class StatusBarColor
