/*
 * Runs under Robolectric and checks the app's resources three ways. Each listed R id must read
 * back as its own type and entry name. Two styles must point at the expected resources through
 * framework and Material attributes. Two view bindings must inflate with the expected view ids and
 * checkbox tint. All three tests share one themed context.
 */
package com.garrero

import android.app.Application
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.test.core.app.ApplicationProvider
import com.garrero.databinding.CnListSelectCheckboxBinding
import com.garrero.databinding.ViewCnListLinkBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The committed com.garrero.R keeps its numeric ids in the app's resource table (anim and attr swapped back). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceIdsTest {

    /**
     * A Material theme is wrapped around the application context so that layouts and styles using
     * Material attributes resolve, whatever theme the application context carries.
     */
    private val context: Context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light,
    )

    @Test
    fun committedIdsNameTheirResources() {
        // Each id is paired with type/entry as the resource table names it. For example,
        // R.attr.tagStyle must read back as attr/tagStyle, so an id that lands on another resource
        // fails.
        val expected = mapOf(
            R.anim.cn_anime_grow to "anim/cn_anime_grow",
            R.attr.tagStyle to "attr/tagStyle",
            R.attr.indicatorColor to "attr/indicatorColor",
            R.color.cn_content_primary to "color/cn_content_primary",
            R.dimen.cn_d_icon_m to "dimen/cn_d_icon_m",
            R.drawable.v_icon_caret_right_thin_small to "drawable/v_icon_caret_right_thin_small",
            R.font.matter_garrero_bold to "font/matter_garrero_bold",
            R.id.small to "id/small",
            R.layout.view_cn_list_link to "layout/view_cn_list_link",
            R.raw.lottie_impact_heart to "raw/lottie_impact_heart",
            R.style.CN_Body_1 to "style/CN_Body_1",
        )
        for ((id, name) in expected) {
            // getResourceTypeName throws Resources.NotFoundException for an id missing from the
            // table, so such an id errors out before the comparison.
            assertEquals(name, context.resources.getResourceTypeName(id) + "/" + context.resources.getResourceEntryName(id))
        }
    }

    @Test
    fun stylesKeepTheirAttributeKeysAndReferences() {
        // Values come back in the order of the attribute array: index 0 is the enter animation,
        // index 1 the exit animation.
        val window = context.obtainStyledAttributes(
            R.style.dialog_animation_infomodal,
            intArrayOf(android.R.attr.windowEnterAnimation, android.R.attr.windowExitAnimation),
        )
        // The default 0 comes back when the style sets no such attribute, and it fails against any
        // real id.
        assertEquals(R.anim.cn_anime_grow, window.getResourceId(0, 0))
        assertEquals(R.anim.cn_anime_shrink_fade, window.getResourceId(1, 0))
        window.recycle()
        val sheet = context.obtainStyledAttributes(
            R.style.CNBottomSheetStyle,
            intArrayOf(com.google.android.material.R.attr.shapeAppearanceOverlay),
        )
        assertEquals(R.style.CNBottomSheetShapeAppearanceOverlay, sheet.getResourceId(0, 0))
        sheet.recycle()
    }

    @Test
    fun bindingsInflateTheirLayouts() {
        val inflater = LayoutInflater.from(context)
        // The ConstraintLayout is the parent the layout is inflated into; the asserted ids come
        // from the inflated views.
        val link = ViewCnListLinkBinding.inflate(inflater, ConstraintLayout(context))
        assertEquals(R.id.list_link_title, link.listLinkTitle.id)
        assertEquals(R.id.list_link_arrow, link.listLinkArrow.id)
        val checkbox = CnListSelectCheckboxBinding.inflate(inflater)
        // app:buttonTint names an attribute of the swapped type: the checked colour comes from the selector
        val tint = checkbox.lscCheckbox.buttonTintList!!
        assertEquals(
            context.getColor(R.color.cn_content_active),
            tint.getColorForState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked), 0),
        )
    }
}
