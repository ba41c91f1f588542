/*
 * Manages the goods attached to a model. It shows them through AiGoodsAdapter and sends adding and
 * editing through HsGoodsActivity, whose result returns to a single activity-result launcher.
 * Adding starts from AiGoodsDialog, which calls back jumpAdd or dyProduct. Editing starts from the
 * adapter's editClick, and deleting is confirmed through AlertDialog. The launcher callback
 * decides whether a returned item is new, matches a listed card, or is an edit, and data exposes
 * the current list to callers.
 */
package com.briravia.zb.ui.mx

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.briravia.zb.base.BaseFragment
import com.briravia.zb.bean.Goods
import com.briravia.zb.bean.GoodsInfo
import com.briravia.zb.databinding.FragmentAiGoodsBinding
import com.briravia.zb.ui.activity.HsGoodsActivity
import com.briravia.zb.ui.adapter.AiGoodsAdapter
import com.briravia.zb.widget.AiGoodsDialog
import com.briravia.zb.widget.AlertDialog
import quaviTo.DYUtils

class AiGoodsFragment : BaseFragment(), AiGoodsAdapter.ItemClickListener, AiGoodsDialog.AddItemListener {
    private val aiGoodsAdapter: AiGoodsAdapter by lazy { AiGoodsAdapter(this) }
    private var _binding: FragmentAiGoodsBinding? = null
    /**
     * Registered in onViewCreated, so editClick, jumpAdd and dyProduct must not run before the
     * view has been created.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAiGoodsBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val items = arguments?.getSerializable("item") as MutableList<GoodsInfo>
        aiGoodsAdapter.setItems(items)
        binding.aiRecycleView.adapter = aiGoodsAdapter
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){result->
            val code = result.resultCode
            val data = result.data
            if (code == Activity.RESULT_OK && data != null) {
                val item = data.getSerializableExtra("item") as GoodsInfo
                // Position -1 marks a new item, which dyProduct sets. Any other position is
                // treated as an edit of an existing row.
                if (item.position == -1) {
                    val currentGoods = aiGoodsAdapter.getData()
                    // An empty list has nothing to match, so the item is appended directly. A null
                    // list skips the loop and the item is appended at the end as well.
                    if (currentGoods?.isEmpty() == true) {
                        aiGoodsAdapter.addItem(item)
                        return@registerForActivityResult
                    }
                    if (currentGoods != null) {
                        // A new item whose card is already listed only updates that entry's content
                        for (aiGoods in currentGoods) {
                            // If a listed entry has goods with the same card id as the returned
                            // item, that entry takes the new goodsContent and only its row is
                            // redrawn. No second entry is added.
                            if (aiGoods.goods != null && aiGoods.goods?.cardId == item.goods?.cardId) {
                                aiGoods.goodsContent = item.goodsContent
                                aiGoodsAdapter.notifyItemChanged(aiGoods.position)
                                return@registerForActivityResult
                            } else {
                                continue
                            }
                        }
                    }
                    // Reached when no listed entry has goods with the same card id.
                    aiGoodsAdapter.addItem(item)
                } else {
                    aiGoodsAdapter.editItem(item)
                }
            }
        }
        binding.addTv.setOnClickListener {
            val dialog = AiGoodsDialog()
            dialog.setAddListener(this)
            dialog.show(childFragmentManager, null)
        }
    }

    override fun editClick(item: GoodsInfo) {
        // Passes the existing item. The launcher callback then routes the returned copy by its
        // position.
        val intent = Intent(requireContext(), HsGoodsActivity::class.java)
        intent.putExtra("item", item)
        launcher.launch(intent)
    }

    override fun deleteClick(item: GoodsInfo) {
        val dialog = AlertDialog("删除提醒", "确定要删除该商品吗？", object : AlertDialog.ConfirmClickListener {
            override fun confirmClick() {
                aiGoodsAdapter.deleteItem(item)
            }
        })
        dialog.show(childFragmentManager, null)
    }

    /**
     * The adapter's current list, or an empty list when the adapter holds none.
     */
    val data: List<GoodsInfo>
        get() = aiGoodsAdapter.getData().orEmpty()

    //去添加
    override fun jumpAdd() {
        // Launches without an "item" extra, unlike editClick and dyProduct.
        launcher.launch(Intent(requireContext(), HsGoodsActivity::class.java))
    }

    /**
     * Builds a new GoodsInfo from the picked product with position -1 and the product's card id.
     * The result path therefore treats it as new, and it can merge with a listed entry that has
     * the same card id.
     */
    override fun dyProduct(product: DYUtils.Product?) {
        val intent = Intent(requireContext(), HsGoodsActivity::class.java)
        val info = GoodsInfo()
        info.goodsType = 2
        info.goodsName = product?.name
        val goods = Goods()
        goods.name = product?.name
        goods.cardId = product?.cardId
        info.goods = goods
        info.position = -1
        intent.putExtra("item", info)
        launcher.launch(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
