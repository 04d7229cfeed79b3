/*
 * Shows a list of ProductData in a RecyclerView whose rows alternate between two layouts.
 * getItemViewType picks a type from the position's parity, onCreateViewHolder inflates the left or
 * right layout for that type, and onBindViewHolder fills the one shared ProductViewHolder, so both
 * layouts must define the same prd_ ids. Each bound row carries its ProductData as the tag of its
 * layout view, next to the shared click listener, so that listener can read the clicked product
 * from the view.
 */
package app.audio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.midetor.audio.R;
import com.midetor.audio.data.ProductData;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public final Context context;
	public final RequestOptions requestOptions;
	/**
	 * Kept by reference as passed in; row count and order come straight from this list.
	 */
	public final List<ProductData> products;
	public final View.OnClickListener clickListener;

	public class ProductViewHolder extends RecyclerView.ViewHolder {

		public View layoutView;
		public ImageView imageView;
		public TextView nameText, titleText, pointText;

		public ProductViewHolder(View v) {
			super(v);
			this.layoutView = v.findViewById(R.id.prd_layout);
			this.imageView = v.findViewById(R.id.prd_img);
			this.nameText = v.findViewById(R.id.prd_name);
			this.titleText = v.findViewById(R.id.prd_title);
			this.pointText = v.findViewById(R.id.prd_point);
		}
	}

	public ProductAdapter(Context context, List<ProductData> products, View.OnClickListener clickListener) {
		this.context = context;
		this.products = products;
		this.clickListener = clickListener;
		// Default options, applied to every Glide load in onBindViewHolder.
		requestOptions = new RequestOptions();
	}

	@Override
	public int getItemCount() {
		return this.products.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Example: positions 0, 2 and 4 give type 0 (left layout); positions 1 and 3 give type 1
		// (right layout).
		return position % 2 == 0 ? 0 : 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view;
		if (viewType == 0) {
			view = LayoutInflater.from(this.context).inflate(R.layout.adapter_prd_left_item,
					viewGroup, false);
		} else {
			view = LayoutInflater.from(this.context).inflate(R.layout.adapter_prd_right_item,
					viewGroup, false);
		}
		return new ProductViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The cast holds because onCreateViewHolder only ever returns ProductViewHolder.
		ProductViewHolder holder = (ProductViewHolder) viewHolder;
		ProductData data = this.products.get(position);
		// The tag lets clickListener recover the product from the clicked view.
		holder.layoutView.setTag(data);
		holder.layoutView.setOnClickListener(clickListener);
		holder.nameText.setText(data.getProdName());
		holder.titleText.setText(data.getProdTitle());
		holder.pointText.setText(data.getSellPoint());

		// Four fixed keys map to bundled drawables; any other value, null included, since equals
		// is called on the literal, goes to Glide.
		String img = data.getProdImg();
		if ("IMG_ARC_II".equals(img)) {
			holder.imageView.setImageResource(R.drawable.img_arc2);
		} else if ("IMG_ALLY_PLUS_II".equals(img)) {
			holder.imageView.setImageResource(R.drawable.img_ap2);
		} else if ("IMG_HALO".equals(img)) {
			holder.imageView.setImageResource(R.drawable.img_halo);
		} else if ("IMG_STAGE".equals(img)) {
			holder.imageView.setImageResource(R.drawable.img_stage);
		} else {
			// 其他取值当作图片地址, 交给 Glide 加载到 ImageView.
			Glide.with(this.context).load(img).apply(this.requestOptions).into(holder.imageView);
		}
	}
}
