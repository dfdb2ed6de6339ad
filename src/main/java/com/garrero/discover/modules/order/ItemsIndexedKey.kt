/*
 * Adapts an (index, item) key function into an index-only key lookup.
 */
package com.garrero.discover.modules.order

class ItemsIndexedKey (private val key: (index: Int, item: Any) -> Any, private val items: List<Any>) : (Int) -> Any {

  override fun invoke(index: Int): Any =
    key.invoke(index, items[index])
}
