package com.zalrofen.services.ui.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The row an adapter shows in place of an empty list.
 */
class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
