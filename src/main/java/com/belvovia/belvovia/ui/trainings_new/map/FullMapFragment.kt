/*
 * Shows a full-screen map of the training's track segments and overlays a round back button in the
 * top-left corner. The segments are read from the view model's state with lifecycle-aware
 * collection, so the map is recomposed whenever the state changes. Tapping the button pops the
 * navigation back stack, returning to the previous screen.
 */
package com.belvovia.belvovia.ui.trainings_new.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.belvovia.belvovia.R
import com.belvovia.belvovia.compose.BaseComposeFragment
import com.belvovia.belvovia.compose.utils.clickableWithoutRipple
import com.belvovia.belvovia.ui.trainings_new.map.model.FullMapViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FullMapFragment : BaseComposeFragment<FullMapViewModel>() {
    override val viewModel by viewModel<FullMapViewModel>()

    @Composable
    override fun renderContent() {
        val state by viewModel.state.collectAsStateWithLifecycle()
        Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The map is declared first, so the button declared after it is drawn on top inside
            // the Box.
            MapWidget(state.trackSegments)
            // The clip comes before the background, so the white rectangular fill is cut to a 44
            // dp circle. The circle sits 20 dp from the start edge and 32 dp from the top.
            Box(
                Modifier
                    .padding(
                        start = 20.dp,
                        top = 32.dp
                    )
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(colorResource(id = R.color.white_color), shape = RectangleShape)
                    .clickableWithoutRipple {
                        findNavController().popBackStack()
                    },
                contentAlignment = Alignment.Center
            ) {
                // The arrow icon is tinted black and has an empty content description.
                Image(
                    modifier = Modifier.size(16.dp),
                    painter = painterResource(id = R.drawable.ic_arrow),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.black_color))
                )
            }
        }
    }

}
