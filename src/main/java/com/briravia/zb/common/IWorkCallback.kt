/*
 * Implementers supply the FragmentManager that getShowLog returns.
 */
package com.briravia.zb.common

import androidx.fragment.app.FragmentManager

interface IWorkCallback {
    fun getShowLog(): FragmentManager
}
