/*
 * Freight bill screen with two tabs over a ViewPager2: an editing page at position 0 and a
 * document page at position 1. TabLayoutMediator gives each tab its title from the adapter.
 * Swiping is off, so pages change only through the tabs. The view model comes from the activity,
 * so it is the same instance as in other fragments of that activity that ask for it.
 */
package com.welnevik.logiapps.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayoutMediator
import com.welnevik.logiapps.R
import com.welnevik.logiapps.databinding.FreightBillBinding

class FreightBillFragment : LogiAppsFragment() {
    val TAG = "freightBill"
    private val viewModel: FreightBillViewModel by activityViewModels()

    lateinit var binding: FreightBillBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FreightBillBinding.inflate(layoutInflater, container, false)
        val tabLayout = binding.tabs
        val viewPager = binding.viewPager
        val adapter = CollectionAdapter(this)

        viewPager.adapter = adapter
        // Users cannot swipe between pages, but tapping a tab still moves the pager.
        viewPager.isUserInputEnabled = false

        val callback = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.text = adapter.getTitle(position)
        }
        // attach calls the callback once for each position the adapter reports.
        TabLayoutMediator(tabLayout, viewPager, callback).attach()

        return binding.root
    }

    class CollectionAdapter(private val fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            // createFragment and getTitle handle only positions 0 and 1.
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            // Each call returns a new fragment, and FragmentStateAdapter keeps and restores it.
            return if (position == 1) PDFFragment() else FreightBillEditingFragment()
        }

        fun getTitle(position: Int): String {
            // The edit title is fixed text, while the document title comes from string resources.
            return if (position == 0) "Muokkaa" else fragment.getString(R.string.Document)
        }
    }

}
