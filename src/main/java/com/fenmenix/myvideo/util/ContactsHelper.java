/*
 * Reads phone-number rows from the device contacts provider and streams them to a callback, and
 * fills in friend names from a map of contacts. Each public method starts its own thread, so every
 * callback runs off the main thread and ends with onEnd. resolveFriendNames looks friends up in a
 * map keyed by phone number, such as one built from the entries readContacts reports.
 */
package com.fenmenix.myvideo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.fenmenix.myvideo.entity.InvitationFriendEntity;

import java.util.HashMap;
import java.util.List;

public class ContactsHelper {
    /**
     * Columns requested for each phone row. The COLUMN_ constants below index both this array and
     * each cursor row, so their order must match.
     */
    private static final String[] PROJECTION = new String[] {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
    };
    private static final int COLUMN_DISPLAY_NAME = 0;
    private static final int COLUMN_NUMBER = 1;
    private static final int COLUMN_PHOTO_ID = 2;
    private static final int COLUMN_CONTACT_ID = 3;
    private ContactCallback callback;

    /**
     * Reads every phone row with no paging. A limit of 0 makes readContactsPage pass a null sort
     * order.
     */
    public void readContacts(Context context, ContactCallback callback) {
        readContactsPage(context, 0, 0, callback);
    }

    /**
     * Paging works by appending SQL to the sort order, so limit must be positive to page. For
     * limit 20 and offset 40 the order becomes the display-name column followed by " limit 20
     * offset 40", giving rows 41 to 60 by name. With limit 0 or less, offset is ignored and rows
     * come in provider order.
     */
    public void readContactsPage(final Context context, final int limit, final int offset,
                                 final ContactCallback callback) {
        new Thread() {
            @Override
            public void run() {
                try {
                    ContentResolver resolver = context.getContentResolver();
                    String sortOrder;
                    if (limit > 0) {
                        sortOrder = PROJECTION[COLUMN_DISPLAY_NAME] + " limit " + limit + " offset " + offset;
                    } else {
                        sortOrder = null;
                    }
                    Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            PROJECTION, null, null, sortOrder);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            ContactEntry contactEntry = new ContactEntry();
                            String rawPh = cursor.getString(COLUMN_NUMBER);
                            // A row whose number normalizes to empty is dropped with no callback,
                            // so onContact can be called fewer times than the cursor has rows.
                            contactEntry.phoneNumber = CommonUtils.normalizePhone(rawPh);
                            if (!TextUtils.isEmpty(contactEntry.phoneNumber)) {
                                contactEntry.displayName = cursor.getString(COLUMN_DISPLAY_NAME);
                                if (TextUtils.isEmpty(contactEntry.displayName)) {
                                    // A contact with no name is shown by its number instead.
                                    contactEntry.displayName = contactEntry.phoneNumber;
                                }
                                callback.onContact(contactEntry);
                            }
                        }
                        cursor.close();
                    }
                    // onEnd is reached only when the query and the loop finish without an
                    // exception. A thrown exception is printed, and the callback never hears an
                    // end.
                    callback.onEnd();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Rewrites names in place on the given Result objects, then reports each one with its list
     * index. Platform users whose username is numeric get the matching contact's display name.
     * Third-party users from contacts get a thirdPartNickname. Any other isWopaiUser value passes
     * through unchanged.
     */
    public void resolveFriendNames(final Context context, final List<InvitationFriendEntity.Result> friends,
                                   final HashMap<String, ContactEntry> contactMap, final InvitationCallback callback) {
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < friends.size(); i++) {
                    InvitationFriendEntity.Result r = friends.get(i);
                    if (r.isWopaiUser == 1) {
                        //平台用户类型
                        if (CommonUtils.isNumeric(r.username)) {
                            ContactEntry bc = contactMap.get(r.username);
                            if (bc == null) {
                                // A numeric platform username with no match skips onFriend for
                                // that index, so the indexes passed to the callback can have gaps.
                                continue;
                            }
                            r.username = bc.displayName;
                        }
                    } else if (r.isWopaiUser == 0) {
                        //第三方用户类型
                        if (TextUtils.equals(r.dataFrom, "contacts")) {
                            //第三方账号来自手机通讯录
                            ContactEntry bc = contactMap.get(r.thirdUsername);
                            if (bc != null) {
                                r.thirdPartNickname = bc.displayName;
                            }
                        }
                    }
                    callback.onFriend(i, r);
                }
                callback.onEnd();
            }
        }.start();
    }

    /**
     * One usable contact row: a non-empty normalized number and a non-empty display name.
     */
    public static class ContactEntry {
        public String displayName;
        public String phoneNumber;
    }

    public interface ContactCallback {
        void onContact(ContactEntry sContacts);
        void onEnd();
    }

    public interface InvitationCallback {
        void onFriend(int index, InvitationFriendEntity.Result friend);
        void onEnd();
    }
}
