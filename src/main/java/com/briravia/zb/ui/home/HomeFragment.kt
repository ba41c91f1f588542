/*
 * Shows one text label whose content comes from HomeViewModel's LiveData, observed against the
 * view lifecycle so that updates stop once the view is destroyed.
 */
package com.briravia.zb.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.briravia.zb.databinding.FragmentHomeBinding

class HomeFragment : Fragment() {

    /**
     * Holds the inflated layout. It is set in onCreateView and cleared in onDestroyView so the
     * fragment drops its views when they are gone.
     */
    private var _binding: FragmentHomeBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val homeViewModel =
            ViewModelProvider(this).get(HomeViewModel::class.java)

        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        val root: View = binding.root

        val textView: TextView = binding.textHome
        // The observer is tied to viewLifecycleOwner rather than the fragment, so an observer from
        // an earlier view is removed along with that view.
        homeViewModel.text.observe(viewLifecycleOwner) {
            textView.text = it
        }
        return root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
