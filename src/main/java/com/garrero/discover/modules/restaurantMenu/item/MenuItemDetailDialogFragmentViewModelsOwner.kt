package com.garrero.discover.modules.restaurantMenu.item

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/* Supplies the fragment itself as the view model store owner */
class MenuItemDetailDialogFragmentViewModelsOwner(val fragment: Fragment): Lambda<Fragment>(0), Function0<Fragment> {

    /**
     * View models then share the fragment's own store and lifetime.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
