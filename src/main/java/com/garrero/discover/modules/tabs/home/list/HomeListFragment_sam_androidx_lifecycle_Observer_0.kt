/*
 * Lets a plain Kotlin function serve as a LiveData Observer: onChanged passes each emitted value,
 * null included, straight to it.
 */
package com.garrero.discover.modules.tabs.home.list

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class HomeListFragment_sam_androidx_lifecycle_Observer_0(
  private val function: Function1<Any?, Unit>
) : Observer<Any?>,
    FunctionAdapter {
  override fun onChanged(p0: Any?) {
    function.invoke(p0)
  }

  /**
   * Equal only to another Observer that is also a FunctionAdapter wrapping an equal function,
   * which is why hashCode below uses that function too.
   */
  override fun equals(other: Any?): Boolean {
    val tmpThis = this
    return other is Observer<*> && other is FunctionAdapter && tmpThis.getFunctionDelegate() ==
        (other as FunctionAdapter).getFunctionDelegate()
  }

  override fun hashCode(): Int = getFunctionDelegate().hashCode()

  override fun getFunctionDelegate(): Function<*> = function
}
