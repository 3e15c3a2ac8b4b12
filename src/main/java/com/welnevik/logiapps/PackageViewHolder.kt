package com.welnevik.logiapps

import androidx.recyclerview.widget.RecyclerView
import com.welnevik.logiapps.databinding.PackageDetailsBinding

/**
 * One package row of a list; the adapter fills it through binding.
 */
class PackageViewHolder(val binding: PackageDetailsBinding) : RecyclerView.ViewHolder(binding.root)
