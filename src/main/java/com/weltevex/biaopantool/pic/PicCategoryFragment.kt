/*
 * Shows one category's pictures in a two-column grid. newInstance stores the category string in
 * the arguments bundle, and onCreate reads it back into categoryType. onCreateView then builds the
 * grid, whose adapter gets the list chosen by getDataByCategory. That list is cut from a fixed,
 * built-in set of 40 picture URLs, so nothing is fetched here.
 */
package com.weltevex.biaopantool.pic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltevex.biaopantool.R

class PicCategoryFragment : Fragment() {

    /**
     * Stays empty until onCreate reads the argument; an empty or unknown value falls to the else
     * branch and shows all 40 items.
     */
    private var categoryType: String = ""

    companion object {
        private const val ARG_CATEGORY_TYPE = "category_type"

        @JvmStatic
        fun newInstance(categoryType: String): PicCategoryFragment {
            val fragment = PicCategoryFragment()
            val args = Bundle()
            args.putString(ARG_CATEGORY_TYPE, categoryType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave categoryType empty, and a null stored value is replaced by the
        // empty default.
        arguments?.let {
            categoryType = it.getString(ARG_CATEGORY_TYPE, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_pic_category, container, false)
        // The grid is filled here, after onCreate, so categoryType is already set when the list is
        // chosen.
        setupRecyclerView(view)
        return view
    }

    private fun setupRecyclerView(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        
        // 使用GridLayoutManager显示2列的网格布局
        val layoutManager = GridLayoutManager(context, 2)
        recyclerView.layoutManager = layoutManager
        
        // If the fragment has no context, no adapter is set and the grid stays empty; otherwise
        // the fragment's context is used for image loading and click navigation.
        recyclerView.adapter = context?.let { PicAdapter(getDataByCategory(),it) }
    }

    /**
     * Maps categoryType to a slice of the 40-item list by exact string match. The first case and
     * any unmatched value return every item, and each other named category gets eight consecutive
     * items; e.g. the third case uses subList(8, 16), which takes indices 8 to 15.
     */
    private fun getDataByCategory(): List<PicItem> {
        val allData = getAllDummyData()
        // subList returns a view backed by allData, and these ranges stay in bounds only while the
        // list holds at least 40 entries.
        return when (categoryType) {
            "全部" -> allData
            "热门推荐" -> allData.subList(0, 8)    // 前8张
            "简约" -> allData.subList(8, 16)       // 中间8张
            "自然" -> allData.subList(16, 24)      // 中间8张
            "艺术" -> allData.subList(24, 32)      // 中间8张
            "科技" -> allData.subList(32, 40)      // 最后8张
            else -> allData
        }
    }

    /**
     * Builds a new list on each call, in five groups of eight that line up with the subList ranges
     * above; adding or reordering entries changes which pictures each category shows.
     */
    private fun getAllDummyData(): List<PicItem> {
        return listOf(
            PicItem("https://cdn.example/0005/37501752483532_258ba0db912ac0e1c0.jpg"),
            PicItem("https://cdn.example/0005/75651752483532_4ea8ff70b13f06e410.jpg"),
            PicItem("https://cdn.example/0005/54801752483532_8655c8f0a37f95e5d6.jpg"),
            PicItem("https://cdn.example/0005/50751752483532_81ad2155e6f37b5db3.jpg"),
            PicItem("https://cdn.example/0005/80931752483532_ae337b7bd0c26ad4b7.jpg"),
            PicItem("https://cdn.example/0005/97641752483532_024fbab26e94a432bc.jpg"),
            PicItem("https://cdn.example/0005/76361752483532_47071581e98436e687.jpg"),
            PicItem("https://cdn.example/0005/58781752483532_bd6ebdd2dee0541b7d.jpg"),
            PicItem("https://cdn.example/0005/51661752473573_66fc26d87631f3abe8.jpg"),
            PicItem("https://cdn.example/0005/43511752473573_d3e1d89200fb283a20.jpg"),
            PicItem("https://cdn.example/0005/71131752473573_f5e6889864ccb5a758.jpg"),
            PicItem("https://cdn.example/0005/29661752473573_d7f3a64fde71031541.jpg"),
            PicItem("https://cdn.example/0005/11731752473573_2465ce1a631a8f2df4.jpg"),
            PicItem("https://cdn.example/0005/48321752473573_2e49e6068a2f7cd9d5.jpg"),
            PicItem("https://cdn.example/0005/26281752473573_51d387694f8b5b5d9f.jpg"),
            PicItem("https://cdn.example/0005/12221752473573_ae17f7d4b8edf0bfb5.jpg"),
            PicItem("https://cdn.example/0005/86321752483790_a1a91dad2eaf3f7258.jpg"),
            PicItem("https://cdn.example/0005/30061752483790_bffbc7dc96185db066.jpg"),
            PicItem("https://cdn.example/0005/95051752483790_cc4941d7581ec873f7.jpg"),
            PicItem("https://cdn.example/0005/71201752483790_2877b8f3bb83d5b2ce.jpg"),
            PicItem("https://cdn.example/0005/78481752483790_b4f69ee2982e3b1b22.jpg"),
            PicItem("https://cdn.example/0005/36741752483790_0b085cb14187f22a1b.jpg"),
            PicItem("https://cdn.example/0005/29591752483790_f4b262aa14a3d628f0.jpg"),
            PicItem("https://cdn.example/0005/92041752483790_4f3072018740d3cd65.jpg"),
            PicItem("https://cdn.example/0005/55001752483703_5709b7814663d4166a.jpg"),
            PicItem("https://cdn.example/0005/25701752483703_87ab08aabfc3b418d7.jpg"),
            PicItem("https://cdn.example/0005/52051752483703_9b8786d301241b1f9c.jpg"),
            PicItem("https://cdn.example/0005/30891752483703_bf49c20e3753e4a388.jpg"),
            PicItem("https://cdn.example/0005/70781752483703_3cfbddca623ad8d4dc.jpg"),
            PicItem("https://cdn.example/0005/47891752483703_583a06443b404744e2.jpg"),
            PicItem("https://cdn.example/0005/17001752483703_182233c10d0de615ff.jpg"),
            PicItem("https://cdn.example/0005/16471752483703_02751f4d569080d792.jpg"),
            PicItem("https://cdn.example/0005/43571752482887_49252f3856bdbe2ce6.jpg"),
            PicItem("https://cdn.example/0005/87171752482887_ab2822ed82064635e1.jpg"),
            PicItem("https://cdn.example/0005/43671752482887_6d79097245bbdfb1a2.jpg"),
            PicItem("https://cdn.example/0005/46221752482887_f154d6ea9a66a48a6a.jpg"),
            PicItem("https://cdn.example/0005/57931752482887_0af04aa14674b776cc.jpg"),
            PicItem("https://cdn.example/0005/98821752482887_3e5f945acaab76fd71.jpg"),
            PicItem("https://cdn.example/0005/55801752482887_ad69ba9a69b0c15d61.jpg"),
            PicItem("https://cdn.example/0005/77881752482887_b490bd7060d64107bc.jpg")
        )
    }
}
