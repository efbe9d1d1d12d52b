package com.obsanex.onairradio.cast

import androidx.mediarouter.app.MediaRouteDialogFactory

/**
 * The dialog factory of the action bar's Cast button.
 */
class RadioMediaRouteDialogFactory : MediaRouteDialogFactory()
