/*
 * Rebuilds saved text-styling values from the lists, strings and numbers they were stored as, and
 * also serves as a set of unrelated one-argument callbacks: character tests, reads of the
 * configurations table, HTTP client setup and response validation setup. Each instance picks one
 * branch through the kind passed at construction, so one class acts as many separate function
 * objects that all take one Any? and return Any?. Most restore branches take a positional list and
 * send nested entries to the restore functions held on TextSavers or PlatformTextSavers. In those
 * lists, false and null in an optional slot both mean "absent". For colours, false means
 * unspecified and null means absent.
 */
package app.codec

import androidx.compose.material3.internal.ParentSemanticsNode
import checks.StatusCheck
import clientplugin.ClientPluginBuilder
import app.database.ConfigurationEntity
import dbutil.StatementColumns
import font.FontSlant
import font.FontSynthesisMode
import font.FontWeightValue
import geometry.PackedPoint
import graphics.ColorPacking
import graphics.PackedColor
import graphics.ShadowAttributes
import handlers.FailureHandler
import intl.LocaleDelegate
import intl.TextLocale
import intl.TextLocaleList
import node.NodeSemantics
import node.TraversalNode
import okhttp3.OkHttpClient
import app.plugin.PluginRegistry
import sqlite.SqlConnection
import sqlite.SqlStatement
import style.BaselineOffset
import style.DecorationLines
import style.GeometricTransform
import style.HyphenationMode
import style.IndentAttributes
import style.LineBreakMode
import style.LineHeightAlignment
import style.LineHeightAttributes
import style.LineHeightMode
import style.LineHeightTrim
import style.MotionAttributes
import style.MotionLinearity
import style.TextAlignment
import style.WritingDirection
import unit.PackedTextUnit
import validation.ResponseValidation
import validation.ValidationHooks
import validation.ValidatorConfig
import yi.w_2

/** One function object whose body is selected by [kind]. */
class CodecDispatcher(val kind: Int) : (Any?) -> Any? {
    /**
     * The registry is not read. Kind 29 matches no numbered branch, so invoke always takes the
     * final else branch, which configures a ValidatorConfig.
     */
    constructor(registry: PluginRegistry) : this(29)

