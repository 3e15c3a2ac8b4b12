package com.welnevik.logiapps.fragments

import androidx.recyclerview.widget.RecyclerView
import com.welnevik.logiapps.databinding.ContactCardBinding

/**
 * One contact row of ContactsBrowsingFragment's list.
 */
class ContactViewHolder(val binding: ContactCardBinding) : RecyclerView.ViewHolder(binding.root)
