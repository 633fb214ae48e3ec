/*
 * Builds a four-cell numeric code entry in which each cell is a one-character EditText inside a
 * card, tagged 1 to 4 so it can be looked up by number. Each cell also gets an OtpTextWatcher
 * built with this view and its cell number. When otp reaches four characters, its setter hands the
 * code to onOtpEntered and then resets every cell. Backspace on an empty cell moves focus back and
 * removes the last digit.
 */
package com.belvovia.belvovia.views

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.google.android.material.card.MaterialCardView

import com.belvovia.belvovia.R
import com.belvovia.core.extensions.getColorCompat

class OtpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    var otp = ""
        set(value) {
            field = value
            // Only exactly four characters trigger this. onOtpEntered sees the full code before
            // clear() empties it, and clear's own otp = "" re-enters this setter with length 0,
            // doing nothing more.
            if (value.length == 4) {
                onOtpEntered?.invoke(field)
                clear()
            }
        }
    /**
     * Set to true only around the programmatic setText calls in the backspace handler and in
     * clear(), then set back to false.
     */
    var ignoreChanges = false

    var onOtpEntered: ((String) -> Unit)? = null


    init {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // findViewWithTag matches tags by equality, so each cell is found again by the same Int,
        // from 1 to 4.
        repeat(4) { i ->
            val cellNumber: Int = i + 1

            val editText = EditText(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                ).apply {
                    gravity = Gravity.CENTER
                }
                setCursorVisible(false)
                setGravity(Gravity.CENTER)
                background = null
                tag = cellNumber
                setSingleLine()
                inputType = android.text.InputType.TYPE_CLASS_NUMBER
                // Limits each cell to one character, while TYPE_CLASS_NUMBER brings up a numeric
                // keyboard.
                filters = arrayOf(InputFilter.LengthFilter(1))
                setTextColor(context.getColorCompat(R.color.colorOnSurface))
                // Returns false for every key, so each key event reaching this listener still
                // gets the cell's default handling.
                setOnKeyListener { view, keyCode, keyEvent ->
                    when (keyCode) {
                        // Only the key-down event acts, so one press removes one digit instead of
                        // acting on both key down and key up.
                        KeyEvent.KEYCODE_DEL -> {
                            // Backspace on an empty cell moves back and clears the previous one
                            if (
                                keyCode == KeyEvent.KEYCODE_DEL && keyEvent.action == KeyEvent.ACTION_DOWN
                                && cellNumber > 1 && text.isNullOrEmpty()
                            ) {
                                // Cell 1 has no previous cell, which is why cellNumber > 1 is checked.
                                this@OtpView.findViewWithTag<EditText>(cellNumber - 1).run {
                                    requestFocus()
                                    ignoreChanges = true
                                    setText("")
                                    // Example: with "123" entered and focus on the empty cell 4,
                                    // backspace focuses cell 3, empties it and leaves otp as "12".
                                    otp = otp.dropLast(1)
                                    ignoreChanges = false
                                }
                            }
                        }
                    }
                    false
                }
            }
            val card = MaterialCardView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    resources.getDimensionPixelSize(R.dimen.height_otp_view),
                    resources.getDimensionPixelSize(R.dimen.height_otp_view)
                )
                setCardBackgroundColor(context.getColorCompat(R.color.colorSurfaceContainer))
                // LinearLayout.LayoutParams extends MarginLayoutParams, so this branch runs and
                // each card gets the same small margin on all four sides.
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    val marginParams = layoutParams as ViewGroup.MarginLayoutParams
                    val margin = resources.getDimensionPixelSize(R.dimen.spacing_small_2)
                    marginParams.setMargins(margin, margin, margin, margin)
                    setLayoutParams(marginParams)
                }
                radius = resources.getDimensionPixelSize(R.dimen.radius_small_2).toFloat()
                elevation = 0f
            }.also {  c ->
                c.addView(editText)
            }
            addView(card)
            editText.addTextChangedListener (
                OtpTextWatcher(this, cellNumber)
            )
        }

        // Cell 1 starts focused so typing begins at the first digit.
        findViewWithTag<EditText>(1).requestFocus()
    }

    /**
     * Resets otp first, then empties all four cells with ignoreChanges raised, and returns focus
     * to cell 1.
     */
    fun clear(){
        otp = ""
        ignoreChanges = true
        repeat(4){
            findViewWithTag<EditText>(it+1).let{ v ->
                if(it == 0) v.requestFocus()
                v.setText("")
            }
        }
        ignoreChanges = false
    }

    companion object
}
