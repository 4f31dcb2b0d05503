/*
 * Names the two security checks, Captcha and IntegrityCheck, that a request can require.
 */
package app.download

/** The security check the voice server asks for. */
enum class CheckType {
    Captcha,
    IntegrityCheck,
}
