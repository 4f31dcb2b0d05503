package com.wellenix.avozdazueira

import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnTheMainTabAndSwitchesTabs() {
        rule.onNodeWithText("A Voz da Zueira").assertExists()
        rule.onNodeWithText("Main").assertIsSelected()
        listOf("Offline", "Saved audios", "Configuration").forEach {
            rule.onNodeWithText(it).assertIsNotSelected()
        }

        rule.onNodeWithText("Offline").performClick()

        rule.onNodeWithText("Offline").assertIsSelected()
        rule.onNodeWithText("Main").assertIsNotSelected()
    }
}
