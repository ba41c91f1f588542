/*
 * Hosts seven control-setting pages in a ViewPager2 with matching tabs, and sends toolbar menu
 * actions to one of two list pages. onCreate builds the fragments, gives each one the same Bundle
 * carrying the modelId extra, and pairs them with tab titles by index. A page-change callback
 * records the selected index. Each menu action then uses that index to pick either the fragment at
 * index 4 or the one at index 5. The callback is registered in onCreate and removed in onDestroy.
 */
package com.briravia.zb.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.briravia.zb.R
import com.briravia.zb.base.BaseActivity
import com.briravia.zb.databinding.ActivityChangkongGuideBinding
import com.briravia.zb.ui.adapter.MyAdapter
import com.briravia.zb.ui.fragment.ChangkongAnswerFragment
import com.briravia.zb.ui.fragment.ChangkongAudioFragment
import com.briravia.zb.ui.fragment.ChangkongBGMFragment
import com.briravia.zb.ui.fragment.ChangkongFragment
import com.briravia.zb.ui.fragment.ChangkongGoodsFragment
import com.briravia.zb.ui.fragment.ChangkongHDFragment
import com.briravia.zb.ui.fragment.ChangkongZhuboFragment

class ChangKongActivity : BaseActivity() {
    private lateinit var binding: ActivityChangkongGuideBinding
    /**
     * Pages here and titles in tabLayoutData are matched only by index, so both lists must be
     * extended or reordered together.
     */
    private val fragments = mutableListOf<Fragment>()
    private val tabLayoutData = mutableListOf<String>()
    /**
     * Kept as fields, unlike the other pages, because onOptionsItemSelected calls into these two
     * fragments directly.
     */
    private var changkongBGMFragment: ChangkongBGMFragment? = null
    private var changkongZhuboFragment: ChangkongZhuboFragment? = null
    /**
     * Starts at 0, the first page, until the callback reports a selection; the menu handlers read
     * it to choose their target fragment.
     */
    private var mCurrentViewPagePosition: Int = 0

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            mCurrentViewPagePosition = position
            // The toolbar with the batch actions is shown only on the voice and music pages
            if (position == 4 || position == 5) {
                binding.toolBar.visibility = View.VISIBLE
            } else {
                binding.toolBar.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangkongGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val viewPage = binding.viewPage
        val tabLayout = binding.tabLayout
        // When the launching intent carries no modelId, -1 is passed on to every page.
        val modelId = intent.getLongExtra("modelId", -1)
        binding.backIv.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        val fragment0 = ChangkongHDFragment()
        val fragment1 = ChangkongFragment()
        val fragment2 = ChangkongGoodsFragment()
        val fragment3 = ChangkongAudioFragment()
        changkongZhuboFragment = ChangkongZhuboFragment()
        changkongBGMFragment = ChangkongBGMFragment()
        val fragment4 = ChangkongAnswerFragment()


        // One Bundle instance serves as the arguments of all seven fragments, so they all read the
        // same modelId.
        val bundle = Bundle()
        bundle.putLong("modelId", modelId)
        fragment0.arguments = bundle
        fragment1.arguments = bundle
        fragment2.arguments = bundle
        fragment3.arguments = bundle
        changkongZhuboFragment?.arguments = bundle
        changkongBGMFragment?.arguments = bundle
        fragment4.arguments = bundle

        fragments.add(fragment0)
        fragments.add(fragment1)
        fragments.add(fragment2)
        fragments.add(fragment3)
        // These two must stay at indices 4 and 5, since the page callback and every menu branch
        // test the position against those numbers.
        fragments.add(changkongZhuboFragment!!)
        fragments.add(changkongBGMFragment!!)
        fragments.add(fragment4)

        tabLayoutData.add("互动配置")
        tabLayoutData.add("文字场控")
        tabLayoutData.add("自动弹窗")
        tabLayoutData.add("声音设置")
        tabLayoutData.add("主播原声")
        tabLayoutData.add("背景音乐")
        tabLayoutData.add("问答引导")


        viewPage.adapter = MyAdapter(supportFragmentManager, lifecycle, fragments)
        // Each tab takes its title from tabLayoutData at the same index as its page; for example,
        // position 4 gets 主播原声, the page of changkongZhuboFragment.
        TabLayoutMediator(tabLayout, viewPage) { tab, position ->
            tab.text = tabLayoutData[position]
        }.attach()
        viewPage.registerOnPageChangeCallback(pageChangeCallback)

        // Cleared before the toolbar becomes the action bar, so the action bar shows no title
        // text.
        binding.toolBar.title = ""
        // The overflow icon is wrapped through DrawableCompat so setTint goes through the compat
        // tinting path; the wrapped drawable then replaces the toolbar's original icon.
        binding.toolBar.overflowIcon?.let {
            val wrappedDrawable = DrawableCompat.wrap(it)
            DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this, R.color.white))
            binding.toolBar.overflowIcon = wrappedDrawable
        }

        setSupportActionBar(binding.toolBar)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Adds the items of menu_toolbar, whose ids the handler below dispatches on.
        menuInflater.inflate(R.menu.menu_toolbar, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every branch sends its action to changkongZhuboFragment when the current page is 4, and to
     * changkongBGMFragment otherwise; because the toolbar is shown only on pages 4 and 5, the else
     * branch is reached from page 5.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.select_all -> {
                if (mCurrentViewPagePosition == 4) {
                    changkongZhuboFragment?.selectAll(true)
                } else {
                    changkongBGMFragment?.selectAll(true)
                }
                return true
            }

            R.id.select_no_all -> {
                if (mCurrentViewPagePosition == 4) {
                    changkongZhuboFragment?.selectAll(false)
                } else {
                    changkongBGMFragment?.selectAll(false)
                }
                return true
            }

            R.id.delete_tv -> {
                if (mCurrentViewPagePosition == 4) {
                    changkongZhuboFragment?.batchDelete()
                } else {
                    changkongBGMFragment?.batchDelete()
                }
                return true
            }

            // Cancel passes 2 and batch delete passes 1 to changeDeleteState; the two actions
            // differ only in that argument.
            R.id.cancel_action -> {
                if (mCurrentViewPagePosition == 4) {
                    changkongZhuboFragment?.changeDeleteState(2)
                } else {
                    changkongBGMFragment?.changeDeleteState(2)
                }
                return true
            }

            R.id.batch_delete -> {
                if (mCurrentViewPagePosition == 4) {
                    changkongZhuboFragment?.changeDeleteState(1)
                } else {
                    changkongBGMFragment?.changeDeleteState(1)
                }
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the callback registered in onCreate so the pager stops calling into this
        // activity's binding after destruction.
        binding.viewPage.unregisterOnPageChangeCallback(pageChangeCallback)
    }
}
