/*
 * Holds one grid cell's column span, row span and index, and carries them across a Parcel.
 * writeToParcel writes the three ints in the order columnSpan, rowSpan, position, and the private
 * Parcel constructor reads them back in that same order, so the two must change together.
 */
package com.fenmenix.myvideo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One cell of the asymmetric video grid: how many columns and rows it spans, and its index.
 */
public class DemoItem implements AsymmetricItem {

    private int columnSpan;
    private int rowSpan;
    private int position;

    public DemoItem(int columnSpan, int rowSpan, int position) {
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
        this.position = position;
    }

    private DemoItem(Parcel in) {
        columnSpan = in.readInt();
        rowSpan = in.readInt();
        position = in.readInt();
    }

    @Override
    public int getColumnSpan() {
        return columnSpan;
    }

    @Override
    public int getRowSpan() {
        return rowSpan;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public String toString() {
        // Rows come before columns here, the reverse of the field order; for example position 4
        // with rowSpan 2 and columnSpan 1 gives "4: 2x1".
        return String.format("%s: %sx%s", position, rowSpan, columnSpan);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(columnSpan);
        dest.writeInt(rowSpan);
        dest.writeInt(position);
    }

    public static final Parcelable.Creator<DemoItem> CREATOR = new Parcelable.Creator<DemoItem>() {
        @Override
        public DemoItem createFromParcel(Parcel in) {
            return new DemoItem(in);
        }

        @Override
        public DemoItem[] newArray(int size) {
            return new DemoItem[size];
        }
    };
}
