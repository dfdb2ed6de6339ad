/*
 * Sealed base for home cards, each of which is a lazy list item and serializable.
 */
package com.garrero.library.ui.models

import com.garrero.library.ui.components.list.CNLazyListItem

import java.io.Serializable

sealed class CNHomeCardModel: CNLazyListItem(), Serializable
