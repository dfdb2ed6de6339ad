// Stands in for com.tbruyelle.rxpermissions2.Permission (RxPermissions 0.x for RxJava 2, served only by
// JitPack, not here). Only the members the app reads.
package com.tbruyelle.rxpermissions2

class Permission(@JvmField val name: String, @JvmField val granted: Boolean)
