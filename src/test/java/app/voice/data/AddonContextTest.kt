/*
 * Reads the add-on data that AddonContext loads from the app's resources and checks the voices,
 * their engines and the expressions grouped per add-on.
 */
package app.voice.data

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddonContextTest {
    private val addons = AddonContext(ApplicationProvider.getApplicationContext())

    @Test
    fun voicesComeInTheConfiguredOrderWithTheirEngines() {
        val voices = addons.voices()
        assertEquals(listOf("fernanda", "felipe", "gabriela", "manoel", "alan", "grace"), voices.map { it.name })
        val felipe = voices[1]
        // Felipe's engine has id 0; the languages, robot effects and profiles checked next belong
        // to the engine, not to the voice.
        assertEquals(0, felipe.engine.id)
        // Engine 0 lists the languages of R.raw.languages and then the mother tongue.
        assertEquals(listOf("pt-BR", "en", "es", ""), felipe.engine.languages.map { it.name })
        assertEquals(listOf("robot", "alien", "none"), felipe.engine.robotEffects.map { it.name })
        assertEquals((1..9).map { "$it" }, voices[2].engine.profiles.map { it.name })
    }

    @Test
    fun addOnsGroupTheVoiceExpressionsByCategory() {
        val felipe = addons.addOn("felipe")!!
        assertEquals(listOf("[suspiro]", "[tosse]"), felipe.extras)
        assertEquals(
            listOf(Expression("Laughs", listOf("kkkkk", "hahaha").toImmutable()), Expression("Greetings", listOf("olá", "tchau").toImmutable())),
            addons.expressions(felipe),
        )
        // Grace is listed as a voice but has no add-on, so the lookup returns null.
        assertNull(addons.addOn("grace"))
    }

    /**
     * Builds, from a plain list, the persistent list type used in the expected Expression values.
     */
    private fun List<String>.toImmutable() = kotlinx.collections.immutable.persistentListOf<String>().addAll(this)
}
