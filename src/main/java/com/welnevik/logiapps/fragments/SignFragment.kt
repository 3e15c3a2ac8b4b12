package com.welnevik.logiapps.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.welnevik.logiapps.databinding.SignBinding

/**
 * Shows the sign-board text ("sign_text" argument) over the whole screen, in letters as large as
 * fit. It is added on the back stack, so back closes it.
 */
class SignFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SignBinding.inflate(inflater, container, false)
        binding.signText.text = arguments?.getString("sign_text") ?: ""
        return binding.root
    }
}
