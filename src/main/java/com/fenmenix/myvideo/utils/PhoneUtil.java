/*
 * Reads the phone's contacts and matches them against server results, each on its own new
 * background thread, so every callback runs off the main thread. get walks the contact rows,
 * optionally one page at a time. It skips rows whose cleaned number is empty, uses the number as
 * the name when there is none, and emits one PhoneInfo per row before calling onEnd. match
 * rewrites the names on server entries from a number-to-contact map and reports each kept entry
 * with its index, then calls onEnd.
 */
package com.fenmenix.myvideo.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;

import com.fenmenix.myvideo.entity.InvitationFriendEntity;

import java.util.HashMap;
import java.util.List;

public class PhoneUtil {

    /**
     * The order of these columns must match the index constants below, because the cursor is read
     * by position.
     */
    static final String[] PHONES_PROJECTION = new String[]{
            Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID,
            Phone.CONTACT_ID};

    private static final int PHONES_DISPLAY_NAME_INDEX = 0;

    private static final int PHONES_NUMBER_INDEX = 1;

    private static final int PHONES_PHOTO_ID_INDEX = 2;

    private static final int PHONES_CONTACT_ID_INDEX = 3;

    private OnCompleteListener mOnCompleteListener;

    /**
     * Page size 0 turns paging off, so every contact row is read.
     */
    public void get(Context context, OnCompleteListener completeListener) {
        get(context, 0, 0, completeListener);
    }

    public void get(final Context context, final int pageSize,
                    final int currentOffset, final OnCompleteListener completeListener) {
        new Thread() {
            public void run() {
                try {
                    PhoneInfo item;
                    ContentResolver resolver = context.getContentResolver();
                    // 获取手机联系人
                    String orderBy = null;
                    // Paging is done by adding limit and offset to the sort order; pageSize 20 and
                    // offset 40 give the display-name column followed by " limit 20 offset 40",
                    // which is rows 41 to 60 sorted by name.
                    if (pageSize > 0) {
                        orderBy = PHONES_PROJECTION[0] + " limit " + pageSize
                                + " offset " + currentOffset;
                    }
                    Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
                            PHONES_PROJECTION, null, null, orderBy);

                    if (phoneCursor != null) {
                        while (phoneCursor.moveToNext()) {
                            item = new PhoneInfo();
                            // The raw number goes through Utils.getTxtWithoutNTSRElement, and a
                            // row is skipped when the result is empty.
                            item.contactsNumber = Utils.getTxtWithoutNTSRElement(phoneCursor
                                    .getString(PHONES_NUMBER_INDEX));
                            if (TextUtils.isEmpty(item.contactsNumber)) continue;
                            item.contactsName = phoneCursor
                                    .getString(PHONES_DISPLAY_NAME_INDEX);
                            if (TextUtils.isEmpty(item.contactsName)) {
                                item.contactsName = item.contactsNumber;
                            }
                            // Called once per kept row, on this worker thread.
                            completeListener.onComplete(item);
                        }
                        phoneCursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // onEnd fires even when the cursor is null, and after an exception, which is
                // only printed.
                completeListener.onEnd();
            }
        }.start();

    }

    /**
     * Changes the given entries in place. An entry whose number or third-party name is missing
     * from maps is skipped without a callback, so the indexes reported can have gaps: with three
     * entries where the second has no match, onComplete gets 0 and then 2. Entries that fit
     * neither branch are reported unchanged.
     */
    public void match(final Context context, final List<InvitationFriendEntity.Result> mData, final HashMap<String, PhoneUtil.PhoneInfo> maps, final OnMatchListener onMatchListener) {
        new Thread() {
            public void run() {
                for (int i = 0; i < mData.size(); i++) {
                    InvitationFriendEntity.Result data = mData.get(i);
                    // Registered users are looked up by a numeric username and get the contact
                    // name as username; others from "contacts" are looked up by thirdUsername and
                    // get it as thirdPartNickname.
                    if (data.isWopaiUser == 1) {
                        if (Utils.isNumber(data.username)) {
                            // 通讯录中没有该号码时不回调
                            if (maps.get(data.username) == null) continue;
                            data.username = maps.get(data.username).contactsName;
                        }
                    } else if (data.isWopaiUser == 0) {
                        if (TextUtils.equals(data.dataFrom, "contacts")) {
                            if (maps.get(data.thirdUsername) == null) continue;
                            data.thirdPartNickname = maps.get(data.thirdUsername).contactsName;
                        }
                    }
                    onMatchListener.onComplete(i, data);
                }
                onMatchListener.onEnd();
            }
        }.start();

    }

    public interface OnCompleteListener {
        void onEnd();

        void onComplete(PhoneInfo item);
    }

    public interface OnMatchListener {
        void onEnd();

        void onComplete(int index, InvitationFriendEntity.Result item);
    }

    /**
     * Plain holder for one contact row: the display name, or the number when the name is empty,
     * plus the cleaned number.
     */
    public static class PhoneInfo {
        public String contactsName;
        public String contactsNumber;
    }
}
