/*
 * Reads phone contacts from the Android contacts provider on a background thread and streams them
 * to a listener one at a time, then signals the end. Separately, it fills display names into a
 * list of invitation results by looking up numbers in a map of those contacts. get reads the name
 * and number columns, skips rows whose cleaned number is empty, and uses the number as the name
 * when the name is empty. match walks the list in order on its own thread, changing result fields
 * in place and reporting each position before a final onEnd. Both listeners are called on the
 * worker thread.
 */
package com.fenmenix.myvideo.util;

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

    private OnCompleteListener mOnCompleteListener;

    /**
     * Column positions within PHONES_PROJECTION; they must stay in step with the order of that
     * array.
     */
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;

    private static final int PHONES_NUMBER_INDEX = 1;

    private static final int PHONES_PHOTO_ID_INDEX = 2;

    private static final int PHONES_CONTACT_ID_INDEX = 3;

    private static final String[] PHONES_PROJECTION = new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Photo
            .PHOTO_ID, Phone.CONTACT_ID};

    /**
     * A page size of 0 reads every row with no limit or offset.
     */
    public void get(Context mContext, OnCompleteListener onCompleteListener) {
        get(mContext, 0, 0, onCompleteListener);
    }

    public void get(final Context mContext, final int pageSize, final int currentOffset, final OnCompleteListener
            onCompleteListener) {
        new Thread() {
            public void run() {
                try {
                    ContentResolver resolver = mContext.getContentResolver();
                    String whereStr = null;
                    if (pageSize > 0) {
                        // The paging clause is appended to the sort-order argument of query, so
                        // rows are sorted by display name and then limited; for example, pageSize
                        // 20 and offset 40 give DISPLAY_NAME + " limit 20 offset 40". The offset
                        // is ignored when pageSize is not positive.
                        whereStr = PHONES_PROJECTION[0] + " limit " + pageSize + " offset " + currentOffset;
                    }

                    Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, whereStr);

                    if (phoneCursor != null) {
                        while (phoneCursor.moveToNext()) {
                            PhoneInfo phoneInfo = new PhoneInfo();
                            String phone = phoneCursor.getString(PHONES_NUMBER_INDEX);
                            // The number is cleaned before the emptiness check, so a raw number
                            // that the helper reduces to empty text is skipped.
                            phoneInfo.contactsNumber = Utils.getTxtWithoutNTSRElement(phone);
                            if (TextUtils.isEmpty(phoneInfo.contactsNumber)) {
                                continue;
                            }

                            phoneInfo.contactsName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                            if (TextUtils.isEmpty(phoneInfo.contactsName)) {
                                phoneInfo.contactsName = phoneInfo.contactsNumber;
                            }

                            // Called once for each kept row, in cursor order.
                            onCompleteListener.onComplete(phoneInfo);
                        }

                        phoneCursor.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs once after the last row, also when the cursor is null; if anything
                // throws, the exception is only printed and onEnd is still called.
                onCompleteListener.onEnd();
            }
        }.start();
    }

    /**
     * Listener for get: onComplete is called once per kept contact, then onEnd.
     */
    public interface OnCompleteListener {
        public void onComplete(PhoneInfo phoneInfo);

        public void onEnd();
    }

    /**
     * The map is looked up by username or thirdUsername exactly as they stand, so its keys must be
     * in the same form as those fields.
     */
    public void match(final Context mContext, final List<InvitationFriendEntity.Result> dataList, final HashMap<String,
            PhoneInfo> phoneMap, final OnMatchListener onMatchListener) {

        new Thread() {
            public void run() {
                for (int i = 0; i < dataList.size(); i++) {
                    InvitationFriendEntity.Result result = dataList.get(i);
                    if (result.isWopaiUser == 1) {// 已经是wopai用户
                        // For existing users, a numeric username is treated as a phone number and,
                        // when it is a key in phoneMap, it is replaced by that contact's name.
                        if (Utils.isNumber(result.username)) {
                            if (phoneMap.get(result.username) == null) {
                                // This continue also skips onComplete, so no callback is made for
                                // an existing user whose numeric username has no matching contact.
                                continue;
                            }

                            result.username = phoneMap.get(result.username).contactsName;
                        }
                    } else if (result.isWopaiUser == 0) {// 不是wopai用户
                        // For non-users, the nickname is taken from contacts only when the entry
                        // came from "contacts" and thirdUsername is a key in the map. Results with
                        // any other isWopaiUser value pass through unchanged.
                        PhoneInfo contactInfo = phoneMap.get(result.thirdUsername);
                        if (TextUtils.equals(result.dataFrom, "contacts") && contactInfo != null) {
                            result.thirdPartNickname = contactInfo.contactsName;
                        }

                    }

                    onMatchListener.onComplete(i, result);
                }

                onMatchListener.onEnd();
            }
        }.start();

    }

    public interface OnMatchListener {
        public void onComplete(int position, InvitationFriendEntity.Result result);

        public void onEnd();
    }

    /**
     * Holder for one contact row; when built by get, contactsNumber is non-empty and contactsName
     * falls back to it.
     */
    public static class PhoneInfo {
        public String contactsName;
        public String contactsNumber;
    }
}