    /**
     * The expected type of arg depends on kind, and a mismatch throws ClassCastException. A
     * destructured list with too few entries throws IndexOutOfBoundsException. Any kind that
     * matches no numbered branch falls into the final else branch.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                // Expects a two-entry list: the URL string first, then the saved link styles.
                val (url, styles) = arg as List<Any?>
                // If the styles entry is false or null, the link has no styles; otherwise
                // linkStylesSaver restores them.
                UrlLink(
                    url as String,
                    if (styles == false || styles == null) null else (TextSavers.linkStylesSaver.restore as (Any?) -> Any?)(styles) as LinkStyles?,
                )
            }
            1 -> {
                // The single value false stands for the unspecified point; any other value must be
                // a two-Float list.
                if (arg == false) {
                    // both halves hold NaN bits: the unspecified point
                    PackedPoint(9205357640488583168L)
                } else {
                    val (x, y) = arg as List<Any?>
                    // Puts the raw bits of x in the high 32 bits and the raw bits of y in the low
                    // 32 bits. The mask stops sign extension of y from overwriting x: for x = 1f
                    // (0x3F800000) and y = -1f (0xBF800000), y widens to 0xFFFFFFFFBF800000, the
                    // mask cuts it to 0x00000000BF800000, and the result is 0x3F800000BF800000.
                    PackedPoint((x as Float).toRawBits().toLong() shl 32 or ((y as Float).toRawBits().toLong() and 0xFFFFFFFFL))
                }
            }
            2 -> {
                // Each entry is restored through localeSaver, and an entry that is false or null
                // fails the !! with NullPointerException, so the restored list never holds gaps.
                val list = arg as List<Any?>
                TextLocaleList(
                    list.map {
                        (if (it == false || it == null) null else (TextSavers.localeSaver.restore as (Any?) -> Any?)(it) as TextLocale?)!!
                    },
                )
            }
            3 -> {
                val list = arg as List<Any?>
                // Returns a plain List of restored annotation ranges; as with locales, a false or
                // null entry throws instead of being skipped.
                list.map {
                    (if (it == false || it == null) null else (TextSavers.annotationRangeSaver.restore as (Any?) -> Any?)(it) as AnnotationRange?)!!
                }
            }
            // Parses the saved language tag through whatever LocaleDelegate is current when this
            // runs.
            4 -> TextLocale(LocaleDelegate.current.parseLanguageTag(arg as String))
            5 -> {
                // Expects three entries: alignment, trim and mode. Only the unwrapped values of
                // the first two reach LineHeightAttributes.
                val (alignment, trim, mode) = arg as List<Any?>
                val alignmentValue = (alignment as LineHeightAlignment).value
                val trimValue = (trim as LineHeightTrim).value
                // the mode entry must be present although it is not passed on
                (mode as LineHeightMode?)!!
                LineHeightAttributes(alignmentValue, trimValue)
            }
            6 -> {
                // Five positions: annotation kind, saved item, start, end and tag. Start and end
                // must be Ints and the tag must be a String.
                val (saved0, item, saved2, saved3, saved4) = arg as List<Any?>
                val annotationKind = saved0 as AnnotationKind
                val start = saved2 as Int
                val end = saved3 as Int
                val tag = saved4 as String
                // The kind's ordinal chooses the saver for the item, so the order of
                // AnnotationKind constants must match these branches; if the constants were
                // reordered, saved data would be restored with the wrong saver. Any ordinal above
                // 6 throws NoWhenBranchMatchedException.
                when (annotationKind.ordinal) {
                    // In branches 0 to 5 the restored item is required: a false or null item, or a
                    // saver that returns null, throws NullPointerException.
                    0 -> AnnotationRange(
                        (if (item == false || item == null) null else (TextSavers.paragraphSaver.restore as (Any?) -> Any?)(item) as ParagraphAttributes?)!!,
                        start,
                        end,
                        tag,
                    )
                    1 -> AnnotationRange(
                        (if (item == false || item == null) null else (TextSavers.spanSaver.restore as (Any?) -> Any?)(item) as SpanAttributes?)!!,
                        start,
                        end,
                        tag,
                    )
                    2 -> AnnotationRange(
                        (if (item == false || item == null) null else (TextSavers.ttsAnnotationSaver.restore as (Any?) -> Any?)(item) as TtsAnnotation?)!!,
                        start,
                        end,
                        tag,
                    )
                    3 -> AnnotationRange(
                        (if (item == false || item == null) null else (TextSavers.urlAnnotationSaver.restore as (Any?) -> Any?)(item) as UrlAnnotation?)!!,
                        start,
                        end,
                        tag,
                    )
                    4 -> AnnotationRange(
                        (if (item == false || item == null) null else (TextSavers.urlLinkSaver.restore as (Any?) -> Any?)(item) as UrlLink?)!!,
                        start,
                        end,
                        tag,
                    )
                    5 -> AnnotationRange(
                        (if (item == false || item == null) null else (TextSavers.clickableLinkSaver.restore as (Any?) -> Any?)(item) as ClickableLink?)!!,
                        start,
                        end,
                        tag,
                    )
                    6 -> {
                        // Ordinal 6 stores its item as a raw string, which is wrapped directly
                        // with no saver.
                        val s = item as String
                        AnnotationRange(StringAnnotation(s), start, end, tag)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Both this kind and the next wrap a single saved string as it stands.
            7 -> TtsAnnotation(arg as String)
            8 -> UrlAnnotation(arg as String)
            9 -> {
                // Same shape as kind 0, but the first entry is a tag rather than a URL.
                val (tag, styles) = arg as List<Any?>
                ClickableLink(
                    tag as String,
                    if (styles == false || styles == null) null else (TextSavers.linkStylesSaver.restore as (Any?) -> Any?)(styles) as LinkStyles?,
                )
            }
            10 -> {
                // Nine positions, read by index: alignment, direction, line height, indent,
                // platform style, line-height style, line break, hyphens and motion.
                val list = arg as List<Any?>
                val textAlign = (list[0] as TextAlignment).value
                val textDirection = (list[1] as WritingDirection).value
                // Line height is required: a null entry skips the restore and then fails the !!.
                // Unlike the optional slots, false is not filtered here and goes to textUnitSaver
                // as it stands.
                val lineHeight = list[2]?.let { TextSavers.textUnitSaver.restore(it) as PackedTextUnit? }!!.packedValue
                val savedIndent = list[3]
                // Indent, platform style, line-height style and motion are optional and become
                // null when saved as false or null.
                val textIndent = if (savedIndent == false || savedIndent == null) null else (TextSavers.textIndentSaver.restore as (Any?) -> Any?)(savedIndent) as IndentAttributes?
                val savedPlatform = list[4]
                val platformStyle = if (savedPlatform == false || savedPlatform == null) null else (PlatformTextSavers.platformParagraphSaver.restore as (Any?) -> Any?)(savedPlatform) as PlatformParagraphAttributes?
                val savedLineHeight = list[5]
                val lineHeightStyle = if (savedLineHeight == false || savedLineHeight == null) null else (TextSavers.lineHeightSaver.restore as (Any?) -> Any?)(savedLineHeight) as LineHeightAttributes?
                val savedLineBreak = list[6]
                // Line break is required, and only its unwrapped value is passed on.
                val lineBreak = (if (savedLineBreak == false || savedLineBreak == null) null else (PlatformTextSavers.lineBreakSaver.restore as (Any?) -> Any?)(savedLineBreak) as LineBreakMode?)!!.value
                // Hyphens are cast directly, so this slot must hold a HyphenationMode and never
                // null.
                val hyphens = (list[7] as HyphenationMode).value
                val savedMotion = list[8]
                val textMotion = if (savedMotion == false || savedMotion == null) null else (PlatformTextSavers.textMotionSaver.restore as (Any?) -> Any?)(savedMotion) as MotionAttributes?
                ParagraphAttributes(
                    textAlign,
                    textDirection,
                    lineHeight,
                    textIndent,
                    platformStyle,
                    lineHeightStyle,
                    lineBreak,
                    hyphens,
                    textMotion,
                )
            }
            11 -> {
                // Fourteen positions. Index 5 is never read, and SpanAttributes receives null in
                // the matching argument.
                val list = arg as List<Any?>
                val savedColor = list[0]
                val color = (
                    if (savedColor != null) {
                        // Colour encoding: null means absent and fails the !! below, false gives
                        // the unspecified colour, and an Int is treated as ARGB and converted
                        // through ColorPacking.fromArgb. A colour is therefore always required.
                        if (savedColor == false) PackedColor(PackedColor.unspecified) else PackedColor(ColorPacking.fromArgb(savedColor as Int))
                    } else {
                        null
                    }
                    )!!.value
                // Font size and letter spacing are required in the same way as paragraph line
                // height: null throws, and false is passed to the saver as it stands.
                val fontSize = list[1]?.let { TextSavers.textUnitSaver.restore(it) as PackedTextUnit? }!!.packedValue
                val savedWeight = list[2]
                // The weight, baseline shift, geometric transform, locale list, decoration and
                // shadow slots are optional: false or null gives null.
                val fontWeight = if (savedWeight == false || savedWeight == null) null else (TextSavers.fontWeightSaver.restore as (Any?) -> Any?)(savedWeight) as FontWeightValue?
                val fontStyle = list[3] as FontSlant?
                val fontSynthesis = list[4] as FontSynthesisMode?
                // index 5 is not read
                val fontFeatureSettings = list[6] as String?
                val letterSpacing = list[7]?.let { TextSavers.textUnitSaver.restore(it) as PackedTextUnit? }!!.packedValue
                val savedShift = list[8]
                val baselineShift = if (savedShift == false || savedShift == null) null else (TextSavers.baselineShiftSaver.restore as (Any?) -> Any?)(savedShift) as BaselineOffset?
                val savedTransform = list[9]
                val textGeometricTransform = if (savedTransform == false || savedTransform == null) null else (TextSavers.geometricTransformSaver.restore as (Any?) -> Any?)(savedTransform) as GeometricTransform?
                val savedLocales = list[10]
                val localeList = if (savedLocales == false || savedLocales == null) null else (TextSavers.localeListSaver.restore as (Any?) -> Any?)(savedLocales) as TextLocaleList?
                val savedBackground = list[11]
                val background = (
                    if (savedBackground != null) {
                        // The background follows the same three-way encoding as the foreground
                        // colour and is likewise required.
                        if (savedBackground == false) PackedColor(PackedColor.unspecified) else PackedColor(ColorPacking.fromArgb(savedBackground as Int))
                    } else {
                        null
                    }
                    )!!.value
                val savedDecoration = list[12]
                val textDecoration = if (savedDecoration == false || savedDecoration == null) null else (TextSavers.decorationSaver.restore as (Any?) -> Any?)(savedDecoration) as DecorationLines?
                val savedShadow = list[13]
                val shadow = if (savedShadow == false || savedShadow == null) null else (TextSavers.shadowSaver.restore as (Any?) -> Any?)(savedShadow) as ShadowAttributes?
                SpanAttributes(
                    color,
                    fontSize,
                    fontWeight,
                    fontStyle,
                    fontSynthesis,
                    null,
                    fontFeatureSettings,
                    letterSpacing,
                    baselineShift,
                    textGeometricTransform,
                    localeList,
                    background,
                    textDecoration,
                    shadow,
                    49184,
                )
            }
            12 -> {
                // Two entries: a Boolean flag, then an EmojiSupport value that must not be null
                // but is not passed on.
                val (flag, support) = arg as List<Any?>
                val flagValue = flag as Boolean
                // the second entry must be present although it is not passed on
                (support as EmojiSupport?)!!
                PlatformParagraphAttributes(flagValue)
            }
            // The saved Int is wrapped as it stands.
            13 -> LineBreakMode(arg as Int)
            14 -> {
                // Two entries: a MotionLinearity, whose value is unwrapped, and a Boolean.
                val (linearity, interpolate) = arg as List<Any?>
                MotionAttributes(
                    (linearity as MotionLinearity).value,
                    interpolate as Boolean,
                )
            }
            15 -> {
                // A null arg fails the cast to ParentSemanticsNode. The branch writes false to p,
                // then calls NodeSemantics.invalidate on the same node, and always returns false.
                val node = (arg as TraversalNode?) as ParentSemanticsNode
                node.p = false
                NodeSemantics.invalidate(node)
                false
            }
            16 -> {
                val statement = arg as SqlStatement
                // Advances the statement by one row and returns the Boolean from step.
                statement.step()
            }
            17 -> {
                val statement = arg as SqlStatement
                // Collects column 0 of every remaining row as an Int. toInt keeps only the low 32
                // bits, so 4294967297L becomes 1.
                buildList {
                    while (statement.step()) {
                        add(statement.getLong(0).toInt())
                    }
                }
            }
            18 -> {
                // Changes the passed builder in place and returns Unit.
                val builder = arg as OkHttpClient.Builder
                builder.i = false
                builder.j = false
                builder.f = true
                Unit
            }
            19 -> {
                // Only the cast has an effect: an arg that is not w_2 throws ClassCastException,
                // and any other arg returns Unit.
                arg as w_2
                Unit
            }
            // Kinds 20 and 21 perform the same test, and so do kinds 23 and 24.
            20 -> (arg as Char) == '-'
            21 -> (arg as Char) == '-'
            22 -> {
            val c = arg as Char
            // Accepts 'T' in either case.
            c == 'T' || c == 't'
        }
            23 -> (arg as Char) == ':'
            24 -> (arg as Char) == ':'
            25 -> {
            val c = arg as Char
            // Only the ASCII digits 0 to 9 pass. Other Unicode digits, which Char.isDigit would
            // accept, fail.
            c in '0'..'9'
        }
            26 -> {
            val _db = arg as SqlConnection
            // Looks up the row whose id is the literal "_current", which is bound below as
            // parameter 1.
            val _stmt = _db.prepare("SELECT * FROM configurations WHERE id = ?")
            try {
                _stmt.bindText(1, "_current")
                // Column indexes are looked up by name, so the order of columns in the table does
                // not matter. A missing column throws here, before any row is read.
                val _columnIndexOfId = StatementColumns.getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfText = StatementColumns.getColumnIndexOrThrow(_stmt, "text")
                val _columnIndexOfVoice = StatementColumns.getColumnIndexOrThrow(_stmt, "voice")
                val _columnIndexOfLanguage = StatementColumns.getColumnIndexOrThrow(_stmt, "language")
                val _columnIndexOfReadSpeed = StatementColumns.getColumnIndexOrThrow(_stmt, "readSpeed")
                val _columnIndexOfPitch = StatementColumns.getColumnIndexOrThrow(_stmt, "pitch")
                val _columnIndexOfTimbre = StatementColumns.getColumnIndexOrThrow(_stmt, "timbre")
                val _columnIndexOfVariation = StatementColumns.getColumnIndexOrThrow(_stmt, "variation")
                val _columnIndexOfAudioSpeed = StatementColumns.getColumnIndexOrThrow(_stmt, "audioSpeed")
                val _columnIndexOfReverb = StatementColumns.getColumnIndexOrThrow(_stmt, "reverb")
                val _columnIndexOfWhisper = StatementColumns.getColumnIndexOrThrow(_stmt, "whisper")
                val _columnIndexOfRobotEffect = StatementColumns.getColumnIndexOrThrow(_stmt, "robotEffect")
                val _columnIndexOfProfile = StatementColumns.getColumnIndexOrThrow(_stmt, "profile")
                val _columnIndexOfEngineEffect = StatementColumns.getColumnIndexOrThrow(_stmt, "engineEffect")
                // Only the first row is read. If no row matches, the result is null.
                val _result = if (_stmt.step()) {
                    val _tmpId: String
                    // The id column is read without a null check; every other column is checked
                    // for NULL first.
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpText: String?
                    if (_stmt.isNull(_columnIndexOfText)) {
                        _tmpText = null
                    } else {
                        _tmpText = _stmt.getText(_columnIndexOfText)
                    }
                    val _tmpVoice: String?
                    if (_stmt.isNull(_columnIndexOfVoice)) {
                        _tmpVoice = null
                    } else {
                        _tmpVoice = _stmt.getText(_columnIndexOfVoice)
                    }
                    val _tmpLanguage: String?
                    if (_stmt.isNull(_columnIndexOfLanguage)) {
                        _tmpLanguage = null
                    } else {
                        _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
                    }
                    val _tmpReadSpeed: Float?
                    if (_stmt.isNull(_columnIndexOfReadSpeed)) {
                        _tmpReadSpeed = null
                    } else {
                        // REAL columns are read as Double and narrowed to Float.
                        _tmpReadSpeed = _stmt.getDouble(_columnIndexOfReadSpeed).toFloat()
                    }
                    val _tmpPitch: Float?
                    if (_stmt.isNull(_columnIndexOfPitch)) {
                        _tmpPitch = null
                    } else {
                        _tmpPitch = _stmt.getDouble(_columnIndexOfPitch).toFloat()
                    }
                    val _tmpTimbre: Float?
                    if (_stmt.isNull(_columnIndexOfTimbre)) {
                        _tmpTimbre = null
                    } else {
                        _tmpTimbre = _stmt.getDouble(_columnIndexOfTimbre).toFloat()
                    }
                    val _tmpVariation: Float?
                    if (_stmt.isNull(_columnIndexOfVariation)) {
                        _tmpVariation = null
                    } else {
                        _tmpVariation = _stmt.getDouble(_columnIndexOfVariation).toFloat()
                    }
                    val _tmpAudioSpeed: Float?
                    if (_stmt.isNull(_columnIndexOfAudioSpeed)) {
                        _tmpAudioSpeed = null
                    } else {
                        _tmpAudioSpeed = _stmt.getDouble(_columnIndexOfAudioSpeed).toFloat()
                    }
                    val _tmpReverb: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_columnIndexOfReverb)) {
                        _tmp = null
                    } else {
                        // The integer is narrowed with toInt before the Boolean test, so only its
                        // low 32 bits decide the result.
                        _tmp = _stmt.getLong(_columnIndexOfReverb).toInt()
                    }
                    // 0 gives false, any other value gives true, and NULL stays null; for example,
                    // a stored 2 gives true.
                    _tmpReverb = _tmp?.let { it != 0 }
                    val _tmpWhisper: Boolean?
                    val _tmp_1: Int?
                    if (_stmt.isNull(_columnIndexOfWhisper)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getLong(_columnIndexOfWhisper).toInt()
                    }
                    _tmpWhisper = _tmp_1?.let { it != 0 }
                    val _tmpRobotEffect: String?
                    if (_stmt.isNull(_columnIndexOfRobotEffect)) {
                        _tmpRobotEffect = null
                    } else {
                        _tmpRobotEffect = _stmt.getText(_columnIndexOfRobotEffect)
                    }
                    val _tmpProfile: String?
                    if (_stmt.isNull(_columnIndexOfProfile)) {
                        _tmpProfile = null
                    } else {
                        _tmpProfile = _stmt.getText(_columnIndexOfProfile)
                    }
                    val _tmpEngineEffect: String?
                    if (_stmt.isNull(_columnIndexOfEngineEffect)) {
                        _tmpEngineEffect = null
                    } else {
                        _tmpEngineEffect = _stmt.getText(_columnIndexOfEngineEffect)
                    }
                    ConfigurationEntity(
                        id = _tmpId,
                        text = _tmpText,
                        voice = _tmpVoice,
                        language = _tmpLanguage,
                        readSpeed = _tmpReadSpeed,
                        pitch = _tmpPitch,
                        timbre = _tmpTimbre,
                        variation = _tmpVariation,
                        audioSpeed = _tmpAudioSpeed,
                        reverb = _tmpReverb,
                        whisper = _tmpWhisper,
                        robotEffect = _tmpRobotEffect,
                        profile = _tmpProfile,
                        engineEffect = _tmpEngineEffect,
                    )
                } else {
                    null
                }
                // The finally block closes the statement on every path, including when a read or a
                // constructor throws.
                _result
            } finally {
                _stmt.close()
            }
        }
            27 -> {
            val _db = arg as SqlConnection
            // Returns the ids of all rows except the "_current" row, sorted ascending by id. If
            // there are no such rows, the result is an empty list.
            val _stmt = _db.prepare("SELECT id FROM configurations WHERE id != ? ORDER BY id")
            try {
                _stmt.bindText(1, "_current")
                val _result = mutableListOf<String>()
                while (_stmt.step()) {
                    val _item: String
                    // Column 0 is read as text without a null check.
                    _item = _stmt.getText(0)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
            28 -> {
            val config = arg as ClientPluginBuilder
            // Registers two handlers on the plugin builder: first a ResponseValidation on the
            // response hook, then a FailureHandler on the failure hook.
            config.on(
                ValidationHooks.responseHook,
                ResponseValidation(3, null),
            )
            config.on(
                ValidationHooks.failureHook,
                FailureHandler(2, null, 4),
            )
            // The branch returns Unit, so its caller receives no value from the configuration
            // step.
            Unit
        }
            else -> {
            val config = arg as ValidatorConfig
            // Switches expectSuccess off, then appends one StatusCheck to responseValidators; each
            // call on the same config runs both steps again.
            config.expectSuccess = false
            config.responseValidators.add(StatusCheck(2, null))
            Unit
        }
        }
    }
}
