package com.briravia.zb.ui.activity

/**
 * A public top-level list, readable from the whole module; it holds only CAMERA.
 */
val PERMISSIONS_REQUIRED:Array<String> = arrayOf(android.Manifest.permission.CAMERA)
