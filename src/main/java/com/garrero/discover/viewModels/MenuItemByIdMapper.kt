package com.garrero.discover.viewModels

import com.zalrofen.models.CNResultBase
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.services.extensions.valueOrNull
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.UUID

internal class MenuItemByIdMapper(private val menuItemId: String) :
    (CNResultBase<RestaurantMenu, RestaurantMenu>) -> MenuItemUI? {
    override fun invoke(currentMenuResult: CNResultBase<RestaurantMenu, RestaurantMenu>): MenuItemUI? {
        // Returns null when the result holds no menu. If no item in any category has menuItemId,
        // first throws NoSuchElementException.
        val itemLookup = currentMenuResult.valueOrNull()?.let { currentMenu ->
            currentMenu
                .menuCategories
                .flatMap { it.menuItemUIs }
                .first { it.id == menuItemId }
        } ?: return null

        // Deep copy through serialization so the returned item is detached from the menu.
        return ByteArrayOutputStream().let { byteArrayOutputStream ->
            ObjectOutputStream(byteArrayOutputStream).use {
                it.writeObject(itemLookup)
            }
            val bytes = byteArrayOutputStream.toByteArray()
            ObjectInputStream(ByteArrayInputStream(bytes)).use {
                (it.readObject() as MenuItemUI).apply {
                    // A fresh internalUuid makes each copy distinct from the menu item and from
                    // earlier copies.
                    internalUuid = UUID.randomUUID().toString()
                }
            }
        }
    }
}
