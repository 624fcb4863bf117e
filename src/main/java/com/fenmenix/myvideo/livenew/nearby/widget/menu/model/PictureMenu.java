package com.fenmenix.myvideo.livenew.nearby.widget.menu.model;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.BottomMenu;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.MenuView;

/**
 * @description :上传头像弹出框
 */
@MenuView(layout = R.layout.menu_picture, ids = {R.id.camera_tv,R.id.picture_tv,R.id.cancel_tv})
public interface PictureMenu extends BottomMenu {


}
