package com.ralnedex.lingoskill.widget

import android.view.View

/**
 * The local state of a drag started with startDragAndDrop: the dragged view and the listener
 * DragUtils reports the drag to.
 */
class DragState(@JvmField val view: View, @JvmField val listener: DragUtils.DragListener)
