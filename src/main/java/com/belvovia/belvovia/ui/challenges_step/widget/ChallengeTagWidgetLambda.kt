package com.belvovia.belvovia.ui.challenges_step.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.belvovia.core.utils.StringWrapper

internal class ChallengeTagWidgetLambda(
    private val tag: StringWrapper,
    private val iconRes: Int?,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // iconRes may be null and is forwarded as is; tag is passed unchanged.
        ChallengeTagWidget(tag, iconRes, composer, updateChangedFlags(changed or 1))
    }
}
