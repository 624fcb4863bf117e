/*
 * Adapter for a grid of face images: each item is an asset file name, and each view decodes that
 * asset into a bitmap when it is bound. On screens exactly 720 or 480 wide new cells use an
 * inflated layout, and on all other widths they use the holder's code-built layout. Either way the
 * holder is kept as the view tag and reused for recycled views.
 */
package com.fenmenix.myvideo.widget.face;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.Utils;

import java.io.IOException;
import java.io.InputStream;

public class GridViewAdapter extends BaseAdapter {
	
	private Context context;
	private AssetManager assetManager;
	private String[] facesName;
	public GridViewAdapter(Context context, String[] facesName) {
		super();
		this.context = context;
		this.facesName=facesName;
		this.assetManager=context.getResources().getAssets();
	}

	public int getCount() {
		return facesName.length;
	}

	public Object getItem(int position) {
		return facesName[position];
	}

	@Override
	public long getItemId(int position) {
	    // Item ids are the hash of the name, so equal names share an id.
	    return facesName[position].hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder = null;
		if (convertView == null) {
			holder = new GridViewHolder();
			// Only widths equal to 720 or 480 take the XML layout. The holder's faceIv is replaced
			// by the inflated one, so the binding below targets the image that is shown.
			if(Utils.getScreenWidth(context)==720||Utils.getScreenWidth(context)==480) {
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_face_item,null);
				holder.faceIv = (ImageView) convertView.findViewById(R.id.faceIv);
			}else {
				// Other widths use the LinearLayout the holder built, which already contains
				// faceIv.
				convertView=holder.layoutView;
			}

			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		holder.faceIv.setImageBitmap(getBitmap(position));
		return convertView;
	}
	private Bitmap getBitmap(int position){
		Bitmap bitmap=null;
		try {
			// Each bind opens and decodes the asset again; on IOException the result stays null,
			// which clears the image.
			InputStream is=assetManager.open(facesName[position]);
			bitmap=BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	public class GridViewHolder {
		public LinearLayout layoutView;
		public ImageView faceIv;
		@SuppressWarnings("deprecation")
		public GridViewHolder() {
			super();
			AbsListView.LayoutParams lpView = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.FILL_PARENT);
			layoutView = new LinearLayout(context);
			faceIv = new ImageView(context);
			layoutView.setLayoutParams(lpView);
			layoutView.setOrientation(LinearLayout.HORIZONTAL);
			layoutView.setGravity(Gravity.CENTER);
			android.widget.LinearLayout.LayoutParams lp= new android.widget.LinearLayout.LayoutParams(80, 80);
			lp.setMargins(0, 20, 0, 20);
			layoutView.addView(faceIv,lp);
		}
		
	}
}
