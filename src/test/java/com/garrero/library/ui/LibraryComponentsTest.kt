/*
 * Renders each shared UI component inside a light CNTheme under Robolectric and drives it through
 * Compose semantics: text, content descriptions and the set-text action. Each test calls
 * setContent once and records callback results in local variables or lists, which it asserts after
 * the interactions. Controlled values live in Compose state, so writes made from onValueChange
 * recompose the tree. Fields are checked through their EditableText semantics, which hold the
 * formatted or masked text shown, not the raw value. The visual-transformation test calls filter
 * directly, with no composition.
 */
package com.garrero.library.ui

import android.app.Application
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Column
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.autofill.AutofillTree
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.garrero.library.ui.components.list.CNLazyListSwipeToDismissBackground
import com.garrero.library.ui.components.radio.CNRadioButtonStyle
import com.garrero.library.ui.components.radio.CNRadioGroup
import com.garrero.library.ui.components.stepper.CNStepper
import com.garrero.library.ui.components.text.textInput.CNTextInput
import com.garrero.library.ui.components.text.textInput.CreditCardType
import com.garrero.library.ui.components.text.textInput.visualTransformation.CreditCardExpirationDateVisualTransformation
import com.garrero.library.ui.components.text.textInput.visualTransformation.CreditCardNumberVisualTransformation
import com.garrero.library.ui.components.text.textInput.visualTransformation.CurrencyVisualTransformation
import com.garrero.library.ui.components.text.textInput.visualTransformation.PhoneVisualTransformation
import com.garrero.library.ui.components.toggle.CNToggle
import com.garrero.library.ui.modals.CNAlertModal
import com.garrero.library.ui.models.CNAlertModel
import com.garrero.library.ui.models.CNRadioButtonModel
import com.garrero.library.ui.models.CNToggleModel
import com.garrero.library.ui.theme.CNTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The component families the app's screens are drawn with, each drawn and used once.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryComponentsTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * EditableText holds the text after the visual transformation runs. That is why the phone
     * field shows punctuation here and the password field shows bullets.
     */
    private fun editableText(text: String) =
        SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString(text))

    @Test
    fun textInputCountsCharactersDropsOverLongEditsAndShowsFormattedValues() {
        // The cursor sits at offset 3, the end of "abc", so input is appended.
        var name by mutableStateOf(TextFieldValue("abc", TextRange(3)))
        // Captured from inside the composition so the autofill node count can be read once the
        // edits are done.
        var autofillTree: AutofillTree? = null
        compose.setContent {
            autofillTree = LocalAutofillTree.current
            CNTheme(isDarkMode = false) {
                CNTextInput.Standard.getComposable(
                    value = name,
                    onValueChange = { name = it },
                    label = "Name",
                    maxLength = 5,
                    hasWordCount = true,
                )
                // The value is fixed and onValueChange is ignored, so this field always shows the
                // same ten digits.
                CNTextInput.Phone.getComposable(value = "8885554444", onValueChange = {})
            }
        }
        // The counter reads current length over maxLength.
        compose.onNodeWithText("3/5").assertExists()
        // Set-text nodes come in composition order: index 0 is the Standard field and index 1 is
        // the Phone field.
        val field = compose.onAllNodes(hasSetTextAction())[0]
        field.performTextInput("de")
        compose.onNodeWithText("5/5").assertExists()
        // An edit past maxLength is dropped whole.
        field.performTextInput("f")
        // Adding "f" would make six characters, more than maxLength 5, so the edit never reaches
        // onValueChange and the text stays at five.
        assertEquals("abcde", name.text)
        // The phone field shows its digits formatted.
        compose.onAllNodes(hasSetTextAction())[1].assert(editableText("(888) 555-4444"))
        // Each field keeps one autofill node however often it recomposes.
        assertEquals(2, autofillTree!!.children.size)
    }

    @Test
    fun visualTransformationsFormatOnlyWhatIsShown() {
        fun shown(transformation: androidx.compose.ui.text.input.VisualTransformation, raw: String) =
            transformation.filter(AnnotatedString(raw)).text.text

        assertEquals("4242 4242 4242 4242", shown(CreditCardNumberVisualTransformation(CreditCardType.VISA), "4242424242424242"))
        // Amex groups its 15 digits as 4-6-5, while Visa above groups 16 digits as 4-4-4-4.
        assertEquals("3782 822463 10005", shown(CreditCardNumberVisualTransformation(CreditCardType.AMEX), "378282246310005"))
        assertEquals("12/25", shown(CreditCardExpirationDateVisualTransformation(), "1225"))
        // A single digit has no slash yet, since the separator only appears once there are digits
        // after it.
        assertEquals("1", shown(CreditCardExpirationDateVisualTransformation(), "1"))
        // A partial number is formatted as far as it goes: the area code closes after three
        // digits.
        assertEquals("(888) 5", shown(PhoneVisualTransformation(), "8885"))
        assertEquals("$12.00", shown(CurrencyVisualTransformation('$'), "12.00"))
        // Empty input gives empty output, with no currency symbol.
        assertEquals("", shown(CurrencyVisualTransformation('$'), ""))

        // The cursor maps across the inserted separators both ways.
        val phone = PhoneVisualTransformation().filter(AnnotatedString("8885554444")).offsetMapping
        // "(888) 555-4444" is 14 characters long. After three digits, "(888) " puts the original
        // offset 3 at shown offset 6. Shown offset 4 sits before ")" and maps back to 3. Shown
        // offset 7 follows the first 5 and maps to 4.
        assertEquals(14, phone.originalToTransformed(10))
        assertEquals(6, phone.originalToTransformed(3))
        assertEquals(3, phone.transformedToOriginal(4))
        assertEquals(4, phone.transformedToOriginal(7))
    }

    @Test
    fun passwordIsMaskedUntilShown() {
        compose.setContent {
            CNTheme(isDarkMode = false) {
                CNTextInput.Password.getComposable(value = "secret", onValueChange = {}, label = "Password")
            }
        }
        val field = compose.onNode(hasSetTextAction())
        // One bullet per character of "secret".
        field.assert(editableText("\u2022".repeat(6)))
        // After the reveal, the same control's description changes from "Show password" to "Hide
        // password".
        compose.onNodeWithContentDescription("Show password").performClick()
        field.assert(editableText("secret"))
        compose.onNodeWithContentDescription("Hide password").assertExists()
    }

    @Test
    fun toggleAndStepperReportTheirChoices() {
        // Records every index that onItemSelected reports, so any repeat call would show up.
        val selected = mutableListOf<Int>()
        var increases = 0
        var decreases = 0
        compose.setContent {
            CNTheme(isDarkMode = false) {
                CNToggle(
                    items = listOf(CNToggleModel("Delivery", 0), CNToggleModel("Pickup", 1)),
                    selectedItemIndex = 0,
                    onItemSelected = { selected += it },
                )
                CNStepper(
                    quantity = 1,
                    onQuantityDecrease = { decreases++ },
                    onQuantityIncrease = { increases++ },
                    minimum = 1,
                    maximum = 3,
                )
            }
        }
        // Takes the first node with that text. waitForIdle then lets the click settle before the
        // plain list is read.
        compose.onAllNodesWithText("Pickup")[0].performClick()
        compose.waitForIdle()
        assertEquals(listOf(1), selected)

        // quantity is passed as the constant 1 and the callbacks only count clicks, so the stepper
        // stays at its minimum even after Increase.
        compose.onNodeWithContentDescription("Increase").performClick()
        // At the minimum the decrease control does nothing.
        compose.onNodeWithContentDescription("Decrease").performClick()
        assertEquals(1, increases)
        assertEquals(0, decreases)
    }

    @Test
    fun radioGroupKeepsOneSelection() {
        val options = mutableStateListOf(
            CNRadioButtonModel(label = "$2", style = CNRadioButtonStyle.Standard, selected = true, value = 2),
            CNRadioButtonModel(label = "$4", style = CNRadioButtonStyle.Standard, value = 4),
            CNRadioButtonModel(label = "$6", style = CNRadioButtonStyle.Standard, value = 6),
        )
        var picked: Int? = null
        compose.setContent {
            CNTheme(isDarkMode = false) {
                CNRadioGroup(
                    radioButtons = options,
                    orientation = Orientation.Horizontal,
                    onRadioButtonSelected = { model, _ -> picked = model.value },
                )
            }
        }
        compose.onNodeWithText("$6").performClick()
        assertEquals(6, picked)
        // Selecting "$6" clears "$2", leaving exactly one selected entry.
        assertEquals(listOf(false, false, true), options.map { it.selected })
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun swipeToDismissBackgroundShowsTheTrashOnlyOnceSwiped() {
        compose.setContent {
            CNTheme(isDarkMode = false) {
                Column {
                    // Two rows with their own dismiss states, one resting and one already
                    // dismissed toward the start, so one render covers both background cases.
                    listOf(DismissValue.Default, DismissValue.DismissedToStart).forEach { value ->
                        val state = rememberDismissState(initialValue = value)
                        SwipeToDismiss(
                            state = state,
                            background = { CNLazyListSwipeToDismissBackground(state) },
                            dismissContent = { Text("Card $value") },
                        )
                    }
                }
            }
        }
        // The resting row draws no background; the swiped one shows the trash under it.
        compose.onAllNodesWithContentDescription("trash icon").assertCountEquals(1)
    }

    @Test
    fun alertModalShowsItsTextAndReportsButtons() {
        val clicks = mutableListOf<String>()
        compose.setContent {
            CNTheme(isDarkMode = false) {
                CNAlertModal(
                    model = CNAlertModel<Unit>(
                        title = "Remove card?",
                        body = "This card will be removed.",
                        primaryButton = "Remove",
                        secondaryButton = "Keep",
                    ),
                    onPrimaryButtonClick = { clicks += "primary" },
                    onSecondaryButtonClick = { clicks += "secondary" },
                    onDismiss = { clicks += "dismiss" },
                )
            }
        }
        compose.onNodeWithText("Remove card?").assertExists()
        compose.onNodeWithText("This card will be removed.").assertExists()
        // Each button reports only its own callback: the assertion shows that neither click called
        // onDismiss.
        compose.onNodeWithText("Remove").performClick()
        compose.onNodeWithText("Keep").performClick()
        assertEquals(listOf("primary", "secondary"), clicks)
    }
}
