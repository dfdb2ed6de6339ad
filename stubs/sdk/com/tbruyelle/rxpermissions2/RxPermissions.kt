// Stands in for com.tbruyelle.rxpermissions2.RxPermissions (RxPermissions 0.x for RxJava 2, served only by
// JitPack, not here). Only the members the app calls. No dialog is shown: each permission is answered
// from the platform's permission state at subscription time (under Robolectric, what the run granted).
package com.tbruyelle.rxpermissions2

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class RxPermissions private constructor(private val context: Context) {

    constructor(activity: FragmentActivity) : this(activity as Context)

    /** Like the library, which reaches the fragment's child fragment manager, an unattached fragment throws IllegalStateException. */
    constructor(fragment: Fragment) : this(fragment.requireContext())

    /** One value: true when every permission is granted. */
    fun request(vararg permissions: String): Observable<Boolean> =
        requestEachCombined(*permissions).map { it.granted }

    /** One Permission per name, in the order asked. */
    fun requestEach(vararg permissions: String): Observable<Permission> =
        Observable.defer { Observable.fromIterable(permissions.map(::permission)) }

    /** One Permission for all names: its name joins them with ", ", granted when every one is. */
    fun requestEachCombined(vararg permissions: String): Observable<Permission> =
        Observable.defer {
            val each = permissions.map(::permission)
            Observable.just(Permission(each.joinToString(", ") { it.name }, each.all { it.granted }))
        }

    private fun permission(name: String) = Permission(
        name,
        ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED
    )
}
