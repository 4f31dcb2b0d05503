/*
 * Computes one value from a SpeechViewModel, chosen by kind, as a no-argument action, so a single
 * class can back many derived states and getters. Some kinds answer readiness, such as kind 0,
 * which BannerContent wraps as its readiness flag, or the many kinds that negate isReady. Others
 * tell whether an engine option is both supported and set. The rest return a current setting,
 * falling back to an engine default, to 0.5F, or to the first item of the matching list. Results
 * are returned as Any?, so callers cast them.
 */
package app.auth

import app.collections.CollectionsUtils
import app.coroutines.NullaryAction
import app.voice.data.LanguageOption
import app.voice.data.VoiceEngineConfig

class BannerStateGetter(@JvmField val viewModel: SpeechViewModel, @JvmField val kind: Int) : NullaryAction {
	override fun invoke(): Any? {
		val model = viewModel
		when (kind) {
			// Ready only when a voice is selected, the voice list is not empty, an engine exists
			// and voicesLoaded is true. For example, an empty voice list returns false even with a
			// selected voice.
			0 -> return model.selectedVoice() != null && model.voices().isNotEmpty() && model.engine() != null && (model.voicesLoaded.value as Boolean)

			1 -> return model.pendingAction.value != null
			// True if any of the three activity flags is set or the model is not ready.
			2 -> return model.isBusy.value as Boolean || model.isWorking.value as Boolean || model.isPending.value as Boolean || !model.isReady()
			3 -> return !viewModel.isReady()
			4 -> {
				// True when the engine offers at least one option that also has a value set
				if (model.engine()?.params?.styleDegreeRange == null || model.styleDegree() == null) {
					if (model.engine()?.params?.intensityRange == null || model.intensity() == null) {
						if (model.engine()?.params?.pitchRange == null || model.pitch.value as Float? == null) {
							// Volume support depends on the engine having params at all, because
							// the range itself is read from VoiceEngineConfig rather than from
							// params.
							if ((if (model.engine()?.params != null) VoiceEngineConfig.volumeRange else null) == null || model.volume.value as Float? == null) {
								if (model.engine()?.params?.rateRange == null || model.rate.value as Float? == null) {
									if (model.engine()?.params?.supportsWhisper != true || model.whisper.value as Boolean? == null) {
										if (model.engine()?.params?.supportsBreathing != true || model.breathing.value as Boolean? == null) {
											if (model.engine()?.params?.languages.isNullOrEmpty() || model.language.value as LanguageOption? == null) {
												if (model.engine()?.params?.styles.isNullOrEmpty() || model.style.value as LanguageOption? == null) {
													if (model.engine()?.params?.roles.isNullOrEmpty() || model.role.value as LanguageOption? == null) {
														return false
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}

				return true
			}

			5 -> {
				// Kinds 5 to 11 each repeat one check from kind 4 on its own, in this order:
				// languages, styles, roles, intensity, pitch, volume, rate.
				if (!model.engine()?.params?.languages.isNullOrEmpty() && model.language.value as LanguageOption? != null) {
					return true
				} else {
					return false
				}
			}

			6 -> {
				if (!model.engine()?.params?.styles.isNullOrEmpty() && model.style.value as LanguageOption? != null) {
					return true
				} else {
					return false
				}
			}

			7 -> {
				if (!model.engine()?.params?.roles.isNullOrEmpty() && model.role.value as LanguageOption? != null) {
					return true
				} else {
					return false
				}
			}

			8 -> {
				if (model.engine()?.params?.intensityRange != null && model.intensity() != null) {
					return true
				} else {
					return false
				}
			}

			9 -> {
				if (model.engine()?.params?.pitchRange != null && model.pitch.value as Float? != null) {
					return true
				} else {
					return false
				}
			}

			10 -> {
				if ((if (model.engine()?.params != null) VoiceEngineConfig.volumeRange else null) != null && model.volume.value as Float? != null) {
					return true
				} else {
					return false
				}
			}

			11 -> {
				if (model.engine()?.params?.rateRange != null && model.rate.value as Float? != null) {
					return true
				} else {
					return false
				}
			}

			12 -> {
				val value = model.pitch.value as Float?
				if (value != null) {
					return value
				} else {
					val defaultPitch = model.defaultPitch()
					// A stored pitch wins, then the engine's default, then 0.5F. The same order
					// applies to intensity, style degree, volume and rate below.
					return defaultPitch ?: 0.5F
				}
			}

			13 -> return !viewModel.isReady()
			14 -> return viewModel.styles()
			15 -> {
				val value = model.style.value as LanguageOption?
				if (value != null) {
					return value
				} else {
					// With no stored style, the first entry of styles() is used. This may be null
					// if firstItem finds nothing.
					return CollectionsUtils.firstItem(model.styles()) as LanguageOption?
				}
			}

			// A null whisper value counts as false, as does a null breathing value in kind 25.
			16 -> return viewModel.whisper.value as Boolean? == true
			17 -> {
				val value = model.intensity()
				if (value != null) {
					return value
				} else {
					return model.defaultIntensity() ?: 0.5F
				}
			}

			18 -> return !viewModel.isReady()
			19 -> return viewModel.languages()
			20 -> {
				val value = model.language.value as LanguageOption?
				if (value != null) {
					return value
				} else {
					return CollectionsUtils.firstItem(model.languages()) as LanguageOption?
				}
			}

			21 -> {
				val value = model.styleDegree()
				if (value != null) {
					return value
				} else {
					return model.defaultStyleDegree() ?: 0.5F
				}
			}

			22 -> return !viewModel.isReady()
			23 -> {
				val value = model.volume.value as Float?
				if (value != null) {
					return value
				} else {
					return model.defaultVolume() ?: 0.5F
				}
			}

			24 -> return !viewModel.isReady()
			25 -> return viewModel.breathing.value as Boolean? == true
			26 -> return viewModel.roles()
			27 -> return !viewModel.isReady()
			28 -> {
				val value = model.role.value as LanguageOption?
				if (value != null) {
					return value
				} else {
					return CollectionsUtils.firstItem(model.roles()) as LanguageOption?
				}
			}

			else -> {
				// Every kind outside 0 to 28, including negatives, lands here and returns the
				// rate.
				val value = model.rate.value as Float?
				if (value != null) {
					return value
				} else {
					return model.defaultRate() ?: 0.5F
				}
			}
		}
	}
}
