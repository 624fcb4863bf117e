/*
 * Item view that can also update a single item with a reset flag and accept a PersonalDetailState
 * listener.
 */
package com.fenmenix.myvideo.page.personal.view;

import com.fenmenix.myvideo.page.personal.model.PersonalDetailState;

public interface PresenterView<T> extends ItemView<T> {
    void updateItem(T position,boolean reset);
    void setUserInfoListener(PersonalDetailState listener);
    @Override
    void onItemChanged(int position);
}
