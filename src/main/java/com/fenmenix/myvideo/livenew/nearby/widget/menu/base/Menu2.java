package com.fenmenix.myvideo.livenew.nearby.widget.menu.base;

/**
 * 以 Activity 为宿主弹出的菜单（方法以 {@link com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.ShowAs} 标注）
 */
public interface Menu2 extends BottomMenu {
}
