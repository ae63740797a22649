/*
 * Shows four reorderable grids of reading categories: boy bookshelf, girl bookshelf, boy channel
 * and girl channel, each backed by its own list field. init fills each list through
 * setRecyclerViewDatas, which uses an order saved in shared preferences under a sort key and
 * otherwise a built-in id-to-name map. setDragOnItemTouchParams then wires a 4-column grid,
 * adapter, drag helper and touch listener to that same list and key. A tap opens the detail screen
 * with the tapped entry, its grid type number and its position; a long press starts a drag.
 * requestData, refreshUI and onError do nothing.
 */
package com.zalratec.qimonthreader.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.ClassifyBeen;
import com.zalratec.qimonthreader.contract.ClassifyContract;
import com.zalratec.qimonthreader.presenter.ClassifyPresenter;
import com.zalratec.qimonthreader.ui.main.adapter.BoyBookshelfAdapter;
import com.zalratec.qimonthreader.utils.SharePreferenceUtils;
import com.zalratec.qimonthreader.widget.DragRecyclerView.DragItemTouchHelperCallback;
import com.zalratec.qimonthreader.widget.DragRecyclerView.OnRecyclerItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class ClassifyActivity extends BaseActivity<ClassifyPresenter> implements ClassifyContract.ClassifyView {


    @BindView(R.id.rv_bookshelfBoy)
    RecyclerView rvBookshelfBoy;
    @BindView(R.id.rv_bookshelfGirl)
    RecyclerView rvBookshelfGirl;
    @BindView(R.id.rv_RecommendBoy)
    RecyclerView rvRecommendBoy;
    @BindView(R.id.rv_RecommendGirl)
    RecyclerView rvRecommendGirl;
    /**
     * Each list object is handed to its adapter and its click listener, so the same instance must
     * be kept; it is created in init right before setRecyclerViewDatas adds to it.
     */
    private List<ClassifyBeen> boyBookshelfList;
    private List<ClassifyBeen> girlBookshelfList;
    private List<ClassifyBeen> boyChannelList;
    private List<ClassifyBeen> girlChannelList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the four RecyclerView fields from the layout; the setup in init reads them.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classify;
    }


    @Override
    public void init() {
        setTitleText(getString(R.string.classify_all));
        showBackButton(R.mipmap.ic_back_btn);

        // The list must exist before setRecyclerViewDatas, because that method adds straight into
        // the field; the trailing number (1 to 4) is the type sent to the detail screen on tap.
        boyBookshelfList = new ArrayList<>();
        setRecyclerViewDatas("CLASSIFY_BOY_BOOKSHELF_SORT");
        setDragOnItemTouchParams(rvBookshelfBoy, boyBookshelfList, "CLASSIFY_BOY_BOOKSHELF_SORT", 1);

        girlBookshelfList = new ArrayList<>();
        setRecyclerViewDatas("CLASSIFY_GIRL_BOOKSHELF_SORT");
        setDragOnItemTouchParams(rvBookshelfGirl, girlBookshelfList, "CLASSIFY_GIRL_BOOKSHELF_SORT", 2);

        boyChannelList = new ArrayList<>();
        setRecyclerViewDatas("CLASSIFY_BOY_CHANNEL_SORT");
        setDragOnItemTouchParams(rvRecommendBoy, boyChannelList, "CLASSIFY_BOY_CHANNEL_SORT", 3);
        girlChannelList = new ArrayList<>();
        setRecyclerViewDatas("CLASSIFY_GIRL_CHANNEL_SORT");
        setDragOnItemTouchParams(rvRecommendGirl, girlChannelList, "CLASSIFY_GIRL_CHANNEL_SORT", 4);
    }

    @Override
    public void requestData() {
    }

    @Override
    public void refreshUI() {

    }


    // Loads the saved order for the given key, or falls back to the default categories.
    private void setRecyclerViewDatas(String key) {

        // The key picks both the list to fill and its default map; a key matching none of the four
        // branches changes nothing.
        if (key.equals("CLASSIFY_BOY_BOOKSHELF_SORT")) {
            // An empty saved list counts as nothing saved, so the defaults are used; a non-empty
            // one replaces the list contents, with clear() first so entries are never doubled.
            List<ClassifyBeen> classifyList = SharePreferenceUtils.getListByDefaultSP(this, key, ClassifyBeen.class);
            if (classifyList.size() > 0) {
                boyBookshelfList.clear();
                boyBookshelfList.addAll(classifyList);
            } else {
                // LinkedHashMap keeps insertion order, so the default grid shows the ids in the
                // order they are put below, e.g. 17 first and 65 last of 12 entries.
                for (Map.Entry<Integer, String> entry : getBoyBookshelfMap().entrySet()) {
                    boyBookshelfList.add(new ClassifyBeen(entry.getKey(), entry.getValue()));
                }
            }
        } else if (key.equals("CLASSIFY_GIRL_BOOKSHELF_SORT")) {
            List<ClassifyBeen> classifyList = SharePreferenceUtils.getListByDefaultSP(this, key, ClassifyBeen.class);
            if (classifyList.size() > 0) {
                girlBookshelfList.clear();
                girlBookshelfList.addAll(classifyList);
            } else {
                for (Map.Entry<Integer, String> entry : getGirlBookshelfMap().entrySet()) {
                    girlBookshelfList.add(new ClassifyBeen(entry.getKey(), entry.getValue()));
                }
            }
        } else if (key.equals("CLASSIFY_BOY_CHANNEL_SORT")) {
            List<ClassifyBeen> classifyList = SharePreferenceUtils.getListByDefaultSP(this, key, ClassifyBeen.class);
            if (classifyList.size() > 0) {
                boyChannelList.clear();
                boyChannelList.addAll(classifyList);
            } else {
                for (Map.Entry<Integer, String> entry : getBoyChannelMap().entrySet()) {
                    boyChannelList.add(new ClassifyBeen(entry.getKey(), entry.getValue()));
                }
            }
        } else if (key.equals("CLASSIFY_GIRL_CHANNEL_SORT")) {
            List<ClassifyBeen> classifyList = SharePreferenceUtils.getListByDefaultSP(this, key, ClassifyBeen.class);
            if (classifyList.size() > 0) {
                girlChannelList.clear();
                girlChannelList.addAll(classifyList);
            } else {
                for (Map.Entry<Integer, String> entry : getGirlChannelMap().entrySet()) {
                    girlChannelList.add(new ClassifyBeen(entry.getKey(), entry.getValue()));
                }
            }
        }
    }

    // Click opens the category detail; long click starts dragging to reorder.
    private void setDragOnItemTouchParams(final RecyclerView recyclerView, final List<ClassifyBeen> list, String sortKey, final int type) {

        // The adapter gets the same list object that the click handler below reads from.
        BoyBookshelfAdapter adapter = new BoyBookshelfAdapter(this, list);
        // Four columns: the 12 default boy bookshelf entries fill 3 rows, while the 2 girl channel
        // defaults take half of one row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        // The drag callback is given the same sort key that setRecyclerViewDatas loaded this list
        // from.
        DragItemTouchHelperCallback helperCallback = new DragItemTouchHelperCallback(this, adapter, sortKey);
        // Declared final so the anonymous long-click handler can call startDrag on it.
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(helperCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

                // The entry is chosen by layout position, so after a drag the cell's current place
                // decides which entry is sent, together with the grid type and that position.
                Intent intent = ClassifyDetailActivityAutoBundle.createIntentBuilder(list.get(vh.getLayoutPosition()), type, vh.getLayoutPosition()).build(ClassifyActivity.this);
                // The whole list also goes along under the "classify" extra; the Serializable cast
                // holds because init passes ArrayList instances.
                intent.putExtra("classify", (Serializable) list);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Dragging is started only from here, on a long press.
                itemTouchHelper.startDrag(vh);
            }
        });

    }

    /**
     * Default boy bookshelf categories, id to name, in display order.
     */
    private Map<Integer, String> getBoyBookshelfMap() {
        Map<Integer, String> map = new LinkedHashMap<Integer, String>();
        map.put(17, "玄幻奇幻");
        map.put(18, "都市生活");
        map.put(19, "历史军事");
        map.put(22, "科幻同人");
        map.put(23, "仙侠武侠");
        map.put(24, "游戏竞技");
        map.put(25, "悬疑灵异");
        map.put(53, "校园生活");
        map.put(60, "宅男同人");
        map.put(62, "原生幻想");
        map.put(64, "轻松搞笑");
        map.put(65, "参赛作品");
        return map;
    }

    /**
     * Default girl bookshelf categories, id to name, in display order.
     */
    private Map<Integer, String> getGirlBookshelfMap() {
        Map<Integer, String> map = new LinkedHashMap<Integer, String>();
        map.put(26, "现代言情");
        map.put(28, "古代言情");
        map.put(37, "穿越架空");
        map.put(38, "悬疑灵异");
        map.put(41, "青春校园");
        map.put(42, "仙侠情结");
        map.put(43, "纯爱频道");
        map.put(66, "参赛作品");
        return map;
    }

    /**
     * Default boy channel categories, id to name, in display order.
     */
    private Map<Integer, String> getBoyChannelMap() {
        Map<Integer, String> map = new LinkedHashMap<Integer, String>();
        map.put(44, "经典图书");
        map.put(45, "传统文学");
        map.put(46, "历史传记");
        map.put(48, "两性情感");
        map.put(50, "儿童读物");
        map.put(51, "杂志绘本");
        return map;
    }


    /**
     * Default girl channel categories; two entries, so the grid shows a single partial row.
     */
    private Map<Integer, String> getGirlChannelMap() {
        Map<Integer, String> map = new LinkedHashMap<Integer, String>();
        map.put(56, "现代言情");
        map.put(57, "古代言情");
        return map;
    }

    /**
     * Errors are dropped; nothing is shown to the user.
     */
    @Override
    public void onError(String error) {

    }
}
