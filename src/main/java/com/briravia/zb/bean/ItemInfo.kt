package com.briravia.zb.bean

import android.net.Uri

/**
 * One tile of the camera editor's media lists: a picked or listed file, or the add tile.
 * position is the tile's row, written by the adapter on bind.
 */
class ItemInfo {
    var fileUri: Uri? = null
    var isVideo = false
    var isSelected = false
    var isAddButton = false
    var position = 0
}
