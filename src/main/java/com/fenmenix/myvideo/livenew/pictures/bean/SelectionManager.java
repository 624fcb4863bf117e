/*
 * Process-wide singleton holding an ordered list of selected images and a selection limit.
 * getSelectedItems returns the live list, so every caller sees and can change the same state.
 */
package com.fenmenix.myvideo.livenew.pictures.bean;

import java.util.ArrayList;

/**
 * 相册多选状态：已选图片与可选上限，相册页、预览页与列表适配器共用一个实例
 */
public class SelectionManager {

    private static final SelectionManager INSTANCE = new SelectionManager();

    private final ArrayList<PictureItem> selectedItems = new ArrayList<>();
    /**
     * The limit is 9 until setMaxCount runs; setItemSelected does not check it.
     */
    private int maxCount = 9;

    private SelectionManager() {
    }

    public static SelectionManager getInstance() {
        return INSTANCE;
    }

    /**
     * 设置本次最多可选张数，并清空上次的选择
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        selectedItems.clear();
    }

    public int getSelectLimit() {
        return maxCount;
    }

    public ArrayList<PictureItem> getSelectedItems() {
        return selectedItems;
    }

    public boolean isSelected(PictureItem item) {
        return selectedItems.contains(item);
    }

    /**
     * @param position 图片在列表中的位置
     * @param item     图片
     * @param selected true 选中，false 取消选中
     */
    public void setItemSelected(int position, PictureItem item, boolean selected) {
        if (selected) {
            // Matching uses PictureItem.equals, so selecting an already selected path is ignored.
            if (!selectedItems.contains(item)) {
                selectedItems.add(item);
            }
        } else {
            // Removes the first item with an equal path; a path that is not selected changes
            // nothing.
            selectedItems.remove(item);
        }
    }
}
