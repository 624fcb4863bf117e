/*
 * Parses one framed packet: a 32-byte header followed by a body. The byte-array constructor splits
 * the header into type, sequence, declared body length, timestamp and a 12-byte extra string. It
 * copies every byte after the header as the body and records whether that length matches the
 * declared one. A packet gets WAIT status only when both extra, ignoring NUL characters, and the
 * body are non-empty; otherwise status stays null.
 */
package com.fenmenix.myvideo.widget.live;

import android.text.TextUtils;
import android.util.Log;

import com.fenmenix.myvideo.widget.gift.GiftTaskPool;

import java.io.IOException;
import java.nio.ByteBuffer;

class SocketPacket {
    public int type;
    public int sequence;
    public int bodyLength;
    public long timestamp;
    public String extra;
    public String tag;
    public byte[] body;
    public boolean bodyComplete;
    public GiftTaskPool.PoolTaskState status;

    public SocketPacket() {
        super();
    }

    SocketPacket(byte[] data) throws IOException {
        // Null or shorter input leaves every field at its default, including a null status.
        if (data == null || data.length < 32) {
            return;
        }
        byte[] header = new byte[32];
        try {
            System.arraycopy(data, 0, header, 0, 32);

            byte[] flag = new byte[4];
            System.arraycopy(header, 0, flag, 0, 4);
            // ByteBuffer reads big-endian by default, so the bytes 00 00 00 05 give 5.
            ByteBuffer bb = ByteBuffer.wrap(flag);
            this.type = bb.getInt();

            byte[] sequenceByte = new byte[4];
            System.arraycopy(header, 4, sequenceByte, 0, 4);
            ByteBuffer sequenceBb = ByteBuffer.wrap(sequenceByte);
            this.sequence = sequenceBb.getInt();

            byte[] dataLength = new byte[4];
            System.arraycopy(header, 8, dataLength, 0, 4);
            ByteBuffer md5bb = ByteBuffer.wrap(dataLength);
            this.bodyLength = md5bb.getInt();

            byte[] timestamp = new byte[8];
            System.arraycopy(header, 12, timestamp, 0, 8);
            ByteBuffer timestampBb = ByteBuffer.wrap(timestamp);
            this.timestamp = timestampBb.getLong();

            byte[] extra = new byte[12];
            System.arraycopy(header, 20, extra, 0, 12);
            // Decoded with the platform default charset; unused header bytes stay as NUL
            // characters, which the status check strips.
            this.extra = new String(extra);


            Log.e("LiveRoomSocket", (data.length - 32 == bodyLength) + "");
            Log.e("LiveRoomSocket", (data.length - 32) + "");
            Log.e("LiveRoomSocket", bodyLength + "");

            // Example: a 40-byte input with declared length 8 gives bodyComplete true. A declared
            // length of 20 gives false, yet the 8 bytes are still kept as the body.
            this.bodyComplete = data.length - 32 == bodyLength;
            this.body = new byte[data.length - header.length];

            System.arraycopy(data, 32, this.body, 0, this.body.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.extra != null && !TextUtils.isEmpty(this.extra.replace("\0", ""))) {
            if (this.body != null && this.body.length > 0) {
                status = GiftTaskPool.PoolTaskState.WAIT;

            }
        }
    }
}
