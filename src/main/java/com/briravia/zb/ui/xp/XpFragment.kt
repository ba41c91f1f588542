/*
 * Shows a tabbed pager whose tabs come from a server list. On view creation it shows a dialog,
 * asks XpViewModel to load, and observes its response. Each successful, non-empty response
 * rebuilds two parallel lists, tab titles and page fragments, so index i in both describes the
 * same entry. It then installs a fresh adapter and links tabs to pages with TabLayoutMediator. A
 * non-success status is passed to jumpLogin.
 */
package com.briravia.zb.ui.xp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.tabs.TabLayoutMediator
import com.briravia.zb.base.BaseFragment
import com.briravia.zb.databinding.FragmentXpBinding
import com.briravia.zb.ui.adapter.MyAdapter

class XpFragment : BaseFragment() {

    private lateinit var xpViewModel: XpViewModel
    private var _binding: FragmentXpBinding? = null
    /**
     * Throws if read while _binding is null, that is before onCreateView or after onDestroy.
     */
    private val binding get() = _binding!!

    private val fragments = mutableListOf<Fragment>() // 用来存放ViewPager的Fragment

    private val tabLayoutData = mutableListOf<String>() // 用来存放TabLayoutMediator数据

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // ViewModelProvider(this) scopes the view model to this fragment, not to its activity.
        xpViewModel =
            ViewModelProvider(this)[XpViewModel::class.java]

        _binding = FragmentXpBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewPage = binding.viewPage
        val tabLayout = binding.tabLayout



        // The view lifecycle owner stops updates once the view is gone, and let skips the initial
        // null value.
        xpViewModel.resp.observe(viewLifecycleOwner) {
            it?.let {
                dismissDialog()
                if ("success" == it.status) {
                    if (it.body.isNotEmpty()) {


                        // Both lists are cleared together so they stay equal in length and
                        // aligned; without this a repeated response would append duplicate tabs.
                        tabLayoutData.clear()
                        fragments.clear()
                        for (info in it.body) {

                            tabLayoutData.add(info.hsClassName)

                            fragments.add(
                                ScriptTypeFragment.newInstance(
                                    info.hsResps,
                                    info.hsClassName
                                )
                            )

                        }
                        viewPage.adapter = MyAdapter(childFragmentManager, lifecycle, fragments)

                        // The title for each position is read from the parallel list, so position
                        // 1 gets the second entry's hsClassName.
                        TabLayoutMediator(tabLayout, viewPage) { tab, position ->
                            tab.text = tabLayoutData[position]
                        }.attach()

                    }
                } else {
                    jumpLogin(it)
                }

            }
        }

        // Any non-null response dismisses this dialog in the observer, whether it succeeded or
        // not.
        showDialog()
        xpViewModel.loadData()
    }


    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }


}
