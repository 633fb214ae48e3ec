/*
 * An email must match the platform pattern; a password needs six characters and no whitespace.
 */
package validation

import android.util.Patterns

fun CharSequence.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun CharSequence.isValidPassword(): Boolean = length >= 6 && none { it.isWhitespace() }
