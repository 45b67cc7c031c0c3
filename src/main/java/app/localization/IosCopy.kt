@file:JvmName("IosCopy")

package app.localization

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

// Kotlin's names for the lookups of IosCopyKt (Java): the plain ones as top-level functions, the
// Compose-compiled ones as composables that hand the current composer to the Java.

fun text(context: Context, key: String, vararg args: Any?): String = IosCopyKt.text(context, key, *args)

@JvmName("textIn")
fun Context.text(key: String, vararg args: Any?): String = IosCopyKt.text(this, key, *args)

fun quantityText(context: Context, key: String, quantity: Int, vararg args: Any?): String =
    IosCopyKt.quantityText(context, key, quantity, *args)

@Composable
fun composeText(key: String, vararg args: Any?): String =
    IosCopyKt.composeText(key, args, currentComposer, 0)

@Composable
@JvmName("composeTextOf")
fun String.composeText(vararg args: Any?): String = IosCopyKt.composeText(this, args, currentComposer, 0)

@Composable
fun text(key: String, vararg args: Any?): String = composeText(key, *args)

@Composable
fun composeQuantityText(key: String, quantity: Int, vararg args: Any?): String =
    IosCopyKt.composeQuantityText(key, quantity, args, currentComposer, 0)
