package com.welnevik.logiapps.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welnevik.logiapps.databinding.SelectableTextviewBinding

/**
 * A list of one-line selectable texts. Subclasses give the item count and set each row's text and
 * click listener in onBindViewHolder.
 */
abstract class TextViewAdapter : RecyclerView.Adapter<TextViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val binding = SelectableTextviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TextViewHolder(binding.root)
    }
}

class TextViewHolder(val view: TextView) : RecyclerView.ViewHolder(view)
